/*
 * Stand-in for the crash reporting service's start-up call (no registry serves it): it starts
 * nothing and reports nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
