/*
 * Shows the current user's questionnaires in a pull-to-refresh list and opens a vote or survey
 * screen for the tapped item. initData requests one page of ten and adds the rows to a single
 * shared list. On code 1005 it builds the adapter after the first success and only notifies it
 * after that. Pulling down clears the list and resets page to 1 before fetching; pulling up
 * increases page first. Leaving through the back row or the back key sets result code 2 before
 * finishing.
 */
package com.seldania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.adapter.ResearchAdapter;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.ResearchBean;
import com.seldania.utils.JsonCallback;

import java.util.ArrayList;
import java.util.List;

public class ResearchActivity extends BaseFragmentActivity implements OnItemClickListener, View.OnClickListener {

    private TextView text_title;
    private RelativeLayout rl_back;
    RecyclerView research_list;
    private List<ResearchBean.DataBeanX.DataBean> list = new ArrayList<>();
    ResearchAdapter researchAdapter;
    /**
     * 1-based page number sent with each request. Only a refresh resets it.
     */
    private int page =1;
    private TwinklingRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_research);
        SeldaNiaApplication.getInstance().addActivity(this);
        init();
        initData();
    }

    private void init() {
        text_title = (TextView) findViewById(R.id.text_title);
        notch(text_title);
        research_list = (RecyclerView)findViewById(R.id.research_list);
        initRefreshLayout();
        rl_back = (RelativeLayout)findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        rl_back.setFocusable(true);
        rl_back.setFocusableInTouchMode(true);
    }

    private void initData() {
        OkGo.<ResearchBean>post("https://party.example//api/questionnaires/listQuestionnaire")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("limit", 10)
                .params("page", page)
                .execute(new JsonCallback<ResearchBean>(ResearchBean.class) {
                    @Override
                    public void onSuccess(Response<ResearchBean> response) {
                        super.onSuccess(response);
                        ResearchBean bean = response.body();
                        // 1005 is the success code here. The rows are appended, not replaced, so a
                        // load-more adds to what is already shown. Any other code only shows the
                        // server's message.
                        if (bean.getCode() == 1005) {
                            list.addAll(bean.getData().getData());
                            // The adapter and layout manager are set up on the first successful
                            // response. Later responses reuse the adapter, which holds the same
                            // list object.
                            if (researchAdapter == null) {
                                researchAdapter = new ResearchAdapter(list, ResearchActivity.this, ResearchActivity.this);
                                LinearLayoutManager manager = new LinearLayoutManager(ResearchActivity.this, LinearLayoutManager.VERTICAL, false);
                                research_list.setLayoutManager(manager);
                                research_list.setAdapter(researchAdapter);
                            } else {
                                researchAdapter.notifyDataSetChanged();
                            }
                        }else{
                            Toast.makeText(ResearchActivity.this,bean.getMsg(),Toast.LENGTH_LONG).show();
                        }
                    }

                });
    }

    @Override
    public void onItemClick(View v) {
        // The child's layout position is used directly as an index into list, which is the list
        // the adapter was built on.
        int p = research_list.getChildLayoutPosition(v);
        // Type 1 opens the vote screen and type 2 opens the survey screen, each given the item id
        // as a string. A tap on any other type does nothing.
        if (list.get(p).getQuestionnaire_type() == 1) {
            Intent intent = new Intent(ResearchActivity.this, VoteActivity.class);
            intent.putExtra("id", "" + list.get(p).getId());
            startActivity(intent);
        }
        if (list.get(p).getQuestionnaire_type() == 2) {
            Intent intent = new Intent(ResearchActivity.this, ServeyActivity.class);
            intent.putExtra("id", "" + list.get(p).getId());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // Result code 2 is returned here and by the back key in onKeyDown, so the caller
                // sees the same result either way.
                setResult(2, new Intent());
                finish();
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(2, new Intent());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initRefreshLayout() {
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refreshLayout);
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        sinaRefreshView.setTextColor(0xff745d5c);
        refreshLayout.setHeaderView(sinaRefreshView);
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // The list is cleared and the adapter notified before the new request, so old rows
                // disappear at once and page 1 is not added twice.
                list.clear();
                if (researchAdapter != null) researchAdapter.notifyDataSetChanged();
                page = 1;
                initData();
                // The refresh header closes after a fixed second, whether or not the response has
                // arrived.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // The page is increased before fetching, for example from 1 to 2, and the new rows
                // are added after the existing ones.
                page++;
                initData();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }
                }, 1000);
            }
        });
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOverScrollRefreshShow(true);
    }

}
