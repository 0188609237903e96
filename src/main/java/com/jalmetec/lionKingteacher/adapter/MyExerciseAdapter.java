/*
 * Shows exercise activity entries (ExerciseBean.InfoBean) in a list. Each row gets the organiser,
 * theme, begin and end times, country and a picture loaded by Glide. setContent swaps the backing
 * list and refreshes the view, turning a null list into an empty one so getCount keeps working.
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
import com.jalmetec.lionKingteacher.bean.ExerciseBean;

import java.util.ArrayList;
import java.util.List;

public class MyExerciseAdapter extends BaseAdapter {

    private List<ExerciseBean.InfoBean> mList = null;
    private LayoutInflater inflater = null;
    private Context context;

    public MyExerciseAdapter(Context context, List<ExerciseBean.InfoBean> mList) {
        this.context = context;
        this.mList = mList;
        // Fetched once here and reused for every inflation in getView.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the backing list rather than copying it, so later changes to the caller's list show
     * after the next refresh.
     */
    public void setContent(List<ExerciseBean.InfoBean> mList) {
        this.mList = mList;
        if (mList == null) {
            this.mList = new ArrayList<ExerciseBean.InfoBean>();
        }
        // Called after the null check, so the view always redraws against a non-null list.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the row's XML layout params are
            // kept while the ListView adds it.
            convertView = inflater.inflate(R.layout.item_fragment_exercise, parent, false);
            // The holder looks up every child view once, on inflation, and recycled rows reuse it
            // from the tag.
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        mHolder.tv_company.setText(mList.get(position).getActivityMaster());
        mHolder.tv_theme.setText(mList.get(position).getActivityTheme());
        mHolder.tv_time1.setText(mList.get(position).getBeginTime());
        mHolder.tv_time2.setText(mList.get(position).getEndTime());
        mHolder.tv_position.setText(mList.get(position).getActivity_country());
        String urlString = mList.get(position).getImgUrl();
        // Glide shows cn_default until the image arrives. Loading into the same ImageView replaces
        // any earlier request left from a recycled row.
        Glide.with(context).load(urlString).placeholder(R.drawable.cn_default).into(mHolder.iv_picture);
        return convertView;
    }

    /**
     * Holds the row's child views, found once in the constructor.
     */
    class ViewHolder {
        private ImageView iv_picture;
        private TextView tv_theme, tv_company, tv_time1, tv_time2, tv_position;

        public ViewHolder(View convertView) {
            iv_picture = (ImageView) convertView.findViewById(R.id.iv_picture);
            tv_company = (TextView) convertView.findViewById(R.id.tv_company);
            tv_time1 = (TextView) convertView.findViewById(R.id.tv_time1);
            tv_time2 = (TextView) convertView.findViewById(R.id.tv_time2);
            tv_position = (TextView) convertView.findViewById(R.id.tv_position);
            tv_theme = (TextView) convertView.findViewById(R.id.tv_theme);
        }
    }

}
