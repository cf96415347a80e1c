/*
 * Shows activity entries in a list whose rows can be swiped open to reveal a delete area. getView
 * either inflates a new row or reuses one, binds the entry's fields, and sets the buttons from
 * activity_status. See, evaluate and delete clicks go to callBack along with the row position.
 * callBack must be set through setCallBack before any button is clicked, because the listeners
 * call it directly. Swipe open and close state lives in mItemManger: it is told about each row in
 * getView, and every SwipeItemMangerInterface method forwards to it.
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

public class VolunteerNotAdapter extends BaseAdapter implements SwipeItemMangerInterface, SwipeAdapterInterface {
    Context context;
    /**
     * Stays null until setCallBack runs; all three click handlers in getView call it.
     */
    VolunteerAlreadyCallBack callBack;
    /**
     * Held by reference, so edits the caller makes show up on the next getView; positions handed
     * to callBack index into this list.
     */
    List<ActivityList.DataBean> list;

    public VolunteerNotAdapter(Context context, List<ActivityList.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Built with this adapter while the instance is being constructed, so it exists before any
     * getView or interface call reaches it.
     */
    SwipeItemMangerImpl mItemManger = new SwipeItemMangerImpl(this);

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
        // The id is the position itself, so an entry's id changes whenever earlier entries are
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new row is inflated with no parent, its views are looked up once, and the holder is
        // stored as the row's tag so reused rows skip the lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.volunteer_not_item, null);
            viewHolder.rl_delete = (RelativeLayout) convertView.findViewById(R.id.rl_delete);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_see = (TextView) convertView.findViewById(R.id.tv_see);
            viewHolder.tv_examine = (TextView) convertView.findViewById(R.id.tv_examine);
            viewHolder.tv_evaluate = (TextView) convertView.findViewById(R.id.tv_evaluate);
            viewHolder.img_title = (ImageView) convertView.findViewById(R.id.img_title);
            // getSwipeLayoutResourceId returns R.id.swipe for every position, so the position
            // passed in has no effect.
            viewHolder.swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
            viewHolder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
            viewHolder.tv_numb = (TextView) convertView.findViewById(R.id.tv_numb);
            viewHolder.swipeLayout.setSwipeEnabled(true);
            convertView.setTag(viewHolder);
            // The manager gets the row's current position in both branches: initialize for a
            // freshly inflated row, updateConvertView for a recycled one.
            mItemManger.initialize(convertView, position);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            mItemManger.updateConvertView(convertView, position);
        }
        // Loaded on every bind, so a recycled row gets this entry's picture in place of the
        // previous one.
        Glide.with(context).load(list.get(position).getActivity_m_picture()).into(viewHolder.img_title);
        viewHolder.tv_title.setText(list.get(position).getActivity_title());
        viewHolder.tv_time.setText(list.get(position).getActivity_start_time() + "至" + list.get(position).getActivity_end_time());
        viewHolder.tv_tag.setText(list.get(position).getTagTittle());
        viewHolder.tv_numb.setText("志愿者"+list.get(position).getSignUpNum()+"人");
        // Status 1 shows the see and evaluate buttons. Status 0 and 2 show only tv_examine, each
        // with its own text. For any other status no branch runs, and a recycled row keeps the
        // visibility and texts from its earlier binding.
        if (list.get(position).getActivity_status() == 1) {
            viewHolder.tv_see.setVisibility(View.VISIBLE);
            viewHolder.tv_examine.setVisibility(View.GONE);
            viewHolder.tv_evaluate.setVisibility(View.VISIBLE);
            // With no evaluation the button opens the evaluate callback; once evaluated, the text
            // and background change and the button no longer reacts.
            if (list.get(position).getActivity_evaluate() == null) {
                // 复用行先恢复未评价的样子
                viewHolder.tv_evaluate.setText("评价");
                viewHolder.tv_evaluate.setBackgroundResource(R.drawable.btn_meet_red);
                viewHolder.tv_evaluate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends an empty string and the position captured when the row was bound.
                        callBack.evaluate("", position);
                    }
                });
            } else {
                viewHolder.tv_evaluate.setText("已完成评价");
                viewHolder.tv_evaluate.setBackgroundResource(R.drawable.layout_shape_yellow_2);
                // Removes any evaluate listener left from an earlier binding of this reused row,
                // so an evaluated entry cannot fire evaluate.
                viewHolder.tv_evaluate.setOnClickListener(null);
            }
        } else if (list.get(position).getActivity_status() == 0) {
            viewHolder.tv_see.setVisibility(View.GONE);
            viewHolder.tv_evaluate.setVisibility(View.GONE);
            viewHolder.tv_examine.setVisibility(View.VISIBLE);
            viewHolder.tv_examine.setText("审核中");

        } else if (list.get(position).getActivity_status() == 2) {
            viewHolder.tv_see.setVisibility(View.GONE);
            viewHolder.tv_evaluate.setVisibility(View.GONE);
            viewHolder.tv_examine.setVisibility(View.VISIBLE);
            viewHolder.tv_examine.setText("审核未通过");
        }
        // Attached for every status, including those where tv_see is hidden.
        viewHolder.tv_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.seeVolunteer("", position);
            }
        });
        viewHolder.rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swipe layout is closed before the callback, so the row is not left open; the
                // id comes from the list at the bound position.
                viewHolder.swipeLayout.close();
                callBack.delVolunteer(list.get(position).getId(), position);

            }
        });
        return convertView;
    }

    /**
     * Every method from here to getMode/setMode only forwards to mItemManger.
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

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    /**
     * Caches the row's child views so getView looks them up only when it inflates a new row.
     */
    private class ViewHolder {
        RelativeLayout rl_delete;
        TextView tv_title, tv_time, tv_see, tv_examine, tv_evaluate, tv_tag, tv_numb;
        ImageView img_title;
        SwipeLayout swipeLayout;
    }
}
