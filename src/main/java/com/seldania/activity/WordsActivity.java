/*
 * Screen for leaving a message and choosing one of eight flowers for a personage, identified by
 * the intent's "emotion_id" extra. The eight flower views are kept in list in order. change(i)
 * stores i in flower_type, paints view i as checked and paints the rest unchecked. The give-flower
 * button posts the text, flower_type and user data. On code 1001 it shows a toast, posts a Bean on
 * the EventBus default bus and closes; otherwise it shows the server's msg.
 */
package com.seldania.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.Bean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WordsActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView text_title;
    private RelativeLayout rl_back;
    private TextView tv_giveflower;
    private EditText ed_content;
    private View flower_1;
    private View flower_2;
    private View flower_3;
    private View flower_4;
    private View flower_5;
    private View flower_6;
    private View flower_7;
    private View flower_8;
    /**
     * Holds flower_1 to flower_8 in that order, so index a stands for flower type a + 1.
     */
    private List<View> list = new ArrayList<>();
    /**
     * Sent as flower_id; it stays 1 if the user never taps a flower.
     */
    private int flower_type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_words);
        init();
    }

    private void init() {
        text_title = findViewById(R.id.text_title);
        notch(text_title);
        ed_content = findViewById(R.id.ed_content);
        flower_1 = findViewById(R.id.flower_1);
        flower_1.setOnClickListener(this);
        // Adding the views in the order 1 to 8 keeps list index and flower number aligned for
        // change.
        list.add(flower_1);
        flower_2 = findViewById(R.id.flower_2);
        flower_2.setOnClickListener(this);
        list.add(flower_2);
        flower_3 = findViewById(R.id.flower_3);
        flower_3.setOnClickListener(this);
        list.add(flower_3);
        flower_4 = findViewById(R.id.flower_4);
        flower_4.setOnClickListener(this);
        list.add(flower_4);
        flower_5 = findViewById(R.id.flower_5);
        flower_5.setOnClickListener(this);
        list.add(flower_5);
        flower_6 = findViewById(R.id.flower_6);
        flower_6.setOnClickListener(this);
        list.add(flower_6);
        flower_7 = findViewById(R.id.flower_7);
        flower_7.setOnClickListener(this);
        list.add(flower_7);
        flower_8 = findViewById(R.id.flower_8);
        flower_8.setOnClickListener(this);
        list.add(flower_8);
        tv_giveflower = findViewById(R.id.tv_giveflower);
        tv_giveflower.setOnClickListener(this);
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each flower view maps to its own number from 1 to 8; the give button sends the current
        // selection.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.flower_1:
                change(1);
                break;
            case R.id.flower_2:
                change(2);
                break;
            case R.id.flower_3:
                change(3);
                break;
            case R.id.flower_4:
                change(4);
                break;
            case R.id.flower_5:
                change(5);
                break;
            case R.id.flower_6:
                change(6);
                break;
            case R.id.flower_7:
                change(7);
                break;
            case R.id.flower_8:
                change(8);
                break;
            case R.id.tv_giveflower:
                addflower();
                break;
        }
    }

    public void addflower() {
        String time = System.currentTimeMillis() + "";
        Log.e("id: ", getIntent().getStringExtra("emotion_id"));
        Log.e("addflower: ", time);
        Log.e("addflower: ", stampToDate(System.currentTimeMillis()));
        // The user's id, token and organization come from SeldaNiaApplication.userInfo, which must
        // already be set by the login flow.
        OkGo.<String>post("https://party.example//api/HistoryPersonages/addFlowers")
                .tag(this)
                .params("personage_id", getIntent().getStringExtra("emotion_id"))
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("flower_content", ed_content.getText().toString())
                .params("flower_id", flower_type)
                .params("organization_id", SeldaNiaApplication.userInfo.getParty_member().getParty_organization_id())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // 1001 means the flower was recorded.
                            if (jsonObject.getInt("code") == 1001) {
                                Toast.makeText(WordsActivity.this, "献花成功", Toast.LENGTH_LONG).show();
                                // Posted on the default bus before finish, so any registered
                                // subscriber receives it.
                                EventBus.getDefault().post(new Bean("", 1));
                                finish();
                            } else {
                                Toast.makeText(WordsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // On a parse error the screen stays open and nothing is shown.
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void change(int i) {
        flower_type = i;
        // flower types start at 1, list indices at 0
        for (int a = 0; a < list.size(); a++) {
            // For change(3), only a = 2 (flower_3) gets flow_check and the other seven get
            // flow_uncheck.
            if (i == a + 1) {
                list.get(a).setBackground(getResources().getDrawable(R.drawable.flow_check));
            } else {
                list.get(a).setBackground(getResources().getDrawable(R.drawable.flow_uncheck));
            }

        }
    }

    /**
     * Formats epoch milliseconds as a date-only string of year, month and day in the default time
     * zone; addflower uses it only for logging.
     */
    public String stampToDate(long s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date(s);
        return simpleDateFormat.format(date);
    }
}
