/*
 * Builds the government-affairs home screen: a one-tab header, a grid of service tiles, a banner
 * with an introduction text, and a confirmation popup. onCreateView finds the views and builds the
 * popup first, then starts showMainJob, whose callback fills the banner image and text. A single
 * onClick handles every tile. Most tiles send users with a null or empty token to login, and
 * otherwise open a target screen with an int extra naming the service. The party-application tile
 * asks the server for the user's state instead, and the returned code picks a screen, a toast or
 * the popup. The popup dims the window while shown, and its dismiss listener restores full
 * brightness.
 */
package com.seldania.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.activity.AnswerQuestionsActivity;
import com.seldania.activity.EventActivity;
import com.seldania.activity.CommunityGridActivity;
import com.seldania.activity.EndowmentPaymentActivity;
import com.seldania.activity.JoinActivity;
import com.seldania.activity.JoingActivity;
import com.seldania.activity.LoginActivity;
import com.seldania.activity.MedicalInsuranceActivity;
import com.seldania.activity.NorthCityDetailsActivity;
import com.seldania.activity.PartNewsActivity;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class GovernmentAffairsFragment extends BaseFragment implements View.OnClickListener {
    private TabLayout tabLayout;
    private LinearLayout ll_join, ll_plan, ll_cure, ll_old, ll_affairs, ll_deformety, ll_armor, ll_answer;
    private String internet, job;
    private ImageView img_banner;
    private LinearLayout ll_oldpay, ll_curepay;
    private TextView tv_confirm, tv_more, tv_introduction, tv_network;
    private TextView text_title, tv_content;
    /**
     * Introduction text from the banner response, kept after it is shown in tv_content.
     */
    private String pictrue_introduction;
    /**
     * Built once in popu_service and reused each time checkUserState gets code 4008; tv_confirm
     * inside it closes it.
     */
    private PopupWindow popupWindow;
    private View popview;

    public GovernmentAffairsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_governmentaffairs, container, false);
        // init and initView must run before showMainJob, because its callback writes into
        // img_banner and tv_content.
        init(view);
        initView(view);
        showMainJob();
        return view;
    }

    public void initView(View view) {
        // The popup is built first so popupWindow and the tv_confirm listener exist before any
        // click or server reply can use them.
        popu_service();
        text_title = (TextView) view.findViewById(R.id.text_title);
        notch(text_title);
        tv_more = (TextView) view.findViewById(R.id.tv_more);
        tv_more.setOnClickListener(this);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        ll_join = (LinearLayout) view.findViewById(R.id.ll_join);
        ll_plan = (LinearLayout) view.findViewById(R.id.ll_plan);
        ll_cure = (LinearLayout) view.findViewById(R.id.ll_cure);
        ll_old = (LinearLayout) view.findViewById(R.id.ll_old);
        ll_affairs = (LinearLayout) view.findViewById(R.id.ll_affairs);
        ll_deformety = (LinearLayout) view.findViewById(R.id.ll_deformety);
        ll_armor = (LinearLayout) view.findViewById(R.id.ll_armor);
        ll_answer = (LinearLayout) view.findViewById(R.id.ll_answer);
        ll_oldpay = (LinearLayout) view.findViewById(R.id.ll_oldpay);
        ll_curepay = (LinearLayout) view.findViewById(R.id.ll_curepay);
        // All ten tiles share this fragment's onClick, which tells them apart by view id.
        ll_join.setOnClickListener(this);
        ll_plan.setOnClickListener(this);
        ll_cure.setOnClickListener(this);
        ll_old.setOnClickListener(this);
        ll_affairs.setOnClickListener(this);
        ll_deformety.setOnClickListener(this);
        ll_armor.setOnClickListener(this);
        ll_answer.setOnClickListener(this);
        ll_oldpay.setOnClickListener(this);
        ll_curepay.setOnClickListener(this);
        img_banner = (ImageView) view.findViewById(R.id.img_banner);
        tv_introduction = (TextView) view.findViewById(R.id.tv_introduction);
        tv_network = (TextView) view.findViewById(R.id.tv_network);
        tv_introduction.setOnClickListener(this);
        tv_network.setOnClickListener(this);
    }

    public void init(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        // The header holds a single tab, and the selection listener below does nothing, so
        // selecting it has no effect.
        tabLayout.addTab(tabLayout.newTab().setText("北城概况"));
        // Posted to the view's queue so the indicator change runs on the UI thread after the
        // current setup work has finished.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                EventActivity.setIndicator(tabLayout, 20, 20);
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void handleCallBack(Message msg) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // tv_confirm lives in the popup layout, not the fragment layout; dismissing the popup
            // triggers poponDismissListener, which brings the window alpha back to 1.
            case R.id.tv_confirm:
                //确认
                popupWindow.dismiss();
                break;
            // Each of these six tiles checks for a null or empty token and sends logged-out users
            // to LoginActivity; logged-in users open MedicalInsuranceActivity with state 1 for
            // plan, 2 cure, 3 old, 4 affairs, 5 deformety and 6 armor.
            case R.id.ll_plan:
                if (SeldaNiaApplication.getInstance().userInfo.getUser_token() == null ||
                        SeldaNiaApplication.getInstance().userInfo.getUser_token().equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), MedicalInsuranceActivity.class);
                    intent.putExtra("state", 1);
                    startActivity(intent);
                }
                break;
            case R.id.ll_cure:
                if (SeldaNiaApplication.getInstance().userInfo.getUser_token() == null ||
                        SeldaNiaApplication.getInstance().userInfo.getUser_token().equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), MedicalInsuranceActivity.class);
                    intent.putExtra("state", 2);
                    startActivity(intent);
                }
                break;
            case R.id.ll_old:
                if (SeldaNiaApplication.getInstance().userInfo.getUser_token() == null ||
                        SeldaNiaApplication.getInstance().userInfo.getUser_token().equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), MedicalInsuranceActivity.class);
                    intent.putExtra("state", 3);
                    startActivity(intent);
                }
                break;
            case R.id.ll_affairs:
                if (SeldaNiaApplication.getInstance().userInfo.getUser_token() == null ||
                        SeldaNiaApplication.getInstance().userInfo.getUser_token().equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), MedicalInsuranceActivity.class);
                    intent.putExtra("state", 4);
                    startActivity(intent);
                }
                break;
            case R.id.ll_deformety:
                if (SeldaNiaApplication.getInstance().userInfo.getUser_token() == null ||
                        SeldaNiaApplication.getInstance().userInfo.getUser_token().equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), MedicalInsuranceActivity.class);
                    intent.putExtra("state", 5);
                    startActivity(intent);
                }
                break;
            case R.id.ll_armor:
                if (SeldaNiaApplication.getInstance().userInfo.getUser_token() == null ||
                        SeldaNiaApplication.getInstance().userInfo.getUser_token().equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), MedicalInsuranceActivity.class);
                    intent.putExtra("state", 6);
                    startActivity(intent);
                }
                break;
            // Same login check as above, but it opens AnswerQuestionsActivity with no extras.
            case R.id.ll_answer:
                if (SeldaNiaApplication.getInstance().userInfo.getUser_token() == null ||
                        SeldaNiaApplication.getInstance().userInfo.getUser_token().equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), AnswerQuestionsActivity.class));
                }
                break;
            // No local token check here; the server reply in checkUserState decides where the user
            // goes.
            case R.id.ll_join://入党申请
                checkUserState();
                break;
            // The two payment tiles share EndowmentPaymentActivity after the login check, with
            // type 1 for ll_oldpay and type 2 for ll_curepay.
            case R.id.ll_oldpay:
                if (SeldaNiaApplication.getInstance().userInfo.getUser_token() == null ||
                        SeldaNiaApplication.getInstance().userInfo.getUser_token().equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), EndowmentPaymentActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
                break;
            case R.id.ll_curepay:
                if (SeldaNiaApplication.getInstance().userInfo.getUser_token() == null ||
                        SeldaNiaApplication.getInstance().userInfo.getUser_token().equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                                        Intent intent = new Intent(getActivity(), EndowmentPaymentActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                }
                break;
            case R.id.tv_more://更多
                startActivity(new Intent(getActivity(), NorthCityDetailsActivity.class));
                break;
            // This tile and the two below skip the login check and open their screens directly;
            // PartNewsActivity gets type 8.
            case R.id.tv_introduction:
                Intent intent = new Intent(getContext(), PartNewsActivity.class);
                intent.putExtra("type", 8);
                startActivity(intent);
                break;
            case R.id.tv_network:
                startActivity(new Intent(getContext(), CommunityGridActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Builds the confirmation popup once, sized to its content, focusable and dismissable by
     * touching outside it.
     */
    @SuppressLint("WrongConstant")
    private void popu_service() {
        // 获取view
        popview = LayoutInflater.from(getContext()).inflate(R.layout.popu_join, null);
        // 创建PopupWindow实例
        tv_confirm = (TextView) popview.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        // WRAP_CONTENT in both directions makes the popup only as large as popu_join's content.
        popupWindow = new PopupWindow(popview,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow获取焦点
        popupWindow.setFocusable(true);
        //设置setSoftInputMode属性
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Outside touches close the popup, which also fires the dismiss listener that undims the
        // window.
        popupWindow.setOutsideTouchable(true);
        //PopupWindow被dismiss时，窗口变亮
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Pairs with the backgroundAlpha(0.5f) call made when the popup is shown, so every
        // dismissal path ends at full brightness.
        popupWindow.setOnDismissListener(new poponDismissListener());
    }

    /**
     * Restores full window brightness whenever the popup closes, whether through tv_confirm or an
     * outside touch.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }

    //设置PopupWindow的窗口颜色
    public void backgroundAlpha(float bgAlpha) {
        // Changes the host activity's window attributes, so the fragment must be attached when
        // this is called.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Exact float comparison: callers pass 1f to undim and 0.5f to dim, so 1f clears
        // FLAG_DIM_BEHIND and any other value sets it.
        if (bgAlpha == 1) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The changed alpha takes effect only once the attributes are written back to the window.
        getActivity().getWindow().setAttributes(lp);
    }
    //*********************************************************    入党申请   **************************
    public void checkUserState() {
        // Asks the server for the current user's party-application state; the reply code picks the
        // next step.
        OkGo.<String>post("https://api.example//api/user/checkUserState")
                .tag(this)
                .params("user_id", SeldaNiaApplication.getInstance().userInfo.getId())
                .params("user_token", SeldaNiaApplication.getInstance().userInfo.getUser_token())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            String msg = object.getString("msg");
                            int code = object.getInt("code");
                            // 4001 opens JoinActivity; 4002 to 4006 and 4010 open JoingActivity
                            // with the code itself as the state extra; 4007 shows a toast; 4008
                            // shows the popup; any other code does nothing.
                            switch (code) {
                                case 4001:
                                    startActivity(new Intent(getContext(), JoinActivity.class));
                                    break;
                                case 4002:
                                    startActivity(new Intent(getContext(), JoingActivity.class).putExtra("state", 4002));
                                    break;
                                case 4003:
                                    startActivity(new Intent(getContext(), JoingActivity.class).putExtra("state", 4003));

                                    break;
                                case 4004:
                                    startActivity(new Intent(getContext(), JoingActivity.class).putExtra("state", 4004));

                                    break;
                                case 4005:
                                    startActivity(new Intent(getContext(), JoingActivity.class).putExtra("state", 4005));

                                    break;
                                case 4006:
                                    startActivity(new Intent(getContext(), JoingActivity.class).putExtra("state", 4006));

                                    break;
                                case 4007://已通过审核
                                    ToastUtil.show(getActivity(), "党员注册已通过审核");
                                    break;
                                case 4008:
                                    // Centres the popup in the window that holds ll_join, then
                                    // dims the rest of the window to half brightness until it is
                                    // dismissed.
                                    popupWindow.showAtLocation(ll_join, Gravity.CENTER, 0, 0);
                                    backgroundAlpha(0.5f);
                                    break;
                                case 4010:
                                    startActivity(new Intent(getContext(), JoingActivity.class).putExtra("state", 4010));
                                    break;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //显示北城概况
    public void showMainJob() {
        // Fetches the banner image URL and the introduction text for picture position 2.
        OkGo.<String>post("https://api.example//api/Governmentaffairs/getPictrueFunctionIntroduction")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.getInstance().userInfo.getUser_token())
                .params("pictrue_position", 2)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            int code = object.getInt("code");
                            String msg = object.getString("msg");
                            // Any code other than 1005 leaves the banner and the text as they
                            // were.
                            if (code == 1005) {
                                JSONObject jsonObject = object.getJSONObject("data");
                                String pictrue = jsonObject.getString("pictrue");

                                pictrue_introduction = jsonObject.getString("pictrue_introduction");
                                // If the image fails to load, Glide shows the load_bg placeholder
                                // in img_banner instead.
                                Glide.with(getActivity()).load(pictrue).error(R.mipmap.load_bg).into(img_banner);
                                tv_content.setText(pictrue_introduction);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
