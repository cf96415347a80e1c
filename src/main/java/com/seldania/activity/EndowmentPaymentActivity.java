/*
 * Payment screen for two kinds of contribution, chosen by the integer "type" extra: 1 shows the
 * amount picker row and a pension title, 2 shows the typed-amount row and a medical title.
 * onCreate finds the views, fills name, phone, ID and address from the application's userInfo, and
 * starts an asynchronous load of communities for the community picker. The pickers store the
 * chosen community id, category code and amount in fields. The pay button checks the community and
 * category labels, then calls wxPay or zfbPay according to payment_pay_type. Both post the same
 * order request; WeChat sends a PayReq from the reply, while Alipay runs PayTask on a worker
 * thread and reports through the handler.
 */
package com.seldania.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.seldania.R;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.CommunityGridTagModel;
import com.seldania.bean.PayResult;
import com.seldania.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//养老、医疗缴费界面
public class EndowmentPaymentActivity extends BaseFragmentActivity implements View.OnClickListener{
    private RelativeLayout rl_back;
    private TextView text_title;
    /**
     * WeChat API handle created in onCreate; wxPay builds and sends a PayReq only when this is
     * non-null.
     */
    private IWXAPI api;
    private TextView tv_payment_record;
    private TextView tv_payment;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_ID;
    private TextView tv_address;
    private RelativeLayout rl_payment;
    private RelativeLayout rl_payment2;
    private RelativeLayout rl_community;
    private RelativeLayout rl_category;
    private TextView tv_money;
    private TextView tv_community;
    private TextView tv_category;
    private CheckBox cb_WX;
    private CheckBox cb_ZFB;

    private EditText ed_money;

    /**
     * Read from the "type" extra, -1 when absent. Values 1 and 2 select the layout row, title and
     * parameter set; any other value adds no type-specific parameters and leaves pre_price empty
     * in both pay methods.
     */
    private int type;
    /**
     * Set only by the community picker and null until then. The pay button proceeds only once the
     * community label no longer reads "请选择".
     */
    private String community_id;
    /**
     * Kept in step with the two check boxes by onClick and used to choose wxPay or zfbPay.
     */
    private int payment_pay_type = 1; // 1：微信，2：支付宝
    /**
     * One-based position of the chosen person category, as a string.
     */
    private String user_type;
    /**
     * Alipay order string taken from the "data" field of the order reply and read later by the
     * worker thread that calls payV2.
     */
    private String orderInfo;

    /**
     * Filled by getCommunityList, which only appends to it; indexes match the names shown in the
     * community picker.
     */
    private List<CommunityGridTagModel> list_community = new ArrayList<>();
    private List<String> list_category = new ArrayList<>();
    private List<String> list_payment = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_endowment_payment);
        SeldaNiaApplication.getInstance().addActivity(this);
        api = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID");
        // init must run before initData, because initData sets visibility and text on views that
        // init looks up.
        init();
        initData();
        // The request is asynchronous, so the community picker has no entries until the reply has
        // been parsed.
        getCommunityList();
    }

    public void init(){
        text_title = findViewById(R.id.text_title);
        notch(text_title);
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);

        tv_payment_record = findViewById(R.id.tv_payment_record);
        tv_payment = findViewById(R.id.tv_payment);
        tv_payment_record.setOnClickListener(this);
        tv_payment.setOnClickListener(this);

        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_ID = findViewById(R.id.tv_ID);
        tv_address = findViewById(R.id.tv_address);

        rl_payment = findViewById(R.id.rl_payment);
        rl_payment2 = findViewById(R.id.rl_payment2);
        rl_community = findViewById(R.id.rl_community);
        rl_category = findViewById(R.id.rl_category);
        rl_payment.setOnClickListener(this);
        rl_community.setOnClickListener(this);
        rl_category.setOnClickListener(this);

        tv_money = findViewById(R.id.tv_money);
        tv_community = findViewById(R.id.tv_community);
        tv_category = findViewById(R.id.tv_category);

        cb_WX = findViewById(R.id.cb_WX);
        cb_ZFB = findViewById(R.id.cb_ZFB);
        cb_WX.setOnClickListener(this);
        cb_ZFB.setOnClickListener(this);
        // Starts checked to match the default payment_pay_type of 1.
        cb_WX.setChecked(true);

        ed_money = findViewById(R.id.ed_money);
    }

    public void initData(){
        type = getIntent().getIntExtra("type",-1);
        switch (type){
            case 1:
                rl_payment.setVisibility(View.VISIBLE);
                rl_payment2.setVisibility(View.GONE);
                text_title.setText("养老缴费");
                break;
            case 2:
                rl_payment.setVisibility(View.GONE);
                rl_payment2.setVisibility(View.VISIBLE);
                text_title.setText("医疗缴费");
                break;
        }

        // Each field is read straight from the application's userInfo; a null userInfo here would
        // throw before the screen is shown.
        tv_name.setText(SeldaNiaApplication.getInstance().userInfo.getUser_name());
        tv_phone.setText(SeldaNiaApplication.getInstance().userInfo.getUser_tel());
        tv_ID.setText(SeldaNiaApplication.getInstance().userInfo.getUser_idcard());
        tv_address.setText(SeldaNiaApplication.getInstance().userInfo.getUser_address());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_payment_record:
                Intent intent = new Intent(EndowmentPaymentActivity.this,PaymentRecordActivity.class);
                intent.putExtra("type",type);
                startActivity(intent);
                break;
            case R.id.rl_payment:
                showMoney();
                break;
            case R.id.rl_community:
                showCommunity();
                break;
            case R.id.rl_category:
                showCategory();
                break;
            // The two boxes act as a radio pair. A click on a CheckBox toggles it first, so the
            // explicit setChecked(true) keeps a box checked when it is clicked a second time;
            // without it neither option could end up selected.
            case R.id.cb_WX:
                if(cb_ZFB.isChecked()){
                    cb_ZFB.setChecked(false);
                }
                cb_WX.setChecked(true);
                payment_pay_type = 1;
                break;
            case R.id.cb_ZFB:
                if(cb_WX.isChecked()){
                    cb_WX.setChecked(false);
                }
                cb_ZFB.setChecked(true);
                payment_pay_type = 2;
                break;
            case R.id.tv_payment:
                // Only the community and category labels are checked here; the amount is handled
                // inside the pay methods (empty pre_price in type 1 when none was picked, raw edit
                // text in type 2).
                if(tv_community.getText().toString().equals("请选择")){
                    ToastUtil.show(EndowmentPaymentActivity.this,"请选择社区");
                }else if(tv_category.getText().toString().equals("请选择")){
                    ToastUtil.show(EndowmentPaymentActivity.this,"请选择人员类别");
                }else{
                    // payment_pay_type only ever holds 1 or 2, set by the check box cases above.
                    switch (payment_pay_type){
                        case 1:
                            wxPay();
                            break;
                        case 2:
                            zfbPay();
                            break;
                    }
                }
                break;
        }
    }

    public void showCommunity(){
        // Names are copied in the same order as list_community, so the picker index maps straight
        // back to a community object.
        final List<String> list = new ArrayList<>();
        list.clear();
        for(int i=0;i<list_community.size();i++){
            list.add(list_community.get(i).getCommunity_name());
        }

        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (list.isEmpty()) return;
                tv_community.setText(list_community.get(options1).getCommunity_name());
                // Example: selecting the second name (options1 = 1) stores
                // list_community.get(1).getId() as community_id.
                community_id = list_community.get(options1).getId();
            }
        }).setDividerColor(Color.parseColor("#A0A0A0"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setContentTextSize(18)
                .setOutSideCancelable(true)
                .build();
        pvNoLinkOptions.setPicker(list);
        pvNoLinkOptions.show();
    }

    public void showCategory(){
        // Rebuilt on every open, so repeated opens do not duplicate entries. The order matters:
        // user_type is derived from the position in this list.
        list_category.clear();
        list_category.add("健康人员");
        list_category.add("重残");
        list_category.add("三无");
        list_category.add("五保");
        list_category.add("建档立卡贫困户");
        list_category.add("计生(独生子女、双女结扎户)");
        list_category.add("低保");
        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tv_category.setText(list_category.get(options1));
                // Example: choosing "三无" gives options1 = 2 and user_type "3"; choosing "健康人员"
                // gives "1".
                user_type = "" + (options1 + 1);
            }
        }).setDividerColor(Color.parseColor("#A0A0A0"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setContentTextSize(18)
                .setOutSideCancelable(true)
                .build();
        pvNoLinkOptions.setPicker(list_category);
        pvNoLinkOptions.show();
    }

    public void showMoney(){
        // Rebuilt on every open. The chosen string is shown in tv_money and becomes pre_price for
        // type 1.
        list_payment.clear();
        list_payment.add("0.01");
        list_payment.add("100");
        list_payment.add("200");
        list_payment.add("300");
        list_payment.add("400");
        list_payment.add("500");
        list_payment.add("600");
        list_payment.add("700");
        list_payment.add("800");
        list_payment.add("900");
        list_payment.add("1000");
        list_payment.add("1500");
        list_payment.add("2000");
        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tv_money.setText(list_payment.get(options1));
            }
        }).setDividerColor(Color.parseColor("#A0A0A0"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setContentTextSize(18)
                .setOutSideCancelable(true)
                .build();
        pvNoLinkOptions.setPicker(list_payment);
        pvNoLinkOptions.show();
    }


    public void getCommunityList(){
        // Posts the user id and token; the reply body is parsed as JSON.
        PostRequest postRequest = OkGo.post("https://pb.example//api/Governmentaffairs/getCommunityList").tag(this)
                .params("user_id",SeldaNiaApplication.getInstance().userInfo.getId())
                .params("user_token",SeldaNiaApplication.getInstance().userInfo.getUser_token());
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Only a reply with code 1005 is read as holding the list. Any other code
                    // leaves list_community unchanged, and a malformed body is caught below with
                    // the same result.
                    if(jsonObject.getInt("code") == 1005){
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject object = jsonArray.getJSONObject(i);
                            // Each array element is converted back to a string and mapped by Gson
                            // onto CommunityGridTagModel.
                            CommunityGridTagModel communityGridTagModel = new Gson().fromJson(object.toString(),CommunityGridTagModel.class);
                            list_community.add(communityGridTagModel);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 支付宝支付
    public void zfbPay() {
        HttpParams httpParams = new HttpParams();
        // Stays empty when the type is 1 and no amount has been picked yet, or when the type is
        // neither 1 nor 2.
        String payment_moeny = "";
        switch (type) {
            case 1:
                // "请选择" is the label's unselected text, so it is never sent as an amount.
                if (!tv_money.getText().toString().equals("请选择")) {
                    payment_moeny = tv_money.getText().toString();
                }
                // payment_type ("2" with pension_* keys for type 1, "1" with medical_* keys for
                // type 2) identifies the kind of contribution. It is separate from
                // payment_pay_type, which names the payment channel.
                httpParams.put("payment_type","2");
                httpParams.put("pension_community_id",community_id);
                httpParams.put("pension_user_type",user_type);
                httpParams.put("pension_name",tv_name.getText().toString());
                httpParams.put("pension_idcard",tv_ID.getText().toString());
                httpParams.put("pension_tel",tv_phone.getText().toString());
                httpParams.put("pension_address",tv_address.getText().toString());
                break;
            case 2:
                // The typed text is sent as entered, including an empty string.
                payment_moeny = ed_money.getText().toString();
                httpParams.put("payment_type","1");
                httpParams.put("medical_community_id",community_id);
                httpParams.put("medical_user_type",user_type);
                httpParams.put("medical_name",tv_name.getText().toString());
                httpParams.put("medical_idcard",tv_ID.getText().toString());
                httpParams.put("medical_tel",tv_phone.getText().toString());
                httpParams.put("medical_address",tv_address.getText().toString());
                break;
        }
        final String finalPayment_moeny = payment_moeny;
        PostRequest postRequest = OkGo.post("https://pb.example/api/Pay/payment").tag(this)
                .params("user_id", SeldaNiaApplication.getInstance().userInfo.getId())
                .params("user_token", SeldaNiaApplication.getInstance().userInfo.getUser_token())
                .params("payment_goods_id", "")
                .params("payment_pay_type", "2") // 1:微信，2：支付宝
                .params("pre_price", finalPayment_moeny)
                .params("organization_id",SeldaNiaApplication.getInstance().userInfo.getParty_member() == null ? "" : SeldaNiaApplication.getInstance().userInfo.getParty_member().getParty_organization_id())
                .params(httpParams);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String code = jsonObject.getString("code");
                    // getString throws JSONException when "data" is missing; the catch below then
                    // skips the payment entirely.
                    orderInfo = jsonObject.getString("data");
                    // PayTask.payV2 blocks until the Alipay flow finishes, so it runs on a
                    // separate thread rather than the UI thread.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(EndowmentPaymentActivity.this);
                            Map<String, String> resultawp = alipay.payV2(orderInfo, true);
                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = resultawp;
                            // Hands the result map back to the handler, which runs on the main
                            // thread and can show toasts and finish the activity.
                            handler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Created in a field initializer with no Looper argument, so it binds to the thread that
     * constructs the activity, the main thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                Object resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // Only resultStatus "9000" is treated as success; the toast is shown and the
                // screen closes. Any other status shows the failure toast and keeps the screen
                // open.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(EndowmentPaymentActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(EndowmentPaymentActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });


    /**
     * 微信支付
     */
    public void wxPay() {
        // Builds the same type-specific parameters as zfbPay; the two must stay in sync for the
        // server to receive matching fields.
        HttpParams httpParams = new HttpParams();
        String payment_moeny = "";
        switch (type) {
            case 1:
                if (!tv_money.getText().toString().equals("请选择")) {
                    payment_moeny = tv_money.getText().toString();
                }

                httpParams.put("payment_type","2");
                httpParams.put("pension_community_id",community_id);
                httpParams.put("pension_user_type",user_type);
                httpParams.put("pension_name",tv_name.getText().toString());
                httpParams.put("pension_idcard",tv_ID.getText().toString());
                httpParams.put("pension_tel",tv_phone.getText().toString());
                httpParams.put("pension_address",tv_address.getText().toString());
                break;
            case 2:
                payment_moeny = ed_money.getText().toString();
                httpParams.put("payment_type","1");
                httpParams.put("medical_community_id",community_id);
                httpParams.put("medical_user_type",user_type);
                httpParams.put("medical_name",tv_name.getText().toString());
                httpParams.put("medical_idcard",tv_ID.getText().toString());
                httpParams.put("medical_tel",tv_phone.getText().toString());
                httpParams.put("medical_address",tv_address.getText().toString());
                break;
        }
        final String finalPayment_moeny = payment_moeny;
        PostRequest postRequest = OkGo.post("https://pb.example/api/Pay/payment").tag(this)
                .params("user_id", SeldaNiaApplication.getInstance().userInfo.getId())
                .params("user_token", SeldaNiaApplication.getInstance().userInfo.getUser_token())
                .params("payment_goods_id", "")
                .params("payment_pay_type", "1") // 1：微信，2：支付宝
                .params("pre_price", finalPayment_moeny)
                .params("organization_id",SeldaNiaApplication.getInstance().userInfo.getParty_member() == null ? "" : SeldaNiaApplication.getInstance().userInfo.getParty_member().getParty_organization_id())
                .params(httpParams);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String code = jsonObject.getString("code");
                    jsonObject.getString("msg");
                    // getString also turns a numeric code into text, so both 1 and "1" in the
                    // reply pass this check; any other code sends nothing.
                    if (code.equals("1")) {
                        // "data" must be an object holding all seven keys below. Any missing key
                        // throws JSONException, is caught, and no request is sent.
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (api != null) {
                            PayReq req = new PayReq();
                            req.appId = data.getString("appid");
                            req.partnerId = data.getString("partnerid");
                            req.prepayId = data.getString("prepayid");
                            req.packageValue = data.getString("package");
                            req.nonceStr = data.getString("noncestr");
                            req.timeStamp = data.getString("timestamp");
                            req.sign = data.getString("sign");
                            // Hands the signed request to WeChat; this class does not handle the
                            // payment outcome.
                            api.sendReq(req);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
