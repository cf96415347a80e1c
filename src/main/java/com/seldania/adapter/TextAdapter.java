/*
 * Shows organization names in a RecyclerView and highlights one chosen entry. selected starts at
 * -1, so nothing is highlighted until select is called. select stores a new index and redraws
 * every row, and binding gives the matching row a selected background and white text while all
 * others get no background and normal text. Clicks pass the row view to the listener.
 */
package com.seldania.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldania.R;
import com.seldania.bean.OrganizationDetailsModel;

import java.util.List;

/**
 * 组织矩阵横向的组织名称列表，选中的一项标红
 */
public class TextAdapter extends RecyclerView.Adapter<TextAdapter.ViewHolder> {
    private List<OrganizationDetailsModel> list;
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * -1 never equals a position, so it means no selection; an index past the list end also
     * highlights nothing.
     */
    private int selected = -1;

    public TextAdapter(List<OrganizationDetailsModel> list, Context context, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    // 选中第 position 项
    public void select(int position) {
        selected = position;
        // A full redraw is used so both the previously and newly highlighted rows rebind; no
        // bounds check is done on position.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's, and attaches the click
        // handler to the view before the holder is created.
        View view = LayoutInflater.from(context).inflate(R.layout.mx_text_item, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v);
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_name.setText(list.get(position).getOrganization_name());
        // Resource 0 clears the background, which matters for recycled rows that were selected
        // before.
        holder.tv_name.setBackgroundResource(position == selected ? R.drawable.mx_tag_selected : 0);
        // The text color is set in both cases, so a row that loses the selection goes back to the
        // normal color.
        holder.tv_name.setTextColor(ContextCompat.getColor(context, position == selected ? R.color.mx_white : R.color.mx_text));
    }

    @Override
    public int getItemCount() {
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
