/*
 * Tests the government affairs tab of the main screen with the test backend. open signs in the
 * given user through Tabs, starts the main activity, selects tab 2 and returns the fragment's root
 * view, so later clicks act on that fragment. The first test checks that service tiles send a
 * signed-out user to login. It then signs in user 2 and checks the same tiles open their screens
 * with the expected state or type extras. The second test routes the join tile by the user's
 * application and member records on the server.
 */
package com.seldania.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seldania.R;
import com.seldania.activity.AnswerQuestionsActivity;
import com.seldania.activity.CommunityGridActivity;
import com.seldania.activity.EndowmentPaymentActivity;
import com.seldania.activity.JoinActivity;
import com.seldania.activity.JoingActivity;
import com.seldania.activity.LoginActivity;
import com.seldania.activity.MainActivity;
import com.seldania.activity.MedicalInsuranceActivity;
import com.seldania.activity.NorthCityDetailsActivity;
import com.seldania.activity.PartNewsActivity;
import com.seldania.support.TestBackend;
import com.seldania.support.Wait;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 政务：北城概况图文；服务要登录；各服务、缴费、问答、社区页面；入党申请按服务器的状态走
 */
@RunWith(RobolectricTestRunner.class)
public class GovernmentTabTest {
    @Rule
    public TestBackend backend = new TestBackend();

    private View open(String uid) {
        Tabs.as(backend, uid);
        MainActivity main = Tabs.main();
        Tabs.tab(main, 2);
        // The fragment is looked up by its tag once the tab is selected.
        return main.getSupportFragmentManager().findFragmentByTag("govermentAffairs").getView();
    }

    private void service(View root, int id, int state) {
        // The listed service tiles open the same medical insurance screen and differ only in the
        // state extra they pass.
        assertEquals(state, Tabs.opens(root.findViewById(id), MedicalInsuranceActivity.class).getIntExtra("state", 0));
    }

    @Test
    public void introAndServices() {
        // A null user means no one is signed in, so every tile in the list below should lead to
        // login.
        View root = open(null);
        TextView content = root.findViewById(R.id.tv_content);
        Wait.until("北城概况", () -> content.getText().toString().startsWith("北城街道位于城区北部"));
        for (int id : new int[]{R.id.ll_plan, R.id.ll_cure, R.id.ll_old, R.id.ll_affairs, R.id.ll_deformety,
                R.id.ll_armor, R.id.ll_answer, R.id.ll_oldpay, R.id.ll_curepay}) {
            Tabs.opens(root.findViewById(id), LoginActivity.class);
        }
        Tabs.opens(root.findViewById(R.id.tv_more), NorthCityDetailsActivity.class);
        // The introduction link reuses the category article list with type 8.
        assertEquals(8, Tabs.opens(root.findViewById(R.id.tv_introduction), PartNewsActivity.class).getIntExtra("type", 0));
        Tabs.opens(root.findViewById(R.id.tv_network), CommunityGridActivity.class);

        // The user is switched in place without reopening the tab, and the same tiles must now
        // open their services.
        Tabs.as(backend, "2");
        service(root, R.id.ll_plan, 1);
        service(root, R.id.ll_cure, 2);
        service(root, R.id.ll_old, 3);
        service(root, R.id.ll_affairs, 4);
        service(root, R.id.ll_deformety, 5);
        service(root, R.id.ll_armor, 6);
        Tabs.opens(root.findViewById(R.id.ll_answer), AnswerQuestionsActivity.class);
        assertEquals(1, Tabs.opens(root.findViewById(R.id.ll_oldpay), EndowmentPaymentActivity.class).getIntExtra("type", 0));
        assertEquals(2, Tabs.opens(root.findViewById(R.id.ll_curepay), EndowmentPaymentActivity.class).getIntExtra("type", 0));
    }

    @Test
    public void joinRoutedByServerState() {
        // 居民：没申请过 → 申请表；申请中 → 进度页
        View root = open("2");
        root.findViewById(R.id.ll_join).performClick();
        Wait.started(JoinActivity.class);
        // An application record with state 4003 for user 2 makes the next tap open the progress
        // screen, which receives that state.
        JsonObject a = new JsonObject();
        a.addProperty("user_id", "2");
        a.addProperty("state", 4003);
        backend.list("gov_applications").add(a);
        root.findViewById(R.id.ll_join).performClick();
        assertEquals(4003, Wait.started(JoingActivity.class).getIntExtra("state", 0));

        // 党员注册审核中 → 弹窗，确定关闭
        backend.find("users", "id", "2").getAsJsonObject("party_member").addProperty("id", "9");
        root.findViewById(R.id.ll_join).performClick();
        // The popup appears only after a server reply, so it is awaited.
        Wait.until("审核中弹窗", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.tv_confirm).performClick();
        assertTrue(!pop.isShowing());

        // 党员 → 提示已通过
        root = open("1");
        root.findViewById(R.id.ll_join).performClick();
        Wait.toast("党员注册已通过审核");
    }
}
