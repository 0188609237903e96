/*
 * Connects the activity's view fields to views looked up by id in the given source, and clears
 * them again. bind fetches each id with findRequiredView, which fails if the view is absent.
 * castView then converts the view to the field's declared type. The two separator fields are plain
 * View, so they take the found view directly. unbind sets every field that bind filled back to
 * null, so the target stops holding views. ButterKnife.bind(this) in the activity's onCreate is
 * what reaches this binder.
 */
package com.jalmetec.lionKingteacher.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalmetec.lionKingteacher.R;

public class BindPhineNumberAcivity$$ViewBinder<T extends BindPhineNumberAcivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.regist_back_img, "field 'registBackImg'");
    target.registBackImg = finder.castView(view, R.id.regist_back_img, "field 'registBackImg'");
    view = finder.findRequiredView(source, R.id.tittle, "field 'tittle'");
    target.tittle = finder.castView(view, R.id.tittle, "field 'tittle'");
    view = finder.findRequiredView(source, R.id.iv_country_flag, "field 'ivCountryFlag'");
    target.ivCountryFlag = finder.castView(view, R.id.iv_country_flag, "field 'ivCountryFlag'");
    view = finder.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode'");
    target.tvCountryCode = finder.castView(view, R.id.tv_country_code, "field 'tvCountryCode'");
    view = finder.findRequiredView(source, R.id.ll_country_code, "field 'llCountryCode'");
    target.llCountryCode = finder.castView(view, R.id.ll_country_code, "field 'llCountryCode'");
    view = finder.findRequiredView(source, R.id.bind_phone, "field 'bindPhone'");
    target.bindPhone = finder.castView(view, R.id.bind_phone, "field 'bindPhone'");
    view = finder.findRequiredView(source, R.id.first, "field 'first'");
    target.first = finder.castView(view, R.id.first, "field 'first'");
    view = finder.findRequiredView(source, R.id.firs_line, "field 'firsLine'");
    // firsLine is declared as View, so the found view is assigned without castView; secondLine
    // below is handled the same way.
    target.firsLine = view;
    view = finder.findRequiredView(source, R.id.get_verification_et, "field 'getVerificationEt'");
    target.getVerificationEt = finder.castView(view, R.id.get_verification_et, "field 'getVerificationEt'");
    view = finder.findRequiredView(source, R.id.bind_verification, "field 'bindVerification'");
    target.bindVerification = finder.castView(view, R.id.bind_verification, "field 'bindVerification'");
    view = finder.findRequiredView(source, R.id.btn_yz, "field 'btnYz'");
    target.btnYz = finder.castView(view, R.id.btn_yz, "field 'btnYz'");
    view = finder.findRequiredView(source, R.id.second, "field 'second'");
    target.second = finder.castView(view, R.id.second, "field 'second'");
    view = finder.findRequiredView(source, R.id.second_line, "field 'secondLine'");
    target.secondLine = view;
    view = finder.findRequiredView(source, R.id.bind_sure, "field 'bindSure'");
    target.bindSure = finder.castView(view, R.id.bind_sure, "field 'bindSure'");
  }

  @Override
  public void unbind(T target) {
    // The clears match bind one to one; a field added to bind also needs a line here, or the
    // activity keeps a reference to that view after unbinding.
    target.registBackImg = null;
    target.tittle = null;
    target.ivCountryFlag = null;
    target.tvCountryCode = null;
    target.llCountryCode = null;
    target.bindPhone = null;
    target.first = null;
    target.firsLine = null;
    target.getVerificationEt = null;
    target.bindVerification = null;
    target.btnYz = null;
    target.second = null;
    target.secondLine = null;
    target.bindSure = null;
  }
}
