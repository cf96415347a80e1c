/*
 * Event screen with two tabs, one for events open for sign-up and one for finished events, each
 * backed by a fragment in a ViewPager. Tab selection and page swipes are wired both ways, so the
 * tab and the page stay in step. The create button opens event creation when the stored user token
 * is non-empty, and the login screen otherwise. Item clicks reported through OnItemClickListener
 * open the event detail screen. setIndicator reaches into TabLayout's private tab strip by
 * reflection to give every tab equal width and fixed side margins.
 */
package com.seldania.activity;

import android.content.Intent;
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
import com.seldania.adapter.OnItemClickListener;
import com.seldania.adapter.SeldaNiaPagerAdapter;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.fragment.FinishEventFragment;
import com.seldania.fragment.NoSignUpFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

//活动界面
public class EventActivity extends BaseFragmentActivity implements OnItemClickListener,View.OnClickListener{

    private TabLayout tablayout;
    private ViewPager viewpager;
    private SeldaNiaPagerAdapter seldaNiaPagerAdapter;
    /**
     * Order must match the tabs: index 0 NoSignUpFragment for "待报名", index 1 FinishEventFragment
     * for "已完成".
     */
    private List<Fragment> listfragment = new ArrayList<>();
    private RelativeLayout rl_back;
    private TextView tv_create_event;
    private TextView text_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        init();
    }


    private void init() {
        text_title = findViewById(R.id.text_title);
        notch(text_title);
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        tv_create_event = findViewById(R.id.tv_create_event);
        tv_create_event.setOnClickListener(this);
        tablayout.addTab(tablayout.newTab().setText("待报名"));
        tablayout.addTab(tablayout.newTab().setText("已完成"));

        // Posted so the margins are applied once the view's message queue runs, after the tabs
        // added above exist in the strip.
        tablayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tablayout, 50, 50);
            }
        });

        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab to page: the tab position is used directly as the page index.
                viewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        FragmentManager fragmentManager = getSupportFragmentManager();
        listfragment.add(new NoSignUpFragment());
        listfragment.add(new FinishEventFragment());
        seldaNiaPagerAdapter = new SeldaNiaPagerAdapter(fragmentManager, listfragment);
        viewpager.setAdapter(seldaNiaPagerAdapter);
        viewpager.setCurrentItem(0);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page to tab. When the page change came from a tab click, that tab is already
                // selected, so this reaches onTabReselected, which does nothing, and no loop
                // forms.
                tablayout.getTabAt(position).select();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    // 通过反射设置TabLayout各标签的左右边距(dp)
    public static void setIndicator(TabLayout tabLayout, int leftDip, int rightDip) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            // If TabLayout has no field with this name, or it cannot be read, the method returns
            // and the tabs keep their default layout.
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return;
        }

        // Converts dp to pixels with the system display metrics, and the cast truncates; for
        // example, 50 dp at density 2.0 gives 100 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Zero width with weight 1 gives every tab an equal share of the strip. The padding is
            // cleared above so that only these margins set the gap.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }


    @Override
    public void onItemClick(View view) {
        Intent intent = new Intent(EventActivity.this,EventDetailActivity.class);
        // Always passes type 1 to the detail screen, whichever tab raised the click.
        intent.putExtra("type",1);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_create_event:
                // A null or empty token sends the user to login instead of event creation.
                if(SeldaNiaApplication.getInstance().userInfo.getUser_token() != null &&  !SeldaNiaApplication.getInstance().userInfo.getUser_token().equals("")){
                    Intent intent = new Intent(EventActivity.this,CreateEventActivity.class);
                    intent.putExtra("create_type",1);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(EventActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }
}
