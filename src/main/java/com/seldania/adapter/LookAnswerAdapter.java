/*
 * Shows a read-only list of exam questions with their answers. For each question it shows the
 * indented title, a label giving the question type and score, and up to five option rows A–E.
 * Options with empty text are hidden, and the letter icon of each correct option is switched to a
 * red version. Every icon is reset to the default before the correct ones are marked, because
 * holders are reused. Row taps pass the clicked view to the shared listener.
 */
package com.seldania.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldania.R;
import com.seldania.bean.SubjectModel;

import java.util.List;

public class LookAnswerAdapter extends RecyclerView.Adapter<LookAnswerAdapter.ViewHolder> {
    private List<SubjectModel> list ;

    Context context;
    OnItemClickListener onItemClickListener;

    public  LookAnswerAdapter(List<SubjectModel> list, Context context, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;

    }

    /**
     * Replaces the list reference and rebinds every row.
     */
    public  void updateData(List<SubjectModel> list){
        this.list = list;
        notifyDataSetChanged();
    }
    @Override
    public LookAnswerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.look_answer_item, parent, false);
        final LookAnswerAdapter.ViewHolder vh = new LookAnswerAdapter.ViewHolder(itemView);
        // Set once per holder. The listener must be non-null when a row is tapped.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v);
            }
        });

        return vh;
    }

    @Override
    public void onBindViewHolder(LookAnswerAdapter.ViewHolder holder, int position) {
        // Indents the title text with a run of full-width spaces.
        holder.tv_subject.setText("　　　　　"+list.get(position).getQuestion_title());
        holder.tv_A.setText(list.get(position).getQuestion_option_a());
        holder.tv_B.setText(list.get(position).getQuestion_option_b());
        holder.tv_C.setText(list.get(position).getQuestion_option_c());
        holder.tv_D.setText(list.get(position).getQuestion_option_d());
        holder.tv_E.setText(list.get(position).getQuestion_option_e());
        // Type 1 gives the single-choice label and any other value the multiple-choice label, each
        // followed by the score and "分". For example, type 1 with score 5 gives "单选题5分".
        if(list.get(position).getQuestion_type()==1){
            holder.tv_type.setText("单选题"+list.get(position).getScore()+"分");
        }else{
            holder.tv_type.setText("多选题"+list.get(position).getScore()+"分");
        }

        // An option whose text is an empty string hides its row, and any other text shows it. A
        // null option text would throw here. Each letter sets both states because rows are
        // recycled.
        if(!list.get(position).getQuestion_option_a().equals("")){
            holder.rl_A.setVisibility(View.VISIBLE);
        }else {
            holder.rl_A.setVisibility(View.GONE);
        }
        if(!list.get(position).getQuestion_option_b().equals("")){
            holder.rl_B.setVisibility(View.VISIBLE);
        }else {
            holder.rl_B.setVisibility(View.GONE);
        }
        if(!list.get(position).getQuestion_option_c().equals("")){
            holder.rl_C.setVisibility(View.VISIBLE);
        }else {
            holder.rl_C.setVisibility(View.GONE);
        }
        if(!list.get(position).getQuestion_option_d().equals("")){
            holder.rl_D.setVisibility(View.VISIBLE);
        }else {
            holder.rl_D.setVisibility(View.GONE);
        }
        if(!list.get(position).getQuestion_option_e().equals("")){
            holder.rl_E.setVisibility(View.VISIBLE);
        }else {
            holder.rl_E.setVisibility(View.GONE);
        }


        // 先把选项图标恢复成布局的默认样式，再标出正确答案
        holder.img_A.setImageResource(R.drawable.exam_option);
        // Every letter's icon is reset, not only the ones that were red, so no marking from a
        // previous question survives.
        holder.img_B.setImageResource(R.drawable.exam_option);
        holder.img_C.setImageResource(R.drawable.exam_option);
        holder.img_D.setImageResource(R.drawable.exam_option);
        holder.img_E.setImageResource(R.drawable.exam_option);
        // Each answer entry is compared, case-sensitively, with the letters A to E. For example,
        // ["A", "C"] turns A and C red, while an entry matching none of the five changes nothing.
        // A repeated letter only sets the same icon again, and an empty answer list leaves every
        // icon at the default.
        for (int i = 0; i <list.get(position).getQuestion_answer().size() ; i++) {
            if(list.get(position).getQuestion_answer().get(i).equals("A")){
                holder.img_A.setImageResource(R.mipmap.icon_a_red);
            }
            if(list.get(position).getQuestion_answer().get(i).equals("B")){
                holder.img_B.setImageResource(R.mipmap.icon_b_red);
            }
            if(list.get(position).getQuestion_answer().get(i).equals("C")){
                holder.img_C.setImageResource(R.mipmap.icon_c_red);
            }
            if(list.get(position).getQuestion_answer().get(i).equals("D")){
                holder.img_D.setImageResource(R.mipmap.icon_d_red);
            }
            if(list.get(position).getQuestion_answer().get(i).equals("E")){
                holder.img_E.setImageResource(R.mipmap.icon_e_red);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return  list  ==null ? 0 : list.size();
    }


    /**
     * Keeps, for each option letter A–E, its text view, its letter icon and the row that is shown
     * or hidden, plus the type label and the title.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_type;
        TextView tv_subject;
        TextView tv_A;
        TextView tv_B;
        TextView tv_C;
        TextView tv_D;
        TextView tv_E;
        ImageView img_A;
        ImageView img_B;
        ImageView img_C;
        ImageView img_D;
        ImageView img_E;
        RelativeLayout rl_A;
        RelativeLayout rl_B;
        RelativeLayout rl_C;
        RelativeLayout rl_D;
        RelativeLayout rl_E;
        public ViewHolder(View itemView) {
            super(itemView);

            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_subject = (TextView) itemView.findViewById(R.id.tv_subject);
            tv_A = (TextView) itemView.findViewById(R.id.tv_A);
            tv_B = (TextView) itemView.findViewById(R.id.tv_B);
            tv_C = (TextView) itemView.findViewById(R.id.tv_C);
            tv_D = (TextView) itemView.findViewById(R.id.tv_D);
            tv_E = (TextView) itemView.findViewById(R.id.tv_E);

            img_A = (ImageView) itemView.findViewById(R.id.img_A);
            img_B = (ImageView) itemView.findViewById(R.id.img_B);
            img_C = (ImageView) itemView.findViewById(R.id.img_C);
            img_D = (ImageView) itemView.findViewById(R.id.img_D);
            img_E = (ImageView) itemView.findViewById(R.id.img_E);

            rl_A = (RelativeLayout) itemView.findViewById(R.id.rl_A);
            rl_B = (RelativeLayout) itemView.findViewById(R.id.rl_B);
            rl_C = (RelativeLayout) itemView.findViewById(R.id.rl_C);
            rl_D = (RelativeLayout) itemView.findViewById(R.id.rl_D);
            rl_E = (RelativeLayout) itemView.findViewById(R.id.rl_E);
        }
    }
}
