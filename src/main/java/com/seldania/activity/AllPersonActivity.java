/*
 * Shows everyone who signed up for one activity as a grid. onCreate binds the title and back
 * button, then initData posts the logged-in user's id and token together with the activity_id from
 * the launching intent. On success the parsed JoinList supplies both the count shown in the title
 * and the entries handed to a new adapter.
 */
package com.seldania.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.seldania.adapter.ActivityPersonAdapter;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.ActivityBean;
import com.seldania.bean.JoinList;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//活动的全部报名人员
public class AllPersonActivity extends BaseFragmentActivity implements View.OnClickListener, OnItemClickListener {
    private RelativeLayout rl_back;
    private TextView text_title;
    private RecyclerView recyclerview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_person);
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // Six columns per row, so the sign-ups appear as a grid of cells rather than a list.
        recyclerview.setLayoutManager(new GridLayoutManager(this, 6));
        // The request goes out only after text_title and recyclerview are bound, because its
        // callback writes to both.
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
                            // Only code 1005 builds the grid, and it parses the whole response
                            // object as a JoinList, not just its data field; any other code shows
                            // the server's msg and leaves the grid empty.
                            if (jsonObject.getInt("code") == 1005) {
                                JoinList joinList = new Gson().fromJson(jsonObject.toString(), JoinList.class);
                                // The title carries the entry count, so twelve sign-ups read
                                // 报名人员(12).
                                text_title.setText("报名人员(" + joinList.getData().size() + ")");
                                // The adapter gets a new ArrayList filled from the parsed data,
                                // with this activity as both its context and its click listener.
                                recyclerview.setAdapter(new ActivityPersonAdapter(new ArrayList<ActivityBean.SignUpBean>(joinList.getData()), AllPersonActivity.this, AllPersonActivity.this));
                            } else {
                                Toast.makeText(AllPersonActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // A malformed body or a missing key ends here: the error is printed
                            // and the screen stays as it was.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Taps on a grid cell arrive here and are ignored.
     */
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
}
