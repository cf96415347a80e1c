/*
 * Collects a new user's registration form, requests an SMS verification code and sends the form to
 * the server, then shows a follow-up popup that depends on the registration type passed in the
 * launching intent. onCreate looks up the views, builds both popups and the birthday picker, and
 * then reads that type. The sex, birthday and region pickers fill fields that register later
 * checks and sends. The code button is switched off by clearing its click listener, both while a
 * request is pending and during a 120-second countdown; a background thread and a Handler run that
 * countdown through the shared time field. After a party-member registration succeeds, the
 * returned user id is passed to a second registration screen, and this screen closes when that one
 * returns with data.
 */
package com.seldania.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.city.ScrollerNumberPicker;
import com.seldania.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseFragmentActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private TextView text_title, tv_sex, tv_birthday, tv_city;
    private RelativeLayout rl_sex, rl_birthday, rl_city;
    private List<String> list_sex = new ArrayList<>();
    private SimpleDateFormat sdf;
    private TimePickerView pvTime;
    private EditText ed_phone, ed_verification_code, ed_new_password, ed_confirm, ed_name, ed_id_number, ed_address;
    /**
     * sex holds the server code "1" or "2" set by the sex picker, not the label shown on screen.
     * user_id is filled from a successful registration response. The three region ids come from
     * the address dialog's pickers.
     */
    String sex, user_id, province_id, city_id, couny_id;
    private ScrollView scrollView;
    /**
     * Read from the "type" extra in initData and sent as user_ismember. It is -1 when the extra is
     * missing, and then initData changes neither the title nor the button text.
     */
    private int index_type = -1;//0居民注册, 1 党员注册
    private PopupWindow popupWindow, popuPhoneW2;
    private Button btn_confirm, btn_complete, btn_enter;
    private View popview, popview2;
    private Button getmsmpass_TX;
    /**
     * Seconds left in the verification-code countdown. 120 means no countdown is running, and
     * getmsmpass sends a request only in that state.
     */
    private int time = 120;
    /**
     * Kept as a field so the confirm listener created inside city can dismiss the dialog that city
     * showed.
     */
    private AlertDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        SeldaNiaApplication.getInstance().addActivity(this);
        // init has to run before initData, because initData writes to btn_complete and text_title,
        // which init looks up.
        init();
        popu_service();
        popu_register();
        initPickerView();
        initData();
    }

    public void init() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        btn_complete = (Button) findViewById(R.id.btn_complete);
        btn_complete.setOnClickListener(this);
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        rl_sex = (RelativeLayout) findViewById(R.id.rl_sex);
        rl_birthday = (RelativeLayout) findViewById(R.id.rl_birthday);
        rl_city = (RelativeLayout) findViewById(R.id.rl_city);
        rl_sex.setOnClickListener(this);
        rl_birthday.setOnClickListener(this);
        rl_city.setOnClickListener(this);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_city = (TextView) findViewById(R.id.tv_city);
        getmsmpass_TX = (Button) findViewById(R.id.getmsmpass_TX);
        getmsmpass_TX.setOnClickListener(this);
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        ed_verification_code = (EditText) findViewById(R.id.ed_verification_code);
        ed_new_password = (EditText) findViewById(R.id.ed_new_password);
        ed_confirm = (EditText) findViewById(R.id.ed_confirm);
        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_id_number = (EditText) findViewById(R.id.ed_id_number);
        ed_address = (EditText) findViewById(R.id.ed_address);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
    }

    public void initData() {
        index_type = getIntent().getIntExtra("type", -1);
        // Type 0 finishes in one step, so the button reads "完成". Type 1 goes on to the
        // party-member screen through popupWindow, so the button reads "下一步".
        if (index_type == 0) {
            btn_complete.setText("完成");
            text_title.setText("居民注册");
        } else if (index_type == 1) {
            btn_complete.setText("下一步");
            text_title.setText("党员注册");
        }
    }

    private void initPickerView() {

        // Birthdays are stored as text in this pattern, for example a picked date of 1 May 1990
        // becomes "1990-05-01". register later sends that text as user_birthday.
        sdf = new SimpleDateFormat("yyyy-MM-dd");

        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tv_birthday.setText(sdf.format(date));
            }
        })
                .build();

    }

    @Override
    public void onClick(View view) {
        // The buttons inside both popups also register this activity as their listener, so
        // btn_confirm and btn_enter are handled here along with the views on the page.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_sex:
                showSex();
                break;
            case R.id.rl_birthday:
                //时间选择器
                pvTime.show();
                break;
            case R.id.rl_city:
                city();
                break;
            case R.id.btn_complete:
                register();
                break;
            case R.id.getmsmpass_TX:
                getmsmpass();
                break;
            case R.id.btn_confirm:
                // Hands the id returned by the register response to the party-member form. state 1
                // marks the launch as coming from registration.
                Intent intent = new Intent(this, PartyMemberRegistrationActivity.class);
                intent.putExtra("user_id", user_id);
                intent.putExtra("state", 1);
                //1 从注册页面跳转进入
                startActivityForResult(intent, 1);
                popupWindow.dismiss();
                break;
            case R.id.btn_enter:
                // Dismissing the popup runs poponDismissListener, which restores full window alpha
                // before the activity finishes.
                popuPhoneW2.dismiss();
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return that carries an Intent closes this screen. A return with null data leaves
        // the user here.
        if (data != null) {
            if (requestCode == 1) {
                finish();
            }
        }
    }

    public void showSex() {
        // The list is cleared before it is refilled, so opening the picker again still leaves
        // exactly two entries.
        list_sex.clear();
        list_sex.add("男");
        list_sex.add("女");
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tv_sex.setText(list_sex.get(options1));
                // The label is mapped to the code the server receives: 男 becomes "1" and 女 becomes
                // "2". register sends this sex field, not the label text.
                if (list_sex.get(options1).equals("男")) {
                    sex = "1";
                } else if (list_sex.get(options1).equals("女")) {
                    sex = "2";
                }
            }
        }).setDividerColor(Color.parseColor("#A0A0A0"))
                .setTextColorCenter(Color.parseColor("#333333")) //设置选中项的颜色
                .setContentTextSize(18)
                .setOutSideCancelable(true)
                .build();

        pvOptions.setPicker(list_sex);
        pvOptions.show();
    }

    public void city() {
        // Each call inflates and shows a new bottom dialog with three linked pickers for province,
        // city and county.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Dialog_FS);
        View mView = LayoutInflater.from(this).inflate(R.layout.addressdialog, null);
        builder.setView(mView);
        TextView city_tv = (TextView) mView.findViewById(R.id.addressdialog_linearlayout);
        final ScrollerNumberPicker provincePicker = (ScrollerNumberPicker) mView.findViewById(R.id.province);
        final ScrollerNumberPicker cityPicker = (ScrollerNumberPicker) mView.findViewById(R.id.city);
        final ScrollerNumberPicker counyPicker = (ScrollerNumberPicker) mView.findViewById(R.id.couny);
        // The dialog is shown first, and then its window is moved to the bottom and stretched to
        // the full display width.
        dialog = builder.show();
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        Display display = getWindowManager().getDefaultDisplay();  //获取屏幕宽、高用
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        dialog.getWindow().setAttributes(layoutParams);

        // The TextView works as the confirm button. Only tapping it copies the pickers' current
        // choices into the form; dismissing the dialog another way leaves the earlier choices in
        // place.
        city_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String province = provincePicker.getSelectedText();
                String city = cityPicker.getSelectedText();
                String couny = counyPicker.getSelectedText();

                // The ids are what register sends to the server. For example, choices shown as A,
                // B and C give the label "A/B/C" and the three matching ids.
                province_id = provincePicker.getSelected();
                city_id = cityPicker.getSelected();
                couny_id = counyPicker.getSelected();
                tv_city.setText(province + "/" + city + "/" + couny);
                dialog.dismiss();
            }
        });
    }

    @SuppressLint("WrongConstant")
    private void popu_service() {
        popview = LayoutInflater.from(this).inflate(
                R.layout.dialog_register, null);
        btn_confirm = (Button) popview.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        // Full-screen popup shown after a successful party-member registration. Its confirm button
        // leads to the party-member form.
        popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Touches outside the popup do not dismiss it, so the user has to use its button.
        // popuPhoneW2 allows outside touches.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Shares a dismiss listener with popuPhoneW2, so the dim set by register is undone however
        // either popup closes.
        popupWindow.setOnDismissListener(new poponDismissListener());
    }

    /**
     * Sets the activity window's alpha: register passes 0.5 to dim the screen behind a popup, and
     * the dismiss listener passes 1 to restore it. The dim-behind flag is added for any value
     * other than exactly 1 and cleared at 1.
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

    class poponDismissListener implements PopupWindow.OnDismissListener {
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    @SuppressLint("WrongConstant")
    private void popu_register() {
        popview2 = LayoutInflater.from(this).inflate(
                R.layout.popu_register, null);
        btn_enter = (Button) popview2.findViewById(R.id.btn_enter);
        btn_enter.setOnClickListener(this);
        // Popup shown after a successful resident registration. Its button closes the popup and
        // finishes the activity.
        popuPhoneW2 = new PopupWindow(popview2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popuPhoneW2.setFocusable(true);
        popuPhoneW2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popuPhoneW2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popuPhoneW2.setOutsideTouchable(true);
        popuPhoneW2.setBackgroundDrawable(new BitmapDrawable());
        popuPhoneW2.setOnDismissListener(new poponDismissListener());
    }

    //获取验证码
    public void getmsmpass() {
        // An empty phone field only shows a toast and leaves the button's listener in place.
        if (ed_phone.getText().toString() != null && !ed_phone.getText().toString().equals("")) {
            // A request goes out only when no countdown is running. Either way the listener is
            // cleared below, so taps during a countdown do nothing.
            if (time == 120) {
                OkGo.<String>post("https://party.example//api/login/postCode")
                        .tag(this)
                        .params("user_tel", ed_phone.getText().toString())
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                JSONObject obj = null;
                                try {
                                    obj = new JSONObject(response.body());
                                    int code = obj.getInt("code");
                                    String msg = obj.getString("msg");
                                    ToastUtil.show(RegisterActivity.this, msg);
                                    // 1001 is the success code. Any other code, a body that is not
                                    // valid JSON, or a network error hands the listener back so
                                    // the user can try again at once.
                                    if (code != 1001) {
                                        getmsmpass_TX.setOnClickListener(RegisterActivity.this);
                                    } else {
                                        // On success the button stays without a listener until
                                        // TimeRun counts down to zero.
                                        Thread thread = new Thread(new TimeRun());
                                        thread.start();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    getmsmpass_TX.setOnClickListener(RegisterActivity.this);
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                getmsmpass_TX.setOnClickListener(RegisterActivity.this);
                            }
                        });
            }
            // Runs as soon as the request is queued, before any response, so repeated taps cannot
            // send duplicate requests.
            getmsmpass_TX.setOnClickListener(null);
        } else {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Checks the form fields in screen order and shows a toast for the first missing one. The
     * request is sent only when all of them are present.
     */
    public void register() {
        String phone = ed_phone.getText().toString();
        String code = ed_verification_code.getText().toString();
        String pass = ed_new_password.getText().toString();
        String repass = ed_confirm.getText().toString();
        String user_name = ed_name.getText().toString();
        String birthday = tv_birthday.getText().toString();
        String user_sex = tv_sex.getText().toString();
        String idcard = ed_id_number.getText().toString();
        String address = ed_address.getText().toString();
        if (phone != null && !phone.equals("")) {
            if (code != null && !code.equals("")) {
                if (pass != null && !pass.equals("")) {
                    if (repass != null && !repass.equals("")) {
                        if (user_name != null && !user_name.equals("")) {
                            // A birthday or sex label that still reads 请选择 counts as not chosen.
                            if (birthday != null && !birthday.equals("") && !birthday.equals("请选择")) {
                                if (user_sex != null && !user_sex.equals("") && !user_sex.equals("请选择")) {
                                    if (idcard != null && !idcard.equals("")) {
                                        // Only province_id is checked; the city and county ids are
                                        // set in the same confirm tap that sets it.
                                        if (province_id != null && !province_id.equals("")) {
                                            if (!address.equals("") && address != null) {
                                                OkGo.<String>post("https://party.example/api/login/register")
                                                        .tag(this)
                                                        .params("user_tel", phone)
                                                        .params("code", code)
                                                        .params("user_pass", pass)
                                                        .params("user_repass", repass)
                                                        .params("user_name", user_name)
                                                        .params("user_birthday", birthday)
                                                        .params("user_sex", sex)
                                                        .params("user_idcard", idcard)
                                                        .params("user_province", province_id)
                                                        .params("user_city", city_id)
                                                        .params("user_area", couny_id)
                                                        .params("user_address", address)
                                                        .params("user_ismember", index_type)
                                                        .execute(new StringCallback() {
                                                            @Override
                                                            public void onSuccess(Response<String> response) {
                                                                JSONObject obj = null;
                                                                try {
                                                                    obj = new JSONObject(response.body());
                                                                    int code = obj.getInt("code");
                                                                    String msg = obj.getString("msg");
                                                                    // On 1001 the new user's id is kept for btn_confirm,
                                                                    // and a popup is shown according to index_type. Any
                                                                    // other code only shows the server's message.
                                                                    if (code == 1001) {
                                                                        JSONObject object = obj.getJSONObject("data");
                                                                        user_id = object.getString("id");
                                                                        //0居民注册, 1 党员注册
                                                                        if (index_type == 0) {
                                                                            popuPhoneW2.showAtLocation(btn_complete, Gravity.CENTER, 0, 0);
                                                                            // Dims the page behind the popup. The shared dismiss
                                                                            // listener restores it when the popup closes.
                                                                            backgroundAlpha(0.5f);
                                                                        } else if (index_type == 1) {
                                                                            popupWindow.showAtLocation(btn_complete, Gravity.CENTER, 0, 0);
                                                                            backgroundAlpha(0.5f);
                                                                        }

                                                                    } else {
                                                                        ToastUtil.show(RegisterActivity.this, msg);
                                                                    }
                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        });
                                            } else {
                                                ToastUtil.show(this, "请输入详细地址");
                                            }
                                        } else {
                                            ToastUtil.show(this, "请选择城市");
                                        }
                                    } else {
                                        ToastUtil.show(this, "请输入身份证号");
                                    }
                                } else {
                                    ToastUtil.show(this, "请选择性别");
                                }
                            } else {
                                ToastUtil.show(this, "请输入生日");
                            }
                        } else {
                            ToastUtil.show(this, "请输入姓名");
                        }
                    } else {
                        ToastUtil.show(this, "请输入确认密码");
                    }
                } else {
                    ToastUtil.show(this, "请输入密码");
                }
            } else {
                ToastUtil.show(this, "请输入验证码");
            }
        } else {
            ToastUtil.show(this, "请输入手机号");
        }
    }

    /**
     * Background countdown for the code button. Once a second it asks the Handler to update time
     * and the button text. It stops after seeing time at zero and gives the button its listener
     * back.
     */
    private class TimeRun implements Runnable {

        @Override
        public void run() {
            while (true) {
                mHandler.sendEmptyMessage(0);
                // time is read here on the background thread and changed only by the Handler, so
                // the loop ends on the first check that finds it at zero.
                if (time == 0) {
                    getmsmpass_TX.setOnClickListener(RegisterActivity.this);
                    return;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupted sleep just starts the next tick early.
                    continue;
                }
            }
        }

        /**
         * Created when TimeRun is constructed, so its messages are handled on the looper of the
         * thread that builds TimeRun. That thread is the one running getmsmpass's success
         * callback.
         */
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Each message seen at a nonzero time lowers it by one and shows it: the first
                // shows "119秒". A message seen at zero puts back the button text and resets time
                // to 120, the state getmsmpass needs before it will send again.
                if (time == 0) {
                    getmsmpass_TX.setText("获取验证码");
                    time = 120;
                } else {
                    time--;
                    getmsmpass_TX.setText(time + "秒");
                }
            }

        };
    }
}
