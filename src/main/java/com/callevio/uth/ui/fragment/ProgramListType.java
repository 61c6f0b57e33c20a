/*
 * Gives Gson the full List<Program> type for parsing program arrays.
 */
package com.callevio.uth.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.callevio.uth.api.model.clazz.enrollment.Program;

import java.util.List;

class ProgramListType extends TypeToken<List<Program>> {
}
