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
import com.seldania.adapter.AuditReviewAdapter;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.adapter.OnSignClickListener;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.SignUpList;

import org.json.JSONException;
import org.json.JSONObject;

public class AuditReviewActivity extends BaseFragmentActivity implements View.OnClickListener, OnItemClickListener, OnSignClickListener {
    private TextView text_title;
    private RelativeLayout rl_back;
    private RecyclerView recycleview;
    private AuditReviewAdapter auditReviewAdapter;
    private TextView tv_allAdopt;
    /**
     * Parsed reply of the last successful load; the row callbacks turn adapter positions into
     * sign-up ids through it.
     */
    private SignUpList signUpList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_review);
        SeldaNiaApplication.getInstance().addActivity(this);
        init();
        initData();
    }

    public void init(){
        text_title = findViewById(R.id.text_title);
        notch(text_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        tv_allAdopt = (TextView) findViewById(R.id.tv_allAdopt);
        tv_allAdopt.setOnClickListener(this);
    }

    public void initData(){
        OkGo.<String>post("https://pb.example//api/meetings/listSignUp").tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("meeting_id", getIntent().getStringExtra("meeting_id"))
                .execute(new StringCallback() {


                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response.body());
                            // Only code 1005 replaces the list; any other code leaves the current
                            // adapter in place and shows no message.
                            if (jsonObject.getInt("code") == 1005){
                                Gson gson = new Gson();
                                // The whole reply is mapped by Gson, so SignUpList must mirror its
                                // top-level fields, with the rows under data.
                                signUpList = gson.fromJson(jsonObject.toString(), SignUpList.class);
                                // A fresh adapter is built each time, with this activity as the
                                // item and sign click listener, which drops any earlier row state.
                                auditReviewAdapter = new AuditReviewAdapter(signUpList.getData(), AuditReviewActivity.this, AuditReviewActivity.this);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(AuditReviewActivity.this, LinearLayoutManager.VERTICAL, false);
                                recycleview.setLayoutManager(layoutManager);
                                recycleview.setAdapter(auditReviewAdapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_allAdopt:
                agreeAll();
                break;
        }
    }

    /**
     * Approves every sign-up for the meeting in one call: status 1, all 1, and no
     * meeting_person_id.
     */
    private void agreeAll(){
        OkGo.<String>post("https://pb.example//api/meetings/checkSignUp").tag(this)
                .params("user_id",  SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("meeting_id", getIntent().getStringExtra("meeting_id"))
                .params("status", 1)
        .params("all", 1).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.body());
                    // The reply's msg is shown whatever code comes back, then the list is reloaded
                    // to show the new states.
                    Toast.makeText(AuditReviewActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                    initData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onItemClick(View view) {

    }

    @Override
    public void onRefuseClick(View view, final int position) {
        OkGo.<String>post("https://pb.example//api/meetings/checkSignUp").tag(this)
                .params("user_id",  SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("meeting_id", getIntent().getStringExtra("meeting_id"))
                .params("meeting_person_id", signUpList.getData().get(position).getId())
                .params("status", 0)
        .params("all", 0)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.body());
                    // Only code 1001 shows the reply's msg, but the reload below runs for any
                    // reply that parses.
                    if (jsonObject.getInt("code")==1001){
                        Toast.makeText(AuditReviewActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                    initData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onAgreeClick(View view, final int position) {
        OkGo.<String>post("https://pb.example//api/meetings/checkSignUp").tag(this)
                .params("user_id",  SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("meeting_id", getIntent().getStringExtra("meeting_id"))
                .params("meeting_person_id", signUpList.getData().get(position).getId())
                .params("status", 1)
        .params("all", 0)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code")==1001){
                        Toast.makeText(AuditReviewActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                    initData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
