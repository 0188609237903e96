/*
 * Decodes an image file and re-encodes it as JPEG at falling quality until the encoded bytes fit
 * the size limit or quality reaches 10. It then writes the result to the output path and can
 * delete the source.
 */
package com.jalmetec.lionKingteacher.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：按质量把图片压到给定大小以下，写成 jpg
 */
public class ImageCompress {

    /**
     * @param srcPath   原图路径
     * @param outPath   压缩后的图片路径（目录不存在时会建好）
     * @param maxKB     压缩后的最大大小（KB）
     * @param deleteSrc 压缩后是否删除原图
     */
    public static void compressAndGenImage(String srcPath, String outPath, int maxKB, boolean deleteSrc) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        // Nothing is written when the source cannot be decoded.
        if (bitmap == null) {
            throw new IOException("cannot decode " + srcPath);
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int quality = 100;
        // The whole encoded image is held in memory, and only the last attempt is written.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        // 每次降低 10 的质量，直到不超过 maxKB
        while (os.size() / 1024 > maxKB && quality > 10) {
            // reset empties the buffer so each size check sees one attempt. The KB check
            // truncates: with maxKB 100, 103,300 bytes counts as 100 and passes. The output can
            // still exceed maxKB at quality 10.
            os.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        }
        File out = new File(outPath);
        // A bare file name has no parent, so no folder is made.
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        FileOutputStream fos = new FileOutputStream(out);
        try {
            fos.write(os.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
        if (deleteSrc) {
            // Runs only after the output is written; the result of delete is ignored.
            new File(srcPath).delete();
        }
    }
}
