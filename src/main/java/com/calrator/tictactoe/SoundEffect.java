/*
 * The sound effects, each with the internal asset path that SoundManager.load reads it from.
 */
package com.calrator.tictactoe;

public enum SoundEffect {
    CLICK("sounds/click.wav"),
    WIN("sounds/win.wav"),
    DRAW("sounds/draw.wav");

    private final String path;

    SoundEffect(String path) {
        this.path = path;
    }

    public final String getPath() {
        return this.path;
    }
}
