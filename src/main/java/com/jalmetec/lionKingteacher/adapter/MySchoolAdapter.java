/*
 * Shows a list of schools, each row binding name, country and location text plus a Glide-loaded
 * picture from one InfoBean. setContent swaps in a new list and refreshes, turning null into an
 * empty list so getCount does not fail. Rows reuse a ViewHolder stored as the view's tag, which
 * looks up the four widgets once, when the row is inflated.
 */
package com.jalmetec.lionKingteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.bean.SchoolBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校列表适配器: 图片, 校名, 国家和地址
 */
public class MySchoolAdapter extends BaseAdapter {

    /**
     * Starts as whatever the constructor got; only setContent replaces a null list with an empty
     * one, so the constructor needs a non-null list.
     */
    private List<SchoolBean.InfoBean> mList;
    private LayoutInflater inflater;
    private Context context;

    public MySchoolAdapter(List<SchoolBean.InfoBean> mList, Context context) {
        this.context = context;
        this.mList = mList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setContent(List<SchoolBean.InfoBean> mList) {
        this.mList = mList;
        if (mList == null) {
            this.mList = new ArrayList<SchoolBean.InfoBean>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            // Inflating with the parent but attachToRoot false lets the row's layout parameters
            // come from the ListView while the ListView still does the attaching.
            convertView = inflater.inflate(R.layout.item_fragment_school, parent, false);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        SchoolBean.InfoBean info = mList.get(position);
        mHolder.tv_schoolName.setText(info.getSchoolName());
        mHolder.tv_country.setText(info.getCountry());
        // tv_position shows the location country, not a street address.
        mHolder.tv_position.setText(info.getLocation_country());
        // Glide shows the cn_default drawable until the picture arrives; binding the request to
        // the holder's ImageView lets Glide drop an older load when the row is recycled.
        Glide.with(context).load(info.getSchoolOneImg()).placeholder(R.drawable.cn_default).into(mHolder.iv_picture);
        return convertView;
    }

    class ViewHolder {
        private ImageView iv_picture;
        private TextView tv_schoolName, tv_country, tv_position;

        public ViewHolder(View convertView) {
            iv_picture = (ImageView) convertView.findViewById(R.id.iv_picture);
            tv_schoolName = (TextView) convertView.findViewById(R.id.tv_schoolName);
            tv_country = (TextView) convertView.findViewById(R.id.tv_country);
            tv_position = (TextView) convertView.findViewById(R.id.tv_position);
        }
    }
}
