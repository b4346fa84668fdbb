/*
 * Holds the injected Room database for DbHelper, which declares no methods, so it runs no queries.
 */
package com.britetro.tigerott.data.local.db;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AppDbHelper implements DbHelper {

    private final AppDatabase mAppDatabase;

    @Inject
    public AppDbHelper(AppDatabase appDatabase) {
        this.mAppDatabase = appDatabase;
    }
}
