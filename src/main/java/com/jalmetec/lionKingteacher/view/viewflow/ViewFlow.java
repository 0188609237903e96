package com.jalmetec.lionKingteacher.view.viewflow;

import android.content.Context;
import android.view.View;

/**
 * The paging view that FlowIndicator is written for. Nothing in the app shows one, so it holds only
 * the types FlowIndicator names.
 */
public class ViewFlow extends View {

    public ViewFlow(Context context) {
        super(context);
    }

    /** Told when the view flow moves to another page. */
    public interface ViewSwitchListener {
    }
}
