/*
 * Shows an organisation ranking as a header row followed by one row per list entry. Position 0 is
 * the header, built from the separate dataBean record with a fixed icon. Positions 1 to n show
 * list entry position - 1, with medal images for the first three and the numeric position for the
 * rest. getItemViewType maps each position to a view type, and onCreateViewHolder picks the layout
 * and holder class from that type, so the two must stay in step. list and header are set only in
 * the constructor, and every tap goes to the listener with only the row view.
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
import com.seldania.bean.PartyRankBean;

import java.util.List;

public class PartRankListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<PartyRankBean.DataBean> list;

    Context context;

    OnItemClickListener onItemClickListener;

    /**
     * Source of the header row; it is not part of list and is not counted by list.size().
     */
    PartyRankBean.DataBean dataBean;

    public PartRankListAdapter(PartyRankBean.DataBean dataBean, List<PartyRankBean.DataBean> list, Context context, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.dataBean = dataBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType returns only 0 or 1, so the trailing null return is not reached with the
        // current mapping.
        if (viewType == 0) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rank_part, parent, false);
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

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder class, not the position, decides which branch binds. This stays correct
        // because each view type always creates its own holder class.
        if (holder instanceof ViewHolder) {
            ViewHolder holder1 = (ViewHolder) holder;
            holder1.tv_name.setText(list.get(position - 1).getOrganization_name());

            // Row positions act as one-based ranks because the header occupies position 0; e.g.
            // position 2 shows list index 1 with the second-place image.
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
            holder1.tv_name.setText(list.get(position - 1).getOrganization_name());
            holder1.tv_bonus.setText(list.get(position - 1).getOrganization_integral());

        } else if (holder instanceof ViewHolder1) {
            ViewHolder1 holder1 = (ViewHolder1) holder;
            holder1.img_head.setImageResource(R.mipmap.icon_jifen_organization);
            holder1.tv_name.setText(dataBean.getOrganization_name());
            holder1.tv_bonus.setText(dataBean.getOrganization_integral());
            // Concatenation turns the rank into text before setText.
            holder1.tv_rank.setText(dataBean.getRank()+"");
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            holder1.tv_part.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // A list of 5 gives 6 rows; a null list gives 0, which also hides the header.
        return list == null ? 0 : list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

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
