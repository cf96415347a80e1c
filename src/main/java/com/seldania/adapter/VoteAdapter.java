/*
 * Shows vote candidates in a RecyclerView, one row per entry, with its rank, name, vote count,
 * picture, department and introduction. Each holder gets its row click listener once, in
 * onCreateViewHolder. The vote button is rewired on every bind, from the entry's isvoting flag and
 * the current position. The rank shown is taken from the position, so it follows the order of the
 * list.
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
import com.seldania.bean.VoteBean;

import java.util.ArrayList;
import java.util.List;

public class VoteAdapter extends RecyclerView.Adapter<VoteAdapter.ViewHolder> {
    /**
     * The empty list assigned here is always replaced by the constructor argument; getItemCount
     * returns 0 if that argument is null.
     */
    List<VoteBean.ListBean> list = new ArrayList<>();
    Context context;
    OnItemVoteClickListener onItemClickListener;

    public VoteAdapter(List<VoteBean.ListBean> list, Context context, OnItemVoteClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // Set once per holder and passes only the clicked view, so the receiver gets no position
        // from this call.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(view);
            }
        });
        return holder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_name.setText(list.get(position).getVoting_name());
        // The icon is picked by position, so rank depends on the order of list. Rows from position
        // 3 on hide the icon and show tv_rank; the first three put the icon back and hide tv_rank.
        holder.img_rank.setVisibility(View.VISIBLE);
        holder.tv_rank.setVisibility(View.GONE);
        if (position == 0) {
            holder.img_rank.setImageResource(R.mipmap.icon_one);
        } else if (position == 1) {
            holder.img_rank.setImageResource(R.mipmap.icon_two);
        } else if (position == 2) {
            holder.img_rank.setImageResource(R.mipmap.icon_three);
        } else {
            holder.img_rank.setVisibility(View.GONE);
            holder.tv_rank.setVisibility(View.VISIBLE);
            holder.tv_rank.setText((position + 1) + "");
        }
        // When isvoting is 1 the button shows the voted state, and an empty listener replaces any
        // vote listener from an earlier binding, so clicks on it do nothing. Any other value shows
        // the vote state.
        if (list.get(position).getIsvoting() == 1) {
            holder.tv_poll.setText("已投票");
            holder.tv_poll.setBackgroundResource(R.drawable.btn_unclick);
            holder.tv_poll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        } else {
            holder.tv_poll.setText("投票");
            holder.tv_poll.setBackgroundResource(R.drawable.btn_meet_red);
            holder.tv_poll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the position captured at bind time and tv_poll itself, so the
                    // listener can change the button after a vote.
                    onItemClickListener.onItemVoteClick(view, position, holder.tv_poll);
                }
            });
        }
        holder.tv_vote.setText(list.get(position).getVoting_num());

        // If the picture cannot be loaded, ic_launcher_background is shown instead.
        Glide.with(context).load(list.get(position).getVoting_picture()).
                error(R.drawable.ic_launcher_background).
                into(holder.img_head);
        holder.tv_part.setText(list.get(position).getVoting_department());

        holder.tv_content.setText(list.get(position).getVoting_introuce());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up every child view once, when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_rank, tv_vote, tv_part, tv_content, tv_poll;
        ImageView img_head, img_rank;

        public ViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            img_rank = (ImageView) view.findViewById(R.id.img_rank);
            img_head = (ImageView) view.findViewById(R.id.img_head);
            tv_rank = (TextView) view.findViewById(R.id.tv_rank);
            tv_vote = (TextView) view.findViewById(R.id.tv_vote);
            tv_part = (TextView) view.findViewById(R.id.tv_part);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_poll = (TextView) view.findViewById(R.id.tv_poll);//点击投票
        }
    }

}
