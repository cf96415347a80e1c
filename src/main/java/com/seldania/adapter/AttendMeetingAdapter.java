/*
 * Lists meetings as rows showing title, weekday, year and month, day, address, start hour and
 * remaining time. updateData swaps in a new list and redraws every row. Row clicks and clicks on
 * the enter button go to an AttendMeetingListener. The button appears, and gets a listener, only
 * when the remaining time is the string "0".
 */
package com.seldania.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldania.R;
import com.seldania.bean.PartInMeet;

import java.util.List;

public class AttendMeetingAdapter extends RecyclerView.Adapter<AttendMeetingAdapter.ViewHolder> {
    private List<PartInMeet.DataBean> list;
    Context context;
    AttendMeetingListener attendMeetingListener;

    public AttendMeetingAdapter(List<PartInMeet.DataBean> list, Context context, AttendMeetingListener attendMeetingListener) {
        this.list = list;
        this.context = context;
        this.attendMeetingListener = attendMeetingListener;
    }

    /**
     * Replaces the held list outright and calls notifyDataSetChanged, so all rows rebind. A null
     * list shows zero rows.
     */
    public void updateData(List<PartInMeet.DataBean> list){
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public AttendMeetingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.attend_meeting_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // This listener is set once per holder, so the row callback carries the view but no
        // position.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attendMeetingListener.OnItemClick(view);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AttendMeetingAdapter.ViewHolder holder, final int position) {
        holder.tv_title.setText(list.get(position).getMeeting_title());
        holder.tv_week.setText(list.get(position).getWeek());
        // Year and month are joined with a hyphen, so year Y and month M show as Y-M. The day goes
        // in its own view on the next line.
        holder.tv_time.setText(list.get(position).getMeeting_pub_year()+"-"+list.get(position).getMeeting_pub_month());
        holder.tv_day.setText(list.get(position).getMeeting_pub_day());
        holder.tv_subtitle.setText(list.get(position).getMeeting_address());
        // Both branches set visibility explicitly because holders are reused. A value of 1 shows
        // the reminder icon and any other value hides it.
        if(list.get(position).getIsparticipants() == 1){
            holder.img_remind.setVisibility(View.VISIBLE);
        }else{
            holder.img_remind.setVisibility(View.GONE);
        }
        holder.tv_hour.setText(list.get(position).getMeeting_start_time());
        holder.tv_remainingTime.setText(list.get(position).getRemainingtime());
        // The check is an exact string match, so only "0" shows the button. Values like "00" or
        // "0.0" keep it hidden.
        if(list.get(position).getRemainingtime().equals("0")){
            holder.btn_into.setVisibility(View.VISIBLE);
            // The listener is replaced on each bind that shows the button. It captures the
            // position of that bind and passes it to OnBtnClick.
            holder.btn_into.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    attendMeetingListener.OnBtnClick(view,position);
                }
            });
        }else {
            // GONE removes the button from layout. Its earlier listener stays attached, but a GONE
            // view receives no taps.
            holder.btn_into.setVisibility(View.GONE);
        }
    }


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
        ImageView img_remind;
        TextView tv_remainingTime;
        Button btn_into;

        public ViewHolder(View view) {
            super(view);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_day = (TextView) view.findViewById(R.id.tv_day);
            tv_week = (TextView) view.findViewById(R.id.tv_week);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_subtitle = (TextView) view.findViewById(R.id.tv_subtitle);
            tv_hour = (TextView) view.findViewById(R.id.tv_hour);
            img_remind = (ImageView) view.findViewById(R.id.img_remind);
            tv_remainingTime = (TextView) view.findViewById(R.id.tv_remainingTime);
            btn_into = (Button) view.findViewById(R.id.btn_into);
        }
    }
}
