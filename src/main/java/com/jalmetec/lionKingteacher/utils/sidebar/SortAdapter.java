/*
 * Adapter for a member list already sorted by first letter, with two modes chosen at construction:
 * team members to remove, named through TeamDataCache with buddy avatars, or fans to invite, shown
 * with nickname and head image URL. Each row shows a letter header only when it is the first row
 * of its letter, worked out by getSectionForPosition and getPositionForSection. Row views are
 * recycled through a Holder stored as the view tag.
 */
package com.jalmetec.lionKingteacher.utils.sidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.bean.ManageTeamMemberInfo;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 按首字母分组的成员列表：删除成员时显示群成员（群名片），邀请时显示粉丝（昵称、头像）；每个字母的第一行显示该字母
 */
public class SortAdapter extends BaseAdapter {
    private Context context;
    private List<ManageTeamMemberInfo> list;
    /** true 时列表是待邀请的粉丝 */
    private boolean isFans;

    public SortAdapter(Context context, List<ManageTeamMemberInfo> list) {
        this(context, list, false);
    }

    public SortAdapter(Context context, List<ManageTeamMemberInfo> list, boolean isFans) {
        this.context = context;
        this.list = list;
        this.isFans = isFans;
    }

    /**
     * 数据变化时（如搜索过滤后）更新列表
     */
    public void updateListView(List<ManageTeamMemberInfo> list) {
        // Replaces the list reference, so the adapter reads the passed list from the next redraw
        // on.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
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
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sort_member, null);
            holder = new Holder();
            holder.letter = (TextView) convertView.findViewById(R.id.tv_sort_letter);
            holder.head = (HeadImageView) convertView.findViewById(R.id.iv_sort_head);
            holder.name = (TextView) convertView.findViewById(R.id.tv_sort_name);
            holder.check = (CheckBox) convertView.findViewById(R.id.cb_sort_select);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ManageTeamMemberInfo info = list.get(position);
        // 该字母第一次出现的位置显示字母
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.letter.setVisibility(View.VISIBLE);
            holder.letter.setText(info.getFirstChar());
        } else {
            holder.letter.setVisibility(View.GONE);
        }
        if (isFans) {
            holder.name.setText(info.getTeamNick());
            // The avatar is loaded only when a head image URL is present.
            if (info.getHeadImg() != null && !info.getHeadImg().isEmpty()) {
                ImageLoader.getInstance().displayImage(info.getHeadImg(), holder.head);
            }
        } else {
            holder.name.setText(TeamDataCache.getInstance().getTeamMemberDisplayName(info.getTid(), info.getAccount()));
            holder.head.loadBuddyAvatar(info.getAccount());
        }
        // Set on every bind so a recycled row shows this item's selection, not the previous
        // item's.
        holder.check.setChecked(info.isSelecte());
        return convertView;
    }

    /**
     * 该位置所属字母的 char 值
     */
    public int getSectionForPosition(int position) {
        // Returns the raw char code, e.g. 'B' gives 66; getFirstChar must be non-empty or
        // charAt(0) throws.
        return list.get(position).getFirstChar().charAt(0);
    }

    /**
     * 字母第一次出现的位置，没有时返回 -1
     */
    public int getPositionForSection(int section) {
        // Linear scan from the start, so each call costs up to getCount() comparisons; each first
        // char is upper-cased before being compared with section.
        for (int i = 0; i < getCount(); i++) {
            if (list.get(i).getFirstChar().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    private class Holder {
        TextView letter;
        HeadImageView head;
        TextView name;
        CheckBox check;
    }
}
