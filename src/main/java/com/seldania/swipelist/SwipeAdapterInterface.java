/*
 * Lets the swipe manager find each row's SwipeLayout by a per-position view id.
 */
package com.seldania.swipelist;

/**
 * 侧滑列表适配器：提供每行SwipeLayout的id
 */
public interface SwipeAdapterInterface {

    int getSwipeLayoutResourceId(int position);
}
