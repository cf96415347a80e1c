/*
 * Shows the details of one party-class video. The class_id extra from the launching intent is
 * posted, with the stored user id and token, to a class-details endpoint, and the parsed model
 * fills the player, the text fields and a six-column grid of members. onCreate must run init
 * before initData and the request, because both use the views that init finds. Two member lists
 * are shared between the response callback and the "view all" toggle, which swaps the one the
 * adapter shows. Any Bean posted on EventBus reloads the details, and each successful load then
 * sends a second request that reports a play of the first class item.
 */
package com.seldania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.adapter.OnlineAudioDetailsAdapter;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.Bean;
import com.seldania.bean.OnlinePartyDetailsModel;
import com.seldania.utils.JZMediaIjkplayer;
import com.seldania.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlinePartyVideoDetailsActivity extends BaseFragmentActivity implements View.OnClickListener, OnItemClickListener {


    private RelativeLayout rl_back;
    private RelativeLayout rl_bottom;
    private TextView text_title;
    private JZVideoPlayerStandard jzVideoPlayer;

    private TextView tv_all;
    private TextView tv_more;
    private TextView tv_Understanding;
    private TextView tv_title;
    private TextView tv_text;
    private TextView tv_number;
    private TextView tv_titme;
    private TextView tv_member_number;
    private RecyclerView recycleview;
    private RelativeLayout rl_more;
    private CircleImageView img_head_study;
    private TextView tv_name_study;
    private TextView tv_words_numb;
    private TextView tv_time_study;

    /**
     * True while the understanding text is collapsed to two lines with an end ellipsis; each
     * tv_all click flips it.
     */
    private Boolean flag = true;//是否收起标识
    /**
     * True while the grid shows the shortened member list; each tv_more click flips it.
     */
    private Boolean isOpen=true;//是否查看全部

    private String class_id;

    private OnlinePartyDetailsModel onlinePartyDetailsModel;
    /**
     * list receives every member from the latest response. list_hide receives the first 12 only
     * when there are more than 12, and otherwise stays empty. Both are cleared at the start of
     * every details request.
     */
    private List<OnlinePartyDetailsModel.User> list=new ArrayList<>();
    private List<OnlinePartyDetailsModel.User> list_hide =new ArrayList<>();
    private Gson gson=new Gson();
    private OnlineAudioDetailsAdapter onlinePartyVideoDetailsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_party_video_details);
        SeldaNiaApplication.getInstance().addActivity(this);
        // Registered here and unregistered in onDestroy, so Bean events reach this screen only
        // while it exists.
        EventBus.getDefault().register(this);
        init();
        initData();
        // Needs class_id and the adapter, which initData sets just before this call.
        getClassDetails();

    }

    public void init() {

        text_title = findViewById(R.id.text_title);
        notch(text_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        jzVideoPlayer = (JZVideoPlayerStandard) findViewById(R.id.videoplayer);

        tv_all = findViewById(R.id.tv_all);
        tv_Understanding = findViewById(R.id.tv_Understanding);
        tv_more=findViewById(R.id.tv_more);
        tv_all.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        rl_bottom=findViewById(R.id.rl_bottom);
        rl_bottom.setOnClickListener(this);
        recycleview = (RecyclerView)findViewById(R.id.recycleview);

        rl_more = (RelativeLayout)findViewById(R.id.rl_more);
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_titme = (TextView)findViewById(R.id.tv_titme);
        tv_number = (TextView)findViewById(R.id.tv_number);
        tv_text=(TextView)findViewById(R.id.tv_text);
        tv_member_number = (TextView)findViewById(R.id.tv_member_number);
        tv_name_study = (TextView)findViewById(R.id.tv_name_study);
        tv_words_numb = (TextView)findViewById(R.id.tv_words_numb);
        img_head_study=(CircleImageView) findViewById(R.id.img_head_study);
        tv_time_study = (TextView)findViewById(R.id.tv_time_study);


    }

    public void initData() {

        class_id= getIntent().getStringExtra("class_id");

        // The adapter starts on list_hide, so the grid stays empty until the first response calls
        // updateData.
        onlinePartyVideoDetailsAdapter=new OnlineAudioDetailsAdapter(list_hide,this,this);
        // Six spans per row, so the 12-member preview fills exactly two rows.
        GridLayoutManager manager=new GridLayoutManager(this,6);
        recycleview.setLayoutManager(manager);
        recycleview.setAdapter(onlinePartyVideoDetailsAdapter);

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops and releases playback whenever the screen leaves the foreground, so video does not
        // continue in the background.
        JZVideoPlayer.releaseAllVideos();

    }


    @Override
    public void onBackPressed() {
        // If the player handles the back press itself, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_all:
                // When collapsed, the ellipsis is cleared and false is passed to setSingleLine so
                // the full text shows. Otherwise the end ellipsis and a two-line cap are restored.
                if (flag) {
                    flag = false;
                    tv_Understanding.setEllipsize(null);
                    tv_Understanding.setSingleLine(flag);
                    tv_all.setText("收起全部");
                } else {
                    flag = true;
                    tv_Understanding.setEllipsize(TextUtils.TruncateAt.END);
                    tv_Understanding.setMaxLines(2);
                    tv_all.setText("查看全部");
                }
                break;
            case R.id.tv_more:

                // Switches the adapter between the full member list and the 12-member preview,
                // updating the label to match.
                if(isOpen){
                    isOpen=false;
                    tv_more.setText("收起全部");
                    onlinePartyVideoDetailsAdapter.updateData(list);
                }else{
                    isOpen=true;
                    tv_more.setText("查看全部");
                    onlinePartyVideoDetailsAdapter.updateData(list_hide);
                }

                break;
            case R.id.rl_bottom:
                // The model is null until a details response succeeds, so a tap before then does
                // nothing.
                if (onlinePartyDetailsModel == null) return;
                Intent intent=new Intent(this,LearningFeelingActivity.class);
                // Passes state 2, the class id, the user's organization id and the class integral
                // on to LearningFeelingActivity.
                intent.putExtra("state",2);
                intent.putExtra("class_id",onlinePartyDetailsModel.getId());
                intent.putExtra("organization_id",onlinePartyDetailsModel.getSelf_info().getOrganization_id());
                intent.putExtra("class_integral",onlinePartyDetailsModel.getClass_integral());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(View view) {

    }


    /**
     * Delivered on the main thread, which the response callback also uses when it updates views.
     * Any Bean reloads the whole page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Bean bean) {

        getClassDetails();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering and cancelling the requests tagged with this activity keeps later events
        // and callbacks from touching the views of a destroyed screen.
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);
    }


    public void getClassDetails(){

        // Both lists are emptied before the request so that a reload refills them instead of
        // appending duplicates.
        list.clear();
        list_hide.clear();

        // The request is tagged with the activity so that onDestroy can cancel it.
        OkGo.<String>post("https://seldania.example//api/partyclasses/classDetails")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token",SeldaNiaApplication.userInfo.getUser_token())
                .params("class_id",class_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {

                            JSONObject jsonObject = new JSONObject(response.body());
                            int code=jsonObject.getInt("code");
                            jsonObject.getString("msg");

                            // The screen is filled only when code is 1005. Any other code leaves
                            // the views as they were, and malformed JSON is only printed.
                            if(code==1005){


                                JSONObject jsonObject_data=jsonObject.getJSONObject("data");
                                // The data object is parsed into the model and kept in a field,
                                // which the rl_bottom click reads later.
                                onlinePartyDetailsModel=gson.fromJson(jsonObject_data.toString(),OnlinePartyDetailsModel.class);
                                list.addAll(onlinePartyDetailsModel.getUser());

                                // Installs JZMediaIjkplayer as the player's media interface 200 ms
                                // from now. This runs after the setUp and thumbnail loading below,
                                // which execute right away.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        JZVideoPlayer.setMediaInterface(new JZMediaIjkplayer());
                                    }
                                }, 200);

                                // The first entry of classes supplies the video path, so an empty
                                // classes array would throw here. The title is set to an empty
                                // string.
                                jzVideoPlayer.setUp(onlinePartyDetailsModel.getClasses().get(0).getSubstance_route(), 1, "");
                                Glide.with(jzVideoPlayer.getContext()).load(onlinePartyDetailsModel.getClass_thumbnail())
                                        .into(jzVideoPlayer.thumbImageView);

                                // 超过12人时只显示前12人，其余通过“查看全部”展开
                                if(list.size() > 12){
                                    // Example: with 20 members, list_hide gets indices 0–11, the
                                    // "more" row appears, and the grid shows 12 until tv_more
                                    // switches it to all 20. With 12 or fewer, the row is hidden
                                    // and the full list is shown.
                                    rl_more.setVisibility(View.VISIBLE);
                                    for(int i=0; i<12; i++){
                                        list_hide.add(list.get(i));
                                    }
                                    onlinePartyVideoDetailsAdapter.updateData(list_hide);
                                }else{
                                    rl_more.setVisibility(View.GONE);
                                    onlinePartyVideoDetailsAdapter.updateData(list);
                                }

                                tv_title.setText(onlinePartyDetailsModel.getClass_title());
                                tv_titme.setText(onlinePartyDetailsModel.getClass_pub_time());
                                tv_text.setText(onlinePartyDetailsModel.getClass_introduce());
                                // Play count followed by the "次播放" suffix.
                                tv_number.setText(onlinePartyDetailsModel.getTotal() + "次播放");
                                tv_member_number.setText("学习成员("+onlinePartyDetailsModel.getUser_num() +"人)");
                                Glide.with(OnlinePartyVideoDetailsActivity.this).load(onlinePartyDetailsModel.getSelf_info().getUser_picture()).error(R.mipmap.ic_head).into(img_head_study);
                                tv_name_study.setText(onlinePartyDetailsModel.getSelf_info().getUser_name());
                                // With no inspiration, the word count becomes 0 and the text
                                // fields are blanked, so values from an earlier load are not left
                                // on screen.
                                if(onlinePartyDetailsModel.getInspiration() != null){
                                    tv_words_numb.setText(onlinePartyDetailsModel.getInspiration().getLenth() + "字");
                                    tv_Understanding.setText(onlinePartyDetailsModel.getInspiration().getUnderstanding_content());
                                    tv_time_study.setText(onlinePartyDetailsModel.getInspiration().getUnderstanding_pub_time());
                                }else{
                                    tv_words_numb.setText("0字");
                                    tv_Understanding.setText("");
                                    tv_time_study.setText("");
                                }
                                // Reports a play only after the page has been filled, using the id
                                // of the same first class item that supplied the video path.
                                addPlayTime(onlinePartyDetailsModel.getClasses().get(0).getId());

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Posts the content id with the user credentials. The response is parsed, but its code and msg
     * do not change anything on screen, and JSON errors are only printed.
     */
    public void addPlayTime(String substance_id){
        OkGo.<String>post("https://seldania.example//api/PartyClasses/addPlayTime")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token",SeldaNiaApplication.userInfo.getUser_token())
                .params("substance_id",substance_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            jsonObject.getInt("code");
                            jsonObject.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
