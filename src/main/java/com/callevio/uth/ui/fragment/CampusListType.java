/*
 * Gson type token that keeps the generic type List<Campus>, which erasure would otherwise lose.
 */
package com.callevio.uth.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.callevio.uth.api.model.clazz.enrollment.Campus;

import java.util.List;

class CampusListType extends TypeToken<List<Campus>> {
}
