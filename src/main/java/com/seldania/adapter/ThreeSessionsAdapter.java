/*
 * Lists meetings in a RecyclerView, each row showing a title, a start time and an address from a
 * MeetingBean.DataBean. The list reference can be replaced through updateData, which redraws all
 * rows. Rows are inflated with a click handler that passes the row view to the shared listener.
 * Binding copies the three strings as returned, with no formatting.
 */
package com.seldania.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldania.R;
import com.seldania.bean.MeetingBean;

import java.util.List;

/**
 * 三会一课会议列表
 */
public class ThreeSessionsAdapter extends RecyclerView.Adapter<ThreeSessionsAdapter.ViewHolder> {
    private List<MeetingBean.DataBean> list;
    Context context;
    OnItemClickListener onItemClickListener;

    public ThreeSessionsAdapter(List<MeetingBean.DataBean> list, Context context, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Swaps the reference, not the contents, so the caller's new list becomes the adapter's data;
     * a null list shows zero rows because getItemCount checks for null. Every row is redrawn
     * because rows may have been added, removed or changed.
     */
    public void updateData(List<MeetingBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.three_sessions_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the view is passed on, so the listener has to find the tapped meeting
                // itself, for example from the view's adapter position.
                onItemClickListener.onItemClick(view);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each field is set on every bind, so recycled rows show only the current meeting.
        holder.tv_title.setText(list.get(position).getMeeting_title());
        holder.tv_time.setText(list.get(position).getMeeting_start_time());
        holder.tv_address.setText(list.get(position).getMeeting_address());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_time;
        TextView tv_address;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_address = itemView.findViewById(R.id.tv_address);
        }
    }
}
