/*
 * Connects MyScheduleActivity to its layout. bind looks up the back button, the title bar text,
 * the title container, the tab strip and the pager by id and stores each in its field, and unbind
 * sets all five back to null. No click handlers are attached here; the activity wires the back
 * click itself.
 */
package com.jalmetec.lionKingteacher.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalmetec.lionKingteacher.R;

public class MyScheduleActivity$$ViewBinder<T extends com.jalmetec.lionKingteacher.activity.MyScheduleActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the given description if its id is absent from the layout.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.tittlebar_tittle, "field 'tittlebarTittle'");
    target.tittlebarTittle = finder.castView(view, R.id.tittlebar_tittle, "field 'tittlebarTittle'");
    view = finder.findRequiredView(source, R.id.tittle, "field 'tittle'");
    target.tittle = finder.castView(view, R.id.tittle, "field 'tittle'");
    view = finder.findRequiredView(source, R.id.myschedule_tab, "field 'myscheduleTab'");
    target.myscheduleTab = finder.castView(view, R.id.myschedule_tab, "field 'myscheduleTab'");
    view = finder.findRequiredView(source, R.id.vp_myschedule, "field 'vpMyschedule'");
    target.vpMyschedule = finder.castView(view, R.id.vp_myschedule, "field 'vpMyschedule'");
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.tittlebarTittle = null;
    target.tittle = null;
    target.myscheduleTab = null;
    target.vpMyschedule = null;
  }
}
