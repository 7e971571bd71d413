// Stand-in for Fabric (not served): initializes the given kits and their child kits once,
// keeps them and writes each step to Android's log; sends nothing.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Fabric {
    private static final String TAG = "Fabric";
    private static final Logger LOGGER = new Logger();
    private static volatile Fabric instance;

    private final List<Kit<?>> kits = new ArrayList<>();

    /** Sets Fabric up once; later calls return the running instance and initialize nothing. */
    public static Fabric with(Context context, Kit... kits) {
        synchronized (Fabric.class) {
            if (instance != null) {
                Log.d(TAG, "Fabric already initialized");
                return instance;
            }
            Fabric fabric = new Fabric();
            if (kits != null) {
                for (Kit<?> kit : kits) {
                    fabric.initialize(kit);
                }
            }
            instance = fabric;
            return fabric;
        }
    }

    private void initialize(Kit<?> kit) {
        if (kit == null) {
            return;
        }
        Log.d(TAG, "Initializing " + kit.getIdentifier() + " " + kit.getVersion());
        kit.doInBackground();
        kits.add(kit);
        for (Object child : kit.getKits()) {
            initialize((Kit<?>) child);
        }
    }

    /** The logger kits write to. */
    public static Logger getLogger() {
        return LOGGER;
    }

    /** The kits initialized so far (child kits included), in initialization order. */
    public static List<Kit<?>> getKits() {
        Fabric fabric = instance;
        return fabric == null ? Collections.<Kit<?>>emptyList() : Collections.unmodifiableList(fabric.kits);
    }

    public static class Logger {
        public void d(String tag, String msg) {
            Log.d(tag, msg);
        }
    }
}
