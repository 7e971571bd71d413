// Stand-in for Fabric (e.a.a.a.c_2, not served): initializes the given kits and their child kits once,
// keeps them and writes each step to Android's log; sends nothing.
package e.a.a.a;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class c_2 {
    private static final String TAG = "Fabric";
    private static final Logger LOGGER = new Logger();
    private static volatile c_2 instance;

    private final List<i<?>> kits = new ArrayList<>();

    /** Sets Fabric up once; later calls return the running instance and initialize nothing. */
    public static c_2 a(Context context, i... kits) {
        synchronized (c_2.class) {
            if (instance != null) {
                Log.d(TAG, "Fabric already initialized");
                return instance;
            }
            c_2 fabric = new c_2();
            if (kits != null) {
                for (i<?> kit : kits) {
                    fabric.initialize(kit);
                }
            }
            instance = fabric;
            return fabric;
        }
    }

    private void initialize(i<?> kit) {
        if (kit == null) {
            return;
        }
        Log.d(TAG, "Initializing " + kit.r() + " " + kit.u());
        kit.k();
        kits.add(kit);
        for (Object child : kit.getKits()) {
            initialize((i<?>) child);
        }
    }

    /** The logger kits write to. */
    public static Logger f() {
        return LOGGER;
    }

    /** The kits initialized so far (child kits included), in initialization order. */
    public static List<i<?>> getKits() {
        c_2 fabric = instance;
        return fabric == null ? Collections.<i<?>>emptyList() : Collections.unmodifiableList(fabric.kits);
    }

    public static class Logger {
        public void e(String tag, String msg) {
            Log.d(tag, msg);
        }
    }
}
