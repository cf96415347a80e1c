/*
 * Lists the user's activities of one kind under two tabs and handles the per-row actions. The kind
 * comes from the intent's "type" extra: 1 for volunteer, otherwise community. The tabs are
 * "started" (tab 0) and "joined" (tab 1). `init` reads the type and shows either the ListView
 * (type 1) or the RecyclerView, and every tab change, deletion or EventBus refresh goes through
 * `initData`. `initData` posts to the endpoint for the current tab and installs the result in the
 * matching view. Adapter callbacks read rows from the shared `list` field, which holds the last
 * accepted load. The activity registers with EventBus in `onCreate` and unregisters in
 * `onDestroy`, so `event` can trigger reloads only while it is alive.
 */
package com.seldania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.adapter.MyCommunityAdapter;
import com.seldania.adapter.OnItemMyCommunityClickListener;
import com.seldania.adapter.VolunteerAlreadyAdapter;
import com.seldania.adapter.VolunteerAlreadyCallBack;
import com.seldania.adapter.VolunteerNotAdapter;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.ActivityList;
import com.seldania.bean.Bean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

//我的活动：type 1 志愿者活动，2 社区活动；标签“我发起的”/“我参加的”
public class MyEventActivity extends BaseFragmentActivity implements View.OnClickListener, VolunteerAlreadyCallBack, OnItemMyCommunityClickListener {
    private RelativeLayout rl_back;
    private TextView text_title;
    private TabLayout tablayout;
    private ListView listview;
    private RecyclerView recyclerview;
    private MyCommunityAdapter myCommunityAdapter;
    /**
     * Stays null until the first accepted reply, then is replaced on each load. Every row callback
     * indexes into it by position.
     */
    private List<ActivityList.DataBean> list;
    /**
     * Sent as `activity_type` and also decides which view and which adapters are used.
     */
    private int type;
    /**
     * Holds 0 for "started" and 1 for "joined". It is updated by the tab listener before the
     * reload, and checked again when a reply arrives.
     */
    private int tab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_event);
        // Registered before the first load, so a refresh event posted while the first request is
        // in flight is still received.
        EventBus.getDefault().register(this);
        init();
        initData();
    }

    public void init() {
        // A missing extra falls back to 1, the volunteer view.
        type = getIntent().getIntExtra("type", 1);
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        text_title.setText(type == 1 ? "我的志愿者活动" : "我的社区活动");
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        listview = (ListView) findViewById(R.id.listview);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Exactly one list view is visible: the ListView when type is 1, and the RecyclerView for
        // any other type.
        listview.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        recyclerview.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        // Both tabs are added before the listener is attached, so any selection made while adding
        // them triggers no load. The explicit `initData` in `onCreate` covers tab 0.
        tablayout.addTab(tablayout.newTab().setText("我发起的"));
        tablayout.addTab(tablayout.newTab().setText("我参加的"));
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab t) {
                // The position, 0 or 1, is stored first because `initData` and the reply handler
                // both read `tab`.
                tab = t.getPosition();
                initData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab t) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab t) {

            }
        });
    }

    //我发起的 / 我参加的活动
    public void initData() {
        // Captures the tab at send time. The reply is applied only if it still equals `tab`, so a
        // late reply for a tab the user has left is dropped. For example, if the user switches
        // from tab 0 to tab 1 before the startActivity reply arrives, index 0 no longer equals tab
        // 1 and that reply is ignored.
        final int index = tab;
        OkGo.<String>post(index == 0 ? "https://api.example/api/center/startActivity" : "https://api.example/api/center/signUpActivity")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("activity_type", type)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Non-1005 codes show msg even for a stale reply; only the list update
                            // is guarded by the tab check.
                            if (jsonObject.getInt("code") != 1005) {
                                Toast.makeText(MyEventActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            } else if (index == tab) {
                                // Here "data" is an object rather than an array, so it is parsed
                                // as `ActivityList` and its inner data list is taken.
                                list = new Gson().fromJson(jsonObject.getJSONObject("data").toString(), ActivityList.class).getData();
                                if (type == 2) {
                                    // The community adapter is built once and then reused through
                                    // `updateData`. `tab + 1` maps positions 0 and 1 to the values
                                    // 1 and 2 that the adapter receives.
                                    if (myCommunityAdapter == null) {
                                        myCommunityAdapter = new MyCommunityAdapter(list, tab + 1, MyEventActivity.this, MyEventActivity.this);
                                        recyclerview.setAdapter(myCommunityAdapter);
                                    } else {
                                        myCommunityAdapter.updateData(list, tab + 1);
                                    }
                                } else if (tab == 0) {
                                    VolunteerNotAdapter adapter = new VolunteerNotAdapter(MyEventActivity.this, list);
                                    adapter.setCallBack(MyEventActivity.this);
                                    listview.setAdapter(adapter);
                                } else {
                                    VolunteerAlreadyAdapter adapter = new VolunteerAlreadyAdapter(MyEventActivity.this, list);
                                    adapter.setCallBack(MyEventActivity.this);
                                    listview.setAdapter(adapter);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //评价志愿者后刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Bean bean) {
        // Only beans of type 5 trigger a reload; all other posted beans are ignored here.
        if (bean.getType() == 5) {
            initData();
        }
    }

    //删除我发起的活动，或取消我参加的
    @Override
    public void delVolunteer(String id, int position) {
        // Serves both volunteer adapters and the community adapter's joined-tab button. Only the
        // id parameter is sent to the server.
        OkGo.<String>post("https://api.example/api/center/delActivity")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // The server's msg is toasted for every parsed reply, before the code
                            // is checked. Only code 1001 reloads the current tab.
                            Toast.makeText(MyEventActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            if (jsonObject.getInt("code") == 1001) {
                                initData();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void seeVolunteer(String id, int position) {
        Intent intent = new Intent(this, SeeVolunteerActivity.class);
        intent.putExtra("index_state", 1);
        // Reads the activity id from the row in `list` rather than from the `id` argument.
        // `index_state` is 1 here and 2 in `onItemSignUpClick`.
        intent.putExtra("activity_id", list.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void evaluate(String id, int position) {
        Intent intent = new Intent(this, VolunteerEvaluateActivity.class);
        // Forwards the row's activity id, the activity's user id and its integral value to the
        // evaluation screen.
        intent.putExtra("activity_id", list.get(position).getId());
        intent.putExtra("activity_user_id", list.get(position).getActivity_user_id());
        intent.putExtra("activity_integral", list.get(position).getActivity_integral());
        startActivity(intent);
    }

    @Override
    public void onItemClick(View view) {
        // Used by the community RecyclerView: the tapped row's layout position indexes `list`, and
        // the detail screen is opened with type 2.
        Intent intent = new Intent(this, EventDetailActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("activity_id", list.get(recyclerview.getChildLayoutPosition(view)).getId());
        startActivity(intent);
    }

    //“报名管理”（我发起的）或“删除”（我参加的）
    @Override
    public void onItemSignUpClick(View view, int position) {
        // On the started tab the button opens sign-up management; on the joined tab it deletes
        // through the same endpoint as `delVolunteer`.
        if (tab == 0) {
            Intent intent = new Intent(this, SeeVolunteerActivity.class);
            intent.putExtra("index_state", 2);
            intent.putExtra("activity_id", list.get(position).getId());
            startActivity(intent);
        } else {
            delVolunteer(list.get(position).getId(), position);
        }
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
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from delivering events to, and keeping a reference to,
        // the finished activity.
        EventBus.getDefault().unregister(this);
    }
}
