/*
 * Binds SetBookTimeActivity's annotated fields. It looks up the back button, the finish text and
 * the grid by id, casts each view and assigns it to the target. Both buttons' clicks are routed to
 * target.onClick. findRequiredView fails when a view is absent from the layout.
 */
package com.jalmetec.lionKingteacher.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmetec.lionKingteacher.R;

public class SetBookTimeActivity$$ViewBinder<T extends SetBookTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while the previous one is
    // still being posted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onClick'");
    target.tvFinish = finder.castView(view, R.id.tv_finish, "field 'tvFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gv_set_free_time, "field 'gvSetFreeTime'");
    target.gvSetFreeTime = finder.castView(view, R.id.gv_set_free_time, "field 'gvSetFreeTime'");
  }

  /**
   * Nulls the bound fields so the target no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvFinish = null;
    target.gvSetFreeTime = null;
  }
}
