/*
 * Binds the attendance fragment's mFab to its floating action button once the parent binder has
 * bound its own fields, and sets mFab back to null on unbind after the parent clears its fields.
 */
package com.callevio.uth.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;

public class ProfessorPeriodClassAssistanceFragment$$ViewBinder<T extends com.callevio.uth.ui.fragment.ProfessorPeriodClassAssistanceFragment>
        extends TransactionFragment$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws if the layout lacks this view, naming the field in the error.
        view = (View) finder.findRequiredView(source, 2131560037, "field 'mFab'");
        target.mFab = (FloatingActionButton) finder.castView(view, 2131560037, "field 'mFab'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mFab = null;
    }
}
