/*
 * Shows one historical figure's profile and a paged list of flower entries, both identified by the
 * "emotion_id" intent extra. onCreate binds the views and fires two OkGo posts: initView fills the
 * profile header, and initComment loads one page of flowers into the shared list behind
 * WordsAdapter. The shared page counter decides whether initComment clears the list or appends to
 * it; pull-to-refresh, load-more and EventBus Bean events move it and re-query. isflowers from the
 * profile gates the give-flower button. Both requests need SeldaNiaApplication.userInfo to be set,
 * and onDestroy unregisters from EventBus and cancels the requests tagged with this activity.
 */
package com.seldania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.seldania.adapter.OnItemClickListener;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.Bean;
import com.seldania.bean.EmotionBean;
import com.seldania.bean.FlowerList;
import com.seldania.view.MyLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

//生平
public class EmotionActivity extends BaseFragmentActivity implements OnItemClickListener,View.OnClickListener {


    private RelativeLayout rl_back;

    private RecyclerView recyclerview;
    /**
     * Profile parsed from the last response with code 1005; it is replaced on each such reload.
     */
    private EmotionBean emotionBean;
    /**
     * 1-based page sent to listFlowers; when it is 1, initComment empties the list before
     * requesting.
     */
    private int page=1;
    private ImageView img_head;
    private TextView tv_name,tv_time,tv_age,tv_more,tv_giveflower;
    private WordsAdapter wordsAdapter;
    /**
     * Backing list handed to WordsAdapter when the adapter is created, so it is cleared and
     * appended to in place rather than reassigned.
     */
    private List<FlowerList.DataBean> list=new ArrayList<>();
    private TextView tv_introduce,tv_life_introduce;
    private TextView text_title;
    /**
     * Copied from the profile; 0 lets the flower button open WordsActivity. It stays at the int
     * default 0 until a profile response arrives.
     */
    private int isflowers;
    /**
     * True while the life introduction is collapsed; tv_more toggles it.
     */
    private boolean flag=true;
    private TwinklingRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emotion);

        // View lookups must run after setContentView, and before the two requests whose callbacks
        // write into those views.
        init();
        initView();
        initComment();
        initRefreshLayout();
        // Lets onEvent receive Bean posts; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

    }

    public void init() {

        text_title=(TextView)findViewById(R.id.text_title);
        notch(text_title);

        tv_giveflower=(TextView)findViewById(R.id.tv_giveflower);
        tv_giveflower.setOnClickListener(this);

        recyclerview=(RecyclerView)findViewById(R.id.recyclerview);
        img_head=(ImageView)findViewById(R.id.img_head);
        tv_name=(TextView)findViewById(R.id.tv_name);
        tv_time=(TextView)findViewById(R.id.tv_time);
        tv_age=(TextView)findViewById(R.id.tv_age);
        rl_back=(RelativeLayout)findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        tv_more=(TextView)findViewById(R.id.tv_more);
        tv_more.setOnClickListener(this);

        tv_introduce=(TextView)findViewById(R.id.tv_introduce);
        tv_life_introduce=(TextView)findViewById(R.id.tv_life_introduce);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Bean bean) {
         page=1;//献花后从第一页重新加载,不重复追加
         initView();
         initComment();


    }

    public void initView(){
        // Posts the figure id plus user id and token; tag(this) lets onDestroy cancel it.
        OkGo.<String>post("https://api.example//api/HistoryPersonages/getPersonages").tag(this)
                .params("id", getIntent().getStringExtra("emotion_id"))
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        JSONObject jsonObject=null;
                        try {
                            jsonObject=new JSONObject(response.body());
                            Log.e("onSuccess: ",jsonObject.toString());
                            // The body is parsed only when code is 1005; any other code shows the
                            // server's msg in a long toast.
                            if(jsonObject.getInt("code")==1005){
                                JSONObject jsonObject1=jsonObject.getJSONObject("data");
                                emotionBean= new Gson().fromJson(jsonObject1.toString(),EmotionBean.class);

                                Glide.with(EmotionActivity.this).load(emotionBean.getPersonage_picture()).into(img_head);
                                tv_name.setText(emotionBean.getPersonage_name());
                              // Birthday and deathday are joined with a hyphen exactly as
                              // returned, e.g. "1900" and "1980" give "1900-1980".
                              tv_time.setText(emotionBean.getPersonage_birthday()+"-"+emotionBean.getPersonage_deathday());
                                // Wraps the anniversary value in a fixed label, e.g. 120 becomes
                                // "诞辰120周年".
                                tv_age.setText("诞辰"+emotionBean.getAnniversary()+"周年");
                                tv_introduce.setText(emotionBean.getPersonage_introduce());
                                tv_life_introduce.setText(emotionBean.getPersonage_life_introduce());
                                isflowers=emotionBean.getIsflowers();


                            }else {
                                Toast.makeText(EmotionActivity.this,jsonObject.getString("msg"),Toast.LENGTH_LONG).show();

                            }

                        } catch (JSONException e) {
                            // Malformed JSON is only printed; the views keep their previous
                            // content.
                            e.printStackTrace();
                        }




                    }
                });
    }
    public void initComment(){
        // Clearing here, before the request, empties the visible list at once, so a reload never
        // shows page 1 twice.
        if(page==1){
            list.clear();
            if (wordsAdapter != null) wordsAdapter.notifyDataSetChanged();
        }
        // Requests 10 entries per page for the current page value.
        OkGo.<String>post("https://api.example//api/HistoryPersonages/listFlowers").tag(this)
                .params("id", getIntent().getStringExtra("emotion_id"))
                .params("page",page)
                .params("limit",10)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        JSONObject jsonObject=null;
                        try {
                            jsonObject=new JSONObject(response.body());
                            if(jsonObject.getInt("code")==1005){
                                JSONObject jsonObject1=jsonObject.getJSONObject("data");
                                Log.e("onSuccess: ",jsonObject1.toString());
                                FlowerList flowerList=new Gson().fromJson(jsonObject1.toString(),FlowerList.class);
                                // New entries are appended, so page 2 follows page 1 in arrival
                                // order of the responses.
                                list.addAll(flowerList.getData());
                                // The adapter and layout manager are created once, on the first
                                // successful page; later pages only notify the existing adapter.
                                if (wordsAdapter == null) {
                                    wordsAdapter = new WordsAdapter(list, EmotionActivity.this,EmotionActivity.this);
                                    MyLinearLayoutManager linearLayoutManager=new MyLinearLayoutManager(EmotionActivity.this,LinearLayoutManager.VERTICAL,false);
                                    recyclerview.setAdapter(wordsAdapter);
                                    recyclerview.setLayoutManager(linearLayoutManager);
                                } else {
                                    wordsAdapter.notifyDataSetChanged();
                                }
                            }else {
                                Toast.makeText(EmotionActivity.this,jsonObject.getString("msg"),Toast.LENGTH_LONG).show();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }




                    }
                });
    }

    public void initData() {

    }

    @Override
    public void onItemClick(View view) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.rl_back:
                finish();
                break;
                case R.id.tv_giveflower://献花
                    // 0 opens WordsActivity with the same emotion_id; any other value only shows a
                    // short toast.
                    if(isflowers==0){
                        Intent intent=new Intent(EmotionActivity.this,WordsActivity.class);
                        intent.putExtra("emotion_id",getIntent().getStringExtra("emotion_id"));
                        startActivity(intent);
                    }else {
                        Toast.makeText(EmotionActivity.this,"您已经献过花了",Toast.LENGTH_SHORT).show();

                    }


                    break;

                    case R.id.tv_more:
                        // Expanding removes the ellipsis and raises maxLines to 65535; collapsing
                        // goes back to 6 lines with an end ellipsis.
                        if(flag){
                            flag=false;
                            tv_life_introduce.setEllipsize(null);
                            tv_life_introduce.setMaxLines(65535);

                        }else {
                            flag=true;
                            tv_life_introduce.setEllipsize(TextUtils.TruncateAt.END);
                            tv_life_introduce.setMaxLines(6);
                        }
                        break;


                }



            }

    /**
     * Formats a millisecond timestamp in the default time zone with a year-month-day pattern; a
     * new formatter is built per call.
     */
    public String stampToDate(long l){
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(new Date(l));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate, and cancelTag drops pending requests so their
        // callbacks stop touching this activity's views.
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Uses a SinaRefreshView header in a fixed color and a LoadingView footer.
     */
    public void initRefreshLayout() {
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refreshLayout);
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setBottomView(new LoadingView(this));

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Resetting to 1 makes initComment clear the list before fetching the first page
                // again.
                page = 1;

                initComment();

                // The spinner stops after a fixed 1000 ms, whether or not the request has
                // finished.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 1000);


            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Moves to the next page before fetching; the results are appended when the
                // response arrives.
                page++;

                initComment();

                if (wordsAdapter != null) wordsAdapter.notifyDataSetChanged();

                // Same fixed 1000 ms delay before the footer's loading state ends.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }
                }, 1000);


            }
        });
        // Overscroll bounce is turned off while load-more stays enabled.
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOverScrollRefreshShow(true);
    }
}
