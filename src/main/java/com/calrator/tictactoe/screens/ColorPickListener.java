/*
 * Click handler for one background colour box in the settings screen. It plays a click, stores
 * this box's colour position as the saved background index, and then asks the settings screen to
 * redraw its theme.
 */
package com.calrator.tictactoe.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.calrator.tictactoe.SoundEffect;
import com.calrator.tictactoe.TicTacToeGame;

final class ColorPickListener extends ClickListener {
    /**
     * Position of this colour in the assets' background colour list; this is the value stored as
     * the background index.
     */
    final int index;
    final SettingsScreen screen;
    final TicTacToeGame main;

    ColorPickListener(Color color, int index, SettingsScreen screen, TicTacToeGame main, ButtonGroup boxes) {
        super();
        this.index = index;
        this.screen = screen;
        this.main = main;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        main.getSoundManager().playSound(SoundEffect.CLICK);

        // The index is saved before updateTheme() runs, so the redraw sees the new choice.
        main.getPrefs().setBackgroundIndex(index);
        screen.updateTheme();
        super.clicked(event, x, y);
    }
}
