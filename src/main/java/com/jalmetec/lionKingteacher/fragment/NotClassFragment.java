/*
 * Lists the user's courses in an XListView, fetched by POST to Global.YSK with the form fields
 * pageNumber, status "2" and the userid stored under "USERIND". initView sends the first page
 * request, onRefresh clears the list and reloads from page 1, and onLoadMore fetches the next page
 * and appends it. The three paths share list, adpter and page: setData wraps list in a
 * CommonAdapter once a first page with items arrives, and later responses change that same list
 * and notify adpter. Each response is first checked with fastjson for an empty "list", then parsed
 * in full with Gson into AlreadyClassBean.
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
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.adapter.CommonAdapter;
import com.jalmetec.lionKingteacher.adapter.ViewHolder;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.bean.AlreadyClassBean;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.PicassoUtils;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.jalmetec.lionKingteacher.utils.ToastSingle;
import com.jalmetec.lionKingteacher.utils.ToastUtils;
import com.jalmetec.lionKingteacher.view.viewpager.XListView;

import java.util.List;

public class NotClassFragment extends BaseFragment implements XListView.IXListViewListener {
    /**
     * Created by setData; onRefresh and onLoadMore notify it after changing list, so it must keep
     * wrapping that same list object.
     */
    CommonAdapter adpter;
    /**
     * Rows behind adpter; set from a response's list, cleared by onRefresh and extended in place
     * by later pages.
     */
    private List<AlreadyClassBean.ListEntity> list;
    XListView notclass_list;
    /**
     * Page number last sent; initView and onRefresh set it to 1, and onLoadMore moves it.
     */
    int page;
    /**
     * User id read once in initView; it is -1 when nothing is stored, and is then sent as "-1".
     */
    int ID;



    @Override
    protected View setView(LayoutInflater inflater) {
        view=inflater.inflate(R.layout.fragment_notclass, null);

        return view;
    }


    /**
     * 初始化
     */
    @Override
    protected void initView() {
        notclass_list= (XListView) view.findViewById(R.id.notclass_list);
        notclass_list.setPullRefreshEnable(true);
        notclass_list.setPullLoadEnable(true);
        notclass_list.setXListViewListener(this);
        notclass_list.setVerticalScrollBarEnabled(true);
        ID = SharedPreferenceUtil.getInt(ct, "USERIND", -1);
        page=1;

        // All three request paths send these same three form fields; only pageNumber changes.
        RequestParams rq = new RequestParams();
        rq.addBodyParameter("pageNumber", "" + page);
        rq.addBodyParameter("status", "2");
        rq.addBodyParameter("userid", "" + ID);

        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(10 * 1000);

        http.send(HttpRequest.HttpMethod.POST, Global.YSK, rq, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                L.e("成功的返回对象allASK:" + responseInfo.result);
                // A null or empty result, one without a "list" field or with an empty "list" array
                // shows "没有课程" and leaves list unchanged; a non-empty list builds the adapter.
                JSONObject body = JSONObject.parseObject(responseInfo.result);
                if (body == null || body.getString("list") == null || body.getString("list").equals("[]")) {

                    ToastUtils.toastShow("没有课程");
                } else {
                    Gson gson = new Gson();

                    // Gson reads the same text again into AlreadyClassBean; the fastjson check
                    // above only decides whether there is anything to parse.
                    AlreadyClassBean alreadyClassBean = gson.fromJson(responseInfo.result, AlreadyClassBean.class);
                    list = alreadyClassBean.getList();
                    // setData runs only when the list has items, so adpter stays null after an
                    // empty first page.
                    if (list.size() > 0) {
                        setData();
                    }
                }

            }

            @Override
            public void onFailure(HttpException c, String msg) {
                L.e("失败的原因成功的返回对象allASK" + msg + "++++:" + c);
                ToastUtils.toastShow(LionKingApplication.getMainContext().getResources().getString(R.string.net_err));
            }
        });

    }

    @Override
    protected void initData() {

    }



    /**
     * Builds a new adapter over the current list object and attaches it to the XListView, so
     * callers must set list first.
     */
    private void setData() {
        adpter = new CommonAdapter<AlreadyClassBean.ListEntity>(ct, list, R.layout.item_fragment_notclass) {
            @Override
            public void convert(ViewHolder holder, AlreadyClassBean.ListEntity s) {
                TextView username = holder.getView(R.id.tv_username);
                TextView tv_kemu = holder.getView(R.id.tv_kemu);
                TextView subname = holder.getView(R.id.subname);
                TextView tv_todaytime = holder.getView(R.id.tv_todaytime);
                ImageView iv_alreadyclass_usericon = holder.getView(R.id.iv_alreadyclass_usericon);

                // Only an empty string switches to the placeholder text; a null value is passed to
                // setText unchanged.
                username.setText("".equals(s.getNickname()) ? "匿名" : s.getNickname());
                tv_kemu.setText("".equals(s.getLabelname()) ? "科目" : s.getLabelname());
                subname.setText("".equals(s.getSubname()) ? "标签" : s.getSubname());


                tv_todaytime.setText("".equals(s.getTime()) ? "时间" : s.getTime());
                // An empty image path skips the Picasso load and leaves the ImageView as it is.
                if (!"".equals(s.getImgpath())) {
                    PicassoUtils.loadSimpleImageView(s.getImgpath(), iv_alreadyclass_usericon);
                }
            }
        };
        notclass_list.setAdapter(adpter);
    }






    @Override
    public void onClick(View v) {
    }
    /**
     * ButterKnife binds to the root view that the superclass returns, and onDestroyView unbinds
     * it, so the two calls stay paired.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        //Hook the objects from the view into the fragment
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        //Release the views bound by ButterKnife
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Clearing list in place and notifying adpter empties the screen before the request, and
        // keeps adpter pointing at the same list for the append below.
        page = 1;
        if (list != null) {
            list.clear();
            if (adpter != null) {
                adpter.notifyDataSetChanged();
            }
        }
        RequestParams rq = new RequestParams();
        // The page is sent as the literal 1, matching the page value set above.
        rq.addBodyParameter("pageNumber", "" + 1);
        rq.addBodyParameter("status", "2");
        rq.addBodyParameter("userid", "" + ID);

        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(10 * 1000);

        http.send(HttpRequest.HttpMethod.POST, Global.YSK, rq, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                L.e("成功的返回对象allASK:" + responseInfo.result);
                JSONObject body = JSONObject.parseObject(responseInfo.result);
                // An empty result ends the refresh with list still cleared.
                if (body == null || body.getString("list") == null || body.getString("list").equals("[]")) {

                    ToastUtils.toastShow("没有课程");
                    notclass_list.stopRefresh();
                } else {
                    if (responseInfo.result != null) {

                        Gson gson = new Gson();
                        AlreadyClassBean alreadyClassBean = gson.fromJson(responseInfo.result, AlreadyClassBean.class);
                        List<AlreadyClassBean.ListEntity> loadlist = alreadyClassBean.getList();
                        if (loadlist.size() > 0) {

                            // With no adapter yet, no page with items was shown before, so the new
                            // list is wrapped by setData. Otherwise the items go into the cleared
                            // list, leaving exactly the new first page.
                            if (adpter == null) {
                                list = loadlist;
                                setData();
                            } else {
                                list.addAll(loadlist);
                                adpter.notifyDataSetChanged();
                            }
                            notclass_list.stopRefresh();

                        } else {
                            notclass_list.stopRefresh();
                            ToastSingle.showToast(LionKingApplication.getMainContext(), "没有数据了");

                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException c, String msg) {
                L.e("失败的原因成功的返回对象allASK" + msg + "++++:" + c);
                notclass_list.stopRefresh();
                ToastUtils.toastShow(LionKingApplication.getMainContext().getResources().getString(R.string.net_err));
            }
        });
    }



    @Override
    public void onLoadMore() {
        // The page advances before the request and steps back if the request fails.
        page++;
        RequestParams rq = new RequestParams();
        rq.addBodyParameter("pageNumber", "" + page);
        rq.addBodyParameter("status", "2");
        rq.addBodyParameter("userid", "" + ID);

        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(10 * 1000);

        http.send(HttpRequest.HttpMethod.POST, Global.YSK, rq, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                L.e("成功的返回对象allASK:" + responseInfo.result);

                JSONObject body = JSONObject.parseObject(responseInfo.result);
                // Both this empty case and the empty-items case below leave page advanced, so
                // after page 3 comes back empty the next load-more asks for page 4.
                if (body == null || body.getString("list") == null || body.getString("list").equals("[]")) {

                    ToastUtils.toastShow("没有课程");
                    notclass_list.stopLoadMore();
                } else {
                    if (responseInfo.result != null) {

                        Gson gson = new Gson();
                        AlreadyClassBean alreadyClassBean = gson.fromJson(responseInfo.result, AlreadyClassBean.class);
                        List<AlreadyClassBean.ListEntity> loadlist = alreadyClassBean.getList();
                        // Items are appended to list and shown through adpter, both of which
                        // setData must already have created from an earlier non-empty page.
                        if (loadlist.size() > 0) {

                            list.addAll(loadlist);
                            adpter.notifyDataSetChanged();
                            notclass_list.stopLoadMore();

                        } else {
                            notclass_list.stopLoadMore();
                            ToastSingle.showToast(LionKingApplication.getMainContext(), "没有数据了");

                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException c, String msg) {
                L.e("失败的原因成功的返回对象allASK" + msg + "++++:" + c);
                // Example: a failed request for page 3 sets page back to 2, so the next load-more
                // asks for page 3 again.
                page--;
                notclass_list.stopLoadMore();
                ToastUtils.toastShow(LionKingApplication.getMainContext().getResources().getString(R.string.net_err));
            }
        });
    }
}
