/*
 * Drives a student screen with two switchable views: an enrollment view that lists the classes
 * open to the student for a chosen program, period and campus, and a period view of three tabbed
 * pages. From the class list the user drills into the electives of a class and then into its
 * schedules, where a tap adds or removes that schedule. Spinner changes and page changes start
 * Retrofit requests whose JSON replies Gson reads into RecyclerViews, which fade in, or into
 * messages placed on whichever page is on screen. The nested static Reveal classes hold the
 * animators, view lists, touch points and flags that swap pages and toolbar views, so
 * initComponents must fill them before any show or prepare call. Much of this state is static and
 * is therefore shared by every instance of the fragment.
 */
package com.callevio.uth.ui.fragment;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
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
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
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
import com.callevio.uth.ui.activity.MainActivity.Navigation;
import com.callevio.uth.ui.adapter.StudentEnrollmentClassScheduleAdapter;
import com.callevio.uth.ui.adapter.StudentEnrollmentClassesAdapter;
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
 * Implements the scroll callbacks that toggle pull-to-refresh and the three click listeners
 * through which the class, elective and schedule adapters report taps; each adapter receives this
 * fragment as its listener when it is built in the response handlers.
 */
public class StudentEnrollmentPeriodFragment extends BaseFragment implements ObservableScrollViewCallbacks, OnStudentEnrollmentClassClickListener, OnStudentEnrollmentClassElectiveClickListener, OnStudentEnrollmentClassScheduleClickListener {

    /**
     * Enrollment View
     */
    static Call<JsonElement> mEnrollmentClassElectivesCall;
    /**
     * The last electives and schedule requests are kept in static fields, so the spinner item
     * listener and Reveal.Enrollment.showClass can cancel them; each new load overwrites the
     * stored call, so only the most recent one can be cancelled.
     */
    static Call<JsonElement> mEnrollmentClassScheduleCall;
    /**
     * Built by initEnrollmentComponents against the toolbar but not attached there; it is static
     * so the Reveal listeners can remove it from the toolbar and add it back when pages swap, and
     * its selected position indexes mProgramList.
     */
    static AppCompatSpinner mEnrollmentToolbarProgramSpinner;
    /**
     * Set by onClassClick and read by both loads, by the schedule adapter and by every Reveal
     * prepare and show step, which call its methods directly, so a class must have been clicked
     * before any of them runs.
     */
    static Class mEnrollmentSelectedClass;
    /**
     * Set by onClassElectiveClick; when the selected class is elective,
     * loadEnrollmentClassSchedule takes this elective's level and code in place of the program
     * level and the class code, and ScheduleFadeOutListener shows its name as the toolbar title.
     */
    static ClassElective mEnrollmentSelectedClassElective;
    /**
     * One title view serves both the elective page and the schedule page: it heads both of those
     * Reveal view lists, and the Reveal listeners add it to the toolbar only while the class view
     * is open.
     */
    static TextView mEnrollmentToolbarTitleTextView;
    /**
     * Child 0 is the class list and child 1 the class view; the displayed child decides which
     * refresh layout onScrollChanged toggles and which page the message helpers write into.
     */
    @Bind(R.id.fragment_student_enrollment_period_view_reveal_animator)
    ViewRevealAnimator mEnrollmentViewRevealAnimator;
    @Bind(R.id.fragment_student_enrollment_period_content)
    View mEnrollmentContentView;
    /**
     * Shows the enrollment page's messages; the message helpers pass it together with
     * mEnrollmentRefreshLayout and mEnrollmentOnRefreshListener for the list page.
     */
    @Bind(R.id.fragment_student_enrollment_period_message_layout)
    MessageLayout mEnrollmentMessageLayout;
    @Bind(R.id.fragment_student_enrollment_period_refresh_layout)
    RefreshLayout mEnrollmentRefreshLayout;
    /**
     * Starts with an empty adapter and is refilled by loadEnrollmentClasses; its alpha tells
     * loadEnrollment whether a fade-out is needed before the request.
     */
    @Bind(R.id.fragment_student_enrollment_period_recycler_view)
    ObservableRecyclerView mEnrollmentRecyclerView;
    /**
     * The selected position of this spinner indexes mCampusList, that of the period spinner
     * indexes mPeriodList, and that of the toolbar program spinner indexes mProgramList, so each
     * spinner must be filled from its own list in the same order.
     */
    @Bind(R.id.fragment_student_enrollment_period_campus_spinner)
    Spinner mEnrollmentCampusSpinner;
    @Bind(R.id.fragment_student_enrollment_period_period_spinner)
    Spinner mEnrollmentPeriodSpinner;
    /**
     * Read by position in onClassScheduleClick and in every load; the item listener returns early
     * while any of the three lists fails TransactionUtils.isValidList, because then a selected
     * position could not be looked up.
     */
    List<Campus> mCampusList;
    List<Period> mPeriodList;
    List<Program> mProgramList;
    /**
     * Enrollment Elective Reveal View
     */
    @Bind(R.id.fragment_student_enrollment_period_reveal_elective_view_reveal_animator)
    ViewRevealAnimator mEnrollmentElectiveViewRevealAnimator;
    /**
     * Has status bar padding added in onCreateView from Lollipop on, as do the schedule,
     * enrollment and period contents.
     */
    @Bind(R.id.fragment_student_enrollment_period_reveal_elective_content)
    View mEnrollmentElectiveContentView;
    /**
     * Receives messages when the enrollment animator shows child 1 and the elective animator child
     * 0.
     */
    @Bind(R.id.fragment_student_enrollment_period_reveal_elective_message_layout)
    MessageLayout mEnrollmentElectiveMessageLayout;
    @Bind(R.id.fragment_student_enrollment_period_reveal_elective_refresh_layout)
    RefreshLayout mEnrollmentElectiveRefreshLayout;
    @Bind(R.id.fragment_student_enrollment_period_reveal_elective_recycler_view)
    ObservableRecyclerView mEnrollmentElectiveRecyclerView;
    /**
     * Filled by onClassClick with the code and credits of an elective class; it sits in
     * Reveal.Enrollment.Elective.mViewList, so it fades with the elective page.
     */
    @Bind(R.id.fragment_student_enrollment_period_reveal_elective_code_text_view)
    TextView mEnrollmentElectiveCodeTextView;
    @Bind(R.id.fragment_student_enrollment_period_reveal_elective_credits_text_view)
    TextView mEnrollmentElectiveCreditsTextView;
    /**
     * Enrollment Elective Schedule Reveal View
     */
    @Bind(R.id.fragment_student_enrollment_period_reveal_elective_schedule_content)
    View mEnrollmentScheduleContentView;
    /**
     * Receives messages when both the enrollment animator and the elective animator show child 1.
     */
    @Bind(R.id.fragment_student_enrollment_period_reveal_elective_schedule_message_layout)
    MessageLayout mEnrollmentScheduleMessageLayout;
    @Bind(R.id.fragment_student_enrollment_period_reveal_elective_schedule_refresh_layout)
    RefreshLayout mEnrollmentScheduleRefreshLayout;
    @Bind(R.id.fragment_student_enrollment_period_reveal_elective_schedule_recycler_view)
    ObservableRecyclerView mEnrollmentScheduleRecyclerView;
    /**
     * Filled either by onClassClick for a class that is not elective or by onClassElectiveClick
     * for the chosen elective, so it always names what the schedule list below it belongs to.
     */
    @Bind(R.id.fragment_student_enrollment_period_reveal_elective_schedule_code_text_view)
    TextView mEnrollmentScheduleCodeTextView;
    @Bind(R.id.fragment_student_enrollment_period_reveal_elective_schedule_credits_text_view)
    TextView mEnrollmentScheduleCreditsTextView;
    /**
     * Period Reveal View
     */
    static TextView mPeriodToolbarTitleTextView;
    /**
     * Inflated in initPeriodComponents with the toolbar as parent for layout params, but not added
     * to the toolbar there, unlike the period title.
     */
    static AppCompatSpinner mPeriodToolbarBillingSpinner;
    /**
     * Index of the current period tab, where 0 is the billing tab; the two isShowing helpers read
     * it to tell whether the toolbar shows the billing spinner or the title, and
     * initPeriodComponents starts it at 1, the schedule tab.
     */
    static int mPeriodTabPosition;
    /**
     * Reveal.Period.showEnrollment moves it to child 1 with the enrollment toolbar views when
     * given true and back to child 0 with the period title and tabs when given false.
     */
    @Bind(R.id.fragment_student_enrollment_period_reveal_period_view_reveal_animator)
    ViewRevealAnimator mPeriodViewRevealAnimator;
    @Bind(R.id.fragment_student_enrollment_period_reveal_period_content)
    View mPeriodContentView;
    /**
     * Listed in Reveal.Period.mViewList, so the tabs fade out together with the period title when
     * the enrollment view opens.
     */
    @Bind(R.id.fragment_student_enrollment_period_reveal_period_smart_tab_layout)
    SmartTabLayout mPeriodSmartTabLayout;
    @Bind(R.id.fragment_student_enrollment_period_reveal_period_view_pager)
    ViewPager mPeriodViewPager;
    /**
     * Enrollment View Refresh Listener
     */
    private final PullRefreshLayout.OnRefreshListener mEnrollmentOnRefreshListener = new EnrollmentRefreshListener(this);
    /**
     * Enrollment Elective View Refresh Listener
     */
    private final PullRefreshLayout.OnRefreshListener mEnrollmentElectiveOnRefreshListener = new ElectiveRefreshListener(this);
    /**
     * Enrollment Elective Schedule View Refresh Listener
     */
    private final PullRefreshLayout.OnRefreshListener mEnrollmentScheduleOnRefreshListener = new ScheduleRefreshListener(this);

    /**
     * Acts on the static field, so it removes the billing spinner of the most recently initialized
     * fragment from the shared toolbar without needing an instance.
     */
    public static void removePeriodToolbarBillingSpinner() {
        MainActivity.Navigation.getToolbar().removeView(mPeriodToolbarBillingSpinner);
    }

    /**
     * Same as the spinner helper, for the period title that initPeriodComponents adds to the
     * toolbar.
     */
    public static void removePeriodToolbarTitleTextView() {
        MainActivity.Navigation.getToolbar().removeView(mPeriodToolbarTitleTextView);
    }

    /**
     * True only for tab 0, the billing tab; with the starting position 1 it is false until the
     * user moves to billing.
     */
    public static boolean isShowingPeriodToolbarBillingSpinner() {
        return mPeriodTabPosition == 0;
    }

    /**
     * The exact opposite of isShowingPeriodToolbarBillingSpinner, so exactly one of the two
     * toolbar views is reported as shown at any tab position.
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
        // Setup and the first load run only while isInitialized is false, and initialize is called
        // last, so a fragment that stops and starts again keeps its lists instead of loading them
        // again.
        super.onStart();

        if (!isInitialized()) {
            /**
             * Initialize components.
             */
            initComponents();

            /**
             * Load content.
             */
            switch (Application.getConnectivityStatus()) {
                // Only mobile data or Wi-Fi with internet counts as online; for any other status
                // no request is sent and the no-connection message is placed on the page the
                // animators show.
                case MOBILE_CONNECTED:
                case WIFI_CONNECTED_HAS_INTERNET:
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
        ButterKnife.bind(this, view);

        // Padding is added only from Lollipop on, where the status bar can be translucent and
        // would otherwise cover the top of each of the four page contents.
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
     * drag in the middle of a list scrolls it rather than reloading. All three lists report here,
     * and the animators pick the layout: enrollment child 0 is the class list, child 1 with
     * elective child 0 the electives, and child 1 with elective child 1 the schedules. Example:
     * scrollY 120 on the schedule page disables its refresh, and scrollY 0 enables it again.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        switch (mEnrollmentViewRevealAnimator.getDisplayedChild()) {
            case 0:
                if (scrollY == 0) {
                    // The isRefreshEnabled checks only avoid setting a state that is already in
                    // place, since this callback fires for every scroll step.
                    if (!mEnrollmentRefreshLayout.isRefreshEnabled())
                        mEnrollmentRefreshLayout.setRefreshEnabled(true);
                } else if (mEnrollmentRefreshLayout.isRefreshEnabled())
                    mEnrollmentRefreshLayout.setRefreshEnabled(false);
                break;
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

    /**
     * Required by ObservableScrollViewCallbacks; refresh toggling depends only on scrollY, so
     * touch down needs no action.
     */
    @Override
    public void onDownMotionEvent() {
    }

    /**
     * Required by the same interface and left empty for the same reason.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    /**
     * Opens the class view for a tapped class. An elective class gets the elective page header and
     * an elective load, any other class the schedule page header and a schedule load; in both
     * cases the old list is emptied and hidden, the load is delayed by DEFAULT_DURATION_ANIMATION
     * so it starts after the reveal, the inner page is prepared and then showClass(true) runs the
     * reveal. A null class only shows an error snackbar on the class list.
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

            // The code line is filled only for a non-empty code; otherwise the text view is
            // cleared so no code from an earlier class stays visible.
            final String classCode = clazz.getCode();
            // The credits text comes from a format resource; String.format does not return null,
            // so only an empty result would lead to the branch that clears the credits view.
            final String classCredits = String.format(getString(R.string.message_s_credits), clazz.getCredits());
            // This flag decides both the page that is filled and the load that is scheduled, and
            // Reveal reads the same flag later to choose which views to fade.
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
                // Alpha 0 hides any stale rows until the loaded electives fade in;
                // setRefreshing(false) on the next step drops a spinner left from a cancelled
                // load.
                if (mEnrollmentElectiveRecyclerView.getAlpha() != 0F)
                    mEnrollmentElectiveRecyclerView.setAlpha(0F);

                /**
                 * Update Enrollment Class Elective Refresh Layout.
                 */
                mEnrollmentElectiveRefreshLayout.setRefreshing(false);

                /*
                 * Start loading once the reveal animation has run.
                 */
                new Handler().postDelayed(new LoadClassesElectiveRunnable(this), AnimationUtils.DEFAULT_DURATION_ANIMATION);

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
                // Same hiding for the schedule list, which later fades in from alpha 0 in
                // onEnrollmentClassScheduleResponse.
                if (mEnrollmentScheduleRecyclerView.getAlpha() != 0F)
                    mEnrollmentScheduleRecyclerView.setAlpha(0F);

                /**
                 * Update Enrollment Class Schedule Refresh Layout.
                 */
                mEnrollmentScheduleRefreshLayout.setRefreshing(false);

                /*
                 * Start loading once the reveal animation has run.
                 */
                new Handler().postDelayed(new LoadClassScheduleRunnable(this), AnimationUtils.DEFAULT_DURATION_ANIMATION);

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
            // The snackbar is anchored to the class list's refresh layout because the class view
            // has not opened at this point.
            SnackbarUtils.show(mEnrollmentRefreshLayout, R.string.message_there_was_unexpected_error, Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Moves from the elective list to the schedules of the picked elective: it stores the
     * elective, fills the schedule header with its code and credits, empties and hides the old
     * schedule list, schedules the schedule load after the reveal duration and asks Reveal to
     * animate to the schedule page. A null elective only shows an error snackbar on the elective
     * page.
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
            // The same empty-code rule as in onClassClick applies, so an elective without a code
            // leaves the code line blank.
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
            // Hidden here because onEnrollmentClassScheduleResponse sets the new adapter and then
            // fades this list in.
            if (mEnrollmentScheduleRecyclerView.getAlpha() != 0F)
                mEnrollmentScheduleRecyclerView.setAlpha(0F);

            /**
             * Update Enrollment Class Schedule Refresh Layout.
             */
            mEnrollmentScheduleRefreshLayout.setRefreshing(false);

            /*
             * Start loading once the reveal animation has run.
             */
            new Handler().postDelayed(new LoadClassElectiveScheduleRunnable(this), AnimationUtils.DEFAULT_DURATION_ANIMATION);

            /**
             * Show schedule reveal.
             */
            Reveal.Enrollment.Elective.Schedule.show();
        } else {
            // Anchored to the elective refresh layout because the user is still on the elective
            // list when this branch runs.
            SnackbarUtils.show(mEnrollmentElectiveRefreshLayout, R.string.message_there_was_unexpected_error, Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Adds or removes the tapped schedule. Removal is chosen only when the schedule has status
     * NO_STUDY and the student is currently enrolled; every other case sends the update service.
     * Example: NO_STUDY with isCurrentlyEnrolled true gives the removing title and the delete
     * service, while NO_STUDY with false, or any other status, gives the adding title and the
     * update service. The three reload threads and their latches are built here but handed to the
     * callback rather than started.
     */
    @Override
    public void onClassScheduleClick(final View view, ClassSchedule classSchedule) {
        // When offline the generic error snackbar is shown, the same one as for bad input, and no
        // request is sent.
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
                    // Spinner positions map one to one onto the campus, period and program lists,
                    // so the spinners must have been filled from these same lists for the lookups
                    // to pick the shown items.
                    final Program program = mProgramList.get(mEnrollmentToolbarProgramSpinner.getSelectedItemPosition());

                    /**
                     * Validate selected campus, period and program.
                     */
                    if (campus != null && period != null && program != null) {
                        /**
                         * Reload enrollment classes.
                         */
                        final CountDownLatch classesCountDownLatch = new CountDownLatch(1);
                        // Each reload runs on its own worker thread, started in turn by the
                        // transaction callback, and counts its latch down once on every path.
                        final Thread classesThread = new UpdateClassesThread(this, program, period, campus, classesCountDownLatch);

                        /**
                         * Reload enrollment class electives.
                         */
                        final CountDownLatch classesElectiveCountDownLatch = new CountDownLatch(1);
                        // The elective reload needs only the period, while the class and schedule
                        // reloads also take the program and campus.
                        final Thread classesElectiveThread = new UpdateClassesElectiveThread(this, period, classesElectiveCountDownLatch);

                        /**
                         * Build progress dialog.
                         */
                        final boolean classDeletionStatus = classSchedule.getStatus() == Class.Status.NO_STUDY && classSchedule.isCurrentlyEnrolled();
                        // The dialog cannot be cancelled, so the user waits for the result; it is
                        // closed by the schedule reload or by the callback on any other outcome.
                        final MaterialDialog progressDialog = MaterialDialogUtils.getBaseBuilder(getActivity())
                                .title(classDeletionStatus ? R.string.message_removing : R.string.message_adding)
                                .content(R.string.message_loading_please_wait)
                                .cancelable(false)
                                .progress(true, 0)
                                .build();

                        /**
                         * Reload class schedule and close the dialog.
                         */
                        final CountDownLatch classScheduleCountDownLatch = new CountDownLatch(1);
                        // Built after the dialog because it receives that dialog, and each thread
                        // has its own latch of count 1.
                        final Thread classScheduleThread = new UpdateClassScheduleThread(this, program, period, campus, progressDialog, classScheduleCountDownLatch);

                        /**
                         * Handle the deletion / update result.
                         */
                        final Callback<Result> progressDialogCallback = new ClassScheduleTransactionCallback(this, progressDialog,
                                classesThread, classesCountDownLatch,
                                classesElectiveThread, classesElectiveCountDownLatch,
                                classScheduleThread, classScheduleCountDownLatch);

                        /**
                         * Show dialog.
                         */
                        progressDialog.show();

                        /**
                         * Call deletion / update service.
                         */
                        if (classDeletionStatus) {
                            // Removal sends the schedule code with the program level and program;
                            // the update sends the program level, program and period, the schedule
                            // code and identifier, and the campus code. Both take the account
                            // number and password from Session at the moment of the call.
                            ApiUtil.Class.Enrollment.getClassDeleteService().getResult(Session.getAccountNumber(), Session.getPassword(), classSchedule.getCode(), program.getLevel(), program.getProgram()).enqueue(progressDialogCallback);
                        } else {
                            ApiUtil.Class.Enrollment.getClassUpdateService().getResult(Session.getAccountNumber(), Session.getPassword(), program.getLevel(), program.getProgram(), program.getPeriod(), classSchedule.getCode(), classSchedule.getIdentifier(), campus.getCode()).enqueue(progressDialogCallback);
                        }
                    } else {
                        // Reached when the list entry at a selected spinner position is null; the
                        // dialog has not been shown yet, so nothing needs closing.
                        SnackbarUtils.show(mEnrollmentScheduleRefreshLayout, R.string.message_there_was_unexpected_error, Snackbar.LENGTH_LONG);
                    }
                } else {
                    SnackbarUtils.show(mEnrollmentScheduleRefreshLayout, R.string.message_there_was_unexpected_error, Snackbar.LENGTH_LONG);
                }
                break;
            default:
                SnackbarUtils.show(mEnrollmentScheduleRefreshLayout, R.string.message_there_was_unexpected_error, Snackbar.LENGTH_LONG);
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
        // initEnrollmentComponents must run first: it inflates the toolbar title view that the
        // schedule and elective view lists add, so run later those lists would hold the title of
        // an earlier instance or null.
        initEnrollmentScheduleComponents();
        initEnrollmentElectiveComponents();
        initPeriodComponents();

        /**
         * Initialize value components.
         */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below Lollipop each spinner gets a compatibility popup background; one drawable is
            // fetched and shared by the three spinners.
            Drawable popupBackgroundDrawable = CompatibilityUtils.Spinner.getPopupBackgroundDrawable(getActivity());
            for (Spinner spinner : Arrays.asList(mEnrollmentCampusSpinner, mEnrollmentPeriodSpinner, mEnrollmentToolbarProgramSpinner))
                spinner.setPopupBackgroundDrawable(popupBackgroundDrawable);
        }
    }

    /**
     * Initialize Enrollment component.
     */
    private void initEnrollmentComponents() {
        // The toolbar is passed as parent with attachToRoot false, so the spinner and title get
        // toolbar layout params without being added; the Reveal listeners add them when their page
        // appears.
        Toolbar toolbar = MainActivity.Navigation.getToolbar();
        mEnrollmentToolbarProgramSpinner = (AppCompatSpinner) getActivity().getLayoutInflater().inflate(R.layout.toolbar_view_spinner, toolbar, false);
        // The program spinner shares the listener logic with the campus and period spinners, so a
        // change in any of the three reloads the class list.
        mEnrollmentToolbarProgramSpinner.setOnItemSelectedListener(getOnItemSelectedListener());
        mEnrollmentToolbarTitleTextView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.toolbar_view_title, toolbar, false);

        /**
         * Add toolbar views.
         */
        Reveal.Enrollment.mViewRevealAnimator = mEnrollmentViewRevealAnimator;
        // The Reveal lists are static, so each new instance clears them before adding its own
        // views; detached views of earlier instances are not animated or kept.
        Reveal.Enrollment.mViewList.clear();
        // The list order is program spinner, campus spinner, period spinner; every fade over this
        // list uses it as is.
        Reveal.Enrollment.mViewList.add(mEnrollmentToolbarProgramSpinner);
        Reveal.Enrollment.mViewList.add(mEnrollmentCampusSpinner);
        Reveal.Enrollment.mViewList.add(mEnrollmentPeriodSpinner);
        // Each enrollment toolbar view starts at alpha 0, so it stays hidden until a Reveal
        // fade-in brings it up; null entries are skipped.
        for (View view : Reveal.Enrollment.mViewList)
            if (view != null && view.getAlpha() != 0F)
                view.setAlpha(0F);

        /**
         * Set campus and period spinner listeners.
         */
        mEnrollmentCampusSpinner.setOnItemSelectedListener(getOnItemSelectedListener());
        // Each spinner gets its own listener instance from getOnItemSelectedListener, but all of
        // them run the same reload.
        mEnrollmentPeriodSpinner.setOnItemSelectedListener(getOnItemSelectedListener());

        /**
         * Set up Recycler View.
         */
        mEnrollmentRecyclerView.setHasFixedSize(false);
        // Each of the three lists gets its own LinearLayoutManager, because a layout manager can
        // be attached to only one RecyclerView.
        mEnrollmentRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Registering this fragment as the scroll callback ties list scrolling to the refresh
        // toggling in onScrollChanged.
        mEnrollmentRecyclerView.setScrollViewCallbacks(this);
        // An empty adapter is set at once so the getAdapter().getItemCount() checks elsewhere
        // always find an adapter.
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
        // Cleared first because the list is static and would otherwise keep the views of an
        // earlier fragment instance.
        Reveal.Enrollment.Elective.mViewList.clear();
        // The toolbar title comes first, then the elective code and credits views; all three start
        // at alpha 0 below.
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
        // Set up like the class list so pull-to-refresh on the elective page follows the same
        // scroll rule.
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
        Reveal.Enrollment.Elective.Schedule.mViewList.clear();
        // Shares the toolbar title with the elective list, so whichever list fades in brings the
        // title with it.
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
        // The schedule list reports scrolling to this fragment as well; onScrollChanged picks its
        // refresh layout when both animators show child 1.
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
        // Both period toolbar views are inflated with the toolbar as parent for layout params;
        // only the title is added right away, and the billing spinner stays off the toolbar here.
        mPeriodToolbarBillingSpinner = (AppCompatSpinner) LayoutInflater.from(getActivity()).inflate(R.layout.toolbar_view_spinner, toolbar, false);
        mPeriodToolbarTitleTextView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.toolbar_view_title, toolbar, false);
        toolbar.addView(mPeriodToolbarTitleTextView);
        // The static period list is rebuilt for this instance with the title first and the tab
        // layout second.
        Reveal.Period.mViewList.clear();
        Reveal.Period.mViewList.add(mPeriodToolbarTitleTextView);
        Reveal.Period.mViewList.add(mPeriodSmartTabLayout);
        Reveal.Period.mViewRevealAnimator = mPeriodViewRevealAnimator;

        /**
         * Set up ViewPager.
         */
        mPeriodTabPosition = 1;
        // The tab order fixes the positions used elsewhere: 0 billing, 1 schedule, 2 grades;
        // starting at position 1 selects the schedule tab, whose title is copied into the toolbar
        // title.
        final FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), FragmentPagerItems.with(getActivity())
                .add(getString(R.string.title_tab_period_billing), StudentPeriodBillingFragment.class)
                .add(getString(R.string.title_tab_period_schedule), StudentPeriodScheduleFragment.class)
                .add(getString(R.string.title_tab_period_grades), StudentPeriodGradesFragment.class)
                .create());
        // getPageTitle reads the title given to FragmentPagerItems, here the schedule tab's
        // string, before the adapter is set on the pager.
        TextViewUtils.setTextValidate(mPeriodToolbarTitleTextView, adapter.getPageTitle(mPeriodTabPosition).toString(), false);
        mPeriodViewPager.setAdapter(adapter);
        mPeriodViewPager.setCurrentItem(mPeriodTabPosition);
        // An offscreen limit equal to the page count, 3 here, keeps all three tab fragments alive,
        // so loadPeriod can reach each one through getPage.
        mPeriodViewPager.setOffscreenPageLimit(adapter.getCount());
        // A custom tab view adds an icon to each tab; the provider must be in place before
        // setViewPager, which builds the tab strip.
        mPeriodSmartTabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter pagerAdapter) {
                View tabItemView = LayoutInflater.from(getActivity()).inflate(R.layout.view_smart_tab_layout_with_icon, container, false);

                ImageView tabItemViewImageView = (ImageView) tabItemView.findViewById(R.id.view_smart_tab_layout_with_icon_image_view);
                // Icons follow the fixed tab order; a position above 2 keeps whatever image the
                // tab layout holds.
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
                // The text comes from the pager adapter, so tab labels match the titles given to
                // FragmentPagerItems.
                tabItemViewTextView.setText(pagerAdapter.getPageTitle(position));
                return tabItemView;
            }
        });
        // The page-change listener animates the toolbar swap between the title view and the billing
        // spinner, and updates mPeriodTabPosition after reading the old value.
        mPeriodSmartTabLayout.setOnPageChangeListener(new PeriodPageChangeListener(this, adapter, toolbar));
        // Called last so the tab strip is built with the custom tab provider and page listener
        // already set.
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
            // Both session values must be non-empty; otherwise no request is sent, the controls
            // are not locked and only a snackbar appears.
            if (academicNumber != null && !academicNumber.isEmpty() && password != null && !password.isEmpty()) {
                /**
                 * API call operation.
                 */
                // Active programs, then company campuses, then the active periods of the first
                // program; the last step fills the three spinners and loads the classes.
                final Callback<JsonElement> apiCallback = new ActiveProgramsCallback(this, academicNumber, password);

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
                    // A visible list first fades out and its listener then starts the programs
                    // request with the same callback; a list already at alpha 0 has its stale
                    // adapter replaced and the request starts at once.
                    FadeOutAnimator fadeOutAnimator = new FadeOutAnimator();
                    fadeOutAnimator.setDuration(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
                    fadeOutAnimator.addAnimatorListener(new LoadProgramsFadeOutListener(this, academicNumber, password, apiCallback));
                    fadeOutAnimator.animate(mEnrollmentRecyclerView);
                } else {
                    if (mEnrollmentRecyclerView.getAdapter().getItemCount() > 0)
                        mEnrollmentRecyclerView.setAdapter(TransactionUtils.getEmptyAdapter());
                    // Same request as in the fade-out path, sent without waiting because there is
                    // nothing on screen to fade.
                    ApiUtil.Class.Enrollment.getActiveProgramsService().getActivePrograms(academicNumber, password).enqueue(apiCallback);
                }
            } else {
                // The class list's refresh layout anchors the snackbar because this is the first
                // load of the screen.
                SnackbarUtils.show(mEnrollmentRefreshLayout, R.string.message_there_was_unexpected_error, Snackbar.LENGTH_LONG);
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
            // Positions are read when this method runs, so after a spinner change the request uses
            // the new selection that triggered the reload.
            final Program program = mProgramList.get(mEnrollmentToolbarProgramSpinner.getSelectedItemPosition());

            /**
             * Validate selected campus, period and program.
             */
            if (campus != null && period != null && program != null) {
                // The request carries the program's career, level and program, the period's kind,
                // period and year, and the campus code; the anonymous callback checks isAdded
                // again because the fragment can be detached before the reply arrives.
                ApiUtil.Class.Enrollment.getClassesAvailableService().getClassesAvailable(Session.getAccountNumber(), Session.getPassword(), program.getCareer(), program.getLevel(), program.getProgram(), period.getPeriodKind(), period.getPeriod(), period.getYear(), campus.getCode()).enqueue(new Callback<JsonElement>() {
                    // The body is read by shape: JSON null means a processing error, an array is
                    // the class list, and any other value is read as a Result whose value picks
                    // the message; a failed HTTP status shows its code.
                    @Override
                    public void onResponse(Response<JsonElement> classesResponse) {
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
                                    if (jsonElement.isJsonNull()) {
                                        // A JSON null body is treated as a server-side processing
                                        // error rather than as an empty list.
                                        showMessageErrorProcessing();
                                    } else if (jsonElement.isJsonArray()) {
                                        // The anonymous TypeToken subclass keeps the generic type
                                        // List<Class> so Gson can build the list elements.
                                        final List<Class> classList = new Gson().fromJson(jsonElement.getAsJsonArray(), new TypeToken<List<Class>>() {
                                        }.getType());

                                        /**
                                         * Validate Class list.
                                         */
                                        if (TransactionUtils.isValidList(classList)) {
                                            /**
                                             * Update Enrollment Class Recycler View.
                                             */
                                            FadeInAnimator fadeInAnimator = new FadeInAnimator();
                                            // On a valid list the new adapter is set as the fade
                                            // starts and the controls are unlocked when it ends,
                                            // so the selectors stay locked for the whole load and
                                            // fade.
                                            fadeInAnimator.setDuration(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
                                            fadeInAnimator.addAnimatorListener(new AnimatorListenerAdapter() {
                                                @Override
                                                public void onAnimationStart(Animator animator) {
                                                    /**
                                                     * Validate if fragment is added to their activity.
                                                     */
                                                    if (isAdded()) {
                                                        /**
                                                         * Update Recycler View.
                                                         */
                                                        mEnrollmentRecyclerView.setAdapter(new StudentEnrollmentClassesAdapter(getActivity(), classList, StudentEnrollmentPeriodFragment.this));

                                                        /**
                                                         * Show the class list.
                                                         */
                                                        if (mEnrollmentViewRevealAnimator.getDisplayedChild() != 0) {
                                                            // A class view that was still open is closed without
                                                            // animation so the new classes are visible.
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
                                            // The fade runs from the alpha 0 left by the fade-out
                                            // in loadEnrollment or in the item listener.
                                            fadeInAnimator.animate(mEnrollmentRecyclerView);
                                        } else {
                                            /**
                                             * Update message view value.
                                             */
                                            showMessageErrorData();
                                        }
                                    } else {
                                        // Any body that is neither null nor an array is read as a
                                        // Result object, whose result value picks the message.
                                        Result result = new Gson().fromJson(jsonElement.getAsJsonObject(), Result.class);
                                        if (result != null) {
                                            /**
                                             * Update message view value.
                                             */
                                            showMessageResultValue(result.getResultValue());
                                        } else {
                                            // A Result that Gson returns as null is treated as a
                                            // processing error, the same as a JSON null body.
                                            showMessageErrorProcessing();
                                        }
                                    }
                                } else {
                                    // A successful response without a body is reported as bad
                                    // data, the same as an invalid class list.
                                    showMessageErrorData();
                                }
                            } else {
                                // A non-success HTTP status passes its code to the message helper
                                // for the page on screen.
                                showMessageResponseCode(classesResponse.code());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        /**
                         * Validate if fragment is added to their activity.
                         */
                        if (isAdded()) {
                            // Transport failures land here, and the message goes to the page on
                            // screen through the same routing as the other helpers.
                            showMessageThrowable(throwable);
                        }
                    }
                });
            } else {
                SnackbarUtils.show(mEnrollmentRefreshLayout, R.string.message_there_was_unexpected_error, Snackbar.LENGTH_LONG);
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
                 * Validate refresh layout.
                 */
                if (mEnrollmentElectiveRefreshLayout.isEnabled())
                    mEnrollmentElectiveRefreshLayout.setEnabled(false);

                /**
                 * Call API, delayed unless the elective list is already showing.
                 */
                int delay = mEnrollmentViewRevealAnimator.getDisplayedChild() == 1 && mEnrollmentElectiveViewRevealAnimator.getDisplayedChild() == 0 ? 0 : AnimationUtils.DEFAULT_DURATION_ANIMATION;
                // The worker thread runs the call synchronously and is started once the list has faded out.
                new Handler().postDelayed(new ClassElectivesLoadRunnable(this, new ClassElectivesThread(this)), delay);
            } else {
                /**
                 * Update message view value.
                 */
                SnackbarUtils.show(mEnrollmentElectiveRefreshLayout, R.string.message_there_was_unexpected_error, Snackbar.LENGTH_LONG);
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
            // Requires a selected class; for an elective class the selected elective must also be
            // set, since its level and code replace the program level and the class code in the
            // request.
            if (mEnrollmentSelectedClass != null) {
                /**
                 * Get selected class type.
                 */
                final boolean elective = mEnrollmentSelectedClass.isElective();

                /**
                 * Get selected campus, period and program.
                 */
                final Campus campus = mCampusList.get(mEnrollmentCampusSpinner.getSelectedItemPosition());
                final Period period = mPeriodList.get(mEnrollmentPeriodSpinner.getSelectedItemPosition());
                // Delay example: with the enrollment animator on child 1 and the elective animator
                // on child 1 the schedule page is already up, so the load starts at once; in any
                // other state it waits DEFAULT_DURATION_ANIMATION so the reveal can finish first.
                final Program program = mProgramList.get(mEnrollmentToolbarProgramSpinner.getSelectedItemPosition());

                /**
                 * Load class schedules.
                 */
                mEnrollmentClassScheduleCall = ApiUtil.Class.Enrollment.getClassScheduleService().getClassSchedule(
                        Session.getAccountNumber(),
                        Session.getPassword(),
                        elective ? mEnrollmentSelectedClassElective.getLevel() : program.getLevel(),
                        program.getProgram(),
                        elective ? mEnrollmentSelectedClassElective.getCode() : mEnrollmentSelectedClass.getCode(),
                        period.getPeriod(),
                        period.getYear(),
                        campus.getCode(),
                        period.getPeriodKind()
                );

                /**
                 * Validate refresh layout.
                 */
                if (mEnrollmentScheduleRefreshLayout.isEnabled())
                    mEnrollmentScheduleRefreshLayout.setEnabled(false);

                /**
                 * Call API, delayed unless the schedule list is already showing.
                 */
                int delay = mEnrollmentViewRevealAnimator.getDisplayedChild() == 1 && mEnrollmentElectiveViewRevealAnimator.getDisplayedChild() == 1 ? 0 : AnimationUtils.DEFAULT_DURATION_ANIMATION;
                // The worker thread runs the call synchronously and is started once the list has faded out.
                new Handler().postDelayed(new ClassScheduleLoadRunnable(this, new ClassScheduleThread(this)), delay);
            } else {
                /**
                 * Show snack bar.
                 */
                SnackbarUtils.show(mEnrollmentScheduleRefreshLayout, R.string.message_there_was_unexpected_error, Snackbar.LENGTH_LONG);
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
            // Refreshes every period tab through its own refresh listener; getPage returns null
            // for a tab whose fragment does not exist yet, and such tabs are skipped.
            FragmentPagerItemAdapter fragmentPagerItemAdapter = (FragmentPagerItemAdapter) mPeriodViewPager.getAdapter();
            for (int i = 0; i < fragmentPagerItemAdapter.getCount(); i++) {
                Fragment fragment = fragmentPagerItemAdapter.getPage(i);
                // Only pages that extend TransactionFragment expose mOnRefreshListener; any other
                // page is left as it is.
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
                    if (jsonElement.isJsonNull()) {
                        // A JSON null body is reported as a processing error on the elective page,
                        // because the animators still show that page.
                        showMessageErrorProcessing();
                    }
                    /**
                     * Validate Valid List Response
                     */
                    else if (jsonElement.isJsonArray()) {
                        /**
                         * Parse class elective.
                         */
                        List<ClassElective> classElectives = new Gson().fromJson(jsonElement.getAsJsonArray(), new TypeToken<List<ClassElective>>() {
                        }.getType());

                        /**
                         * Validate class elective list.
                         */
                        if (TransactionUtils.isValidList(classElectives)) {
                            /**
                             * Update Recycler View.
                             */
                            FadeInAnimator fadeInAnimator = new FadeInAnimator();
                            // The list was set to alpha 0 when the class was clicked, so the
                            // electives appear only through this fade.
                            fadeInAnimator.setDuration(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
                            fadeInAnimator.addAnimatorListener(new AnimatorListenerAdapter() {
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
                                            // Makes sure the elective list, not the schedule page,
                                            // is the inner child while the electives fade in.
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
                                        // The refresh layout was disabled when the load started
                                        // and is re-enabled only after the fade ends, together
                                        // with pull-to-refresh and the spinner being hidden.
                                        if (!mEnrollmentElectiveRefreshLayout.isEnabled())
                                            mEnrollmentElectiveRefreshLayout.setEnabled(true);
                                        if (!mEnrollmentElectiveRefreshLayout.isRefreshEnabled())
                                            mEnrollmentElectiveRefreshLayout.setRefreshEnabled(true);
                                        mEnrollmentElectiveRefreshLayout.setRefreshing(false);
                                    }
                                }
                            });
                            // Unlike the class list, the elective adapter is set before the fade
                            // starts, and this fragment is passed as its listener, so taps go to
                            // onClassElectiveClick.
                            mEnrollmentElectiveRecyclerView.setAdapter(new StudentEnrollmentClassesElectiveAdapter(getActivity(), classElectives, this));
                            fadeInAnimator.animate(mEnrollmentElectiveRecyclerView);
                        } else {
                            // A list that fails isValidList is reported as bad data on the
                            // elective page.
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
                        Result result = new Gson().fromJson(jsonElement.getAsJsonObject(), Result.class);

                        /**
                         * Validate response result.
                         */
                        if (result != null) {
                            /**
                             * Update message view value.
                             */
                            showMessageResultValue(result.getResultValue());
                        } else {
                            // A null Result is treated like a JSON null body.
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
                    if (jsonElement.isJsonNull()) {
                        // A JSON null body is reported as a processing error on the schedule page.
                        showMessageErrorProcessing();
                    }
                    /**
                     * Validate Valid List Response
                     */
                    else if (jsonElement.isJsonArray()) {
                        /**
                         * Parse class schedule.
                         */
                        List<ClassSchedule> classSchedules = new Gson().fromJson(jsonElement.getAsJsonArray(), new TypeToken<List<ClassSchedule>>() {
                        }.getType());

                        /**
                         * Validate class schedule list.
                         */
                        if (TransactionUtils.isValidList(classSchedules)) {
                            /**
                             * Update Recycler View.
                             */
                            FadeInAnimator fadeInAnimator = new FadeInAnimator();
                            // The schedule list was set to alpha 0 on the click that led here, so
                            // the rows appear only through this fade.
                            fadeInAnimator.setDuration(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
                            fadeInAnimator.addAnimatorListener(new AnimatorListenerAdapter() {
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
                                            // Switches the inner animator to the schedule child
                                            // without animation if it is not there, which covers a
                                            // reload from the elective list.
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
                                        // Restores the refresh layout that
                                        // loadEnrollmentClassSchedule disabled, once the rows are
                                        // fully visible.
                                        if (!mEnrollmentScheduleRefreshLayout.isEnabled())
                                            mEnrollmentScheduleRefreshLayout.setEnabled(true);
                                        if (!mEnrollmentScheduleRefreshLayout.isRefreshEnabled())
                                            mEnrollmentScheduleRefreshLayout.setRefreshEnabled(true);
                                        mEnrollmentScheduleRefreshLayout.setRefreshing(false);
                                    }
                                }
                            });
                            // Both selections go to the schedule adapter together with this
                            // fragment as listener, so taps on a schedule row reach
                            // onClassScheduleClick.
                            mEnrollmentScheduleRecyclerView.setAdapter(new StudentEnrollmentClassScheduleAdapter(getActivity(), mEnrollmentSelectedClass, mEnrollmentSelectedClassElective, classSchedules, this));
                            fadeInAnimator.animate(mEnrollmentScheduleRecyclerView);
                        } else {
                            // A list that fails isValidList is reported as bad data on the
                            // schedule page.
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
                        Result result = new Gson().fromJson(jsonElement.getAsJsonObject(), Result.class);

                        /**
                         * Validate response result.
                         */
                        if (result != null) {
                            /**
                             * Update message view value.
                             */
                            showMessageResultValue(result.getResultValue());
                        } else {
                            // A null Result is treated like a JSON null body.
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
            // Routes the message to the page on screen and passes that page's refresh layout,
            // message layout and refresh listener; only the class list also unlocks the selectors.
            // Example: enrollment child 1 with elective child 0 puts the message on the elective
            // page and leaves the selectors as they are.
            switch (mEnrollmentViewRevealAnimator.getDisplayedChild()) {
                case 0:
                    // The selectors were locked by loadEnrollment or by the item listener, so they
                    // are unlocked here or the user could not choose another program, period or
                    // campus.
                    enableSelectors();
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
                            // The elective page gets the elective refresh listener, so a retry
                            // there reloads the electives, not the class list.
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

    /**
     * Same routing as showMessageErrorData, used for a JSON null body or a null Result.
     */
    final void showMessageErrorProcessing() {
        /**
         * Validate if fragment is added to their activity.
         */
        if (isAdded()) {
            switch (mEnrollmentViewRevealAnimator.getDisplayedChild()) {
                case 0:
                    // Unlocked here as well, since a processing error also ends the load that
                    // locked the selectors.
                    enableSelectors();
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
            // Same routing as the other helpers; onStart and the item listener call it when the
            // device is offline.
            switch (mEnrollmentViewRevealAnimator.getDisplayedChild()) {
                case 0:
                    // The selectors are unlocked so a new selection can retry once the connection
                    // returns.
                    enableSelectors();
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
     * Unlocks the selectors that a load locks; a load that ends in a message leaves them locked
     * otherwise, and another program, period or campus could not be chosen.
     */
    private void enableSelectors() {
        // Leaves the refresh layout's enabled state alone, unlike the lock in loadEnrollment,
        // which also disables the refresh layout.
        for (ViewGroup viewGroup : Arrays.asList(mEnrollmentCampusSpinner, mEnrollmentPeriodSpinner, mEnrollmentToolbarProgramSpinner))
            if (!viewGroup.isEnabled())
                viewGroup.setEnabled(true);
    }

    /**
     * Has no isAdded check of its own, because its only caller, showMessageResultValue, checks
     * isAdded before calling it; the caller also passes the page's layouts and listener.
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

    /**
     * Same routing as the other helpers, passing the HTTP status code on to
     * Messages.showMessageResponseCode.
     */
    final void showMessageResponseCode(int code) {
        /**
         * Validate if fragment is added to their activity.
         */
        if (isAdded()) {
            switch (mEnrollmentViewRevealAnimator.getDisplayedChild()) {
                case 0:
                    // A failed status also ends the load that locked the selectors, so they are
                    // unlocked on the class list.
                    enableSelectors();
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
            // STUDENT_WITHOUT_REGISTRATION gets the no-active-plan message on whichever page is
            // shown; every other value goes to the shared result message, and only the class list
            // also unlocks the selectors.
            switch (mEnrollmentViewRevealAnimator.getDisplayedChild()) {
                case 0:
                    enableSelectors();
                    // A switch on an enum throws NullPointerException for a null value, so
                    // resultValue must not be null here.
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
            // Same routing as the other helpers, used for request failures.
            switch (mEnrollmentViewRevealAnimator.getDisplayedChild()) {
                case 0:
                    enableSelectors();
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
        // A new listener object is built for each spinner, but all of them run the same reload
        // logic.
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                /**
                 * Ignore selections made while the spinners are being filled.
                 */
                if (!parent.isEnabled())
                    return;
                // Returns early while any of the three lists fails TransactionUtils.isValidList,
                // because the selected positions index into those lists.
                if (!TransactionUtils.isValidList(mCampusList) || !TransactionUtils.isValidList(mPeriodList) || !TransactionUtils.isValidList(mProgramList))
                    return;

                // Offline, nothing is cancelled or reloaded, and the no-connection message goes to
                // the page on screen.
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

                        // Jumps the class list back to its first row so the new classes are shown
                        // from the top.
                        mEnrollmentRecyclerView.getLayoutManager().scrollToPosition(0);

                        // The reload starts only when the fade-out ends, so the old rows are
                        // hidden before the new adapter is set during the fade-in in
                        // loadEnrollmentClasses.
                        FadeOutAnimator animator = new FadeOutAnimator();
                        animator.setDuration(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
                        animator.addAnimatorListener(new Animator.AnimatorListener() {

                            @Override
                            public void onAnimationStart(Animator animation) {

                                // Nothing to do
                            }

                            // loadEnrollmentClasses reads the spinner positions at this point,
                            // after the fade, so it uses the selection that triggered the
                            // listener.
                            @Override
                            public void onAnimationEnd(Animator animation) {

                                /**
                                 * Reload the class list.
                                 */
                                loadEnrollmentClasses();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                                // Nothing to do
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                                // Nothing to do
                            }
                        });

                        // Locks the selectors and refresh layout before the fade so no second
                        // selection can start another reload; the fade-in in loadEnrollmentClasses
                        // unlocks them, or the message helpers unlock the selectors on error.
                        for (View element : Arrays.asList(mEnrollmentCampusSpinner, mEnrollmentPeriodSpinner, mEnrollmentToolbarProgramSpinner, mEnrollmentRefreshLayout)) {

                            if (element.isEnabled()) {

                                element.setEnabled(false);
                            }
                        }

                        // The refresh indicator spans the fade-out, the request and the fade-in,
                        // and is hidden only when the fade-in ends.
                        mEnrollmentRefreshLayout.setRefreshing(true);

                        animator.animate(mEnrollmentRecyclerView);
                        break;
                    default:
                        showMessageNoConnection();
                        break;
                }
            }

            // Required by the interface; losing the selection does not reload anything.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        };
    }

    /**
     * Holds the views and reveal animators of the enrollment and period screens.
     */
    public static class Reveal
    {
        /**
         * Resets the reveal flags without animating.
         * Clears the schedule, enrollment and period flags, so a later show call with true counts as a
         * change and is not skipped.
         */
        public static void restore() {
            // Elective has no flag of its own; its back state is the Schedule flag cleared here,
            // which Elective.show and Schedule.show test.
            if (StudentEnrollmentPeriodFragment.Reveal.Enrollment.Elective.Schedule.mOnDrawerToggleBack) {
                StudentEnrollmentPeriodFragment.Reveal.Enrollment.Elective.Schedule.mOnDrawerToggleBack = false;
            }
            if (StudentEnrollmentPeriodFragment.Reveal.Enrollment.mOnDrawerToggleBack) {
                StudentEnrollmentPeriodFragment.Reveal.Enrollment.mOnDrawerToggleBack = false;
            }
            if (StudentEnrollmentPeriodFragment.Reveal.Period.mOnDrawerToggleBack) {
                StudentEnrollmentPeriodFragment.Reveal.Period.mOnDrawerToggleBack = false;
            }
        }

        /**
         * Toolbar views and animator of the class list and class view; child 0 is the list, child
         * 1 the class view.
         * Static reveal state for switching between the enrollment view and the class view; shared by
         * every caller, so only one such screen state exists at a time.
         */
        public static class Enrollment
        {
            /**
             * True while the class view, child 1, is shown; showClass compares against it to skip
             * a request for the state already in place.
             */
            static boolean mOnDrawerToggleBack;
            /**
             * Primary components.
             */
            static ViewRevealAnimator mViewRevealAnimator;
            /**
             * Holds the program spinner, campus spinner and period spinner in that order; they
             * fade out when the class view opens and fade back in when it closes or when the
             * period screen shows enrollment.
             */
            static final List<View> mViewList;
            /**
             * Touch point saved when the class view opens and reused as the reveal center when it
             * closes, so the circle shrinks back to where it grew.
             */
            private static Point mPoint;

            static {
                // The list and point are set once per process, and later fragment instances clear
                // and refill the list.
                mViewList = new ArrayList<View>();
                mPoint = new Point(0, 0);
            }

            /**
             * Reveal the class view or go back to the class list.
             * Does nothing when the requested state equals the current one, so repeated calls with the
             * same value start no second animation.
             *
             * @param onDrawerToggleBack Whether the class view is shown.
             */
            public static void showClass(final boolean onDrawerToggleBack) {
                // The flag is stored before any animation starts, so a second call with the same
                // value during the animation does nothing.
                if (StudentEnrollmentPeriodFragment.Reveal.Enrollment.mOnDrawerToggleBack != onDrawerToggleBack) {
                    StudentEnrollmentPeriodFragment.Reveal.Enrollment.mOnDrawerToggleBack = onDrawerToggleBack;
                    // The toolbar is disabled during the swap and re-enabled by
                    // EnrollmentToolbarRunnable after DEFAULT_DURATION_ANIMATION.
                    final Toolbar toolbar = MainActivity.Navigation.getToolbar();
                    if (toolbar.isEnabled()) {
                        toolbar.setEnabled(false);
                    }
                    if (onDrawerToggleBack) {
                        // The last touch point is taken only when opening, so the reveal grows
                        // from where the user tapped the class.
                        StudentEnrollmentPeriodFragment.Reveal.Enrollment.mPoint = AnimationUtils.Reveal.getLastTouchPoint();
                        // Elective classes hand off to the elective page views and other classes
                        // to the schedule page views; both paths remove the program spinner and
                        // add the title.
                        if (StudentEnrollmentPeriodFragment.mEnrollmentSelectedClass.isElective()) {
                            FadeOutAnimator animator = new FadeOutAnimator();
                            animator.setDuration(AnimationUtils.Reveal.DURATION_VIEW_ANIMATION);
                            animator.addAnimatorListener(new ShowElectiveListener(toolbar));
                            // Only non-null views that are not already transparent are prepared,
                            // so hidden views are not faded a second time.
                            for (final View view : StudentEnrollmentPeriodFragment.Reveal.Enrollment.mViewList) {
                                if (view != null && view.getAlpha() != 0.0f) {
                                    animator.prepare(view);
                                }
                            }
                            // The fade runs at the same time as the reveal started below it, since
                            // start does not block.
                            animator.start();
                        }
                        else {
                            // Same fade-out for a class that is not elective, ending in
                            // ShowScheduleListener instead.
                            FadeOutAnimator animator = new FadeOutAnimator();
                            animator.setDuration(AnimationUtils.Reveal.DURATION_VIEW_ANIMATION);
                            animator.addAnimatorListener(new ShowScheduleListener(toolbar));
                            for (final View view : StudentEnrollmentPeriodFragment.Reveal.Enrollment.mViewList) {
                                if (view != null && view.getAlpha() != 0.0f) {
                                    animator.prepare(view);
                                }
                            }
                            animator.start();
                        }
                    }
                    else {
                        // Leaving the class view cancels electives and schedule requests, also those
                        // still running, so their results do not arrive on a hidden view.
                        if (StudentEnrollmentPeriodFragment.mEnrollmentClassElectivesCall != null) {
                            StudentEnrollmentPeriodFragment.mEnrollmentClassElectivesCall.cancel();
                        }
                        if (StudentEnrollmentPeriodFragment.mEnrollmentClassScheduleCall != null) {
                            StudentEnrollmentPeriodFragment.mEnrollmentClassScheduleCall.cancel();
                        }
                        // The inner animator is reset to the elective list without animation, so
                        // the next class opens from a known inner page.
                        if (StudentEnrollmentPeriodFragment.Reveal.Enrollment.Elective.mViewRevealAnimator.getDisplayedChild() != 0) {
                            StudentEnrollmentPeriodFragment.Reveal.Enrollment.Elective.mViewRevealAnimator.setDisplayedChild(0);
                        }
                        // The closing fade picks the view list of the page that was open, using
                        // the same elective flag that chose it when the class opened.
                        if (StudentEnrollmentPeriodFragment.mEnrollmentSelectedClass.isElective()) {
                            FadeOutAnimator animator = new FadeOutAnimator();
                            animator.setDuration(AnimationUtils.Reveal.DURATION_VIEW_ANIMATION);
                            animator.addAnimatorListener(new HideElectiveListener(toolbar));
                            for (final View view : StudentEnrollmentPeriodFragment.Reveal.Enrollment.Elective.mViewList) {
                                if (view != null && view.getAlpha() != 0.0f) {
                                    animator.prepare(view);
                                }
                            }
                            animator.start();
                        }
                        else {
                            FadeOutAnimator animator = new FadeOutAnimator();
                            animator.setDuration(AnimationUtils.Reveal.DURATION_VIEW_ANIMATION);
                            animator.addAnimatorListener(new HideScheduleListener(toolbar));
                            for (final View view : StudentEnrollmentPeriodFragment.Reveal.Enrollment.Elective.Schedule.mViewList) {
                                if (view != null && view.getAlpha() != 0.0f) {
                                    animator.prepare(view);
                                }
                            }
                            animator.start();
                        }
                    }
                    // The outer reveal runs together with the fades; mPoint still holds the point
                    // saved on opening, so closing reuses it. Example: a class opened at point
                    // (300, 800) also collapses around (300, 800).
                    StudentEnrollmentPeriodFragment.Reveal.Enrollment.mViewRevealAnimator.setDisplayedChild(onDrawerToggleBack ? 1 : 0, true, StudentEnrollmentPeriodFragment.Reveal.Enrollment.mPoint);
                    // Posted on a Handler tied to the calling thread's Looper, which has to be the
                    // main thread here.
                    new Handler().postDelayed(new EnrollmentToolbarRunnable(toolbar), AnimationUtils.DEFAULT_DURATION_ANIMATION);
                }
            }

            /**
             * Lets other screens ask whether the class view is open.
             */
            public static boolean isOnDrawerToggleBack() {
                return StudentEnrollmentPeriodFragment.Reveal.Enrollment.mOnDrawerToggleBack;
            }

            /**
             * Runs after the enrollment toolbar views fade out: takes the program spinner off the
             * toolbar, then fades in the elective views and adds the title as that fade starts.
             */
            static class ShowElectiveListener implements AnimatorListener {

                final Toolbar toolbar;
                ShowElectiveListener(Toolbar toolbar) {
                    this.toolbar = toolbar;
                }

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The spinner comes off only after its fade ends, so it vanishes without a
                    // jump.
                    toolbar.removeView(StudentEnrollmentPeriodFragment.mEnrollmentToolbarProgramSpinner);

                    FadeInAnimator fadeInAnimator = new FadeInAnimator();
                    fadeInAnimator.setDuration(AnimationUtils.Reveal.DURATION_VIEW_ANIMATION);
                    fadeInAnimator.addAnimatorListener(new AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // The title is added when the second fade starts, after the spinner's
                            // removal, so the toolbar never holds both views at once.
                            toolbar.addView(StudentEnrollmentPeriodFragment.mEnrollmentToolbarTitleTextView);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    // Views already fully visible are skipped, and null entries are ignored.
                    for (View view : StudentEnrollmentPeriodFragment.Reveal.Enrollment.Elective.mViewList) {
                        if (view != null && view.getAlpha() != 1) {
                            fadeInAnimator.prepare(view);
                        }
                    }
                    fadeInAnimator.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }

            /**
             * Same swap as ShowElectiveListener, but it fades in the schedule page views, and the
             * title is added through ShowScheduleTitleListener.
             */
            static class ShowScheduleListener implements AnimatorListener {

                final Toolbar toolbar;
                ShowScheduleListener(Toolbar toolbar) {
                    this.toolbar = toolbar;
                }

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    toolbar.removeView(StudentEnrollmentPeriodFragment.mEnrollmentToolbarProgramSpinner);

                    FadeInAnimator fadeInAnimator = new FadeInAnimator();
                    fadeInAnimator.setDuration(AnimationUtils.Reveal.DURATION_VIEW_ANIMATION);
                    // The nested listener gets this object so it can reach the same toolbar.
                    fadeInAnimator.addAnimatorListener(new ShowScheduleTitleListener(this));
                    for (View view : StudentEnrollmentPeriodFragment.Reveal.Enrollment.Elective.Schedule.mViewList) {
                        if (view != null && view.getAlpha() != 1) {
                            fadeInAnimator.prepare(view);
                        }
                    }
                    fadeInAnimator.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }

            /**
             * Reads the toolbar through the listener that created it, so the title lands on the
             * toolbar the spinner was removed from.
             */
            static class ShowScheduleTitleListener implements AnimatorListener {
                private final ShowScheduleListener outer;

                ShowScheduleTitleListener(ShowScheduleListener listener) {
                    outer = listener;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    outer.toolbar.addView(StudentEnrollmentPeriodFragment.mEnrollmentToolbarTitleTextView);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }

            /**
             * Runs after the elective views fade out: removes the title and fades the enrollment
             * views back in, adding the program spinner as that fade starts.
             */
            static class HideElectiveListener implements AnimatorListener {

                final Toolbar toolbar;
                HideElectiveListener(Toolbar toolbar) {
                    this.toolbar = toolbar;
                }

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The title comes off before the spinner returns, keeping one of the two on
                    // the toolbar at a time.
                    toolbar.removeView(StudentEnrollmentPeriodFragment.mEnrollmentToolbarTitleTextView);

                    FadeInAnimator fadeInAnimator = new FadeInAnimator();
                    fadeInAnimator.setDuration(AnimationUtils.Reveal.DURATION_VIEW_ANIMATION);
                    fadeInAnimator.addAnimatorListener(new HideElectiveSpinnerListener(this));
                    // The fade-in targets Enrollment.mViewList, so the campus and period spinners
                    // come back together with the program spinner.
                    for (View view : StudentEnrollmentPeriodFragment.Reveal.Enrollment.mViewList) {
                        if (view != null && view.getAlpha() != 1) {
                            fadeInAnimator.prepare(view);
                        }
                    }
                    fadeInAnimator.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }

            /**
             * Adds the program spinner back at the start of the enrollment fade-in.
             */
            static class HideElectiveSpinnerListener implements AnimatorListener {
                private final HideElectiveListener outer;

                HideElectiveSpinnerListener(HideElectiveListener listener) {
                    outer = listener;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    // addView throws if the spinner still has a parent; it was taken off the toolbar when the
                    // class view opened.
                    outer.toolbar.addView(StudentEnrollmentPeriodFragment.mEnrollmentToolbarProgramSpinner);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }

            /**
             * Same swap as HideElectiveListener: drops the title, restores the spinner and fades the enrollment views
             * in.
             */
            static class HideScheduleListener implements AnimatorListener {

                /**
                 * The toolbar captured when showClass ran, reached by HideScheduleSpinnerListener
                 * through this object.
                 */
                final Toolbar toolbar;
                HideScheduleListener(Toolbar toolbar) {
                    this.toolbar = toolbar;
                }

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Removes the title before the enrollment views return, as in
                    // HideElectiveListener.
                    toolbar.removeView(StudentEnrollmentPeriodFragment.mEnrollmentToolbarTitleTextView);

                    FadeInAnimator fadeInAnimator = new FadeInAnimator();
                    fadeInAnimator.setDuration(AnimationUtils.Reveal.DURATION_VIEW_ANIMATION);
                    fadeInAnimator.addAnimatorListener(new HideScheduleSpinnerListener(this));
                    for (View view : StudentEnrollmentPeriodFragment.Reveal.Enrollment.mViewList) {
                        if (view != null && view.getAlpha() != 1) {
                            fadeInAnimator.prepare(view);
                        }
                    }
                    fadeInAnimator.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }

            /**
             * The schedule counterpart of HideElectiveSpinnerListener, adding the program spinner
             * at fade start.
             */
            static class HideScheduleSpinnerListener implements AnimatorListener {
                private final HideScheduleListener outer;

                HideScheduleSpinnerListener(HideScheduleListener listener) {
                    outer = listener;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    // addView throws if the spinner still has a parent; it was taken off the toolbar when the
                    // class view opened.
                    outer.toolbar.addView(StudentEnrollmentPeriodFragment.mEnrollmentToolbarProgramSpinner);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }

            /**
             * Re-enables the toolbar after the reveal; it is posted with
             * DEFAULT_DURATION_ANIMATION so toolbar taps are blocked while views swap.
             */
            static class EnrollmentToolbarRunnable implements Runnable {

                final Toolbar toolbar;
                EnrollmentToolbarRunnable(Toolbar toolbar) {
                    this.toolbar = toolbar;
                }

                @Override
                public void run() {
                    if (!toolbar.isEnabled()) {
                        toolbar.setEnabled(true);
                    }
                }
            }

            /**
             * Holds the views and reveal animator of the elective screen.
             * Static state and steps for the elective list page inside enrollment.
             */
            public static class Elective {

                /**
                 * Center for the schedule reveal: Schedule.show stores the touch point here and
                 * Elective.show reuses it, so the schedule page closes toward where it opened.
                 */
                static Point mPoint = new Point(0, 0);
                /**
                 * Holds the toolbar title and the elective code and credits views.
                 * Views faded together with the elective list page; null entries are allowed.
                 */
                static final List<View> mViewList = new ArrayList<>();
                /**
                 * Primary components.
                 */
                static ViewRevealAnimator mViewRevealAnimator;

                /**
                 * Show the elective list.
                 * Sets the title to the selected class and shows the list child at once, without animation.
                 */
                public static void prepare() {
                    // Sets the title to the selected class's name and shows the elective list
                    // child without animation, before the outer reveal uncovers the page.
                    TextViewUtils.setTextValidate(StudentEnrollmentPeriodFragment.mEnrollmentToolbarTitleTextView, StudentEnrollmentPeriodFragment.mEnrollmentSelectedClass.getName(), false);
                    if (mViewRevealAnimator.getDisplayedChild() != 0) {
                        mViewRevealAnimator.setDisplayedChild(0);
                    }
                }

                /**
                 * Goes back from the schedule page to the elective list, but only when
                 * Schedule.show set its flag; otherwise nothing happens. It clears the flag,
                 * cancels the stored schedule request, fades out the schedule views and reveals
                 * child 0 around mPoint.
                 */
                public static void show() {
                    if (StudentEnrollmentPeriodFragment.Reveal.Enrollment.Elective.Schedule.isOnDrawerToggleBack()) {
                        StudentEnrollmentPeriodFragment.Reveal.Enrollment.Elective.Schedule.mOnDrawerToggleBack = false;
                        // The stored schedule request is cancelled so its reply cannot fill a page
                        // that is being left.
                        if (StudentEnrollmentPeriodFragment.mEnrollmentClassScheduleCall != null) {
                            StudentEnrollmentPeriodFragment.mEnrollmentClassScheduleCall.cancel();
                        }
                        // The toolbar stays disabled until ElectiveToolbarRunnable runs after
                        // DEFAULT_DURATION_ANIMATION.
                        final Toolbar toolbar = Navigation.getToolbar();
                        if (toolbar.isEnabled()) {
                            toolbar.setEnabled(false);
                        }

                        FadeOutAnimator fadeOutAnimator = new FadeOutAnimator();
                        fadeOutAnimator.setDuration(AnimationUtils.Reveal.DURATION_VIEW_ANIMATION);
                        fadeOutAnimator.addAnimatorListener(new ElectiveFadeOutListener());
                        for (View view : StudentEnrollmentPeriodFragment.Reveal.Enrollment.Elective.Schedule.mViewList) {
                            if (view != null && view.getAlpha() != 0) {
                                fadeOutAnimator.prepare(view);
                            }
                        }
                        fadeOutAnimator.start();
                        // The inner reveal collapses around the point saved when the schedule page
                        // opened.
                        mViewRevealAnimator.setDisplayedChild(0, true, mPoint);
                        new Handler().postDelayed(new ElectiveToolbarRunnable(toolbar), AnimationUtils.DEFAULT_DURATION_ANIMATION);
                    }
                }

                /**
                 * After the schedule views fade out, sets the title back to the selected class's
                 * name, since Schedule.show had changed it to the elective's name, then fades the
                 * elective views in.
                 */
                static class ElectiveFadeOutListener implements AnimatorListener {

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The title changes while the title view is transparent, so the new text
                        // never shows mid-fade.
                        TextViewUtils.setTextValidate(StudentEnrollmentPeriodFragment.mEnrollmentToolbarTitleTextView, StudentEnrollmentPeriodFragment.mEnrollmentSelectedClass.getName(), false);
                        FadeInAnimator fadeInAnimator = new FadeInAnimator();
                        fadeInAnimator.setDuration(AnimationUtils.Reveal.DURATION_VIEW_ANIMATION);
                        for (View view : StudentEnrollmentPeriodFragment.Reveal.Enrollment.Elective.mViewList) {
                            if (view != null && view.getAlpha() != 1) {
                                fadeInAnimator.prepare(view);
                            }
                        }
                        fadeInAnimator.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }

                /**
                 * Re-enables the toolbar after the elective reveal, posted with the same delay as
                 * the other toolbar runnables.
                 */
                static class ElectiveToolbarRunnable implements Runnable {

                    final Toolbar toolbar;
                    ElectiveToolbarRunnable(Toolbar toolbar) {
                        this.toolbar = toolbar;
                    }

                    @Override
                    public void run() {
                        if (!toolbar.isEnabled()) {
                            toolbar.setEnabled(true);
                        }
                    }
                }

                /**
                 * Holds the views of the schedule screen.
                 * Static state and steps for moving from the elective list to a class schedule.
                 */
                public static class Schedule {

                    /**
                     * Primary components.
                     * Views faded in and out together with the schedule page; null entries are allowed and
                     * skipped.
                     */
                    static final List<View> mViewList = new ArrayList<>();
                    /**
                     * True only while the schedule page of an elective was opened through show;
                     * Elective.show and Reveal.restore reset it. A class that is not elective
                     * reaches the schedule page through prepare, which leaves the flag false.
                     */
                    static boolean mOnDrawerToggleBack;

                    /**
                     * Show the schedule list.
                     * For a class that is not elective, on enrollment child 0, sets the title and shows the
                     * schedule child without animation.
                     */
                    static void prepare() {
                        // Acts only for a class that is not elective while the class view is still
                        // closed, as when onClassClick calls it before showClass; the schedule
                        // child is then set without animation so the outer reveal uncovers it
                        // directly.
                        if (!StudentEnrollmentPeriodFragment.mEnrollmentSelectedClass.isElective() && StudentEnrollmentPeriodFragment.Reveal.Enrollment.mViewRevealAnimator.getDisplayedChild() == 0) {
                            TextViewUtils.setTextValidate(StudentEnrollmentPeriodFragment.mEnrollmentToolbarTitleTextView, StudentEnrollmentPeriodFragment.mEnrollmentSelectedClass.getName(), false);

                            if (StudentEnrollmentPeriodFragment.Reveal.Enrollment.Elective.mViewRevealAnimator.getDisplayedChild() != 1) {
                                StudentEnrollmentPeriodFragment.Reveal.Enrollment.Elective.mViewRevealAnimator.setDisplayedChild(1);
                            }
                        }
                    }

                    /**
                     * Reveal the schedule list.
                     */
                    static void show() {
                        // Runs only for an elective class with the flag false and the class view
                        // open on the elective list. Example: enrollment child 1, elective child 0
                        // and flag false animate to the schedule page; any other combination
                        // leaves the page as it is.
                        if (StudentEnrollmentPeriodFragment.mEnrollmentSelectedClass.isElective() && !mOnDrawerToggleBack
                                    && StudentEnrollmentPeriodFragment.Reveal.Enrollment.mViewRevealAnimator.getDisplayedChild() == 1 && StudentEnrollmentPeriodFragment.Reveal.Enrollment.Elective.mViewRevealAnimator.getDisplayedChild() == 0) {

                            // Set before animating so a second elective tap during the reveal is
                            // ignored.
                            mOnDrawerToggleBack = true;
                            FadeOutAnimator fadeOutAnimator = new FadeOutAnimator();
                            fadeOutAnimator.setDuration(AnimationUtils.Reveal.DURATION_VIEW_ANIMATION);
                            fadeOutAnimator.addAnimatorListener(new ScheduleFadeOutListener());
                            for (View view : StudentEnrollmentPeriodFragment.Reveal.Enrollment.Elective.mViewList) {
                                if (view != null && view.getAlpha() != 0) {
                                    fadeOutAnimator.prepare(view);
                                }
                            }
                            fadeOutAnimator.start();

                            // The touch point is stored for the way back in Elective.show.
                            StudentEnrollmentPeriodFragment.Reveal.Enrollment.Elective.mPoint = AnimationUtils.Reveal.getLastTouchPoint();
                            // Schedule has no animator of its own; the schedule page is child 1 of Elective's animator.
                            StudentEnrollmentPeriodFragment.Reveal.Enrollment.Elective.mViewRevealAnimator.setDisplayedChild(1, true, StudentEnrollmentPeriodFragment.Reveal.Enrollment.Elective.mPoint);

                            // Disabled for the length of the reveal and re-enabled by
                            // ScheduleToolbarRunnable.
                            final Toolbar toolbar = Navigation.getToolbar();
                            if (toolbar.isEnabled()) {
                                toolbar.setEnabled(false);
                            }
                            new Handler().postDelayed(new ScheduleToolbarRunnable(toolbar), AnimationUtils.DEFAULT_DURATION_ANIMATION);
                        }
                    }

                    /**
                     * Lets Elective.show and other callers tell whether the schedule page was
                     * opened from the elective list.
                     */
                    public static boolean isOnDrawerToggleBack() {
                        return mOnDrawerToggleBack;
                    }

                    /**
                     * Sets the title to the chosen elective's name while the views are hidden,
                     * then fades the schedule views in.
                     */
                    static class ScheduleFadeOutListener implements AnimatorListener {

                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The elective's name replaces the class name; ElectiveFadeOutListener
                            // puts the class name back on the way out.
                            TextViewUtils.setTextValidate(StudentEnrollmentPeriodFragment.mEnrollmentToolbarTitleTextView, StudentEnrollmentPeriodFragment.mEnrollmentSelectedClassElective.getName(), false);
                            FadeInAnimator fadeInAnimator = new FadeInAnimator();
                            fadeInAnimator.setDuration(AnimationUtils.Reveal.DURATION_VIEW_ANIMATION);
                            for (View view : StudentEnrollmentPeriodFragment.Reveal.Enrollment.Elective.Schedule.mViewList) {
                                if (view != null && view.getAlpha() != 1) {
                                    fadeInAnimator.prepare(view);
                                }
                            }
                            fadeInAnimator.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }

                    /**
                     * Re-enables the toolbar after the schedule reveal.
                     */
                    static class ScheduleToolbarRunnable implements Runnable {

                        final Toolbar toolbar;
                        ScheduleToolbarRunnable(Toolbar toolbar) {
                            this.toolbar = toolbar;
                        }

                        @Override
                        public void run() {
                            if (!toolbar.isEnabled()) {
                                toolbar.setEnabled(true);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Holds the views and reveal animator of the period screen.
         * Static reveal state for switching between the period view and the enrollment view.
         */
        public static class Period
        {
            /**
             * True while the enrollment view, child 1, is shown; showEnrollment compares against
             * it to skip a request for the state already in place.
             */
            static boolean mOnDrawerToggleBack;
            /**
             * Primary components.
             */
            static ViewRevealAnimator mViewRevealAnimator;
            /**
             * Holds the period title and the tab layout, faded out when enrollment opens and back
             * in when the period tabs return.
             */
            static final List<View> mViewList;
            /**
             * Center for the period reveal, refreshed only when entering enrollment and reused on
             * the way back.
             */
            private static Point mPoint;

            static {
                mViewList = new ArrayList<View>();
                mPoint = new Point(0, 0);
            }

            /**
             * Switches between the period tabs (false, child 0) and the enrollment view (true,
             * child 1), skipping a request for the state already shown. Going to enrollment fades
             * the period views and ShowEnrollmentListener swaps the title for the program spinner;
             * going back fades the enrollment spinners and ShowPeriodListener swaps the spinner
             * for the title.
             */
            public static void showEnrollment(final boolean onDrawerToggleBack) {
                if (StudentEnrollmentPeriodFragment.Reveal.Period.mOnDrawerToggleBack != onDrawerToggleBack) {
                    StudentEnrollmentPeriodFragment.Reveal.Period.mOnDrawerToggleBack = onDrawerToggleBack;
                    final Toolbar toolbar = MainActivity.Navigation.getToolbar();
                    if (toolbar.isEnabled()) {
                        toolbar.setEnabled(false);
                    }
                    if (onDrawerToggleBack) {
                        // The touch point is saved only when entering enrollment, so the return
                        // reveal reuses the same center.
                        StudentEnrollmentPeriodFragment.Reveal.Period.mPoint = AnimationUtils.Reveal.getLastTouchPoint();
                        FadeOutAnimator animator = new FadeOutAnimator();
                        animator.setDuration(AnimationUtils.Reveal.DURATION_VIEW_ANIMATION);
                        animator.addAnimatorListener(new ShowEnrollmentListener(toolbar));
                        for (final View view : StudentEnrollmentPeriodFragment.Reveal.Period.mViewList) {
                            if (view != null && view.getAlpha() != 0.0f) {
                                animator.prepare(view);
                            }
                        }
                        animator.start();
                    }
                    else {
                        FadeOutAnimator animator = new FadeOutAnimator();
                        animator.setDuration(AnimationUtils.Reveal.DURATION_VIEW_ANIMATION);
                        animator.addAnimatorListener(new ShowPeriodListener(toolbar));
                        // Going back fades Enrollment.mViewList, the three spinners, rather than
                        // the period list.
                        for (final View view : StudentEnrollmentPeriodFragment.Reveal.Enrollment.mViewList) {
                            if (view != null && view.getAlpha() != 0.0f) {
                                animator.prepare(view);
                            }
                        }
                        animator.start();
                    }
                    MainActivity.Navigation.showDrawerToggleBack(onDrawerToggleBack);
                    // Child 1 for enrollment and child 0 for the period tabs, revealed around the
                    // saved touch point.
                    StudentEnrollmentPeriodFragment.Reveal.Period.mViewRevealAnimator.setDisplayedChild(onDrawerToggleBack ? 1 : 0, true, StudentEnrollmentPeriodFragment.Reveal.Period.mPoint);
                    new Handler().postDelayed(new PeriodToolbarRunnable(toolbar), AnimationUtils.DEFAULT_DURATION_ANIMATION);
                }
            }

            public static boolean isOnDrawerToggleBack() {
                return StudentEnrollmentPeriodFragment.Reveal.Period.mOnDrawerToggleBack;
            }

            /**
             * Runs after the period views fade out: removes the period title and fades in the
             * enrollment views, adding the program spinner as that fade starts.
             */
            static class ShowEnrollmentListener implements Animator.AnimatorListener {
                final Toolbar toolbar;

                ShowEnrollmentListener(Toolbar toolbar) {
                    this.toolbar = toolbar;
                }

                public void onAnimationStart(Animator animator) {
                }

                public void onAnimationEnd(Animator animator) {
                    // The period title comes off first so the program spinner can take its place.
                    this.toolbar.removeView(StudentEnrollmentPeriodFragment.mPeriodToolbarTitleTextView);
                    FadeInAnimator fadeInAnimator = new FadeInAnimator();
                    fadeInAnimator.setDuration(AnimationUtils.Reveal.DURATION_VIEW_ANIMATION);
                    fadeInAnimator.addAnimatorListener(new ShowEnrollmentSpinnerListener(this));
                    for (View animateView : StudentEnrollmentPeriodFragment.Reveal.Enrollment.mViewList) {
                        if (animateView != null && animateView.getAlpha() != 1.0f) {
                            fadeInAnimator.prepare(animateView);
                        }
                    }
                    fadeInAnimator.start();
                }

                public void onAnimationCancel(Animator animator) {
                }

                public void onAnimationRepeat(Animator animator) {
                }
            }

            /**
             * Adds the program spinner at fade start, after ShowEnrollmentListener removed the
             * period title.
             */
            static class ShowEnrollmentSpinnerListener implements Animator.AnimatorListener {
                final ShowEnrollmentListener outer;

                ShowEnrollmentSpinnerListener(ShowEnrollmentListener listener) {
                    outer = listener;
                }

                public void onAnimationStart(Animator animator) {
                    this.outer.toolbar.addView(StudentEnrollmentPeriodFragment.mEnrollmentToolbarProgramSpinner);
                }

                public void onAnimationEnd(Animator animator) {
                }

                public void onAnimationCancel(Animator animator) {
                }

                public void onAnimationRepeat(Animator animator) {
                }
            }

            /**
             * Runs after the enrollment views fade out: removes the program spinner and fades in
             * the period views, adding the period title as that fade starts.
             */
            static class ShowPeriodListener implements Animator.AnimatorListener {
                final Toolbar toolbar;

                ShowPeriodListener(Toolbar toolbar) {
                    this.toolbar = toolbar;
                }

                public void onAnimationStart(Animator animator) {
                }

                public void onAnimationEnd(Animator animator) {
                    // The spinner comes off first, keeping one of the two on the toolbar at a
                    // time.
                    this.toolbar.removeView(StudentEnrollmentPeriodFragment.mEnrollmentToolbarProgramSpinner);
                    FadeInAnimator fadeInAnimator = new FadeInAnimator();
                    fadeInAnimator.setDuration(AnimationUtils.Reveal.DURATION_VIEW_ANIMATION);
                    fadeInAnimator.addAnimatorListener(new ShowPeriodTitleListener(this));
                    for (View animateView : StudentEnrollmentPeriodFragment.Reveal.Period.mViewList) {
                        if (animateView != null && animateView.getAlpha() != 1.0f) {
                            fadeInAnimator.prepare(animateView);
                        }
                    }
                    fadeInAnimator.start();
                }

                public void onAnimationCancel(Animator animator) {
                }

                public void onAnimationRepeat(Animator animator) {
                }
            }

            /**
             * Adds the period title back at fade start, on the toolbar captured by
             * ShowPeriodListener.
             */
            static class ShowPeriodTitleListener implements Animator.AnimatorListener {
                final ShowPeriodListener outer;

                ShowPeriodTitleListener(ShowPeriodListener listener) {
                    outer = listener;
                }

                public void onAnimationStart(Animator animator) {
                    this.outer.toolbar.addView(StudentEnrollmentPeriodFragment.mPeriodToolbarTitleTextView);
                }

                public void onAnimationEnd(Animator animator) {
                }

                public void onAnimationCancel(Animator animator) {
                }

                public void onAnimationRepeat(Animator animator) {
                }
            }

            /**
             * Re-enables the toolbar after the period reveal, posted with
             * DEFAULT_DURATION_ANIMATION like the enrollment runnables.
             */
            static class PeriodToolbarRunnable implements Runnable {
                final Toolbar toolbar;

                PeriodToolbarRunnable(Toolbar toolbar) {
                    this.toolbar = toolbar;
                }

                public void run() {
                    if (!this.toolbar.isEnabled()) {
                        this.toolbar.setEnabled(true);
                    }
                }
            }
        }
    }
}
