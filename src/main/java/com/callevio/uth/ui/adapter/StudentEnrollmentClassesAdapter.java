/*
 * Fills a RecyclerView with enrolled classes under one header row, building on TransactionAdapter,
 * which supplies mContext, mList and the holders for non-item rows. onCreateViewHolder inflates an
 * item layout that also has a credits field. onBindViewHolder first lets the base class bind, then
 * writes either the header texts or one class's code, period, name and credits into the holder.
 * Each item's circle button gets a click listener tied to that row's class, which forwards to the
 * listener given at construction, and an icon chosen from the class's status.
 */
package com.callevio.uth.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callevio.uth.R;
import com.callevio.uth.api.model.clazz.enrollment.Class;
import com.callevio.uth.ui.event.OnStudentEnrollmentClassClickListener;
import com.callevio.uth.ui.event.StudentEnrollmentClassOnClickListener;
import com.callevio.uth.ui.util.AnimationUtils;
import com.callevio.uth.ui.util.MaterialIconUtils;
import com.callevio.uth.ui.util.TextViewUtils;

import java.util.List;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

/**
 * 班级Adapter
 *
 */
public class StudentEnrollmentClassesAdapter extends TransactionAdapter {

    //注册点击监听器
    private final OnStudentEnrollmentClassClickListener mClickListener;

    /**
     * The list is handed to TransactionAdapter and read back through mList, where onBindViewHolder
     * casts each entry to Class, so the list should hold only Class objects.
     */
    public StudentEnrollmentClassesAdapter(Context context,
                                           List<Class> list,
                                           OnStudentEnrollmentClassClickListener clickListener)
    {
        super(context, list);
        mClickListener = clickListener;
    }

    /**
     *创建的ViewHolder
     * viewType为VIEW_TYPE_ITEM时创建
     *
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Only view type VIEW_TYPE_ITEM gets the layout with the credits field; every other type,
        // the header included, is built by TransactionAdapter.
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                {
                    // attachToRoot is false because RecyclerView adds the row to parent itself;
                    // parent is still passed so the layout's own layout parameters are applied.
                    View view = LayoutInflater.from(mContext).inflate(
                            R.layout.list_item_student_enrollment_class, parent, false);
                    // This is the ItemViewHolder declared below, so the bind step can reach its
                    // creditsTextView.
                    holder = new ViewHolders.ItemViewHolder(view);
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
        // The base bind runs first, so every text set below is written after whatever it sets.
        super.onBindViewHolder(holder, position);

        if (holder instanceof ViewHolders.HeaderViewHolder) {
            ViewHolders.HeaderViewHolder headerHolder =
                    (ViewHolders.HeaderViewHolder) holder;

            // Title and message come from string resources, so they follow the device language.
            String headerTitle = mContext.getString(R.string.title_enrollment_classes);
            TextViewUtils.setTextValidate(headerHolder.timelineTitleTextView, headerTitle, false);
            final String headerMessage = mContext.getString(R.string.message_enrollment_classes);
            TextViewUtils.setTextValidate(headerHolder.timelineMessageTextView, headerMessage, false);

        } else if (holder instanceof ViewHolders.ItemViewHolder) {
            // Items are offset by one from the list: adapter position 1 reads list index 0,
            // matching the single row that comes before the list entries.
            Class clazz = (Class) mList.get(position - 1);
            // A null entry ends binding here, so the row keeps whatever the base bind left in its
            // views and button.
            if (clazz == null) {

                return;
            }
            ViewHolders.ItemViewHolder viewHolder =
                    (ViewHolders.ItemViewHolder) holder;

            TextViewUtils.setTextValidate(viewHolder.timelineTitleTextView, clazz.getCode(), false);
            // The period is inserted into the text_timeline_period format string, and the whole
            // result is upper-cased using the default locale.
            String timelineSubtitle = String.format(mContext.getString(R.string.text_timeline_period), clazz.getPeriod());
            TextViewUtils.setTextValidate(viewHolder.timelineSubtitleTextView, timelineSubtitle.toUpperCase(), false);

            TextViewUtils.Timeline.setTitleText(viewHolder.titleTextView, clazz.getName());
            // Credits are shown as a plain decimal number, so a class worth 3 credits shows "3".
            TextViewUtils.setTextValidate(viewHolder.creditsTextView, Integer.toString(clazz.getCredits()), false);
            //圆形按钮动画
            viewHolder.circleButton.setOnClickListener(
                    new StudentEnrollmentClassOnClickListener(mClickListener, clazz));
            // A new click listener is created on every bind, so a recycled button always reports
            // the class of the row it now shows.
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
                // Any other status sets no drawable, so the button keeps the image it already had.
                default:

                    break;
            }
        }
    }

    /**
     * Extending the base ViewHolders lets HeaderViewHolder and BaseItemViewHolder be reached
     * through this name; the private constructor keeps it a grouping class with no instances.
     */
    static class ViewHolders extends TransactionAdapter.ViewHolders {
        private ViewHolders() {
            // To prevent instantiation
        }

        /**
         * 主要内容的ViewHolder
         *
         */
        static class ItemViewHolder extends TransactionAdapter.ViewHolders.BaseItemViewHolder {
            // UI组件
            TextView creditsTextView;                           // 学分

            /**
             * On top of the base item views, looks up the credits TextView by
             * R.id.timeline_credits; findViewById returns null if the inflated layout has no view
             * with that id.
             */
            public ItemViewHolder(View v) {
                super(v);
                this.creditsTextView = (TextView) v.findViewById(R.id.timeline_credits);
            }
        }
    }
}
