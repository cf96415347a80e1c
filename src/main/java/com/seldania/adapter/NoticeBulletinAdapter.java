package com.seldania.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldania.R;
import com.seldania.bean.NoticeBulletinModel;

import java.util.List;

/**
 * 党建首页的最新通知（同NoticeAdapter，点击回调onNoticeItemClick）
 */
public class NoticeBulletinAdapter extends RecyclerView.Adapter<NoticeBulletinAdapter.ViewHolder> {

    List<NoticeBulletinModel> list;

    Context context;

    OnNoticeItemClickListener onNoticeItemClickListener;

    public NoticeBulletinAdapter(List<NoticeBulletinModel> list, Context context, OnNoticeItemClickListener onNoticeItemClickListener) {
        this.list = list;
        this.context = context;
        this.onNoticeItemClickListener = onNoticeItemClickListener;
    }

    public void updateData(List<NoticeBulletinModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notice_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNoticeItemClickListener.onNoticeItemClick(view);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //1 已读
        if (list.get(position).getIsReader() == 1) {
            holder.tv_read.setBackgroundResource(R.drawable.layout_shape_ash2);
            holder.tv_read.setTextColor(context.getResources().getColor(R.color.read_color));
            holder.tv_read.setText("已读");
        } else {
            holder.tv_read.setBackgroundResource(R.drawable.btn_vote);
            holder.tv_read.setTextColor(context.getResources().getColor(R.color.white));
            holder.tv_read.setText("未读");
        }
        holder.tv_title.setText(list.get(position).getNotice_title());
        holder.tv_time.setText(list.get(position).getNotice_pub_time());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        TextView tv_read;
        TextView tv_time;

        public ViewHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_read = (TextView) view.findViewById(R.id.tv_read);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
