/*
 * Host button handler: turns Bluetooth on if it is off, then prepares and starts hosting in that
 * order, before ClickListener's own handling.
 */
package com.calrator.tictactoe.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.calrator.tictactoe.TicTacToeGame;

public final class HostClickListener extends ClickListener {
    final TicTacToeGame game;

    /**
     * Package-private, so only classes in this package create it.
     */
    HostClickListener(TicTacToeGame ticTacToeGame) {
        this.game = ticTacToeGame;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (!this.game.getBluetooth().isEnabled()) {
            this.game.getBluetooth().enable();
        }
        this.game.getBluetooth().prepareHost();
        this.game.getBluetooth().startHost();
        super.clicked(event, x, y);
    }
}
