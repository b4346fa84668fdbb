/*
 * Scheduler contract passed to ViewModelProviderFactory; it declares no methods.
 */
package com.britetro.tigerott.utils.rx;

public interface SchedulerProvider {
}
