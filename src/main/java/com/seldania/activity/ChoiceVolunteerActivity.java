/*
 * Lets the user mark sign-ups for an activity and returns the choice to the caller. initData loads
 * the activity's sign-ups into joinList. Tapping a row flips that entry's choice flag and redraws
 * only that row. Confirm walks joinList, joins the chosen user_ids with commas, counts them, and
 * returns both as strings with RESULT_OK.
 */
package com.seldania.activity;

import android.content.Intent;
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
import com.seldania.adapter.ChoiceVolunteerAdapter;
import com.seldania.adapter.OnItemClickChoiceVolunteerListener;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.JoinList;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//选择得积分的志愿者，返回 user_id(逗号分隔) 和 number
public class ChoiceVolunteerActivity extends BaseFragmentActivity implements View.OnClickListener, OnItemClickChoiceVolunteerListener {
    private RelativeLayout rl_back;
    private TextView text_title, tv_confirm;
    private RecyclerView recyclerview;
    /**
     * Parsed sign-ups: the adapter displays its data, and the selection flags live on its entries.
     * It stays null until the first successful load.
     */
    private JoinList joinList;
    private ChoiceVolunteerAdapter choiceVolunteerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_volunteer);
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        initData();
    }

    public void initData() {
        OkGo.<String>post("https://server.example/api/activitys/signUpList")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("activity_id", getIntent().getStringExtra("activity_id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 1005) {
                                // The whole response object is parsed as a JoinList.
                                joinList = new Gson().fromJson(jsonObject.toString(), JoinList.class);
                                choiceVolunteerAdapter = new ChoiceVolunteerAdapter(joinList.getData(), ChoiceVolunteerActivity.this, ChoiceVolunteerActivity.this);
                                recyclerview.setAdapter(choiceVolunteerAdapter);
                            } else {
                                Toast.makeText(ChoiceVolunteerActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //点一行切换选中
    @Override
    public void onItemClick(View view) {
        int position = recyclerview.getChildLayoutPosition(view);
        JoinList.DataBean bean = joinList.getData().get(position);
        // The flag is flipped in place on the shared entry, and notifyItemChanged redraws just
        // that row.
        bean.setChoice(!bean.isChoice());
        choiceVolunteerAdapter.notifyItemChanged(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_confirm:
                StringBuilder user_id = new StringBuilder();
                int number = 0;
                // Before any data has loaded joinList is null, so an empty list is walked and
                // confirming returns an empty user_id with number 0.
                for (JoinList.DataBean bean : joinList == null ? new ArrayList<JoinList.DataBean>() : joinList.getData()) {
                    if (bean.isChoice()) {
                        // number++ == 0 puts no comma before the first id, so choosing users 7 and
                        // 9 gives 7,9 with number 2.
                        user_id.append(number++ == 0 ? "" : ",").append(bean.getUser_id());
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("user_id", user_id.toString());
                // The count is sent as a string, not an int.
                intent.putExtra("number", String.valueOf(number));
                // RESULT_OK is sent even for an empty selection; the back button finishes without
                // setting a result.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
