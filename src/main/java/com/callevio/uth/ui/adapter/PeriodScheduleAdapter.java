/*
 * Binds a timeline of class schedules. Position 0 is a header with a fixed title and a message
 * that depends on whether the session's customer is a professor; each later position n shows list
 * entry n - 1. Item rows show start and end times, class name, campus, classroom and a seven-day
 * strip that highlights the days the class meets. View creation defers to the base adapter for
 * every type except VIEW_TYPE_ITEM. Each item row's arrow button gets a click listener carrying
 * its own ClassSchedule, plus a touch listener from Reveal.
 */
package com.callevio.uth.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callevio.uth.R;
import com.callevio.uth.api.model.clazz.Authentication.CustomerType;
import com.callevio.uth.api.model.clazz.ClassSchedule;
import com.callevio.uth.api.model.clazz.enrollment.ClassSchedule.Day;
import com.callevio.uth.conf.Session;
import com.callevio.uth.ui.event.OnScheduleClassClickListener;
import com.callevio.uth.ui.event.ScheduleClassOnClickListener;
import com.callevio.uth.ui.util.AnimationUtils.Reveal;
import com.callevio.uth.ui.util.MaterialIconUtils;
import com.callevio.uth.ui.util.ResourcesUtils;
import com.callevio.uth.ui.util.TextViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

/*
 * ============================================================================================
 * ====================================== Period Schedule Adapter =============================
 * ============================================================================================
 */

/**
 * Recycler View adapter for the Period Schedule List.
 *
 * @see android.support.v7.widget.RecyclerView.Adapter
 * @see TransactionAdapter
 * @see ClassSchedule
 * @see ItemViewHolder
 */

public class PeriodScheduleAdapter extends TransactionAdapter {

    // Objects
    private final OnScheduleClassClickListener mClickListener;

    /**
     * {@link PeriodScheduleAdapter} constructor.
     *
     * @param context              The application's environment.
     * @param list                 The {@link List}.
     * @param clickListener The {@link OnScheduleClassClickListener} interface for responding to
     *                             click events.
     */
    public PeriodScheduleAdapter(Context context, List<ClassSchedule> list, OnScheduleClassClickListener clickListener) {
        // The base class stores the list and puts a header in front of it at position 0.
        super(context, list);
        // Kept only to be handed to a fresh ScheduleClassOnClickListener on each item bind.
        mClickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;

        switch (viewType) {
            case VIEW_TYPE_ITEM:
                // The layout must contain every id ItemViewHolder looks up, including all seven
                // day views.
                view = LayoutInflater.from(mContext).inflate(R.layout.list_item_period_schedule, parent, false);
                viewHolder = new ItemViewHolder(view);
                break;
            default:
                // Types other than VIEW_TYPE_ITEM, such as the header, are built by the base class.
                viewHolder = super.onCreateViewHolder(parent, viewType);
                break;
        }

        return viewHolder;
    }

    /**
     * Holders are told apart by class rather than by position: a HeaderViewHolder gets the header
     * text, and an ItemViewHolder gets the schedule at position - 1.
     */
    @SuppressWarnings("ResourceAsColor")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class binds its shared parts first (the timeline line's visibility). The header
        // and item branches below then set their text.
        super.onBindViewHolder(holder, position);

        // Title and message are recomputed on every header bind, so a change in the session's
        // customer type shows the next time the header is rebound; any type other than PROFESSOR
        // gets the student message.
        if (holder instanceof TransactionAdapter.ViewHolders.HeaderViewHolder) {
            TransactionAdapter.ViewHolders.HeaderViewHolder headerViewHolder =
                    (TransactionAdapter.ViewHolders.HeaderViewHolder) holder;

            // Modify the header text.
            String title = mContext.getString(R.string.title_schedule);
            TextViewUtils.setTextValidate(headerViewHolder.timelineTitleTextView, title, false);

            // Get the string depending on our customer.
            String message = Session.getCustomerType() == CustomerType.PROFESSOR
                    ? mContext.getString(R.string.message_schedule_professor)
                    : mContext.getString(R.string.message_schedule_student);

            // Set the information.
            TextViewUtils.setTextValidate(headerViewHolder.timelineMessageTextView, message, false);
        } else if (holder instanceof ItemViewHolder) {
            // The header takes adapter position 0, so the list index is one less; for example,
            // position 3 binds mList.get(2).
            ClassSchedule schedule = (ClassSchedule) mList.get(position - 1);
            if (schedule != null) {
                ItemViewHolder itemHolder = (ItemViewHolder) holder;

                // Start and EndTime
                TextViewUtils.setTextValidate(itemHolder.timelineTitleTextView, schedule.getStartTime(), false);
                TextViewUtils.setTextValidate(itemHolder.timelineSubtitleTextView, schedule.getEndTime(), false);

                // Name of Class
                TextViewUtils.Timeline.setTitleText(itemHolder.titleTextView, schedule.getName());

                // Campus
                TextViewUtils.setTextValidate(itemHolder.campusTextView, schedule.getCampus(), false);

                // All Days to Default
                int textColor = ResourcesUtils.getColor(mContext, R.color.text_secondary);
                // Every day view is reset before the selected ones are marked because holders are
                // recycled: a holder reused from a class meeting on FRIDAY would otherwise keep
                // FRIDAY highlighted.
                List<TextView> defaultDaysList = Arrays.asList(itemHolder.sundayTextView,
                        itemHolder.mondayTextView,
                        itemHolder.tuesdayTextView,
                        itemHolder.wednesdayTextView,
                        itemHolder.thursdayTextView,
                        itemHolder.fridayTextView,
                        itemHolder.saturdayTextView
                );

                for (TextView day : defaultDaysList) {
                    // Each value is written only when it differs, which skips needless background
                    // and colour changes on views already in the default state.
                    if (day.getBackground() != null) {
                        day.setBackground(null);
                    }
                    if (day.getCurrentTextColor() != textColor) {
                        day.setTextColor(textColor);
                    }
                }

                // Selected Days.
                ArrayList<Day> selectedDays = schedule.getDays();
                // getDays must not return null, or size() throws; an empty list leaves all seven
                // days in the default look, and neither the white colour nor the drawable is
                // loaded.
                if (selectedDays.size() > 0) {
                    int selectedTextColor = ResourcesUtils.getColor(mContext, android.R.color.white);
                    Drawable selectedBackground = ResourcesUtils.getDrawable(mContext, R.drawable.shape_day_selected);

                    // For example, days [MONDAY, WEDNESDAY] give those two views the
                    // shape_day_selected background and white text, while the other five keep no
                    // background and text_secondary; a repeated day just sets the same values
                    // twice.
                    for (Day day : selectedDays) {
                        switch (day) {
                            case SUNDAY:
                                itemHolder.sundayTextView.setBackground(selectedBackground);
                                itemHolder.sundayTextView.setTextColor(selectedTextColor);
                                break;
                            case MONDAY:
                                itemHolder.mondayTextView.setBackground(selectedBackground);
                                itemHolder.mondayTextView.setTextColor(selectedTextColor);
                                break;
                            case TUESDAY:
                                itemHolder.tuesdayTextView.setBackground(selectedBackground);
                                itemHolder.tuesdayTextView.setTextColor(selectedTextColor);
                                break;
                            case WEDNESDAY:
                                itemHolder.wednesdayTextView.setBackground(selectedBackground);
                                itemHolder.wednesdayTextView.setTextColor(selectedTextColor);
                                break;
                            case THURSDAY:
                                itemHolder.thursdayTextView.setBackground(selectedBackground);
                                itemHolder.thursdayTextView.setTextColor(selectedTextColor);
                                break;
                            case FRIDAY:
                                itemHolder.fridayTextView.setBackground(selectedBackground);
                                itemHolder.fridayTextView.setTextColor(selectedTextColor);
                                break;
                            case SATURDAY:
                                itemHolder.saturdayTextView.setBackground(selectedBackground);
                                itemHolder.saturdayTextView.setTextColor(selectedTextColor);
                                break;
                        }
                    }
                }

                // Classroom
                TextViewUtils.setTextValidate(itemHolder.classroomTextView, schedule.getClassroom(), false);

                // Arrow
                itemHolder.circleButton.setImageDrawable(
                        MaterialIconUtils.getMaterialIcon(mContext, MaterialDrawableBuilder.IconValue.ARROW_RIGHT,
                                R.color.timeline_circle_button_icon, R.dimen.timeline_circle_button_icon_size));

                // A new listener is built on every bind, so a recycled holder reports this row's
                // schedule rather than the one it showed before.
                itemHolder.circleButton.setOnClickListener(new ScheduleClassOnClickListener(mClickListener, schedule));
                // Set alongside the click listener on every bind; a touch listener that consumes
                // the event would keep the click from firing, so the two should be changed
                // together.
                itemHolder.circleButton.setOnTouchListener(Reveal.getOnTouchListener());
            }
        }
    }

    /*
     * ============================================================================================
     * ================================= Period Schedule Item Holder ==============================
     * ============================================================================================
     */

    /**
     * RecyclerView.ViewHolder subclass for the PeriodScheduleAdapter.
     *
     * @see TransactionAdapter.ViewHolders.BaseItemViewHolder
     * @see PeriodScheduleAdapter
     */

    static class ItemViewHolder extends TransactionAdapter.ViewHolders.BaseItemViewHolder {

        /**
         * Only the views specific to schedule rows are declared here; the timeline title and
         * subtitle, titleTextView and circleButton used in binding are inherited.
         */
        TextView campusTextView;
        /**
         * The seven day fields run Sunday first, the same order the binder resets them in.
         */
        TextView sundayTextView;
        TextView mondayTextView;
        TextView tuesdayTextView;
        TextView wednesdayTextView;
        TextView thursdayTextView;
        TextView fridayTextView;
        TextView saturdayTextView;
        TextView classroomTextView;

        /**
         * findViewById returns null for a missing id, and the binder calls getBackground on each
         * day view without a null check, so the layout must define all of them.
         */
        public ItemViewHolder(View view) {
            super(view);
            campusTextView = (TextView) view.findViewById(R.id.campusTextView);
            sundayTextView = (TextView) view.findViewById(R.id.sundayTextView);
            mondayTextView = (TextView) view.findViewById(R.id.mondayTextView);
            tuesdayTextView = (TextView) view.findViewById(R.id.tuesdayTextView);
            wednesdayTextView = (TextView) view.findViewById(R.id.wednesdayTextView);
            thursdayTextView = (TextView) view.findViewById(R.id.thursdayTextView);
            fridayTextView = (TextView) view.findViewById(R.id.fridayTextView);
            saturdayTextView = (TextView) view.findViewById(R.id.saturdayTextView);
            classroomTextView = (TextView) view.findViewById(R.id.classroomTextView);
        }
    }
}
