/*
 * Feeds a RecyclerView leaderboard. getItemViewType marks position 0 as type 1, so
 * onCreateViewHolder builds a ViewHolder1 header there and a ViewHolder ranking row at every other
 * position. onBindViewHolder then fills the header from dataBean and each ranking row from list.
 * Every row, header included, forwards a tap to the shared onItemClickListener with the tapped
 * view and no position. No method here replaces list or dataBean, and dataBean is read whenever
 * the header binds, so it must be non-null whenever list is non-null.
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
import com.seldania.bean.LoveWallBonus;
import com.seldania.bean.LoveWallBonusList;

import java.util.List;

/**
 * Position 0 is a header row built from the single dataBean; every later position is a ranking row
 * built from list at position - 1.
 */
public class LoveWallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Ranking entries; entry i appears at adapter position i + 1. A null list makes the adapter
     * empty, header included.
     */
    List<LoveWallBonusList.DataBean> list;
    Context context;
    /**
     * Source of the single header row: picture, name, points, rank and organization.
     */
    LoveWallBonus.DataBean dataBean;
    /**
     * Receives taps on every row; must be non-null, since the click handlers call it without a
     * check.
     */
    OnItemClickListener onItemClickListener;

    public LoveWallAdapter(LoveWallBonus.DataBean dataBean, List<LoveWallBonusList.DataBean> list, Context context, OnItemClickListener onItemClickListener) {
        this.dataBean = dataBean;
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * viewTyoe comes from getItemViewType: 0 inflates rank_l into a ViewHolder, 1 inflates
     * head_item_l into a ViewHolder1. The click listener is attached once per created holder
     * rather than on bind, so recycled rows keep it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewTyoe) {
        View view;
        if (viewTyoe == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rank_l, parent, false);
            LoveWallAdapter.ViewHolder viewHolder = new LoveWallAdapter.ViewHolder(view);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(view);
                }
            });
            return viewHolder;
        } else if (viewTyoe == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.head_item_l, parent, false);
            LoveWallAdapter.ViewHolder1 viewHolder = new LoveWallAdapter.ViewHolder1(view);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(view);
                }
            });
            return viewHolder;
        }
        // getItemViewType only yields 0 or 1, so this branch is not reached through this adapter's
        // own types.
        return null;
    }

    /**
     * Dispatches on holder class, which matches position because type 1 (position 0) always gets a
     * ViewHolder1 and type 0 a ViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 第0行是表头，排行行取 list 的 position-1
        if (holder instanceof ViewHolder) {

            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tv_name.setText(list.get(position - 1).getUser_name());
            // Positions 1 to 3 show a medal image and hide the number; e.g. position 2 reads
            // list.get(1) and shows icon_two. Both visibilities are set every time because one
            // holder can be recycled between medal and numbered rows.
            if (position == 1) {
                viewHolder.img_rank.setImageResource(R.mipmap.icon_one);
                viewHolder.img_rank.setVisibility(View.VISIBLE);
                viewHolder.tv_rank.setVisibility(View.GONE);
            } else if (position == 2) {
                viewHolder.img_rank.setImageResource(R.mipmap.icon_two);
                viewHolder.img_rank.setVisibility(View.VISIBLE);
                viewHolder.tv_rank.setVisibility(View.GONE);
            } else if (position == 3) {
                viewHolder.img_rank.setImageResource(R.mipmap.icon_three);
                viewHolder.img_rank.setVisibility(View.VISIBLE);
                viewHolder.tv_rank.setVisibility(View.GONE);
            } else if (position > 3) {
                viewHolder.img_rank.setVisibility(View.GONE);
                viewHolder.tv_rank.setVisibility(View.VISIBLE);
                viewHolder.tv_rank.setText(position + "");
            }
            Glide.with(context).load(list.get(position - 1).getUser_picture()).into(viewHolder.img_head);
            viewHolder.tv_name.setText(list.get(position - 1).getUser_name());
            viewHolder.tv_bonus.setText(list.get(position - 1).getUser_integral_volunteer());
        } else if (holder instanceof ViewHolder1) {
            // Header fields come from dataBean, not list; getRank() is concatenated with "" to
            // give setText a string.
            Glide.with(context).load(dataBean.getUser_picture()).into(((ViewHolder1) holder).img_head);
            ((ViewHolder1) holder).tv_name.setText(dataBean.getUser_name());
            ((ViewHolder1) holder).tv_bonus.setText(dataBean.getUser_integral_volunteer());
            ((ViewHolder1) holder).tv_rank.setText(dataBean.getRank() + "");
            // A null or empty organization name hides tv_part with INVISIBLE, which keeps its
            // space in the layout.
            if (dataBean.getOrganization_name() == null || dataBean.getOrganization_name().equals("")) {
                ((ViewHolder1) holder).tv_part.setVisibility(View.INVISIBLE);
            } else {
                ((ViewHolder1) holder).tv_part.setText(dataBean.getOrganization_name());
            }
        }

    }


    //返回View的item条目个数
    @Override
    public int getItemCount() {
        // 表头一行加上排行
        return list == null ? 0 : list.size() + 1;
    }

    /**
     * Type 1 marks the header at position 0 and type 0 every ranking row. With getItemCount adding
     * one, 3 entries give 4 rows, and an empty non-null list still shows the header alone.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Ranking row views from rank_l; img_rank and tv_rank are alternatives, with only one visible
     * per row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView img_rank;
        ImageView img_head;
        TextView tv_bonus;
        TextView tv_rank;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            img_rank = itemView.findViewById(R.id.img_rank);
            img_head = itemView.findViewById(R.id.img_head);
            tv_bonus = itemView.findViewById(R.id.tv_bonus);
            tv_rank = itemView.findViewById(R.id.tv_rank);
        }
    }

    /**
     * Header views from head_item_l; tv_part carries the organization name.
     */
    public static class ViewHolder1 extends RecyclerView.ViewHolder {

        TextView tv_name;
        TextView tv_bonus;
        TextView tv_rank;
        TextView tv_part;
        ImageView img_head;

        public ViewHolder1(View itemView) {
            super(itemView);
            img_head = itemView.findViewById(R.id.img_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_bonus = itemView.findViewById(R.id.tv_bonus);
            tv_rank = itemView.findViewById(R.id.tv_rank);
            tv_part = itemView.findViewById(R.id.tv_part);
        }
    }

}
