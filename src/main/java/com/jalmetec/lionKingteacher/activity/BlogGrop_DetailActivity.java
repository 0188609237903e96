/*
 * Shows one podcast in detail and lets the user play it, follow or report it, and post text or
 * voice comments under it. initData fetches an upload token, prepares a recordings folder, builds
 * two Players and posts the detail request for the MyBlog passed in the intent; handleHttpResult
 * parses the reply and setview fills the header view and the comment list. A voice comment is
 * recorded to a file while the speak bar is held, uploaded to Qiniu with the token on release, and
 * its URL is then posted by sendcomment, which reloads the first comment page through getData1.
 * Podcast playback is tracked by voicekey and comment playback by comentkey, isplay and location,
 * and starting either one pauses the other.
 */
package com.jalmetec.lionKingteacher.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.jalmetec.lionKingteacher.Http.HttpCallBack;
import com.jalmetec.lionKingteacher.Http.HttpRequest;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.activity.voiceplay.download.util.Player;
import com.jalmetec.lionKingteacher.adapter.BlogGroup_gvAdapter;
import com.jalmetec.lionKingteacher.adapter.LvAdapter;
import com.jalmetec.lionKingteacher.bean.BlogDetailInfo;
import com.jalmetec.lionKingteacher.bean.MyBlog;
import com.jalmetec.lionKingteacher.bean.QcTokenInfo;
import com.jalmetec.lionKingteacher.bean.ReviewBean;
import com.jalmetec.lionKingteacher.utils.BackVoice;
import com.jalmetec.lionKingteacher.utils.DateUtils;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.NetUtils;
import com.jalmetec.lionKingteacher.utils.PlayVoiceUtil;
import com.jalmetec.lionKingteacher.utils.QcUploadImage;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.jalmetec.lionKingteacher.utils.ToastSingle;
import com.jalmetec.lionKingteacher.utils.ToastUtils;
import com.jalmetec.lionKingteacher.view.CustomProgressDialog;
import com.jalmetec.lionKingteacher.view.viewpager.GridViewForScrollView;
import com.jalmetec.lionKingteacher.view.viewpager.TabRadioGroup;
import com.jalmetec.lionKingteacher.view.viewpager.XListView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener, the callback of the detail request, the load-more listener of
 * the comment list and the BackVoice receiver whose back(int) gets the index of a comment whose
 * audio should be toggled.
 */
public class BlogGrop_DetailActivity extends BaseActivity implements View.OnClickListener, HttpCallBack, XListView.IXListViewListener, BackVoice {
	/**
	 * Request code of the detail request. It is the only request routed to this activity's own
	 * handleHttpResult; every other request gets an anonymous callback.
	 */
	private static final int GET_DETAIL_INFO = 0;
	private ImageView back;
	private ImageView share;
	private ImageView shoucang;
	private MyBlog myBlog;
	private TextView title;
	private TextView name;
	private TextView commentnum;
	private TextView time;
	private TextView shiting;
	private GridViewForScrollView gv;
	private ImageView touxiang;
	private TextView text;
	private View view;
	private View viewfooter;
	private TabRadioGroup trg;// 标签
	private ImageView playorstop;
	private LvAdapter adapter;
	private XListView lv;
	private EditText input;// 输入框
	private LinearLayout mDotsLayout;
	private TextView playtime;
	private TextView playtimestart;
	private SeekBar musicProgress;
	/**
	 * Flipped by setface to remember whether face_ll is shown.
	 */
	private boolean b;

	/****************************** 录音相关 开始****************************/
	private int mTime; // 录音的时长
	private ImageView mic_image; // 录音的麦克风
	private String dataPath; // 路徑
	private LinearLayout speak;// 按住说话
	private Button pingjia;
	private LinearLayout face_ll;
	private ImageView face;
	private LayoutInflater inflater;
	private Dialog dialog;
	private TextView quxiao, queding, jubaotv;
	private EditText jubaoet;
	private BlogGroup_gvAdapter gvadapter;
	private Button jianpan;
	private ImageView voice;
	private ImageView iv1;
	/**
	 * Plays the podcast audio and drives the header seek bar and the playtime text.
	 */
	private Player player;
	/**
	 * Plays comment audio; its SeekBar is created in code and never added to a layout.
	 */
	private Player commentplay;
	private String url = Global.BASE_QINIU + "music/光辉岁月.mp3";
	/**
	 * Backs the comment adapter. setview and a reload in getData1 replace it, load-more appends to
	 * it, and back() and playvoice index into it.
	 */
	private List<ReviewBean> list = new ArrayList<>();
	/**
	 * Current user id read from preferences as a string; it is "-1" when no id is stored.
	 */
	private String id;
	/**
	 * Image URLs of the podcast, filled in setview and shown by the grid adapter.
	 */
	private List<String> listgv = new ArrayList<>();
	private List<SpannableStringBuilder> liststr = new ArrayList<>();
	private boolean isshoucang;
	private boolean isjubao;
	private BlogDetailInfo detailinfo;
	/**
	 * Set asynchronously by gettoken and read when a recording is uploaded.
	 */
	private String token;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	private MediaRecorder mRecorder;
	private ImageView zhuangtai;
	private boolean isCanceled;
	private float downY;
	private boolean isStop;
	private TextView recordingHint;
	private RelativeLayout recordingContainer;
	/**
	 * Length handed to the podcast Player when it is built.
	 */
	private long mediaLengthInSeconds = 90;
	ArrayList<String> staticFacesList = new ArrayList<>();
	private ViewPager mViewPager;
	List<View> views = new ArrayList<View>();
	private long mStartTime;
	private long mEndTime;
	private CustomProgressDialog MyprogressDialog;
	/**
	 * On a good upload the stored key is joined to BASE_QINIU to form the public URL, which is
	 * posted as a comment with empty text. sendcomment skips showing the dialog for empty text, so
	 * the dialog shown on ACTION_UP stays up until the comment request returns. On failure the
	 * dialog closes and each matching cause shows its own toast.
	 */
	UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
		@Override
		public void complete(String key, ResponseInfo info, JSONObject arg2) {
			if (info.isOK()) {
				String url = Global.BASE_QINIU + key;
				sendcomment("", url);
			} else {
				MyprogressDialog.dismiss();
				if (info.isCancelled()) {
					ToastUtils.toastShow("上传取消");
				}
				if (info.isNetworkBroken()) {
					ToastUtils.toastShow("上传中断");
				}
				if (info.isServerError()) {
					ToastUtils.toastShow("七牛服务器发生错误");
				}
			}
		}
	};
	private TextView jubao;
	private String jubaostr;

	@Override
	protected int initContentView() {
		return R.layout.activity_blog_grop__detail;
	}

	@Override
	protected void initView() {
		MyprogressDialog = new CustomProgressDialog(this,getString(R.string.Y_shao_hou));
		PlayVoiceUtil.changeToSpeaker();
		// getInt falls back to -1, so with no stored user the id becomes "-1".
		id = SharedPreferenceUtil.getInt(this, "USERIND", -1) + "";
		L.i("TAG", "id:" + id);
		DateUtils.setStatusBlack(this);
		inflater = LayoutInflater.from(this);
		back = (ImageView) findViewById(R.id.bloggroupdetail_iv_back);
		share = (ImageView) findViewById(R.id.bloggroupdetaile_iv_share);
		// Header and footer are inflated without a parent and added to the list, so they scroll
		// together with the comments.
		view = inflater.inflate(R.layout.activity_blog_grop__detail_title, null);
		viewfooter = inflater.inflate(R.layout.activity_blog_grop__detail_footer, null);
		title = (TextView) view.findViewById(R.id.bloggroupdetail_tv_title);
		time = (TextView) view.findViewById(R.id.bloggroupdetail_tv_time);
		name = (TextView) view.findViewById(R.id.bloggroupdetail_tv_name);
		shiting = (TextView) view.findViewById(R.id.bloggroupdetail_tv_shiting);
		commentnum = (TextView) view.findViewById(R.id.bloggropdetail_tv_pinglunnum);
		shoucang = (ImageView) view.findViewById(R.id.bloggroupdetail_iv_shoucang);
		touxiang = (ImageView) view.findViewById(R.id.bloggroupdetail_iv_touxiang);
		playorstop = (ImageView) view.findViewById(R.id.bloggroupdetail_palyor_stop);
		playtime = (TextView) view.findViewById(R.id.bloggroup_tv_jindu);
		playtimestart = (TextView) view.findViewById(R.id.bloggroup_tv_jindu_start);
		recordingContainer = (RelativeLayout) view.findViewById(R.id.blog_recording_container);
		mic_image = (ImageView) view.findViewById(R.id.blog_mic_image);
		recordingHint = (TextView) view.findViewById(R.id.blog_recording_hint);
		text = (TextView) view.findViewById(R.id.bloggroupdetail_tv_text);
		jubao = (TextView) view.findViewById(R.id.bloggroupdetail_jubao);
		trg = (TabRadioGroup) view.findViewById(R.id.bloggroupdetail_radiogroup);
		musicProgress = (SeekBar) view.findViewById(R.id.bloggroupdetail_pb);
		gv = (GridViewForScrollView) view.findViewById(R.id.bloggroupdetail_gridview);
		input = (EditText) findViewById(R.id.bloggroupdetail_et_input);
		voice = (ImageView) findViewById(R.id.bloggroup_detail_btn_voice);
		speak = (LinearLayout) findViewById(R.id.bloggroup_detail_btn_speak);
		pingjia = (Button) findViewById(R.id.bloggroupdetail_btn_pingjia);
		jianpan = (Button) findViewById(R.id.bloggroup_detail_btn_jianpan);
		lv = (XListView) findViewById(R.id.bloggroupdetail_lv);

		footview = (TextView) findViewById(R.id.detail_footerview);
		// Header and footer are added before setview sets any adapter, which older ListView
		// versions require.
		lv.addHeaderView(view);
		lv.addFooterView(viewfooter);
		// Pull-to-refresh stays off, as onRefresh does nothing; pulling up at the end calls
		// onLoadMore.
		lv.setPullRefreshEnable(false);
		lv.setPullLoadEnable(true);
		lv.setXListViewListener(this);
		lv.setOverScrollMode(View.OVER_SCROLL_NEVER);
		touxiang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(BlogGrop_DetailActivity.this, TeacherHomeActivity.class);
				// myBlog is set only once the detail response arrives. A tap on the avatar before
				// then has no entry to read from, so it is ignored.
				if (myBlog == null) {
					return;
				}
				intent.putExtra("teacherId", myBlog.getUserId());
				L.i("TAG", "teacherId:" + myBlog.getUserId());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initListener() {
		back.setOnClickListener(this);
		share.setOnClickListener(this);
		playorstop.setOnClickListener(this);
		shoucang.setOnClickListener(this);
		jubao.setOnClickListener(this);
		musicProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());
		pingjia.setOnClickListener(this);
		voice.setOnClickListener(this);
		jianpan.setOnClickListener(this);
		// A touch listener is used because recording spans the press, the drag and the release of
		// one gesture.
		speak.setOnTouchListener(new MyTouchListener());

	}

	@Override
	protected void initData() {
		// Comment audio is loaded here, one URL at a time in submission order, off the UI thread.
		singlethread = Executors.newSingleThreadExecutor();
		// Requested first so that a token is likely present by the time the user records a voice
		// comment.
		gettoken();
		initSoundData();
		player = new Player(musicProgress, playtime, mediaLengthInSeconds);
		commentplay = new Player(new SeekBar(this));
		// When the podcast ends, voicekey returns to 0 so the next tap calls playUrl again and
		// starts from the beginning.
		player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				L.i("TAG", "setOnCompletionListener");
				playorstop.setImageResource(R.drawable.play_blog);
				voicekey = 0;
			}
		});
		// Only the id of this entry is used, by getData; myBlog is later replaced by the server's
		// copy.
		PrmyBlog = (MyBlog) getIntent().getSerializableExtra("myBlog");
		// -1 equals RESULT_OK; onStop sets the same result again.
		setResult(-1, new Intent());
		getData();
	}

	private void gettoken() {
		RequestParams rp = new RequestParams();
		// Uses request code 0 like the detail request, but has its own callback, so the activity's
		// handleHttpResult never sees this reply.
		HttpRequest.Post(Global.QINIU_CLOUD_GETTOKEN_URL, rp, 0, new HttpCallBack() {

			@Override
			public void handleHttpResult(int errCode, int what, Object data, int requestcode) {
				Gson gson = new Gson();
				QcTokenInfo qcTokenInfo = gson.fromJson(data.toString(), QcTokenInfo.class);
				token = qcTokenInfo.getToken();
			}
		});

	}

	private void getData() {
		RequestParams rp = new RequestParams();
		// First page of ten comments; unlike getData1 this request also sends the user id.
		rp.addBodyParameter("podcastId", PrmyBlog.getId() + "");
		rp.addBodyParameter("userId", id);
		rp.addBodyParameter("pageNumber", "1");
		rp.addBodyParameter("pageSize", "10");
		HttpRequest.Post(Global.BLOG_DETAIL_URL, rp, GET_DETAIL_INFO, this);
	}

	@Override
	public void handleHttpResult(int errCode, int what, Object data, int requestcode) {
		// Only a successful detail reply fills the screen. When the body reports no success, a
		// toast is shown and myBlog stays null, which the avatar click handler checks for.
		if (what == HttpRequest.SUCCESS) {
			switch (requestcode) {
				case GET_DETAIL_INFO:
					L.i("TAG", "GET_DETAIL_INFO:" + data.toString());
					Gson gson = new Gson();
					detailinfo = gson.fromJson(data.toString(), BlogDetailInfo.class);
					if (detailinfo.isSuccess()) {
						L.i("TAG", "detailinfo:" + detailinfo.getCommentList().toString());
						setview();
					} else {
						ToastUtils.toastShow("播课含表情，部分手机暂不支持察看");
					}
					break;
				default:
					break;
			}

		} else {
			ToastUtils.toastShow("TAG:faildata:" + data.toString());
			L.i("TAG", "faildata:" + data.toString());
		}

	}

	private void setview() {
		// A null comment list is replaced by an empty one so that the adapter, and a later
		// list.addAll on load-more, always have a list.
		list = detailinfo.getCommentList();
		if (list != null) {
			adapter = new LvAdapter(list, this);
			lv.setAdapter(adapter);
		} else {
			list = new ArrayList<ReviewBean>();
			adapter = new LvAdapter(list, this);
			lv.setAdapter(adapter);
		}

		// Most handlers below read myBlog, so they depend on this assignment having happened.
		myBlog = detailinfo.getPodcastDetail();
		// playtime starts at zero and is the text the Player updates; playtimestart shows the
		// total audio length.
		playtime.setText(DateUtils.secToTime(0));
		playtimestart.setText(DateUtils.secToTime(myBlog.getAudioLength()));
		L.i("TAG", "第一次加载myBlog:" + detailinfo.toString());
		if (!(myBlog.getImgUrl() == null || myBlog.getImgUrl().equals(""))) {

			int i;
			// Splits the comma-joined URLs, so "a.jpg,b.jpg" gives two grid cells. listgv is
			// appended to and never cleared, so a second setview call would repeat the images.
			String[] imgurl = myBlog.getImgUrl().split(",");

			for (i = 0; i < imgurl.length; i++) {
				listgv.add(imgurl[i]);
			}
		}

		String s = myBlog.getLabelname();
		String zhu = myBlog.getZhulabelname();
		// Main label first, then only the first secondary label: zhu "Math" with s
		// "Algebra,Geometry" yields tabs "Math" and "Algebra". With no main label no tab is shown,
		// even when secondary labels exist.
		List<String> lab = new ArrayList<>();
		if (!((zhu == null) || zhu.equals(""))) {
			trg.removeAllViews();
			lab.add(myBlog.getZhulabelname());
			if (!(s == null || s.equals(""))) {
				trg.removeAllViews();
				String[] labname = s.split(",");
				lab.add(labname[0]);
			}
			for (int i = 0; i < lab.size(); i++) {
				// Each tab gets its index both as a string tag and as a position.
				trg.insert(i + "", i, lab.get(i), i, this);
			}

		} else {
			trg.removeAllViews();
		}

		gvadapter = new BlogGroup_gvAdapter(listgv, this);
		gv.setAdapter(gvadapter);

		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(BlogGrop_DetailActivity.this, YExplorePhotoAlbumActivity.class);
				// The album receives the image count, the tapped index and the raw comma-joined
				// URL string, not listgv itself.
				intent.putExtra("num", listgv.size());
				intent.putExtra("position", position);
				intent.putExtra("imgs", myBlog.getImgUrl());
				startActivity(intent);
			}
		});

		title.setText(myBlog.getTitle());
		name.setText(myBlog.getNickname());
		// Keeps the first 16 characters of the creation time; a shorter string would throw
		// StringIndexOutOfBoundsException.
		time.setText(myBlog.getCreateTime().substring(0, 16));
		shiting.setText("  " + myBlog.getClickNum());
		commentnum.setText(" (" + myBlog.getCommentNum() + getString(R.string.ping_jia_num));
		// A value of 1 means the user already follows the podcast; isshoucang then picks which
		// endpoint setconcern calls.
		if (detailinfo.isFocus() == 1) {

			shoucang.setImageResource(R.drawable.concerned);
			isshoucang = true;
		} else {
			shoucang.setImageResource(R.drawable.not_concerned);
			isshoucang = false;
		}
		// The avatar loads only for a non-empty path; fit() scales the image to the view's size.
		if ((!(myBlog.getImgpath() == null)) && !myBlog.getImgpath().equals("")) {
			Picasso.with(this).load(myBlog.getImgpath()).fit().placeholder(R.drawable.video_bg).into(touxiang);
		}

		text.setText(myBlog.getProfile());
	}

	@Override
	public void onClick(View v) {
		// Handles header views and bottom-bar buttons, plus the two report-dialog buttons that
		// setdialog registers each time it builds a dialog.
		switch (v.getId()) {
			case R.id.bloggroupdetail_iv_back:// 返回
				finish();
				break;
			case R.id.bloggroupdetaile_iv_share:// 分享
				Intent i = new Intent();
				i.setClass(this, ShareActivity.class);
				i.putExtra("blog", myBlog);
				startActivity(i);
				break;
			case R.id.bloggroupdetail_palyor_stop:// 播放和暂停
				playvoice();
				break;
			case R.id.bloggroupdetail_jubao: // 举报
				setdialog();
				break;

			case R.id.bloggroup_detail_btn_voice: // 语音
				// Voice mode: the text input is hidden, while pingjia goes INVISIBLE rather than
				// GONE so its space in the bar is kept.
				input.setVisibility(View.GONE);
				voice.setVisibility(View.GONE);
				pingjia.setVisibility(View.INVISIBLE);
				jianpan.setVisibility(View.VISIBLE);
				speak.setVisibility(View.VISIBLE);
				break;

			case R.id.bloggroup_detail_btn_jianpan: // 键盘
				input.setVisibility(View.VISIBLE);
				voice.setVisibility(View.VISIBLE);
				pingjia.setVisibility(View.VISIBLE);
				jianpan.setVisibility(View.GONE);
				speak.setVisibility(View.GONE);
				break;

			case R.id.bloggroupdetail_btn_pingjia: // 评价

				String s = input.getText().toString();
				// Only exactly empty text is rejected; whitespace-only text is sent as is.
				if (!s.equals("")) {
					sendcomment(s, "");
					input.setText("");
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				} else {
					ToastSingle.showToast(this,getString(R.string.Y_bunneng_weikong));
				}
				break;

			case R.id.bloggroupdetail_iv_shoucang: // 收藏
				setconcern();
				break;

			case R.id.dialog_bloggroupdetail_tv_quxiao:
				if (dialog != null) {
					dialog.cancel();
				}
				break;
			case R.id.dialog_bloggroupdetail_tv_queding:
				setJuBao();
				break;
			default:
				break;
		}
	}

	/**
	 * Podcast playback state: 0 not started or finished, 1 playing, 2 paused. onPause, onLoadMore
	 * and back() move it from 1 to 2.
	 */
	private int voicekey = 0;

	/**
	 * Needs a network. A playing comment is paused first. Taps then walk the states: first tap 0→1
	 * and starts the stream, second 1→2 pauses, third 2→1 resumes from the same spot. From 0,
	 * voicekey becomes 1 and the stop icon shows even when the podcast has no audio URL.
	 */
	private void playvoice() {
		if (NetUtils.isNetOK(this)) {
			if (isplay) {
				commentplay.pause();
				// isplay is only set to true in back(), which also sets comentkey, so this index
				// points at the row that is playing.
				list.get(comentkey).setIsplay(false);
				adapter.notifyDataSetChanged();
				isplay = false;
			}
			if (voicekey == 0) {
				// playUrl runs on a new thread so that loading the stream does not block the UI
				// thread.
				new Thread(new Runnable() {

					@Override
					public void run() {
						if (!(myBlog.getAudioUrl() == null || myBlog.getAudioUrl().equals(""))) {// 是否有音频资源

							L.i("TAG", "myBlog.getAudioUrl():" + myBlog.toString());
							L.i("TAG", "myBlog.getAudioUrl():" + myBlog.getAudioUrl());

							setplayer();
							player.playUrl(myBlog.getAudioUrl());
							L.i("TAG", "正常播放");

						} else {
							L.i("TAG", "无音频资源");
						}
					}
				}).start();

				voicekey = 1;
				playorstop.setImageResource(R.mipmap.stop);

			} else if (voicekey == 1) {
				voicekey = 2;
				player.pause();
				playorstop.setImageResource(R.drawable.play_blog);
				L.i("TAG", "暂停");

			} else if (voicekey == 2) {
				player.play();
				playorstop.setImageResource(R.drawable.stop);
				voicekey = 1;
				L.i("TAG", "从暂停处播放");

			}

		}

	}

	/**
	 * Rebuilds the podcast Player if it is null; of the code here, only onDestroy sets it to null.
	 */
	private void setplayer() {
		if (player == null) {
			player = new Player(musicProgress, playtime, mediaLengthInSeconds);
		}
	}

	/**
	 * Hides the keyboard and keeps it hidden, then toggles the face panel using b.
	 */
	private void setface() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		if (b) {
			face_ll.setVisibility(View.GONE);
			b = false;
		} else {
			face_ll.setVisibility(View.VISIBLE);
			b = true;
		}
	}

	private static final int JUBAO = 6;

	/**
	 * The reason text is trimmed, so whitespace alone counts as empty. The report sends the
	 * creator as source, the current user, the post id and category "1". The dialog closes only on
	 * success, so after a failure the user can retry with the same text.
	 */
	private void setJuBao() {
		jubaostr = jubaoet.getText().toString().trim();
		if (jubaostr.equals("")) {
			ToastSingle.showToast(BlogGrop_DetailActivity.this,getResources().getString(R.string.jubaostr));
		} else {
			RequestParams rp = new RequestParams();
			rp.addBodyParameter("sourceId", myBlog.getCreatorId() + "");
			rp.addBodyParameter("createUserId", id);
			rp.addBodyParameter("postId", myBlog.getId() + "");
			rp.addBodyParameter("content", jubaostr);
			rp.addBodyParameter("category", "1");
			HttpRequest.Post(Global.DO_REPORT_URL, rp, JUBAO, new HttpCallBack() {

				@Override
				public void handleHttpResult(int errCode, int what, Object data, int requestcode) {
					if (what == HttpRequest.SUCCESS) {
						dialog.dismiss();
						ToastSingle.showToast(BlogGrop_DetailActivity.this,getString(R.string.Y_ju_bao_suc));
					} else {
						ToastSingle.showToast(BlogGrop_DetailActivity.this,getString(R.string.Y_ju_bao_fail));
					}

				}
			});
		}
	}

	private static final int CONCERN = 4;
	private static final int NOT_CONCERN = 5;

	/**
	 * Chooses follow or unfollow from isshoucang. The icon and flag change only on a successful
	 * reply, so a failed request leaves the old state shown.
	 */
	private void setconcern() {
		if (!isshoucang) {
			RequestParams rp = new RequestParams();
			rp.addBodyParameter("postId", myBlog.getId() + "");
			rp.addBodyParameter("creatorId", id);

			HttpRequest.Post(Global.CONCERN_URL, rp, CONCERN, new HttpCallBack() {

				@Override
				public void handleHttpResult(int errCode, int what, Object data, int requestcode) {
					if (what == HttpRequest.SUCCESS) {
						L.i("TAG", "关注成功:" + data.toString());
						shoucang.setImageResource(R.drawable.concerned);
						isshoucang = true;
						ToastSingle.showToast(BlogGrop_DetailActivity.this,getString(R.string.Y_guan_zhu_suc));
					} else {
						ToastSingle.showToast(BlogGrop_DetailActivity.this,getString(R.string.Y_guan_zhu_fail));
					}

				}
			});
		} else {
			RequestParams rp = new RequestParams();
			rp.addBodyParameter("postId", myBlog.getId() + "");
			rp.addBodyParameter("creatorId", id);
			HttpRequest.Post(Global.NOT_CONCERN_URL, rp, CONCERN, new HttpCallBack() {

				@Override
				public void handleHttpResult(int errCode, int what, Object data, int requestcode) {
					if (what == HttpRequest.SUCCESS) {
						L.i("TAG", "取消关注成功:" + data.toString());
						shoucang.setImageResource(R.drawable.not_concerned);
						isshoucang = false;
						ToastSingle.showToast(BlogGrop_DetailActivity.this,getString(R.string.Y_qu_guan_zhu_suc));
					} else {
						ToastSingle.showToast(BlogGrop_DetailActivity.this,getString(R.string.Y_qu_guan_zhu_fail));
					}

				}
			});
		}

	}

	private static final int SEND_COMMENT = 2;
	private static final int REFRESH_COMENT = 1;

	/**
	 * Called either with text and an empty audio URL, or with empty text and an uploaded audio
	 * URL. "time" carries mTime, the length in whole seconds of the last recording;
	 * deleteSoundFileUnSend sets it to 0.
	 */
	private void sendcomment(String s, String Audiourl) {

		if (!s.equals("")) {
			MyprogressDialog.show();
		}
		RequestParams rp = new RequestParams();
		rp.addBodyParameter("postid", myBlog.getId() + "");
		rp.addBodyParameter("userid", id);
		rp.addBodyParameter("content", s);
		rp.addBodyParameter("audioUrl", Audiourl);
		mTime = Math.round(mTime); //幾舍幾入
		rp.addBodyParameter("time", mTime + "");

		HttpRequest.Post(Global.SEND_COMMENT_URL, rp, SEND_COMMENT, new HttpCallBack() {

			@Override
			public void handleHttpResult(int errCode, int what, Object data, int requestcode) {
				L.i("TAG", "data:" + data.toString());
				if (what == HttpRequest.SUCCESS) {
					MyprogressDialog.dismiss();
					try {
						JSONObject j = new JSONObject(data.toString());
						// A reply without "status" throws JSONException, which is caught here, and
						// the comments are not reloaded.
						if (j.getString("status").equals("success")) {
							L.i("TAG", "评论上传成功");
							// Reloads the first page so the new comment appears; getData1 shows
							// the comment-success toast in this mode.
							getData1(1, 10, false);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					MyprogressDialog.dismiss();
				}
			}
		});
	}

	private static final int LODDMORE_COMMENT = 3;
	private TextView footview;

	/**
	 * With isload false the comment list is replaced by page 1 and the page counter i resets to 1;
	 * with isload true the page is appended. On failure during load-more, i drops back one step if
	 * it still equals the page asked for: with i at 2, onLoadMore asks for page 3 and sets i to 3,
	 * a failure returns i to 2, and the next scroll asks for page 3 again.
	 */
	private void getData1(int pageNumber, int pageSize, final boolean isload) {
		RequestParams rp = new RequestParams();
		rp.addBodyParameter("podcastId", myBlog.getId() + "");
		rp.addBodyParameter("pageNumber", pageNumber + "");
		rp.addBodyParameter("pageSize", pageSize + "");
		HttpRequest.Post(Global.BLOG_DETAIL_URL, rp, REFRESH_COMENT, new HttpCallBack() {

			@Override
			public void handleHttpResult(int errCode, int what, Object data, int requestcode) {
				if (what == HttpRequest.SUCCESS) {
					BlogDetailInfo detailinfo1;
					Gson gson = new Gson();
					detailinfo1 = gson.fromJson(data.toString(), BlogDetailInfo.class);

					if (!isload) { // 重新获取数据
						i = 1;
						list = detailinfo1.getCommentList();
						L.i("TAG", "getData1:" + list.toString());
						// The comment count in the header is refreshed from the reloaded detail.
						int a = detailinfo1.getPodcastDetail().commentNum;
						commentnum.setText(" (" + (a) + getString(R.string.ping_jia_num));
						adapter = new LvAdapter(list, BlogGrop_DetailActivity.this);
						lv.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						ToastSingle.showToast(BlogGrop_DetailActivity.this,getString(R.string.Y_ping_jia_suc));
					} else { // 加载更多
						// An empty page only shows "no more data" and leaves i where it is, so the
						// next scroll asks for the page after it.
						if (detailinfo1.getCommentList().size() > 0) { // size:数组数量
							list.addAll(detailinfo1.getCommentList());
							// A new adapter is built over the grown list and set on the list view.
							adapter = new LvAdapter(list, BlogGrop_DetailActivity.this);
							lv.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						} else { // 无更多数据
							ToastSingle.showToast(BlogGrop_DetailActivity.this,getString(R.string.Y_no_more_data));
						}
					}
				} else {
					ToastSingle.showToast(BlogGrop_DetailActivity.this,getString(R.string.Y_ping_jia_fail));
					if (isload && i == pageNumber) {
						i--;
					}
				}

			}
		});
	}

	/**
	 * Last comment page requested; getData loads page 1, and onLoadMore increments it before each
	 * request.
	 */
	private int i = 1;

	@Override
	public void onLoadMore() {
		if (isplay) { // 评论列表playing
			commentplay.pause();
			list.get(location).setIsplay(false);
			adapter.notifyDataSetChanged();
			L.i("TAG", "onLoadMore暂停");
			isplay = false;
		}
		if (player != null && voicekey == 1) { // 播课播放pause
			voicekey=2;
			player.pause();
			playorstop.setImageResource(R.mipmap.play);
		}
		i++;
		getData1(i, 10, true);
		stopload();
	}

	@Override
	public void onRefresh() {

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		L.i("TAG", "onRestart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		L.i("TAG", "onPause");
	}

	@Override
	protected void onPause() { // 切换到后台或弹出 alert
		super.onPause();
		if (player != null && voicekey == 1) {
			voicekey=2;
			player.pause();
			playorstop.setImageResource(R.mipmap.play);
		}
		L.i("TAG", "onPause");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (player != null) {
			player.stop();
			player = null;
		}
		if (commentplay != null) {
			commentplay.stop();
			commentplay = null;
		}
		mHandler.removeCallbacks(runnable);
		if (mRecorder != null) {
			mRecorder.release();
			mRecorder = null;
		}
		L.i("TAG", "onDestroy");
		deleteSoundFileUnSend();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		L.i("TAG", "onKeyDown");
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds a new dialog on each call and points quxiao, queding and jubaoet at its views, so
	 * setJuBao always reads the most recent dialog.
	 */
	private void setdialog() {
		dialog = new Dialog(this, R.style.FullHeightDialog);
		View v = inflater.inflate(R.layout.dialog_bloggroupdetail, null);
		dialog.setContentView(v);
		quxiao = (TextView) v.findViewById(R.id.dialog_bloggroupdetail_tv_quxiao);
		queding = (TextView) v.findViewById(R.id.dialog_bloggroupdetail_tv_queding);
		jubaotv = (TextView) v.findViewById(R.id.dialog_bloggroupdetail_tv2);
		jubaoet = (EditText) v.findViewById(R.id.dialog_bloggroupdetail_et);
		dialog.show();
		quxiao.setOnClickListener(this);
		queding.setOnClickListener(this);
	}

	private void stopload() {
		lv.stopLoadMore();
		lv.stopRefresh();
	}

	/************************************* 录音相关 ****************************************/
	private AnimationDrawable show;
	/**
	 * Path of the current recording; "" means there is no file to delete.
	 */
	private String mSoundData = "";

	/**
	 * A timestamp down to the second followed by a random 0–999 without padding, so the name has
	 * 15 to 17 digits, for example 14 timestamp digits plus "7".
	 */
	public String getRandomFileName() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date(System.currentTimeMillis());
		String fileName = simpleDateFormat.format(date);
		Random rand = new Random();
		fileName += rand.nextInt(1000);
		return fileName;
	}

	/**
	 * Down starts recording, a move updates the cancel state, up stops and uploads or discards,
	 * and cancel discards.
	 */
	class MyTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {// 根据动作来执行代码
				case MotionEvent.ACTION_DOWN: // 按下
					downY = event.getY();
					isCanceled = false;
					isStop = false;
					// Returning false on ACTION_DOWN means no further events of this gesture reach
					// this listener.
					if (!CommonUtils.isExitsSdcard()) {
						Toast.makeText(getApplicationContext(), "发送语音需要sdcard支持！", Toast.LENGTH_SHORT).show();
						return false;
					}
					mSoundData = dataPath + getRandomFileName() + ".mp3";
					// A recorder left from an earlier gesture is reset and reused; otherwise a new
					// one is created.
					if (mRecorder != null) {
						mRecorder.reset();
					} else {
						mRecorder = new MediaRecorder();
					}
					// MediaRecorder needs the audio source before the output format, and the
					// format before the encoder and prepare().
					mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
					mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
					mRecorder.setOutputFile(mSoundData);
					mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
					try {
						// If prepare fails, the recorder is released and the empty file deleted,
						// and the gesture is refused.
						mRecorder.prepare();
					} catch (IOException e) {
						L.i("TAG", "prepare() failed-" + e.toString());
						mRecorder.release();
						mRecorder = null;
						deleteSoundFileUnSend();
						return false;
					}
					try {
						recordingContainer.setVisibility(View.VISIBLE);
						show = (AnimationDrawable) mic_image.getDrawable();
						show.start();// 播放
						recordingHint.setText(getString(R.string.move_up_to_cancel));
						recordingHint.setBackgroundColor(Color.TRANSPARENT);

						mRecorder.start();
						mStartTime = System.currentTimeMillis();
						// Starts the once-a-second check that stops recording past the time limit.
						mHandler.postDelayed(runnable, 1000);
					} catch (Exception Exception) {
						L.i("TAG", "prepare() failed-Exception-" + Exception.toString());
					}
					return true;
				case MotionEvent.ACTION_UP: // 抬起
					recordingContainer.setVisibility(View.INVISIBLE);
					// A cancelled recording is stopped, with any exception from stop() ignored,
					// then released and its file deleted without upload.
					if (isCanceled) { // 是否取消录音
						mHandler.removeCallbacks(runnable);
						if (mRecorder != null) {
							try {
								mRecorder.stop();
							} catch (Exception e) {
							}
							mRecorder.release();
							mRecorder = null;
						}
						deleteSoundFileUnSend();
						ToastUtils.toastShow("取消录音");
						return true;
					}
					// isStop is true when the time-limit check has already stopped the recorder
					// and set mTime, so it is not stopped twice.
					if (!isStop) {
						mEndTime = System.currentTimeMillis();
						// Whole seconds, rounded down: 2.9 s gives 2, and under one second gives
						// 0, which stopRecord treats as too short and marks as cancelled.
						mTime = (int) ((mEndTime - mStartTime) / 1000);
						stopRecord();
					}
					isStop = false;
					show.stop();
					L.e("录音的时长:" + mTime);
					try {
						L.e("录音数据:" + mSoundData);
						// isCanceled is checked again because stopRecord may have set it for a
						// too-short or failed recording.
						if (!isCanceled && mSoundData != null) {
							L.e("录音上传");
							L.e("");
							MyprogressDialog.show(); // 转圈
							// The upload key is "PINGLUN" plus the current milliseconds plus
							// ".mp3", independent of the local file name.
							QcUploadImage.getInstance().upLoadImageBypath(mSoundData, "PINGLUN" + System.currentTimeMillis() + ".mp3", token,
									upCompletionHandler);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return true;
				case MotionEvent.ACTION_MOVE:
					// Y grows downward, so downY - moveY is how far the finger went up. Above 100
					// px cancels and below 20 px resumes; between them the state stays. With downY
					// 500: moveY 380 gives 120 and cancels, 450 gives 50 and changes nothing, 490
					// gives 10 and resumes.
					float moveY = event.getY();
					// 当手指向上滑，会cancel
					if (downY - moveY > 100) {
						isCanceled = true;
						recordingHint.setText(getString(R.string.release_to_cancel));
						recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
					}
					// 当手指想再次聊，会继续录音
					if (downY - moveY < 20) {
						isCanceled = false;
						recordingHint.setText(getString(R.string.move_up_to_cancel));
						recordingHint.setBackgroundColor(Color.TRANSPARENT);
					}
					return true;
				case MotionEvent.ACTION_CANCEL: // 取消
					// The system took the gesture away; the recorder is released without stop()
					// and the recording counts as cancelled.
					ToastUtils.toastShow("权限影响录音录音");
					recordingContainer.setVisibility(View.INVISIBLE);
					mHandler.removeCallbacks(runnable);
					if (mRecorder != null) {
						mRecorder.release();
						mRecorder = null;
						System.gc();
					}
					isCanceled = true;
					return true;
			}
			return false;
		}
	}

	/**
	 * A recording under one second deletes its file and is marked cancelled. The recorder is then
	 * stopped, reset and released; any exception along the way also marks it cancelled. The field
	 * is cleared afterwards, so the next press builds a new recorder.
	 */
	public void stopRecord() {
		if (mTime < 1) {
			this.deleteSoundFileUnSend();
			isCanceled = true;
			Toast.makeText(BlogGrop_DetailActivity.this, getString(R.string.Y_record_short), Toast.LENGTH_SHORT).show();
		}
		try {
			mRecorder.stop();
			mRecorder.reset();
			mRecorder.release();
		} catch (Exception e) {
			if (mRecorder != null) {
				mRecorder.release();
			}
			isCanceled = true;
		}
		mHandler.removeCallbacks(runnable);
		if (mRecorder != null) {
			mRecorder = null;
			System.gc();
		}
	}

	public void deleteSoundFileUnSend() {
		// Resets the recorded length as well, so a following text comment sends a time of 0.
		mTime = 0;
		// Deletes the file only when a path is set, then clears the path so that the same file is
		// not deleted twice.
		if (!(("").equals(mSoundData))) {
			try {
				File file = new File(mSoundData);
				file.delete();
				mSoundData = "";
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public void initSoundData() {// 初始化录音SoundData
		// The trailing slash matters because file names are appended to this path directly.
		dataPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AsRecrod/Sounds/";
		File folder = new File(dataPath);
		if (!folder.exists()) {
			folder.mkdirs();
		}
	}

	// 录音超过180秒时自动停止
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				long mEndTime2 = System.currentTimeMillis();
				int time = (int) ((mEndTime2 - mStartTime) / 1000);
				if (time > 180) {
					isStop = true;
					mTime = time;
					stopRecord();
					Toast.makeText(BlogGrop_DetailActivity.this, getString(R.string.Y_record_long), Toast.LENGTH_SHORT).show();
				} else {
					mHandler.postDelayed(this, 1000);
					isStop = false;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};
	/**
	 * Created on the UI thread, so the limit check and its toast run there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	private int comentint = 0;
	/**
	 * Index of the comment whose audio is loaded in commentplay; -1 until the first one is played.
	 */
	private int comentkey = -1;
	private ExecutorService singlethread;
	/**
	 * Last index passed to back(), used by onLoadMore to clear the playing row.
	 */
	private int location;
	private MyBlog PrmyBlog;
	/**
	 * Whether commentplay is currently playing a comment.
	 */
	private boolean isplay;

	@Override
	public void back(int i) {
		location = i;
		L.i("TAG", "back:" + i);
		final String audio_url = list.get(i).getAudio_url();
		if (voicekey == 1) {
			voicekey = 2;
			player.pause();
			playorstop.setImageResource(R.drawable.play_blog);
		}
		if (NetUtils.isNetOK(this)) {
			if (comentkey == i) { // 对应点击后
				if (isplay) {
					commentplay.pause();
					list.get(i).setIsplay(false);
					adapter.notifyDataSetChanged();
					L.i("TAG", "多次点击暂停");
					isplay = false;
				} else {
					commentplay.play();
					list.get(i).setIsplay(true);
					adapter.notifyDataSetChanged();
					L.i("TAG", "多次点击从暂停出播放");
					isplay = true;
					commentplay.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							isplay = false;
							list.get(i).setIsplay(false);
							adapter.notifyDataSetChanged();
						}
					});
				}
			} else {
				// Queued on the single thread, so rapid taps load in the order tapped.
				singlethread.execute(new playtask(audio_url));
				if (comentkey != -1) {
					list.get(comentkey).setIsplay(false);
				}
				comentkey = i;
				isplay = true;
				list.get(i).setIsplay(true);
				adapter.notifyDataSetChanged();
				commentplay.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						isplay = false;
						list.get(i).setIsplay(false);
						adapter.notifyDataSetChanged();
					}
				});
				L.i("TAG", "第一次或点击其他重新播放");
			}

		}

	}

	@Override
	protected void onStop() {
		// RESULT_OK is set again whenever the activity stops.
		Intent i = new Intent();
		setResult(-1, i);
		super.onStop();
	}

	/**
	 * Carries one comment audio URL to the single-thread executor.
	 */
	class playtask implements Runnable {
		String url;

		public playtask(String url) {
			super();
			this.url = url;
		}

		@Override
		public void run() {
			commentplay.playUrl(url);
		}

	}

	// 更新播放时间显示
	public void startPlayProgressUpdater(int mediaLengthInSeconds, SeekBar progressBar, TextView playTime) {
		float progress = (((float) player.mediaPlayer.getCurrentPosition() / 1000) / mediaLengthInSeconds);

		int pos = player.mediaPlayer.getCurrentPosition();
		int min = pos / 1000 / 60;
		int sec = (pos / 1000) % 60;
		if (sec < 10) {
			playTime.setText(min + ":0" + sec);
		} else {
			playTime.setText(min + ":" + sec);
		}
		if (player.mediaPlayer.isPlaying()) {
			Runnable notification = new Runnable() {
				@Override
				public void run() {
				}
			};
			handler.postDelayed(notification, 1000);
		}
	}

	/**
	 * Turns bar progress into milliseconds and seeks only when the drag ends. For example,
	 * progress 50 of max 100 on a 200000 ms track gives 100000 ms.
	 */
	class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
		int progress;

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			this.progress = progress * player.mediaPlayer.getDuration() / seekBar.getMax();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

			player.mediaPlayer.seekTo(progress);

		}
	}

	/**
	 * Marks only the dot at the selected page index, after clearing every dot in mDotsLayout.
	 */
	class PageChange implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
				mDotsLayout.getChildAt(i).setSelected(false);
			}
			mDotsLayout.getChildAt(arg0).setSelected(true);
		}
	}

}
