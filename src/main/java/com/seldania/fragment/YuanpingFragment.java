/*
 * Shows two articles from category 3 and opens a tapped one in NewsActivity. The view first sets
 * up an empty list and adapter. It then POSTs cid 3, page 1 and limit 2 with the user id. The
 * callback keeps the parsed ArticleList and fills list with one Bean per article. The Bean list
 * and articleList.getData() are built in the same order, so a row's layout position indexes both.
 */
package com.seldania.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.activity.NewsActivity;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.adapter.YuanpingAdapter;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.ArticleList;
import com.seldania.bean.Bean;
import com.seldania.view.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 今日原平（cid 3）的前两篇文章
 */
public class YuanpingFragment extends BaseFragment implements OnItemClickListener {
    private RecyclerView yuanping_recylerView;
    private YuanpingAdapter yuanpingAdapter;
    /**
     * Display rows for the adapter: title plus row type, in the same order as articleList's data.
     */
    private List<Bean> list = new ArrayList<>();
    /**
     * Kept after loading so a tap can read the article url and id by position.
     */
    private ArticleList articleList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yuanping, container, false);
        yuanping_recylerView = (RecyclerView) view.findViewById(R.id.yuanping_recylerView);
        yuanping_recylerView.setLayoutManager(new MyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        yuanpingAdapter = new YuanpingAdapter(list, getContext(), this);
        yuanping_recylerView.setAdapter(yuanpingAdapter);
        OkGo.<String>post("https://pb.example//api/index/getArticleList")
                .tag(this)
                .params("cid", 3)
                .params("page", 1)
                .params("limit", 2)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            articleList = new Gson().fromJson(jsonObject.getJSONObject("data").toString(), ArticleList.class);
                            //显示样式1~4对应列表类型0~3
                            for (ArticleList.Data data : articleList.getData()) {
                                // Example: an article with display style 2 becomes row type 1.
                                list.add(new Bean(data.getArticle_title(), data.getArticle_displayfrom() - 1));
                            }
                            // Appended items show only after this notify call.
                            yuanpingAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            // On a JSON error the list stays empty and articleList keeps its
                            // previous value.
                            e.printStackTrace();
                        }
                    }
                });
        return view;
    }

    @Override
    public void onItemClick(View view) {
        // The tapped row's position indexes articleList's data directly; e.g. the second row gives
        // 1 and opens the second article.
        ArticleList.Data data = articleList.getData().get(yuanping_recylerView.getChildLayoutPosition(view));
        Intent intent = new Intent(getContext(), NewsActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("url", data.getArticle_url());
        intent.putExtra("id", data.getId());
        startActivity(intent);
    }

    @Override
    public void handleCallBack(Message msg) {

    }
}
