/*
 * Shows the results of one examination: the user's rank, the number of participants, counts for
 * three grade bands drawn as proportional animated bars, and a ranking list. The examination id
 * comes from the launching Intent under "id", and both POST requests send it together with the
 * user's id and token. At first the adapter is bound to list_hide. getScholarList fills list and,
 * when there are more than three entries, copies the first three into list_hide and shows tv_more.
 * Tapping tv_more gives the adapter the full list and hides the link. getExaminationsData sets the
 * text views and then sizes and animates the bars through initProgressBar.
 */
package com.seldania.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.adapter.TopListAdapter;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.TopListModel;
import com.seldania.view.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopListActivity extends BaseFragmentActivity implements View.OnClickListener, OnItemClickListener {

    private TextView text_title;
    private RelativeLayout rl_back;
    private TopListAdapter topListAdapter;
    private TextView tv_more;
    private RecyclerView recycleview;

    private ValueAnimator valueAnimator;
    private ProgressBar pb_excellent;
    private ProgressBar pb_good;
    private ProgressBar pb_difference;
    private TextView tv_excellent;
    private TextView tv_good;
    private TextView tv_difference;
    private String id;
    private TextView tv_ranking;
    private TextView tv_number;
    /**
     * Holds every ranking entry in server order, appended by getScholarList.
     */
    private List<TopListModel> list = new ArrayList<>();
    /**
     * Holds at most the first three entries of list; it is the collapsed view that the adapter
     * starts with.
     */
    private List<TopListModel> list_hide = new ArrayList<>();
    private Boolean isOpen = true;
    /**
     * One Gson instance shared by the parsing loop in getScholarList.
     */
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_list);
        SeldaNiaApplication.getInstance().addActivity(this);
        init();
        // initData must run before the two requests: it reads id, which both requests send, and
        // creates topListAdapter, which the getScholarList callback updates.
        initData();
        getScholarList();
        getExaminationsData();
    }

    public void init() {
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        tv_more = (TextView) findViewById(R.id.tv_more);
        tv_more.setOnClickListener(this);
        pb_excellent = (ProgressBar) findViewById(R.id.pb_excellent);
        pb_good = findViewById(R.id.pb_good);
        pb_difference = findViewById(R.id.pb_difference);
        tv_excellent = findViewById(R.id.tv_excellent);
        tv_good = findViewById(R.id.tv_good);
        tv_difference = findViewById(R.id.tv_difference);
        tv_ranking = findViewById(R.id.tv_ranking);
        tv_number = findViewById(R.id.tv_number);
    }

    public void initData() {
        id = getIntent().getStringExtra("id");
        topListAdapter = new TopListAdapter(list_hide, this, this);
        MyLinearLayoutManager manager = new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(manager);
        recycleview.setAdapter(topListAdapter);
    }

    /**
     * Gives each bar a width equal to its share of 200 dp, truncated to whole dp; for example
     * counts 3, 5 and 2 give a total of 10 and widths of 60, 100 and 40 dp. If all three counts
     * are 0, the division gives NaN, which the int cast turns into 0, so every bar gets width 0.
     */
    public void initProgressBar(int excellence, int good, int flunk) {

        // Summing into a double makes the divisions below floating point; integer division would
        // give 0 for any band smaller than the total.
        double all = excellence + good + flunk;
        ViewGroup.LayoutParams layoutParams_excellent = pb_excellent.getLayoutParams();
        layoutParams_excellent.width = DensityUtil.dp2px(this, (int) (excellence / all * 200.0));
        pb_excellent.setLayoutParams(layoutParams_excellent);

        ViewGroup.LayoutParams layoutParams_good = pb_good.getLayoutParams();
        layoutParams_good.width = DensityUtil.dp2px(this, (int) (good / all * 200.0));
        pb_good.setLayoutParams(layoutParams_good);

        ViewGroup.LayoutParams layoutParams_difference = pb_difference.getLayoutParams();
        layoutParams_difference.width = DensityUtil.dp2px(this, (int) (flunk / all * 200.0));
        pb_difference.setLayoutParams(layoutParams_difference);

        // Animates progress from 0 to 100 over 500 ms at a constant rate. All three bars receive
        // the same value, so they fill at the same pace while their widths carry the proportions.
        valueAnimator = new ValueAnimator();
        valueAnimator.setIntValues(0, 100);
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentVal = (int) valueAnimator.getAnimatedValue();
                pb_excellent.setProgress(currentVal);
                pb_good.setProgress(currentVal);
                pb_difference.setProgress(currentVal);

            }
        });
        valueAnimator.start();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
            case R.id.tv_more:
                // Switching to the full list is one-way: tv_more is hidden and nothing restores
                // the three-entry view.
                isOpen = false;
                tv_more.setVisibility(View.GONE);
                topListAdapter.updateData(list);
                break;
        }
    }

    /**
     * On code 1005, reads the "data" object. total_people and ranking are shown as strings exactly
     * as received, and the three counts are read as ints so they can also size the bars. Any other
     * code changes nothing on screen.
     */
    public void getExaminationsData() {
        OkGo.<String>post("https://portal.example//api/Examinations/examinationsData")//
                .tag(this)//
                .params("user_id", SeldaNiaApplication.getInstance().userInfo.getId())//
                .params("user_token", SeldaNiaApplication.getInstance().userInfo.getUser_token())//
                .params("id", id)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            final JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            String mess = jsonObject.getString("msg");
                            if (code == 1005) {
                                JSONObject object = jsonObject.getJSONObject("data");
                                String total_people = object.getString("total_people");
                                int excellence = object.getInt("excellence");
                                int good = object.getInt("good");
                                int flunk = object.getInt("flunk");
                                String ranking = object.getString("ranking");
                                tv_ranking.setText("我的排名：" + ranking + "位");
                                tv_number.setText("考试人数：" + total_people + "人");
                                tv_excellent.setText(excellence + "人");
                                tv_good.setText(good + "人");
                                tv_difference.setText(flunk + "人");

                                // The bars are sized only after the counts are known, so before
                                // this call they keep their layout widths.
                                initProgressBar(excellence, good, flunk);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Parses each element of the "data" array into a TopListModel with the shared Gson and appends
     * it to list. The adapter then receives either the first three entries or all of them.
     */
    public void getScholarList() {
        OkGo.<String>post("https://portal.example//api/Examinations/scholarList")//
                .tag(this)//
                .params("user_id", SeldaNiaApplication.getInstance().userInfo.getId())//
                .params("user_token", SeldaNiaApplication.getInstance().userInfo.getUser_token())//
                .params("id", id)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            final JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            String mess = jsonObject.getString("msg");
                            if (code == 1005) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    TopListModel model = gson.fromJson(object.toString(), TopListModel.class);
                                    list.add(model);

                                }
                                // With 5 entries, list_hide gets indices 0 to 2 and tv_more
                                // appears; with 3 or fewer, the adapter gets the whole list and
                                // tv_more stays hidden.
                                if (list.size() > 3) {
                                    tv_more.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < 3; i++) {
                                        list_hide.add(list.get(i));
                                    }
                                    // list_hide is the same list the adapter was built with, so
                                    // this call displays the three entries just copied into it.
                                    topListAdapter.updateData(list_hide);
                                } else {
                                    tv_more.setVisibility(View.GONE);
                                    topListAdapter.updateData(list);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void onItemClick(View view) {

    }
}
