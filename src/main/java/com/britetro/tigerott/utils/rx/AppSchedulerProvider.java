/*
 * App implementation of SchedulerProvider, which declares no methods.
 */
package com.britetro.tigerott.utils.rx;

public class AppSchedulerProvider implements SchedulerProvider {
}
