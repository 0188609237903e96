/*
 * Shows a teacher's blog posts in a list loaded by a paged POST request, and lets each row start,
 * pause, resume or switch audio playback. initView reads the teacher id and page index from the
 * arguments, builds a Player and requests page 1 of size 10. The callback parses the JSON into
 * MyBlogInfo, then jiexi either builds a fresh adapter or merges into the existing list, depending
 * on the b flag. After the first fill it adds the list's measured height to a bottom allowance and
 * hands the total to the pager so it can size this page. Row taps come back through back(int) into
 * playvoice, which keeps playback state in playingIndex and isplay; onDestroy stops the player.
 */
package com.jalmetec.lionKingteacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.jalmetec.lionKingteacher.Http.HttpCallBack;
import com.jalmetec.lionKingteacher.Http.HttpRequest;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.activity.voiceplay.download.util.Player;
import com.jalmetec.lionKingteacher.adapter.TeacherHomePage_blog;
import com.jalmetec.lionKingteacher.bean.MyBlog;
import com.jalmetec.lionKingteacher.bean.MyBlogInfo;
import com.jalmetec.lionKingteacher.circleimageview.AutoHeightViewPager;
import com.jalmetec.lionKingteacher.utils.BackVoice;
import com.jalmetec.lionKingteacher.utils.DateUtils;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.jalmetec.lionKingteacher.utils.ToastUtils;
import com.jalmetec.lionKingteacher.view.viewpager.viewUtil;

import java.util.List;

//博客
public class CTeacherBlogFragment extends BaseFragment implements BackVoice {
    private String teacherid;
    private String userid;
    private ListView lv_teacherhomepage_blog;
    private MyBlogInfo mybloginfo;
    private List<MyBlog> mybloglist;
    private TeacherHomePage_blog adapter;
    /**
     * -1 means no row has been started yet; otherwise this is the position whose audio was last
     * started, and isplay says whether it is playing (true) or paused.
     */
    private int playingIndex = -1;
    private boolean isplay;
    private Player player;
    private View noinfoview;
    private AutoHeightViewPager pager;
    private int type;

    /**
     * The arguments carry the teacher id and the page index passed to pager.calculate. The pager
     * this page reports its height to is held in a field.
     */
    public static final CTeacherBlogFragment newInstance(String id, AutoHeightViewPager viewPager, int type) {
        CTeacherBlogFragment f = new CTeacherBlogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("teacherid", id);
        // The pager goes into a field rather than the bundle, so an instance the system rebuilds
        // from its arguments alone has pager null, which is why jiexi checks it before calling
        // calculate.
        f.pager = viewPager;
        bundle.putInt("type", type);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected View setView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.teacher_blog, null);
        return view;
    }

    @Override
    protected void initView() {
        // The SeekBar given to the Player is created here and is never added to the layout.
        player = new Player(new SeekBar(ct));
        teacherid = getArguments().getString("teacherid");
        type = getArguments().getInt("type", -1);
        userid = String.valueOf(SharedPreferenceUtil.getInt(ct, "USERIND", -1));
        lv_teacherhomepage_blog = (ListView) view.findViewById(R.id.lv_teacherhomepage_blog);
        noinfoview = view.findViewById(R.id.noinfoview);
        // The empty view stays hidden until a first load returns no rows or a non-success result.
        noinfoview.setVisibility(View.GONE);
        lv_teacherhomepage_blog.setFocusable(false);
        // The first load asks for page 1 with 10 rows; b = false means the list and adapter are
        // built fresh rather than merged.
        getdata(1, 10, false);
    }

    /**
     * b is false for the initial fill and true when rows should be merged into the adapter that
     * already exists; pageNumber and b are final because the anonymous callback reads them.
     */
    private void getdata(final int pageNumber, int pageSize, final boolean b) {
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("userId", teacherid);
        rp.addBodyParameter("pageNumber", "" + pageNumber);
        rp.addBodyParameter("pageSize", "" + pageSize);

        HttpRequest.Post(Global.MYBLOG_INFO_URL, rp,
                0, new HttpCallBack() {

                    @Override
                    public void handleHttpResult(int errCode, int what,
                                                 Object data, int requestcode) {
                        // Only what == 200 is parsed. Any other result on the first load shows
                        // the empty view.
                        if (what == HttpRequest.SUCCESS) {
                            L.i("TAG", "2fragment:" + data.toString());
                            jiexi(data, b, pageNumber);
                        } else if (!b) {
                            // On a merge load (b true), a failed result leaves the rows already
                            // shown as they are.
                            noinfoview.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * The b = true branch relies on mybloglist and adapter from an earlier b = false load that
     * returned rows. Page 1 replaces the contents, a later page appends, and an empty later page
     * only shows the toast "无更多数据".
     */
    private void jiexi(Object data, boolean b, int pageNumber) {
        Gson gson = new Gson();
        mybloginfo = gson.fromJson(data.toString(), MyBlogInfo.class);
        if (b){
            if (pageNumber == 1){
                mybloglist.clear();
                mybloglist.addAll(mybloginfo.getContentList());
                adapter.notifyDataSetChanged();
                stopload();
            }else {
                if (mybloginfo.getContentList().size() == 0){
                    ToastUtils.toastShow("无更多数据");
                    stopload();
                }else{
                    mybloglist.addAll(mybloginfo.getContentList());
                    adapter.notifyDataSetChanged();
                    stopload();
                }
            }
        }else {
            // The adapter is built over this same list object, so later clear and addAll calls
            // show up after notifyDataSetChanged.
            mybloglist = mybloginfo.getContentList();
            L.i("TAG", "mybloglist:" + mybloglist);
            // A null or empty list shows the empty view; no adapter is set and the pager is given
            // no height.
            if (mybloglist != null && mybloglist.size() != 0) {
                adapter = new TeacherHomePage_blog(ct, mybloglist, this);
                lv_teacherhomepage_blog.setAdapter(adapter);
                // The height is the summed row height from viewUtil plus the allowance DateUtils
                // computes from 70.
                int height = viewUtil.setListViewHeightBasedOnChildren(lv_teacherhomepage_blog) + DateUtils.GetbottomheightBy(ct, 70);
                L.i("TAG", "Blogheight:" + height);
                if (pager != null) {
                    pager.calculate(type, height);
                }
            } else {
                noinfoview.setVisibility(View.VISIBLE);
            }
        }
    }

    private void stopload() {
    }

    /**
     * There are three cases. With nothing started, the tapped URL is loaded. On the same row,
     * playback pauses or resumes without reloading. On another row, the new URL loads and the old
     * row's flag is cleared. For example, tapping 2, 2, 2, 5 plays, pauses and resumes row 2, then
     * starts row 5 and unmarks row 2. The flags change right away, even when the URL is null or
     * empty and nothing loads.
     */
    private void playvoice(final int i) {
        L.i("TAG", "getAndioUrl:" + mybloglist.get(i).getAudioUrl());
        if (playingIndex == -1) {

            // playUrl runs on a new Thread, off the main thread; each first or switching tap
            // starts another thread.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    if (mybloglist.get(i).getAudioUrl() != null
                            && !mybloglist.get(i).getAudioUrl().equals("")) {
                        player.playUrl(mybloglist.get(i).getAudioUrl());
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
                    if (mybloglist.get(i).getAudioUrl() != null
                            && !mybloglist.get(i).getAudioUrl().equals("")) {
                        player.playUrl(mybloglist.get(i).getAudioUrl());

                    }
                }
            }).start();
            // The old row is unmarked before playingIndex moves, while it still points at that
            // row.
            mybloglist.get(playingIndex).setIsplay(false);
            playingIndex = i;
            isplay = true;
            mybloglist.get(i).setIsplay(true);
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void back(int i) {
        // The adapter receives this fragment as its BackVoice and reports the tapped row position
        // here.
        playvoice(i);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.stop();
        }
        super.onDestroy();
    }

}
