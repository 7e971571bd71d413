/*
 * Rate button handler: asks the game to rate, plays the click sound, then cancels so the rest of
 * this touch is ignored, and finishes with ClickListener's handling.
 */
package com.calrator.tictactoe.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.calrator.tictactoe.SoundEffect;
import com.calrator.tictactoe.TicTacToeGame;

public final class RateClickListener extends ClickListener {
    final TicTacToeGame game;

    RateClickListener(TicTacToeGame ticTacToeGame) {
        this.game = ticTacToeGame;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.game.rateGame();
        this.game.getSoundManager().playSound(SoundEffect.CLICK);
        cancel();
        super.clicked(event, x, y);
    }
}
