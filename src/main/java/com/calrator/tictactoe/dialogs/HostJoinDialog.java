/*
 * Bluetooth menu dialog offering two 250-wide buttons, one per row, wired to HostClickListener and
 * JoinClickListener with the game. An empty content cell 470 wide, 480 minus the 10 padding, sets
 * the dialog's width.
 */
package com.calrator.tictactoe.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.calrator.tictactoe.TicTacToeGame;

public final class HostJoinDialog extends BaseDialog {
    private final TextButton hostButton;
    private final TextButton joinButton;

    public HostJoinDialog(TicTacToeGame main) {
        // The title starts empty and is set just below.
        super(main);
        this.hostButton = new TextButton("HOST A GAME", main.getAssets().getSkin());
        this.joinButton = new TextButton("JOIN GAME", main.getAssets().getSkin());
        getTitleLabel().setText("BLUETOOTH");
        getTitleLabel().setAlignment(Align.center);
        this.hostButton.addListener(new HostClickListener(main));
        this.joinButton.addListener(new JoinClickListener(main));
        getContentTable().add().width(480.0f - getPadding());
        // Cell here is the scene2d table cell, not the board Cell class.
        Cell hostCell = getButtonTable().add(this.hostButton);
        hostCell.width(250.0f);
        hostCell.height(getButtonHeight());
        // Ending the row puts the join button beneath the host button rather than beside it.
        hostCell.row();
        Cell joinCell = getButtonTable().add(this.joinButton);
        joinCell.width(250.0f);
        joinCell.height(getButtonHeight());
        padBottom(20.0f);
    }
}
