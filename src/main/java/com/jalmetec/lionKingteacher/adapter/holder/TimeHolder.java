/*
 * Holder for one class-time slot: initView inflates the item layout and finds the avatar and time
 * views, and bindData shows the time and picks background and text colour from the slot's state.
 */
package com.jalmetec.lionKingteacher.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.bean.ClassTimeInfo;
import com.jalmetec.lionKingteacher.circleimageview.CircleImageView;

public class TimeHolder extends BaseHolder<ClassTimeInfo> {
    private Context mContext;
    private View mView;
    private CircleImageView mImgHeadView;
    private TextView mTime;

    /**
     * mContext is still null while initView runs, because the BaseHolder constructor calls
     * initView before this body executes; initView uses the application context instead.
     */
    public TimeHolder(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public View initView() {
        mView = LayoutInflater.from(LionKingApplication.getMainContext()).inflate(R.layout.item_time, null);
        mImgHeadView = (CircleImageView) mView.findViewById(R.id.img_head);
        mTime = (TextView) mView.findViewById(R.id.time_tv);
        return mView;
    }


    @Override
    public void bindData(ClassTimeInfo classTimeInfo) {
        mTime.setText(classTimeInfo.getTime());
        // The bound slot is stored under tag_info, separate from the default tag BaseHolder set to
        // the holder itself, so the view carries both the holder and its current slot.
        mView.setTag(R.id.tag_info, classTimeInfo);
        // A non-null image path wins over the selection flag: the slot is drawn red with white
        // text and marked used on the bean itself; otherwise isChick picks the selected or normal
        // style.
        if (classTimeInfo.getImgpath() != null) {
            mView.setBackgroundResource(R.drawable.red_bg);
            mTime.setTextColor(mView.getResources().getColor(R.color.white));
            classTimeInfo.setIsuesed(true);
        } else {
            if (classTimeInfo.isChick()) {
                mView.setBackgroundResource(R.drawable.shape_time_book_selected);
                mTime.setTextColor(mView.getResources().getColor(R.color.white));
            } else {
                mView.setBackgroundResource(R.drawable.shape_time_book_normal);
                mTime.setTextColor(mView.getResources().getColor(R.color.black));
            }
        }
    }


}
