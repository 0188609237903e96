/*
 * Wires MyCourseOrderActivity to its layout. bind looks up twenty-three views by resource id,
 * casts each to its field type and stores it on the target, and unbind sets the same twenty-three
 * fields back to null. The views are two icons plus a TextView, GridView and LinearLayout for each
 * of seven days. Each lookup depends only on its own id, so order does not matter, but every field
 * assigned in bind has a matching nulling line in unbind, and adding a field means editing both
 * methods.
 */
package com.jalmetec.lionKingteacher.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalmetec.lionKingteacher.R;

/**
 * The bound T lets one binder fill the fields of MyCourseOrderActivity or any subclass of it. The
 * fields are assigned directly, so they must stay visible from this package and cannot be private.
 */
public class MyCourseOrderActivity$$ViewBinder<T extends com.jalmetec.lionKingteacher.activity.MyCourseOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how views are found inside source. The string passed to each call is used
   * only as the description in the error raised when a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, so a layout missing
    // any one of these ids stops binding at that view. Fields assigned before it keep their
    // values.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    // castView checks the found view against the field type and reports a mismatch with the same
    // field description, so a layout that uses another widget class under this id fails here.
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.iv_show_teacher_course, "field 'ivShowTeacherCourse'");
    target.ivShowTeacherCourse = (ImageView) finder.castView(view, R.id.iv_show_teacher_course, "field 'ivShowTeacherCourse'");
    view = finder.findRequiredView(source, R.id.tv_first_day, "field 'tvFirstDay'");
    target.tvFirstDay = (TextView) finder.castView(view, R.id.tv_first_day, "field 'tvFirstDay'");
    view = finder.findRequiredView(source, R.id.gv_first_day, "field 'gvFirstDay'");
    target.gvFirstDay = (GridView) finder.castView(view, R.id.gv_first_day, "field 'gvFirstDay'");
    view = finder.findRequiredView(source, R.id.ll_first_day, "field 'llFirstDay'");
    target.llFirstDay = (LinearLayout) finder.castView(view, R.id.ll_first_day, "field 'llFirstDay'");
    view = finder.findRequiredView(source, R.id.tv_second_day, "field 'tvSecondDay'");
    target.tvSecondDay = (TextView) finder.castView(view, R.id.tv_second_day, "field 'tvSecondDay'");
    view = finder.findRequiredView(source, R.id.gv_second_day, "field 'gvSecondDay'");
    target.gvSecondDay = (GridView) finder.castView(view, R.id.gv_second_day, "field 'gvSecondDay'");
    view = finder.findRequiredView(source, R.id.ll_second_day, "field 'llSecondDay'");
    target.llSecondDay = (LinearLayout) finder.castView(view, R.id.ll_second_day, "field 'llSecondDay'");
    view = finder.findRequiredView(source, R.id.tv_third_day, "field 'tvThirdDay'");
    target.tvThirdDay = (TextView) finder.castView(view, R.id.tv_third_day, "field 'tvThirdDay'");
    view = finder.findRequiredView(source, R.id.gv_third_day, "field 'gvThirdDay'");
    target.gvThirdDay = (GridView) finder.castView(view, R.id.gv_third_day, "field 'gvThirdDay'");
    view = finder.findRequiredView(source, R.id.ll_third_day, "field 'llThirdDay'");
    target.llThirdDay = (LinearLayout) finder.castView(view, R.id.ll_third_day, "field 'llThirdDay'");
    view = finder.findRequiredView(source, R.id.tv_forth_day, "field 'tvForthDay'");
    target.tvForthDay = (TextView) finder.castView(view, R.id.tv_forth_day, "field 'tvForthDay'");
    view = finder.findRequiredView(source, R.id.gv_forth_day, "field 'gvForthDay'");
    target.gvForthDay = (GridView) finder.castView(view, R.id.gv_forth_day, "field 'gvForthDay'");
    view = finder.findRequiredView(source, R.id.ll_forth_day, "field 'llForthDay'");
    target.llForthDay = (LinearLayout) finder.castView(view, R.id.ll_forth_day, "field 'llForthDay'");
    view = finder.findRequiredView(source, R.id.tv_fifth_day, "field 'tvFifthDay'");
    target.tvFifthDay = (TextView) finder.castView(view, R.id.tv_fifth_day, "field 'tvFifthDay'");
    view = finder.findRequiredView(source, R.id.gv_fifth_day, "field 'gvFifthDay'");
    target.gvFifthDay = (GridView) finder.castView(view, R.id.gv_fifth_day, "field 'gvFifthDay'");
    view = finder.findRequiredView(source, R.id.ll_fifth_day, "field 'llFifthDay'");
    target.llFifthDay = (LinearLayout) finder.castView(view, R.id.ll_fifth_day, "field 'llFifthDay'");
    view = finder.findRequiredView(source, R.id.tv_sixth_day, "field 'tvSixthDay'");
    target.tvSixthDay = (TextView) finder.castView(view, R.id.tv_sixth_day, "field 'tvSixthDay'");
    view = finder.findRequiredView(source, R.id.gv_sixth_day, "field 'gvSixthDay'");
    target.gvSixthDay = (GridView) finder.castView(view, R.id.gv_sixth_day, "field 'gvSixthDay'");
    view = finder.findRequiredView(source, R.id.ll_sixth_day, "field 'llSixthDay'");
    target.llSixthDay = (LinearLayout) finder.castView(view, R.id.ll_sixth_day, "field 'llSixthDay'");
    view = finder.findRequiredView(source, R.id.tv_seventh_day, "field 'tvSeventhDay'");
    target.tvSeventhDay = (TextView) finder.castView(view, R.id.tv_seventh_day, "field 'tvSeventhDay'");
    view = finder.findRequiredView(source, R.id.gv_seventh_day, "field 'gvSeventhDay'");
    target.gvSeventhDay = (GridView) finder.castView(view, R.id.gv_seventh_day, "field 'gvSeventhDay'");
    view = finder.findRequiredView(source, R.id.ll_seventh_day, "field 'llSeventhDay'");
    target.llSeventhDay = (LinearLayout) finder.castView(view, R.id.ll_seventh_day, "field 'llSeventhDay'");
  }

  /**
   * Nulling every field drops the target's references to the views, so they can be reclaimed while
   * the target object lives on. Any code that reads these fields after unbind gets null.
   */
  @Override public void unbind(T target) {
    // The list must name exactly the fields set in bind; one left out would keep its view
    // referenced after unbinding.
    target.ivBack = null;
    target.ivShowTeacherCourse = null;
    target.tvFirstDay = null;
    target.gvFirstDay = null;
    target.llFirstDay = null;
    target.tvSecondDay = null;
    target.gvSecondDay = null;
    target.llSecondDay = null;
    target.tvThirdDay = null;
    target.gvThirdDay = null;
    target.llThirdDay = null;
    target.tvForthDay = null;
    target.gvForthDay = null;
    target.llForthDay = null;
    target.tvFifthDay = null;
    target.gvFifthDay = null;
    target.llFifthDay = null;
    target.tvSixthDay = null;
    target.gvSixthDay = null;
    target.llSixthDay = null;
    target.tvSeventhDay = null;
    target.gvSeventhDay = null;
    target.llSeventhDay = null;
  }
}
