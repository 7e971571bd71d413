// Device stand-in: Robolectric shadow of libGDX's AndroidGraphics, whose OpenGL ES 2.0 check needs
// EGL natives that this machine does not have. The GL device answers as an OpenGL ES 2.0 one.
package com.calrator.tictactoe.device;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics")
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
