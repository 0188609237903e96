/*
 * Maps a subject's display name to the drawable resource id of its icon; the map is filled once,
 * in a static block, when the class loads.
 */
package com.jalmetec.lionKingteacher.activity.mine.bean;

import com.jalmetec.lionKingteacher.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 科目名称对应的科目图标
 */
public class Cities {
    /**
     * get returns null for any name other than the seven put below, so callers must handle other
     * subjects themselves.
     */
    public static Map<String, Integer> mapSubjectsOnLine = new HashMap<>();

    static {
        mapSubjectsOnLine.put("物理", R.drawable.wuli);
        mapSubjectsOnLine.put("化学", R.drawable.huaxue);
        mapSubjectsOnLine.put("数学", R.drawable.shuxue);
        mapSubjectsOnLine.put("语文", R.drawable.zhongguo);
        mapSubjectsOnLine.put("英语", R.drawable.yingyu);
        mapSubjectsOnLine.put("艺术", R.drawable.yishu);
        mapSubjectsOnLine.put("其他", R.drawable.qita);
    }
}
