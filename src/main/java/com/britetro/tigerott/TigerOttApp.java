/*
 * Starts the app: builds the Dagger graph, injects mDataManager, then subscribes to the config
 * topic, attaches the real-time config listener and applies the current host config.
 */
package com.britetro.tigerott;

import android.app.Application;

import com.britetro.tigerott.data.DataManager;
import com.britetro.tigerott.di.component.DaggerAppComponent;
import com.britetro.tigerott.utils.HostUpdater;

import javax.inject.Inject;

public class TigerOttApp extends Application {

    @Inject
    DataManager mDataManager;

    @Override
    public void onCreate() {
        super.onCreate();
        DaggerAppComponent.builder().application(this).build().inject(this);
        HostUpdater.subscribeToConfigTopic();
        HostUpdater.startRealtime();
        HostUpdater.refresh();
    }
}
