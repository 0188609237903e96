/*
 * Full-screen image browser. The imgs extra is a comma-separated list of image URLs split into
 * list, and a ViewPager shows one zoomable PhotoView per entry, loaded by Glide and starting at
 * the position extra. The page counter text is set to position+1 over the num extra on every page
 * change, though the counter view is hidden at setup.
 */
package com.jalmetec.lionKingteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.zoom.PhotoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *
 * 文件名或单词:explorephotoalbum
 * 描述:浏览相册
 */
public class YExplorePhotoAlbumActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener
{
    private Context context;
    private ViewPager viewPager_PhotoAlbum;
    private TextView tv_PageNumber;
    private List<String> list = new ArrayList<>();
    Intent intent;
    int number;//一共有多少张图片
    int position;//当前的位置
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explorephotoalbum);
        context = this;
        intent = getIntent();
        // The total comes from the num extra, not from the split list, so the counter shows
        // whatever total the caller passed.
        number = intent.getIntExtra("num",0);
        position = intent.getIntExtra("position",0);
        // For example, "a.jpg,b.jpg" splits into two entries, giving two pages.
        String[] strImgs = intent.getStringExtra("imgs").split(",");
        list = Arrays.asList(strImgs);
        if(list==null||list.size()==0){
            finish();
        }
        initView();
    }

    private void initView()
    {
        viewPager_PhotoAlbum = (ViewPager) findViewById(R.id.viewPager_PhotoAlbum);
        ViewPagerAdapter adapter = new ViewPagerAdapter();
        viewPager_PhotoAlbum.setAdapter(adapter);
        tv_PageNumber = (TextView) findViewById(R.id.tv_PageNumber);
        viewPager_PhotoAlbum.setOnPageChangeListener(this);
        // The start page is set after setAdapter. For example, position 2 opens the third image,
        // and the counter text reads "3/" followed by number.
        viewPager_PhotoAlbum.setCurrentItem(position);
        tv_PageNumber.setText(position+1 + "/" + number);
        tv_PageNumber.setVisibility(View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        tv_PageNumber.setText(position+1 + "/" + number);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Creates pages on demand from list. instantiateItem returns the inflated page view itself as
     * the key, which is why isViewFromObject compares by identity and destroyItem casts the object
     * back to a View to remove it.
     */
    class ViewPagerAdapter extends PagerAdapter
    {
        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            String imgUrl = list.get(position);
            View view = LayoutInflater.from(YExplorePhotoAlbumActivity.this)
                    .inflate(R.layout.zoom_image_layout, null);
            PhotoView zoom_image_view = (PhotoView)view.findViewById(R.id.zoom_image_view);
            // Glide loads asynchronously into the PhotoView, so the page is added to the container
            // before its image arrives.
            Glide.with(context)
                    .load(imgUrl)
                    .into(zoom_image_view);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            View view = (View) object;
            container.removeView(view);
        }
    }
}
