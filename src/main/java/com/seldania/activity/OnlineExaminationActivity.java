/*
 * Shows the user's pending exams in a RecyclerView and embeds `AlreadyExaminationFragment` in
 * `fl_already` for the rest of the screen. `getWaitExamination` posts the user id and token and,
 * on code 1005, refills the shared list and hands it to the adapter. Tapping a row opens
 * `ExaminationDetailsActivity` for a result with request code 101. A returned result that carries
 * an Intent triggers a reload of the pending list.
 */
package com.seldania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.adapter.OnItemOnlineExaminationClickListener;
import com.seldania.adapter.OnlineExaminationAdapter;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.ExaminationModel;
import com.seldania.fragment.AlreadyExaminationFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//在线考试：待考试列表和已考试列表
public class OnlineExaminationActivity extends BaseFragmentActivity implements View.OnClickListener, OnItemOnlineExaminationClickListener {

    private TextView text_title;
    private RelativeLayout rl_back;
    private RecyclerView recycleview;
    private OnlineExaminationAdapter onlineExaminationAdapter;
    /**
     * The same instance backs the adapter; it is cleared and refilled on every reply with code
     * 1005.
     */
    private List<ExaminationModel> list = new ArrayList<>();
    /**
     * One Gson instance is reused to parse every row.
     */
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_examination);
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        // The adapter starts with the empty list and is attached before the first load fills it.
        onlineExaminationAdapter = new OnlineExaminationAdapter(list, this, this, 1);
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(onlineExaminationAdapter);
        // The finished-exam section is handled entirely by the fragment; this activity loads only
        // the pending list.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_already, new AlreadyExaminationFragment()).commit();
        getWaitExamination();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    // 待考试的考试详情
    @Override
    public void onItemClick(View view) {
        // The adapter position of the tapped row indexes `list`, and its state and id are
        // forwarded to the details screen.
        ExaminationModel model = list.get(recycleview.getChildAdapterPosition(view));
        Intent intent = new Intent(this, ExaminationDetailsActivity.class);
        intent.putExtra("state", model.getState());
        intent.putExtra("id", model.getId());
        // 101 is the request code that `onActivityResult` checks before reloading.
        startActivityForResult(intent, 101);
    }

    @Override
    public void onItemTopClick(View view, int itemPosition) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the details screen returned an Intent. Leaving it without setting
        // result data brings back null, so the list is kept as is.
        if (data != null && requestCode == 101) {
            getWaitExamination();
        }
    }

    public void getWaitExamination() {
        OkGo.<String>post("https://party.example//api/Examinations/waitExamination").tag(this)
                .params("user_id", SeldaNiaApplication.getInstance().userInfo.getId())
                .params("user_token", SeldaNiaApplication.getInstance().userInfo.getUser_token())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            if (code == 1005) {
                                // Cleared only after a 1005 reply, so other codes and parse errors
                                // keep the old rows, and no message is shown for them.
                                list.clear();
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    list.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), ExaminationModel.class));
                                }
                                onlineExaminationAdapter.updateData(list);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
