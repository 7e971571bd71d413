/*
 * Keeps the player's settings in a libGDX Preferences store named TicTacToe. Each getter supplies
 * a default for a key that was never written, and each setter flushes right after its put, so the
 * value is on disk before the call returns.
 */
package com.calrator.tictactoe;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The player's saved choices; each change is flushed at once.
 */
public final class GamePreferences {
    /**
     * Gdx.app must already be set when an instance is built, so this class can only be created
     * after the libGDX application has started, as in TicTacToeGame.create.
     */
    private final Preferences prefs = Gdx.app.getPreferences("TicTacToe");

    public final boolean isSoundOn() {
        return prefs.getBoolean("sound", true);
    }

    public final void setSoundOn(boolean on) {
        prefs.putBoolean("sound", on).flush();
    }

    public final boolean isGradientOn() {
        return prefs.getBoolean("gradient", true);
    }

    public final void setGradientOn(boolean on) {
        prefs.putBoolean("gradient", on).flush();
    }

    public final int getBackgroundIndex() {
        return prefs.getInteger("background", 0);
    }

    public final void setBackgroundIndex(int index) {
        prefs.putInteger("background", index).flush();
    }

    public final int getPlayerColor() {
        return prefs.getInteger("player_color", 0);
    }

    /**
     * Defaults to UNKNOWN, the name of ConsentSource's first constant, so a fresh install reads as
     * unknown consent.
     */
    public final String getConsentStatus() {
        return prefs.getString("consent_status", "UNKNOWN");
    }

    public final void setConsentStatus(String status) {
        prefs.putString("consent_status", status).flush();
    }

    public final boolean isTutorialShown() {
        return prefs.getBoolean("tutorial_shown", false);
    }

    public final void saveTutorialSeen(boolean seen) {
        prefs.putBoolean("tutorial_shown", seen).flush();
    }
}
