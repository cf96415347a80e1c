package com.seldania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldania.R;
import com.seldania.adapter.SeldaNiaPagerAdapter;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.fragment.PartRankFragment;
import com.seldania.fragment.PersonalRankFragment;

import java.util.ArrayList;
import java.util.List;

public class BonusRankActivity extends BaseFragmentActivity implements View.OnClickListener {
    private RelativeLayout rl_back;
    private SeldaNiaPagerAdapter rankAdapter;
    TabLayout tablayout;
    private ViewPager fragment_pager;
    TextView text_title;
    TextView tv_mybonus;
    /**
     * Pages for the pager; their order must match the order the tabs are added in, because both
     * sides are linked by index.
     */
    List<Fragment> list = new ArrayList<>();
    PersonalRankFragment personalRankFragment;
    PartRankFragment partRankFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_rank);
        SeldaNiaApplication.getInstance().addActivity(this);
        init();
    }

    private void init(){
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        tv_mybonus = (TextView) findViewById(R.id.tv_mybonus);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        tv_mybonus.setOnClickListener(this);

        tablayout = (TabLayout) findViewById(R.id.tablayout);
        tablayout.addTab(tablayout.newTab().setText("党员排行榜"));
        tablayout.addTab(tablayout.newTab().setText("组织排行榜"));
        // post delays EventActivity.setIndicator until the TabLayout is attached and the UI thread
        // is free, instead of calling it in the middle of onCreate.
        tablayout.post(new Runnable() {
            @Override
            public void run() {
                EventActivity.setIndicator(tablayout, 20, 20);
            }
        });
        // fragment_pager is only assigned further down; this works because adding the first tab
        // selects it before this listener exists, so the listener only fires on later taps.
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                fragment_pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        fragment_pager = (ViewPager) findViewById(R.id.fragment_pager);
        FragmentManager fm = getSupportFragmentManager();
        list.add(new PersonalRankFragment());
        list.add(new PartRankFragment());
        rankAdapter = new SeldaNiaPagerAdapter(fm, list);
        fragment_pager.setAdapter(rankAdapter);
        // Page 0 is set before the page listener is registered, so no callback fires for the
        // starting page.
        fragment_pager.setCurrentItem(0);

        // There is no feedback loop: tapping tab 1 moves the pager to page 1, and onPageSelected
        // then selects tab 1 again, which is only a reselect and does nothing.
        fragment_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tablayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_mybonus:
                startActivity(new Intent(this, MyBonusActivity.class));
                break;
        }
    }
}
