/*
 * Shows a list of items, each with a name, a play count and a play icon, where one row may be
 * marked as current. state holds that row's index. The four-argument constructor and the
 * two-argument updateData set it, while the shorter forms pass -1, which matches no position, so
 * no row is marked. Each tap goes to the listener with only the row view.
 */
package com.seldania.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldania.R;
import com.seldania.bean.OnlinePartyDetailsModel;

import java.util.List;

public class OnlineAudioDetailsMenuAdapter extends RecyclerView.Adapter<OnlineAudioDetailsMenuAdapter.ViewHolder> {

    private List<OnlinePartyDetailsModel.Classes> list;

    Context context;

    OnItemClickListener onItemClickListener;

    /**
     * Adapter position of the marked row, or -1 for none. It is not checked against the list size,
     * so an out-of-range value simply marks nothing.
     */
    private int state;

    // 文稿目录不标当前行
    public OnlineAudioDetailsMenuAdapter(List<OnlinePartyDetailsModel.Classes> list, Context context, OnItemClickListener onItemClickListener) {
        this(list, context, onItemClickListener, -1);
    }

    public OnlineAudioDetailsMenuAdapter(List<OnlinePartyDetailsModel.Classes> list, Context context, OnItemClickListener onItemClickListener, int state) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.state = state;
    }

    public void updateData(List<OnlinePartyDetailsModel.Classes> list) {
        // Clears the mark as well as swapping the list.
        updateData(list, -1);
    }

    public void updateData(List<OnlinePartyDetailsModel.Classes> list, int state) {
        this.list = list;
        this.state = state;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audiodetails_menu_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onItemClickListener.onItemClick(view);
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // For example, with state 2 the third row gets icon_process and all others get
        // icon_gauy_play. Both branches set the image, so recycled rows never keep a stale icon.
        if (position == state) {
            holder.img_start.setImageResource(R.mipmap.icon_process);
        } else {
            holder.img_start.setImageResource(R.mipmap.icon_gauy_play);
        }

        holder.tv_name.setText(list.get(position).getSubstance_name());
        // The count is concatenated with the suffix, so any value, including null, becomes text.
        holder.tv_numb.setText(list.get(position).getSubstance_times() + "次播放");
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img_start;
        TextView tv_name;
        TextView tv_numb;

        public ViewHolder(View view) {
            super(view);

            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_numb = (TextView) view.findViewById(R.id.tv_numb);
            img_start = (ImageView) view.findViewById(R.id.img_start);
        }
    }
}
