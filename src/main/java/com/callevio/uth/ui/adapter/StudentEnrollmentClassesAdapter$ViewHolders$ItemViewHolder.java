package com.callevio.uth.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.callevio.uth.R;

/**
 * 主要内容的ViewHolder
 *
 */
class StudentEnrollmentClassesAdapter$ViewHolders$ItemViewHolder extends TransactionAdapter.ViewHolders.BaseItemViewHolder {
    // UI组件
    TextView creditsTextView;                           // 学分

    public StudentEnrollmentClassesAdapter$ViewHolders$ItemViewHolder(View v) {
        super(v);
        // The cast assumes R.id.timeline_credits is a TextView in the inflated layout; if the id
        // is missing, the field stays null.
        this.creditsTextView = (TextView) v.findViewById(R.id.timeline_credits);
    }
}
