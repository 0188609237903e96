package com.jalmetec.lionKingteacher.adapter;

import com.jalmetec.lionKingteacher.global.Global;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.bean.TeamEx;
import com.jalmetec.lionKingteacher.utils.BadgeView;

import java.util.List;

/**
 * Adapter for the interest-group list, showing each team's name, introduction, course type, icon
 * and unread badge.
 */
public class TX_XinQuZuAdapter extends BaseAdapter {

    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 数据源
     */
    private List<TeamEx> infos;
    private DisplayImageOptions options;

    public TX_XinQuZuAdapter(Context context, List<TeamEx> datas) {
        this.mContext = context;
        this.infos = datas;
        // Images are cached in memory and on disk as RGB_565, which uses half the memory of
        // ARGB_8888, with a group placeholder while loading.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.group_default)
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
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tx_xing_qu_zu, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_tx_icon);
            holder.title = (TextView) convertView.findViewById(R.id.tv_tx_title);
            holder.summary = (TextView) convertView.findViewById(R.id.tv_tx_summary);
            holder.type = (TextView) convertView.findViewById(R.id.tv_tx_type);
            holder.badgeView = (BadgeView) convertView.findViewById(R.id.badge_view);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        TeamEx info = infos.get(position);
        holder.title.setText(info.getTeam().getName());
        holder.summary.setText(info.getTeam().getIntroduce());
        // the team extension is a JSON string carrying the course type and head photo
        String str = info.getTeam().getExtension();
        // parseObject returns null for an empty or null string; the type and icon are then left
        // unchanged, so a recycled row keeps the previous team's values.
        JSONObject obj = JSONObject.parseObject(str);
        if (obj != null) {
            holder.type.setText(obj.getString("course_type"));
            String iconpath = obj.getString("head_photo");
            // The head_photo value is a relative path appended to the resource host.
            ImageLoader.getInstance().displayImage(Global.BASE_QINIU + iconpath, holder.icon, options);
        }
        int unReadNum = info.getUnReadNum();
        // The badge is shown only for a positive count and hidden otherwise, so a recycled row
        // never keeps a stale badge.
        if (unReadNum > 0) {
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.badgeView.setBadgeCount(unReadNum);
        } else {
            holder.badgeView.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class Holder {
        ImageView icon;
        TextView title;
        TextView summary;
        TextView type;
        BadgeView badgeView;
    }
}
