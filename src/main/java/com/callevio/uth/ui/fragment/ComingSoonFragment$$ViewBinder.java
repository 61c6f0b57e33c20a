package com.callevio.uth.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class ComingSoonFragment$$ViewBinder<T extends ComingSoonFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The first lookup finds the view; the second call checks and casts it to the field type,
        // using the description in error messages.
        view = finder.a(source, 2131559993, "field 'mCampusKenBurnsView'");
        target.mCampusKenBurnsView = finder.a(view, 2131559993, "field 'mCampusKenBurnsView'");
        view = finder.a(source, 2131560030, "field 'mMessageView'");
        target.mMessageView = finder.a(view, 2131560030, "field 'mMessageView'");
        view = finder.a(source, 2131558412, "field 'mTitleView'");
        target.mTitleView = finder.a(view, 2131558412, "field 'mTitleView'");
        // The icon is stored as a plain View, so no cast step is needed.
        view = finder.a(source, android.R.id.icon, "field 'mIconView'");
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
