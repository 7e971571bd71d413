/*
 * A board square actor that records its row, column and owning side; an untaken cell is owned by
 * PlayerSide.NULL, and its centre is its bottom-left position plus half its width and height.
 */
package com.calrator.tictactoe.board;

import com.badlogic.gdx.scenes.scene2d.Actor;

import com.calrator.tictactoe.model.PlayerSide;

public final class Cell extends Actor {
    private final int column;
    private final int row;
    private PlayerSide owner = PlayerSide.NULL;

    public final float getCenterX() {
        return getX() + (getWidth() / 2);
    }

    public final float getCenterY() {
        return getY() + (getHeight() / 2);
    }

    public final int getColumn() {
        return this.column;
    }

    public final int getRow() {
        return this.row;
    }

    public final PlayerSide getOwner() {
        return this.owner;
    }

    public final void setOwner(PlayerSide playerSide) {
        this.owner = playerSide;
    }

    /**
     * Arguments come row first, then column, the reverse of the field order.
     */
    public Cell(int row, int column) {
        this.row = row;
        this.column = column;
    }
}
