// Stand-in for Fabric's device-identifier provider interface (e.a.a.a.n.b.n, not served).
package e.a.a.a.n.b;

import java.util.Map;

public interface n {
    Map<s.a, String> g();
}
