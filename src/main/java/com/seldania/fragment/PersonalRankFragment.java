/*
 * Shows the party-member points ranking, with the user's own score and rank as the header row.
 * Creating the view starts two chained POST requests with the user's id and token. The first
 * parses the user's own rank into dataBean. Only its success triggers the second, which loads up
 * to 50 members from page 1. The adapter is created from both results only in the second callback,
 * so the list shows nothing until both succeed.
 */
package com.seldania.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.adapter.RankListAdapter;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.PersonalRankBean;
import com.seldania.bean.RankBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 党员积分排行榜，表头是我的排名
 */
public class PersonalRankFragment extends BaseFragment implements OnItemClickListener {

    private RecyclerView recyclerview;
    private RankListAdapter rankListAdapter;
    /**
     * Header data, read by getRankList's callback when the adapter is built; filled before that
     * request starts.
     */
    private RankBean.DataBean dataBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank, container, false);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Begins the chain; no adapter is set until the member list returns.
        getMyRank();
        return view;
    }

    //我的积分和排名
    private void getMyRank() {
        OkGo.<String>post("https://party.example//api/Integration/partyMemberUserIntegration")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Any code other than 1005 shows the server's msg and stops here, so
                            // the member list is never fetched.
                            if (jsonObject.getInt("code") == 1005) {
                                // Unlike the list request, this one parses the whole response body
                                // into RankBean and takes its data part.
                                dataBean = new Gson().fromJson(response.body(), RankBean.class).getData();
                                // Chained here so dataBean is set before the list callback reads
                                // it.
                                getRankList();
                            } else {
                                Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //党员排行
    private void getRankList() {
        OkGo.<String>post("https://party.example//api/Integration/partyMemberListIntegration")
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
                                // The data object is parsed as PersonalRankBean, whose getData()
                                // supplies the rows.
                                PersonalRankBean bean = new Gson().fromJson(jsonObject.getJSONObject("data").toString(), PersonalRankBean.class);
                                // A new adapter is built on each success and replaces the previous
                                // one.
                                rankListAdapter = new RankListAdapter(dataBean, bean.getData(), getContext(), PersonalRankFragment.this);
                                recyclerview.setAdapter(rankListAdapter);
                            } else {
                                Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // JSON errors are only logged; the list keeps whatever adapter it had.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(View view) {
    }

    @Override
    public void handleCallBack(Message msg) {
    }
}
