package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Fabric SDK, which no registry serves. It starts no kit: each kit it is handed
 * is written to the log.
 */
public final class Fabric {

    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.d("Fabric", "kit " + kit.getClass().getSimpleName() + " for " + context.getPackageName());
        }
    }
}
