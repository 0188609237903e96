/*
 * Feeds a grid of five fixed tiles, each pairing a drawable from img with a label chosen by
 * position. When a TeacherHome is supplied, each label also shows one of its counts in
 * parentheses; otherwise the bare label is shown. The position index ties img and the label switch
 * together, so both must stay in the same order.
 */
package com.jalmetec.lionKingteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.bean.TeacherHome;

public class TeacherHome_gvAdapter extends BaseAdapter {
	private TeacherHome t;
	private Context mContext;
	private TeacherHome list;
	/**
	 * Tile icons in display order; its length sets getCount, and each index must match a case in
	 * getView's label switch.
	 */
	private int[] img=new int[]{
			R.drawable.my_yuyue, R.drawable.my_subject,R.drawable.my_blog,R.drawable.my_int,R.drawable.wdpl};
	public TeacherHome_gvAdapter(TeacherHome list, Context mContext){
		this.list = list;
		this.mContext = mContext;
	}
	/**
	 * Drops the context, but getView inflates through mContext, so call this only once the grid
	 * will ask for no more views.
	 */
	public void clear(){
		mContext = null;
	}
	@Override
	public int getCount() {
		return img.length;
	}

	@Override
	public Object getItem(int position) {
		return img.length;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler = new ViewHodler();
		convertView = LayoutInflater.from(mContext).inflate(R.layout.item_teacher_home, null);
		hodler.iv = (ImageView) convertView.findViewById(R.id.iv_teacher_item_img);
		hodler.tv = (TextView) convertView.findViewById(R.id.tv_teacher_item_text);
		convertView.setTag(hodler);
		hodler.iv.setImageResource(img[position]);
		// Position 3, for example, shows the count from getCountfocus in parentheses after its
		// label.
		if(list!=null){
			switch (position) {
			case 0:
				hodler.tv.setText("我的预约("+list.getCount()+")");
				break;
			case 1:
				hodler.tv.setText("我的课件("+list.getCountcourse()+")");
				break;
			case 2:
				hodler.tv.setText("我的播课("+list.getCountboke()+")");
				break;
			case 3:
				hodler.tv.setText("我的粉丝("+list.getCountfocus()+")");
				break;
			case 4:
				hodler.tv.setText("我的评价("+list.getCommentnum()+")");
				break;
			
			default:
				break;
			}
		}else{
			switch (position) {
			case 0:
				hodler.tv.setText("我的预约");
				break;
			case 1:
				hodler.tv.setText("我的课件");
				break;
			case 2:
				hodler.tv.setText("我的播课");
				break;
			case 3:
				hodler.tv.setText("我的粉丝");
				break;
			case 4:
				hodler.tv.setText("我的评价");
				break;
			
			default:
				break;
			}
		}
		return convertView;
	}
	class ViewHodler{
		ImageView iv;
		TextView tv;
	}

}
