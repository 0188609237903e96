/*
 * Connects the course detail screen's widgets to the target activity's fields and later releases
 * them. bind looks up each view by its resource id in the given source and assigns it to the
 * matching field of the target, cast to that field's type. unbind sets the same fields back to
 * null. Both methods cover the same fields, so a field added to one must also be added to the
 * other, and the fields hold views only between a bind call and the next unbind.
 */
package com.jalmetec.lionKingteacher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.circleimageview.CircleImageView;

/**
 * Typed on CourseDetilActivity subtypes and writes the target's fields directly, so those fields
 * must stay visible from this package.
 */
public class CourseDetilActivity$$ViewBinder<T extends CourseDetilActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes a find-then-cast pair. findRequiredView throws when the id is absent from
   * source, so one missing id stops binding there and leaves every later field unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch reference, reused for every lookup, that carries a view from
    // findRequiredView to the castView that follows.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.iv_course_img, "field 'ivCourseImg'");
    target.ivCourseImg = finder.castView(view, R.id.iv_course_img, "field 'ivCourseImg'");
    view = finder.findRequiredView(source, R.id.tv_couse_title, "field 'tvCouseTitle'");
    target.tvCouseTitle = finder.castView(view, R.id.tv_couse_title, "field 'tvCouseTitle'");
    view = finder.findRequiredView(source, R.id.iv_teacher_head, "field 'ivTeacherHead'");
    target.ivTeacherHead = finder.castView(view, R.id.iv_teacher_head, "field 'ivTeacherHead'");
    view = finder.findRequiredView(source, R.id.iv_teacher_state, "field 'ivTeacherState'");
    target.ivTeacherState = finder.castView(view, R.id.iv_teacher_state, "field 'ivTeacherState'");
    view = finder.findRequiredView(source, R.id.iv_teacher_country_flag, "field 'ivTeacherCountryFlag'");
    target.ivTeacherCountryFlag = finder.castView(view, R.id.iv_teacher_country_flag, "field 'ivTeacherCountryFlag'");
    // castView chooses the cast from the target field's type, here a RelativeLayout, so a
    // different view class under this id fails during binding rather than at first use.
    view = finder.findRequiredView(source, R.id.rl_teacher_head, "field 'rlTeacherHead'");
    target.rlTeacherHead = finder.castView(view, R.id.rl_teacher_head, "field 'rlTeacherHead'");
    view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'tvTeacherName'");
    target.tvTeacherName = finder.castView(view, R.id.tv_teacher_name, "field 'tvTeacherName'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_title_tv, "field 'tvTitleTv'");
    target.tvTitleTv = finder.castView(view, R.id.tv_title_tv, "field 'tvTitleTv'");
    view = finder.findRequiredView(source, R.id.tv_subject_title, "field 'tvSubjectTitle'");
    target.tvSubjectTitle = finder.castView(view, R.id.tv_subject_title, "field 'tvSubjectTitle'");
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'tvSubject'");
    target.tvSubject = finder.castView(view, R.id.tv_subject, "field 'tvSubject'");
    view = finder.findRequiredView(source, R.id.rl_subject, "field 'rlSubject'");
    target.rlSubject = finder.castView(view, R.id.rl_subject, "field 'rlSubject'");
    view = finder.findRequiredView(source, R.id.tv_course_title, "field 'tvCourseTitle'");
    target.tvCourseTitle = finder.castView(view, R.id.tv_course_title, "field 'tvCourseTitle'");
    view = finder.findRequiredView(source, R.id.tv_course, "field 'tvCourse'");
    target.tvCourse = finder.castView(view, R.id.tv_course, "field 'tvCourse'");
    view = finder.findRequiredView(source, R.id.rl_course, "field 'rlCourse'");
    target.rlCourse = finder.castView(view, R.id.rl_course, "field 'rlCourse'");
    view = finder.findRequiredView(source, R.id.tv_time_title, "field 'tvTimeTitle'");
    target.tvTimeTitle = finder.castView(view, R.id.tv_time_title, "field 'tvTimeTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.rl_time, "field 'rlTime'");
    target.rlTime = finder.castView(view, R.id.rl_time, "field 'rlTime'");
    view = finder.findRequiredView(source, R.id.tv_price_title, "field 'tvPriceTitle'");
    target.tvPriceTitle = finder.castView(view, R.id.tv_price_title, "field 'tvPriceTitle'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_introduce_title, "field 'tvIntroduceTitle'");
    target.tvIntroduceTitle = finder.castView(view, R.id.tv_introduce_title, "field 'tvIntroduceTitle'");
    // et_introduce goes into a TextView field, and because the cast follows the field type, any
    // TextView subclass under this id is accepted.
    view = finder.findRequiredView(source, R.id.et_introduce, "field 'etIntroduce'");
    target.etIntroduce = finder.castView(view, R.id.et_introduce, "field 'etIntroduce'");
    view = finder.findRequiredView(source, R.id.tv_image, "field 'tvImage'");
    target.tvImage = finder.castView(view, R.id.tv_image, "field 'tvImage'");
    // llGallery is the parent that later receives one inflated item per course picture, so it must
    // be bound before that filling runs.
    view = finder.findRequiredView(source, R.id.ll_gallery, "field 'llGallery'");
    target.llGallery = finder.castView(view, R.id.ll_gallery, "field 'llGallery'");
    view = finder.findRequiredView(source, R.id.tv_img_count, "field 'tvImgCount'");
    target.tvImgCount = finder.castView(view, R.id.tv_img_count, "field 'tvImgCount'");
  }

  /**
   * Nulls every field set in bind, in the same order, so the target stops holding the views; any
   * later use of these fields in the activity throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.ivCourseImg = null;
    target.tvCouseTitle = null;
    target.ivTeacherHead = null;
    target.ivTeacherState = null;
    target.ivTeacherCountryFlag = null;
    target.rlTeacherHead = null;
    target.tvTeacherName = null;
    target.tvTitle = null;
    target.tvTitleTv = null;
    target.tvSubjectTitle = null;
    target.tvSubject = null;
    target.rlSubject = null;
    target.tvCourseTitle = null;
    target.tvCourse = null;
    target.rlCourse = null;
    target.tvTimeTitle = null;
    target.tvTime = null;
    target.rlTime = null;
    target.tvPriceTitle = null;
    target.tvPrice = null;
    target.tvIntroduceTitle = null;
    target.etIntroduce = null;
    target.tvImage = null;
    target.llGallery = null;
    target.tvImgCount = null;
  }
}
