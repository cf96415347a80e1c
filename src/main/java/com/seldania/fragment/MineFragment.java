package com.seldania.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.activity.HumbleWishActivity;
import com.seldania.activity.MineListActivity;
import com.seldania.activity.MyEventActivity;
import com.seldania.activity.SetUpActivity;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.MsgEvent;
import com.seldania.bean.UserInfo;
import com.seldania.utils.Urls;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的：个人信息、我的活动、收藏、心愿、消息、设置
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    private TextView text_title, tv_name, tv_phone;
    private ImageView img_head;
    private TextView tv_volunteer, tv_community, tv_collection, tv_wish, tv_news, tv_setup;
    Gson gson = new Gson();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getUser();
        getRead();
    }

    public void initView(View view) {
        text_title = view.findViewById(R.id.text_title);
        notch(text_title);
        img_head = view.findViewById(R.id.img_head);
        tv_name = view.findViewById(R.id.tv_name);
        tv_phone = view.findViewById(R.id.tv_phone);
        tv_volunteer = view.findViewById(R.id.tv_volunteer);
        tv_community = view.findViewById(R.id.tv_community);
        tv_collection = view.findViewById(R.id.tv_collection);
        tv_wish = view.findViewById(R.id.tv_wish);
        tv_news = view.findViewById(R.id.tv_news);
        tv_setup = view.findViewById(R.id.tv_setup);
        tv_volunteer.setOnClickListener(this);
        tv_community.setOnClickListener(this);
        tv_collection.setOnClickListener(this);
        tv_wish.setOnClickListener(this);
        tv_news.setOnClickListener(this);
        tv_setup.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_volunteer:
                //我的志愿者活动
                startActivity(new Intent(getContext(), MyEventActivity.class).putExtra("type", 1));
                break;
            case R.id.tv_community:
                //我的社区活动
                startActivity(new Intent(getContext(), MyEventActivity.class).putExtra("type", 2));
                break;
            case R.id.tv_collection:
                startActivity(new Intent(getContext(), MineListActivity.class).putExtra("type", 1));
                break;
            case R.id.tv_wish:
                startActivity(new Intent(getContext(), HumbleWishActivity.class).putExtra("state", 1));
                break;
            case R.id.tv_news:
                startActivity(new Intent(getContext(), MineListActivity.class).putExtra("type", 2));
                break;
            case R.id.tv_setup:
                startActivity(new Intent(getContext(), SetUpActivity.class));
                break;
        }
    }

    /**
     * 个人信息
     */
    public void getUser() {
        OkGo.<String>post(Urls.GETUSER)
                .tag(this)
                .params("id", SeldaNiaApplication.userInfo.getId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 1005) {
                                UserInfo userInfo = gson.fromJson(jsonObject.getJSONObject("data").toString(), UserInfo.class);
                                tv_name.setText(userInfo.getUser_name());
                                tv_phone.setText(userInfo.getUser_tel());
                                Glide.with(getActivity()).load(userInfo.getUser_picture()).error(R.mipmap.ic_head).into(img_head);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 未读消息数，有则底栏显示红点
     */
    public void getRead() {
        OkGo.<String>post(Urls.GETREAD)
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") == 1005) {
                                EventBus.getDefault().postSticky(new MsgEvent(jsonObject.getInt("data") > 0 ? 1 : 0));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void handleCallBack(Message msg) {

    }
}
