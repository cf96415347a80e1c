/*
 * Shows a list of people for one of two sections, picked by the intent's "type" extra, and opens a
 * centred popup with one person's details when a row is tapped. onCreate reads the type, builds
 * the views with an adapter over the list field, then posts the list request. A successful reply
 * replaces that list and hands it to the adapter. A row click maps the tapped view's layout
 * position back into the same list to get the id for the details request, and the parsed details
 * fill the popup.
 */
package com.seldania.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.adapter.LawyerAdapter;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.bean.LawyerDetaiModel;
import com.seldania.bean.LawyerModel;
import com.seldania.utils.Urls;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 法律援助（type 1）、暖心俱乐部（type 2）：人员列表，点开看详情
 */
public class LawyerActivity extends BaseFragmentActivity implements View.OnClickListener, OnItemClickListener {

    private RelativeLayout rl_back;
    private TextView text_title;
    private RecyclerView recyclerview;
    private LawyerAdapter lawyerAdapter;
    /**
     * The adapter is built with this list, and a successful load replaces the reference wholesale,
     * so onItemClick indexes whatever list was last given to the adapter.
     */
    private List<LawyerModel> list = new ArrayList<>();
    /**
     * Comes from the intent and defaults to 1. The value 1 selects the legal-aid title, any other
     * value selects the club title, and the value is sent to the server unchanged.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lawyer);
        // Read before initView, because the title text depends on it.
        type = getIntent().getIntExtra("type", 1);
        initView();
        getLawyer();
    }

    private void initView() {
        text_title = findViewById(R.id.text_title);
        notch(text_title);
        text_title.setText(type == 1 ? "法律援助" : "暖心俱乐部");
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        lawyerAdapter = new LawyerAdapter(list, this, this);
        recyclerview.setAdapter(lawyerAdapter);
    }

    private void getLawyer() {
        // Tagging the request with this activity lets OkGo find or cancel it by that tag.
        OkGo.<String>post(Urls.OCCUPATION)
                .tag(this)
                .params("type", type)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Only code 1005 is treated as success; any other code shows the
                            // server's msg. A body that is not JSON, or lacks these keys, throws
                            // JSONException, which is only printed, so the list stays as it was.
                            if (jsonObject.getInt("code") == 1005) {
                                // A TypeToken is needed because the generic type List<LawyerModel>
                                // is erased at runtime.
                                list = new Gson().fromJson(jsonObject.getJSONArray("data").toString(), new TypeToken<List<LawyerModel>>() {
                                }.getType());
                                lawyerAdapter.updateData(list);
                            } else {
                                Toast.makeText(LawyerActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //详情
    private void getDetails(String id) {
        OkGo.<String>post(Urls.OCCUPATIONDETAILS)
                .tag(this)
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 1005) {
                                // Here "data" is a single object rather than an array, so it is
                                // parsed straight into one detail model.
                                showDetails(new Gson().fromJson(jsonObject.getJSONObject("data").toString(), LawyerDetaiModel.class));
                            } else {
                                Toast.makeText(LawyerActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds a fresh popup on every call. The second text joins company, city and years, then the
     * tags on a new line, each separated by two spaces. For example, company A, city B, 5 years
     * and tags [x, y] give "A  B  从业5年\nx  y".
     */
    private void showDetails(LawyerDetaiModel model) {
        View popview = LayoutInflater.from(this).inflate(R.layout.popu_player, null);
        // If the picture fails to load, ic_head is shown instead.
        Glide.with(this).load(model.getOccupation_picture()).error(R.mipmap.ic_head).into((ImageView) popview.findViewById(R.id.img_head));
        ((TextView) popview.findViewById(R.id.tv_name)).setText(model.getOccupation_name());
        ((TextView) popview.findViewById(R.id.tv_part)).setText(model.getOccupation_company() + "  " + model.getOccupation_city()
                + "  从业" + model.getOccupation_working_years() + "年\n" + TextUtils.join("  ", model.getOccupation_tags()));
        ((TextView) popview.findViewById(R.id.tv_content)).setText(model.getOccupation_introduce());
        PopupWindow popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, outside-touchable and a non-null background together let a tap outside the
        // popup, or the back key, close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The RecyclerView only serves as the anchor that supplies a window; with zero offsets the
        // popup sits in the middle of the screen.
        popupWindow.showAtLocation(recyclerview, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(View view) {
        // getChildLayoutPosition gives the tapped row's position, which is used as an index into
        // list. This relies on the adapter's order matching that list.
        getDetails(list.get(recyclerview.getChildLayoutPosition(view)).getId());
    }
}
