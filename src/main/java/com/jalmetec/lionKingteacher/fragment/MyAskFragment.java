/*
 * Shows the signed-in user's own questions and their answers in a pull-to-refresh list, fetching
 * pages of JSON from Global.MY_QUSTION with the user id stored in shared preferences. setView
 * measures the screen, shows a wait dialog and inflates the layout. initView then loads page 1 and
 * cancels that dialog when the request ends. onResume and onRefresh reload page 1 and replace the
 * shared arrayList. onLoadMore appends the next page to it. The inner adapter reads arrayList and
 * the static screenWidth on every call and builds each row from the answer, question audio,
 * avatars, subject and attached pictures.
 */
package com.jalmetec.lionKingteacher.fragment;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.AskRequestChatActivity;
import com.jalmetec.lionKingteacher.activity.voiceplay.download.util.Player;
import com.jalmetec.lionKingteacher.adapter.CommonAdapter;
import com.jalmetec.lionKingteacher.adapter.ViewHolder;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.bean.MyAskListBean;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.utils.FormatIntUtils;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.PicassoUtils;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.jalmetec.lionKingteacher.utils.ToastSingle;
import com.jalmetec.lionKingteacher.utils.ToastUtils;
import com.jalmetec.lionKingteacher.view.CustomProgressDialog;
import com.jalmetec.lionKingteacher.view.viewpager.GridViewForScrollView;
import com.jalmetec.lionKingteacher.view.viewpager.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements XListView.IXListViewListener so that the list's pull header and footer call onRefresh
 * and onLoadMore on this fragment.
 */
public class MyAskFragment extends BaseFragment implements XListView.IXListViewListener {
    private XListView fragment_myask_listview;
    /**
     * Backing data for MyAskAdapter, which reads this field directly. Page-1 responses replace it
     * and load-more responses append to it.
     */
    List<MyAskListBean.ArrayListEntity> arrayList;
    MyAskAdapter adapter;
    RelativeLayout nodata;
    private Player player;
    /**
     * Width of the display in pixels, set in setView and used by getView to size the audio bubbles
     * as a fraction of the screen.
     */
    static int screenWidth;
    CustomProgressDialog dialog;
    /**
     * Number of the last page requested. Page-1 loads reset it to 1, onLoadMore raises it, and a
     * failed or empty load-more lowers it again.
     */
    int page;
    List<String> askList = new ArrayList<>();

    /**
     * Builds a new adapter over the current arrayList and attaches it, so the list redraws from
     * the first row. It also re-registers this fragment as the pull listener. onLoadMore only
     * appends once this has run and adapter is non-null.
     */
    private void initHttpData() {
        adapter = new MyAskAdapter();
        fragment_myask_listview.setAdapter(adapter);
        fragment_myask_listview.setPullRefreshEnable(true);
        fragment_myask_listview.setPullLoadEnable(true);
        fragment_myask_listview.setXListViewListener(this);
        fragment_myask_listview.setVerticalScrollBarEnabled(true);

    }

    @Override
    protected View setView(LayoutInflater inflater) {
        // The screen width is captured before any row is drawn, because getView multiplies it by
        // the bubble ratio.
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        // The dialog is shown before the layout is inflated and stays up until the initView
        // request succeeds or fails, or until onDestroy dismisses it.
        dialog = new CustomProgressDialog(ct,getResources().getString(R.string.wait));
        dialog.show();
        // Stored in the inherited view field, which initView reads with findViewById, so this must
        // run before initView.
        view = inflater.inflate(R.layout.fragment_myask, null);

        return view;
    }

    @Override
    protected void initView() {
        nodata = (RelativeLayout) view.findViewById(R.id.nodata);
        fragment_myask_listview = (XListView) view.findViewById(R.id.fragment_myask_listview);
        fragment_myask_listview.setVerticalScrollBarEnabled(true);
        fragment_myask_listview.setPullRefreshEnable(true);
        fragment_myask_listview.setPullLoadEnable(true);
        fragment_myask_listview.setXListViewListener(this);
        //div分割线宽度
        fragment_myask_listview.setDividerHeight(20);
        player = new Player(new SeekBar(ct));
        // Starts at the first page, matching the hard-coded "1" sent below.
        page = 1;
        RequestParams requestParams = new RequestParams();
        // Reads the user id under the key "USERIND". When nothing is stored, the default -1 is
        // sent as the string "-1".
        requestParams.addBodyParameter("userid", SharedPreferenceUtil.getInt(ct, "USERIND", -1) + "");
        requestParams.addBodyParameter("pageNumber", "1");
        HttpUtils http = new HttpUtils();
        // Sets the HTTP cache expiry for this HttpUtils instance to 10000 before sending. Each
        // method here creates its own instance.
        http.configCurrentHttpCacheExpiry(10000);
        http.send(HttpRequest.HttpMethod.POST, Global.MY_QUSTION,requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                L.e("我的问题的数据:" + responseInfo.result);
                // Pulls out only the "arrayList" field as raw text, so an empty page can be
                // detected by comparing with "[]" before the full body is deserialized.
                String res = JSONObject.parseObject(responseInfo.result).getString("arrayList");
                // The progress dialog shown in setView is dismissed when the request completes.
                dialog.cancel();
                // An empty array shows the "nodata" placeholder and leaves the list without an
                // adapter.
                if (res.equals("[]") || responseInfo.result==null) {
                    nodata.setVisibility(View.VISIBLE);
                } else {
                    Gson gson = new Gson();
                    // The full body is mapped onto MyAskListBean with Gson. Its getArrayList gives
                    // the row items.
                    MyAskListBean askListBean = gson.fromJson(responseInfo.result, MyAskListBean.class);
                    arrayList = askListBean.getArrayList();
                    // The adapter is attached and the placeholder hidden only when at least one
                    // item came back.
                    if (arrayList.size() > 0) {
                        initHttpData();
                        nodata.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(HttpException exception,String msg) {
                L.e("失败的原因"+msg+"++++:"+exception);
                dialog.cancel();
                // On network failure the dialog is closed and a generic network error toast
                // appears. The placeholder is left unchanged.
                ToastUtils.toastShow(getResources().getString(R.string.net_err));
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the call. Results from the chat screen are not handled here.
        L.e("走了onActivityResult");
    }

    /**
     * 重写onresume
     */
    @Override
    public void onResume() {
        // Reloads page 1 each time the fragment resumes, for example after returning from the chat
        // screen, so changed answers appear. The placeholder visibility is not changed here.
        super.onResume();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("userid", SharedPreferenceUtil.getInt(ct, "USERIND", -1) + "");
        requestParams.addBodyParameter("pageNumber", "1");
        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(10000);
        http.send(HttpRequest.HttpMethod.POST, Global.MY_QUSTION,requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                Gson gson = new Gson();
                MyAskListBean askListBean = gson.fromJson(responseInfo.result, MyAskListBean.class);
                arrayList = askListBean.getArrayList();
                // A non-null list, even an empty one, resets page to 1 and rebuilds the adapter,
                // so a following load-more asks for page 2.
                if(arrayList != null){
                    page = 1;
                    initHttpData();
                }
            }

            @Override
            public void onFailure(HttpException exception,String msg) {
                L.e("失败的原因"+msg+"++++:"+exception);
                ToastUtils.toastShow(getResources().getString(R.string.net_err));
            }
        });
    }

    /**
     * Base address that is joined with the picture file names from the server for answer pictures
     * and question pictures. Avatar paths are used as they are.
     */
    private String qiniuUrl = Global.BASE_QINIU;

    @Override
    public void onRefresh() {

        //清楚从第一页刷新的数据、
        if (arrayList != null) {
            arrayList.clear();
        }

        // A refresh always restarts paging from the first page.
        page = 1;
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("userid", SharedPreferenceUtil.getInt(ct, "USERIND", -1) + "");
        requestParams.addBodyParameter("pageNumber", page+"");
        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(10000);
        http.send(HttpRequest.HttpMethod.POST, Global.MY_QUSTION,requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                Gson gson = new Gson();
                MyAskListBean askListBean = gson.fromJson(responseInfo.result, MyAskListBean.class);
                arrayList = askListBean.getArrayList();
                // stopRefresh is called here only when the response carried a list. A null list
                // leaves the pull header in its refreshing state.
                if (arrayList != null) {
                    initHttpData();
                    fragment_myask_listview.stopRefresh();
                }
            }


            @Override
            public void onFailure(HttpException exception,String msg) {
                L.e("失败的原因"+msg+"++++:"+exception);
                // Failure always ends the refresh animation, unlike the success path.
                fragment_myask_listview.stopRefresh();
                ToastUtils.toastShow(getResources().getString(R.string.net_err));
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before the request and is rolled back on failure or on
        // an empty page, so the next load-more asks for the same page again.
        page ++ ;
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("userid", SharedPreferenceUtil.getInt(ct, "USERIND", -1) + "");
        requestParams.addBodyParameter("pageNumber", page+"");
        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(10000);
        http.send(HttpRequest.HttpMethod.POST, Global.MY_QUSTION,requestParams, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                MyAskListBean askListBean = gson.fromJson(responseInfo.result, MyAskListBean.class);
                // New items are added only when the page is non-empty and a list and adapter
                // already exist. notifyDataSetChanged then redraws in place without resetting the
                // scroll position.
                if (askListBean.getArrayList().size() > 0 && arrayList != null && adapter != null) {
                    arrayList.addAll(askListBean.getArrayList());
                    adapter.notifyDataSetChanged();
                    fragment_myask_listview.stopLoadMore();
                } else {
                    // Otherwise the counter goes back so the same page is asked for again, and the
                    // user is told there is no more data.
                    page--;
                    fragment_myask_listview.stopLoadMore();
                    ToastSingle.showToast(LionKingApplication.getMainContext(),"没有数据了");
                }
            }

            @Override
            public void onFailure(HttpException exception,String msg) {
                L.e("失败的原因"+msg+"++++:"+exception);
                page--;
                fragment_myask_listview.stopLoadMore();
                ToastUtils.toastShow(getResources().getString(R.string.net_err));
            }
        });

    }

    /**
     * Formats a duration in seconds for the audio labels. Under a minute it is seconds plus ″, and
     * from one to two minutes it is 1' plus seconds plus ". Anything of two minutes or more is
     * fixed at 2'0". Examples: 45 gives 45″, 75 gives 1'15", and 200 gives 2'0". A negative value
     * gives "00:00".
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int minute = 0;
        int second = 0;
        if (time < 0) {
            return "00:00";
        } else {
            minute = time / 60;

            //分钟数小于一分钟
            if (minute == 0) {
                // The remainder is the seconds inside the current minute, so 75 % 60 = 15.
                second = time % 60;
                timeStr = unitFormat(second) + "″";
            } else if (minute == 1) {
                second = time % 60;
                timeStr = "1'" + unitFormat(second) + "\"";
            } else {
                // Every duration of 120 seconds or more shows this same label.
                timeStr = "2'" + "0\"";
            }
        }
        return timeStr;
    }

    /**
     * Both branches return the plain decimal digits with no zero padding, so 5 gives "5" and 15
     * gives "15". The result of 1'5" for 65 seconds comes from this.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }


    /**
     * 处理dialog
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the wait dialog if the fragment is destroyed while the first request is still
        // pending.
        if(dialog !=null){
            dialog.dismiss();
        }
    }

    /**
     * The row count and contents come from the outer arrayList at call time, so replacing or
     * appending to that list is picked up on the next redraw.
     */
    class MyAskAdapter extends BaseAdapter{
        LayoutInflater inflater = LayoutInflater.from(ct);

        @Override
        public int getCount() {
            return arrayList.size() == 0 ? 0:arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just its position, and click handling uses the item's own id instead.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            MyAskViewHolder myAskViewHolder = null;
            // View-holder reuse: a new row is inflated and its child views are looked up once,
            // then kept in the tag. A recycled row reuses them, so every branch below must set
            // visibility again for the new item.
            if(convertView == null){
                convertView = inflater.inflate(R.layout.item_myaskfragment, null);
                myAskViewHolder = new MyAskViewHolder();
                myAskViewHolder.anwser_text = (TextView)convertView.findViewById(R.id.anwser_text);
                myAskViewHolder.myask_requestcount = (TextView)convertView.findViewById(R.id.myask_requestcount);
                myAskViewHolder.myask_description = (TextView)convertView.findViewById(R.id.myask_description);
                myAskViewHolder.myask_city = (TextView)convertView.findViewById(R.id.myask_city);
                myAskViewHolder.ask_class_img = (ImageView)convertView.findViewById(R.id.ask_class_img);
                myAskViewHolder.askdes = (RelativeLayout) convertView.findViewById(R.id.askdes);
                myAskViewHolder.rl_ask_luyin = (RelativeLayout) convertView.findViewById(R.id.rl_ask_luyin);
                myAskViewHolder.wowo = (RelativeLayout) convertView.findViewById(R.id.wowo);
                myAskViewHolder.wowowo = (RelativeLayout) convertView.findViewById(R.id.wowowo);
                myAskViewHolder.rl = (LinearLayout) convertView.findViewById(R.id.rl);
                myAskViewHolder.askline = convertView.findViewById(R.id.askline);
                myAskViewHolder.request_anwser_audio = (TextView)convertView.findViewById(R.id.request_anwser_audio);
                myAskViewHolder.myask_askpath = (ImageView)convertView.findViewById(R.id.myask_askpath);
                myAskViewHolder.myask_anspath = (ImageView)convertView.findViewById(R.id.myask_anspath);
                myAskViewHolder.myask_country = (TextView)convertView.findViewById(R.id.myask_country);
                myAskViewHolder.myask_gridlview = (GridViewForScrollView)convertView.findViewById(R.id.myask_gridlview);
                myAskViewHolder.ask_souds = (TextView) convertView.findViewById(R.id.myask_anwser_audio);
                myAskViewHolder.ask_kemu = (TextView) convertView.findViewById(R.id.ask_class_kemu);
                myAskViewHolder.askname = (TextView)convertView.findViewById(R.id.askname);
                myAskViewHolder.answer_luyin = (RelativeLayout) convertView.findViewById(R.id.answer_luyin);
                myAskViewHolder.rl_luyin = (RelativeLayout) convertView.findViewById(R.id.rl_luyin);
                myAskViewHolder.answer_picture = (ImageView) convertView.findViewById(R.id.answer_picture);
                myAskViewHolder.myask_ansname  = (TextView) convertView.findViewById(R.id.myask_ansname);
                convertView.setTag(myAskViewHolder);
            }else{
                myAskViewHolder = (MyAskViewHolder) convertView.getTag();

            }
            //处理问题描述
            if(arrayList.get(position).getAnwser_audio()!=null && !"".equals(arrayList.get(position).getAnwser_audio())){
                //回答的语音
                myAskViewHolder.askdes.setVisibility(View.VISIBLE);
                myAskViewHolder.answer_luyin.setVisibility(View.VISIBLE);
                myAskViewHolder.answer_picture.setVisibility(View.GONE);
                myAskViewHolder.anwser_text.setVisibility(View.GONE);
                myAskViewHolder.rl_luyin.setVisibility(View.VISIBLE);

                // Only a non-null answer duration other than "0" is parsed. A "0" or missing
                // duration shows a zero label at the narrowest bubble width. Integer.valueOf
                // throws on any non-numeric string.
                if(!(arrayList.get(position).getAnstime() == null) && !arrayList.get(position).getAnstime().equals("0")){
                    // The answer duration arrives as a string of seconds. It is converted to the
                    // label and to the bubble width.
                    String time = arrayList.get(position).getAnstime();
                    int myTime = Integer.valueOf(time);
                    String askTime = secToTime(myTime);

                    myAskViewHolder.request_anwser_audio.setText(askTime);
                    // The same duration is passed to keepTwoDecimal with 120. The result is the
                    // fraction of the screen used for the answer bubble width.
                    double size = FormatIntUtils.keepTwoDecimal(Integer.valueOf(arrayList.get(position).getAnstime()),120);
                    RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) myAskViewHolder.wowowo.getLayoutParams();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)myAskViewHolder.rl.getLayoutParams();

                    // The ratio is clamped to a bubble width. Below 0.2 it becomes 0.3 and above
                    // 0.7 it is held at 0.7, while values in between are kept as they are. On a 1080
                    // px screen a short clip gets 324 px and a long one gets 756 px.
                    if(size < 0.2 ){
                        size = 0.3;
                    }else if(size > 0.7 ){
                        size = 0.7;
                    }
                    rlParams.width = (int) (screenWidth * size);
                    myAskViewHolder.wowowo.setLayoutParams(rlParams);
                }else{
                    // With no usable duration the label reads "0″" (from secToTime(0)), and the
                    // bubble takes 30% of the screen width, for example 324 px on a 1080 px
                    // screen.
                    myAskViewHolder.request_anwser_audio.setText(secToTime(0));
                    RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) myAskViewHolder.wowowo.getLayoutParams();
                    rlParams.width = (int) (screenWidth * 0.3);
                    myAskViewHolder.wowowo.setLayoutParams(rlParams);
                }
            }else if(arrayList.get(position).getAnwser_text() !=null && !"".equals(arrayList.get(position).getAnwser_text())){
                //回答的文本
                myAskViewHolder.askdes.setVisibility(View.VISIBLE);
                myAskViewHolder.answer_luyin.setVisibility(View.VISIBLE);
                myAskViewHolder.answer_picture.setVisibility(View.GONE);
                // A text answer hides the audio bubble and picture and shows the text.
                myAskViewHolder.anwser_text.setVisibility(View.VISIBLE);
                myAskViewHolder.rl_luyin.setVisibility(View.GONE);

                myAskViewHolder.anwser_text.setText(arrayList.get(position).getAnwser_text());

            }else if(arrayList.get(position).getAnwser_picture() !=null && !"".equals(arrayList.get(position).getAnwser_picture()) ){
                //回答的图片
                myAskViewHolder.answer_luyin.setVisibility(View.VISIBLE);
                myAskViewHolder.answer_picture.setVisibility(View.VISIBLE);
                myAskViewHolder.anwser_text.setVisibility(View.GONE);
                myAskViewHolder.rl_luyin.setVisibility(View.GONE);

                // The answer picture field holds a file name that is appended to qiniuUrl before
                // loading.
                PicassoUtils.loadSimpleImageView(qiniuUrl+arrayList.get(position).getAnwser_picture(),myAskViewHolder.answer_picture);

                myAskViewHolder.askdes.setVisibility(View.VISIBLE);


            }else{
                //问题描述全部为空
                myAskViewHolder.askdes.setVisibility(View.GONE);
            }



            //当时长为0，或者为空进行不显示
            if(arrayList.get(position).getAudio_url() != null && !arrayList.get(position).getAudio_url().equals("") && arrayList.get(position).getAsktime()!=null
                    && (!arrayList.get(position).getAsktime().equals("0")) && (!arrayList.get(position).getAsktime().equals(""))){
                //处理时长
                myAskViewHolder.rl_ask_luyin.setVisibility(View.VISIBLE);

                if(!(arrayList.get(position).getAsktime() == null) && !arrayList.get(position).getAsktime().equals("0")){
                    String time = arrayList.get(position).getAsktime();
                    //换成秒
                    int myTime = Integer.valueOf(time);
                    //转换成分、秒
                    String askTime = secToTime(myTime);
                    myAskViewHolder.ask_souds.setText(askTime);

                    // The question bubble wowo is sized like the answer bubble: a result under 0.2
                    // is raised to 0.3 and one over 0.7 is held at 0.7. On a 720 px screen that
                    // gives 216 to 504 px.
                    double size = FormatIntUtils.keepTwoDecimal(Integer.valueOf(arrayList.get(position).getAsktime()),120);
                    RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) myAskViewHolder.wowo.getLayoutParams();
                    if(size < 0.2 ){
                        size = 0.3;
                    }else if(size > 0.7 ){
                        size = 0.7;
                    }
                    rlParams.width = (int) (screenWidth * size);
                    myAskViewHolder.wowo.setLayoutParams(rlParams);
                }
            }else{
                myAskViewHolder.rl_ask_luyin.setVisibility(View.GONE);
            }

            //求助人数
            myAskViewHolder.myask_requestcount .setText(arrayList.get(position).getCount() + "");
            myAskViewHolder.myask_description.setText(arrayList.get(position).getDescription() == null? "":arrayList.get(position).getDescription() );
            // A null title is shown as "其他". City, country and answerer name fall back to "未知"
            // when they are null or empty.
            myAskViewHolder.ask_kemu.setText(arrayList.get(position).getTitle()==null? "其他" :arrayList.get(position).getTitle());
            myAskViewHolder.myask_city.setText((arrayList.get(position).getCity()==null || arrayList.get(position).getCity().equals(""))? "未知":arrayList.get(position).getCity().toString());
            myAskViewHolder.myask_country.setText((arrayList.get(position).getCountry()==null || arrayList.get(position).getCountry().equals(""))? "未知":arrayList.get(position).getCountry().toString());

            myAskViewHolder.myask_ansname.setText(arrayList.get(position).getAnsname()==null || arrayList.get(position).getAnsname().toString().equals("")?"未知":arrayList.get(position).getAnsname().toString());
            // Avatar paths are loaded as full URLs without the qiniuUrl prefix. A null path clears
            // any image left from a recycled row and shows the default icon as the background.
            if(arrayList.get(position).getAskpath() != null){
                //提问人头像
                PicassoUtils.loadSimpleImageView(arrayList.get(position).getAskpath().toString(),myAskViewHolder.myask_askpath);
            }else{
                myAskViewHolder.myask_askpath.setImageDrawable(null);
                myAskViewHolder.myask_askpath.setBackgroundResource(R.drawable.icon);
            }
            //回答着头像
            if(arrayList.get(position).getAnspath() != null && !arrayList.get(position).getAnspath().equals("")){
                PicassoUtils.loadSimpleImageView(arrayList.get(position).getAnspath().toString(),myAskViewHolder.myask_anspath);
            }else{
                myAskViewHolder.myask_anspath.setImageDrawable(null);
                myAskViewHolder.myask_anspath.setBackgroundResource(R.drawable.icon);
            }

            //设置科目
            if( (arrayList.get(position).getTitle()!=null) & (arrayList.get(position).getTitle()!="")){
                // The subject icon is chosen by exact title match against six subject names. Any
                // other non-null title gets the "qita" icon.
                if(arrayList.get(position).getTitle().equals("物理")){
                    myAskViewHolder.ask_class_img.setBackgroundResource(R.drawable.wuli);
                }else if(arrayList.get(position).getTitle().equals("化学")){
                    myAskViewHolder.ask_class_img.setBackgroundResource(R.drawable.huaxue);
                }else if(arrayList.get(position).getTitle().equals("数学")){
                    myAskViewHolder.ask_class_img.setBackgroundResource(R.drawable.shuxue);
                }else if(arrayList.get(position).getTitle().equals("语文")){
                    myAskViewHolder.ask_class_img.setBackgroundResource(R.drawable.zhongguo);
                }else if(arrayList.get(position).getTitle().equals("英语")){
                    myAskViewHolder.ask_class_img.setBackgroundResource(R.drawable.yingyu);
                }else if(arrayList.get(position).getTitle().equals("艺术")){
                    myAskViewHolder.ask_class_img.setBackgroundResource(R.drawable.yishu);
                }else{
                    myAskViewHolder.ask_class_img.setBackgroundResource(R.drawable.qita);
                }
            }

            if(!(arrayList.get(position).getAskname() == null)){
                myAskViewHolder.askname.setText(arrayList.get(position).getAskname().toString());
            }else{
                // A null asker name is cleared so a recycled row does not keep the previous name.
                myAskViewHolder.askname.setText("");
            }

            //问题描述详细中图片数据
            String picture = arrayList.get(position).getPicture_url();
            if(picture != null && !"".equals(picture)){
                myAskViewHolder.myask_gridlview.setVisibility(View.VISIBLE);
                String[] pictures = picture.split("/");
                List<String> list = new ArrayList<String>();
                for (int i = 0; i < pictures.length; i++) {
                    list.add(pictures[i]);
                }

                //用七牛实现图片显示
                myAskViewHolder.myask_gridlview.setAdapter(new CommonAdapter<String>(ct, list, R.layout.item_gridview_askderial) {
                    @Override
                    public void convert(ViewHolder holder, String s) {
                        ImageView item_askdetial_header = (ImageView) holder.getView(R.id.item_askdetial_header);
                        PicassoUtils.loadSimpleImageView(qiniuUrl+s,item_askdetial_header);
                    }
                });
            }else{
                // With no pictures the grid is hidden so a recycled row does not show old images.
                myAskViewHolder.myask_gridlview.setVisibility(View.GONE);
            }

            // This hides the question duration label only when the URL is null. Otherwise it is
            // shown again, so a recycled row does not keep it hidden.
            if(arrayList.get(position).getAudio_url() == null){
                myAskViewHolder.ask_souds.setVisibility(View.GONE);
            }else{
                myAskViewHolder.ask_souds.setVisibility(View.VISIBLE);
            }

            // The listener captures this row's position and opens AskRequestChatActivity with that
            // item's id under "ANSWERID". It is set again on every bind, so a recycled view always
            // opens its current item.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("ANSWERID", arrayList.get(position).getId());
                    intent.setClass(ct, AskRequestChatActivity.class);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }
    /**
     * Holds the child views of one row so getView does not call findViewById again on recycled
     * rows. getView fills the fields when the row is first inflated.
     */
    static class MyAskViewHolder{
        ImageView ask_class_img;
        RelativeLayout askdes;
        TextView ask_kemu;
        TextView content;
        TextView myask_requestcount;
        TextView myask_description;
        TextView myask_city;
        RelativeLayout rl_ask_luyin;
        /**
         * Container for the question audio bubble, whose width getView sets from the question
         * duration.
         */
        RelativeLayout wowo;
        /**
         * Container for the answer audio bubble, whose width getView sets from the answer
         * duration.
         */
        RelativeLayout wowowo;
        LinearLayout rl;
        TextView anwser_text;
        View askline;
        ImageView myask_anwser_picture1;
        TextView request_anwser_audio;
        ImageView myask_askpath;
        ImageView myask_anspath;
        TextView myask_country;
        GridViewForScrollView myask_gridlview;
        /**
         * Shows the question audio duration. Its visibility follows whether the audio URL is null.
         */
        TextView ask_souds;
        TextView askname;
        RelativeLayout answer_luyin;//回答的问题的语音
        RelativeLayout rl_luyin;
        ImageView answer_picture;//回答问题的图片
        TextView myask_ansname;
    }

}
