// Stand-in for Fabric's Kit (e.a.a.a.i, not served): an SDK module with an identifier, a version and
// its initialization work; may hold child kits (a kit group). Does nothing by itself.
package e.a.a.a;

import java.util.Collection;
import java.util.Collections;

public abstract class i<Result> {

    /** Identifier of the kit, e.g. "com.crashlytics.sdk.android:beta". */
    public abstract String r();

    /** Version of the kit. */
    public abstract String u();

    /** The kit's initialization work, run by c_2.a(...). */
    protected abstract Result k();

    /** Child kits initialized together with this one; none by default. */
    public Collection<? extends i> getKits() {
        return Collections.emptyList();
    }
}
