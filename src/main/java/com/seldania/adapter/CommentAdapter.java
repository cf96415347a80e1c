/*
 * Lists user reviews of an activity with avatar, name, time, text, like count and like state. Rows
 * have no whole-row click. Instead, each bind puts a listener on the like area that reports the
 * view and the position it was bound at, so the caller can update that entry in the same list and
 * redraw.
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
import com.seldania.bean.EvaluateList;
import com.seldania.view.CircleImageView;

import java.util.List;

/**
 * 活动用户评价列表，点赞按钮回调所在行的位置
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    private List<EvaluateList.DataBean> list;
    Context context;
    /**
     * Receives like taps through onCallClick; it is called without a null check.
     */
    OnCommentClickListener onCommentClickListener;

    public CommentAdapter(List<EvaluateList.DataBean> list, Context context, OnCommentClickListener onCommentClickListener) {
        this.list = list;
        this.context = context;
        this.onCommentClickListener = onCommentClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The entry is read once and reused for every field of the row.
        EvaluateList.DataBean bean = list.get(position);
        // A failed avatar load falls back to the default head icon.
        Glide.with(context).load(bean.getUser_picture()).error(R.mipmap.ic_head).into(holder.img_head);
        holder.tv_name.setText(bean.getUser_name());
        holder.tv_time.setText(bean.getEvaluate_pub_time());
        holder.tv_content.setText(bean.getEvaluate_content());
        holder.tv_thumb.setText(bean.getThumb_num());
        // Only the exact string "1" counts as liked; null or any other value shows the unliked
        // icon.
        holder.img_thumb.setImageResource("1".equals(bean.getIs_thumb()) ? R.mipmap.icon_thumb_yes : R.mipmap.icon_thumb_no);
        // The listener is set again on every bind, so a recycled row reports the position it now
        // shows, not the one it was created for.
        holder.ll_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommentClickListener.onCallClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no reviews.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView img_head;
        TextView tv_name, tv_time, tv_content, tv_thumb;
        ImageView img_thumb;
        View ll_thumb;

        public ViewHolder(View itemView) {
            super(itemView);
            img_head = itemView.findViewById(R.id.img_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_thumb = itemView.findViewById(R.id.tv_thumb);
            img_thumb = itemView.findViewById(R.id.img_thumb);
            ll_thumb = itemView.findViewById(R.id.ll_thumb);
        }
    }
}
