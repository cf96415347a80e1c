/*
 * Renders exam entries with a title, a time range, a participant count and an optional reminder
 * icon. The state field is fixed at construction, since updateData leaves it alone, and it picks
 * one row layout for the whole list. With 1, a status label replaces the top area; otherwise the
 * top area is shown and a tap on it reports the row position through onItemTopClick. A tap
 * anywhere on a row goes to onItemClick with just the view.
 */
package com.seldania.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldania.R;
import com.seldania.bean.ExaminationModel;

import java.util.List;

public class OnlineExaminationAdapter extends RecyclerView.Adapter<OnlineExaminationAdapter.ViewHolder> {

    private List<ExaminationModel> list;

    Context context;

    OnItemOnlineExaminationClickListener onItemClickListener;

    /**
     * The -1 initializer is always overwritten, because the only constructor assigns state.
     */
    int state = -1;

    public OnlineExaminationAdapter(List<ExaminationModel> list, Context context, OnItemOnlineExaminationClickListener onItemClickListener, int state) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.state = state;
    }

    /**
     * Swaps the list reference and rebinds all rows; the row mode stays as constructed.
     */
    public void updateData(List<ExaminationModel> list) {

        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.online_examination_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onItemClickListener.onItemClick(view);
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.tv_title.setText(list.get(position).getExamination_title());
        // Start and end values are inserted as given between the fixed labels, with no date
        // formatting.
        holder.tv_time.setText("考试时间" + list.get(position).getExamination_start_time() + "至" + list.get(position).getExamination_end_time());
        holder.tv_number.setText(list.get(position).getPeople_num() + "人参与");

        // Only a value of exactly 1 shows the reminder icon; every other value hides it with GONE,
        // which also removes its space.
        if (list.get(position).getRemind()==1){
            holder.img_remind.setVisibility(View.VISIBLE);
        }else {
            holder.img_remind.setVisibility(View.GONE);
        }

        if (state == 1) {

            holder.rl_top.setVisibility(View.GONE);
            holder.tv_state.setVisibility(View.VISIBLE);

            // State 0 shows the waiting label; any other value, not just 1, shows the enter label.
            if (list.get(position).getState() == 0){

                holder.tv_state.setText("等待考试");
            }else{

                holder.tv_state.setText("进入考试");
            }


        } else {

            holder.rl_top.setVisibility(View.VISIBLE);
            holder.tv_state.setVisibility(View.GONE);

            // The position is captured when the row is bound. updateData rebinds all rows, so the
            // position stays current after a list swap made through that method.
            holder.rl_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    onItemClickListener.onItemTopClick(view, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_top;
        TextView tv_title;
        TextView tv_time;
        TextView tv_number;
        TextView tv_state;
        ImageView img_remind;

        public ViewHolder(View view) {
            super(view);

            rl_top = (RelativeLayout) view.findViewById(R.id.rl_top);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_number = (TextView) view.findViewById(R.id.tv_number);
            tv_state = (TextView) view.findViewById(R.id.tv_state);
            img_remind = (ImageView) view.findViewById(R.id.img_remind);
        }
    }
}
