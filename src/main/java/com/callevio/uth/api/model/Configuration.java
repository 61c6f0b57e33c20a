/*
 * Gson-mapped configuration payload of three string-to-string maps, read from the "externals",
 * "parameters" and "services" keys; a key missing from the JSON leaves its getter returning null.
 */
package com.callevio.uth.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class Configuration
{
    @SerializedName("externals")
    private Map<String, String> mExternals;

    @SerializedName("parameters")
    private Map<String, String> mParameters;

    @SerializedName("services")
    private Map<String, String> mServices;



    public Map<String, String> getExternals()
    {
        return mExternals;
    }

    public Map<String, String> getParameters()
    {
        return mParameters;
    }

    public Map<String, String> getServices()
    {
        return mServices;
    }
}
