/*
 * Handles clicks on the sound checkbox: it reads the saved sound setting, writes its opposite,
 * then plays a click through the sound manager with the extra flag set to true.
 */
package com.calrator.tictactoe.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.calrator.tictactoe.SoundEffect;
import com.calrator.tictactoe.TicTacToeGame;

final class SoundToggleListener extends ClickListener {
    final TicTacToeGame main;

    SoundToggleListener(TicTacToeGame main) {
        super();
        this.main = main;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        main.getPrefs().setSoundOn(!main.getPrefs().isSoundOn());
        main.getSoundManager().playSound(SoundEffect.CLICK, true);
        super.clicked(event, x, y);
    }
}
