/*
 * Looks up the three views the list screens share by id in the inflated view: the message layout,
 * the recycler view and the refresh layout. It assigns each one to the fragment and casts it to
 * the field's type; findRequiredView fails at bind time if any id is absent. Unbind sets all three
 * to null.
 */
package com.callevio.uth.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.callevio.uth.R;

public class TransactionFragment$$ViewBinder<T extends TransactionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.message_layout, "field 'mMessageLayout'");
    target.mMessageLayout = finder.castView(view, R.id.message_layout, "field 'mMessageLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.mMessageLayout = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
