/*
 * Tests MatrixActivity's two tabs and PersonalActivity against the TestBackend. The field a holds
 * the activity under test and is what every helper reads, so open, archive or a direct build must
 * run first. The helpers wait for asynchronous loads through Wait before reading views. The first
 * tab shows the organization picked in a drawer tree plus overall counts. The second tab is a
 * drill-down list with a breadcrumb list for going back, whose member rows open PersonalActivity
 * with the member id.
 */
package com.seldania.matrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldania.R;
import com.seldania.activity.MatrixActivity;
import com.seldania.activity.PersonalActivity;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.support.TestBackend;
import com.seldania.support.Wait;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 组织矩阵（组织树 → 所选组织的详情、全党统计）和党员档案（逐级查看下级组织和党员 → 党员详情）
 */
@RunWith(RobolectricTestRunner.class)
public class MatrixTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Set by open, archive or a direct build, and replaced when a test builds PersonalActivity.
     */
    private Activity a;

    @Before
    public void login() {
        // 党员张建国（和登录接口答复的用户一样）
        backend.login("1");
    }

    private Activity open() {
        return a = Robolectric.buildActivity(MatrixActivity.class, new Intent()).setup().get();
    }

    /**
     * Casts to TextView, so id must name a TextView in a.
     */
    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // 在 root 里找文字为 s 的 TextView
    private static TextView find(View root, String s) {
        // Depth-first, children in order, so the first match in layout order wins; null when no
        // view has exactly that text.
        if (root instanceof TextView && s.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (!(root instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = find(((ViewGroup) root).getChildAt(i), s);
            if (t != null) return t;
        }
        return null;
    }

    // 点组织树里名为 name 的节点（点击监听在节点外层）
    private void tapNode(String name) {
        // The lambda's result isn't kept, so the node is searched for again once it exists.
        Wait.until("树节点 " + name, () -> find(a.findViewById(R.id.rl_layout), name) != null);
        View v = find(a.findViewById(R.id.rl_layout), name);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        Wait.idle();
    }

    // 党员档案页：列表有 n 行时点第 i 行
    private void tapRow(int n, int i) {
        RecyclerView rv = a.findViewById(R.id.document_list);
        // Both the item count and a bound holder at i are required, since the count can be right
        // before row i is laid out.
        Wait.until(n + " 行", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n
                && rv.findViewHolderForAdapterPosition(i) != null);
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
        Wait.idle();
    }

    // 党员档案页的列表文字（等到有 n 行）
    private String rows(int n) {
        RecyclerView rv = a.findViewById(R.id.document_list);
        // Also requires n child views so that getChildAt reaches every row; names are joined by
        // commas, e.g. "A,B" for two rows.
        Wait.until(n + " 行", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n && rv.getChildCount() == n);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append(i > 0 ? "," : "").append(((TextView) rv.getChildAt(i).findViewById(R.id.tv_name)).getText());
        return s.toString();
    }

    // 党员档案页：旧行已撤下
    private void noRows() {
        RecyclerView rv = a.findViewById(R.id.document_list);
        // Uses a 3000 timeout and passes as soon as the list has no child views.
        Wait.until("旧行撤下", 3000, () -> rv.getChildCount() == 0);
    }

    private String crumbs() {
        RecyclerView rv = a.findViewById(R.id.branch_list);
        // Pending work is drained first so the trail matches the latest tap; the crumb texts are
        // joined with no separator of their own.
        Wait.idle();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) s.append(((TextView) rv.getChildAt(i)).getText());
        return s.toString();
    }

    private void archive() {
        open();
        ((TabLayout) a.findViewById(R.id.tablayout)).getTabAt(1).select();
        Wait.idle();
    }

    // 打开先显示第一个顶级组织和全党统计；在抽屉的组织树里点下级组织，详情换成它的
    @Test
    public void treeShowsTheFirstOrganizationThenTheTappedOne() {
        open();
        Wait.until("第一个组织", () -> "和平里社区党委".equals(text(R.id.tv_title)));
        assertEquals("和平里社区党委", text(R.id.tv_organization));
        assertTrue(text(R.id.tv_content).contains("下设两个党支部"));
        assertEquals("1", text(R.id.tv_PartyMember_numb));
        assertEquals("860", text(R.id.tv_integral));
        Wait.until("全党统计", () -> "全部党员8人".equals(text(R.id.tv_number)));
        assertEquals("组织机构6个", text(R.id.tv_part_number));
        assertEquals("6人", text(R.id.tv_formal_number));
        assertEquals("1人", text(R.id.tv_prepare_number));
        assertEquals("1人", text(R.id.tv_activist_number));
        // The full-member bar, for 6 people, must be wider than the probationary bar, for 1.
        assertTrue(a.findViewById(R.id.bar_member).getLayoutParams().width > a.findViewById(R.id.bar_pre_member).getLayoutParams().width);

        a.findViewById(R.id.img_menu).performClick();
        // The drawer tree is walked from the top: the top-level node is tapped before its branch.
        tapNode("和平里社区党委");
        tapNode("第一党支部");
        assertEquals("第一党支部", text(R.id.tv_title));
        assertTrue(text(R.id.tv_content).contains("在职党员"));
        assertEquals("3", text(R.id.tv_PartyMember_numb));
        assertEquals("520", text(R.id.tv_integral));
    }

    // 党员档案：顶级组织 → 下级组织和党员，层级导航可以退回
    @Test
    public void archiveDrillsIntoSubOrganizationsAndMembersAndBack() {
        archive();
        assertEquals("和平里社区党委,月坛社区党委", rows(2));
        tapRow(2, 0);
        assertEquals("第一党支部,第二党支部,刘芳", rows(3));
        tapRow(3, 0);
        assertEquals("第一党小组,张建国,王志强,陈静", rows(4));
        // Each level tapped adds one crumb, so two taps give a three-crumb trail.
        assertEquals("首页 >和平里社区党委 >第一党支部", crumbs());

        ((RecyclerView) a.findViewById(R.id.branch_list)).getChildAt(1).performClick();
        // Tapping crumb 1 goes back one level, restoring that level's rows and a two-crumb trail.
        assertEquals("第一党支部,第二党支部,刘芳", rows(3));
        assertEquals("首页 >和平里社区党委", crumbs());
        ((RecyclerView) a.findViewById(R.id.branch_list)).getChildAt(0).performClick();
        // Crumb 0 returns to the top-level organizations.
        assertEquals("和平里社区党委,月坛社区党委", rows(2));
        assertEquals("首页", crumbs());
    }

    // 点党员打开他的档案（按党员 id 查到）
    @Test
    public void memberOpensTheProfile() {
        archive();
        tapRow(2, 0);
        tapRow(3, 0);
        // Row 2 on the third level is a member, which starts PersonalActivity with member id 21.
        tapRow(4, 2);
        Intent i = Wait.started(PersonalActivity.class);
        assertEquals("21", i.getStringExtra("partyMember_id"));
        a = Robolectric.buildActivity(PersonalActivity.class, i).setup().get();
        Wait.until("党员姓名", () -> "王志强".equals(text(R.id.tv_name)));
        assertEquals("1975-02-14", text(R.id.tv_birthday));
        assertEquals("正式党员", text(R.id.tv_party_state));
        assertEquals("1997-07-01", text(R.id.tv_join_time));
        assertEquals("第一党支部", text(R.id.tv_organization));
        assertEquals("组织委员", text(R.id.tv_duty));
    }

    // 再次打开组织矩阵：上次的组织（粘性事件）在视图建好时就到，先显示出来（这次组织树没有答复）
    @Test
    public void reopeningShowsTheLastOrganizationAtOnce() {
        open();
        Wait.until("第一个组织", () -> "和平里社区党委".equals(text(R.id.tv_title)));
        SeldaNiaApplication.userInfo.setUser_token("expired");
        open();
        Wait.idle();
        // Read right after Wait.idle, without waiting for a tree reply.
        assertEquals("和平里社区党委", text(R.id.tv_title));
        assertEquals("和平里社区党委", text(R.id.tv_organization));
    }

    // 党员档案：重新加载时旧行随清空的列表撤下，请求失败也不留（否则点旧行越界崩溃）
    @Test
    public void archiveDropsTheOldRowsWhileReloading() {
        archive();
        tapRow(2, 0);
        rows(3);
        SeldaNiaApplication.userInfo.setUser_token("expired");
        ((RecyclerView) a.findViewById(R.id.branch_list)).getChildAt(0).performClick();
        noRows();
        // login() restores a valid token before the top level is reloaded.
        login();
        ((RecyclerView) a.findViewById(R.id.branch_list)).getChildAt(0).performClick();
        rows(2);
        SeldaNiaApplication.userInfo.setUser_token("expired");
        // With the token expired again, tapping a row must also clear the list while the next
        // level fails.
        tapRow(2, 0);
        noRows();
    }

    // 服务器的错误提示：登录过期时的党员档案、查不到的党员
    @Test
    public void serverErrorsAreToasted() {
        SeldaNiaApplication.userInfo.setUser_token("expired");
        archive();
        // The archive tab shows the server's login message when the token is expired.
        Wait.toast("请先登录");

        login();
        a = Robolectric.buildActivity(PersonalActivity.class, new Intent().putExtra("partyMember_id", "999")).setup().get();
        Wait.toast("该党员不存在");
        // An unknown member leaves the profile fields blank.
        assertEquals("", text(R.id.tv_name));
    }
}
