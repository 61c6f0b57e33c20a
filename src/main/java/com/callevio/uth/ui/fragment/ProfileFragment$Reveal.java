package com.callevio.uth.ui.fragment;

import android.graphics.Point;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;
import com.daimajia.androidanimations.library.fading_exits.FadeOutAnimator;
import com.nineoldandroids.animation.Animator;
import com.callevio.uth.ui.activity.MainActivity$Navigation;
import com.callevio.uth.ui.util.AnimationUtils;
import com.callevio.uth.ui.util.AnimationUtils$Reveal;

import it.sephiroth.android.library.viewrevealanimator.ViewRevealAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Static state driving the switch between the profile screen and the profile edit screen; one copy
 * is shared by every caller.
 */
public class ProfileFragment$Reveal {

        static ViewRevealAnimator mViewRevealAnimator;
        private static boolean mOnDrawerToggleBack;
        private static Point mPoint;

        static final List<View> mProfileViewList = new ArrayList<>();
        static final List<View> mProfileEditViewList = new ArrayList<>();

        /**
         * Clears the flag without animating, so the next showEdit(true) runs the full transition
         * again instead of being skipped as a repeat.
         */
        public static void restore() {
            if (mOnDrawerToggleBack) {
                mOnDrawerToggleBack = false;
            }
        }

        public static void showEdit(boolean onDrawerToggleBack) {

            // Only a change of state does anything; calling again with the current state starts no
            // animation and leaves the toolbar untouched.
            if (mOnDrawerToggleBack != onDrawerToggleBack) {

                mOnDrawerToggleBack = onDrawerToggleBack;

                final Toolbar toolbar = MainActivity$Navigation.getToolbar();
                // The toolbar stays disabled for the whole transition and is re-enabled by the
                // delayed task below, after AnimationUtils.DEFAULT_DURATION_ANIMATION.
                if (toolbar.isEnabled()) {
                    toolbar.setEnabled(false);
                }

                if (onDrawerToggleBack) {

                    // The touch point is captured only when entering edit mode. Leaving reuses the
                    // same point, so the reveal closes where it opened. If edit mode was never
                    // entered, mPoint is still null.
                    mPoint = AnimationUtils$Reveal.getLastTouchPoint();

                    //프로필 화면 페이드 아웃 애니메이션을 구성한다.
                    FadeOutAnimator animator = new FadeOutAnimator();
                    animator.a(AnimationUtils$Reveal.DURATION_VIEW_ANIMATION);
                    animator.a(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                            //타이틀을 삭제한다.
                            if (ProfileFragment.mToolbarTitleTextView.getParent() == toolbar) {

                                toolbar.removeView(ProfileFragment.mToolbarTitleTextView);

                            }

                            //프로필 수정 화면의 타이틀 뷰를 생성한다.
                            ProfileFragment.mToolbarTitleTextView =
                                    new ToolbarTitleTextView(ProfileFragment.mContainer.getContext(), 0);

                            // The edit title shows the display name as it reads at the moment the
                            // fade-out ends, not when showEdit was called.
                            ProfileFragment.mToolbarTitleTextView.setText(ProfileFragment.mProfileEditView.val().displayNameField
                                    .getText().toString());

                            //타이틀을 추가한다.
                            toolbar.addView(ProfileFragment.mToolbarTitleTextView);
                        }
                    });

                    for (View view : mProfileViewList) {
                        // Null entries and views that are already fully transparent are skipped,
                        // so only visible views fade out.
                        if (view != null && view.getAlpha() != 0) {
                            animator.q(view);
                        }
                    }

                    animator.start();

                } else {

                    FadeOutAnimator animator = new FadeOutAnimator();
                    animator.a(AnimationUtils$Reveal.DURATION_VIEW_ANIMATION);
                    animator.a(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                            //타이틀을 삭제한다.
                            if (ProfileFragment.mToolbarTitleTextView.getParent() == toolbar) {

                                toolbar.removeView(ProfileFragment.mToolbarTitleTextView);

                            }

                            // The profile views fade in only after the edit views have finished
                            // fading out, so the two sets never show at once.
                            FadeInAnimator fadeInAnimator = new FadeInAnimator();
                            fadeInAnimator.a(AnimationUtils$Reveal.DURATION_VIEW_ANIMATION);

                            for (View view : mProfileViewList) {
                                // Views already fully opaque are left out of the fade-in.
                                if (view != null && view.getAlpha() != 1) {
                                    fadeInAnimator.q(view);
                                }
                            }

                            fadeInAnimator.start();
                        }
                    });

                    for (View view : mProfileEditViewList) {
                        if (view != null && view.getAlpha() != 0) {
                            animator.q(view);
                        }
                    }

                    animator.start();

                }

                MainActivity$Navigation.showDrawerToggleBack(onDrawerToggleBack);

                //프로필 수정 화면(1) 또는 프로필 화면(0)으로 전환한다.
                mViewRevealAnimator.a(onDrawerToggleBack ? 1 : 0,
                        true,
                        mPoint);

                // The Handler is bound to the calling thread's looper, so showEdit must run on a
                // thread that has one, normally the main thread.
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
