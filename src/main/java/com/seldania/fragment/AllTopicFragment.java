/*
 * Shows a read-only vertical list of exam questions fetched from the server for one exam.
 * handleCallBack stores the exam id and an answers id taken from a Message bundle. onCreateView
 * then builds the list and sets up a refresh layout with pull and load-more switched off. It posts
 * the stored id to the questions endpoint, and each returned question is parsed with Gson, given
 * an empty answer list, appended to the shared list field and handed to LookAnswerAdapter. Item
 * clicks do nothing.
 */
package com.seldania.fragment;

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
import com.seldania.adapter.LookAnswerAdapter;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.SubjectModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllTopicFragment extends BaseFragment implements OnItemClickListener {
    private RecyclerView recyclerview;
    private TwinklingRefreshLayout refreshLayout;
    private LookAnswerAdapter lookAnswerAdapter;
    /**
     * Set only by handleCallBack; getQuestionsList sends whatever value this holds at request
     * time, so the message has to arrive before onCreateView for the request to carry an id.
     */
    private String id;
    private String examinationAnswers_id;
    /**
     * Shared with the adapter; getQuestionsList only appends to it and nothing in this class
     * clears it, so each further call adds the returned questions again.
     */
    private List<SubjectModel> list=new ArrayList<>();
    Gson gson=new Gson();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_wrong_question,container,false);
        init(view);
        initRefreshLayout(view);
        // initData has to run before getQuestionsList because onSuccess calls
        // lookAnswerAdapter.updateData, which needs the adapter created here.
        initData();
        getQuestionsList();
        return view;
    }

    @Override
    public void onItemClick(View v) {

    }
    @Override
    public void handleCallBack(Message msg) {
        Bundle bundle = msg.getData();
        id= bundle.getString("id");
        examinationAnswers_id=bundle.getString("examinationAnswers_id");
    }
    public void init(View view){
        recyclerview= (RecyclerView) view.findViewById(R.id.recyclerview);
    }
    public void initData(){
        // The adapter receives the same list instance that getQuestionsList fills later, with this
        // fragment as its click listener.
        lookAnswerAdapter=new LookAnswerAdapter(list, getContext(),this);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(lookAnswerAdapter);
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
                // No data is reloaded here; the posted runnable only ends the header animation
                // 1000 ms later, and onLoadMore does the same for the footer.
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
        // Overscroll, load-more and refresh are switched off after the listener is installed, so
        // the listener only matters if they are enabled again.
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOverScrollRefreshShow(true);
        refreshLayout.setEnableRefresh(false);
    }
    public void getQuestionsList(){
        // The request is tagged with this fragment so OkGo can cancel it by tag, and the body
        // comes back as a String.
        OkGo.<String>post("https://party.example//api/Examinations/QuestionsList").tag(this)
                .params("user_id", SeldaNiaApplication.getInstance().userInfo.getId())
                .params("user_token",SeldaNiaApplication.getInstance().userInfo.getUser_token())
                .params("id",id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject josnObject1 = new JSONObject(response.body());
                            int code=josnObject1.getInt("code");
                            String msg=josnObject1.getString("msg");
                            // Only a response with code 1005 fills the list; any other code leaves
                            // it as it was.
                            if(code== 1005){
                                JSONArray jsonArray=josnObject1.getJSONArray("data");
                                for(int i=0;i<jsonArray.length();i++){
                                    JSONObject josnObject2=jsonArray.getJSONObject(i);
                                    // Each array element is turned back into a JSON string and
                                    // parsed by Gson into a SubjectModel.
                                    SubjectModel subjectModel=gson.fromJson(josnObject2.toString(),SubjectModel.class);
                                    // Whatever answer field the JSON carried is replaced with a
                                    // fresh empty list before the question is shown.
                                    subjectModel.setAnswer(new ArrayList<String>());
                                    list.add(subjectModel);
                                }
                                // updateData is given the same list object the adapter already
                                // holds.
                                lookAnswerAdapter.updateData(list);
                            }
                        } catch (JSONException e) {
                            // getInt, getString and getJSONArray throw JSONException on a missing
                            // or mistyped key; any questions added before the failure stay in the
                            // list, but updateData is not called.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
