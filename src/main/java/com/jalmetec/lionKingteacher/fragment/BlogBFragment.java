/*
 * Shows a paged list of blog posts from the hot-blog endpoint in a pull-to-refresh XListView and
 * plays each post's audio inline through one shared Player. The adapter reports play taps through
 * the BackVoice callback into playvoice. playvoice uses k (the current item index, -1 for none)
 * and isplay to start, pause, resume or switch tracks, and copies that state into each MyBlog's
 * isplay flag before redrawing. Refresh, load-more and the host activity's StopVoice hook stop
 * playback and reset k; refresh and load-more then request a page. The page counter i is shared
 * between onLoadMore and the getData callback.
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
import com.jalmetec.lionKingteacher.adapter.Bloggroup_adapter_for_remen;
import com.jalmetec.lionKingteacher.bean.MyBlog;
import com.jalmetec.lionKingteacher.bean.MyBlogInfo;
import com.jalmetec.lionKingteacher.utils.BackVoice;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.ToastUtils;
import com.jalmetec.lionKingteacher.view.viewpager.XListView;

import java.io.Serializable;
import java.util.List;

public class BlogBFragment extends BaseFragment implements XListView.IXListViewListener{
    private XListView lv;
    private MyBlogInfo mybloginfo;
    private List<MyBlog> mybloglist;
    private Bloggroup_adapter_for_remen adapter;
    private BackVoice back;
    /**
     * While it is not -1, it indexes mybloglist; stopVoice, onStop, onRefresh and onLoadMore use
     * it to clear the playing item's flag.
     */
    private int k = -1;//选择不同的条目传递过来的index值都保存在这里
    private boolean isplay;//判断用户是否点击条目开始播放音频了
    private SeekBar seekbar;
    private Player player;
    private View no_info;

    /**
     * Public so the host activity can halt this tab's audio; it clears the current item's flag and
     * sets k back to -1.
     */
    public BlogGroupActivity.StopVoice stopVioce;

    @Override
    protected View setView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_blog_b, null);
        seekbar = (SeekBar) view.findViewById(R.id.bblog_seekbar);
        no_info = view.findViewById(R.id.blog_no_info);
        // The empty-state view starts hidden and is shown only when a first load returns no items.
        no_info.setVisibility(View.GONE);
        return view;
    }

    @Override
    protected void initView() {
        // The adapter receives this callback in getData and calls back(i) with the tapped item's
        // index in mybloglist.
        back = new BackVoice() {
            @Override
            public void back(int i) {
                L.i("TAG", "back:" + i);
                playvoice(i);
            }
        };
        stopVioce = new BlogGroupActivity.StopVoice() {
            @Override
            public void stopVoice(int i) {
                if (player.isplaying()) {
                    player.stop();
                    mybloglist.get(k).setIsplay(false);
                    adapter.notifyDataSetChanged();
                    // After stopping, playback moves to a new Player built on a SeekBar made in
                    // code, not the layout's bblog_seekbar.
                    player = new Player(new SeekBar(ct));
                }
                // This runs even when audio is paused: if item 3 was paused, player is not playing
                // but k is 3, so item 3's icon is still reset here.
                if (k >= 0) {
                    mybloglist.get(k).setIsplay(false);
                    adapter.notifyDataSetChanged();
                }
                k = -1;
                L.i("TAG", "BstopVoice");
            }
        };
        // The first Player is bound to the layout's seekbar so progress shows on screen.
        player = new Player(seekbar);
        lv = (XListView) view.findViewById(R.id.blogb_lv);
        lv.setPullLoadEnable(true);
        lv.setPullRefreshEnable(true);
        lv.setXListViewListener(this);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent();
                i.setClass(ct,BlogGrop_DetailActivity.class);
                // Positions in the list view run one above the list index, so tapping position 1
                // opens mybloglist index 0.
                i.putExtra("myBlog", (Serializable) mybloglist.get(position - 1));//用的list的index值这里要注意
                ((BlogGroupActivity) ct).startActivityForResult(i, 1);
            }
        });


    }

    /**
     * The branch is chosen from k and isplay: with nothing selected it starts the item, a tap on
     * the same item toggles pause and resume, and a tap on another item switches tracks.
     */
    private void playvoice(final int i) {
        L.i("TAG", "getAndioUrl:" + mybloglist.get(i).getAudioUrl());
        if (k == -1) {
            // playUrl runs on a new thread. The UI state below is set at once, before any audio
            // loads, and an item with a null or empty URL is still marked as playing.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (mybloglist.get(i).getAudioUrl() == null || mybloglist.get(i).getAudioUrl().equals("")) {
                    } else {
                        player.playUrl(mybloglist.get(i).getAudioUrl());
                    }
                    // On completion, k goes back to -1, so the next tap on any item takes the
                    // start branch again.
                    player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mybloglist.get(i).setIsplay(false);
                            isplay = false;
                            k = -1;
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }).start();
            k = i;
            isplay = true;
            mybloglist.get(i).setIsplay(true);
            adapter.notifyDataSetChanged();
        } else if (k == i) {//点击的是同一个条目时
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
                player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mybloglist.get(i).setIsplay(false);
                        isplay = false;
                        k = -1;
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        } else if (k != i) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (mybloglist.get(i).getAudioUrl() == null || mybloglist.get(i).getAudioUrl().equals("")) {
                    } else {
                        player.playUrl(mybloglist.get(i).getAudioUrl());
                    }
                    player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mybloglist.get(i).setIsplay(false);
                            isplay = false;
                            k = -1;
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }).start();
            // This must run before k is overwritten, because it reads the previous index.
            mybloglist.get(k).setIsplay(false);
            k = i;
            isplay = true;
            mybloglist.get(i).setIsplay(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.i("TAG", "blogbfragment");
        L.i("TAG", "requestCode:" + requestCode);
    }

    @Override
    public void onDestroy() {
        Intent i=new Intent();
        // Stops and then releases the underlying MediaPlayer, if one exists, before the fragment
        // is torn down.
        if (player != null) {
            player.stop();
            if (player.mediaPlayer != null) {
                player.mediaPlayer.release();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initData() {

        // Page 1 with 10 items and flag false, so the callback takes the first-load branch that
        // builds the adapter.
        getData(1,10,false);

    }

    /**
     * Posts pageNumber and pageSize as form fields to the hot-blog URL. flag is true for refresh
     * and load-more, which change the existing list in place.
     */
    private void getData(int i,int pageSize,boolean flag) {
        RequestParams requestParams =new RequestParams();
        requestParams.addBodyParameter("pageNumber",""+i);
        requestParams.addBodyParameter("pageSize",""+pageSize);
       HttpRequest.Post(Global.HOT_BLOG_LIST_URL, requestParams, 0, new HttpCallBack() {
           @Override
           public void handleHttpResult(int errCode, int what, Object data, int requestcode) {
               if (what == HttpRequest.SUCCESS) {
                   Gson gson = new Gson();
                   mybloginfo = gson.fromJson(data.toString(),MyBlogInfo.class);
                   // The refresh and load-more paths use mybloglist and adapter set by the first
                   // load; until that load has built the adapter, they are handled as a first load.
                   if (flag && adapter != null) {
                       // On refresh, the list is replaced through clear and addAll, so the adapter
                       // keeps the same list object.
                       if (i == 1) {
                           mybloglist.clear();
                           mybloglist.addAll(mybloginfo.getContentList());
                           adapter.notifyDataSetChanged();
                           stopload();
                       } else {
                           // An empty later page only shows a toast; the list and adapter stay
                           // unchanged.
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
                        // The list parsed from the response becomes the backing list, and the
                        // adapter built below shares it.
                        mybloglist = mybloginfo.getContentList();
                       L.i("TAG", "Bmybloglist:" + mybloglist);
                       if (mybloglist != null&&mybloglist.size()!=0) {
                           adapter = new Bloggroup_adapter_for_remen(ct, mybloglist,back);
                           lv.setAdapter(adapter);
                           no_info.setVisibility(View.GONE);
                       } else {
                           ToastUtils.toastShow("暂无数据");
                           no_info.setVisibility(View.VISIBLE);
                       }
                   }

               } else {
                   ToastUtils.toastShow("获取列表失败");
                   // Rolls back only while the counter still equals this request's page. For
                   // example, if page 3 fails with i = 3, i becomes 2. If a refresh has meanwhile
                   // reset i to 1, nothing changes.
                   if (flag && i > 1 && BlogBFragment.this.i == i) {
                       BlogBFragment.this.i--;
                   }
               }
           }
       });
    }

    @Override
    public void onPause() {
        super.onPause();
        L.i("TAG","BonPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses rather than stops and keeps k. A later tap on the same item then finds k == i
        // with isplay false and resumes.
        if (player.isplaying()){
            player.pause();
            mybloglist.get(k).setIsplay(false);
            adapter.notifyDataSetChanged();
            isplay = false;
        }
        L.i("TAG","onStop");
    }
    /**
     * Holds the last page asked for by load-more; onRefresh sets it back to 1.
     */
    private int i = 1;//改变的数为page值
    @Override
    public void onRefresh() {
        if (player.isplaying()){
            player.stop();
            mybloglist.get(k).setIsplay(false);
            adapter.notifyDataSetChanged();
            player=new Player(seekbar);
        }
        // Clears the selection before the list is reloaded, so an old index is not applied to new
        // contents.
        k=-1;
        i=1;
        getData(1,10,true);
        // Called right after the request is sent, so the indicator closes without waiting for the
        // reply; the callback calls it again.
        stopload();

    }

    @Override
    public void onLoadMore() {
        if (player.isplaying()){
            player.stop();
            mybloglist.get(k).setIsplay(false);
            adapter.notifyDataSetChanged();
            player=new Player(seekbar);
        }
        k=-1;
        // Page is incremented before the request; a page that comes back empty is not rolled
        // back, while a failed request rolls it back in getData.
        i++;
        getData(i,10,true);
        stopload();
    }
    /**
     * Ends both the refresh and the load-more indicator, whichever one is active.
     */
    private void stopload(){
        lv.stopRefresh();
        lv.stopLoadMore();
    }
}
