/*
 * Binds a list of Mycourse beans to list rows, showing a title, a Glide-loaded picture and a
 * coloured status label. getView inflates the row layout only when no recycled view is passed in.
 * It keeps the row's child views in a ViewHolder stored as the view's tag, then refills them for
 * the current position. The list is stored by reference, so later changes to the caller's list are
 * read on the next bind.
 */
package com.jalmetec.lionKingteacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.bean.Mycourse;
import com.jalmetec.lionKingteacher.utils.L;

import java.util.List;

public class MyListViewAdapter extends BaseAdapter {
	/**
	 * The caller's list, shared rather than copied. getCount, getItem and getView all read it by
	 * position.
	 */
	private List<Mycourse> listdata;
	private Context ct;

	public MyListViewAdapter(List<Mycourse> listdata, Context ct) {
		super();
		this.listdata = listdata;
		this.ct = ct;
	}

	@Override
	public int getCount() {
		return listdata.size();
	}

	@Override
	public Object getItem(int position) {
		return listdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means a new row must be inflated; otherwise the holder saved in the
		// tag is reused, so every field shown must be set again on each call.
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=LayoutInflater.from(ct).inflate(R.layout.item_mycourse_listview, null);
			viewHolder.tvMyCouseTitle=(TextView) convertView.findViewById(R.id.tv_mycourse_title);
			viewHolder.tvMyCourseState=(TextView) convertView.findViewById(R.id.tv_mycourse_state);
			viewHolder.tvMyCoursePrice=(TextView) convertView.findViewById(R.id.tv_mycourse_price);
			viewHolder.tvMyCourseTime=(TextView) convertView.findViewById(R.id.tv_mycourse_time);
			viewHolder.icon=(ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
	 
		Mycourse course=listdata.get(position);//获取当前数据
		L.e("课件的数据:"+course.toString());
		
		// While the URL loads the pdf drawable is shown, and on failure the no-info logo;
		// DiskCacheStrategy.ALL keeps both the source and the cropped result on disk.
		Glide.with(ct)
		.load(course.getPictureUrls()).centerCrop().error(R.drawable.no_info_logo_for_mid_screen).placeholder(R.drawable.pdf)
		.diskCacheStrategy(DiskCacheStrategy.ALL)
		.into(viewHolder.icon);
		viewHolder.tvMyCouseTitle.setText(course.getRes_title());
		// State 1, 2 and 3 each set a label and colour; any other value sets neither, so the view
		// keeps whatever text and colour it last had, including from a recycled row.
		if (course.getState()==1){
			viewHolder.tvMyCourseState.setText(ct.getResources().getString(R.string.Y_shen_he_zhong));
			viewHolder.tvMyCourseState.setTextColor(Color.parseColor("#04bd00"));
		}else if (course.getState()==2){
			viewHolder.tvMyCourseState.setText(ct.getResources().getString(R.string.Y_wei_tong_guo));
			viewHolder.tvMyCourseState.setTextColor(Color.parseColor("#ea4543"));
		}else if (course.getState()==3){
			viewHolder.tvMyCourseState.setText(ct.getResources().getString(R.string.Y_yi_shen_he));
			viewHolder.tvMyCourseState.setTextColor(Color.parseColor("#999999"));
		}

		return convertView;
	}
	/**
	 * Holds the child views found at inflate time so findViewById is not repeated for recycled
	 * rows.
	 */
	private class ViewHolder {
		ImageView icon;
		TextView tvMyCouseTitle,tvMyCourseState,tvMyCoursePrice,tvMyCourseTime;
	}
	

}
