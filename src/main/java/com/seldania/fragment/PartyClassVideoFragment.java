/*
 * Lists online courses of one type and opens a details page for the tapped course. onCreateView
 * builds the adapter over the shared list, then POSTs the user's id, token and classType to the
 * course-list endpoint. On success the list is refilled in place and the adapter is refreshed.
 * Subclasses change only classType, details and createAdapter, so the audio and manuscript pages
 * reuse this loading and click path. A row tap maps the view to its layout position and passes
 * that course's id as class_id.
 */
package com.seldania.fragment;

import android.content.Intent;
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
import com.seldania.activity.OnlinePartyVideoDetailsActivity;
import com.seldania.adapter.OnItemVideoClickListener;
import com.seldania.adapter.OnlinePartyClassAdapter;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.OnlinePartyClassModel;
import com.seldania.utils.Urls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线党课：视频学习（音频、文稿两页同此）
 */
public class PartyClassVideoFragment extends BaseFragment implements OnItemVideoClickListener {

    private RecyclerView recyclerview;
    /**
     * Shared with the adapter and subclasses; it is cleared and refilled rather than replaced, so
     * the same instance is passed back to updateData.
     */
    protected List<OnlinePartyClassModel> list = new ArrayList<>();
    private OnlinePartyClassAdapter onlinePartyClassAdapter;
    // 课程类型（1 视频 2 音频 3 文稿）和点开后的详情页，音频、文稿两页继承本页时改写
    protected int classType = 1;
    /**
     * Activity started on a row tap; subclasses set it in their constructors, which run before
     * onCreateView.
     */
    protected Class<?> details = OnlinePartyVideoDetailsActivity.class;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_party_class, container, false);
        init(view);
        initData();
        return view;
    }

    public void init(View view) {
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        // The adapter comes from the overridable createAdapter, so subclasses can register their
        // own click listener type.
        onlinePartyClassAdapter = createAdapter();
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(onlinePartyClassAdapter);
    }

    protected OnlinePartyClassAdapter createAdapter() {
        return new OnlinePartyClassAdapter(list, getContext(), this);
    }

    /**
     * 课程列表 class_type
     */
    private void initData() {
        OkGo.<String>post(Urls.CLASSLIST).tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("class_type", classType)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 1005) {
                                Gson gson = new Gson();
                                JSONArray data = jsonObject.getJSONArray("data");
                                // Cleared before refilling so a repeat load does not duplicate
                                // entries.
                                list.clear();
                                for (int i = 0; i < data.length(); i++) {
                                    list.add(gson.fromJson(data.getJSONObject(i).toString(), OnlinePartyClassModel.class));
                                }
                                onlinePartyClassAdapter.updateData(list);
                            } else {
                                Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onItemVideoClick(View view) {
        // The layout position indexes list; e.g. tapping the third row gives 2, and list.get(2)'s
        // id is sent as class_id.
        int position = recyclerview.getChildLayoutPosition(view);
        Intent intent = new Intent(getContext(), details);
        intent.putExtra("class_id", list.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void handleCallBack(Message msg) {

    }
}
