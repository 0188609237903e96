/*
 * Connects SelectCountryCode's @Bind fields to its views: ButterKnife.bind calls bind to look up
 * and cast the views with ids iv_back and lv_country, and unbind clears both fields.
 */
package com.jalmetec.lionKingteacher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalmetec.lionKingteacher.R;

public class SelectCountryCode$$ViewBinder<T extends SelectCountryCode> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, naming the field in the
    // message.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.lv_country, "field 'lvCountry'");
    target.lvCountry = finder.castView(view, R.id.lv_country, "field 'lvCountry'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.lvCountry = null;
  }
}
