/*
 * Collects a star rating and a written comment for a service identified by two tag ids, and posts
 * them to the server. onCreate binds the views, then initData reads the tag ids from the launching
 * intent. The publish tap checks that the text is not empty and only then calls addComment, which
 * sends both tag ids with the user's id, token, grade and content. On response code 1001 the
 * screen shows a toast and closes; any other code shows the server's message and leaves the form
 * open.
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
import com.seldania.view.StarBar;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceEvaluateActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView text_title, tv_publish;
    private RelativeLayout rl_back;
    private EditText ed_text;
    private StarBar starBar;

    /**
     * Both tag ids come from intent extras in initData and are posted unchanged; getStringExtra
     * gives null when an extra is absent.
     */
    private String
            first_tags_id,
            second_tags_id;
    private int rank = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_evaluate);
        // Registers this screen with the application-wide activity list kept by
        // SeldaNiaApplication.
        SeldaNiaApplication.getInstance().addActivity(this);
        init();
        initData();
    }

    public void init() {
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        tv_publish = (TextView) findViewById(R.id.tv_publish);
        tv_publish.setOnClickListener(this);
        ed_text = (EditText) findViewById(R.id.ed_text);
        starBar = (StarBar) findViewById(R.id.starBar);
    }

    public void initData() {
        first_tags_id = getIntent().getStringExtra("first_tags_id");
        second_tags_id = getIntent().getStringExtra("second_tags_id");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_publish:
                // An empty comment only shows a prompt toast and sends nothing, so no request is
                // made until the user types something.
                if (ed_text.getText().toString().equals("") || ed_text.getText().toString() == null) {
                    ToastUtil.show(this, "简要描述您要反馈的问题和意见");
                } else {
                    // The star value is turned into a string by concatenation, so a mark of 4 is
                    // sent as "4", or "4.5" if the bar returns a fractional number.
                    addComment(starBar.getStarMark() + "", ed_text.getText().toString());
                }
                break;
        }
    }

    public void addComment(String grade, String content) {
        OkGo.<String>post("https://pb.example//api/Governmentaffairs/addComment")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())// 人员ID
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())// 登录返回的token
                .params("first_tags_id", first_tags_id)//  标签id
                .params("second_tags_id", second_tags_id)//  标签id
                .params("grade", grade)//  评分
                .params("content", content)//  评价

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            // Only 1001 counts as success. A malformed body is caught and only
                            // logged, so the user gets no message in that case.
                            if (code == 1001) {
                                ToastUtil.show(ServiceEvaluateActivity.this, "评价成功");
                                finish();
                            } else {
                                ToastUtil.show(ServiceEvaluateActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
