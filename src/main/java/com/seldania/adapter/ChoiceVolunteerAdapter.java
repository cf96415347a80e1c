/*
 * Shows a list of sign-up entries, each row holding a profile image loaded by Glide, the sign-up
 * name and a check icon chosen from the entry's choice flag. Each row click is handed to the
 * listener given at construction, and only the clicked view is passed. The adapter keeps no
 * selection state of its own, so a changed choice flag only appears after the rows are bound
 * again, for example through updateData.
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
import com.seldania.bean.JoinList;
import com.seldania.view.CircleImageView;

import java.util.List;

public class ChoiceVolunteerAdapter extends RecyclerView.Adapter<ChoiceVolunteerAdapter.ViewHolder> {

    private List<JoinList.DataBean> list;
    Context context;
    OnItemClickChoiceVolunteerListener onItemClickListener;
    public ChoiceVolunteerAdapter(List<JoinList.DataBean> list, Context context, OnItemClickChoiceVolunteerListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;

    }

    /**
     * Replaces the whole list and redraws every row. A null list shows nothing, because
     * getItemCount treats null as empty.
     */
    public void updateData(List<JoinList.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.choice_volunteer_item, parent, false);
        ViewHolder holder = new ViewHolder(inflate);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives only the row view, not its position. It must be non-null
                // by the time a row is clicked.
                onItemClickListener.onItemClick(v);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,  int position) {
        // Both branches set an icon, so a recycled row never keeps the previous entry's check
        // state.
        if(list.get(position).isChoice()){
            holder.checkbox.setImageResource(R.mipmap.icon_hoice);
        }else {
            holder.checkbox.setImageResource(R.mipmap.icon_not);
        }
        Glide.with(context).load(list.get(position).getUser_picture()).into(holder.img_head);
        holder.tv_name.setText(list.get(position).getSign_up_name());
    }



    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        return list== null?0:list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        CircleImageView img_head;
        ImageView checkbox;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            img_head =itemView.findViewById(R.id.img_head);
            checkbox = itemView.findViewById(R.id.checkbox);

        }
    }

}
