/*
 * Stand-in for the crash reporting kit (no registry serves it): App hands it to Fabric.with.
 */
package com.crashlytics.android;

public class Crashlytics {
}
