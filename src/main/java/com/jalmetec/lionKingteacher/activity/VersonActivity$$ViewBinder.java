/*
 * ButterKnife binder for VersonActivity. bind looks up each required view in source by id, casts
 * it to the field's type and assigns it to the target's @Bind fields; unbind sets those four
 * fields back to null.
 */
package com.jalmetec.lionKingteacher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalmetec.lionKingteacher.R;

/**
 * 利用butterknife框架把布局控件与变量绑定起来，
 * 方便查找
 */
public class VersonActivity$$ViewBinder<T extends VersonActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required view makes bind fail with a message naming the field when the id is absent from
    // source.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.tittlebar_tittle, "field 'tittlebarTittle'");
    target.tittlebarTittle = finder.castView(view, R.id.tittlebar_tittle, "field 'tittlebarTittle'");
    view = finder.findRequiredView(source, R.id.tittle, "field 'tittle'");
    target.tittle = finder.castView(view, R.id.tittle, "field 'tittle'");
    view = finder.findRequiredView(source, R.id.versonCode, "field 'versonCode'");
    target.versonCode = finder.castView(view, R.id.versonCode, "field 'versonCode'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the target's references to the views once it is unbound.
    target.back = null;
    target.tittlebarTittle = null;
    target.tittle = null;
    target.versonCode = null;
  }
}
