/*
 * Shows one class, chosen by the "class_id" intent extra: a grid of study members, a chapter list
 * in a bottom popup, the class introduction and the current user's own write-up. onCreate finds
 * the views, builds the popup, attaches both adapters and then calls getClassDetails. That method
 * clears the three lists, posts to the server and, on code 1005, parses the data with Gson,
 * refills the lists and fills the text and image views. It runs again whenever a Bean event
 * arrives on the EventBus. Tapping a chapter reports it through addPlayTime and opens
 * ChapterActivity, while the bottom bar opens LearningFeelingActivity once details have loaded.
 */
package com.seldania.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.adapter.OnlineAudioDetailsAdapter;
import com.seldania.adapter.OnlineAudioDetailsMenuAdapter;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.Bean;
import com.seldania.bean.OnlinePartyDetailsModel;
import com.seldania.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineManuscriptDetailsActivity extends BaseFragmentActivity implements View.OnClickListener, OnItemClickListener {
    private TextView text_title;
    private RelativeLayout rl_back, rl_bottom, rl_more, rl_menu;
    private RecyclerView recycleview, recycleview_menu;
    /**
     * Every member returned by the server; shown only when the grid is expanded.
     */
    private List<OnlinePartyDetailsModel.User> list = new ArrayList<>();
    /**
     * At most the first 12 members of list, shown while the grid is collapsed.
     */
    private List<OnlinePartyDetailsModel.User> list_hide = new ArrayList<>();
    private OnlineAudioDetailsAdapter onlineAudioDetailsAdapter;
    private OnlineAudioDetailsMenuAdapter onlineManuscriptDetailsMenuAdapter;
    private String class_id;
    private TextView tv_all, tv_more, tv_Understanding, tv_close;
    /**
     * flag is true while the introduction is collapsed; isOpen is true while the member grid shows
     * only list_hide.
     */
    private Boolean flag = true, isOpen = true;
    /**
     * Stays null until the first successful response, and onClick checks this before using it.
     */
    private OnlinePartyDetailsModel onlinePartyDetailsModel;
    private Gson gson = new Gson();
    private TextView tv_chapter_numb, tv_member_number, tv_text, tv_name_study, tv_words_numb, tv_time_study;
    private CircleImageView img_head_study;
    private List<OnlinePartyDetailsModel.Classes> list_menu = new ArrayList<>();
    private View popview;
    private PopupWindow popuPhoneW;
    private ImageView img_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus registration here is paired with unregister in onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_manuscript_details);
        SeldaNiaApplication.getInstance().addActivity(this);
        EventBus.getDefault().register(this);
        init();
        // popu_list must run before initData, because it inflates the popup and assigns
        // recycleview_menu, which initData then gives a layout manager and an adapter.
        popu_list();
        initData();
        getClassDetails();
    }

    public void init() {
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        rl_bottom.setOnClickListener(this);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        rl_more = (RelativeLayout) findViewById(R.id.rl_more);
        rl_menu = (RelativeLayout) findViewById(R.id.rl_menu);
        rl_menu.setOnClickListener(this);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_more = (TextView) findViewById(R.id.tv_more);
        tv_Understanding = (TextView) findViewById(R.id.tv_Understanding);
        tv_all.setOnClickListener(this);
        tv_more.setOnClickListener(this);

        img_title=(ImageView) findViewById(R.id.img_title);
        img_head_study = (CircleImageView) findViewById(R.id.img_head_study);
        tv_text = (TextView) findViewById(R.id.tv_text);
        tv_member_number = (TextView) findViewById(R.id.tv_member_number);
        tv_name_study = (TextView) findViewById(R.id.tv_name_study);
        tv_words_numb = (TextView) findViewById(R.id.tv_words_numb);
        tv_chapter_numb = (TextView) findViewById(R.id.tv_chapter_numb);
        tv_time_study = (TextView) findViewById(R.id.tv_time_study);
    }

    /**
     * Binds the member grid to list_hide first, so the collapsed view is the default. With 6
     * columns, the 12 members of the collapsed view fill exactly two rows.
     */
    public void initData() {
        class_id = getIntent().getStringExtra("class_id");
        onlineAudioDetailsAdapter = new OnlineAudioDetailsAdapter(list_hide, this);
        GridLayoutManager manager = new GridLayoutManager(OnlineManuscriptDetailsActivity.this, 6);
        recycleview.setLayoutManager(manager);
        recycleview.setAdapter(onlineAudioDetailsAdapter);

        // This activity is passed as the item click listener, so chapter taps arrive in
        // onItemClick.
        onlineManuscriptDetailsMenuAdapter = new OnlineAudioDetailsMenuAdapter(list_menu, this, this);
        LinearLayoutManager manager1 = new LinearLayoutManager(OnlineManuscriptDetailsActivity.this, LinearLayoutManager.VERTICAL, false);
        recycleview_menu.setLayoutManager(manager1);
        recycleview_menu.setAdapter(onlineManuscriptDetailsMenuAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_bottom:
                // Taps are ignored until getClassDetails has stored a model, because the extras
                // below are read from it.
                if (onlinePartyDetailsModel == null) return;
                Intent intent = new Intent(OnlineManuscriptDetailsActivity.this, LearningFeelingActivity.class);
                intent.putExtra("state", 2);
                intent.putExtra("class_id", onlinePartyDetailsModel.getId());
                intent.putExtra("organization_id", onlinePartyDetailsModel.getSelf_info().getOrganization_id());
                intent.putExtra("class_integral", onlinePartyDetailsModel.getClass_integral());
                startActivity(intent);

                break;

            case R.id.rl_menu:
                popuPhoneW.showAtLocation(rl_menu, Gravity.BOTTOM, 0, 0);
                backgroundAlpha(0.5f);
                break;
            case R.id.tv_close:
                popuPhoneW.dismiss();
                break;
            case R.id.tv_all:
                // Expanding clears the ellipsis and turns off single-line mode so the whole
                // write-up shows. Collapsing restores an end ellipsis and a two-line limit. The
                // button label swaps to match.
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
                // Swaps the grid between the full list and the first 12 members and flips the
                // button label. rl_more is visible only when there are more than 12 members, so
                // this toggle only matters in that case.
                if (isOpen) {
                    isOpen = false;
                    tv_more.setText("收起全部");
                    onlineAudioDetailsAdapter.updateData(list);
                } else {
                    isOpen = true;
                    tv_more.setText("查看全部");
                    onlineAudioDetailsAdapter.updateData(list_hide);
                }
                break;
        }
    }

    /**
     * Any Bean posted while this activity is registered reloads the details on the main thread.
     * With sticky false, events posted before registration are not delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void event(Bean bean) {
        getClassDetails();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Both requests are tagged with this activity, so any still pending are cancelled and
        // their callbacks never touch views after destruction.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Builds the chapter popup once. rl_menu shows it, and tv_close, a chapter tap or an outside
     * touch dismiss it. Every dismissal runs poponDismissListener, which undims the window.
     */
    @SuppressLint("WrongConstant")
    private void popu_list() {
        popview = LayoutInflater.from(this).inflate(R.layout.popu_audio_list, null);
        recycleview_menu = (RecyclerView) popview.findViewById(R.id.recycleview_menu);
        tv_close = (TextView) popview.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(this);
        popuPhoneW = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popuPhoneW.setFocusable(true); // 设置PopupWindow可获得焦点
        popuPhoneW.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popuPhoneW.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popuPhoneW.setOutsideTouchable(true);
        popuPhoneW.setBackgroundDrawable(new BitmapDrawable());
        popuPhoneW.setOnDismissListener(new poponDismissListener());
    }

    /**
     * Dims the activity window behind the popup. 0.5 sets the alpha and adds FLAG_DIM_BEHIND. Only
     * exactly 1 clears that flag, which is the value the dismiss listener passes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    @Override
    public void onItemClick(View view) {
        // The clicked row's layout position in the menu list is used as the index into list_menu,
        // which the menu adapter shows in the same order.
        int position = recycleview_menu.getChildLayoutPosition(view);
        // The chapter's id is reported to the server before the chapter opens.
        addPlayTime(list_menu.get(position).getId());
        Intent intent = new Intent(OnlineManuscriptDetailsActivity.this, ChapterActivity.class);
        intent.putExtra("title", list_menu.get(position).getSubstance_name());
        intent.putExtra("url", list_menu.get(position).getSubstance_route());
        startActivity(intent);
        popuPhoneW.dismiss();
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * The lists are cleared before posting, so repeated refreshes, such as one per Bean event,
     * refill them instead of appending duplicates.
     */
    public void getClassDetails() {
        list.clear();
        list_hide.clear();
        list_menu.clear();
        OkGo.<String>post("https://pb.server.example//api/partyclasses/classDetails").tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("class_id", class_id).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jObject = new JSONObject(body);
                            int code = jObject.getInt("code");
                            String msg = jObject.getString("msg");
                            // Only code 1005 is handled. Any other code leaves the cleared lists
                            // empty and the views unchanged.
                            switch (code) {
                                case 1005:
                                    JSONObject jsonObject = jObject.getJSONObject("data");
                                    onlinePartyDetailsModel = gson.fromJson(jsonObject.toString(), OnlinePartyDetailsModel.class);
                                    list.addAll(onlinePartyDetailsModel.getUser());
                                    // Collapses long member lists. For example, 20 members put the
                                    // first 12 into list_hide, show rl_more and display two rows,
                                    // and tv_more then reveals all 20. With exactly 12 members,
                                    // rl_more is hidden and the whole list is shown.
                                    if (list.size() > 12) {
                                        rl_more.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < 12; i++) {
                                            list_hide.add(list.get(i));
                                        }
                                        onlineAudioDetailsAdapter.updateData(list_hide);
                                    } else {
                                        rl_more.setVisibility(View.GONE);
                                        onlineAudioDetailsAdapter.updateData(list);
                                    }

                                    list_menu.addAll(onlinePartyDetailsModel.getClasses());
                                    onlineManuscriptDetailsMenuAdapter.updateData(list_menu);
                                    // The chapter count shown is the size of the classes list, the
                                    // same list that fills the popup menu.
                                    tv_chapter_numb.setText("共" + onlinePartyDetailsModel.getClasses().size() + "章");
                                    Glide.with(OnlineManuscriptDetailsActivity.this)
                                            .load(onlinePartyDetailsModel.getClass_thumbnail())
                                            .error(R.mipmap.ic_head)
                                            .into(img_title);
                                    tv_member_number.setText("学习成员(" + onlinePartyDetailsModel.getUser_num() + "人)");
                                    tv_text.setText(onlinePartyDetailsModel.getClass_introduce());
                                    Glide.with(OnlineManuscriptDetailsActivity.this)
                                            .load(onlinePartyDetailsModel.getSelf_info().getUser_picture())
                                            .error(R.mipmap.ic_head)
                                            .into(img_head_study);
                                    tv_name_study.setText(onlinePartyDetailsModel.getSelf_info().getUser_name());

                                    // Without an inspiration entry, the user's section shows a
                                    // zero word count and empty text instead of values from an
                                    // earlier load.
                                    if (onlinePartyDetailsModel.getInspiration() != null) {
                                        tv_words_numb.setText(onlinePartyDetailsModel.getInspiration().getLenth() + "字");
                                        tv_Understanding.setText(onlinePartyDetailsModel.getInspiration().getUnderstanding_content());
                                        tv_time_study.setText(onlinePartyDetailsModel.getInspiration().getUnderstanding_pub_time());
                                    } else {
                                        tv_words_numb.setText("0字");
                                        tv_Understanding.setText("");
                                        tv_time_study.setText("");
                                    }
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reports that the user opened a chapter. The response is parsed, but nothing in the activity
     * changes as a result.
     */
    public void addPlayTime(String substance_id) {
        OkGo.<String>post("https://pb.server.example//api/PartyClasses/addPlayTime").tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("substance_id", substance_id).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jObject = new JSONObject(body);
                            int code = jObject.getInt("code");
                            String msg = jObject.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
}
