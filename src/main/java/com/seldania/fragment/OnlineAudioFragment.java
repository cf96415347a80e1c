/*
 * Audio-course list page: reuses the video page's load and click flow, but requests class type 2
 * and opens the audio details page.
 */
package com.seldania.fragment;

import android.view.View;

import com.seldania.activity.OnlineAudioDetailsActivity;
import com.seldania.adapter.OnItemAudioClickListener;
import com.seldania.adapter.OnlinePartyClassAdapter;

/**
 * 在线党课：音频学习
 */
public class OnlineAudioFragment extends PartyClassVideoFragment implements OnItemAudioClickListener {

    public OnlineAudioFragment() {
        classType = 2;
        details = OnlineAudioDetailsActivity.class;
    }

    @Override
    protected OnlinePartyClassAdapter createAdapter() {
        // The cast picks the adapter constructor that takes an audio click listener.
        return new OnlinePartyClassAdapter(list, getContext(), (OnItemAudioClickListener) this);
    }

    @Override
    public void onItemAudioClick(View view) {
        onItemVideoClick(view);
    }
}
