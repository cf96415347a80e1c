/*
 * Fetches two lists of activities from the same endpoint and shows them on one screen: up to three
 * of type 1 fill a RecyclerView, and up to two of type 2 fill a pair of fixed header cards. The
 * list response is kept in the activityList field so that onItemClick can turn a tapped row back
 * into an activity id. The header cards get their click targets only from the type 2 response.
 * Pulling down reruns both requests, and the buttons open the detail, list, creation or login
 * screens.
 */
package com.seldania.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.activity.CommunityActivity;
import com.seldania.activity.CreateEventActivity;
import com.seldania.activity.EventActivity;
import com.seldania.activity.EventDetailActivity;
import com.seldania.activity.LoginActivity;
import com.seldania.activity.MoreActivity;
import com.seldania.adapter.ActionAdapter;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.ActivityList;
import com.seldania.bean.Bean;
import com.seldania.view.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PeopleLivelihood extends BaseFragment implements OnItemClickListener, View.OnClickListener {
    List<Bean> list = new ArrayList<>();
    RecyclerView action_recylerView;
    ActionAdapter actionAdapter;
    TextView tv_event;
    TextView tv_more_b;
    private ImageView img_head_1, img_head_2, img_more;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * Containers of the two header cards; they have no click listener until initEvent receives
     * data, so tapping a card before that does nothing.
     */
    private LinearLayout ll_01, ll_02;
    /**
     * Latest successful type 1 response; replaced on every successful load and read by onItemClick
     * to look up the tapped row's id.
     */
    private ActivityList activityList;
    private TextView tv_time_1, tv_create_event_1, tv_time_2, tv_create_event_2, tv_title_1, tv_title_2;
    TextView text_title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_peoplelivelihood, container, false);
        // Views must be bound before either request starts, since the response callbacks write
        // straight into them.
        init(view);
        initRefreshLayout(view);
        initData();
        initEvent();
        return view;
    }

    /**
     * Binds every view the callbacks touch and makes this fragment the click handler for the more
     * icon, the two text links and the two create buttons; onClick then tells them apart by id.
     */
    public void init(View view) {
        action_recylerView = view.findViewById(R.id.action_recylerView);
        text_title = view.findViewById(R.id.text_title);
        notch(text_title);
        img_more = view.findViewById(R.id.img_more);
        img_more.setOnClickListener(this);
        tv_event = view.findViewById(R.id.tv_event);
        tv_event.setOnClickListener(this);
        tv_more_b = view.findViewById(R.id.tv_more_b);
        tv_more_b.setOnClickListener(this);
        img_head_1 = view.findViewById(R.id.img_head_1);
        img_head_2 = view.findViewById(R.id.img_head_2);
        tv_time_1 = view.findViewById(R.id.tv_time_1);
        tv_time_2 = view.findViewById(R.id.tv_time_2);
        tv_create_event_1 = view.findViewById(R.id.tv_create_event_1);
        tv_create_event_1.setOnClickListener(this);
        tv_create_event_2 = view.findViewById(R.id.tv_create_event_2);
        tv_create_event_2.setOnClickListener(this);
        ll_02 = view.findViewById(R.id.ll_02);
        ll_01 = view.findViewById(R.id.ll_01);
        tv_title_1 = view.findViewById(R.id.tv_title_1);
        tv_title_2 = view.findViewById(R.id.tv_title_2);
    }


    public void initData() {
        // Asks for page 1 of type 1 activities, at most 3 of them, sending the id and token held
        // in the application's shared userInfo; tagging the request with this fragment lets OkGo
        // cancel it by that tag.
        OkGo.<String>post("https://party-api.example//api/activitys/activityList")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("activity_type", 1)
                .params("page", 1)
                .params("limit", 3)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());

                            // 1005 is the success code both requests check; any other code shows
                            // the server's msg as a long toast and leaves the list as it was.
                            if (jsonObject.getInt("code") == 1005) {

                                Gson gson = new Gson();
                                // Only the inner data object is handed to Gson, so ActivityList
                                // maps that object and not the outer envelope.
                                jsonObject = jsonObject.getJSONObject("data");
                                activityList = gson.fromJson(jsonObject.toString(), ActivityList.class);
                                // A new adapter and layout manager are built on each successful
                                // load, refreshes included, so the list is replaced rather than
                                // updated in place; passing this fragment as the listener routes
                                // row taps to onItemClick.
                                actionAdapter = new ActionAdapter(getContext(), activityList.getData(), PeopleLivelihood.this);
                                MyLinearLayoutManager manager = new MyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                                action_recylerView.setLayoutManager(manager);
                                action_recylerView.setAdapter(actionAdapter);

                            } else {
                                Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            // A body that is not JSON, or lacks code, data or msg, ends up here;
                            // the error is only logged and the screen keeps what it showed.
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Loads up to two activities of type 2 into the header cards.
     */
    public void initEvent() {
        // Same endpoint and credentials as initData, but type 2 and a limit of 2, one item per
        // header card.
        OkGo.<String>post("https://party-api.example//api/activitys/activityList")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("activity_type", 2)
                .params("page", 1)
                .params("limit", 2)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());

                            if (jsonObject.getInt("code") == 1005) {

                                Gson gson = new Gson();
                                jsonObject = jsonObject.getJSONObject("data");
                                // Local and final so the card listeners below capture this
                                // response; it shadows the field, leaving the list data that
                                // onItemClick reads untouched.
                                final ActivityList activityList = gson.fromJson(jsonObject.toString(), ActivityList.class);

                                // Example: with 2 items both cards are filled and clickable; with
                                // 1 only the first is filled and the second card is hidden; with 0
                                // neither branch runs and both cards keep whatever they showed
                                // before.
                                if (activityList.getData().size() >= 2) {
                                    Glide.with(getContext()).load(activityList.getData().get(0).getActivity_m_picture()).into(img_head_1);
                                    Glide.with(getContext()).load(activityList.getData().get(1).getActivity_m_picture()).into(img_head_2);
                                    tv_title_1.setText(activityList.getData().get(0).getActivity_title());
                                    tv_title_2.setText(activityList.getData().get(1).getActivity_title());
                                    // The time line is the start and end values joined by a fixed
                                    // separator string.
                                    tv_time_1.setText(
                                            activityList.getData().get(0).getActivity_start_time() + "至" +
                                                    activityList.getData().get(0).getActivity_end_time());
                                    tv_time_2.setText(
                                            activityList.getData().get(1).getActivity_start_time() + "至" +
                                                    activityList.getData().get(1).getActivity_end_time());
                                    ll_01.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getContext(), EventDetailActivity.class);
                                            // Header cards send type 2, while rows of the list
                                            // send type 1 from onItemClick.
                                            intent.putExtra("type", 2);
                                            intent.putExtra("activity_id", activityList.getData().get(0).getId());
                                            startActivity(intent);
                                        }
                                    });
                                    ll_02.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getContext(), EventDetailActivity.class);
                                            intent.putExtra("type", 2);
                                            intent.putExtra("activity_id", activityList.getData().get(1).getId());
                                            startActivity(intent);
                                        }
                                    });
                                } else if (activityList.getData().size() == 1) {
                                    Glide.with(getContext()).load(activityList.getData().get(0).getActivity_m_picture()).into(img_head_1);
                                    tv_title_1.setText(activityList.getData().get(0).getActivity_title());
                                    tv_time_1.setText(
                                            activityList.getData().get(0).getActivity_start_time() + "至" +
                                                    activityList.getData().get(0).getActivity_end_time());
                                    ll_02.setVisibility(View.GONE);
                                    ll_01.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getContext(), EventDetailActivity.class);
                                            intent.putExtra("type", 2);
                                            intent.putExtra("activity_id", activityList.getData().get(0).getId());
                                            startActivity(intent);
                                        }
                                    });
                                }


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
    public void onItemClick(View view) {
        // getChildLayoutPosition gives the adapter position of the tapped row, and since the
        // adapter was built from activityList.getData(), that position indexes the same list.
        int position = action_recylerView.getChildLayoutPosition(view);
        Intent intent = new Intent(getContext(), EventDetailActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("activity_id", activityList.getData().get(position).getId());
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_event:
                startActivity(new Intent(getContext(), EventActivity.class));
                break;

            case R.id.tv_more_b:
                startActivity(new Intent(getContext(), CommunityActivity.class));

                break;

            case R.id.tv_create_event_1:
                // Creating requires a login, judged by a token that is neither null nor empty;
                // without one the login screen opens instead.
                if (SeldaNiaApplication.getInstance().userInfo.getUser_token() != null &&
                        !SeldaNiaApplication.getInstance().userInfo.getUser_token().equals("")) {
                    Intent intent = new Intent(getContext(), CreateEventActivity.class);
                    // The two create buttons open the same screen and differ only by create_type,
                    // 1 here and 2 below.
                    intent.putExtra("create_type", 1);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }

                break;

            case R.id.tv_create_event_2:
                if (SeldaNiaApplication.getInstance().userInfo.getUser_token() != null &&
                        !SeldaNiaApplication.getInstance().userInfo.getUser_token().equals("")) {
                    Intent intent2 = new Intent(getContext(), CreateEventActivity.class);
                    intent2.putExtra("create_type", 2);
                    startActivity(intent2);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }

                break;

            case R.id.img_more:
                startActivity(new Intent(getContext(), MoreActivity.class));

                break;

            default:
                break;
        }
    }

    public void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-down header with an opaque ARGB text color; a footer view is also set, although
        // load-more is turned off further down.
        SinaRefreshView headerView = new SinaRefreshView(getContext());
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(getContext());
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Both requests restart, and the header closes after a fixed 1000 ms whatever the
                // responses do, so it can close before or after the data arrives.
                initData();
                initEvent();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Nothing is fetched on load-more; the footer is just closed after 1000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }
                }, 1000);
            }
        });
        // With overscroll and load-more both off, pulling down to refresh is the only gesture that
        // triggers a reload.
        refreshLayout.setEnableOverScroll(false);
        //上拉加载
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOverScrollRefreshShow(true);
    }

    /**
     * Left empty: no messages are handled through this callback here.
     */
    @Override
    public void handleCallBack(Message message) {

    }
}
