/*
 * Lets the user tick several gallery images, up to PublicWay.num, and writes the choice back into
 * the shared Bimp.tempSelectBitmap list. initData reads image paths from the media store, newest
 * first. It then splits the current shared list into ticked gallery paths and a count of other
 * items, and both count toward the limit. Tapping a cell toggles its tick. The OK button merges
 * the ticks into the shared list, keeping the other items in place, and returns RESULT_OK. Back
 * returns RESULT_CANCELED and leaves the list unchanged.
 */
package com.jalmetec.lionKingteacher.activity;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.adapter.CommonAdapter;
import com.jalmetec.lionKingteacher.adapter.ViewHolder;
import com.jalmetec.lionKingteacher.utils.Bimp;
import com.jalmetec.lionKingteacher.utils.ImageItem;
import com.jalmetec.lionKingteacher.utils.PublicWay;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 相册多选：勾选最多PublicWay.num张图片，点完成后选中的图片放入Bimp.tempSelectBitmap返回
 */
public class AlbumActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private GridView gvAlbum;
    private Button btnOk;
    /**
     * Path of every gallery image, in cursor order. Grid positions index straight into this list.
     */
    private List<String> listPaths = new ArrayList<>();
    /** 勾选中的图片路径，打开时带上已选的 */
    private List<String> listSelected = new ArrayList<>();
    /** 已选中但不在相册里的图片（如拍照的），完成时保留 */
    private int otherCount;
    private CommonAdapter<String> adapter;

    @Override
    protected int initContentView() {
        return R.layout.activity_album;
    }

    @Override
    protected void initView() {
        gvAlbum = (GridView) findViewById(R.id.album_grid);
        btnOk = (Button) findViewById(R.id.album_ok);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.album_back).setOnClickListener(this);
        btnOk.setOnClickListener(this);
        gvAlbum.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // 相册中的图片，最新的在前
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                listPaths.add(cursor.getString(0));
            }
            cursor.close();
        }
        for (ImageItem item : Bimp.tempSelectBitmap) {
            if (item.getImagePath() != null && listPaths.contains(item.getImagePath())) {
                listSelected.add(item.getImagePath());
            } else {
                // Items with no path, or with a path outside the gallery, still use up the limit.
                // With a limit of 9 and 2 such items, at most 7 gallery images can be ticked.
                otherCount++;
            }
        }
        findViewById(R.id.album_no_info).setVisibility(listPaths.isEmpty() ? View.VISIBLE : View.GONE);
        adapter = new CommonAdapter<String>(this, listPaths, R.layout.item_album) {
            @Override
            public void convert(ViewHolder holder, String path) {
                // The tick is redrawn from listSelected on every bind, which is why the tap
                // handler only needs notifyDataSetChanged.
                holder.setViewVisibility(R.id.album_item_tick, listSelected.contains(path));
                Glide.with(AlbumActivity.this).load(new File(path)).centerCrop()
                        .into((ImageView) holder.getView(R.id.album_item_image));
            }
        };
        gvAlbum.setAdapter(adapter);
        showCount();
    }

    private void showCount() {
        // The total shown includes the other items, counted against the limit.
        btnOk.setText(getString(R.string.album_finish_count, otherCount + listSelected.size(), PublicWay.num));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = listPaths.get(position);
        if (listSelected.contains(path)) {
            listSelected.remove(path);
        } else if (otherCount + listSelected.size() < PublicWay.num) {
            listSelected.add(path);
        } else {
            Toast.makeText(this, getString(R.string.album_max_count, PublicWay.num), Toast.LENGTH_SHORT).show();
            return;
        }
        adapter.notifyDataSetChanged();
        showCount();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.album_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.album_ok:
                // 去掉取消勾选的相册图片，再加上新勾选的
                List<String> added = new ArrayList<>(listSelected);
                for (Iterator<ImageItem> it = Bimp.tempSelectBitmap.iterator(); it.hasNext(); ) {
                    String path = it.next().getImagePath();
                    // An existing gallery item is dropped only when its path is no longer ticked.
                    // Items with no path, or with a path outside the gallery, are left untouched.
                    if (path != null && listPaths.contains(path) && !added.remove(path)) {
                        it.remove();
                    }
                }
                // Newly ticked paths are appended after the kept items, in the order they were
                // ticked.
                for (String path : added) {
                    ImageItem item = new ImageItem();
                    item.setImagePath(path);
                    Bimp.tempSelectBitmap.add(item);
                }
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
