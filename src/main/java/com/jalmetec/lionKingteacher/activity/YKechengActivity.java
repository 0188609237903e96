/*
 * Shows one teacher's courses in a pull-to-refresh, load-more list and opens a course's detail
 * screen when a row is tapped. The teacher id comes from the launching intent and is sent with
 * every page request. getData posts the page request, and its callback either builds the adapter
 * on the first load or, for refresh and load-more, changes the shared list that the adapter
 * already shows. The field i tracks the last page asked for; onRefresh resets it and onLoadMore
 * moves it forward against the total page count from the last response.
 */
package com.jalmetec.lionKingteacher.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.jalmetec.lionKingteacher.Http.HttpCallBack;
import com.jalmetec.lionKingteacher.Http.HttpRequest;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.adapter.YKechengAdapter;
import com.jalmetec.lionKingteacher.bean.KeChengroot;
import com.jalmetec.lionKingteacher.bean.Titleinfo;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.ToastUtils;
import com.jalmetec.lionKingteacher.view.viewpager.XListView;

import java.util.List;

/**
 * 用户课程
 */
public class YKechengActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener {
	private XListView lv;
	private ImageView back;
	private YKechengAdapter adapter;
	/**
	 * Most recent parsed response; onLoadMore reads its total page count and does nothing while it
	 * is still null.
	 */
	private KeChengroot mybloginfo;
	/**
	 * Taken from the first response and handed to the adapter, so later pages are merged into this
	 * same list object rather than a new one.
	 */
	private List<Titleinfo>mybloglist;
	private String teacherid;
	/**
	 * Starts at 1, which matches the page that initData loads.
	 */
	private int i=1;//分页请求的页数
	private View noinfo;
	@Override
	protected int initContentView() {
		return R.layout.activity_kecheng;
	}

	@Override
	protected void initView() {
		teacherid=getIntent().getStringExtra("teacherId");
		lv=(XListView) findViewById(R.id.kecheng_lv);
		noinfo=findViewById(R.id.kecheng_no_info);
		noinfo.setVisibility(View.GONE);
		back=(ImageView) findViewById(R.id.kecheng_back);
	}

	@Override
	protected void initListener() {
		back.setOnClickListener(this);
		lv.setPullLoadEnable(true);
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i=new Intent();
				i.setClass(YKechengActivity.this, CourseDetilActivity.class);
				// The tapped position is one ahead of the list index, so row 1 reads element 0.
				// The course id is whatever follows the last "$" in the title, e.g. "Algebra$42"
				// gives 42. With no "$", indexOf returns -1 and the whole title is parsed. A
				// suffix that is not a number throws NumberFormatException.
				int pos=mybloglist.get(position-1).getCourseawaretitle().indexOf("$");
				int couid=Integer.parseInt(mybloglist.get(position-1).getCourseawaretitle().substring(pos+1));
				i.putExtra("coursewareID", couid);
				L.i("TAG", ""+couid);
				startActivity(i);
			}
		});
	}

	@Override
	protected void initData() {
		// Loaded as a first load (isRefresh false), so the callback creates the adapter.
		getData(1,10,false);
				
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.kecheng_back:
			finish();
			break;
		default:
			break;
		}

	}
	/**
	 * 获取该用户上的课程的方法(查询这个老师上过的课)
	 */
	private void getData(final int pageNumber,int pageSize,final boolean isRefresh) {
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("pageNo", ""+pageNumber);
		requestParams.addBodyParameter("pageSize", ""+pageSize);
		requestParams.addBodyParameter("teacherId", teacherid);
		HttpRequest.Post(Global.GET_KEJIAN, requestParams, 0,new HttpCallBack() {
			@Override
			public void handleHttpResult(int errCode, int what, Object data, int requestcode) {
				if (what==HttpRequest.SUCCESS) {
					Gson gson=new Gson();
					mybloginfo=gson.fromJson(data.toString(), KeChengroot.class);
					// Merging needs an existing adapter. Without one, even a refresh falls through
					// to the first-load branch.
					if (isRefresh && adapter!=null) {
						// A refreshed page 1 replaces the contents in place rather than the
						// reference, so the adapter keeps showing this list.
						if (pageNumber==1) {
							mybloglist.clear();
							mybloglist.addAll(mybloginfo.getTitleinfo());
							adapter.notifyDataSetChanged();
							stopload();
						}else if (mybloginfo.getTitleinfo().size() == 0){
							ToastUtils.toastShow("无更多数据");
							stopload();
						}else{
							mybloglist.addAll(mybloginfo.getTitleinfo());
							adapter.notifyDataSetChanged();
							stopload();
						}
					}else{
						mybloglist=mybloginfo.getTitleinfo();
						// A null list shows the empty-state view and creates no adapter, so later
						// refreshes also take this branch.
						if (mybloglist==null) {
							ToastUtils.toastShow("暂无数据");
							noinfo.setVisibility(View.VISIBLE);
						}else{
							noinfo.setVisibility(View.GONE);
							adapter=new YKechengAdapter(mybloglist,YKechengActivity.this);
							lv.setAdapter(adapter);
						}
					}
				}else{
					ToastUtils.toastShow("获取列表失败");
				}
			}
		});
	}
	@Override
	public void onRefresh() {
		i=1;
		getData(1,10,true);
				// The refresh indicator is stopped as soon as the request is sent; the callback
				// stops it again when page 1 arrives.
				stopload();
	}
	@Override
	public void onLoadMore() {
		if (mybloginfo==null) {
			stopload();
			return;
		}
		// Advanced before the check. With 3 total pages and i at 3, i becomes 4 and no request is
		// made; it stays past the end until onRefresh sets it back to 1.
		i++;
		mybloginfo.getTotalpage();
		if (i>mybloginfo.getTotalpage()) {
			stopload();
			ToastUtils.toastShow("无更多数据");
		}else{
			getData(i,10,true);
			stopload();
		}
		
	}
	private void stopload() {
		lv.stopRefresh();
		lv.stopLoadMore();
	}
}
