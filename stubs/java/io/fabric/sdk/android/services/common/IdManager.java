// Stand-in for Fabric's IdManager (not served): only the device identifier types.
package io.fabric.sdk.android.services.common;

public class IdManager {

    public enum DeviceIdentifierType {
        WIFI_MAC_ADDRESS,
        BLUETOOTH_MAC_ADDRESS,
        FONT_TOKEN,
        ANDROID_ID,
        ANDROID_DEVICE_ID,
        ANDROID_SERIAL,
        ANDROID_ADVERTISING_ID
    }
}
