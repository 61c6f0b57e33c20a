package com.callevio.uth.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Process;

import com.callevio.uth.R;
import com.callevio.uth.api.util.ApiUtil;
import com.callevio.uth.conf.Application;
import com.callevio.uth.conf.Session;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Crash handler installed by the activity: it reports the crash through the bug tracker service,
 * then starts the given activity again in a new task and ends the crashed process.
 */
public class UncaughtExceptionHandlerHelper implements Thread.UncaughtExceptionHandler {

    /**
     * Longest wait for the report before the app restarts.
     */
    private static final int TIMEOUT_REPORT = 3000;

    private final Activity mActivity;
    private final Class<?> mActivityClass;

    public UncaughtExceptionHandlerHelper(Activity activity, Class<?> activityClass) {
        mActivity = activity;
        mActivityClass = activityClass;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        throwable.printStackTrace();

        StringWriter stackTrace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stackTrace));
        final String detail = stackTrace.toString();

        // The report is sent synchronously from a worker thread: an asynchronous callback would
        // never come back to a dying thread, and the main thread may not use the network. The
        // account number is null, and so left out, when nobody is signed in. The os and version
        // fields are the same as in the login tracker.
        Thread reportThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ApiUtil.Utils.getBugTrackerService().getResult(Session.getAccountNumber(),
                            Application.getContext().getString(R.string.os), Build.VERSION.RELEASE, detail)
                            .execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        reportThread.start();
        try {
            reportThread.join(TIMEOUT_REPORT);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Starts the activity afresh in a new task, then ends the crashed one and its process.
        Intent intent = new Intent(mActivity, mActivityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
        mActivity.finish();
        Process.killProcess(Process.myPid());
    }
}
