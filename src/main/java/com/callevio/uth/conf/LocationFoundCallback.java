/*
 * Retrofit callback for the login tracking request sent after a location is found; it ignores both
 * the response and any failure.
 */
package com.callevio.uth.conf;

import com.callevio.uth.api.model.clazz.Result;

import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings({ Constants.SUPPRESS_WARNING_UNUSED_DECLARATION })
class LocationFoundCallback implements Callback<Result> {
    @Override
    public void onResponse(Response<Result> response) {}

    @Override
    public void onFailure(Throwable ignore) {}
}
