package com.callevio.uth.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.callevio.uth.api.model.clazz.enrollment.Period;

import java.util.List;

/**
 * Captures List<Period> as a runtime Type so Gson can build a typed list.
 */
class PeriodListType extends TypeToken<List<Period>> {
}
