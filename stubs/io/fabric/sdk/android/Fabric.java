// Stands in for Fabric (io.fabric.sdk.android), which starts crash-reporting kits; here the kits
// need no start, so it only notes them in the device log.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    /**
     * Returns void here, while Fabric's with starts the kits and returns the Fabric instance.
     */
    public static void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.i("Fabric", "kit " + kit.getClass().getSimpleName());
        }
    }
}
