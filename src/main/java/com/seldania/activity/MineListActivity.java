/*
 * Shows either the user's saved articles (type 1) or their messages (any other type) in a single
 * RecyclerView. initView picks the adapter once from the type, getList posts to the matching
 * endpoint, and the reply is parsed in the shape that endpoint returns. Only saved-article rows
 * react to taps; they open NewsActivity for that article.
 */
package com.seldania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.adapter.MyCollectionAdapter;
import com.seldania.adapter.NoticeAdapter;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.CollectionList;
import com.seldania.bean.NoticeBulletinModel;
import com.seldania.utils.ToastUtil;
import com.seldania.utils.Urls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏（type 1，点开看文章）、我的消息（type 2）
 */
public class MineListActivity extends BaseFragmentActivity implements View.OnClickListener, OnItemClickListener {
    /**
     * This screen closes from tv_back, not the rl_back used by the other screens.
     */
    private TextView tv_back, text_title;
    private RecyclerView recyclerview;
    private MyCollectionAdapter myCollectionAdapter;
    private NoticeAdapter noticeAdapter;
    /**
     * Only one of these two lists is in use, depending on type.
     */
    private List<CollectionList.DataBean> list = new ArrayList<>();
    private List<NoticeBulletinModel> list_news = new ArrayList<>();
    private int type;
    Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_list);
        type = getIntent().getIntExtra("type", 1);
        initView();
        getList();
    }

    public void initView() {
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        text_title.setText(type == 1 ? "我的收藏" : "我的消息");
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is chosen once here; getList's type branch must match it, or updateData
        // would be called on a null adapter.
        if (type == 1) {
            myCollectionAdapter = new MyCollectionAdapter(list, this, this);
            recyclerview.setAdapter(myCollectionAdapter);
        } else {
            noticeAdapter = new NoticeAdapter(list_news, this, this);
            recyclerview.setAdapter(noticeAdapter);
        }
    }

    /**
     * 收藏列表或消息列表
     */
    public void getList() {
        // The endpoint is picked with the same type test as the adapter.
        OkGo.<String>post(type == 1 ? Urls.GETCOLLECTION : Urls.MYNEWS)
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getInt("code") != 1005) {
                                ToastUtil.show(MineListActivity.this, jsonObject.getString("msg"));
                            } else if (type == 1) {
                                // Saved articles: "data" is an object parsed into CollectionList,
                                // whose getData gives the rows.
                                list = gson.fromJson(jsonObject.getJSONObject("data").toString(), CollectionList.class).getData();
                                myCollectionAdapter.updateData(list);
                            } else {
                                // Messages: the rows sit one level deeper, in data.data, so the
                                // inner array is parsed with a TypeToken.
                                list_news = gson.fromJson(jsonObject.getJSONObject("data").getJSONArray("data").toString(),
                                        new TypeToken<List<NoticeBulletinModel>>() {
                                        }.getType());
                                noticeAdapter.updateData(list_news);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(View view) {
        //收藏的文章
        if (type == 1) {
            // The row position indexes into list, which the latest load replaced and handed to the
            // adapter.
            CollectionList.DataBean dataBean = list.get(recyclerview.getChildLayoutPosition(view));
            Intent intent = new Intent(this, NewsActivity.class);
            // The article's category id is passed to NewsActivity under the key "type".
            intent.putExtra("type", dataBean.getCategory_id());
            intent.putExtra("url", dataBean.getArticle_url());
            intent.putExtra("id", dataBean.getArticle_id());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
