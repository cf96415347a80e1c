/*
 * Shows the signed-in user's meetings as one of two lists and opens a meeting's details when a row
 * is tapped. The `state` field picks the list: 1 for attended, 2 for not attended. `onCreate`
 * binds the views and then calls `initData`, which posts the user id and token to the endpoint for
 * the current state and builds a new adapter from the returned array. The two tab labels call
 * `change`, which stores the new state and recolours the labels before reloading. Row taps index
 * into `list`, the same list object the latest adapter was built from.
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
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.adapter.MyEetingAdapter;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.MyMeetingModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的会议:已参加(state 1)/未参加(state 2)
 */
public class MyEetingActivity extends BaseFragmentActivity implements View.OnClickListener, OnItemClickListener {
    private TextView text_title;
    private RelativeLayout rl_back;
    private TextView tv_in, tv_out;
    private RecyclerView recycleview;
    private MyEetingAdapter myEetingAdapter;
    /**
     * Holds the rows of the latest successful load. Each load replaces it as a whole instead of
     * appending, and row taps index into it.
     */
    private List<MyMeetingModel> list = new ArrayList<>();
    /**
     * Starts at 1 so the first load in `onCreate` fetches the attended list. `change` only ever
     * sets it to 1 or 2.
     */
    private int state = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_eeting);
        SeldaNiaApplication.getInstance().addActivity(this);
        init();
        initData();
    }

    public void init() {
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        tv_in = (TextView) findViewById(R.id.tv_in);
        tv_out = (TextView) findViewById(R.id.tv_out);
        tv_in.setOnClickListener(this);
        tv_out.setOnClickListener(this);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    public void initData() {
        // Reads `state` when the request is built: 1 selects the listMyInMeeting endpoint, and any
        // other value selects listMyOutMeeting.
        String url = state == 1 ? "https://pb.example//api/meetings/listMyInMeeting" : "https://pb.example//api/meetings/listMyOutMeeting";
        OkGo.<String>post(url).tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Only code 1005 replaces the list. Any other code shows the server's
                            // msg in a toast and leaves the previous adapter on screen.
                            if (jsonObject.getInt("code") == 1005) {
                                // The anonymous TypeToken subclass keeps the generic type
                                // `List<MyMeetingModel>`, which a plain `Class` literal cannot
                                // express because of type erasure.
                                list = new Gson().fromJson(jsonObject.getJSONArray("data").toString(), new TypeToken<List<MyMeetingModel>>() {
                                }.getType());
                                // Builds a new adapter on every load and passes `state` so the
                                // rows can render for the current tab. This activity is given as
                                // the item-click listener.
                                myEetingAdapter = new MyEetingAdapter(list, MyEetingActivity.this, MyEetingActivity.this, state);
                                recycleview.setAdapter(myEetingAdapter);
                            } else {
                                Toast.makeText(MyEetingActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // Malformed JSON or a missing key only logs here; the screen keeps
                            // whatever it showed before.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 切换已参加/未参加
     */
    private void change(int i) {
        // Must be set before `initData` runs, because `initData` reads `state` to choose the
        // endpoint.
        state = i;
        // For example, `change(2)` paints `tv_in` with `meet_text` and `tv_out` with `meet_red`,
        // so the selected label is always the red one.
        tv_in.setTextColor(getResources().getColor(i == 1 ? R.color.meet_red : R.color.meet_text));
        tv_out.setTextColor(getResources().getColor(i == 2 ? R.color.meet_red : R.color.meet_text));
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_in:
                change(1);
                break;
            case R.id.tv_out:
                change(2);
                break;
        }
    }

    @Override
    public void onItemClick(View view) {
        Intent intent = new Intent(MyEetingActivity.this, DetailsMeetingActivity.class);
        // `getChildLayoutPosition` gives the tapped row's position, which is used directly as an
        // index into `list`. The meeting's id is passed on as the "id" extra.
        intent.putExtra("id", list.get(recycleview.getChildLayoutPosition(view)).getId());
        startActivity(intent);
    }
}
