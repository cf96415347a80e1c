/*
 * Shows a ranked list of exam results in a RecyclerView. Each row gets a user's head picture,
 * name, organization, publish time, score and answer time, and only the first three rows also get
 * a rank icon. The caller supplies the list and a click listener when constructing the adapter. It
 * may swap the list later through updateData, which rebinds every visible row.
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
import com.seldania.bean.TopListModel;
import com.seldania.view.CircleImageView;

import java.util.List;

public class TopListAdapter extends RecyclerView.Adapter<TopListAdapter.ViewHolder> {

    /**
     * May be null, which shows zero rows. The caller's list is kept by reference, so changes made
     * to it elsewhere appear only after updateData or another notify call.
     */
    private List<TopListModel> list;
    Context context;
    OnItemClickListener onItemClickListener;

    public TopListAdapter(List<TopListModel> list, Context context, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible row is rebound
     * rather than only the changed items.
     */
    public void updateData(List<TopListModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public TopListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_list_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The listener is attached once per holder, not on every bind, and passes only the clicked
        // row view, so the receiver must work out the item from that view. onItemClickListener
        // must be non-null by the first tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(TopListAdapter.ViewHolder holder, int position) {
        // A user without a party member record gets the default head and no organization.
        Glide.with(context).load(list.get(position).getUser().getParty_member() == null ? null : list.get(position).getUser().getParty_member().getParty_picture()).error(R.mipmap.ic_head).into(holder.img_head);
        holder.tv_name.setText(list.get(position).getUser().getUser_name());
        holder.tv_organization.setText(list.get(position).getUser().getParty_member() == null ? "" : list.get(position).getUser().getParty_member().getOrganization_name());
        holder.tv_time.setText(list.get(position).getExamination_pub_time());
        // The score is shown as the number followed by a unit character.
        holder.tv_fraction.setText(list.get(position).getExamination_user_score() + "分");
        holder.tv_time_answer.setText("答题时间:" + list.get(position).getExamination_user_answer_time());
        // Holders are reused, so the rank icon is hidden first. Without this, a row that once
        // showed position 0's icon would keep it after being rebound to, say, position 7.
        holder.img_ranking.setVisibility(View.GONE);
        // Only positions 0, 1 and 2 match a case and make the icon visible; every other position
        // leaves it hidden from the line above.
        switch (position) {
            case 0:
                holder.img_ranking.setVisibility(View.VISIBLE);
                holder.img_ranking.setBackgroundResource(R.mipmap.icon_small_one);
                break;
            case 1:
                holder.img_ranking.setVisibility(View.VISIBLE);
                holder.img_ranking.setBackgroundResource(R.mipmap.icon_smll_two);
                break;
            case 2:
                holder.img_ranking.setVisibility(View.VISIBLE);
                holder.img_ranking.setBackgroundResource(R.mipmap.icon_smll_three);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView img_head;
        TextView tv_name;
        TextView tv_organization;
        TextView tv_time;
        TextView tv_fraction;
        TextView tv_time_answer;
        ImageView img_ranking;
        public ViewHolder(View itemView) {
            super(itemView);
            img_head = (CircleImageView) itemView.findViewById(R.id.img_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_organization = (TextView) itemView.findViewById(R.id.tv_organization);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_fraction = (TextView) itemView.findViewById(R.id.tv_fraction);
            tv_time_answer = (TextView) itemView.findViewById(R.id.tv_time_answer);
            img_ranking = (ImageView) itemView.findViewById(R.id.img_ranking);
        }
    }

}
