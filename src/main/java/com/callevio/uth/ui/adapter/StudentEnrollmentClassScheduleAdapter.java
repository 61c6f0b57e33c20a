/*
 * Binds a list of class schedules for a student's enrollment screen: a header row with a title and
 * message, and one row per ClassSchedule showing its times, highlighted weekdays, group,
 * availability and classroom. Each item row opens or closes a detail area by animating its bottom
 * margin, and shows or hides a circle button whose icon and click action depend on the enrollment
 * mode. The mode comes from isEnrolled and isPreEnrolled, which read the elective record when the
 * class is elective and the class itself otherwise. Each bind cancels what the row's earlier bind
 * started or posted before it starts anything new. updateData replaces the class, elective and
 * list together.
 */
package com.callevio.uth.ui.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callevio.uth.R;
import com.callevio.uth.api.model.clazz.enrollment.Class;
import com.callevio.uth.api.model.clazz.enrollment.ClassElective;
import com.callevio.uth.api.model.clazz.enrollment.ClassSchedule;
import com.callevio.uth.ui.event.OnStudentEnrollmentClassScheduleClickListener;
import com.callevio.uth.ui.event.StudentEnrollmentClassScheduleOnClickListener;
import com.callevio.uth.ui.util.AnimationUtils.Scale;
import com.callevio.uth.ui.util.MaterialIconUtils;
import com.callevio.uth.ui.util.ResourcesUtils;
import com.callevio.uth.ui.util.TextViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

/**
 * Adds schedule rows to the base adapter, which supplies the context, the item list, the view-type
 * constants and the other view types.
 */
public class StudentEnrollmentClassScheduleAdapter extends TransactionAdapter {
    /**
     * Class whose status and enrollment flag pick the mode for every row, unless it is elective.
     */
    private Class mClass;
    /**
     * Read in place of mClass by the mode checks when mClass.isElective() is true.
     */
    private ClassElective mClassElective;

    /**
     * Wrapped with the row's schedule into a StudentEnrollmentClassScheduleOnClickListener when a
     * row's button offers an action.
     */
    private OnStudentEnrollmentClassScheduleClickListener mClickListener;

    public StudentEnrollmentClassScheduleAdapter(
            Context context,
            Class clazz,
            ClassElective classElective,
            List<ClassSchedule> items,
            OnStudentEnrollmentClassScheduleClickListener clickListener) {
        // The base adapter takes the schedule list. The class and elective must be set before the
        // first item bind, because the mode checks read them without null checks.
        super(context, items);
        mClass = clazz;
        mClassElective = classElective;
        mClickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Only VIEW_TYPE_ITEM gets the schedule layout. The header and any other type are built by
        // the base adapter.
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View groupItemView = LayoutInflater.from(mContext).inflate(R.layout.list_item_student_enrollment_class_schedule, parent, false);
                holder = new ViewHolders.ItemViewHolder(groupItemView);
                break;

            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The base bind runs first. This method then fills in only the header text or the schedule
        // row.
        super.onBindViewHolder(holder, position);

        if (holder instanceof ViewHolders.HeaderViewHolder) {
            ViewHolders.HeaderViewHolder typedHolder = (ViewHolders.HeaderViewHolder) holder;

            String title = mContext.getString(R.string.title_schedule);
            TextViewUtils.setTextValidate(typedHolder.timelineTitleTextView, title, false);

            String message = mContext.getString(R.string.message_enrollment_class_schedule);
            TextViewUtils.setTextValidate(typedHolder.timelineMessageTextView, message, false);
        } else if (holder instanceof ViewHolders.ItemViewHolder) {
            // Position 0 is taken by the header
            ClassSchedule item = (ClassSchedule) mList.get(position - 1);
            // A null schedule entry is skipped, and nothing in the row is bound.
            if (item != null) {
                final ViewHolders.ItemViewHolder typedHolder = (ViewHolders.ItemViewHolder) holder;

                String startTime = item.getStartTime();
                TextViewUtils.setTextValidate(typedHolder.timelineTitleTextView, startTime, false);

                String endTime = item.getEndTime();
                TextViewUtils.setTextValidate(typedHolder.timelineSubtitleTextView, endTime, false);

                // Holders are recycled, so all seven day views are first reset to the unselected
                // look. Without this, days highlighted for an earlier schedule would still show on
                // this row.
                int color = ResourcesUtils.getColor(mContext, R.color.text_secondary);
                List<TextView> textViews = Arrays.asList(
                        typedHolder.sundayTextView,
                        typedHolder.mondayTextView,
                        typedHolder.tuesdayTextView,
                        typedHolder.wednesdayTextView,
                        typedHolder.thursdayTextView,
                        typedHolder.fridayTextView,
                        typedHolder.saturdayTextView);
                for (TextView textView : textViews) {
                    if (textView.getBackground() != null) {
                        textView.setBackground(null);
                    }

                    if (textView.getCurrentTextColor() != color) {
                        textView.setTextColor(color);
                    }
                }

                // For example, days [MONDAY, FRIDAY] give those two views the selected shape and
                // white text, and the other five keep the secondary color from the reset above.
                // The size check skips loading the drawable when no day is set.
                ArrayList<ClassSchedule.Day> days = item.getDays();
                if (days.size() > 0) {
                    int whiteColor = ResourcesUtils.getColor(mContext, android.R.color.white);
                    // One Drawable instance is set as the background of every selected day in this
                    // row.
                    Drawable backgroundDrawable = ResourcesUtils.getDrawable(mContext, R.drawable.shape_day_selected);

                    for (ClassSchedule.Day day : days) {
                        switch (day) {
                            case SUNDAY:
                                typedHolder.sundayTextView.setBackground(backgroundDrawable);
                                typedHolder.sundayTextView.setTextColor(whiteColor);
                                break;

                            case MONDAY:
                                typedHolder.mondayTextView.setBackground(backgroundDrawable);
                                typedHolder.mondayTextView.setTextColor(whiteColor);
                                break;

                            case TUESDAY:
                                typedHolder.tuesdayTextView.setBackground(backgroundDrawable);
                                typedHolder.tuesdayTextView.setTextColor(whiteColor);
                                break;

                            case WEDNESDAY:
                                typedHolder.wednesdayTextView.setBackground(backgroundDrawable);
                                typedHolder.wednesdayTextView.setTextColor(whiteColor);
                                break;

                            case THURSDAY:
                                typedHolder.thursdayTextView.setBackground(backgroundDrawable);
                                typedHolder.thursdayTextView.setTextColor(whiteColor);
                                break;

                            case FRIDAY:
                                typedHolder.fridayTextView.setBackground(backgroundDrawable);
                                typedHolder.fridayTextView.setTextColor(whiteColor);
                                break;

                            case SATURDAY:
                                typedHolder.saturdayTextView.setBackground(backgroundDrawable);
                                typedHolder.saturdayTextView.setTextColor(whiteColor);
                                break;
                        }
                    }
                }

                // Group and availability are ints and are shown as decimal strings.
                TextViewUtils.setTextValidate(typedHolder.groupTextView, Integer.toString(item.getGroup()), false);

                TextViewUtils.setTextValidate(typedHolder.availabilityTextView, Integer.toString(item.getAvailability()), false);

                String classroom = item.getClassroom();
                TextViewUtils.setTextValidate(typedHolder.classroomTextView, classroom, false);

                // The detail area is open when its bottom margin equals detailHeight and closed
                // when it is 0. The layout params object is changed in place, and requestLayout
                // applies each new value.
                final ViewGroup.MarginLayoutParams detailLayoutParams = (ViewGroup.MarginLayoutParams) typedHolder.detailView.getLayoutParams();
                // getDimension returns pixels as a float, and the cast truncates it. For example,
                // 48.6 becomes 48.
                final int detailHeight = (int) mContext.getResources().getDimension(R.dimen.timeline_detail_height);
                // Both animators share this listener, so either one drives the same margin.
                final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        detailLayoutParams.bottomMargin = (int) animation.getAnimatedValue();
                        typedHolder.detailView.requestLayout();
                    }
                };

                // Fresh animators are built on each bind. What an earlier bind of this row still has
                // running or posted is stopped first, so it cannot undo this bind's state.
                final ValueAnimator hideAnimator = ValueAnimator.ofInt(detailHeight, 0);
                final ValueAnimator showAnimator = ValueAnimator.ofInt(0, detailHeight);
                // The 200 ms durations match the 200 ms posting delays below. An opening row grows
                // its panel first and scales the button in once it is open. A closing row hides
                // the button first and starts shrinking the panel 200 ms later.
                hideAnimator.setDuration(200);
                showAnimator.setDuration(200);
                hideAnimator.addUpdateListener(updateListener);
                showAnimator.addUpdateListener(updateListener);
                // Each holder owns its own Handler, so this clears only the runnables this row
                // posted, such as a pending show or hide from its last bind.
                typedHolder.handler.removeCallbacksAndMessages(null);
                for (ValueAnimator animator : typedHolder.animators) {
                    animator.cancel();
                }
                typedHolder.animators = Arrays.asList(hideAnimator, showAnimator);

                // Class-level state decides the mode: when enrolled, only the enrolled schedule
                // gets an icon and its click listener is cleared, so no row offers an action.
                if (isEnrolled()) {
                    // Enrolled mode: only a schedule that is STUDYING and currently enrolled
                    // opens, with a CHECK_ALL icon and no click listener.
                    if (item.getStatus() == Class.Status.STUDYING && item.isCurrentlyEnrolled()) {
                        // Skipping the animation when the panel is already fully open stops a
                        // rebind from replaying it from 0.
                        if (detailLayoutParams.bottomMargin != detailHeight) {
                            showAnimator.start();
                        }

                        typedHolder.circleButton.setImageDrawable(MaterialIconUtils.getMaterialIcon(mContext,
                                MaterialDrawableBuilder.IconValue.CHECK_ALL, R.color.timeline_circle_button_icon, R.dimen.timeline_circle_button_icon_size));
                        typedHolder.circleButton.setOnClickListener(null);

                        typedHolder.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Scale.show(typedHolder.circleButton, true);
                            }
                        }, 200);
                    } else {
                        // Every other row is closed in enrolled mode. Its icon is set even though
                        // the button is being hidden.
                        typedHolder.circleButton.setImageDrawable(MaterialIconUtils.getMaterialIcon(mContext,
                                MaterialDrawableBuilder.IconValue.CHECK, R.color.timeline_circle_button_icon, R.dimen.timeline_circle_button_icon_size));

                        Scale.hide(typedHolder.circleButton, true);

                        typedHolder.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Checked when the runnable runs, not at bind time, so an already
                                // closed panel is not animated again.
                                if (detailLayoutParams.bottomMargin != 0) {
                                    hideAnimator.start();
                                }
                            }
                        }, 200);
                    }
                } else if (isPreEnrolled()) {
                    // Pre-enrolled mode: the schedule that is NO_STUDY and currently enrolled
                    // opens with a CLOSE icon, and its click listener reports that schedule.
                    if (item.getStatus() == Class.Status.NO_STUDY && item.isCurrentlyEnrolled()) {
                        if (detailLayoutParams.bottomMargin != detailHeight) {
                            showAnimator.start();
                        }

                        typedHolder.circleButton.setImageDrawable(MaterialIconUtils.getMaterialIcon(mContext,
                                MaterialDrawableBuilder.IconValue.CLOSE, R.color.timeline_circle_button_icon, R.dimen.timeline_circle_button_icon_size));
                        typedHolder.circleButton.setOnClickListener(new StudentEnrollmentClassScheduleOnClickListener(mClickListener, item));

                        typedHolder.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Scale.show(typedHolder.circleButton, true);
                            }
                        }, 200);
                    } else {
                        // Other rows in pre-enrolled mode get a hidden PLUS button and a closed
                        // panel.
                        typedHolder.circleButton.setImageDrawable(MaterialIconUtils.getMaterialIcon(mContext,
                                MaterialDrawableBuilder.IconValue.PLUS, R.color.timeline_circle_button_icon, R.dimen.timeline_circle_button_icon_size));

                        Scale.hide(typedHolder.circleButton, true);

                        typedHolder.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (detailLayoutParams.bottomMargin != 0) {
                                    hideAnimator.start();
                                }
                            }
                        }, 200);
                    }
                } else {
                    // Neither enrolled nor pre-enrolled: any schedule with seats opens with a
                    // clickable PLUS button. For example, availability 3 opens the row, while
                    // availability 0 closes it and hides the button.
                    if (item.getAvailability() > 0) {
                        if (detailLayoutParams.bottomMargin != detailHeight) {
                            showAnimator.start();
                        }

                        typedHolder.circleButton.setImageDrawable(MaterialIconUtils.getMaterialIcon(mContext,
                                MaterialDrawableBuilder.IconValue.PLUS, R.color.timeline_circle_button_icon, R.dimen.timeline_circle_button_icon_size));
                        typedHolder.circleButton.setOnClickListener(new StudentEnrollmentClassScheduleOnClickListener(mClickListener, item));

                        typedHolder.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Scale.show(typedHolder.circleButton, true);
                            }
                        }, 200);
                    } else {
                        // Full schedules (availability 0 or below) still get the PLUS icon, but
                        // the button is scaled out before the panel closes.
                        typedHolder.circleButton.setImageDrawable(MaterialIconUtils.getMaterialIcon(mContext,
                                MaterialDrawableBuilder.IconValue.PLUS, R.color.timeline_circle_button_icon, R.dimen.timeline_circle_button_icon_size));

                        Scale.hide(typedHolder.circleButton, true);

                        typedHolder.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (detailLayoutParams.bottomMargin != 0) {
                                    hideAnimator.start();
                                }
                            }
                        }, 200);
                    }
                }
            }
        }
    }

    /**
     * A null class or elective keeps the current one, so a caller can refresh only the list. The
     * identity checks only avoid reassigning the same reference.
     */
    public void updateData(Class clazz, ClassElective classElective, List items) {
        if (clazz != null) {
            if (mClass != clazz) {
                mClass = clazz;
            }
        }

        if (classElective != null) {
            if (mClassElective != classElective) {
                mClassElective = classElective;
            }
        }

        // Delegates to the base adapter's list update, which decides how the rows refresh. The new
        // class state is already in place when rows bind again.
        this.updateData(items);
    }

    /**
     * True when the deciding record is STUDYING and currently enrolled. It reads the elective for
     * elective classes, so mClassElective must then be non-null.
     */
    private boolean isEnrolled() {
        if (mClass.isElective()) {
            return mClassElective.getStatus() == Class.Status.STUDYING && mClassElective.isCurrentlyEnrolled();
        } else {
            return mClass.getStatus() == Class.Status.STUDYING && mClass.isCurrentlyEnrolled();
        }
    }

    /**
     * Same source choice as isEnrolled, but it matches NO_STUDY with the currently-enrolled flag.
     * The bind checks isEnrolled first, so that mode wins if both were true.
     */
    private boolean isPreEnrolled() {
        if (mClass.isElective()) {
            return mClassElective.getStatus() == Class.Status.NO_STUDY && mClassElective.isCurrentlyEnrolled();
        } else {
            return mClass.getStatus() == Class.Status.NO_STUDY && mClass.isCurrentlyEnrolled();
        }
    }

    /**
     * Only groups the holder types, and the private constructor means it is never instantiated.
     */
    static class ViewHolders extends TransactionAdapter.ViewHolders {
        private ViewHolders() {
        }

        /**
         * The timeline title and subtitle and circleButton used in binding are not looked up here.
         * They are members of BaseItemViewHolder or its ancestors.
         */
        static class ItemViewHolder
                extends BaseItemViewHolder {
            TextView groupTextView;
            View detailView;
            TextView availabilityTextView;
            TextView classroomTextView;
            TextView sundayTextView;
            TextView mondayTextView;
            TextView tuesdayTextView;
            TextView wednesdayTextView;
            TextView thursdayTextView;
            TextView fridayTextView;
            TextView saturdayTextView;
            // What the last bind posted or started, stopped when the row is bound again.
            final Handler handler = new Handler();
            /**
             * Starts empty, so the first bind's cancel loop does nothing. Each later bind replaces
             * it with that bind's hide and show animators.
             */
            List<ValueAnimator> animators = new ArrayList<>();

            /**
             * The Handler field is created with the holder and uses the looper of the thread that
             * builds it, which is the thread running onCreateViewHolder.
             */
            public ItemViewHolder(View item) {
                super(item);

                // The views are looked up once per holder, so repeated binds reuse these
                // references instead of searching the view tree again.
                detailView = item.findViewById(R.id.view_detail);
                sundayTextView = item.findViewById(R.id.text_view_sunday);
                mondayTextView = item.findViewById(R.id.text_view_monday);
                tuesdayTextView = item.findViewById(R.id.text_view_tuesday);
                wednesdayTextView = item.findViewById(R.id.text_view_wednesday);
                thursdayTextView = item.findViewById(R.id.text_view_thursday);
                fridayTextView = item.findViewById(R.id.text_view_friday);
                saturdayTextView = item.findViewById(R.id.text_view_saturday);
                availabilityTextView = item.findViewById(R.id.text_view_availability);
                classroomTextView = item.findViewById(R.id.text_view_classroom);
                groupTextView = item.findViewById(R.id.text_view_group);
            }
        }
    }
}
