/*
 * Offers a list dialog of six filter names and, on a tap, builds the matching GPUImage filter and
 * hands it to the caller's listener. The tapped position in NAMES is the number that createFilter
 * switches on, so the two must stay in the same order.
 */
package com.jalmetec.lionKingteacher.live;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;

/**
 * 选择美颜/滤镜的对话框
 */
public class GPUImageFilterTools {

    /**
     * Index 0 is the unfiltered picture; indexes 1 to 5 match the cases in createFilter.
     */
    private static final String[] NAMES = {"原图", "美白", "对比度", "锐化", "怀旧", "黑白"};

    public static void showDialog(final Context context, final OnGpuImageFilterChosenListener listener) {
        new AlertDialog.Builder(context)
                .setTitle("选择滤镜")
                .setItems(NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A new filter object is built on each tap; a list dialog with setItems
                        // closes itself after the click.
                        listener.onGpuImageFilterChosenListener(createFilter(which));
                    }
                })
                .create().show();
    }

    private static GPUImageFilter createFilter(int which) {
        switch (which) {
            case 1:
                // 0 leaves brightness unchanged, so 0.1 brightens slightly.
                return new GPUImageBrightnessFilter(0.1f);
            case 2:
                // 1.0 is neutral contrast, so 1.5 raises it.
                return new GPUImageContrastFilter(1.5f);
            case 3:
                return new GPUImageSharpenFilter(1.0f);
            case 4:
                return new GPUImageSepiaFilter();
            case 5:
                return new GPUImageGrayscaleFilter();
            default:
                // Index 0, and any index without its own case, gets a pass-through filter.
                return new GPUImageFilter();
        }
    }

    /**
     * Receives the chosen filter from the dialog's click handler, so it runs on the UI thread.
     */
    public interface OnGpuImageFilterChosenListener {
        void onGpuImageFilterChosenListener(GPUImageFilter filter);
    }
}
