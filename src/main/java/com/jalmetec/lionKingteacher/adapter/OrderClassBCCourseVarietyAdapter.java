/*
 * Lists the courseware entries of an order-class detail bean, showing each entry's title,
 * description and a thumbnail. The inflater is fetched once in the constructor. Rows are recycled
 * through a ViewHolder whose constructor looks up the child views. A remote thumbnail is used only
 * when the entry has no resource source and has a picture URL; otherwise the local pdf drawable is
 * shown.
 */
package com.jalmetec.lionKingteacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.bean.OrderClassBCYuekeDetailBean;

import java.util.Arrays;
import java.util.List;

public class OrderClassBCCourseVarietyAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<OrderClassBCYuekeDetailBean.CourseweaveInfo> list;

    public OrderClassBCCourseVarietyAdapter(Context context, List<OrderClassBCYuekeDetailBean.CourseweaveInfo> list) {
        this.context = context;
        this.list = list;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            // Passing the parent with attachToRoot false lets the row root's layout params be
            // resolved against the list without adding the view to it.
            convertView = inflater.inflate(R.layout.item_orderclass_bc_coursevariety, parent, false);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        mHolder.tv_courseName.setText(list.get(position).getRes_title());
        mHolder.tv_detail.setText(list.get(position).getRes_description());


        String resSource = list.get(position).getResSource();
        String url = list.get(position).getPicture_url();

        // TextUtils.isEmpty treats null and "" alike. For example, a null resSource with url
        // "a.jpg,b.jpg" splits into ["a.jpg", "b.jpg"] and loads "a.jpg". A non-empty resSource,
        // or an empty url, loads the pdf drawable instead.
        if (TextUtils.isEmpty(resSource) && !TextUtils.isEmpty(url)) {
            // picture_url holds a comma-separated list; the first entry is shown
            String[] picUrl = url.split(",");
            List<String> strs = Arrays.asList(picUrl);
            // The pdf drawable stands in while the first URL is loading.
            Glide.with(context).load(strs.get(0)).centerCrop().placeholder(R.drawable.pdf).into(mHolder.iv_picture);
        } else {
            Glide.with(context).load(R.drawable.pdf).centerCrop().into(mHolder.iv_picture);
        }
        return convertView;
    }

    /**
     * Looks up its three child views once in the constructor, so recycled rows only need their
     * values reset.
     */
    class ViewHolder {
        private ImageView iv_picture;
        private TextView tv_courseName, tv_detail;

        public ViewHolder(View convertView) {
            iv_picture = (ImageView) convertView.findViewById(R.id.iv_picture);
            tv_courseName = (TextView) convertView.findViewById(R.id.tv_courseName);
            tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
        }
    }
}
