/*
 * Shows the leadership team as cards with photo, name and duty. updateData replaces the list and
 * redraws. A tap passes the row view to the listener, and what happens next is up to the caller.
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
import com.seldania.bean.LeadershipModel;

import java.util.List;

/**
 * 领导班子（两列网格），点击回调整行，由页面弹出简介
 */
public class MechanismAdapter extends RecyclerView.Adapter<MechanismAdapter.ViewHolder> {
    private List<LeadershipModel> list;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public MechanismAdapter(List<LeadershipModel> list, Context context, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    public void updateData(List<LeadershipModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent and attach set to false, so RecyclerView gets correct layout
        // params and attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.mechanism_item, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so a listener must be supplied.
                onItemClickListener.onItemClick(v);
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Falls back to the load_bg image when the photo cannot be loaded.
        Glide.with(context).load(list.get(position).getLeadership_pictrue()).error(R.mipmap.load_bg).into(holder.img_head);
        // Name and duty come from the same entry as the photo, read again by position.
        holder.tv_name.setText(list.get(position).getLeadership_name());
        holder.tv_duty.setText(list.get(position).getLeadership_duty());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cards.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_head;
        TextView tv_name, tv_duty;

        public ViewHolder(View itemView) {
            super(itemView);
            img_head = itemView.findViewById(R.id.img_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_duty = itemView.findViewById(R.id.tv_duty);
        }
    }
}
