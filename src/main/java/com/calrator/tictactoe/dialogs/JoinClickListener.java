/*
 * Join button handler that turns Bluetooth on if it is off and then asks it to join, before
 * ClickListener's own handling.
 */
package com.calrator.tictactoe.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.calrator.tictactoe.TicTacToeGame;

public final class JoinClickListener extends ClickListener {
    final TicTacToeGame game;

    JoinClickListener(TicTacToeGame ticTacToeGame) {
        this.game = ticTacToeGame;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (!this.game.getBluetooth().isEnabled()) {
            this.game.getBluetooth().enable();
        }
        this.game.getBluetooth().join();
        super.clicked(event, x, y);
    }
}
