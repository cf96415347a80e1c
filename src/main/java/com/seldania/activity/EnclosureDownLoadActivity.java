/*
 * Lists the downloadable attachments of the category given by the "second_tags_id" extra, and also
 * passes the adapter the files found in the app's directory on external storage. onCreate binds
 * views, then initData reads the extra, lists that directory, builds the adapter and asks for
 * write-storage permission. listFile then fetches the server's file list and pushes it into the
 * same adapter. Denying the permission only shows a toast.
 */
package com.seldania.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.adapter.EnclosureDownLoadAdapter;
import com.seldania.adapter.OnItemDownLodaClickListener;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.EnclosureDownLoadModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnclosureDownLoadActivity extends BaseFragmentActivity implements View.OnClickListener, OnItemDownLodaClickListener {
    /**
     * Request code that onRequestPermissionsResult compares against to recognise its own prompt.
     */
    private static final int REQUEST_PERMISSION_STORAGE = 0x01;


    /**
     * 标题
     */
    private TextView text_title;
    /**
     * Read in initData and sent by listFile, so initData has to run first.
     */
    private String second_tags_id;
    /**
     * 返回
     */
    private RelativeLayout rl_back;


    private RecyclerView recycleview;
    private EnclosureDownLoadAdapter enclosureDownLoadAdapter;

    /**
     * Same list instance given to the adapter and filled by listFile.
     */
    private List<EnclosureDownLoadModel> list;
    private Gson gson;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enclosure_down_load);
        // Registers this activity with the application instance.
        SeldaNiaApplication.getInstance().addActivity(this);

        // Both must exist before initData hands list to the adapter and before the listFile
        // callback uses gson.
        list = new ArrayList<>();
        gson = new Gson();

        init();
        // initData sets second_tags_id and the adapter, both of which listFile needs.
        initData();
        listFile();

    }

    public void init() {
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);

        recycleview = (RecyclerView) findViewById(R.id.recycleview);
    }

    public void initData() {
        second_tags_id = getIntent().getStringExtra("second_tags_id");
        // Lists the seldania/file folder under the external storage root once, at creation.
        // File.listFiles returns null if the folder is missing or unreadable, and that value is
        // passed on as is.
        File file = new File(Environment.getExternalStorageDirectory() + "/seldania/file/");
        File[] files = file.listFiles();
        enclosureDownLoadAdapter = new EnclosureDownLoadAdapter(list, files, EnclosureDownLoadActivity.this, this);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(manager);
        recycleview.setAdapter(enclosureDownLoadAdapter);

        // Asked after the adapter is attached, so the list is ready whatever the user answers.
        checkSDCardPermission();
    }

    @Override
    public void onItemClick(View view) {

    }

    @Override
    public void onItemDownLoadClick(View view, int postion) {


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    //检测SD卡写入权限
    protected void checkSDCardPermission() {
        // Prompts only when write access is not already granted.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 先判断有没有权限，没有就在这里进行权限的申请
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_STORAGE) {
            // An empty result array, as when the prompt is dismissed, counts as a denial just like
            // an explicit refusal.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "权限被禁止，无法下载文件！", Toast.LENGTH_SHORT).show();

                return;
            }
        }
    }


    public void listFile() {
        // Posts the user id, token and category id; the request is tagged with this activity.
        OkGo.<String>post("https://api.example//api/Governmentaffairs/listFile").tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("second_tags_id", second_tags_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            // Only code 1005 fills the list; any other code leaves it unchanged
                            // with no message.
                            if(code == 1005) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Each element of the data array is re-serialised and mapped to a
                                // model by Gson, then appended.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    EnclosureDownLoadModel model = gson.fromJson(jsonObject1.toString(), EnclosureDownLoadModel.class);
                                    list.add(model);
                                }
                                // Hands the adapter the same list it already holds, after all
                                // items are added.
                                enclosureDownLoadAdapter.updateData(list);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
}
