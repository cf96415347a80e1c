/*
 * Shows a personal ranking as a header row followed by one row per person. Position 0 is the
 * header, bound from a separate RankBean record with its picture, name, score, rank and
 * organisation name. Positions 1 to n show PersonalRankBean entries at index position - 1, each
 * with its picture loaded by Glide and either a medal image or a numeric rank. getItemViewType and
 * onCreateViewHolder share the 0/1 type mapping, and list and header are set only in the
 * constructor. Each tap reaches the listener with just the row view.
 */
package com.seldania.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seldania.R;
import com.seldania.bean.PersonalRankBean;
import com.seldania.bean.RankBean;

import java.util.List;

public class RankListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<PersonalRankBean.DataBean> list;

    Context context;

    OnItemClickListener onItemClickListener;

    /**
     * Header record of a different bean type from the list entries. It is never read from list and
     * accounts for the extra row counted in getItemCount.
     */
    RankBean.DataBean dataBean;

    public RankListAdapter(RankBean.DataBean dataBean, List<PersonalRankBean.DataBean> list, Context context, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.dataBean = dataBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rank, parent, false);
            final ViewHolder holder = new ViewHolder(view);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    onItemClickListener.onItemClick(view);
                }
            });

            return holder;
        } else if (viewType == 1) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.head_item, parent, false);
            final ViewHolder1 holder = new ViewHolder1(view);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    onItemClickListener.onItemClick(view);
                }
            });


            return holder;
        }

        // Only reachable for a view type other than 0 or 1, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            ViewHolder holder1 = (ViewHolder) holder;
            holder1.tv_name.setText(list.get(position - 1).getUser_name());

            // Position doubles as the displayed rank because the header takes position 0; position
            // 1 shows list index 0 with the first-place image.
            if (position == 1) {
                holder1.img_rank.setImageResource(R.mipmap.icon_one);
                holder1.img_rank.setVisibility(View.VISIBLE);
                holder1.tv_rank.setVisibility(View.GONE);

            } else if (position == 2) {
                holder1.img_rank.setImageResource(R.mipmap.icon_two);
                holder1.img_rank.setVisibility(View.VISIBLE);
                holder1.tv_rank.setVisibility(View.GONE);
            } else if (position == 3) {
                holder1.img_rank.setImageResource(R.mipmap.icon_three);
                holder1.img_rank.setVisibility(View.VISIBLE);
                holder1.tv_rank.setVisibility(View.GONE);
            } else if (position > 3) {

                holder1.img_rank.setVisibility(View.GONE);
                holder1.tv_rank.setVisibility(View.VISIBLE);
                holder1.tv_rank.setText(position + "");
            }
            // Glide cancels any earlier load into the same ImageView when a new one starts, so a
            // recycled row does not end up with the previous person's picture.
            Glide.with(context).load(list.get(position - 1).getUser_picture()).into(holder1.img_head);
            holder1.tv_name.setText(list.get(position - 1).getUser_name());
            holder1.tv_bonus.setText(list.get(position - 1).getUser_integral());

        } else if (holder instanceof ViewHolder1) {

            // Uses the same Glide call as the list rows, but reads from dataBean, so the header
            // picture does not depend on the list.
            Glide.with(context).load(dataBean.getUser_picture()).into(((ViewHolder1) holder).img_head);
            ViewHolder1 holder1 = (ViewHolder1) holder;
            holder1.tv_name.setText(dataBean.getUser_name());
            holder1.tv_bonus.setText(dataBean.getUser_integral());
            holder1.tv_rank.setText(dataBean.getRank()+"");
            // Unlike the organisation ranking, the header here fills tv_part with the organisation
            // name instead of hiding it.
            holder1.tv_part.setText(dataBean.getOrganization_name());
        }

    }

    @Override
    public int getItemCount() {
        // A list of n entries yields n + 1 rows; a null list yields 0, so the header is not shown
        // either.
        return list == null ? 0 : list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        // Only position 0 maps to the header type 1; every other position maps to 0.
        if (position == 0) {

            return 1;
        } else {

            return 0;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        ImageView img_head;
        TextView tv_part;
        TextView tv_bonus;
        ImageView img_rank;
        TextView tv_rank;

        public ViewHolder(View view) {
            super(view);

            tv_name = (TextView) view.findViewById(R.id.tv_name);
            img_head = (ImageView) view.findViewById(R.id.img_head);
            tv_part = (TextView) view.findViewById(R.id.tv_part);
            tv_bonus = (TextView) view.findViewById(R.id.tv_bonus);
            img_rank = (ImageView) view.findViewById(R.id.img_rank);
            tv_rank = (TextView) view.findViewById(R.id.tv_rank);
        }
    }

    public static class ViewHolder1 extends RecyclerView.ViewHolder {

        TextView tv_name;
        ImageView img_head;
        TextView tv_part;
        TextView tv_bonus;
        TextView tv_rank;

        public ViewHolder1(View view) {
            super(view);

            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_part = (TextView) view.findViewById(R.id.tv_part);
            tv_bonus = (TextView) view.findViewById(R.id.tv_bonus);
            tv_rank = (TextView) view.findViewById(R.id.tv_rank);
            img_head = (ImageView) view.findViewById(R.id.img_head);
        }
    }


}
