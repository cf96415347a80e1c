/*
 * Shows a short preview of articles from one category on the community screen. init requests page
 * 1 of cid 2, with limit 2, for the current user. On success it parses the data object into an
 * ArticleList, and only then creates HomePageAdapter and attaches it with a vertical layout
 * manager. Tapping any item opens NewsActivity with type "community", without passing which item
 * was tapped.
 */
package com.seldania.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.seldania.adapter.HomePageAdapter;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.ArticleList;
import com.seldania.bean.Bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityFragment extends BaseFragment implements OnItemClickListener {
    private RecyclerView com_recylerView;
    private HomePageAdapter homePageAdapter;
    private List<Bean> list=new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community, container, false);
        init(view);
        return view;
    }

    @Override
    public void handleCallBack(Message msg) {

    }

    @Override
    public void onItemClick(View v) {
    // Every item builds the same intent; the clicked view is not inspected.
    Intent intent=new Intent(getContext(),NewsActivity.class);
        intent.putExtra("type","community");
        startActivity(intent);
    }

    public void init(View view){
        com_recylerView=(RecyclerView) view.findViewById(R.id.com_recylerView);
            // Unlike the other fragments, no user_token is sent, only user_id together with the
            // paging parameters.
            OkGo.<String>post("https://party.example//api/index/getArticleList").tag(this)
                    .params("cid",2)
                    .params("page",1)
                    .params("limit",2)
                    .params("user_id",SeldaNiaApplication.getInstance().userInfo.getId())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject josnObject1 = new JSONObject(response.body());
                                // The code field is not checked here; the body is used whenever it
                                // has a data object, and a missing or non-object data throws
                                // JSONException.
                                JSONObject jsonObject2= josnObject1.getJSONObject("data");
                        ArticleList articleList=new Gson().fromJson(jsonObject2.toString(),ArticleList.class);

                                // The adapter and layout manager are created inside the callback,
                                // so the RecyclerView has neither until a response parses.
                                // CommunityFragment.this is needed because plain this is the
                                // callback.
                                homePageAdapter=new HomePageAdapter(articleList.getData(),getContext(),CommunityFragment.this);
                                LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
                                com_recylerView.setLayoutManager(linearLayoutManager);
                                com_recylerView.setAdapter(homePageAdapter);
                            } catch (JSONException e) {
                                // A parse failure is only logged, which leaves the list without an
                                // adapter.
                                e.printStackTrace();
                            }
                        }
                    });
    }
}
