/*
 * Shows wishes as myhumble_wish_item rows with time and wish text, plus a heart icon and review
 * labels whose use depends on state. In state 1 the heart reflects whether the wish has a claiming
 * user, and the labels show pending or failed review. In any other state both labels are hidden
 * and the heart is always icon_input_love_1. updateData sets list and state together and redraws
 * every row; row taps go to onItemClickListener with the view only.
 */
package com.seldania.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldania.R;
import com.seldania.bean.HumbleWishModel;

import java.util.List;

public class MyHumbleWishAdapter extends RecyclerView.Adapter<MyHumbleWishAdapter.ViewHolder> {
    private List<HumbleWishModel> list;
    Context context;
    OnItemClickListener onItemClickListener;
    /**
     * 1 selects the per-wish claim and review display; every other value uses the fixed display.
     */
    private int state;

    public MyHumbleWishAdapter(List<HumbleWishModel> list, Context context, OnItemClickListener onItemClickListener, int state) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.state = state;
    }

    public void updateData(List<HumbleWishModel> list, int state) {
        this.list = list;
        this.state = state;
        notifyDataSetChanged();
    }

    @Override
    public MyHumbleWishAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewTyoe) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myhumble_wish_item, parent, false);
        MyHumbleWishAdapter.ViewHolder viewHolder = new MyHumbleWishAdapter.ViewHolder(view);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(view);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyHumbleWishAdapter.ViewHolder holder, int position) {
        if (state == 1) {
            // The claim user id is a string parsed with Integer.parseInt, so null or non-numeric
            // input throws NumberFormatException. Any nonzero id shows icon_input_love_1, and 0
            // shows icon_input_love_0.
            if (Integer.parseInt(list.get(position).getWish_claim_user_id()) != 0) {
                holder.img_heart.setImageResource(R.mipmap.icon_input_love_1);
            } else {
                holder.img_heart.setImageResource(R.mipmap.icon_input_love_0);
            }

            // wish_status is parsed the same way: 0 shows only tv_audit, 1 hides both labels, and
            // 2 shows only tv_audit_failed. Each case sets both labels because holders are
            // recycled; other values change neither.
            switch (Integer.parseInt(list.get(position).getWish_status())) {
                case 0:
                    holder.tv_audit_failed.setVisibility(View.GONE);
                    holder.tv_audit.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    holder.tv_audit_failed.setVisibility(View.GONE);
                    holder.tv_audit.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.tv_audit_failed.setVisibility(View.VISIBLE);
                    holder.tv_audit.setVisibility(View.GONE);
                    break;
            }
        } else {
            // Outside state 1 the review labels are hidden and the heart is fixed, whatever the
            // wish's own fields hold.
            holder.tv_audit_failed.setVisibility(View.GONE);
            holder.tv_audit.setVisibility(View.GONE);
            holder.img_heart.setImageResource(R.mipmap.icon_input_love_1);
        }

        holder.tv_time.setText(list.get(position).getWish_pub_time());
        holder.tv_title.setText(list.get(position).getWish_user_wish());

    }


    //返回View的item条目个数
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        TextView tv_time;
        ImageView img_heart;
        TextView tv_audit_failed;
        TextView tv_audit;

        public ViewHolder(View itemView) {
            super(itemView);
            img_heart = itemView.findViewById(R.id.img_heart);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_audit_failed = itemView.findViewById(R.id.tv_audit_failed);
            tv_audit = itemView.findViewById(R.id.tv_audit);
            tv_time = itemView.findViewById(R.id.tv_time);

        }
    }

}
