/*
 * A single static, mutable list that any screen can read or change; clearing it resets the
 * selection everywhere.
 */
package com.jalmetec.lionKingteacher.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择结果：相册/拍照选中的图片放在这里，由打开相册的界面读取
 */
public class Bimp {
    public static List<ImageItem> tempSelectBitmap = new ArrayList<>();
}
