/*
 * Runs a timed exam. The question list for the given paper is fetched from the server and shown
 * one question per page in an AdapterViewFlipper. The user moves between questions with the
 * previous and next buttons, horizontal flings, or a numbered grid menu in a popup. Answer
 * callbacks from the flipper adapter update each question's answer list and its right flag.
 * Submission happens on a confirm tap or when the countdown ends: settlement scores the questions
 * marked right and joins the ids of the others, then submitExamination posts the result. On
 * success the result screen opens, and when it returns with data this screen finishes too.
 */
package com.seldania.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterViewFlipper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.adapter.SubjectMenuAdapter;
import com.seldania.adapter.ViewFlipperAdapter;
import com.seldania.adapter.ViewFlipperCallBack;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.AlreadyExaminationEvent;
import com.seldania.bean.ExaminationMenuModel;
import com.seldania.bean.SubjectModel;
import com.seldania.view.Anticlockwise;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartExaminationActivity extends BaseFragmentActivity implements View.OnClickListener, GestureDetector.OnGestureListener, OnItemClickListener, ViewFlipperCallBack {

    private TextView text_title, tv_confirm, tv_cancel_p, tv_confirm_o, tv_cancel_o, tv_current;
    private RelativeLayout rl_back, rl_top, rl_null;
    private ImageView img_menu;
    private AdapterViewFlipper viewflipper;
    private LinearLayout ll_up, ll_over, ll_next;
    private Anticlockwise chronometer;

    /**
     * Questions in server order. The same list is handed to the flipper adapter and is read by the
     * menu, navigation and scoring code, so each question's answer list is changed in place by the
     * selection callbacks.
     */
    private List<SubjectModel> list = new ArrayList<>();
    /**
     * Rebuilt from list each time the menu opens, with one entry per question numbered from 1 and
     * flagged as answered when that question's answer list is not empty.
     */
    private List<ExaminationMenuModel> list_menu = new ArrayList<>();
    private ViewFlipperAdapter viewFlipperAdapter;
    /**
     * In order: the question-grid menu, the submit confirmation opened by back, and the submit
     * confirmation opened by the finish button. All three use poponDismissListener, so closing any
     * of them restores the window alpha.
     */
    private PopupWindow popupWindow, popupWindow2, popupWindow3;
    private SubjectMenuAdapter subjectMenuAdapter;
    /**
     * Ranges from 1 to list.size(). The flipper child shown at the same time is index_current - 1,
     * and every move keeps the two in step.
     */
    private int index_current = 1;//当前位置   从1开始
    private RecyclerView recycleview;
    private View popview, popview2, popview3;
    private SimpleDateFormat sdf;
    private Gson gson = new Gson();
    /**
     * Ids of questions not marked right, cleared at the start of each settlement and then joined
     * into examination_wrong.
     */
    private List<String> list_examination_wrong = new ArrayList<>();//考试的错题

    private String id;//试卷id
    private String time;//考试时长（分钟）
    private int examination_user_score;// 考试分数
    private String examination_wrong = "";
    /**
     * Time the exam took, in whole seconds, stored as a string for the upload.
     */
    private String examination_user_answer_time;//答卷时间

    private GestureDetector mGestureDetector;// 不要少了这句话 不然手势就不起作用了


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_examination);
        SeldaNiaApplication.getInstance().addActivity(this);
        // The popups are built before initData starts the countdown, because the countdown's
        // completion calls settlement, which can lead to a popup being dismissed. getQuestionsList
        // comes after initData because it posts the paper id that initData reads from the intent.
        init();
        popu_menu();
        popu_hand_over();
        popu_over();
        initData();
        getQuestionsList();
    }

    public void init() {
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        img_menu = (ImageView) findViewById(R.id.img_menu);
        img_menu.setOnClickListener(this);
        ll_up = (LinearLayout) findViewById(R.id.ll_up);
        ll_over = (LinearLayout) findViewById(R.id.ll_over);
        ll_next = (LinearLayout) findViewById(R.id.ll_next);
        ll_up.setOnClickListener(this);
        ll_over.setOnClickListener(this);
        ll_next.setOnClickListener(this);

        tv_current = (TextView) findViewById(R.id.tv_current);
        viewflipper = (AdapterViewFlipper) findViewById(R.id.viewflipper);
        chronometer = (Anticlockwise) findViewById(R.id.chronometer);
    }

    public void initData() {

        sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

        id = getIntent().getStringExtra("id");
        time = getIntent().getStringExtra("time");
        // The duration extra is in minutes and the countdown takes seconds, so "45" becomes 2700.
        // A missing or non-numeric extra makes parseInt throw here.
        chronometer.initTime(Integer.parseInt(time) * 60);
        chronometer.reStart();

        // When the countdown reaches zero the paper is submitted with whatever answers exist at
        // that moment.
        chronometer.setOnTimeCompleteListener(new Anticlockwise.OnTimeCompleteListener() {
            @Override
            public void onTimeComplete() {
                Toast.makeText(getApplicationContext(), "考试时间到，自动交卷!", Toast.LENGTH_LONG).show();
                //遍历题目集合   看正误进行自动判卷
                settlement();
            }
        });

    }

    // 监听点击事件
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_menu:
                initMenu(index_current);
                break;
            case R.id.ll_up:
                // The lower bound stops the index from going below 1, so on the first question
                // this does nothing.
                if (index_current > 1) {
                    index_current--;
                    tv_current.setText(index_current + "/" + list.size());
                    viewflipper.setInAnimation(this, R.animator.slide_left_in);
                    viewflipper.setOutAnimation(this, R.animator.slide_right_out);
                    viewflipper.showPrevious();
                }
                break;
            case R.id.ll_over:
                // The finish button opens the confirmation popup; submission only happens when the
                // confirm button inside it is tapped.
                popupWindow3.showAtLocation(rl_back, Gravity.CENTER, 0, 0);
                backgroundAlpha(0.5f);
                break;
            case R.id.ll_next:
                // With an empty question list, 1 < 0 is false, so next never moves.
                if (index_current < list.size()) {
                    index_current++;
                    tv_current.setText(index_current + "/" + list.size());
                    viewflipper.setInAnimation(this, R.animator.slide_right_in);
                    viewflipper.setOutAnimation(this, R.animator.slide_left_out);
                    viewflipper.showNext();
                }
                break;
            case R.id.rl_back:
                // The on-screen back button does not leave the exam; it opens the same submit
                // confirmation that the hardware back key opens.
                popupWindow2.showAtLocation(rl_back, Gravity.CENTER, 0, 0);
                backgroundAlpha(0.5f);
                break;

            case R.id.rl_null:
                popupWindow.dismiss();
                break;
            case R.id.tv_cancel_p:
                popupWindow2.dismiss();
                break;
            case R.id.tv_cancel_o:
                popupWindow3.dismiss();
                break;
            case R.id.tv_confirm://交卷
                // Confirm submits first and then closes the popup. settlement resets its totals,
                // so a second confirm re-scores from scratch rather than adding to the earlier
                // score.
                settlement();
                popupWindow2.dismiss();
                break;
            case R.id.tv_confirm_o://交卷
                settlement();
                popupWindow3.dismiss();
                break;
        }

    }

    //设置手势监听
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 题目加载完成前手势监听尚未创建
        if (mGestureDetector == null) {
            return super.onTouchEvent(event);
        }
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    // 切换动画  手势滑动
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only the horizontal distance between the down and up points counts. A drag more than 100
        // pixels to the right goes back one question, more than 100 to the left goes forward one,
        // and anything in between is ignored. The same bounds as the buttons apply.
        if ((e2.getX() - e1.getX()) > 100) {
            if (index_current > 1) {
                index_current--;
                tv_current.setText(index_current + "/" + list.size());
                viewflipper.setInAnimation(this, R.animator.slide_left_in);
                viewflipper.setOutAnimation(this, R.animator.slide_right_out);
                viewflipper.showPrevious();
            }
        } else if ((e2.getX() - e1.getX()) < -100) {
            if (index_current < list.size()) {
                index_current++;
                tv_current.setText(index_current + "/" + list.size());
                viewflipper.setInAnimation(this, R.animator.slide_right_in);
                viewflipper.setOutAnimation(this, R.animator.slide_left_out);
                viewflipper.showNext();
            }
        }
        // Returns false even after handling the fling, so the event is not reported as consumed.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    // 弹出菜单
    @SuppressLint("WrongConstant")
    private void popu_menu() {
        popview = LayoutInflater.from(this).inflate(R.layout.popu_menu, null);
        recycleview = (RecyclerView) popview.findViewById(R.id.recycleview);
        rl_null = (RelativeLayout) popview.findViewById(R.id.rl_null);
        rl_null.setOnClickListener(this);
        // The menu fills the screen; rl_null is the area around the grid, and tapping it closes
        // the menu.
        popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.popupwindow_anim_style);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set together with setOutsideTouchable, which older platform
        // versions need before a tap outside the popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new StartExaminationActivity.poponDismissListener());
    }

    // 交卷弹出窗
    @SuppressLint("WrongConstant")
    private void popu_hand_over() {
        popview2 = LayoutInflater.from(this).inflate(R.layout.popu_hand_over, null);
        tv_cancel_p = (TextView) popview2.findViewById(R.id.tv_cancel_p);
        tv_confirm = (TextView) popview2.findViewById(R.id.tv_confirm);

        tv_cancel_p.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        // Both confirmation popups wrap their content and are shown centred over the screen.
        popupWindow2 = new PopupWindow(popview2, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow2.setFocusable(true);
        popupWindow2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        popupWindow2.setOnDismissListener(new StartExaminationActivity.poponDismissListener());
    }

    // 结束考试弹出窗
    @SuppressLint("WrongConstant")
    private void popu_over() {
        popview3 = LayoutInflater.from(this).inflate(R.layout.popu_over, null);
        tv_cancel_o = (TextView) popview3.findViewById(R.id.tv_cancel_o);
        tv_confirm_o = (TextView) popview3.findViewById(R.id.tv_confirm_o);

        tv_cancel_o.setOnClickListener(this);
        tv_confirm_o.setOnClickListener(this);

        popupWindow3 = new PopupWindow(popview3, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow3.setFocusable(true);
        popupWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow3.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow3.setOutsideTouchable(true);
        popupWindow3.setBackgroundDrawable(new BitmapDrawable());
        popupWindow3.setOnDismissListener(new StartExaminationActivity.poponDismissListener());
    }

    // 设置添加屏幕的背景透明度
    public void backgroundAlpha(float bgAlpha) {
        // The window is dimmed to 0.5 when a popup opens and set back to 1 by the dismiss
        // listener. The dim-behind flag is cleared only at exactly 1 and added for every other
        // value.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    // 菜单切换题目
    @Override
    public void onItemClick(View view) {

        // Menu entry ids are 1-based question numbers, while flipper children are 0-based. Tapping
        // the third cell gives adapter position 2 and id "3", so index_current becomes 3 and child
        // 2 is displayed.
        index_current = Integer.parseInt(list_menu.get(recycleview.getChildAdapterPosition(view)).getId());
        tv_current.setText(index_current + "/" + list.size());
        popupWindow.dismiss();
        viewflipper.setDisplayedChild(recycleview.getChildAdapterPosition(view));
    }

    @Override
    public void singleElection(int position, String str) {
        // A single-choice pick replaces the whole answer list with the one chosen option, then
        // right is recomputed against the correct answer.
        List<String> list_answer = list.get(position).getAnswer();
        list_answer.clear();
        list_answer.add(str);
        list.get(position).setRight(compare(list_answer, list.get(position).getQuestion_answer()));
    }

    @Override
    public void multiSelection(int position, String str, boolean flog) {
        List<String> list_answer = list.get(position).getAnswer();
        // flog true adds the option; false removes every entry equal to it. The iterator is used
        // so that entries can be removed while looping.
        if (flog) {
            list_answer.add(str);
        } else {
            Iterator<String> it = list_answer.iterator();
            while (it.hasNext()) {
                String a = it.next();
                if (a.equals(str)) {
                    it.remove();
                }
            }
        }
        list.get(position).setRight(compare(list_answer, list.get(position).getQuestion_answer()));
    }


    /**
     * Shared by all three popups so that any dismissal, whether by button, outside tap or back,
     * brings the window alpha back to 1.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and opens the submit confirmation, so it never closes the exam
        // directly.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            popupWindow2.showAtLocation(rl_back, Gravity.CENTER, 0, 0);
            backgroundAlpha(0.5f);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //返回监听事件
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //如果data为空说明没有实现回调函数，不为空则说明按照规定实现回调函数
        if (data != null) {
            // 103 is the request code used when submitExamination opens the result screen. When
            // that screen returns with data, this screen passes result 102 upward and closes.
            switch (requestCode) {
                case 103:
                    setResult(102, new Intent());
                    finish();
                    break;
            }
        }
    }


    // 弹出题目菜单
    public void initMenu(int position) {
        list_menu.clear();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAnswer().size() > 0) {
                list_menu.add(new ExaminationMenuModel("" + (i + 1), true));
            } else {
                list_menu.add(new ExaminationMenuModel("" + (i + 1), false));
            }
        }

        subjectMenuAdapter = new SubjectMenuAdapter(list_menu, this, this, position);
        // The grid shows seven question numbers per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7);
        recycleview.setLayoutManager(gridLayoutManager);
        recycleview.setAdapter(subjectMenuAdapter);

        // Below API 24 the menu is placed with showAsDropDown under rl_top. From 24 on, its y
        // position is computed from rl_top's screen location plus its height, and it is shown at
        // that point instead.
        if (Build.VERSION.SDK_INT < 24) {
            popupWindow.showAsDropDown(rl_top);
        } else {
            int[] a = new int[2];
            rl_top.getLocationOnScreen(a);
            popupWindow.showAtLocation(rl_top, Gravity.NO_GRAVITY, 0, a[1] + rl_top.getHeight());
        }

    }

    // 考试数据统计
    public void settlement() {
        list_examination_wrong.clear();
        examination_user_score = 0; examination_wrong = "";//重新统计，再次交卷不累加
        chronometer.setOnTimeCompleteListener(null);//已交卷，时间到不再自动交卷
        //遍历题目集合   看正误进行自动判卷
        for (int i = 0; i < list.size(); i++) {
            // Only questions whose right flag is set add to the score; any question not marked
            // right, however it was answered, goes into the wrong list.
            if (!list.get(i).isRight()) {
                //错误的加入集合
                list_examination_wrong.add(list.get(i).getId());
            } else {
                //正确的累加分数
                examination_user_score += list.get(i).getScore();
            }
        }

        // Joins the wrong ids with commas and no trailing comma, so ids 7, 9 and 12 give "7,9,12".
        // An empty list leaves the string as "".
        for (int i = 0; i < list_examination_wrong.size(); i++) {
            if (i != list_examination_wrong.size() - 1) {
                examination_wrong += "" + list_examination_wrong.get(i) + ",";
            } else {
                examination_wrong += "" + list_examination_wrong.get(i);
            }
        }

        // Elapsed seconds equal the full duration in milliseconds minus the countdown's getTime
        // value, divided by 1000. For 30 minutes with 1,200,000 left, this is (1,800,000 -
        // 1,200,000) / 1000 = 600.
        examination_user_answer_time = "" + (Integer.parseInt(time) * 60 * 1000 - chronometer.getTime()) / 1000;
        //上传后台  成功后结束Activity
        submitExamination();

    }

    /**
     * Sorts both lists in place, so the caller's answer lists are reordered as a side effect.
     * Lists must match in size and then element by element: ["B","A"] against ["A","B"] is true,
     * while ["A","A"] against ["A","B"] is false.
     */
    public static <T extends Comparable<T>> boolean compare(List<T> a, List<T> b) {
        if (a.size() != b.size()) {
            return false;
        }
        Collections.sort(a);
        Collections.sort(b);
        for (int i = 0; i < a.size(); i++) {
            if (!a.get(i).equals(b.get(i))) {
                return false;
            }
        }
        return true;
    }


    public void getQuestionsList() {
        OkGo.<String>post("https://pb.example//api/Examinations/QuestionsList")
                .tag(this)
                .params("user_id", SeldaNiaApplication.getInstance().userInfo.getId())// 人员ID
                .params("user_token", SeldaNiaApplication.getInstance().userInfo.getUser_token())// 登录返回的token
                .params("id", id)  // 试卷的id
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            // Only code 1005 loads questions. For any other code the message is
                            // read but not shown, and the screen stays empty.
                            if (code == 1005) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    SubjectModel subjectModel = gson.fromJson(jsonObject1.toString(), SubjectModel.class);
                                    // Every question gets a new, empty answer list for the
                                    // callbacks to fill, whatever the server sent for that field.
                                    subjectModel.setAnswer(new ArrayList<>());
                                    list.add(subjectModel);
                                }

                                // The gesture detector is created only once questions exist; until
                                // then onTouchEvent falls back to the default handling.
                                mGestureDetector = new GestureDetector(StartExaminationActivity.this);
                                viewFlipperAdapter = new ViewFlipperAdapter(StartExaminationActivity.this, list);
                                viewFlipperAdapter.setCallBack(StartExaminationActivity.this);
                                viewflipper.setAdapter(viewFlipperAdapter);

                                // The counter shows the current question over the total, for
                                // example "1/20".
                                tv_current.setText(index_current + "/" + list.size());

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    public void submitExamination() {
        OkGo.<String>post("https://pb.example//api/Examinations/submitExamination")
                .tag(this)
                .params("user_id", SeldaNiaApplication.getInstance().userInfo.getId())// 人员ID
                .params("user_token", SeldaNiaApplication.getInstance().userInfo.getUser_token())// 登录返回的token
                .params("examination_id", id)  // 考试的id
                .params("examination_user_score", examination_user_score)  // 分数
                .params("examination_wrong", examination_wrong)
                .params("examination_user_answer_time", examination_user_answer_time)  // 用时
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            // On 1001 the response's data object must contain
                            // examinationAnswers_id; if it does not, the JSON exception path shows
                            // the failure toast.
                            if (code == 1001) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                String examinationAnswers_id = jsonObject1.getString("examinationAnswers_id");
                                // Tells subscribers that an exam was completed so the
                                // completed-exams list can refresh.
                                EventBus.getDefault().post(new AlreadyExaminationEvent(1));//刷新已考试列表

                                Intent intent = new Intent(StartExaminationActivity.this, EndExaminationActivity.class);
                                intent.putExtra("examinationAnswers_id", examinationAnswers_id);
                                intent.putExtra("id", id);
                                // The result screen gets the answer-record id and the paper id.
                                // Request code 103 is what onActivityResult checks to close this
                                // screen afterwards.
                                startActivityForResult(intent, 103);
                            } else {
                                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "交卷失败", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network or HTTP failure shows the same failure toast as an unreadable
                        // response, and the user stays on the exam.
                        Toast.makeText(getApplicationContext(), "交卷失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

}
