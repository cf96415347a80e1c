/*
 * Tracks which swipe rows of a BaseAdapter list are open, by adapter position, so recycled row
 * views can be restored. initialize registers a new row's SwipeLayout and updateConvertView
 * rebinds a reused one; both set its position and open state from openPositions. The layouts
 * report swipes through onOpen and onClose, which update that set. openItem, closeItem and setMode
 * also change it and ask the adapter to redraw. In Single mode, opening a row first clears all
 * others.
 */
package com.seldania.swipelist;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 按位置记录哪些侧滑行是打开的；Single模式下同时只开一行
 */
public class SwipeItemMangerImpl implements SwipeItemMangerInterface {

    public enum Mode {
        Single, Multiple
    }

    private Mode mode = Mode.Single;
    /**
     * Source of truth for open state, keyed by position rather than by view.
     */
    private Set<Integer> openPositions = new HashSet<>();
    /**
     * Every layout passed to initialize until removeShownLayouts drops it; used to close other
     * rows and to list open ones.
     */
    private Set<SwipeLayout> shownLayouts = new HashSet<>();
    private BaseAdapter adapter;

    public SwipeItemMangerImpl(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    // 新建的行：登记它的SwipeLayout
    public void initialize(View target, int position) {
        SwipeLayout layout = findLayout(target, position);
        layout.manager = this;
        shownLayouts.add(layout);
        bind(layout, position);
    }

    // 复用的行：按新位置恢复打开/关闭状态
    public void updateConvertView(View target, int position) {
        bind(findLayout(target, position), position);
    }

    private SwipeLayout findLayout(View target, int position) {
        // The adapter must implement SwipeAdapterInterface or this cast fails.
        return (SwipeLayout) target.findViewById(((SwipeAdapterInterface) adapter).getSwipeLayoutResourceId(position));
    }

    private void bind(SwipeLayout layout, int position) {
        layout.position = position;
        layout.setOpen(openPositions.contains(position));
    }

    // 用户把某行滑开
    void onOpen(SwipeLayout layout) {
        if (mode == Mode.Single) {
            // Other visible rows are closed on screen and then forgotten, so only this row's
            // position remains.
            closeAllExcept(layout);
            openPositions.clear();
        }
        openPositions.add(layout.position);
    }

    // 用户把某行关上
    void onClose(SwipeLayout layout) {
        openPositions.remove(layout.position);
    }

    @Override
    public void openItem(int position) {
        if (mode == Mode.Single) {
            openPositions.clear();
        }
        openPositions.add(position);
        // No layout is touched directly; the redraw lets rows rebind from openPositions.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void closeItem(int position) {
        openPositions.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout s : shownLayouts) {
            if (s != layout) {
                s.close();
            }
        }
    }

    @Override
    public List<Integer> getOpenItems() {
        return new ArrayList<>(openPositions);
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        List<SwipeLayout> list = new ArrayList<>();
        for (SwipeLayout s : shownLayouts) {
            if (s.isOpen()) {
                list.add(s);
            }
        }
        return list;
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
        shownLayouts.remove(layout);
    }

    @Override
    public boolean isOpen(int position) {
        return openPositions.contains(position);
    }

    @Override
    public Mode getMode() {
        return mode;
    }

    @Override
    public void setMode(Mode mode) {
        this.mode = mode;
        openPositions.clear();
        adapter.notifyDataSetChanged();
    }
}
