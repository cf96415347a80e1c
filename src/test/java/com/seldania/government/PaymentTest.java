/*
 * Exercises EndowmentPaymentActivity for pension (type 1) and medical (type 2) payments, the
 * payment record list, and the older MedicalPaymentActivity form. The TestBackend rule supplies
 * the logged-in user, the community list route and a "payments" list that the tests read back.
 * Each test builds an activity with Robolectric and fills the form through the Gov helpers. It
 * then clicks the pay button and checks the toast, whether the activity finishes, and the fields
 * of the last stored order.
 */
package com.seldania.government;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.seldania.R;
import com.seldania.activity.EndowmentPaymentActivity;
import com.seldania.activity.MedicalPaymentActivity;
import com.seldania.activity.PaymentRecordActivity;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.support.TestBackend;
import com.seldania.support.Views;
import com.seldania.support.Wait;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 养老、医疗缴费（政务页的“养老缴费”“医疗缴费”，type 1/2）与缴费记录
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    @Rule
    public TestBackend backend = new TestBackend();

    private EndowmentPaymentActivity open(int type) {
        return Robolectric.buildActivity(EndowmentPaymentActivity.class, new Intent().putExtra("type", type)).setup().get();
    }

    /**
     * Takes the newest stored order; with nothing stored, size minus one is -1 and the get throws.
     */
    private JsonObject lastPayment() {
        JsonArray all = backend.list("payments");
        return all.get(all.size() - 1).getAsJsonObject();
    }

    @Test
    public void nonPartyMemberPaysPensionByAlipayUnpaidThenPaid() {
        // 不是党员的居民：没有党员信息
        backend.login("2");
        // With no party membership the order goes out with an empty organization_id, as asserted
        // below.
        SeldaNiaApplication.userInfo.setParty_member(null);
        EndowmentPaymentActivity a = open(1);
        assertEquals("养老缴费", Views.text(a, R.id.text_title));
        assertEquals("110101199009200022", Views.text(a, R.id.tv_ID));
        // The community options come from the server, so pickLoaded waits for them; category and
        // payment are picked with plain pick because their options are there at once.
        Gov.pickLoaded(a, R.id.rl_community, 0);
        Gov.pick(a, R.id.rl_category, 0);
        Gov.pick(a, R.id.rl_payment, 2);
        // Payment option 2 sets the shown amount to 200, which becomes the order's payment_price.
        assertEquals("200", Views.text(a, R.id.tv_money));
        a.findViewById(R.id.cb_ZFB).performClick();

        // 支付替身答复未支付
        a.findViewById(R.id.tv_payment).performClick();
        Wait.toast("支付失败");
        assertFalse(a.isFinishing());
        // The failed attempt still stores an order. For the pension screen (intent type 1)
        // payment_type is "2", while the medical test below stores "1".
        JsonObject order = lastPayment();
        assertEquals("2", order.get("payment_type").getAsString());
        // payment_pay_type "2" follows the ticked cb_ZFB; the medical test, which doesn't tick it,
        // stores "1".
        assertEquals("2", order.get("payment_pay_type").getAsString());
        assertEquals("200", order.get("payment_price").getAsString());
        assertEquals("", order.get("organization_id").getAsString());

        // Sets the answer to the next Alipay PayTask call so that the second attempt takes the
        // success path and the activity finishes.
        PayTask.answerNextPayForTests("9000");
        a.findViewById(R.id.tv_payment).performClick();
        Wait.toast("支付成功");
        assertTrue(a.isFinishing());
    }

    @Test
    public void communityAndCategoryAreRequiredAndWeChatPlacesAnOrder() {
        backend.login("1");
        EndowmentPaymentActivity a = open(2);
        assertEquals("医疗缴费", Views.text(a, R.id.text_title));
        // The medical screen hides the payment-option row, so the amount is typed into ed_money
        // instead.
        assertEquals(View.GONE, a.findViewById(R.id.rl_payment).getVisibility());
        // Community is checked before category, so each missing field yields its own toast in
        // turn.
        a.findViewById(R.id.tv_payment).performClick();
        Wait.toast("请选择社区");
        Gov.pickLoaded(a, R.id.rl_community, 1);
        a.findViewById(R.id.tv_payment).performClick();
        Wait.toast("请选择人员类别");

        Gov.pick(a, R.id.rl_category, 6);
        assertEquals("低保", Views.text(a, R.id.tv_category));
        Gov.type(a, R.id.ed_money, "150");
        // The order is placed asynchronously, so the count is taken before the click and the test
        // waits until the list has grown by one.
        int before = backend.list("payments").size();
        a.findViewById(R.id.tv_payment).performClick();
        Wait.until("微信下单", () -> backend.list("payments").size() == before + 1);
        assertEquals("1", lastPayment().get("payment_type").getAsString());
        assertEquals("1", lastPayment().get("payment_pay_type").getAsString());
        // Logged-in user 1 sends organization_id "1", unlike the user without party membership
        // above, whose field is empty.
        assertEquals("1", lastPayment().get("organization_id").getAsString());
    }

    @Test
    public void recordsListThePaidPaymentsOfTheType() {
        backend.login("1");
        // The record button passes the screen's own type on, so the medical screen opens records
        // with type 2.
        open(2).findViewById(R.id.tv_payment_record).performClick();
        Intent medical = Wait.started(PaymentRecordActivity.class);
        assertEquals(2, medical.getIntExtra("type", 0));
        PaymentRecordActivity r = Robolectric.buildActivity(PaymentRecordActivity.class, medical).setup().get();
        View row = Views.row((RecyclerView) r.findViewById(R.id.recycleview), 1, 0);
        assertEquals("医疗缴费", Views.text(row, R.id.tv_type));
        // Amounts are shown with a currency sign and two decimals, e.g. 320 as ￥320.00.
        assertEquals("￥320.00", Views.text(row, R.id.tv_money));

        // Opened with type 1, the same record screen lists only pension payments.
        PaymentRecordActivity pension = Robolectric.buildActivity(PaymentRecordActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        View row2 = Views.row((RecyclerView) pension.findViewById(R.id.recycleview), 1, 0);
        assertEquals("养老缴费", Views.text(row2, R.id.tv_type));
        assertEquals("￥180.00", Views.text(row2, R.id.tv_money));
    }

    // 医疗缴费的旧表单（无入口）：弹窗选项填入栏目，缴费记录按医疗打开
    @Test
    public void medicalPaymentFormFillsThePickedItems() {
        backend.login("1");
        MedicalPaymentActivity a = Robolectric.buildActivity(MedicalPaymentActivity.class).setup().get();
        a.findViewById(R.id.rl_category).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Tapping a row of the popup list fills tv_category and dismisses the popup.
        Views.row((RecyclerView) popup.getContentView().findViewById(R.id.recycleview_category), 5, 3).performClick();
        assertEquals("五保", Views.text(a, R.id.tv_category));
        assertFalse(popup.isShowing());

        a.findViewById(R.id.rl_guardians).performClick();
        PopupWindow popup2 = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Views.row((RecyclerView) popup2.getContentView().findViewById(R.id.recycleview_guardians), 3, 1).performClick();
        assertEquals("母子/女", Views.text(a, R.id.tv_guardians));
        // Picking a guardian leaves the earlier category choice intact.
        assertEquals("五保", Views.text(a, R.id.tv_category));
        assertFalse(popup2.isShowing());

        a.findViewById(R.id.tv_payment_record).performClick();
        assertEquals(2, Wait.started(PaymentRecordActivity.class).getIntExtra("type", 0));
    }

    // 社区列表没取到：空的选择器点“确定”不崩溃，缴费仍要求选社区
    @Test
    public void confirmingAnEmptyCommunityPickerKeepsItUnset() {
        backend.login("1");
        // Every community-list request now throws, so the picker opens with no options.
        backend.server().route("/api/Governmentaffairs/getCommunityList", (p, b) -> { throw new Exception("down"); });
        EndowmentPaymentActivity a = open(2);
        // Plain pick, not pickLoaded, because the options never arrive; confirming the empty
        // picker must leave the community unset.
        Gov.pick(a, R.id.rl_community, 0);
        a.findViewById(R.id.tv_payment).performClick();
        Wait.toast("请选择社区");
        assertFalse(a.isFinishing());
    }
}
