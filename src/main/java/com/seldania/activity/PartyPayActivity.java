/*
 * Shows the signed-in member's current dues bill and lets them pay it through either the WeChat or
 * the Alipay SDK. onCreate registers for EventBus events, creates the WeChat API handle, wires the
 * views and then requests the bill. The parsed PartyPayModel is shared state: it gates the pay
 * button and supplies the goods id, price and organization id for the payment request. The pay
 * button sends a payment request and branches on payment_pay_type. Alipay runs PayTask on a worker
 * thread and reports back through handler, while WeChat hands a server-signed PayReq to the SDK.
 */
package com.seldania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.ClosePartyEvent;
import com.seldania.bean.PartyPayModel;
import com.seldania.bean.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 党费缴纳界面
 */
public class PartyPayActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView text_title, tv_time_start, tv_time_end, tv_money_this, tv_payment, tv_payment_record;
    private RelativeLayout rl_back, rl_wx, rl_zfb;
    private Gson gson = new Gson();
    /**
     * Selected channel: 1 means WeChat (wxPay) and 2 means Alipay (zfbPay). It starts at 1 to
     * match cb_WX being checked in init.
     */
    private int payment_pay_type = 1;
    /**
     * Created in onCreate; wxPay skips sending the request if it is null.
     */
    private IWXAPI api;
    private TextView tv_name, tv_branch;
    private CheckBox cb_WX, cb_ZFB;
    /**
     * Stays null until getDues receives code 1005. onClick refuses to pay while it is null, and
     * both pay methods read its id, money and organization id.
     */
    private PartyPayModel partyPayModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_pay);
        SeldaNiaApplication.getInstance().addActivity(this);
        // Pairs with the unregister in onDestroy; without it onDataSynEvent is never delivered.
        EventBus.getDefault().register(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        init();
        // Runs after init because its callback writes into the views that init looks up.
        getDues();

    }

    public void init() {
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        rl_wx = (RelativeLayout) findViewById(R.id.rl_wx);
        rl_zfb = (RelativeLayout) findViewById(R.id.rl_zfb);
        tv_time_start = (TextView) findViewById(R.id.tv_time_start);
        tv_time_end = (TextView) findViewById(R.id.tv_time_end);
        tv_money_this = (TextView) findViewById(R.id.tv_money_this);
        tv_payment = (TextView) findViewById(R.id.tv_payment);
        tv_payment_record = (TextView) findViewById(R.id.tv_payment_record);
        tv_payment.setOnClickListener(this);
        tv_payment_record.setOnClickListener(this);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_branch = (TextView) findViewById(R.id.tv_branch);
        cb_WX = (CheckBox) findViewById(R.id.cb_WX);
        cb_ZFB = (CheckBox) findViewById(R.id.cb_ZFB);
        cb_WX.setOnClickListener(this);
        cb_ZFB.setOnClickListener(this);

        // Default selection, matching the initial payment_pay_type of 1.
        cb_WX.setChecked(true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                // Result code 2 is set on every path by which this screen closes itself: back
                // button, back key, Alipay success and the close event.
                setResult(2, new Intent());
                finish();
                break;
            case R.id.cb_WX:
                // The two checkboxes behave like radio buttons. A click has already toggled the
                // tapped box, so it is forced back to checked. Otherwise tapping an already
                // selected box would leave neither box checked.
                if (cb_ZFB.isChecked()) {
                    cb_ZFB.setChecked(false);
                }
                cb_WX.setChecked(true);
                payment_pay_type = 1;
                break;
            case R.id.cb_ZFB:
                if (cb_WX.isChecked()) {
                    cb_WX.setChecked(false);
                }
                cb_ZFB.setChecked(true);
                payment_pay_type = 2;
                break;
            case R.id.tv_payment:
                // 党费信息尚未加载成功时不能支付
                if (partyPayModel == null) {
                    break;
                }
                // Example: after tapping cb_ZFB, payment_pay_type is 2 and zfbPay runs. Any other
                // value does nothing.
                switch (payment_pay_type) {
                    case 1:
                        wxPay();
                        break;
                    case 2:
                        zfbPay();
                        break;
                }

                break;
            case R.id.tv_payment_record:
                startActivity(new Intent(this, PartyPayHistoryActivity.class));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(ClosePartyEvent event) {
        // Delivered on the main thread because it finishes the activity. Only state 0 closes the
        // screen; other states are ignored.
        if (event.getState() == 0) {
            setResult(2, new Intent());
            finish();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding and notifying a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so the result is set before finishing. Returning true
        // keeps the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(2, new Intent());
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    //获取党费信息
    public void getDues() {
        // Posts the user id and token. tag(this) groups the request under this activity so OkGo
        // can cancel it by tag.
        OkGo.<String>post("https://partyapp.example//api/Alipay/select")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            // Only code 1005 is treated as a bill. For any other code
                            // partyPayModel stays null, so the pay button does nothing.
                            if (code == 1005) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                partyPayModel = gson.fromJson(data.toString(), PartyPayModel.class);
                                // A null or empty id means there is no bill to pay. In that branch
                                // partyPayModel is non-null, so the onClick null check no longer
                                // blocks payment. Detaching tv_payment's listener is what stops
                                // taps.
                                if (!(partyPayModel.getId() == null || partyPayModel.getId().equals(""))) {
                                    // Only the WeChat row is made visible here; rl_zfb keeps the
                                    // visibility set by the layout.
                                    rl_wx.setVisibility(View.VISIBLE);
                                    tv_payment.setBackgroundResource(R.drawable.btn_meet_red);
                                    tv_money_this.setText(partyPayModel.getMembership_money());
                                    tv_time_start.setText(partyPayModel.getMembership_time_begin());
                                    tv_time_end.setText(partyPayModel.getMembership_time_end());
                                    tv_name.setText(partyPayModel.getMembership_user_name());
                                    tv_branch.setText(partyPayModel.getOrganization_name());
                                } else {
                                    rl_wx.setVisibility(View.GONE);
                                    rl_zfb.setVisibility(View.GONE);
                                    tv_payment.setBackgroundResource(R.drawable.btn_red_ash);
                                    tv_money_this.setText("0");
                                    tv_time_start.setText("");
                                    tv_time_end.setText("           ");
                                    // With the listener removed, tv_payment ignores taps for the
                                    // rest of this activity's life.
                                    tv_payment.setOnClickListener(null);

                                }
                            }

                        } catch (JSONException e) {
                            // A malformed response is only logged, so the views keep their layout
                            // defaults.
                            e.printStackTrace();
                        }


                    }
                });
    }


    //支付宝支付
    private String orderInfo;

    public void zfbPay() {
        // Same endpoint and parameters as wxPay, except payment_pay_type is "2". payment_type "3"
        // matches the dues filter used by the history screen.
        OkGo.<String>post("https://partyapp.example/api/Pay/payment")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("payment_type", "3")
                .params("payment_goods_id", partyPayModel.getId())
                .params("payment_pay_type", "2")
                .params("pre_price", partyPayModel.getMembership_money())
                .params("organization_id", partyPayModel.getParty_organization_id())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String code = jsonObject.getString("code");
                            // The whole "data" string is passed unchanged to PayTask.payV2 as the
                            // signed order. The code field is read but not checked before
                            // launching payment.
                            orderInfo = jsonObject.getString("data");
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(PartyPayActivity.this);
                                    // payV2 blocks until the user finishes in the Alipay UI, which
                                    // is why this runs on payThread. true asks the SDK to show its
                                    // loading indicator.
                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                    Message msg = new Message();
                                    msg.what = 0;
                                    msg.obj = result;
                                    // what = 0 is the only message type handler acts on. The
                                    // result map travels in obj.
                                    handler.sendMessage(msg);
                                }
                            };

                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * Created during field initialization on the main thread, so handleMessage runs there and can
     * show Toasts and finish the activity.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();

                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(PartyPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    setResult(2, intent);
                    finish();
                } else {
                    Toast.makeText(PartyPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                }
            }
            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing here.
            return false;
        }
    });


    //微信支付
    public void wxPay() {
        // Same request as zfbPay but with payment_pay_type "1". The server answers with the signed
        // fields WeChat needs.
        OkGo.<String>post("https://partyapp.example/api/Pay/payment")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("payment_type", "3")
                .params("payment_goods_id", partyPayModel.getId())
                .params("payment_pay_type", "1")
                .params("pre_price", partyPayModel.getMembership_money())
                .params("organization_id", partyPayModel.getParty_organization_id())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");
                            // Success is code "1", compared as a string, unlike the integer 1005
                            // used by getDues.
                            if (code.equals("1")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (api != null) {
                                    PayReq request = new PayReq();
                                    // Each PayReq field is copied from the matching lowercase key
                                    // in data. The server computes sign, and the app only forwards
                                    // it.
                                    request.appId = data.getString("appid");
                                    request.partnerId = data.getString("partnerid");
                                    request.prepayId = data.getString("prepayid");
                                    request.packageValue = data.getString("package");
                                    request.nonceStr = data.getString("noncestr");
                                    request.timeStamp = data.getString("timestamp");
                                    request.sign = data.getString("sign");
                                    // sendReq hands off to WeChat and returns without waiting for
                                    // the result. This screen then closes only by user action or a
                                    // ClosePartyEvent with state 0.
                                    api.sendReq(request);
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });

    }


}
