/*
 * Shows the session account's current class schedule as a list, with a floating button that opens
 * enrollment. On first start the base class prepares the list and refresh layout, then this class
 * wires and hides the button, calls load(), and marks itself initialized. load() calls loadData()
 * here after a short delay. loadData() sends the session credentials and turns the JSON reply into
 * either a list adapter or one of the base class's messages. Scroll gestures hide or show the
 * button while the list content is shown.
 */
package com.callevio.uth.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.callevio.uth.R;
import com.callevio.uth.api.model.clazz.ClassSchedule;
import com.callevio.uth.api.model.clazz.Result;
import com.callevio.uth.api.util.ApiUtil;
import com.callevio.uth.conf.Session;
import com.callevio.uth.ui.adapter.PeriodScheduleAdapter;
import com.callevio.uth.ui.event.OnScheduleClassClickListener;
import com.callevio.uth.ui.util.AnimationUtils;
import com.callevio.uth.ui.util.SnackbarUtils;
import com.callevio.uth.ui.util.TransactionUtils;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

public class StudentPeriodScheduleFragment extends TransactionFragment implements OnScheduleClassClickListener {

    @Bind(R.id.fab)
    FloatingActionButton mFab;

    /**
     * Anchor view for the snackbar shown when a schedule row is clicked.
     */
    @Bind(R.id.linear_layout_fab)
    View mContentFab;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, and onStart has already hidden the button, so the button scales in
        // 350 ms after the screen appears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimationUtils.Scale.show(mFab, true);
            }
        }, 350L);
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart() has already given the recycler view the empty adapter that load() needs,
        // and it does not call initialize(), so this check still passes on the first start.
        // initialize() comes last, so later starts skip all three steps.
        if (!isInitialized()) {
            initComponents();
            load();
            initialize();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_student_period_schedule, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onUpOrCancelMotionEvent(final ScrollState scrollState) {
        super.onUpOrCancelMotionEvent(scrollState);
        // toggle() flips visibility, so each case checks the current state first; otherwise an UP
        // could show the button or a DOWN hide it. Any other scroll state leaves the button as it
        // is.
        if (scrollState != null && mMessageLayout.isShowingContent()) {
            // Hide the button when scrolling up, show it again when scrolling down
            switch (scrollState) {
                case UP:
                    if (!mFab.isHidden()) {
                        mFab.toggle(true);
                    }
                    break;
                case DOWN:
                    if (mFab.isHidden()) {
                        mFab.toggle(true);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClassScheduleClick(View view, ClassSchedule classSchedule) {
        // Every row gives the same not-available snackbar; the clicked schedule is not used.
        SnackbarUtils.show(mContentFab, R.string.message_no_available, Snackbar.LENGTH_LONG);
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
                    // The reply can arrive after the fragment has been detached, so the isAdded()
                    // check is repeated here before any view is touched.
                    if (isAdded()) {
                        // Outcomes: a non-success reply shows its status code, a missing body
                        // shows the data error, a JSON null shows the processing error, an array
                        // becomes the list, and any other element is read as a Result whose value
                        // picks the message.
                        if (response.isSuccess()) {
                            JsonElement content = response.body();
                            if (content != null) {
                                if (content.isJsonNull()) {
                                    showMessageErrorProcessing();
                                } else if (content.isJsonArray()) {
                                    Type type = new TypeToken<List<ClassSchedule>>() {
                                    }.getType();
                                    List<ClassSchedule> classSchedules = new Gson().fromJson(content.getAsJsonArray(), type);
                                    if (TransactionUtils.isValidList(classSchedules)) {
                                        // setAdapter fades the rows in and unlocks refresh;
                                        // passing this fragment routes row clicks to
                                        // onClassScheduleClick.
                                        setAdapter(new PeriodScheduleAdapter(getActivity(), classSchedules, StudentPeriodScheduleFragment.this));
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
                    // No isAdded() check is needed here because showMessageThrowable makes its
                    // own.
                    showMessageThrowable(t);
                }
            });
        }
    }

    private void initComponents() {
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StudentEnrollmentPeriodFragment.Reveal.Period.showEnrollment(true);
            }
        });
        mFab.setOnTouchListener(AnimationUtils.Reveal.getOnTouchListener());
        // Hidden at setup, so the delayed scale-in from onResume is what makes it appear.
        AnimationUtils.Scale.hide(mFab, false);
    }
}
