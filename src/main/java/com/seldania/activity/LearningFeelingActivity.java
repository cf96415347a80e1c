/*
 * Lets the user write a reflection and submit it to one of two endpoints, picked by the intent's
 * "state" extra: 1 for a meeting, any other value for a party class. init sets the hint from
 * intent extras and adds a live character counter. The submit click checks that the text is not
 * empty and meets the minimum length before posting. When the server returns code 1001, a Bean
 * carrying the state is posted on EventBus and the screen finishes, so any subscriber can refresh.
 */
package com.seldania.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.seldania.R;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.Bean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 写学习感悟:state 1 会议心得,state 2 党课感悟
 */
public class LearningFeelingActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView text_title;
    private RelativeLayout rl_back;
    private TextView tv_hint;
    private EditText ed_content;
    private TextView tv_numb;
    private TextView tv_submit;
    /**
     * Defaults to 1 when the extra is absent.
     */
    private int state;
    /**
     * The minimum length. It is only set when state is 1; otherwise it stays 0, so any non-empty
     * text passes the length check.
     */
    private int word;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_feeling);
        SeldaNiaApplication.getInstance().addActivity(this);
        state = getIntent().getIntExtra("state", 1);
        init();
    }

    private void init() {
        text_title = findViewById(R.id.text_title);
        notch(text_title);
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        tv_hint = findViewById(R.id.tv_hint);
        ed_content = findViewById(R.id.ed_content);
        tv_numb = findViewById(R.id.tv_numb);
        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        if (state == 1) {
            // In state 1 the "word" extra must be a numeric string, or parseInt throws during
            // onCreate.
            word = Integer.parseInt(getIntent().getStringExtra("word"));
            tv_hint.setText("本次会议需完成" + word + "字的学习感悟");
        } else {
            tv_hint.setText("完成学习感悟可获得" + getIntent().getStringExtra("class_integral") + "积分");
        }
        //字数统计
        ed_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw text, including surrounding spaces, while submit checks the
                // trimmed text. For example, "  abc  " shows 7字 but counts as 3 on submit.
                tv_numb.setText(s.length() + "字");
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
                String content = ed_content.getText().toString().trim();
                if (content.equals("")) {
                    Toast.makeText(this, "请输入学习感悟", Toast.LENGTH_SHORT).show();
                } else if (content.length() < word) {
                    Toast.makeText(this, "学习感悟不能少于" + word + "字", Toast.LENGTH_SHORT).show();
                } else {
                    submit(content);
                }
                break;
        }
    }

    /**
     * 提交感悟,成功后通知打开者刷新
     */
    private void submit(String content) {
        // The endpoint is picked by state: 1 goes to the meeting endpoint, anything else to the
        // class endpoint.
        String url = state == 1 ? "https://pb.partyserver.example//api/meetings/addUnderstanding"
                : "https://pb.partyserver.example//api/partyclasses/addInspiration";
        // The user id and token come from the application's userInfo, so a user must be logged in
        // before this screen submits.
        PostRequest<String> request = OkGo.<String>post(url).tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("understanding_content", content);
        if (state == 1) {
            // The meeting entry is identified by the "sign_id" extra, which is sent as
            // meeting_person_id.
            request.params("meeting_id", getIntent().getStringExtra("meeting_id"))
                    .params("meeting_person_id", getIntent().getStringExtra("sign_id"));
        } else {
            request.params("class_id", getIntent().getStringExtra("class_id"))
                    .params("organization_id", getIntent().getStringExtra("organization_id"))
                    .params("class_integral", getIntent().getStringExtra("class_integral"));
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // The server's msg is shown whatever the code is; only code 1001 goes on to
                    // notify and close.
                    Toast.makeText(LearningFeelingActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                    if (jsonObject.getInt("code") == 1001) {
                        // The event carries the state, so a listener can tell whether a meeting or
                        // a class reflection was added.
                        EventBus.getDefault().post(new Bean("", state));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
