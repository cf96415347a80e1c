/*
 * Shows poster background images in a RecyclerView, one ImageView per PosterBean.DataBean, loaded
 * through Glide. The list is fixed at construction and read by position on each bind. Rows are
 * inflated with a click handler that forwards the row view to the shared listener, and each bind
 * loads the item's background picture, falling back to a placeholder image when the load fails.
 */
package com.seldania.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.seldania.R;
import com.seldania.bean.PosterBean;

import java.util.List;

/**
 * 活动海报背景图
 */
public class PosterAdapter extends RecyclerView.Adapter<PosterAdapter.ViewHolder> {
    private List<PosterBean.DataBean> list;
    Context context;
    OnItemClickListener onItemClickListener;

    public PosterAdapter(List<PosterBean.DataBean> list, Context context, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.poster_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(view);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Glide is tied to the adapter's context, not the row, so loads follow that context's
        // lifecycle; error() shows the placeholder on failure, and a new load into a recycled
        // ImageView replaces the previous request.
        Glide.with(context).load(list.get(position).getBackground_picture()).error(R.mipmap.load_bg).into(holder.img_poster);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before data arrives.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_poster;

        public ViewHolder(View itemView) {
            super(itemView);
            img_poster = itemView.findViewById(R.id.img_poster);
        }
    }
}
