/*
 * Fills a RecyclerView with elective classes under one header row, on top of TransactionAdapter,
 * which holds mContext, mList and the holders for non-item rows. Item rows use the base item
 * holder, showing code, period, name and a circle button but no credits. onBindViewHolder runs the
 * base bind, then sets either the header texts or one elective's fields. The button forwards
 * clicks on that row's ClassElective to the listener given at construction and shows an icon
 * chosen from the elective's status.
 */
package com.callevio.uth.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callevio.uth.R;
import com.callevio.uth.api.model.clazz.enrollment.ClassElective;
import com.callevio.uth.ui.event.OnStudentEnrollmentClassElectiveClickListener;
import com.callevio.uth.ui.event.StudentEnrollmentClassElectiveOnClickListener;
import com.callevio.uth.ui.util.AnimationUtils;
import com.callevio.uth.ui.util.MaterialIconUtils;
import com.callevio.uth.ui.util.TextViewUtils;

import java.util.List;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

/**
 * 选修课Adapter
 *
 */
public class StudentEnrollmentClassesElectiveAdapter extends TransactionAdapter {

    //注册点击监听器
    private OnStudentEnrollmentClassElectiveClickListener mClickListener;
    /**
     * Entries are cast back to ClassElective in onBindViewHolder, so the list should hold only
     * that type.
     */
    public StudentEnrollmentClassesElectiveAdapter(Context context,
                                                   List<ClassElective> list,
                                                   OnStudentEnrollmentClassElectiveClickListener clickListener)
    {
        super(context, list);
        mClickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // VIEW_TYPE_ITEM rows use the base item holder, since elective rows have no credits field;
        // other types come from TransactionAdapter.
        switch (viewType) {
            case VIEW_TYPE_ITEM:
            {
                // The elective row is inflated without attaching; RecyclerView adds it to parent
                // later, and parent only supplies layout parameters.
                View view = LayoutInflater.from(mContext).inflate(
                        R.layout.list_item_student_enrollment_class_elective, parent, false);
                holder = new ViewHolders.BaseItemViewHolder(view);
            }
            break;

            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }

        return holder;
    }

    /**
     *给ViewHolder赋值
     *
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base bind runs first, so the texts below overwrite anything it put in the same
        // views.
        super.onBindViewHolder(holder, position);

        if (holder instanceof ViewHolders.HeaderViewHolder) {
            ViewHolders.HeaderViewHolder headerHolder =
                    (ViewHolders.HeaderViewHolder) holder;

            // The header reuses the same title and message resources as the enrolled-classes
            // adapter, so both lists show an identical header.
            String headerTitle = mContext.getString(R.string.title_enrollment_classes);
            TextViewUtils.setTextValidate(headerHolder.timelineTitleTextView, headerTitle, false);
            final String headerMessage = mContext.getString(R.string.message_enrollment_classes);
            TextViewUtils.setTextValidate(headerHolder.timelineMessageTextView, headerMessage, false);

        } else if (holder instanceof ViewHolders.BaseItemViewHolder) {

            // Items are offset by one: adapter position 1 reads list index 0, since one row comes
            // before the list entries.
            ClassElective clazz = (ClassElective) mList.get(position - 1);
            // A null entry stops binding, leaving the row's views and button as the base bind left
            // them.
            if (clazz == null) {
                return;
            }
            ViewHolders.BaseItemViewHolder viewHolder = (ViewHolders.BaseItemViewHolder) holder;

            TextViewUtils.setTextValidate(viewHolder.timelineTitleTextView, clazz.getCode(), false);
            // The period fills the text_timeline_period format string, then the result is
            // upper-cased using the default locale.
            String timelineSubtitle = String.format(mContext.getString(R.string.text_timeline_period), clazz.getPeriod());
            TextViewUtils.setTextValidate(viewHolder.timelineSubtitleTextView, timelineSubtitle.toUpperCase(), false);
            TextViewUtils.Timeline.setTitleText(viewHolder.titleTextView, clazz.getName());
            //圆形按钮动画
            viewHolder.circleButton.setOnClickListener(
                    new StudentEnrollmentClassElectiveOnClickListener(mClickListener, clazz));
            // The click listener is rebuilt on each bind, so a recycled button reports the
            // elective of the row it now displays.
            viewHolder.circleButton.setOnTouchListener(AnimationUtils.Reveal.getOnTouchListener());

            //图标
            switch (clazz.getStatus()) {
                case STUDYING: // 学习中：双勾图标
                    viewHolder.circleButton.setImageDrawable(
                            MaterialIconUtils.getMaterialIcon(mContext, MaterialDrawableBuilder.IconValue.CHECK_ALL, R.color.timeline_circle_button_icon,  R.dimen.timeline_circle_button_icon_size));
                    break;
                case NO_STUDY:  // 未学习：已选时勾选，否则箭头
                    viewHolder.circleButton.setImageDrawable(
                            MaterialIconUtils.getMaterialIcon(mContext,
                            clazz.isCurrentlyEnrolled() ? MaterialDrawableBuilder.IconValue.CHECK : MaterialDrawableBuilder.IconValue.ARROW_RIGHT,
                                    R.color.timeline_circle_button_icon, R.dimen.timeline_circle_button_icon_size));
                    break;
                // Statuses other than STUDYING and NO_STUDY set no drawable, so the button keeps
                // its current image.
                default:

                    break;
            }
        }
    }
}
