/*
 * Robolectric tests of the points ranking screen: a member list and an organization list in a
 * ViewPager, each headed by the logged-in user's own entry, plus the user's points log and the
 * refusal for a non-member. Row 0 of each list is that header and the ranked rows follow, so row n
 * shows rank n; e.g. user 1, ranked 2, appears in the header and again at row 2.
 */
package com.seldania.party;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seldania.R;
import com.seldania.activity.BonusRankActivity;
import com.seldania.activity.MyBonusActivity;
import com.seldania.support.TestBackend;
import com.seldania.support.Views;
import com.seldania.support.Wait;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * 积分排行：党员榜、组织榜(表头是我的排名)、我的积分明细
 */
@RunWith(RobolectricTestRunner.class)
public class BonusRankTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Switches the pager, runs queued work so the page's fragment has its view, and returns that
     * view as the list, which works only if the fragment's root view is the RecyclerView.
     */
    private static RecyclerView list(BonusRankActivity a, int page) {
        ViewPager pager = a.findViewById(R.id.fragment_pager);
        pager.setCurrentItem(page);
        Wait.idle();
        return (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
    }

    @Test
    public void rankingsShowMyRankAndMyPointsLog() {
        backend.login("1");
        BonusRankActivity a = Robolectric.buildActivity(BonusRankActivity.class, new Intent()).setup().get();
        // 党员：users 里的党员与 party_members 里的正式/预备党员，共 7 人
        RecyclerView members = list(a, 0);
        // Eight rows: the header plus seven members.
        View head = Views.row(members, 8, 0);
        assertEquals("张建国", Views.text(head, R.id.tv_name));
        assertEquals("第一党支部", Views.text(head, R.id.tv_part));
        assertEquals("120", Views.text(head, R.id.tv_bonus));
        assertEquals("2", Views.text(head, R.id.tv_rank));
        assertEquals("王志强", Views.text(Views.row(members, 8, 1), R.id.tv_name));
        // The member at row 1 has 135, more than the user's 120, so the user is second.
        assertEquals("135", Views.text(Views.row(members, 8, 1), R.id.tv_bonus));
        assertEquals("张建国", Views.text(Views.row(members, 8, 2), R.id.tv_name));

        RecyclerView orgs = list(a, 1);
        // Seven rows: the header plus six organizations; the user's branch is third with 520.
        View orgHead = Views.row(orgs, 7, 0);
        assertEquals("第一党支部", Views.text(orgHead, R.id.tv_name));
        assertEquals("520", Views.text(orgHead, R.id.tv_bonus));
        assertEquals("3", Views.text(orgHead, R.id.tv_rank));
        assertEquals("和平里社区党委", Views.text(Views.row(orgs, 7, 1), R.id.tv_name));
        assertEquals("4", Views.text(Views.row(orgs, 7, 4), R.id.tv_rank));

        a.findViewById(R.id.tv_mybonus).performClick();
        Intent mine = Wait.started(MyBonusActivity.class);
        MyBonusActivity log = Robolectric.buildActivity(MyBonusActivity.class, mine).setup().get();
        View first = Views.row((RecyclerView) log.findViewById(R.id.recyclerview), 7, 0);
        assertEquals("参加在线考试", Views.text(first, R.id.tv_title));
        assertEquals("在线考试", Views.text(first, R.id.tv_tag));
        // Log entries show the points with a sign and the 积分 suffix.
        assertEquals("+8积分", Views.text(first, R.id.tv_bonus));
    }

    @Test
    public void aResidentWhoIsNotAMemberGetsTheServerMessage() {
        // User 2 is a resident who is not a party member, so the server answers with its message
        // instead of rankings.
        backend.login("2");
        Robolectric.buildActivity(BonusRankActivity.class, new Intent()).setup();
        Wait.until("toast 您还不是党员", () -> ShadowToast.showedToast("您还不是党员"));
    }
}
