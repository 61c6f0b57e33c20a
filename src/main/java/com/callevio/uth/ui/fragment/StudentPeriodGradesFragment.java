package com.callevio.uth.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.callevio.uth.api.util.ApiUtil$Class;
import com.callevio.uth.conf.Session;

public class StudentPeriodGradesFragment extends TransactionFragment
{
    @Override
    public void onStart() {
        super.onStart();
        // Loads and initializes only once, so restarting the fragment does not repeat the grades
        // request.
        if (!this.isInitialized()) {
            this.load();
            this.initialize();
        }
    }
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(2130968634, viewGroup, false);
        ButterKnife.a(this, inflate);
        return inflate;
    }
    
    @Override
    protected void loadData() {
        // Skips the request when the fragment is not attached, since the callback uses its
        // activity.
        if (this.isAdded()) {
            // The request sends the session account number and password and is handled
            // asynchronously by the callback.
            ApiUtil$Class.getStudentCurrentGradesService().getCurrentGrades(Session.getAccountNumber(), Session.getPassword()).enqueue(new StudentPeriodGradesFragment$1(this));
        }
    }
}
