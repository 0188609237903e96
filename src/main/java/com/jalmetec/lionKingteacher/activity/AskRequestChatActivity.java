/*
 * Shows one question with its answers and lets the teacher post a text answer. initData builds the
 * answer list adapter, then loadDetail fetches the question using the id from the intent. The
 * response's type field decides which bean parses it, and the first entry supplies the header that
 * showQuestion fills in. commit posts the trimmed answer; when the server replies with code
 * "1000", it clears the input and calls loadDetail again so the new answer appears. A single
 * Player plays both the question audio and each answer's audio, and it is stopped in onDestroy.
 */
package com.jalmetec.lionKingteacher.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.voiceplay.download.util.Player;
import com.jalmetec.lionKingteacher.adapter.CommonAdapter;
import com.jalmetec.lionKingteacher.adapter.ViewHolder;
import com.jalmetec.lionKingteacher.bean.AskRequestType0Bean;
import com.jalmetec.lionKingteacher.bean.AskRequestType1Bean;
import com.jalmetec.lionKingteacher.fragment.AllAskFragment;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.utils.HideInputWindow;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.PicassoUtils;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.jalmetec.lionKingteacher.utils.ToastSingle;
import com.jalmetec.lionKingteacher.utils.ToastUtils;
import com.jalmetec.lionKingteacher.view.viewpager.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题详情：学生的提问和已有的回答，老师在下面输入回答并提交。
 * 列表传来的问题id在 ANSWERID 里；详情返回 type 0（还没有回答）或 type 1（每条回答一项）。
 */
public class AskRequestChatActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_title;
    private TextView tv_askname;
    private TextView tv_description;
    private TextView tv_ask_audio;
    private GridViewForScrollView gv_ask_pictures;
    private ListView lv_answers;
    private EditText et_answer;
    /**
     * Read from the intent extra. It is -1 when the extra is missing, and that value is then sent
     * as is in both requests.
     */
    private int questionId;
    /**
     * Audio key of the question, set by showQuestion. It is appended to qiniuUrl when the audio
     * label is tapped.
     */
    private String audioUrl;
    /**
     * Base URL prepended to every picture and audio key that comes from the server.
     */
    private String qiniuUrl = Global.BASE_QINIU;
    private Player player;
    /**
     * Backing list of the answer adapter. loadDetail refills it in place, so the adapter always
     * keeps the same list object.
     */
    private List<AskRequestType1Bean.ArrayListEntity> answers = new ArrayList<>();
    private CommonAdapter<AskRequestType1Bean.ArrayListEntity> adapter;

    @Override
    protected int initContentView() {
        return R.layout.activity_ask_request_chat;
    }

    @Override
    protected void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_askname = (TextView) findViewById(R.id.tv_askname);
        tv_description = (TextView) findViewById(R.id.tv_description);
        tv_ask_audio = (TextView) findViewById(R.id.tv_ask_audio);
        gv_ask_pictures = (GridViewForScrollView) findViewById(R.id.gv_ask_pictures);
        lv_answers = (ListView) findViewById(R.id.lv_answers);
        et_answer = (EditText) findViewById(R.id.et_answer);
        // The player is given a new SeekBar that is not added to any layout here.
        player = new Player(new SeekBar(this));
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
        tv_ask_audio.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        questionId = getIntent().getIntExtra("ANSWERID", -1);
        adapter = new CommonAdapter<AskRequestType1Bean.ArrayListEntity>(this, answers, R.layout.item_ask_request_answer) {
            @Override
            public void convert(ViewHolder holder, final AskRequestType1Bean.ArrayListEntity s) {
                holder.setText(R.id.tv_ansname, s.getAnsname() == null ? "未知" : s.getAnsname());
                // An empty or null field hides its view. A text-only answer therefore shows no
                // picture or audio rows.
                boolean hasText = s.getAnwser_text() != null && !"".equals(s.getAnwser_text());
                boolean hasPicture = s.getAnwser_picture() != null && !"".equals(s.getAnwser_picture());
                boolean hasAudio = s.getAnwser_audio() != null && !"".equals(s.getAnwser_audio());
                holder.setText(R.id.tv_anwser_text, hasText ? s.getAnwser_text() : "");
                holder.setViewVisibility(R.id.tv_anwser_text, hasText);
                holder.setViewVisibility(R.id.iv_anwser_picture, hasPicture);
                if (hasPicture) {
                    PicassoUtils.loadSimpleImageView(qiniuUrl + s.getAnwser_picture(), (ImageView) holder.getView(R.id.iv_anwser_picture));
                }
                TextView audio = holder.getView(R.id.tv_anwser_audio);
                audio.setVisibility(hasAudio ? View.VISIBLE : View.GONE);
                if (hasAudio) {
                    // The duration string is parsed as an integer, with null treated as 0, and
                    // formatted by AllAskFragment.secToTime. A non-numeric value throws
                    // NumberFormatException.
                    audio.setText(AllAskFragment.secToTime(s.getAnstime() == null ? 0 : Integer.valueOf(s.getAnstime())));
                    // The listener is set on every bind, so a recycled row plays the audio of the
                    // answer it currently shows.
                    audio.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            player.playUrl(qiniuUrl + s.getAnwser_audio());
                        }
                    });
                }
            }
        };
        lv_answers.setAdapter(adapter);
        loadDetail();
    }

    /**
     * 取问题详情：type 1 带回答，type 0 只有问题。
     */
    private void loadDetail() {
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, Global.ASK_REQUEST + questionId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                L.e("问题详情:" + responseInfo.result);
                Gson gson = new Gson();
                // The list is cleared first, so reloading after a post does not duplicate answers.
                answers.clear();
                // With type 1, entry 0 of the answer list also supplies the question fields for
                // the header, so get(0) expects at least one entry.
                if (JSONObject.parseObject(responseInfo.result).getIntValue("type") == 1) {
                    AskRequestType1Bean bean = gson.fromJson(responseInfo.result, AskRequestType1Bean.class);
                    answers.addAll(bean.getArrayList());
                    AskRequestType1Bean.ArrayListEntity ask = answers.get(0);
                    showQuestion(ask.getTitle(), ask.getAskname(), ask.getDescription(), ask.getAudio_url(), ask.getAsktime(), ask.getPicture_url());
                } else {
                    // Any other type is parsed as a question without answers. If its list is
                    // empty, nothing is shown and the answer list stays empty.
                    AskRequestType0Bean bean = gson.fromJson(responseInfo.result, AskRequestType0Bean.class);
                    if (bean.getArrayList() != null && bean.getArrayList().size() > 0) {
                        AskRequestType0Bean.ArrayListEntity ask = bean.getArrayList().get(0);
                        // AskRequestType0Bean 没有 askname 字段, 提问人从原始 JSON 里取
                        String askname = JSONObject.parseObject(responseInfo.result).getJSONArray("arrayList").getJSONObject(0).getString("askname");
                        showQuestion(ask.getTitle(), askname, ask.getDescription(), ask.getAudio_url(), ask.getAsktime(), ask.getPicture_url());
                    }
                }
                // Runs for both types. For type 0 this clears any answers shown earlier.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                L.e("问题详情失败:" + msg);
                ToastUtils.toastShow(getResources().getString(R.string.net_err));
            }
        });
    }

    /**
     * Fills the question header. A null title shows a default label and null text fields show as
     * empty. The audio label and the picture grid are hidden when their values are empty or null.
     */
    private void showQuestion(String title, String askname, String description, String audio, String asktime, String picture) {
        tv_title.setText(title == null ? "其他" : title);
        tv_askname.setText(askname == null ? "" : askname);
        tv_description.setText(description == null ? "" : description);
        audioUrl = audio;
        if (audio != null && !"".equals(audio)) {
            tv_ask_audio.setVisibility(View.VISIBLE);
            tv_ask_audio.setText(AllAskFragment.secToTime(asktime == null ? 0 : Integer.valueOf(asktime)));
        } else {
            tv_ask_audio.setVisibility(View.GONE);
        }
        List<String> pictures = new ArrayList<>();
        if (picture != null && !"".equals(picture)) {
            // Picture keys arrive joined by "/". For example, "a.jpg/b.jpg" gives two grid cells,
            // each loaded from qiniuUrl plus its key.
            for (String p : picture.split("/")) {
                pictures.add(p);
            }
        }
        gv_ask_pictures.setVisibility(pictures.size() > 0 ? View.VISIBLE : View.GONE);
        gv_ask_pictures.setAdapter(new CommonAdapter<String>(this, pictures, R.layout.item_gridview_askderial) {
            @Override
            public void convert(ViewHolder holder, String s) {
                PicassoUtils.loadSimpleImageView(qiniuUrl + s, (ImageView) holder.getView(R.id.item_askdetial_header));
            }
        });
    }

    /**
     * 提交回答，成功后清空输入并重新取详情。
     */
    private void commit() {
        // Only text answers are posted. A blank or whitespace-only entry is rejected before any
        // request is sent.
        String text = et_answer.getText().toString().trim();
        if ("".equals(text)) {
            ToastSingle.showToast(this, getResources().getString(R.string.ask_answer_empty));
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("questionid", questionId + "");
        // The teacher id saved under USERIND, or -1 if none is saved.
        requestParams.addBodyParameter("userid", SharedPreferenceUtil.getInt(this, "USERIND", -1) + "");
        requestParams.addBodyParameter("anwser_text", text);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, Global.REQUEST_COMMIT, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                L.e("提交回答:" + responseInfo.result);
                JSONObject object = JSONObject.parseObject(responseInfo.result);
                // Success is the string code "1000". Any other code shows the server's msg and
                // keeps the typed text so it can be sent again.
                if ("1000".equals(object.getString("code"))) {
                    et_answer.setText("");
                    HideInputWindow.hideInputWindow(AskRequestChatActivity.this);
                    ToastSingle.showToast(AskRequestChatActivity.this, getResources().getString(R.string.ask_answer_ok));
                    loadDetail();
                } else {
                    ToastSingle.showToast(AskRequestChatActivity.this, object.getString("msg"));
                }
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                L.e("提交回答失败:" + msg);
                ToastUtils.toastShow(getResources().getString(R.string.net_err));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_commit:
                commit();
                break;
            case R.id.tv_ask_audio:
                // The label is visible only when showQuestion set a non-empty audio key, so
                // audioUrl is set whenever the label can be tapped.
                player.playUrl(qiniuUrl + audioUrl);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any playback when the screen closes.
        player.stop();
    }
}
