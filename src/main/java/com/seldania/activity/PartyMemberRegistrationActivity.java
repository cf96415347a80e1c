/*
 * Collects a party member registration form (two dates from time pickers, status, branch and
 * education from option pickers, several free-text fields and a head photo) and posts it with the
 * photo file to a registration endpoint. onCreate builds the views, both popups and the pickers,
 * reads user_id and state from the launching Intent, and starts an asynchronous fetch of branches
 * into list_branch, which the branch picker reads later. Picker callbacks put display text into
 * TextViews and codes into party_state, party_education and party_organization_id, while
 * onActivityResult stores the compressed photo in file. partyMemberRegister reads all of these,
 * and the state extra decides whether a success shows a confirm popup or finishes at once with
 * result 2.
 */
package com.seldania.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.OrganizationTreeBean;
import com.seldania.utils.BitmapCompress;
import com.seldania.utils.ToastUtil;
import com.seldania.view.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 党员注册页面
 */
public class PartyMemberRegistrationActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView text_title;
    private RelativeLayout rl_back;
    private CircleImageView img_head;//头像
    private Button btn_complete;//完成
    /**
     * rl_formal is never clicked; showState only shows or hides it. The other five rows open a
     * picker when tapped.
     */
    private RelativeLayout rl_formal,rl_join_time,rl_state,rl_formal_time,rl_branch,rl_education;
    private TextView tv_join_time_text;  //入党申请时间
    private TextView tv_state;  //党员状态
    private TextView tv_formal_time_text; //预备党员转为正式党员时间
    private TextView tv_branch_text; // 所在支部
    private TextView tv_education_text;  // 文化程度
    private EditText ed_job,ed_native_place,ed_major,ed_academy,ed_wx,ed_QQ;

    
    /**
     * popuPhoneW offers the album or camera choice for the head photo; popuPhoneW2 is the
     * confirmation shown after a successful registration when state is 1.
     */
    private PopupWindow popuPhoneW,popuPhoneW2;//popueWindow对象
    private View popview,popview2;//popueWindow的视图
    private Button btn_enter;
    private Button btn_photograph;
    private Button btn_album;    
    /**
     * pvTime fills the application date and pvTime2 the probationary-to-full date; both format
     * through the shared sdf.
     */
    private TimePickerView pvTime,pvTime2;
    private SimpleDateFormat sdf;
    
    private String user_id;
    /**
     * Index of the chosen education row as a string, so picking 本科 (index 6) stores "6"; it stays
     * null until the picker is used.
     */
    private String party_education;  //文化程度
    /**
     * One-based position in the status list, so the second entry gives "2"; while it is null,
     * submission is refused.
     */
    private String party_state;  //党员状态
    /**
     * id of the OrganizationTreeBean chosen in the branch picker; null until a branch is chosen.
     */
    private String party_organization_id; //所在支部id
    /**
     * Taken from the Intent extra "state", -1 when absent; it selects how the activity finishes
     * after a successful submission.
     */
    private int state;
    /**
     * Compressed head image written in onActivityResult and uploaded as thumb; submission is
     * refused while it is null.
     */
    File file;
    Gson gson=new Gson();
    /**
     * Filled asynchronously by getBranch and empty until that response arrives, so the branch
     * picker can open with no entries.
     */
    private List<OrganizationTreeBean> list_branch=new ArrayList<>();  //支部列表数据

    private Bitmap bitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_member_registration);
        SeldaNiaApplication.getInstance().addActivity(this);
        // The popups and pickers are created here before any click can reach onClick, which uses
        // them without null checks.
        init();
        popu_head();
        popu_register();
        initPickerView();
        initData();
        getBranch();
    }
    
    /**
     * Binds every form view and makes this activity the click listener for back, head, submit and
     * the five picker rows.
     */
    public void init(){
    	text_title= (TextView) findViewById(R.id.text_title);
    	notch(text_title);
    	rl_back= (RelativeLayout) findViewById(R.id.rl_back);
    	rl_back.setOnClickListener(this);
    	img_head=(CircleImageView)findViewById(R.id.img_head);
    	img_head.setOnClickListener(this);
        btn_complete=(Button)findViewById(R.id.btn_complete);
        btn_complete.setOnClickListener(this);
    	rl_formal=(RelativeLayout)findViewById(R.id.rl_formal);  //正式党员转正时间
    	rl_join_time=(RelativeLayout)findViewById(R.id.rl_join_time);  //入党申请时间
    	rl_state=(RelativeLayout) findViewById(R.id.rl_state);   //党员状态
    	rl_formal_time=(RelativeLayout)findViewById(R.id.rl_formal_time); //预备党员转为正式党员时间
    	rl_branch=(RelativeLayout) findViewById(R.id.rl_branch);  //所在支部
    	rl_education=(RelativeLayout)findViewById(R.id.rl_education);  //文化程度
    	rl_join_time.setOnClickListener(this);
    	rl_state.setOnClickListener(this);
    	rl_formal_time.setOnClickListener(this);
    	rl_branch.setOnClickListener(this);
    	rl_education.setOnClickListener(this);
    	tv_join_time_text=(TextView)findViewById(R.id.tv_join_time_text);  //入党申请时间
    	tv_state=(TextView)findViewById(R.id.tv_state);  //党员状态
    	tv_formal_time_text=(TextView)findViewById(R.id.tv_formal_time_text);  //预备党员转为正式党员时间
    	tv_branch_text=(TextView)findViewById(R.id.tv_branch_text);  //所在支部
    	tv_education_text=(TextView)findViewById(R.id.tv_education_text);  //文化程度
    	ed_job=(EditText)findViewById(R.id.ed_job);  //担任职务
    	ed_native_place=(EditText)findViewById(R.id.ed_native_place);  //籍贯
    	ed_major=(EditText)findViewById(R.id.ed_major);  //所学专业
    	ed_academy=(EditText)findViewById(R.id.ed_academy);  //毕业院校
    	ed_wx=(EditText)findViewById(R.id.ed_wx);  //微信号
    	ed_QQ=(EditText)findViewById(R.id.ed_QQ);  //QQ
    }
    
    public void initData(){
        // Both values come from the launching Intent. Because partyMemberRegister tests only state
        // == 1, a missing state (-1) follows the same path as 2 there.
        user_id=getIntent().getStringExtra("user_id");
        state=getIntent().getIntExtra("state",-1);
    }

    /**
     * 选择时间控件
     */
    private void initPickerView() {
        // yyyy-MM-dd is the text both pickers write, and that text is what gets submitted.
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
            	// The TextView text is the stored value itself; partyMemberRegister reads it back
            	// rather than keeping the Date.
            	tv_join_time_text.setText(sdf.format(date));
            }
        }).build();

        //时间选择器
        pvTime2 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
            	tv_formal_time_text.setText(sdf.format(date));
            }
        }).build();
    }
    
    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View view) {
        // Dispatch covers the activity's own views and also the buttons inside both popups, since
        // each popup registers this same listener.
        switch (view.getId()) {
        case R.id.rl_back:    //返回
        	finish();
        	break;
        case R.id.img_head:    //头像
        	// Dims the activity window to 0.5 while the popup shows; poponDismissListener restores
        	// full opacity on dismiss.
        	popuPhoneW.showAtLocation(img_head, Gravity.CENTER, 0, 0);
        	backgroundAlpha(0.5f);
        	break;
        case R.id.rl_join_time:    //入党申请时间
        	pvTime.show();
        	break;
        case R.id.rl_state:    //党员状态
        	showState();
        	break;
        case R.id.rl_formal_time:   //预备党员转为正式党员时间
        	pvTime2.show();
        	break;
        case R.id.rl_branch:   //所在支部
        	showOrganization();
        	break;
        case R.id.rl_education:  //文化程度
        	showEducation();
        	break;
        case R.id.btn_complete:   //完成
        	partyMemberRegister();
        	break;
        case R.id.btn_enter: //确定
        	// Dismissing first clears the dim, then the result code returned to the caller equals
        	// state (1 or 2) before finishing; any other state leaves the activity open.
        	popuPhoneW2.dismiss();
        	switch(state){
        	case 1:
        		Intent data=new Intent();
            	setResult(1,data);
            	finish();
        		break;
        	case 2:
        		Intent data2=new Intent();
        		setResult(2,data2);
        		finish();
        		break;
        	}

        	break;
        case R.id.btn_photograph:   //拍照
        	popuPhoneW.dismiss();
        	// Without CAMERA permission a dialog offers to open this app's system settings page;
        	// no runtime permission request is made from here.
        	if (ContextCompat.checkSelfPermission(PartyMemberRegistrationActivity.this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setMessage("需要开启权限才能使用此功能");
                dialog.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", PartyMemberRegistrationActivity.this.getPackageName(), null));
                        startActivity(intent);
                    }
                });
                dialog.setNegativeButton("取消",null);
                dialog.create().show();
            } else {
                //只是单纯地打开相机
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 0x002);
            }
        	break;
        case R.id.btn_album:    //相册
        	popuPhoneW.dismiss();
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 0x001);
        	break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the presence of result data is checked. Both branches replace bitmap and file, so a
        // later pick overrides an earlier one.
        if (data != null) {
            switch (requestCode) {
                case 0x001:
                    //打开相册
                    Uri uri = data.getData();
                    // The decoded bitmap is shown at once, and compressImage produces the File
                    // that partyMemberRegister uploads.
                    bitmap = BitmapCompress.decodeUriBitmap(this, uri);
                    img_head.setImageBitmap(bitmap);
                    file = BitmapCompress.compressImage(bitmap);
                    break;
                case 0x002:
                    //打开相机
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // The camera's "data" extra is cast straight to Bitmap and goes through
                        // the same preview and compression as the album path.
                        bitmap = (Bitmap) bundle.get("data");
                        img_head.setImageBitmap(bitmap);
                        file = BitmapCompress.compressImage(bitmap);
                    }
                    break;
            }
        }
    }
    
    public void showState(){
    	// List order defines party_state: 正式党员 gives "1", 预备党员 "2", 入党积极份子 "3".
    	final List<String> list_state=new ArrayList<>();
    	list_state.add("正式党员");
    	list_state.add("预备党员");
    	list_state.add("入党积极份子");
    	OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
            	tv_state.setText(list_state.get(options1));
            	// Only status 1 shows rl_formal. Hiding the row does not clear
            	// tv_formal_time_text, whose text is still sent unless it reads 请选择.
            	int n=options1+1;
            	if(n==1){
            		rl_formal.setVisibility(View.VISIBLE);
            	}else{
            		rl_formal.setVisibility(View.GONE);
            	}
            	party_state=n+"";
            }
        }).setDividerColor(Color.parseColor("#A0A0A0")).setTextColorCenter(Color.parseColor("#333333")).setContentTextSize(17).setOutSideCancelable(true).build();
    	//加载数据
        pvOptions.setPicker(list_state);
        //弹出选择器
        pvOptions.show();
    }
    
    public void showOrganization(){
    	// Names are rebuilt from list_branch each time the picker opens, so positions line up with
    	// list_branch and reflect whatever getBranch has loaded so far.
    	final List<String> list=new ArrayList<>();
    	for(int i=0;i<list_branch.size();i++){
    		list.add(list_branch.get(i).getOrganization_name());
    	}
    	OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
            	if (list.isEmpty()) return;
            	tv_branch_text.setText(list.get(options1));  //所在支部
            	party_organization_id=list_branch.get(options1).getId(); //所在支部id
            }
        }).setDividerColor(Color.parseColor("#A0A0A0")).setTextColorCenter(Color.parseColor("#333333")).setContentTextSize(17).setOutSideCancelable(true).build();
    	//加载数据
        pvOptions.setPicker(list);
        //弹出选择器
        pvOptions.show();
    }
    
    public void showEducation(){
    	final List<String> list_education=new ArrayList<>();
        // The list index becomes the submitted code: 其他 is 0, 小学 1, and so on up to 博士 at 9.
        list_education.add("其他");
    	list_education.add("小学");
    	list_education.add("初中");
    	list_education.add("高中");
    	list_education.add("中专");
    	list_education.add("大专");
    	list_education.add("本科");
    	list_education.add("研究生");
    	list_education.add("硕士");
    	list_education.add("博士");
    	OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
            	tv_education_text.setText(list_education.get(options1));
            	// The code is the raw picker position, not a one-based value as in showState.
            	party_education=options1+"";
            	
            }
        }).setDividerColor(Color.parseColor("#A0A0A0")).setTextColorCenter(Color.parseColor("#333333")).setContentTextSize(17).setOutSideCancelable(true).build();
    	//加载数据
        pvOptions.setPicker(list_education);
        //弹出选择器
        pvOptions.show();
    }
    
    /**
     * 创建选择头像的popuWindow
     */
    @SuppressLint("WrongConstant")
    private void popu_head() {
        // 获取自定义布局文件的视图
        popview = LayoutInflater.from(this).inflate(R.layout.popu_head,null);
        // The popup's album and camera buttons are handled by this activity's onClick.
        btn_album=(Button)popview.findViewById(R.id.btn_album);
        btn_photograph=(Button)popview.findViewById(R.id.btn_photograph);
        btn_album.setOnClickListener(this);
        btn_photograph.setOnClickListener(this);
        // 创建PopupWindow实例

        popuPhoneW = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popuPhoneW.setFocusable(true);
        popuPhoneW.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // The second setSoftInputMode call replaces the first, leaving ADJUST_RESIZE in effect.
        popuPhoneW.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置允许在外点击消失
        popuPhoneW.setOutsideTouchable(true);

        // 点返回键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
        popuPhoneW.setBackgroundDrawable(new BitmapDrawable());
        popuPhoneW.setOnDismissListener(new poponDismissListener());
    }

    @SuppressLint("WrongConstant")
    private void popu_register() {
        // 获取自定义布局文件的视图
        popview2 = LayoutInflater.from(this).inflate(R.layout.popu_register,null);
        // Same window setup as popu_head; its single button, btn_enter, is handled in onClick.
        btn_enter=(Button)popview2.findViewById(R.id.btn_enter);
        btn_enter.setOnClickListener(this);
        popuPhoneW2 = new PopupWindow(popview2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popuPhoneW2.setFocusable(true);
        popuPhoneW2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popuPhoneW2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置允许在外点击消失
        popuPhoneW2.setOutsideTouchable(true);

        // 点返回键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
        popuPhoneW2.setBackgroundDrawable(new BitmapDrawable());
        popuPhoneW2.setOnDismissListener(new poponDismissListener());
    }


    /**
     * 实现OnDismisslistener，使得popwindow消失时，屏幕恢复亮度
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        // 在dismiss中恢复透明度
        @Override
        public void onDismiss() {
            // Any dismissal of either popup comes here (button, back key or outside touch), so the
            // dim is always undone.
            backgroundAlpha(1f);
        }
    }

    /**
     * 设置屏幕背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // An alpha below 1 also sets FLAG_DIM_BEHIND; exactly 1 clears it, so backgroundAlpha(1f)
        // is the only way to undim.
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Writing the attributes back is what applies the new alpha and flags to the window.
        getWindow().setAttributes(lp);
    }

    /**
     * 党员注册
     */
    public void partyMemberRegister(){
    	// The date rows are read from their TextViews, where the placeholder 请选择 means nothing has
    	// been picked.
    	String partyApplyTime=tv_join_time_text.getText().toString();
    	String party_join_time="";
    	// An unpicked conversion date is sent as an empty string rather than as the placeholder.
    	if(!tv_formal_time_text.getText().toString().equals("请选择")){
    		party_join_time=tv_formal_time_text.getText().toString();
    	}
    	String party_duty=ed_job.getText().toString();
    	String party_native_place=ed_native_place.getText().toString();
    	String party_major=ed_major.getText().toString();
    	String party_graduated=ed_academy.getText().toString();
    	String party_wechat=ed_wx.getText().toString();
    	String party_qq=ed_QQ.getText().toString();
    	// Checks run in order: application date, then status, then photo. The first missing item
    	// shows its toast and stops submission.
    	if(partyApplyTime==null||partyApplyTime.equals("")||partyApplyTime.equals("请选择")){   //入党申请日期
    		ToastUtil.show(this,"请选择入党时间");
    		return;
    	}
    	if(party_state==null||party_state.equals("")){   //党员状态
    		ToastUtil.show(this,"请选择党员状态");
    		return;
    	}

    	// All fields go as form params with file as thumb. Unlike the date and status, branch and
    	// education are not required before posting and may still be null.
    	if(file!=null){
			OkGo.<String>post("https://pb.example/api/login/partyMemberRegister").tag(this)
					.params("user_id",user_id)
					.params("party_apply_time",partyApplyTime)
					.params("party_state",party_state)
					.params("party_join_time", party_join_time)
		            .params("party_organization_id",party_organization_id)
		            .params("party_duty",party_duty)
		            .params("party_native_place",party_native_place)
		            .params("party_education",party_education)
		            .params("party_major",party_major)
		            .params("party_graduated",party_graduated)
		            .params("party_wechat",party_wechat)
		            .params("party_qq",party_qq)
		            .params("thumb", file)
					.execute( new StringCallback() {
						@Override
						public void onSuccess(Response<String> response) {
							try {
								JSONObject json=new JSONObject(response.body());
								// 1001 is the only code treated as success; any other code shows
								// the server's msg as a toast.
								int code=json.getInt("code");
								String msg=json.getString("msg");
								if(code==1001){
									// With state 1 the flow waits for btn_enter in the confirm
									// popup; any other state shows a toast, returns result 2 and
									// finishes.
									if(state==1){
										popuPhoneW2.showAtLocation(btn_complete, Gravity.CENTER, 0, 0);
										backgroundAlpha(0.5f);
									}else {
										ToastUtil.show(PartyMemberRegistrationActivity.this, "申请成功");
										Intent data2 = new Intent();
										setResult(2, data2);
										finish();
									}
								}else{
									ToastUtil.show(PartyMemberRegistrationActivity.this, msg);
								}
							} catch (JSONException e) {
								// A body that cannot be parsed is only logged, so the user gets no
								// feedback.
								e.printStackTrace();
							}
						}
					});
    	}else{
    		ToastUtil.show(this,"请选择头像");
    	}
    }
    
    /**
     * 获取所有支部
     */
    public void getBranch(){
		// The request has no parameters. tag(this) groups it with the registration request under
		// this activity.
		OkGo.<String>post("https://pb.example//admin/OrganizationStructures/noTreeList").tag(this)
				.execute( new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
						try {
							JSONObject json=new JSONObject(response.body());
							int code=json.getInt("code");
							json.getString("msg");
							// Only code 1005 loads data. Each element is re-serialized and mapped
							// by Gson into an OrganizationTreeBean, then appended to list_branch
							// without clearing it first.
							if(code==1005){
								JSONArray jsonArray=json.getJSONArray("data");
								for(int i=0;i<jsonArray.length();i++){
									JSONObject jsonObject=jsonArray.getJSONObject(i);
									OrganizationTreeBean branchModel=gson.fromJson(jsonObject.toString(),OrganizationTreeBean.class);
									list_branch.add(branchModel);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
    }
}
