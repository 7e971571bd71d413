// Device stand-in: the phone that AndroidLauncher runs on, under Robolectric. Android (Robolectric)
// creates the activity; the GL thread never gets a surface here, so this drives libGDX's frames
// itself, 60 a second of game time, and hands touches and keys to the game view as a screen would.
package com.calrator.tictactoe.device;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.calrator.tictactoe.AndroidLauncher;
import com.calrator.tictactoe.TicTacToeGame;
import com.calrator.tictactoe.screens.HomeScreen;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

public final class Device {
    public static final int WIDTH = 480;
    public static final int HEIGHT = 800;
    private static final Duration FRAME = Duration.ofNanos(1_000_000_000L / 60);

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher activity;
    private final AndroidGraphics graphics;
    private final GL10 gl;

    /**
     * Starts AndroidLauncher as Android would and gives the game its surface.
     */
    public Device() {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);
        try {
            Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
            setupGL.setAccessible(true);
            setupGL.invoke(graphics, gl);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
        idle();
    }

    public TicTacToeGame game() {
        return (TicTacToeGame) activity.getApplicationListener();
    }

    /**
     * Lets 1/60 s of the device's clock pass, running what Android's main thread has queued, then
     * draws one frame.
     */
    public void frame() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(FRAME);
        graphics.onDrawFrame(gl);
        idle();
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    /**
     * Runs frames until the splash screen has loaded the assets and the home screen shows.
     */
    public Device untilHome() {
        // The assets load on libGDX's loader thread: wait for it, so that the frames below do not
        // race that thread.
        game().getAssets().getAssetManager().finishLoading();
        for (int i = 0; i < 600 && !(game().getScreen() instanceof HomeScreen); i++) {
            frame();
        }
        if (!(game().getScreen() instanceof HomeScreen)) {
            throw new IllegalStateException("the home screen did not show");
        }
        frames(30);
        return this;
    }

    /**
     * A finger down and up at x, y in the game's 480x800 coordinates, y from the top.
     */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frame();
        touch(MotionEvent.ACTION_UP, x, y);
        frames(2);
    }

    public void back() {
        View view = graphics.getView();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(2);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
