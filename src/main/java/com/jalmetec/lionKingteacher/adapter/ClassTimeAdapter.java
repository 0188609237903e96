/*
 * Serves a list of ClassTimeInfo items by giving each row a newly built TimeHolder made with the
 * stored context, leaving the list itself to BasicBaseAdapter.
 */
package com.jalmetec.lionKingteacher.adapter;

import android.content.Context;

import com.jalmetec.lionKingteacher.adapter.holder.BaseHolder;
import com.jalmetec.lionKingteacher.adapter.holder.TimeHolder;
import com.jalmetec.lionKingteacher.bean.ClassTimeInfo;

import java.util.List;

/**
 * 类描述: 时光机列表 Adapter <br/>
 */

public class ClassTimeAdapter extends BasicBaseAdapter<ClassTimeInfo> {

    private Context mContext;

    public ClassTimeAdapter(Context context, List<ClassTimeInfo> list) {
        super(list);
        mContext = context;
    }

    /**
     * Position is ignored, so every row uses the same holder type, and each call returns a new
     * instance.
     */
    @Override
    public BaseHolder<ClassTimeInfo> getHolder(int position) {
        return new TimeHolder(mContext);
    }
}
