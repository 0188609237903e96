/*
 * Lists course categories, marking the category whose isChecked flag is true by selecting its text
 * view and painting its row with the checked background colour; every other row gets the white
 * colour. Selection lives in the CategoryInfo objects, so the caller flips those flags and
 * refreshes the adapter to change the highlight.
 */
package com.jalmetec.lionKingteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.bean.OrderClassBCCategoryInfo;

import java.util.List;

/**
 * 资源池课件分类列表: 选中的分类高亮
 */
public class OrderClassBCCourseAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<OrderClassBCCategoryInfo.CategoryInfo> list;

    public OrderClassBCCourseAdapter(Context context, List<OrderClassBCCategoryInfo.CategoryInfo> list) {
        this.context = context;
        this.list = list;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows and getItem and getView are
        // not reached.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_orderclass_bc_course, parent, false);
        }
        TextView tv_category = (TextView) convertView.findViewById(R.id.tv_category);
        tv_category.setText(list.get(position).getCategoryName());
        tv_category.setSelected(list.get(position).isChecked());
        // Both colours are set explicitly so a recycled row that was checked goes back to white.
        convertView.setBackgroundColor(context.getResources().getColor(
                list.get(position).isChecked() ? R.color.explore_checked_bg : R.color.explore_white));
        return convertView;
    }
}
