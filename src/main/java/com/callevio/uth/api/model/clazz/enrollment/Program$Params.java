package com.callevio.uth.api.model.clazz.enrollment;

/**
 * Keys equal Program's serialized names. Name and period have no key here.
 */
public class Program$Params
{
    public static final String CAREER = "career";

    public static final String LEVEL = "level";

    public static final String PROGRAM = "program";
}
