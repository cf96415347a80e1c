/*
 * Shows community activities as cards with a cover image, a title, a start-to-end time range and
 * the number of sign-ups. When an activity's status is 2, the cover is blurred and the tv_end
 * marker is shown. Any other status shows the plain cover and hides the marker, so recycled rows
 * are reset both ways. Row clicks are handed to the listener as the view only.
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

/**
 * 社区活动列表适配器
 */
public class CommunityAdapter extends RecyclerView.Adapter<CommunityAdapter.ViewHolder> {

    private List<ActivityList.DataBean> list;
    Context context;
    OnItemClickListener onItemClickListener;

    public CommunityAdapter(List<ActivityList.DataBean> list, Context context, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item, parent, false);
        ViewHolder holder = new ViewHolder(inflate);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be non-null when a card is clicked. It receives the card view,
                // not its position.
                onItemClickListener.onItemClick(v);
            }
        });

        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.tv_title.setText(list.get(position).getActivity_title());
        // This plain load is replaced by one of the status-dependent loads below, which target the
        // same ImageView. Glide drops an earlier request on a view when a new one starts there, so
        // the status branch decides the final image.
        Glide.with(context)
                .load(list.get(position).getActivity_m_picture())
                .into(holder.img_title);
        // Joins the start and end times with 至, exactly as the bean returns them.
        holder.tv_time.setText(list.get(position).getActivity_start_time()+"至"+list.get(position).getActivity_end_time());
        holder.tv_number.setText("已报名:"+list.get(position).getSignUpNum()+"人");

        // Status 2 gets a blur of radius 15 through the Glide bitmap pool and shows tv_end. Every
        // other status loads the plain picture and hides tv_end, so a recycled card does not keep
        // the previous blur marker.
        if (list.get(position).getStatus()==2) {
            Glide.with(context)
                    .load(list.get(position).getActivity_m_picture())
                    .bitmapTransform(new BlurTransformation(context, Glide.get(context).getBitmapPool(), 15))
                    .into(holder.img_title);
            holder.tv_end.setVisibility(View.VISIBLE);
        }else {
            Glide.with(context)
                    .load(list.get(position).getActivity_m_picture())
                    .into(holder.img_title);
            holder.tv_end.setVisibility(View.GONE);
        }


    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list== null?0:list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title,tv_time,tv_number,tv_end;
        ImageView img_title;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title =itemView.findViewById(R.id.tv_title);
            img_title=itemView.findViewById(R.id.img_title);
            tv_time  =itemView.findViewById(R.id.tv_time);
            tv_number=itemView.findViewById(R.id.tv_number);
            tv_end=itemView.findViewById(R.id.tv_end);
        }
    }
}
