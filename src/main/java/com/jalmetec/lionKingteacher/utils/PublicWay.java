package com.jalmetec.lionKingteacher.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择用到的公共数据
 */
public class PublicWay {
    /** 打开过相册的界面 */
    public static List<Activity> activityList = new ArrayList<>();
    /** 最多可选的图片张数 */
    public static int num = 9;
}
