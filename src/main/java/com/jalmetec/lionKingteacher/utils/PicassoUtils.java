/*
 * Loads an image URL into an ImageView through Picasso, using the view's own context.
 */
package com.jalmetec.lionKingteacher.utils;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Picasso加载图片
 */
public class PicassoUtils {

    public static void loadSimpleImageView(String url, ImageView imageView) {
        Picasso.with(imageView.getContext()).load(url).into(imageView);
    }
}
