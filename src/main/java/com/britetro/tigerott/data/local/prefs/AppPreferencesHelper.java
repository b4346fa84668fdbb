/*
 * Opens the app's SharedPreferences file, named by the @PreferenceInfo string, once for the
 * singleton; PreferencesHelper declares no methods, so nothing here reads or writes it.
 */
package com.britetro.tigerott.data.local.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.britetro.tigerott.di.ApplicationContext;
import com.britetro.tigerott.di.PreferenceInfo;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AppPreferencesHelper implements PreferencesHelper {

    private final SharedPreferences mPrefs;

    @Inject
    public AppPreferencesHelper(@ApplicationContext Context context, @PreferenceInfo String prefFileName) {
        // MODE_PRIVATE limits the file to this app.
        mPrefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
    }
}
