/*
 * Shows how far a membership application has progressed, using only the state code passed in the
 * intent; nothing is fetched. initData turns the code into a step count from 0 to 5, shows the
 * matching status line from states and colours that many step labels red, leaving the rest grey.
 */
package com.seldania.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldania.R;
import com.seldania.app.SeldaNiaApplication;

/**
 * 入党申请进度：按服务端状态码（4002~4006 依次为第1~5步，4010 未通过）点亮已到的步骤
 */
public class JoingActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView text_title, tv_state;
    /**
     * The five step labels in order, indexed the same way as states.
     */
    private TextView[] tv_steps;
    private RelativeLayout rl_back;
    /**
     * Index 0 to 4 is the status text for steps 1 to 5, that is codes 4002 to 4006.
     */
    private String[] states = {"入党申请已提交，等待党组织审核", "您已被确定为入党积极分子", "您已被确定为发展对象",
            "您已被接收为预备党员", "转为正式党员审核中"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joing);
        SeldaNiaApplication.getInstance().addActivity(this);
        initView();
        initData();
    }

    public void initView() {
        text_title = findViewById(R.id.text_title);
        notch(text_title);
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        tv_state = findViewById(R.id.tv_state);
        tv_steps = new TextView[]{findViewById(R.id.tv_step1), findViewById(R.id.tv_step2), findViewById(R.id.tv_step3),
                findViewById(R.id.tv_step4), findViewById(R.id.tv_step5)};
    }

    public void initData() {
        // A missing extra gives -1.
        int state = getIntent().getIntExtra("state", -1);
        // Example: 4004 gives step 3, which shows states[2] and reddens the first three labels;
        // 4010 gives step 0, so no label is red.
        int step = state == 4010 ? 0 : state - 4001;
        // Callers must pass 4002 to 4006 or 4010; any other value puts step - 1 outside the states
        // array.
        tv_state.setText(state == 4010 ? "入党申请未通过审核" : states[step - 1]);
        for (int i = 0; i < tv_steps.length; i++) {
            // Labels before the current step count are red: with step 3, indices 0, 1 and 2 are
            // red and 3 and 4 grey.
            tv_steps[i].setTextColor(ContextCompat.getColor(this, i < step ? R.color.gov_red : R.color.gov_sub));
        }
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
