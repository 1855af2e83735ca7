/*
 * Stand-in for io.fabric.sdk.android.Fabric of the kit loader under io.fabric, which no registry
 * serves: it keeps one started kit per class for the process. A kit of a class already started is
 * ignored, so the first one stays in use.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Fabric {

    private static final Map<Class<? extends Kit>, Kit> sKits = new HashMap<>();

    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
        synchronized (sKits) {
            for (Kit kit : kits) {
                if (!sKits.containsKey(kit.getClass())) {
                    kit.attach(context.getApplicationContext());
                    sKits.put(kit.getClass(), kit);
                }
            }
        }
    }

    /**
     * The started kit of that class, or null if none was started.
     */
    public static <T extends Kit> T getKit(Class<T> kitClass) {
        synchronized (sKits) {
            return kitClass.cast(sKits.get(kitClass));
        }
    }
}
