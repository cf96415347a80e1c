/*
 * Feeds exam questions to an adapter-backed view, one question per view, and reports the user's
 * choices through ViewFlipperCallBack. Each bind resets the recycled checkboxes, re-ticks the
 * letters already held in the question's answer list and hides options whose text is empty. It
 * then wires listeners by question type: type 1 gets click listeners that keep exactly one box
 * ticked, and any other type gets checked-change listeners that report each tick and untick. The
 * adapter itself never writes to the answer list, so the re-ticking shows only what other code has
 * stored there.
 */
package com.seldania.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldania.R;
import com.seldania.bean.SubjectModel;

import java.util.List;

public class ViewFlipperAdapter extends BaseAdapter {

    Context context;
    List<SubjectModel> list;

    /**
     * Called from every option listener without a null check, so setCallBack must run before the
     * user can tap an option.
     */
    ViewFlipperCallBack viewFlipperCallBack;

    public void setCallBack(ViewFlipperCallBack viewFlipperCallBack) {
        this.viewFlipperCallBack = viewFlipperCallBack;
    }

    public ViewFlipperAdapter(Context context, List<SubjectModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Requires a non-null list; each question becomes one item.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a question if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = convertView;
        // Child views are looked up once per inflated view and cached in its tag; a recycled view
        // reuses that cached holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.viewflipper_item, null);
            viewHolder.tv_subject = (TextView) view.findViewById(R.id.tv_subject);
            viewHolder.tv_type = (TextView) view.findViewById(R.id.tv_type);
            viewHolder.cb_A = (CheckBox) view.findViewById(R.id.cb_A);
            viewHolder.cb_B = (CheckBox) view.findViewById(R.id.cb_B);
            viewHolder.cb_C = (CheckBox) view.findViewById(R.id.cb_C);
            viewHolder.cb_D = (CheckBox) view.findViewById(R.id.cb_D);
            viewHolder.cb_E = (CheckBox) view.findViewById(R.id.cb_E);
            viewHolder.tv_A = (TextView) view.findViewById(R.id.tv_A);
            viewHolder.tv_B = (TextView) view.findViewById(R.id.tv_B);
            viewHolder.tv_C = (TextView) view.findViewById(R.id.tv_C);
            viewHolder.tv_D = (TextView) view.findViewById(R.id.tv_D);
            viewHolder.tv_E = (TextView) view.findViewById(R.id.tv_E);

            viewHolder.rl_A = (RelativeLayout) view.findViewById(R.id.rl_A);
            viewHolder.rl_B = (RelativeLayout) view.findViewById(R.id.rl_B);
            viewHolder.rl_C = (RelativeLayout) view.findViewById(R.id.rl_C);
            viewHolder.rl_D = (RelativeLayout) view.findViewById(R.id.rl_D);
            viewHolder.rl_E = (RelativeLayout) view.findViewById(R.id.rl_E);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // A recycled view first loses the previous question's checked-change listeners and ticks,
        // so restoring this question's saved answers below reports nothing and keeps no old tick.
        viewHolder.cb_A.setOnCheckedChangeListener(null);
        viewHolder.cb_B.setOnCheckedChangeListener(null);
        viewHolder.cb_C.setOnCheckedChangeListener(null);
        viewHolder.cb_D.setOnCheckedChangeListener(null);
        viewHolder.cb_E.setOnCheckedChangeListener(null);
        viewHolder.cb_A.setChecked(false);
        viewHolder.cb_B.setChecked(false);
        viewHolder.cb_C.setChecked(false);
        viewHolder.cb_D.setChecked(false);
        viewHolder.cb_E.setChecked(false);
        // Each stored answer is compared exactly with the letters A to E. A value matching no
        // letter ticks nothing, and a repeated letter just ticks the same box again. Example:
        // answers ["A","C"] leave A and C ticked and B, D and E clear. getAnswer() must return a
        // non-null list.
        for (int i = 0; i < list.get(position).getAnswer().size(); i++) {
            if (list.get(position).getAnswer().get(i).equals("A"))
                viewHolder.cb_A.setChecked(true);
            if (list.get(position).getAnswer().get(i).equals("B"))
                viewHolder.cb_B.setChecked(true);
            if (list.get(position).getAnswer().get(i).equals("C"))
                viewHolder.cb_C.setChecked(true);
            if (list.get(position).getAnswer().get(i).equals("D"))
                viewHolder.cb_D.setChecked(true);
            if (list.get(position).getAnswer().get(i).equals("E"))
                viewHolder.cb_E.setChecked(true);
        }


        // An option whose text equals the empty string hides its whole row, so a question with
        // only three options filled shows rows A to C. The option texts must be non-null for
        // equals to run.
        if (!list.get(position).getQuestion_option_a().equals("")) {
            viewHolder.rl_A.setVisibility(View.VISIBLE);
        }else {
            viewHolder.rl_A.setVisibility(View.GONE);
        }
        if (!list.get(position).getQuestion_option_b().equals("")) {
            viewHolder.rl_B.setVisibility(View.VISIBLE);
        }else {
            viewHolder.rl_B.setVisibility(View.GONE);
        }
        if (!list.get(position).getQuestion_option_c().equals("")) {
            viewHolder.rl_C.setVisibility(View.VISIBLE);
        }else {
            viewHolder.rl_C.setVisibility(View.GONE);
        }
        if (!list.get(position).getQuestion_option_d().equals("")) {
            viewHolder.rl_D.setVisibility(View.VISIBLE);
        }else {
            viewHolder.rl_D.setVisibility(View.GONE);
        }
        if (!list.get(position).getQuestion_option_e().equals("")) {
            viewHolder.rl_E.setVisibility(View.VISIBLE);
        }else {
            viewHolder.rl_E.setVisibility(View.GONE);
        }

        viewHolder.tv_subject.setText("　　　　　" + list.get(position).getQuestion_title());
        viewHolder.tv_A.setText(list.get(position).getQuestion_option_a());
        viewHolder.tv_B.setText(list.get(position).getQuestion_option_b());
        viewHolder.tv_C.setText(list.get(position).getQuestion_option_c());
        viewHolder.tv_D.setText(list.get(position).getQuestion_option_d());
        viewHolder.tv_E.setText(list.get(position).getQuestion_option_e());
        // Type 1 is handled as single choice; every other value falls to the multiple-choice
        // branch.
        if (list.get(position).getQuestion_type() == 1) {
            viewHolder.tv_type.setText("单选题" + list.get(position).getScore() + "分");
            // The click listeners capture this holder and the bound position. They are replaced on
            // each single-choice bind, so a recycled view reports its current position.
            final ViewHolder holder = viewHolder;
            viewHolder.cb_A.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A CheckBox toggles itself before onClick runs, so clicking an already ticked
                    // option would untick it. Re-checking here keeps the clicked option ticked and
                    // clears the other four. The callback receives the clicked letter on every
                    // click, including a repeat click on the same option.
                    holder.cb_A.setChecked(true);
                    holder.cb_B.setChecked(false);
                    holder.cb_C.setChecked(false);
                    holder.cb_D.setChecked(false);
                    holder.cb_E.setChecked(false);
                    viewFlipperCallBack.singleElection(position, "A");
                }
            });
            viewHolder.cb_B.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.cb_B.setChecked(true);
                    holder.cb_A.setChecked(false);
                    holder.cb_C.setChecked(false);
                    holder.cb_D.setChecked(false);
                    holder.cb_E.setChecked(false);
                    viewFlipperCallBack.singleElection(position, "B");
                }
            });
            viewHolder.cb_C.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.cb_C.setChecked(true);
                    holder.cb_A.setChecked(false);
                    holder.cb_B.setChecked(false);
                    holder.cb_D.setChecked(false);
                    holder.cb_E.setChecked(false);
                    viewFlipperCallBack.singleElection(position, "C");
                }
            });
            viewHolder.cb_D.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.cb_D.setChecked(true);
                    holder.cb_A.setChecked(false);
                    holder.cb_B.setChecked(false);
                    holder.cb_C.setChecked(false);
                    holder.cb_E.setChecked(false);
                    viewFlipperCallBack.singleElection(position, "D");
                }
            });
            viewHolder.cb_E.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.cb_E.setChecked(true);
                    holder.cb_A.setChecked(false);
                    holder.cb_B.setChecked(false);
                    holder.cb_C.setChecked(false);
                    holder.cb_D.setChecked(false);
                    viewFlipperCallBack.singleElection(position, "E");
                }
            });
        } else {
            viewHolder.tv_type.setText("多选题" + list.get(position).getScore() + "分");
            // Checked-change listeners fire on every state change; they are removed at the top of
            // the next bind, before any setChecked. A recycled single-choice view's click
            // listeners are removed here.
            viewHolder.cb_A.setOnClickListener(null);
            viewHolder.cb_B.setOnClickListener(null);
            viewHolder.cb_C.setOnClickListener(null);
            viewHolder.cb_D.setOnClickListener(null);
            viewHolder.cb_E.setOnClickListener(null);
            // Each listener reports its letter and new state; for example, unticking C on the
            // question at position 4 calls multiSelection(4, "C", false). The restore ticks
            // earlier in this bind ran before these listeners existed, so they are not reported.
            viewHolder.cb_A.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    viewFlipperCallBack.multiSelection(position, "A", isChecked);
                }
            });
            viewHolder.cb_B.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    viewFlipperCallBack.multiSelection(position, "B", isChecked);

                }
            });
            viewHolder.cb_C.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    viewFlipperCallBack.multiSelection(position, "C", isChecked);

                }
            });
            viewHolder.cb_D.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    viewFlipperCallBack.multiSelection(position, "D", isChecked);

                }
            });
            viewHolder.cb_E.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    viewFlipperCallBack.multiSelection(position, "E", isChecked);

                }
            });
        }
        return view;
    }


    /**
     * Holds the looked-up views so rebinding avoids repeated findViewById calls. The option views
     * come in parallel sets of checkbox, text and row for each letter A to E.
     */
    private class ViewHolder {
        TextView tv_subject, tv_type;
        CheckBox cb_A, cb_B, cb_C, cb_D, cb_E;
        TextView tv_A, tv_B, tv_C, tv_D, tv_E;
        RelativeLayout rl_A, rl_B, rl_C, rl_D, rl_E;
    }


}
