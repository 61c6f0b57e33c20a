package com.callevio.uth.api.model.clazz;

/**
 * Request parameter key name for class information.
 */
public class ClassInformation$Params
{
    public static final String REQUEST = "request";
}
