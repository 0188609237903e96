/*
 * Connects SetingActvity's @Bind fields to its layout. bind looks up each view by id in source
 * through the Finder, casts it to the field's type and assigns it. unbind sets the same nine
 * fields back to null. findRequiredView fails when an id is missing, with a message naming the
 * field.
 */
package com.jalmetec.lionKingteacher.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalmetec.lionKingteacher.R;

public class SetingActvity$$ViewBinder<T extends SetingActvity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order, so a view missing from source stops binding at that field and
   * leaves the later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.tittlebar_tittle, "field 'tittlebarTittle'");
    target.tittlebarTittle = finder.castView(view, R.id.tittlebar_tittle, "field 'tittlebarTittle'");
    view = finder.findRequiredView(source, R.id.tittle, "field 'tittle'");
    target.tittle = finder.castView(view, R.id.tittle, "field 'tittle'");
    view = finder.findRequiredView(source, R.id.messgseting, "field 'messgseting'");
    target.messgseting = finder.castView(view, R.id.messgseting, "field 'messgseting'");
    view = finder.findRequiredView(source, R.id.verson, "field 'verson'");
    target.verson = finder.castView(view, R.id.verson, "field 'verson'");
    view = finder.findRequiredView(source, R.id.clear, "field 'clear'");
    target.clear = finder.castView(view, R.id.clear, "field 'clear'");
    view = finder.findRequiredView(source, R.id.about, "field 'about'");
    target.about = finder.castView(view, R.id.about, "field 'about'");
    view = finder.findRequiredView(source, R.id.statement, "field 'statement'");
    target.statement = finder.castView(view, R.id.statement, "field 'statement'");
    view = finder.findRequiredView(source, R.id.signout, "field 'signout'");
    target.signout = finder.castView(view, R.id.signout, "field 'signout'");
  }

  /**
   * Drops the references so the target no longer holds its views once unbound.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.tittlebarTittle = null;
    target.tittle = null;
    target.messgseting = null;
    target.verson = null;
    target.clear = null;
    target.about = null;
    target.statement = null;
    target.signout = null;
  }
}
