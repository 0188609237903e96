/*
 * Shows the user's own blog entries in a list with pull-to-refresh and load-more, fetching them
 * page by page from the server with POST, and plays each entry's audio through one Player tied to
 * a SeekBar. The adapter reports a tap on an entry's audio control through the BackVoice callback
 * built in initView, which leads to playvoice. playvoice keeps playingIndex and isplay in step
 * with each MyBlog's isplay flag so the adapter can redraw the play state. getdata serves two
 * cases: with refresh false it replaces the whole list and rebuilds the adapter, and with refresh
 * true it clears or appends rows, then stops the list's loading indicators. onPause releases the
 * player and resets all play state, and onResume or onRestart create a new one.
 */
package com.jalmetec.lionKingteacher.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.activity.voiceplay.download.util.Player;
import com.jalmetec.lionKingteacher.adapter.Myblog_adapter;
import com.jalmetec.lionKingteacher.bean.MyBlog;
import com.jalmetec.lionKingteacher.bean.MyBlogInfo;
import com.jalmetec.lionKingteacher.utils.DateUtils;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.jalmetec.lionKingteacher.utils.ToastUtils;
import com.jalmetec.lionKingteacher.view.viewpager.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the back button, the add button and the text view, and as the
 * XListView's refresh and load-more listener.
 */
public class MyblogActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
	private XListView lv;
	private View noinfoview;
	private ImageView back_btn, addblog_btn;
	private SeekBar seebar;
	private TextView tv;
	private Myblog_adapter adapter;
	private MyBlog myblog;
	private Player player;
	private boolean isplay;
	private MyBlogInfo mybloginfo;
	private String userid;
	private List<MyBlog> mybloglist = new ArrayList<MyBlog>();
	private String url = Global.BASE_QINIU + "music/光辉岁月.mp3";
	/**
	 * -1 means no entry has been started since the last onPause; otherwise it indexes mybloglist.
	 */
	private int playingIndex = -1;//正在播放的下标
	private BackVoice backvoice;
	/**
	 * Last page asked for by load-more; onRefresh sets it back to 1.
	 */
	private int pageIndex = 1;

	public interface BackVoice {
		void back(int index);
	}

	@Override
	protected int initContentView() {
		return R.layout.activity_myblog;
	}

	@Override
	protected void initView() {
		// The stored id is read as an int and turned into a string for the request body, so a
		// missing value is sent as "-1".
		userid = "" + SharedPreferenceUtil.getInt(this, "USERIND", -1);
		DateUtils.setStatusBlack(this);
		// The adapter gets this callback and calls back(index) with the entry's position in
		// mybloglist.
		backvoice = new BackVoice() {

			@Override
			public void back(int i) {
				L.i("TAG", "BackVoice" + i);
				playvoice(i);
			}
		};
		back_btn = (ImageView) findViewById(R.id.back);
		addblog_btn = (ImageView) findViewById(R.id.addblog_btn);
		noinfoview = findViewById(R.id.blog_no_info);
		noinfoview.setVisibility(View.GONE);
		seebar = (SeekBar) findViewById(R.id.myblog_seekbar);
		tv = (TextView) findViewById(R.id.myblog_tv);
		lv = (XListView) findViewById(R.id.myblog_lv);
		lv.setPullLoadEnable(true);
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);
		// The player is given the SeekBar, so playback progress appears there.
		player = new Player(seebar);
	}

	/**
	 * Handles three cases. Suppose nothing has played yet and the user taps entry 2: it starts,
	 * and playingIndex becomes 2. A second tap on 2 pauses it, and a third tap resumes it with
	 * play(). A tap on 5 then starts entry 5 and clears entry 2's flag. Flags are set right away
	 * while playUrl runs on its own thread. An entry with a null or empty audio URL is still
	 * marked as playing, but nothing plays.
	 */
	private void playvoice(final int i) {
		L.i("TAG", "getAndioUrl:" + mybloglist.get(i).getAudioUrl());
		if (playingIndex == -1) {
			new Thread(new Runnable() {
				@Override
				public void run() {

					final Player p = player;
					if (p != null && mybloglist.get(i).getAudioUrl() != null && !mybloglist.get(i).getAudioUrl().equals("")) {

						p.playUrl(mybloglist.get(i).getAudioUrl());
					}
				}
			}).start();
			playingIndex = i;
			isplay = true;

			mybloglist.get(i).setIsplay(true);
			adapter.notifyDataSetChanged();
		} else if (playingIndex == i) {
			if (isplay) {
				player.pause();
				mybloglist.get(i).setIsplay(false);
				adapter.notifyDataSetChanged();
				isplay = false;

			} else {
				player.play();
				mybloglist.get(i).setIsplay(true);
				adapter.notifyDataSetChanged();
				isplay = true;
			}
		} else if (playingIndex != i) {
			new Thread(new Runnable() {
				@Override
				public void run() {

					final Player p = player;
					if (p != null && mybloglist.get(i).getAudioUrl() != null && !mybloglist.get(i).getAudioUrl().equals("")) {

						p.playUrl(mybloglist.get(i).getAudioUrl());
					}
				}
			}).start();
			mybloglist.get(playingIndex).setIsplay(false);
			playingIndex = i;
			isplay = true;
			mybloglist.get(i).setIsplay(true);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void initListener() {
		back_btn.setOnClickListener(this);
		addblog_btn.setOnClickListener(this);
		tv.setOnClickListener(this);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent();
				i.setClass(MyblogActivity.this, BlogGrop_DetailActivity.class);
				// The row position is one higher than the list index, so position 1 opens
				// mybloglist.get(0).
				i.putExtra("myBlog", (Serializable) mybloglist.get(position - 1));
				L.i("TAG", "setOnItemClickListener:" + (position - 1));
				// Request code 0 makes onActivityResult reload page 1 when the detail screen
				// closes.
				startActivityForResult(i, 0);
			}
		});
	}

	@Override
	protected void initData() {
		new ArrayList<>();
		adapter = new Myblog_adapter(this, mybloglist, backvoice, seebar);
		lv.setAdapter(adapter);
		// The first load uses refresh false, so the list is replaced and the adapter rebuilt
		// rather than appended to.
		getdata(1, 10, false);
	}

	private void getdata(final int pageNumber, int pagesize, final boolean refresh) {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userid);
		params.addBodyParameter("pageNumber", pageNumber + "");
		params.addBodyParameter("pageSize", pagesize + "");

		// Sets a 10-second cache expiry for this HttpUtils instance's responses.
		httpUtils.configCurrentHttpCacheExpiry(1000 * 10);
		RequestCallBack<String> callback = new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				L.i("TAG", "responseInfo:" + responseInfo.result);
				String s = responseInfo.result.toString();
				Gson gson = new Gson();
				mybloginfo = gson.fromJson(s, MyBlogInfo.class);
				if (refresh) {
					// Page 1 replaces the rows in place with clear and addAll, so the current
					// adapter's list keeps its contents.
					if (pageNumber == 1) {
						mybloglist.clear();
						mybloglist.addAll(mybloginfo.getContentList());
						adapter.notifyDataSetChanged();
						stopload();
					} else {
						// An empty later page leaves the rows unchanged and shows the "no more
						// data" toast.
						if (mybloginfo.getContentList().size() == 0) {
							ToastUtils.toastShow("无更多数据");
							stopload();
						} else {
							mybloglist.addAll(mybloginfo.getContentList());
							adapter.notifyDataSetChanged();
							stopload();
						}

					}
				} else {
					// Here the field points to the list object Gson built, so a new adapter is
					// made around that object.
					mybloglist = mybloginfo.getContentList();
					L.i("TAG", "mybloglist:" + mybloglist.toString());

					// An empty first page shows the no-info view; the adapter is rebuilt either way. The
					// view is hidden again only when a result comes back in onActivityResult.
					if (mybloglist.size() == 0) {
						noinfoview.setVisibility(View.VISIBLE);
					}
					adapter = new Myblog_adapter(MyblogActivity.this, mybloglist, backvoice, seebar);
					lv.setAdapter(adapter);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtils.toastShow("fail:" + msg);
				L.i("TAG", msg);
				// Rolls the page counter back so the next load-more asks for the same page again.
				// For example, going from page 2 to 3 fails, pageIndex returns to 2, and the next
				// try requests 3.
				if (refresh && pageNumber > 1) {
					pageIndex = pageNumber - 1;
				}
				stopload();
			}
		};
		// 使用RequestParams
		httpUtils.send(HttpRequest.HttpMethod.POST, Global.MYBLOG_INFO_URL, params, callback);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.addblog_btn:
			Intent i = new Intent();
			i.setClass(MyblogActivity.this, PubBlogActivity.class);
			// Request code 100 marks the publish screen; onActivityResult reloads page 1 when it
			// returns.
			startActivityForResult(i, 100);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		L.i("TAG", "onActivityResult1");
		// resultCode and data are not checked, so the list reloads even when the child screen was
		// cancelled.
		if (requestCode == 100) {
			getdata(1, 10, false);
			noinfoview.setVisibility(View.GONE);
			L.i("TAG", "onActivityResult,100");
		}
		if (requestCode == 0) {
			getdata(1, 10, false);
			noinfoview.setVisibility(View.GONE);
			L.i("TAG", "onActivityResult,0");
		}
	}

	/**
	 * Ends both indicators, because one callback serves both refresh and load-more.
	 */
	private void stopload() {
		lv.stopLoadMore();
		lv.stopRefresh();
	}

	@Override
	public void onRefresh() {
		// Stops any audio before the rows are replaced.
		if (player.isplaying()) {
			player.stop();
		}
		pageIndex = 1;
		getdata(1, 10, true);
	}

	@Override
	public void onLoadMore() {
		if (player.isplaying()) {
			player.stop();
			// Clears the playing entry's flag so its row no longer shows as playing.
			mybloglist.get(playingIndex).setIsplay(false);
		}
		// pageIndex is advanced before the request and stays advanced when that page comes
		// back empty; a failed page is stepped back in onFailure.
		++pageIndex;
		getdata(pageIndex, 10, true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (player != null) {
			player.stop();
			player = null;
		}
		L.i("TAG", "onDestroy");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stopping and dropping the player here means a later tap needs the player that onResume
		// creates.
		if (player != null) {
			player.stop();
			player = null;
		}
		playingIndex = -1;
		isplay = false;
		// Every entry is reset so no row shows as playing after the screen comes back.
		for (MyBlog b : mybloglist) {
			b.setIsplay(false);
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		L.i("TAG", "onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		L.i("TAG", "onResume1");
		// Creates a player only when onPause or onDestroy has released it.
		if (player == null) {
			player = new Player(seebar);
			L.i("TAG", "onResume2");
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		L.i("TAG", "onRestart1");

		// Does the same as onResume and has no effect when onResume has already created the
		// player.
		if (player == null) {
			player = new Player(seebar);
			L.i("TAG", "onRestart2");
		}
	}
}
