/*
 * Lists people who signed up for an activity, each row with a circular avatar, name, phone and
 * remarks taken from a JoinList.DataBean. The list is fixed at construction and read directly by
 * position on each bind. Rows are inflated once with a click handler that hands the row view to
 * the shared listener. Glide loads the avatar with a default head image on failure, and the three
 * text fields are set straight from the record with no formatting.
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
import com.seldania.bean.JoinList;
import com.seldania.view.CircleImageView;

import java.util.List;

/**
 * 活动报名的志愿者(头像、名字、电话、备注)
 */
public class SeeVolunteerAdapter extends RecyclerView.Adapter<SeeVolunteerAdapter.ViewHolder> {
    /**
     * Held as passed, so changes the caller makes to this list show up only after the caller
     * notifies the adapter.
     */
    private List<JoinList.DataBean> list;
    Context context;
    OnItemClickListener onItemClickListener;

    public SeeVolunteerAdapter(List<JoinList.DataBean> list, Context context, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.see_volunteer_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(view);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The default head drawable appears when the picture fails to load; since each bind starts
        // a new load, a recycled avatar is replaced rather than keeping the previous person's
        // image.
        Glide.with(context).load(list.get(position).getUser_picture()).error(R.mipmap.ic_head).into(holder.img_head);
        // Each text is set on every bind, so a null value empties the field instead of leaving a
        // recycled row's old text.
        holder.tv_name.setText(list.get(position).getSign_up_name());
        holder.tv_tel.setText(list.get(position).getSign_up_tel());
        holder.tv_remarks.setText(list.get(position).getSign_up_remarks());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView img_head;
        TextView tv_name, tv_tel, tv_remarks;

        public ViewHolder(View itemView) {
            super(itemView);
            img_head = itemView.findViewById(R.id.img_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_tel = itemView.findViewById(R.id.tv_tel);
            tv_remarks = itemView.findViewById(R.id.tv_remarks);
        }
    }
}
