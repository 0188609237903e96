/*
 * Writes a bitmap as a JPEG into the app's private files directory under photo/, using the
 * application context from LionKingApplication so callers need no Context.
 */
package com.jalmetec.lionKingteacher.utils;

import android.graphics.Bitmap;

import com.jalmetec.lionKingteacher.application.LionKingApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 本地图片文件
 */
public class FileUtils {

    /** 把图片存成应用目录下photo/picName.JPEG，返回文件路径（失败返回null） */
    public static String saveBitmap(Bitmap bm, String picName) {
        File dir = new File(LionKingApplication.getMainContext().getFilesDir(), "photo");
        // The result is ignored; if the folder cannot be made, opening the file fails with an
        // IOException.
        dir.mkdirs();
        File file = new File(dir, picName + ".JPEG");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 90; an existing file with the same name is overwritten.
                bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // Any I/O failure is logged and reported as a null path.
            return null;
        }
    }
}
