/*
 * Root Dagger component for the singleton graph built from ApplicationModule; the builder takes
 * the Application as a bound instance, and inject fills TigerOttApp's fields.
 */
package com.britetro.tigerott.di.component;

import android.app.Application;

import com.britetro.tigerott.TigerOttApp;
import com.britetro.tigerott.di.module.ApplicationModule;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = ApplicationModule.class)
public interface AppComponent {

    void inject(TigerOttApp app);

    @Component.Builder
    interface Builder {

        @BindsInstance
        Builder application(Application application);

        AppComponent build();
    }
}
