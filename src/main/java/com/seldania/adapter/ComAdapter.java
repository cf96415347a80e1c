/*
 * Shows a list of Bean rows in one of four layouts, chosen by each bean's type value 0 to 3, using
 * the four holder classes nested in HomePageAdapter. getItemViewType passes the bean's type to
 * onCreateViewHolder. That method inflates the matching item_layout resource, wraps it in the
 * matching holder and sends row clicks to the listener as the view only. onBindViewHolder then
 * picks the holder class with instanceof checks and writes the bean's name into that holder's
 * title. Apart from the inflated layout, every type is bound the same way.
 */
package com.seldania.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldania.R;
import com.seldania.bean.Bean;

import java.util.List;

public class ComAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



    private List<Bean> list;
    Context context;
    OnItemClickListener onItemClickListener;

    public ComAdapter(List<Bean> list, Context context, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {

        // The bean's type is used directly as the view type, so RecyclerView recycles rows only
        // between beans that share a type.
        return list.get(position).getType() ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch pairs one layout resource with one holder class: type 0 gets item_layout_0
        // and ViewHolder0, and so on up to 3.
        if (viewType==0) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_0, parent, false);
            HomePageAdapter.ViewHolder0 holder = new HomePageAdapter.ViewHolder0(inflate);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same click handling is used for every type. The listener must be
                    // non-null when a row is clicked.
                    onItemClickListener.onItemClick(v);
                }
            });
            return holder;


        } if (viewType==1) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_1, parent, false);
            HomePageAdapter.ViewHolder1 holder = new HomePageAdapter.ViewHolder1(inflate);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v);
                }
            });
            return holder;

        } if (viewType==2) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_2, parent, false);
            HomePageAdapter.ViewHolder2 holder = new HomePageAdapter.ViewHolder2(inflate);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v);
                }
            });
            return holder;

        }
        if (viewType==3) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_3, parent, false);
            HomePageAdapter.ViewHolder3 holder = new HomePageAdapter.ViewHolder3(inflate);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v);
                }
            });
            return holder;

        }else {
            return null;
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,  int position) {
        // The checks follow the runtime holder class that onCreateViewHolder built for this view
        // type. Each sets only the title, from the bean's name.
        if(holder instanceof  HomePageAdapter.ViewHolder0){
            ((HomePageAdapter.ViewHolder0) holder).tv_title.setText(list.get(position).getName());

        }
        if(holder instanceof  HomePageAdapter.ViewHolder1){
            ((HomePageAdapter.ViewHolder1) holder).tv_title.setText(list.get(position).getName());

        }
        if(holder instanceof  HomePageAdapter.ViewHolder2){
            ((HomePageAdapter.ViewHolder2) holder).tv_title.setText(list.get(position).getName());

        }
        if(holder instanceof  HomePageAdapter.ViewHolder3){
            ((HomePageAdapter.ViewHolder3) holder).tv_title.setText(list.get(position).getName());

        }


    }



    @Override
    public int getItemCount() {

        // A null list counts as zero rows.
        return list== null?0:list.size();
    }


}
