/*
 * Holds one picked image as a path, a bitmap or both; getBitmap decodes from the path on first use
 * and keeps the result.
 */
package com.jalmetec.lionKingteacher.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 选中的一张图片：本地路径和/或图片本身
 */
public class ImageItem {
    private String imagePath;
    private Bitmap bitmap;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /** 只给了路径的图片在第一次取用时从文件解码 */
    public Bitmap getBitmap() {
        // A path that fails to decode returns null and is tried again on the next call.
        if (bitmap == null && imagePath != null) {
            bitmap = BitmapFactory.decodeFile(imagePath);
        }
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
