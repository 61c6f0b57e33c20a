/*
 * Gson type token that keeps the generic type List<ClassSchedule>, which erasure would otherwise
 * lose.
 */
package com.callevio.uth.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.callevio.uth.api.model.clazz.enrollment.ClassSchedule;

import java.util.List;

class ClassScheduleListType
    extends TypeToken<List<ClassSchedule>>
{
}
