/*
 * Shows organization statistics together with a 2D map. onCreateView binds the widgets, sets up
 * the map and registers with EventBus. It then posts a request for aggregate member counts; the
 * reply fills the count labels and sizes three progress bars. A sticky OrganizationTreeBean event
 * recenters the map on that organization and fills the detail labels. getOrganizationDetails, when
 * called, fills a horizontal list, and tapping an item redraws the same marker and labels from
 * that entry, while the map view follows the fragment's resume, pause and destroy callbacks.
 */
package com.seldania.fragment;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.seldania.R;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.adapter.TextAdapter;
import com.seldania.app.SeldaNiaApplication;
import com.seldania.bean.OrganizationDetailsModel;
import com.seldania.bean.OrganizationTreeBean;
import com.seldania.view.MyRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself to TextAdapter as the third constructor argument, so item taps arrive in
 * onItemClick as views that are resolved back to list positions.
 */
public class MatrixFragment extends BaseFragment implements OnItemClickListener {

    RecyclerView recyclerview;
    AMap aMap;
    /**
     * Widths are set in proportion to each group's share of the total in initProgressBar, and
     * their progress is then animated together.
     */
    ProgressBar bar_pre_member,bar_active_member,bar_member;
    MapView mapView;
    /**
     * Replaced with a new animator each time initProgressBar runs.
     */
    ValueAnimator valueAnimator;
    private MyRelativeLayout myRelativeLayout;
    private ScrollView scrollView;
    TextAdapter textAdapter;
    private TextView tv_title,tv_content,tv_PartyMember_numb,tv_integral,tv_formal_number,tv_prepare_number,tv_activist_number,tv_number,
    tv_part_number,tv_organization;
    /**
     * Shared with TextAdapter and indexed by adapter position in onItemClick, so list order must
     * match the order the adapter shows.
     */
    List<OrganizationDetailsModel> list = new ArrayList<>();
    Gson gson = new Gson();
    /**
     * Left empty: this fragment acts on no Message callbacks from BaseFragment.
     */
    @Override
    public void handleCallBack(Message msg) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_matrix, container, false);
        init(view);
        initMap(view);
        // Registration comes after init and initMap because the sticky subscriber can be called as
        // soon as it registers, and it writes to aMap and the bound TextViews.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // Asynchronous; the reply writes to labels bound in init, so this must follow init.
        getStatisticsAll();
        return view;
    }
    private void init(View view){
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        bar_member = (ProgressBar) view.findViewById(R.id.bar_member);
        bar_pre_member = (ProgressBar) view.findViewById(R.id.bar_pre_member);
        bar_active_member = (ProgressBar) view.findViewById(R.id.bar_active_member);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        myRelativeLayout = (MyRelativeLayout) view.findViewById(R.id.myRelativeLayout);
        // Hands the page's ScrollView to the custom layout before any other view is bound.
        myRelativeLayout.setScrollView(scrollView);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_PartyMember_numb = (TextView) view.findViewById(R.id.tv_PartyMember_numb);
        tv_integral = (TextView) view.findViewById(R.id.tv_integral);
        tv_formal_number = (TextView) view.findViewById(R.id.tv_formal_number);
        tv_prepare_number = (TextView) view.findViewById(R.id.tv_prepare_number);
        tv_activist_number = (TextView) view.findViewById(R.id.tv_activist_number);
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        tv_part_number = (TextView) view.findViewById(R.id.tv_part_number);
        tv_organization = (TextView) view.findViewById(R.id.tv_organization);
    }
    public void initMap(View view){
        mapView = (MapView) view.findViewById(R.id.map);
        //创建地图
        mapView.onCreate(new Bundle());
        // The map object is fetched only once and reused on later calls.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // The listener sits on the map's first child view so it sees the raw gestures before the
        // enclosing scroll view can claim them.
        mapView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        //滑动地图时禁止父布局拦截
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        //当手指拿开屏幕或者取消时调用
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false leaves the event unconsumed, so the map still pans and zooms
                // normally.
                return false;
            }
        });
        UiSettings uiSettings = aMap.getUiSettings();
        // Zoom buttons are hidden while pinch zoom stays on.
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setZoomGesturesEnabled(true);

    }

    public void initProgressBar(int official,int ready,int activist){
        // The sum is held as a double so that official/allNumber is floating-point division; with
        // ints, 6/10 would give 0.
        double allNumber = official+ready+activist;
        ViewGroup.LayoutParams layoutParams = bar_member.getLayoutParams();
        // Each bar gets its share of 200 dp, truncated by the cast: for 6, 3 and 1 the widths are
        // 120, 60 and 20 dp, and a share of 1/3 gives 66. If all three counts are 0, 0/0.0 is NaN
        // and the cast yields 0 dp.
        int mem = (int) (official/allNumber*200);
        layoutParams.width = DensityUtil.dp2px(getContext(),mem);

        bar_member.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = bar_pre_member.getLayoutParams();
        int pre = (int) (ready/allNumber*200);
        layoutParams1.width = DensityUtil.dp2px(getContext(),pre);
        bar_pre_member.setLayoutParams(layoutParams1);

        ViewGroup.LayoutParams layoutParams2 = bar_active_member.getLayoutParams();
        int ac = (int) (activist/allNumber*200);
        layoutParams2.width = DensityUtil.dp2px(getContext(),ac);
        bar_active_member.setLayoutParams(layoutParams2);

        // Fills all three bars from 0 to 100 over 500 ms at a constant rate after their widths are
        // set.
        valueAnimator = new ValueAnimator();
        valueAnimator.setIntValues(0, 100);
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) valueAnimator.getAnimatedValue();
                bar_member.setProgress(animatedValue);
                bar_pre_member.setProgress(animatedValue);
                bar_active_member.setProgress(animatedValue);
            }
        });
        valueAnimator.start();

    }

    @Override
    public void onItemClick(View view) {
        // The adapter position of the tapped view indexes both the adapter's selection and list.
        int position = recyclerview.getChildAdapterPosition(view);
        textAdapter.select(position);
        // Coordinates arrive as strings; a value that is not numeric makes parseDouble throw
        // NumberFormatException.
        double latitude = Double.parseDouble(list.get(position).getOrganization_latitude());
        double longitude = Double.parseDouble(list.get(position).getOrganization_longitude());
        LatLng latLng = new LatLng(latitude,longitude);

        // Clearing first keeps exactly one marker on the map; zoom level 15 centres closely on it.
        aMap.clear();
        aMap.addMarker(new MarkerOptions().
                position(latLng).title(list.get(position).getOrganization_name()));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        tv_title.setText(list.get(position).getOrganization_name());
        // The leading spaces indent the introduction's first line.
        tv_content.setText("     "+list.get(position).getOrganization_introduce());
        // Shows the bare numbers, whereas getOrganizationDetails appends unit text to the same two
        // labels.
        tv_PartyMember_numb.setText(""+list.get(position).getParty_members_count());
        tv_integral.setText(""+list.get(position).getOrganization_integral());

    }

    /**
     * Sticky delivery hands over the most recent posted OrganizationTreeBean even if it was posted
     * before registration, and MAIN mode runs this on the UI thread because it touches views.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(OrganizationTreeBean organizationTreeBean){
        double latitude = Double.parseDouble(organizationTreeBean.getOrganization_latitude());
        double longitude = Double.parseDouble(organizationTreeBean.getOrganization_longitude());
        LatLng latLng = new LatLng(latitude,longitude);
        aMap.clear();
        // Unlike onItemClick, this marker uses a custom icon, and the tv_organization header is
        // also set.
        aMap.addMarker(new MarkerOptions().
                position(latLng).title(organizationTreeBean.getOrganization_name()).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_20_24)));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        tv_organization.setText(organizationTreeBean.getOrganization_name());
        tv_title.setText(organizationTreeBean.getOrganization_name());
        tv_content.setText("     "+organizationTreeBean.getOrganization_introduce());
        tv_PartyMember_numb.setText(""+organizationTreeBean.getParty_members_count());
        tv_integral.setText(""+organizationTreeBean.getOrganization_integral());
    }

    //地图跟随页面的生命周期
    @Override
    public void onResume() {
        super.onResume();
        // Forwarding resume, pause and destroy to the MapView is required for it to render and
        // release its resources.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Matches the registration in onCreateView so the fragment stops receiving events once
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posts the user's token and id and tags the request with this fragment. On success, it parses
     * every item of the data array into list before checking the code. Only code 1005 builds the
     * adapter and shows the first entry. A malformed body is caught as JSONException and only
     * printed.
     */
    public void getOrganizationDetails() {
        OkGo.<String>post("https://party-server.example//api/organizationstructures/organizationDetails")
                .tag(this)
                .params("user_token", SeldaNiaApplication.getInstance().userInfo.getUser_token())
                .params("user_id", SeldaNiaApplication.getInstance().userInfo.getId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            JSONArray data = jsonObject.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject item = data.getJSONObject(i);
                                OrganizationDetailsModel model = gson.fromJson(item.toString(), OrganizationDetailsModel.class);
                                // Items are appended to what list already holds.
                                list.add(model);
                            }
                            // 1005 is treated as the success code; any other code leaves the
                            // screen unchanged.
                            if (code == 1005){
                                textAdapter = new TextAdapter(list,getContext(),MatrixFragment.this);
                                LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                                recyclerview.setLayoutManager(manager);
                                recyclerview.setAdapter(textAdapter);
                                // Preselects the first entry and shows its marker and details,
                                // mirroring a tap on position 0.
                                textAdapter.select(0);
                                double latitude = Double.parseDouble(list.get(0).getOrganization_latitude());
                                double longitude = Double.parseDouble(list.get(0).getOrganization_longitude());
                                LatLng latLng = new LatLng(latitude,longitude);
                                aMap.clear();
                                aMap.addMarker(new MarkerOptions().
                                        position(latLng).title(list.get(0).getOrganization_name()));
                                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                                tv_title.setText(list.get(0).getOrganization_name());
                                tv_content.setText("     "+list.get(0).getOrganization_introduce());
                                // Unit text is appended here, unlike the bare values set by
                                // onItemClick and onDataSynEvent.
                                tv_PartyMember_numb.setText(list.get(0).getParty_members_count()+"人党员");
                                tv_integral.setText(list.get(0).getOrganization_integral()+"积分");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Requests the overall totals with the same user credentials; on code 1005 the data object's
     * counts fill the summary labels and drive the bars.
     */
    public void getStatisticsAll() {
        OkGo.<String>post("https://party-server.example//api/organizationstructures/statisticsAll")
                .tag(this)
                .params("user_token", SeldaNiaApplication.getInstance().userInfo.getUser_token())
                .params("user_id", SeldaNiaApplication.getInstance().userInfo.getId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (code == 1005){
                                // user and organization are read as strings and only displayed,
                                // while the three group counts are read as ints because
                                // initProgressBar computes with them.
                                String user = data.getString("user");
                                String organization = data.getString("organization");
                                int official = data.getInt("official");
                                int ready = data.getInt("ready");
                                int activist = data.getInt("activist");
                                tv_number.setText("全部党员"+user+"人");
                                tv_part_number.setText("组织机构"+organization+"个");
                                tv_formal_number.setText(""+official+"人");
                                tv_prepare_number.setText(""+ready+"人");
                                tv_activist_number.setText(""+activist+"人");
                                // Runs after the labels are set, resizing and animating the bars
                                // from these three counts.
                                initProgressBar(official,ready,activist);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
