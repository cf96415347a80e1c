/*
 * Builds a home screen from three server requests: a banner carousel, a short notice list and a
 * short article list, plus a grid of rows that each open another activity. onCreateView runs the
 * steps in a fixed order: look up views, set up pull-to-refresh, attach the notice adapter, then
 * start the banner, notice and article requests, each tagged with this fragment. The list_notice
 * list is one shared instance. The adapter displays it, getNoticeList clears and refills it, and
 * readNotice reads entries from it by position. Tapping a notice first posts a read mark, and only
 * after that succeeds opens a screen chosen by the notice type and reloads the list.
 */
package com.seldania.fragment;

import android.content.Context;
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
import com.seldania.activity.BonusRankActivity;
import com.seldania.activity.CelebrityActivity;
import com.seldania.activity.DetailsMeetingActivity;
import com.seldania.activity.EmotionActivity;
import com.seldania.activity.EndExaminationActivity;
import com.seldania.activity.EventDetailActivity;
import com.seldania.activity.ExaminationDetailsActivity;
import com.seldania.activity.MatrixActivity;
import com.seldania.activity.NewsActivity;
import com.seldania.activity.NoticeActivity;
import com.seldania.activity.OnlineAudioDetailsActivity;
import com.seldania.activity.OnlineExaminationActivity;
import com.seldania.activity.OnlineManuscriptDetailsActivity;
import com.seldania.activity.OnlinePartyClassActivity;
import com.seldania.activity.OnlinePartyVideoDetailsActivity;
import com.seldania.activity.PartNewsActivity;
import com.seldania.activity.PartyPayActivity;
import com.seldania.activity.ResearchActivity;
import com.seldania.activity.ServeyActivity;
import com.seldania.activity.ThematicEducationActivity;
import com.seldania.activity.ThreeSessionsActivity;
import com.seldania.activity.VoteActivity;
import com.seldania.adapter.HomePageAdapter;
import com.seldania.adapter.NoticeBulletinAdapter;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.adapter.OnNoticeItemClickListener;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.ArticleList;
import com.seldania.bean.BannerList;
import com.seldania.bean.NoticeBulletinModel;
import com.seldania.utils.JsonCallback;
import com.seldania.utils.ToastUtil;
import com.seldania.view.MyLinearLayoutManager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 线上党建
 */
public class SeldaNiaFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener, OnNoticeItemClickListener {
    private RecyclerView recyclerview_notice;
    private RecyclerView recyclerview_dynamic;
    private LinearLayout ll_money;
    private LinearLayout ll_matrix;
    private LinearLayout ll_integral;
    private LinearLayout ll_questionnaire;
    private LinearLayout ll_dynamic;
    private LinearLayout ll_red_family;
    private LinearLayout ll_commendation;
    private LinearLayout ll_birthday;
    private TextView tv_more;
    private TextView tv_dynamic_more;
    private Banner banner;
    /**
     * Holds the last banner response; the banner click listener indexes into its data, so it is
     * null until the first banner response arrives.
     */
    private BannerList bannerList;
    /**
     * Titles and image paths are filled in the same order as the banner data, so index i in each
     * list and in bannerList's data all describe one item.
     */
    private List<String> bannertitles = new ArrayList<>();
    private List<String> images = new ArrayList<>();
    private NoticeBulletinAdapter noticeBulletinAdapter;
    /**
     * The same list object is handed to the notice adapter, so clearing or filling it here changes
     * what the adapter shows once it is notified.
     */
    private List<NoticeBulletinModel> list_notice = new ArrayList<>();
    /**
     * Shared Gson used by getNoticeList to turn each notice JSON object into a
     * NoticeBulletinModel.
     */
    Gson gson = new Gson();
    private TwinklingRefreshLayout refreshLayout;
    private HomePageAdapter homePageAdapter;
    /**
     * Set by getDynamic and read by onItemClick to map a tapped row back to its article.
     */
    private ArticleList articleList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //加载布局
        View view = inflater.inflate(R.layout.fragment_seldania_e, container, false);
        // Order matters: init must run first because every later step uses the views it looks up.
        // initData must run before getNoticeList's response arrives, because that callback calls
        // the adapter without a null check.
        init(view);
        initRefreshLayout(view);
        initData();
        initBaner();
        getNoticeList();
        getDynamic();
        return view;
    }

    @Override
    public void onResume() {
        // Nothing reloads on resume; data is fetched only on creation, on pull-to-refresh and when
        // an exam detail screen returns.
        super.onResume();
    }

    /**
     * 初始化布局控件
     */
    public void init(View view) {
        // Only looks up views and wires click listeners; every clickable row routes to this
        // fragment's onClick, which branches on the view id.
        recyclerview_notice = view.findViewById(R.id.recyclerview_notice);
        recyclerview_dynamic = view.findViewById(R.id.recyclerview_dynamic);
        ll_money = view.findViewById(R.id.ll_money);
        ll_matrix = view.findViewById(R.id.ll_matrix);
        ll_integral = view.findViewById(R.id.ll_integral);
        ll_questionnaire = view.findViewById(R.id.ll_questionnaire);
        ll_dynamic = view.findViewById(R.id.ll_dynamic);
        ll_red_family = view.findViewById(R.id.ll_red_family);
        ll_commendation = view.findViewById(R.id.ll_commendation);
        ll_birthday = view.findViewById(R.id.ll_birthday);
        ll_money.setOnClickListener(this);
        ll_matrix.setOnClickListener(this);
        ll_integral.setOnClickListener(this);
        //知识竞赛
        ll_questionnaire.setOnClickListener(this);
        //党建动态
        ll_dynamic.setOnClickListener(this);
        ll_red_family.setOnClickListener(this);
        ll_commendation.setOnClickListener(this);
        //国庆周年
        ll_birthday.setOnClickListener(this);
        //三会一课、在线党课、专题教育、在线考试
        view.findViewById(R.id.ll_sessions).setOnClickListener(this);
        view.findViewById(R.id.ll_class).setOnClickListener(this);
        view.findViewById(R.id.ll_thematic).setOnClickListener(this);
        view.findViewById(R.id.ll_exam).setOnClickListener(this);
        tv_more = view.findViewById(R.id.tv_more);
        tv_dynamic_more = view.findViewById(R.id.tv_dynamic_more);
        tv_more.setOnClickListener(this);
        tv_dynamic_more.setOnClickListener(this);
        // The banner is only looked up here; its style, data and click handling are set in
        // initBaner.
        banner = view.findViewById(R.id.banner);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // The adapter gets list_notice itself and this fragment as its notice click listener, so
        // taps arrive in onNoticeItemClick.
        noticeBulletinAdapter = new NoticeBulletinAdapter(list_notice, getContext(), this);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerview_notice.setLayoutManager(linearLayoutManager);
        recyclerview_notice.setAdapter(noticeBulletinAdapter);
    }

    /**
     * 初始化下拉刷新,上啦加载
     */
    public void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        SinaRefreshView header = new SinaRefreshView(getActivity());
        // ARGB colour value for the refresh header text.
        header.setTextColor(0xff745d5c);
        refreshLayout.setHeaderView(header);
//        刷新头尾
        LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Pull-to-refresh reloads only the notices; the banner and the article list keep
                // their first loaded data.
                getNoticeList();
                // The header is closed after a fixed 1000 ms whether or not the notice request has
                // finished, so a slower response fills the list after the spinner is gone.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Load-more fetches nothing and only closes the footer after one second; it is
                // switched off at setEnableLoadmore(false) below.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }
                }, 1000);
            }
        });
        // Over-scroll bounce and load-more are disabled, while the refresh header is still shown
        // when the list is over-scrolled at the top.
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOverScrollRefreshShow(true);
    }

    /**
     * 初始化轮播
     */
    public void initBaner() {
        // Clearing both lists first keeps a repeat call from appending new entries after the old
        // ones.
        bannertitles.clear();
        images.clear();
        //设置banner样式
        banner.setBannerStyle(5);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);
        // Requests the banners for this user with banner_position 2; the tag ties the request to
        // this fragment in OkGo.
        OkGo.<BannerList>post("https://pb.partyapp.example/api/index/banner")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("banner_position", 2)
                .execute(new JsonCallback<BannerList>(BannerList.class) {
                    @Override
                    public void onSuccess(Response<BannerList> response) {
                        super.onSuccess(response);
                        // Replaces bannerList before checking the code, so the click listener
                        // always reads the latest response body.
                        bannerList = response.body();
                        // Only code 1005 fills the banner; any other code leaves it without titles
                        // or images.
                        if (bannerList.getCode() == 1005) {
                            // Each item appends its title and picture in data order. For example,
                            // three items give both lists three entries, and tapping banner
                            // position 1 opens data item 1.
                            for (int i = 0; i < bannerList.getData().size(); i++) {
                                bannertitles.add(bannerList.getData().get(i).getArticle_title());
                                images.add(bannerList.getData().get(i).getBanner_picture());
                                //设置标题集合（当banner样式有显示title时）
                                banner.setBannerTitles(bannertitles);
                                //设置是否自动轮播（不设置则默认自动）
                                banner.isAutoPlay(true);
                                //设置轮播时间
                                banner.setDelayTime(5000);
                                //设置图片集合
                                banner.setImages(images);
                                //设置图片加载器
                                banner.setImageLoader(new GlideImageLoader());
                                //开始调用的方法，启动轮播图。
                                banner.start();
                            }
                        }
                    }
                });
        // The listener is set at once, before the response arrives, and reads bannerList only when
        // a banner is tapped.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(getContext(), NewsActivity.class);
                // Passes the article url, its category id as "type", the article id turned into a
                // String by appending "", and the collection flag as "status".
                intent.putExtra("url", bannerList.getData().get(position).getArticle_url());
                intent.putExtra("type", bannerList.getData().get(position).getCategorys_id());
                intent.putExtra("id", bannerList.getData().get(position).getBanner_article_id() + "");
                intent.putExtra("status", bannerList.getData().get(position).getIsCollection());
                startActivity(intent);
            }
        });
    }

    //    Glide加载图片
    public class GlideImageLoader extends ImageLoader {
        /**
         * The banner hands each entry from the images list to this loader as path, and Glide loads
         * it into the banner's ImageView.
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case opens one activity chosen by the id of the tapped view.
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_money:
                intent = new Intent(getContext(), PartyPayActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_integral:
                intent = new Intent(getContext(), BonusRankActivity.class);
                startActivity(intent);
                break;
            // The dynamic row and its "more" text open the same news screen with type 0; the red
            // family row uses type 1 and the commendation row uses type 2.
            case R.id.ll_dynamic:
                intent = new Intent(getContext(), PartNewsActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.tv_dynamic_more:
                intent = new Intent(getContext(), PartNewsActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.ll_birthday:
                intent = new Intent(getContext(), CelebrityActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_commendation:
                intent = new Intent(getContext(), PartNewsActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.ll_questionnaire:
                intent = new Intent(getContext(), ResearchActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_matrix:
                intent = new Intent(getContext(), MatrixActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_red_family:
                intent = new Intent(getContext(), PartNewsActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.tv_more:
                startActivity(new Intent(getActivity(), NoticeActivity.class));
                break;
            case R.id.ll_sessions:
                startActivity(new Intent(getContext(), ThreeSessionsActivity.class));
                break;
            case R.id.ll_class:
                startActivity(new Intent(getContext(), OnlinePartyClassActivity.class));
                break;
            case R.id.ll_thematic:
                startActivity(new Intent(getContext(), ThematicEducationActivity.class));
                break;
            case R.id.ll_exam:
                startActivity(new Intent(getContext(), OnlineExaminationActivity.class));
                break;
            // Views without a case, such as the banner, are ignored here.
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view) {
        // Type 6 is the same value getDynamic sends as cid, and NewsActivity receives it together
        // with the article url and id.
        Intent intent = new Intent(getContext(), NewsActivity.class);
        intent.putExtra("type", 6);
        // The tapped row's layout position is used as the index into articleList's data, which is
        // the same list the adapter was built from.
        intent.putExtra("url", articleList.getData().get(recyclerview_dynamic.getChildLayoutPosition(view)).getArticle_url());
        intent.putExtra("id", articleList.getData().get(recyclerview_dynamic.getChildLayoutPosition(view)).getId());
        startActivity(intent);
    }

    @Override
    public void onNoticeItemClick(View view) {
        // The layout position doubles as an index into list_notice because the adapter shows that
        // list in the same order.
        int position = recyclerview_notice.getChildLayoutPosition(view);
        // Nothing opens yet; readNotice opens the matching screen only after the server confirms
        // the read.
        readNotice(list_notice.get(position).getId(), position);
    }

    @Override
    public void handleCallBack(Message msg) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a returned intent with data triggers work. Request code 101 is the one readNotice
        // uses for exam details, so coming back from them reloads the notices; other codes are
        // ignored.
        if (data != null) {
            switch (requestCode) {
                case 101:
                    getNoticeList();
                    break;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // 释放资源
        banner.releaseBanner();
        super.onDestroyView();
    }

    /**
     * 通告,考试,党费缴纳等
     */
    public void getNoticeList() {
        // The list is emptied and the adapter notified before the request, so the notice area
        // stays blank until the response refills it. The null check lets this run even before
        // initData has created the adapter.
        list_notice.clear();
        if (noticeBulletinAdapter != null) noticeBulletinAdapter.notifyDataSetChanged();
        // Asks for page 1 with a limit of 4, so at most four notices are shown when the server
        // honours the limit.
        OkGo.<String>post("https://pb.partyapp.example//api/center/noticeList")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("page", 1)
                .params("limit", 4)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // getInt and getString throw JSONException when a key is missing or
                            // has the wrong type, and the catch below then leaves the list empty.
                            JSONObject jsonObject2 = new JSONObject(response.body());
                            int code = jsonObject2.getInt("code");
                            String msg = jsonObject2.getString("msg");
                            // Only code 1005 fills the list; the notices sit in an array nested as
                            // data.data.
                            if (code == 1005) {
                                JSONArray jsonArray = jsonObject2.getJSONObject("data").getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // Each array element is turned back into text and parsed by
                                    // Gson, so the NoticeBulletinModel field names must match the
                                    // JSON keys.
                                    NoticeBulletinModel noticeBulletinModel = gson.fromJson(jsonObject.toString(), NoticeBulletinModel.class);
                                    list_notice.add(noticeBulletinModel);
                                }
                                // The adapter gets the same list reference it already holds, now
                                // refilled.
                                noticeBulletinAdapter.updateData(list_notice);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 党建动态
     */
    public void getDynamic() {
        // Asks for category 6, page 1, limit 3, so at most three articles appear when the server
        // honours the limit.
        OkGo.<String>post("https://pb.partyapp.example//api/index/getArticleList")
                .tag(this)
                .params("cid", 6)
                .params("page", 1)
                .params("limit", 3)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Unlike the notice request, no code is checked; the "data" object is
                            // mapped straight into ArticleList, and a missing "data" key ends in
                            // the JSONException catch.
                            JSONObject object = jsonObject.getJSONObject("data");
                            // This local Gson hides the field of the same name and is used only
                            // for this parse.
                            Gson gson = new Gson();
                            articleList = gson.fromJson(object.toString(), ArticleList.class);
                            // A new adapter and layout manager are built on every response, with
                            // this fragment as the item click listener so taps reach onItemClick.
                            homePageAdapter = new HomePageAdapter(articleList.getData(), getContext(), SeldaNiaFragment.this);
                            MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                            recyclerview_dynamic.setLayoutManager(linearLayoutManager);
                            recyclerview_dynamic.setAdapter(homePageAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 阅读通知
     */
    public void readNotice(String id, final int position) {
        // Posts the read mark for this notice id. The position refers to list_notice as it was at
        // the tap and is read again inside the callback.
        OkGo.<String>post("https://pb.partyapp.example/api/center/readNotice")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("notice_id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            // Only code 1001 leads anywhere; for other codes nothing opens and the
                            // list is not reloaded.
                            if (code == 1001) {
                                //0 通告中心 1在线会议 2 在线问卷 3 在线党建 4在线情感 5 在线活动 6在线党课 7在线考试
                                Intent intent;
                                // Notice type 0 and any type without a case open nothing, but the
                                // list is still reloaded afterwards.
                                switch (list_notice.get(position).getNotice_type()) {
                                    case 1:
                                        intent = new Intent(getActivity(), DetailsMeetingActivity.class);
                                        intent.putExtra("id", list_notice.get(position).getNotice_pro_id());
                                        startActivity(intent);
                                        //在线会议
                                        break;
                                    case 2:
                                        //在线问卷
                                        if (list_notice.get(position).getPro_type().equals("1")) {
                                            intent = new Intent(getActivity(), VoteActivity.class);
                                            intent.putExtra("id", list_notice.get(position).getNotice_pro_id());
                                            startActivity(intent);
                                        } else if (list_notice.get(position).getPro_type().equals("2")) {
                                            //调查问卷
                                            intent = new Intent(getActivity(), ServeyActivity.class);
                                            intent.putExtra("id", list_notice.get(position).getNotice_pro_id());
                                            startActivity(intent);
                                        }
                                        break;
                                    case 3:
                                        //在线党建
                                        intent = new Intent(getActivity(), NewsActivity.class);
                                        // Opens the same news screen as the article list does,
                                        // with type 6, using the notice's url and linked id.
                                        intent.putExtra("url", list_notice.get(position).getUrl());
                                        intent.putExtra("id", list_notice.get(position).getNotice_pro_id());
                                        intent.putExtra("type", 6);
                                        startActivity(intent);
                                        break;
                                    case 4:
                                        //在线情感
                                        intent = new Intent(getActivity(), EmotionActivity.class);
                                        // This screen reads its id under the key emotion_id rather
                                        // than id.
                                        intent.putExtra("emotion_id", list_notice.get(position).getNotice_pro_id());
                                        startActivity(intent);
                                        break;
                                    case 5:
                                        //在线活动
                                        intent = new Intent(getActivity(), EventDetailActivity.class);
                                        // The event detail screen gets a fixed type of 1 along
                                        // with the activity_id.
                                        intent.putExtra("type", 1);
                                        intent.putExtra("activity_id", list_notice.get(position).getNotice_pro_id());
                                        startActivity(intent);
                                        break;
                                    case 6:
                                        //在线党课
                                        switch (list_notice.get(position).getClass_type()) {
                                            case 1:
                                                //在线视频
                                                intent = new Intent(getActivity(), OnlinePartyVideoDetailsActivity.class);
                                                intent.putExtra("class_id", list_notice.get(position).getNotice_pro_id());
                                                startActivity(intent);
                                                break;
                                            case 2:
                                                //在线音频
                                                intent = new Intent(getActivity(), OnlineAudioDetailsActivity.class);
                                                intent.putExtra("class_id", list_notice.get(position).getNotice_pro_id());
                                                startActivity(intent);
                                                break;
                                            case 3:
                                                //在线文稿
                                                intent = new Intent(getActivity(), OnlineManuscriptDetailsActivity.class);
                                                intent.putExtra("class_id", list_notice.get(position).getNotice_pro_id());
                                                startActivity(intent);
                                                break;
                                        }
                                        break;
                                    case 7:
                                        //在线考试
                                        switch (Integer.parseInt(list_notice.get(position).getExamination_type())) {
                                            case 0:
                                                intent = new Intent(getActivity(), ExaminationDetailsActivity.class);
                                                // Status 0 or 1 is copied into the state extra;
                                                // status 2 shows a toast and adds no state extra,
                                                // and the details screen is still opened below.
                                                switch (list_notice.get(position).getStatus()) {
                                                    case 0:
                                                        intent.putExtra("state", 0);
                                                        break;
                                                    case 1:
                                                        intent.putExtra("state", 1);
                                                        break;
                                                    case 2:
                                                        ToastUtil.show(getActivity(), "考试已结束");
                                                        break;
                                                }
                                                intent.putExtra("id", list_notice.get(position).getNotice_pro_id());
                                                // Started for result with code 101, so
                                                // onActivityResult reloads the notices when the
                                                // screen returns with data.
                                                startActivityForResult(intent, 101);
                                                break;
                                            case 1:
                                                intent = new Intent(getActivity(), EndExaminationActivity.class);
                                                intent.putExtra("examinationAnswers_id", list_notice.get(position).getExamination_answers_id());
                                                intent.putExtra("id", list_notice.get(position).getNotice_pro_id());
                                                startActivity(intent);
                                                break;
                                        }
                                        break;
                                }
                                // Must stay after the switch, because it clears list_notice, which
                                // the switch reads by position; reloading also refreshes the read
                                // state after any confirmed read.
                                getNoticeList();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
