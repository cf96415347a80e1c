/*
 * Lists service people with photo, name, workplace, years of practice with city, and tags.
 * updateData replaces the list and redraws. A tap passes the row view to the listener, so the
 * caller maps it back to a person.
 */
package com.seldania.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seldania.R;
import com.seldania.bean.LawyerModel;

import java.util.List;

/**
 * 法律援助、暖心俱乐部的人员列表
 */
public class LawyerAdapter extends RecyclerView.Adapter<LawyerAdapter.ViewHolder> {
    private List<LawyerModel> list;
    Context context;
    OnItemClickListener onItemClickListener;

    public LawyerAdapter(List<LawyerModel> list, Context context, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    public void updateData(List<LawyerModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lawyer_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so a listener must be supplied.
                onItemClickListener.onItemClick(v);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LawyerModel model = list.get(position);
        // A failed photo load shows the default head icon.
        Glide.with(context).load(model.getOccupation_picture()).error(R.mipmap.ic_head).into(holder.img_head);
        holder.tv_name.setText(model.getOccupation_name());
        holder.tv_company.setText(model.getOccupation_company());
        // Years and city share one line, e.g. 5 years gives 从业5年 followed by two spaces and the
        // city.
        holder.tv_years.setText("从业" + model.getOccupation_working_years() + "年  " + model.getOccupation_city());
        // Tags are joined with two spaces, e.g. three tags A, B and C give "A  B  C".
        holder.tv_tags.setText(TextUtils.join("  ", model.getOccupation_tags()));
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty list.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_head;
        TextView tv_name;
        TextView tv_company;
        TextView tv_years;
        TextView tv_tags;

        public ViewHolder(View itemView) {
            super(itemView);
            img_head = itemView.findViewById(R.id.img_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_company = itemView.findViewById(R.id.tv_company);
            tv_years = itemView.findViewById(R.id.tv_years);
            tv_tags = itemView.findViewById(R.id.tv_tags);
        }
    }
}
