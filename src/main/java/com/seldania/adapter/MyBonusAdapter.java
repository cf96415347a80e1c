/*
 * Shows a points history: each MyBonusModel becomes one my_bonus_item row with its description,
 * time, a "+N积分" amount and a category label chosen from the numeric log type. updateData swaps in
 * a new list and redraws every row; rows have no click handling.
 */
package com.seldania.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldania.R;
import com.seldania.bean.MyBonusModel;

import java.util.ArrayList;
import java.util.List;

public class MyBonusAdapter extends RecyclerView.Adapter<MyBonusAdapter.ViewHolder> {
    /**
     * The empty ArrayList is overwritten by the constructor, which may store null; getItemCount
     * then reports 0.
     */
    List<MyBonusModel> list = new ArrayList<>();
    Context context;

    public MyBonusAdapter(List<MyBonusModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Stores the given list itself and calls notifyDataSetChanged, so every visible row rebinds.
     */
    public void updateData(List<MyBonusModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyBonusAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewTyoe) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_bonus_item, parent, false);
        return new MyBonusAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyBonusAdapter.ViewHolder holder, int position) {
        holder.tv_title.setText(list.get(position).getIntegral_log_des());
        holder.tv_time.setText(list.get(position).getIntegral_log_pub_time());
        // The amount is prefixed with "+" and suffixed with 积分, e.g. a log num of 20 shows
        // "+20积分".
        holder.tv_bonus.setText("+" + list.get(position).getIntegral_log_num() + "积分");
        // The log type is a string parsed with Integer.parseInt, so a null or non-numeric value
        // throws NumberFormatException during binding. Types 1 to 7 map to fixed labels; any other
        // number sets no label text.
        switch (Integer.parseInt(list.get(position).getIntegral_log_type())) {
            case 1:
                holder.tv_tag.setText("登录");
                break;
            case 2:
                holder.tv_tag.setText("志愿者服务");
                break;
            case 3:
                holder.tv_tag.setText("三会一课");
                break;
            case 4:
                holder.tv_tag.setText("历史人物");
                break;
            case 5:
                holder.tv_tag.setText("问卷调查");
                break;
            case 6:
                holder.tv_tag.setText("线上党课");
                break;
            case 7:
                holder.tv_tag.setText("在线考试");
                break;

        }

    }

    //返回View的item条目个数
    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_time;
        TextView tv_tag;
        TextView tv_bonus;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            tv_bonus = itemView.findViewById(R.id.tv_bonus);
        }
    }

}
