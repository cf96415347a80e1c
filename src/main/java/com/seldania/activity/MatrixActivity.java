/*
 * Shows two pages, an organization matrix and a member document page, in a NoSlideViewPager driven
 * by a two-tab TabLayout, and renders a server-supplied organization tree in a left drawer. The
 * tab bar and the pager each update the other, and both lock the drawer closed on every page
 * except the first. The tree request parses the response's data array into OrganizationTreeBean
 * objects and posts the first one as a sticky EventBus event. It then builds the beans recursively
 * into TreeNode children and displays them through AndroidTreeView inside rl_layout.
 */
package com.seldania.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.adapter.SeldaNiaPagerAdapter;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.OrganizationTreeBean;
import com.seldania.fragment.DocumentFragment;
import com.seldania.fragment.MatrixFragment;
import com.seldania.holder.IconTreeItemHolder;
import com.seldania.utils.NoSlideViewPager;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatrixActivity extends BaseFragmentActivity implements View.OnClickListener {
    TabLayout tabLayout;
    NoSlideViewPager mx_viewpager;
    private List<Fragment> listfragment = new ArrayList<>();
    SeldaNiaPagerAdapter matrxAdapter;
    TextView text_title;
    private RelativeLayout rl_layout, rl_back;
    private ImageView img_menu;
    private DrawerLayout drawer_layout;
    private Gson gson = new Gson();
    /**
     * Top-level beans from the response. Each successful response appends to this list, and it is
     * never cleared here.
     */
    private List<OrganizationTreeBean> list = new ArrayList<>();
    /**
     * Every bean visited while building the tree, flattened in depth-first order.
     */
    List<OrganizationTreeBean> allOrganizations = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matrix);
        // Registers this activity with the application object.
        SeldaNiaApplication.getInstance().addActivity(this);
        // init must run before initView and the request, since both use the views it looks up.
        init();
        initView();
        getOrganizationTree();
    }

    private void init() {
        text_title = findViewById(R.id.text_title);
        notch(text_title);
        mx_viewpager = findViewById(R.id.mx_viewpager);
        tabLayout = findViewById(R.id.tablayout);
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        drawer_layout = findViewById(R.id.drawer_layout);
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        rl_layout = findViewById(R.id.rl_layout);
        img_menu = findViewById(R.id.img_menu);
        img_menu.setOnClickListener(this);
    }

    private void initView() {
        tabLayout.addTab(tabLayout.newTab().setText("组织矩阵"));
        tabLayout.addTab(tabLayout.newTab().setText("党员档案"));
        // setIndicator is deferred with post rather than called directly, so it runs later on the
        // main thread after the tabs added above exist in the layout.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                EventActivity.setIndicator(tabLayout, 30, 30);
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mx_viewpager.setCurrentItem(tab.getPosition());
                // The drawer can only be opened on the matrix tab. On the other tab it is locked
                // closed.
                if (tab.getPosition() == 0) {
                    drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                } else {
                    drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Fragment order must match tab order (0 matrix, 1 documents), because tab positions and
        // page indices are used interchangeably in both listeners.
        listfragment.add(new MatrixFragment());
        listfragment.add(new DocumentFragment());
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        matrxAdapter = new SeldaNiaPagerAdapter(supportFragmentManager, listfragment);
        mx_viewpager.requestDisallowInterceptTouchEvent(false);
        mx_viewpager.setAdapter(matrxAdapter);
        mx_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the tab bar in step when the page changes. This also fires onTabSelected,
                // which sets the same page and the same lock mode again.
                tabLayout.getTabAt(i).select();
                if (i == 0) {
                    drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                } else {
                    drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The menu icon opens the drawer from the left edge, and the back area finishes the
        // activity.
        if (id == R.id.img_menu) {
            drawer_layout.openDrawer(Gravity.LEFT);
        } else if (id == R.id.rl_back) {
            finish();
        }
    }

    /**
     * 把树显示在界面上
     */
    public void customViewForNode(TreeNode node) {
        // Builds a new tree view from the given root each time and appends its view to rl_layout.
        AndroidTreeView tView = new AndroidTreeView(this, node);
        tView.setDefaultAnimation(true);
        tView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
        tView.setDefaultViewHolder(IconTreeItemHolder.class);
        rl_layout.addView(tView.getView());
    }

    /**
     * 组装树的方法，根据传递进来的List<实体类> 和 node的root对象
     */
    private void getFromListBean(List<OrganizationTreeBean> listBean, TreeNode rootNode) {

        // For each bean, records it in allOrganizations, attaches it under rootNode, then recurses
        // with its _child list and the new node as parent. Example: [A with children B, C] gives
        // root→A, A→B, A→C and allOrganizations [A, B, C]. A null _child stops the recursion, and
        // an empty one loops zero times.
        for (int i = 0; i < listBean.size(); i++) {

            allOrganizations.add(listBean.get(i));
            TreeNode childNode = new TreeNode(listBean.get(i));
            rootNode.addChild(childNode);

            if (listBean.get(i).get_child() != null) {

                // 子节点先复制到新的列表，再递归组装
                List<OrganizationTreeBean> listChild = new ArrayList<>();
                List<OrganizationTreeBean> get_child = listBean.get(i).get_child();
                for (int i1 = 0; i1 < get_child.size(); i1++) {
                    listChild.add(get_child.get(i1));
                }

                getFromListBean(listChild, childNode);

            }

        }
    }

    /**
     * 获取组织结构树
     */
    public void getOrganizationTree() {
        // tag(this) ties the request to this activity, so it can be cancelled by that tag.
        OkGo.<String>post("https://pb.example//api/organizationstructures/organizationTree")
                .tag(this)
                .params("user_token", SeldaNiaApplication.getInstance().userInfo.getUser_token())
                .params("user_id", SeldaNiaApplication.getInstance().userInfo.getId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            int code = object.getInt("code");
                            String msg = object.getString("msg");
                            // Only code 1005 is handled. For any other code nothing is parsed or
                            // displayed.
                            if (code == 1005) {
                                JSONArray jsonArray = object.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    OrganizationTreeBean organizationTreeBean = gson.fromJson(jsonObject.toString(), OrganizationTreeBean.class);
                                    list.add(organizationTreeBean);
                                }
                                if (!list.isEmpty()) {
                                    // Posted sticky so subscribers that register later still
                                    // receive the first organization.
                                    EventBus.getDefault().postSticky(list.get(0));
                                }
                                // The tree is built only after the list is filled. An empty data
                                // array yields a root with no children.
                                TreeNode root = TreeNode.root();
                                getFromListBean(list, root);
                                customViewForNode(root);
                            }
                        } catch (JSONException e) {
                            // Malformed JSON or a missing key lands here, and no tree is rendered.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
