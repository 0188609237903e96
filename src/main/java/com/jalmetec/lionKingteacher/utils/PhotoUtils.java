/*
 * Starts the system image picker and the crop screen for an activity, tagging each with its own
 * request code so the caller's onActivityResult can tell the two results apart. A typical flow is
 * openAlbum, then photoZoom or photoZoomWithProportion on the picked Uri, then reading the file at
 * the returned path when REQUEST_CROP comes back.
 */
package com.jalmetec.lionKingteacher.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 从相册选图（请求码 1），再裁剪（请求码 2），裁剪结果写到返回的路径
 */
public class PhotoUtils {
    public static final int REQUEST_ALBUM = 1;
    public static final int REQUEST_CROP = 2;

    public static void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * 裁剪成正方形
     *
     * @return 裁剪后图片的路径
     */
    public static String photoZoom(Activity activity, Uri uri) {
        return photoZoomWithProportion(activity, uri, 1, 1);
    }

    /**
     * 按 aspectX:aspectY 的比例裁剪
     *
     * @return 裁剪后图片的路径
     */
    public static String photoZoomWithProportion(Activity activity, Uri uri, int aspectX, int aspectY) {
        // The external cache is preferred; the internal cache is used when getExternalCacheDir
        // returns null.
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        File out = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        // Output is 150 px per ratio unit, e.g. a 4:3 ratio gives 600x450.
        intent.putExtra("outputX", 150 * aspectX);
        intent.putExtra("outputY", 150 * aspectY);
        // The crop goes to the EXTRA_OUTPUT file, not into the result Intent, so the path returned
        // below exists only after the crop screen finishes.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        intent.putExtra("outputFormat", "JPEG");
        activity.startActivityForResult(intent, REQUEST_CROP);
        return out.getAbsolutePath();
    }
}
