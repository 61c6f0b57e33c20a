/*
 * Adds a switch to PullRefreshLayout that turns off its pull gesture. While mRefreshEnabled is
 * false, touch interception is refused and events pass on to the child views.
 */
package com.callevio.uth.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baoyz.widget.PullRefreshLayout;

public class RefreshLayout extends PullRefreshLayout {

    private boolean mRefreshEnabled = true;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With refresh disabled the short-circuit skips super, so the parent never begins a pull.
        return mRefreshEnabled && super.onInterceptTouchEvent(ev);
    }

    public boolean isRefreshEnabled() {
        return mRefreshEnabled;
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        if (mRefreshEnabled != refreshEnabled) {
            this.mRefreshEnabled = refreshEnabled;
        }
    }


}
