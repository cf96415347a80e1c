/*
 * Shows articles as cards with a picture, a title and a publish time, one card per
 * ArticleList.Data. The list is fixed at construction and read by position on each bind. Each
 * card's click passes the card view to the shared listener. Binding sets the two texts, then loads
 * the article's first picture with Glide and shows a placeholder image if that load fails.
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
import com.seldania.bean.ArticleList;

import java.util.List;

/**
 * 专题教育：两列卡片，上图下标题
 */
public class ThematicEducationAdapter extends RecyclerView.Adapter<ThematicEducationAdapter.ViewHolder> {
    private List<ArticleList.Data> list;
    Context context;
    OnItemClickListener onItemClickListener;

    public ThematicEducationAdapter(List<ArticleList.Data> list, Context context, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.thematic_education_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_title.setText(list.get(position).getArticle_title());
        holder.tv_time.setText(list.get(position).getArticle_pub_time());
        // Only the first picture is shown, so the pictures list must hold at least one entry:
        // get(0) throws IndexOutOfBoundsException on an empty list and NullPointerException on a
        // null one. A failed load, such as a bad URL, shows the placeholder instead.
        Glide.with(context).load(list.get(position).getArticle_pictures().get(0)).error(R.mipmap.load_bg).into(holder.img_head);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no card is bound.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_time;
        ImageView img_head;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            img_head = itemView.findViewById(R.id.img_head);
        }
    }
}
