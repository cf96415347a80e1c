/*
 * Shows Bean entries in a RecyclerView with one of four row layouts, chosen by each entry's type.
 * getItemViewType returns that type; onCreateViewHolder inflates item_layout_0 to item_layout_3
 * for types 0 to 3 and wraps the row in the matching HomePageAdapter holder. onBindViewHolder
 * finds the holder class with instanceof and writes the entry's name into its tv_title. Row clicks
 * of all four types go to onItemClick with only the view; any other type makes onCreateViewHolder
 * return null.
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

/**
 * The holder type is the generic RecyclerView.ViewHolder because four different holder classes are
 * returned.
 */
public class YuanpingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  //RecyclerView.Adapter是一个抽象类
{

    Context context;
    OnItemClickListener onItemClickListener;


    public YuanpingAdapter(List<Bean> list, Context context, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    //通过getitemviewtype进行判断
    @Override
    public int getItemViewType(int position) {
        // The type picks the layout: for example, an entry with type 2 gets item_layout_2 and a
        // HomePageAdapter.ViewHolder2.
        return list.get(position).getType();
    }

    /**
     * Declared after the methods that use it, which Java allows for fields; it is set only by the
     * constructor.
     */
    private List<Bean> list;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch below differs only in the layout and holder class; all four attach the same
        // click listener when the holder is created.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_layout_0, parent, false);
            final HomePageAdapter.ViewHolder0 viewHolder0 = new HomePageAdapter.ViewHolder0(view);
            viewHolder0.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(view);
                }
            });
            return viewHolder0;        //根据集合元素返回相应的viewholder

        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_layout_1, parent, false);
            final HomePageAdapter.ViewHolder1 viewHolder1 = new HomePageAdapter.ViewHolder1(view);
            viewHolder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(view);
                }
            });
            return viewHolder1;          //根据集合元素返回相应的viewholder
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_layout_2, parent, false);
            final HomePageAdapter.ViewHolder2 viewHolder2 = new HomePageAdapter.ViewHolder2(view);
            viewHolder2.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(view);
                }
            });
            return viewHolder2;          //根据集合元素返回相应的viewholder
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_layout_3, parent, false);
            final HomePageAdapter.ViewHolder3 viewHolder3 = new HomePageAdapter.ViewHolder3(view);
            viewHolder3.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(view);
                }
            });
            return viewHolder3;          //根据集合元素返回相应的viewholder
        } else return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The four holder classes get the same binding: the name at this position goes into
        // tv_title. A holder of any other class is left unbound.
        if (holder instanceof HomePageAdapter.ViewHolder0) {
            ((HomePageAdapter.ViewHolder0) holder).tv_title.setText(list.get(position).getName());
        } else if (holder instanceof HomePageAdapter.ViewHolder1) {
            ((HomePageAdapter.ViewHolder1) holder).tv_title.setText(list.get(position).getName());
        } else if (holder instanceof HomePageAdapter.ViewHolder2) {
            ((HomePageAdapter.ViewHolder2) holder).tv_title.setText(list.get(position).getName());
        } else if (holder instanceof HomePageAdapter.ViewHolder3) {
            ((HomePageAdapter.ViewHolder3) holder).tv_title.setText(list.get(position).getName());
        }
    }


    @Override
    public int getItemCount()
    {
        // A null list counts as empty, so getItemViewType and onBindViewHolder are never reached.
        return list == null ? 0 : list.size();
    }
}
