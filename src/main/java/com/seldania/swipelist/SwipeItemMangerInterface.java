/*
 * Operations for opening and closing swipe rows by position, listing open rows or layouts,
 * forgetting a layout, and switching between single and multiple open mode.
 */
package com.seldania.swipelist;

import java.util.List;

/**
 * 侧滑行的打开/关闭管理
 */
public interface SwipeItemMangerInterface {

    void openItem(int position);

    void closeItem(int position);

    void closeAllExcept(SwipeLayout layout);

    List<Integer> getOpenItems();

    List<SwipeLayout> getOpenLayouts();

    void removeShownLayouts(SwipeLayout layout);

    boolean isOpen(int position);

    SwipeItemMangerImpl.Mode getMode();

    void setMode(SwipeItemMangerImpl.Mode mode);
}
