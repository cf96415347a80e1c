/*
 * Shows the members who studied a party class as avatar and name. It can be built with or without
 * a click listener, and the row click checks for null, so rows built by the two-argument
 * constructor ignore taps. updateData replaces the list and redraws every row.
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
import com.seldania.bean.OnlinePartyDetailsModel;
import com.seldania.view.CircleImageView;

import java.util.List;

/**
 * 党课学习成员(头像、姓名)，音频、视频、文稿详情共用
 */
public class OnlineAudioDetailsAdapter extends RecyclerView.Adapter<OnlineAudioDetailsAdapter.ViewHolder> {

    private List<OnlinePartyDetailsModel.User> list;
    Context context;
    OnItemClickListener onItemClickListener;

    public OnlineAudioDetailsAdapter(List<OnlinePartyDetailsModel.User> list, Context context) {
        // Delegates with a null listener, which the row click handler allows for.
        this(list, context, null);
    }

    public OnlineAudioDetailsAdapter(List<OnlinePartyDetailsModel.User> list, Context context, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    public void updateData(List<OnlinePartyDetailsModel.User> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.online_audio_details_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips the callback when no listener was given, so a tap does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A failed avatar load shows the default head icon.
        Glide.with(context).load(list.get(position).getUser_picture()).error(R.mipmap.ic_head).into(holder.img_head);
        holder.tv_name.setText(list.get(position).getUser_name());
    }

    @Override
    public int getItemCount() {
        // A null list shows no members.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView img_head;
        TextView tv_name;

        public ViewHolder(View view) {
            super(view);
            img_head = (CircleImageView) view.findViewById(R.id.img_head);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
