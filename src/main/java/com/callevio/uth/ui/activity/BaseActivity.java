package com.callevio.uth.ui.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's activities. It keeps one flag per instance: false until the subclass calls
 * initialize() after its first load has finished, then true for the life of the instance.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private boolean mInitialized;

    protected boolean isInitialized() {
        return mInitialized;
    }

    protected void initialize() {
        mInitialized = true;
    }
}
