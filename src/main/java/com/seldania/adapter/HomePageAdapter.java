/*
 * Renders an article feed in four layouts, chosen per article by its `article_displayfrom` value.
 * `getItemViewType` passes that value straight through, and `onCreateViewHolder` maps 1–4 to
 * `item_layout_0`–`item_layout_3` and `ViewHolder0`–`ViewHolder3`. `onBindViewHolder` then picks
 * the fields to fill by the holder's class. Every layout shows a title, a publish time, one or
 * three Glide images and a top badge when `article_istop` is 1. Each row's click handler reports
 * only the clicked view to the shared listener.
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

public class HomePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ArticleList.Data> list ;

    Context context;
    OnItemClickListener onItemClickListener;

    public HomePageAdapter (List<ArticleList.Data> list, Context context, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;

    }

    /**
     * The feed data must carry 1 to 4 here. `onCreateViewHolder` builds a holder only for those
     * four values and returns null for any other.
     */
    @Override
    public  int getItemViewType(int position){
        return list.get(position).getArticle_displayfrom();
    }

    /**
     * Swaps in the new list reference and rebinds every row. A null list shows as empty.
     */
    public  void updateData(List<ArticleList.Data> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // View types are offset by one from the layout and holder names. For example, type 1 uses
        // `item_layout_0` with `ViewHolder0`, and type 4 uses `item_layout_3` with `ViewHolder3`.
        if(viewType==1){
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_0, parent, false);
            final HomePageAdapter.ViewHolder0 vh = new HomePageAdapter.ViewHolder0(itemView);
            // Attached once per holder. `onItemClickListener` must be non-null when a row is
            // tapped.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v);
                }
            });
            return  vh;
        }else if(viewType==2){
            View itemView  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_1, parent, false);
            final HomePageAdapter.ViewHolder1 vh = new HomePageAdapter.ViewHolder1(itemView);
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v);
                }
            });
            return  vh;
        }else if(viewType==3){
            View itemView  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_2, parent, false);
            final HomePageAdapter.ViewHolder2 vh = new HomePageAdapter.ViewHolder2(itemView);
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v);
                }
            });
            return  vh;
        }else if(viewType==4){
            View itemView  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_3, parent, false);
            final HomePageAdapter.ViewHolder3 vh = new HomePageAdapter.ViewHolder3(itemView);
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v);
                }
            });
            return  vh;
        }


        // Reached only for view types outside 1–4.
        return null;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,  int position) {


        // Each view type creates exactly one holder class, so checking the holder's class selects
        // the same branch the view type chose.
        if(holder instanceof ViewHolder0){

            ((ViewHolder0) holder).tv_title.setText(list.get(position).getArticle_title());
            // The article must have at least one picture, since index 0 is read directly. If the
            // load fails, `load_bg` is shown instead.
            Glide.with(context).load(list.get(position).getArticle_pictures().get(0)).error(R.mipmap.load_bg).into(((ViewHolder0) holder).img_head);
            ((ViewHolder0) holder).tv_time.setText(list.get(position).getArticle_pub_time());
            // Only the value 1 shows the top badge; any other value hides it. Both branches are
            // needed because the holder may be recycled from a pinned article.
            if(list.get(position).getArticle_istop() ==1){
                ((ViewHolder0) holder).tv_settop.setVisibility(View.VISIBLE);
            }else{
                ((ViewHolder0) holder).tv_settop.setVisibility(View.GONE);
            }

        }else if(holder instanceof ViewHolder1){

            ((ViewHolder1) holder).tv_title.setText(list.get(position).getArticle_title());
            // Type 2 rows read picture indices 0, 1 and 2, so these articles need at least three
            // pictures.
            Glide.with(context).load(list.get(position).getArticle_pictures().get(0)).error(R.mipmap.load_bg).into(((ViewHolder1) holder).img_head);
            Glide.with(context).load(list.get(position).getArticle_pictures().get(1)).error(R.mipmap.load_bg).into(((ViewHolder1) holder).img_head1);
            Glide.with(context).load(list.get(position).getArticle_pictures().get(2)).error(R.mipmap.load_bg).into(((ViewHolder1) holder).img_head2);
            ((ViewHolder1) holder).tv_time.setText(list.get(position).getArticle_pub_time());
            if(list.get(position).getArticle_istop() ==1){
                ((ViewHolder1) holder).tv_settop.setVisibility(View.VISIBLE);
            }else{
                ((ViewHolder1) holder).tv_settop.setVisibility(View.GONE);
            }

        }else if(holder instanceof ViewHolder2){
            ((ViewHolder2) holder).tv_title.setText(list.get(position).getArticle_title());
            // Type 3 rows show a single picture, again from index 0.
            Glide.with(context).load(list.get(position).getArticle_pictures().get(0)).error(R.mipmap.load_bg).into(((ViewHolder2) holder).img_head);
            ((ViewHolder2) holder).tv_time.setText(list.get(position).getArticle_pub_time());
            if(list.get(position).getArticle_istop() ==1){
                ((ViewHolder2) holder).tv_settop.setVisibility(View.VISIBLE);
            }else{
                ((ViewHolder2) holder).tv_settop.setVisibility(View.GONE);
            }

        }else if(holder instanceof ViewHolder3){

            ((ViewHolder3) holder).tv_title.setText(list.get(position).getArticle_title());
            // Type 4 is the only layout whose failed image load shows `load_small_bg` instead of
            // `load_bg`.
            Glide.with(context).load(list.get(position).getArticle_pictures().get(0)).error(R.mipmap.load_small_bg).into(((ViewHolder3) holder).img_head);
            ((ViewHolder3) holder).tv_time.setText(list.get(position).getArticle_pub_time());
            if(list.get(position).getArticle_istop() ==1){
                ((ViewHolder3) holder).tv_settop.setVisibility(View.VISIBLE);
            }else{
                ((ViewHolder3) holder).tv_settop.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows.
        return  list  ==null ? 0 : list.size();
    }

    /**
     * Holder for view type 1: title, time, top badge and one image, each looked up once when the
     * row is created.
     */
    public static class ViewHolder0 extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_time;
        TextView tv_settop;
        ImageView img_head;
        public ViewHolder0(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_settop = (TextView) itemView.findViewById(R.id.tv_settop);
            img_head = (ImageView) itemView.findViewById(R.id.img_head);
        }
    }
    /**
     * Holder for view type 2, with three image views filled from the first three pictures.
     */
    public static class ViewHolder1 extends RecyclerView.ViewHolder {

        TextView tv_title;
        TextView tv_time;
        TextView tv_settop;
        ImageView img_head;
        ImageView img_head1;
        ImageView img_head2;
        public ViewHolder1(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_settop = (TextView) itemView.findViewById(R.id.tv_settop);
            img_head = (ImageView) itemView.findViewById(R.id.img_head);
            img_head1 = (ImageView) itemView.findViewById(R.id.img_head1);
            img_head2 = (ImageView) itemView.findViewById(R.id.img_head2);
        }
    }

    /**
     * Holder for view type 3, built from `item_layout_2`.
     */
    public static  class ViewHolder2 extends  RecyclerView.ViewHolder{

        TextView tv_title;
        TextView tv_time;
        TextView tv_settop;
        ImageView img_head;

        public ViewHolder2(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_settop = (TextView) itemView.findViewById(R.id.tv_settop);
            img_head = (ImageView) itemView.findViewById(R.id.img_head);
        }
    }

    /**
     * Holder for view type 4, built from `item_layout_3`.
     */
    public static  class ViewHolder3 extends  RecyclerView.ViewHolder{

        TextView tv_title;
        TextView tv_time;
        TextView tv_settop;
        ImageView img_head;

        public ViewHolder3(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_settop = (TextView) itemView.findViewById(R.id.tv_settop);
            img_head = (ImageView) itemView.findViewById(R.id.img_head);
        }
    }
}
