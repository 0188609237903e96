/*
 * Lets the user pick a subject from a two-level list of subject groups and returns the chosen
 * entry to the calling screen. initData uses a subject list passed in the intent when there is one
 * and otherwise fetches it from the server behind a progress dialog. setview turns that list into
 * three parallel lists: group names, child names per group and child ids per group. On a child
 * tap, onChildClick reads the name and id at the same group and child indexes and sends them back
 * as the activity result.
 */
package com.jalmetec.lionKingteacher.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.jalmetec.lionKingteacher.Http.HttpCallBack;
import com.jalmetec.lionKingteacher.Http.HttpRequest;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.activity.mine.MineCertificationActivity;
import com.jalmetec.lionKingteacher.adapter.SubjectAdapter;
import com.jalmetec.lionKingteacher.bean.SubjectListroot;
import com.jalmetec.lionKingteacher.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 科目请求，选择科目
 */
public class YSubjectActivity extends BaseActivity implements ExpandableListView.OnChildClickListener,View.OnClickListener,HttpCallBack{
	private List<String> listStringSubject;
	private ExpandableListView lsvUpdateSubject;
	private ImageView back;
	private SubjectListroot list;
	private SubjectAdapter adapter;
	/**
	 * Indexed by group position; childArray and childArrayid are indexed by the same group
	 * position and then by child position.
	 */
	private ArrayList<String> groupArray;//父组名称
	private ArrayList<List<String>> childArray;//childlist
	private ArrayList<List<Integer>> childArrayid;//孩子id
	/**
	 * Created only in getdata, so the HTTP callback, which dismisses it, relies on getdata having
	 * run first.
	 */
	private ProgressDialog dialog;
	private Intent intent;
	@Override
	protected int initContentView() {
		return R.layout.activity_y_subject;
	}
	
	@Override
	protected void initView() {
		lsvUpdateSubject=(ExpandableListView) findViewById(R.id.lv_subject);
		back=(ImageView) findViewById(R.id.img_update_back);
		lsvUpdateSubject.setOnChildClickListener(this);
	}

	/**
	 * The dialog cannot be dismissed by touching outside it, which keeps the screen blocked until
	 * the response arrives.
	 */
	private void getdata() {
		dialog=new ProgressDialog(this);
		dialog.setMessage(getString(R.string.Y_shao_hou));
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		RequestParams rp=new RequestParams();
		HttpRequest.Post(Global.GET_ZIKEMU, rp, 0, this);
	}
	@Override
	public void handleHttpResult(int errCode, int what, Object data, int requestcode) {
		// Only a successful request is parsed; a failed one leaves the list empty.
		dialog.dismiss();
		if (what==HttpRequest.SUCCESS) {
			String result=data.toString();
			L.i("TAG", "科目子科目:"+result);
			Gson gson=new Gson();
			list=gson.fromJson(result, SubjectListroot.class);
			setview();
		}
	}
	
	@Override
	protected void initListener() {
		back.setOnClickListener(this);
		
		lsvUpdateSubject.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			
			@Override
			public void onGroupExpand(int groupPosition) {
			}
		});
		lsvUpdateSubject.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			
			@Override
			public void onGroupCollapse(int groupPosition) {
			}
		});
		
		
		
	}

	@Override
	protected void initData() {
		// A list passed in by the caller skips the network request entirely.
		list=(SubjectListroot) getIntent().getSerializableExtra("list");
		if (list!=null) {
			setview();
		}else{
			getdata();
		}
		
	}
	/**
	 * Rebuilds all three lists from scratch on each call, so a second call replaces the previous
	 * adapter instead of adding to it.
	 */
	private void setview() {
		groupArray= new ArrayList<String>();//父组名称
		childArray=new ArrayList<List<String>>();//childlist
		childArrayid=new ArrayList<List<Integer>>();
		for (int i=0;i<list.getSubjectsList().size();i++) {
			groupArray.add(list.getSubjectsList().get(i).getSubject());
			List<String> strlist=new ArrayList<String>();
			List<Integer> intlist=new ArrayList<Integer>();
			for (int k = 0; k < list.getSubjectsList().get(i).getA().size(); k++) {
				strlist.add(list.getSubjectsList().get(i).getA().get(k).getName());
				// Ids are converted with Integer.valueOf; a string id that is not a number throws
				// NumberFormatException here.
				intlist.add(Integer.valueOf(list.getSubjectsList().get(i).getA().get(k).getId()));
			}
			childArray.add(strlist);
			childArrayid.add(intlist);
		}
		adapter=new SubjectAdapter(this,groupArray,childArray);
		lsvUpdateSubject.setAdapter(adapter);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		intent=new Intent(this,MineCertificationActivity.class);
			// The result intent carries the subject name under "subject" and its integer id under
			// "id".
			intent.putExtra("subject", childArray.get(groupPosition).get(childPosition));//科目名
			intent.putExtra("id", childArrayid.get(groupPosition).get(childPosition));//科目id
			L.e("UpdateSubject:"+childArray.get(groupPosition).get(childPosition));
			// The result is set before going back so that it reaches the caller when this activity
			// finishes.
			setResult(RESULT_OK,intent);
			onBackPressed();
		return false;
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.img_update_back://回去
			finish();
			break;
		
		}
		
	}
}
