/*
 * Lists online party classes with thumbnail, title, introduction, publish time and study count for
 * the video, audio and manuscript pages. Each of the three constructors stores one kind of click
 * listener. The click handler takes the first non-null one in the order video, audio, manuscript,
 * so the constructor used decides which callback a row tap reaches. updateData swaps the list and
 * redraws.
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
import com.seldania.bean.OnlinePartyClassModel;

import java.util.List;

/**
 * 在线党课列表(视频、音频、文稿三个页面共用，各自传自己的点击回调)
 */
public class OnlinePartyClassAdapter extends RecyclerView.Adapter<OnlinePartyClassAdapter.ViewHolder> {

    private List<OnlinePartyClassModel> list;
    Context context;
    /**
     * Each constructor sets exactly one of these three listener fields; the other two stay null.
     */
    OnItemVideoClickListener onItemVideoClickListener;
    OnItemAudioClickListener onItemAudioClickListener;
    OnItemManuscriptClickListener onItemManuscriptClickListener;

    /**
     * Used with a video listener; the audio and manuscript fields stay null.
     */
    public OnlinePartyClassAdapter(List<OnlinePartyClassModel> list, Context context, OnItemVideoClickListener onItemVideoClickListener) {
        this.list = list;
        this.context = context;
        this.onItemVideoClickListener = onItemVideoClickListener;
    }

    /**
     * Used with an audio listener; the video and manuscript fields stay null.
     */
    public OnlinePartyClassAdapter(List<OnlinePartyClassModel> list, Context context, OnItemAudioClickListener onItemAudioClickListener) {
        this.list = list;
        this.context = context;
        this.onItemAudioClickListener = onItemAudioClickListener;
    }

    /**
     * Used with a manuscript listener, which then receives every row tap.
     */
    public OnlinePartyClassAdapter(List<OnlinePartyClassModel> list, Context context, OnItemManuscriptClickListener onItemManuscriptClickListener) {
        this.list = list;
        this.context = context;
        this.onItemManuscriptClickListener = onItemManuscriptClickListener;
    }

    public void updateData(List<OnlinePartyClassModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.online_party_class_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked in order video, then audio. The manuscript branch runs whenever both are
                // null and calls its listener without a check, so the listener given to the
                // constructor must be non-null.
                if (onItemVideoClickListener != null) {
                    onItemVideoClickListener.onItemVideoClick(view);
                } else if (onItemAudioClickListener != null) {
                    onItemAudioClickListener.onItemAudioClick(view);
                } else {
                    onItemManuscriptClickListener.onItemManuscriptClick(view);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OnlinePartyClassModel model = list.get(position);
        // A failed thumbnail load shows the cls_thumb image.
        Glide.with(context).load(model.getClass_thumbnail()).error(R.mipmap.cls_thumb).into(holder.img_thumbnail);
        holder.tv_title.setText(model.getClass_title());
        holder.tv_text.setText(model.getClass_introduce());
        holder.tv_time.setText(model.getClass_pub_time());
        // The count is followed by 次学习, e.g. 12 reads 12次学习.
        holder.tv_numb.setText(model.getSubstance_times() + "次学习");
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_thumbnail;
        TextView tv_title;
        TextView tv_text;
        TextView tv_time;
        TextView tv_numb;

        public ViewHolder(View view) {
            super(view);
            img_thumbnail = (ImageView) view.findViewById(R.id.img_thumbnail);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_text = (TextView) view.findViewById(R.id.tv_text);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_numb = (TextView) view.findViewById(R.id.tv_numb);
        }
    }
}
