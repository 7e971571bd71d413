// Stand-in for Fabric's Kit (not served): an SDK module with an identifier, a version and
// its initialization work; may hold child kits (a kit group). Does nothing by itself.
package io.fabric.sdk.android;

import java.util.Collection;
import java.util.Collections;

public abstract class Kit<Result> {

    /** Identifier of the kit, e.g. "com.crashlytics.sdk.android:beta". */
    public abstract String getIdentifier();

    /** Version of the kit. */
    public abstract String getVersion();

    /** The kit's initialization work, run by Fabric.with(...). */
    protected abstract Result doInBackground();

    /** Child kits initialized together with this one; none by default. */
    public Collection<? extends Kit> getKits() {
        return Collections.emptyList();
    }
}
