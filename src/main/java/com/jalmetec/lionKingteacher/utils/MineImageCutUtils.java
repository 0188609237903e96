/*
 * Two independent helpers: one cuts a centred circle out of a bitmap, and the other reorders a
 * list so that its first item lands in the middle.
 */
package com.jalmetec.lionKingteacher.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * "我的" 模块的图片与选择器数据工具
 */
public class MineImageCutUtils {

    /**
     * 把图片裁成圆形 (取中间的正方形)
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // src is the centred square: for a 300x200 bitmap, size is 200 and src is (50, 0, 250,
        // 200).
        Rect src = new Rect((bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2,
                (bitmap.getWidth() + size) / 2, (bitmap.getHeight() + size) / 2);
        Rect dst = new Rect(0, 0, size, size);
        // The oval is drawn first as a mask; with SRC_IN, the bitmap then keeps pixels only inside
        // the oval, so the corners stay transparent.
        canvas.drawOval(new RectF(dst), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    /**
     * 调整顺序, 让原来的第一项落在中间 (选择器默认选中中间一项): 后半段在前, 前半段在后
     */
    public static List<String> changeIndex(List<String> list) {
        List<String> temp = new ArrayList<>();
        // Split at (size + 1) / 2: [a,b,c,d,e] splits at 3 and gives [d,e,a,b,c], with a at index
        // 2, the middle. [a,b,c,d] gives [c,d,a,b]. An empty list stays empty.
        for (int i = (list.size() + 1) / 2; i < list.size(); i++) {
            temp.add(list.get(i));
        }
        for (int i = 0; i < (list.size() + 1) / 2; i++) {
            temp.add(list.get(i));
        }
        return temp;
    }
}
