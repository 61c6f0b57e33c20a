/*
 * A ListView that consumes every ACTION_MOVE touch event without dispatching it, so dragging
 * neither scrolls the list nor reaches its children. Down, up and other actions go through normal
 * dispatch.
 */
package com.callevio.uth.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class NavigationListView extends ListView {
    public NavigationListView(Context context) {
        super(context);
    }

    public NavigationListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NavigationListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // For moves the short-circuit returns true before super is reached, which marks the event
        // as handled without the list ever processing it.
        return ev.getAction() == MotionEvent.ACTION_MOVE || super.dispatchTouchEvent(ev);
    }

}
