/*
 * Builds one row per class time slot. Each row shows the first five characters of the slot's time
 * in white on the selected background. Slots with an image path also show that image in the head
 * view and are marked with setChick(true). A new row is inflated on every call, and the views of
 * the row being built are kept in fields.
 */
package com.jalmetec.lionKingteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.bean.ClassTimeInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SetTimeTableAdapter extends BaseAdapter {

    private Context c;
    private List<ClassTimeInfo> mListData;
    /**
     * These fields, along with mHead, ll and classTimeInfo, are reassigned on every getView call
     * and only refer to the row built last.
     */
    private TextView mTime;
    private ImageView mHead;
    private LinearLayout ll;
    private ClassTimeInfo classTimeInfo;

    public SetTimeTableAdapter(Context c, List<ClassTimeInfo> list) {
        this.mListData = list;
        this.c = c;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(c).inflate(R.layout.item_time, null);
        mTime = (TextView) view.findViewById(R.id.time_tv);
        mHead = (ImageView) view.findViewById(R.id.img_head);
        ll = (LinearLayout) view.findViewById(R.id.ll_warp);
        classTimeInfo = mListData.get(position);
        // With a null image path the head view keeps its layout-default visibility. Otherwise the
        // bean in the shared list is changed by setChick(true) as a side effect of drawing it.
        if (classTimeInfo.getImgpath() != null) {
            mHead.setVisibility(View.VISIBLE);
            Picasso.with(c)
                    .load(classTimeInfo.getImgpath())
                    .fit()
                    .centerCrop()
                    .into(mHead);
            classTimeInfo.setChick(true);
        }
        // Needs a time of at least five characters. For example, "09:30:00" becomes "09:30".
        mTime.setText(mListData.get(position).getTime().substring(0, 5));
        mTime.setTextColor(c.getResources().getColor(R.color.white));
        ll.setBackgroundResource(R.drawable.shape_time_book_selected);

        return view;
    }
}
