/*
 * Collects a service booking for a chosen second-level tag and posts it, with optional photos, to
 * the addService endpoint. onCreate looks up the views and builds the date picker. It then fills
 * in name, phone and address from the logged-in user held by SeldaNiaApplication, and starts
 * loading the community list that later feeds the community picker. Photos are picked or previewed
 * through ImagePicker activities, and their results update selImageList, the list the JoinAdapter
 * shows. On submit, addService compresses any photos with Luban before posting, or posts at once
 * when there are none, and a 1001 reply closes the screen.
 */
package com.seldania.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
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
import com.seldania.utils.ToastUtil;
import com.seldania.view.CustomLinearLayoutManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the back, time, community, cancel and submit views, and as
 * JoinAdapter's item listener for photo tiles.
 */
public class ReservationServiceActivity extends BaseFragmentActivity implements View.OnClickListener, OnItemJoinClickListener {

    private TextView text_title;
    private RelativeLayout rl_back;
    private EditText ed_phone, ed_text, ed_address;
    private RelativeLayout rl_reservations_time, rl_community;
    private TextView tv_reservations_time, tv_cancel, tv_submit, tv_title, tv_name, tv_community;
    private RecyclerView recyclerview;
    /**
     * Filled from the launching Intent in initData; the two ids are sent as they are with the
     * booking, and the name only builds the heading.
     */
    private String first_tags_id, second_tags_id, second_tags_name;
    private JoinAdapter joinAdapter;
    /**
     * Position JoinAdapter reports for its add tile; any other position is the index of a photo
     * already chosen.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * The same list object is handed to joinAdapter and passed again through setImages after each
     * change, and the picker limit is worked out from its size.
     */
    private List<ImageItem> selImageList = new ArrayList<>(); //当前选择的所有图片
    /**
     * Rebuilt from selImageList paths on every submit, then replaced by the compressed files
     * before upload.
     */
    private List<File> selImageList_file = new ArrayList<>(); //当前选择的所有图片
    private int maxImgCount = 8;   //允许选择图片最大数
    private SimpleDateFormat sdf;
    private TimePickerView pvTime;
    /**
     * Seconds since the epoch as text, set by the date picker; it stays empty and is posted empty
     * if no date is picked.
     */
    private String booking_consulting_pub_time = "";
    /**
     * Filled asynchronously by getCommunityList; its order is what ties a picker index back to a
     * community id.
     */
    private List<CommunityGridTagModel> list_community = new ArrayList<>();
    /**
     * Null until a community is picked in showCommunity, and posted as it is.
     */
    private String booking_consulting_community_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_service);
        SeldaNiaApplication.getInstance().addActivity(this);
        // init must run before initPickerView and initData, because both use the views it looks
        // up.
        init();
        initPickerView();
        initData();
        // Runs last and returns before the reply arrives, so opening the community picker early
        // shows whatever has loaded so far, possibly nothing.
        getCommunityList();
    }

    public void init() {
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        rl_reservations_time = (RelativeLayout) findViewById(R.id.rl_reservations_time);
        rl_reservations_time.setOnClickListener(this);
        tv_reservations_time = (TextView) findViewById(R.id.tv_reservations_time);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        ed_text = (EditText) findViewById(R.id.ed_text);
        ed_address = (EditText) findViewById(R.id.ed_address);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_cancel.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        rl_community = (RelativeLayout) findViewById(R.id.rl_community);
        rl_community.setOnClickListener(this);
        tv_community = (TextView) findViewById(R.id.tv_community);
    }

    public void initData() {
        first_tags_id = getIntent().getStringExtra("first_tags_id");
        second_tags_id = getIntent().getStringExtra("second_tags_id");
        second_tags_name = getIntent().getStringExtra("second_tags_name");
        // Wraps the tag name in title brackets, so a name X gives 《X》办理预约.
        tv_title.setText("《" + second_tags_name + "》办理预约");
        tv_name.setText(SeldaNiaApplication.getInstance().userInfo.getUser_name());
        ed_phone.setText(SeldaNiaApplication.getInstance().userInfo.getUser_tel());
        // Prefills province, city, area and street joined by single spaces; the user can edit it
        // before submitting.
        ed_address.setText(SeldaNiaApplication.getInstance().userInfo.getUser_province() + " " + SeldaNiaApplication.getInstance().userInfo.getUser_city() + " " + SeldaNiaApplication.getInstance().userInfo.getUser_area() + " " + SeldaNiaApplication.getInstance().userInfo.getUser_address());
        // The adapter gets the very list held in selImageList, the cap of 8, and this activity as
        // the listener that receives onItemAdd.
        joinAdapter = new JoinAdapter(selImageList, this, this, maxImgCount);
        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(this, 4);
        recyclerview.setLayoutManager(customLinearLayoutManager);
        recyclerview.setAdapter(joinAdapter);
    }

    private void initPickerView() {
        // Date only; the label shows yyyy-MM-dd, while the posted value is taken from the full
        // picked instant.
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv_reservations_time.setText(sdf.format(date));
                // Keeps the first 10 digits of the millisecond timestamp, which for a 13-digit
                // value is whole seconds: 1234567890123 becomes 1234567890.
                booking_consulting_pub_time = (date.getTime() + "").substring(0, 10);
            }
        }).build();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_reservations_time:
                // pvTime was built by initPickerView in onCreate, so it exists by the time this
                // view can be tapped.
                pvTime.show();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_submit:
                // Submits the form as it stands; addService picks the compressed or direct path
                // depending on whether photos were chosen.
                addService();
                break;
            case R.id.rl_community:
                showCommunity();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }

    /**
     * Builds a new name list and picker on each open, so communities that arrived since the last
     * open are included.
     */
    public void showCommunity() {
        List list_name = new ArrayList();
        list_name.clear();
        // Names are added in list_community order, so the picker index options1 maps straight back
        // to the same entry.
        for (int i = 0; i < list_community.size(); i++) {
            list_name.add(list_community.get(i).getCommunity_name());
        }
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (list_name.isEmpty()) return;
                // options1 indexes list_community directly because list_name mirrors it; with no
                // communities loaded, the guard above returns first.
                tv_community.setText(list_community.get(options1).getCommunity_name());
                booking_consulting_community_id = list_community.get(options1).getId();
            }
        }).setDividerColor(Color.parseColor("#A0A0A0"))
                .setTextColorCenter(Color.parseColor("#333333"))
                .setContentTextSize(18)
                .setOutSideCancelable(true)
                .build();

        // Single-level picker: only options1 is read in the listener.
        pvOptions.setPicker(list_name);
        pvOptions.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the ImageGridActivity launch and 101 the preview launch from onItemAdd;
        // each is paired with its own ImagePicker result code.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                images = (ArrayList<ImageItem>) (data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS));
                if (images != null) {
                    // New picks are appended to those already chosen; the select limit set before
                    // launch was only the room left under maxImgCount.
                    selImageList.addAll(images);
                    joinAdapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == 101) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    // The preview screen hands back the whole remaining list, so it replaces the
                    // old selection instead of being appended.
                    selImageList.clear();
                    selImageList.addAll(images);
                    joinAdapter.setImages(selImageList);
                }
            }
        }
    }

    @Override
    public void onItemAdd(View view, int position) {
        // A real photo index opens the preview screen with joinAdapter's current images and the
        // tapped position; it returns through request 101.
        if (position != IMAGE_ITEM_ADD) {
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) joinAdapter.getImages());
            intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            startActivityForResult(intent, 101);
        } else {
            // Only the add tile checks storage permission; if it is missing, the request goes out
            // with code 1 and the picker is not opened, so the user must tap again after granting.
            int hasWriteStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                // Caps the picker at the room left: with 3 photos chosen, 8 - 3 = 5 more may be
                // picked.
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, 100);
            }
        }
    }

    /**
     * Holder for the list read from the latest picker result; onActivityResult overwrites it each
     * time.
     */
    ArrayList<ImageItem> images = null;

    public void addService() {
        // Cleared first so repeated submits do not pile up files from earlier taps.
        selImageList_file.clear();
        for (int i = 0; i < selImageList.size(); i++) {
            File file = new File(selImageList.get(i).path);
            selImageList_file.add(file);
        }
        if (selImageList_file.size() > 0) {
            // Compression is asynchronous; the form is read and posted only in onSuccess, once the
            // compressed files are ready.
            Luban.compress(this, selImageList_file)
                    .putGear(4) // 设定压缩档次
                    .setMaxSize(500) // 限制大小，单位kb
                    .launch(new OnMultiCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(List<File> fileList) {
                            // Swaps in the compressed files so thumb[] uploads those instead of
                            // the originals.
                            selImageList_file.clear();
                            selImageList_file.addAll(fileList);
                            // Fields are read when compression finishes, not when submit was
                            // tapped.
                            String booking_consulting_name = tv_name.getText().toString();
                            String booking_consulting_tel = ed_phone.getText().toString();
                            String booking_consulting_des = ed_text.getText().toString();
                            String booking_consulting_address = ed_address.getText().toString();
                            // booking_consulting_type is fixed at 1; user id and token come from
                            // the application's static userInfo.
                            OkGo.<String>post("https://api.example//api/Governmentaffairs/addService")//
                                    .tag(this)//
                                    .params("user_id", SeldaNiaApplication.userInfo.getId())
                                    .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                                    .params("first_tags_id", first_tags_id)
                                    .params("second_tags_id", second_tags_id)
                                    .params("booking_consulting_name", booking_consulting_name)
                                    .params("booking_consulting_tel", booking_consulting_tel)
                                    .params("booking_consulting_address", booking_consulting_address)
                                    .params("booking_consulting_community_id", booking_consulting_community_id)
                                    .params("booking_consulting_pub_time", booking_consulting_pub_time)
                                    .params("booking_consulting_type", 1)
                                    .params("booking_consulting_des", booking_consulting_des)
                                    .addFileParams("thumb[]", selImageList_file)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(Response<String> response) {
                                            try {
                                                JSONObject jsObj = new JSONObject(response.body());
                                                int code = jsObj.getInt("code");
                                                String msg = jsObj.getString("msg");
                                                // 1001 is treated as success; any other code shows
                                                // the server's msg and keeps the form open for
                                                // another try.
                                                if (code == 1001) {
                                                    ToastUtil.show(ReservationServiceActivity.this, "提交成功");
                                                    finish();
                                                } else {
                                                    ToastUtil.show(ReservationServiceActivity.this, msg);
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
        } else {
            // No photos: the same request as the compressed path, sent at once with an empty
            // thumb[] file list.
            String booking_consulting_name = tv_name.getText().toString();
            String booking_consulting_tel = ed_phone.getText().toString();
            String booking_consulting_des = ed_text.getText().toString();
            String booking_consulting_address = ed_address.getText().toString();
            OkGo.<String>post("https://api.example//api/Governmentaffairs/addService")//
                    .tag(this)//
                    .params("user_id", SeldaNiaApplication.userInfo.getId())
                    .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                    .params("first_tags_id", first_tags_id)
                    .params("second_tags_id", second_tags_id)
                    .params("booking_consulting_name", booking_consulting_name)
                    .params("booking_consulting_tel", booking_consulting_tel)
                    .params("booking_consulting_address", booking_consulting_address)
                    .params("booking_consulting_community_id", booking_consulting_community_id)
                    .params("booking_consulting_pub_time", booking_consulting_pub_time)
                    .params("booking_consulting_type", 1)
                    .params("booking_consulting_des", booking_consulting_des)
                    .addFileParams("thumb[]", selImageList_file)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsObj = new JSONObject(response.body());
                                int code = jsObj.getInt("code");
                                String msg = jsObj.getString("msg");
                                if (code == 1001) {
                                    ToastUtil.show(ReservationServiceActivity.this, "提交成功");
                                    finish();
                                } else {
                                    ToastUtil.show(ReservationServiceActivity.this, msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Called from onCreate; each successful reply appends to list_community without clearing it
     * first.
     */
    public void getCommunityList() {
        OkGo.<String>post("https://api.example//api/Governmentaffairs/getCommunityList")//
                .tag(this)//
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsObj = new JSONObject(response.body());
                            int code = jsObj.getInt("code");
                            // Only code 1005 is read for the data array; other codes leave the
                            // list as it is and show nothing.
                            if (code == 1005) {
                                JSONArray data = jsObj.getJSONArray("data");
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject jsonObject = data.getJSONObject(i);
                                    // Each array element is mapped to CommunityGridTagModel with
                                    // Gson; showCommunity later reads its name and id.
                                    CommunityGridTagModel bean = new Gson().fromJson(jsonObject.toString(), CommunityGridTagModel.class);
                                    list_community.add(bean);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
