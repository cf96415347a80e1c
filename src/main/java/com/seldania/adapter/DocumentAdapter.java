/*
 * Lists the children of one level in the member archive, mixing sub-organisations and members in a
 * single layout. Only the item's type picks the image: type 0 gets the fixed organisation
 * drawable, and any other type loads its own picture. A tap passes the row view to the listener.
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
import com.seldania.bean.Listitem;

import java.util.List;

/**
 * 党员档案列表：下级组织（type 0）和党员（type 1，带头像）
 */
public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.ViewHolder> {
    private List<Listitem> list;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public DocumentAdapter(List<Listitem> list, Context context, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mx_document_item, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the row view is reported; the caller decides whether it was an organisation
                // or a member.
                onItemClickListener.onItemClick(v);
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Listitem item = list.get(position);
        holder.tv_name.setText(item.getName());
        // Rows are recycled, so each branch sets the image itself; otherwise a reused row could
        // keep a member's photo.
        if (item.getType() == 0) {
            holder.img_picture.setImageResource(R.drawable.mx_org);
        } else {
            // Any non-zero type is treated as a member; a failed load shows the default head
            // drawable.
            Glide.with(context).load(item.getPicture()).error(R.drawable.mx_head).into(holder.img_picture);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_picture;
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            img_picture = (ImageView) itemView.findViewById(R.id.img_picture);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
