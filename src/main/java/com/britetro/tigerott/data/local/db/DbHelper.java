/*
 * Database contract mixed into DataManager; it declares no methods.
 */
package com.britetro.tigerott.data.local.db;

public interface DbHelper {
}
