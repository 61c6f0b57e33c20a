/*
 * Shows StudentBillingDetail entries in an AdapterView, one row per entry, each with a description
 * and a value formatted by StudentPeriodBillingAdapter.formatCurrency. Rows reuse convertView, and
 * a ViewHolder kept in the view's tag saves the findViewById lookups when a row is reused.
 */
package com.callevio.uth.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callevio.uth.R;
import com.callevio.uth.api.model.clazz.StudentBillingDetail;
import com.callevio.uth.ui.util.TextViewUtils;

import java.util.List;

public class StudentPeriodBillingDetailAdapter extends BaseAdapter {

    private final Context mContext;

    /**
     * The list reference is kept as passed, and getCount and getItem read it on each call.
     */
    private final List<StudentBillingDetail> mList;

    public StudentPeriodBillingDetailAdapter(Context context, List<StudentBillingDetail> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an entry's id changes when entries before it are inserted or
        // removed.
        return position;
    }

    @Override
    public StudentBillingDetail getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated and its holder stored in the tag only when no view is offered for
        // reuse; a reused view gets its holder back from the tag.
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
        StudentBillingDetail billingDetail = getItem(position);
        // A null entry skips both text updates.
        if (billingDetail != null) {
            // Description
            TextViewUtils.setTextValidate(viewHolder.descriptionTextView, billingDetail.getDescription(), false);
            // Billing value (String Format)
            TextViewUtils.setTextValidate(viewHolder.valueTextView,
                    StudentPeriodBillingAdapter.formatCurrency(billingDetail.getValue()), false);
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView descriptionTextView;
        TextView valueTextView;
    }
}
