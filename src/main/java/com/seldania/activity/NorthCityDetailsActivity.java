/*
 * Shows the leadership page by placing `MechanismFragment` in `fl_content` under a title bar whose
 * back button closes the activity.
 */
package com.seldania.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldania.R;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.fragment.MechanismFragment;

/**
 * 北城概况（政务页“更多”）：领导班子
 */
public class NorthCityDetailsActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView text_title;
    private RelativeLayout rl_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_north_city_details);
        SeldaNiaApplication.getInstance().addActivity(this);
        initView();
        // All page content comes from the fragment; this activity supplies only the container and
        // the back button.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new MechanismFragment()).commit();
    }

    public void initView() {
        text_title = findViewById(R.id.text_title);
        notch(text_title);
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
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
