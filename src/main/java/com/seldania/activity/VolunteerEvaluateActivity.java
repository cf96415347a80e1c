/*
 * Lets a user write an evaluation for an activity, optionally pick volunteers, and submit it.
 * Tapping the volunteer row opens ChoiceVolunteerActivity with request code 1 and passes on the
 * activity_id this screen was started with. The result stores the chosen user ids and shows how
 * many were picked. Submitting posts the text, the chosen ids and values from the launching
 * intent; on code 1001 it posts a Bean on EventBus and closes.
 */
package com.seldania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.Bean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class VolunteerEvaluateActivity extends BaseFragmentActivity implements View.OnClickListener {
    private RelativeLayout rl_back, rl_volunteer;
    private TextView text_title, tv_volunteer, tv_submission;
    private EditText ed_text;
    /**
     * Chosen volunteer ids as returned by ChoiceVolunteerActivity; this stays null until a
     * selection result arrives and is sent as-is with the evaluation.
     */
    private String user_id;
    private TextView tv_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer_evaluate);
        SeldaNiaApplication.getInstance().addActivity(this);
        init();
        initData();
    }

    public void init() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        rl_volunteer = (RelativeLayout) findViewById(R.id.rl_volunteer);
        rl_volunteer.setOnClickListener(this);
        tv_volunteer = (TextView) findViewById(R.id.tv_volunteer);
        tv_submission = (TextView) findViewById(R.id.tv_submission);
        tv_submission.setOnClickListener(this);
        ed_text = (EditText) findViewById(R.id.ed_text);
        tv_number = (TextView) findViewById(R.id.tv_number);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_volunteer:
                Intent intent = new Intent(this, ChoiceVolunteerActivity.class);
                intent.putExtra("activity_id", getIntent().getStringExtra("activity_id"));
                // Request code 1 is the one onActivityResult checks before reading the selection.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_submission:
                sendWord();
                break;
        }
    }

    public void initData() {
    }

    public void sendWord() {
        OkGo.<String>post("https://pb.example/api/center/evaluate")
                .tag(this)
                .params("activity_user_id", getIntent().getIntExtra("activity_user_id", 0))
                .params("id", getIntent().getStringExtra("activity_id"))
                .params("activity_integral", getIntent().getIntExtra("activity_integral", 0))
                .params("activity_evaluate", ed_text.getText().toString())
                .params("activity_integral_user", user_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            if (code == 1001) {
                                Toast.makeText(VolunteerEvaluateActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                                // Broadcasts a Bean built from an empty string and 5 on the
                                // default EventBus before finishing, so any registered subscribers
                                // receive it.
                                EventBus.getDefault().post(new Bean("", 5));
                                finish();
                            } else {
                                // Any other code keeps the screen open with its text intact and
                                // shows the server's message.
                                Toast.makeText(VolunteerEvaluateActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent leaves any earlier selection untouched; resultCode is not checked, so
        // any returned data is used.
        if (null != data) {
            switch (requestCode) {
                case 1:
                    tv_number.setVisibility(View.VISIBLE);
                    user_id = data.getStringExtra("user_id");
                    // Inserts the returned count between fixed text; for example, a number of 3
                    // shows that label with 3 in it.
                    tv_number.setText("已选择" + data.getStringExtra("number") + "人");
                    break;
            }
        }
    }
}
