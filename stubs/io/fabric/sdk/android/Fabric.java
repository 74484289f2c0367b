// Stand-in for Fabric, which starts the crash reporting kits and is served by no registry here.
// It keeps the context and kits it is given and sends nothing anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Fabric singleton;

    private final Context context;
    private final Object[] kits;

    private Fabric(Context context, Object[] kits) {
        this.context = context;
        this.kits = kits;
    }

    public static Fabric with(Context context, Object... kits) {
        singleton = new Fabric(context, kits);
        return singleton;
    }

    public static boolean isInitialized() {
        return singleton != null;
    }
}
