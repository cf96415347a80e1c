/*
 * Checks the community activity list while logged in as user 1: the row content and the ended
 * badge, the detail screen a row opens, and the publish button.
 */
package com.seldania.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seldania.R;
import com.seldania.activity.CommunityActivity;
import com.seldania.activity.CreateEventActivity;
import com.seldania.activity.EventDetailActivity;
import com.seldania.activity.LoginActivity;
import com.seldania.support.TestBackend;
import com.seldania.support.Views;
import com.seldania.support.Wait;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 社区活动：列表（已结束的打上标记），点行看社区活动详情，发布社区活动
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void login() {
        backend.login("1");
    }

    @Test
    public void listsCommunityActivitiesAndOpensOneAsCommunityDetails() {
        CommunityActivity a = Robolectric.buildActivity(CommunityActivity.class, new Intent()).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // Row 0 is an activity that is still open, so its end badge is gone; row 1 has ended and
        // shows the badge.
        View first = Views.row(rv, 2, 0);
        assertEquals("邻里节百家宴", Views.text(first, R.id.tv_title));
        assertEquals("已报名:1人", Views.text(first, R.id.tv_number));
        assertEquals(View.GONE, first.findViewById(R.id.tv_end).getVisibility());
        View ended = Views.row(rv, 2, 1);
        assertEquals("社区广场舞比赛", Views.text(ended, R.id.tv_title));
        assertEquals(View.VISIBLE, ended.findViewById(R.id.tv_end).getVisibility());
        first.performClick();
        Intent detail = Wait.started(EventDetailActivity.class);
        // Type 2 marks the detail screen as community, and activity_id carries the clicked row's
        // backend id.
        assertEquals(2, detail.getIntExtra("type", 0));
        assertEquals("7", detail.getStringExtra("activity_id"));
    }

    @Test
    public void publishingOpensTheCommunityFormOrLoginForGuests() {
        CommunityActivity a = Robolectric.buildActivity(CommunityActivity.class, new Intent()).setup().get();
        a.findViewById(R.id.tv_create_event).performClick();
        // While logged in, publishing opens the form with create_type 2.
        assertEquals(2, Wait.started(CreateEventActivity.class).getIntExtra("create_type", 0));
        // Logging out while the same screen stays open makes the next click start LoginActivity
        // instead, so login is checked at click time, not when the screen is created.
        Act.logout();
        a.findViewById(R.id.tv_create_event).performClick();
        Wait.started(LoginActivity.class);
    }
}
