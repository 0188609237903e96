/*
 * Shows a paged list of blog posts from the new-blog endpoint in a pull-to-refresh XListView and
 * plays each post's audio inline through one shared Player. The adapter's BackVoice callback sends
 * taps to playvoice, which uses k and isplay to start, pause, resume or switch tracks and copies
 * that state into each MyBlog's isplay flag. The host activity's StopVoice hook, onStop, onRefresh
 * and onLoadMore stop or pause playback first. getData either builds the adapter on the first load
 * or changes the shared list in place. The page counter i moves forward only in the callback, and
 * only when a page returns items.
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
import com.jalmetec.lionKingteacher.utils.ToastUtils;
import com.jalmetec.lionKingteacher.view.viewpager.XListView;

import java.io.Serializable;
import java.util.List;

public class BlogCFragment extends BaseFragment implements XListView.IXListViewListener{
    private XListView lv;
    private MyBlogInfo mybloginfo;
    private List<MyBlog> mybloglist;
    private Bloggroup_adapter adapter;
    /**
     * Holds -1 when nothing is selected; otherwise it indexes mybloglist for playvoice, stopVoice,
     * onStop, onRefresh and onLoadMore.
     */
    private int k = -1;//选择不同的条目传递过来的index值都保存在这里
    private boolean isplay;//判断用户是否点击条目开始播放音频了
    private  BackVoice back;
    private SeekBar seekbar;
    private Player player;
    public BlogGroupActivity.StopVoice stopVioce;

    @Override
    protected View setView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_blog_c, null);
        seekbar = (SeekBar) view.findViewById(R.id.bblog_seekbar);
        return view;
    }

    @Override
    protected void initView() {
        back=new BackVoice() {
            @Override
            public void back(int i) {
                L.i("TAG","back:"+i);
                playvoice(i);
            }
        };
        // Public so the host activity can halt this tab's audio; it clears the current item's flag
        // and sets k to -1.
        stopVioce=new BlogGroupActivity.StopVoice() {
            @Override
            public void stopVoice(int i) {
                if (player.isplaying()) {
                    player.stop();
                    mybloglist.get(k).setIsplay(false);
                    adapter.notifyDataSetChanged();
                    player = new Player(new SeekBar(ct));
                }
                if (k >= 0) {
                    mybloglist.get(k).setIsplay(false);
                    adapter.notifyDataSetChanged();
                }
                k=-1;
                L.i("TAG", "CstopVoice");
            }
        };
        // This Player is built on a SeekBar created in code rather than the layout's
        // bblog_seekbar.
        player = new Player(new SeekBar(ct));
        lv= (XListView) view.findViewById(R.id.blogc_lv);
        lv.setPullLoadEnable(true);
        lv.setPullRefreshEnable(true);
        lv.setXListViewListener(this);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               Intent i=new Intent();
                i.setClass(ct,BlogGrop_DetailActivity.class);
                // Positions in the list view run one above the list index, so position 1 opens
                // mybloglist index 0. The result is requested with code 2.
                i.putExtra("myBlog", (Serializable) mybloglist.get(position-1));
                ((BlogGroupActivity)ct).startActivityForResult(i,2);
            }
        });


    }
    /**
     * The same three-way choice as the hot list: with k at -1 it starts the item, a tap on the
     * same index toggles pause and resume, and any other index switches tracks.
     */
    private void playvoice(final int i){
        L.i("TAG","getAndioUrl:"+mybloglist.get(i).getAudioUrl());
        if (k==-1){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (mybloglist.get(i).getAudioUrl()==null||mybloglist.get(i).getAudioUrl().equals("")){
                    }else {
                        player.playUrl(mybloglist.get(i).getAudioUrl());
                    }
                    player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // This listener clears the item's flag and isplay but leaves k set. A
                            // later tap on the same item then takes the k == i branch and calls
                            // play(), while a tap on another item takes the switch branch.
                            mybloglist.get(i).setIsplay(false);
                            isplay=false;
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }).start();
            // The UI is marked as playing at once, while playUrl may still be loading on the
            // worker thread.
            k=i;
            isplay=true;
            mybloglist.get(i).setIsplay(true);
            adapter.notifyDataSetChanged();
        }else if (k==i){//点击的是同一个条目时
            if (isplay){
                player.pause();
                mybloglist.get(i).setIsplay(false);
                adapter.notifyDataSetChanged();
                isplay=false;
            }else {
                player.play();
                mybloglist.get(i).setIsplay(true);
                adapter.notifyDataSetChanged();
                isplay=true;
                player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mybloglist.get(i).setIsplay(false);
                        isplay=false;
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }else if (k!=i){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (mybloglist.get(i).getAudioUrl()==null||mybloglist.get(i).getAudioUrl().equals("")){
                    }else {
                        player.playUrl(mybloglist.get(i).getAudioUrl());
                    }
                    player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mybloglist.get(i).setIsplay(false);
                            isplay=false;
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }).start();

            // Clears the old item's flag before k is overwritten. For example, with k = 1 and a
            // tap on item 4: item 1 is cleared, k becomes 4 and item 4 is marked playing.
            mybloglist.get(k).setIsplay(false);
            k=i;
            isplay=true;
            mybloglist.get(i).setIsplay(true);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void initData() {
        // Page 1 with 10 items and flag false, so the callback builds the adapter.
        getData(1, 10, false);
    }

    /**
     * Posts pageNumber and pageSize as form fields to the new-blog URL. flag is true for refresh
     * and load-more, which change the adapter's list in place.
     */
    private void getData(int i,int pageSize, final boolean flag) {
        RequestParams requestParams =new RequestParams();
        requestParams.addBodyParameter("pageNumber",""+i);
        requestParams.addBodyParameter("pageSize",""+pageSize);
       HttpRequest.Post(Global.NEW_BLOG_LIST_URL, requestParams, 0, new HttpCallBack() {
           @Override
           public void handleHttpResult(int errCode, int what, Object data, int requestcode) {
               if (what == HttpRequest.SUCCESS) {
                   Gson gson = new Gson();
                   mybloginfo = gson.fromJson(data.toString(),MyBlogInfo.class);
                   if (flag && adapter != null) {
                       // Refresh replaces the contents through clear and addAll, so the adapter
                       // keeps its list object.
                       if (i == 1) {
                           mybloglist.clear();
                           mybloglist.addAll(mybloginfo.getContentList());
                           adapter.notifyDataSetChanged();
                           stopload();
                       } else {
                           if (mybloginfo.getContentList().size() == 0) {
                               ToastUtils.toastShow("无更多数据");
                               stopload();
                           } else {
                               mybloglist.addAll(mybloginfo.getContentList());
                               // The page is recorded only when it returned items. For example,
                               // with i = 2, page 3 returning items sets i to 3, while an empty
                               // page leaves i at 2, so the next pull asks for page 3 again.
                               BlogCFragment.this.i = i;
                               adapter.notifyDataSetChanged();
                               stopload();
                           }
                       }

                   } else {
                       // Both the first load and any refresh or load-more that arrives before an
                       // adapter exists take this branch.
                       mybloglist = mybloginfo.getContentList();
                       L.i("TAG", "Cmybloglist:" + mybloglist);
                       // A missing or empty list gets no adapter and shows the no-data message.
                       if (mybloglist != null&&!mybloglist.isEmpty()) {
                           adapter = new Bloggroup_adapter(ct, mybloglist, back);
                           lv.setAdapter(adapter);
                       } else {
                           ToastUtils.toastShow("暂无数据");
                       }
                   }
               } else {
                   ToastUtils.toastShow("获取列表失败");
               }
           }
       });
    }

    @Override
    public void onClick(View v) {

    }
    @Override
    public void onStop() {
        super.onStop();
        // Pauses and keeps k, so a later tap on the same item resumes through the k == i branch.
        if (player.isplaying()){
            player.pause();
            isplay=false;
            mybloglist.get(k).setIsplay(false);
            adapter.notifyDataSetChanged();
        }
        L.i("TAG","onStop");
    }

    @Override
    public void onDestroy() {
        // Stops playback before the fragment is torn down.
        if (player != null) {
            player.stop();
        }
        super.onDestroy();
    }
    /**
     * The last page known to have returned items; onRefresh resets it to 1.
     */
    private int i = 1;//改变的数为page值
    @Override
    public void onRefresh() {
        if (player.isplaying()){
            player.stop();
            mybloglist.get(k).setIsplay(false);
            adapter.notifyDataSetChanged();
            player=new Player(new SeekBar(ct));
        }
        // Clears the selection so no old index is applied to the reloaded list.
        k=-1;
        i=1;
        getData(1,10,true);
        // Closes the indicator right after sending the request; the callback calls it again when
        // the reply arrives.
        stopload();

    }

    @Override
    public void onLoadMore() {
        if (player.isplaying()){
            player.stop();
            mybloglist.get(k).setIsplay(false);
            adapter.notifyDataSetChanged();
            player=new Player(new SeekBar(ct));
        }
        k=-1;
        // The page counter advances only once that page returns items.
        getData(i+1,10,true);
        stopload();
    }
    /**
     * Ends both the refresh and the load-more indicator.
     */
    private void stopload(){
        lv.stopRefresh();
        lv.stopLoadMore();
    }
}
