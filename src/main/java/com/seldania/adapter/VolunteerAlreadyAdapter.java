/*
 * Lists activities in a swipeable ListView row whose delete area passes the item to delVolunteer.
 * Each row shows one of two layouts, chosen by the activity's official flag. Every
 * swipe-management call is forwarded to a SwipeItemMangerImpl built around this adapter, which
 * getView informs about each new or recycled row. Tapping delete closes the row's swipe and hands
 * the item's id and position to VolunteerAlreadyCallBack.
 */
package com.seldania.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seldania.R;
import com.seldania.bean.ActivityList;
import com.seldania.swipelist.SwipeAdapterInterface;
import com.seldania.swipelist.SwipeItemMangerImpl;
import com.seldania.swipelist.SwipeItemMangerInterface;
import com.seldania.swipelist.SwipeLayout;

import java.util.List;

/**
 * 已报名志愿者适配器
 */
public class VolunteerAlreadyAdapter extends BaseAdapter implements SwipeItemMangerInterface, SwipeAdapterInterface {

    /**
     * Created at field initialization with this adapter, so it exists before the first getView
     * calls initialize or updateConvertView on it.
     */
    SwipeItemMangerImpl mItemManger = new SwipeItemMangerImpl(this);
    Context context;
    List<ActivityList.DataBean> list;
    /**
     * Used by the delete click without a null check, so setCallBack must run before a delete can
     * be tapped.
     */
    VolunteerAlreadyCallBack callBack;

    public VolunteerAlreadyAdapter(Context context, List<ActivityList.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setCallBack(VolunteerAlreadyCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = convertView;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.volunteer_already_item, null);

            viewHolder.rl_delete = (RelativeLayout) view.findViewById(R.id.rl_delete);
            viewHolder.rl_type01 = (RelativeLayout) view.findViewById(R.id.rl_type01);
            viewHolder.rl_type02 = (RelativeLayout) view.findViewById(R.id.rl_type02);

            viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.tv_title02 = (TextView) view.findViewById(R.id.tv_title02);

            viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.tv_time02 = (TextView) view.findViewById(R.id.tv_time02);

            viewHolder.img_title = (ImageView) view.findViewById(R.id.img_title);
            viewHolder.img_big = (ImageView) view.findViewById(R.id.img_big);

            viewHolder.tv_tag = (TextView) view.findViewById(R.id.tv_tag);
            viewHolder.tv_tag02 = (TextView) view.findViewById(R.id.tv_tag02);

            viewHolder.tv_numb = (TextView) view.findViewById(R.id.tv_numb);
            viewHolder.tv_signup = (TextView) view.findViewById(R.id.tv_signup);

            // The SwipeLayout is found by the id from getSwipeLayoutResourceId, which is
            // R.id.swipe for every position, so the row layout must contain that id.
            viewHolder.swipeLayout = (SwipeLayout) view.findViewById(getSwipeLayoutResourceId(position));
            viewHolder.swipeLayout.setSwipeEnabled(true);
            view.setTag(viewHolder);
            // A freshly inflated row is registered with initialize and a recycled one with
            // updateConvertView, so the manager is told which position each row view now shows.
            mItemManger.initialize(view, position);
        } else {
            viewHolder = (ViewHolder) view.getTag();
            mItemManger.updateConvertView(view, position);
        }


        // Any flag value other than 1 uses the first layout with the small picture, while 1 uses
        // the second with the big picture. Both layouts are set visible or gone on each bind
        // because a recycled row may have held the other kind.
        if (list.get(position).getActivity_isofficial() != 1) {
            viewHolder.rl_type01.setVisibility(View.VISIBLE);
            viewHolder.rl_type02.setVisibility(View.GONE);
            Glide.with(context).load(list.get(position).getActivity_m_picture()).into(viewHolder.img_title);
            viewHolder.tv_title.setText(list.get(position).getActivity_title());
            viewHolder.tv_time.setText(list.get(position).getActivity_start_time() + "至" + list.get(position).getActivity_end_time());

            viewHolder.tv_tag.setText(list.get(position).getTagTittle());
            viewHolder.tv_numb.setText("志愿者" + list.get(position).getSignUpNum() + "人");
        } else {
            viewHolder.rl_type01.setVisibility(View.GONE);
            viewHolder.rl_type02.setVisibility(View.VISIBLE);
            Glide.with(context).load(list.get(position).getActivity_m_picture()).into(viewHolder.img_big);
            viewHolder.tv_title02.setText(list.get(position).getActivity_title());
            viewHolder.tv_time02.setText(list.get(position).getActivity_start_time() + "至" + list.get(position).getActivity_end_time());

            viewHolder.tv_tag02.setText("" + list.get(position).getTagTittle());
            viewHolder.tv_signup.setText("已报名:" + list.get(position).getSignUpNum() + "人");

        }

        final ViewHolder holder = viewHolder;
        // The listener is replaced on each bind, so the captured position and id belong to the
        // row's current item. The swipe is closed before the callback runs.
        viewHolder.rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.swipeLayout.close();
                callBack.delVolunteer(list.get(position).getId(), position);

            }
        });

        return view;
    }

    /**
     * Each swipe-interface method from here down forwards its arguments unchanged to mItemManger.
     */
    @Override
    public void openItem(int position) {
        mItemManger.openItem(position);
    }

    @Override
    public void closeItem(int position) {
        mItemManger.closeItem(position);
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        mItemManger.closeAllExcept(layout);
    }

    @Override
    public List<Integer> getOpenItems() {
        return mItemManger.getOpenItems();
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        return mItemManger.getOpenLayouts();
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
        mItemManger.removeShownLayouts(layout);
    }

    @Override
    public boolean isOpen(int position) {
        return mItemManger.isOpen(position);
    }

    @Override
    public SwipeItemMangerImpl.Mode getMode() {
        return mItemManger.getMode();
    }

    @Override
    public void setMode(SwipeItemMangerImpl.Mode mode) {
        mItemManger.setMode(mode);
    }

    /**
     * Every row uses the same id, whatever its position.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    /**
     * Caches the views of both layouts so either one can be filled on rebind without new lookups.
     */
    private class ViewHolder {
        ImageView img_title, img_big;
        TextView tv_title, tv_title02, tv_time, tv_time02, tv_tag, tv_tag02, tv_numb, tv_signup;
        RelativeLayout rl_delete, rl_type01, rl_type02;
        SwipeLayout swipeLayout;

    }


}
