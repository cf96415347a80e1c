/*
 * Shows a government-affairs detail screen whose title and server query are picked by an integer
 * "state" extra. onCreate binds the views and sets the title from that state, then sends the state
 * to getAffair. When that request answers with code 1005, the parsed model fills the header and
 * rating, and initTabLayout builds one tab per second-level tag. Selecting a tab, or the default
 * load of the first one, calls listTagsDetails, which fills the lower fields and stores
 * second_tags_id and second_tags_name. onClick passes the state and those two stored values to the
 * consult, reservation, evaluation and attachment screens, so they are null until a tag detail has
 * loaded.
 */
package com.seldania.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.MedicalInsuranceLowerModel;
import com.seldania.bean.MedicalInsuranceModel;
import com.seldania.view.StarBar;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：政务 -- 医疗保险，计划生育主页
 */
public class MedicalInsuranceActivity extends BaseFragmentActivity implements View.OnClickListener{
    private RelativeLayout rl_back;
    private LinearLayout ll_reservation_service,ll_online_consulting;
    private ImageView img_head,img_enclosure;
    private TextView text_title,tv_name,tv_address,tv_time,tv_service_numb,tv_service_type,
    tv_admissible_organ,tv_hotline,tv_working_hours,tv_text,tv_synthesis_numb,tv_service_evaluation,tv_tag;
    private TabLayout tabLayout;
    private StarBar starBar;
    /**
     * Stays -1 until initData reads the "state" extra. It is sent as the "id" of getAffair, and
     * onClick sends it as the string first_tags_id; for example, state 2 gives the title 医疗保险 and
     * first_tags_id "2".
     */
    private int index_state=-1;
    private Gson gson = new Gson();
    /**
     * Null until a getAffair response with code 1005 is parsed; initTabLayout and the tab listener
     * index into its second-tag list, so they may only run after that assignment.
     */
    private MedicalInsuranceModel medicalInsuranceModel;
    /**
     * Written only by a successful listTagsDetails response and read by onClick, so they always
     * describe the most recently loaded tag.
     */
    private String second_tags_id,second_tags_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_insurance);
        SeldaNiaApplication.getInstance().addActivity(this);
        // The order matters: initData writes into text_title, which init binds, and getAffair
        // sends index_state, which initData sets.
        init();
        initData();
        getAffair();
    }
    public void init(){
        text_title =  findViewById(R.id.text_title);
        notch(text_title);
        rl_back =  findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        ll_online_consulting =  findViewById(R.id.ll_online_consulting);
        ll_reservation_service =  findViewById(R.id.ll_reservation_service);
        ll_online_consulting.setOnClickListener(this);
        ll_reservation_service.setOnClickListener(this);
        tv_service_evaluation =  findViewById(R.id.tv_service_evaluation);
        tv_service_evaluation.setOnClickListener(this);
        img_enclosure =  findViewById(R.id.img_enclosure);
        img_head =  findViewById(R.id.img_head);
        img_enclosure.setOnClickListener(this);
        tv_name = findViewById(R.id.tv_name);
        tv_address = findViewById(R.id.tv_address);
        tv_time = findViewById(R.id.tv_time);
        tv_tag = findViewById(R.id.tv_tag);
        tv_synthesis_numb = findViewById(R.id.tv_synthesis_numb);
        tv_service_numb = findViewById(R.id.tv_service_numb);
        tv_service_type = findViewById(R.id.tv_service_type);
        tv_admissible_organ = findViewById(R.id.tv_admissible_organ);
        tv_hotline = findViewById(R.id.tv_hotline);
        tv_working_hours = findViewById(R.id.tv_working_hours);
        tv_text = findViewById(R.id.tv_text);
        starBar =  findViewById(R.id.starBar);
        // Returning true consumes every touch, so the star bar only shows the server grade and the
        // user cannot change it.
        starBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }
    public void initData(){
        // With no extra the value is -1, no case matches, and the title keeps whatever text the
        // layout gives it.
        index_state = getIntent().getIntExtra("state",-1);
        switch (index_state){
            case 1:
                text_title.setText("计划生育");
                break;
            case 2:
                text_title.setText("医疗保险");
                break;
            case 3:
                text_title.setText("养老保险");
                break;
            case 4:
                text_title.setText("民政");
                break;
            case 5:
                text_title.setText("残联");
                break;
            case 6:
                text_title.setText("武装");
                break;
            default:
                break;
        }
    }
    /**
     * Called only from the getAffair success path, after medicalInsuranceModel is assigned; tab
     * order follows the order of the second-tag list, which the listener relies on.
     */
    public void initTabLayout(){
        tabLayout = findViewById(R.id.tablayout);//得到布局
        for(int i=0;i<medicalInsuranceModel.getSecond_tags().size();i++){
            tabLayout.addTab(tabLayout.newTab().setText(medicalInsuranceModel.getSecond_tags().get(i).getQuestion_s_type()));//这就是tab的标题
        }
        // Posted to the UI queue so the margin change runs after the tabs just added are in place,
        // not while they are still being set up.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 20, 20);
            }
        });
        //默认加载第一个标签的详情
        if(medicalInsuranceModel.getSecond_tags().size()>0){
            listTagsDetails(medicalInsuranceModel.getSecond_tags().get(0).getId());
        }
        // The listener is added after the tabs, so the first tab's automatic selection during
        // addTab does not fire a second request beside the explicit default load.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {//被点击的时候
                // The tab position maps straight to the list index, because each tab was added in
                // list order.
                listTagsDetails(medicalInsuranceModel.getSecond_tags().get(tab.getPosition()).getId());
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
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;
            // The attachment screen receives only the current second-level tag id.
            case R.id.img_enclosure://附件
                Intent enclosure = new Intent(this,EnclosureDownLoadActivity.class);
                enclosure.putExtra("second_tags_id",second_tags_id);
                startActivity(enclosure);
                break;
            case R.id.ll_online_consulting://在线咨询
                Intent consulting = new Intent(this,MyConsultActivity.class);
                // index_state+"" turns the int into a string, so a missing state extra is sent as
                // "-1".
                consulting.putExtra("first_tags_id",index_state+"");
                consulting.putExtra("second_tags_id",second_tags_id);
                consulting.putExtra("second_tags_name",second_tags_name);
                startActivity(consulting);
                break;
            case R.id.ll_reservation_service://预约服务
                Intent service = new Intent(this,ReservationServiceActivity.class);
                service.putExtra("first_tags_id",index_state+"");
                service.putExtra("second_tags_id",second_tags_id);
                service.putExtra("second_tags_name",second_tags_name);
                startActivity(service);
                break;
            case R.id.tv_service_evaluation://服务评价
                Intent evaluation = new Intent(this,ServiceEvaluateActivity.class);
                evaluation.putExtra("first_tags_id",index_state+"");
                evaluation.putExtra("second_tags_id",second_tags_id);
                startActivity(evaluation);
                break;
            default:
                break;
        }
    }
    //通过反射修改tab的宽度，对于获取私有变量的方法
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        //通过tablayout获取它的所有的属性，当然也包括它的所有的孩子的特性，这里单纯是为了获取tabs
        Class<?> tabLayoutClass = tabs.getClass();
        //通过反射因为定义的是私有的，要先做访问权限的设定
        Field tabStrip = null;
        // setIndicator uses reflection to read TabLayout's private "mTabStrip" field, the
        // LinearLayout that holds the tab views. It then gives each tab zero padding, an equal
        // weight and the requested left and right margins, so it depends on that field name
        // existing in the TabLayout class in use.
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        //tabstrip是tablayout里面的参数，内部也是一个linearlayout
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        //dip转px
        int left =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < ll_tab.getChildCount(); i++) {//循环加入tab
            //tab就是一个linearlayout
            View child = ll_tab.getChildAt(i);
            //设置内边距为0
            child.setPadding(0, 0, 0, 0);
            //计算这个child也就是linearlayout的宽度
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,1);
            //设置左外边距
            layoutParams.leftMargin = left;
            layoutParams.rightMargin = right;
            //重新赋值给child
            child.setLayoutParams(layoutParams);
            //把修改好的child给invalidate（）了
            child.invalidate();
        }
    }
    /**
     * Posts the user id, token and index_state. Only code 1005 updates the screen; any other code
     * leaves it as it was, and msg is read but not shown.
     */
    public void getAffair(){
        OkGo.<String>post("https://partyapp.example//api/Governmentaffairs/getAffair")
                .tag(this)
                .params("user_id",SeldaNiaApplication.userInfo.getId())
                .params("user_token",SeldaNiaApplication.userInfo.getUser_token())
                .params("id",index_state)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject=new JSONObject(response.body());
                            int code=jsonObject.getInt("code");
                            String msg=jsonObject.getString("msg");
                            if (code==1005){
                               JSONObject data=jsonObject.getJSONObject("data");
                                medicalInsuranceModel = gson.fromJson(data.toString(), MedicalInsuranceModel.class);
                                Glide.with(MedicalInsuranceActivity.this)
                                        .load(medicalInsuranceModel.getQuestion_f_pictrue())
                                        .error(R.mipmap.load_bg)
                                        .into(img_head);
                                tv_name.setText(medicalInsuranceModel.getQuestion_f_name());
                                tv_tag.setText(medicalInsuranceModel.getQuestion_f_name());
                                tv_address.setText(medicalInsuranceModel.getQuestion_f_address());
                                tv_time.setText("办理时间："+medicalInsuranceModel.getQuestion_f_hand_time());
                                // The grade string is shown as text and is also parsed below for
                                // the star bar, so it must be numeric: "4.5" displays as 4.5 and
                                // sets 4.5 stars.
                                tv_synthesis_numb.setText(medicalInsuranceModel.getGrade());
                                tv_service_numb.setText(medicalInsuranceModel.getUser_num());
                                // This must come after the model assignment, because building the
                                // tabs reads its second-tag list.
                                initTabLayout();
                                starBar.setStarMark(Float.parseFloat(medicalInsuranceModel.getGrade()));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Loads one second-level tag's details by id. Each response overwrites the lower fields and
     * the stored tag id and name, so the last response to arrive decides what onClick sends on.
     */
    public void listTagsDetails(String id){
        OkGo.<String>post("https://partyapp.example//api/Governmentaffairs/listTagsDetails")
                .tag(this)
                .params("user_id",SeldaNiaApplication.userInfo.getId())
                .params("user_token",SeldaNiaApplication.userInfo.getUser_token())
                .params("id",id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject=new JSONObject(response.body());
                            int code=jsonObject.getInt("code");
                            String msg=jsonObject.getString("msg");
                            if (code==1005){
                                JSONObject data=jsonObject.getJSONObject("data");
                                MedicalInsuranceLowerModel medicalInsuranceLowerModel = gson.fromJson(data.toString(), MedicalInsuranceLowerModel.class);
                                tv_service_type.setText(medicalInsuranceLowerModel.getQuestion_s_type());
                                tv_admissible_organ.setText(medicalInsuranceLowerModel.getQuestion_s_admissible_organ());
                                tv_hotline.setText(medicalInsuranceLowerModel.getQuestion_s_tel());
                                tv_working_hours.setText(medicalInsuranceLowerModel.getQuestion_s_time());
                                tv_text.setText(medicalInsuranceLowerModel.getQuestion_s_introduce());
                                // These stored values, not the selected tab, are what the consult,
                                // reservation, evaluation and attachment screens receive.
                                second_tags_id = medicalInsuranceLowerModel.getId();
                                second_tags_name = medicalInsuranceLowerModel.getQuestion_s_type();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
