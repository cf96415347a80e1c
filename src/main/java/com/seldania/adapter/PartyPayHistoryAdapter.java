/*
 * Shows payment records in a RecyclerView, one row per PaymentRecordModel, with a type label, pay
 * time, membership period and amount. The list reference is kept as given and can be swapped
 * through updateData, which redraws every row. onCreateViewHolder inflates a row and wires its
 * click to the shared listener, and onBindViewHolder fills the row from the record at that
 * position. getItemCount reports zero for a null list, so an adapter built before data arrives
 * shows no rows.
 */
package com.seldania.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldania.R;
import com.seldania.bean.PaymentRecordModel;

import java.util.List;

/**
 * 缴费记录(党费、养老、医疗共用)
 */
public class PartyPayHistoryAdapter extends RecyclerView.Adapter<PartyPayHistoryAdapter.ViewHolder> {

    List<PaymentRecordModel> list;
    Context context;
    OnItemClickListener onItemClickListener;

    public PartyPayHistoryAdapter(List<PaymentRecordModel> list, Context context, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list reference rather than copying into it, then redraws all rows; passing null
     * empties the view because getItemCount treats null as zero.
     */
    public void updateData(List<PaymentRecordModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.party_pay_history_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets only the clicked row view, not its position, so the receiver
                // has to work out which record was tapped.
                onItemClickListener.onItemClick(view);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PaymentRecordModel model = list.get(position);
        //1 医疗 2 养老 3 党费
        switch (model.getPayment_type()) {
            case "1":
                holder.tv_type.setText("医疗缴费");
                break;
            case "2":
                holder.tv_type.setText("养老缴费");
                break;
            default:
                holder.tv_type.setText("党费");
                break;
        }
        // Every field is set on every bind, so a recycled row never keeps text from the record it
        // showed before.
        holder.tv_time.setText(model.getPayment_pay_time());
        //党费才有缴费周期
        holder.tv_period.setText(TextUtils.isEmpty(model.getMembership_time_begin()) ? "" : model.getMembership_time_begin() + " 至 " + model.getMembership_time_end());
        // The price is shown as returned, prefixed with the yuan sign, with no rounding or number
        // formatting.
        holder.tv_money.setText("￥" + model.getPayment_price());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_type;
        TextView tv_time;
        TextView tv_period;
        TextView tv_money;

        public ViewHolder(View view) {
            super(view);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_period = (TextView) view.findViewById(R.id.tv_period);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
        }
    }
}
