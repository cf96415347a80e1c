/*
 * Shows one questionnaire's voting page. It loads the questionnaire and its candidates from the
 * server, lists them, and lets the user cast a single vote through a confirmation popup. initData
 * posts the user id, token and the intent's "id" extra, fills the header texts, builds the
 * VoteAdapter, and sets isVoting to 1 if any candidate already has isvoting == 1. Tapping a row
 * opens a detail popup. Tapping a vote button opens the confirm popup only while isVoting is 0 and
 * remembers the row in position, and the confirm button sends addvote for that row. A successful
 * vote marks the row, plays a rising, fading score label, then reloads the list.
 */
package com.seldania.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.adapter.OnItemVoteClickListener;
import com.seldania.adapter.VoteAdapter;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.VoteBean;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class VoteActivity extends BaseFragmentActivity implements View.OnClickListener, OnItemVoteClickListener {
    private TextView text_title;
    private RelativeLayout rl_back;
    RecyclerView list_people;
    VoteAdapter voteAdapter;
    private TextView tv_title;
    private TextView tv_time;
    private TextView tv_explain;
    /**
     * Detail popup for one candidate, built in popu_service and filled by onItemClick.
     */
    PopupWindow popupWindow;
    /**
     * Confirmation popup for casting a vote, built in popu_service1; its cancel and confirm
     * buttons route to onClick.
     */
    PopupWindow popupWindow1;
    View popview;
    View popview1;
    private ImageView img_head;
    private TextView tv_name;
    private TextView tv_part;
    private TextView tv_content;
    private TextView pop_title;
    private TextView pop_content;
    private TextView pop_cancel;
    private TextView pop_confirm;
    private VoteBean voteBean;
    /**
     * 0 until a vote is known for this questionnaire, then 1. It is set from the loaded list or
     * after a successful vote, and onItemVoteClick checks it to refuse a second vote.
     */
    private int isVoting = 0;
    /**
     * Adapter position stored by onItemVoteClick and read later by the confirm button when it
     * calls addvote.
     */
    private int position;
    private TextView signSuccess;
    /**
     * Built once in init and reused for every successful vote; its end listener hides signSuccess
     * through handler.
     */
    private AnimationSet set;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote);
        SeldaNiaApplication.getInstance().addActivity(this);
        init();
        initData();
    }

    private void init() {
        text_title = findViewById(R.id.text_title);
        notch(text_title);
        // Both popups are built before any data loads, so their text views already exist when
        // onItemClick fills them.
        popu_service();
        popu_service1();
        list_people = findViewById(R.id.list_people);
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        tv_time = findViewById(R.id.tv_time);
        tv_explain = findViewById(R.id.tv_explain);
        signSuccess = findViewById(R.id.signSuccess);
        // These offsets feed the TranslateAnimation below, which keeps X fixed and moves the label
        // from y to y - 200.
        int x = signSuccess.getLeft();
        int y = signSuccess.getTop();
        //位移动画
        Animation translateAnimation = new TranslateAnimation(x, x, y, y - 200);
        translateAnimation.setDuration(2000);
        // 透明度动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);// 透明度
        alphaAnimation.setDuration(2000);
        alphaAnimation.setFillAfter(true);

        // false lets each child keep its own interpolator; both children last 2000 ms and run
        // together.
        set = new AnimationSet(false);
        set.addAnimation(translateAnimation);
        set.addAnimation(alphaAnimation);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Sends what = 1, the only code handleMessage acts on, so the label is set to GONE
                // once both animations end.
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                signSuccess.setVisibility(View.GONE);
            }
            // Returning false lets the Handler's own handleMessage run as well after this
            // callback.
            return false;
        }
    });

    private void initData() {
        OkGo.<String>post("https://party.example//api/questionnaires/listVotings")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("questionnaire_id", getIntent().getStringExtra("id"))
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Only code 1005 counts as a loaded list; any other code shows the
                            // server's msg as a toast.
                            if (jsonObject.getInt("code") == 1005) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                Gson gson = new Gson();
                                voteBean = gson.fromJson(jsonObject1.toString(), VoteBean.class);
                                tv_title.setText(voteBean.getQuestionnaires().getQuestionnaire_title());
                                // The end time arrives as a string of seconds and is scaled to
                                // milliseconds for Date, so "60" becomes 60000 ms. It is formatted
                                // in the device's default time zone.
                                tv_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(voteBean.getQuestionnaires().getQuestionnaire_end_time()) * 1000L)));//截止时间是秒
                                tv_explain.setText(voteBean.getQuestionnaires().getQuestionnaire_des());
                                voteAdapter = new VoteAdapter(voteBean.getList(), VoteActivity.this, VoteActivity.this);
                                // Stops at the first candidate with isvoting == 1. If none has it,
                                // isVoting keeps its current value; this loop never resets it to
                                // 0.
                                for (int a = 0; a < voteBean.getList().size(); a++) {
                                    if (voteBean.getList().get(a).getIsvoting() == 1) {
                                        isVoting = 1;
                                        break;
                                    }
                                }
                                LinearLayoutManager manager = new LinearLayoutManager(VoteActivity.this, LinearLayoutManager.VERTICAL, false);
                                list_people.setAdapter(voteAdapter);
                                list_people.setLayoutManager(manager);
                            } else {
                                Toast.makeText(VoteActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // A JSON error is only logged, and the views keep whatever they showed
                            // before.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Handles the back button and the two buttons of the confirm popup, which popu_service1
        // registers with this listener.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_cancel:
                popupWindow1.dismiss();
                break;
            case R.id.tv_confirm:
                // addvote only starts an asynchronous request, so the popup closes at once; its
                // dismiss listener restores full window opacity.
                addvote(position);
                popupWindow1.dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(View view) {
        // This local position shadows the field, so opening a detail popup never changes the row
        // targeted by a pending vote.
        int position = list_people.getChildLayoutPosition(view);
        // If the picture fails to load, Glide falls back to the ic_head image.
        Glide.with(this).load(voteBean.getList().get(position).getVoting_picture()).error(R.mipmap.ic_head).into(img_head);
        tv_name.setText(voteBean.getList().get(position).getVoting_name());
        tv_part.setText(voteBean.getList().get(position).getVoting_department());
        tv_content.setText(voteBean.getList().get(position).getVoting_introuce());
        popupWindow.showAtLocation(list_people, Gravity.CENTER, 0, 0);

        // Dims the window to half opacity until the popup's dismiss listener sets it back to 1.
        backgroundAlpha(0.5f);
    }

    @Override
    public void onItemVoteClick(View view, int position, TextView tv_vote) {
        // A vote is offered only while no vote is recorded; otherwise a short toast refuses it.
        if (isVoting == 0) {
            popupWindow1.showAtLocation(list_people, Gravity.CENTER, 0, 0);
            this.position = position;
            backgroundAlpha(0.5f);
        } else {
            Toast.makeText(VoteActivity.this, "您已经投过票了", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the chosen candidate's id with the user and organization ids. voteBean must already be
     * loaded, because the candidate is read from its list at position.
     */
    public void addvote(int position) {
        OkGo.<String>post("https://party.example//api/questionnaires/addVotingLogs")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("questionnaire_id", getIntent().getStringExtra("id"))
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("voting_id", voteBean.getList().get(position).getId())
                .params("organization_id", SeldaNiaApplication.userInfo.getParty_member().getParty_organization_id())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // 1001 is the success code here. The local model is updated first so
                            // the row redraws immediately, before the reload.
                            if (jsonObject.getInt("code") == 1001) {
                                voteBean.getList().get(position).setIsvoting(1);
                                voteAdapter.notifyDataSetChanged();
                                isVoting = 1;
                                // The label is made visible and its old animation cleared, so a
                                // repeat vote restarts the rise-and-fade from the beginning.
                                signSuccess.setVisibility(View.VISIBLE);
                                signSuccess.clearAnimation();
                                signSuccess.startAnimation(set);
                                // The response's data field is an integer shown after "+" as the
                                // points gained.
                                signSuccess.setText("当前积分:+" + jsonObject.getInt("data"));
                                // Reloads from the server, which builds a new adapter from fresh
                                // data.
                                initData();
                            } else {
                                Toast.makeText(VoteActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @SuppressLint("WrongConstant")
    private void popu_service() {
        // Inflated with a null parent because the view is owned by the PopupWindow, not by the
        // activity layout.
        popview = LayoutInflater.from(this).inflate(R.layout.popu_player, null);
        tv_name = popview.findViewById(R.id.tv_name);
        tv_part = popview.findViewById(R.id.tv_part);
        tv_content = popview.findViewById(R.id.tv_content);
        img_head = popview.findViewById(R.id.img_head);
        popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a background drawable set, so a tap outside or the
        // back key closes the popup and fires its dismiss listener.
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new VoteActivity.poponDismissListener());
    }

    @SuppressLint("WrongConstant")
    private void popu_service1() {
        // The confirm popup's title and prompt are fixed and set once here.
        popview1 = LayoutInflater.from(this).inflate(R.layout.popu_lear, null);
        pop_title = popview1.findViewById(R.id.tv_title);
        pop_content = popview1.findViewById(R.id.tv_text);
        pop_cancel = popview1.findViewById(R.id.tv_cancel);
        pop_confirm = popview1.findViewById(R.id.tv_confirm);
        pop_title.setText("确认投票");
        pop_content.setText("每天只能投一张票,确定投票给此人吗?");
        pop_cancel.setOnClickListener(this);
        pop_confirm.setOnClickListener(this);
        popupWindow1 = new PopupWindow(popview1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow1.setFocusable(true);
        popupWindow1.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow1.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        popupWindow1.setOnDismissListener(new VoteActivity.poponDismissListener());
    }

    /**
     * Sets the window's alpha. Exactly 1 clears FLAG_DIM_BEHIND and any other value adds it;
     * callers pass only 0.5f or 1f.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    /**
     * Shared by both popups, so closing either one restores full opacity.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }
}
