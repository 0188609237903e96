/*
 * Shows another user's photos in a grid. The user id and name come from the launching intent, and
 * the id is posted to the album endpoint. Each returned photo_url is appended to listPhotoUrl, the
 * same list the grid's adapter reads. Tapping a cell loads that photo into a large image view and
 * hides the grid; tapping the image or pressing back reverses this, and back from the grid closes
 * the screen.
 */
package com.jalmetec.lionKingteacher.activity.mine;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.BaseActivity;
import com.jalmetec.lionKingteacher.adapter.CommonAdapter;
import com.jalmetec.lionKingteacher.adapter.ViewHolder;
import com.jalmetec.lionKingteacher.global.Global;

import java.util.ArrayList;
import java.util.List;

/**
 * 只浏览别人的相册 ("userId", "userName"), 点击图片放大, 再点击返回
 */
public class MineMyAlbumJustBrowseActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private GridView gdvAlbum;
    private ImageView imgBig;
    /**
     * Shared by reference with the adapter and onItemClick, so a grid position indexes straight
     * into this list.
     */
    private List<String> listPhotoUrl = new ArrayList<>();
    private CommonAdapter<String> adapter;

    @Override
    protected int initContentView() {
        return R.layout.activity_mine_my_album_just_browse;
    }

    @Override
    protected void initView() {
        gdvAlbum = (GridView) findViewById(R.id.gdv_album_browse);
        imgBig = (ImageView) findViewById(R.id.imageview);
        ((TextView) findViewById(R.id.tv_album_title)).setText(getIntent().getStringExtra("userName") + getString(R.string.mine_whose_album));
    }

    @Override
    protected void initListener() {
        findViewById(R.id.img_album_back).setOnClickListener(this);
        imgBig.setOnClickListener(this);
        gdvAlbum.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        adapter = new CommonAdapter<String>(this, listPhotoUrl, R.layout.mine_my_album_item) {
            @Override
            public void convert(ViewHolder holder, String url) {
                // The flag view in the shared item layout is always hidden on this read-only
                // screen.
                holder.setViewVisibility(R.id.img_album_flag_item, false);
                Glide.with(MineMyAlbumJustBrowseActivity.this).load(url).asBitmap()
                        .placeholder(R.drawable.nodata).centerCrop()
                        .into((ImageView) holder.getView(R.id.img_album_item));
            }
        };
        gdvAlbum.setAdapter(adapter);
        RequestParams params = new RequestParams();
        // The body key is userID, and its value is the intent's userId extra, which is null if the
        // caller did not set it.
        params.addBodyParameter("userID", getIntent().getStringExtra("userId"));
        new HttpUtils().send(HttpRequest.HttpMethod.POST, Global.MINE_GET_MY_ALBUM, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Expects a JSON object whose PhotoList array holds objects with a photo_url
                // field; the urls are appended in server order.
                JSONArray array = JSONObject.parseObject(responseInfo.result).getJSONArray("PhotoList");
                for (int i = 0; i < array.size(); i++) {
                    listPhotoUrl.add(array.getJSONObject(i).getString("photo_url"));
                }
                // Visibility is decided after appending, so an empty PhotoList still shows the
                // no-info view, just as a failed request does.
                findViewById(R.id.no_info).setVisibility(listPhotoUrl.isEmpty() ? View.VISIBLE : View.GONE);
                // The list was changed in place, so without this call the grid keeps its old row
                // count.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                findViewById(R.id.no_info).setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // fitCenter keeps the whole photo visible in the large view, while the grid cells use
        // centerCrop.
        Glide.with(this).load(listPhotoUrl.get(position)).asBitmap()
                .placeholder(R.drawable.nodata).fitCenter().into(imgBig);
        imgBig.setVisibility(View.VISIBLE);
        gdvAlbum.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_album_back:
                finish();
                break;
            case R.id.imageview:
                // Routed through onBackPressed so that tapping the large image and pressing the
                // back key share one path back to the grid.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves the enlarged view; it closes the activity only when the grid is
        // showing.
        if (imgBig.getVisibility() == View.VISIBLE) {
            imgBig.setVisibility(View.GONE);
            gdvAlbum.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }
}
