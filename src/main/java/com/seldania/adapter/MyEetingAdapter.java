/*
 * Lists meetings as my_eeting_item rows showing date parts, title, address and start time, plus
 * one status line. The meaning of that line comes from the state fixed at construction: 1 reports
 * whether a study reflection was written, 2 reports absence or leave. updateData replaces only the
 * list, and nothing here changes state afterwards. Row taps go to onItemClickListener with the
 * view only.
 */
package com.seldania.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldania.R;
import com.seldania.bean.MyMeetingModel;

import java.util.List;

public class MyEetingAdapter extends RecyclerView.Adapter<MyEetingAdapter.ViewHolder> {
    private List<MyMeetingModel> list;
    Context context;
    OnItemClickListener onItemClickListener;
    /**
     * 1 or 2 selects the tv_Understanding text in onBindViewHolder; any other value leaves that
     * text as it was.
     */
    int state;

    public MyEetingAdapter(List<MyMeetingModel> list, Context context, OnItemClickListener onItemClickListener, int state) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.state = state;
    }

    /**
     * Keeps the current state; only the list is replaced before every row is redrawn.
     */
    public void updateData(List<MyMeetingModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyEetingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewTyoe) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_eeting_item, parent, false);
        MyEetingAdapter.ViewHolder viewHolder = new MyEetingAdapter.ViewHolder(view);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(view);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyEetingAdapter.ViewHolder holder, int position) {
        // Year and month are joined with "-" into tv_time, so year Y and month M give "Y-M"; the
        // day goes into its own view.
        holder.tv_time.setText(list.get(position).getMeeting_pub_year() + "-" + list.get(position).getMeeting_pub_month());
        holder.tv_day.setText(list.get(position).getMeeting_pub_day());
        holder.tv_week.setText(list.get(position).getWeek());
        holder.tv_title.setText(list.get(position).getMeeting_title());
        holder.tv_subtitle.setText(list.get(position).getMeeting_address());
        holder.tv_hour.setText(list.get(position).getMeeting_start_time());

        switch (state) {
            case 1:
                // An understanding_id of 0 means no reflection is linked, so the row reads 学习感悟未写;
                // any other id reads 学习感悟已写.
                if (list.get(position).getUnderstanding_id() == 0) {
                    holder.tv_Understanding.setText("学习感悟未写");
                } else {
                    holder.tv_Understanding.setText("学习感悟已写");
                }
                break;
            case 2:
                // Type 0 shows 未参加 and 1 shows 请假; other types set no text.
                if (list.get(position).getType() == 0) {
                    holder.tv_Understanding.setText("未参加");
                } else if (list.get(position).getType() == 1) {
                    holder.tv_Understanding.setText("请假");
                }
                break;
        }

    }


    //返回View的item条目个数
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_time;
        TextView tv_day;
        TextView tv_week;
        TextView tv_title;
        TextView tv_subtitle;
        TextView tv_hour;
        TextView tv_Understanding;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_day = itemView.findViewById(R.id.tv_day);
            tv_week = itemView.findViewById(R.id.tv_week);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_subtitle = itemView.findViewById(R.id.tv_subtitle);
            tv_hour = itemView.findViewById(R.id.tv_hour);
            tv_Understanding = itemView.findViewById(R.id.tv_Understanding);
        }
    }

}
