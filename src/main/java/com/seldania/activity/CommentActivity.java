/*
 * Submits a written evaluation for the activity whose id comes from the launching intent. Submit
 * runs comment, which refuses an empty field, posts the text with the user's id and token, and
 * shows the server's msg for any parsed response. On code 1001 it sets RESULT_OK and closes, so
 * the caller can react.
 */
package com.seldania.activity;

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

import org.json.JSONException;
import org.json.JSONObject;

//评价已结束的活动
public class CommentActivity extends BaseFragmentActivity implements View.OnClickListener {
    private RelativeLayout rl_back;
    private TextView text_title, tv_submit;
    private EditText ed_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        init();
    }

    public void init() {
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        ed_content = (EditText) findViewById(R.id.ed_content);
    }

    public void comment() {
        // Only an exactly empty field is refused; text made only of spaces is still sent.
        if (ed_content.getText().toString().equals("")) {
            Toast.makeText(this, "请填写评价内容", Toast.LENGTH_SHORT).show();
            return;
        }
        OkGo.<String>post("https://api.example/api/center/evaluateActivity")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("activity_id", getIntent().getStringExtra("activity_id"))
                .params("evaluate_content", ed_content.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // msg is shown before the code is checked, so the user sees the
                            // server's message on success and failure alike.
                            Toast.makeText(CommentActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            // Only code 1001 sets the result and closes; any other code keeps the
                            // screen open with the text still in place.
                            if (jsonObject.getInt("code") == 1001) {
                                // The result carries no data; the caller only learns that the
                                // submission went through.
                                setResult(RESULT_OK);
                                finish();
                            }
                        } catch (JSONException e) {
                            // A response that cannot be parsed shows nothing, and the screen stays
                            // open.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_submit:
                comment();
                break;
        }
    }
}
