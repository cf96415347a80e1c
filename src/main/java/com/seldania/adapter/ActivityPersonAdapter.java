/*
 * Shows each person signed up for an activity as a round avatar with a name. onCreateViewHolder
 * adds one click listener to each inflated row, and onBindViewHolder fills that row from the entry
 * at its position. A tap reports only the row view, so the caller has to work out which entry was
 * tapped.
 */
package com.seldania.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seldania.R;
import com.seldania.bean.ActivityBean;
import com.seldania.view.CircleImageView;

import java.util.List;

/**
 * 活动报名人员(头像和名字)
 */
public class ActivityPersonAdapter extends RecyclerView.Adapter<ActivityPersonAdapter.ViewHolder> {
    private List<ActivityBean.SignUpBean> list;
    Context context;
    /**
     * Called from every row click without a null check, so it must be non-null.
     */
    OnItemClickListener onItemClickListener;

    public ActivityPersonAdapter(List<ActivityBean.SignUpBean> list, Context context, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.details_meeting_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the row view on unchanged; no position goes with it.
                onItemClickListener.onItemClick(view);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // If the picture cannot be loaded, Glide shows the default head icon.
        Glide.with(context).load(list.get(position).getSign_up_pic()).error(R.mipmap.ic_head).into(holder.img_head);
        holder.tv_name.setText(list.get(position).getSign_up_name());
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty grid instead of failing.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView img_head;
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            img_head = itemView.findViewById(R.id.img_head);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
