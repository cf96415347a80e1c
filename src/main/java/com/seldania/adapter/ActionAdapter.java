/*
 * Shows a list of activities in two row layouts, chosen per item by its official flag. A value of
 * 1 uses action_layout_a with ActionHolder_a, and a value of 0 uses action_layout_b with
 * ActionHolder_b. getItemViewType returns that flag, onCreateViewHolder builds the matching holder
 * and attaches the shared row click callback, and onBindViewHolder checks the holder's class to
 * fill title, picture, date range, sign-up count and a colored tag. Both branches set the same
 * data and differ only in which tag view they style.
 */
package com.seldania.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seldania.R;
import com.seldania.bean.ActivityList;

import java.util.List;

public class ActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Rows are read from this list by position, and it is never replaced after construction.
     */
    private List<ActivityList.DataBean> list;
    OnItemClickListener onItemClickListener;
    Context context;

    public ActionAdapter(Context context, List<ActivityList.DataBean> list, OnItemClickListener onItemClickListener){
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The flag itself is the view type, so RecyclerView keeps separate recycling pools for
        // official and non-official rows.
        return list.get(position).getActivity_isofficial();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 builds the b holder and type 1 builds the a holder. Any other flag value falls
        // through to the null return below.
        if (viewType == 0){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.action_layout_b, parent, false);
            ActionHolder_b actionHolder = new ActionHolder_b(view);
            actionHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each row passes only the clicked view to the listener, with no position.
                    onItemClickListener.onItemClick(view);
                }
            });
            return actionHolder;
        }else if (viewType == 1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.action_layout_a, parent, false);
            ActionHolder_a actionHolder = new ActionHolder_a(view);
            actionHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(view);
                }
            });
            return actionHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Dispatch is by holder class, which follows from the view type chosen in
        // onCreateViewHolder, so a holder's class matches the flag its position had when the
        // holder was created.
        if (holder instanceof ActionHolder_a){
            ((ActionHolder_a)holder).tv_title.setText(list.get(i).getActivity_title());
            // The picture loads without blocking through Glide. The next lines build the time text
            // as start, range character, end, and wrap the sign-up count in label text, so a count
            // of 12 shows as 已报名:12人.
            Glide.with(context).load(list.get(i).getActivity_m_picture()).into(((ActionHolder_a)holder).img_head);
            ((ActionHolder_a)holder).tv_time.setText(list.get(i).getActivity_start_time()+"至"+list.get(i).getActivity_end_time());
            ((ActionHolder_a)holder).tv_join.setText("已报名:"+list.get(i).getSignUpNum()+"人");
            ((ActionHolder_a)holder).tv_tag.setText(list.get(i).getTagTittle());
            ((ActionHolder_a)holder).tv_tag.setTextColor(Color.parseColor(list.get(i).getTagColor()));
            // The cast assumes the tag's background in the layout is a shape drawable. Changing
            // that background type breaks this cast.
            // mutate() gives this row its own copy, so its colors do not reach rows sharing the
            // layout's background.
            final GradientDrawable gradientDrawable = (GradientDrawable) ((ActionHolder_a) holder).tv_tag.getBackground().mutate();
            // The tag gets a white fill and then a 1-pixel outline in the tag color, matching its
            // text color. Color.parseColor throws IllegalArgumentException if the tag color string
            // cannot be parsed.
            gradientDrawable.setColor(Color.parseColor("#ffffff"));
            gradientDrawable.setStroke(1,Color.parseColor(list.get(i).getTagColor()));
        }else if (holder instanceof ActionHolder_b){
            ((ActionHolder_b)holder).tv_title.setText(list.get(i).getActivity_title());
            // This is the same binding as the a branch, except the tag view is tv_tag_b from the b
            // layout.
            Glide.with(context).load(list.get(i).getActivity_m_picture()).into(((ActionHolder_b)holder).img_head);
            ((ActionHolder_b)holder).tv_time.setText(list.get(i).getActivity_start_time()+"至"+list.get(i).getActivity_end_time());
            ((ActionHolder_b)holder).tv_join.setText("已报名:"+list.get(i).getSignUpNum()+"人");
            ((ActionHolder_b)holder).tv_tag_b.setText(list.get(i).getTagTittle());
            ((ActionHolder_b)holder).tv_tag_b.setTextColor(Color.parseColor(list.get(i).getTagColor()));
            // The b layout's tag background takes the same shape-drawable cast and per-row mutate
            // as the a branch.
            final GradientDrawable gradientDrawable = (GradientDrawable) ((ActionHolder_b) holder).tv_tag_b.getBackground().mutate();
            gradientDrawable.setColor(Color.parseColor("#ffffff"));
            gradientDrawable.setStroke(1,Color.parseColor(list.get(i).getTagColor()));
        }
    }



    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    /**
     * Holds the views of action_layout_a, used for rows whose flag is 1. It is static, so it keeps
     * no reference to the adapter.
     */
    public static class ActionHolder_a extends RecyclerView.ViewHolder {

        TextView tv_title;
        ImageView img_head;
        TextView tv_time;
        TextView tv_join;
        TextView  tv_tag;

        public ActionHolder_a(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            img_head = (ImageView) view.findViewById(R.id.img_head);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_join = (TextView) view.findViewById(R.id.tv_join);
            tv_tag = (TextView) view.findViewById(R.id.tv_tag);
        }
    }

    /**
     * Holds the views of action_layout_b for rows whose flag is 0. It differs from ActionHolder_a
     * only in looking up tv_tag_b.
     */
    public static class ActionHolder_b extends RecyclerView.ViewHolder {

        TextView tv_title;
        ImageView img_head;
        TextView tv_time;
        TextView tv_join;
        TextView  tv_tag_b;


        public ActionHolder_b(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            img_head = (ImageView) view.findViewById(R.id.img_head);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_join = (TextView) view.findViewById(R.id.tv_join);
            tv_tag_b = (TextView) view.findViewById(R.id.tv_tag_b);
        }
    }


}
