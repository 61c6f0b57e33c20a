/*
 * Gson type token that keeps the generic type List of enrollment Class, which erasure would
 * otherwise lose.
 */
package com.callevio.uth.ui.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ClassListType
    extends TypeToken<List<com.callevio.uth.api.model.clazz.enrollment.Class>>
{
}
