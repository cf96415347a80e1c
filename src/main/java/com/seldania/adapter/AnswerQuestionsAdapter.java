/*
 * Lists answered public consultations, each with a title, a second-level tag, the asker's name, a
 * date and a description. updateData swaps in a new list and redraws every row. Each row's click
 * hands the row view to the listener, so the caller maps it back to an item itself.
 */
package com.seldania.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldania.R;
import com.seldania.bean.AnswerQuestionsModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 问答列表（已答复的公开咨询）
 */
public class AnswerQuestionsAdapter extends RecyclerView.Adapter<AnswerQuestionsAdapter.ViewHolder> {
    private List<AnswerQuestionsModel> list;
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Turns a Date into a four-digit year, month and day joined by hyphens; one instance serves
     * every row.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    public AnswerQuestionsAdapter(List<AnswerQuestionsModel> list, Context context, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    public void updateData(List<AnswerQuestionsModel> list) {
        // Keeps the caller's list reference as given, then redraws all rows rather than diffing.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.answer_questions_item, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check here, so a listener must be supplied.
                onItemClickListener.onItemClick(v);
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AnswerQuestionsModel model = list.get(position);
        holder.tv_title.setText(model.getBooking_consulting_title());
        // A missing tag object shows an empty type instead of throwing.
        holder.tv_type.setText(model.getSecond_tags() == null ? "" : model.getSecond_tags().getQuestion_s_type());
        // Uses the linked user's name when there is one, otherwise the name entered on the
        // booking.
        holder.tv_name.setText(model.getUser() == null ? model.getBooking_consulting_name() : model.getUser().getUser_name());
        //发布时间为秒
        holder.tv_time.setText(sdf.format(new Date(Long.parseLong(model.getBooking_consulting_pub_time()) * 1000)));
        holder.tv_des.setText(model.getBooking_consulting_des());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_type, tv_name, tv_time, tv_des;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_des = itemView.findViewById(R.id.tv_des);
        }
    }
}
