/*
 * Connects MyCoursesActivity to its layout. bind looks up the back button, the add-course button
 * and the course list by id, stores each in the activity's field, and routes clicks on both
 * buttons to the activity's onClick. unbind clears the same three fields.
 */
package com.jalmetec.lionKingteacher.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.lionKingteacher.R;

public class MyCoursesActivity$$ViewBinder<T extends com.jalmetec.lionKingteacher.activity.MyCoursesActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is absent, so a layout without this
    // view cannot be bound.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener suppresses rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add_course, "field 'ivAddCourse' and method 'onClick'");
    target.ivAddCourse = finder.castView(view, R.id.iv_add_course, "field 'ivAddCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_course, "field 'lvCourse'");
    target.lvCourse = finder.castView(view, R.id.lv_course, "field 'lvCourse'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.ivAddCourse = null;
    target.lvCourse = null;
  }
}
