package com.jalmetec.lionKingteacher.view.viewflow;

/**
 * Interface for the ViewFlow indicator
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

    /**
     * Set the current ViewFlow. This method is called by the ViewFlow when the
     * Indicator is attached to it. Indicator can register a DataSetObserver
     * here to react to the underlying data changes of the adapter.
     */
    void setViewFlow(ViewFlow view);

    /**
     * Triggered by the ViewFlow when scrolling. Indicator can react to x offset
     * or scroll state.
     *
     * @param h       Scroll x of the ViewFlow
     * @param v       scroll y of the ViewFlow
     * @param oldh    previous scroll x
     * @param oldv    previous scroll y
     */
    public void onScrolled(int h, int v, int oldh, int oldv);
}
