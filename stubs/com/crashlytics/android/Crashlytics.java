package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics crash-report kit, which no registry serves. It reports nothing;
 * Fabric.with only logs that it was handed one.
 */
public class Crashlytics {
}
