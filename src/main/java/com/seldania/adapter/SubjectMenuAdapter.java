/*
 * Draws the exam answer sheet: one numbered cell per ExaminationMenuModel, colored by whether it
 * is the current question, already answered, or still open. current is 1-based and set only by the
 * constructor, so showing another current question means building a new adapter. The list is also
 * fixed at construction. Each cell's click passes the cell view to the shared listener.
 */
package com.seldania.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldania.R;
import com.seldania.bean.ExaminationMenuModel;

import java.util.List;

/**
 * 答题卡：题号格子，当前题、已答、未答各一种底色
 */
public class SubjectMenuAdapter extends RecyclerView.Adapter<SubjectMenuAdapter.ViewHolder> {
    private List<ExaminationMenuModel> list;
    Context context;
    OnItemClickListener onItemClickListener;
    /**
     * Compared against position + 1 when binding; 0 or a value beyond the list size highlights no
     * cell.
     */
    private int current;//当前题号 从1开始

    public SubjectMenuAdapter(List<ExaminationMenuModel> list, Context context, OnItemClickListener onItemClickListener, int current) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.current = current;
    }

    @Override
    public SubjectMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_menu_item, parent, false);
        ViewHolder vh = new ViewHolder(itemView);
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v);
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(SubjectMenuAdapter.ViewHolder holder, int position) {
        // The cell text comes from the model's id, not the position, so numbering follows the
        // data.
        holder.tv_number.setText(list.get(position).getId());
        if (position == current - 1) {
            holder.tv_number.setBackgroundResource(R.drawable.exam_menu_current);
        } else if (list.get(position).isAnswer()) {
            holder.tv_number.setBackgroundResource(R.drawable.exam_menu_done);
        } else {
            holder.tv_number.setBackgroundResource(R.drawable.exam_menu_todo);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_number;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
        }
    }
}
