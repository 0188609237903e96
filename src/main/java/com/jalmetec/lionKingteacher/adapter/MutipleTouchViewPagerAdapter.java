/*
 * Pages through a fixed set of ImageViews, one per page, loading the picture path with the same
 * index into each page's view with Picasso as that page is instantiated.
 */
package com.jalmetec.lionKingteacher.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 图片课件的翻页适配器，每页一张图片
 */
public class MutipleTouchViewPagerAdapter extends PagerAdapter {
    private List<ImageView> imageViews;
    private String[] picPaths;

    public MutipleTouchViewPagerAdapter(List<ImageView> imageViews, String[] picPaths) {
        this.imageViews = imageViews;
        this.picPaths = picPaths;
    }

    @Override
    public int getCount() {
        // The page count comes from the view list, so picPaths needs at least as many entries; a
        // shorter array makes instantiateItem throw for the extra pages.
        return imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = imageViews.get(position);
        Picasso.with(container.getContext()).load(picPaths[position]).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
