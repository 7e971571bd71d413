// Stand-in for Fabric's IdManager (e.a.a.a.n.b.s, not served): only the device identifier types.
package e.a.a.a.n.b;

public class s {

    public enum a {
        WIFI_MAC_ADDRESS,
        BLUETOOTH_MAC_ADDRESS,
        FONT_TOKEN,
        ANDROID_ID,
        ANDROID_DEVICE_ID,
        ANDROID_SERIAL,
        ANDROID_ADVERTISING_ID
    }
}
