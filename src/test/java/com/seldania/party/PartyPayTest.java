/*
 * Checks the party dues flow against the test backend: the dues screen for a user who owes
 * something, the payment history list, and a user with nothing due. For the owing user, one order
 * is placed with the default method and one after ticking the other checkbox. Both orders are then
 * read back from the payments table, the second one stored as type 2 with status 0, while the
 * failure toast shows and the screen stays open. The no-dues test checks that tapping pay creates
 * no order at all.
 */
package com.seldania.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.seldania.R;
import com.seldania.activity.PartyPayActivity;
import com.seldania.activity.PartyPayHistoryActivity;
import com.seldania.support.TestBackend;
import com.seldania.support.Views;
import com.seldania.support.Wait;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 党费：应缴信息、微信/支付宝下单(支付宝替身答未付)、缴费记录
 */
@RunWith(RobolectricTestRunner.class)
public class PartyPayTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void duesAreShownAndAlipayAnswersUnpaid() {
        backend.login("1");
        PartyPayActivity a = Robolectric.buildActivity(PartyPayActivity.class, new Intent()).setup().get();
        // The amount appears only after the server reply, so the other fields are read once it
        // shows.
        Wait.until("应缴党费", () -> "50.00".equals(Views.text(a, R.id.tv_money_this)));
        assertEquals("2025-07", Views.text(a, R.id.tv_time_start));
        assertEquals("2025-12", Views.text(a, R.id.tv_time_end));
        assertEquals("张建国", Views.text(a, R.id.tv_name));
        assertEquals("第一党支部", Views.text(a, R.id.tv_branch));

        // 微信：下单后交给微信SDK(这里没有微信)，订单未付
        a.findViewById(R.id.tv_payment).performClick();
        // Waits on the server table rather than the screen, since the order record is the only
        // visible effect of this first tap.
        Wait.until("微信订单", () -> backend.find("payments", "payment_goods_id", "3") != null);

        a.findViewById(R.id.cb_ZFB).performClick();
        a.findViewById(R.id.tv_payment).performClick();
        Wait.toast("支付失败");
        // Both orders share goods id 3, the first from the earlier tap, so element 1 is the one
        // just placed.
        JsonArray orders = backend.server().where("payments", "payment_goods_id", "3");
        assertEquals(2, orders.size());
        JsonObject alipay = orders.get(1).getAsJsonObject();
        assertEquals("2", alipay.get("payment_pay_type").getAsString());
        assertEquals("50.00", alipay.get("payment_price").getAsString());
        assertEquals("未付", 0, alipay.get("payment_status").getAsInt());
        // A failed payment leaves the dues screen open.
        assertFalse(a.isFinishing());

        a.findViewById(R.id.tv_payment_record).performClick();
        Wait.started(PartyPayHistoryActivity.class);
    }

    @Test
    public void historyListsPaidDuesNewestFirst() {
        backend.login("1");
        PartyPayHistoryActivity a = Robolectric.buildActivity(PartyPayHistoryActivity.class, new Intent()).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycleview);
        // Row 0 of two is the newest record; its amount gains a currency sign and its period joins
        // start and end with a separator.
        View row = Views.row(rv, 2, 0);
        assertEquals("党费", Views.text(row, R.id.tv_type));
        assertEquals("2025-01-08 09:30:00", Views.text(row, R.id.tv_time));
        assertEquals("2025-01 至 2025-06", Views.text(row, R.id.tv_period));
        assertEquals("￥50.00", Views.text(row, R.id.tv_money));
    }

    @Test
    public void nothingDueShowsZeroAndCannotPay() {
        // User 2 owes nothing in the backend's data.
        backend.login("2");
        PartyPayActivity a = Robolectric.buildActivity(PartyPayActivity.class, new Intent()).setup().get();
        Wait.until("无应缴", () -> "0".equals(Views.text(a, R.id.tv_money_this)));
        // The payment option row is hidden when nothing is due.
        assertEquals(View.GONE, a.findViewById(R.id.rl_zfb).getVisibility());
        a.findViewById(R.id.tv_payment).performClick();
        // Idling lets any request started by the tap finish before checking that user 2 has no
        // payment records.
        Wait.idle();
        assertEquals(0, backend.server().where("payments", "user_id", "2").size());
    }
}
