/*
 * Inflates a layout that holds a document list and, on item click, replays a fall-down layout
 * animation over that list. init finds the RecyclerView and builds a two-entry string list, but no
 * adapter is created or attached in this class.
 */
package com.seldania.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import com.seldania.R;
import com.seldania.adapter.DocumentAdapter;
import com.seldania.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class BranchFragment extends BaseFragment implements OnItemClickListener{
    List<String> list;
    RecyclerView document_list;
    DocumentAdapter documentAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_branch, container, false);
        init(view);
        return view;
    }

    @Override
    public void handleCallBack(Message msg) {

    }

    @Override
    public void onItemClick(View v) {
        // The animation is loaded again on every click and set before scheduleLayoutAnimation, so
        // the children animate on the next layout pass after notifyDataSetChanged.
        LayoutAnimationController layoutAnimationController= AnimationUtils.loadLayoutAnimation(getContext(),R.anim.layout_animation_fall_down);
        document_list.setLayoutAnimation(layoutAnimationController);
        documentAdapter.notifyDataSetChanged();
        document_list.scheduleLayoutAnimation();
    }
    private void init(View view){
        document_list=(RecyclerView)view.findViewById(R.id.document_list);
        // The strings are only stored in this field; nothing in this class passes them to the list
        // view.
        list=new ArrayList<>();
        list.add("有名人1");
        list.add("库巴");
    }
}
