package com.callevio.uth.api.model.clazz.enrollment;

/**
 * Keys equal the serialized names of Period's fields.
 */
public class Period$Params
{
    public static final String PERIOD = "period";

    public static final String PERIOD_KIND = "period_kind";

    public static final String YEAR = "year";
}
