/*
 * Binds HomeFragment's views with Butter Knife. bind looks up five required views by id in the
 * given source, casts each to its widget type and stores it in the matching fragment field. unbind
 * clears those same fields. bind must run before any code reads the fields, and the quoted field
 * names are passed only as descriptions for lookup and cast errors.
 */
package com.callevio.uth.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.github.clans.fab.FloatingActionButton;
import com.github.ksoichiro.android.observablescrollview.ObservableWebView;
import com.callevio.uth.R;
import com.callevio.uth.ui.widget.MessageLayout;
import com.callevio.uth.ui.widget.RefreshLayout;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on an absent id instead of returning null, so each field is non-null
    // once bind returns.
    view = (View) finder.findRequiredView(source, R.id.fab, "field 'mFab'");
    target.mFab = (FloatingActionButton) finder.castView(view, R.id.fab, "field 'mFab'");
    view = (View) finder.findRequiredView(source, R.id.campus_kenburnsview, "field 'mCampusKenBurnsView'");
    target.mCampusKenBurnsView = (KenBurnsView) finder.castView(view, R.id.campus_kenburnsview, "field 'mCampusKenBurnsView'");
    view = (View) finder.findRequiredView(source, R.id.layout_message, "field 'mMessageLayout'");
    target.mMessageLayout = (MessageLayout) finder.castView(view, R.id.layout_message, "field 'mMessageLayout'");
    view = (View) finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = (ObservableWebView) finder.castView(view, R.id.web_view, "field 'mWebView'");
    view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (RefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
  }

  @Override
  public void unbind(final T target) {
    // After unbind the fragment no longer points at its old views, and reading any bound field
    // gives null.
    target.mFab = null;
    target.mCampusKenBurnsView = null;
    target.mMessageLayout = null;
    target.mWebView = null;
    target.mRefreshLayout = null;
  }
}
