/*
 * Shows a medical-payment form where the person category, participation date and guardian relation
 * are picked, not typed. onCreate builds both popups before initData, because inflating them
 * assigns the RecyclerViews that initData fills with fixed option lists. Tapping a row shows its
 * popup centred and dims the window. onItemClick copies the tapped item's text into the field of
 * whichever popup is open and dismisses it, and the shared dismiss listener restores full opacity.
 * The date row opens a picker that writes the chosen day as yyyy-MM-dd.
 */
package com.seldania.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.seldania.R;
import com.seldania.adapter.CategoryPersonnelAdapter;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.app.SeldaNiaApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MedicalPaymentActivity extends BaseFragmentActivity implements View.OnClickListener,OnItemClickListener{
    private RelativeLayout rl_back,rl_category,rl_participation_time,rl_guardians;
    private TextView text_title,tv_payment_record,tv_category,tv_participation_time,tv_guardians;
    private SimpleDateFormat sdf;
    private View popview,popview2;
    private PopupWindow popupWindow,popupWindow2;
    /**
     * Assigned while the popups are inflated; they stay null until popu_category and
     * popu_guardians have run.
     */
    private RecyclerView recycleview_category,recycleview_guardians;
    /**
     * Hard-coded option texts. The text of the tapped item is copied verbatim into tv_category or
     * tv_guardians.
     */
    private List<String> list_category = new ArrayList<>();
    private List<String> list_guardians = new ArrayList<>();
    private TimePickerView pvTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_payment);
        SeldaNiaApplication.getInstance().addActivity(this);
        init();
        // The popups must exist before initData, which sets layout managers and adapters on their
        // RecyclerViews; initPickerView needs only tv_participation_time from init.
        popu_category();
        popu_guardians();
        initPickerView();
        initData();
    }
    public void init(){
        text_title =  findViewById(R.id.text_title);
        notch(text_title);
        rl_back =  findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        tv_payment_record =  findViewById(R.id.tv_payment_record);
        tv_payment_record.setOnClickListener(this);
        rl_category =  findViewById(R.id.rl_category);
        rl_participation_time =  findViewById(R.id.rl_participation_time);
        rl_guardians =  findViewById(R.id.rl_guardians);
        rl_category.setOnClickListener(this);
        rl_participation_time.setOnClickListener(this);
        rl_guardians.setOnClickListener(this);
        tv_category =  findViewById(R.id.tv_category);
        tv_participation_time =  findViewById(R.id.tv_participation_time);
        tv_guardians =  findViewById(R.id.tv_guardians);
    }
    public void initData(){
        list_category.add("健康人员");
        list_category.add("重残");
        list_category.add("三无");
        list_category.add("五保");
        list_category.add("低保");
        CategoryPersonnelAdapter adapter=new CategoryPersonnelAdapter(list_category,this,this);
        LinearLayoutManager lm=new LinearLayoutManager(this, OrientationHelper.VERTICAL,false);
        recycleview_category.setLayoutManager(lm);
        recycleview_category.setAdapter(adapter);
        list_guardians.add("父子/女");
        list_guardians.add("母子/女");
        list_guardians.add("其他");
        CategoryPersonnelAdapter adapter2=new CategoryPersonnelAdapter(list_guardians,this,this);
        LinearLayoutManager lm2=new LinearLayoutManager(this, OrientationHelper.VERTICAL,false);
        recycleview_guardians.setLayoutManager(lm2);
        recycleview_guardians.setAdapter(adapter2);
    }
    private void initPickerView() {
        // The pattern zero-pads month and day, so a day in the third month becomes "YYYY-03-05"
        // style text with four-digit year.
        sdf=new SimpleDateFormat("yyyy-MM-dd");
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tv_participation_time.setText(sdf.format(date));
            }
        }).build();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_payment_record://缴费记录
                startActivity(new Intent(this,PaymentRecordActivity.class).putExtra("type",2));
                break;
            case R.id.rl_category://类别
                // Gravity.CENTER with zero offsets centres the popup in the window; rl_category
                // only supplies the window to attach to.
                popupWindow.showAtLocation(rl_category, Gravity.CENTER,0,0);
                // Dims the activity to half opacity; poponDismissListener resets it to 1 when the
                // popup closes for any reason.
                backgroundAlpha(0.5f);
                break;
            case R.id.rl_participation_time://参合时间
                pvTime.show();
                break;
            case R.id.rl_guardians://户主监护人
                popupWindow2.showAtLocation(rl_guardians, Gravity.CENTER,0,0);
                backgroundAlpha(0.5f);
                break;
            default:
                break;
        }
    }

    @SuppressLint("WrongConstant")
    private void popu_category() {
        popview = LayoutInflater.from(this).inflate(R.layout.popu_category, null);
        recycleview_category = popview.findViewById(R.id.recycleview_category);
        popupWindow = new PopupWindow(popview,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // An outside-touchable popup with a non-null background closes when the user taps outside
        // it, and that also reaches the dismiss listener.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The dismiss listener runs whether the popup closes from a selection or an outside tap,
        // so the dim is always undone.
        popupWindow.setOnDismissListener(new poponDismissListener());

    }
    @SuppressLint("WrongConstant")
    private void popu_guardians() {
        popview2 = LayoutInflater.from(this).inflate(R.layout.popu_guardians, null);
        recycleview_guardians = popview2.findViewById(R.id.recycleview_guardians);
        popupWindow2 = new PopupWindow(popview2,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow2.setFocusable(true);
        popupWindow2.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        popupWindow2.setOnDismissListener(new poponDismissListener());

    }
    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // The alpha applies to the whole activity window. Only exactly 1 clears FLAG_DIM_BEHIND;
        // any other value, such as 0.5f, sets it.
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
        //选中项填入打开着的那个弹窗对应的栏目，并关闭弹窗
        boolean category = popupWindow.isShowing();
        (category ? tv_category : tv_guardians).setText(((TextView) view).getText());
        (category ? popupWindow : popupWindow2).dismiss();
    }

    /**
     * Shared by both popups, so closing either one restores full window opacity.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);

        }

    }
}
