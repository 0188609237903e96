/*
 * Shows a searchable list of asked questions. Every edit of the search box posts the text as
 * "title" to Global.ASK_SEARCH, and a successful reply whose query still matches the box is parsed
 * into QuestionSearchBean entries. Those entries go to setViewData, which builds a CommonAdapter
 * whose convert fills each row with avatars, a subject icon, audio durations from secToTime, the
 * answer content and a picture grid, and opens AskRequestChatActivity on tap. The field list holds
 * the entries shown, screenWidth (captured in initContentView) scales the audio bars, and quesheng
 * is an empty-state view toggled by each reply.
 */
package com.jalmetec.lionKingteacher.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.voiceplay.download.util.Player;
import com.jalmetec.lionKingteacher.adapter.CommonAdapter;
import com.jalmetec.lionKingteacher.adapter.ViewHolder;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.bean.QuestionSearchBean;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.utils.FormatIntUtils;
import com.jalmetec.lionKingteacher.utils.HideInputWindow;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.PicassoUtils;
import com.jalmetec.lionKingteacher.utils.ToastSingle;
import com.jalmetec.lionKingteacher.utils.ToastUtils;
import com.jalmetec.lionKingteacher.circleimageview.CircleImageView;
import com.jalmetec.lionKingteacher.view.viewpager.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索问题
 */
public class QuestionSearchActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.iv_returnBack)
    ImageView ivReturnBack;//返回
    @Bind(R.id.et_search)
    EditText etSearch;//输入内容
    @Bind(R.id.iv_delete)
    ImageView ivDelete;//删除输入的
    @Bind(R.id.view_line)
    View viewLine;//上面那根线
    @Bind(R.id.question_list)
    ListView questionList;//问题列表
    /**
     * Looked up in initView rather than bound. It starts visible, is hidden by any successful
     * matching reply, and is shown again when that reply's list is "[]".
     */
    TextView quesheng;
    /**
     * Cleared on each text change and replaced by the reply's list when that list has entries. It
     * is the same List object that the current adapter was given.
     */
    private List<QuestionSearchBean.ListEntity> list = new ArrayList<>();
    /**
     * Prefix joined with answer-picture and question-picture names to form image URLs.
     */
    private String qiniuUrl = Global.BASE_QINIU;
    CommonAdapter adapter;
    /**
     * Static and set in initContentView. Row widths in convert multiply it by a ratio, e.g. 1080 *
     * 0.5 gives 540 pixels.
     */
    static int screenWidth;
    private Player player;

    @Override
    protected int initContentView() {
        // The Player is built around a SeekBar created on the application context, not one
        // inflated from the layout.
        player = new Player(new SeekBar(getApplicationContext()));
        //获取屏幕宽度
        DisplayMetrics metric = new DisplayMetrics();
        // Reads the default display's metrics so that widthPixels gives the full screen width in
        // pixels.
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        return R.layout.activity_question_search;
    }

    @TargetApi(16)
    @Override
    protected void initView() {
        quesheng = (TextView) findViewById(R.id.quesheng);
        quesheng.setVisibility(View.VISIBLE);
        // The divider height is in pixels: 20 between rows.
        questionList.setDividerHeight(20);
        questionList.setVerticalScrollBarEnabled(true);
        // Returning true consumes every editor action. Only the search action also hides the
        // keyboard; nothing here starts a search, because typing already does.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    HideInputWindow.hideInputWindow(QuestionSearchActivity.this);
                }
                return true;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Empties the current entries before the new request is sent. The adapter is
                // notified only when a matching reply arrives.
                list.clear();
                // A new request is fired on every keystroke and none is cancelled, so responses
                // can arrive out of order; a response for text no longer typed is ignored.
                final String query = s.toString();
                // Each keystroke gets a new HttpUtils with its own cache expiry of 10 * 1000, and
                // the typed text is sent as the POST form field "title".
                HttpUtils http = new HttpUtils();
                RequestParams requestParams = new RequestParams();
                requestParams.addBodyParameter("title", s.toString());
                http.configCurrentHttpCacheExpiry(10 * 1000);
                http.send(HttpRequest.HttpMethod.POST, Global.ASK_SEARCH, requestParams, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (!query.equals(etSearch.getText().toString())) {
                            return;
                        }
                        L.e("成-功-了:" + responseInfo.result);
                        // fastjson reads the reply only to pull the "list" value as text. The
                        // empty case is recognised by that text being exactly "[]".
                        JSONObject jasonObject = JSONObject.parseObject(responseInfo.result);
                        String res = jasonObject.getString("list");
                        // Hidden first; it is shown again only in the empty branch below.
                        quesheng.setVisibility(View.GONE);
                        if (res.equals("[]") || responseInfo.result == null) {
                            if (adapter != null) {
                                // An empty reply only refreshes the adapter. Because the list it
                                // holds was cleared above, its rows disappear. Before any search
                                // has succeeded there is no adapter to refresh.
                                adapter.notifyDataSetChanged();
                            }
                            quesheng.setVisibility(View.VISIBLE);
                            ToastSingle.showToast(QuestionSearchActivity.this, getResources().getString(R.string.no_data));
                        } else {
                            // Gson parses the whole reply again into QuestionSearchBean. A
                            // non-empty list replaces the field and gets a fresh adapter from
                            // setViewData; otherwise only the no-data toast appears.
                            Gson gson = new Gson();
                            QuestionSearchBean result = gson.fromJson(responseInfo.result,QuestionSearchBean.class);
                            if (result.getList().size() > 0) {
                                list = result.getList();
                                setViewData(list);
                            } else {
                                ToastSingle.showToast(QuestionSearchActivity.this, getResources().getString(R.string.no_data));
                            }


                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        // Failures only log and toast; quesheng and the list view are left as they
                        // were.
                        L.e("失-败-了" + msg + "++++:" + exception);
                        ToastUtils.toastShow(getResources().getString(R.string.net_err));
                    }
                });
            }
        });
    }

    /**
     * Builds a new adapter over the given list on every call, so each successful search replaces
     * the ListView's adapter rather than refreshing it.
     */
    private void setViewData(List<QuestionSearchBean.ListEntity> list) {
        adapter = new CommonAdapter<QuestionSearchBean.ListEntity>(getApplicationContext(), list, R.layout.item_myaskfragment) {
            @Override
            public void convert(ViewHolder holder, final QuestionSearchBean.ListEntity s) {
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
                double size;
                // A missing time or "0" clears the time text and gives the bar its shortest width.
                if (s.getAsktime() != null && !s.getAsktime().equals("0")) {
                    String time = s.getAsktime();
                    // Asktime is taken as whole seconds. secToTime turns e.g. 75 into 1'15".
                    int myTime = Integer.valueOf(time);
                    String askTime = secToTime(myTime);
                    myask_anwser_audio.setText(askTime);
                    // keepTwoDecimal with 120 gives the width ratio. It is clamped so that below
                    // 0.2 becomes 0.3 and above 0.8 becomes 0.8, then multiplied by screenWidth:
                    // 0.5 on a 1080-pixel screen gives 540.
                    size = FormatIntUtils.keepTwoDecimal(Integer.valueOf(s.getAsktime()), 120);
                    RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) wowo.getLayoutParams();
                    if (size < 0.2) {
                        size = 0.3;
                    } else if (size > 0.8) {
                        size = 0.8;
                    }
                    rlParams.width = (int) (screenWidth * size);
                    wowo.setLayoutParams(rlParams);
                } else {
                    myask_anwser_audio.setText("");
                    RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) wowo.getLayoutParams();
                    rlParams.width = (int) (screenWidth * 0.3);
                    wowo.setLayoutParams(rlParams);
                }

                // The answer bar follows the same rule, but its width is (screenWidth minus rl's
                // layout weight) * size, e.g. weight 0 and size 0.5 on 1080 gives 540. With no
                // answer time, neither the text nor wowowo's width is changed.
                if (s.getAnstime() != null && !s.getAnstime().equals("0")) {
                    String time = s.getAnstime();
                    int myTime = Integer.valueOf(time);
                    String askTime = secToTime(myTime);
                    request_anwser_audio.setText(askTime);
                    size = FormatIntUtils.keepTwoDecimal(Integer.valueOf(s.getAnstime()), 120);
                    RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) wowowo.getLayoutParams();
                    LinearLayout.LayoutParams rliconParams = (LinearLayout.LayoutParams) rl.getLayoutParams();
                    // The answer bar caps lower: anything above 0.7 is held at 0.7.
                    if (size < 0.2) {
                        size = 0.3;
                    } else if (size > 0.7) {
                        size = 0.7;
                    }
                    rlParams.width = (int) ((screenWidth - rliconParams.weight) * size);
                    wowowo.setLayoutParams(rlParams);
                }

                GridViewForScrollView myask_gridlview = holder.getView(R.id.myask_gridlview);
                // The question audio row shows whenever audio_url is neither null nor empty.
                if (s.getAudio_url() == null || s.getAudio_url().equals("")) {
                    rl_ask_luyin.setVisibility(View.GONE);
                } else {
                    rl_ask_luyin.setVisibility(View.VISIBLE);
                }
                //提问者头像
                if (s.getAskpath() != null && !"".equals(s.getAskpath())) {
                    // Avatars load through PicassoUtils when a path is present; otherwise the
                    // default icon is set as the background.
                    PicassoUtils.loadSimpleImageView(s.getAskpath(), myask_askpath);
                } else {
                    myask_askpath.setBackgroundResource(R.drawable.icon);
                }
                //回复者头像
                if (s.getAnspath() != null && !"".equals(s.getAnspath())) {
                    PicassoUtils.loadSimpleImageView(s.getAnspath(), myask_anspath);
                } else {
                    myask_anspath.setBackgroundResource(R.drawable.icon);
                }
                //回复语音
                if (s.getAnwser_audio() != null && !"".equals(s.getAnwser_audio())) {
                    // Answer content is chosen in the order audio, then text, then picture. Only
                    // the first non-empty one is shown, and when none is present the whole askdes
                    // block is hidden.
                    askdes.setVisibility(View.VISIBLE);
                    answer_luyin.setVisibility(View.VISIBLE);
                    answer_picture.setVisibility(View.GONE);
                    anwser_text.setVisibility(View.GONE);
                    rl_luyin.setVisibility(View.VISIBLE);
                } else if (s.getAnwser_text() != null && !"".equals(s.getAnwser_text())) { //回复文本
                    askdes.setVisibility(View.VISIBLE);
                    rl_luyin.setVisibility(View.GONE);
                    answer_luyin.setVisibility(View.VISIBLE);
                    answer_picture.setVisibility(View.GONE);
                    anwser_text.setVisibility(View.VISIBLE);
                    anwser_text.setText(s.getAnwser_text());
                } else if (s.getAnwser_picture() != null && !"".equals(s.getAnwser_picture())) { //回复图片
                    rl_luyin.setVisibility(View.GONE);
                    askdes.setVisibility(View.VISIBLE);
                    answer_luyin.setVisibility(View.VISIBLE);
                    answer_picture.setVisibility(View.VISIBLE);
                    anwser_text.setVisibility(View.GONE);
                    L.e("回复的图片数据:" + s.getAnwser_picture());
                    // The answer picture is a name appended to qiniuUrl.
                    PicassoUtils.loadSimpleImageView(qiniuUrl + s.getAnwser_picture(), answer_picture);
                } else {
                    askdes.setVisibility(View.GONE);
                }
                // A null or empty ask name leaves whatever text the row already had.
                if (s.getAskname() != null && !s.getAskname().equals("")) {
                    askname.setText(s.getAskname());
                }
                // A null title shows "其他"; the icon below is "qita" for a null or empty
                // title.
                ask_kemu.setText(s.getTitle() == null ? "其他" : s.getTitle() + "");
                // The count follows the "回复数:" label as is, e.g. 3 gives 回复数:3.
                myask_requestcount.setText("回复数:" + s.getCount());

                // Answerer name, country, city and description each fall back to 未知 when null or
                // empty.
                if (s.getAnsname() == null || s.getAnsname().equals(""))
                    myask_ansname.setText("未知");
                else
                    myask_ansname.setText(s.getAnsname());

                if (s.getCountry() == null || s.getCountry().equals(""))
                    myask_country.setText("未知");
                else
                    myask_country.setText(s.getCountry().toString());

                if (s.getCity() == null || s.getCity().equals(""))
                    myask_city.setText("未知");
                else
                    myask_city.setText(s.getCity().toString());

                if (s.getDescription() == null || s.getDescription().equals(""))
                    myask_description.setText("未知");
                else
                    myask_description.setText(s.getDescription());

                // The subject icon is chosen by exact title match; any title not listed gets qita.
                if (s.getTitle() == null || s.getTitle() == "") {
                    ask_class_img.setBackgroundResource(R.drawable.qita);
                } else {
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

                // picture_url holds names separated by "/". Each piece becomes one grid cell
                // loaded from qiniuUrl plus that piece, so "a.jpg/b.jpg" gives two cells.
                String picture = s.getPicture_url();
                if (picture != null && !"".equals(picture)) {
                    myask_gridlview.setVisibility(View.VISIBLE);
                    List<String> list = new ArrayList<>();
                    list.clear();
                    String[] pictures = picture.split("/");
                    for (int i = 0; i < pictures.length; i++) {
                        list.add(pictures[i]);
                    }
                    myask_gridlview.setAdapter(new CommonAdapter<String>(LionKingApplication.getMainContext(), list, R.layout.item_gridview_askderial) {
                        @Override
                        public void convert(ViewHolder holder, String s) {
                            ImageView item_askdetial_header = holder.getView(R.id.item_askdetial_header);
                            PicassoUtils.loadSimpleImageView(qiniuUrl + s, item_askdetial_header);
                        }
                    });
                } else {
                    myask_gridlview.setVisibility(View.GONE);
                }

                // The listener is reset on every convert, so a recycled row opens its current
                // entry, passing that entry's id as the ANSWERID extra.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("ANSWERID", s.getId());
                        intent.setClass(LionKingApplication.getMainContext(),
                                AskRequestChatActivity.class);
                        startActivity(intent);
                    }
                });
            }
        };
        questionList.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // Both listeners route to onClick, which switches on the view id.
        ivDelete.setOnClickListener(this);
        ivReturnBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the five @Bind fields through QuestionSearchActivity$$ViewBinder.
        ButterKnife.bind(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_returnBack://返回
                finish();
                break;
            case R.id.iv_delete://删除搜索内容
                // Setting empty text fires afterTextChanged, so clearing also sends a search with
                // an empty title.
                etSearch.setText("");
                break;
        }
    }

    /**
     * Formats whole seconds for the audio labels. A negative value gives "00:00"; under a minute
     * gives the seconds plus ″ (45 gives 45″); one minute gives 1' plus the seconds and " (75
     * gives 1'15"); 120 or more always gives 2'0".
     */
    public static String secToTime(int time) {
        String timeStr;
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
                timeStr = "1" + "'" + unitFormat(second) + "\"";
            } else {
                timeStr = "2" + "'0" + "\"";
            }
        }
        return timeStr;
    }

    /**
     * Both branches return i as plain decimal text with no zero padding, so 5 gives "5", and
     * secToTime(65) therefore reads 1'5".
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }
}
