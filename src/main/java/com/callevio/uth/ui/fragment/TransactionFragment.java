/*
 * Provides the shared load-and-display cycle for list screens built from a pull-to-refresh layout,
 * a recycler view and a message layout. load() checks connectivity, locks the refresh layout with
 * its spinner running and clears the list. One fade duration later it calls the subclass's
 * loadData(). loadData() then calls setAdapter(), which fades the rows in and unlocks refresh, or
 * one of the showMessage methods, which hand both layouts and the refresh listener to
 * TransactionUtils.Messages. A pull fades out whatever is showing and runs load() again, and
 * scrolling allows the pull only at the top of the list.
 */
package com.callevio.uth.ui.fragment;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;

import com.baoyz.widget.PullRefreshLayout;
import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;
import com.daimajia.androidanimations.library.fading_exits.FadeOutAnimator;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.nineoldandroids.animation.Animator;
import com.callevio.uth.R;
import com.callevio.uth.api.model.clazz.Result;
import com.callevio.uth.conf.Application;
import com.callevio.uth.ui.adapter.TransactionAdapter;
import com.callevio.uth.ui.util.AnimationUtils;
import com.callevio.uth.ui.util.TransactionUtils;
import com.callevio.uth.ui.widget.MessageLayout;
import com.callevio.uth.ui.widget.RefreshLayout;

public abstract class TransactionFragment extends BaseFragment implements ObservableScrollViewCallbacks {

    @Bind(R.id.message_layout)
    MessageLayout mMessageLayout;

    @Bind(R.id.recycler_view)
    ObservableRecyclerView mRecyclerView;

    @Bind(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    /**
     * Registered on the refresh layout in initComponents and also passed to every showMessage
     * call.
     */
    protected PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // With rows showing, only the list fades out before reloading; load() then empties it,
            // and the fade-in in setAdapter brings it back.
            if (mMessageLayout.isShowingContent()) {
                FadeOutAnimator animator = new FadeOutAnimator();
                animator.setDuration(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
                animator.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        load();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                animator.animate(mRecyclerView);
            } else {
                // A message is showing, so the message layout fades out and is switched back to
                // content before reloading.
                FadeOutAnimator animator = new FadeOutAnimator();
                animator.setDuration(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
                animator.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!mMessageLayout.isShowingContent()) mMessageLayout.showContent();
                        // The fade-out leaves the layout transparent; without restoring full
                        // alpha, the list inside it would stay invisible.
                        if (mMessageLayout.getAlpha() != 1.0F) {
                            mMessageLayout.setAlpha(1.0F);
                        }
                        // With D as the fade duration, loadData() runs about 3·D after the pull: D
                        // for the fade-out, D here, and D more inside load().
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                load();
                            }
                        }, AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                animator.animate(mMessageLayout);
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Does not mark the fragment initialized, so a subclass's own isInitialized() check after
        // super.onStart() still passes on the first start.
        if (!isInitialized()) {
            initComponents();
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Pull-to-refresh is allowed only at scrollY 0. For example, scrolling to 120 turns it off
        // and returning to 0 turns it back on; the checks skip redundant setter calls.
        if (scrollY == 0) {
            if (!mRefreshLayout.isRefreshEnabled()) mRefreshLayout.setRefreshEnabled(true);
        } else {
            if (mRefreshLayout.isRefreshEnabled()) mRefreshLayout.setRefreshEnabled(false);
        }
    }

    /**
     * Empty hooks that subclasses may override to react to touch gestures.
     */
    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    protected void load() {
        if (isAdded()) {
            // Only a mobile connection or Wi-Fi with internet access starts a request. Every other
            // status shows the no-connection message.
            switch (Application.getConnectivityStatus()) {
                case MOBILE_CONNECTED:
                case WIFI_CONNECTED_HAS_INTERNET: {
                    // Disabling the layout blocks a second pull while this request runs; the
                    // fade-in end in setAdapter enables it again.
                    if (mRefreshLayout.isEnabled()) {
                        mRefreshLayout.setEnabled(false);
                    }
                    mRefreshLayout.setRefreshing(true);
                    // Needs an adapter already set, which initComponents supplies. Swapping in the
                    // empty adapter clears the old rows while the spinner runs.
                    if (mRecyclerView.getAdapter().getItemCount() > 0) {
                        mRecyclerView.setAdapter(TransactionUtils.getEmptyAdapter());
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData();
                        }
                    }, AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
                    break;
                }
                default:
                    showMessageNoConnection();
                    break;
            }
        }
    }

    /**
     * Fetches the data and reports through setAdapter() or a showMessage method; load() calls it
     * only while the fragment is added.
     */
    protected abstract void loadData();

    /**
     * Each showMessage method does nothing once the fragment is detached. All of them pass the
     * same null argument and the shared refresh listener.
     */
    protected void showMessageErrorData() {
        if (isAdded()) {
            TransactionUtils.Messages.showMessageErrorData(
                    getActivity(),
                    mRefreshLayout,
                    mMessageLayout,
                    null,
                    mOnRefreshListener
            );
        }
    }

    protected void showMessageErrorProcessing() {
        if (isAdded()) {
            TransactionUtils.Messages.showMessageErrorProcessing(
                    getActivity(),
                    mRefreshLayout,
                    mMessageLayout,
                    null,
                    mOnRefreshListener
            );
        }
    }

    protected void showMessageNoConnection() {
        if (isAdded()) {
            TransactionUtils.Messages.showMessageNoConnection(
                    getActivity(),
                    mRefreshLayout,
                    mMessageLayout,
                    null,
                    mOnRefreshListener
            );
        }
    }

    protected void showMessageResponseCode(int responseCode) {
        if (isAdded()) {
            TransactionUtils.Messages.showMessageResponseCode(
                    getActivity(),
                    mRefreshLayout,
                    mMessageLayout,
                    responseCode,
                    null,
                    mOnRefreshListener
            );
        }
    }

    protected void showMessageResultValue(Result.ResultValue resultValue) {
        if (isAdded()) {
            TransactionUtils.Messages.showMessageResultValue(
                    getActivity(),
                    mRefreshLayout,
                    mMessageLayout,
                    resultValue,
                    null,
                    mOnRefreshListener
            );
        }
    }

    protected void showMessageThrowable(Throwable t) {
        if (isAdded()) {
            TransactionUtils.Messages.showMessageThrowable(
                    getActivity(),
                    mRefreshLayout,
                    mMessageLayout,
                    t,
                    null,
                    mOnRefreshListener
            );
        }
    }

    /**
     * The adapter is set before the fade-in starts, so the new rows are what fades in; refresh is
     * unlocked and the spinner stopped only when the animation ends.
     */
    protected void setAdapter(TransactionAdapter transactionAdapter) {
        if (isAdded()) {
            FadeInAnimator animator = new FadeInAnimator();
            animator.setDuration(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
            animator.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!mRefreshLayout.isEnabled()) mRefreshLayout.setEnabled(true);
                    mRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            mRecyclerView.setAdapter(transactionAdapter);
            animator.animate(mRecyclerView);
        }
    }

    private void initComponents() {
        // Every list starts with the empty adapter, because load() reads the current adapter's
        // item count. Registering this fragment as the scroll callback drives onScrollChanged and
        // the motion hooks.
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setScrollViewCallbacks(this);
        mRecyclerView.setAdapter(TransactionUtils.getEmptyAdapter());
        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
    }
}
