/*
 * Binds the schedule fragment's floating button and the layout around it from the inflated view,
 * after the base binder has bound the shared list views. Unbind clears both references along with
 * the base ones.
 */
package com.callevio.uth.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.callevio.uth.R;

public class StudentPeriodScheduleFragment$$ViewBinder<T extends StudentPeriodScheduleFragment> extends TransactionFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.fab, "field 'mFab'");
    target.mFab = finder.castView(view, R.id.fab, "field 'mFab'");
    view = finder.findRequiredView(source, R.id.linear_layout_fab, "field 'mContentFab'");
    target.mContentFab = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mFab = null;
    target.mContentFab = null;
  }
}
