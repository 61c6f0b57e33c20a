/*
 * Retrofit GET of android/v1/config.json, relative to the base URL, with the body converted into a
 * Configuration.
 */
package com.callevio.uth.api.service;

import com.callevio.uth.api.model.Configuration;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ConfigurationService {
    @GET("android/v1/config.json")
    Call<Configuration> getConfiguration();
}
