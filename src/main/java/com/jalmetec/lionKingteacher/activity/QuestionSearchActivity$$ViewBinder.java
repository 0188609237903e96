/*
 * Connects QuestionSearchActivity's five view fields to the views with matching ids: bind looks
 * each one up through the finder and stores it on the target, and unbind sets the same five fields
 * back to null.
 */
package com.jalmetec.lionKingteacher.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalmetec.lionKingteacher.R;

public class QuestionSearchActivity$$ViewBinder<T extends com.jalmetec.lionKingteacher.activity.QuestionSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView reports a missing view using the field description given as the last
        // argument, and castView converts the found view to the field's declared type.
        view = finder.findRequiredView(source, R.id.iv_returnBack, "field 'ivReturnBack'");
        target.ivReturnBack = finder.castView(view, R.id.iv_returnBack, "field 'ivReturnBack'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
        target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
        view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
        target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
        view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        // viewLine is declared as a plain View, so the found view is stored without castView.
        target.viewLine = view;
        view = finder.findRequiredView(source, R.id.question_list, "field 'questionList'");
        target.questionList = finder.castView(view, R.id.question_list, "field 'questionList'");
    }

    @Override public void unbind(T target) {
        target.ivReturnBack = null;
        target.etSearch = null;
        target.ivDelete = null;
        target.viewLine = null;
        target.questionList = null;
    }
}
