/*
 * Drives a horizontal strip of celebrity category tags, each one a third of the screen wide and
 * showing a category name. The tag whose position equals `mCurrent` gets the selected background
 * and text colour. `setCurrentItem` takes a one-based index and refreshes, while `clearSelection`
 * stores a raw position silently. Each holder copies the click listener when it is created, so
 * `setItemClickListener` has to be called first.
 */
package com.seldania.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.seldania.R;
import com.seldania.bean.CelebrityTagModel;

import java.util.List;

//横向标签
public class HRecyclerViewTagTowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CelebrityTagModel> list;


    private MyItemClickListener mItemClickListener;
    /**
     * Selected and unselected backgrounds, each loaded once; each Drawable instance is passed to
     * every view that uses it.
     */
    private Drawable mColorb, mColorw;
    /**
     * Starts at `Integer.MIN_VALUE`, which equals no position, so nothing is highlighted at first.
     */
    private int mCurrent;
    private int bulecolor, gargcolor;

    public HRecyclerViewTagTowAdapter(Context context, List<CelebrityTagModel> list) {
        this.context = context;
        this.list = list;

        mColorw = ContextCompat.getDrawable(context, R.drawable.textlist_wbg);
        mColorb = ContextCompat.getDrawable(context, R.drawable.textlist_bbg);

        mCurrent = Integer.MIN_VALUE;
        bulecolor = ContextCompat.getColor(context, R.color.grid_listview);
        gargcolor = ContextCompat.getColor(context, R.color.grid_listview_on);
    }


    /**
     * No one-based shift and no refresh: the new value takes effect only on the next bind. A
     * negative value selects nothing.
     */
    public void clearSelection(int position) {
        mCurrent = position;
    }

    /**
     * For example, `setCurrentItem(1)` stores 0 and highlights the first tag.
     */
    public void setCurrentItem(int position) {
        mCurrent = position - 1;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_celebrity_tag, parent, false);
        return new MyViewHolder(view, mItemClickListener);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mTvName;
        private MyItemClickListener mListener;

        public MyViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.search_item_tx);
            mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // The position is read when the tap happens. A null listener makes taps do
                // nothing.
                mListener.onItemClick(v, getPosition());
            }
        }
    }

    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        MyViewHolder h = (MyViewHolder) holder;


        // Here the width is applied to the name TextView's own params. For example, a 720-pixel
        // screen gives 720 * 2 / 6 = 240 pixels.
        ViewGroup.LayoutParams layoutParams1 = h.mTvName.getLayoutParams();
        layoutParams1.width = width * 2 / 6;
        //设置背景
        if (mCurrent == position) {
            h.mTvName.setBackground(mColorb);
            h.mTvName.setTextColor(bulecolor);

        } else {
            h.mTvName.setBackground(mColorw);
            h.mTvName.setTextColor(gargcolor);

        }


        h.mTvName.setText(list.get(position).getCategory_name());
        h.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list.
        return list.size();
    }

    public void setItemClickListener(MyItemClickListener mListener) {
        this.mItemClickListener = mListener;
    }


}
