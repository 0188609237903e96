/*
 * Wires the course statistics screen's back button and title-bar text into the target's fields.
 * Each view is looked up by id and cast to the field's type. Both lookups are required, so a
 * missing view makes binding fail.
 */
package com.jalmetec.lionKingteacher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalmetec.lionKingteacher.R;

public class CourseStatisticsActivity$$ViewBinder<T extends com.jalmetec.lionKingteacher.activity.CourseStatisticsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.tittlebar_tittle, "field 'tittlebarTittle'");
    target.tittlebarTittle = finder.castView(view, R.id.tittlebar_tittle, "field 'tittlebarTittle'");
  }

  /**
   * Sets both fields back to null so the target stops holding the views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.back = null;
    target.tittlebarTittle = null;
  }
}
