/*
 * Lists new-student entries with two stacked circular avatars, a nickname and a "nationality city"
 * location line. getView recycles rows through a Holder stored in the view's tag. It loads the
 * same image path into both avatar views, then uses the status to decide which avatar is visible
 * and whether the text colours are full or reduced alpha. The image options cache on disk but not
 * in memory and show a placeholder head icon while loading.
 */
package com.jalmetec.lionKingteacher.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.bean.NewStudentInfo;
import com.jalmetec.lionKingteacher.circleimageview.CircleImageView;

import java.util.List;

public class TX_XinRenAdapter extends BaseAdapter {

    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 数据源
     */
    private List<NewStudentInfo.NewStudentEntity> infos;
    private DisplayImageOptions imageOptions;

    public TX_XinRenAdapter(Context context, List<NewStudentInfo.NewStudentEntity> datas) {
        this.mContext = context;
        this.infos = datas;
        // With memory caching off, each bind decodes the avatar again from the disk cache. Images
        // are decoded as RGB_565 to reduce bitmap size.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.replace_head_icon)
                .build();
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null){
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ts_xin_ren, null);
            holder.headPhotoShow = (CircleImageView) convertView.findViewById(R.id.img_circle_photo_show);
            holder.headPhotoHide = (CircleImageView) convertView.findViewById(R.id.img_circle_photo_hide);
            holder.userName = (TextView) convertView.findViewById(R.id.tv_tx_xr_name);
            holder.userLocation = (TextView) convertView.findViewById(R.id.tv_tx_xr_location);
            convertView.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();
        }
        NewStudentInfo.NewStudentEntity info = infos.get(position);
        // Both avatar views get the same image, so switching which one is visible below needs no
        // new load.
        ImageLoader.getInstance().displayImage(info.getImgpath(),holder.headPhotoShow,imageOptions);
        ImageLoader.getInstance().displayImage(info.getImgpath(),holder.headPhotoHide,imageOptions);
        ImageLoader.getInstance().displayImage(info.getImgpath(),holder.headPhotoShow,imageOptions);
        holder.userName.setText(info.getNickname());
        // Java string concatenation turns a null part into "null"; for example, nationality
        // "China" with a null city shows "China null".
        holder.userLocation.setText(info.getNationality() + " " + info.getCity());

        // status 3 shows the full-colour avatar and text, others a dimmed version
        if (info.getStatus() == 3){
            holder.headPhotoShow.setVisibility(View.VISIBLE);
            holder.headPhotoHide.setVisibility(View.INVISIBLE);
            holder.userName.setTextColor(Color.argb(255,51,51,51));
            holder.userLocation.setTextColor(Color.argb(255,160,160,160));
        }else {
            holder.headPhotoShow.setVisibility(View.INVISIBLE);
            holder.headPhotoHide.setVisibility(View.VISIBLE);
            // Alpha 125 of 255 is about 49% opacity, so non-status-3 rows show their text at
            // roughly half strength over the same RGB values.
            holder.userName.setTextColor(Color.argb(125,51,51,51));
            holder.userLocation.setTextColor(Color.argb(125,160,160,160));
        }

        return convertView;
    }

    /**
     * Keeps the two avatar views and two text views found at inflate time for reuse by recycled
     * rows.
     */
    private class Holder{
        CircleImageView headPhotoShow;
        CircleImageView headPhotoHide;
        TextView userName;
        TextView userLocation;
    }
}
