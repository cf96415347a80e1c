/*
 * Hosts three learning pages (the video, audio and manuscript fragments) in a ViewPager under a
 * three-tab TabLayout. initTablayout adds the tabs and the fragments in the same order, so tab
 * index and page index match. Two listeners keep them in step: selecting a tab moves the pager,
 * and settling on a page selects its tab. setIndicator then uses reflection to respace the tab
 * views.
 */
package com.seldania.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldania.R;
import com.seldania.adapter.SeldaNiaPagerAdapter;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.fragment.OnlineAudioFragment;
import com.seldania.fragment.OnlineManuscriptFragment;
import com.seldania.fragment.PartyClassVideoFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class OnlinePartyClassActivity extends BaseFragmentActivity implements View.OnClickListener {
    private RelativeLayout rl_back;
    private TextView text_title;
    private TabLayout tabLayout;
    private ViewPager viewpager;
    private SeldaNiaPagerAdapter seldaNiaPagerAdapter;
    private List<Fragment> listfragment = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_party_class);
        SeldaNiaApplication.getInstance().addActivity(this);
        init();
        initTablayout();
        initData();
    }

    public void init() {
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
    }

    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;


        }
    }

    public void initTablayout() {
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        tabLayout.addTab(tabLayout.newTab().setText("视频学习"));
        tabLayout.addTab(tabLayout.newTab().setText("音频学习"));
        tabLayout.addTab(tabLayout.newTab().setText("文稿学习"));
        // Posted to the tab layout's message queue, so the resizing runs after the current setup,
        // once the three tabs have been added.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 20, 20);
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewpager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The fragment order must match the tab order above, because both listeners map positions
        // directly between the two.
        FragmentManager fragmentManager = getSupportFragmentManager();
        listfragment.add(new PartyClassVideoFragment());
        listfragment.add(new OnlineAudioFragment());
        listfragment.add(new OnlineManuscriptFragment());
        seldaNiaPagerAdapter = new SeldaNiaPagerAdapter(fragmentManager, listfragment);
        viewpager.setAdapter(seldaNiaPagerAdapter);
        viewpager.setCurrentItem(0);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a tab from here also fires onTabSelected, which sets the pager to the
                // page it is already on.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Reads TabLayout's private "mTabStrip" field, which holds the tab views. Each child loses its
     * padding and gets width 0 with weight 1, so all tabs share the strip's width equally after
     * the margins are subtracted.
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts the dip margins to pixels using the system display metrics. The (int) cast
        // drops any fraction: 20 dip at density 1.5 becomes 30 px, and at density 2.75 becomes 55
        // px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);

            child.setPadding(0, 0, 0, 0);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
