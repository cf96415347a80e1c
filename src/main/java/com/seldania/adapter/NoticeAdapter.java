/*
 * Binds a list of notice records to RecyclerView rows, each showing a title, a publish time and a
 * read/unread badge. The caller supplies the list, a Context used for colour lookup, and a
 * listener. updateData swaps the list and triggers a full rebind. Every row tap goes to the
 * listener with only the row view.
 */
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

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> {

    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder is never reached.
     */
    List<NoticeBulletinModel> list;

    Context context;

    OnItemClickListener onItemClickListener;

    public NoticeAdapter(List<NoticeBulletinModel> list, Context context,OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list reference rather than its contents, then rebinds every visible row.
     */
    public void updateData(List<NoticeBulletinModel> list) {

        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notice_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // Attached once per created holder; no position is passed, only the tapped view, and the
        // listener must be non-null by the time a row is tapped.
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

        // Only a value of exactly 1 selects the read style; 0 or any other value falls to the
        // unread branch. Both branches set background, colour and text, so a recycled row never
        // keeps the previous row's badge.
        if (list.get(position).getIsReader()==1){

            holder.tv_read.setBackgroundResource(R.drawable.layout_shape_ash2);
            holder.tv_read.setTextColor(context.getResources().getColor(R.color.read_color));
            holder.tv_read.setText("已读");
        }else{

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
