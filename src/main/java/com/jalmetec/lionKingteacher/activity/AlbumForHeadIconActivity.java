/*
 * Shows gallery images in a grid, newest first. On a tap it appends that one image's path to the
 * shared Bimp.tempSelectBitmap list and closes. The tick overlay of the reused item layout is
 * hidden because only one image can be picked. No result code is set, so the caller has to read
 * the shared list to learn what was chosen.
 */
package com.jalmetec.lionKingteacher.activity;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.adapter.CommonAdapter;
import com.jalmetec.lionKingteacher.adapter.ViewHolder;
import com.jalmetec.lionKingteacher.utils.Bimp;
import com.jalmetec.lionKingteacher.utils.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从相册中选一张图片 (头像、证件照): 选中的图片放入 Bimp.tempSelectBitmap 后返回
 */
public class AlbumForHeadIconActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private GridView gdvPictures;
    /**
     * Paths in media store order; grid positions index into this list.
     */
    private List<String> listPaths = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.activity_album_for_head_icon;
    }

    @Override
    protected void initView() {
        gdvPictures = (GridView) findViewById(R.id.gdv_album_head_icon);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes without changing the shared list.
                finish();
            }
        });
        gdvPictures.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // 相册中的图片, 最新的在前
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                listPaths.add(cursor.getString(0));
            }
            cursor.close();
        }
        findViewById(R.id.no_info).setVisibility(listPaths.isEmpty() ? View.VISIBLE : View.GONE);
        gdvPictures.setAdapter(new CommonAdapter<String>(this, listPaths, R.layout.mine_my_album_item) {
            @Override
            public void convert(ViewHolder holder, String path) {
                holder.setViewVisibility(R.id.img_album_flag_item, false);
                Glide.with(AlbumForHeadIconActivity.this).load(new File(path)).centerCrop()
                        .into((ImageView) holder.getView(R.id.img_album_item));
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageItem item = new ImageItem();
        item.setImagePath(listPaths.get(position));
        // The list is appended to, not cleared, so any items already in it stay ahead of the new
        // one.
        Bimp.tempSelectBitmap.add(item);
        // 调用方在 onActivityResult 中只看 Bimp.tempSelectBitmap
        finish();
    }
}
