/*
 * Checks that each tile on the livelihood tab, for a signed-out user, starts its own screen. Where
 * tiles share a screen, the test checks that their extras tell them apart. Tiles reusing the
 * category list pass type 7 or 12, and the two lawyer tiles pass 1 and 2. The science tile and the
 * bill tiles open the same web page screen, each with its own title.
 */
package com.seldania.start;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.seldania.R;
import com.seldania.activity.CommunityActivity;
import com.seldania.activity.EventActivity;
import com.seldania.activity.HumbleWishActivity;
import com.seldania.activity.LawyerActivity;
import com.seldania.activity.LoveWallActivity;
import com.seldania.activity.MainActivity;
import com.seldania.activity.PartNewsActivity;
import com.seldania.activity.TripActivity;
import com.seldania.fragment.PolularScienceActivity;
import com.seldania.support.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 民生：每个宫格打开各自页面或网页
 */
@RunWith(RobolectricTestRunner.class)
public class LivelihoodTabTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void tilesOpenTheirScreens() {
        Tabs.as(backend, null);
        MainActivity main = Tabs.main();
        Tabs.tab(main, 3);
        // The tab's fragment is looked up by its tag after selecting tab 3.
        View root = main.getSupportFragmentManager().findFragmentByTag("peopleLivelihoodFragment").getView();
        Tabs.opens(root.findViewById(R.id.rl_love_wall), LoveWallActivity.class);
        Tabs.opens(root.findViewById(R.id.rl_trip), TripActivity.class);
        assertEquals(7, Tabs.opens(root.findViewById(R.id.rl_housekeeper), PartNewsActivity.class).getIntExtra("type", 0));
        assertEquals(12, Tabs.opens(root.findViewById(R.id.rl_educate), PartNewsActivity.class).getIntExtra("type", 0));
        assertEquals(1, Tabs.opens(root.findViewById(R.id.rl_lawyer), LawyerActivity.class).getIntExtra("type", 0));
        assertEquals(2, Tabs.opens(root.findViewById(R.id.rl_heart), LawyerActivity.class).getIntExtra("type", 0));
        Tabs.opens(root.findViewById(R.id.rl_wish), HumbleWishActivity.class);
        Tabs.opens(root.findViewById(R.id.rl_volunteer), EventActivity.class);
        Tabs.opens(root.findViewById(R.id.rl_community), CommunityActivity.class);
        // The science tile passes a fixed url as well as its title.
        Intent web = Tabs.opens(root.findViewById(R.id.rl_polular_science), PolularScienceActivity.class);
        assertEquals("科普驿站", web.getStringExtra("title"));
        assertEquals("http://www.kepu.gov.cn/www", web.getStringExtra("url"));
        // Bill tiles and titles are paired by index, so both arrays must keep the same order and
        // length.
        int[] bills = {R.id.rl_water, R.id.rl_electricity_fees, R.id.rl_heating_costs, R.id.rl_gas_fee, R.id.rl_phone};
        String[] titles = {"水费", "电费", "暖气费", "燃气费", "手机费"};
        for (int i = 0; i < bills.length; i++) {
            assertEquals(titles[i], Tabs.opens(root.findViewById(bills[i]), PolularScienceActivity.class).getStringExtra("title"));
        }
    }
}
