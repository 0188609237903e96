/*
 * Base for list item holders: the constructor gets the subclass's view from initView and tags it
 * with the holder, then bindData fills that view.
 */
package com.jalmetec.lionKingteacher.adapter.holder;

import android.view.View;

public abstract class BaseHolder<T> {
    //设置View
    View holderView;

    public BaseHolder() {
        //创建子类提供的视图
        holderView = initView();
        //打个标签
        holderView.setTag(this);
    }

    //第一步 , 具体实现由子类来实现的
    public abstract View initView();

    //第二步 获得设置数据
    public abstract void bindData(T data);

    //对外提供
    public View getHolderView() {
        return holderView;
    }
}
