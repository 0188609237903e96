/*
 * Backs an expandable list of subjects: groups holds the top-level names and children holds, at
 * the same index, the names listed under each group. Both lists are used as given, so children
 * must have one entry per group or getChildrenCount throws for the missing index. Group and child
 * rows each inflate their own layout once and only reset their text on reuse.
 */
package com.jalmetec.lionKingteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;

import java.util.List;

/**
 * 科目（父项）和子科目（子项）的可展开列表
 */
public class SubjectAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<String> groups;
    private List<List<String>> children;

    public SubjectAdapter(Context context, List<String> groups, List<List<String>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Example: groups [Math, Art] with children [[Algebra], []] gives 1 child for Math and 0
        // for Art, so Art expands to nothing.
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are just positions, so they do not follow an item when the data changes; returning
        // false tells the list not to rely on them.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_subject_group, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_subject_group)).setText(groups.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_subject_child, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_subject_child)).setText(children.get(groupPosition).get(childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
