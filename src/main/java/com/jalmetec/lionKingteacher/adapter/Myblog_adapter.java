/*
 * Renders MyBlog entries as rows with a title, a cover image with a play or stop overlay, the
 * creation time, click and comment counts and profile text. Each entry's isplay flag picks the
 * overlay icon, and a null or empty image URL falls back to a local background. Tapping the cover
 * calls the activity-supplied BackVoice with the row's position, leaving the activity to act on
 * it. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.jalmetec.lionKingteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.MyblogActivity;
import com.jalmetec.lionKingteacher.bean.MyBlog;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Myblog_adapter extends BaseAdapter {
	/**
	 * Callback from the activity; each row's cover click listener calls it with that row's
	 * position.
	 */
	private MyblogActivity.BackVoice backvoice;

	private Context context;
	private List<MyBlog> list;
	/**
	 * Overwritten on every getView call, so it only ever holds the item most recently bound.
	 */
	private MyBlog myBlog;
	private SeekBar seekBar;

	public Myblog_adapter(Context context, List<MyBlog> list, MyblogActivity.BackVoice backVoice, SeekBar seekBar) {
		this.backvoice = backVoice;
		this.context = context;
		this.list = list;
		this.seekBar = seekBar;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so code that needs the bean must read it from the list
		// passed to the constructor.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_myblog_item, null);
			viewHolder = new ViewHolder();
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

		// Both branches load the cover the same way and differ only in the overlay: stop while the
		// item is marked playing, play otherwise.
		if (myBlog.getIsplay()) {

			if (myBlog.getImgUrl() != null && !myBlog.getImgUrl().equals("")) {
				// resize(80, 80) scales the image to 80 by 80 pixels before centerCrop fills the
				// view.
				Picasso.with(context).load(myBlog.getImgUrl()).resize(80, 80).centerCrop().into(viewHolder.iv1);
				viewHolder.iv2.setImageResource(R.mipmap.video_stop);
			} else {
				// With no URL, any Picasso load still pending on this recycled ImageView is
				// cancelled so a late image from an earlier row cannot replace the fallback
				// background.
				Picasso.with(context).cancelRequest(viewHolder.iv1);
				viewHolder.iv1.setImageResource(R.drawable.video_bg);
				viewHolder.iv2.setImageResource(R.mipmap.video_stop);
			}
		} else {
			if (myBlog.getImgUrl() != null && !myBlog.getImgUrl().equals("")) {
				Picasso.with(context).load(myBlog.getImgUrl()).resize(80, 80).centerCrop().into(viewHolder.iv1);
				viewHolder.iv2.setImageResource(R.mipmap.video_play);
			} else {
				Picasso.with(context).cancelRequest(viewHolder.iv1);
				viewHolder.iv1.setImageResource(R.drawable.video_bg);
				viewHolder.iv2.setImageResource(R.mipmap.video_play);
			}
		}

		// tapping the cover reports the item's position back to the activity
		viewHolder.iv1.setOnClickListener(new View.OnClickListener() {

			// A fresh listener is set on every bind, replacing the old one, so a recycled view
			// reports its current final position rather than the one it was inflated for.
			@Override
			public void onClick(View v) {
				backvoice.back(position);

			}
		});
		viewHolder.timetv.setText(myBlog.getCreateTime());
		// Appending "" turns the count into text so the CharSequence form of setText is used
		// instead of the form taking an int resource id.
		viewHolder.shitingtv.setText(myBlog.getClickNum() + "");
		viewHolder.pingluntv.setText(myBlog.getCommentNum() + "");
		viewHolder.texttv.setText(myBlog.getProfile());

		return convertView;
	}

	/**
	 * Caches the row's child views found once at inflate time.
	 */
	public static class ViewHolder {
		public TextView tv, timetv, shitingtv, pingluntv, texttv;
		public ImageView iv, iv1, iv2;
	}

}
