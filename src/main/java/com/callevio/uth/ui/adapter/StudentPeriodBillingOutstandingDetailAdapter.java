/*
 * Shows StudentBillingOutstandingDetail entries in an AdapterView with the same row layout as the
 * billing detail list. Each row holds an outstanding entry's description and its value passed
 * through StudentPeriodBillingAdapter.formatCurrency. getView inflates a row only when no
 * convertView is offered, and keeps the row's two text views in a ViewHolder stored as the view's
 * tag.
 */
package com.callevio.uth.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callevio.uth.R;
import com.callevio.uth.api.model.clazz.StudentBillingOutstandingDetail;
import com.callevio.uth.ui.util.TextViewUtils;

import java.util.List;

public class StudentPeriodBillingOutstandingDetailAdapter extends BaseAdapter {

    private final Context mContext;

    /**
     * The list reference is kept as passed, and the count and each row are read from it at call
     * time.
     */
    private final List<StudentBillingOutstandingDetail> mList;

    public StudentPeriodBillingOutstandingDetailAdapter(Context context, List<StudentBillingOutstandingDetail> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public StudentBillingOutstandingDetail getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated with its holder tagged onto it; a recycled row gets its holder
        // back from the tag without new lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_alini_detail_item, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.descriptionTextView = (TextView) convertView.findViewById(R.id.alini_detail_item_description_tv);
            viewHolder.valueTextView = (TextView) convertView.findViewById(R.id.alini_detail_item_value_tv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Data
        StudentBillingOutstandingDetail billingOutstandingDetail = getItem(position);
        // Both text views are left unchanged for a null entry.
        if (billingOutstandingDetail != null) {
            // Description
            TextViewUtils.setTextValidate(viewHolder.descriptionTextView, billingOutstandingDetail.getDescription(), false);
            // Billing value (String Format)
            TextViewUtils.setTextValidate(viewHolder.valueTextView,
                    StudentPeriodBillingAdapter.formatCurrency(billingOutstandingDetail.getValue()), false);
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView descriptionTextView;
        TextView valueTextView;
    }
}
