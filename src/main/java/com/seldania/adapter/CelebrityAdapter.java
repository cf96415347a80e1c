/*
 * Shows a list of notable people with portrait, name, birth and death values, and an anniversary
 * count, plus a flower text that acts as a vote button. Row clicks go to onItemClick with the view
 * only. Flower clicks go to onItemVoteClick with the position and the flower view itself, so the
 * listener can change that view. The list is fixed at construction.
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
import com.seldania.bean.CelebrityListBean;

import java.util.List;

public class CelebrityAdapter extends RecyclerView.Adapter<CelebrityAdapter.ViewHolder> {

    List<CelebrityListBean.DataBean> list;
    Context context;
    OnItemVoteClickListener onItemVoteClickListener;

    /**
     * The parameter is a raw List assigned to a typed field without checks. Elements that are not
     * CelebrityListBean.DataBean fail with ClassCastException when their row is bound.
     */
    public CelebrityAdapter(List list, Context context, OnItemVoteClickListener onItemVoteClickListener) {
        this.list = list;
        this.context = context;
        this.onItemVoteClickListener = onItemVoteClickListener;
    }

    @Override
    public CelebrityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_celebrity, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemVoteClickListener.onItemClick(view);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CelebrityAdapter.ViewHolder holder, final int position) {
        Glide.with(context).load(list.get(position).getPersonage_picture()).into(holder.img_head);
        holder.tv_name.setText(list.get(position).getPersonage_name());
        // Birth and death values are joined with a hyphen, as birthday-deathday.
        holder.tv_time.setText(list.get(position).getPersonage_birthday() + "-" + list.get(position).getPersonage_deathday());
        // This listener is set on each bind, so the captured position and holder match the row
        // currently shown.
        holder.tv_flower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemVoteClickListener.onItemVoteClick(view, position, holder.tv_flower);
            }
        });
        // The anniversary count is wrapped in label text, so 100 shows as 诞辰100周年.
        holder.tv_age.setText("诞辰" + list.get(position).getAnniversary() + "周年");
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        TextView tv_flower;
        ImageView img_head;
        TextView tv_time;
        TextView tv_age;

        public ViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_flower = (TextView) view.findViewById(R.id.tv_flower);
            img_head = (ImageView) view.findViewById(R.id.img_head);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_age = (TextView) view.findViewById(R.id.tv_age);
        }
    }
}
