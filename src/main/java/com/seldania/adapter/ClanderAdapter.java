/*
 * Shows one card per meeting day, with two groups of horizontal bars. The first group splits
 * attendance into in, leave and out counts. The second splits understanding into not-yet and done
 * counts. Each bar's width is its share of a 200 dp span within its group, and every bind then
 * animates all five bars' progress from 0 to 100 over 500 ms. The text views repeat the raw counts
 * with a 人 suffix, plus the title, time range and address. Row clicks go to the listener as the
 * clicked view only.
 */
package com.seldania.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.seldania.R;
import com.seldania.bean.MeetDay;

import java.util.ArrayList;
import java.util.List;

public class ClanderAdapter extends RecyclerView.Adapter<ClanderAdapter.ViewHolder> {

    /**
     * The constructor replaces this default, and so does setList. getItemCount treats null as
     * empty.
     */
    List<MeetDay.DataBean> list = new ArrayList<>();
    Context context;
    OnItemClickListener onItemClickListener;

    /**
     * Only swaps the reference and does not notify, so the caller must trigger a notify call
     * before the change shows.
     */
    public void setList(List<MeetDay.DataBean> list) {
        this.list = list;
    }
    /**
     * The context is used for dp-to-pixel conversion during binding, so it must be non-null by
     * then.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public ClanderAdapter(List<MeetDay.DataBean> list, Context context, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.meet_item, parent, false);
        ViewHolder holder = new ViewHolder(inflate);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be non-null when a row is clicked. It receives only the view,
                // not the position.
                onItemClickListener.onItemClick(v);
            }
        });
        return holder;
    }
  /**
   * Reassigned on every bind, so it holds only the animator of the row bound most recently.
   */
  private ValueAnimator valueAnimator;
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The attendance total and the understanding total are the denominators for their own bar
        // groups.
        int total=  list.get(position).getMeetingpersons_in_count()+list.get(position).getMeetingpersons_leave_count()+list.get(position).getMeetingpersons_out_count ();
        int understand=list.get(position).getUnderstanding_yet_count ()+  list.get(position).getUnderstanding_not_count ();
        // Widths are computed only when the total is positive, which avoids division by zero; a
        // zero total sets them to 0 so a recycled row does not keep the previous item's widths.
        if(total>0) {
            ViewGroup.LayoutParams lp0 = holder.join_member.getLayoutParams();
            // Each width is count*200/total in integer dp, converted to pixels. For example, in=3,
            // leave=1, out=0 gives total 4 and widths of 150, 50 and 0 dp. Truncation can leave a
            // gap: 1/1/1 gives 66 dp each, which sums to 198 dp.
            lp0.width = DensityUtil.dp2px(context, (list.get(position).getMeetingpersons_in_count()*200)/total);
            holder.join_member.setLayoutParams(lp0);

            ViewGroup.LayoutParams lp2 = holder.bar_leave_member.getLayoutParams();
            lp2.width = DensityUtil.dp2px(context, (list.get(position).getMeetingpersons_leave_count()*200)/total);
            holder.bar_leave_member.setLayoutParams(lp2);

            ViewGroup.LayoutParams lp3 = holder.bar_not_join.getLayoutParams();
            lp3.width = DensityUtil.dp2px(context,(list.get(position).getMeetingpersons_out_count()*200)/total);
            holder.bar_not_join.setLayoutParams(lp3);
        } else {
            zeroWidths(holder.join_member, holder.bar_leave_member, holder.bar_not_join);
        }
        if(understand>0) {

            ViewGroup.LayoutParams lp4 = holder.unsubmit_member.getLayoutParams();
            // Same 200 dp split for the understanding group. For example, not=1 and yet=3 gives 50
            // dp and 150 dp.
            lp4.width = DensityUtil.dp2px(context, (list.get(position).getUnderstanding_not_count()*200)/understand);
            holder.unsubmit_member.setLayoutParams(lp4);

            ViewGroup.LayoutParams lp5 = holder.bar_submit_member.getLayoutParams();
            lp5.width = DensityUtil.dp2px(context,(list.get(position).getUnderstanding_yet_count()*200)/understand);
            holder.bar_submit_member.setLayoutParams(lp5);
        } else {
            zeroWidths(holder.unsubmit_member, holder.bar_submit_member);
        }
        // Raw counts are shown even when a total is zero and the bars have been collapsed.
        holder.tv_join.setText(list.get(position).getMeetingpersons_in_count()+"人");
        holder.tv_leave.setText(list.get(position).getMeetingpersons_leave_count()+"人");
        holder.tv_not_join.setText(list.get(position).getMeetingpersons_out_count()+"人");

        holder.tv_unsubmit.setText(list.get(position).getUnderstanding_not_count()+"人");
        holder.tv_submit.setText(list.get(position).getUnderstanding_yet_count()+"人");
        holder.tv_title.setText(list.get(position).getMeeting_title());
        // The time is shown as start-end using the strings exactly as the bean returns them.
        holder.tv_time.setText(list.get(position).getMeeting_start_time()+"-"+list.get(position).getMeeting_end_time());
        holder.tv_location.setText(list.get(position).getMeeting_address());

         /*设置动画*/
    valueAnimator = new ValueAnimator();
        // Progress runs from 0 to 100 over 500 ms, so every bind, including a rebind of a recycled
        // row, replays the fill.
        valueAnimator.setIntValues(0, 100);
        //时间
        valueAnimator.setDuration(500);
        // Each frame gives all five bars the same progress value. Because the widths carry the
        // proportions, each bar fills its own width in step with the others.
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                holder.join_member.setProgress(animatedValue);
                holder.bar_leave_member.setProgress(animatedValue);
                holder.bar_not_join.setProgress(animatedValue);
                holder.unsubmit_member.setProgress(animatedValue);
                holder.bar_submit_member.setProgress(animatedValue);
            }
        });
        valueAnimator.start();
    }


    // 条宽归零
    private static void zeroWidths(View... bars) {
        for (View bar : bars) {
            bar.getLayoutParams().width = 0;
            bar.requestLayout();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list== null?0:list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The five bars and the text views are looked up once per holder and reused across binds.
         */
        ProgressBar join_member,bar_leave_member,bar_not_join,unsubmit_member,bar_submit_member;
        TextView tv_join,tv_leave,tv_not_join,tv_unsubmit,tv_submit,tv_title,tv_time,tv_location,tv_unsubmit_member;
        public ViewHolder(View itemView) {
            super(itemView);
            join_member = itemView.findViewById(R.id.join_member);
            bar_leave_member = itemView.findViewById(R.id.bar_leave_member);
            bar_not_join = itemView.findViewById(R.id.bar_not_join);
            unsubmit_member = itemView.findViewById(R.id.unsubmit_member);
            bar_submit_member=itemView.findViewById(R.id.bar_submit_member);

            tv_join = itemView.findViewById(R.id.tv_join);
            tv_leave = itemView.findViewById(R.id.tv_leave);
            tv_not_join = itemView.findViewById(R.id.tv_not_join);

            tv_unsubmit = itemView.findViewById(R.id.tv_unsubmit);
            tv_submit = itemView.findViewById(R.id.tv_submit);

            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_location = itemView.findViewById(R.id.tv_location);
            tv_unsubmit_member = itemView.findViewById(R.id.tv_unsubmit_member);
        }
    }
}
