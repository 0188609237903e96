/*
 * Base list adapter in which a subclass supplies a BaseHolder for each row. getView either creates
 * a holder or takes the one stored in the recycled view's tag, binds the row's item to it, and
 * returns the holder's view.
 */
package com.jalmetec.lionKingteacher.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalmetec.lionKingteacher.adapter.holder.BaseHolder;

import java.util.List;

/**
 * 列表 Adapter 基类: 每行由子类给出的 BaseHolder 创建视图并绑定数据
 */
public abstract class BasicBaseAdapter<T> extends BaseAdapter {
    protected List<T> mList;

    public BasicBaseAdapter(List<T> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply positions, so they are not stable when the list changes.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder<T> holder;
        if (convertView == null) {
            // A new holder is created only when there is no view to recycle; a recycled view must
            // carry its holder as its tag.
            holder = getHolder(position);
        } else {
            holder = (BaseHolder<T>) convertView.getTag();
        }
        holder.bindData(mList.get(position));
        return holder.getHolderView();
    }

    public abstract BaseHolder<T> getHolder(int position);
}
