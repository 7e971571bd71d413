/*
 * Shows one centred label on a square group the size of the board; Board sets its text and colour
 * and slides it in and out.
 */
package com.calrator.tictactoe.board;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import com.calrator.tictactoe.TicTacToeGame;

// ResultPanel is the panel that displays who won the game.
public final class ResultPanel extends Group {
    private final Label label;

    // Creates the result panel.
    public ResultPanel(TicTacToeGame main, float size) {
        super();
        this.label = new Label("GAME DRAW", main.getAssets().getLabelStyle());
        this.label.setAlignment(Align.center);
        setSize(size, size);
        // Centred at half the width and at a height of 200, which sits above the middle of Board's
        // 330-unit panel.
        this.label.setPosition(size / 2, 200.0f, Align.center);
        addActor(this.label);
    }

    public final Label getLabel() {
        return this.label;
    }
}
