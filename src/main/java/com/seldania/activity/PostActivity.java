/*
 * Lets the user choose a background picture and hands the choice back to the activity that started
 * this one for a result. initView posts the user's id and token plus the "background_type" extra,
 * which defaults to 0 when absent. On code 1005 it shows the returned PosterBean list in a
 * three-column grid whose item clicks come back here. A grid tap returns that item's
 * background_picture with state 1, while the edit view opens the gallery picker and the picked Uri
 * is returned with state 2. Both paths finish with result code 2, so the caller tells them apart
 * by the "state" extra.
 */
package com.seldania.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.seldania.adapter.OnItemClickListener;
import com.seldania.adapter.PosterAdapter;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.PosterBean;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class PostActivity extends BaseFragmentActivity implements View.OnClickListener, OnItemClickListener {

    private TextView text_title;
    private RelativeLayout rl_back;
    private RecyclerView recyclerview;
    private TextView tv_edit;

    /**
     * Kept so onItemClick can look up the tapped picture by position; it stays null until a reply
     * with code 1005 arrives.
     */
    private PosterBean posterBean;
    private PosterAdapter posterAdapter;
    private File file;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        init();
        initView();
    }

    public void init() {
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(this);
    }

    public void initView() {
        OkGo.<String>post("https://server.example/api/activitys/activityBackgrounds")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("background_type", getIntent().getIntExtra("background_type", 0))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if(jsonObject.getInt("code") == 1005) {
                                // Unlike a "data"-only parse, the whole reply object goes to Gson,
                                // and PosterBean reads the list from its own data field.
                                posterBean = new Gson().fromJson(jsonObject.toString(), PosterBean.class);
                                // Passing this activity as the listener routes each item click to
                                // onItemClick.
                                posterAdapter = new PosterAdapter(posterBean.getData(), PostActivity.this, PostActivity.this);
                                // With three columns, adapter position 4 lands in the second row,
                                // second column (row 4 / 3 = 1, column 4 % 3 = 1, both counted
                                // from 0).
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(PostActivity.this, 3);
                                recyclerview.setLayoutManager(gridLayoutManager);
                                recyclerview.setAdapter(posterAdapter);
                            } else {
                                Toast.makeText(PostActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_edit:
                // Request code 1 here must match the check in onActivityResult, or the picked
                // image is ignored.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
                break;
        }
    }

    // Returns a preset background (state 1) to the caller
    @Override
    public void onItemClick(View v) {
        // The layout position of the tapped child indexes straight into posterBean's list, which
        // holds as long as the adapter shows that same list in order.
        int pos = recyclerview.getChildLayoutPosition(v);
        Intent intent = new Intent();
        intent.putExtra("state", 1);
        intent.putExtra("activity_m_picture", posterBean.getData().get(pos).getBackground_picture());
        // Result code 2 is used instead of RESULT_OK, so the caller must test for 2.
        setResult(2, intent);
        finish();
    }

    // Returns the image picked from the gallery (state 2) to the caller
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // With no returned Intent, as when the picker is backed out of, nothing is set and this
        // screen stays open.
        if(data != null) {
            if (requestCode == 1) {
                Uri uri = data.getData();
                Intent intent = new Intent();
                intent.putExtra("state", 2);
                // The Uri travels as the Intent's data rather than an extra, so the caller reads
                // it with getData().
                intent.setData(uri);
                setResult(2, intent);
                finish();
            }
        }
    }

}
