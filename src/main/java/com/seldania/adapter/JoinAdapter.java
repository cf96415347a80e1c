/*
 * Shows picked images in a grid, followed by an add tile while fewer than maxImgCount are picked.
 * setImages copies the list and recomputes isAdded, and both getItemCount and onBindViewHolder
 * read that flag. The extra cell sits at index list.size(), and its click reports -1 instead of a
 * position.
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
import com.lzy.imagepicker.bean.ImageItem;
import com.seldania.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片的网格适配器：已选图片 + 最后一格“+”（未选满时），点“+”回调位置 -1
 */
public class JoinAdapter extends RecyclerView.Adapter<JoinAdapter.ViewHolder> {
    private List<ImageItem> list;
    private Context context;
    private OnItemJoinClickListener onItemJoinClickListener;
    private int maxImgCount;
    private boolean isAdded; //是否显示“+”

    public JoinAdapter(List<ImageItem> list, Context context, OnItemJoinClickListener onItemJoinClickListener, int maxImgCount) {
        this.context = context;
        this.onItemJoinClickListener = onItemJoinClickListener;
        this.maxImgCount = maxImgCount;
        // maxImgCount is assigned first because setImages compares the list size against it.
        setImages(list);
    }

    public void setImages(List<ImageItem> data) {
        // The caller's list is copied, so later changes to it do not reach the grid; data must not
        // be null, or the ArrayList constructor throws.
        list = new ArrayList<>(data);
        // E.g. a limit of 9 with 3 images gives true and 4 cells; with 9 images there is no add
        // tile.
        isAdded = list.size() < maxImgCount;
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        // Returns the adapter's own copy, not the list passed to setImages.
        return list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.join_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With 3 images and the add tile, position 3 maps to -1 and positions 0 to 2 keep their
        // values.
        final int index = isAdded && position == list.size() ? -1 : position;
        // The add label is hidden on image cells, so a recycled add tile does not keep it.
        holder.tv_add.setVisibility(index == -1 ? View.VISIBLE : View.GONE);
        if (index == -1) {
            holder.iv_img.setImageResource(R.drawable.gov_add);
        } else {
            Glide.with(context).load(list.get(index).path).error(R.mipmap.load_bg).into(holder.iv_img);
        }
        // Set on every bind so the click carries this cell's current index or -1.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemJoinClickListener.onItemAdd(v, index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return isAdded ? list.size() + 1 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        TextView tv_add;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_add = itemView.findViewById(R.id.tv_add);
        }
    }
}
