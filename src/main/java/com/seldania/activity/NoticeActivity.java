/*
 * Shows a paged list of notices, 10 per request, with pull-to-refresh and load-more.
 * `getNoticeList` clears the shared list when page is 1, appends the rows of the returned page,
 * and hands the list to the adapter. Pull-to-refresh resets `page` to 1 and load-more increments
 * it. Tapping a row calls `readNotice`, which marks the notice read on the server and locally,
 * then calls `openNotice`. `openNotice` picks the target screen from `notice_type` and a few
 * type-specific fields. Both refresh indicators are closed on a fixed one-second timer rather than
 * when the request finishes.
 */
package com.seldania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.adapter.NoticeAdapter;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.NoticeBulletinModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部通知公告
 */
public class NoticeActivity extends BaseFragmentActivity implements View.OnClickListener, OnItemClickListener {

    private RelativeLayout rl_back;
    private TextView text_title;
    private RecyclerView recyclerview;
    private TwinklingRefreshLayout refreshLayout;
    private NoticeAdapter noticeAdapter;
    /**
     * The same instance is handed to the adapter and is only cleared or appended to, never
     * replaced. This lets row positions index straight into it.
     */
    private List<NoticeBulletinModel> list = new ArrayList<>();
    /**
     * One-based page number for the next request. Refresh sets it to 1 and load-more increments
     * it.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        initView();
        initRefreshLayout();
        getNoticeList();
    }

    private void initView() {
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // The adapter is attached with the still-empty list before the first load; later loads
        // call `updateData` on it.
        noticeAdapter = new NoticeAdapter(list, this, this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(noticeAdapter);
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
    public void onItemClick(View view) {
        readNotice(list.get(recyclerview.getChildLayoutPosition(view)));
    }

    public void getNoticeList() {
        // The list is cleared when the request is sent, not when the reply arrives. For example, a
        // refresh while page 3 is shown sets page to 1, empties the list, and the first 10 rows
        // are appended on reply.
        if (page == 1) {
            list.clear();
        }
        OkGo.<String>post("https://pb.partyapp.example//api/center/noticeList")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("page", page)
                .params("limit", 10)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 1005) {
                                // Rows sit in a nested data array inside the data object.
                                JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("data");
                                // An empty page adds nothing, but `updateData` still runs with the
                                // unchanged list.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    list.add(new Gson().fromJson(jsonArray.getJSONObject(i).toString(), NoticeBulletinModel.class));
                                }
                                noticeAdapter.updateData(list);
                            } else {
                                Toast.makeText(NoticeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //标为已读后打开通知指向的页面
    public void readNotice(final NoticeBulletinModel notice) {
        OkGo.<String>post("https://pb.partyapp.example/api/center/readNotice")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("notice_id", notice.getId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 1001) {
                                // The local read flag is set only after the server returns 1001;
                                // `notifyDataSetChanged` then redraws the row. Any other code
                                // shows msg and leaves the notice unopened.
                                notice.setIsReader(1);
                                noticeAdapter.notifyDataSetChanged();
                                openNotice(notice);
                            } else {
                                Toast.makeText(NoticeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //0 通告中心 1在线会议 2 在线问卷 3 在线党建 4在线情感 5 在线活动 6在线党课 7在线考试，与党建页相同
    private void openNotice(NoticeBulletinModel notice) {
        // Stays null for type 0 and any unmatched type or sub-type, so no screen is started for
        // those.
        Intent intent = null;
        switch (notice.getNotice_type()) {
            case 1:
                intent = new Intent(this, DetailsMeetingActivity.class).putExtra("id", notice.getNotice_pro_id());
                break;
            case 2:
                // The pro_type string "1" opens the vote screen and "2" opens the survey screen;
                // any other value opens nothing.
                if ("1".equals(notice.getPro_type())) {
                    intent = new Intent(this, VoteActivity.class).putExtra("id", notice.getNotice_pro_id());
                } else if ("2".equals(notice.getPro_type())) {
                    intent = new Intent(this, ServeyActivity.class).putExtra("id", notice.getNotice_pro_id());
                }
                break;
            case 3:
                intent = new Intent(this, NewsActivity.class).putExtra("url", notice.getUrl())
                        .putExtra("id", notice.getNotice_pro_id()).putExtra("type", 6);
                break;
            case 4:
                intent = new Intent(this, EmotionActivity.class).putExtra("emotion_id", notice.getNotice_pro_id());
                break;
            case 5:
                intent = new Intent(this, EventDetailActivity.class).putExtra("type", 1).putExtra("activity_id", notice.getNotice_pro_id());
                break;
            case 6:
                // `class_type` 1 to 3 selects the index `class_type - 1`; for example, 2 opens
                // `OnlineAudioDetailsActivity`. Values outside 1 to 3 open nothing.
                Class<?>[] classes = {OnlinePartyVideoDetailsActivity.class, OnlineAudioDetailsActivity.class, OnlineManuscriptDetailsActivity.class};
                if (notice.getClass_type() >= 1 && notice.getClass_type() <= 3) {
                    intent = new Intent(this, classes[notice.getClass_type() - 1]).putExtra("class_id", notice.getNotice_pro_id());
                }
                break;
            case 7:
                // Examination type "1" opens the finished-exam screen with the answers id.
                // Otherwise, status 2 shows a toast only, and any other status opens the details
                // screen with that status as "state".
                if ("1".equals(notice.getExamination_type())) {
                    intent = new Intent(this, EndExaminationActivity.class).putExtra("examinationAnswers_id", notice.getExamination_answers_id())
                            .putExtra("id", notice.getNotice_pro_id());
                } else if (notice.getStatus() == 2) {
                    Toast.makeText(this, "考试已结束", Toast.LENGTH_SHORT).show();
                } else {
                    intent = new Intent(this, ExaminationDetailsActivity.class).putExtra("state", notice.getStatus()).putExtra("id", notice.getNotice_pro_id());
                }
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    public void initRefreshLayout() {
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refreshLayout);
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setBottomView(new LoadingView(this));
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                page = 1;
                getNoticeList();
                // The header is closed after 1000 ms whether or not the request has answered.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                page++;
                getNoticeList();
                // Load-more closes the same way, on a fixed 1000 ms delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }
                }, 1000);
            }
        });
        // Overscroll is disabled and load-more is enabled, so the footer drives paging.
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOverScrollRefreshShow(true);
    }
}
