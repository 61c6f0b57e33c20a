/*
 * Shows a full-screen notice in place of normal content, for either maintenance mode or a required
 * update, with buttons to retry, go home or open the app's store page. newInstance stores the kind
 * of notice and a navigation position in the arguments, and onCreateView reads them back. onStart
 * shows the notice once, after closing the drawer and hiding the toolbar. loadData fetches the
 * server configuration again and saves it, then either redraws the notice or, when maintenance has
 * ended, reloads the stored position. The notices are drawn by TransactionUtils into the base
 * class's refresh and message layouts.
 */
package com.callevio.uth.ui.fragment;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.binaryfork.spanny.Spanny;
import com.dd.processbutton.iml.ActionProcessButton;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.marvinlabs.intents.SystemIntents;
import com.callevio.uth.R;
import com.callevio.uth.api.model.Configuration;
import com.callevio.uth.api.util.ApiUtil;
import com.callevio.uth.conf.Application;
import com.callevio.uth.conf.Preferences;
import com.callevio.uth.ui.activity.MainActivity;
import com.callevio.uth.ui.util.TransactionUtils;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

import retrofit2.Callback;
import retrofit2.Response;

public class MessageFragment extends TransactionFragment {
    /**
     * Argument keys; the message is stored under its enum ordinal, not its name.
     */
    private static final String KEY_FRAGMENT_POSITION = "FragmentPosition";
    private static final String KEY_MESSAGE = "Message";

    @SuppressWarnings({"WeakerAccess", "NullableProblems"})
    KenBurnsView mCampusKenBurnsView;

    /**
     * Navigation position that is reloaded once maintenance mode has ended.
     */
    int mFragmentPosition;
    Message mMessage;

    public static MessageFragment newInstance(Message message, int fragmentPosition) {
        Bundle args = new Bundle();
        args.putInt(KEY_FRAGMENT_POSITION, fragmentPosition);
        // message must not be null, because ordinal() is called on it; since the ordinal is
        // stored, reordering the Message constants changes which notice existing arguments decode
        // to.
        args.putInt(KEY_MESSAGE, message.ordinal());

        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        // onCreateView has already read the arguments by the time this runs, so mMessage is set
        // whenever arguments exist.
        if (!isInitialized()) {
            showMessage();
            initialize();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, view);

        // The animated campus background is only kept on Lollipop and newer
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarPadding(view.findViewById(R.id.message_content));
        } else
            ((ViewManager) view).removeView(mCampusKenBurnsView);

        // The arguments are read here, so until the view is created mMessage is null and
        // mFragmentPosition is 0; with no arguments, the indeterminate notice is shown.
        Bundle args = getArguments();
        if (args != null) {
            mFragmentPosition = args.getInt(KEY_FRAGMENT_POSITION);
            // Example: REQUIRED_UPDATE was stored as ordinal 1, and values()[1] gives it back.
            mMessage = Message.values()[args.getInt(KEY_MESSAGE)];
        }

        return view;
    }

    @Override
    protected void loadData() {
        // The request is sent only while the fragment is attached; the callback runs later and
        // checks again.
        if (isAdded()) {
            ApiUtil.getConfigurationService().getConfiguration().enqueue(new Callback<Configuration>() {
                @Override
                public void onResponse(Response<Configuration> response) {
                    // Nothing is shown once the screen has been left while the request ran (the
                    // message helpers check that themselves).
                    if (isAdded() && response.isSuccess()) {
                        // A successful response with an empty body shows the configuration error
                        // with a retry button. Any unsuccessful response, or one that arrives
                        // after the fragment is detached, goes to showMessageResponseCode with the
                        // HTTP code.
                        Configuration configuration = response.body();

                        if (configuration != null) {
                            // The fetched configuration is stored before any branch runs, even
                            // when the same notice is then shown again.
                            Preferences.updateConfiguration(configuration);

                            if (mMessage != null)
                                switch (mMessage) {
                                    case MAINTENANCE_MODE:
                                        // While still in maintenance the same notice is drawn
                                        // again; otherwise the screen at the stored position is
                                        // reloaded.
                                        if (Application.isMaintenanceMode()) showMessageMaintenanceMode();
                                        else
                                            MainActivity.Navigation.reloadFragment(mFragmentPosition, true);
                                        break;
                                    case REQUIRED_UPDATE:
                                        showMessageRequiredUpdate();
                                        break;
                                    // Both current constants have cases above, so the default is
                                    // reached only by constants added later.
                                    default:
                                        showMessageIndeterminate();
                                        break;
                                }
                            else showMessageIndeterminate();
                        } else
                            showMessageErrorUpdatingConfiguration();
                    } else
                        showMessageResponseCode(response.code());
                }

                @Override
                public void onFailure(Throwable t) {
                    // Transport or conversion failures go to showMessageThrowable.
                    showMessageThrowable(t);
                }
            });
        }
    }

    /**
     * Readies the screen for a notice by closing the drawer and hiding the toolbar, then sets a
     * drawer lock that depends on the notice before drawing it; each setter runs only when the
     * current state differs.
     */
    private void showMessage() {
        if (isAdded()) {
            if (MainActivity.Navigation.isDrawerOpen())
                MainActivity.Navigation.closeDrawer();

            if (MainActivity.Navigation.isToolbarVisible())
                MainActivity.Navigation.setToolbarVisible(false);

            // Both constants have cases, and a null message shows the indeterminate notice
            // instead.
            if (mMessage != null)
                switch (mMessage) {
                    case MAINTENANCE_MODE:
                        // Maintenance leaves the drawer unlocked so it can still be opened.
                        if (MainActivity.Navigation.getDrawerLockMode() != DrawerLayout.LOCK_MODE_UNLOCKED)
                            MainActivity.Navigation.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                        showMessageMaintenanceMode();
                        break;
                    case REQUIRED_UPDATE:
                        // A required update locks the drawer closed, so the user cannot open it.
                        if (MainActivity.Navigation.getDrawerLockMode() != DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                            MainActivity.Navigation.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                        showMessageRequiredUpdate();
                        break;
                }
            else showMessageIndeterminate();
        }
    }

    /**
     * The retry button calls the base class's refresh listener rather than loadData directly.
     */
    final void showMessageErrorUpdatingConfiguration() {
        TransactionUtils.Messages.showMessageErrorUpdatingConfiguration(getActivity(),
                mRefreshLayout, mMessageLayout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnRefreshListener.onRefresh();
                    }
                });
    }

    /**
     * Used when no message kind is known, both from showMessage and from loadData's default
     * branch.
     */
    final void showMessageIndeterminate() {
        TransactionUtils.Messages.showMessage(getActivity(), mRefreshLayout, mMessageLayout, MaterialDrawableBuilder.IconValue.EMOTICON_NEUTRAL,
                R.string.title_indeterminate, R.string.message_indeterminate, R.string.action_go_home, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The fallback button always reloads home, not the stored position.
                        MainActivity.Navigation.reloadFragment(MainActivity.Navigation.POSITION_HOME, true);
                    }
                });
    }

    /**
     * The button carries the update label but only triggers a refresh.
     */
    final void showMessageMaintenanceMode() {
        TransactionUtils.Messages.showMessage(getActivity(), mRefreshLayout, mMessageLayout, MaterialDrawableBuilder.IconValue.WORKER,
                R.string.title_maintenance_mode, R.string.message_maintenance_mode, R.string.text_update, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnRefreshListener.onRefresh();
                    }
                });

        // With auto-update enabled, the action process button in the message layout is hidden if
        // it exists and is not already gone.
        if (Application.isAutoUpdateEnabled()) {
            ActionProcessButton buttonAutoFix = (ActionProcessButton) mMessageLayout.findViewById(R.id.action_process_button);
            if (buttonAutoFix != null && buttonAutoFix.getVisibility() != View.GONE)
                buttonAutoFix.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the update notice, whose button opens this app's page in the market app, then puts the
     * highlight into the message text in bold.
     */
    final void showMessageRequiredUpdate() {
        TransactionUtils.Messages.showMessage(getActivity(), mRefreshLayout, mMessageLayout, MaterialDrawableBuilder.IconValue.ARROW_UP_BOLD_CIRCLE_OUTLINE,
                R.string.text_update, R.string.message_required_update, R.string.action_download_update, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(SystemIntents.newMarketForAppIntent(Application.getContext()));
                    }
                });

        final String highlight = getString(R.string.required_update_highlight);
        // The message resource is a format string with the highlight as its argument; example: a
        // template "Please get the %s" with the highlight "new build" gives "Please get the new
        // build", and findAndSpan then bolds "new build".
        String text = String.format(getString(R.string.message_required_update), highlight);
        Spanny spanny = new Spanny(text)
                .findAndSpan(highlight, new Spanny.GetSpan() {
                    @Override
                    public Object getSpan() {
                        // Each call builds a new StyleSpan, because one span object can mark only
                        // a single range of the text.
                        return new StyleSpan(Typeface.BOLD);
                    }
                });

        // Replaces the message view's text with the formatted, bolded version.
        TextView textView = (TextView) mMessageLayout.findViewById(R.id.text_message);
        assert textView != null;
        textView.setText(spanny);
    }

    /**
     * The kinds of notice; newInstance stores them by ordinal, so their order matters.
     */
    public enum Message {
        MAINTENANCE_MODE, REQUIRED_UPDATE
    }
}
