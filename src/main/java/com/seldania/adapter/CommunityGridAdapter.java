/*
 * Shows community grid units, each with a photo, number, leader, phone, covered area and
 * introduction. It has no click handling. updateData swaps in a new list and redraws all rows, and
 * a null list shows nothing.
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
import com.seldania.bean.CommunityGridModel;

import java.util.List;

/**
 * 社区网格列表：网格编号、网格长、电话、所辖区域、介绍
 */
public class CommunityGridAdapter extends RecyclerView.Adapter<CommunityGridAdapter.ViewHolder> {
    private List<CommunityGridModel> list;
    private Context context;

    public CommunityGridAdapter(List<CommunityGridModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void updateData(List<CommunityGridModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attach set to false, so the layout params come from the
        // RecyclerView, which attaches the view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.community_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CommunityGridModel model = list.get(position);
        // A failed photo load shows the load_bg image instead.
        Glide.with(context).load(model.getGrid_avatar()).error(R.mipmap.load_bg).into(holder.img_head);
        // The number is wrapped in the 第…网格 label, e.g. grid number 3 reads 第3网格; string
        // concatenation turns a null number into the text null.
        holder.tv_number.setText("第" + model.getGrid_number() + "网格");
        // A fixed label goes before each value, so a row still shows its labels when the values
        // are empty.
        holder.tv_leader.setText("网格长：" + model.getGrid_leader());
        holder.tv_phone.setText("电话：" + model.getGrid_phone());
        holder.tv_areas.setText("所辖区域：" + model.getGrid_areas());
        // The introduction is shown as is, with no label.
        holder.tv_introduce.setText(model.getGrid_introduce());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_head;
        TextView tv_number, tv_leader, tv_phone, tv_areas, tv_introduce;

        public ViewHolder(View itemView) {
            super(itemView);
            img_head = itemView.findViewById(R.id.img_head);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_leader = itemView.findViewById(R.id.tv_leader);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_areas = itemView.findViewById(R.id.tv_areas);
            tv_introduce = itemView.findViewById(R.id.tv_introduce);
        }
    }
}
