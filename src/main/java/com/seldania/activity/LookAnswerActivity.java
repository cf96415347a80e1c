/*
 * Hosts AllTopicFragment in fl_content and passes it the "id" and "examinationAnswers_id" extras
 * before the fragment is added; the back control finishes the screen.
 */
package com.seldania.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldania.R;
import com.seldania.fragment.AllTopicFragment;

//查看答案：全部题目和正确答案
public class LookAnswerActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView text_title;
    private RelativeLayout rl_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_answer);
        init();
        initData();
    }

    public void init() {
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
    }

    public void initData() {
        // 试卷id和答卷id要在页面创建前交给fragment
        AllTopicFragment allTopicFragment = new AllTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", getIntent().getStringExtra("id"));
        bundle.putString("examinationAnswers_id", getIntent().getStringExtra("examinationAnswers_id"));
        // The two ids are wrapped in a Message and handed to the fragment through handleCallBack
        // before the add transaction is committed, so they are set before the fragment is created.
        Message message = new Message();
        message.setData(bundle);
        allTopicFragment.handleCallBack(message);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, allTopicFragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
