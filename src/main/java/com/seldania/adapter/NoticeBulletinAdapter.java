/*
 * Reuses NoticeAdapter for the latest notices by turning the caller's OnNoticeItemClickListener
 * into the OnItemClickListener the parent constructor takes.
 */
package com.seldania.adapter;

import android.content.Context;
import android.view.View;

import com.seldania.bean.NoticeBulletinModel;

import java.util.List;

/**
 * 党建首页的最新通知（同NoticeAdapter，点击回调onNoticeItemClick）
 */
public class NoticeBulletinAdapter extends NoticeAdapter {

    public NoticeBulletinAdapter(List<NoticeBulletinModel> list, Context context, final OnNoticeItemClickListener onNoticeItemClickListener) {
        // Each click's view is passed through unchanged; the outer listener must be non-null.
        super(list, context, new OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                onNoticeItemClickListener.onNoticeItemClick(view);
            }
        });
    }
}
