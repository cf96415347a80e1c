/*
 * Lists collected articles: each CollectionList.DataBean becomes one my_collection_item row with
 * title, collection time and a category label. A tap on any row is forwarded to
 * onItemClickListener with the tapped view only. updateData replaces the list and redraws all
 * rows. setTag holds the category-to-label mapping and is public, so a caller can label any
 * TextView the same way.
 */
package com.seldania.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.seldania.R;
import com.seldania.bean.CollectionList;

import java.util.List;

public class MyCollectionAdapter  extends RecyclerView.Adapter<MyCollectionAdapter.ViewHolder>{
    private List<CollectionList.DataBean> list;
    Context context;
    OnItemClickListener onItemClickListener;

    /**
     * The listener is stored as given and called on every row tap without a null check.
     */
    public MyCollectionAdapter(List<CollectionList.DataBean> list, Context context, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    public void updateData(List<CollectionList.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyCollectionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewTyoe) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_collection_item, parent, false);
        MyCollectionAdapter.ViewHolder viewHolder = new MyCollectionAdapter.ViewHolder(view);
        // Attached once per created holder, so recycled rows reuse it; the callback receives the
        // view, not an adapter position.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(view);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder( MyCollectionAdapter.ViewHolder holder, int position) {
        holder.tv_title.setText(list.get(position).getArticle_title());
        holder.tv_time.setText(list.get(position).getCollection_pub_time());
        setTag(holder.tv_tag,list.get(position).getCategory_id());

    }

    /**
     * Category ids 1 to 6 and 11 have labels, e.g. 11 shows 专题教育; ids 7 to 10 and any other value
     * leave the TextView's text unchanged.
     */
    public void setTag(TextView textView,int tag){
        switch (tag){
            case 1:
                textView.setText("社会热点");
                break;
            case 2:
                textView.setText("街道社区");
                break;
            case 3:
                textView.setText("城市新闻");
                break;
            case 4:
                textView.setText("人物表彰");
                break;
            case 5:
                textView.setText("红色家庭");
                break;
            case 6:
                textView.setText("党建动态");
                break;
            case 11:
                textView.setText("专题教育");
                break;
        }
    }


    //返回View的item条目个数
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    /**
     * Holds views from my_collection_item, looked up once per holder so binding avoids repeated
     * findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        JZVideoPlayerStandard jzVideoPlayer;
        TextView tv_title;
        TextView tv_time;
        TextView tv_tag;

        public ViewHolder(View itemView) {
            super(itemView);
            jzVideoPlayer = itemView.findViewById(R.id.videoplayer);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_tag = itemView.findViewById(R.id.tv_tag);
        }
    }

}
