/*
 * Binds MyBlog items to blog rows showing the title, creation time, two counts, a profile text and
 * a cover image with a play or stop badge. getIsplay picks the badge: video_stop while it is true
 * and video_play otherwise. Tapping the cover calls the BackVoice passed to the constructor with
 * the row position.
 */
package com.jalmetec.lionKingteacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.bean.MyBlog;
import com.jalmetec.lionKingteacher.utils.BackVoice;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TeacherHomePage_blog extends BaseAdapter {
	private Context context;
	private List<MyBlog> list;
	/**
	 * Set to the current row's item at each getView; it is not bound to any one row.
	 */
	private MyBlog myBlog;
	private BackVoice backVoice;
	private int size;

	public TeacherHomePage_blog(Context context, List<MyBlog> list, BackVoice backVoice2) {
		super();
		this.context = context;
		this.list = list;
		this.backVoice=backVoice2;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflation and view lookups happen only for a new row. Recycled rows reuse the tagged
		// holder, so each view is rebound below.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.activity_myblog_item, null);
			viewHolder.tv = (TextView) convertView.findViewById(R.id.myblog_Item_tv);
			viewHolder.timetv = (TextView) convertView.findViewById(R.id.myblog_Item_timetv);
			viewHolder.shitingtv = (TextView) convertView.findViewById(R.id.myblog_Item_shitingtv);
			viewHolder.pingluntv = (TextView) convertView.findViewById(R.id.myblog_Item_pingluntv);
			viewHolder.texttv = (TextView) convertView.findViewById(R.id.myblog_item_tv_text);
			viewHolder.iv = (ImageView) convertView.findViewById(R.id.myblog_item_iv);
			viewHolder.iv1 = (ImageView) convertView.findViewById(R.id.myblog_item_iv1);
			viewHolder.iv2 = (ImageView) convertView.findViewById(R.id.myblog_item_iv2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		myBlog = list.get(position);
		viewHolder.tv.setText(myBlog.getTitle());
		
	
		// Both branches handle the cover the same way and differ only in the badge image set on
		// iv2.
		if (myBlog.getIsplay()) {
			if(myBlog.getImgUrl()!=null&&!myBlog.getImgUrl().equals("")){
				// The cover is scaled to 80 by 80 pixels and center-cropped, so a non-square image
				// loses its edges.
				Picasso.with(context)
				.load(myBlog.getImgUrl())
				.resize(80,80)
				.centerCrop()
				.into(viewHolder.iv1);
				viewHolder.iv2.setImageResource(R.drawable.video_stop);
			}
			else {
				// Cancelling first stops an earlier load for this recycled view from replacing the
				// placeholder.
				Picasso.with(context).cancelRequest(viewHolder.iv1);
				viewHolder.iv1.setImageResource(R.drawable.video_bg);
				viewHolder.iv2.setImageResource(R.drawable.video_stop);
			}
		
			
		}else{
			
			if(myBlog.getImgUrl()!=null&&!myBlog.getImgUrl().equals("")){
				Picasso.with(context)
				.load(myBlog.getImgUrl())
				.resize(80,80)
				.centerCrop()
				.into(viewHolder.iv1);
				viewHolder.iv2.setImageResource(R.drawable.video_play);
			}
			else {
				Picasso.with(context).cancelRequest(viewHolder.iv1);
				viewHolder.iv1.setImageResource(R.drawable.video_bg);
				viewHolder.iv2.setImageResource(R.drawable.video_play);
			}
		}
		
		
		
		// The listener is set again on every bind so that the captured position matches the row
		// now shown.
		viewHolder.iv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backVoice.back(position);
			}
		});
		viewHolder.timetv.setText(myBlog.getCreateTime());
		viewHolder.shitingtv.setText(""+myBlog.getClickNum());
		viewHolder.pingluntv.setText(""+myBlog.getCommentNum());
		viewHolder.texttv.setText(myBlog.getProfile());
		return convertView;
	}

	/**
	 * A public static holder that caches one row's views; its instances live as view tags.
	 */
	public static class ViewHolder {
		public TextView tv;
		public TextView timetv;
		public TextView shitingtv;
		public TextView pingluntv;
		public TextView texttv;
		public ImageView iv;
		public ImageView iv1;
		public ImageView iv2;
	}

}
