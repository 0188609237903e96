/*
 * Runs a seven-day schedule editor. Each row has a date label, a grid of time slots, a hint shown
 * when the day is empty, and an add/edit button, and the views for one row share an index from 0
 * to 6. Row contents come from DataPool under the keys "1" to "7", and setchildviewBy redraws one
 * row from its key, so onStart and each server reply repaint all seven rows. A day button opens
 * SelectTimeActivity with request code GETDATE; when that screen returns, getData posts the user
 * id and time zone, and handleHttpResult parses the reply into DataPool before repainting. The
 * progress dialog shown by getData is dismissed in handleHttpResult after success, transport
 * failure or a JSON parse error.
 */
package com.jalmetec.lionKingteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.jalmetec.lionKingteacher.Http.HttpCallBack;
import com.jalmetec.lionKingteacher.Http.HttpRequest;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.adapter.SetTimeTableAdapter;
import com.jalmetec.lionKingteacher.bean.ClassTimeInfo;
import com.jalmetec.lionKingteacher.bean.DataPool;
import com.jalmetec.lionKingteacher.utils.DateUtils;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.jalmetec.lionKingteacher.utils.ToastUtils;
import com.jalmetec.lionKingteacher.view.CustomProgressDialog;
import com.jalmetec.lionKingteacher.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置上课时间
 */
public class SetTimeTable2Activity extends BaseActivity implements View.OnClickListener, HttpCallBack {
	/**
	 * Request code given to startActivityForResult in onClick; onActivityResult reloads when it
	 * sees this value, whatever the result code is.
	 */
	private static final int GETDATE = 99;
	private TextView mtv1, mtv2, mtv3, mtv4, mtv5, mtv6, mtv7;
	private ImageView mBtnOne, mBtnTwo, mBtnThree, mBtnFour, mBtnFive, mBtnSix, mBtnSeven;
	private NoScrollGridView mOneGrid, mTwoGrid, mThreeGrid, mFourGrid, mFiveGrid, mSixGrid, mSevenGrid;
	private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;
	/**
	 * Per-day lists that only setchildview and setGvView assign; onClick sends the field of the
	 * tapped day to SelectTimeActivity as "data".
	 */
	private ArrayList<ClassTimeInfo> mOneList, mTwoList, mThreeList, mFourList, mFiveList, mSixList, mSevenList;
	private CustomProgressDialog dialog;
	private String userid;
	private ImageView ivBack;
	/**
	 * Scratch list rebuilt for each day in getlistinto; the same list object is stored in DataPool
	 * and appended to listinfolist.
	 */
	private ArrayList<ClassTimeInfo> listinfo;
	private ClassTimeInfo info;
	/**
	 * Index-aligned arrays built at the end of getView: entry k of each belongs to day key k+1,
	 * and setchildviewBy relies on that shared order.
	 */
	private NoScrollGridView[] gvviews;
	private ImageView[] views;
	private TextView[] tvviews;
	/**
	 * Gathers every day list parsed by getlistinto, across all replies; it is only read for
	 * logging.
	 */
	private List<List<ClassTimeInfo>> listinfolist = new ArrayList<List<ClassTimeInfo>>();

	@Override
	protected int initContentView() {
		return R.layout.activity_set_time_table2;
	}

	@Override
	protected void initView() {
		getView();
	}

	// findviewbyid
	private void getView() {
		tv1 = (TextView) findViewById(R.id.Settime_tv1);
		tv2 = (TextView) findViewById(R.id.Settime_tv2);
		tv3 = (TextView) findViewById(R.id.Settime_tv3);
		tv4 = (TextView) findViewById(R.id.Settime_tv4);
		tv5 = (TextView) findViewById(R.id.Settime_tv5);
		tv6 = (TextView) findViewById(R.id.Settime_tv6);
		tv7 = (TextView) findViewById(R.id.Settime_tv7);
		mtv1 = (TextView) findViewById(R.id.settime_tv1);
		mtv2 = (TextView) findViewById(R.id.settime_tv2);
		mtv3 = (TextView) findViewById(R.id.settime_tv3);
		mtv4 = (TextView) findViewById(R.id.settime_tv4);
		mtv5 = (TextView) findViewById(R.id.settime_tv5);
		mtv6 = (TextView) findViewById(R.id.settime_tv6);
		mtv7 = (TextView) findViewById(R.id.settime_tv7);
		mBtnOne = (ImageView) findViewById(R.id.btn_one);
		mBtnTwo = (ImageView) findViewById(R.id.btn_two);
		mBtnThree = (ImageView) findViewById(R.id.btn_three);
		mBtnFour = (ImageView) findViewById(R.id.btn_four);
		mBtnFive = (ImageView) findViewById(R.id.btn_five);
		mBtnSix = (ImageView) findViewById(R.id.btn_six);
		mBtnSeven = (ImageView) findViewById(R.id.btn_seven);
		ivBack = (ImageView) findViewById(R.id.iv_back_course);
		mOneGrid = (NoScrollGridView) findViewById(R.id.time_one_gv);
		mTwoGrid = (NoScrollGridView) findViewById(R.id.time_two_gv);
		mThreeGrid = (NoScrollGridView) findViewById(R.id.time_three_gv);
		mFourGrid = (NoScrollGridView) findViewById(R.id.time_four_gv);
		mFiveGrid = (NoScrollGridView) findViewById(R.id.time_five_gv);
		mSixGrid = (NoScrollGridView) findViewById(R.id.time_six_gv);
		mSevenGrid = (NoScrollGridView) findViewById(R.id.time_seven_gv);
		// 设置按钮点击事件
		mBtnOne.setOnClickListener(this);
		mBtnTwo.setOnClickListener(this);
		mBtnThree.setOnClickListener(this);
		mBtnFour.setOnClickListener(this);
		mBtnFive.setOnClickListener(this);
		mBtnSix.setOnClickListener(this);
		mBtnSeven.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		// 将七个加入数组中
		views = new ImageView[] { mBtnOne, mBtnTwo, mBtnThree, mBtnFour, mBtnFive, mBtnSix, mBtnSeven };
		gvviews = new NoScrollGridView[] { mOneGrid, mTwoGrid, mThreeGrid, mFourGrid, mFiveGrid, mSixGrid, mSevenGrid };
		tvviews = new TextView[] { mtv1, mtv2, mtv3, mtv4, mtv5, mtv6, mtv7 };
	}

	@Override
	protected void initListener() {
	}

	/**
	 * Labels the rows with DateUtils.getNextDay for offsets 0 to 6, so row k's label uses offset
	 * k, matching the day key k+1 of its grid.
	 */
	@Override
	protected void initData() {
		// 设置字符串
		tv1.setText(DateUtils.getNextDay(0));
		tv2.setText(DateUtils.getNextDay(1));
		tv3.setText(DateUtils.getNextDay(2));
		tv4.setText(DateUtils.getNextDay(3));
		tv5.setText(DateUtils.getNextDay(4));
		tv6.setText(DateUtils.getNextDay(5));
		tv7.setText(DateUtils.getNextDay(6));
	}

	/**
	 * Repaints every row from whatever DataPool holds at that moment, with no network call, each
	 * time the screen becomes visible; the loop bound 7 must match the length of the view arrays.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		L.i("TAG", "onStart");
		for (int i = 0; i < 7; i++) {
			setchildviewBy(i);// 获取数据
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads from the server only for the request started in onClick.
		if (requestCode == GETDATE) {
			getData();
		}
	}

	/**
	 * Shows a progress dialog and posts create_uid and zone to TEACHER_GET_COURSE with request
	 * code 0; the reply arrives in handleHttpResult, which dismisses the dialog.
	 */
	private void getData() {
		dialog = new CustomProgressDialog(this, getString(R.string.Y_shao_hou));
		dialog.show();
		// The stored id is an int; when none is stored, the default -1 is sent as the string "-1".
		userid = SharedPreferenceUtil.getInt(this, "USERIND", -1) + "";
		RequestParams rp = new RequestParams();
		rp.addBodyParameter("create_uid", userid);
		rp.addBodyParameter("zone", DateUtils.getZone());
		L.i("TAG", "getZone:" + DateUtils.getZone());
		L.i("TAG", "TEACHER_GET_COURSE:" + Global.TEACHER_GET_COURSE + "?create_uid=" + userid+"&zone"+DateUtils.getZone());
		HttpRequest.Post(Global.TEACHER_GET_COURSE, rp, 0, this);
	}

	/**
	 * On transport success it parses the body, and only when its "success" flag is true does it
	 * refresh DataPool through getlistinto and repaint all rows; a false flag leaves the rows as
	 * they were, and a transport failure shows a toast instead.
	 */
	@Override
	public void handleHttpResult(int errCode, int what, Object data, int requestcode) {
		if (what == HttpRequest.SUCCESS) {
			try {
				Gson gson = new Gson();
				JSONObject obj = new JSONObject(data.toString());
				// getBoolean throws JSONException when the key is missing or not a boolean; the
				// catch below absorbs it, and the dialog is still dismissed.
				boolean rt = obj.getBoolean("success");
				if (rt) {// 如果成功获取到信息则遍历
					L.i("TAG预约时间:" + data.toString());
					getlistinto(gson, obj);
					for (int i = 0; i < 7; i++) {
						setchildviewBy(i);// 获取数据
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			ToastUtils.toastShow("连接服务器失败");
		}
		if (dialog != null)
			dialog.dismiss();
	}

	/**
	 * Expects myTimeList to hold one object per day, in day order, each with an "a" array of
	 * slots. Gson reads each slot into ClassTimeInfo, and its datetime comes from its time string
	 * and the day index i. Day i is stored under key i+1, so position 0 goes to "1".
	 */
	private void getlistinto(Gson gson, JSONObject obj) throws JSONException {
		// If the array has fewer than seven entries, the keys past its length keep whatever
		// DataPool held before.
		JSONArray ary = obj.getJSONArray("myTimeList");
		for (int i = 0; i < ary.length(); i++) {
			JSONArray ja = ary.getJSONObject(i).getJSONArray("a");
			listinfo = new ArrayList<ClassTimeInfo>();
			for (int k = 0; k < ja.length(); k++) {
				info = gson.fromJson(ja.getJSONObject(k).toString(), ClassTimeInfo.class);
				long datetime = DateUtils.getDateTiem(info.getTime(), i);
				info.setDatetime(datetime);
				listinfo.add(info);
			}
			// An empty day is stored as null, not as an empty list; setchildviewBy treats both as
			// empty.
			if (listinfo.size() > 0)
				DataPool.setTimeData(i + 1 + "", listinfo);
			else {
				DataPool.setTimeData(i + 1 + "", null);
			}
			listinfolist.add(listinfo);
		}
		L.i("TAG", "listinfolist:" + listinfolist.toString().toString());
		for (int i = 0; i < 7; i++) {
			setchildviewBy(i);// 获取数据
		}
	}

	/**
	 * 设置点击后的图标
	 */
	private void setGvView() {
		// Refreshes day 1 through setchildview, then days 2 to 7 inline. Unlike setchildviewBy it
		// uses the iv_add_time and iv_update_time icons, and it also stores each list in the field
		// onClick sends.
		setchildview();
		mTwoList = DataPool.getTimeData("2");
		// For an empty or missing day only the icon changes; the grid keeps its previous adapter
		// and the hint keeps its visibility.
		if (mTwoList == null || mTwoList.size() == 0) {
			mBtnTwo.setImageResource(R.drawable.iv_add_time);
		} else {
			mBtnTwo.setImageResource(R.drawable.iv_update_time);
			mTwoGrid.setAdapter(new SetTimeTableAdapter(this, mTwoList));
			mtv2.setVisibility(View.GONE);
		}
		mThreeList = DataPool.getTimeData("3");
		if (mThreeList == null || mThreeList.size() == 0) {
			mBtnThree.setImageResource(R.drawable.iv_add_time);
		} else {
			mBtnThree.setImageResource(R.drawable.iv_update_time);
			mThreeGrid.setAdapter(new SetTimeTableAdapter(this, mThreeList));
			mtv3.setVisibility(View.GONE);
		}
		mFourList = DataPool.getTimeData("4");
		if (mFourList == null || mFourList.size() == 0) {
			mBtnFour.setImageResource(R.drawable.iv_add_time);
		} else {
			mBtnFour.setImageResource(R.drawable.iv_update_time);
			mFourGrid.setAdapter(new SetTimeTableAdapter(this, mFourList));
			mtv4.setVisibility(View.GONE);
		}
		mFiveList = DataPool.getTimeData("5");
		if (mFiveList == null || mFiveList.size() == 0) {
			mBtnFive.setImageResource(R.drawable.iv_add_time);
		} else {
			mBtnFive.setImageResource(R.drawable.iv_update_time);
			mFiveGrid.setAdapter(new SetTimeTableAdapter(this, mFiveList));
			mtv5.setVisibility(View.GONE);
		}
		mSixList = DataPool.getTimeData("6");
		if (mSixList == null || mSixList.size() == 0) {
			mBtnSix.setImageResource(R.drawable.iv_add_time);
		} else {
			mBtnSix.setImageResource(R.drawable.iv_update_time);
			mSixGrid.setAdapter(new SetTimeTableAdapter(this, mSixList));
			mtv6.setVisibility(View.GONE);
		}
		mSevenList = DataPool.getTimeData("7");
		if (mSevenList == null || mSevenList.size() == 0) {
			mBtnSeven.setImageResource(R.drawable.iv_add_time);
		} else {
			mBtnSeven.setImageResource(R.drawable.iv_update_time);
			mSevenGrid.setAdapter(new SetTimeTableAdapter(this, mSevenList));
			mtv7.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置星期一
	 */
	private void setchildview() {
		// Day 1 only: a null list leaves the grid and the hint untouched, an empty list clears the
		// grid and shows the hint, and a non-empty list fills the grid and hides the hint.
		mOneList = DataPool.getTimeData("1");
		if (mOneList == null || mOneList.size() == 0) {
			if (mOneList != null) {
				mOneGrid.setAdapter(new SetTimeTableAdapter(this, mOneList));
				mtv1.setVisibility(View.VISIBLE);
			}
			mBtnOne.setImageResource(R.drawable.iv_add_time);
		} else {
			mBtnOne.setImageResource(R.drawable.iv_update_time);
			mOneGrid.setAdapter(new SetTimeTableAdapter(this, mOneList));
			mtv1.setVisibility(View.GONE);
		}
	}

	/**
	 * Repaints row k (0 to 6) from DataPool key k+1; for example k=2 reads "3" and updates
	 * gvviews[2], tvviews[2] and views[2]. Empty rows get the jia icon and a visible hint, filled
	 * rows the bian icon and a hidden hint.
	 */
	private void setchildviewBy(int k) {
		ArrayList<ClassTimeInfo> lv = DataPool.getTimeData((k + 1) + "");
		if (lv == null || lv.size() == 0) {
			// An empty or null list still gets an adapter so old cells are cleared.
			gvviews[k].setAdapter(new SetTimeTableAdapter(this, lv != null ? lv : new ArrayList<ClassTimeInfo>()));
			tvviews[k].setVisibility(View.VISIBLE);
			views[k].setImageResource(R.drawable.jia);
		} else {
			views[k].setImageResource(R.drawable.bian);
			gvviews[k].setAdapter(new SetTimeTableAdapter(this, lv));
			tvviews[k].setVisibility(View.GONE);
		}
	}

	/**
	 * 设置按钮点击事件
	 */
	@Override
	public void onClick(View view) {
		// Each day button sends its key "1" to "7" as "tag" and that day's list field as "data".
		// The Intent is built on every click but started only for the day buttons, since the back
		// icon just finishes the screen.
		Intent intent = new Intent(this, SelectTimeActivity.class);
		Bundle bundle = new Bundle();
		switch (view.getId()) {
		case R.id.iv_back_course:
			finish();
			break;
		case R.id.btn_one:
			bundle.putString("tag", "1");
			bundle.putParcelableArrayList("data", mOneList);
			break;
		case R.id.btn_two:
			bundle.putString("tag", "2");
			bundle.putParcelableArrayList("data", mTwoList);
			break;
		case R.id.btn_three:
			bundle.putString("tag", "3");
			bundle.putParcelableArrayList("data", mThreeList);
			break;
		case R.id.btn_four:
			bundle.putString("tag", "4");
			bundle.putParcelableArrayList("data", mFourList);
			break;
		case R.id.btn_five:
			bundle.putString("tag", "5");
			bundle.putParcelableArrayList("data", mFiveList);
			break;
		case R.id.btn_six:
			bundle.putString("tag", "6");
			bundle.putParcelableArrayList("data", mSixList);
			break;
		case R.id.btn_seven:
			bundle.putString("tag", "7");
			bundle.putParcelableArrayList("data", mSevenList);
			break;
		}
		if (view.getId() != R.id.iv_back_course) {
			intent.putExtras(bundle);
			startActivityForResult(intent, GETDATE);
		}

	}
}
