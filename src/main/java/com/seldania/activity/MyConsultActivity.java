/*
 * Runs the consultation form screen: it prefills the user's name, phone and address from the
 * application's user info, takes the first-level category from the launching intent, and lets the
 * user pick a second-level category and a community from wheel pickers. The picker options come
 * from two asynchronous server calls, listTags and getCommunityList, which fill lists that the
 * pickers read later. Selected images live in one list shared with JoinAdapter and are changed
 * only through onActivityResult. On submit both category ids are required. Any images are
 * compressed before the multipart post, and a response code of 1001 closes the screen.
 */
package com.seldania.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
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
import com.seldania.bean.CommunityGridTagModel;
import com.seldania.bean.MedicalInsuranceModel;
import com.seldania.utils.ToastUtil;
import com.seldania.view.CustomLinearLayoutManager;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的咨询
 */
public class MyConsultActivity extends BaseFragmentActivity implements View.OnClickListener, OnItemJoinClickListener {
    private RelativeLayout rl_back;
    private RecyclerView recyclerview;
    private RelativeLayout rl_type,rl_type_second,rl_community;
    private TextView tv_type,tv_type_second,tv_cancel,tv_submit,tv_name,tv_community;
    private View line_type_second;
    private EditText ed_phone, ed_tile, ed_text, ed_mailbox, ed_address;
    private TextView text_title;
    private List<ImageItem> selImageList = new ArrayList<>(); //当前选择的所有图片
    /**
     * Files sent with the consultation: addConsult first builds them from the image paths, then
     * the compression callback replaces them with the compressed output.
     */
    private List<File> selImageList_file = new ArrayList<>();
    private int maxImgCount = 8;               //允许选择图片最大数
    public static final int IMAGE_ITEM_ADD = -1;
    private JoinAdapter joinAdapter;
    private int isOpen=1;  //是否公开此留言 默认1
    /**
     * Second-level tags for the current first-level category; listTags fills it asynchronously and
     * showTypeSecond maps picker positions back into it.
     */
    final List<MedicalInsuranceModel.Second_tags> list_typeSecond = new ArrayList<MedicalInsuranceModel.Second_tags>();
    /**
     * first_tags_id is a 1-based index into the fixed category labels; second_tags_id is a server
     * tag id, and submit refuses to proceed while either is null or empty.
     */
    private String first_tags_id,second_tags_id;
    private ScrollView scrollView;
    private Gson gson = new Gson();
    /**
     * Communities loaded once in onCreate and only ever appended, so picker position i maps to
     * element i.
     */
    private List<CommunityGridTagModel> list_community = new ArrayList<>();
    /**
     * Set only by the community picker, so it is posted as null when the user never picks a
     * community.
     */
    private String booking_consulting_community_id;
    /**
     * Holds the most recent batch returned by the image picker or the preview screen.
     */
    ArrayList<ImageItem> images = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_consult);
        SeldaNiaApplication.getInstance().addActivity(this);
        // init must run before initData, because initData writes into the views and builds the
        // adapter that init's view lookups supply.
        init();
        initData();
        // Loads the community options in the background, so the community picker has no items
        // until this request succeeds.
        getCommunityList();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    public void init() {
        text_title = findViewById(R.id.text_title);
        notch(text_title);
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        recyclerview = findViewById(R.id.recyclerview);
        rl_type = findViewById(R.id.rl_type);
        rl_type_second = findViewById(R.id.rl_type_second);
        rl_community = findViewById(R.id.rl_community);
        rl_type.setOnClickListener(this);
        rl_type_second.setOnClickListener(this);
        rl_community.setOnClickListener(this);
        tv_type = findViewById(R.id.tv_type);
        tv_type_second = findViewById(R.id.tv_type_second);
        line_type_second = findViewById(R.id.line_type_second);
        ed_phone=findViewById(R.id.ed_phone);
        ed_mailbox=findViewById(R.id.ed_mailbox);
        ed_tile=findViewById(R.id.ed_tile);
        ed_text=findViewById(R.id.ed_text);
        ed_address=findViewById(R.id.ed_address);
        tv_cancel=findViewById(R.id.tv_cancel);
        tv_submit=findViewById(R.id.tv_submit);
        tv_name=findViewById(R.id.tv_name);
        tv_community = findViewById(R.id.tv_community);
        tv_cancel.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        scrollView = findViewById(R.id.scrollView);

        // Registers the keyboard listener so the image strip scrolls into view when the soft
        // keyboard opens over the form.
        addLayoutListener(scrollView,recyclerview);
    }

    public void initData(){
        // Name, phone and address are prefilled from the logged-in user; the address joins
        // province, city, area and street with single spaces.
        tv_name.setText(SeldaNiaApplication.getInstance().userInfo.getUser_name());
        ed_phone.setText(SeldaNiaApplication.getInstance().userInfo.getUser_tel());
        ed_address.setText(
                SeldaNiaApplication.getInstance().userInfo.getUser_province()+" "
                        +SeldaNiaApplication.getInstance().userInfo.getUser_city()+
                        " "+SeldaNiaApplication.getInstance().userInfo.getUser_area()+
                        " "+SeldaNiaApplication.getInstance().userInfo.getUser_address());
        //在线咨询：带入所在页面的分类
        first_tags_id = getIntent().getStringExtra("first_tags_id");
        second_tags_id = getIntent().getStringExtra("second_tags_id");
        // The intent id is 1-based, so "2" gives index 1 and shows the second label; this label
        // table matches the order used by showType.
        tv_type.setText(new String[]{"计划生育", "医疗保险", "养老保险", "民政", "残联", "武装", "其他"}[Integer.parseInt(first_tags_id) - 1]);
        tv_type_second.setText(getIntent().getStringExtra("second_tags_name"));
        // Starts loading the second-level options for the category passed in, so they are ready
        // when the user opens that picker.
        listTags(first_tags_id);
        // The adapter gets the same list object that onActivityResult fills, and maxImgCount caps
        // how many images it offers to show.
        joinAdapter = new JoinAdapter(selImageList, this, this, maxImgCount);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this, 4);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(joinAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.rl_type:
                showType();
                break;
            case R.id.rl_community:
                showCommunity();
                break;
            case R.id.rl_type_second:
                showTypeSecond();
                break;
            case R.id.tv_submit:
                // second_tags_id comes from the intent at first and is reset to null whenever the
                // first-level type changes, so a new second-level choice is then required.
                if(first_tags_id == null || first_tags_id.equals("")){
                    ToastUtil.show(this,"请选择类型");
                }else if(second_tags_id == null || second_tags_id.equals("")){
                    ToastUtil.show(this,"请选择二级类型");
                }else{
                    addConsult();
                }
                break;
        }
    }

    /**
     * 选择类型
     */
    public void showType(){
        List<String> list_type = new ArrayList<>();
        list_type.add("计划生育");
        list_type.add("医疗保险");
        list_type.add("养老保险");
        list_type.add("民政");
        list_type.add("残联");
        list_type.add("武装");
        list_type.add("其他");
        // Wheel picker for the first-level type; the chosen position maps to a 1-based id, so
        // position 0 becomes "1".
        OptionsPickerView pvOptions = new OptionsPickerBuilder(MyConsultActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv_type.setText(list_type.get(options1));
                if (!tv_type.getText().toString().equals("") && !tv_type.getText().toString().equals("请选择")) {
                    rl_type_second.setVisibility(View.VISIBLE);
                    line_type_second.setVisibility(View.VISIBLE);
                    // Stored as options1 + 1, which keeps it in step with the label table in
                    // initData; for example the third entry gives "3".
                    first_tags_id = options1+1+"";
                    //一级类型改了，旧的二级类型作废
                    second_tags_id = null;
                    tv_type_second.setText("请选择");
                    // Reloads the second-level tags for the new category; until that response
                    // arrives the second picker shows an empty list.
                    listTags(first_tags_id);
                } else {
                    rl_type_second.setVisibility(View.GONE);
                    line_type_second.setVisibility(View.GONE);
                }
            }
        }).setDividerColor(Color.parseColor("#A0A0A0")).setTextColorCenter(Color.parseColor("#333333")).setContentTextSize(17).setOutSideCancelable(true).build();
        pvOptions.setPicker(list_type);
        pvOptions.show();
    }

    /**
     * 选择二级类型
     */
    public void showTypeSecond(){
        final List<String> list = new ArrayList<>();
        list.clear();
        // Builds the display strings in the same order as list_typeSecond, so the picker position
        // indexes both lists alike.
        for(int i=0;i<list_typeSecond.size();i++){
            list.add(list_typeSecond.get(i).getQuestion_s_type());
        }

        OptionsPickerView pvOptions = new OptionsPickerBuilder(MyConsultActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Guards the selection when the tags have not loaded or the category has none,
                // since the picker then has no rows to index.
                if (list.isEmpty()) return;
                tv_type_second.setText(list_typeSecond.get(options1).getQuestion_s_type());
                // Records the server id for the chosen tag; this is the value sent as
                // second_tags_id.
                second_tags_id = list_typeSecond.get(options1).getId();
            }
        }).setDividerColor(Color.parseColor("#A0A0A0")).setTextColorCenter(Color.parseColor("#333333")).setContentTextSize(17).setOutSideCancelable(true).build();
        pvOptions.setPicker(list);
        pvOptions.show();
    }

    public void showCommunity(){
        final List<String> list = new ArrayList<>();
        list.clear();
        // Display names are built in list_community order, so the selected position also selects
        // the matching community id.
        for(int i=0;i<list_community.size();i++){
            list.add(list_community.get(i).getCommunity_name());
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(MyConsultActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (list.isEmpty()) return;
                    tv_community.setText(list_community.get(options1).getCommunity_name());
                // The community id is the only community value posted; the visible name is for
                // display only.
                booking_consulting_community_id = list_community.get(options1).getId();
            }
        }).setDividerColor(Color.parseColor("#A0A0A0")).setTextColorCenter(Color.parseColor("#333333")).setContentTextSize(18).setOutSideCancelable(true).build();
        pvOptions.setPicker(list);
        pvOptions.show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the storage permission request made in onItemAdd.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {   //选择了“始终允许”
                } else {
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two branches follow the image picker's result codes: code 100 comes from the grid
        // picker and code 101 from the preview-and-delete screen.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // Grid picker results are appended, because the picker was limited to the
                    // remaining free slots.
                    selImageList.addAll(images);
                    joinAdapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == 101) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    // The preview screen returns the full list left after deletions, so it
                    // replaces the current selection rather than adding to it.
                    selImageList.clear();
                    selImageList.addAll(images);
                    joinAdapter.setImages(selImageList);
                }
            }
        }
    }


    @Override
    public void onItemAdd(View v, int position) {
        // IMAGE_ITEM_ADD (-1) marks the adapter's add tile; any other position is an existing
        // image to preview.
        if (position != IMAGE_ITEM_ADD) {
            Intent intent1 = new Intent(this, ImagePreviewDelActivity.class);
            // Passes the adapter's whole image list and the tapped position, so deletions there
            // come back through request 101 as the new full list.
            intent1.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) joinAdapter.getImages());
            intent1.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intent1.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            startActivityForResult(intent1, 101);
        } else {
            // Storage permission is requested first when missing; the result arrives in
            // onRequestPermissionsResult with request code 1.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                // Limits the picker to the free slots: with 3 images already chosen and a maximum
                // of 8, at most 5 more can be selected.
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, 100);
            }
        }
    }

    public void addConsult() {
        selImageList_file.clear();
        // Turns each selected image path into a File so the compressor can take the whole batch.
        for (int i = 0; i < selImageList.size(); i++) {
            File file = new File(selImageList.get(i).path);
            selImageList_file.add(file);
        }
        // Images go through compression and the post is sent from the compression callback; with
        // no images the same post is sent at once with an empty file list.
        if(selImageList_file.size()>0) {
            Luban.compress(this, selImageList_file)
                    .putGear(4)
                    .setMaxSize(500)
                    .launch(new OnMultiCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(List<File> fileList) {
                            selImageList_file.clear();
                            // Replaces the original files with the compressed ones, so the upload
                            // carries only compressed images.
                            selImageList_file.addAll(fileList);
                            // Form values are read when compression finishes, not when submit is
                            // tapped.
                            String booking_consulting_name = tv_name.getText().toString();
                            String booking_consulting_tel = ed_phone.getText().toString();
                            String booking_consulting_email = ed_mailbox.getText().toString();
                            String booking_consulting_title = ed_tile.getText().toString();
                            String booking_consulting_des = ed_text.getText().toString();
                            String booking_consulting_address = ed_address.getText().toString();
                            // Keeps the first 10 digits of the millisecond clock, which turns
                            // milliseconds into seconds; for example "1234567890123" becomes
                            // "1234567890".
                            String booking_consulting_pub_time = (System.currentTimeMillis()+"").substring(0,10);
                            OkGo.<String>post("https://consult-server.example/" + "/api/Governmentaffairs/addConsult")
                                    .tag(this)
                                    .params("user_id", SeldaNiaApplication.getInstance().userInfo.getId())
                                    .params("user_token", SeldaNiaApplication.getInstance().userInfo.getUser_token())
                                    .params("first_tags_id", first_tags_id)   //类型Id
                                    .params("second_tags_id", second_tags_id)     //二级类型Id
                                    .params("booking_consulting_name", booking_consulting_name)    //姓名
                                    .params("booking_consulting_tel", booking_consulting_tel)    //电话
                                    .params("booking_consulting_address", booking_consulting_address)    //地址
                                    .params("booking_consulting_community_id", booking_consulting_community_id)    //社区Id
                                    .params("booking_consulting_pub_time", booking_consulting_pub_time)    //发布时间（秒）
                                    .params("booking_consulting_type", 2)    //留言类型
                                    .params("booking_consulting_des", booking_consulting_des)    //留言描述
                                    .params("booking_consulting_email", booking_consulting_email)     //邮箱
                                    .params("booking_consulting_isopen", isOpen)   //是否公开
                                    .params("booking_consulting_title", booking_consulting_title)
                                    .addFileParams("thumb[]", selImageList_file)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(Response<String> response) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(response.body());
                                                int code = jsonObject.getInt("code");
                                                String msg = jsonObject.getString("msg");
                                                // Only code 1001 counts as success and closes the
                                                // form; any other code shows the server's msg text
                                                // and leaves the form open for another try.
                                                if(code == 1001){
                                                    ToastUtil.show(MyConsultActivity.this,"提交成功");
                                                    finish();
                                                }else{
                                                    ToastUtil.show(MyConsultActivity.this,msg);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }else {
            // Same field set as the compressed branch, read straight from the views because there
            // are no images to wait for.
            String booking_consulting_name = tv_name.getText().toString();
            String booking_consulting_tel = ed_phone.getText().toString();
            String booking_consulting_email = ed_mailbox.getText().toString();
            String booking_consulting_title = ed_tile.getText().toString();
            String booking_consulting_des = ed_text.getText().toString();
            String booking_consulting_address = ed_address.getText().toString();
            // Seconds are taken as the first 10 digits of the millisecond timestamp, the same as
            // in the image branch.
            String booking_consulting_pub_time = (System.currentTimeMillis()+"").substring(0,10);
            OkGo.<String>post("https://consult-server.example/" + "/api/Governmentaffairs/addConsult")
                    .tag(this)
                    .params("user_id", SeldaNiaApplication.getInstance().userInfo.getId())
                    .params("user_token", SeldaNiaApplication.getInstance().userInfo.getUser_token())
                    .params("first_tags_id", first_tags_id)   //类型Id
                    .params("second_tags_id", second_tags_id)     //二级类型Id
                    .params("booking_consulting_name", booking_consulting_name)    //姓名
                    .params("booking_consulting_tel", booking_consulting_tel)    //电话
                    .params("booking_consulting_address", booking_consulting_address)    //地址
                    .params("booking_consulting_community_id", booking_consulting_community_id)    //社区Id
                    .params("booking_consulting_pub_time", booking_consulting_pub_time)    //发布时间（秒）
                    .params("booking_consulting_type", 2)    //留言类型
                    .params("booking_consulting_des", booking_consulting_des)    //留言描述
                    .params("booking_consulting_email", booking_consulting_email)     //邮箱
                    .params("booking_consulting_isopen", isOpen)   //是否公开
                    .params("booking_consulting_title", booking_consulting_title)
                    .addFileParams("thumb[]", selImageList_file)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                int code = jsonObject.getInt("code");
                                String msg = jsonObject.getString("msg");
                                // Code 1001 shows a success toast and finishes; other codes show
                                // the server message.
                                if(code == 1001){
                                    ToastUtil.show(MyConsultActivity.this,"提交成功");
                                    finish();
                                }else{
                                    ToastUtil.show(MyConsultActivity.this,msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

    }

    //根据一级分类 获取二级分类
    public void listTags(String first_tags_id){
        // Clears the old tags right away, so a category change never leaves tags from the previous
        // category selectable while the new request is in flight.
        list_typeSecond.clear();
        OkGo.<String>post("https://consult-server.example/" + "/api/Governmentaffairs/listTags")
                .tag(this)
                .params("user_id", SeldaNiaApplication.getInstance().userInfo.getId())
                .params("user_token", SeldaNiaApplication.getInstance().userInfo.getUser_token())
                .params("first_tags_id",first_tags_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            // Tags are parsed only when the code is 1005; any other code leaves
                            // the list empty.
                            if(code == 1005){
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for(int i=0;i<jsonArray.length();i++){
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    // Each array element is parsed with Gson into a tag model that
                                    // carries the display text and id the picker uses.
                                    MedicalInsuranceModel.Second_tags model = gson.fromJson(jsonObject1.toString(),MedicalInsuranceModel.Second_tags.class);
                                    list_typeSecond.add(model);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void getCommunityList(){
        // Called once per activity from onCreate; since list_community is never cleared, calling
        // it again would duplicate entries.
        OkGo.<String>post("https://consult-server.example/" + "/api/Governmentaffairs/getCommunityList")
                .tag(this)
                .params("user_id",SeldaNiaApplication.getInstance().userInfo.getId())
                .params("user_token",SeldaNiaApplication.getInstance().userInfo.getUser_token())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            // Communities are added only when the code is 1005, the same check
                            // listTags uses.
                            if(code==1005){
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for(int i=0;i<jsonArray.length();i++){
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    CommunityGridTagModel model = new Gson().fromJson(jsonObject1.toString(),CommunityGridTagModel.class);
                                    list_community.add(model);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 监听软键盘弹起回调
     * @param rootRlt                   需要滚动的布局
     * @param actContentView     需要在键盘弹起时保持可见的控件
     */
    public void addLayoutListener(final View rootRlt, final View actContentView) {
        // The listener runs on every global layout pass, so the scroll position is recomputed each
        // time the visible frame changes.
        rootRlt.getViewTreeObserver()
                .addOnGlobalLayoutListener(new  ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();


                        // r receives the part of the window not covered by system UI or the soft
                        // keyboard, so r.bottom drops when the keyboard opens.
                        rootRlt.getWindowVisibleDisplayFrame(r);
                        int screenHeight = rootRlt.getRootView()
                                .getHeight();
                        int heightDifference = screenHeight - r.bottom;
                        // A gap of more than a quarter of the screen is taken as an open keyboard;
                        // for example a 2000 px screen with r.bottom at 1200 gives 800, which is
                        // over 500.
                        if (heightDifference > (screenHeight / 4)) {
                            int[] location = new int[2] ;
                            //获取actContentView在窗体的坐标,location[0]为x坐标，location[1]为y坐标
                            actContentView.getLocationInWindow(location)  ;
                            //计算rootRlt滚动高度，使actContentView在可见区域的底部
                            int srollHeight = (location[1]+actContentView.getHeight())-r.bottom  ;
                            // Scrolls by the amount the target's bottom edge sits below the
                            // visible area: a view at y 1100 that is 300 tall, with r.bottom at
                            // 1200, scrolls by 200.
                            rootRlt.scrollTo(0, srollHeight) ;
                        } else {
                            //键盘隐藏
                            rootRlt.scrollTo(0, 0) ;

                        }
                    }
                });
    }

}
