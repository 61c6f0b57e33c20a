/*
 * Hosts the app's single screen: a splash view and a drawer-based main view, held as the two
 * children of a reveal animator, with each selected screen swapped into one container as a
 * fragment. On first start, Splash fades its colors, fetches the remote configuration and, when
 * credentials are stored, signs in and loads the profile; each of its paths ends by setting the
 * progress wheel to PROGRESS_DONE, whose callback picks a fragment and reveals the main view.
 * Navigation keeps the drawer, toolbar and current list position in static fields that fragments
 * and callbacks reach without an activity reference, so onCreate must have run before its methods
 * are used. An optional scheduler re-fetches the configuration every minute and reloads the
 * current screen when the maintenance or required-update flag changes.
 */
package com.callevio.uth.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;
import com.daimajia.androidanimations.library.fading_exits.FadeOutAnimator;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.callevio.uth.R;
import com.callevio.uth.api.model.clazz.Authentication;
import com.callevio.uth.api.model.customer.ProfileInformation;
import com.callevio.uth.api.model.customer.ProfilePhoto;
import com.callevio.uth.api.util.ApiUtil;
import com.callevio.uth.conf.Application;
import com.callevio.uth.conf.Preferences;
import com.callevio.uth.conf.Session;
import com.callevio.uth.helper.UncaughtExceptionHandlerHelper;
import com.callevio.uth.ui.adapter.NavigationAdapter;
import com.callevio.uth.ui.anim.LoadTransitionAnimator;
import com.callevio.uth.ui.fragment.AboutFragment;
import com.callevio.uth.ui.fragment.BaseFragment;
import com.callevio.uth.ui.fragment.ComingSoonFragment;
import com.callevio.uth.ui.fragment.HomeFragment;
import com.callevio.uth.ui.fragment.LoginProfileFragment;
import com.callevio.uth.ui.fragment.MessageFragment;
import com.callevio.uth.ui.fragment.ProfessorPeriodFragment;
import com.callevio.uth.ui.fragment.ProfileFragment;
import com.callevio.uth.ui.fragment.StudentEnrollmentPeriodFragment;
import com.callevio.uth.ui.model.NavigationItem;
import com.callevio.uth.ui.util.AnimationUtils;
import com.callevio.uth.ui.util.MaterialDialogUtils;
import com.callevio.uth.ui.util.ResourcesUtils;
import com.callevio.uth.ui.util.SnackbarUtils;
import com.callevio.uth.ui.util.TextViewUtils;
import com.callevio.uth.ui.util.ToastUtils;
import com.callevio.uth.ui.widget.NavigationListView;
import com.callevio.uth.util.RegionUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import it.sephiroth.android.library.viewrevealanimator.ViewRevealAnimator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity {

  /**
   * Set once an auto-update schedule exists, so repeated calls to startAutoUpdateExecutor don't
   * create another; the scheduled task sets it back to false when auto-update is found disabled.
   */
  static boolean mExecutingAutoUpdate;
  /**
   * Static so the static Navigation methods can commit fragment transactions; initComponents
   * assigns it during onCreate, and replaceFragment needs it set.
   */
  static FragmentManager mFragmentManager;
  /**
   * Static copy of mMainViewRevealAnimator, read by Splash.show to switch back to the splash
   * child.
   */
  static ViewRevealAnimator mViewRevealAnimator;

  /**
   * Child 0 is the splash view and child 1 the main drawer content, as the setDisplayedChild calls
   * in this class use them.
   */
  ViewRevealAnimator mMainViewRevealAnimator;

  ProgressWheel mSplashProgressWheel;
  TextView mSplashCopyrightTextView;
  View mSplashContentView;
  View mSplashFooterView;

  DrawerLayout mNavigationDrawerLayout;
  FrameLayout mNavigationScrimInsetsFrameLayout;
  KenBurnsView mNavigationCampusKenBurnsView;
  NavigationListView mNavigationListView;
  Toolbar mNavigationToolbar;
  View mNavigationContentView;

  /**
   * True when the layout runs right to left; onDrawerSlide uses it to flip the direction in which
   * the content slides.
   */
  boolean mRTL;
  /**
   * onStart runs on every return to the foreground; this flag keeps the delayed Splash.load to the
   * first start of this instance.
   */
  private boolean mStarted;

  /**
   * Schedules a configuration poll on a single-thread scheduled executor: the first run is
   * immediate, then one run per minute.
   */
  public static void startAutoUpdateExecutor() {
    if (!mExecutingAutoUpdate) {
      mExecutingAutoUpdate = true;
      ScheduledExecutorService scheduleTaskExecutor =
          Executors.newScheduledThreadPool(1);
      scheduleTaskExecutor
          .scheduleAtFixedRate(new Runnable() {
            // Belongs to the one scheduled task and skips a tick while the previous configuration
            // request has not yet answered, so requests never overlap.
            boolean mUpdatingConfiguration;

            @Override
            public void run() {
              // Only a mobile connection or Wi-Fi with internet triggers a request; any other
              // connectivity status lets the tick pass without one.
              if (Application.isAutoUpdateEnabled()) {
                switch (Application.getConnectivityStatus()) {
                  case MOBILE_CONNECTED:
                  case WIFI_CONNECTED_HAS_INTERNET:
                    if (!mUpdatingConfiguration) {
                      mUpdatingConfiguration = true;
                      ApiUtil.getConfigurationService().getConfiguration().enqueue(
                          new Callback<com.callevio.uth.api.model.Configuration>() {
                        @Override
                        public void onResponse(final Response<com.callevio.uth.api.model.Configuration> response) {
                          if (response.isSuccess()) {
                            com.callevio.uth.api.model.Configuration configuration = response.body();
                            if (configuration != null) {
                              // Both flags are captured before Preferences.updateConfiguration
                              // overwrites them, so a change can be detected afterwards.
                              final boolean wasMaintenanceMode = Application.isMaintenanceMode();
                              final boolean wasRequiredUpdate = Application.isRequiredUpdate();

                              Preferences.updateConfiguration(configuration);

                              // && binds tighter than ||, so this reloads when the required-update
                              // flag changed, or when the maintenance flag changed while no update
                              // is required and the current screen is transactional. Example:
                              // maintenance goes from false to true for a professor on position 2,
                              // so the screen reloads and shows the maintenance message; the same
                              // change at home (position 1) leaves the screen as it is.
                              if (Application.isRequiredUpdate() != wasRequiredUpdate
                                  || Application.isMaintenanceMode() != wasMaintenanceMode
                                  && !Application.isRequiredUpdate()
                                  && Navigation.isCurrentFragmentTransactional()) {
                                // reloadFragment forces a new fragment although the position is
                                // unchanged, and getFragment then picks a message or the normal
                                // screen from the flags just stored.
                                Navigation.reloadFragment(Navigation.mItemPosition, true);
                              }
                            }
                          }
                          // Cleared after every response, successful or not, so the next tick may
                          // request again.
                          mUpdatingConfiguration = false;
                        }

                        @Override
                        public void onFailure(Throwable t) {
                          t.printStackTrace();
                          mUpdatingConfiguration = false;
                        }
                      });
                    }
                    break;
                }
              } else {
                // Thread.interrupted clears the interrupt status of the executor thread; resetting
                // the flag lets a later startAutoUpdateExecutor call schedule again.
                Thread.interrupted();
                mExecutingAutoUpdate = false;
              }
            }
          }, 0, 1, TimeUnit.MINUTES);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Passes the new configuration to the drawer toggle so it can update its own state.
    Navigation.mActionBarDrawerToggle.onConfigurationChanged(newConfig);
  }

  @Override
  public void onStart() {
    super.onStart();

    if (!mStarted) {
      // The first Splash.load starts DELAY_LOAD (1000 ms) after the first start.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          Splash.load();
        }
      }, Splash.DELAY_LOAD);
      mStarted = true;
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // false leaves the item unhandled; true is returned only when the drawer toggle or the
    // superclass consumes it.
    boolean result = false;
    // The toolbar button is ignored while the toolbar is disabled or a login is in progress.
    if (Navigation.mToolbar.isEnabled() && !LoginProfileFragment.isLogging()) {
      if (Session.isInitialized()) {
        if (SnackbarUtils.isShowing()) {
          SnackbarUtils.getSnackbar().dismiss();
        }

        // While a reveal screen shows a back arrow in place of the drawer icon, the button steps
        // back inside that screen instead of opening the drawer; the profile editor is checked
        // before the customer-specific screens.
        if (ProfileFragment.Reveal.isOnDrawerToggleBack()) {
          ProfileFragment.Reveal.showEdit(false);
          return false;
        }

        switch (Session.getCustomerType()) {
          case PROFESSOR:
            if (ProfessorPeriodFragment.Reveal.isOnDrawerToggleBack()) {
              ProfessorPeriodFragment.Reveal.showClassInformation(false);
              return false;
            }
            break;
          case STUDENT:
            // Student reveal levels are checked deepest first (elective schedule, then enrollment
            // class, then period), so one press goes back one level.
            if (StudentEnrollmentPeriodFragment.Reveal.Enrollment.Elective.Schedule.
                isOnDrawerToggleBack()) {
              StudentEnrollmentPeriodFragment.Reveal.Enrollment.Elective.show();
              return false;
            } else if (StudentEnrollmentPeriodFragment.Reveal.Enrollment.isOnDrawerToggleBack()) {
              StudentEnrollmentPeriodFragment.Reveal.Enrollment.showClass(false);
              return false;
            } else if (StudentEnrollmentPeriodFragment.Reveal.Period.isOnDrawerToggleBack()) {
              StudentEnrollmentPeriodFragment.Reveal.Period.showEnrollment(false);
              return false;
            }
            break;
        }
      }

      // The drawer toggle only acts when the toolbar is fully opaque, so a tap during a fade does
      // nothing.
      if (Navigation.isToolbarVisible()) {
        if (Navigation.mActionBarDrawerToggle.onOptionsItemSelected(item)
            || super.onOptionsItemSelected(item)) {
          result = true;
        }
      }
    }
    return result;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Application is initialized first because the rest of startup reads its context, connectivity
    // and configuration flags.
    Application.init(getApplicationContext());

    // Uncaught exceptions on any thread are handed to the helper, which receives this activity and
    // its class.
    Thread.setDefaultUncaughtExceptionHandler(
        new UncaughtExceptionHandlerHelper(this, MainActivity.class));

    setContentView(R.layout.activity_main);

    // On Lollipop and later the layout extends under the status bar while keeping a stable layout
    // size.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    // Binding must follow setContentView, because the view fields are looked up in the inflated
    // layout; initComponents relies on them.
    ButterKnife.bind(this);

    initComponents();
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Syncs the toggle icon with the drawer's state after any restored state is applied; the
    // toggle exists because onCreate ran initComponents.
    Navigation.mActionBarDrawerToggle.syncState();
  }

  private void initComponents() {
    // From API 17 the direction comes from the configuration; on older versions it is read through
    // ViewCompat from the first child of the content view.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      mRTL = getResources().getConfiguration().getLayoutDirection()
          == View.LAYOUT_DIRECTION_RTL;
    } else {
      mRTL = ViewCompat
          .getLayoutDirection(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0))
          == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    mFragmentManager = getSupportFragmentManager();

    mViewRevealAnimator = mMainViewRevealAnimator;

    // Navigation is set up before Splash, because the splash's progress callback calls into
    // Navigation.
    initNavigationComponents();

    initSplashComponents();
  }

  private void initNavigationComponents() {
    Navigation.mDrawerLayout = mNavigationDrawerLayout;
    Navigation.mListView = mNavigationListView;
    Navigation.mScrimInsetsFrameLayout = mNavigationScrimInsetsFrameLayout;
    Navigation.mToolbar = mNavigationToolbar;
    // The two zero arguments are the open and close description string resources.
    Navigation.mActionBarDrawerToggle = new ActionBarDrawerToggle(MainActivity.this,
        Navigation.mDrawerLayout, Navigation.mToolbar, 0, 0) {
      @Override
      public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        supportInvalidateOptionsMenu();
        // The campus image animation runs only while the drawer is open and pauses when it closes.
        mNavigationCampusKenBurnsView.pause();
      }

      @Override
      public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        supportInvalidateOptionsMenu();
        mNavigationCampusKenBurnsView.resume();
      }

      @Override
      public void onDrawerSlide(View drawerView, float slideOffset) {
        super.onDrawerSlide(drawerView, slideOffset);
        // The content slides by a quarter of the drawer width in the drawer's direction. Example:
        // a 320 px drawer half open (offset 0.5) moves the content 40 px, or -40 px in RTL.
        float slideX = drawerView.getWidth() * (mRTL ? -0.25f : 0.25f) * slideOffset;
        mNavigationContentView.setTranslationX(slideX);

        // Any drawer movement hides the soft keyboard of the focused view.
        View view = getCurrentFocus();
        if (view != null) {
          InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
          inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // During login the drawer is forced shut (toolbar hidden, drawer closed and locked
        // closed), so a slide can't leave it open.
        if (LoginProfileFragment.isLogging()) {
          if (Navigation.isToolbarVisible()) {
            Navigation.setToolbarVisible(false);
          }
          if (Navigation.isDrawerOpen()) {
            Navigation.closeDrawer();
          }
          if (Navigation.getDrawerLockMode() != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
            Navigation.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
          }
        }
        // Before Lollipop the list is scrolled to its last item on every slide.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
          Navigation.mListView.setSelection(Navigation.mListView.getAdapter().getCount() - 1);
        }
      }
    };
    Navigation.mDrawerLayout.setDrawerListener(Navigation.mActionBarDrawerToggle);
    // A transparent scrim leaves the content undimmed while the drawer is open.
    Navigation.mDrawerLayout
        .setScrimColor(ResourcesUtils.getColor(this, android.R.color.transparent));
    // The header is inflated against the list for its layout params but not attached;
    // addHeaderView then puts it at list position 0, so drawer items start at 1, which is
    // POSITION_HOME.
    View view = getLayoutInflater().inflate(R.layout.fragment_header_navigation_drawer,
        Navigation.mListView, false);
    Navigation.mPhotoCircleImageView = (CircleImageView) view.findViewById(R.id.photo_imageview);
    Navigation.mSubtitleTextView = (TextView) view.findViewById(R.id.subtitle_textview);
    Navigation.mUsernameTextView = (TextView) view.findViewById(R.id.username_textview);
    // On older platforms a ListView header must be added before setAdapter, which is the order
    // kept here.
    Navigation.mListView.addHeaderView(view);
    Navigation.mListView.setAdapter(Navigation.getNavigationDrawerAdapter());
    Navigation.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With the header at 0, professor position 4 and student position 5 are the back items,
        // which ask for confirmation before signing out; every other position swaps the fragment.
        if (Session.isInitialized()
            && Session.getCustomerType() == Authentication.CustomerType.PROFESSOR && position == 4
            || Session.getCustomerType() == Authentication.CustomerType.STUDENT && position == 5) {
          MaterialDialogUtils.getBaseBuilder(MainActivity.this)
              .content(R.string.mipmap_ic_close_white_24dp)
              .positiveText(MainActivity.this.getString(R.string.text_sign_out_button).toUpperCase())
              .negativeText(MainActivity.this.getString(R.string.text_cancel_button).toUpperCase())
              .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                      // Closing the session and then showing the splash rebuilds the drawer for a
                      // guest and brings home back through the splash flow.
                      Session.close();
                      Splash.show();
                    }
                  }
              ).show();
        } else {
          Navigation.replaceFragment(position, true);
        }
        // The drawer closes whichever branch ran.
        Navigation.closeDrawer();
      }
    });
    // The toolbar becomes the support action bar, so the show and hide calls on
    // Navigation.mActionBar act on it together with its alpha.
    setSupportActionBar(Navigation.mToolbar);
    Navigation.mActionBar = getSupportActionBar();
    Navigation.mActionBar.setDisplayShowTitleEnabled(false);
    // Raises the toolbar above its sibling views so it draws on top.
    Navigation.mToolbar.bringToFront();
  }

  private void initSplashComponents() {
    Splash.mSplashBottomView = mSplashFooterView;
    Splash.mSplashContentView = mSplashContentView;
    Splash.mSplashProgressWheel = mSplashProgressWheel;
    // Starts at the accent color, which Splash.load animates toward primary dark.
    mSplashContentView.setBackgroundColor(ResourcesUtils.getColor(this, R.color.accent));
    // Wheel and footer start transparent; Splash.load fades them in.
    mSplashProgressWheel.setAlpha(0);
    mSplashProgressWheel.setCallback(new ProgressWheel.ProgressCallback() {
      @Override
      public void onProgressUpdate(float progress) {
        // Runs once the wheel reaches PROGRESS_DONE, which every splash path sets when its
        // requests end.
        if (progress == Splash.PROGRESS_DONE) {
          // On the first completion the activity isn't initialized yet: it starts the auto-update
          // schedule if enabled, opens home and marks itself initialized. Later completions, after
          // Splash.show, reload the position that show stored.
          if (MainActivity.this.isInitialized()) {
            Navigation.reloadFragment(Navigation.mItemPosition, false);
          } else {
            if (Application.isAutoUpdateEnabled()) {
              MainActivity.startAutoUpdateExecutor();
            }
            Navigation.replaceFragment(Navigation.POSITION_HOME, false);
            MainActivity.this.initialize();
          }
          // Header name, subtitle and photo are refreshed from whatever session state loading
          // produced.
          Navigation.updateProfileInformation();
          Navigation.updateProfilePhoto();

          // The reveal states of the three reveal screens are restored before the main view is
          // revealed again.
          ProfileFragment.Reveal.restore();
          ProfessorPeriodFragment.Reveal.restore();
          StudentEnrollmentPeriodFragment.Reveal.restore();

          // Waits DURATION_FADE_ANIMATION before revealing the main view.
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              // The reveal origin is the wheel's center. Example: left 100 and right 180 give x =
              // 140.
              int updatedLocationX =
                  (mSplashProgressWheel.getLeft() + mSplashProgressWheel.getRight()) / 2;
              int updatedLocationY =
                  (mSplashProgressWheel.getTop() + mSplashProgressWheel.getBottom()) / 2;

              // Reveal the main content starting from the center of the progress wheel
              mMainViewRevealAnimator
                  .setDisplayedChild(1, true, new Point(updatedLocationX, updatedLocationY));

              // The header screen (login or profile, position 0) is also rebuilt once the reveal
              // has started; home is not, so the notices its first load shows are kept.
              switch (Navigation.mItemPosition) {
                case 0:
                  Navigation.reloadFragment(Navigation.mItemPosition, false);
                  break;
              }
            }
          }, Splash.DURATION_FADE_ANIMATION);
        }
      }
    });
    mSplashFooterView.setAlpha(0);
    mSplashCopyrightTextView
        .setText(String.format(getString(R.string.text_copyright_message),
            Calendar.getInstance().get(Calendar.YEAR)));
  }

  /**
   * Static holder for drawer, toolbar and current-position state; initNavigationComponents assigns
   * its views, and most methods here need that to have run.
   */
  public static class Navigation {

    /**
     * Position 0 is the drawer header (login or profile), so home is the first list item, at 1.
     */
    public static final int POSITION_HOME = 1;

    static ActionBarDrawerToggle mActionBarDrawerToggle;
    static ActionBar mActionBar;

    static CircleImageView mPhotoCircleImageView;
    static TextView mSubtitleTextView;
    static TextView mUsernameTextView;

    static DrawerLayout mDrawerLayout;
    static ListView mListView;
    static FrameLayout mScrimInsetsFrameLayout;
    static Toolbar mToolbar;

    /**
     * -1 matches no list position, so the first replaceFragment always commits; reloadFragment
     * also sets -1 to force a commit.
     */
    static int mItemPosition = -1;

    public static void closeDrawer() {
      // Closes the drawer identified by its view, while openDrawer, isDrawerOpen and
      // getDrawerLockMode use the START gravity.
      mDrawerLayout.closeDrawer(mScrimInsetsFrameLayout);
    }

    public static void openDrawer() {
      mDrawerLayout.openDrawer(Gravity.START);
    }

    public static void reloadFragment(int position, boolean delay) {
      // Clearing the stored position gets past replaceFragment's no-change check. Example: on
      // position 2, reloadFragment(2, false) sets -1, then replaceFragment(2, false) builds a new
      // fragment.
      if (Navigation.mItemPosition == position) {
        Navigation.mItemPosition = -1;
      }
      replaceFragment(position, delay);
    }

    public static void replaceFragment(int position, boolean delay) {
      // Selecting the position already shown does nothing.
      if (Navigation.mItemPosition != position) {
        // Stored before getFragment runs, because isCurrentFragmentTransactional inside it reads
        // this field when deciding on the maintenance message.
        Navigation.mItemPosition = position;

        // Title views and spinners that the previous screen added to the toolbar are removed
        // before the new screen arrives.
        mActionBar.setDisplayShowTitleEnabled(false);

        if (ProfileFragment.isShowingToolbarTitleTextView()) {
          ProfileFragment.removeToolbarTitleTextView();
        }

        if (ProfessorPeriodFragment.isShowingToolbarTitleTextView()) {
          ProfessorPeriodFragment.removeToolbarTitleTextView();
        }

        if (StudentEnrollmentPeriodFragment.isShowingPeriodToolbarBillingSpinner()) {
          StudentEnrollmentPeriodFragment.removePeriodToolbarBillingSpinner();
        }

        if (StudentEnrollmentPeriodFragment.isShowingPeriodToolbarTitleTextView()) {
          StudentEnrollmentPeriodFragment.removePeriodToolbarTitleTextView();
        }

        // Maintenance hides the toolbar outright; a required update, or a position that
        // isToolbarHide marks, hides it only if it is shown. Otherwise it is shown at once,
        // without a fade, for positions that keep it.
        if (Application.isMaintenanceMode()
            || Application.isRequiredUpdate() && isToolbarVisible()
            || isToolbarHide(position) && isToolbarVisible()) {
          Navigation.setToolbarVisible(false, false);
        } else if (!isToolbarHide(position) && !isToolbarVisible()) {
          Navigation.setToolbarVisible(true, false);
        }

        // Every newly selected screen starts with the drawer unlocked, undoing a lock left by
        // login or a back arrow.
        if (getDrawerLockMode() != DrawerLayout.LOCK_MODE_UNLOCKED) {
          setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }

        // delay only chooses the open transition; both paths commit allowing state loss, so a call
        // from a network callback after the state is saved doesn't throw.
        if (delay) {
          mFragmentManager.beginTransaction()
              .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
              .replace(R.id.container, getFragment(position)).commitAllowingStateLoss();
        } else {
          mFragmentManager.beginTransaction()
              .replace(R.id.container, getFragment(position)).commitAllowingStateLoss();
        }
      }
    }

    /**
     * Animates the toggle between the drawer icon (0) and the back arrow (1) by feeding slide
     * offsets to it; the arrow locks the drawer closed and the icon unlocks it.
     */
    public static void showDrawerToggleBack(final boolean toBack) {
      // Posted to the calling thread's looper, so the animation starts after the current message
      // finishes.
      new Handler().post(new Runnable() {
        @Override
        public void run() {
          ValueAnimator valueAnimator;
          if (toBack) {
            valueAnimator = ValueAnimator.ofFloat(0, 1);
            if (Navigation.getDrawerLockMode() != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
              Navigation.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
          } else {
            valueAnimator = ValueAnimator.ofFloat(1, 0);
            if (Navigation.getDrawerLockMode() != DrawerLayout.LOCK_MODE_UNLOCKED) {
              Navigation.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
          }
          valueAnimator.setDuration(AnimationUtils.DEFAULT_DURATION_ANIMATION);
          valueAnimator.setInterpolator(new DecelerateInterpolator());
          valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
              float slideOffset = (Float) animation.getAnimatedValue();
              // A new DrawerLayout that was never laid out has width 0, so onDrawerSlide computes
              // a content translation of 0 and only the icon moves; the keyboard hiding and login
              // checks there still run.
              Navigation.mActionBarDrawerToggle
                  .onDrawerSlide(new DrawerLayout(Application.getContext()), slideOffset);
            }
          });
          valueAnimator.start();
        }
      });
    }

    public static void updateAdapter() {
      // A new adapter is built from the current session, so the items match the customer type.
      mListView.setAdapter(Navigation.getNavigationDrawerAdapter());
    }

    public static void updateProfileInformation() {
      if (Session.isInitialized()) {
        ProfileInformation profileInformation = Session.getProfileInformation();
        if (profileInformation != null) {
          TextViewUtils.setTextValidate(mUsernameTextView, profileInformation.getName());
          switch (Session.getCustomerType()) {
            case PROFESSOR:
              String subtitle;
              // For Spanish the professor subtitle is a format filled with a gendered word for the
              // profile's sex; other languages use the string unformatted.
              if (Application.getLanguage().equalsIgnoreCase("es")) {
                subtitle = String.format(Application.getContext()
                        .getString(R.string.text_profile_professor_subtitle),
                    RegionUtils.Language.Spanish.getGrammaticalGender(profileInformation.getSex()));
              } else {
                subtitle = Application.getContext().getString(R.string.text_profile_professor_subtitle);
              }
              TextViewUtils.setTextValidate(mSubtitleTextView, subtitle);
              break;
            case STUDENT:
              TextViewUtils.setTextValidate(mSubtitleTextView, profileInformation.getCareer());
              break;
          }
        } else {
          // Without profile information the professor subtitle uses the male form and the student
          // subtitle a generic string.
          switch (Session.getCustomerType()) {
            case PROFESSOR:
              String subtitle;
              if (Application.getLanguage().equalsIgnoreCase("es")) {
                subtitle = String.format(Application.getContext()
                        .getString(R.string.text_profile_professor_subtitle),
                    RegionUtils.Language.Spanish.getGrammaticalGender(ProfileInformation.Sex.MALE));
              } else {
                subtitle = Application.getContext().getString(R.string.text_profile_professor_subtitle);
              }
              TextViewUtils.setTextValidate(mSubtitleTextView, subtitle);
              break;
            case STUDENT:
              TextViewUtils.setTextValidate(mSubtitleTextView,
                  Application.getContext().getString(R.string.text_profile_student_subtitle));
              break;
          }
        }
      } else {
        // With no session the header shows the username field label and a default subtitle.
        String username = Application.getContext().getString(R.string.text_username_field);
        TextViewUtils.setTextValidate(mUsernameTextView, username);

        String subtitle = Application.getContext().getString(R.string.text_profile_default_subtitle);
        TextViewUtils.setTextValidate(mSubtitleTextView, subtitle);
      }
    }

    public static void updateProfilePhoto() {
      // The photo fades in over 2000 ms; the placeholder is used when there is no session or no
      // stored photo.
      if (Session.isInitialized()) {
        Bitmap bitmap = Session.getProfilePhoto();
        if (bitmap != null) {
          LoadTransitionAnimator loadTransitionAnimator =
              new LoadTransitionAnimator(mPhotoCircleImageView, bitmap);
          loadTransitionAnimator.start(2000);
        } else {
          bitmap = BitmapFactory.decodeResource(Application.getContext().getResources(),
              R.drawable.ic_placeholder_account_circle_108dp);
          LoadTransitionAnimator loadTransitionAnimator =
              new LoadTransitionAnimator(mPhotoCircleImageView, bitmap);
          loadTransitionAnimator.start(2000);
        }
      } else {
        Bitmap bitmap = BitmapFactory.decodeResource(Application.getContext().getResources(),
            R.drawable.ic_placeholder_account_circle_108dp);
        LoadTransitionAnimator loadTransitionAnimator =
            new LoadTransitionAnimator(mPhotoCircleImageView, bitmap);
        loadTransitionAnimator.start(2000);
      }
    }

    public static boolean isDrawerOpen() {
      return mDrawerLayout.isDrawerOpen(Gravity.START);
    }

    /**
     * Reports whether the current screen should be replaced by the maintenance message. Only Home
     * and About (professor 5, student 6, guest 2) are non-transactional; every other position,
     * including one that no screen matches, counts as transactional.
     */
    public static boolean isCurrentFragmentTransactional() {
      boolean transactional = true;
      if (Navigation.mItemPosition != Navigation.POSITION_HOME) {
        if (Session.isInitialized()) {
          switch (Session.getCustomerType()) {
            case PROFESSOR:
              switch (Navigation.mItemPosition) {
                case 5:
                  transactional = false;
                  break;
              }
              break;
            case STUDENT:
              switch (Navigation.mItemPosition) {
                case 6:
                  transactional = false;
                  break;
              }
              break;
          }
        } else {
          switch (Navigation.mItemPosition) {
            case 2:
              transactional = false;
              break;
          }
        }
      } else {
        transactional = false;
      }
      return transactional;
    }

    public static boolean isToolbarVisible() {
      // Visible means fully opaque; during a fade the toolbar counts as hidden, so replaceFragment
      // may start the fade again.
      return Navigation.mToolbar.getAlpha() == 1;
    }

    public static void setToolbarVisible(boolean visible) {
      // Defaults to the animated fade.
      setToolbarVisible(visible, true);
    }

    public static void setToolbarVisible(boolean visible, boolean delay) {
      if (visible) {
        // Acts only when alpha isn't already 1; the action bar is shown before the fade-in so its
        // space is there while the toolbar appears.
        if (Navigation.mToolbar.getAlpha() != 1) {
          if (delay) {
            FadeInAnimator fadeInAnimator = new FadeInAnimator();
            // Half the default fade duration, also used for the fade-out.
            fadeInAnimator.setDuration(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION / 2);
            if (!Navigation.mActionBar.isShowing()) {
              Navigation.mActionBar.show();
            }
            fadeInAnimator.animate(Navigation.mToolbar);
          } else {
            if (!Navigation.mActionBar.isShowing()) {
              Navigation.mActionBar.show();
            }
            Navigation.mToolbar.setAlpha(1);
          }
        }
      } else {
        // Acts only when alpha isn't already 0; with a fade the action bar hides when the fade
        // ends, so its space isn't removed while the toolbar is still drawn.
        if (Navigation.mToolbar.getAlpha() != 0) {
          if (delay) {
            FadeOutAnimator fadeOutAnimator = new FadeOutAnimator();
            fadeOutAnimator.setDuration(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION / 2);
            fadeOutAnimator.addAnimatorListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
              @Override
              public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

              }

              @Override
              public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                if (Navigation.mActionBar.isShowing()) {
                  Navigation.mActionBar.hide();
                }
              }

              @Override
              public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

              }

              @Override
              public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

              }
            });
            fadeOutAnimator.animate(mToolbar);
          } else {
            Navigation.mToolbar.setAlpha(0);
            if (Navigation.mActionBar.isShowing()) {
              Navigation.mActionBar.hide();
            }
          }
        }
      }
    }

    public static int getDrawerLockMode() {
      // Reads the lock mode of the START drawer; setDrawerLockMode applies its mode to all drawers
      // of the layout.
      return mDrawerLayout.getDrawerLockMode(Gravity.START);
    }

    public static void setDrawerLockMode(int mode) {
      mDrawerLayout.setDrawerLockMode(mode);
    }

    public static Toolbar getToolbar() {
      return Navigation.mToolbar;
    }

    /**
     * True for home, for professor position 3 and for student positions 3 and 4 (the coming-soon
     * screens); false for every other position. Without a session only home hides the toolbar.
     */
    private static boolean isToolbarHide(int position) {
      boolean hide = true;
      if (position != POSITION_HOME) {
        if (Session.isInitialized()) {
          switch (Session.getCustomerType()) {
            case PROFESSOR:
              switch (position) {
                case 3:
                  return hide;
              }
              break;
            case STUDENT:
              switch (position) {
                case 3:
                case 4:
                  return hide;
              }
              break;
          }
        }
        hide = false;
      }
      return hide;
    }

    /**
     * A required update wins over maintenance, and maintenance only replaces transactional
     * screens; both message screens receive the position.
     */
    private static Fragment getFragment(int position) {
      BaseFragment fragment;
      if (Application.isRequiredUpdate()) {
        fragment = MessageFragment.newInstance(MessageFragment.Message.REQUIRED_UPDATE, position);
      } else if (Application.isMaintenanceMode() && isCurrentFragmentTransactional()) {
        fragment = MessageFragment.newInstance(MessageFragment.Message.MAINTENANCE_MODE, position);
      } else {
        if (Session.isInitialized()) {
          // Position 0 is the header, which opens the profile when signed in and the login screen
          // otherwise.
          if (position == 0) {
            return new ProfileFragment();
          }
          switch (Session.getCustomerType()) {
            case PROFESSOR:
              switch (position) {
                case 2:
                  return new ProfessorPeriodFragment();
                case 3:
                  return new ComingSoonFragment();
                case 5:
                  return new AboutFragment();
              }
              break;
            case STUDENT:
              switch (position) {
                case 2:
                  return new StudentEnrollmentPeriodFragment();
                case 3:
                  return new ComingSoonFragment();
                case 4:
                  return new ComingSoonFragment();
                case 6:
                  return new AboutFragment();
              }
              break;
          }
        } else {
          switch (position) {
            case 0:
              return new LoginProfileFragment();
            case 2:
              return new AboutFragment();
          }
        }
        // Positions with no screen fall back to home, and the stored position is corrected to 1.
        // Example: a guest at position 3 gets HomeFragment and mItemPosition 1.
        if (Navigation.mItemPosition != Navigation.POSITION_HOME) {
          Navigation.mItemPosition = Navigation.POSITION_HOME;
        }
        fragment = new HomeFragment();
      }
      return fragment;
    }

    /**
     * Item order must match the positions in getFragment and the click handler, offset by one for
     * the header: professor home 1, period 2, settings 3, back 4, information 5; student adds
     * grades at 3, moving settings to 4, back to 5 and information to 6; guest home 1, information
     * 2.
     */
    static NavigationAdapter getNavigationDrawerAdapter() {
      if (Session.isInitialized()) {
        switch (Session.getCustomerType()) {
          case PROFESSOR:
            ArrayList<NavigationItem> professorNavigationList = new ArrayList<NavigationItem>() {
              {
                add(new NavigationItem(MaterialDrawableBuilder.IconValue.HOME,
                    R.string.text_navigation_item_home));
                add(new NavigationItem(MaterialDrawableBuilder.IconValue.CALENDAR_TODAY,
                    R.string.text_navigation_item_period));
                add(new NavigationItem(MaterialDrawableBuilder.IconValue.SETTINGS,
                    R.string.text_navigation_item_settings));
                add(new NavigationItem(MaterialDrawableBuilder.IconValue.KEYBOARD_RETURN,
                    R.string.text_navigation_item_back));
                add(new NavigationItem(MaterialDrawableBuilder.IconValue.INFORMATION,
                    R.string.text_navigation_item_application));
              }
            };
            return new NavigationAdapter(Application.getContext(), professorNavigationList);
          case STUDENT:
            ArrayList<NavigationItem> studentNavigationList = new ArrayList<NavigationItem>() {
              {
                add(new NavigationItem(MaterialDrawableBuilder.IconValue.HOME,
                    R.string.text_navigation_item_home));
                add(new NavigationItem(MaterialDrawableBuilder.IconValue.CALENDAR_TODAY,
                    R.string.text_navigation_item_period));
                add(new NavigationItem(MaterialDrawableBuilder.IconValue.CALENDAR_TEXT,
                    R.string.text_navigation_item_grades));
                add(new NavigationItem(MaterialDrawableBuilder.IconValue.SETTINGS,
                    R.string.text_navigation_item_settings));
                add(new NavigationItem(MaterialDrawableBuilder.IconValue.KEYBOARD_RETURN,
                    R.string.text_navigation_item_back));
                add(new NavigationItem(MaterialDrawableBuilder.IconValue.INFORMATION,
                    R.string.text_navigation_item_application));
              }
            };
            return new NavigationAdapter(Application.getContext(), studentNavigationList);
        }
      }
      // A guest, or a customer type without a case, gets only home and information.
      ArrayList<NavigationItem> itemList = new ArrayList<NavigationItem>() {
        {
          add(new NavigationItem(MaterialDrawableBuilder.IconValue.HOME,
              R.string.text_navigation_item_home));
          add(new NavigationItem(MaterialDrawableBuilder.IconValue.INFORMATION,
              R.string.text_navigation_item_application));
        }
      };
      return new NavigationAdapter(Application.getContext(), itemList);
    }
  }

  /**
   * Drives the splash: color fade, configuration fetch and sign-in, ending with the wheel at
   * PROGRESS_DONE; initSplashComponents assigns its views.
   */
  public static class Splash {

    /**
     * Used for the background color fade, the fade-in of wheel and footer, and the wait before the
     * main reveal.
     */
    static final int DURATION_FADE_ANIMATION = AnimationUtils.DEFAULT_DURATION_ANIMATION;

    /**
     * The wheel progress value that the callback in initSplashComponents treats as the end of
     * loading.
     */
    private static final int PROGRESS_DONE = 1;

    private static final int DELAY_LOAD = 1000;

    static View mSplashBottomView;
    static View mSplashContentView;
    static ProgressWheel mSplashProgressWheel;

    public static void show() {
      show(Navigation.POSITION_HOME);
    }

    public static void show(int position) {
      // Storing the position makes the progress callback reload it, since the activity is
      // initialized by then; show() with no argument uses home.
      if (Navigation.mItemPosition != position) {
        Navigation.mItemPosition = position;
      }

      // The drawer is rebuilt because the session may have just closed.
      Navigation.mListView.setAdapter(Navigation.getNavigationDrawerAdapter());

      // Resets the splash to its starting look, as in initSplashComponents, so load can run the
      // same animation again.
      mSplashContentView
          .setBackgroundColor(ResourcesUtils.getColor(Application.getContext(), R.color.accent));
      mSplashBottomView.setAlpha(0);
      mSplashProgressWheel.setAlpha(0);
      mSplashProgressWheel.resetCount();
      // Stopping the wheel lets load's isSpinning check start it spinning again.
      mSplashProgressWheel.stopSpinning();

      int updatedLocationX = (mSplashProgressWheel.getLeft() + mSplashProgressWheel.getRight()) / 2;
      int updatedLocationY = (mSplashProgressWheel.getTop() + mSplashProgressWheel.getBottom()) / 2;

      // Hides the main view by revealing the splash from the wheel's center, then loads again
      // after DELAY_LOAD.
      mViewRevealAnimator.setDisplayedChild(0, true, new Point(updatedLocationX, updatedLocationY));

      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          Splash.load();
        }
      }, DELAY_LOAD);
    }

    static void load() {
      // Animates the splash background from accent to primary dark over DURATION_FADE_ANIMATION.
      ValueAnimator valueAnimator = ValueAnimator
          .ofObject(new ArgbEvaluator(),
              ResourcesUtils.getColor(Application.getContext(), R.color.accent),
              ResourcesUtils.getColor(Application.getContext(), R.color.primary_dark));
      valueAnimator.setDuration(DURATION_FADE_ANIMATION);
      valueAnimator.addListener(new AnimatorListenerAdapter() {
        // When the color fade ends, footer and wheel fade in together, and loading begins as that
        // fade starts.
        @Override
        public void onAnimationEnd(Animator animation) {
          FadeInAnimator fadeInAnimator = new FadeInAnimator();
          fadeInAnimator.setDuration(DURATION_FADE_ANIMATION);
          fadeInAnimator.addAnimatorListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
              super.onAnimationStart(animation);
              if (!mSplashProgressWheel.isSpinning()) {
                mSplashProgressWheel.spin();
              }
              // Without a usable connection loading finishes at once, with no configuration fetch
              // or sign-in.
              switch (Application.getConnectivityStatus()) {
                case MOBILE_CONNECTED:
                case WIFI_CONNECTED_HAS_INTERNET:
                  Splash.updateConfiguration();
                  break;
                default:
                  mSplashProgressWheel.setProgress(PROGRESS_DONE);
                  break;
              }
            }
          });
          fadeInAnimator.prepare(mSplashBottomView);
          fadeInAnimator.prepare(mSplashProgressWheel);
          fadeInAnimator.start();
        }
      });
      valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          mSplashContentView.setBackgroundColor((Integer) animation.getAnimatedValue());
        }
      });
      valueAnimator.start();
    }

    static void loadSession() {
      // Credentials come from stored preferences; a missing or empty value skips sign-in and
      // finishes loading without a session.
      final String accountNumber = Preferences.Session.getValue(Preferences.Session.Key.ACCOUNT_NUMBER);
      final String password = Preferences.Session.getValue(Preferences.Session.Key.PASSWORD);
      // The null checks come first so isEmpty is never called on null.
      if (accountNumber != null && password != null && !accountNumber.isEmpty() && !password.isEmpty()) {
        ApiUtil.Class.getAuthenticationService().getAuthentication(accountNumber, password)
            .enqueue(new Callback<Authentication>() {
              @Override
              public void onResponse(Response<Authentication> response) {
                if (response.isSuccess()) {
                  Authentication authentication = response.body();
                  if (authentication != null) {
                    switch (authentication.getResultValue()) {
                      case AUTHORIZED:
                        // The session starts before the profile requests, and the drawer is
                        // rebuilt for the customer type.
                        Session.init(accountNumber, password, authentication.getCustomerType());
                        Navigation.mListView.setAdapter(Navigation.getNavigationDrawerAdapter());
                        switch (Application.getConnectivityStatus()) {
                          case MOBILE_CONNECTED:
                          case WIFI_CONNECTED_HAS_INTERNET:
                            ApiUtil.Customer.getProfileInformationService().getProfileInformation(accountNumber)
                                .enqueue(new Callback<JsonElement>() {
                                  @Override
                                  public void onResponse(Response<JsonElement> response) {
                                    if (response.isSuccess()) {
                                      JsonElement element = response.body();
                                      if (element != null) {
                                        // A JSON null body means no profile; a toast reports it
                                        // and loading still finishes.
                                        if (element.isJsonNull()) {
                                          ToastUtils.show(Application.getContext(), R.string.text_profile_error,
                                              Toast.LENGTH_LONG);
                                        } else {
                                          ProfileInformation profileInformation =
                                              new Gson().fromJson(element.getAsJsonObject(),
                                                  new TypeToken<ProfileInformation>() {
                                                  }.getType());
                                          if (profileInformation != null) {
                                            Session.setProfileInformation(profileInformation);

                                            // Requested only after profile information is stored;
                                            // the setProgress call below runs without waiting for
                                            // this request.
                                            ApiUtil.Customer.getProfilePhotoService().getProfilePhoto(accountNumber, false)
                                                .enqueue(new Callback<ProfilePhoto>() {
                                                  @Override
                                                  public void onResponse(Response<ProfilePhoto> response) {
                                                    if (response.isSuccess()) {
                                                      ProfilePhoto profilePhoto = response.body();
                                                      if (profilePhoto != null) {
                                                        Bitmap bitmap = profilePhoto.getBitmap();
                                                        if (bitmap != null) {
                                                          Session.setProfilePhoto(bitmap);
                                                        } else {
                                                          ToastUtils.show(Application.getContext(),
                                                              R.string.text_profile_photo_default_error,
                                                              Toast.LENGTH_LONG);
                                                        }
                                                      } else {
                                                        ToastUtils.show(Application.getContext(),
                                                            R.string.text_profile_photo_default_error, Toast.LENGTH_LONG);
                                                      }
                                                    } else {
                                                      ToastUtils.show(Application.getContext(),
                                                          R.string.text_profile_photo_default_error, Toast.LENGTH_LONG);
                                                    }
                                                  }

                                                  @Override
                                                  public void onFailure(Throwable t) {
                                                    ToastUtils.show(Application.getContext(),
                                                        R.string.text_profile_photo_default_error,
                                                        Toast.LENGTH_LONG);
                                                  }
                                                });

                                          } else {
                                            ToastUtils.show(Application.getContext(), R.string.text_profile_error,
                                                Toast.LENGTH_LONG);
                                          }
                                        }
                                      } else {
                                        ToastUtils.show(Application.getContext(), R.string.text_profile_error,
                                            Toast.LENGTH_LONG);
                                      }
                                    } else {
                                      ToastUtils.show(Application.getContext(), R.string.text_profile_error,
                                          Toast.LENGTH_LONG);
                                    }
                                    // Reached after every profile response outcome, so the splash
                                    // finishes whether or not the profile loaded.
                                    mSplashProgressWheel.setProgress(PROGRESS_DONE);
                                  }

                                  @Override
                                  public void onFailure(Throwable t) {
                                    ToastUtils.show(Application.getContext(), R.string.text_profile_error,
                                        Toast.LENGTH_LONG);
                                    mSplashProgressWheel.setProgress(PROGRESS_DONE);
                                  }
                                });
                            break;
                          default:
                            ToastUtils.show(Application.getContext(), R.string.text_profile_error,
                                Toast.LENGTH_LONG);
                            mSplashProgressWheel.setProgress(PROGRESS_DONE);
                            break;
                        }
                        break;
                      // Unauthorized keeps the stored credentials and finishes loading without a
                      // session.
                      case UNAUTHORIZED:
                        String unauthorizedMessage = String.format("%s. %s",
                            Application.getContext().getString(R.string.text_account),
                            Application.getContext().getString(R.string.text_account_unauthorized));
                        ToastUtils.show(Application.getContext(), unauthorizedMessage, Toast.LENGTH_LONG);
                        mSplashProgressWheel.setProgress(PROGRESS_DONE);
                        break;
                      case WRONG_ACCOUNT_NUMBER:
                        // A wrong account number discards both stored credentials; a wrong
                        // password discards only the password and keeps the account number.
                        Preferences.Session.remove(Preferences.Session.Key.ACCOUNT_NUMBER);
                        Preferences.Session.remove(Preferences.Session.Key.PASSWORD);
                        String accountNumberMessage = String.format("%s. %s",
                            Application.getContext().getString(R.string.text_login),
                            Application.getContext().getString(R.string.text_account_wrong_account_number));
                        ToastUtils.show(Application.getContext(), accountNumberMessage, Toast.LENGTH_LONG);
                        mSplashProgressWheel.setProgress(PROGRESS_DONE);
                        break;
                      case WRONG_PASSWORD:
                        Preferences.Session.remove(Preferences.Session.Key.PASSWORD);
                        String passwordMessage = String.format("%s. %s",
                            Application.getContext().getString(R.string.text_login),
                            Application.getContext().getString(R.string.text_account_wrong_password));
                        ToastUtils.show(Application.getContext(), passwordMessage, Toast.LENGTH_LONG);
                        mSplashProgressWheel.setProgress(PROGRESS_DONE);
                        break;
                      // Any other result finishes loading without a session.
                      default:
                        ToastUtils.show(Application.getContext(), R.string.text_login_error, Toast.LENGTH_LONG);
                        mSplashProgressWheel.setProgress(PROGRESS_DONE);
                        break;
                    }
                  } else {
                    // A successful response with no body is reported like a failed one.
                    ToastUtils.show(Application.getContext(), R.string.text_account_error, Toast.LENGTH_LONG);
                    mSplashProgressWheel.setProgress(PROGRESS_DONE);
                  }
                } else {
                  ToastUtils.show(Application.getContext(), R.string.text_account_error, Toast.LENGTH_LONG);
                  mSplashProgressWheel.setProgress(PROGRESS_DONE);
                }
              }

              @Override
              public void onFailure(Throwable t) {
                mSplashProgressWheel.setProgress(PROGRESS_DONE);
                ToastUtils.show(Application.getContext(), R.string.text_account_error, Toast.LENGTH_LONG);
              }
            });
      } else {
        mSplashProgressWheel.setProgress(PROGRESS_DONE);
      }
    }

    /**
     * Fetches the remote configuration; a good body is stored, and sign-in follows only when still
     * connected and neither maintenance nor a required update is set.
     */
    static void updateConfiguration() {
      ApiUtil.getConfigurationService().getConfiguration()
          .enqueue(new Callback<com.callevio.uth.api.model.Configuration>() {
            @Override
            public void onResponse(Response<com.callevio.uth.api.model.Configuration> response) {
              if (response.isSuccess()) {
                com.callevio.uth.api.model.Configuration configuration = response.body();
                if (configuration != null) {
                  Preferences.updateConfiguration(configuration);
                } else {
                  ToastUtils
                      .show(Application.getContext(), R.string.text_configuration_file_error,
                          Toast.LENGTH_LONG);
                }
                switch (Application.getConnectivityStatus()) {
                  case MOBILE_CONNECTED:
                  case WIFI_CONNECTED_HAS_INTERNET:
                    // Maintenance or a required update, as just stored, skips sign-in and finishes
                    // loading.
                    if (Application.isMaintenanceMode() || Application.isRequiredUpdate()) {
                      mSplashProgressWheel.setProgress(PROGRESS_DONE);
                    } else {
                      Splash.loadSession();
                    }
                    break;
                  default:
                    mSplashProgressWheel.setProgress(PROGRESS_DONE);
                    break;
                }
              } else {
                // An unsuccessful response still tries sign-in when connected, using the
                // configuration flags already stored, and then shows the configuration error.
                switch (Application.getConnectivityStatus()) {
                  case MOBILE_CONNECTED:
                  case WIFI_CONNECTED_HAS_INTERNET:
                    Splash.loadSession();
                    break;
                  default:
                    mSplashProgressWheel.setProgress(PROGRESS_DONE);
                    break;
                }
                ToastUtils
                    .show(Application.getContext(), R.string.text_configuration_file_error,
                        Toast.LENGTH_LONG);
              }
            }

            @Override
            public void onFailure(Throwable t) {
              // A failed request behaves like an unsuccessful response: sign-in when connected,
              // otherwise finish, then the error toast.
              switch (Application.getConnectivityStatus()) {
                case MOBILE_CONNECTED:
                case WIFI_CONNECTED_HAS_INTERNET:
                  Splash.loadSession();
                  break;
                default:
                  mSplashProgressWheel.setProgress(PROGRESS_DONE);
                  break;
              }
              ToastUtils
                  .show(Application.getContext(), R.string.text_configuration_file_error,
                      Toast.LENGTH_LONG);
            }
          });
    }
  }
}
