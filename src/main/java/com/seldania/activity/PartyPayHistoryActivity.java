/*
 * Lists the signed-in user's dues payment records, filtered by payment_type "3", 20 per page, in a
 * RecyclerView with pull-to-refresh and load-more. The list field is the single collection shared
 * with the adapter. getPaymentList clears it for page 1, appends parsed records for any page and
 * then calls updateData. onCreate wires the refresh layout and builds the adapter before the first
 * fetch, because the response callback uses the adapter. Both refresh indicators are dismissed on
 * a fixed one-second timer, not when the response arrives.
 */
package com.seldania.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.adapter.PartyPayHistoryAdapter;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.PaymentRecordModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 党费缴纳历史界面
 */
public class PartyPayHistoryActivity extends BaseFragmentActivity implements View.OnClickListener, OnItemClickListener {
    private RecyclerView recycleview;
    private TextView text_title;
    private RelativeLayout rl_back;
    private PartyPayHistoryAdapter partyPayHistoryAdapter;
    /**
     * The same instance is handed to the adapter and mutated in place, never replaced.
     */
    private List<PaymentRecordModel> list = new ArrayList<PaymentRecordModel>();
    private TwinklingRefreshLayout refreshLayout;
    /**
     * Page index starting at 1. Pull-to-refresh resets it to 1; load-more increments it before
     * fetching.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_pay_history);
        SeldaNiaApplication.getInstance().addActivity(this);
        init();
        initRefreshLayout();
        initData();
        // Called after initData so partyPayHistoryAdapter exists when the response callback calls
        // updateData.
        getPaymentList();
    }

    public void init() {
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);

    }


    public void initData() {
        partyPayHistoryAdapter = new PartyPayHistoryAdapter(list,this,this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(layoutManager);
        recycleview.setAdapter(partyPayHistoryAdapter);
    }

    @Override
    public void onItemClick(View view) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    private void initRefreshLayout() {
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refreshLayout);
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setTextColor(0xFF745D5C);
        refreshLayout.setHeaderView(sinaRefreshView);
        refreshLayout.setBottomView(new LoadingView(this));
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Example: after two load-mores page is 3. Pulling down sets it to 1, which clears
                // the list and fetches the first 20 records again.
                page = 1;
                getPaymentList();
                //结束下拉刷新
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Example: from page 1, load-more requests page 2 and appends its records after
                // the first 20.
                page += 1;
                getPaymentList();
                //结束上拉刷新
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }
                }, 1000);
            }
        });
        refreshLayout.setEnableOverScroll(false);
        // Load-more is enabled permanently; page keeps incrementing on each pull-up.
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOverScrollRefreshShow(true);

    }

    public void getPaymentList() {
        // Clearing happens before the request, but the adapter only learns of it when updateData
        // runs in the callback.
        if (page == 1) {
            list.clear();
        }
        OkGo.<String>post("https://partyapp.example//api/pay/paymentList")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("payment_type", "3")
                .params("page", page)
                .params("num", 20)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            // Records are read only on code 1005 and sit two levels deep, under
                            // data.data. Other codes leave the list as it was after any clear.
                            if (code == 1005) {
                                JSONArray dataAry = jsonObject.getJSONObject("data").getJSONArray("data");

                                for (int i = 0; i < dataAry.length(); i++) {
                                    JSONObject recordJson = dataAry.getJSONObject(i);
                                    // Each element is re-serialized and parsed by Gson on its own
                                    // into a PaymentRecordModel.
                                    PaymentRecordModel paymentRecordModel = new Gson().fromJson(recordJson.toString(), PaymentRecordModel.class);
                                    list.add(paymentRecordModel);

                                }
                                // Passes the same list instance the adapter already holds.
                                partyPayHistoryAdapter.updateData(list);
                            }

                        } catch (JSONException e) {
                            // Parse errors are only logged; records added before the failing
                            // element stay in the list.
                            e.printStackTrace();
                        }


                    }
                });


    }

}
