/*
 * Click handler for the about button: plays the click sound, sets the game's about screen as the
 * current screen, then passes the event on to ClickListener's own click handling.
 */
package com.calrator.tictactoe.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.calrator.tictactoe.SoundEffect;
import com.calrator.tictactoe.TicTacToeGame;

final class AboutListener extends ClickListener {
    final TicTacToeGame main;

    AboutListener(TicTacToeGame main) {
        super();
        this.main = main;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        main.getSoundManager().playSound(SoundEffect.CLICK);
        main.setScreen(main.getAboutScreen());
        super.clicked(event, x, y);
    }
}
