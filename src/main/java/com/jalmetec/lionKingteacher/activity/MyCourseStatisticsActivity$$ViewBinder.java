/*
 * Binds five views of MyCourseStatisticsActivity by id: a back icon, a title TextView, a
 * RelativeLayout, an image and a ListView. unbind clears the same five fields.
 */
package com.jalmetec.lionKingteacher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalmetec.lionKingteacher.R;

public class MyCourseStatisticsActivity$$ViewBinder<T extends com.jalmetec.lionKingteacher.activity.MyCourseStatisticsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout missing any of the five ids throws during bind instead
    // of leaving a field null.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.tittlebar_tittle, "field 'tittlebarTittle'");
    target.tittlebarTittle = (TextView) finder.castView(view, R.id.tittlebar_tittle, "field 'tittlebarTittle'");
    view = finder.findRequiredView(source, R.id.tittle, "field 'tittle'");
    target.tittle = (RelativeLayout) finder.castView(view, R.id.tittle, "field 'tittle'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = (ImageView) finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.lisview, "field 'lisview'");
    target.lisview = (ListView) finder.castView(view, R.id.lisview, "field 'lisview'");
  }

  /**
   * Must name the same five fields as bind, so no view stays referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.tittlebarTittle = null;
    target.tittle = null;
    target.iv = null;
    target.lisview = null;
  }
}
