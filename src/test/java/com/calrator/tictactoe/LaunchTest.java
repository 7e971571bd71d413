/*
 * Launches the app on a simulated device until the home screen and checks the labels of its
 * visible text buttons, in child order. Hidden buttons are skipped, so the list shows only what
 * the user sees.
 */
package com.calrator.tictactoe;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.calrator.tictactoe.device.Device;
import com.calrator.tictactoe.screens.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherReachesHomeScreenWithItsButtons() {
        HomeScreen home = (HomeScreen) new Device().untilHome().game().getScreen();
        List<String> buttons = new ArrayList<>();
        // Only direct children of the screen's root are read, not nested groups.
        for (Actor actor : home.getRoot().getChildren()) {
            if (actor instanceof TextButton && actor.isVisible()) {
                buttons.add(((TextButton) actor).getText().toString());
            }
        }
        assertEquals(List.of("VS BOT", "LOCAL MULTIPLAYER", "SETTINGS", "SHARE", "MORE GAMES"), buttons);
    }
}
