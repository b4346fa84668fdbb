/*
 * Joins the database, preferences and API contracts into one type that callers inject as a whole.
 */
package com.britetro.tigerott.data;

import com.britetro.tigerott.data.local.db.DbHelper;
import com.britetro.tigerott.data.local.prefs.PreferencesHelper;
import com.britetro.tigerott.data.remote.ApiHelper;

public interface DataManager extends DbHelper, PreferencesHelper, ApiHelper {
}
