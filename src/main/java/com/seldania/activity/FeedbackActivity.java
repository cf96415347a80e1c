/*
 * Collects free-text feedback and submits it. Tapping submit rejects an empty field with a hint
 * toast; otherwise postFeedback posts the text with the user's id and token to Urls.FEEDBACK. The
 * server's msg is shown for every parsed reply, and the page closes only when the code is 1001.
 */
package com.seldania.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.utils.ToastUtil;
import com.seldania.utils.Urls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseFragmentActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private TextView text_title, tv_submit;
    private EditText ed_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        SeldaNiaApplication.getInstance().addActivity(this);
        initView();
    }

    public void initView() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        ed_text = (EditText) findViewById(R.id.ed_text);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_submit:
                // The text is compared without trimming, so input made only of spaces passes the
                // check and is submitted.
                if (ed_text.getText().toString().equals("")) {
                    ToastUtil.show(this, "简要描述您要反馈的问题和意见");
                } else {
                    postFeedback(ed_text.getText().toString());
                }
                break;
        }
    }

    //提交反馈
    public void postFeedback(String content) {
        // tag(this) groups the request under this activity.
        OkGo.<String>post(Urls.FEEDBACK)
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("feedback_content", content)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            // The message is shown before the code is checked, so the user sees
                            // the server's wording on both success and failure.
                            ToastUtil.show(FeedbackActivity.this, jsonObject.getString("msg"));
                            // 1001 is the success code for this submission; the list screens check
                            // 1005 instead.
                            if (code == 1001) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
