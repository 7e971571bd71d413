// Device stand-in: Robolectric shadow of Android's OpenGL ES 2.0 bindings. There is no GPU here:
// every call is a no-op, and only the answers that libGDX needs to build its shaders, buffers and
// textures are given.
package com.calrator.tictactoe.device;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.IntBuffer;

@Implements(GLES20.class)
public class ShadowGLES20 {
    private static int nextId = 1;

    @Implementation
    protected static int glCreateShader(int type) {
        return nextId++;
    }

    @Implementation
    protected static int glCreateProgram() {
        return nextId++;
    }

    @Implementation
    protected static void glGenBuffers(int n, int[] buffers, int offset) {
        fill(buffers, offset, n);
    }

    @Implementation
    protected static void glGenTextures(int n, int[] textures, int offset) {
        fill(textures, offset, n);
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
    }

    @Implementation
    protected static String glGetString(int name) {
        return name == GLES20.GL_VERSION ? "OpenGL ES 2.0" : "";
    }

    private static void fill(int[] ids, int offset, int n) {
        for (int i = 0; i < n; i++) {
            ids[offset + i] = nextId++;
        }
    }
}
