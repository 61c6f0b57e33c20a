/*
 * Elective class entry that adds a level string to the fields of Class.
 */
package com.callevio.uth.api.model.clazz.enrollment;

import com.google.gson.annotations.SerializedName;

public class ClassElective extends Class
{
    @SerializedName("level")
    private String mLevel;



    public String getLevel()
    {
        return mLevel;
    }
}
