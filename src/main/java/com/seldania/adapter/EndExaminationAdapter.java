/*
 * Shows a list of exam question numbers and draws each one in one of two styles, depending on
 * whether its `is_wrong` value parses to zero. Each row is built once with a click handler that
 * passes only the clicked view to the shared `OnItemClickListener`. Callers that need the position
 * must work it out from that view. `updateData` swaps the backing list and redraws every row.
 */
package com.seldania.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldania.R;
import com.seldania.bean.EndExaminationModel;

import java.util.List;

public class EndExaminationAdapter extends RecyclerView.Adapter<EndExaminationAdapter.ViewHolder>{
    private List<EndExaminationModel.Examination_wrong> list ;


    Context context;
    OnItemClickListener onItemClickListener;

    public  EndExaminationAdapter(List<EndExaminationModel.Examination_wrong> list, Context context, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;

    }

    /**
     * Stores the given list reference as it is and rebinds every row. A null list is accepted and
     * shows as empty, because `getItemCount` treats null as zero.
     */
    public  void updateData(List<EndExaminationModel.Examination_wrong> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public EndExaminationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.end_examination_item, parent, false);
        final EndExaminationAdapter.ViewHolder vh = new EndExaminationAdapter.ViewHolder(itemView);
             // The handler is attached when the holder is created, not on each bind, so a recycled
             // holder keeps it. `onItemClickListener` must be non-null by the time a row is
             // tapped.
             vh.itemView.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     onItemClickListener.onItemClick(v);
                 }
             });

        return vh;
    }
    @Override
    public void onBindViewHolder(EndExaminationAdapter.ViewHolder holder, final int position) {

        // `is_wrong` must hold an integer string, or `parseInt` throws. For example, "0" shows the
        // plain number, while "1" shows the other number view plus the close icon. Both branches
        // set the visibility of all three views because recycled holders keep whatever state their
        // last bind left.
        if(Integer.parseInt(list.get(position).getIs_wrong()) == 0){
            holder.tv_number.setVisibility(View.VISIBLE);
            holder.tv_dislocation_number.setVisibility(View.GONE);
            holder.img_close.setVisibility(View.GONE);
            holder.tv_number.setText(list.get(position).getQuestion_id());
        }else{
            holder.tv_number.setVisibility(View.GONE);
            holder.tv_dislocation_number.setVisibility(View.VISIBLE);
            holder.img_close.setVisibility(View.VISIBLE);
            holder.tv_dislocation_number.setText(list.get(position).getQuestion_id());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is drawn before data arrives.
        return  list  ==null ? 0 : list.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_number;
        TextView tv_dislocation_number;
        ImageView img_close;
        public ViewHolder(View itemView) {
            super(itemView);

            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
            tv_dislocation_number = (TextView) itemView.findViewById(R.id.tv_dislocation_number);
            img_close = (ImageView) itemView.findViewById(R.id.img_close);
        }
    }
}
