/*
 * Looks up each of MainActivity's eleven view fields by resource id in the given source and
 * assigns it, then clears the same eleven fields on unbind. bind must run after the activity's
 * layout has been inflated, because every lookup requires its view to exist.
 */
package com.callevio.uth.ui.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.callevio.uth.ui.widget.NavigationListView;

import it.sephiroth.android.library.viewrevealanimator.ViewRevealAnimator;

public class MainActivity$$ViewBinder<T extends com.callevio.uth.ui.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with an error naming the field, taken from the description string,
   * when the source has no view with that id; castView then checks the found view against the
   * field's type before the cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mMainViewRevealAnimator = (ViewRevealAnimator) finder.castView((View) finder.findRequiredView(source, 2131559992, "field 'mMainViewRevealAnimator'"), 2131559992, "field 'mMainViewRevealAnimator'");
    target.mSplashProgressWheel = (ProgressWheel) finder.castView((View) finder.findRequiredView(source, 2131560134, "field 'mSplashProgressWheel'"), 2131560134, "field 'mSplashProgressWheel'");
    target.mSplashCopyrightTextView = (TextView) finder.castView((View) finder.findRequiredView(source, 2131560136, "field 'mSplashCopyrightTextView'"), 2131560136, "field 'mSplashCopyrightTextView'");
    // Fields typed as plain View skip castView, since any found view already fits them.
    target.mSplashContentView = (View) finder.findRequiredView(source, 2131560132, "field 'mSplashContentView'");
    target.mSplashFooterView = (View) finder.findRequiredView(source, 2131560135, "field 'mSplashFooterView'");
    target.mNavigationDrawerLayout = (DrawerLayout) finder.castView((View) finder.findRequiredView(source, 2131560069, "field 'mNavigationDrawerLayout'"), 2131560069, "field 'mNavigationDrawerLayout'");
    target.mNavigationScrimInsetsFrameLayout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, 2131560073, "field 'mNavigationScrimInsetsFrameLayout'"), 2131560073, "field 'mNavigationScrimInsetsFrameLayout'");
    target.mNavigationCampusKenBurnsView = (KenBurnsView) finder.castView((View) finder.findRequiredView(source, 2131560074, "field 'mNavigationCampusKenBurnsView'"), 2131560074, "field 'mNavigationCampusKenBurnsView'");
    target.mNavigationListView = (NavigationListView) finder.castView((View) finder.findRequiredView(source, 2131560075, "field 'mNavigationListView'"), 2131560075, "field 'mNavigationListView'");
    target.mNavigationToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, 2131560071, "field 'mNavigationToolbar'"), 2131560071, "field 'mNavigationToolbar'");
    target.mNavigationContentView = (View) finder.findRequiredView(source, 2131560070, "field 'mNavigationContentView'");
  }

  /**
   * Only the target's own fields are cleared; MainActivity copies several of these views into
   * static Navigation and Splash fields, and those copies stay set after unbind.
   */
  @Override public void unbind(T target) {
    target.mMainViewRevealAnimator = null;
    target.mSplashProgressWheel = null;
    target.mSplashCopyrightTextView = null;
    target.mSplashContentView = null;
    target.mSplashFooterView = null;
    target.mNavigationDrawerLayout = null;
    target.mNavigationScrimInsetsFrameLayout = null;
    target.mNavigationCampusKenBurnsView = null;
    target.mNavigationListView = null;
    target.mNavigationToolbar = null;
    target.mNavigationContentView = null;
  }
}
