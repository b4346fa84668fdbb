/*
 * Dagger module that supplies the app-wide singletons: Gson, the Room database, schedulers, the
 * ViewModel factory, and the App* implementations bound to their helper interfaces. The qualified
 * strings and the application Context are the inputs Room and the preference helper need, and
 * AppApiHelper receives the Gson made here.
 */
package com.britetro.tigerott.di.module;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.britetro.tigerott.BuildConfig;
import com.britetro.tigerott.data.AppDataManager;
import com.britetro.tigerott.data.DataManager;
import com.britetro.tigerott.data.local.db.AppDatabase;
import com.britetro.tigerott.data.local.db.AppDbHelper;
import com.britetro.tigerott.data.local.db.DbHelper;
import com.britetro.tigerott.data.local.prefs.AppPreferencesHelper;
import com.britetro.tigerott.data.local.prefs.PreferencesHelper;
import com.britetro.tigerott.data.remote.ApiHelper;
import com.britetro.tigerott.data.remote.AppApiHelper;
import com.britetro.tigerott.di.ApplicationContext;
import com.britetro.tigerott.di.DatabaseInfo;
import com.britetro.tigerott.di.PreferenceInfo;
import com.britetro.tigerott.ui.base.ViewModelProviderFactory;
import com.britetro.tigerott.utils.rx.AppSchedulerProvider;
import com.britetro.tigerott.utils.rx.SchedulerProvider;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ApplicationModule {

    /**
     * The database file name comes from the build configuration, so each flavor keeps its own
     * database file.
     */
    @DatabaseInfo
    @Provides
    String provideDatabaseName() {
        return BuildConfig.DB_NAME;
    }

    @PreferenceInfo
    @Provides
    String providePreferenceName() {
        return "snap_pref";
    }

    @Provides
    @Singleton
    Gson provideGson() {
        // Only fields marked with @Expose are read or written by this Gson. Because AppApiHelper
        // parses every reply with it, a model field missing the annotation stays at its default
        // value.
        return new GsonBuilder()
                .setPrettyPrinting()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
    }

    @Provides
    @Singleton
    AppDatabase provideAppDatabase(@DatabaseInfo String dbName, @ApplicationContext Context context) {
        // allowMainThreadQueries turns off Room's check that would otherwise throw when a query
        // runs on the main thread.
        return Room.databaseBuilder(context, AppDatabase.class, dbName)
            .allowMainThreadQueries()
                .build();
    }

    @Provides
    @Singleton
    SchedulerProvider provideSchedulerProvider() {
        return new AppSchedulerProvider();
    }

    @Provides
    @Singleton
    ViewModelProviderFactory provideViewModelProviderFactory(DataManager dataManager, SchedulerProvider schedulerProvider) {
        return new ViewModelProviderFactory(dataManager, schedulerProvider);
    }

    @Provides
    @Singleton
    ApiHelper provideApiHelper(AppApiHelper appApiHelper) {
        return appApiHelper;
    }

    @ApplicationContext
    @Provides
    Context provideContext(Application application) {
        return application;
    }

    @Provides
    @Singleton
    DataManager provideDataManager(AppDataManager appDataManager) {
        return appDataManager;
    }

    @Provides
    @Singleton
    DbHelper provideDbHelper(AppDbHelper appDbHelper) {
        return appDbHelper;
    }

    @Provides
    @Singleton
    PreferencesHelper providePreferencesHelper(AppPreferencesHelper appPreferencesHelper) {
        return appPreferencesHelper;
    }
}
