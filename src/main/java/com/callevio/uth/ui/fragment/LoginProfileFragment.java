package com.callevio.uth.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.callevio.uth.R;
import com.callevio.uth.api.model.clazz.Authentication;
import com.callevio.uth.api.util.ApiUtil;
import com.callevio.uth.conf.Application;
import com.callevio.uth.conf.Preferences;
import com.callevio.uth.conf.Session;
import com.callevio.uth.ui.activity.MainActivity;
import com.callevio.uth.ui.util.AnimationUtils;
import com.callevio.uth.ui.util.ToastUtils;

import it.sephiroth.android.library.viewrevealanimator.ViewRevealAnimator;

import java.util.Arrays;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * The header screen of a guest: the sign-in form. Child 0 of the reveal animator is the form and
 * child 1 holds a ProfileFragment opened in reveal mode; once the session exists that profile is
 * started and revealed in place from the sign-in button.
 */
public class LoginProfileFragment extends BaseFragment {

    /**
     * True from the moment the credentials are sent until the answer is handled. It is static so
     * MainActivity can keep the drawer shut and the toolbar hidden meanwhile.
     */
    static boolean mLogging;

    ViewRevealAnimator mViewRevealAnimator;
    EditText mAccountNumberEditText;
    EditText mPasswordEditText;
    View mLoginButton;
    ProgressWheel mProgressWheel;

    ProfileFragment mProfileFragment;

    public static boolean isLogging() {
        return mLogging;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_profile, container, false);
        mViewRevealAnimator = (ViewRevealAnimator) view.findViewById(R.id.login_profile_view_reveal_animator);
        mAccountNumberEditText = (EditText) view.findViewById(R.id.login_profile_account_number_edit_text);
        mPasswordEditText = (EditText) view.findViewById(R.id.login_profile_password_edit_text);
        mLoginButton = view.findViewById(R.id.login_profile_login_button);
        mProgressWheel = (ProgressWheel) view.findViewById(R.id.login_profile_progress_wheel);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarPadding(view.findViewById(R.id.login_profile_content));
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The profile behind the form and the listeners are set up once per instance.
        if (!isInitialized()) {
            initComponents();
            initialize();
        }
    }

    private void initComponents() {
        // Reveal mode is set before the transaction commits, so the profile's onCreate copies no
        // session data; startSession fills it once the user has signed in.
        mProfileFragment = new ProfileFragment();
        mProfileFragment.onReveal();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.login_profile_container, mProfileFragment).commit();

        // A wrong password keeps the stored account number, so it is pre-filled here.
        mAccountNumberEditText.setText(Preferences.Session.getValue(Preferences.Session.Key.ACCOUNT_NUMBER));

        // The wheel keeps spinning; it is only shown while logging.
        mProgressWheel.spin();

        // The touch listener records where the profile reveal starts.
        mLoginButton.setOnTouchListener(AnimationUtils.Reveal.getOnTouchListener());
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    /**
     * Sends the credentials and handles the answer with the same messages as the sign-in at start.
     * Nothing is sent without both fields or without a connection.
     */
    private void login() {
        final String accountNumber = mAccountNumberEditText.getText().toString().trim();
        final String password = mPasswordEditText.getText().toString();
        if (accountNumber.isEmpty() || password.isEmpty()) {
            ToastUtils.show(Application.getContext(), R.string.text_login_fields_required, Toast.LENGTH_LONG);
            return;
        }

        switch (Application.getConnectivityStatus()) {
            case MOBILE_CONNECTED:
            case WIFI_CONNECTED_HAS_INTERNET:
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(mPasswordEditText.getWindowToken(), 0);
                setLogging(true);
                ApiUtil.Class.getAuthenticationService().getAuthentication(accountNumber, password)
                        .enqueue(new Callback<Authentication>() {
                            @Override
                            public void onResponse(Response<Authentication> response) {
                                boolean authorized = false;
                                if (response.isSuccess()) {
                                    Authentication authentication = response.body();
                                    if (authentication != null) {
                                        switch (authentication.getResultValue()) {
                                            case AUTHORIZED:
                                                // Stores both credentials and starts the login
                                                // tracker.
                                                Session.init(accountNumber, password, authentication.getCustomerType());
                                                authorized = true;
                                                break;
                                            case UNAUTHORIZED:
                                                String unauthorizedMessage = String.format("%s. %s",
                                                        Application.getContext().getString(R.string.text_account),
                                                        Application.getContext().getString(R.string.text_account_unauthorized));
                                                ToastUtils.show(Application.getContext(), unauthorizedMessage, Toast.LENGTH_LONG);
                                                break;
                                            case WRONG_ACCOUNT_NUMBER:
                                                String accountNumberMessage = String.format("%s. %s",
                                                        Application.getContext().getString(R.string.text_login),
                                                        Application.getContext().getString(R.string.text_account_wrong_account_number));
                                                ToastUtils.show(Application.getContext(), accountNumberMessage, Toast.LENGTH_LONG);
                                                break;
                                            case WRONG_PASSWORD:
                                                String passwordMessage = String.format("%s. %s",
                                                        Application.getContext().getString(R.string.text_login),
                                                        Application.getContext().getString(R.string.text_account_wrong_password));
                                                ToastUtils.show(Application.getContext(), passwordMessage, Toast.LENGTH_LONG);
                                                break;
                                            default:
                                                ToastUtils.show(Application.getContext(), R.string.text_login_error, Toast.LENGTH_LONG);
                                                break;
                                        }
                                    } else {
                                        ToastUtils.show(Application.getContext(), R.string.text_account_error, Toast.LENGTH_LONG);
                                    }
                                } else {
                                    ToastUtils.show(Application.getContext(), R.string.text_account_error, Toast.LENGTH_LONG);
                                }
                                setLogging(false);
                                if (authorized) {
                                    startSession();
                                }
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                setLogging(false);
                                ToastUtils.show(Application.getContext(), R.string.text_account_error, Toast.LENGTH_LONG);
                            }
                        });
                break;
            default:
                ToastUtils.show(Application.getContext(), R.string.no_connection_message, Toast.LENGTH_LONG);
                break;
        }
    }

    /**
     * The form is disabled and the progress wheel shown while logging. When it ends the toolbar is
     * shown and the drawer unlocked again, because MainActivity only hides and locks them.
     */
    void setLogging(boolean logging) {
        mLogging = logging;
        if (isAdded()) {
            for (View view : Arrays.asList(mAccountNumberEditText, mPasswordEditText, mLoginButton)) {
                view.setEnabled(!logging);
            }
            mProgressWheel.setVisibility(logging ? View.VISIBLE : View.INVISIBLE);
            if (!logging) {
                if (!MainActivity.Navigation.isToolbarVisible()) {
                    MainActivity.Navigation.setToolbarVisible(true);
                }
                if (MainActivity.Navigation.getDrawerLockMode() != DrawerLayout.LOCK_MODE_UNLOCKED) {
                    MainActivity.Navigation.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
            }
        }
    }

    /**
     * Reveals the profile behind the form from the sign-in button, then starts it for the new
     * session once the reveal has laid it out. The profile rebuilds the drawer menu and header
     * itself.
     */
    private void startSession() {
        if (isAdded()) {
            mViewRevealAnimator.setDisplayedChild(1, true, AnimationUtils.Reveal.getLastTouchPoint());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        mProfileFragment.startSession();
                    }
                }
            }, AnimationUtils.DEFAULT_DURATION_ANIMATION);
        }
    }
}
