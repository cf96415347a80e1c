/*
 * Shows one exam paper's details and lets the user start it when the state allows. onCreate reads
 * the paper id and state from the intent, binds the views and calls getExaminationDetail. That
 * method posts the id with the user's credentials and, on code 1005, stores the parsed model and
 * fills the labels. The start button's text and enablement are then set from state. Tapping start
 * opens StartExaminationActivity under request code 102, and a returned result with data is passed
 * straight on to whoever opened this page.
 */
package com.seldania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.ExaminationDetailsModle;
import com.seldania.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

//考试详情  state 0未开始 1可以考试 其它已结束
public class ExaminationDetailsActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView text_title, tv_title, tv_start_time, tv_answer_time, tv_num, tv_total, tv_pass, tv_notes, tv_start;
    private RelativeLayout rl_back;
    /**
     * Null until the detail request succeeds; the start handler reads the answer time from it, so
     * start must not be reachable before that.
     */
    private ExaminationDetailsModle examinationDetailsModle;
    private Gson gson = new Gson();
    private String id;//试卷id
    /**
     * Taken from the intent; a missing extra gives -1, which the class comment's "other" case
     * treats as ended, so the button reads "考试已结束" and is disabled.
     */
    private int state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examination_details);
        id = getIntent().getStringExtra("id");
        state = getIntent().getIntExtra("state", -1);
        // Views are bound first because the response callback writes into them.
        init();
        getExaminationDetail();
    }

    public void init() {
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_answer_time = (TextView) findViewById(R.id.tv_answer_time);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_pass = (TextView) findViewById(R.id.tv_pass);
        tv_notes = (TextView) findViewById(R.id.tv_notes);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_start.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_start://开始考试
                Intent intent = new Intent(this, StartExaminationActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("time", examinationDetailsModle.getExamination_answer_time());
                // The request code 102 here must match the check in onActivityResult, or results
                // from the exam page will be ignored.
                startActivityForResult(intent, 102);
                break;
        }
    }

    //考完后把结果交回打开本页的页面
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for 102 that carry data are handled; if the exam page closes without
        // setting a result, data is null and this page stays open.
        if (data != null && requestCode == 102) {
            // The exam page's resultCode and data are forwarded unchanged before this page closes.
            setResult(resultCode, data);
            finish();
        }
    }

    public void getExaminationDetail() {
        OkGo.<String>post("https://party.example//api/Examinations/waitExaminationDetail").tag(this)
                .params("user_id", SeldaNiaApplication.getInstance().userInfo.getId())
                .params("user_token", SeldaNiaApplication.getInstance().userInfo.getUser_token())
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            // "msg" is read before the code check, so a response without it throws
                            // and no view is filled, even on success.
                            String msg = jsonObject.getString("msg");
                            if (code == 1005) {
                                examinationDetailsModle = gson.fromJson(jsonObject.getJSONObject("data").toString(), ExaminationDetailsModle.class);
                                tv_title.setText(examinationDetailsModle.getExamination_title());
                                tv_start_time.setText("开始时间：" + examinationDetailsModle.getExamination_start_time());
                                // The answer time is shown in minutes, and the same value is what
                                // the start handler passes to the exam page as "time".
                                tv_answer_time.setText("答题时间：" + examinationDetailsModle.getExamination_answer_time() + "分钟");
                                tv_num.setText("题目数量：" + examinationDetailsModle.getQuestion_num() + "题");
                                tv_total.setText("总分：" + examinationDetailsModle.getTotal_score() + "分");
                                tv_pass.setText("及格分：" + examinationDetailsModle.getExamination_score() + "分");
                                tv_notes.setText(examinationDetailsModle.getExamination_notes());
                                // Example: state 0 gives "考试未开始" with the button disabled; only
                                // state 1 enables it.
                                tv_start.setText(state == 1 ? "开始考试" : state == 0 ? "考试未开始" : "考试已结束");
                                tv_start.setEnabled(state == 1);
                            } else {
                                ToastUtil.show(ExaminationDetailsActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
