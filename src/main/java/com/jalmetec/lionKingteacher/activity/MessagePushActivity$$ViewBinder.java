/*
 * Binds MessagePushActivity's four @Bind fields to their layout views by id, and clears them again
 * on unbind.
 */
package com.jalmetec.lionKingteacher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalmetec.lionKingteacher.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class MessagePushActivity$$ViewBinder<T extends MessagePushActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required: findRequiredView reports the quoted field name if the id is missing
   * from source, and castView converts the view to the field's type before assignment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.tittlebar_tittle, "field 'tittlebarTittle'");
    target.tittlebarTittle = finder.castView(view, R.id.tittlebar_tittle, "field 'tittlebarTittle'");
    view = finder.findRequiredView(source, R.id.tittle, "field 'tittle'");
    target.tittle = finder.castView(view, R.id.tittle, "field 'tittle'");
    view = finder.findRequiredView(source, R.id.iv_messageno, "field 'ivMessageno'");
    target.ivMessageno = finder.castView(view, R.id.iv_messageno, "field 'ivMessageno'");
  }

  /**
   * Nulls all four fields, so the target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.tittlebarTittle = null;
    target.tittle = null;
    target.ivMessageno = null;
  }
}
