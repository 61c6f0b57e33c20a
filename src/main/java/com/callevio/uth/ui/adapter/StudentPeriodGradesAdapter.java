/*
 * Fills a RecyclerView with a header row at position 0, then one row for each class grade.
 * TransactionAdapter supplies the context, the list, the header holder and the base row holder.
 * This class adds the grade row layout and its four extra text views. onCreateViewHolder picks a
 * layout by view type. onBindViewHolder lets the superclass bind first, then sets the header
 * strings or the grade texts. Every number is shown through formatGrade.
 */
package com.callevio.uth.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callevio.uth.R;
import com.callevio.uth.api.model.clazz.StudentClassGrade;
import com.callevio.uth.ui.util.MaterialIconUtils;
import com.callevio.uth.ui.util.TextViewUtils;

import java.text.DecimalFormat;
import java.util.List;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

/**
 * Adapter for the grades timeline: one header row, then one row per class with its three partial
 * grades and its total.
 */
public class StudentPeriodGradesAdapter extends TransactionAdapter {

    public StudentPeriodGradesAdapter(Context context, List<StudentClassGrade> list) {
        // The list is stored as mList in TransactionAdapter and is read back below with a cast to
        // StudentClassGrade.
        super(context, list);
    }

    /**
     * At most two decimals, trailing zeros dropped: 87.5f gives "87.5" and 90f gives "90".
     */
    public static String formatGrade(final float grade) {
        // DecimalFormat built from a pattern uses the default locale's symbols, so 87.5f can be
        // shown as "87,5" in locales that use a decimal comma.
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return decimalFormat.format(grade);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // VIEW_TYPE_ITEM rows get the grade layout; the header comes from TransactionAdapter.
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_student_period_grade, parent, false);
                holder = new ViewHolders.ItemViewHolder(view);
                break;

            default:
                // Any other view type, the header included, is built by TransactionAdapter.
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The superclass binds first, so any text set below on the same views takes the place of
        // its values.
        super.onBindViewHolder(holder, position);

        if (holder instanceof ViewHolders.HeaderViewHolder) {
            ViewHolders.HeaderViewHolder headerHolder = (ViewHolders.HeaderViewHolder) holder;

            String headerTitle = mContext.getString(R.string.title_tab_period_grades);
            TextViewUtils.setTextValidate(headerHolder.timelineTitleTextView, headerTitle, false);
            String headerMessage = mContext.getString(R.string.message_student_period_grades);
            TextViewUtils.setTextValidate(headerHolder.timelineMessageTextView, headerMessage, false);
        } else if (holder instanceof ViewHolders.ItemViewHolder) {
            // Position 0 is taken by the header, so position 1 reads list index 0.
            StudentClassGrade grade = (StudentClassGrade) mList.get(position - 1);
            // A null entry returns before any view is set.
            if (grade == null) {
                return;
            }
            ViewHolders.ItemViewHolder itemHolder = (ViewHolders.ItemViewHolder) holder;

            // The total is shown twice: as the timeline title and in the total line below.
            TextViewUtils.setTextValidate(itemHolder.timelineTitleTextView, formatGrade(grade.getTotal()), false);
            TextViewUtils.Timeline.setTitleText(itemHolder.titleTextView, grade.getName());

            // The partial string takes the partial number and the formatted grade, so partial 2
            // with 87.5f is formatted with the arguments 2 and "87.5".
            String partial = mContext.getString(R.string.text_grade_partial);
            TextViewUtils.setTextValidate(itemHolder.partial1TextView, String.format(partial, 1, formatGrade(grade.getPartial1())), false);
            TextViewUtils.setTextValidate(itemHolder.partial2TextView, String.format(partial, 2, formatGrade(grade.getPartial2())), false);
            TextViewUtils.setTextValidate(itemHolder.partial3TextView, String.format(partial, 3, formatGrade(grade.getPartial3())), false);
            String total = String.format(mContext.getString(R.string.text_grade_total), formatGrade(grade.getTotal()));
            TextViewUtils.setTextValidate(itemHolder.totalTextView, total, false);

            // Every grade row gets the same calendar icon on its circle button.
            itemHolder.circleButton.setImageDrawable(
                    MaterialIconUtils.getMaterialIcon(mContext, MaterialDrawableBuilder.IconValue.CALENDAR_TEXT, R.color.timeline_circle_button_icon, R.dimen.timeline_circle_button_icon_size));
        }
    }

    /**
     * Extends TransactionAdapter.ViewHolders, so the inherited HeaderViewHolder and
     * BaseItemViewHolder are still reached through this name.
     */
    static class ViewHolders extends TransactionAdapter.ViewHolders {

        /**
         * Only the nested holder types are used, so no instance of this class is ever needed.
         */
        private ViewHolders() {
        }

        /**
         * timelineTitleTextView, titleTextView and circleButton, which are used in the bind above,
         * come from BaseItemViewHolder.
         */
        static class ItemViewHolder extends BaseItemViewHolder {
            TextView partial1TextView;
            TextView partial2TextView;
            TextView partial3TextView;
            TextView totalTextView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                // These ids must exist in list_item_student_period_grade. A missing id leaves the
                // field null, and the bind above then fails on it.
                partial1TextView = (TextView) itemView.findViewById(R.id.gradePartial1TextView);
                partial2TextView = (TextView) itemView.findViewById(R.id.gradePartial2TextView);
                partial3TextView = (TextView) itemView.findViewById(R.id.gradePartial3TextView);
                totalTextView = (TextView) itemView.findViewById(R.id.gradeTotalTextView);
            }
        }
    }
}
