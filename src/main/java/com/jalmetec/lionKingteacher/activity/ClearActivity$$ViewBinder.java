/*
 * Copies the eight views that ClearActivity marks with @Bind into that activity's fields, and
 * clears the same fields again on unbind. Each view is looked up by id with findRequiredView,
 * which fails with the quoted field description when the id is absent, and is then cast by
 * castView to the field's declared type.
 */
package com.jalmetec.lionKingteacher.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalmetec.lionKingteacher.R;

public class ClearActivity$$ViewBinder<T extends ClearActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The find and cast pairs run in field order, so the first missing view stops the binding of
    // every field after it.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.tittlebar_tittle, "field 'tittlebarTittle'");
    target.tittlebarTittle = finder.castView(view, R.id.tittlebar_tittle, "field 'tittlebarTittle'");
    view = finder.findRequiredView(source, R.id.tittle, "field 'tittle'");
    target.tittle = finder.castView(view, R.id.tittle, "field 'tittle'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.iv2, "field 'iv2'");
    target.iv2 = finder.castView(view, R.id.iv2, "field 'iv2'");
    view = finder.findRequiredView(source, R.id.liaotian, "field 'liaotian'");
    target.liaotian = finder.castView(view, R.id.liaotian, "field 'liaotian'");
    view = finder.findRequiredView(source, R.id.kejian, "field 'kejian'");
    target.kejian = finder.castView(view, R.id.kejian, "field 'kejian'");
    view = finder.findRequiredView(source, R.id.clear, "field 'clear'");
    target.clear = finder.castView(view, R.id.clear, "field 'clear'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field lets the views be released with the layout, and any later use of them
    // throws a NullPointerException.
    target.back = null;
    target.tittlebarTittle = null;
    target.tittle = null;
    target.iv = null;
    target.iv2 = null;
    target.liaotian = null;
    target.kejian = null;
    target.clear = null;
  }
}
