/*
 * Manuscript-course list page: inherits the video page's loading and row-click handling,
 * requesting class type 3 and opening the manuscript details page.
 */
package com.seldania.fragment;

import android.view.View;

import com.seldania.activity.OnlineManuscriptDetailsActivity;
import com.seldania.adapter.OnItemManuscriptClickListener;
import com.seldania.adapter.OnlinePartyClassAdapter;

/**
 * 在线党课：文稿学习
 */
public class OnlineManuscriptFragment extends PartyClassVideoFragment implements OnItemManuscriptClickListener {

    public OnlineManuscriptFragment() {
        classType = 3;
        details = OnlineManuscriptDetailsActivity.class;
    }

    @Override
    protected OnlinePartyClassAdapter createAdapter() {
        return new OnlinePartyClassAdapter(list, getContext(), (OnItemManuscriptClickListener) this);
    }

    @Override
    public void onItemManuscriptClick(View view) {
        // Delegates so the tapped row's class_id goes to the details page set in the constructor.
        onItemVideoClick(view);
    }
}
