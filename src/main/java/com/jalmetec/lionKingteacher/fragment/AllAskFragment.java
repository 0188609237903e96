/*
 * Shows every asked question and its answer in a pull-to-refresh list. setView shows a progress
 * dialog and inflates the layout, initView wires the XListView to this class, and initData posts
 * pageNumber 1 to Global.ALL_QUSTION. onResume and onRefresh fetch page 1 again, and onLoadMore
 * appends the next page. These callbacks share arrayList, pagerNumber and adapter. setdata builds
 * the adapter whose convert binds one entry per row: durations sized against screen width,
 * avatars, one answer type, a subject icon, a picture grid, and a click that opens the chat
 * screen.
 */
package com.jalmetec.lionKingteacher.fragment;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.AskRequestChatActivity;
import com.jalmetec.lionKingteacher.activity.voiceplay.download.util.Player;
import com.jalmetec.lionKingteacher.adapter.CommonAdapter;
import com.jalmetec.lionKingteacher.adapter.ViewHolder;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.bean.AllAskBean;
import com.jalmetec.lionKingteacher.config.NetConfig.NetUrl1;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.utils.FormatIntUtils;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.PicassoUtils;
import com.jalmetec.lionKingteacher.utils.ToastSingle;
import com.jalmetec.lionKingteacher.utils.ToastUtils;
import com.jalmetec.lionKingteacher.view.CustomProgressDialog;
import com.jalmetec.lionKingteacher.circleimageview.CircleImageView;
import com.jalmetec.lionKingteacher.view.viewpager.GridViewForScrollView;
import com.jalmetec.lionKingteacher.view.viewpager.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives onRefresh and onLoadMore from the XListView after initView registers this instance with
 * setXListViewListener.
 */
public class AllAskFragment extends BaseFragment implements XListView.IXListViewListener {
	private XListView listview;
	/**
	 * Rows currently shown; initData, onResume and onRefresh replace it, while onLoadMore appends
	 * to it and notifies the adapter built from it.
	 */
	private List<AllAskBean.ArrayListEntity> arrayList;
	CommonAdapter adapter;
	/**
	 * Width in pixels captured in setView; convert uses it to size the audio duration bars.
	 */
	static int screenWidth;
	RelativeLayout nodata;
	private Player player;
	/**
	 * Last page number requested; set to 1 by the page-1 loads, increased by onLoadMore and
	 * decreased again on its failure.
	 */
	int pagerNumber;
	/**
	 * Prefix that convert joins directly with the picture keys from the response.
	 */
	private String qiniuUrl = NetUrl1.BASE_QINIU;
	CustomProgressDialog dialog;

	/**
	 * 所有的问题
	 */
	@Override
	protected View setView(LayoutInflater inflater) {
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;
		dialog = new CustomProgressDialog(ct, getResources().getString(R.string.wait));
		// The dialog is shown before the view exists and is cancelled when the initData request
		// succeeds or fails; onDestroy dismisses it as well.
		dialog.show();
		// initView looks its widgets up in this view, so setView has to run before it.
		view = inflater.inflate(R.layout.fragment_allask, null);
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void initView() {
		listview = (XListView) view.findViewById(R.id.fragment_allask_listview);
		nodata = (RelativeLayout) view.findViewById(R.id.nodata);
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		listview.setDividerHeight(20);
		listview.setVerticalScrollBarEnabled(true);
		// The player is given a SeekBar that is created here and not attached to any layout.
		player = new Player(new SeekBar(ct));
	}

	@Override
	protected void initData() {
		pagerNumber = 1;
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("pageNumber", pagerNumber + "");
		HttpUtils http = new HttpUtils();
		// 1000 * 10 ms sets a ten-second cache expiry on this HttpUtils instance.
		http.configCurrentHttpCacheExpiry(1000 * 10);
		http.send(HttpRequest.HttpMethod.POST, Global.ALL_QUSTION, requestParams, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dialog.cancel();
				L.e("所有的问题的数据:" + responseInfo.result);
				// A null or empty body, a body without the arrayList field and an empty list show
				// the no-data view.
				JSONObject body = JSONObject.parseObject(responseInfo.result);
				if (body == null || body.getString("arrayList") == null || body.getString("arrayList").equals("[]")) {
					nodata.setVisibility(View.VISIBLE);
				} else {
					Gson gson = new Gson();
					// The same body is parsed a second time, now into the bean whose list feeds
					// the adapter.
					AllAskBean result = gson.fromJson(responseInfo.result, AllAskBean.class);
					arrayList = result.getArrayList();
					// A non-empty list hides the no-data view and rebuilds the adapter.
					if (arrayList.size() > 0) {
						nodata.setVisibility(View.GONE);
						setdata();
					}
				}
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				L.e("失败的原因成功的返回对象allASK" + msg + "++++:" + exception);
				dialog.cancel();
				ToastUtils.toastShow(LionKingApplication.getMainContext().getResources().getString(R.string.net_err));
			}
		});
	}

	private void setdata() {
		List<String> list = new ArrayList<>();
		list.add("张三");
		list.add("李四");
		// Builds a new adapter on each call, which is why refreshes and reloads call this method
		// rather than notifying the old one.
		adapter = new CommonAdapter<AllAskBean.ArrayListEntity>(ct, arrayList, R.layout.item_myaskfragment) {
			@Override
			public void convert(final ViewHolder holder, final AllAskBean.ArrayListEntity s) {
				CircleImageView myask_askpath = holder.getView(R.id.myask_askpath);
				CircleImageView myask_anspath = holder.getView(R.id.myask_anspath);
				TextView myask_requestcount = holder.getView(R.id.myask_requestcount);
				TextView anwser_text = holder.getView(R.id.anwser_text);
				TextView myask_description = holder.getView(R.id.myask_description);
				TextView myask_ansname = holder.getView(R.id.myask_ansname);
				TextView myask_country = holder.getView(R.id.myask_country);
				TextView myask_city = holder.getView(R.id.myask_city);
				TextView request_anwser_audio = holder.getView(R.id.request_anwser_audio);
				TextView askname = holder.getView(R.id.askname);
				TextView ask_kemu = holder.getView(R.id.ask_class_kemu);
				ImageView ask_class_img = holder.getView(R.id.ask_class_img);
				RelativeLayout askdes = holder.getView(R.id.askdes);
				RelativeLayout rl_luyin = holder.getView(R.id.rl_luyin);
				RelativeLayout wowo = holder.getView(R.id.wowo);
				RelativeLayout wowowo = holder.getView(R.id.wowowo);
				LinearLayout rl = holder.getView(R.id.rl);
				RelativeLayout rl_ask_luyin = holder.getView(R.id.rl_ask_luyin);
				RelativeLayout answer_luyin = holder.getView(R.id.answer_luyin);
				ImageView answer_picture = holder.getView(R.id.answer_picture);
				holder.getView(R.id.askline);
				TextView myask_anwser_audio = holder.getView(R.id.myask_anwser_audio);

				// size receives keepTwoDecimal of the seconds and 120, then is clamped. If it
				// returns 0.1, size becomes 0.3, and on a 1080 px screen the bar is 324 px wide.
				// Values from 0.2 to 0.6 pass unchanged, and above 0.6 become 0.5.
				double size;
				// 设置问题的语音时长
				if (!"".equals(s.getAudio_url()) && s.getAudio_url() != null && s.getAsktime() != null && !s.getAsktime().equals("0")) {
					rl_ask_luyin.setVisibility(View.VISIBLE);
					if (s.getAsktime() != null || !s.getAsktime().equals("0")) {
						int time = Integer.valueOf(s.getAsktime());
						myask_anwser_audio.setText(secToTime(time));
						size = FormatIntUtils.keepTwoDecimal(Integer.valueOf(s.getAsktime()), 120);
						RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) wowo.getLayoutParams();
						if (size < 0.2) {
							size = 0.3;
						} else if (size > 0.6) {
							size = 0.5;
						}
						// The bar width is the clamped fraction of the full screen width,
						// truncated to an int.
						rlParams.width = (int) (screenWidth * size);
						wowo.setLayoutParams(rlParams);
					}
				} else {
					rl_ask_luyin.setVisibility(View.GONE);
				}
				// 设置回答语音的时长
				if (s.getAnstime() != null && !s.getAnstime().equals("0")) {
					String time = s.getAnstime();
					int myTime = Integer.valueOf(time);
					String askTime = secToTime(myTime);
					request_anwser_audio.setText(askTime);
					size = FormatIntUtils.keepTwoDecimal(Integer.valueOf(s.getAnstime()), 120);
					RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) wowowo.getLayoutParams();
					LinearLayout.LayoutParams rliconParams = (LinearLayout.LayoutParams) rl.getLayoutParams();
					if (size < 0.2) {
						size = 0.3;
					} else if (size > 0.6) {
						size = 0.5;
					}
					// The float layout weight of rl is subtracted from the pixel width: with
					// weight 1, a 1080 px screen and size 0.3, (1079 * 0.3) truncates to 323 px.
					rlParams.width = (int) ((screenWidth - rliconParams.weight) * size);
					wowowo.setLayoutParams(rlParams);
				}
				/**
				 * 处理问题的显示
				 */
				final GridViewForScrollView myask_gridlview = holder.getView(R.id.myask_gridlview);
				// A missing avatar url falls back to the icon drawable set as the background, not
				// as the image.
				if (s.getAskpath() != null && !"".equals(s.getAskpath())) {
					ImageLoader.getInstance().displayImage(s.getAskpath(), myask_askpath);
				} else {
					myask_askpath.setBackgroundResource(R.drawable.icon);
				}

				if (s.getAnspath() != null && !"".equals(s.getAnspath())) {
					ImageLoader.getInstance().displayImage(s.getAnspath(), myask_anspath);
				} else {
					myask_anspath.setBackgroundResource(R.drawable.icon);
				}
				/**
				 * 回复内容（语音、文字、图片）
				 */
				if (s.getAnwser_audio() != null && !"".equals(s.getAnwser_audio())) {
					askdes.setVisibility(View.VISIBLE);
					answer_luyin.setVisibility(View.VISIBLE);
					// 隐藏图片
					answer_picture.setVisibility(View.GONE);
					// 隐藏文字
					anwser_text.setVisibility(View.GONE);
					// 显示语音
					rl_luyin.setVisibility(View.VISIBLE);
				} else if (s.getAnwser_text() != null && !"".equals(s.getAnwser_text())) {
					askdes.setVisibility(View.VISIBLE);
					rl_luyin.setVisibility(View.GONE);
					answer_luyin.setVisibility(View.VISIBLE);
					answer_picture.setVisibility(View.GONE);
					anwser_text.setVisibility(View.VISIBLE);
					anwser_text.setText(s.getAnwser_text());
				} else if (s.getAnwser_picture() != null && !"".equals(s.getAnwser_picture())) {
					rl_luyin.setVisibility(View.GONE);
					askdes.setVisibility(View.VISIBLE);
					answer_luyin.setVisibility(View.VISIBLE);
					answer_picture.setVisibility(View.VISIBLE);
					anwser_text.setVisibility(View.GONE);
					L.e("回复的图片数据:" + s.getAnwser_picture());
					// The picture key is appended to the media prefix to form the loaded address.
					PicassoUtils.loadSimpleImageView(qiniuUrl + s.getAnwser_picture(), answer_picture);
				} else {
					// With no audio, text or picture, the whole answer block is hidden.
					askdes.setVisibility(View.GONE);
				}
				/**
				 * 问题的显示
				 */

				if (s.getAskname() != null && !s.getAskname().equals("")) {
					askname.setText(s.getAskname());
				}

				// A null title is shown as the default label "其他".
				ask_kemu.setText(s.getTitle() == null ? "其他" : s.getTitle());
				myask_requestcount.setText(s.getCount() + "");

				if (s.getAnsname() != null && !s.getAnsname().equals("")) {
					myask_ansname.setText(s.getAnsname());
				} else {
					// Missing names, places and descriptions show the placeholder "未知".
					myask_ansname.setText("未知");
				}

				if (s.getCountry() != null && !s.getCountry().equals("")) {
					myask_country.setText(s.getCountry().toString());
				} else {
					myask_country.setText("未知");
				}

				if (s.getCity() != null && !s.getCity().equals("")) {
					myask_city.setText(s.getCity().toString());
				} else {
					myask_city.setText("未知");
				}

				if (s.getDescription() != null && !s.getDescription().equals("")) {
					myask_description.setText(s.getDescription());
				} else {
					myask_description.setText("未知");
				}
				// A null title leaves the icon as it was; any title other than the six listed
				// subjects gets the qita drawable.
				if (s.getTitle() != null && s.getTitle() != "") {
					if (s.getTitle().equals("物理")) {
						ask_class_img.setBackgroundResource(R.drawable.wuli);
					} else if (s.getTitle().equals("化学")) {
						ask_class_img.setBackgroundResource(R.drawable.huaxue);
					} else if (s.getTitle().equals("数学")) {
						ask_class_img.setBackgroundResource(R.drawable.shuxue);
					} else if (s.getTitle().equals("语文")) {
						L.e("语文执行????????");
						ask_class_img.setBackgroundResource(R.drawable.zhongguo);
					} else if (s.getTitle().equals("英语")) {
						ask_class_img.setBackgroundResource(R.drawable.yingyu);
					} else if (s.getTitle().equals("艺术")) {
						ask_class_img.setBackgroundResource(R.drawable.yishu);
					} else {
						ask_class_img.setBackgroundResource(R.drawable.qita);
					}
				}

				String picture = s.getPicture_url();
				if (picture != null && !"".equals(picture)) {
					myask_gridlview.setVisibility(View.VISIBLE);
					List<String> list = new ArrayList<String>();
					list.clear();
					// picture_url holds keys separated by "/"; for example, "a.jpg/b.jpg" gives
					// two grid cells loading qiniuUrl + "a.jpg" and qiniuUrl + "b.jpg".
					String[] pictures = picture.split("/");
					for (int i = 0; i < pictures.length; i++) {
						list.add(pictures[i]);
					}

					// A nested adapter is built for each bound row, with one cell per key.
					CommonAdapter adapter = new CommonAdapter<String>(ct, list, R.layout.item_gridview_askderial) {
						@Override
						public void convert(ViewHolder holder, String s) {
							ImageView item_askdetial_header = holder.getView(R.id.item_askdetial_header);
							PicassoUtils.loadSimpleImageView(qiniuUrl + s, item_askdetial_header);
						}
					};
					myask_gridlview.setAdapter(adapter);
				} else {
					myask_gridlview.setVisibility(View.GONE);
				}

				// 跳转
				holder.getConvertView().setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("ANSWERID", s.getId());
						intent.setClass(ct, AskRequestChatActivity.class);
						startActivity(intent);
					}
				});

			}
		};
		listview.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads page 1 on every resume. Unlike initData, it leaves the dialog and the no-data
		// view untouched and rebuilds the adapter only for a non-empty page.
		pagerNumber = 1;
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("pageNumber", pagerNumber + "");
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(1000 * 10);
		http.send(HttpRequest.HttpMethod.POST, Global.ALL_QUSTION, requestParams, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				// Only a non-null body is parsed; otherwise the current rows stay on screen.
				if (responseInfo.result != null) {
					Gson gson = new Gson();
					AllAskBean result = gson.fromJson(responseInfo.result, AllAskBean.class);
					arrayList = result.getArrayList();
					if (arrayList != null && arrayList.size() > 0) {
						setdata();
					}
				}
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				L.e("失败的原因成功的返回对象allASK" + msg + "++++:" + exception);
				ToastUtils.toastShow(LionKingApplication.getMainContext().getResources().getString(R.string.net_err));
			}
		});
	}

	// 刷新数据
	@Override
	public void onRefresh() {
		// The list and the page counter change only when the first page arrives, so a failed
		// request leaves the shown pages as they are.
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("pageNumber", "1");
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(1000 * 10);
		http.send(HttpRequest.HttpMethod.POST, Global.ALL_QUSTION, requestParams, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				L.e("成功的返回对象allASK:" + responseInfo.result);
				if (responseInfo.result != null) {
					Gson gson = new Gson();
					AllAskBean result = gson.fromJson(responseInfo.result, AllAskBean.class);
					List<AllAskBean.ArrayListEntity> onRefresh = result.getArrayList();
					// The refreshed page replaces the list and a new adapter shows it, also after an
					// empty or failed first load. Refresh is stopped on success and on failure.
					if (onRefresh != null) {
						pagerNumber = 1;
						arrayList = onRefresh;
						nodata.setVisibility(arrayList.size() > 0 ? View.GONE : View.VISIBLE);
						setdata();
					}
					listview.stopRefresh();
				}
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				L.e("失败的原因成功的返回对象allASK" + msg + "++++:" + exception);
				listview.stopRefresh();
				ToastUtils.toastShow(LionKingApplication.getMainContext().getResources().getString(R.string.net_err));
			}
		});
	}

	// 加载更多
	@Override
	public void onLoadMore() {
		// The page number is advanced before the request and is rolled back on failure.
		pagerNumber++;
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("pageNumber", pagerNumber + "");
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(1000 * 10);
		http.send(HttpRequest.HttpMethod.POST, Global.ALL_QUSTION, requestParams, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				L.e("成功的返回对象allASK:" + responseInfo.result);
				if (responseInfo.result != null) {
					Gson gson = new Gson();
					AllAskBean result = gson.fromJson(responseInfo.result, AllAskBean.class);
					List<AllAskBean.ArrayListEntity> loadArrayList = result.getArrayList();
					if (loadArrayList != null && loadArrayList.size() > 0) {
						// New rows are appended to the shared list, and notifyDataSetChanged
						// redraws them without rebuilding the adapter.
						arrayList.addAll(loadArrayList);
						adapter.notifyDataSetChanged();
						listview.stopLoadMore();
					} else {
						// An empty page keeps the advanced number: if page 3 comes back empty,
						// pagerNumber stays 3 and the next pull asks for page 4.
						listview.stopLoadMore();
						ToastSingle.showToast(LionKingApplication.getMainContext(), "没有数据了");
					}
				}
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				L.e("失败的原因成功的返回对象allASK" + msg + "++++:" + exception);
				// Undoes the increment so a retry asks for the same page again; for example, 3
				// falls back to 2 and the next pull requests 3.
				pagerNumber--;
				listview.stopLoadMore();
				ToastUtils.toastShow(LionKingApplication.getMainContext().getResources().getString(R.string.net_err));
			}
		});

	}

	/**
	 * Formats seconds for the duration labels. For example, 45 gives "45″", 75 gives "1'15\"", any
	 * value from 120 up gives "2'0\"", and a negative value gives "00:00".
	 */
	public static String secToTime(int time) {
		String timeStr = null;
		int minute = 0;
		int second = 0;
		if (time < 0)
			return "00:00";
		else {
			minute = time / 60;
			if (minute == 0) {
				second = time % 60;
				timeStr = unitFormat(second) + "″";
			} else if (minute == 1) {
				second = time % 60;
				timeStr = "1'" + unitFormat(second) + "\"";
			} else {
				timeStr = "2'0\"";
			}

		}
		return timeStr;
	}

	/**
	 * Both branches produce the plain decimal form, so no zero padding is added: 7 becomes "7".
	 */
	public static String unitFormat(int i) {
		String retStr = null;
		if (i >= 0 && i < 10)
			retStr = Integer.toString(i);
		else
			retStr = "" + i;
		return retStr;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the dialog shown in setView in case it is still open when the fragment is
		// destroyed.
		if (dialog != null)
			dialog.dismiss();
	}

}
