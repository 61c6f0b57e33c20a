/*
 * Keeps the floating action button clear of snackbars in a CoordinatorLayout, which calls
 * layoutDependsOn to choose the views to watch and then calls onDependentViewChanged each time one
 * of them moves.
 */
package com.callevio.uth.ui.event;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.util.AttributeSet;
import android.view.View;

import com.github.clans.fab.FloatingActionButton;

// Moves the button up while a snackbar is shown below it
public class FloatingActionButtonBehavior extends CoordinatorLayout.Behavior<FloatingActionButton> {
    public FloatingActionButtonBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        // Example: a snackbar 120 px tall with translation 120 gives 0, and once fully in at
        // translation 0 gives -120; min keeps the button from ever moving below its place.
        float translationY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());
        child.setTranslationY(translationY);
        // Returning true tells CoordinatorLayout that the child's position changed.
        return true;
    }
}
