/*
 * Collects the form for a new volunteer or community activity and uploads it as one multipart
 * request. The "create_type" extra chooses the kind and defaults to 1. onCreate binds the views,
 * builds the two date-time pickers, attaches the image grid and builds the confirmation popup, in
 * that order, because the click and result handlers read these fields. Detail images build up in
 * list through onActivityResult. The banner arrives either as a URL string or as a compressed
 * file, and the tag picker fills tag_id and tags_integral. Confirming in the popup runs
 * createEvent, which compresses the images with Luban and then posts everything with OkGo.
 */
package com.seldania.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.adapter.JoinAdapter;
import com.seldania.adapter.OnItemJoinClickListener;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.TagListBean;
import com.seldania.utils.BitmapCompress;
import com.seldania.view.CustomLinearLayoutManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

import org.json.JSONException;
import org.json.JSONObject;

//发布活动类
public class CreateEventActivity extends BaseFragmentActivity implements OnItemJoinClickListener, View.OnClickListener {
    private RecyclerView recyclerview;
    private JoinAdapter joinAdapter;
    /**
     * Images shown in the grid and later uploaded as thumb[]. New picks are appended to it, and
     * the preview-and-delete screen replaces it wholesale. The adapter holds this same list.
     */
    private List<ImageItem> list = new ArrayList<>();
    /**
     * Position the adapter reports for its add slot. onItemAdd compares against it to decide
     * between opening the picker and previewing an existing image.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * The picker limit is this value minus the images already chosen. For example, with 1 image in
     * list the picker allows 2 more.
     */
    private int maxImgCount = 3;               //允许选择图片最大数
    /**
     * The last batch returned by an image screen; its items are copied into list.
     */
    ArrayList<ImageItem> images = null;
    private RelativeLayout rl_back;
    private TextView text_title;
    private RelativeLayout rl_type;
    private ImageView img_banner;
    private TextView btn_cancel, btn_confirm;
    private RelativeLayout rl_banner;
    private RelativeLayout rl_start_time;
    private RelativeLayout rl_end_time;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TimePickerView pvTime;
    private SimpleDateFormat sdf;
    private TextView tv_type;
    private List<String> tag_list = new ArrayList<>();
    private TagListBean tagListBean;
    private EditText ed_title;
    private EditText ed_name;
    private EditText ed_phone;
    private EditText ed_address;
    private EditText ed_content;
    private TimePickerView pvTime2;
    /**
     * Banner URL returned by PostActivity when its state is 1. When it is non-null, it is sent as
     * activity_m_picture.
     */
    private String acticity_m_picture;
    private RelativeLayout rl_name;
    private RelativeLayout rl_tel;
    /**
     * A value of 1 shows the contact rows and the volunteer title; any other value gives the
     * community title. It is also sent as activity_type and as tag_type when tags are fetched.
     */
    private int create_type;
    /**
     * Bitmap decoded from an album banner (state 2), displayed directly by getImgFile.
     */
    private Bitmap bitmap = null;
    /**
     * Compressed copy of the album banner. When it is non-null, createEvent adds it as thumbImg.
     */
    File file ;
    /**
     * Stays null until a row is picked in showTag. It is put into the request in either case.
     */
    private String tag_id;
    private String tags_integral;
    /**
     * Reused buffer: createEvent fills it with the raw image paths, then swaps them for Luban's
     * compressed output.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Confirmation popup, built once in popu_service and only shown or dismissed afterwards.
     */
    private PopupWindow popupWindow;
    private View popview;
    private TextView tv_title;
    private TextView tv_text;
    private TextView tv_cancel,tv_confirm;

    /**
     * Order matters: init sets create_type, which popu_service puts into the popup text, and
     * initData needs the recyclerview that init finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_event);
        init();
        initPickerView();
        initData();
        popu_service();
    }

    /**
     * Binds the views and registers this activity as the click handler for each clickable row and
     * button. It also reads the activity kind from the intent.
     */
    public void init() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        rl_back.setFocusable(true);
        rl_back.setFocusableInTouchMode(true);
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        rl_banner = (RelativeLayout) findViewById(R.id.rl_banner);
        rl_banner.setOnClickListener(this);
        img_banner = (ImageView) findViewById(R.id.img_banner);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        btn_confirm = (TextView) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        rl_start_time = (RelativeLayout) findViewById(R.id.rl_start_time);
        rl_start_time.setOnClickListener(this);
        rl_end_time = (RelativeLayout) findViewById(R.id.rl_end_time);
        rl_end_time.setOnClickListener(this);
        ed_title = (EditText) findViewById(R.id.ed_title);
        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        ed_address = (EditText) findViewById(R.id.ed_address);
        ed_content = (EditText) findViewById(R.id.ed_content);
        rl_name = (RelativeLayout) findViewById(R.id.rl_name);
        tv_type = (TextView) findViewById(R.id.tv_type);
        rl_tel = (RelativeLayout) findViewById(R.id.rl_tel);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        // A missing extra yields 1, so the screen falls back to volunteer mode.
        create_type = getIntent().getIntExtra("create_type", 1);
        // Only volunteer mode makes the contact name and phone rows visible; community mode leaves
        // them as the layout sets them.
        if (create_type == 1) {
            rl_name.setVisibility(View.VISIBLE);
            rl_tel.setVisibility(View.VISIBLE);
            text_title.setText("发起志愿者活动");
        } else {
            text_title.setText("发起社区活动");
        }
        rl_type = (RelativeLayout) findViewById(R.id.rl_type);
        rl_type.setOnClickListener(this);
    }

    public void initData() {
        // The adapter gets list and maxImgCount, plus this activity as the item click listener, so
        // taps on the grid land in onItemAdd.
        joinAdapter = new JoinAdapter(list, CreateEventActivity.this, this, maxImgCount);
        CustomLinearLayoutManager custom = new CustomLinearLayoutManager(this, 3);
        recyclerview.setAdapter(joinAdapter);
        recyclerview.setLayoutManager(custom);
    }

    /**
     * Builds the form fields from the current text of the views as-is; no field is checked except
     * that at least one image exists. The start and end times are the strings written by the
     * pickers. The request is sent only after compression succeeds, so nothing is uploaded until
     * Luban calls back.
     */
    public void createEvent() {
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("activity_type", String.valueOf(create_type));
        keyValues.put("activity_title", ed_title.getText().toString());
        keyValues.put("activity_start_time", tv_start_time.getText().toString());
        keyValues.put("activity_end_time", tv_end_time.getText().toString());
        keyValues.put("activity_address", ed_address.getText().toString());
        // The organization id is added only for users with a party member record; otherwise the
        // key is left out of the map.
        if (SeldaNiaApplication.userInfo.getParty_member()!=null){
            keyValues.put("activity_organization_id", SeldaNiaApplication.userInfo.getParty_member().getParty_organization_id() + "");
        }
        keyValues.put("activity_user_id", SeldaNiaApplication.userInfo.getId());
        keyValues.put("activity_introduce", ed_content.getText().toString());
        keyValues.put("tag_id", tag_id);
        keyValues.put("activity_integral", tags_integral);
        keyValues.put("activity_isofficial", "0");
        keyValues.put("user_name", SeldaNiaApplication.userInfo.getUser_name());
        keyValues.put("user_tel", SeldaNiaApplication.userInfo.getUser_tel());
        // Contact name and phone are sent only for volunteer activities, matching the rows shown
        // in init.
        if (create_type == 1) {
            keyValues.put("activity_contacts_name", ed_name.getText().toString());
            keyValues.put("activity_contacts_tel", ed_phone.getText().toString());
        }
        if (acticity_m_picture != null) {
            keyValues.put("activity_m_picture", acticity_m_picture);
        }
        // files is rebuilt from list on every call, so a second submission does not send duplicate
        // paths.
        files.clear();
        for (ImageItem image : list) {
            files.add(new File(image.path));
        }
        // With no detail images, only a toast is shown and no request is made.
        if (files.size()>0){
            Luban.compress(this, files)
                    .putGear(4)
                    .setMaxSize(500)
                    .launch(new OnMultiCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(List<File> fileList) {
                            // The compressed files replace the originals, so the upload carries
                            // the compressed copies.
                            files.clear();
                            files.addAll(fileList);
                            // An album banner is attached as thumbImg. Otherwise the same request
                            // is sent without it, and a URL banner, if any, travels in keyValues
                            // instead.
                            if (file != null) {
                                OkGo.<String>post("https://party-api.example//api/activitys/addActivity")
                                        .tag(this)
                                        .params("user_id", SeldaNiaApplication.userInfo.getId())
                                        .params("user_token", SeldaNiaApplication.getInstance().userInfo.getUser_token())
                                        .params(keyValues)
                                        .params("thumbImg", file)
                                        .addFileParams("thumb[]", files)
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onSuccess(Response<String> response) {
                                                try {
                                                    JSONObject object = new JSONObject(response.body());
                                                    // On code 1001 the server message is shown and the
                                                    // screen closes. Any other code shows the message
                                                    // and leaves the form open for another try.
                                                    if (object.getInt("code") == 1001) {
                                                        Toast.makeText(CreateEventActivity.this, object.getString("msg"), Toast.LENGTH_LONG).show();
                                                        finish();
                                                    } else {
                                                        Toast.makeText(CreateEventActivity.this, object.getString("msg"), Toast.LENGTH_LONG).show();
                                                    }
                                                } catch (JSONException e) {
                                                    // A body that is not JSON is only printed; the user
                                                    // sees nothing.
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                            } else {
                                OkGo.<String>post("https://party-api.example//api/activitys/addActivity")
                                        .tag(this)
                                        .params("user_id", SeldaNiaApplication.userInfo.getId())
                                        .params("user_token", SeldaNiaApplication.getInstance().userInfo.getUser_token())
                                        .params(keyValues)
                                        .addFileParams("thumb[]", files)
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onSuccess(Response<String> response) {
                                                try {
                                                    JSONObject object = new JSONObject(response.body());
                                                    if (object.getInt("code") == 1001) {
                                                        Toast.makeText(CreateEventActivity.this, object.getString("msg"), Toast.LENGTH_LONG).show();
                                                        finish();
                                                    } else {
                                                        Toast.makeText(CreateEventActivity.this, object.getString("msg"), Toast.LENGTH_LONG).show();
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                            }
                        }
                        // If compression fails, nothing is shown and no request is sent.
                        @Override
                        public void onError(Throwable e) {

                        }
                    });
            }
        else{
            Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the tag list for the current activity kind on every tap of the type row. When the
     * code is 1005, it parses the whole response into TagListBean and opens the picker.
     */
    public void initTag() {
        OkGo.<String>post("https://party-api.example//admin/Volunteer/tagsList")
                .tag(this)
                .params("tag_type", create_type)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            if (object.getInt("code") == 1005) {
                                Gson gson = new Gson();
                                // The parsed bean is kept in the field and also passed to showTag,
                                // whose listener reads tag ids from it.
                                tagListBean = gson.fromJson(object.toString(), TagListBean.class);
                                showTag(tagListBean);
                            } else {
                                Toast.makeText(CreateEventActivity.this, object.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Results are routed by resultCode first and then by request code: 100 for the image grid, 101
     * for preview-and-delete, 2 for the banner screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The grid picker returns new selections, which are appended to the existing ones.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    list.addAll(images);
                    joinAdapter.setImages(list);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == 101) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    list.clear();
                    list.addAll(images);
                    joinAdapter.setImages(list);
                }
            }
        }
        //选择背景图
        else {
            // Every other resultCode is treated as a banner result. The "state" extra, default -1,
            // picks the source, and an unknown state changes nothing.
            if(data!=null&&requestCode==2){
                //根据传递过来的flag标记判断来自于哪个按钮点击传过来的值
                int flag = data.getIntExtra("state",-1);
                switch (flag) {
                    case 1:
                        // A preset banner arrives as a URL, which Glide loads into the banner
                        // view.
                        acticity_m_picture = data.getStringExtra("activity_m_picture");
                        Glide.with(this).load(acticity_m_picture)
                                .into(img_banner);
                        break;
                    case 2://相册上传
                        // An album banner is decoded from the returned URI and then compressed to
                        // a file for upload, while the bitmap itself is shown.
                        bitmap = BitmapCompress.decodeUriBitmap(CreateEventActivity.this, data.getData());
                        file = BitmapCompress.compressImage(bitmap);
                        getImgFile();
                        break;
                }
            }
        }
    }


    @Override
    public void onItemAdd(View view, int position) {
        // Tapping an existing image opens preview-and-delete on the whole list at that position.
        // Only the add slot leads to the permission check and the picker.
        if (position != IMAGE_ITEM_ADD) {
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) joinAdapter.getImages());
            intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            startActivityForResult(intent, 101);
        } else {
            //权限判断
            int check = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Without storage permission it only asks for it; the picker is not opened, so the add
            // slot has to be tapped again afterwards.
            if (check != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            } else {
                // Limits the picker to the free slots. For example, 3 allowed minus 2 chosen
                // leaves 1.
                ImagePicker.getInstance().setSelectLimit(maxImgCount - list.size());
                Intent intent1 = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent1, 100);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is read and no picker is started here, so nothing changes
        // until the add slot is tapped again.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                int result = grantResults[0];
            }
        }
    }

    /**
     * Handles both the activity's views and the two popup buttons, which popu_service also
     * registers to this activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.rl_end_time:
                pvTime2.show();
                break;
            // The confirm button does not submit; it shows the centered confirmation popup and
            // dims the window to alpha 0.5.
            case R.id.btn_confirm:
                popupWindow.showAtLocation(rl_back, Gravity.CENTER, 0, 0);
                backgroundAlpha(0.5f);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_banner:
                // PostActivity receives the activity kind and returns its choice under request
                // code 2.
                Intent intent_Pick = new Intent(this, PostActivity.class);
                intent_Pick.putExtra("background_type", create_type);
                startActivityForResult(intent_Pick, 2);
                break;
            case R.id.rl_start_time:
                pvTime.show();
                break;
            case R.id.rl_type:
                initTag();
                break;
            case R.id.tv_cancel:
                popupWindow.dismiss();
                break;
            // createEvent only starts asynchronous work, so the popup closes right away. Its
            // dismiss listener restores full brightness.
            case R.id.tv_confirm:
                createEvent();
                popupWindow.dismiss();
                break;
        }
    }

    //显示类型选择器
    public void showTag(TagListBean tagListBean) {
        // Titles are collected only while tag_list is empty, so later calls reuse the first
        // titles. A selected index is applied to both tag_list and the bean's data, which relies
        // on both having the same order and length. For example, picking the third row shows the
        // third title and takes the third entry's id and integral.
        if (tag_list.size() == 0) {
            for (TagListBean.DataBean data : tagListBean.getData()) {
                tag_list.add(data.getTag_title());
            }
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(CreateEventActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv_type.setText(tag_list.get(options1));
                tag_id = tagListBean.getData().get(options1).getId();
                tags_integral = tagListBean.getData().get(options1).getTags_integral();
            }
        })
                .setDividerColor(Color.parseColor("#A0A0A0"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setContentTextSize(18)
                .setOutSideCancelable(true)
                .build();
        pvOptions.setPicker(tag_list); //添加数据
        pvOptions.show();
    }

    //相册选择的图片set进去
    public void getImgFile() {
        // Shows the uncompressed bitmap, while the compressed copy in file is what gets uploaded.
        img_banner.setImageBitmap(bitmap);
    }

    //初始化确认 popupwindow
    @SuppressLint("WrongConstant")
    private void popu_service() {
        popview = LayoutInflater.from(CreateEventActivity.this).inflate(R.layout.popu_lear, null);
        tv_cancel = (TextView) popview.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_confirm = (TextView) popview.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        tv_title = (TextView) popview.findViewById(R.id.tv_title);
        tv_title.setText("提示");
        tv_text = (TextView) popview.findViewById(R.id.tv_text);
        tv_text.setText("再次确认,是否将" + (create_type == 1 ? "志愿者活动" : "社区活动") + "提交至审核");
        popupWindow = new PopupWindow(popview,
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//软键盘弹出时调整窗口大小
        popupWindow.setOutsideTouchable(false);//设置点击屏幕其它位置是否关闭popupwindow布尔值（false:不可关闭；true:可关闭）
        popupWindow.setBackgroundDrawable(new BitmapDrawable()); //设置点击外部区域时，popupwindow是否消失
        // On any dismissal the window returns to alpha 1.0 through backgroundAlpha.
        popupWindow.setOnDismissListener(new poponDismissListener());
        //监听popupwindow消失变亮
    }

    //设置背景透明度（变暗/变亮）
    public void backgroundAlpha(float i) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = i;
        if (i == 1.0f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    //popupwindow消失变亮
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1.0f);
        }
    }

    private void initPickerView() {
        // Shows year, month, day, hour and minute but not seconds, matching the "yyyy-MM-dd HH:mm"
        // pattern below.
        boolean[] typeSelect = {true, true, true, true, true, false};
        // Shared by both pickers, so the start and end times are written, and later sent, in the
        // same text format.
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tv_start_time.setText(sdf.format(date));
            }
        }).setType(typeSelect)
                .build();

        // Separate picker for the end time. It uses the same columns but writes to tv_end_time.
        pvTime2 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tv_end_time.setText(sdf.format(date));
            }
        }).setType(typeSelect)
                .build();
    }
}
