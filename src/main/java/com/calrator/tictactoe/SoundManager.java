/*
 * Loads one libGDX Sound per SoundEffect into an enum map and plays them on demand. Call load
 * first: before that, playSound finds no sound and silently does nothing.
 */
package com.calrator.tictactoe;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import java.util.EnumMap;
import java.util.Map;

/**
 * Plays the sound effects while sound is on in the preferences; a forced sound plays anyway.
 */
public final class SoundManager {
    private final GamePreferences prefs;
    private final Map<SoundEffect, Sound> sounds = new EnumMap<>(SoundEffect.class);

    public SoundManager(GamePreferences prefs) {
        this.prefs = prefs;
    }

    public final void load() {
        for (SoundEffect effect : SoundEffect.values()) {
            sounds.put(effect, Gdx.audio.newSound(Gdx.files.internal(effect.getPath())));
        }
    }

    public final void playSound(SoundEffect effect, boolean force) {
        Sound sound = sounds.get(effect);
        // Force skips only the preference check; an effect with no loaded sound still plays
        // nothing.
        if (sound != null && (force || prefs.isSoundOn())) {
            sound.play();
        }
    }

    public final void playSound(SoundEffect effect) {
        playSound(effect, false);
    }
}
