/*
 * Lists course titles as numbered rows, inflating a fresh row view for each position and showing
 * only the part of each title before its first "$".
 */
package com.jalmetec.lionKingteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.bean.Titleinfo;

import java.util.List;

public class YKechengAdapter extends BaseAdapter {
	private  List<Titleinfo> list;
	private Context mContext;
	public YKechengAdapter(List<Titleinfo> list, Context mContext){
		this.list = list;
		this.mContext = mContext;
	}
	public void clear(){
		mContext = null;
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
		ViewHodler hodler = new ViewHodler();
		convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ykecheng_lv, null);
		hodler.tv = (TextView) convertView.findViewById(R.id.item_kecheng_tv);
		convertView.setTag(hodler);
		// the title is the part before the first "$"
		String str = list.get(position).getCourseawaretitle();
		int pos = str.indexOf("$");
		// A title with no "$" (pos -1) or one that starts with "$" (pos 0) leaves the text unset.
		// For "Intro$x" at position 2, position+1 is added as ints first, giving "3. Intro".
		if(pos>0){
			hodler.tv.setText(position+1+". "+str.substring(0, pos));
		}
		return convertView;
	}
	class ViewHodler{
		TextView tv;
	}

}
