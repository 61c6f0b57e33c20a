/*
 * Feeds a RecyclerView with a student's billing timeline: a header built by the superclass, one
 * row per StudentBillingFee, and one footer. The first fee in the list sets mInactive in the
 * constructor and again in updateData, and that flag picks the header message and which of two
 * footer layouts, each with its own view type, is created and bound. Fee rows show the due amount,
 * status and number, plus a date line and a circle button whose icon and click depend on the fee's
 * status and selection flags. Circle button clicks go to the fee listener, and the inactive
 * footer's detail button goes to the detail listener. The active footer animates its total from
 * the value it showed last to the new one, and formatCurrency is shared with the two detail
 * adapters.
 */
package com.callevio.uth.ui.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.binaryfork.spanny.Spanny;
import com.dd.processbutton.iml.ActionProcessButton;
import com.callevio.uth.R;
import com.callevio.uth.api.model.clazz.StudentBillingFee;
import com.callevio.uth.ui.event.OnStudentPaymentDetailClickListener;
import com.callevio.uth.ui.event.OnStudentPaymentFeeClickListener;
import com.callevio.uth.ui.event.StudentPaymentDetailOnClickListener;
import com.callevio.uth.ui.event.StudentPaymentFeeOnClickListener;
import com.callevio.uth.ui.util.AnimationUtils;
import com.callevio.uth.ui.util.MaterialIconUtils;
import com.callevio.uth.ui.util.TextViewUtils;

import java.text.DecimalFormat;
import java.util.List;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

/**
 * Subclass of TransactionAdapter that reuses its header handling and its mList field, and adds fee
 * rows and a billing footer.
 */
public class StudentPeriodBillingAdapter extends TransactionAdapter {

    /**
     * One footer row follows the fee rows, and getItemCount adds it to the list size.
     */
    private static final int FOOTER_COUNT = 1;

    /**
     * View type of the footer with the animated total, used while the first fee is not INACTIVE.
     */
    private static final int VIEW_TYPE_FOOTER = 2;

    /**
     * View type of the footer with enrollment, total and detail button, used while the first fee
     * is INACTIVE; because it is a separate type, RecyclerView keeps the holders of the two footer
     * layouts apart.
     */
    private static final int VIEW_TYPE_FOOTER_INACTIVE = 3;

    /**
     * Wrapped in a StudentPaymentDetailOnClickListener for the inactive footer's detail button on
     * each bind.
     */
    private final OnStudentPaymentDetailClickListener mPaymentDetailClickListener;

    /**
     * Wrapped in a StudentPaymentFeeOnClickListener for each selectable fee's circle button,
     * together with the fee and true from the plus icon or false from the close icon.
     */
    private final OnStudentPaymentFeeClickListener mPaymentFeeClickListener;

    /**
     * True when the first fee's status is INACTIVE; set here and in updateData, and read by
     * getItemViewType and the header binding.
     */
    private boolean mInactive;

    public StudentPeriodBillingAdapter(Context context, List<StudentBillingFee> studentBillingFeeList,
                                       OnStudentPaymentDetailClickListener paymentDetailClickListener,
                                       OnStudentPaymentFeeClickListener paymentFeeClickListener) {
        super(context, studentBillingFeeList);
        this.mPaymentDetailClickListener = paymentDetailClickListener;
        this.mPaymentFeeClickListener = paymentFeeClickListener;

        // Only the first fee decides the mode, so the list given here is expected to hold at least
        // one fee.
        StudentBillingFee mainStudentBillingFee = (StudentBillingFee) mList.get(0);
        assert mainStudentBillingFee != null;
        this.mInactive = mainStudentBillingFee.getStatus() == StudentBillingFee.Status.INACTIVE;
    }

    /**
     * Formats an amount as "L. " followed by the number with grouped thousands and at most two
     * decimals, with trailing zeros dropped, using the default locale's symbols. With US symbols,
     * 1234.5f gives "L. 1,234.5" and 1500f gives "L. 1,500".
     */
    public static String formatCurrency(final float number) {
        DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
        return String.format("L. %s", decimalFormat.format(number));
    }

    @Override
    public int getItemCount() {
        // Header + items + footer
        return mList.size() + HEADER_COUNT + FOOTER_COUNT;
    }

    /**
     * With three fees, position 0 is the header, positions 1 to 3 are fee rows for mList indexes 0
     * to 2, and position 4 is the footer; any position above the list size counts as footer.
     */
    @Override
    public int getItemViewType(int position) {
        // View type VIEW_TYPE_HEADER is handled by the superclass, and type VIEW_TYPE_ITEM is a fee
        // row at mList index position - 1.
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        } else if (position > mList.size()) {
            return mInactive ? VIEW_TYPE_FOOTER_INACTIVE : VIEW_TYPE_FOOTER;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Fee rows and both footers are built here with this adapter's layouts; any other type,
        // the header included, is built by the superclass.
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.list_item_alini_transaction_item, parent, false);
                viewHolder = new ViewHolders.ItemViewHolder(itemView);
                break;

            case VIEW_TYPE_FOOTER:
            case VIEW_TYPE_FOOTER_INACTIVE:
                // Each footer layout has its own view type, so a status change gets a holder of
                // the other layout.
                if (viewType == VIEW_TYPE_FOOTER_INACTIVE) {
                    View footerInactiveView = LayoutInflater.from(mContext).inflate(R.layout.footer_alini_billing_inactive_item, parent, false);
                    viewHolder = new ViewHolders.FooterInactiveViewHolder(footerInactiveView);
                } else {
                    View footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_alini_billing_item, parent, false);
                    viewHolder = new ViewHolders.FooterViewHolder(footerView);
                }
                break;

            default:
                viewHolder = super.onCreateViewHolder(parent, viewType);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // The superclass binds first for every holder, and the branches below then fill in what
        // this adapter owns. They match the holder's class, not the view type.
        super.onBindViewHolder(viewHolder, position);

        if (viewHolder instanceof TransactionAdapter.ViewHolders.HeaderViewHolder) {
            TransactionAdapter.ViewHolders.HeaderViewHolder headerViewHolder = (TransactionAdapter.ViewHolders.HeaderViewHolder) viewHolder;

            // Title

            String timelineTitle = mContext.getString(R.string.dialog_billing_due_historial_title);
            TextViewUtils.setTextValidate(headerViewHolder.timelineTitleTextView, timelineTitle, false);

            // Message

            String message = mContext.getString(mInactive ? R.string.dialog_billing_due_historial_message_inactive :
                    R.string.dialog_billing_due_historial_message);
            TextViewUtils.setTextValidate(headerViewHolder.timelineMessageTextView, message, false);
        } else if (viewHolder instanceof ViewHolders.FooterViewHolder) {
            // Solo aplica cuando no está inactivo
            StudentBillingFee mainStudentBillingFee = (StudentBillingFee) mList.get(0);
            // The footer's totals come only from the first fee; a null first entry leaves the
            // footer unchanged.
            if (mainStudentBillingFee != null) {
                final ViewHolders.FooterViewHolder footerViewHolder = (ViewHolders.FooterViewHolder) viewHolder;

                final float totalPay = mainStudentBillingFee.getTotalPay();

                // Total due
                if (footerViewHolder.totalPayTextView.getText().toString().isEmpty()) {
                    // Empty text means this holder has never shown a total, so the total is
                    // written at once and stored as a Float tag for the next bind to animate from.
                    String secondPart = String.format(mContext.getString(R.string.dialog_billing_due_historial_deposit_total), formatCurrency(totalPay));
                    TextViewUtils.setTextValidate(footerViewHolder.totalPayTextView, secondPart, false);
                    footerViewHolder.totalPayTextView.setTag(totalPay);
                } else {
                    // The total shown last is kept in the view's tag, so the count-up starts from
                    // its exact value rather than from the formatted text.
                    float beforeTotalPay = (Float) footerViewHolder.totalPayTextView.getTag();
                    // When the total is unchanged, the text stays as it is and no animation runs.
                    if (beforeTotalPay != totalPay) {
                        // The tag takes the new total before the animation starts, so the next
                        // bind compares against the target even while frames are still running.
                        footerViewHolder.totalPayTextView.setTag(totalPay);
                        // Set already total due previously
                        ValueAnimator animator = ValueAnimator.ofFloat(beforeTotalPay, totalPay);
                        // Example: a tag of 1500 and a new total of 2000 move the value from 1500
                        // to 2000 over DEFAULT_DURATION_ANIMATION. Each frame rewrites the text
                        // through formatCurrency, ending at "L. 2,000" with US symbols.
                        animator.setDuration(AnimationUtils.DEFAULT_DURATION_ANIMATION);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                String secondPart = String.format(mContext.getString(R.string.dialog_billing_due_historial_deposit_total),
                                        formatCurrency((float) animation.getAnimatedValue()));
                                footerViewHolder.totalPayTextView.setText(secondPart);
                            }
                        });

                        animator.start();
                    }
                }
            }
        } else if(viewHolder instanceof ViewHolders.FooterInactiveViewHolder) {
            // Solo aplica para status Inactivo
            StudentBillingFee mainStudentBillingFee = (StudentBillingFee) mList.get(0);
            // The inactive footer has no animation: enrollment and total are written from the
            // first fee on every bind, and the detail button gets a new listener each time.
            if (mainStudentBillingFee != null) {
                final ViewHolders.FooterInactiveViewHolder footerInactiveViewHolder = (ViewHolders.FooterInactiveViewHolder) viewHolder;

                // Enrollment due
                String firstPart = String.format(mContext.getString(R.string.dialog_billing_due_historial_class_monthly), formatCurrency(mainStudentBillingFee.getEnrollment()));
                TextViewUtils.setTextValidate(footerInactiveViewHolder.enrollmentTextView, firstPart, false);

                // Total due
                String secondPart = String.format(mContext.getString(R.string.dialog_billing_due_historial_deposit_total), formatCurrency(mainStudentBillingFee.getTotalPay()));
                TextViewUtils.setTextValidate(footerInactiveViewHolder.totalPayTextView, secondPart, false);

                // Action Detail
                footerInactiveViewHolder.detailActionProcessButton.setOnClickListener(new StudentPaymentDetailOnClickListener(mPaymentDetailClickListener));
            }
        } else if (viewHolder instanceof ViewHolders.ItemViewHolder) {
            // The header takes position 0, so position 1 maps to mList index 0.
            StudentBillingFee studentBillingFee = (StudentBillingFee) mList.get(position - 1);
            if (studentBillingFee != null) {
                // The timeline title shows the formatted due amount, the subtitle shows the status
                // name in upper case, and the title line shows the fee number placed into a string
                // resource.
                final ViewHolders.ItemViewHolder itemViewHolder = (ViewHolders.ItemViewHolder) viewHolder;

                // Due Main (Actual value to pay - String Format)
                TextViewUtils.setTextValidate(itemViewHolder.timelineTitleTextView, formatCurrency(studentBillingFee.getDue()), false);

                // Due Status
                TextViewUtils.setTextValidate(itemViewHolder.timelineSubtitleTextView,
                        studentBillingFee.getStatus().toString().toUpperCase(), false);

                // Due Number
                String paymentDue = String.format(mContext.getString(R.string.dialog_billing_due_historial_description), studentBillingFee.getNumber());
                TextViewUtils.setTextValidate(itemViewHolder.titleTextView, paymentDue, false);

                // Due Status (Detailed)
                // Inactive rows hide these views, so a recycled holder shows them again first.
                for (View view : new View[]{itemViewHolder.dividerView, itemViewHolder.paymentTextView, itemViewHolder.circleButton}) {
                    if (view != null && view.getVisibility() != View.VISIBLE) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
                // Only ACTIVE, PAID_OUT and INACTIVE change the date line and the circle button
                // here.
                switch (studentBillingFee.getStatus()) {
                    case ACTIVE:
                        String dateDeadline = studentBillingFee.getDateDeadline();
                        // Without a deadline, neither the date line nor the button is touched for
                        // this fee.
                        if (dateDeadline != null) {
                            // The date line is the label resource, a space, and the date in
                            // italics.
                            Spanny spanny = new Spanny(mContext.getString(R.string.dialog_billing_due_historial_next_pay_date))
                                    .append(String.format(" %s", dateDeadline), new StyleSpan(Typeface.ITALIC));

                            // The text is set only when its plain content differs, ignoring case,
                            // from what is shown. setTextValidate receives the plain string first,
                            // then setText puts in the styled Spanny, which is what stays on
                            // screen.
                            if (!itemViewHolder.paymentTextView.getText().toString().equalsIgnoreCase(spanny.toString())) {
                                TextViewUtils.setTextValidate(itemViewHolder.paymentTextView, spanny.toString(), false);
                                itemViewHolder.paymentTextView.setText(spanny);
                            }

                            // There are three button states: a plus icon with an add click for an
                            // unselected fee that may be checked, a close icon with a remove click
                            // for a selected fee that may be unchecked, and otherwise a check icon
                            // with no click handler.
                            if (!studentBillingFee.isSelected() && studentBillingFee.isCheckAvailable()) {
                                // AddButton
                                itemViewHolder.circleButton.setImageDrawable(MaterialIconUtils.getMaterialIcon(mContext, MaterialDrawableBuilder.IconValue.PLUS, R.color.colorGreen, R.dimen.timeline_circle_button_icon_size));
                                itemViewHolder.circleButton.setOnClickListener(new StudentPaymentFeeOnClickListener(mPaymentFeeClickListener, studentBillingFee, true));
                            } else if (studentBillingFee.isSelected() && studentBillingFee.isUnCheckAvailable()) {
                                // RemoveButton
                                itemViewHolder.circleButton.setImageDrawable(MaterialIconUtils.getMaterialIcon(mContext, MaterialDrawableBuilder.IconValue.CLOSE, R.color.colorGreen, R.dimen.timeline_circle_button_icon_size));
                                itemViewHolder.circleButton.setOnClickListener(new StudentPaymentFeeOnClickListener(mPaymentFeeClickListener, studentBillingFee, false));
                            } else {
                                // CheckButton
                                itemViewHolder.circleButton.setImageDrawable(MaterialIconUtils.getMaterialIcon(mContext, MaterialDrawableBuilder.IconValue.CHECK, R.color.colorGreen, R.dimen.timeline_circle_button_icon_size));
                                itemViewHolder.circleButton.setOnClickListener(null);
                            }
                        }
                        break;
                    case PAID_OUT:
                        String datePaid = studentBillingFee.getDatePaid();
                        // Nothing on the row changes here when the paid date is null.
                        if (datePaid != null) {
                            Spanny spanny = new Spanny(mContext.getString(R.string.dialog_billing_due_historial_payment_date))
                                    .append(String.format(" %s", datePaid), new StyleSpan(Typeface.ITALIC));

                            if (!itemViewHolder.paymentTextView.getText().toString().equalsIgnoreCase(spanny.toString())) {
                                TextViewUtils.setTextValidate(itemViewHolder.paymentTextView, spanny.toString(), false);
                                itemViewHolder.paymentTextView.setText(spanny);
                            }

                            // Double check
                            itemViewHolder.circleButton.setImageDrawable(MaterialIconUtils.getMaterialIcon(mContext, MaterialDrawableBuilder.IconValue.CHECK_ALL, R.color.colorGreen, R.dimen.timeline_circle_button_icon_size));
                            // A paid fee takes no click, also on a holder recycled from a selectable fee.
                            itemViewHolder.circleButton.setOnClickListener(null);
                        }
                        break;
                    // Inactive rows hide these views; they are shown again above for any other status.
                    case INACTIVE:
                        View[] inactiveViews = {itemViewHolder.dividerView, itemViewHolder.paymentTextView, itemViewHolder.circleButton};
                        for (View view : inactiveViews) {
                            if (view != null && view.getVisibility() != View.GONE) {
                                view.setVisibility(View.GONE);
                            }
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void updateData(List<?> data) {
        // The status is read after super.updateData has swapped in the new data (an invalid list
        // leaves the current one), so mInactive reflects the list shown.
        super.updateData(data);

        StudentBillingFee mainStudentBillingFee = (StudentBillingFee) mList.get(0);
        // A null first entry keeps the previous value of mInactive.
        if (mainStudentBillingFee != null) {
            this.mInactive = mainStudentBillingFee.getStatus() == StudentBillingFee.Status.INACTIVE;
        }
    }

    private static class ViewHolders {

        /**
         * Adds the divider and the payment date line to the base item holder; the circle button
         * and the timeline text views used in binding are inherited from that base class.
         */
        static class ItemViewHolder extends TransactionAdapter.ViewHolders.BaseItemViewHolder {
            View dividerView;

            TextView paymentTextView;

            public ItemViewHolder(View itemView) {
                super(itemView);

                this.dividerView = itemView.findViewById(R.id.dividerView);
                this.paymentTextView = (TextView) itemView.findViewById(R.id.alini_transaction_item_payment_tv);
            }
        }

        /**
         * Holds only the total line; its tag keeps the Float total shown last, which the footer
         * binding reads.
         */
        static class FooterViewHolder extends RecyclerView.ViewHolder {
            TextView totalPayTextView;

            public FooterViewHolder(View itemView) {
                super(itemView);

                this.totalPayTextView = itemView.findViewById(R.id.alini_billing_deposit_total_tv);
            }
        }

        /**
         * Holds the enrollment line, the total line and the detail button of the inactive footer.
         */
        static class FooterInactiveViewHolder extends RecyclerView.ViewHolder {
            TextView enrollmentTextView;
            TextView totalPayTextView;

            ActionProcessButton detailActionProcessButton;

            public FooterInactiveViewHolder(View itemView) {
                super(itemView);

                this.enrollmentTextView = itemView.findViewById(R.id.alini_billing_class_monthly_tv);
                this.totalPayTextView = itemView.findViewById(R.id.alini_billing_deposit_total_tv);
                this.detailActionProcessButton = itemView.findViewById(R.id.alini_billing_historial_detail_button);
                // setStateListAnimator exists only from Lollipop on; passing null removes the
                // button's state-driven animation, such as the elevation change on press.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    this.detailActionProcessButton.setStateListAnimator(null);
                }
            }
        }
    }
}
