package com.calrator.tictactoe;

import com.calrator.tictactoe.device.Device;
import com.calrator.tictactoe.screens.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherReachesHomeScreen() {
        Device device = new Device().untilHome();
        assertTrue(device.game().getScreen() instanceof HomeScreen);
    }
}
