/*
 * Shows the result of a finished exam: a request keyed by the "examinationAnswers_id" extra fills
 * the title, total and pass scores, answer time and user score, and lists the wrong answers.
 * onCreate binds views, initData reads both ids and attaches the adapter, and
 * getPastExaminationDetail loads the data. The back button, the exit button and the hardware back
 * key all finish with result code 103, while tv_see opens LookAnswerActivity with both ids.
 */
package com.seldania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.adapter.EndExaminationAdapter;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.EndExaminationModel;
import com.seldania.view.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//考试成绩
public class EndExaminationActivity extends BaseFragmentActivity implements View.OnClickListener, OnItemClickListener {

    /**
     * Last parsed result; set only when the response code is 1005.
     */
    EndExaminationModel endExaminationModel;
    /**
     * 返回
     */
    private RelativeLayout rl_back;
    /**
     * 标题
     */
    private TextView text_title;


    private RecyclerView recycleview;
    private EndExaminationAdapter endExaminationAdapter;

    /**
     * Wrong-answer items shared with EndExaminationAdapter and filled by the detail request.
     */
    private List<EndExaminationModel.Examination_wrong> list;
    private Gson gson;
    private TextView tv_exit;
    private TextView tv_see;
    /**
     * Answer-record id; the detail request and LookAnswerActivity both use it.
     */
    private String examinationAnswers_id;
    /**
     * Exam id, only forwarded to LookAnswerActivity.
     */
    private String id;
    private TextView tv_title;
    private TextView tv_totalScore;
    private TextView tv_pass;
    private TextView tv_time;
    private TextView tv_score;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_examination);
        SeldaNiaApplication.getInstance().addActivity(this);
        list = new ArrayList<>();
        gson = new Gson();

        // initData must read the ids before getPastExaminationDetail sends examinationAnswers_id.
        init();
        initData();
        getPastExaminationDetail();


    }

    public void init() {
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);

        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        tv_exit = (TextView) findViewById(R.id.tv_exit);
        tv_see = (TextView) findViewById(R.id.tv_see);
        tv_exit.setOnClickListener(this);
        tv_see.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_totalScore = (TextView) findViewById(R.id.tv_totalScore);
        tv_pass = (TextView) findViewById(R.id.tv_pass);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_score = (TextView) findViewById(R.id.tv_score);
    }

    public void initData() {

        id = getIntent().getStringExtra("id");
        examinationAnswers_id = getIntent().getStringExtra("examinationAnswers_id");
        endExaminationAdapter = new EndExaminationAdapter(list, this, this);
        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(this, 6);
        // Scrolling is turned off on the list's own layout manager.
        customLinearLayoutManager.setScrollEnabled(false);
        recycleview.setLayoutManager(customLinearLayoutManager);
        recycleview.setAdapter(endExaminationAdapter);
    }

    @Override
    public void onItemClick(View view) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // Result code 103 with an empty intent, the same value every exit path sets.
                setResult(103, new Intent());
                finish();
                break;
            case R.id.tv_exit:
                setResult(103, new Intent());
                finish();
                break;
            case R.id.tv_see:
                // Both ids are forwarded so the answer screen can load this attempt.
                Intent intent = new Intent(this, LookAnswerActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("examinationAnswers_id", examinationAnswers_id);
                startActivity(intent);
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Catches the back key so result 103 is set before finishing; returning true keeps the
        // default back handling from running.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(103, new Intent());
            finish();
            return true;
        }
        // Other keys fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    public void getPastExaminationDetail() {
        // The server's id parameter is the answer-record id, not the exam id.
        OkGo.<String>post("https://api.example//api/Examinations/pastExaminationDetail").tag(this)
                .params("user_id", SeldaNiaApplication.getInstance().userInfo.getId())
                .params("user_token", SeldaNiaApplication.getInstance().userInfo.getUser_token())
                .params("id", examinationAnswers_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            // Only code 1005 fills the screen; other codes leave it unchanged.
                            if (code == 1005) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                endExaminationModel = gson.fromJson(jsonObject1.toString(), EndExaminationModel.class);
                                // Wrong answers are appended and the adapter is refreshed with the
                                // same list.
                                list.addAll(endExaminationModel.getExamination_wrong());
                                endExaminationAdapter.updateData(list);
                                tv_title.setText(endExaminationModel.getExaminations().getExamination_title());
                                // Total and pass scores get a "分" (points) suffix, e.g. 100
                                // becomes "100分".
                                tv_totalScore.setText(endExaminationModel.getExaminations().getTotal_score() + "分");
                                tv_pass.setText(endExaminationModel.getExaminations().getExamination_score() + "分");
                                tv_time.setText(endExaminationModel.getExamination_user_answer_time());
                                // The user's score is wrapped in a label, e.g. 85 becomes
                                // "您的分数85分".
                                tv_score.setText("您的分数" + endExaminationModel.getExamination_user_score() + "分");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


}
