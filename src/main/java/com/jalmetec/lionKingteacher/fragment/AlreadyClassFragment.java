/*
 * Shows the signed-in user's courses with status 1 in a pull-to-refresh list filled by POSTs to
 * Global.YSK. initView reads the user id from shared preferences and requests page 1. A non-empty
 * reply reaches setData, which builds the adapter. onRefresh and onLoadMore change the shared page
 * counter and call loadPage, which replaces the rows on page 1 and appends to them otherwise. The
 * list field is the object the adapter holds, so appending to it and notifying the adapter updates
 * the rows in place. ButterKnife binding is made in onCreateView and released in onDestroyView.
 */
package com.jalmetec.lionKingteacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.adapter.CommonAdapter;
import com.jalmetec.lionKingteacher.adapter.ViewHolder;
import com.jalmetec.lionKingteacher.bean.AlreadyClassBean;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.PicassoUtils;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.jalmetec.lionKingteacher.utils.ToastUtils;
import com.jalmetec.lionKingteacher.view.viewpager.XListView;

import java.util.List;

/**
 * 已上课程
 */
public class AlreadyClassFragment extends BaseFragment implements XListView.IXListViewListener {

    /**
     * Fragment listing already-held courses; the list view is filled from a POST issued while the
     * view is being initialised, and again on pull-to-refresh and load-more.
     */
    XListView myclass_list;
    /**
     * 1-based page number sent as pageNumber. It is set to 1 by initView and onRefresh, and
     * onLoadMore raises it before the request, so it already holds the new page when the reply
     * arrives.
     */
    int page;
    /**
     * User id read once in initView from key USERIND, defaulting to -1, and reused by every later
     * loadPage request.
     */
    int ID;
    /**
     * Built by setData around the list field; later pages call notifyDataSetChanged on it instead
     * of building a new one.
     */
    CommonAdapter adapter;
    /**
     * Rows on screen, shared with the adapter: addAll in loadPage shows after a notify, while page
     * 1 replaces the reference and so needs setData to rebuild the adapter.
     */
    private List<AlreadyClassBean.ListEntity> list;

    @Override
    protected View setView(LayoutInflater inflater) {
        // Inflated with no parent; the base class keeps it in view, where initView looks up the
        // list.
        view = inflater.inflate(R.layout.fragment_myclass, null);

        return view;
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {

        myclass_list = (XListView) view.findViewById(R.id.myclass_list);
        myclass_list = (XListView) view.findViewById(R.id.notclass_list);

        myclass_list.setPullRefreshEnable(true);
        myclass_list.setPullLoadEnable(true);
        myclass_list.setXListViewListener(this);
        myclass_list.setVerticalScrollBarEnabled(true);

        RequestParams rq = new RequestParams();
        // A missing key yields -1, which is sent as the string "-1".
        ID = SharedPreferenceUtil.getInt(ct, "USERIND", -1);
        page = 1;
         // The first request always asks for page 1, the value onLoadMore then counts up from.
         rq.addBodyParameter("pageNumber", ""+page);
        // loadPage sends the same status value, so refreshed and appended pages come from the same
        // set as this first load.
        rq.addBodyParameter("status", "1");
        rq.addBodyParameter("userid", "" + ID);
        rq.addBodyParameter("userid", "" + ID);

        HttpUtils http = new HttpUtils();

        // 设置当前请求的缓存时间
        http.configCurrentHttpCacheExpiry(1000 * 10);
        // Unlike loadPage, this first request never calls stopRefresh or stopLoadMore.
        http.send(HttpRequest.HttpMethod.POST,
                Global.YSK, rq,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        L.e("成功的返回对象allASK:" + responseInfo.result);
                        // A null or empty body, a body without a list field and an empty list take
                        // the no-classes branch.
                        JSONObject body = JSONObject.parseObject(responseInfo.result);
                        if (body == null || body.getString("list") == null || body.getString("list").equals("[]")) {
                            ToastUtils.toastShow("没有课程");
                            return;
                        } else {
                            Gson gson = new Gson();
                            // The body is parsed twice: fastjson only to test the list field, then
                            // Gson into the bean whose list feeds the rows.
                            AlreadyClassBean result = gson.fromJson(responseInfo.result, AlreadyClassBean.class);

                            list = result.getList();

                            // Example: a list of three entries gives three rows through setData.
                            if (list.size() > 0) {
                                setData();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                        L.e("失败的原因成功的返回对象allASK" + s + "++++:" + e);

                        ToastUtils.toastShow(LionKingApplication.getMainContext().getResources().getString(R.string.net_err));
                    }
                });
    }

    /**
     * 设置控件数据
     */
    private void setData() {
        // Each call wraps the current list in a new adapter and sets it on the list view; convert
        // fills one reused row from one entry.
        adapter = new CommonAdapter<AlreadyClassBean.ListEntity>(ct, list, R.layout.item_fragment_alreadyclass) {


            @Override
            public void convert(ViewHolder holder, AlreadyClassBean.ListEntity item) {

                TextView username = holder.getView(R.id.tv_username);
                TextView tv_kemu = holder.getView(R.id.tv_kemu);
                TextView subname = holder.getView(R.id.subname);
                TextView tv_todaytime = holder.getView(R.id.tv_todaytime);
                ImageView iv_alreadyclass_usericon = holder.getView(R.id.iv_alreadyclass_usericon);

                // Only an empty string falls back to the fixed label; a null value fails the check
                // and is passed to setText as it is.
                username.setText("".equals(item.getNickname())?"匿名":item.getNickname());
                tv_kemu.setText("".equals(item.getLabelname())?"科目":item.getLabelname());
                subname.setText("".equals(item.getSubname())?"标签":item.getSubname());
                tv_todaytime.setText("".equals(item.getTime())?"时间":item.getTime());

                // The avatar is loaded through PicassoUtils only when the path is not empty.
                if (!"".equals(item.getImgpath())) {

                    PicassoUtils.loadSimpleImageView(item.getImgpath(), iv_alreadyclass_usericon);
                }

            }
        };
        myclass_list.setAdapter(adapter);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

    }

    /**
     * 点击事件监听函数
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater,container,savedInstanceState);
        // Binds the annotated fields to the view returned by the base class; onDestroyView
        // releases this binding.
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    /**
     * Called when the view previously created by {@link #onCreateView} has
     * been detached from the fragment.  The next time the fragment needs
     * to be displayed, a new view will be created.  This is called
     * after {@link #onStop()} and before {@link #onDestroy()}.  It is called
     * <em>regardless</em> of whether {@link #onCreateView} returned a
     * non-null view.  Internally it is called after the view's state has
     * been saved but before it has been removed from its parent.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Page 1 tells loadPage to replace the rows rather than append.
        page = 1;
        loadPage();
    }

    @Override
    public void onLoadMore() {
        // Example: after the first page, two load-more gestures request pages 2 and 3.
        page++;
        loadPage();
    }

    /**
     * Asks for page {@code page}: page 1 replaces the list, later pages are added to it.
     */
    private void loadPage() {
        // Same status and userid as the first request; only the page number changes.
        RequestParams rq = new RequestParams();
        rq.addBodyParameter("pageNumber", "" + page);
        rq.addBodyParameter("status", "1");
        rq.addBodyParameter("userid", "" + ID);

        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(1000 * 10);
        http.send(HttpRequest.HttpMethod.POST, Global.YSK, rq, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Both indicators are stopped because either gesture may have sent this request.
                myclass_list.stopRefresh();
                myclass_list.stopLoadMore();
                AlreadyClassBean bean = new Gson().fromJson(responseInfo.result, AlreadyClassBean.class);
                // Gson gives null for an empty body, so a null bean and a null or empty list all
                // take the no-more-data branch.
                List<AlreadyClassBean.ListEntity> loadlist = bean == null ? null : bean.getList();
                if (loadlist == null || loadlist.isEmpty()) {
                    ToastUtils.toastShow("没有数据了");
                } else if (page == 1 || list == null) {
                    list = loadlist;
                    setData();
                } else {
                    list.addAll(loadlist);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Indicators are stopped on failure too, so the list does not keep showing a
                // loading state.
                myclass_list.stopRefresh();
                myclass_list.stopLoadMore();
                ToastUtils.toastShow(LionKingApplication.getMainContext().getResources().getString(R.string.net_err));
            }
        });
    }
}
