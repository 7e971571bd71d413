// Device stand-in: a console in place of the phone's screen and finger. It starts AndroidLauncher
// on the Robolectric device, runs the splash until the assets are loaded, then reads commands from
// standard input and after each prints what the screen shows and what the app logged or started.
// It only reads the screen and hands on touches and keys; the game decides everything.
package com.calrator.tictactoe.device;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.calrator.tictactoe.board.Cell;
import com.calrator.tictactoe.board.WinLine;
import com.calrator.tictactoe.screens.BaseScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class Console {
    private final PrintStream out = System.out;
    private Device device;
    private int logsShown;
    private final Set<Notification> notificationsShown = Collections.newSetFromMap(new IdentityHashMap<>());

    @Test
    public void run() throws Exception {
        // The device's language and region, e.g. de-DE (the consent SDK's region follows it).
        String locale = System.getProperty("device.locale");
        if (locale != null && !locale.isEmpty()) {
            Locale.setDefault(Locale.forLanguageTag(locale));
        }
        device = new Device();
        out.println("> started AndroidLauncher");
        print();
        device.untilHome();
        out.println("> assets loaded");
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            String[] words = line.trim().split("\\s+", 2);
            String command = words[0].toLowerCase();
            String rest = words.length > 1 ? words[1] : "";
            if (command.isEmpty() || command.startsWith("#")) {
                continue;
            }
            out.println("> " + line.trim());
            if (command.equals("quit")) {
                return;
            }
            try {
                if (!execute(command, rest)) {
                    out.println("commands: tap X Y | back | wait N | press TEXT | home | open | push TITLE|TEXT|IMAGE_URL | quit");
                    continue;
                }
            } catch (RuntimeException e) {
                out.println("error: " + e);
            }
            print();
        }
    }

    private boolean execute(String command, String rest) {
        switch (command) {
            case "tap":
                String[] xy = rest.split("\\s+");
                device.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                device.frames(30);
                return true;
            case "back":
                device.back();
                device.frames(30);
                return true;
            case "wait":
                device.frames(rest.isEmpty() ? 60 : Integer.parseInt(rest));
                return true;
            case "press":
                pressDialogButton(rest);
                device.frames(30);
                return true;
            case "push":
                String[] parts = rest.split("\\|", -1);
                Push.deliver(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "");
                // The picture is fetched on a background thread: give it a second of real time.
                for (int i = 0; i < 40; i++) {
                    device.frame();
                    sleep(25);
                }
                return true;
            case "home":
                device.controller.pause().stop();
                return true;
            case "open":
                device.controller.restart().start().resume();
                device.frames(30);
                return true;
            default:
                return false;
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Presses a button of the Android dialog that is open (the consent form), by its text.
     */
    private void pressDialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                Button button = ((AlertDialog) dialog).getButton(which);
                if (button != null && button.getText().toString().equalsIgnoreCase(text)) {
                    button.performClick();
                    return;
                }
            }
        }
        out.println("no Android dialog button \"" + text + "\"");
    }

    private void print() {
        Object screen = device.game().getScreen();
        out.println("screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
        if (screen instanceof BaseScreen) {
            Stage stage = ((BaseScreen) screen).getStage();
            for (Actor actor : stage.getActors()) {
                describe(stage, actor, "  ");
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            out.println("  android dialog \"" + Shadows.shadowOf((AlertDialog) dialog).getTitle() + "\"");
            for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                Button button = ((AlertDialog) dialog).getButton(which);
                if (button != null && button.getVisibility() == android.view.View.VISIBLE) {
                    out.println("    button \"" + button.getText() + "\"");
                }
            }
        }
        printSinceLastCommand();
    }

    private void describe(Stage stage, Actor actor, String indent) {
        if (!actor.isVisible()) {
            return;
        }
        Vector2 centre = stage.stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        if (centre.x < 0 || centre.x > Device.WIDTH || centre.y < 0 || centre.y > Device.HEIGHT) {
            return;
        }
        String at = " at " + Math.round(centre.x) + "," + Math.round(centre.y);
        if (actor instanceof Window) {
            out.println(indent + "dialog \"" + ((Window) actor).getTitleLabel().getText() + "\"" + at);
            for (Actor child : ((Window) actor).getChildren()) {
                if (child != ((Window) actor).getTitleTable()) {
                    describe(stage, child, indent + "  ");
                }
            }
        } else if (actor instanceof CheckBox) {
            CheckBox box = (CheckBox) actor;
            out.println(indent + "checkbox \"" + box.getText() + "\" " + (box.isChecked() ? "[on]" : "[off]")
                    + " colour " + box.getImage().getColor() + at);
        } else if (actor instanceof TextButton) {
            out.println(indent + "button \"" + ((TextButton) actor).getText() + "\"" + at);
        } else if (actor instanceof Label) {
            if (((Label) actor).getText().length() > 0) {
                out.println(indent + "label \"" + ((Label) actor).getText() + "\" colour " + actor.getColor() + at);
            }
        } else if (actor instanceof Image) {
            if (actor.getColor().a > 0 && actor.getScaleX() > 0) {
                out.println(indent + "image " + picture(((Image) actor).getDrawable()) + " colour " + actor.getColor() + at);
            }
        } else if (actor instanceof WinLine) {
            if (actor.getColor().a > 0) {
                out.println(indent + "line " + Math.round(actor.getWidth()) + " long, turned " + Math.round(actor.getRotation())
                        + " colour " + actor.getColor() + at);
            }
        } else if (actor instanceof Cell) {
            out.println(indent + "cell row " + ((Cell) actor).getRow() + " column " + ((Cell) actor).getColumn()
                    + " " + ((Cell) actor).getOwner() + at);
        } else if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                describe(stage, child, indent);
            }
        }
    }

    private static String picture(Drawable drawable) {
        if (drawable instanceof TextureRegionDrawable
                && ((TextureRegionDrawable) drawable).getRegion() instanceof TextureAtlas.AtlasRegion) {
            return ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) drawable).getRegion()).name;
        }
        return drawable == null ? "none" : drawable.getClass().getSimpleName();
    }

    private void printSinceLastCommand() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsShown < logs.size(); logsShown++) {
            ShadowLog.LogItem item = logs.get(logsShown);
            if (item.type >= Log.DEBUG) {
                out.println("  log " + item.tag + ": " + item.msg);
            }
        }
        Intent intent;
        while ((intent = Shadows.shadowOf(device.activity).getNextStartedActivity()) != null) {
            out.println("  intent " + describe(intent));
        }
        NotificationManager manager = (NotificationManager) device.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = Shadows.shadowOf(manager).getAllNotifications();
        // A notification posted again under the same id replaces the earlier one in the list.
        for (Notification n : notifications) {
            if (!notificationsShown.add(n)) {
                continue;
            }
            out.println("  notification on " + n.getChannelId() + ": \"" + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + "\" \"" + n.extras.getCharSequence(Notification.EXTRA_TEXT) + "\" picture "
                    + (n.extras.get(Notification.EXTRA_PICTURE) != null));
        }
    }

    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) {
            text.append(' ').append(intent.getData());
        }
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        if (inner != null) {
            text.append(" [").append(describe(inner)).append(']');
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (!key.equals(Intent.EXTRA_INTENT)) {
                    Object value = extras.get(key);
                    text.append(' ').append(key.substring(key.lastIndexOf('.') + 1)).append('=')
                            .append(value instanceof String[] ? String.join(",", (String[]) value) : value);
                }
            }
        }
        return text.toString().replace('\n', ' ');
    }
}
