/*
 * Binds MessageFragment's views by first letting TransactionFragment's binder attach the inherited
 * fields, then finding the campus background view; unbind undoes both in the same layered order.
 */
package com.callevio.uth.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.callevio.uth.R;

public class MessageFragment$$ViewBinder<T extends MessageFragment> extends TransactionFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // Throws an exception naming the field if the layout has no view with this id.
        view = finder.findRequiredView(source, R.id.campus_kenBurnsView, "field 'mCampusKenBurnsView'");
        target.mCampusKenBurnsView = finder.castView(view, R.id.campus_kenBurnsView, "field 'mCampusKenBurnsView'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mCampusKenBurnsView = null;
    }
}
