package com.callevio.uth.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baoyz.widget.PullRefreshLayout;
import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;
import com.daimajia.androidanimations.library.fading_exits.FadeOutAnimator;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.callevio.uth.R;
import com.callevio.uth.api.model.clazz.Result;
import com.callevio.uth.api.model.clazz.enrollment.Campus;
import com.callevio.uth.api.model.clazz.enrollment.Class;
import com.callevio.uth.api.model.clazz.enrollment.ClassElective;
import com.callevio.uth.api.model.clazz.enrollment.ClassSchedule;
import com.callevio.uth.api.model.clazz.enrollment.Period;
import com.callevio.uth.api.model.clazz.enrollment.Program;
import com.callevio.uth.api.util.ApiUtil;
import com.callevio.uth.conf.Application;
import com.callevio.uth.conf.Session;
import com.callevio.uth.ui.activity.MainActivity;
import com.callevio.uth.ui.adapter.StudentEnrollmentClassAdapter;
import com.callevio.uth.ui.adapter.StudentEnrollmentClassScheduleAdapter;
import com.callevio.uth.ui.adapter.StudentEnrollmentClassesElectiveAdapter;
import com.callevio.uth.ui.event.OnStudentEnrollmentClassClickListener;
import com.callevio.uth.ui.event.OnStudentEnrollmentClassElectiveClickListener;
import com.callevio.uth.ui.event.OnStudentEnrollmentClassScheduleClickListener;
import com.callevio.uth.ui.util.AnimationUtils;
import com.callevio.uth.ui.util.CompatibilityUtils;
import com.callevio.uth.ui.util.MaterialDialogUtils;
import com.callevio.uth.ui.util.SnackbarUtils;
import com.callevio.uth.ui.util.TextViewUtils;
import com.callevio.uth.ui.util.TransactionUtils;
import com.callevio.uth.ui.util.TransactionUtils.Messages;
import com.callevio.uth.ui.widget.MessageLayout;
import com.callevio.uth.ui.widget.RefreshLayout;

import it.sephiroth.android.library.viewrevealanimator.ViewRevealAnimator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment for the enrollment flow and the period tabs. Several fields are static, so the toolbar
 * views, the selected class and the in-flight calls are shared by every instance and outlive any
 * one view.
 */
public class StudentEnrollmentPeriodFragment extends BaseFragment implements ObservableScrollViewCallbacks, OnStudentEnrollmentClassClickListener, OnStudentEnrollmentClassElectiveClickListener, OnStudentEnrollmentClassScheduleClickListener {

    /**
     * Enrollment View
     */
    static Call<JsonElement> mEnrollmentClassElectivesCall;
    /**
     * Kept so a spinner change can cancel a pending schedule load; callbacks skip results from
     * canceled calls.
     */
    static Call<JsonElement> mEnrollmentClassScheduleCall;
    /**
     * Inflated into the activity toolbar, not this fragment's layout, so it is static for the
     * static helpers to reach.
     */
    static AppCompatSpinner mEnrollmentToolbarProgramSpinner;
    /**
     * Set by onClassClick and read by the elective and schedule loaders; null until a class is
     * first clicked.
     */
    static Class mEnrollmentSelectedClass;
    /**
     * Only meaningful when the selected class is elective; the schedule load reads its level and
     * code in that case.
     */
    static ClassElective mEnrollmentSelectedClassElective;
    static TextView mEnrollmentToolbarTitleTextView;
    @Bind(R.id.fragment_student_enrollment_period_view_reveal_animator)
    ViewRevealAnimator mEnrollmentViewRevealAnimator;
    @Bind(R.id.fragment_student_enrollment_period_content)
    View mEnrollmentContentView;
    @Bind(R.id.fragment_student_enrollment_period_message_layout)
    MessageLayout mEnrollmentMessageLayout;
    @Bind(R.id.fragment_student_enrollment_period_refresh_layout)
    RefreshLayout mEnrollmentRefreshLayout;
    @Bind(R.id.fragment_student_enrollment_period_recycler_view)
    ObservableRecyclerView mEnrollmentRecyclerView;
    @Bind(R.id.fragment_student_enrollment_period_campus_spinner)
    Spinner mEnrollmentCampusSpinner;
    @Bind(R.id.fragment_student_enrollment_period_period_spinner)
    Spinner mEnrollmentPeriodSpinner;
    /**
     * These three lists back the spinners by position, so a spinner's selected position is used
     * directly as an index into its list.
     */
    List<Campus> mCampusList;
    List<Period> mPeriodList;
    List<Program> mProgramList;
    /**
     * Enrollment Elective Reveal View
     */
    @Bind(R.id.fragment_student_enrollment_period_reveal_elective_view_reveal_animator)
    ViewRevealAnimator mEnrollmentElectiveViewRevealAnimator;
    @Bind(R.id.fragment_student_enrollment_period_reveal_elective_content)
    View mEnrollmentElectiveContentView;
    @Bind(R.id.fragment_student_enrollment_period_reveal_elective_message_layout)
    MessageLayout mEnrollmentElectiveMessageLayout;
    @Bind(R.id.fragment_student_enrollment_period_reveal_elective_refresh_layout)
    RefreshLayout mEnrollmentElectiveRefreshLayout;
    @Bind(R.id.fragment_student_enrollment_period_reveal_elective_recycler_view)
    ObservableRecyclerView mEnrollmentElectiveRecyclerView;
    @Bind(R.id.fragment_student_enrollment_period_reveal_elective_code_text_view)
    TextView mEnrollmentElectiveCodeTextView;
    @Bind(R.id.fragment_student_enrollment_period_reveal_elective_credits_text_view)
    TextView mEnrollmentElectiveCreditsTextView;
    /**
     * Enrollment Elective Schedule Reveal View
     */
    @Bind(R.id.fragment_student_enrollment_period_reveal_elective_schedule_content)
    View mEnrollmentScheduleContentView;
    @Bind(R.id.fragment_student_enrollment_period_reveal_elective_schedule_message_layout)
    MessageLayout mEnrollmentScheduleMessageLayout;
    @Bind(R.id.fragment_student_enrollment_period_reveal_elective_schedule_refresh_layout)
    RefreshLayout mEnrollmentScheduleRefreshLayout;
    @Bind(R.id.fragment_student_enrollment_period_reveal_elective_schedule_recycler_view)
    ObservableRecyclerView mEnrollmentScheduleRecyclerView;
    @Bind(R.id.fragment_student_enrollment_period_reveal_elective_schedule_code_text_view)
    TextView mEnrollmentScheduleCodeTextView;
    @Bind(R.id.fragment_student_enrollment_period_reveal_elective_schedule_credits_text_view)
    TextView mEnrollmentScheduleCreditsTextView;
    /**
     * Period Reveal View
     */
    static TextView mPeriodToolbarTitleTextView;
    /**
     * Shown in the toolbar only while the billing tab (position 0) is selected.
     */
    static AppCompatSpinner mPeriodToolbarBillingSpinner;
    /**
     * Current period tab; starts at 1 in initPeriodComponents, so the title view, not the billing
     * spinner, is in the toolbar at first.
     */
    static int mPeriodTabPosition;
    @Bind(R.id.fragment_student_enrollment_period_reveal_period_view_reveal_animator)
    ViewRevealAnimator mPeriodViewRevealAnimator;
    @Bind(R.id.fragment_student_enrollment_period_reveal_period_content)
    View mPeriodContentView;
    @Bind(R.id.fragment_student_enrollment_period_reveal_period_smart_tab_layout)
    SmartTabLayout mPeriodSmartTabLayout;
    @Bind(R.id.fragment_student_enrollment_period_reveal_period_view_pager)
    ViewPager mPeriodViewPager;
    /**
     * Enrollment View Refresh Listener
     */
    private final PullRefreshLayout.OnRefreshListener mEnrollmentOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            /**
             * Update content.
             */
            loadEnrollment();
        }
    };
    /**
     * Enrollment Elective View Refresh Listener
     */
    private final PullRefreshLayout.OnRefreshListener mEnrollmentElectiveOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            /**
             * Update content.
             */
            loadEnrollmentClassesElective();
        }
    };
    /**
     * Enrollment Elective Schedule View Refresh Listener
     */
    private final PullRefreshLayout.OnRefreshListener mEnrollmentScheduleOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            /**
             * Update content.
             */
            loadEnrollmentClassSchedule();
        }
    };

    /**
     * Lets other screens take the billing spinner off the shared toolbar when this screen leaves.
     */
    public static void removePeriodToolbarBillingSpinner() {
        MainActivity.Navigation.getToolbar().removeView(mPeriodToolbarBillingSpinner);
    }

    public static void removePeriodToolbarTitleTextView() {
        MainActivity.Navigation.getToolbar().removeView(mPeriodToolbarTitleTextView);
    }

    /**
     * Tab 0 is the billing tab; onPageSelected swaps the spinner in for it and the title view out.
     */
    public static boolean isShowingPeriodToolbarBillingSpinner() {
        return mPeriodTabPosition == 0;
    }

    /**
     * Every tab other than billing shows the title view, the exact complement of
     * isShowingPeriodToolbarBillingSpinner.
     */
    public static boolean isShowingPeriodToolbarTitleTextView() {
        return mPeriodTabPosition != 0;
    }

    /**
     * @return The Period Fragment toolbar billing spinner.
     */
    protected static AppCompatSpinner getPeriodToolbarBillingSpinner() {
        return mPeriodToolbarBillingSpinner;
    }

    /**
     * Called when the fragment is made visible.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Components and the first load run once per instance; later onStart calls after
        // initialize() skip both.
        if (!isInitialized()) {
            /**
             * Initialize components.
             */
            initComponents();

            /**
             * Load content.
             */
            switch (Application.getConnectivityStatus()) {
                case MOBILE_CONNECTED:
                case WIFI_CONNECTED_HAS_INTERNET:
                    // Only these two states count as online; every other status shows the
                    // no-connection message instead of loading.
                    loadEnrollment();
                    break;
                default:
                    showMessageNoConnection();
                    break;
            }

            /**
             * Initializing.
             */
            initialize();
        }
    }

    /**
     * Called when the fragment instance associated is created.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate any views in the fragment.
     * @param container          The parent view that the fragment's UI should be attached to.
     *                           The fragment should not add the view itself, but this can be used to generate
     *                           the LayoutParams of the view.
     * @param savedInstanceState A Bundle containing the Fragment's previously saved state.
     * @return The view for the fragment's UI.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /**
         * Inflate view.
         */
        View view = inflater.inflate(R.layout.fragment_student_enrollment_period, container, false);

        /**
         * Bind views.
         */
        ButterKnife.a(this, view);

        // From Lollipop on the status bar can be translucent, so each reveal content view is
        // padded below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            /**
             * Set padding when translucent status bar available.
             */
            for (View contentView : Arrays.asList(mEnrollmentContentView, mEnrollmentScheduleContentView, mEnrollmentElectiveContentView, mPeriodContentView))
                setStatusBarPadding(contentView);
        }

        /**
         * Return view.
         */
        return view;
    }

    /**
     * Pull-to-refresh is enabled only while the visible list is scrolled to the top, so a downward
     * drag inside the list scrolls instead of refreshing.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Enrollment animator child 0 is the class list and child 1 the class view; inside that,
        // elective animator child 0 is the elective list and child 1 the schedule list.
        switch (mEnrollmentViewRevealAnimator.getDisplayedChild()) {
            case 0:
                if (scrollY == 0) {
                    if (!mEnrollmentRefreshLayout.isRefreshEnabled())
                        mEnrollmentRefreshLayout.setRefreshEnabled(true);
                } else if (mEnrollmentRefreshLayout.isRefreshEnabled())
                    mEnrollmentRefreshLayout.setRefreshEnabled(false);
                break;
            // On the class view the refresh layout to toggle depends on which elective child is
            // shown.
            case 1:
                switch (mEnrollmentElectiveViewRevealAnimator.getDisplayedChild()) {
                    case 0:
                        if (scrollY == 0) {
                            if (!mEnrollmentElectiveRefreshLayout.isRefreshEnabled())
                                mEnrollmentElectiveRefreshLayout.setRefreshEnabled(true);
                        } else if (mEnrollmentElectiveRefreshLayout.isRefreshEnabled())
                            mEnrollmentElectiveRefreshLayout.setRefreshEnabled(false);
                        break;
                    case 1:
                        if (scrollY == 0) {
                            if (!mEnrollmentScheduleRefreshLayout.isRefreshEnabled())
                                mEnrollmentScheduleRefreshLayout.setRefreshEnabled(true);
                        } else if (mEnrollmentScheduleRefreshLayout.isRefreshEnabled())
                            mEnrollmentScheduleRefreshLayout.setRefreshEnabled(false);
                        break;
                }
                break;
        }
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    /**
     * Opens the class view: electives first list their options, other classes go straight to their
     * schedule.
     */
    @Override
    public void onClassClick(final View view, final Class clazz) {
        /**
         * Validate selected class.
         */
        if (clazz != null) {
            /**
             * Update selected class.
             */
            if (mEnrollmentSelectedClass != clazz)
                mEnrollmentSelectedClass = clazz;

            // Code and credits are read before the branch because both detail headers show the
            // same values.
            final String classCode = clazz.getCode();
            final String classCredits = String.format(getString(R.string.message_s_credits), clazz.getCredits());
            // Elective classes go to the elective list; other classes go straight to the schedule
            // list.
            if (clazz.isElective()) {
                /**
                 * Update code text.
                 */
                if (classCode != null && !classCode.isEmpty())
                    TextViewUtils.setTextValidate(mEnrollmentElectiveCodeTextView, String.format(getString(R.string.message_s_code), classCode), false);
                else
                    TextViewUtils.setTextValidate(mEnrollmentElectiveCodeTextView, "", false);

                /**
                 * Update credits text.
                 */
                if (classCredits != null && !classCredits.isEmpty())
                    TextViewUtils.setTextValidate(mEnrollmentElectiveCreditsTextView, classCredits, false);
                else
                    TextViewUtils.setTextValidate(mEnrollmentElectiveCreditsTextView, "", false);

                /**
                 * Update Enrollment Class Elective Message Layout.
                 */
                if (!mEnrollmentElectiveMessageLayout.isShowingContent())
                    mEnrollmentElectiveMessageLayout.showContent();

                /**
                 * Update Enrollment Class Elective Recycler View.
                 */
                if (mEnrollmentElectiveRecyclerView.getAdapter().getItemCount() > 0)
                    mEnrollmentElectiveRecyclerView.setAdapter(TransactionUtils.getEmptyAdapter());
                // The list is cleared and hidden here so the fade-in after loading starts from an
                // empty, transparent view.
                if (mEnrollmentElectiveRecyclerView.getAlpha() != 0F)
                    mEnrollmentElectiveRecyclerView.setAlpha(0F);

                /**
                 * Update Enrollment Class Elective Refresh Layout.
                 */
                mEnrollmentElectiveRefreshLayout.setRefreshing(false);

                /*
                 * Start loading once the reveal animation has run.
                 */
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEnrollmentElectiveRefreshLayout.setRefreshing(true);
                        loadEnrollmentClassesElective();
                    }
                }, AnimationUtils.DEFAULT_DURATION_ANIMATION);

                /**
                 * Prepare reveal.
                 */
                Reveal.Enrollment.Elective.prepare();
            } else {
                /**
                 * Update code text.
                 */
                if (classCode != null && !classCode.isEmpty())
                    TextViewUtils.setTextValidate(mEnrollmentScheduleCodeTextView, String.format(getString(R.string.message_s_code), classCode), false);
                else
                    TextViewUtils.setTextValidate(mEnrollmentScheduleCodeTextView, "", false);

                /**
                 * Update credits text.
                 */
                if (classCredits != null && !classCredits.isEmpty())
                    TextViewUtils.setTextValidate(mEnrollmentScheduleCreditsTextView, classCredits, false);
                else
                    TextViewUtils.setTextValidate(mEnrollmentScheduleCreditsTextView, "", false);

                /**
                 * Update Enrollment Class Schedule Message Layout.
                 */
                if (!mEnrollmentScheduleMessageLayout.isShowingContent())
                    mEnrollmentScheduleMessageLayout.showContent();

                /**
                 * Update Enrollment Class Schedule Recycler View.
                 */
                if (mEnrollmentScheduleRecyclerView.getAdapter().getItemCount() > 0)
                    mEnrollmentScheduleRecyclerView.setAdapter(TransactionUtils.getEmptyAdapter());
                // Same reset as for electives: empty adapter and alpha 0 before the fade-in.
                if (mEnrollmentScheduleRecyclerView.getAlpha() != 0F)
                    mEnrollmentScheduleRecyclerView.setAlpha(0F);

                /**
                 * Update Enrollment Class Schedule Refresh Layout.
                 */
                mEnrollmentScheduleRefreshLayout.setRefreshing(false);

                /*
                 * Start loading once the reveal animation has run.
                 */
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEnrollmentScheduleRefreshLayout.setRefreshing(true);
                        loadEnrollmentClassSchedule();
                    }
                }, AnimationUtils.DEFAULT_DURATION_ANIMATION);

                /**
                 * Prepare reveal.
                 */
                Reveal.Enrollment.Elective.Schedule.prepare();
            }

            /**
             * Change Enrollment View Reveal Animator.
             */
            Reveal.Enrollment.showClass(true);
        } else {
            // A null class only gets a snackbar; the displayed screen stays as it is.
            SnackbarUtils.show(mEnrollmentRefreshLayout, R.string.message_there_was_unexpected_error, 0);
        }
    }

    /**
     * Picking an elective option keeps the class view and moves its inner animator to the schedule
     * list.
     */
    @Override
    public void onClassElectiveClick(View view, ClassElective classElective) {
        /**
         * Validate selected class.
         */
        if (classElective != null) {
            /**
             * Update selected class.
             */
            if (mEnrollmentSelectedClassElective != classElective)
                mEnrollmentSelectedClassElective = classElective;

            /**
             * Update code text.
             */
            String classCode = classElective.getCode();
            if (classCode != null && !classCode.isEmpty())
                TextViewUtils.setTextValidate(mEnrollmentScheduleCodeTextView, String.format(getString(R.string.message_s_code), classCode), false);
            else
                TextViewUtils.setTextValidate(mEnrollmentScheduleCodeTextView, "", false);

            /**
             * Update credits text.
             */
            String classCredits = String.format(getString(R.string.message_s_credits), classElective.getCredits());
            if (classCredits != null && !classCredits.isEmpty())
                TextViewUtils.setTextValidate(mEnrollmentScheduleCreditsTextView, classCredits, false);
            else
                TextViewUtils.setTextValidate(mEnrollmentScheduleCreditsTextView, "", false);

            /**
             * Update Enrollment Class Schedule Message Layout.
             */
            if (!mEnrollmentScheduleMessageLayout.isShowingContent())
                mEnrollmentScheduleMessageLayout.showContent();

            /**
             * Update Enrollment Class Schedule Recycler View.
             */
            if (mEnrollmentScheduleRecyclerView.getAdapter().getItemCount() > 0)
                mEnrollmentScheduleRecyclerView.setAdapter(TransactionUtils.getEmptyAdapter());
            if (mEnrollmentScheduleRecyclerView.getAlpha() != 0F)
                mEnrollmentScheduleRecyclerView.setAlpha(0F);

            /**
             * Update Enrollment Class Schedule Refresh Layout.
             */
            mEnrollmentScheduleRefreshLayout.setRefreshing(false);

            /*
             * Start loading once the reveal animation has run.
             */
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEnrollmentScheduleRefreshLayout.setRefreshing(true);
                    loadEnrollmentClassSchedule();
                }
            }, AnimationUtils.DEFAULT_DURATION_ANIMATION);

            /**
             * Show schedule reveal.
             */
            Reveal.Enrollment.Elective.Schedule.show();
        } else {
            SnackbarUtils.show(mEnrollmentElectiveRefreshLayout, R.string.message_there_was_unexpected_error, 0);
        }
    }

    /**
     * Adds or removes the tapped schedule, then reloads the class list, the period tabs and this
     * schedule.
     */
    @Override
    public void onClassScheduleClick(final View view, ClassSchedule classSchedule) {
        // Without a connection nothing is sent; only a snackbar is shown.
        switch (Application.getConnectivityStatus()) {
            case MOBILE_CONNECTED:
            case WIFI_CONNECTED_HAS_INTERNET:
                /**
                 * Validate selected class schedule.
                 */
                if (classSchedule != null) {
                    /**
                     * Get selected campus, period and program.
                     */
                    final Campus campus = mCampusList.get(mEnrollmentCampusSpinner.getSelectedItemPosition());
                    final Period period = mPeriodList.get(mEnrollmentPeriodSpinner.getSelectedItemPosition());
                    final Program program = mProgramList.get(mEnrollmentToolbarProgramSpinner.getSelectedItemPosition());

                    /**
                     * Validate selected campus, period and program.
                     */
                    if (campus != null && period != null && program != null) {
                        /**
                         * Reload enrollment classes.
                         */
                        final CountDownLatch classesCountDownLatch = new CountDownLatch(1);
                        // Each reload checks isAdded() because it runs from a network callback
                        // that can come after the fragment is detached.
                        final Runnable classesRunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) {
                                    loadEnrollmentClasses();
                                }
                                // The latch is counted down whether or not the reload ran.
                                classesCountDownLatch.countDown();
                            }
                        };

                        /**
                         * Reload period tabs.
                         */
                        final CountDownLatch periodCountDownLatch = new CountDownLatch(1);
                        final Runnable periodRunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) {
                                    loadPeriod();
                                }
                                periodCountDownLatch.countDown();
                            }
                        };

                        /**
                         * Build progress dialog.
                         */
                        final boolean classDeletionStatus = classSchedule.getStatus() == Class.Status.NO_STUDY && classSchedule.isCurrentlyEnrolled();
                        // The dialog cannot be cancelled, so the user waits for the result; it is
                        // closed by the schedule reload or by showErrorMessage.
                        final MaterialDialog progressDialog = MaterialDialogUtils.getBaseBuilder(getActivity())
                                .q(classDeletionStatus ? R.string.message_removing : R.string.message_adding)
                                .v(R.string.message_loading_please_wait)
                                .d(false)
                                .a(true, 0)
                                .ag();

                        /**
                         * Reload class schedule and close the dialog.
                         */
                        final CountDownLatch classScheduleCountDownLatch = new CountDownLatch(1);
                        final Runnable classScheduleRunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) {
                                    loadEnrollmentClassSchedule();
                                }
                                // The dialog is closed here, whether or not the fragment is still
                                // added.
                                progressDialog.dismiss();
                                classScheduleCountDownLatch.countDown();
                            }
                        };

                        /**
                         * Handle the deletion / update result.
                         */
                        final Callback<JsonElement> progressDialogCallback = new Callback<JsonElement>() {
                            private void showErrorMessage() {
                                progressDialog.dismiss();
                                SnackbarUtils.show(mEnrollmentScheduleRefreshLayout, R.string.message_there_was_unexpected_error, 0);
                            }

                            // Reload order: class list, period tabs, then schedule; the schedule
                            // step closes the dialog last.
                            private void reload() {
                                classesRunnable.run();
                                periodRunnable.run();
                                classScheduleRunnable.run();
                            }

                            @Override
                            public void onResponse(Call<JsonElement> progressDialogCall, Response<JsonElement> progressDialogResponse) {
                                /**
                                 * Validate if fragment is added to their activity.
                                 */
                                if (isAdded()) {
                                    /**
                                     * Validate the response value.
                                     */
                                    if (progressDialogResponse.isSuccess()) {
                                        /**
                                         * Get raw data.
                                         */
                                        JsonElement jsonElement = progressDialogResponse.body();

                                        /**
                                         * Validate data.
                                         */
                                        if (jsonElement != null) {
                                            /**
                                             * Validate processing status response.
                                             */
                                            if (jsonElement.bS()) {
                                                // The first check sends this response to the error
                                                // path.
                                                showErrorMessage();
                                            }
                                            /**
                                             * Validate Valid List Response (Class Update and Deletion)
                                             */
                                            else if (jsonElement.bP()) {
                                                // The second check counts as success and triggers
                                                // the full reload.
                                                reload();
                                            }
                                            /**
                                             * Validate Result Response (Class Update and Deletion)
                                             */
                                            else {
                                                // Otherwise the body is read as a Result object; any
                                                // non-null result counts as success and reloads.
                                                Result progressDialogResult = new Gson().a(jsonElement.bT(), Result.class);
                                                if (progressDialogResult != null) {
                                                    reload();
                                                } else {
                                                    showErrorMessage();
                                                }
                                            }
                                        } else {
                                            showErrorMessage();
                                        }
                                    } else {
                                        // A non-success HTTP status closes the dialog and shows
                                        // the generic error.
                                        showErrorMessage();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonElement> progressDialogCall, Throwable throwable) {
                                /**
                                 * Validate if fragment is added to their activity.
                                 */
                                if (isAdded()) {
                                    showErrorMessage();
                                }
                            }
                        };

                        /**
                         * Show dialog.
                         */
                        progressDialog.show();

                        /**
                         * Call deletion / update service.
                         */
                        if (classDeletionStatus) {
                            // The delete request sends only the schedule code and the program
                            // level and program; campus and period are not part of it.
                            ApiUtil.Class.Enrollment.getClassDeleteService().getResult(Session.getAccountNumber(), Session.getPassword(), classSchedule.getCode(), program.getLevel(), program.getProgram()).enqueue(progressDialogCallback);
                        } else {
                            // The add request also sends the program period, the schedule
                            // identifier and the campus code.
                            ApiUtil.Class.Enrollment.getClassUpdateService().getResult(Session.getAccountNumber(), Session.getPassword(), program.getLevel(), program.getProgram(), program.getPeriod(), classSchedule.getCode(), classSchedule.getIdentifier(), campus.getCode()).enqueue(progressDialogCallback);
                        }
                    } else {
                        SnackbarUtils.show(mEnrollmentScheduleRefreshLayout, R.string.message_there_was_unexpected_error, 0);
                    }
                } else {
                    SnackbarUtils.show(mEnrollmentScheduleRefreshLayout, R.string.message_there_was_unexpected_error, 0);
                }
                break;
            default:
                SnackbarUtils.show(mEnrollmentScheduleRefreshLayout, R.string.message_there_was_unexpected_error, 0);
                break;
        }
    }

    /**
     * Initialize UI components.
     */
    private void initComponents() {
        /**
         * Initialize reveal components.
         */
        initEnrollmentComponents();
        initEnrollmentScheduleComponents();
        initEnrollmentElectiveComponents();
        // Period components come last; they add a title view to the shared toolbar.
        initPeriodComponents();

        /**
         * Initialize value components.
         */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable popupBackgroundDrawable = CompatibilityUtils.Spinner.getPopupBackgroundDrawable(getActivity());
            for (Spinner spinner : Arrays.asList(mEnrollmentCampusSpinner, mEnrollmentPeriodSpinner, mEnrollmentToolbarProgramSpinner))
                spinner.setPopupBackgroundDrawable(popupBackgroundDrawable);
        }
    }

    /**
     * Initialize Enrollment component.
     */
    private void initEnrollmentComponents() {
        // Both toolbar views are inflated with the toolbar as parent for layout params but not
        // attached; they are added to Reveal lists instead.
        Toolbar toolbar = MainActivity.Navigation.getToolbar();
        mEnrollmentToolbarProgramSpinner = (AppCompatSpinner) getActivity().getLayoutInflater().inflate(R.layout.toolbar_view_spinner, toolbar, false);
        mEnrollmentToolbarProgramSpinner.setOnItemSelectedListener(getOnItemSelectedListener());
        mEnrollmentToolbarTitleTextView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.toolbar_view_title, toolbar, false);

        /**
         * Add toolbar views.
         */
        Reveal.Enrollment.mViewRevealAnimator = mEnrollmentViewRevealAnimator;
        // The Reveal lists are static and only ever appended to, so each new instance adds its
        // views on top of earlier ones.
        Reveal.Enrollment.mViewList.add(mEnrollmentToolbarProgramSpinner);
        Reveal.Enrollment.mViewList.add(mEnrollmentCampusSpinner);
        Reveal.Enrollment.mViewList.add(mEnrollmentPeriodSpinner);
        // Starts every reveal view transparent; null entries are skipped.
        for (View view : Reveal.Enrollment.mViewList)
            if (view != null && view.getAlpha() != 0F)
                view.setAlpha(0F);

        /**
         * Set campus and period spinner listeners.
         */
        mEnrollmentCampusSpinner.setOnItemSelectedListener(getOnItemSelectedListener());
        mEnrollmentPeriodSpinner.setOnItemSelectedListener(getOnItemSelectedListener());

        /**
         * Set up Recycler View.
         */
        mEnrollmentRecyclerView.setHasFixedSize(false);
        mEnrollmentRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mEnrollmentRecyclerView.setScrollViewCallbacks(this);
        // The empty adapter keeps getAdapter() non-null, which the item-count checks rely on.
        mEnrollmentRecyclerView.setAdapter(TransactionUtils.getEmptyAdapter());

        /**
         * Set RefreshLayout listener.
         */
        mEnrollmentRefreshLayout.setOnRefreshListener(mEnrollmentOnRefreshListener);
    }

    /**
     * Initialize Enrollment Class Elective components.
     */
    private void initEnrollmentElectiveComponents() {
        /**
         * Add views.
         */
        Reveal.Enrollment.Elective.mViewRevealAnimator = mEnrollmentElectiveViewRevealAnimator;
        // The toolbar title view is in both the elective and schedule lists because both screens
        // use it.
        Reveal.Enrollment.Elective.mViewList.add(mEnrollmentToolbarTitleTextView);
        Reveal.Enrollment.Elective.mViewList.add(mEnrollmentElectiveCodeTextView);
        Reveal.Enrollment.Elective.mViewList.add(mEnrollmentElectiveCreditsTextView);
        for (View view : Reveal.Enrollment.Elective.mViewList)
            if (view != null && view.getAlpha() != 0F)
                view.setAlpha(0F);

        /**
         * Set up Recycler View.
         */
        mEnrollmentElectiveRecyclerView.setHasFixedSize(false);
        mEnrollmentElectiveRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mEnrollmentElectiveRecyclerView.setScrollViewCallbacks(this);
        mEnrollmentElectiveRecyclerView.setAdapter(TransactionUtils.getEmptyAdapter());

        /**
         * Set RefreshLayout listener.
         */
        mEnrollmentElectiveRefreshLayout.setOnRefreshListener(mEnrollmentElectiveOnRefreshListener);
    }

    /**
     * Initialize Enrollment Class Schedule components.
     */
    private void initEnrollmentScheduleComponents() {
        /**
         * Add views.
         */
        Reveal.Enrollment.Elective.Schedule.mViewList.add(mEnrollmentToolbarTitleTextView);
        Reveal.Enrollment.Elective.Schedule.mViewList.add(mEnrollmentScheduleCodeTextView);
        Reveal.Enrollment.Elective.Schedule.mViewList.add(mEnrollmentScheduleCreditsTextView);
        for (View view : Reveal.Enrollment.Elective.Schedule.mViewList)
            if (view != null && view.getAlpha() != 0F)
                view.setAlpha(0F);

        /**
         * Set up Recycler View.
         */
        mEnrollmentScheduleRecyclerView.setHasFixedSize(false);
        mEnrollmentScheduleRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mEnrollmentScheduleRecyclerView.setScrollViewCallbacks(this);
        mEnrollmentScheduleRecyclerView.setAdapter(TransactionUtils.getEmptyAdapter());

        /**
         * Set RefreshLayout listener.
         */
        mEnrollmentScheduleRefreshLayout.setOnRefreshListener(mEnrollmentScheduleOnRefreshListener);
    }

    /**
     * Initialize Period component.
     */
    private void initPeriodComponents() {
        /**
         * Add views.
         */
        final Toolbar toolbar = MainActivity.Navigation.getToolbar();
        // The billing spinner is inflated but not added; onPageSelected adds it when tab 0 is
        // picked.
        mPeriodToolbarBillingSpinner = (AppCompatSpinner) LayoutInflater.from(getActivity()).inflate(R.layout.toolbar_view_spinner, toolbar, false);
        mPeriodToolbarTitleTextView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.toolbar_view_title, toolbar, false);
        // Tab 1 is selected first, so the title view starts in the toolbar.
        toolbar.addView(mPeriodToolbarTitleTextView);
        Reveal.Period.mViewList.add(mPeriodToolbarTitleTextView);
        Reveal.Period.mViewList.add(mPeriodSmartTabLayout);
        Reveal.Period.mViewRevealAnimator = mPeriodViewRevealAnimator;

        /**
         * Set up ViewPager.
         */
        mPeriodTabPosition = 1;
        final FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), FragmentPagerItems.d(getActivity())
                .b(getString(R.string.title_tab_period_billing), StudentPeriodBillingFragment.class)
                .b(getString(R.string.title_tab_period_schedule), StudentPeriodScheduleFragment.class)
                .b(getString(R.string.title_tab_period_grades), StudentPeriodGradesFragment.class)
                .dm());
        TextViewUtils.setTextValidate(mPeriodToolbarTitleTextView, adapter.getPageTitle(mPeriodTabPosition).toString(), false);
        mPeriodViewPager.setAdapter(adapter);
        mPeriodViewPager.setCurrentItem(mPeriodTabPosition);
        // Keeping every page alive lets loadPeriod find and refresh all three tab fragments.
        mPeriodViewPager.setOffscreenPageLimit(adapter.getCount());
        mPeriodSmartTabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter pagerAdapter) {
                View tabItemView = LayoutInflater.from(getActivity()).inflate(R.layout.view_smart_tab_layout_with_icon, container, false);

                ImageView tabItemViewImageView = (ImageView) tabItemView.findViewById(R.id.view_smart_tab_layout_with_icon_image_view);
                // Icons follow the item order above: 0 billing, 1 schedule, 2 grades.
                switch (position) {
                    case 0:
                        tabItemViewImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_billing));
                        break;
                    case 1:
                        tabItemViewImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_calendar_range));
                        break;
                    case 2:
                        tabItemViewImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_school));
                        break;
                }

                TextView tabItemViewTextView = (TextView) tabItemView.findViewById(R.id.view_smart_tab_layout_with_icon_title_text_view);
                tabItemViewTextView.setText(pagerAdapter.getPageTitle(position));
                return tabItemView;
            }
        });
        mPeriodSmartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                /**
                 * Update tab position.
                 */
                mPeriodTabPosition = position;

                /**
                 * Update title.
                 */
                TextViewUtils.setTextValidate(mPeriodToolbarTitleTextView, adapter.getPageTitle(mPeriodTabPosition).toString(), true);

                /**
                 * Hide or show tab components.
                 */
                switch (mPeriodTabPosition) {
                    // Tab 0 puts the spinner in place of the title; the indexOfChild checks stop a
                    // view being added twice or removed when absent.
                    case 0:
                        if (toolbar.indexOfChild(mPeriodToolbarTitleTextView) != -1)
                            toolbar.removeView(mPeriodToolbarTitleTextView);
                        if (toolbar.indexOfChild(mPeriodToolbarBillingSpinner) == -1)
                            toolbar.addView(mPeriodToolbarBillingSpinner);
                        break;
                    default:
                        if (toolbar.indexOfChild(mPeriodToolbarBillingSpinner) != -1)
                            toolbar.removeView(mPeriodToolbarBillingSpinner);
                        if (toolbar.indexOfChild(mPeriodToolbarTitleTextView) == -1)
                            toolbar.addView(mPeriodToolbarTitleTextView);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });
        mPeriodSmartTabLayout.setViewPager(mPeriodViewPager);
    }

    /**
     * Call to load enrollment.
     */
    final void loadEnrollment() {
        /**
         * Validate if fragment is added to their activity.
         */
        if (isAdded()) {
            /**
             * Load up data.
             */
            final String academicNumber = Session.getAccountNumber();
            final String password = Session.getPassword();
            // With no account number or password stored, no request is made and only a snackbar is
            // shown.
            if (academicNumber != null && !academicNumber.isEmpty() && password != null && !password.isEmpty()) {
                /**
                 * API call operation.
                 */
                final Callback<JsonElement> apiCallback = new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> programsActiveCall, Response<JsonElement> programsActiveResponse) {
                        /**
                         * Validate if fragment is added to their activity.
                         */
                        if (isAdded()) {
                            /**
                             * Validate response.
                             */
                            if (programsActiveResponse.isSuccess()) {
                                /**
                                 * Get raw data.
                                 */
                                JsonElement jsonElement = programsActiveResponse.body();

                                /**
                                 * Validate data.
                                 */
                                if (jsonElement != null) {
                                    /**
                                     * Validate process status.
                                     */
                                    if (jsonElement.bS()) {
                                        // The first check leads to a processing error for this
                                        // step and stops the chain.
                                        showMessageErrorProcessing();
                                    } else if (jsonElement.bP()) {
                                        // The second check carries the list; it is parsed into the
                                        // program list that backs the toolbar spinner.
                                        mProgramList = new Gson().a(jsonElement.bU(), new TypeToken<List<Program>>() {
                                        }.getType());

                                        /**
                                         * Validate active program list.
                                         */
                                        if (TransactionUtils.isValidList(mProgramList)) {
                                            /**
                                             * Set up program spinner adapter.
                                             */
                                            ArrayAdapter<Program> programSpinnerArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, mProgramList);
                                            programSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            mEnrollmentToolbarProgramSpinner.setAdapter(programSpinnerArrayAdapter);

                                            /**
                                             * Load periods.
                                             */
                                            ApiUtil.Class.Enrollment.getPeriodsService().getPeriods(academicNumber, password).enqueue(new Callback<JsonElement>() {
                                                @Override
                                                public void onResponse(Call<JsonElement> periodsCall, Response<JsonElement> periodsResponse) {
                                                    /**
                                                     * Validate if fragment is added to their activity.
                                                     */
                                                    if (isAdded()) {
                                                        /**
                                                         * Validate response.
                                                         */
                                                        if (periodsResponse.isSuccess()) {
                                                            /**
                                                             * Get raw data.
                                                             */
                                                            JsonElement jsonElement = periodsResponse.body();

                                                            /**
                                                             * Validate data.
                                                             */
                                                            if (jsonElement != null) {
                                                                /**
                                                                 * Validate process status.
                                                                 */
                                                                if (jsonElement.bS()) {
                                                                    showMessageErrorProcessing();
                                                                } else if (jsonElement.bP()) {
                                                                    /**
                                                                     * Update period list.
                                                                     */
                                                                    mPeriodList = new Gson().a(jsonElement.bU(), new TypeToken<List<Period>>() {
                                                                    }.getType());

                                                                    /**
                                                                     * Validate period list.
                                                                     */
                                                                    if (TransactionUtils.isValidList(mPeriodList)) {
                                                                        /**
                                                                         * Set up period spinner adapter.
                                                                         */
                                                                        ArrayAdapter<Period> periodSpinnerArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, mPeriodList);
                                                                        periodSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                                                        /**
                                                                         * Set enrollment and billing period spinner values.
                                                                         */
                                                                        mEnrollmentPeriodSpinner.setAdapter(periodSpinnerArrayAdapter);
                                                                        // Enrollment and billing spinners share one adapter,
                                                                        // so both list the same periods.
                                                                        mPeriodToolbarBillingSpinner.setAdapter(periodSpinnerArrayAdapter);

                                                                        /**
                                                                         * Load campus.
                                                                         */
                                                                        ApiUtil.Class.Enrollment.getCampusService().getCampus(academicNumber, password).enqueue(new Callback<JsonElement>() {
                                                                            @Override
                                                                            public void onResponse(Call<JsonElement> campusCall, Response<JsonElement> campusResponse) {
                                                                                /**
                                                                                 * Validate if fragment is added to their activity.
                                                                                 */
                                                                                if (isAdded()) {
                                                                                    /**
                                                                                     * Validate response.
                                                                                     */
                                                                                    if (campusResponse.isSuccess()) {
                                                                                        /**
                                                                                         * Get raw data.
                                                                                         */
                                                                                        JsonElement jsonElement = campusResponse.body();

                                                                                        /**
                                                                                         * Validate data.
                                                                                         */
                                                                                        if (jsonElement != null) {
                                                                                            /**
                                                                                             * Validate process status.
                                                                                             */
                                                                                            if (jsonElement.bS()) {
                                                                                                showMessageErrorProcessing();
                                                                                            }
                                                                                            /**
                                                                                             * Validate result.
                                                                                             */
                                                                                            else if (jsonElement.bP()) {
                                                                                                /**
                                                                                                 * Update campus list.
                                                                                                 */
                                                                                                mCampusList = new Gson().a(jsonElement.bU(), new TypeToken<List<Campus>>() {
                                                                                                }.getType());

                                                                                                /**
                                                                                                 * Validate campus list.
                                                                                                 */
                                                                                                if (TransactionUtils.isValidList(mCampusList)) {
                                                                                                    /**
                                                                                                     * Set up campus spinner adapter.
                                                                                                     */
                                                                                                    ArrayAdapter<Campus> campusSpinnerArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, mCampusList);
                                                                                                    campusSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                                                                    // The campus adapter is set last because
                                                                                                    // loadEnrollmentClasses reads all three spinner
                                                                                                    // positions.
                                                                                                    mEnrollmentCampusSpinner.setAdapter(campusSpinnerArrayAdapter);

                                                                                                    /**
                                                                                                     * Load enrollment classes.
                                                                                                     */
                                                                                                    loadEnrollmentClasses();
                                                                                                } else {
                                                                                                    showMessageErrorData();
                                                                                                }
                                                                                            } else {
                                                                                                // Neither a failure nor a list: the body is read as
                                                                                                // a Result so its value can choose the message.
                                                                                                Result result = new Gson().a(jsonElement.bT(), Result.class);
                                                                                                if (result != null) {
                                                                                                    /**
                                                                                                     * Update message view value.
                                                                                                     */
                                                                                                    showMessageResultValue(result.getResultValue());
                                                                                                } else {
                                                                                                    showMessageErrorProcessing();
                                                                                                }
                                                                                            }
                                                                                        } else {
                                                                                            showMessageErrorData();
                                                                                        }
                                                                                    } else {
                                                                                        // A non-success HTTP code is shown through
                                                                                        // showMessageResponseCode.
                                                                                        showMessageResponseCode(campusResponse.code());
                                                                                    }
                                                                                }
                                                                            }

                                                                            @Override
                                                                            public void onFailure(Call<JsonElement> campusCall, Throwable throwable) {
                                                                                /**
                                                                                 * Validate if fragment is added to their activity.
                                                                                 */
                                                                                if (isAdded()) {
                                                                                    showMessageThrowable(throwable);
                                                                                }
                                                                            }
                                                                        });
                                                                    } else {
                                                                        showMessageErrorData();
                                                                    }
                                                                } else {
                                                                    Result result = new Gson().a(jsonElement.bT(), Result.class);
                                                                    if (result != null) {
                                                                        /**
                                                                         * Update message view value.
                                                                         */
                                                                        showMessageResultValue(result.getResultValue());
                                                                    } else {
                                                                        showMessageErrorProcessing();
                                                                    }
                                                                }
                                                            } else {
                                                                showMessageErrorData();
                                                            }
                                                        } else {
                                                            showMessageResponseCode(periodsResponse.code());
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<JsonElement> periodsCall, Throwable throwable) {
                                                    /**
                                                     * Validate if fragment is added to their activity.
                                                     */
                                                    if (isAdded()) {
                                                        showMessageThrowable(throwable);
                                                    }
                                                }
                                            });
                                        } else {
                                            showMessageErrorData();
                                        }
                                    } else {
                                        Result result = new Gson().a(jsonElement.bT(), Result.class);
                                        if (result != null) {
                                            /**
                                             * Update message view value.
                                             */
                                            showMessageResultValue(result.getResultValue());
                                        } else {
                                            showMessageErrorProcessing();
                                        }
                                    }
                                } else {
                                    showMessageErrorData();
                                }
                            } else {
                                showMessageResponseCode(programsActiveResponse.code());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> programsActiveCall, Throwable throwable) {
                        /**
                         * Validate if fragment is added to their activity.
                         */
                        if (isAdded()) {
                            showMessageThrowable(throwable);
                        }
                    }
                };

                /**
                 * Update spinners and refresh layout state.
                 */
                for (ViewGroup viewGroup : Arrays.asList(mEnrollmentCampusSpinner, mEnrollmentPeriodSpinner, mEnrollmentToolbarProgramSpinner, mEnrollmentRefreshLayout))
                    if (viewGroup.isEnabled())
                        viewGroup.setEnabled(false);

                /**
                 * Show refresh layout.
                 */
                mEnrollmentRefreshLayout.setRefreshing(true);

                /**
                 * Fade out Recycler View before loading.
                 */
                if (mEnrollmentRecyclerView.getAlpha() != 0F) {
                    FadeOutAnimator fadeOutAnimator = new FadeOutAnimator();
                    fadeOutAnimator.a(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
                    fadeOutAnimator.a(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (mEnrollmentRecyclerView.getAdapter().getItemCount() > 0)
                                mEnrollmentRecyclerView.setAdapter(TransactionUtils.getEmptyAdapter());
                            ApiUtil.Class.Enrollment.getActiveProgramsService().getActivePrograms(academicNumber, password).enqueue(apiCallback);
                        }
                    });
                    fadeOutAnimator.r(mEnrollmentRecyclerView);
                } else {
                    // Already transparent: clear and send right away with no animation.
                    if (mEnrollmentRecyclerView.getAdapter().getItemCount() > 0)
                        mEnrollmentRecyclerView.setAdapter(TransactionUtils.getEmptyAdapter());
                    ApiUtil.Class.Enrollment.getActiveProgramsService().getActivePrograms(academicNumber, password).enqueue(apiCallback);
                }
            } else {
                SnackbarUtils.show(mEnrollmentRefreshLayout, R.string.message_there_was_unexpected_error, 0);
            }
        }
    }

    /**
     * Call to load enrollment classes.
     */
    final void loadEnrollmentClasses() {
        /**
         * Validate if fragment is added to their activity.
         */
        if (isAdded()) {
            /**
             * Get selected campus, period and program.
             */
            final Campus campus = mCampusList.get(mEnrollmentCampusSpinner.getSelectedItemPosition());
            final Period period = mPeriodList.get(mEnrollmentPeriodSpinner.getSelectedItemPosition());
            final Program program = mProgramList.get(mEnrollmentToolbarProgramSpinner.getSelectedItemPosition());

            /**
             * Validate selected campus, period and program.
             */
            if (campus != null && period != null && program != null) {
                // The classes request uses career, level and program from the program, kind,
                // period and year from the period, and the campus code.
                ApiUtil.Class.Enrollment.getClassesAvailableService().getClassesAvailable(Session.getAccountNumber(), Session.getPassword(), program.getCareer(), program.getLevel(), program.getProgram(), period.getPeriodKind(), period.getPeriod(), period.getYear(), campus.getCode()).enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> classesCall, Response<JsonElement> classesResponse) {
                        /**
                         * Validate if fragment is added to their activity.
                         */
                        if (isAdded()) {
                            /**
                             * Validate response.
                             */
                            if (classesResponse.isSuccess()) {
                                /**
                                 * Get raw data.
                                 */
                                JsonElement jsonElement = classesResponse.body();

                                /**
                                 * Validate data.
                                 */
                                if (jsonElement != null) {
                                    /**
                                     * Validate process status.
                                     */
                                    if (jsonElement.bS()) {
                                        showMessageErrorProcessing();
                                    } else if (jsonElement.bP()) {
                                        final List<Class> classList = new Gson().a(jsonElement.bU(), new TypeToken<List<Class>>() {
                                        }.getType());

                                        /**
                                         * Validate Class list.
                                         */
                                        if (TransactionUtils.isValidList(classList)) {
                                            /**
                                             * Update Enrollment Class Recycler View.
                                             */
                                            FadeInAnimator fadeInAnimator = new FadeInAnimator();
                                            fadeInAnimator.a(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
                                            fadeInAnimator.a(new AnimatorListenerAdapter() {
                                                @Override
                                                public void onAnimationStart(Animator animator) {
                                                    /**
                                                     * Validate if fragment is added to their activity.
                                                     */
                                                    if (isAdded()) {
                                                        /**
                                                         * Update Recycler View.
                                                         */
                                                        mEnrollmentRecyclerView.setAdapter(new StudentEnrollmentClassAdapter(getActivity(), classList, StudentEnrollmentPeriodFragment.this));

                                                        /**
                                                         * Show the class list.
                                                         */
                                                        if (mEnrollmentViewRevealAnimator.getDisplayedChild() != 0) {
                                                            mEnrollmentViewRevealAnimator.setDisplayedChild(0);
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onAnimationEnd(Animator animator) {
                                                    /**
                                                     * Validate if fragment is added to their activity.
                                                     */
                                                    if (isAdded()) {
                                                        /**
                                                         * Hide refresh layout.
                                                         */
                                                        mEnrollmentRefreshLayout.setRefreshing(false);

                                                        /**
                                                         * Enable spinners and refresh layout.
                                                         */
                                                        for (ViewGroup viewGroup : Arrays.asList(mEnrollmentCampusSpinner, mEnrollmentPeriodSpinner, mEnrollmentToolbarProgramSpinner, mEnrollmentRefreshLayout))
                                                            if (!viewGroup.isEnabled())
                                                                viewGroup.setEnabled(true);
                                                    }
                                                }
                                            });
                                            fadeInAnimator.r(mEnrollmentRecyclerView);
                                        } else {
                                            /**
                                             * Update message view value.
                                             */
                                            showMessageErrorData();
                                        }
                                    } else {
                                        Result result = new Gson().a(jsonElement.bT(), Result.class);
                                        if (result != null) {
                                            /**
                                             * Update message view value.
                                             */
                                            showMessageResultValue(result.getResultValue());
                                        } else {
                                            showMessageErrorProcessing();
                                        }
                                    }
                                } else {
                                    showMessageErrorData();
                                }
                            } else {
                                showMessageResponseCode(classesResponse.code());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> classesCall, Throwable throwable) {
                        /**
                         * Validate if fragment is added to their activity.
                         */
                        if (isAdded()) {
                            showMessageThrowable(throwable);
                        }
                    }
                });
            } else {
                SnackbarUtils.show(mEnrollmentRefreshLayout, R.string.message_there_was_unexpected_error, 0);
            }
        }
    }

    /**
     * Call to load an enrollment class elective.
     */
    final void loadEnrollmentClassesElective() {
        /**
         * Validate if fragment is added to their activity.
         */
        if (isAdded()) {
            /**
             * Validate selected class.
             */
            if (mEnrollmentSelectedClass != null) {
                /**
                 * Get selected period.
                 */
                final Period period = mPeriodList.get(mEnrollmentPeriodSpinner.getSelectedItemPosition());

                /**
                 * Load elective classes
                 */
                mEnrollmentClassElectivesCall = ApiUtil.Class.Enrollment.getClassElectivesService().getClassElectives(Session.getAccountNumber(), Session.getPassword(), mEnrollmentSelectedClass.getElectiveCode(), period.getPeriod(), period.getYear());

                /**
                 * API call operation.
                 */
                final Callback<JsonElement> apiCallback = new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> classElectivesCall, Response<JsonElement> classElectivesResponse) {
                        /**
                         * Validate if fragment is added to their activity.
                         */
                        if (isAdded()) {
                            /**
                             * Ignore canceled calls.
                             */
                            if (!classElectivesCall.isCanceled()) {
                                /**
                                 * Hide refresh layout.
                                 */
                                mEnrollmentElectiveRefreshLayout.setRefreshing(false);

                                /**
                                 * Handle response.
                                 */
                                onEnrollmentClassesElectiveResponse(classElectivesResponse);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> classElectivesCall, Throwable throwable) {
                        /**
                         * Validate if fragment is added to their activity.
                         */
                        if (isAdded()) {
                            /**
                             * Ignore canceled calls.
                             */
                            if (!classElectivesCall.isCanceled()) {
                                /**
                                 * Hide refresh layout.
                                 */
                                mEnrollmentElectiveRefreshLayout.setRefreshing(false);

                                /**
                                 * Update message view value.
                                 */
                                showMessageThrowable(throwable);
                            }
                        }
                    }
                };

                /**
                 * Validate refresh layout.
                 */
                if (mEnrollmentElectiveRefreshLayout.isEnabled())
                    mEnrollmentElectiveRefreshLayout.setEnabled(false);

                /**
                 * Call API, delayed unless the elective list is already showing.
                 */
                int delay = mEnrollmentViewRevealAnimator.getDisplayedChild() == 1 && mEnrollmentElectiveViewRevealAnimator.getDisplayedChild() == 0 ? 0 : AnimationUtils.DEFAULT_DURATION_ANIMATION;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEnrollmentClassElectivesCall.enqueue(apiCallback);
                    }
                }, delay);
            } else {
                /**
                 * Update message view value.
                 */
                SnackbarUtils.show(mEnrollmentElectiveRefreshLayout, R.string.message_there_was_unexpected_error, 0);
            }
        }
    }

    /**
     * Call to load class schedule.
     */
    final void loadEnrollmentClassSchedule() {
        /**
         * Validate if fragment is added to their activity.
         */
        if (isAdded()) {
            if (mEnrollmentSelectedClass != null) {
                /**
                 * Get selected class type.
                 */
                final boolean classType = mEnrollmentSelectedClass.isElective();

                /**
                 * Get selected campus, period and program.
                 */
                final Campus campus = mCampusList.get(mEnrollmentCampusSpinner.getSelectedItemPosition());
                final Period period = mPeriodList.get(mEnrollmentPeriodSpinner.getSelectedItemPosition());
                final Program program = mProgramList.get(mEnrollmentToolbarProgramSpinner.getSelectedItemPosition());

                /**
                 * Load class schedules.
                 */
                mEnrollmentClassScheduleCall = ApiUtil.Class.Enrollment.getClassScheduleService().getClassSchedule(
                        Session.getAccountNumber(),
                        Session.getPassword(),
                        classType ? mEnrollmentSelectedClassElective.getLevel() : program.getLevel(),
                        program.getProgram(),
                        classType ? mEnrollmentSelectedClassElective.getCode() : mEnrollmentSelectedClass.getCode(),
                        period.getPeriod(),
                        period.getYear(),
                        campus.getCode(),
                        period.getPeriodKind()
                );

                /**
                 * API call operation.
                 */
                final Callback<JsonElement> apiCallback = new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> classScheduleCall, Response<JsonElement> classScheduleResponse) {
                        /**
                         * Validate if fragment is added to their activity.
                         */
                        if (isAdded()) {
                            /**
                             * Ignore canceled calls.
                             */
                            if (!classScheduleCall.isCanceled()) {
                                /**
                                 * Hide refresh layout.
                                 */
                                mEnrollmentScheduleRefreshLayout.setRefreshing(false);

                                /**
                                 * Handle response.
                                 */
                                onEnrollmentClassScheduleResponse(classScheduleResponse);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> classScheduleCall, Throwable throwable) {
                        /**
                         * Validate if fragment is added to their activity.
                         */
                        if (isAdded()) {
                            /**
                             * Ignore canceled calls.
                             */
                            if (!classScheduleCall.isCanceled()) {
                                /**
                                 * Hide refresh layout.
                                 */
                                mEnrollmentScheduleRefreshLayout.setRefreshing(false);

                                /**
                                 * Update message view value.
                                 */
                                showMessageThrowable(throwable);
                            }
                        }
                    }
                };

                /**
                 * Validate refresh layout.
                 */
                if (mEnrollmentScheduleRefreshLayout.isEnabled())
                    mEnrollmentScheduleRefreshLayout.setEnabled(false);

                /**
                 * Call API, delayed unless the schedule list is already showing.
                 */
                int delay = mEnrollmentViewRevealAnimator.getDisplayedChild() == 1 && mEnrollmentElectiveViewRevealAnimator.getDisplayedChild() == 1 ? 0 : AnimationUtils.DEFAULT_DURATION_ANIMATION;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEnrollmentClassScheduleCall.enqueue(apiCallback);
                    }
                }, delay);
            } else {
                /**
                 * Show snack bar.
                 */
                SnackbarUtils.show(mEnrollmentScheduleRefreshLayout, R.string.message_there_was_unexpected_error, 0);
            }
        }
    }

    /**
     * Call to load period.
     */
    final void loadPeriod() {
        /**
         * Validate if fragment is added to their activity.
         */
        if (isAdded()) {
            // The adapter set in initPeriodComponents; pages are found by index.
            FragmentPagerItemAdapter fragmentPagerItemAdapter = (FragmentPagerItemAdapter) mPeriodViewPager.getAdapter();
            // Covers indices 0 to count-1; pages not created yet give null and are skipped.
            for (int i = 0; i <= (fragmentPagerItemAdapter.getCount() - 1); i++) {
                Fragment fragment = fragmentPagerItemAdapter.U(i);
                // Only tabs that are TransactionFragment have a refresh listener to call.
                if (fragment != null && fragment instanceof TransactionFragment) {
                    /**
                     * Refresh tab content.
                     */
                    ((TransactionFragment) fragment).mOnRefreshListener.onRefresh();
                }
            }
        }
    }

    /**
     * Called when response is received.
     *
     * @param classElectivesResponse Response.
     */
    final void onEnrollmentClassesElectiveResponse(Response<JsonElement> classElectivesResponse) {
        /**
         * Validate if fragment is added to their activity.
         */
        if (isAdded()) {
            /**
             * Validate the response value.
             */
            if (classElectivesResponse.isSuccess()) {
                /**
                 * Get raw data.
                 */
                JsonElement jsonElement = classElectivesResponse.body();

                /**
                 * Validate data.
                 */
                if (jsonElement != null) {
                    /**
                     * Validate processing status response.
                     */
                    if (jsonElement.bS()) {
                        showMessageErrorProcessing();
                    }
                    /**
                     * Validate Valid List Response
                     */
                    else if (jsonElement.bP()) {
                        /**
                         * Parse class elective.
                         */
                        List<ClassElective> classElectives = new Gson().a(jsonElement.bU(), new TypeToken<List<ClassElective>>() {
                        }.getType());

                        /**
                         * Validate class elective list.
                         */
                        if (TransactionUtils.isValidList(classElectives)) {
                            /**
                             * Update Recycler View.
                             */
                            FadeInAnimator fadeInAnimator = new FadeInAnimator();
                            fadeInAnimator.a(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
                            fadeInAnimator.a(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animator) {
                                    /**
                                     * Validate if fragment is added to their activity.
                                     */
                                    if (isAdded()) {
                                        /**
                                         * Show the elective list.
                                         */
                                        if (mEnrollmentElectiveViewRevealAnimator.getDisplayedChild() != 0) {
                                            mEnrollmentElectiveViewRevealAnimator.setDisplayedChild(0);
                                        }
                                    }
                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    /**
                                     * Validate if fragment is added to their activity.
                                     */
                                    if (isAdded()) {
                                        // Undoes the disabling done in
                                        // loadEnrollmentClassesElective.
                                        if (!mEnrollmentElectiveRefreshLayout.isEnabled())
                                            mEnrollmentElectiveRefreshLayout.setEnabled(true);
                                        if (!mEnrollmentElectiveRefreshLayout.isRefreshEnabled())
                                            mEnrollmentElectiveRefreshLayout.setRefreshEnabled(true);
                                    }
                                }
                            });
                            // The adapter is set before the fade starts, unlike the class list,
                            // which swaps it in at animation start.
                            mEnrollmentElectiveRecyclerView.setAdapter(new StudentEnrollmentClassesElectiveAdapter(getActivity(), classElectives, this));
                            fadeInAnimator.r(mEnrollmentElectiveRecyclerView);
                        } else {
                            showMessageErrorData();
                        }
                    }
                    /**
                     * Validate Result Response
                     */
                    else {
                        /**
                         * Parse response.
                         */
                        Result result = new Gson().a(jsonElement.bT(), Result.class);

                        /**
                         * Validate response result.
                         */
                        if (result != null) {
                            /**
                             * Update message view value.
                             */
                            showMessageResultValue(result.getResultValue());
                        } else {
                            showMessageErrorProcessing();
                        }
                    }
                } else {
                    /**
                     * Update message view value.
                     */
                    showMessageErrorData();
                }
            } else {
                /**
                 * Update message view value.
                 */
                showMessageResponseCode(classElectivesResponse.code());
            }
        }
    }

    /**
     * Called when response is received.
     *
     * @param classScheduleResponse Response.
     */
    final void onEnrollmentClassScheduleResponse(Response<JsonElement> classScheduleResponse) {
        /**
         * Validate if fragment is added to their activity.
         */
        if (isAdded()) {
            /**
             * Validate the response value.
             */
            if (classScheduleResponse.isSuccess()) {
                /**
                 * Get raw data.
                 */
                JsonElement jsonElement = classScheduleResponse.body();

                /**
                 * Validate data.
                 */
                if (jsonElement != null) {
                    /**
                     * Validate processing status response.
                     */
                    if (jsonElement.bS()) {
                        showMessageErrorProcessing();
                    }
                    /**
                     * Validate Valid List Response
                     */
                    else if (jsonElement.bP()) {
                        /**
                         * Parse class schedule.
                         */
                        List<ClassSchedule> classSchedules = new Gson().a(jsonElement.bU(), new TypeToken<List<ClassSchedule>>() {
                        }.getType());

                        /**
                         * Validate class schedule list.
                         */
                        if (TransactionUtils.isValidList(classSchedules)) {
                            /**
                             * Update Recycler View.
                             */
                            FadeInAnimator fadeInAnimator = new FadeInAnimator();
                            fadeInAnimator.a(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
                            fadeInAnimator.a(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animator) {
                                    /**
                                     * Validate if fragment is added to their activity.
                                     */
                                    if (isAdded()) {
                                        /**
                                         * Show the schedule list.
                                         */
                                        if (mEnrollmentElectiveViewRevealAnimator.getDisplayedChild() != 1) {
                                            mEnrollmentElectiveViewRevealAnimator.setDisplayedChild(1);
                                        }
                                    }
                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    /**
                                     * Validate if fragment is added to their activity.
                                     */
                                    if (isAdded()) {
                                        if (!mEnrollmentScheduleRefreshLayout.isEnabled())
                                            mEnrollmentScheduleRefreshLayout.setEnabled(true);
                                        if (!mEnrollmentScheduleRefreshLayout.isRefreshEnabled())
                                            mEnrollmentScheduleRefreshLayout.setRefreshEnabled(true);
                                    }
                                }
                            });
                            // The adapter gets both the class and the elective option so each row
                            // can tell which was chosen; the option may be unset for non-elective
                            // classes.
                            mEnrollmentScheduleRecyclerView.setAdapter(new StudentEnrollmentClassScheduleAdapter(getActivity(), mEnrollmentSelectedClass, mEnrollmentSelectedClassElective, classSchedules, this));
                            fadeInAnimator.r(mEnrollmentScheduleRecyclerView);
                        } else {
                            showMessageErrorData();
                        }
                    }
                    /**
                     * Validate Result Response
                     */
                    else {
                        /**
                         * Parse response.
                         */
                        Result result = new Gson().a(jsonElement.bT(), Result.class);

                        /**
                         * Validate response result.
                         */
                        if (result != null) {
                            /**
                             * Update message view value.
                             */
                            showMessageResultValue(result.getResultValue());
                        } else {
                            showMessageErrorProcessing();
                        }
                    }
                } else {
                    /**
                     * Update message view value.
                     */
                    showMessageErrorData();
                }
            } else {
                /**
                 * Update message view value.
                 */
                showMessageResponseCode(classScheduleResponse.code());
            }
        }
    }

    /**
     * Show message error data.
     */
    final void showMessageErrorData() {
        /**
         * Validate if fragment is added to their activity.
         */
        if (isAdded()) {
            // Outer 0 is the class list; outer 1 is split by the elective animator into elective
            // list (0) and schedule list (1).
            switch (mEnrollmentViewRevealAnimator.getDisplayedChild()) {
                case 0:
                    Messages.showMessageErrorData(
                            getActivity(),
                            mEnrollmentRefreshLayout,
                            mEnrollmentMessageLayout,
                            null,
                            mEnrollmentOnRefreshListener
                    );
                    break;
                case 1:
                    switch (mEnrollmentElectiveViewRevealAnimator.getDisplayedChild()) {
                        case 0:
                            Messages.showMessageErrorData(
                                    getActivity(),
                                    mEnrollmentElectiveRefreshLayout,
                                    mEnrollmentElectiveMessageLayout,
                                    null,
                                    mEnrollmentElectiveOnRefreshListener
                            );
                            break;
                        case 1:
                            Messages.showMessageErrorData(
                                    getActivity(),
                                    mEnrollmentScheduleRefreshLayout,
                                    mEnrollmentScheduleMessageLayout,
                                    null,
                                    mEnrollmentScheduleOnRefreshListener
                            );
                            break;
                    }
                    break;
            }
        }
    }

    final void showMessageErrorProcessing() {
        /**
         * Validate if fragment is added to their activity.
         */
        if (isAdded()) {
            switch (mEnrollmentViewRevealAnimator.getDisplayedChild()) {
                case 0:
                    Messages.showMessageErrorProcessing(
                            getActivity(),
                            mEnrollmentRefreshLayout,
                            mEnrollmentMessageLayout,
                            null,
                            mEnrollmentOnRefreshListener
                    );
                    break;
                case 1:
                    switch (mEnrollmentElectiveViewRevealAnimator.getDisplayedChild()) {
                        case 0:
                            Messages.showMessageErrorProcessing(
                                    getActivity(),
                                    mEnrollmentElectiveRefreshLayout,
                                    mEnrollmentElectiveMessageLayout,
                                    null,
                                    mEnrollmentElectiveOnRefreshListener
                            );
                            break;
                        case 1:
                            Messages.showMessageErrorProcessing(
                                    getActivity(),
                                    mEnrollmentScheduleRefreshLayout,
                                    mEnrollmentScheduleMessageLayout,
                                    null,
                                    mEnrollmentScheduleOnRefreshListener
                            );
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Helper method to display no connection message.
     */
    final void showMessageNoConnection() {
        /**
         * Validate if fragment is added to their activity.
         */
        if (isAdded()) {
            switch (mEnrollmentViewRevealAnimator.getDisplayedChild()) {
                case 0:
                    Messages.showMessageNoConnection(
                            getActivity(),
                            mEnrollmentRefreshLayout,
                            mEnrollmentMessageLayout,
                            null,
                            mEnrollmentOnRefreshListener
                    );
                    break;
                case 1:
                    switch (mEnrollmentElectiveViewRevealAnimator.getDisplayedChild()) {
                        case 0:
                            Messages.showMessageNoConnection(
                                    getActivity(),
                                    mEnrollmentElectiveRefreshLayout,
                                    mEnrollmentElectiveMessageLayout,
                                    null,
                                    mEnrollmentElectiveOnRefreshListener
                            );
                            break;
                        case 1:
                            Messages.showMessageNoConnection(
                                    getActivity(),
                                    mEnrollmentScheduleRefreshLayout,
                                    mEnrollmentScheduleMessageLayout,
                                    null,
                                    mEnrollmentScheduleOnRefreshListener
                            );
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Used in place of the generic result message when the result is STUDENT_WITHOUT_REGISTRATION.
     */
    private void showMessageNoActivePlan(RefreshLayout refreshLayout, MessageLayout messageLayout, PullRefreshLayout.OnRefreshListener onRefreshListener) {
        Messages.showMessage(
                getActivity(),
                refreshLayout,
                messageLayout,
                MaterialDrawableBuilder.IconValue.CALENDAR_REMOVE,
                R.string.message_not_active_plan_warning,
                R.string.title_positive_ok,
                R.string.title_access,
                null,
                onRefreshListener
        );
    }

    final void showMessageResponseCode(int code) {
        /**
         * Validate if fragment is added to their activity.
         */
        if (isAdded()) {
            switch (mEnrollmentViewRevealAnimator.getDisplayedChild()) {
                case 0:
                    Messages.showMessageResponseCode(
                            getActivity(),
                            mEnrollmentRefreshLayout,
                            mEnrollmentMessageLayout,
                            code,
                            null,
                            mEnrollmentOnRefreshListener
                    );
                    break;
                case 1:
                    switch (mEnrollmentElectiveViewRevealAnimator.getDisplayedChild()) {
                        case 0:
                            Messages.showMessageResponseCode(
                                    getActivity(),
                                    mEnrollmentElectiveRefreshLayout,
                                    mEnrollmentElectiveMessageLayout,
                                    code,
                                    null,
                                    mEnrollmentElectiveOnRefreshListener
                            );
                            break;
                        case 1:
                            Messages.showMessageResponseCode(
                                    getActivity(),
                                    mEnrollmentScheduleRefreshLayout,
                                    mEnrollmentScheduleMessageLayout,
                                    code,
                                    null,
                                    mEnrollmentScheduleOnRefreshListener
                            );
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Show message result value.
     *
     * @param resultValue Result value.
     */
    final void showMessageResultValue(Result.ResultValue resultValue) {
        /**
         * Validate if fragment is added to their activity.
         */
        if (isAdded()) {
            switch (mEnrollmentViewRevealAnimator.getDisplayedChild()) {
                case 0:
                    // STUDENT_WITHOUT_REGISTRATION gets its own message; other values go to the
                    // shared handler.
                    switch (resultValue) {
                        case STUDENT_WITHOUT_REGISTRATION:
                            showMessageNoActivePlan(mEnrollmentRefreshLayout, mEnrollmentMessageLayout, mEnrollmentOnRefreshListener);
                            break;
                        default:
                            Messages.showMessageResultValue(
                                    getActivity(),
                                    mEnrollmentRefreshLayout,
                                    mEnrollmentMessageLayout,
                                    resultValue,
                                    null,
                                    mEnrollmentOnRefreshListener
                            );
                            break;
                    }
                    break;
                case 1:
                    switch (mEnrollmentElectiveViewRevealAnimator.getDisplayedChild()) {
                        case 0:
                            switch (resultValue) {
                                case STUDENT_WITHOUT_REGISTRATION:
                                    showMessageNoActivePlan(mEnrollmentElectiveRefreshLayout, mEnrollmentElectiveMessageLayout, mEnrollmentElectiveOnRefreshListener);
                                    break;
                                default:
                                    Messages.showMessageResultValue(
                                            getActivity(),
                                            mEnrollmentElectiveRefreshLayout,
                                            mEnrollmentElectiveMessageLayout,
                                            resultValue,
                                            null,
                                            mEnrollmentElectiveOnRefreshListener
                                    );
                                    break;
                            }
                            break;
                        case 1:
                            switch (resultValue) {
                                case STUDENT_WITHOUT_REGISTRATION:
                                    showMessageNoActivePlan(mEnrollmentScheduleRefreshLayout, mEnrollmentScheduleMessageLayout, mEnrollmentScheduleOnRefreshListener);
                                    break;
                                default:
                                    Messages.showMessageResultValue(
                                            getActivity(),
                                            mEnrollmentScheduleRefreshLayout,
                                            mEnrollmentScheduleMessageLayout,
                                            resultValue,
                                            null,
                                            mEnrollmentScheduleOnRefreshListener
                                    );
                                    break;
                            }
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Show message throwable.
     *
     * @param throwable Throwable.
     */
    final void showMessageThrowable(Throwable throwable) {
        /**
         * Validate if fragment is added to their activity.
         */
        if (isAdded()) {
            switch (mEnrollmentViewRevealAnimator.getDisplayedChild()) {
                case 0:
                    Messages.showMessageThrowable(
                            getActivity(),
                            mEnrollmentRefreshLayout,
                            mEnrollmentMessageLayout,
                            throwable,
                            null,
                            mEnrollmentOnRefreshListener
                    );
                    break;
                case 1:
                    switch (mEnrollmentElectiveViewRevealAnimator.getDisplayedChild()) {
                        case 0:
                            Messages.showMessageThrowable(
                                    getActivity(),
                                    mEnrollmentElectiveRefreshLayout,
                                    mEnrollmentElectiveMessageLayout,
                                    throwable,
                                    null,
                                    mEnrollmentElectiveOnRefreshListener
                            );
                            break;
                        case 1:
                            Messages.showMessageThrowable(
                                    getActivity(),
                                    mEnrollmentScheduleRefreshLayout,
                                    mEnrollmentScheduleMessageLayout,
                                    throwable,
                                    null,
                                    mEnrollmentScheduleOnRefreshListener
                            );
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Helper method to get the on spinner value change listener.
     *
     * @return The on spinner value change listener.
     */
    private AdapterView.OnItemSelectedListener getOnItemSelectedListener() {
        // One factory for all three selectors; each call returns a new listener.
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                /**
                 * Ignore selections made while the spinners are being filled.
                 */
                if (!parent.isEnabled())
                    return;
                // Nothing is loaded until all three lists hold data, since loadEnrollmentClasses
                // indexes into each.
                if (!TransactionUtils.isValidList(mCampusList) || !TransactionUtils.isValidList(mPeriodList) || !TransactionUtils.isValidList(mProgramList))
                    return;

                switch (Application.getConnectivityStatus()) {
                    case MOBILE_CONNECTED:
                    case WIFI_CONNECTED_HAS_INTERNET:
                        /**
                         * Cancel class elective list API call.
                         */
                        if (mEnrollmentClassElectivesCall != null)
                            mEnrollmentClassElectivesCall.cancel();

                        /**
                         * Cancel class schedule API call.
                         */
                        if (mEnrollmentClassScheduleCall != null)
                            mEnrollmentClassScheduleCall.cancel();

                        /**
                         * Reload the class list.
                         */
                        loadEnrollmentClasses();
                        break;
                    default:
                        showMessageNoConnection();
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        };
    }

    /**
     * Holds the views and reveal animators of the enrollment and period screens.
     */
    static class Reveal {

        /**
         * Toolbar views and animator of the class list and class view; child 0 is the list, child
         * 1 the class view.
         */
        static class Enrollment {

            /**
             * Primary components.
             */
            static ViewRevealAnimator mViewRevealAnimator;
            /**
             * Filled in initEnrollmentComponents with the program, campus and period selectors.
             */
            static List<View> mViewList = new ArrayList<>();

            /**
             * Reveal the class view or go back to the class list.
             *
             * @param display Whether the class view is shown.
             */
            static void showClass(boolean display) {
                if (mViewRevealAnimator != null) {
                    if (display) {
                        // The child count check avoids asking for a child that does not exist.
                        if (mViewRevealAnimator.getChildCount() > 1 && mViewRevealAnimator.getDisplayedChild() != 1)
                            mViewRevealAnimator.setDisplayedChild(1);
                    } else {
                        if (mViewRevealAnimator.getChildCount() > 0 && mViewRevealAnimator.getDisplayedChild() != 0)
                            mViewRevealAnimator.setDisplayedChild(0);
                    }
                }
            }

            /**
             * Holds the views and reveal animator of the elective screen.
             */
            static class Elective {

                /**
                 * Primary components.
                 */
                static ViewRevealAnimator mViewRevealAnimator;
                /**
                 * Holds the toolbar title and the elective code and credits views.
                 */
                static List<View> mViewList = new ArrayList<>();

                /**
                 * Show the elective list.
                 */
                static void prepare() {
                    // Child 0 of the elective animator is the elective list.
                    if (mViewRevealAnimator != null && mViewRevealAnimator.getChildCount() > 0 && mViewRevealAnimator.getDisplayedChild() != 0)
                        mViewRevealAnimator.setDisplayedChild(0);
                }

                /**
                 * Holds the views of the schedule screen.
                 */
                static class Schedule {

                    /**
                     * Primary components.
                     */
                    static List<View> mViewList = new ArrayList<>();

                    /**
                     * Show the schedule list.
                     */
                    static void prepare() {
                        // The schedule screen has no animator of its own; preparing it means
                        // showing child 1 of the elective animator.
                        show();
                    }

                    /**
                     * Reveal the schedule list.
                     */
                    static void show() {
                        // mViewRevealAnimator here resolves to Elective's field, since Schedule
                        // declares none.
                        if (mViewRevealAnimator != null && mViewRevealAnimator.getChildCount() > 1 && mViewRevealAnimator.getDisplayedChild() != 1)
                            mViewRevealAnimator.setDisplayedChild(1);
                    }
                }
            }
        }

        /**
         * Holds the views and reveal animator of the period screen.
         */
        static class Period {

            /**
             * Primary components.
             */
            static ViewRevealAnimator mViewRevealAnimator;
            /**
             * Holds the toolbar title view and the tab strip.
             */
            static List<View> mViewList = new ArrayList<>();
        }
    }
}
