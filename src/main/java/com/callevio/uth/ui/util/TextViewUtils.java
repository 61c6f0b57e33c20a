package com.callevio.uth.ui.util;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;

public class TextViewUtils {

    private TextViewUtils() {
    }

    public static void setTextValidate(TextView textView, String text) {
        setTextValidate(textView, text, false);
    }

    /**
     * Sets the text only when the view and the text exist and the text differs from the one
     * shown, so rebinding the same value does nothing. With animate the new text fades in.
     */
    public static void setTextValidate(TextView textView, String text, boolean animate) {
        if (textView != null && text != null && !text.equals(textView.getText().toString())) {
            setText(textView, text, animate);
        }
    }

    /**
     * Always sets the text, a null text as empty; with animate the new text fades in.
     */
    public static void setText(TextView textView, String text, boolean animate) {
        textView.setText(text != null ? text : "");
        if (animate) {
            new FadeInAnimator().setDuration(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION).animate(textView);
        }
    }

    /**
     * Turns off the cut, copy and paste bar that a long press or a selection would open.
     */
    public static void setSelectionActionModeCallbackDisabled(TextView textView) {
        textView.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }

    public static class Timeline {

        private Timeline() {
        }

        /**
         * The title line of a timeline row: the name as it comes, set only when it changed.
         */
        public static void setTitleText(TextView textView, String text) {
            setTextValidate(textView, text, false);
        }
    }
}
