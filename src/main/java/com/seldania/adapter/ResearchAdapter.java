/*
 * Lists questionnaires in a RecyclerView, each row showing a kind label, the title and a deadline
 * date. The list is fixed at construction and read by position on each bind. Rows get a click
 * handler that passes the row view to the shared listener. Binding turns the numeric type into a
 * label and the end time, a string of seconds since the epoch, into a yyyy-MM-dd date in the
 * device's default time zone.
 */
package com.seldania.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldania.R;
import com.seldania.bean.ResearchBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 问卷列表：类型(投票/调查)、标题、截止时间
 */
public class ResearchAdapter extends RecyclerView.Adapter<ResearchAdapter.ViewHolder> {

    List<ResearchBean.DataBeanX.DataBean> list;
    Context context;
    OnItemClickListener onItemClickListener;

    public ResearchAdapter(List<ResearchBean.DataBeanX.DataBean> list, Context context, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_research, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(view);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //1 投票 2 问卷调查
        holder.tv_type.setText(list.get(position).getQuestionnaire_type() == 1 ? "投票" : "调查");
        holder.tv_title.setText(list.get(position).getQuestionnaire_title());
        //截止时间是秒
        long end = Long.parseLong(list.get(position).getQuestionnaire_end_time());
        // Seconds are multiplied by 1000L as a long, so large values don't overflow int; 86400
        // becomes 86400000 milliseconds, exactly one day after the epoch. A new SimpleDateFormat
        // is built on each bind, using the default locale and time zone.
        holder.tv_time.setText("截止:" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(end * 1000L)));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound and no parse is attempted.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_type;
        TextView tv_title;
        TextView tv_time;

        public ViewHolder(View view) {
            super(view);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
