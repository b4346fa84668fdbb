/*
 * Holds the data manager and scheduler provider for view models; it exposes no methods, so nothing
 * reads them from here.
 */
package com.britetro.tigerott.ui.base;

import com.britetro.tigerott.data.DataManager;
import com.britetro.tigerott.utils.rx.SchedulerProvider;

public class ViewModelProviderFactory {

    private final DataManager dataManager;
    private final SchedulerProvider schedulerProvider;

    public ViewModelProviderFactory(DataManager dataManager, SchedulerProvider schedulerProvider) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
    }
}
