/*
 * Binds a list of posts to RecyclerView rows, each showing the poster's avatar and name, the
 * publish time, the post text, and a flower image and label picked from the post's flower id.
 * onCreateViewHolder inflates a row and attaches the click callback once per holder.
 * onBindViewHolder fills the row for a position and hands the flower pair to setFlower. The list,
 * context and listener are fixed at construction, and no method here replaces the list.
 */
package com.seldania.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seldania.R;
import com.seldania.adapter.OnItemClickListener;
import com.seldania.bean.FlowerList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WordsAdapter extends RecyclerView.Adapter<WordsAdapter.ViewHolder> {

    /**
     * Rows are read from this list by position, and it is kept by reference exactly as passed to
     * the constructor.
     */
    List<FlowerList.DataBean> list;
    Context context;
    OnItemClickListener onItemClickListener;

    public WordsAdapter(List<FlowerList.DataBean> list, Context context, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public WordsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.words_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The listener is attached once when the holder is created, not on each bind. It receives
        // only the clicked row view, not its position, so any position lookup falls to the
        // receiver.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(view);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(WordsAdapter.ViewHolder holder, int position) {
        // Glide loads the avatar from the post's user picture value into img_head without
        // blocking, tied to the adapter's context rather than the parent's.
        Glide.with(context).load(list.get(position).getUsers().getUser_picture()).into(holder.img_head);
        holder.tv_name.setText(list.get(position).getUsers().getUser_name());
        // The publish time is shown as returned and is not passed through stampToDate.
        holder.tv_time.setText(list.get(position).getFlower_pub_time());
        holder.tv_content.setText(list.get(position).getFlower_content());
        // The flower image and label come from the numeric flower id, not from any text in the
        // post.
        setFlower(list.get(position).getFlower_id(),holder);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called against it.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        ImageView img_head;
        TextView tv_time;
        TextView tv_content;
        ImageView img_flower;
        TextView tv_flower;

        public ViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            img_head = (ImageView) view.findViewById(R.id.img_head);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            img_flower = (ImageView) view.findViewById(R.id.img_flower);
            tv_flower = (TextView) view.findViewById(R.id.tv_flower);
        }
    }


    //根据鲜花ID设置鲜花和名称
    public void setFlower(int flower_id, ViewHolder holder) {
        // Ids 1 to 8 each set a matching image resource and label. Any other id matches no case
        // and leaves both views as they were.
        switch (flower_id) {
            case 1:
                holder.img_flower.setImageResource(R.mipmap.lily);
                holder.tv_flower.setText("百合");
                break;
            case 2:
                holder.img_flower.setImageResource(R.mipmap.chrysanthemums);
                holder.tv_flower.setText("菊花");
                break;
            case 3:
                holder.img_flower.setImageResource(R.mipmap.phalaenopsis);
                holder.tv_flower.setText("蝴蝶兰");
                break;
            case 4:
                holder.img_flower.setImageResource(R.mipmap.lotus);
                holder.tv_flower.setText("莲花");
                break;
            case 5:
                holder.img_flower.setImageResource(R.mipmap.carnation);
                holder.tv_flower.setText("康乃馨");
                break;
            case 6:
                holder.img_flower.setImageResource(R.mipmap.white_rose);
                holder.tv_flower.setText("白玫瑰");
                break;
            case 7:
                holder.img_flower.setImageResource(R.mipmap.pink_rose);
                holder.tv_flower.setText("粉玫瑰");
                break;
            case 8:
                holder.img_flower.setImageResource(R.mipmap.white_chrysanthemums);
                holder.tv_flower.setText("白菊");
                break;

        }

    }

    //转化时间戳
    public String stampToDate(long s){
        // The pattern puts year, month and day with a unit character after each. Formatting uses
        // the device's default time zone and locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        // The argument is read as milliseconds since the epoch, so 0 formats as 1970年01月01日 when
        // the default zone is UTC.
        Date date = new Date(s );
        return simpleDateFormat.format(date);
    }
}
