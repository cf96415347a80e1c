/*
 * Shows activities as mycommunity_item rows whose action button depends on a list-wide state.
 * State 0 hides it, 1 shows the activity's review status with a sign-up management action once
 * approved, and 2 shows a delete action. The two actionable buttons report through
 * onItemSignUpClick with view and position, while a tap elsewhere on the row goes to onItemClick.
 * updateData sets list and state together, and ended activities (status 2) get a blurred picture
 * and an end marker.
 */
package com.seldania.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seldania.R;
import com.seldania.bean.ActivityList;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class MyCommunityAdapter extends RecyclerView.Adapter<MyCommunityAdapter.ViewHolder> {
    private List<ActivityList.DataBean> list;
    Context context;
    /**
     * Receives both row taps and button taps; it is used without null checks.
     */
    OnItemMyCommunityClickListener onItemClickListener;
    /**
     * Button mode for every row: 0, 1 or 2 as handled in onBindViewHolder; other values change
     * nothing on the button.
     */
    private int state;

    public MyCommunityAdapter(List<ActivityList.DataBean> list, int state, Context context, OnItemMyCommunityClickListener onItemClickListener) {
        this.list = list;
        this.state = state;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Replaces the list and the mode, then redraws all rows so each button is rebound for the new
     * mode.
     */
    public void updateData(List<ActivityList.DataBean> list, int state) {
        this.list = list;
        this.state = state;
        notifyDataSetChanged();
    }

    @Override
    public MyCommunityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewTyoe) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mycommunity_item, parent, false);
        MyCommunityAdapter.ViewHolder viewHolder = new MyCommunityAdapter.ViewHolder(view);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(view);
            }
        });
        return viewHolder;
    }

    /**
     * position is final so the button listeners can capture it; they report the position held at
     * bind time.
     */
    @Override
    public void onBindViewHolder(MyCommunityAdapter.ViewHolder holder, final int position) {

        // 只有“报名管理”和“删除”按钮有点击，先清掉复用行上的旧监听
        holder.tv_button.setOnClickListener(null);
        // State 0 hides the button; states 1 and 2 show it again, so a recycled holder does not
        // keep GONE.
        if (state == 0) {
            holder.tv_button.setVisibility(View.GONE);
        } else if (state == 1) {
            holder.tv_button.setVisibility(View.VISIBLE);
            // In state 1, activity_status picks the label: 0 (pending review) and 2 (rejected) use
            // the ash background and get no listener; only 1 gets the red background and the
            // sign-up management listener.
            if (list.get(position).getActivity_status() == 0) {
                holder.tv_button.setText("审核中");
                holder.tv_button.setBackgroundResource(R.drawable.btn_red_ash);
            } else if (list.get(position).getActivity_status() == 1) {
                holder.tv_button.setText("报名管理");
                holder.tv_button.setBackgroundResource(R.drawable.btn_meet_red);
                holder.tv_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClickListener.onItemSignUpClick(view, position);
                    }
                });
            } else if (list.get(position).getActivity_status() == 2) {
                holder.tv_button.setText("审核未通过");
                holder.tv_button.setBackgroundResource(R.drawable.btn_red_ash);
            }
        } else if (state == 2) {
            holder.tv_button.setVisibility(View.VISIBLE);
            holder.tv_button.setText("删除");
            holder.tv_button.setBackgroundResource(R.drawable.btn_meet_red);
            // Delete calls the same onItemSignUpClick callback as sign-up management; the callback
            // receives only view and position, not the mode.
            holder.tv_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemSignUpClick(view, position);
                }
            });

        }


        holder.tv_title.setText(list.get(position).getActivity_title());
        // The time range is start and end joined by 至; a sign-up count of 12 reads "已报名 12人".
        holder.tv_time.setText(list.get(position).getActivity_start_time() + "至" + list.get(position).getActivity_end_time());
        holder.tv_number.setText("已报名 " + list.get(position).getSignUpNum() + "人");

        // getStatus() 2 marks an ended activity: the picture is blurred with radius 15 using
        // Glide's bitmap pool, and tv_end is shown. Both branches set tv_end's visibility so a
        // recycled row does not keep the other state.
        if (list.get(position).getStatus() == 2) {
            Glide.with(context).load(list.get(position).getActivity_m_picture()).bitmapTransform(new BlurTransformation(context, Glide.get(context).getBitmapPool(), 15)).into(holder.img_title);
            holder.tv_end.setVisibility(View.VISIBLE);
        } else {
            Glide.with(context).load(list.get(position).getActivity_m_picture()).into(holder.img_title);
            holder.tv_end.setVisibility(View.GONE);
        }

    }


    //返回View的item条目个数
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        TextView tv_time;
        TextView tv_number;
        TextView tv_button;
        ImageView img_title;
        TextView tv_end;

        public ViewHolder(View itemView) {
            super(itemView);
            img_title = itemView.findViewById(R.id.img_title);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_button = itemView.findViewById(R.id.tv_button);
            tv_end = itemView.findViewById(R.id.tv_end);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_number = itemView.findViewById(R.id.tv_number);

        }
    }

}
