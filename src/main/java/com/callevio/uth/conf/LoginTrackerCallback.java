/*
 * Retrofit callback for the login tracking request that Session.init sends when starting location
 * tracking throws SecurityException; both outcomes are ignored.
 */
package com.callevio.uth.conf;

import com.callevio.uth.api.model.clazz.Result;

import retrofit2.Callback;
import retrofit2.Response;

final class LoginTrackerCallback implements Callback<Result> {
    @SuppressWarnings(Constants.SUPPRESS_WARNING_UNUSED_DECLARATION)
    @Override
    public void onResponse(Response<Result> ignore) {}

    @SuppressWarnings(Constants.SUPPRESS_WARNING_UNUSED_DECLARATION)
    @Override
    public void onFailure(Throwable ignore) {}
}
