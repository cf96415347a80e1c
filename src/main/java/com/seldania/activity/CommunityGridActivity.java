/*
 * Shows a horizontal strip of community tags with a vertical list of the selected community's
 * grids below it. onCreate builds both lists and their adapters, then getCommunityList posts the
 * user's id and token and, on code 1005, appends every returned community to list_community. It
 * then selects the first one through onItemClick, exactly as a tap would. onItemClick marks the
 * tag in the tag adapter and calls gridList, which clears list_grid, refills it from the response
 * and passes it to the grid adapter. Both requests are tagged with this activity.
 */
package com.seldania.activity;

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
import com.seldania.adapter.CommunityGridAdapter;
import com.seldania.adapter.HRecyclerViewTagAdapter;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.CommunityGridModel;
import com.seldania.bean.CommunityGridTagModel;
import com.seldania.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区网络：上方横向社区标签（带网格数），下方所选社区的网格列表
 */
public class CommunityGridActivity extends BaseFragmentActivity implements View.OnClickListener, HRecyclerViewTagAdapter.MyItemClickListener {
    private TextView text_title;
    private RelativeLayout rl_back;
    private RecyclerView recycleview_tag, recycleview;
    private HRecyclerViewTagAdapter tagAdapter;
    private CommunityGridAdapter communityGridAdapter;
    /**
     * The same list object is given to the tag adapter in initView; getCommunityList appends to it
     * and onItemClick indexes it by the clicked position, so its order must match the tags on
     * screen.
     */
    private List<CommunityGridTagModel> list_community = new ArrayList<>();
    /**
     * Cleared and refilled by each gridList response, then handed to
     * communityGridAdapter.updateData.
     */
    private List<CommunityGridModel> list_grid = new ArrayList<>();
    /**
     * One Gson instance is shared by both response callbacks.
     */
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_grid);
        SeldaNiaApplication.getInstance().addActivity(this);
        // initView must run before the request so both adapters exist when the response callbacks
        // reach onItemClick and updateData.
        initView();
        getCommunityList();
    }

    public void initView() {
        text_title = findViewById(R.id.text_title);
        notch(text_title);
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        recycleview_tag = findViewById(R.id.recycleview_tag);
        recycleview = findViewById(R.id.recycleview);
        // The tag adapter is built over list_community itself, so items appended later are the
        // ones it shows.
        tagAdapter = new HRecyclerViewTagAdapter(this, list_community);
        tagAdapter.setItemClickListener(this);
        // Horizontal orientation lays the tags out in a single scrolling row.
        recycleview_tag.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycleview_tag.setAdapter(tagAdapter);
        communityGridAdapter = new CommunityGridAdapter(list_grid, this);
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(communityGridAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    //点社区标签：选中它（setCurrentItem 从1数起）并加载它的网格
    @Override
    public void onItemClick(View view, int postion) {
        tagAdapter.setCurrentItem(postion + 1);
        // The id comes from the zero-based position: tapping the third tag (position 2) calls
        // setCurrentItem(3) and loads list_community.get(2)'s grids.
        gridList(list_community.get(postion).getId());
    }

    public void getCommunityList() {
        // tag(this) groups the request under this activity.
        OkGo.<String>post("https://api.example//api/Governmentaffairs/getCommunityList")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Only code 1005 fills the list; any other code adds nothing and shows
                            // no message. A missing "code" key makes getInt throw, which the catch
                            // below only prints.
                            if (jsonObject.getInt("code") == 1005) {
                                JSONArray data = jsonObject.getJSONArray("data");
                                for (int i = 0; i < data.length(); i++) {
                                    // Each array element is turned back into a JSON string and
                                    // parsed by Gson into a tag model. Items are appended to
                                    // whatever the list already holds.
                                    list_community.add(gson.fromJson(data.getJSONObject(i).toString(), CommunityGridTagModel.class));
                                }
                                //默认选中第一个社区
                                if (list_community.size() > 0) {
                                    // Position 0 selects the first community and loads its grids
                                    // straight away; the view argument is not used by onItemClick.
                                    onItemClick(recycleview_tag, 0);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void gridList(String community_id) {
        OkGo.<String>post("https://api.example//api/Governmentaffairs/gridList")
                .tag(this)
                .params("user_id", SeldaNiaApplication.userInfo.getId())
                .params("user_token", SeldaNiaApplication.userInfo.getUser_token())
                .params("community_id", community_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // The list is cleared before the code is checked, so a failed load
                            // leaves the grid list empty instead of showing the previous
                            // community's grids.
                            list_grid.clear();
                            if (jsonObject.getInt("code") == 1005) {
                                JSONArray data = jsonObject.getJSONArray("data");
                                for (int i = 0; i < data.length(); i++) {
                                    list_grid.add(gson.fromJson(data.getJSONObject(i).toString(), CommunityGridModel.class));
                                }
                            } else {
                                // On a non-1005 code the server's msg is shown and the list stays
                                // empty.
                                ToastUtil.show(CommunityGridActivity.this, jsonObject.getString("msg"));
                            }
                            // Runs on both branches, so the adapter shows either the new grids or
                            // an empty list.
                            communityGridAdapter.updateData(list_grid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
