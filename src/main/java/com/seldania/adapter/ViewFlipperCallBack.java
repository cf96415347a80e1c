package com.seldania.adapter;

/**
 * Receives answer changes from ViewFlipperAdapter, keyed by question position and option letter
 * "A" to "E".
 */
public interface ViewFlipperCallBack {
    public void singleElection(int position, String str);

    /**
     * isChecked is true when the option was just checked and false when it was just unchecked.
     */
    public void multiSelection(int position, String str, boolean isChecked);

}
