/*
 * Shows the details of one activity, named by the "activity_id" intent extra, on a screen with two
 * tabs: activity details and user evaluations. onCreate binds the views, then starts two requests:
 * one asks whether the user has signed up, the other loads the activity. It also builds the
 * sign-up popup that the bottom button opens. The two responses fill shared fields: activityBean
 * from the detail request and signup from the sign-up check. The evaluations tab reads both fields
 * to decide whether the bottom button should start an evaluation. Every request is tagged with the
 * activity and cancelled in onDestroy.
 */
package com.seldania.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.seldania.R;
import com.seldania.adapter.ActivityPersonAdapter;
import com.seldania.adapter.CommentAdapter;
import com.seldania.adapter.DetailsMeetingAdapter;
import com.seldania.adapter.OnCommentClickListener;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.ActivityBean;
import com.seldania.bean.EvaluateList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for views in both the main layout and the popup, so onClick tells
 * them apart by view id. The adapter callbacks onItemClick and onCommentClick do nothing; only
 * onCallClick acts.
 */
public class EventDetailActivity extends BaseFragmentActivity implements OnItemClickListener, View.OnClickListener,OnCommentClickListener {

    private RecyclerView recyclerview, recyclerview_comment;
    private DetailsMeetingAdapter detailsMeetingAdapter;
    private ActivityPersonAdapter activityPersonAdapter;
    private CommentAdapter commentAdapter;
    private RelativeLayout rl_back, rl_person, rl_host, rl_tel;
    private TextView tv_all, ed_name, tv_cancel, tv_confirm;
    private TextView tv_name, tv_host, tv_sign_num, tv_address, tv_tel, tv_official, tv_part;
    private TextView text_title, tv_title, tv_time, tv_tag_title, tv_content;
    private EditText ed_content, ed_tel;
    private Button btn_bottom;
    private LinearLayout ll_comment, ll_detail;
    private ImageView img_banner, img_head, img_1, img_2, img_3;
    private PopupWindow popupWindow;
    private View popview;
    /**
     * Stays null until the getActivity response is parsed, which is why comment() checks it first.
     */
    private ActivityBean activityBean;
    private TabLayout tablayout;
    /**
     * Set on each successful evaluateList response; onCallClick reads and changes its entries by
     * adapter position.
     */
    private EvaluateList evaluateList;
    /**
     * Comes from the "type" intent extra and defaults to 1. Value 1 selects the volunteer layout
     * and contact-name source; any other value selects the community layout.
     */
    private int type;
    /**
     * Becomes true only when the isSignUp check returns 1. comment() needs it before offering an
     * evaluation.
     */
    private boolean signup = false;

    /**
     * init must run first, because it binds the views and reads type, which the later callbacks
     * use. checkState and initView return at once; their views are filled when the responses
     * arrive. popu_service builds the popup before any click on the bottom button can call it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        init();
        checkState();
        initData();
        initView();
        popu_service();
    }

    private void init() {
        text_title = findViewById(R.id.text_title);
        notch(text_title);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview_comment = findViewById(R.id.recyclerview_comment);
        tv_all = findViewById(R.id.tv_all);
        tv_all.setOnClickListener(this);
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        btn_bottom = findViewById(R.id.btn_bottom);
        btn_bottom.setOnClickListener(this);
        ll_comment = findViewById(R.id.ll_comment);
        tv_part = findViewById(R.id.tv_part);
        ll_detail = findViewById(R.id.ll_detail);
        img_banner = findViewById(R.id.img_banner);
        img_head = findViewById(R.id.img_head);
        tv_tag_title = findViewById(R.id.tv_tag_title);
        tv_title = findViewById(R.id.tv_title);
        tv_time = findViewById(R.id.tv_time);
        tv_sign_num = findViewById(R.id.tv_sign_num);
        tv_name = findViewById(R.id.tv_name);
        tv_address = findViewById(R.id.tv_address);
        tv_tel = findViewById(R.id.tv_tel);
        tv_official = findViewById(R.id.tv_official);
        tv_host = findViewById(R.id.tv_host);
        rl_host = findViewById(R.id.rl_host);
        tablayout = findViewById(R.id.tablayout);
        rl_person = findViewById(R.id.rl_person);
        img_1 = findViewById(R.id.img_1);
        img_2 = findViewById(R.id.img_2);
        img_3 = findViewById(R.id.img_3);
        tv_content = findViewById(R.id.tv_content);
        rl_tel = findViewById(R.id.rl_tel);
        // A missing extra falls back to 1, so the screen shows the volunteer variant.
        type = getIntent().getIntExtra("type", 1);
        // Volunteer activities show the host, phone, organization and tag rows. Other types show
        // the participant row and hide the tab layout, so their evaluations tab cannot be reached.
        if (type == 1) {
            rl_host.setVisibility(View.VISIBLE);
            rl_tel.setVisibility(View.VISIBLE);
            tv_part.setVisibility(View.VISIBLE);
            tv_tag_title.setVisibility(View.VISIBLE);
            text_title.setText("志愿者活动详情");

        } else {
            rl_person.setVisibility(View.VISIBLE);
            tablayout.setVisibility(View.GONE);
            tv_part.setVisibility(View.GONE);
            tv_tag_title.setVisibility(View.GONE);
            text_title.setText("社区活动详情");
        }
        // Both tabs are added even when the tab layout is hidden. Position 0 is details and
        // position 1 is evaluations, matching the switch below.
        tablayout.addTab(tablayout.newTab().setText("活动详情"));
        tablayout.addTab(tablayout.newTab().setText("用户评价"));
        // post queues the indicator resize on the UI thread so it runs after the tabs have been
        // added and laid out.
        tablayout.post(new Runnable() {
            @Override
            public void run() {
                EventActivity.setIndicator(tablayout, 60, 60);
            }
        });
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each time the evaluations tab is selected, the list is fetched again. comment()
                // may then turn the bottom button into an evaluation entry. Returning to details
                // only swaps which panel is visible.
                switch (tab.getPosition()) {
                    case 0:
                        initData();
                        break;
                    case 1:
                        initComment();
                        comment();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Loads the activity and fills the detail views. It runs from onCreate and again after a
     * successful sign-up, so the sign-up count and participant grid show the new entry.
     */
    public void initView() {
        OkGo.<String>post("https://api.example/api/activitys/getActivity")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.getInstance().userInfo.getUser_token())
                .params("id", getIntent().getStringExtra("activity_id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            final JSONObject object = new JSONObject(response.body());
                            int code = object.getInt("code");
                            // Only code 1005 is handled as success here; any other code shows the
                            // server's "msg" as a toast.
                            if (code == 1005) {
                                Gson gson = new Gson();
                                JSONObject jsonObject = object.getJSONObject("data");
                                Log.e("onSuccess: suss", jsonObject.toString());
                                activityBean = gson.fromJson(jsonObject.toString(), ActivityBean.class);
                                Glide.with(EventDetailActivity.this).load(activityBean.getActivity_m_picture()).into(img_banner);
                                Glide.with(EventDetailActivity.this).load(activityBean.getPic()).into(img_head);
                                // The name row uses the contact name for volunteer activities and
                                // the publishing user's name otherwise.
                                if (type == 1) {
                                    tv_name.setText(activityBean.getActivity_contacts_name());
                                } else {
                                    tv_name.setText(activityBean.getUser_name());
                                }
                                tv_part.setText(activityBean.getOrganization_name());
                                tv_title.setText(activityBean.getActivity_title());
                                tv_tag_title.setText(activityBean.getTag_title());
                                // The start and end times are joined with "至" ("to") into one
                                // range string.
                                tv_time.setText(activityBean.getActivity_start_time() + "至" + activityBean.getActivity_end_time());
                                tv_host.setText(activityBean.getActivity_contacts_name());
                                tv_sign_num.setText("已报名(" + activityBean.getSignUpNum() + ")");
                                tv_tel.setText(activityBean.getActivity_contacts_tel());
                                tv_address.setText(activityBean.getActivity_address());
                                tv_content.setText(activityBean.getActivity_introduce());
                                // Fills at most three picture slots, each only if the list is long
                                // enough. For example, two pictures fill img_1 and img_2 and leave
                                // img_3 untouched.
                                if (activityBean.getActivity_picture().size() > 0) {
                                    Glide.with(EventDetailActivity.this).load(activityBean.getActivity_picture().get(0)).into(img_1);
                                }
                                if (activityBean.getActivity_picture().size() > 1) {
                                    Glide.with(EventDetailActivity.this).load(activityBean.getActivity_picture().get(1)).into(img_2);
                                }
                                if (activityBean.getActivity_picture().size() > 2) {
                                    Glide.with(EventDetailActivity.this).load(activityBean.getActivity_picture().get(2)).into(img_3);
                                }

                                // The official flag overrides the visibility chosen in init. Value
                                // 1 hides the participant row and shows the official label; other
                                // values do the reverse.
                                if (activityBean.getActivity_isofficial() == 1) {
                                    rl_person.setVisibility(View.GONE);
                                    tv_official.setVisibility(View.VISIBLE);
                                } else {
                                    rl_person.setVisibility(View.VISIBLE);
                                    tv_official.setVisibility(View.GONE);
                                }
                                // Shows the signed-up users in a six-column grid. This activity is
                                // passed as the item listener, but its onItemClick is empty.
                                activityPersonAdapter = new ActivityPersonAdapter(activityBean.getSignUp(), EventDetailActivity.this, EventDetailActivity.this);
                                GridLayoutManager manager = new GridLayoutManager(EventDetailActivity.this, 6);
                                recyclerview.setAdapter(activityPersonAdapter);
                                recyclerview.setLayoutManager(manager);
                            } else {
                                Toast.makeText(EventDetailActivity.this, object.getString("msg"), Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * Only switches the visible panel to details; it fetches nothing.
     */
    public void initData() {
        ll_detail.setVisibility(View.VISIBLE);
        ll_comment.setVisibility(View.GONE);
    }

    /**
     * Asks the server whether this user already signed up for the activity. A value of 1 marks the
     * button as signed up, sets signup, and swaps in a listener that does nothing. After that,
     * onClick's bottom-button branch, and with it the popup, can no longer be reached. Any other
     * value leaves the button as it was.
     */
    public void checkState() {
        OkGo.<String>post("https://api.example/api/activitys/isSignUp")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("activity_id", getIntent().getStringExtra("activity_id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            final JSONObject object = new JSONObject(response.body());
                            int code = object.getInt("code");
                            if (code == 1005) {
                                JSONObject jsonObject = object.getJSONObject("data");
                                if (jsonObject.getInt("isSignUp") == 1) {
                                    btn_bottom.setText("已报名");
                                    signup = true;
                                    btn_bottom.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                }
                            } else {
                                Toast.makeText(EventDetailActivity.this, object.getString("msg"), Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    /**
     * Checks the popup fields in the order remarks, name, phone. The first empty one shows its own
     * toast and stops before any request is sent. Name and phone are pre-filled in popu_service,
     * so usually only the remarks field needs typing.
     */
    public void joinEvent() {
        if (ed_content.getText().toString().equals("") || ed_content.getText().toString() == null) {
            Toast.makeText(this, "请填写备注", Toast.LENGTH_SHORT).show();
            return;
        }
        if (ed_name.getText().toString().equals("") || ed_name.getText().toString() == null) {
            Toast.makeText(this, "请填写名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (ed_tel.getText().toString().equals("") || ed_tel.getText().toString() == null) {
            Toast.makeText(this, "请填写电话号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The sign-up request sends the popup's three field values along with the user's id, token
        // and the activity id.
        OkGo.<String>post("https://api.example/api/activitys/signUp")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.getInstance().userInfo.getUser_token())
                .params("activity_id", getIntent().getStringExtra("activity_id"))
                .params("sign_up_name", ed_name.getText().toString())
                .params("sign_up_tel", ed_tel.getText().toString())
                .params("sign_up_remarks", ed_content.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            final JSONObject object = new JSONObject(response.body());
                            int code = object.getInt("code");
                            // This endpoint treats 1001 as success, unlike the 1005 used by the
                            // read requests.
                            if (code == 1001) {
                                Toast.makeText(EventDetailActivity.this, object.getString("msg"), Toast.LENGTH_LONG).show();
                                btn_bottom.setText("已报名");
                                // Replacing the listener with an empty one stops the popup from
                                // opening again for a second sign-up.
                                btn_bottom.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                                // Reloads the details to pick up the new count and participant.
                                // Dismissing the popup triggers poponDismissListener, which
                                // restores the window brightness.
                                initView();
                                popupWindow.dismiss();
                            } else {
                                Toast.makeText(EventDetailActivity.this, object.getString("msg"), Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * Shows the evaluations panel before the request completes, then loads the evaluations. On
     * success it builds a new adapter each time, so likes changed locally are replaced by server
     * data. It runs on tab selection and after returning from CommentActivity.
     */
    private void initComment() {
        ll_detail.setVisibility(View.GONE);
        ll_comment.setVisibility(View.VISIBLE);
        OkGo.<String>post("https://api.example//api/activitys/evaluateList")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.getInstance().userInfo.getUser_token())
                .params("activity_id", getIntent().getStringExtra("activity_id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            final JSONObject object = new JSONObject(response.body());
                            int code = object.getInt("code");
                            if (code == 1005) {
                                Gson gson = new Gson();
                                // The whole response object, not just "data", is parsed into
                                // EvaluateList, whose getData supplies the adapter list.
                                evaluateList = gson.fromJson(object.toString(), EvaluateList.class);
                                commentAdapter = new CommentAdapter(evaluateList.getData(), EventDetailActivity.this, EventDetailActivity.this);
                                LinearLayoutManager manager = new LinearLayoutManager(EventDetailActivity.this, LinearLayoutManager.VERTICAL, false);
                                recyclerview_comment.setAdapter(commentAdapter);
                                recyclerview_comment.setLayoutManager(manager);
                            } else {
                                Toast.makeText(EventDetailActivity.this, object.getString("msg"), Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    public void comment() {
        if (activityBean == null) return;
        if (signup) {
            if (activityBean.getStatus() == 2) {
                btn_bottom.setText("我要评价");
                btn_bottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(EventDetailActivity.this, CommentActivity.class);
                        intent.putExtra("activity_id", activityBean.getId());
                        // Request code 1 is the one onActivityResult matches to reload the
                        // evaluations.
                        startActivityForResult(intent, 1);
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads for any result code, including a cancelled evaluation.
        if (requestCode == 1) {
            initComment();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity, so no callback reaches views of a
        // destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onItemClick(View v) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_all:
                Intent intent = new Intent(EventDetailActivity.this, AllPersonActivity.class);
                intent.putExtra("activity_id", getIntent().getStringExtra("activity_id"));
                startActivity(intent);
                break;
            case R.id.btn_bottom:
                // Users without a token are sent to login instead of the sign-up popup.
                if (SeldaNiaApplication.getInstance().userInfo.getUser_token() == null || SeldaNiaApplication.getInstance().userInfo.getUser_token().equals("")) {
                    startActivity(new Intent(EventDetailActivity.this, LoginActivity.class));
                    break;
                }
                // Shows the sign-up popup along the bottom and dims the window to half alpha until
                // it closes.
                popupWindow.showAtLocation(btn_bottom, Gravity.BOTTOM, 0, 0);
                backgroundAlpha(0.5f);
                break;
            // tv_confirm and tv_cancel belong to the popup view; popu_service registers this
            // activity as their listener.
            case R.id.tv_confirm:
                joinEvent();
                break;
            case R.id.tv_cancel:
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * Inflates the sign-up form once and keeps it in popupWindow for reuse. Name and phone are
     * pre-filled from the stored user info. The popup is focusable so its text fields can take
     * keyboard input, and the dismiss listener restores brightness however the popup closes.
     */
    @SuppressLint("WrongConstant")
    private void popu_service() {

        popview = LayoutInflater.from(this).inflate(R.layout.pop_join_event, null);
        tv_cancel = popview.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_confirm = popview.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        ed_content = popview.findViewById(R.id.ed_content);
        ed_name = popview.findViewById(R.id.ed_name);
        ed_name.setText(SeldaNiaApplication.userInfo.getUser_name());
        ed_tel = popview.findViewById(R.id.ed_tel);
        ed_tel.setText(SeldaNiaApplication.userInfo.getUser_tel());
        popupWindow = new PopupWindow(popview, ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(
                PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setOnDismissListener(new poponDismissListener());

    }

    /**
     * Toggles a like on the evaluation at position. The current is_thumb value decides the request
     * type: "0" sends 1, anything else sends 2.
     */
    @Override
    public void onCallClick(View v, final int position) {
        // 1 = like, 2 = cancel like
        final int type;
        if (evaluateList.getData().get(position).getIs_thumb().equals("0"))
            type = 1;
        else
            type = 2;

            OkGo.<String>post("https://api.example/api/activitys/thumb")
                    .tag(this)
                    .params("user_id", SeldaNiaApplication.userInfo.getId())
                    .params("user_token", SeldaNiaApplication.getInstance().userInfo.getUser_token())
                    .params("id", evaluateList.getData().get(position).getId())
                    .params("type", type)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject object = new JSONObject(response.body());
                                int code = object.getInt("code");
                                // Only on code 1001 is the entry updated locally; any other code
                                // is ignored without a message. For example, liking an entry with
                                // thumb_num "4" and is_thumb "0" leaves thumb_num "5" and is_thumb
                                // "1".
                                if (code == 1001) {
                                    int thumbNum;
                                    if (type == 2) {
                                        thumbNum = Integer.valueOf(evaluateList.getData().get(position).getThumb_num()) - 1;
                                        evaluateList.getData().get(position).setIs_thumb("0");
                                        Toast.makeText(EventDetailActivity.this, "取消成功", Toast.LENGTH_LONG).show();
                                    } else {
                                        thumbNum = Integer.valueOf(evaluateList.getData().get(position).getThumb_num()) + 1;
                                        evaluateList.getData().get(position).setIs_thumb("1");
                                        Toast.makeText(EventDetailActivity.this, "点赞成功", Toast.LENGTH_LONG).show();
                                    }
                                    // The count is stored back as a string because the entry keeps
                                    // thumb_num as text.
                                    evaluateList.getData().get(position).setThumb_num("" + thumbNum);
                                    commentAdapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });


    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // A value of exactly 1 clears the dim flag; any other value sets it. So the 0.5 from the
        // bottom button dims the window, and the 1 from poponDismissListener restores it.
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
    public void onCommentClick(View v) {

    }

    /**
     * Called for every way the popup can close: the cancel button, a successful sign-up, or the
     * back key. Each path returns the window to full brightness.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }
}
