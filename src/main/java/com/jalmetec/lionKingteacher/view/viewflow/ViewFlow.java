package com.jalmetec.lionKingteacher.view.viewflow;

import android.content.Context;
import android.view.View;

/**
 * 翻页视图 (FlowIndicator 为它而写): 应用中没有界面显示它, 只留 FlowIndicator 用到的类型
 */
public class ViewFlow extends View {

    public ViewFlow(Context context) {
        super(context);
    }

    /** Told when the view flow moves to another page. */
    public interface ViewSwitchListener {
    }
}
