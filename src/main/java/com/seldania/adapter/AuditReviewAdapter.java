/*
 * Shows sign-up entries as rows with the applicant's avatar and name, plus agree and refuse
 * buttons. updateData swaps the list and redraws all rows. Each bind attaches fresh agree and
 * refuse listeners that report the row position to an OnSignClickListener. The rows themselves get
 * no click listener.
 */
package com.seldania.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seldania.R;
import com.seldania.bean.SignUpList;
import com.seldania.view.CircleImageView;

import java.util.List;

public class AuditReviewAdapter extends RecyclerView.Adapter<AuditReviewAdapter.ViewHolder> {

    private List<SignUpList.DataBean> list;
    Context context;
    OnSignClickListener onSignClickListener;

    public AuditReviewAdapter(List<SignUpList.DataBean> list, Context context, OnSignClickListener onSignClickListener) {
        this.list = list;
        this.context = context;
        this.onSignClickListener = onSignClickListener;
    }


    /**
     * Replaces the list reference and rebinds every row. A null list leaves zero rows.
     */
    public void updateData(List<SignUpList.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public AuditReviewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audit_review_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AuditReviewAdapter.ViewHolder holder, final int position) {
        holder.tv_name.setText(list.get(position).getUsers().getUser_name());
        Glide.with(context).load(list.get(position).getUsers().getUser_picture()).into(holder.img_head);
        // Listeners are set on every bind rather than in onCreateViewHolder, so each captures the
        // position of its latest bind. When a holder is reused, its previous listener is
        // overwritten.
        holder.tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSignClickListener.onAgreeClick(view, position);
            }
        });
        // Refuse follows the same pattern, sending the same captured position to onRefuseClick.
        holder.tv_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSignClickListener.onRefuseClick(view, position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * img_head is cast to CircleImageView, so the layout's img_head view must be of that type or
     * the cast fails when the holder is built.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        CircleImageView img_head;
        TextView tv_agree;
        TextView tv_refuse;

        public ViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            img_head = (CircleImageView) view.findViewById(R.id.img_head);
            tv_agree = (TextView) view.findViewById(R.id.tv_agree);
            tv_refuse = (TextView) view.findViewById(R.id.tv_refuse);

        }
    }
}
