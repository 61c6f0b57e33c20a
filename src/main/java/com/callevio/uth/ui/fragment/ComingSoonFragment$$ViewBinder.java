/*
 * Attaches ComingSoonFragment's four view fields to views found in the source by id, and on unbind
 * sets them all back to null so the fragment keeps no views after its view is gone.
 */
package com.callevio.uth.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class ComingSoonFragment$$ViewBinder<T extends ComingSoonFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the field when no view has the id, so a
        // layout lacking any of these views fails at bind time.
        view = finder.findRequiredView(source, 2131559993, "field 'mCampusKenBurnsView'");
        target.mCampusKenBurnsView = finder.castView(view, 2131559993, "field 'mCampusKenBurnsView'");
        view = finder.findRequiredView(source, 2131560030, "field 'mMessageView'");
        target.mMessageView = finder.castView(view, 2131560030, "field 'mMessageView'");
        view = finder.findRequiredView(source, 2131558412, "field 'mTitleView'");
        target.mTitleView = finder.castView(view, 2131558412, "field 'mTitleView'");
        // mIconView is a plain View, so it is assigned without castView.
        view = finder.findRequiredView(source, android.R.id.icon, "field 'mIconView'");
        target.mIconView = view;
    }

    @Override
    public void unbind(T target) {
        target.mCampusKenBurnsView = null;
        target.mMessageView = null;
        target.mTitleView = null;
        target.mIconView = null;
    }
}
