/*
 * Lists plain strings as tappable options in a dialog. Each row is a single TextView showing the
 * string at its position. A tap passes that TextView to the listener, so the caller can read the
 * chosen option straight from its text.
 */
package com.seldania.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldania.R;

import java.util.List;

/**
 * 弹窗里的文字选项列表（人员类别、户主监护人），点一行把这一行的 TextView 回调出去
 */
public class CategoryPersonnelAdapter extends RecyclerView.Adapter<CategoryPersonnelAdapter.ViewHolder> {
    private List<String> list;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public CategoryPersonnelAdapter(List<String> list, Context context, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout's root must itself be a TextView, because ViewHolder casts itemView directly
        // and would throw ClassCastException otherwise.
        View view = LayoutInflater.from(context).inflate(R.layout.category_personnel_item, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the TextView itself, since the row and the text view are the
                // same object.
                onItemClickListener.onItemClick(v);
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_name.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields no options.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            // No child lookup is needed because the inflated root is the text view.
            tv_name = (TextView) itemView;
        }
    }
}
