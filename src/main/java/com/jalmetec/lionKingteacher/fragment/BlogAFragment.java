/*
 * Lists the blogs the user follows, loaded in pages of 10 from Global.CONCERN_BLOG_LIST_URL, and
 * plays a row's audio in place through a Player bound to the fragment's seek bar. setView reads
 * the user id and hides the empty placeholder. initView builds the stop callback, the BackVoice
 * handed to the adapter, and the list listeners, and initData then requests the first page.
 * playingIndex and isplay, shared by playvoice, the refresh handlers, onStop and stopVioce, record
 * which row holds the audio and whether it is running. Each change is mirrored into that row's
 * isplay flag followed by notifyDataSetChanged. Refresh and load-more stop playback and reset
 * playingIndex before they request data.
 */
package com.jalmetec.lionKingteacher.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.jalmetec.lionKingteacher.Http.HttpCallBack;
import com.jalmetec.lionKingteacher.Http.HttpRequest;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.activity.BlogGrop_DetailActivity;
import com.jalmetec.lionKingteacher.activity.BlogGroupActivity;
import com.jalmetec.lionKingteacher.activity.voiceplay.download.util.Player;
import com.jalmetec.lionKingteacher.adapter.Bloggroup_adapter;
import com.jalmetec.lionKingteacher.bean.MyBlog;
import com.jalmetec.lionKingteacher.bean.MyBlogInfo;
import com.jalmetec.lionKingteacher.utils.BackVoice;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.jalmetec.lionKingteacher.utils.ToastUtils;
import com.jalmetec.lionKingteacher.view.viewpager.XListView;

import java.io.Serializable;
import java.util.List;

/**
 * 关注的播客列表，可直接在列表中播放音频
 */

public class BlogAFragment extends BaseFragment implements XListView.IXListViewListener {

	/***列表****/
	private XListView lv ;
	/**列表对应的数据源***/
	private List<MyBlog> mybloglist ;
	/***列表请求到的数据**/
	private MyBlogInfo mybloginfo ;
	/***用户id(userid)***/
	private String userid ;
	/**播放进度条****/
	private SeekBar seekbar ;
	/***播放器***/
	private Player player ;
	/***是否正在播放音频*****/
	private boolean isplay ;
	/***正在播放音频的下标****/
	private int playingIndex = -1;
	/**
	 * Placeholder for an empty list; it starts hidden and is shown when a first load returns no rows.
	 */
	private View no_info;
	/**
	 * 1-based page counter shared by refresh and load-more; refresh resets it to 1 and load-more
	 * advances it once the next page has arrived.
	 */
	private int pageIndex=1;
	/**
	 * Created by the first non-paging load that returns rows; while it is null, paging replies
	 * take the first-load branch instead.
	 */
	private Bloggroup_adapter adapter;
	/***
	 * 停止播放并恢复播放键状态的回调
	 *
	 */
	public BlogGroupActivity.StopVoice stopVioce;
	/**
	 * 播放音频接口
	 *
	 */
	private BackVoice back;
	@Override
	protected View setView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.fragment_blog_a, null);
		seekbar = (SeekBar) view.findViewById(R.id.ablog_seekbar);
		no_info=view.findViewById(R.id.blog_no_info);
		no_info.setVisibility(View.GONE);
		// Kept as a string and sent as userId; a missing key gives "-1".
		userid = SharedPreferenceUtil.getInt(ct, "USERIND", -1) + "";
		return view;
	}

	@Override
	protected void initView() {
		// Public so the hosting activity can call it; the index argument is not used, and the row
		// to clear is taken from playingIndex.
		stopVioce = new BlogGroupActivity.StopVoice() {
			@Override
			public void stopVoice(int index) {
				if (player.isplaying()) {
					player.stop();
					mybloglist.get(playingIndex).setIsplay(false);
					adapter.notifyDataSetChanged();
					L.i("TAG", "isplaying");
					// The replacement Player is given a new SeekBar created here, not the
					// fragment's seekbar.
					player = new Player(new SeekBar(ct));
				}
				// Also clears the mark for a paused track, because pausing leaves playingIndex
				// set.
				if(playingIndex >= 0){
					mybloglist.get(playingIndex).setIsplay(false);
					adapter.notifyDataSetChanged();
				}
				playingIndex = -1;

				L.i("TAG", "AstopVoice");
			}
		};
		// The adapter calls back with an index into mybloglist, which playvoice uses directly.
		back = new BackVoice() {
            @Override
            public void back(int position) {
                L.i("TAG", "back:"+position);
				playvoice(position);
            }
        };
		player = new Player(seekbar);
		lv = (XListView) view.findViewById(R.id.bloga_lv);
		lv.setPullLoadEnable(true);
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent();
				intent.setClass(ct, BlogGrop_DetailActivity.class);
				// XListView puts its header at position 0, so 1 is subtracted; tapping the first
				// blog gives position 1 and index 0.
				intent.putExtra("myBlog",(Serializable)mybloglist.get(position-1));
				((BlogGroupActivity)ct).startActivityForResult(intent,0);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 播放音频
	 *
	 * @param position 点击的下标
	 */
	private void playvoice(final int position) {
		L.i("TAG", "getAndioUrl:" + mybloglist.get(position).getAudioUrl());
		// A row with no audio URL changes no state at all.
		if (mybloglist.get(position).getAudioUrl() == null || mybloglist.get(position).getAudioUrl().equals("")) return;
		//如果没有音频正在播放
			if (playingIndex == -1) {
				// playUrl runs on a background thread, while the flags below are set at once, so
				// the row shows as playing before the stream starts.
				new Thread(new Runnable() {

					@Override
					public void run() {
						// Rows with a null or empty URL are skipped before this point.
						if (mybloglist.get(position).getAudioUrl() != null && !mybloglist.get(position).getAudioUrl().equals("")) {
							player.playUrl(mybloglist.get(position).getAudioUrl());
						}
						//当前的音频播放完成
						player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								// 这里改变控件状态
								mybloglist.get(position).setIsplay(false);
								adapter.notifyDataSetChanged();
							}
						});
					}
				}).start();
				// playvoice branches on playingIndex: -1 starts fresh, the same position toggles
				// pause and resume, and another position switches tracks.
				playingIndex = position;
				isplay = true;
				mybloglist.get(position).setIsplay(true);
				adapter.notifyDataSetChanged();
			} else if (playingIndex == position) {
				//是正在播放的音频
				if (isplay) {
					// Pausing keeps playingIndex, so the next tap on this row resumes instead of
					// restarting.
					player.pause();
					mybloglist.get(position).setIsplay(false);
					adapter.notifyDataSetChanged();
					isplay = false;
				} else {
					// The completion listener is set again on resume, so the row's mark clears
					// when the track ends.
					player.play();
					mybloglist.get(position).setIsplay(true);
					adapter.notifyDataSetChanged();
					isplay = true;
					player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							// 这里改变控件状态
							mybloglist.get(position).setIsplay(false);
							adapter.notifyDataSetChanged();
						}
					});
				}
			} else if (playingIndex != position) {
				//不是同一条音频，播放下一条的时候，把正在播放的本应该点击停止的操作执行
				new Thread(new Runnable() {
					@Override
					public void run() {
						if (mybloglist.get(position).getAudioUrl() != null && !mybloglist.get(position).getAudioUrl().equals("")) {
							player.playUrl(mybloglist.get(position).getAudioUrl());
						}
						player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								// 这里改变控件状态
								mybloglist.get(position).setIsplay(false);
								adapter.notifyDataSetChanged();
							}
						});
					}
				}).start();
				// The old row loses its playing mark before the new row gets it, so only one row
				// shows as playing.
				mybloglist.get(playingIndex).setIsplay(false);
				playingIndex = position;
				isplay = true;
				mybloglist.get(position).setIsplay(true);
				adapter.notifyDataSetChanged();
			}

	}

	@Override
	protected void initData() {
		// The first load is non-paging, so it builds the adapter; page size 10 matches refresh and
		// load-more.
		getData(1,10,false);
	}

	/**
	 * 请求列表的数据
	 *
	 * @param pageNumber 页数
	 * @param pageSize 页面大小
	 * @param ispaging 是否进行分页处理
     *
     */
	private void getData(final int pageNumber, int pageSize, final boolean ispaging) {
		RequestParams requestParams = new RequestParams();
		// Building Parameters
		requestParams.addBodyParameter("pageNumber", "" + pageNumber);
		requestParams.addBodyParameter("pageSize", pageSize + "");
		requestParams.addBodyParameter("userId", userid);
		

		
		// Request code 0 is passed through to handleHttpResult unchanged.
		HttpRequest.Post(Global.CONCERN_BLOG_LIST_URL, requestParams, 0,
				new HttpCallBack() {

					@Override
					public void handleHttpResult(int errCode, int what, Object data, int requestcode) {
						if (what == HttpRequest.SUCCESS) {
							Gson gson = new Gson();
							mybloginfo = gson.fromJson(data.toString(), MyBlogInfo.class);
							L.i("TAG", "mybloginfo:" + mybloginfo.toString());
							// The paging path is taken only once an adapter exists to notify.
							if (ispaging && adapter != null) {
								// Page 1 clears and refills the same list object, so the adapter
								// keeps a valid reference.
								if (pageNumber == 1) {
									mybloglist.clear();
									mybloglist.addAll(mybloginfo.getContentList());
									adapter.notifyDataSetChanged();
									stopload();
								} else {
									if(mybloginfo.getContentList().size()==0){
										ToastUtils.toastShow("无更多数据");
										stopload();
									}else{
										// pageIndex moves only on a non-empty page. Example: with
										// pageIndex 2, load-more asks for page 3; 10 rows append
										// and pageIndex becomes 3. An empty reply leaves it at 2,
										// so the next pull asks for page 3 again.
										pageIndex = pageNumber;
										mybloglist.addAll(mybloginfo.getContentList());
										adapter.notifyDataSetChanged();
										stopload();
									}

								}
							} else {
								// The first load replaces the reference; an empty or missing list
								// shows no_info, and only a non-empty one builds the adapter.
								mybloglist = mybloginfo.getContentList();
								L.i("TAG", "Amybloglist:" + mybloglist.toString());
								if(mybloglist==null || mybloglist.size()==0){
									no_info.setVisibility(View.VISIBLE);
								}else{
									no_info.setVisibility(View.GONE);
									adapter = new Bloggroup_adapter(ct, mybloglist,back); // 给适配器设置数据
									lv.setAdapter(adapter);
								}


							}

						} else {
							// Any result other than SUCCESS only shows a toast; the list and
							// counters are left as they were.
							ToastUtils.toastShow("获取列表失败");
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onRefresh() {
		//下拉刷新
		if (player.isplaying()) {
			// Playback stops before the rows may be replaced, so no row keeps a playing mark for
			// an index that may change.
			player.stop();
			mybloglist.get(playingIndex).setIsplay(false);
			adapter.notifyDataSetChanged();
			player = new Player(seekbar);
		}
		playingIndex = -1;
		pageIndex = 1;
		getData(1, 10, true);
		// The indicators are stopped right after sending, then again when the reply arrives.
		stopload();
	}

	@Override
	public void onLoadMore() {
		//加载更多
		if (player.isplaying()) {
			player.stop();
			mybloglist.get(playingIndex).setIsplay(false);
			adapter.notifyDataSetChanged();
			player = new Player(seekbar);
		}
		playingIndex = -1;
		// The page counter is advanced only once the next page has arrived.
		getData(pageIndex + 1, 10, true);
		// As with refresh, the indicators stop here and again in the callback.
		stopload();

	}
	@Override
	public void onPause() {
		super.onPause();
		L.i("TAG", "AonPause");
	}
	@Override
	public void onStop() {
		super.onStop();
		// Playback is paused rather than stopped; playingIndex is kept and isplay is cleared,
		// so the next tap on that row takes the resume branch.
		if (player.isplaying()) {
			// Only a running track is paused here; a track already paused is left untouched.
			player.pause();
			isplay = false;
			mybloglist.get(playingIndex).setIsplay(false);
			adapter.notifyDataSetChanged();
		}
		L.i("TAG", "onStop");
	}

	@Override
	public void onDestroy() {
		if (player != null) {
			// Stops whatever Player is current, including one created by the refresh handlers or
			// stopVioce.
			player.stop();
		}
		super.onDestroy();
	}

	/**
	 * 停下refreshview
	 */
	private void stopload(){
		// Both indicators are stopped because callers do not track which gesture started the load.
		lv.stopRefresh();
		lv.stopLoadMore();
	}


}
