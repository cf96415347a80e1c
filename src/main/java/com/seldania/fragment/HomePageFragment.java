/*
 * Builds the home screen: a banner carousel, a three-tab article list and an app version check,
 * all started from onCreateView in a fixed order. init binds the views and tabs, and
 * initRefreshLayout wires pull-to-refresh and load-more. initBanner and initList send OkGo POSTs
 * tagged with this fragment, and their callbacks fill the banner and the shared list n_list, which
 * homePageAdapter and onItemClick both read. The fields category and page hold the paging state:
 * tab selection and the refresh layout set them, and initList sends them as "cid" and "page".
 * Tagged requests are cancelled in onDestroy.
 */
package com.seldania.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadingDialogListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.seldania.R;
import com.seldania.activity.EventActivity;
import com.seldania.activity.NewsActivity;
import com.seldania.adapter.HomePageAdapter;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.adapter.SeldaNiaPagerAdapter;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.ArticleList;
import com.seldania.bean.BannerList;
import com.seldania.utils.APKVersionCodeUtils;
import com.seldania.utils.JsonCallback;
import com.seldania.utils.NoSlideViewPager;
import com.seldania.view.BaseDialog;
import com.seldania.view.MyLinearLayoutManager;
import com.seldania.view.OnDoubleClickListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *  首页原平界面
 */
public class HomePageFragment extends BaseFragment implements OnItemClickListener {

    private Banner banner;
    private TextView title;
    private RecyclerView news_list;
    private HomePageAdapter homePageAdapter;
    private List<String> bannertitles = new ArrayList<>();
    private List<String> images = new ArrayList<>();
    private List<ArticleList.Data> n_list = new ArrayList<>();
    private ScrollView scrollview;
    private BannerList bannerList;
    private TabLayout tabLayout;
    private NoSlideViewPager viewPager_home;
    private SeldaNiaPagerAdapter seldaNiaPagerAdapter;
    private List<Fragment> listfragment = new ArrayList<>();
    private YuanpingFragment yuanpingFragment;
    private HotPointFragment hotPointFragment;
    private CommunityFragment communityFragment;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * Server category id sent as "cid". It starts at 1, the value tab 0 maps to, so the first load
     * matches the first tab, which TabLayout selects by default.
     */
    private int category = 1;
    /**
     * Page number of the latest list request. It is reset to 1 on a tab change and on refresh, and
     * incremented on load-more.
     */
    private int page=1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage, container, false);
        // Order matters here. init binds news_list and scrollview, which the later steps use, and
        // initData creates homePageAdapter before any initList response can call updateData on it.
        init(view);
        initRefreshLayout(view);
        initBanner();
        initData();
        initList(0, 1);
        // The version check runs on its own through AllenVersionChecker and is not tied to the
        // banner or the list requests.
        versionUpgrades();

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @SuppressLint("ClickableViewAccessibility")
    public void init(View view) {


        title = (TextView) view.findViewById(R.id.text_title);
        title.setText("原平");
        //设置双击事件
        title.setOnTouchListener(new OnDoubleClickListener(
                new OnDoubleClickListener.DoubleClickCallback() {
                    @Override
                    public void onDoubleClick() {
                        // Jumps the scroll view back to its top. scrollview is assigned a few
                        // lines below this, which works because this code only runs on a later
                        // double tap.
                        scrollview.fullScroll(ScrollView.FOCUS_UP);
                    }
                }));
        //设置状态栏
        notch(title);
        scrollview = (ScrollView) view.findViewById(R.id.scrollview);
        banner = (Banner) view.findViewById(R.id.banner);
        news_list = (RecyclerView) view.findViewById(R.id.news_list);

        tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        tabLayout.addTab(tabLayout.newTab().setText("社会热点"));
        tabLayout.addTab(tabLayout.newTab().setText("今日原平"));
        tabLayout.addTab(tabLayout.newTab().setText("街道社区"));
        // post queues the indicator adjustment on the UI thread instead of running it now, so it
        // happens after the tabs just added are attached.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                //下划线的左边和右边缩进
                EventActivity.setIndicator(tabLayout, 20, 20);
            }
        });
        //点击TAB选项显示内容
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs restarts paging. initList clears n_list when page is 1, so the
                // previous tab's articles are dropped.
                page=1;
                // Tab positions map to cid values out of order. For example, position 1 (今日原平)
                // sends cid 3 and position 2 (街道社区) sends cid 2.
                switch (tab.getPosition()) {
                    case 0:
                        category = 1;
                        break;
                    case 1:
                        category = 3;
                        break;
                    case 2:
                        category = 2;
                        break;
                }
                initList(tab.getPosition(), page);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public void initData() {


        // The adapter is handed n_list itself, the same list that initList clears and appends to.
        homePageAdapter = new HomePageAdapter(n_list, getContext(), this);
        MyLinearLayoutManager manager = new MyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        news_list.setLayoutManager(manager);
        news_list.setAdapter(homePageAdapter);

    }

    private void initBanner() {
        // Both lists are emptied before the request so the banner is rebuilt only from the coming
        // response.
        bannertitles.clear();
        images.clear();

        // The request reads SeldaNiaApplication.userInfo, which must be non-null by the time the
        // view is created.
        PostRequest<BannerList> request = OkGo.<BannerList>post("https://pb.example/api/index/banner")
                .tag(this)
                .params("banner_position", 1)
                .params("user_id", SeldaNiaApplication.userInfo.getId());
        request.execute(new JsonCallback<BannerList>(BannerList.class) {
            @Override
            public void onSuccess(Response<BannerList> response) {
                super.onSuccess(response);
                bannerList = response.body();
                // Only code 1005 counts as success. Any other code leaves the banner without
                // titles or images and never starts it.
                if (bannerList.getCode() == 1005) {
                    // Each pass appends one title and one picture, so bannertitles and images stay
                    // aligned by index with bannerList.getData(), and the click listener below
                    // relies on that order.
                    for (int i = 0; i < bannerList.getData().size(); i++) {
                        bannertitles.add(bannerList.getData().get(i).getArticle_title());
                        images.add(bannerList.getData().get(i).getBanner_picture());
                        //设置标题
                        banner.setBannerTitles(bannertitles);
                        //设置样式
                        banner.setBannerStyle(5);
                        //设置指示器位置
                        banner.setIndicatorGravity(7);
                        //设置轮播图片
                        banner.setImages(images);
                        //设置自动轮播，默认为true
                        banner.isAutoPlay(true);
                        //设置轮播时间
                        banner.setDelayTime(5000);
                        //设置Glide
                        banner.setImageLoader(new GlideImageLoader());
                        banner.start();
                    }
                }
            }
        });

        // The click position indexes bannerList.getData() directly, in the same order the images
        // were added. bannerList is assigned in onSuccess before banner.start is called.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(getContext(), NewsActivity.class);
                intent.putExtra("url", bannerList.getData().get(position).getArticle_url());
                intent.putExtra("type", bannerList.getData().get(position).getCategorys_id());
                // Appending "" turns the article id into a String extra.
                intent.putExtra("id", bannerList.getData().get(position).getBanner_article_id() + "");
                intent.putExtra("status", bannerList.getData().get(position).getIsCollection());
                startActivity(intent);
            }
        });
    }

    /**
     * Requests one page for the current category field and appends its articles to n_list. Page 1
     * clears the list first, so later pages accumulate. Example: on tab 1, the first load and two
     * load-mores send page 1, 2 and 3, each with cid 3 and limit 10, and n_list grows with each
     * response.
     */
    private void initList(int position, int page) {
        if (page == 1) {
            // The clear happens before the request is sent, so n_list stays empty until the
            // response arrives.
            n_list.clear();
        }

        PostRequest<String> request = OkGo.<String>post("https://pb.example//api/index/getArticleList")
                .tag(this)
                .params("cid", category)
                .params("page", page)
                .params("limit", 10)
                .params("user_id", SeldaNiaApplication.userInfo.getId());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                try {
                    // The response's "data" object is mapped onto ArticleList, and its getData()
                    // supplies the articles. If "data" is missing or the body is not JSON, the
                    // catch logs the error and n_list keeps whatever it held, which may be an
                    // empty list just cleared.
                    JSONObject jsonObject = new JSONObject(response.body());
                    JSONObject data = jsonObject.getJSONObject("data");


                    Gson gson = new Gson();
                    ArticleList articleLists = gson.fromJson(data.toString(), ArticleList.class);
                    n_list.addAll(articleLists.getData());

                    // The adapter is given the same n_list back once the new page has been
                    // appended.
                    homePageAdapter.updateData(n_list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onItemClick(View view) {
        // getChildLayoutPosition turns the tapped row view into its adapter position, which
        // indexes n_list, so the adapter's rows must follow n_list order. "type" carries the cid
        // of the selected tab.
        Intent intent = new Intent(getContext(), NewsActivity.class);
        intent.putExtra("type", category);
        intent.putExtra("url", n_list.get(news_list.getChildLayoutPosition(view)).getArticle_url());
        intent.putExtra("id", n_list.get(news_list.getChildLayoutPosition(view)).getId());
        startActivity(intent);

    }

    /**
     * 下拉刷新
     *
     * @param view
     */
    public void initRefreshLayout(View view) {
        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.refreshLayout);
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setBottomView(new LoadingView(getActivity()));
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                page = 1;
                initList(category, page);

                // The refresh spinner is dismissed on a fixed 1000 ms timer, not when initList's
                // response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // page is advanced before the request is sent and stays advanced whatever the
                // response is.
                page++;
                initList(category, page);
                // This notifies the adapter before the new page arrives. The new rows reach the
                // adapter later, through updateData in initList's callback.
                homePageAdapter.notifyDataSetChanged();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }
                }, 1000);
            }
        });

        refreshLayout.setEnableOverScroll(false);//设置是否开启越界距离有回弹效果，意思就是滑动到底部还能滑动一段距离，然后回弹回来
        refreshLayout.setEnableLoadmore(true);//是否开启上拉加载功能
        refreshLayout.setOverScrollRefreshShow(true);//在越界距离回弹过程也会显示界面


    }

    /**
     * Asks the update service for the latest version, and AllenVersionChecker shows an upgrade
     * dialog only when onRequestVersionSuccess returns UIData. Example: if
     * APKVersionCodeUtils.getVersionCode gives 12 and the server "version" is 13, a dialog shows
     * the server's title, url and content; 13 against 13 returns null and nothing is shown.
     */
    public void versionUpgrades() {
        DownloadBuilder builder = AllenVersionChecker
                .getInstance()
                .requestVersion()
                .setRequestUrl("https://pb.example//api/config/updateV")
                .request(new RequestVersionListener() {
                    @Nullable
                    @Override
                    public UIData onRequestVersionSuccess(String result) {
                        //这里开始解析后台返回json数据result，然后判断是否需要升级，最后给downloadbuilder参数赋值
                        //如果不需要升级 return null即可
                        UIData uiData = null;
                        if (getActivity() == null) return null;//界面已重建或关闭，由新的界面再查
                        try {
                            JSONObject object = new JSONObject(result);
                            JSONObject data = object.getJSONObject("data");
                            // org.json getters throw JSONException when a key is missing, so any
                            // absent field among these five is logged and the method returns null,
                            // offering no upgrade.
                            int version = data.getInt("version");
                            String version_name = data.getString("version_name");
                            String title = data.getString("title");
                            String url = data.getString("url");
                            String content = data.getString("content");
                            //判断是否需要升级
                            int code = APKVersionCodeUtils.getVersionCode(getActivity());
                            if(code < version) {
                                uiData = UIData.create();
                                uiData.setTitle(title);
                                uiData.setDownloadUrl(url);
                                uiData.setContent(content);
                                return uiData;

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        return null;
                    }

                    @Override
                    public void onRequestVersionFailure(String message) {

                    }
                });

        // The notification and dialog flags are set on the builder before excuteMission runs the
        // check with the hosting activity.
        builder.setShowNotification(true);//通知栏显示下载进度以及下载完毕点击安装功能
        builder.setShowDownloadingDialog(true);
        builder.setShowDownloadFailDialog(true);
        builder.excuteMission(getActivity());


    }

    /**
     * Builds a download-progress dialog from custom_download_layout through BaseDialog. On each
     * progress update it writes the value into the pb bar and the tv_progress text, using the
     * versionchecklib_progress string.
     */
    private CustomDownloadingDialogListener createCustomDownloadingDialog() {

        //自定义下载中的更新UI
        return new CustomDownloadingDialogListener() {


            @Override
            public Dialog getCustomDownloadingDialog(Context context, int progress, UIData versionBundle) {
                return new BaseDialog(context, R.style.BaseDialog, R.layout.custom_download_layout);
            }

            @Override
            public void updateUI(Dialog dialog, int progress, UIData versionBundle) {
                // Both views are looked up inside the dialog on every update, so the layout must
                // contain the ids tv_progress and pb.
                TextView tvProgress = (TextView) dialog.findViewById(R.id.tv_progress);
                ProgressBar pb = (ProgressBar) dialog.findViewById(R.id.pb);
                pb.setProgress(progress);
                tvProgress.setText(getString(R.string.versionchecklib_progress, progress));
            }
        };
    }

    @Override
    public void onDestroyView() {
        // Banner resources are released while the view still exists, before the base class tears
        // it down.
        banner.releaseBanner();
        super.onDestroyView();
    }

    @Override
    public void handleCallBack(Message msg) {

    }

    /**
     * The banner calls displayImage for each entry of images, which here is a picture path string
     * from the banner response, and Glide loads it into that slide's ImageView.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending banner and article-list requests, since both are tagged with this
        // fragment. The version check is not sent through these tagged OkGo requests.
        OkGo.getInstance().cancelTag(this);
    }
}
