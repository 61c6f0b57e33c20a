package com.callevio.uth.ui.fragment;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;
import com.daimajia.androidanimations.library.fading_exits.FadeOutAnimator;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.callevio.uth.R;
import com.callevio.uth.api.model.clazz.ClassSchedule;
import com.callevio.uth.api.model.clazz.Result;
import com.callevio.uth.api.util.ApiUtil;
import com.callevio.uth.conf.Session;
import com.callevio.uth.ui.activity.MainActivity;
import com.callevio.uth.ui.adapter.PeriodScheduleAdapter;
import com.callevio.uth.ui.event.OnScheduleClassClickListener;
import com.callevio.uth.ui.util.AnimationUtils;
import com.callevio.uth.ui.util.TextViewUtils;
import com.callevio.uth.ui.util.TransactionUtils;

import it.sephiroth.android.library.viewrevealanimator.ViewRevealAnimator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * The professor's period screen: the classes of the current period (child 0 of the reveal
 * animator) and, for the class picked, its assistance and solvency tabs (child 1). The selected
 * class and the toolbar title are static, so the tab fragments and MainActivity reach them.
 */
public class ProfessorPeriodFragment extends TransactionFragment implements OnScheduleClassClickListener {

    /**
     * Null until a class is first picked; the tabs request nothing without it.
     */
    static ClassSchedule mSelectedClassSchedule;
    /**
     * Inflated against the activity toolbar and added to it only while the class tabs are shown.
     */
    static TextView mToolbarTitleTextView;

    ViewRevealAnimator mViewRevealAnimator;
    SmartTabLayout mClassSmartTabLayout;
    ViewPager mClassViewPager;

    public static ClassSchedule getSelectedClassSchedule() {
        return mSelectedClassSchedule;
    }

    /**
     * The title counts as showing only while it is attached to the current toolbar.
     */
    public static boolean isShowingToolbarTitleTextView() {
        return mToolbarTitleTextView != null && mToolbarTitleTextView.getParent() == MainActivity.Navigation.getToolbar();
    }

    public static void removeToolbarTitleTextView() {
        MainActivity.Navigation.getToolbar().removeView(mToolbarTitleTextView);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs once per fragment; the base onStart has already set up the list, so load() can
        // read its adapter.
        if (!isInitialized()) {
            initComponents();
            load();
            initialize();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_professor_period, container, false);
        // Binds the list, refresh and message views of the base class.
        ButterKnife.bind(this, view);
        mViewRevealAnimator = (ViewRevealAnimator) view.findViewById(R.id.professor_period_view_reveal_animator);
        mClassSmartTabLayout = (SmartTabLayout) view.findViewById(R.id.professor_period_class_smart_tab_layout);
        mClassViewPager = (ViewPager) view.findViewById(R.id.professor_period_class_view_pager);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarPadding(view.findViewById(R.id.professor_period_content));
            setStatusBarPadding(view.findViewById(R.id.professor_period_class_content));
        }

        return view;
    }

    /**
     * Keeps the class, puts its name in the toolbar title, starts both tabs' loads and reveals the
     * tabs from the row's button.
     */
    @Override
    public void onClassScheduleClick(View view, ClassSchedule classSchedule) {
        mSelectedClassSchedule = classSchedule;
        TextViewUtils.setTextValidate(mToolbarTitleTextView, classSchedule.getName(), false);
        loadClassInformation();
        Reveal.showClassInformation(true);
    }

    @Override
    protected void loadData() {
        if (isAdded()) {
            ApiUtil.Class.getCurrentScheduleService().getCurrentSchedule(
                    Session.getAccountNumber(),
                    Session.getPassword(),
                    Session.getCustomerType()
            ).enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Response<JsonElement> response) {
                    if (isAdded()) {
                        if (response.isSuccess()) {
                            JsonElement content = response.body();
                            if (content != null) {
                                // A JSON null is a processing error, an array the class list and
                                // an object a Result carrying a status value.
                                if (content.isJsonNull()) {
                                    showMessageErrorProcessing();
                                } else if (content.isJsonArray()) {
                                    Type type = new TypeToken<List<ClassSchedule>>() {
                                    }.getType();
                                    List<ClassSchedule> classSchedules = new Gson().fromJson(content.getAsJsonArray(), type);
                                    if (TransactionUtils.isValidList(classSchedules)) {
                                        setAdapter(new PeriodScheduleAdapter(getActivity(), classSchedules, ProfessorPeriodFragment.this));
                                    } else {
                                        showMessageErrorData();
                                    }
                                } else {
                                    Result result = new Gson().fromJson(content.getAsJsonObject(), Result.class);
                                    if (result != null) {
                                        showMessageResultValue(result.getResultValue());
                                    } else {
                                        showMessageErrorProcessing();
                                    }
                                }
                            } else {
                                showMessageErrorData();
                            }
                        } else {
                            showMessageResponseCode(response.code());
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    showMessageThrowable(t);
                }
            });
        }
    }

    /**
     * Refreshes every tab for the selected class. The assistance tab does not load by itself, and
     * the solvency tab loads by itself only on its first start.
     */
    final void loadClassInformation() {
        if (isAdded()) {
            FragmentPagerItemAdapter fragmentPagerItemAdapter = (FragmentPagerItemAdapter) mClassViewPager.getAdapter();
            // Pages not created yet give null and are skipped.
            for (int i = 0; i < fragmentPagerItemAdapter.getCount(); i++) {
                Fragment fragment = fragmentPagerItemAdapter.getPage(i);
                if (fragment != null && fragment instanceof TransactionFragment) {
                    ((TransactionFragment) fragment).mOnRefreshListener.onRefresh();
                }
            }
        }
    }

    private void initComponents() {
        Toolbar toolbar = MainActivity.Navigation.getToolbar();
        mToolbarTitleTextView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.toolbar_view_title, toolbar, false);
        Reveal.mViewList.clear();
        Reveal.mViewList.add(mToolbarTitleTextView);
        Reveal.mViewList.add(mClassSmartTabLayout);
        Reveal.mViewRevealAnimator = mViewRevealAnimator;

        final FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), FragmentPagerItems.with(getActivity())
                .add(getString(R.string.title_tab_professor_period_class_assistance), ProfessorPeriodClassAssistanceFragment.class)
                .add(getString(R.string.title_tab_professor_period_class_solvency), ProfessorPeriodClassSolvencyFragment.class)
                .create());
        mClassViewPager.setAdapter(adapter);
        // Keeping every page alive lets loadClassInformation find and refresh both tabs.
        mClassViewPager.setOffscreenPageLimit(adapter.getCount());
        mClassSmartTabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter pagerAdapter) {
                View tabItemView = LayoutInflater.from(getActivity()).inflate(R.layout.view_smart_tab_layout_with_icon, container, false);

                ImageView tabItemViewImageView = (ImageView) tabItemView.findViewById(R.id.view_smart_tab_layout_with_icon_image_view);
                // Icons follow the item order above: 0 assistance, 1 solvency.
                switch (position) {
                    case 0:
                        tabItemViewImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_school));
                        break;
                    case 1:
                        tabItemViewImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_billing));
                        break;
                }

                TextView tabItemViewTextView = (TextView) tabItemView.findViewById(R.id.view_smart_tab_layout_with_icon_title_text_view);
                tabItemViewTextView.setText(pagerAdapter.getPageTitle(position));
                return tabItemView;
            }
        });
        mClassSmartTabLayout.setViewPager(mClassViewPager);
    }

    /**
     * Static reveal state for switching between the class list (child 0) and the selected class's
     * tabs (child 1).
     */
    public static class Reveal {

        static boolean mOnDrawerToggleBack;
        static ViewRevealAnimator mViewRevealAnimator;
        /**
         * The toolbar title and the tab strip, faded in with the tabs and out when going back.
         */
        static final List<View> mViewList = new ArrayList<>();
        private static Point mPoint;

        /**
         * Clears the flag without animating, so the next showClassInformation(true) runs the full
         * transition again.
         */
        public static void restore() {
            if (mOnDrawerToggleBack) {
                mOnDrawerToggleBack = false;
            }
        }

        /**
         * Does nothing when the state is unchanged. With true the title joins the toolbar, the tab
         * views fade in and the tabs are revealed from the last touch; with false the tab views
         * fade out, the title leaves the toolbar and the list returns.
         */
        public static void showClassInformation(boolean onDrawerToggleBack) {
            if (mOnDrawerToggleBack != onDrawerToggleBack) {
                mOnDrawerToggleBack = onDrawerToggleBack;

                final Toolbar toolbar = MainActivity.Navigation.getToolbar();
                // The toolbar stays disabled until the posted runnable re-enables it after the
                // default animation duration.
                if (toolbar.isEnabled()) {
                    toolbar.setEnabled(false);
                }

                if (onDrawerToggleBack) {
                    // The touch point is stored only when showing, so going back closes the
                    // reveal where it opened.
                    mPoint = AnimationUtils.Reveal.getLastTouchPoint();
                    if (mToolbarTitleTextView.getParent() == null) {
                        toolbar.addView(mToolbarTitleTextView);
                    }
                    FadeInAnimator animator = new FadeInAnimator();
                    animator.setDuration(AnimationUtils.Reveal.DURATION_VIEW_ANIMATION);
                    for (View view : mViewList) {
                        if (view != null && view.getAlpha() != 1) {
                            animator.prepare(view);
                        }
                    }
                    animator.start();
                } else {
                    FadeOutAnimator animator = new FadeOutAnimator();
                    animator.setDuration(AnimationUtils.Reveal.DURATION_VIEW_ANIMATION);
                    animator.addAnimatorListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (mToolbarTitleTextView.getParent() == toolbar) {
                                toolbar.removeView(mToolbarTitleTextView);
                            }
                        }
                    });
                    for (View view : mViewList) {
                        if (view != null && view.getAlpha() != 0) {
                            animator.prepare(view);
                        }
                    }
                    animator.start();
                }

                MainActivity.Navigation.showDrawerToggleBack(onDrawerToggleBack);

                mViewRevealAnimator.setDisplayedChild(onDrawerToggleBack ? 1 : 0, true, mPoint);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!toolbar.isEnabled()) {
                            toolbar.setEnabled(true);
                        }
                    }
                }, AnimationUtils.DEFAULT_DURATION_ANIMATION);
            }
        }

        public static boolean isOnDrawerToggleBack() {
            return mOnDrawerToggleBack;
        }
    }
}
