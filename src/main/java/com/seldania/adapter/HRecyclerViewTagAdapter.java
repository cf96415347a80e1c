/*
 * Drives a horizontal strip of community tags, each one a third of the screen wide, showing a name
 * and a grid count. At most one tag is highlighted: the one whose position equals `mCurrent`.
 * `setCurrentItem` takes a one-based index and refreshes the strip, while `clearSelection` stores
 * a raw position without refreshing. Clicks report the adapter position to the listener given to
 * `setItemClickListener`. That listener must be set before holders are created, because each
 * holder copies it at construction.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldania.R;
import com.seldania.bean.CommunityGridTagModel;

import java.util.List;

//横向标签
public class HRecyclerViewTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CommunityGridTagModel> list;


    private MyItemClickListener mItemClickListener;
    /**
     * `mColorb` is the background of the selected tag and `mColorw` the background of every other
     * tag. Each Drawable is loaded once, and that same instance is passed to every view that uses
     * it.
     */
    private Drawable mColorb, mColorw;
    /**
     * `Integer.MIN_VALUE` matches no position, so no tag is highlighted until a selection is set.
     */
    private int mCurrent;
    private int bulecolor, gargcolor;

    public HRecyclerViewTagAdapter(Context context, List<CommunityGridTagModel> list) {
        this.context = context;
        this.list = list;

        mColorw = ContextCompat.getDrawable(context, R.drawable.textlist_wbg);
        mColorb = ContextCompat.getDrawable(context, R.drawable.textlist_bbg);

        mCurrent = Integer.MIN_VALUE;
        bulecolor = ContextCompat.getColor(context, R.color.grid_listview);
        gargcolor = ContextCompat.getColor(context, R.color.grid_listview_on);
    }


    /**
     * Stores the position without subtracting one and without notifying, so the change appears
     * only when rows are next rebound. A negative value matches no row.
     */
    public void clearSelection(int position) {
        mCurrent = position;
    }

    /**
     * Converts a one-based index to the adapter position. For example, 3 stores 2 and highlights
     * the third tag, while 0 stores -1 and highlights none.
     */
    public void setCurrentItem(int position) {
        mCurrent = position - 1;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_grid_tag, parent, false);
        // The listener is captured now, so calling `setItemClickListener` later does not reach
        // holders that already exist.
        return new MyViewHolder(view, mItemClickListener);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mTvName,tv_numb;
        private RelativeLayout rl_tag,rl_numb;
        private MyItemClickListener mListener;

        public MyViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.search_item_tx);
            rl_tag = itemView.findViewById(R.id.rl_tag);
            rl_numb = itemView.findViewById(R.id.rl_numb);
            tv_numb = itemView.findViewById(R.id.tv_numb);


            mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // `getPosition` is read at click time, so the reported position follows the holder
                // after recycling. With no listener set, the click is ignored.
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


        ViewGroup.LayoutParams layoutParams1 = h.rl_tag.getLayoutParams();
        // Changes the existing layout params of the tag container in place, using integer
        // arithmetic. For example, a 1080-pixel-wide screen gives 1080 * 2 / 6 = 360 pixels, a
        // third of the screen.
        layoutParams1.width = width * 2 / 6;
        //设置背景
        if (mCurrent == position) {
            h.mTvName.setBackground(mColorb);
            h.mTvName.setTextColor(bulecolor);
            h.rl_numb.setBackgroundResource(R.drawable.shape_red);

        } else {
            h.mTvName.setBackground(mColorw);
            h.mTvName.setTextColor(gargcolor);
            h.rl_numb.setBackgroundResource(R.drawable.shape_ash);

        }


        h.mTvName.setText(list.get(position).getCommunity_name());
        h.tv_numb.setText(list.get(position).getGrid_sum());
        // Stores the bound position on the row view as its tag.
        h.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return list.size();
    }

    public void setItemClickListener(MyItemClickListener mListener) {
        this.mItemClickListener = mListener;
    }


}
