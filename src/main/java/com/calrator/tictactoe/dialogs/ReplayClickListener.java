/*
 * Replay button handler: unblocks input, switches the game to its game screen and plays the click
 * sound in that order, then passes the click on to ClickListener.
 */
package com.calrator.tictactoe.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.calrator.tictactoe.SoundEffect;
import com.calrator.tictactoe.TicTacToeGame;

public final class ReplayClickListener extends ClickListener {
    final TicTacToeGame game;

    ReplayClickListener(TicTacToeGame ticTacToeGame) {
        this.game = ticTacToeGame;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        InputUtil.setInputBlocked(false);
        this.game.setScreen(this.game.getGameScreen());
        this.game.getSoundManager().playSound(SoundEffect.CLICK);
        super.clicked(event, x, y);
    }
}
