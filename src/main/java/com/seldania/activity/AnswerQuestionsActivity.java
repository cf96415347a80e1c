/*
 * Lists answered public consultations and shows a chosen one in a popup. onCreate binds the views,
 * builds the popup once, then loads the list; allQuestionList refills the shared list and passes
 * it to the adapter. A tap turns the row's layout position into that entry's id.
 * allQuestionDetails then fetches the entry, fills the popup's three text views and shows the
 * popup centred on screen. Because the popup and its views are created in onCreate, they already
 * exist when any details response arrives.
 */
package com.seldania.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.adapter.AnswerQuestionsAdapter;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.AnswerQuestionsDetailsModel;
import com.seldania.bean.AnswerQuestionsModel;
import com.seldania.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 政务问答：已答复的公开咨询列表，点一条弹出问题与回复
 */
public class AnswerQuestionsActivity extends BaseFragmentActivity implements View.OnClickListener, OnItemClickListener {
    private TextView text_title, tv_title, tv_des, tv_reply;
    private RelativeLayout rl_back;
    private RecyclerView recycleview;
    private AnswerQuestionsAdapter answerQuestionsAdapter;
    /**
     * Backing list shared with the adapter and with onItemClick, which indexes it by the tapped
     * row's position, so it must stay in the order the rows are shown.
     */
    private List<AnswerQuestionsModel> list = new ArrayList<>();
    private PopupWindow popupWindow;
    /**
     * A single Gson instance, reused by both response callbacks.
     */
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_questions);
        SeldaNiaApplication.getInstance().addActivity(this);
        // initView has to run first so the adapter exists before allQuestionList's callback calls
        // updateData on it.
        initView();
        // The popup is built before any request, since the details callback writes into its text
        // views.
        popu_answer();
        allQuestionList();
    }

    public void initView() {
        text_title = findViewById(R.id.text_title);
        notch(text_title);
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        recycleview = findViewById(R.id.recycleview);
        // The adapter receives the same list object that the list callback later clears and
        // refills.
        answerQuestionsAdapter = new AnswerQuestionsAdapter(list, this, this);
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(answerQuestionsAdapter);
    }

    //问题详情弹窗
    private void popu_answer() {
        // Inflated without a parent because it only becomes the content view of the PopupWindow.
        View popview = LayoutInflater.from(this).inflate(R.layout.popu_answer, null);
        tv_title = popview.findViewById(R.id.tv_title);
        tv_des = popview.findViewById(R.id.tv_des);
        tv_reply = popview.findViewById(R.id.tv_reply);
        // Full screen width, with the height fitted to the content.
        popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The background drawable, together with the focusable and outside-touchable settings,
        // lets a tap outside the popup close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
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
        // The position maps straight into list because the adapter shows list in order: tapping
        // the third row gives position 2, and list.get(2).getId() is requested.
        int position = recycleview.getChildLayoutPosition(view);
        allQuestionDetails(list.get(position).getId());
    }

    public void allQuestionList() {
        OkGo.<String>post("https://api.example//api/Governmentaffairs/allQuestionList")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            // Only code 1005 replaces the rows; any other code shows msg and keeps
                            // the rows already shown.
                            if (code == 1005) {
                                JSONArray data = jsonObject.getJSONArray("data");
                                // Clearing before adding makes each load a full replacement, so
                                // calling it again does not duplicate rows.
                                list.clear();
                                for (int i = 0; i < data.length(); i++) {
                                    list.add(gson.fromJson(data.getJSONObject(i).toString(), AnswerQuestionsModel.class));
                                }
                                answerQuestionsAdapter.updateData(list);
                            } else {
                                ToastUtil.show(AnswerQuestionsActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void allQuestionDetails(String id) {
        OkGo.<String>post("https://api.example//api/Governmentaffairs/allQuestionDetails")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            if (code == 1005) {
                                // Details are read from the data object alone, not from the whole
                                // response.
                                AnswerQuestionsDetailsModel model = gson.fromJson(jsonObject.getJSONObject("data").toString(), AnswerQuestionsDetailsModel.class);
                                tv_title.setText(model.getBooking_consulting_title());
                                tv_des.setText(model.getBooking_consulting_des());
                                // When the response has no reply object, the placeholder 暂无回复 is
                                // shown instead of reading reply content from null.
                                tv_reply.setText(model.getBookings_reply() == null ? "暂无回复" : model.getBookings_reply().getReply_content());
                                // The list only supplies a window to attach to; Gravity.CENTER
                                // with zero offsets centres the popup on the screen.
                                popupWindow.showAtLocation(recycleview, Gravity.CENTER, 0, 0);
                            } else {
                                ToastUtil.show(AnswerQuestionsActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
