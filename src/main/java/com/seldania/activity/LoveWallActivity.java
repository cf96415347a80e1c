/*
 * Shows a ranking of volunteer points, topped by the user's own entry, using two requests that run
 * in a chain. The user's own points and rank are fetched first; only on success is the ranking
 * list requested. Its adapter is then built from both results. No adapter is set until both
 * requests succeed, so the list stays empty if either fails. Row taps are accepted but do nothing.
 */
package com.seldania.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.adapter.LoveWallAdapter;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.LoveWallBonus;
import com.seldania.bean.LoveWallBonusList;
import com.seldania.utils.Urls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 爱心墙：志愿积分排行，表头是我的排名
 */
public class LoveWallActivity extends BaseFragmentActivity implements View.OnClickListener, OnItemClickListener {

    private RelativeLayout rl_back;
    private TextView text_title;
    private RecyclerView recyclerview;
    /**
     * Set by the first request and read in the second request's callback; the chain ensures it is
     * filled before the adapter is built.
     */
    private LoveWallBonus.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_wall);
        initView();
        getMyRank();
    }

    private void initView() {
        text_title = findViewById(R.id.text_title);
        notch(text_title);
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    //我的志愿积分和排名
    private void getMyRank() {
        OkGo.<String>post(Urls.USERINTEGRATION)
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 1005) {
                                // The whole body is parsed into LoveWallBonus, not just the "data"
                                // node, and getData then takes the inner object.
                                dataBean = new Gson().fromJson(response.body(), LoveWallBonus.class).getData();
                                // Called only from here, so the ranking is never fetched without
                                // the user's own entry.
                                getRankList();
                            } else {
                                Toast.makeText(LoveWallActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //志愿积分排行
    private void getRankList() {
        OkGo.<String>post(Urls.WEBSITE + "/api/Integration/userListIntegration")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("page", 1)
                .params("limit", 50)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 1005) {
                                LoveWallBonusList bean = new Gson().fromJson(response.body(), LoveWallBonusList.class);
                                // A new adapter is created with the user's own entry and the list
                                // together, rather than updating an existing one.
                                recyclerview.setAdapter(new LoveWallAdapter(dataBean, bean.getData(), LoveWallActivity.this, LoveWallActivity.this));
                            } else {
                                Toast.makeText(LoveWallActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(View view) {
    }
}
