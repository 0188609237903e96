/*
 * Fills an XListView with 50 generated test entries, "我的测试0" to "我的测试49", and shows each entry's
 * introduce text in a row. initView finds the list view, and initData, which needs that view,
 * builds askList and attaches MyStudentAskAdapter. The adapter reads askList directly.
 */
package com.jalmetec.lionKingteacher.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.bean.StudentAskBean;
import com.jalmetec.lionKingteacher.view.viewpager.XListView;

import java.util.ArrayList;

public class StudentAsk extends BaseFragment {

    private XListView studentAskListView;
    private ArrayList<StudentAskBean> askList = new ArrayList<StudentAskBean>();

    private StudentAskBean studentAskBean;

    @Override
    protected View setView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_studentask, null);
        return view;
    }

    @Override
    protected void initView() {

        studentAskListView = (XListView)view. findViewById(R.id.lv_studentask_listview);
    }

    @Override
    protected void initData() {
        // Each call appends 50 new beans to askList without clearing it first, reusing the
        // studentAskBean field for each new bean.
        for (int i = 0; i <50 ; i++) {
            studentAskBean = new StudentAskBean();
            studentAskBean.setIntroduce("我的测试"+i);
            askList.add(studentAskBean);
        }

        // A new adapter instance is attached each time initData runs.
        studentAskListView.setAdapter(new MyStudentAskAdapter());
    }

    @Override
    public void onClick(View v) {

    }
    class MyStudentAskAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return askList.size();
        }

        @Override
        public Object getItem(int position) {
            return askList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row index serves as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            LayoutInflater inflater = LayoutInflater.from(ct);

            // a new row view is inflated for every position
            if(true){

                convertView = inflater.inflate(R.layout.item_studentask_mylistview, null);

                holder = new ViewHolder();

                holder.content = (TextView)convertView. findViewById(R.id.tv_ask_ins);

                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Only the content view is filled, with the introduce text of the bean at this
            // position.
            holder.content.setText(askList.get(position).getIntroduce());
            return convertView;
        }

    }
    static class ViewHolder{
        TextView name;
        TextView department;
        TextView content;
    }

}
