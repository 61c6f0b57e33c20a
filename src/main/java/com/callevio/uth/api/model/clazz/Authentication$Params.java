package com.callevio.uth.api.model.clazz;

/**
 * Request parameter key names for authentication.
 */
public class Authentication$Params
{
    public static final String ACCOUNT_NUMBER = "account_number";

    public static final String CUSTOMER_TYPE = "customer_type";

    public static final String PASSWORD = "password";
}
