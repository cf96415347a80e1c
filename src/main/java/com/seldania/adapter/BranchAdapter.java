/*
 * Shows the levels of the member archive as a row of tappable names. Rows carry only a name. A tap
 * hands the row view to OnBranchClickListener, which works out which level was chosen and returns
 * to it.
 */
package com.seldania.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldania.R;
import com.seldania.bean.BranchBean;

import java.util.List;

/**
 * 党员档案的层级导航（首页 >组织 >下级组织），点一级回到那一级
 */
public class BranchAdapter extends RecyclerView.Adapter<BranchAdapter.ViewHolder> {
    private List<BranchBean> list;
    private Context context;
    /**
     * Called from every row click without a null check.
     */
    private OnBranchClickListener onBranchClickListener;

    public BranchAdapter(List<BranchBean> list, Context context, OnBranchClickListener onBranchClickListener) {
        this.list = list;
        this.context = context;
        this.onBranchClickListener = onBranchClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mx_branch_item, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the view is passed, not the position, so the caller maps the view back to a
                // level.
                onBranchClickListener.onBranchClick(v);
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The entry's name is the whole text of the row.
        holder.tv_name.setText(list.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // With a null list nothing is drawn.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
