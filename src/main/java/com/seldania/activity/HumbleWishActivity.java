/*
 * Lists micro-wishes in two modes chosen by state: 0 for the wish wall and 1 for the user's own
 * wishes. The two tabs set state and call getWish, which recolours the tabs, posts to the matching
 * URL, replaces list with the result and passes it to the adapter. The add button opens a popup
 * form whose submit calls addWish; on code 1001 that dismisses the popup, switches to state 1 and
 * reloads. Tapping a row looks up that row's model in list, fetches its details with getDetails
 * and shows them in another popup. popupWindow holds whichever popup was opened last.
 */
package com.seldania.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.seldania.adapter.MyHumbleWishAdapter;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.HumbleWishDetailsModel;
import com.seldania.bean.HumbleWishModel;
import com.seldania.utils.Urls;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 微心愿：心愿墙（state 0）、我的心愿（state 1，显示认领与审核），许愿，点开看详情
 */
public class HumbleWishActivity extends BaseFragmentActivity implements View.OnClickListener, OnItemClickListener {

    private RelativeLayout rl_back;
    private TextView text_title, tv_add, tv_wall, tv_mine, tv_submit;
    /**
     * Null until showAdd inflates the form; addWish reads them and is reached only through
     * tv_submit, which exists only inside that form.
     */
    private EditText ed_name, ed_tel, ed_address, ed_wish, ed_introduce;
    private RecyclerView recyclerview;
    private MyHumbleWishAdapter myHumbleWishAdapter;
    /**
     * A new list object is assigned on every getWish response; onItemClick indexes it by row
     * position, so it must be the list last passed to updateData.
     */
    private List<HumbleWishModel> list = new ArrayList<>();
    /**
     * Whichever popup showPopup created most recently; addWish dismisses this one, assuming it is
     * still the add form.
     */
    private PopupWindow popupWindow;
    /**
     * 0 for the wall, 1 for the user's own wishes; it picks the URL, the tab colours and is handed
     * to the adapter.
     */
    private int state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_humble_wish);
        // A missing extra opens on the wall (state 0).
        state = getIntent().getIntExtra("state", 0);
        initView();
        getWish();
    }

    private void initView() {
        text_title = findViewById(R.id.text_title);
        notch(text_title);
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        tv_add = findViewById(R.id.tv_add);
        tv_add.setOnClickListener(this);
        tv_wall = findViewById(R.id.tv_wall);
        tv_wall.setOnClickListener(this);
        tv_mine = findViewById(R.id.tv_mine);
        tv_mine.setOnClickListener(this);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with the empty list and the initial state; getWish later hands it the
        // loaded data.
        myHumbleWishAdapter = new MyHumbleWishAdapter(list, this, this, state);
        recyclerview.setAdapter(myHumbleWishAdapter);
    }

    //心愿墙或我的心愿
    private void getWish() {
        // The active tab is red and the other grey, so each reload also reflects a tab switch.
        tv_wall.setTextColor(getResources().getColor(state == 0 ? R.color.live_red : R.color.live_gray));
        tv_mine.setTextColor(getResources().getColor(state == 1 ? R.color.live_red : R.color.live_gray));
        // State 1 loads the user's claimed wishes list; any other value loads the wall.
        OkGo.<String>post(state == 1 ? Urls.MYCLAIMWISHESLIST : Urls.GEETWISH)
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 1005) {
                                // The whole data array is parsed at once through a TypeToken into
                                // a new list, replacing the previous reference.
                                list = new Gson().fromJson(jsonObject.getJSONArray("data").toString(), new TypeToken<List<HumbleWishModel>>() {
                                }.getType());
                            } else {
                                // On failure the list is reset to empty so items from the previous
                                // tab are not left showing.
                                list = new ArrayList<>();
                                Toast.makeText(HumbleWishActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                            // State is passed along so the adapter can render rows for the current
                            // mode.
                            myHumbleWishAdapter.updateData(list, state);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //许愿
    private void addWish() {
        // The form fields are sent exactly as typed; no field is checked before posting.
        OkGo.<String>post(Urls.ADDWISH)
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("wish_name", ed_name.getText().toString())
                .params("wish_tel", ed_tel.getText().toString())
                .params("wish_address", ed_address.getText().toString())
                .params("wish_user_wish", ed_wish.getText().toString())
                .params("wish_introduce", ed_introduce.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            Toast.makeText(HumbleWishActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            if (jsonObject.getInt("code") == 1001) {
                                popupWindow.dismiss();
                                // After a successful wish the view switches to the user's own list
                                // and reloads it.
                                state = 1;
                                getWish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //心愿详情
    private void getDetails(String id) {
        // Details are requested from the same URL as the wall list, sending only the wish id
        // without user credentials, and the reply's data is read as one object.
        OkGo.<String>post(Urls.GEETWISH)
                .tag(this)
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 1005) {
                                showDetails(new Gson().fromJson(jsonObject.getJSONObject("data").toString(), HumbleWishDetailsModel.class));
                            } else {
                                Toast.makeText(HumbleWishActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showDetails(HumbleWishDetailsModel model) {
        View popview = LayoutInflater.from(this).inflate(R.layout.popu_player, null);
        // If the picture fails to load, Glide shows ic_head instead.
        Glide.with(this).load(model.getUser_picture()).error(R.mipmap.ic_head).into((ImageView) popview.findViewById(R.id.img_head));
        ((TextView) popview.findViewById(R.id.tv_name)).setText(model.getUser_name());
        ((TextView) popview.findViewById(R.id.tv_part)).setText(model.getOrganization_name());
        ((TextView) popview.findViewById(R.id.tv_content)).setText(model.getWish_user_wish() + "\n" + model.getWish_introduce()
                + "\n联系人：" + model.getWish_name() + "  " + model.getWish_tel() + "\n地址：" + model.getWish_address() + "\n" + model.getWish_pub_time());
        showPopup(popview);
    }

    private void showAdd() {
        View popview = LayoutInflater.from(this).inflate(R.layout.popu_add_wish, null);
        ed_name = popview.findViewById(R.id.ed_name);
        ed_tel = popview.findViewById(R.id.ed_tel);
        ed_address = popview.findViewById(R.id.ed_address);
        ed_wish = popview.findViewById(R.id.ed_wish);
        ed_introduce = popview.findViewById(R.id.ed_introduce);
        tv_submit = popview.findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        showPopup(popview);
    }

    private void showPopup(View popview) {
        // Full width, and only as tall as its content.
        popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // With a background set and outside touches enabled, tapping outside the popup dismisses
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Centred in the window that holds the list.
        popupWindow.showAtLocation(recyclerview, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_wall:
                // Each tab sets state before reloading, because getWish reads state to choose the
                // URL and colours.
                state = 0;
                getWish();
                break;
            case R.id.tv_mine:
                state = 1;
                getWish();
                break;
            case R.id.tv_add:
                showAdd();
                break;
            case R.id.tv_submit:
                addWish();
                break;
        }
    }

    @Override
    public void onItemClick(View view) {
        // getChildLayoutPosition turns the tapped row into its index in list, whose id is sent for
        // the details.
        getDetails(list.get(recyclerview.getChildLayoutPosition(view)).getId());
    }
}
