/*
 * Preferences contract mixed into DataManager; it declares no methods.
 */
package com.britetro.tigerott.data.local.prefs;

public interface PreferencesHelper {
}
