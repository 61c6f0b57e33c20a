/*
 * Shows a message panel (icon, title, text and an optional action button) on top of this
 * RelativeLayout. The panel is inflated the first time show is called and added as a child view.
 * After that it is only toggled: show makes it visible and fills it, showContent hides it with
 * GONE, and isShowingContent reports whether it is hidden or not built yet. showContent relies on
 * mView, so show must run before it.
 */
package com.callevio.uth.ui.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd.processbutton.iml.ActionProcessButton;
import com.callevio.uth.R;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;
import net.steamcrafted.materialiconlib.MaterialIconView;

public class MessageLayout extends RelativeLayout {

    ActionProcessButton mActionProcessButton;
    MaterialIconView mMaterialIconView;
    TextView mMessageTextView;
    TextView mTitleTextView;
    View mView;

    public MessageLayout(Context context) {
        super(context);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initComponents() {
        // The root view is passed only so the inflater can build layout params for the XML root.
        // attachToRoot is false, and the panel is attached to this layout by the addView call at
        // the end.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.message_layout,
                (ViewGroup) getRootView(), false);
        mActionProcessButton = (ActionProcessButton) mView.findViewById(R.id.action_process_button);
        mMaterialIconView = (MaterialIconView) mView.findViewById(R.id.material_icon);
        mMessageTextView = (TextView) mView.findViewById(R.id.text_message);
        mTitleTextView = (TextView) mView.findViewById(R.id.text_title);

        // setStateListAnimator exists only from API 21, hence the check. Passing null removes the
        // button's default press-elevation animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mActionProcessButton.setStateListAnimator(null);
        }

        addView(mView);
    }

    public void show(MaterialDrawableBuilder.IconValue icon, String title, String message, String buttonText,
                     OnClickListener clickListener) {

        // The first call builds the views. Later calls re-show a panel that showContent hid, and a
        // panel that is already visible is just refilled.
        if (mView == null) {
            initComponents();
        } else if (isShowingContent()) {
            mView.setVisibility(VISIBLE);
        }

        mMaterialIconView.setIcon(icon);
        mTitleTextView.setText(title);
        mMessageTextView.setText(message);

        mActionProcessButton.setText(buttonText);
        mActionProcessButton.setOnClickListener(clickListener);
        // A null listener hides the button completely, so a message without an action shows no
        // button. The visibility checks only change the state when it differs.
        if (clickListener == null) {
            if (mActionProcessButton.getVisibility() != GONE) {
                mActionProcessButton.setVisibility(GONE);
            }
        } else {
            if (mActionProcessButton.getVisibility() != VISIBLE) {
                mActionProcessButton.setVisibility(VISIBLE);
            }
        }
    }

    public void showContent() {
        assert mView != null;
        mView.setVisibility(GONE);
    }

    public boolean isShowingContent() {
        return mView == null || mView.getVisibility() == GONE;
    }
}
