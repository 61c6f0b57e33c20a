/*
 * Shows one of two configured web pages, home or social, in a WebView, and swaps in full-screen
 * messages when the configuration, connection, app version or page load is not usable. onStart
 * wires the views once. It then loads the page directly, runs load() to check the app version
 * first, or shows a message whose button fetches the configuration through updateConfiguration,
 * which rejoins the same path. Each page load passes through the WebViewClient, which hides the
 * page and starts the spinner, then fades the page in or shows an error. Most steps are
 * Handler-delayed runnables timed to the fades, and they share the mShowingSocial, mWebViewLoading
 * and static mLoaded flags.
 */
package com.callevio.uth.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.binaryfork.spanny.Spanny;
import com.daimajia.androidanimations.library.attention.ShakeAnimator;
import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;
import com.daimajia.androidanimations.library.fading_exits.FadeOutAnimator;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.github.clans.fab.FloatingActionButton;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ObservableWebView;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.marvinlabs.intents.SystemIntents;
import com.nineoldandroids.animation.Animator;
import com.callevio.uth.R;
import com.callevio.uth.api.model.Configuration;
import com.callevio.uth.api.util.ApiUtil;
import com.callevio.uth.conf.Application;
import com.callevio.uth.conf.Preferences;
import com.callevio.uth.ui.activity.MainActivity;
import com.callevio.uth.ui.util.AnimationUtils;
import com.callevio.uth.ui.util.ResourcesUtils;
import com.callevio.uth.ui.util.TransactionUtils.Messages;
import com.callevio.uth.ui.widget.MessageLayout;
import com.callevio.uth.ui.widget.RefreshLayout;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * The scroll callbacks are registered on the WebView in initComponents, so scroll position and
 * gesture direction can control pull-to-refresh and the floating button.
 */
public class HomeFragment
        extends BaseFragment
        implements ObservableScrollViewCallbacks {

    /**
     * These five view fields are assigned by HomeFragment$$ViewBinder in onCreateView and read by
     * initComponents from onStart, which the fragment lifecycle runs after the view exists.
     */
    KenBurnsView mCampusKenBurnsView;

    FloatingActionButton mFab;

    MessageLayout mMessageLayout;

    ObservableWebView mWebView;

    RefreshLayout mRefreshLayout;

    // Flags
    boolean mShowingSocial;
    /**
     * Set by onPageStarted and cleared only when the fade-in ends or an error message is posted.
     * While it is true, the back key and every other key are consumed, scroll gestures no longer
     * move the button, and a repeated onPageStarted skips the loading setup.
     */
    boolean mWebViewLoading;

    // Web View Listeners
    PullRefreshLayout.OnRefreshListener mWebViewOnRefreshListener;

    // Flag
    static boolean mLoaded;

    // Constants
    private static final int DELAY_OPEN_DRAWER = 750;
    /**
     * Pause given to a fade before the spinner starts. Added to DURATION_WEB_VIEW_FADE_ANIMATION,
     * a reload from a message screen waits 1000 + 1000 = 2000 ms before the URL is requested.
     */
    private static final int DELAY_PRE_LOAD = 1000;
    /**
     * Wait between starting the spinner and loading, between an error callback and its message,
     * and before the fade-in after onPageFinished.
     */
    private static final int DURATION_WEB_VIEW_FADE_ANIMATION = 1000;

    // OnStart
    @Override
    public void onStart() {
        // The setup below runs only while isInitialized() reports false, and initialize() is
        // called at the end of that same branch.
        super.onStart();

        if (!isInitialized()) {
            // Initialize the components
            initComponents();

            // There are three starts. If configured and already loaded in this process, only the
            // page URL is loaded. If configured but never loaded, load() runs the version checks
            // and opens the drawer. If not configured, the drawer is locked shut and a message
            // whose button fetches the configuration is shown.
            if (Application.isConfigurationInitialized()) {
                // mLoaded is static, so it outlives this instance: a fragment recreated in the
                // same process sees true and skips the version checks and the drawer opening in
                // load().
                if (mLoaded) {
                    // Don't load again
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Load the url
                            loadWebViewUrl();
                        }
                    }, AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
                } else {
                    // Load the web view
                    load();

                    // Set loaded
                    mLoaded = true;
                }
            } else {
                // It has not been configured, close the drawer
                if (MainActivity.Navigation.isDrawerOpen()) {
                    // Close the navigation drawer
                    MainActivity.Navigation.closeDrawer();
                }

                // Lock the drawer
                if (MainActivity.Navigation.getDrawerLockMode() != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
                    // In this class only the button handlers in showMessageNewVersion and
                    // showMessageUnsupportedVersion set the lock mode back to unlocked.
                    MainActivity.Navigation.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }

                // Show message
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showMessageNoConfiguration();
                    }
                }, AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
            }

            // Initialize the fragment
            initialize();
        }
    }

    /**
     * Views are bound before any field is used. From API 21 the movable layout gets status-bar
     * padding; below it the Ken Burns view is removed from the root, and the ViewManager cast
     * needs the inflated root to be a ViewGroup.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout
        View result = inflater.inflate(R.layout.fragment_home, container, false);

        // Bind views
        ButterKnife.bind(this, result);

        // Validate API Level
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Add padding for the status bar
            setStatusBarPadding(result.findViewById(R.id.movable_layout));
        } else {
            // Remove the campus Ken Burns view
            ((ViewManager) result).removeView(mCampusKenBurnsView);
        }

        return result;
    }

    /**
     * Pull-to-refresh is only allowed with the page at the very top. scrollY 0 enables it, and any
     * other value, say 120, disables it, so a downward drag inside a scrolled page scrolls the
     * page instead of reloading.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        if (scrollY == 0) {
            // Verify that the refresh layout is enabled
            if (!mRefreshLayout.isRefreshEnabled()) {
                mRefreshLayout.setRefreshEnabled(true);
            }
        } else {
            // Verify that the refresh layout is disabled
            if (mRefreshLayout.isRefreshEnabled()) {
                // Disable
                mRefreshLayout.setRefreshEnabled(false);
            }
        }
    }

    /**
     * Touch-down is ignored; the button reacts only when the gesture ends.
     */
    @Override
    public void onDownMotionEvent() {}

    /**
     * Shows or hides the button by scroll direction only while a page is shown and not loading;
     * otherwise it is hidden when no message is shown and there is a page to switch to.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // toggle(true) flips the button between shown and hidden here, so each call is guarded by
        // isHidden to get the wanted state.
        if (scrollState != null && !mWebViewLoading && mMessageLayout.isShowingContent()) {
            // Validate the state and apply hide or appear to the Floating Action Button
            switch (scrollState) {
                case DOWN:
                    if (mFab.isHidden()) {
                        // Show
                        mFab.toggle(true);
                    }
                    break;
                case UP:
                    if (!mFab.isHidden()) {
                        // Hide
                        mFab.toggle(true);
                    }
                    break;
            }
        } else {
            // Verify that there is an url to switch to
            String url = mShowingSocial ? getHomeUrl() : getSocialUrl();

            // Reached while loading, while a message is shown, or with no scroll state. The button
            // is hidden only when page content is on screen and the other section has a URL; over
            // a message it keeps the state prepareMessage gave it.
            if (mMessageLayout.isShowingContent() && url != null && !mFab.isHidden()) {
                // Hide
                mFab.toggle(true);
            }
        }
    }

    // Initialize the components
    private void initComponents() {
        // Web View Refresh
        mWebViewOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
            // Pull-to-refresh on the page. If the shown section has a URL, the current page is
            // reloaded. Otherwise the WebView fades out and the listener below retries
            // loadWebViewUrl, which then finds the null URL and shows the section-disabled
            // message.
            @Override
            public void onRefresh() {
                // The animator is built up front but only started when the section has no URL, so
                // its end listener runs only on that path.
                final FadeOutAnimator animator = new FadeOutAnimator();
                animator.setDuration(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
                animator.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    // Timing from the end of the fade: after 1000 ms (DELAY_PRE_LOAD) the layout
                    // is disabled and the spinner started, and after another 1000 ms
                    // loadWebViewUrl runs, 2000 ms in all.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hide Floating Action Button
                        if (!mFab.isHidden()) {
                            mFab.toggle(true);
                        }

                        // Wait before reloading
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Disabling the layout keeps a second pull from firing while the
                                // retry is pending. In this class only the fade-in end in
                                // onPageFinished calls setEnabled(true) on it again.
                                if (mRefreshLayout.isEnabled()) {
                                    // Disable
                                    mRefreshLayout.setEnabled(false);
                                }

                                // Refreshing
                                mRefreshLayout.setRefreshing(true);

                                // Show
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Verify that there is a URL to load
                                        loadWebViewUrl();
                                    }
                                }, DURATION_WEB_VIEW_FADE_ANIMATION);
                            }
                        }, DELAY_PRE_LOAD);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });

                if (mShowingSocial) {
                    // Verify that there is social url
                    String url = getSocialUrl();

                    // reload() keeps the user on the page they navigated to within the section.
                    // The section's start URL is loaded only when the WebView reports no current
                    // URL.
                    if (url != null) {
                        // Verify that there is an url loaded
                        if (mWebView.getUrl() != null) {
                            // Reload
                            mWebView.reload();
                        } else {
                            // Load url
                            mWebView.loadUrl(url);
                        }
                    } else {
                        // Hide the WebView
                        animator.animate(mWebView);
                    }
                } else {
                    // Verify that there is home url
                    String url = getHomeUrl();

                    if (url != null) {
                        // Verify that there is an url loaded
                        if (mWebView.getUrl() != null) {
                            // Reload
                            mWebView.reload();
                        } else {
                            // Load url
                            mWebView.loadUrl(url);
                        }
                    } else {
                        // Hide the WebView
                        animator.animate(mWebView);
                    }
                }
            }
        };

        // Floating Action Button
        mFab.setOnClickListener(new View.OnClickListener() {
            // url belongs to the other section, the one this press would switch to.
            @Override
            public void onClick(View v) {
                // Validate that exist url to load
                String url = mShowingSocial ? getHomeUrl() : getSocialUrl();

                // When there is no other section: with page content on screen the switch still
                // happens, the page fades out, and one fade later loadWebViewUrl meets the null
                // URL and shows the section-disabled message. With a message on screen, the button
                // shakes if auto update is enabled and is hidden otherwise.
                if (url == null) {
                    if (mMessageLayout.isShowingContent()) {
                        // Toggle
                        mShowingSocial = !mShowingSocial;

                        // Hide the web view
                        final FadeOutAnimator animator = new FadeOutAnimator();
                        animator.setDuration(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
                        animator.addAnimatorListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // Show the web view
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Verify that there is a URL to load
                                        loadWebViewUrl();
                                    }
                                }, AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {
                            }
                        });
                        animator.animate(mWebView);

                        // Floating Action Button
                        mFab.toggle(true);

                        // Set the icon
                        new Handler().postDelayed(new Runnable() {
                            // The icon changes 300 ms later and shows where the next press leads:
                            // a home icon while social is shown, a people icon while home is
                            // shown.
                            @Override
                            public void run() {
                                int resourceId = mShowingSocial ? R.drawable.ic_home_white_24dp : R.drawable.ic_people_white_24dp;
                                mFab.setImageDrawable(ResourcesUtils.getDrawable(getActivity(), resourceId));
                            }
                        }, 300);
                    } else {
                        // Check if 'Auto update is enabled'
                        if (Application.isAutoUpdateEnabled()) {
                            // Do shake animation
                            new ShakeAnimator().animate(mFab);
                        } else {
                            // Hide Floating Action Button
                            mFab.toggle(true);
                        }
                    }
                } else {
                    // Toggle
                    mShowingSocial = !mShowingSocial;

                    // Reload
                    loadWebView();

                    // Set the icon
                    new Handler().postDelayed(new Runnable() {
                        // loadWebView runs the full staged load for the newly chosen section
                        // (fade-outs, hidden button, spinner, delays), and the icon follows 300 ms
                        // later.
                        @Override
                        public void run() {
                            int resourceId = mShowingSocial ? R.drawable.ic_home_white_24dp : R.drawable.ic_people_white_24dp;
                            mFab.setImageDrawable(ResourcesUtils.getDrawable(getActivity(), resourceId));
                        }
                    }, 300);
                }
            }
        });

        // Hide
        mFab.toggle(false);

        // Refresh layout
        mRefreshLayout.setOnRefreshListener(mWebViewOnRefreshListener);

        // Initially hide the WebView to prevent showing a weird page layout
        mWebView.setAlpha(0f);

        // Set transparent background
        mWebView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        // Set ObservableScrollView scroll view callbacks
        mWebView.setScrollViewCallbacks(this);
        // Load URL
        mWebView.loadUrl("");
        // Set key listener
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            // Back steps through the WebView history only when no load is running. When idle with
            // no history, false passes the back key on to the activity.
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is acted on, so one press, which also sends ACTION_UP, goes
                // back a single page.
                if (!mWebViewLoading && event.getAction() == KeyEvent.ACTION_DOWN) {
                    WebView webView = (WebView) v;

                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // Verify you can go back
                            if (webView.canGoBack()) {
                                webView.goBack();
                                return true;
                            }
                            break;
                    }
                }

                // Consume key events while loading
                return mWebViewLoading;
            }
        });
        // Set web view client
        mWebView.setWebViewClient(new WebViewClient() {
            // Set by the first error of a load. It makes the other error callback and the pending
            // onPageFinished work skip, and the next onPageStarted clears it.
            boolean mError;
            // Last URL that finished while home was shown. It is null until the first home page
            // finishes, and equalsIgnoreCase(null) is false, so no switch back to home can happen
            // before then.
            String mHomeLastUrl;

            @Override
            public void onPageStarted(final WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                if (mError) {
                    mError = false;
                }

                // When connected, only the first onPageStarted before mWebViewLoading is cleared
                // puts the screen into loading mode. Any other connectivity state shows the
                // no-connection message one fade later.
                switch (Application.getConnectivityStatus()) {
                    case WIFI_CONNECTED_HAS_INTERNET:
                    case MOBILE_CONNECTED:
                        // Validate flag
                        if (!mWebViewLoading) {
                            // Set flag
                            mWebViewLoading = true;

                            if (mRefreshLayout.isEnabled()) {
                                // Disable
                                mRefreshLayout.setEnabled(false);
                            }

                            // Pull-refresh is switched on and mWebViewOnRefreshListener attached
                            // again, so a pull after this load reloads this page.
                            if (!mRefreshLayout.isRefreshEnabled()) {
                                mRefreshLayout.setRefreshEnabled(true);
                            }

                            // Refreshing
                            mRefreshLayout.setRefreshing(true);
                            // Set the refresh listener
                            mRefreshLayout.setOnRefreshListener(mWebViewOnRefreshListener);

                            // Hide Floating Action Button
                            if (!mFab.isHidden()) {
                                mFab.toggle(true);
                            }

                            // The WebView stays disabled through the load; the fade-in in
                            // onPageFinished or either error callback enables it again.
                            if (view.isEnabled()) {
                                view.setEnabled(false);
                            }

                            // The fade is skipped when alpha is already 0, as on the first load
                            // after initComponents set it.
                            if (view.getAlpha() != 0) {
                                // Hide
                                FadeOutAnimator animator = new FadeOutAnimator();
                                animator.setDuration(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
                                animator.animate(view);
                            }
                        }
                        break;
                    default:
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // prepareMessage comes before every no-connection and
                                // section-disabled message in this class, setting the button and
                                // pull-refresh for a message screen.
                                prepareMessage();
                                showMessageNoConnection();
                            }
                        }, AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
                        break;
                }
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);

                // Validate flag
                if (mWebViewLoading) {
                    // Only a load this client marked as started is finished. One fade later, if no
                    // error arrived and the device is still connected, it waits another 1000 ms
                    // and fades the page in; if the device went offline, the no-connection message
                    // is shown instead.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!mError) {
                                switch (Application.getConnectivityStatus()) {
                                    case WIFI_CONNECTED_HAS_INTERNET:
                                    case MOBILE_CONNECTED:
                                        // Show the web view
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Show
                                                FadeInAnimator animator = new FadeInAnimator();
                                                animator.setDuration(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
                                                animator.addAnimatorListener(new Animator.AnimatorListener() {
                                                    @Override
                                                    public void onAnimationStart(Animator animation) {
                                                    }

                                                    // mWebViewLoading is cleared only here, at the end
                                                    // of the fade-in, so key consumption and the
                                                    // button's scroll handling stay in loading mode for
                                                    // the whole fade.
                                                    @Override
                                                    public void onAnimationEnd(Animator animation) {
                                                        if (!mRefreshLayout.isEnabled()) {
                                                            // Enable
                                                            mRefreshLayout.setEnabled(true);
                                                        }

                                                        // Refreshing
                                                        mRefreshLayout.setRefreshing(false);
                                                        mWebViewLoading = false;
                                                    }

                                                    @Override
                                                    public void onAnimationCancel(Animator animation) {
                                                    }

                                                    @Override
                                                    public void onAnimationRepeat(Animator animation) {
                                                    }
                                                });

                                                if (!view.isEnabled()) {
                                                    view.setEnabled(true);
                                                }

                                                // Each new page starts at the top, which also meets
                                                // the scrollY 0 rule that onScrollChanged uses for
                                                // pull-to-refresh.
                                                if (view.getScrollY() != 0) {
                                                    view.setScrollY(0);
                                                }

                                                // Verify that the refresh layout is enabled
                                                if (!mRefreshLayout.isRefreshEnabled()) {
                                                    mRefreshLayout.setRefreshEnabled(true);
                                                }

                                                animator.animate(view);

                                                // Stored before the check below, so that while home
                                                // is shown every finished page becomes the URL to
                                                // recognise later.
                                                if (!mShowingSocial) {
                                                    // Home url
                                                    mHomeLastUrl = url;
                                                }

                                                // The button comes back only if the load hid it.
                                                // Example: home finished at page A, the user
                                                // switches to social and follows links back to A.
                                                // The URL matches mHomeLastUrl ignoring case, so the
                                                // mode flips back to home and the icon resets to
                                                // people before the button reappears one fade later.
                                                if (mFab.isHidden()) {
                                                    if (mShowingSocial) {
                                                        // If it is equal to the last home url, switch back to home
                                                        if (url.equalsIgnoreCase(mHomeLastUrl)) {
                                                            mShowingSocial = false;

                                                            // Reset the icon
                                                            mFab.setImageDrawable(ResourcesUtils.getDrawable(getActivity(),
                                                                    R.drawable.ic_people_white_24dp));
                                                        }
                                                    }

                                                    // Show Floating Action Button
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            mFab.toggle(true);
                                                        }
                                                    }, AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
                                                }
                                            }
                                        }, DURATION_WEB_VIEW_FADE_ANIMATION);
                                        break;
                                    default:
                                        prepareMessage();
                                        showMessageNoConnection();
                                        break;
                                }
                            }
                        }
                    }, AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
                }
            }

            // Only the first error of a running load is handled. After 1000 ms the WebView and
            // pull-refresh are turned back on, the HTTP status is shown (0 below API 21, where
            // getStatusCode is unavailable), and mWebViewLoading is cleared.
            @Override
            public void onReceivedHttpError(final WebView view, WebResourceRequest request, final WebResourceResponse response) {
                super.onReceivedHttpError(view, request, response);

                // Validate flags
                if (!mError && mWebViewLoading) {
                    // Set flag
                    mError = true;

                    // Show the error message
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!view.isEnabled()) {
                                view.setEnabled(true);
                            }

                            // Verify that the refresh layout is enabled
                            if (!mRefreshLayout.isRefreshEnabled()) {
                                mRefreshLayout.setRefreshEnabled(true);
                            }

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                showMessageResponseCode(response.getStatusCode());
                            } else {
                                showMessageResponseCode(0);
                            }

                            mWebViewLoading = false;
                        }
                    }, DURATION_WEB_VIEW_FADE_ANIMATION);
                }
            }

            // Same handling for load failures; the WebView error code is read only from API 23,
            // where getErrorCode exists, and 0 is passed below that.
            @Override
            public void onReceivedError(final WebView view, WebResourceRequest request, final WebResourceError error) {
                super.onReceivedError(view, request, error);

                // Validate flags
                if (!mError && mWebViewLoading) {
                    // Set flag
                    mError = true;

                    // Show the error message
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!view.isEnabled()) {
                                view.setEnabled(true);
                            }

                            // Verify that the refresh layout is enabled
                            if (!mRefreshLayout.isRefreshEnabled()) {
                                mRefreshLayout.setRefreshEnabled(true);
                            }

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                showMessageResponseCode(error.getErrorCode());
                            } else {
                                showMessageResponseCode(0);
                            }

                            mWebViewLoading = false;
                        }
                    }, DURATION_WEB_VIEW_FADE_ANIMATION);
                }
            }

            // When connected, the superclass decision is returned and the WebView handles the
            // navigation. Offline, the message is shown and true is returned, so the WebView does
            // not navigate.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                switch (Application.getConnectivityStatus()) {
                    case WIFI_CONNECTED_HAS_INTERNET:
                    case MOBILE_CONNECTED:
                        return super.shouldOverrideUrlLoading(view, url);
                    default:
                        prepareMessage();
                        showMessageNoConnection();
                        return true;
                }
            }
        });
        // Enable JavaScript support
        mWebView.getSettings().setJavaScriptEnabled(true);
    }

    // Load
    final void load() {
        // Verify that auto update is enabled
        if (Application.isAutoUpdateEnabled()) {
            // Start the auto update service
            MainActivity.startAutoUpdateExecutor();
        }

        // Validate supported versions
        if (Application.SUPPORTED_VERSION) {
            // Validate current version
            if (Application.isLatestVersion()) {
                // Show the web view layout
                new Handler().postDelayed(new Runnable() {
                    // This is load()'s path for the latest supported version: one fade after the
                    // call the page loads, and 750 ms (DELAY_OPEN_DRAWER) later the drawer opens
                    // if it is closed. An older or unsupported version instead closes and locks
                    // the drawer and shows a message whose button unlocks it.
                    @Override
                    public void run() {
                        // Load the url
                        loadWebViewUrl();

                        // Open the drawer
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!MainActivity.Navigation.isDrawerOpen()) {
                                    // Open the navigation drawer
                                    MainActivity.Navigation.openDrawer();
                                }
                            }
                        }, DELAY_OPEN_DRAWER);
                    }
                }, AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
            } else {
                // Not the latest version, close the drawer
                if (MainActivity.Navigation.isDrawerOpen()) {
                    // Close the navigation drawer
                    MainActivity.Navigation.closeDrawer();
                }

                // Lock the drawer
                if (MainActivity.Navigation.getDrawerLockMode() != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
                    MainActivity.Navigation.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }

                // Wait
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showMessageNewVersion();
                    }
                }, AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
            }
        } else {
            // Close the navigation drawer (unsupported version)
            if (MainActivity.Navigation.isDrawerOpen()) {
                MainActivity.Navigation.closeDrawer();
            }

            // Lock the drawer
            if (MainActivity.Navigation.getDrawerLockMode() != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
                MainActivity.Navigation.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            // Wait
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showMessageUnsupportedVersion();
                }
            }, AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
        }
    }

    // Load configuration (from server)
    final void loadConfiguration() {
        // isAdded guards calls from delayed runnables and message buttons that run after the
        // fragment has left its activity. The staging matches loadWebView, but it ends in
        // updateConfiguration instead of a URL load.
        if (isAdded()) {
            // Validate connectivity status
            switch (Application.getConnectivityStatus()) {
                case WIFI_CONNECTED_HAS_INTERNET:
                // showingContent is read before prepareLoad, whose fade end switches the message
                // layout back to its content.
                case MOBILE_CONNECTED:
                    // Verify message visibility
                    boolean showingContent = mMessageLayout.isShowingContent();

                    // Prepare to load
                    prepareLoad();

                    // Hide Floating Action Button
                    if (!mFab.isHidden()) {
                        mFab.toggle(true);
                    }

                    // Disable swipe to refresh layout
                    if (mRefreshLayout.isEnabled()) {
                        // Disable
                        mRefreshLayout.setEnabled(false);
                    }

                    // Verify message visibility
                    if (showingContent) {
                        // Refreshing
                        mRefreshLayout.setRefreshing(true);

                        // If page content was on screen, the spinner starts now and the request
                        // 1000 ms later. If a message was on screen, 1000 ms pass for its fade,
                        // then the spinner starts, then 1000 ms more, so the request starts 2000
                        // ms after the call.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Update the configuration
                                updateConfiguration();
                            }
                        }, DURATION_WEB_VIEW_FADE_ANIMATION);
                    } else {
                        // Wait to capture the animation
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Refreshing
                                mRefreshLayout.setRefreshing(true);

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Update the configuration
                                        updateConfiguration();
                                    }
                                }, DURATION_WEB_VIEW_FADE_ANIMATION);
                            }
                        }, DELAY_PRE_LOAD);
                    }
                    break;
                default:
                    prepareMessage();
                    showMessageNoConnection();
                    break;
            }
        }
    }

    // Load url
    final void loadWebView() {
        // Staged reload of the current section. It fades out the message or page, hides the
        // button, disables the refresh layout and shows the spinner. It then calls loadWebViewUrl
        // after 1000 ms, or after 2000 ms when a message was showing.
        if (isAdded()) {
            // Validate connectivity status
            switch (Application.getConnectivityStatus()) {
                case WIFI_CONNECTED_HAS_INTERNET:
                case MOBILE_CONNECTED:
                    // Verify message visibility
                    boolean showingContent = mMessageLayout.isShowingContent();

                    // Prepare to load
                    prepareLoad();

                    // Hide Floating Action Button
                    if (!mFab.isHidden()) {
                        mFab.toggle(true);
                    }

                    // Disable swipe to refresh layout
                    if (mRefreshLayout.isEnabled()) {
                        // Disable
                        mRefreshLayout.setEnabled(false);
                    }

                    // Verify message visibility
                    if (showingContent) {
                        // Refreshing
                        mRefreshLayout.setRefreshing(true);

                        // Show the web view
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Verify that there is a URL to load
                                loadWebViewUrl();
                            }
                        }, DURATION_WEB_VIEW_FADE_ANIMATION);
                    } else {
                        // Wait to capture the animation
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Refreshing
                                mRefreshLayout.setRefreshing(true);

                                // Show the web view
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Verify that there is a URL to load
                                        loadWebViewUrl();
                                    }
                                }, DURATION_WEB_VIEW_FADE_ANIMATION);
                            }
                        }, DELAY_PRE_LOAD);
                    }
                    break;
                default:
                    prepareMessage();
                    showMessageNoConnection();
                    break;
            }
        }
    }

    // Load web view url
    final void loadWebViewUrl() {
        // Last step of every load path: loads the stored URL of the current section. A null URL
        // shows the section-disabled message, and no connection shows the no-connection message;
        // the fades and spinner that follow come from the WebViewClient.
        if (isAdded()) {
            switch (Application.getConnectivityStatus()) {
                case WIFI_CONNECTED_HAS_INTERNET:
                case MOBILE_CONNECTED:
                    // Verify if it is showing social
                    if (mShowingSocial) {
                        String url = getSocialUrl();

                        if (url != null) {
                            // Load url
                            mWebView.loadUrl(url);
                        } else {
                            prepareMessage();
                            showMessageSectionDisabled();
                        }
                    } else {
                        String url = getHomeUrl();

                        if (url != null) {
                            // Load url
                            mWebView.loadUrl(url);
                        } else {
                            prepareMessage();
                            showMessageSectionDisabled();
                        }
                    }
                    break;
                default:
                    prepareMessage();
                    showMessageNoConnection();
                    break;
            }
        }
    }

    // Prepare load
    private void prepareLoad() {
        // Hide the message layout
        FadeOutAnimator animator = new FadeOutAnimator();
        // One animator is prepared for whichever of the message layout and the WebView is still
        // visible, and both fade out together on start.
        animator.setDuration(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
        animator.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            // At the end, the message layout is switched to its content and its alpha reset to 1,
            // undoing the fade on the layout itself.
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mMessageLayout.isShowingContent()) {
                    // Show the message content
                    mMessageLayout.showContent();
                }

                // Set alpha
                if (mMessageLayout.getAlpha() != 1) {
                    // Set alpha (visible)
                    mMessageLayout.setAlpha(1);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // Verify that the message is visible
        if (!mMessageLayout.isShowingContent() && mMessageLayout.getAlpha() != 0) {
            // Hide the message layout
            animator.prepare(mMessageLayout);
        }

        // Verify that the web view is visible
        if (mWebView.getAlpha() != 0) {
            // Hide
            animator.prepare(mWebView);
        }

        // Start hide web view layout animation
        animator.start();
    }

    // Prepare message
    final void prepareMessage() {
        // Verify that the refresh layout is enabled
        if (!mRefreshLayout.isRefreshEnabled()) {
            // Sets up around a message screen. Pull-refresh is turned on so a pull can retry. The
            // button is shown when connected, so the user can still switch section, and hidden
            // when offline.
            mRefreshLayout.setRefreshEnabled(true);
        }

        // Verify that Floating Action Button is visible
        switch (Application.getConnectivityStatus()) {
            case WIFI_CONNECTED_HAS_INTERNET:
            case MOBILE_CONNECTED:
                if (mFab.isHidden()) {
                    // Show the Floating Action Button
                    mFab.toggle(true);
                }
                break;
            default:
                if (!mFab.isHidden()) {
                    // Hide
                    mFab.toggle(true);
                }
                break;
        }
    }

    // Update configuration (with server)
    final void updateConfiguration() {
        // Get the configuration from the server
        ApiUtil.getConfigurationService().getConfiguration()
                .enqueue(new Callback<Configuration>() {
                    // Asynchronous fetch, so each callback checks isAdded before touching views. A
                    // successful reply with a body is saved to preferences and then continues as
                    // onStart would: load the URL if mLoaded is set, otherwise run load() once and
                    // set the flag.
                    @Override
                    public void onResponse(Response<Configuration> response) {
                        if (isAdded()) {
                            // Validate response code
                            if (response.isSuccess()) {
                                // Verify response body
                                Configuration configuration = response.body();
                                // A successful reply with no body is reported as a configuration
                                // update error, not treated as success.
                                if (configuration != null) {
                                    // Update shared preferences
                                    Preferences.updateConfiguration(configuration);

                                    if (mLoaded) {
                                        // Do not reload
                                        loadWebViewUrl();
                                    } else {
                                        // Load the web view
                                        load();

                                        // Set loaded
                                        mLoaded = true;
                                    }
                                } else {
                                    showMessageErrorUpdatingConfiguration();
                                }
                            } else {
                                // Non-2xx replies show their HTTP status through the same message
                                // used for page errors.
                                showMessageResponseCode(response.code());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (isAdded()) {
                            showMessageThrowable(throwable);
                        }
                    }
                });
    }

    // Show message error updating configuration
    final void showMessageErrorUpdatingConfiguration() {
        // Pulling to refresh on this message fetches the configuration again.
        Messages.showMessageErrorUpdatingConfiguration(
            getActivity(),
            mRefreshLayout,
            mMessageLayout,
            null,
            new PullRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Load configuration
                    loadConfiguration();
                }
            }
        );
    }

    // Show message new version
    final void showMessageNewVersion() {
        // The button unlocks the drawer that load() locked, starts loadWebView, which does not
        // repeat load()'s version checks, and opens the drawer 750 ms later.
        final Context ctx = Application.getContext();

        Messages.showMessage(ctx, mRefreshLayout, mMessageLayout,
                MaterialDrawableBuilder.IconValue.ARROW_UP_BOLD_CIRCLE_OUTLINE,
                R.string.title_new_version, R.string.message_new_version,
                R.string.button_update,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Verify that the lock mode is unlocked
                        if (MainActivity.Navigation.getDrawerLockMode() != DrawerLayout.LOCK_MODE_UNLOCKED) {
                            // Unlock drawer
                            MainActivity.Navigation.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                        }

                        // Show the web view
                        loadWebView();

                        // Open the drawer
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Verify that the drawer is closed
                                if (!MainActivity.Navigation.isDrawerOpen()) {
                                    // Open the drawer
                                    MainActivity.Navigation.openDrawer();
                                }
                            }
                        }, DELAY_OPEN_DRAWER);
                    }
                });

        // The text_message view then gets spanned text: the formatted new-version message with
        // this_is_the_uth_erp in bold, a blank line, and there_an_important_update enlarged 1.25
        // times, in bold, and clickable to open the app's market page.
        String thisIsTheUTHERP = ctx.getString(R.string.this_is_the_uth_erp);
        String thereAnImportantUpdate = ctx.getString(R.string.there_an_important_update);

        // Show new version message
        Spanny spanny = new Spanny(String.format(ctx.getString(R.string.message_new_version), thisIsTheUTHERP))
                .append("\n\n")
                .append(new Spanny(thereAnImportantUpdate, new RelativeSizeSpan(1.25f), new StyleSpan(Typeface.BOLD)))
                .findAndSpan(thisIsTheUTHERP, new Spanny.GetSpan() {
                    @Override
                    public Object getSpan() {
                        return new StyleSpan(Typeface.BOLD);
                    }
                })
                .findAndSpan(thereAnImportantUpdate, new Spanny.GetSpan() {
                    public Object getSpan() {
                        return new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                startActivity(SystemIntents.newMarketForAppIntent(ctx));
                            }
                        };
                    }
                });

        // Set the message content
        TextView textView = (TextView) mMessageLayout.findViewById(R.id.text_message);
        if (textView != null) {
            // LinkMovementMethod routes taps to the ClickableSpan; without it the link text would
            // not respond.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spanny);
        }
    }

    // Show message no configuration
    final void showMessageNoConfiguration() {
        // Its button fetches the configuration; on success updateConfiguration goes on to load the
        // page.
        Messages.showMessage(
            Application.getContext(),
            mRefreshLayout, mMessageLayout,
            MaterialDrawableBuilder.IconValue.CLOSE_NETWORK,
            R.string.title_no_configuration,
            R.string.message_no_configuration,
            R.string.button_error_updating_configuration,
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Load configuration
                    loadConfiguration();
                }
            }
        );
    }

    // Show message no connection
    final void showMessageNoConnection() {
        // The pull-to-refresh retry repeats onStart's decision. With no configuration it fetches
        // one; if nothing has loaded it runs load() once; otherwise it runs loadWebView, the
        // staged reload, instead of onStart's direct URL load.
        Messages.showMessageNoConnection(
            Application.getContext(),
            mRefreshLayout, mMessageLayout,
            null,
            new PullRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (Application.isConfigurationInitialized()) {
                        if (mLoaded) {
                            // Do not reload
                            loadWebView();
                        } else {
                            // Refresh
                            load();

                            // Set loaded
                            mLoaded = true;
                        }
                    } else {
                        // Load configuration
                        loadConfiguration();
                    }
                }
            });
    }

    // Show message response code
    final void showMessageResponseCode(int responseCode) {
        // The retry reloads the current section when configured and fetches the configuration
        // otherwise; unlike the no-connection retry it never goes through load(). responseCode may
        // be an HTTP status, a WebView error code or 0.
        Messages.showMessageResponseCode(
            Application.getContext(),
            mRefreshLayout,
            mMessageLayout,
            responseCode,
            null,
            new PullRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (Application.isConfigurationInitialized()) {
                        // Reload
                        loadWebView();
                    } else {
                        // Load configuration
                        loadConfiguration();
                    }
                }
            }
        );
    }

    // Show message section disabled
    private void showMessageSectionDisabled() {
        // Shown when the current section's URL is null; the retry fetches the configuration again,
        // which may supply a URL.
        Messages.showMessage(Application.getContext(), mRefreshLayout, mMessageLayout,
            MaterialDrawableBuilder.IconValue.CELLPHONE_LINK_OFF,
                R.string.title_disconnected_lock,
                R.string.message_disconnected_lock,
                R.string.action_update,
                null,
                new PullRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Load configuration
                        loadConfiguration();
                    }
                });
    }

    // Show message throwable
    final void showMessageThrowable(Throwable throwable) {
        // Shown when the configuration request fails outright; a pull retries it.
        Messages.showMessageThrowable(
            Application.getContext(), mRefreshLayout,
            mMessageLayout, throwable,
            null,
            new PullRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Load configuration
                    loadConfiguration();
                }
            });
    }

    // Show message unsupported versions
    final void showMessageUnsupportedVersion() {
        // The button works like the new-version one: it unlocks the drawer, runs loadWebView and
        // opens the drawer 750 ms later.
        final Context ctx = Application.getContext();

        Messages.showMessage(
            ctx,
            mRefreshLayout, mMessageLayout,
            MaterialDrawableBuilder.IconValue.ANDROID,
            R.string.title_unsupported_python_version,
            R.string.message_unsupported_version,
            R.string.button_update,
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Verify that the lock mode is unlocked
                    if (MainActivity.Navigation.getDrawerLockMode() != DrawerLayout.LOCK_MODE_UNLOCKED) {
                        // Unlock drawer
                        MainActivity.Navigation.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    }

                    // Show the web view
                    loadWebView();

                    // Open the drawer
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Verify that the drawer is closed
                            if (!MainActivity.Navigation.isDrawerOpen()) {
                                // Open the drawer
                                MainActivity.Navigation.openDrawer();
                            }
                        }
                    }, DELAY_OPEN_DRAWER);
                }
            });

        // Set the message content
        TextView textView = (TextView) mMessageLayout.findViewById(R.id.text_message);
        // The text is rebuilt with uth_erp_name in bold. When the app is also not the latest
        // version, the learn_more string, upper-cased, scaled to 0.8 and bold, is appended as a
        // link to the app's market page.
        if (textView != null) {
            String thisIsTheUTHERP = ctx.getString(R.string.uth_erp_name);
            Spanny spanny = new Spanny(String.format(ctx.getString(R.string.message_unsupported_version), thisIsTheUTHERP))
                    .findAndSpan(thisIsTheUTHERP, new Spanny.GetSpan() {
                        @Override
                        public Object getSpan() {
                            return new StyleSpan(Typeface.BOLD);
                        }
                    });

            // Validate current version
            if (!Application.isLatestVersion()) {
                String learnMore = ctx.getString(R.string.learn_more).toUpperCase();

                spanny.append("\n\n")
                        .append(new Spanny(learnMore, new RelativeSizeSpan(0.8f), new StyleSpan(Typeface.BOLD)))
                        .findAndSpan(learnMore, new Spanny.GetSpan() {
                            @Override
                            public Object getSpan() {
                                return new ClickableSpan() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(SystemIntents.newMarketForAppIntent(ctx));
                                    }
                                };
                            }
                        });
                // The movement method is set only when the link was added, as the plain text has
                // no ClickableSpan to receive taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }

            textView.setText(spanny);
        }
    }

    // Get Home Url
    final String getHomeUrl() {
        // Null means the home section is off; loadWebViewUrl then shows the section-disabled
        // message instead of loading.
        return Preferences.Externals.getValue(Preferences.Externals.Key.HOME_URL);
    }

    // Get Social Url
    final String getSocialUrl() {
        // Null means the social section is off; the button's click handler and
        // onUpOrCancelMotionEvent read this to decide whether there is a section to switch to.
        return Preferences.Externals.getValue(Preferences.Externals.Key.SOCIAL_URL);
    }
}
