/*
 * Lists the exams the user has already taken and opens details from them. onCreateView registers
 * with EventBus, wires a RecyclerView to OnlineExaminationAdapter, disables refresh gestures and
 * calls getPostExamination. getPostExamination clears the shared list and reloads it from the
 * past-exam endpoint. An AlreadyExaminationEvent with state 1 triggers the same reload on the main
 * thread, and onDestroy unregisters. Tapping a row opens EndExaminationActivity with that exam's
 * ids, while the adapter's top click opens TopListActivity for the exam.
 */
package com.seldania.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.activity.EndExaminationActivity;
import com.seldania.activity.TopListActivity;
import com.seldania.adapter.OnItemOnlineExaminationClickListener;
import com.seldania.adapter.OnlineExaminationAdapter;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.AlreadyExaminationEvent;
import com.seldania.bean.ExaminationModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlreadyExaminationFragment extends BaseFragment implements OnItemOnlineExaminationClickListener {
    private RecyclerView recyclerview;
    private TwinklingRefreshLayout refreshLayout;
    private OnlineExaminationAdapter onlineExaminationAdapter;
    /**
     * A single list instance shared with the adapter; getPostExamination clears and refills it in
     * place, so the adapter's reference stays valid.
     */
    private List<ExaminationModel> list=new ArrayList<>();
    Gson gson=new Gson();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_examination_already,container,false);
        // Registration happens in onCreateView, but unregistration happens in onDestroy; if the
        // view is created again without the fragment being destroyed, it is already registered.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        init(view);
        initRefreshLayout(view);
        initData();
        // initData runs first so that onSuccess finds onlineExaminationAdapter when it calls
        // updateData.
        getPostExamination();
        return view;
    }

    @Override
    public void onItemClick(View view) {
        Intent intent=new Intent(getActivity(), EndExaminationActivity.class);
        // getChildLayoutPosition maps the tapped row view back to its index in list, and both
        // extras are read from that same element.
        intent.putExtra("examinationAnswers_id",list.get(recyclerview.getChildLayoutPosition(view)).getExaminationAnswers_id());
        intent.putExtra("id",list.get(recyclerview.getChildLayoutPosition(view)).getId());
        startActivity(intent);
    }

    @Override
    public void handleCallBack(Message msg) {

    }

    @Override
    public void onItemTopClick(View view, int pos) {
        Intent intent=new Intent(getActivity(), TopListActivity.class);
        intent.putExtra("id",list.get(pos).getId());
        startActivity(intent);
    }

    public void init(View view){
        recyclerview= (RecyclerView) view.findViewById(R.id.recyclerview);
    }
    public void initData(){
        onlineExaminationAdapter=new OnlineExaminationAdapter(list, getContext(),this, 2);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(onlineExaminationAdapter);
    }
    public void initRefreshLayout(View view) {
        refreshLayout= (TwinklingRefreshLayout) view.findViewById(R.id.refreshLayout);
        final SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        final LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // The runnable only ends the refresh animation after 1000 ms; nothing is reloaded.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                },1000);
            }
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }
                },1000);
            }
        });
        // All gestures are disabled after the listener is set, so data changes arrive only through
        // getPostExamination.
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOverScrollRefreshShow(true);
        refreshLayout.setEnableRefresh(false);
    }

    /**
     * MAIN thread mode runs this on the UI thread, so getPostExamination can clear the list and
     * notify the adapter whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(AlreadyExaminationEvent event){
        // Only state 1 reloads; any other state is ignored.
        if(event.getState()==1){
            getPostExamination();

        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the guarded register in onCreateView, so EventBus stops delivering
        // events to this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    public void getPostExamination(){
        // Clearing and notifying first empties the visible list while the request is in flight;
        // the null check covers a call made before initData has created the adapter.
        list.clear();
        if (onlineExaminationAdapter != null) onlineExaminationAdapter.notifyDataSetChanged();
        OkGo.<String>post("https://party.example//api/Examinations/pastExamination").tag(this)
                .params("user_id", SeldaNiaApplication.getInstance().userInfo.getId())
                .params("user_token",SeldaNiaApplication.getInstance().userInfo.getUser_token())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject josnObject1 = new JSONObject(response.body());
                            int code=josnObject1.getInt("code");
                            String msg=josnObject1.getString("msg");
                            // Only code 1005 refills the list, so any other code leaves the list
                            // empty after the clear above.
                            if(code==1005){
                                JSONArray jsonArray=josnObject1.getJSONArray("data");
                                for(int i=0;i<jsonArray.length();i++){
                                    JSONObject josnObject2=jsonArray.getJSONObject(i);
                                    // Each element is turned back into a JSON string and parsed by
                                    // Gson into an ExaminationModel.
                                    ExaminationModel examinationModel=gson.fromJson(josnObject2.toString(),ExaminationModel.class);
                                    list.add(examinationModel);
                                }
                                onlineExaminationAdapter.updateData(list);
                                }
                        } catch (JSONException e) {
                            // On a JSONException, exams parsed before the failure stay in the list
                            // but the adapter is not told about them.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
