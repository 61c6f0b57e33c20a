/*
 * Applies the same snackbar tracking to any View: CoordinatorLayout watches snackbar views through
 * layoutDependsOn and calls onDependentViewChanged as they move, and that call shifts the child
 * up.
 */
package com.callevio.uth.ui.event;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.util.AttributeSet;
import android.view.View;

// Moves the view up while a snackbar is shown below it
public class ViewBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * The (Context, AttributeSet) constructor lets a layout attach this behavior by class name
     * through CoordinatorLayout's behavior attribute.
     */
    public ViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The result is never above zero, so the child only moves up, by as much of the snackbar
        // as is on screen.
        float translationY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());
        child.setTranslationY(translationY);
        return true;
    }
}
