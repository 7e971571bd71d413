/*
 * A non-movable skin dialog, extended by HostJoinDialog and WinDialog, tinted with the preferred
 * background colour but made fully transparent, and exposing a fixed 10 padding and 76 button
 * height for subclass layouts.
 */
package com.calrator.tictactoe.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.calrator.tictactoe.TicTacToeGame;

public class BaseDialog extends Dialog {

    private final TicTacToeGame game;
    private final float padding = 10.0f;
    private final float buttonHeight = 76.0f;

    public final float getButtonHeight() {
        return this.buttonHeight;
    }

    public final TicTacToeGame getGame() {
        return this.game;
    }

    public final float getPadding() {
        return this.padding;
    }

    /**
     * Picks up the current preferred background colour and zeroes alpha again, as the constructor
     * does.
     */
    public final void refreshColor() {
        setColor(this.game.getAssets().getBgColors().get(this.game.getPrefs().getBackgroundIndex()));
        getColor().a = 0.0f;
    }

    public BaseDialog(TicTacToeGame main) {
        this(main, "");
    }

    public BaseDialog(TicTacToeGame main, String title) {
        super(title, main.getAssets().getSkin(), "dialog");
        this.game = main;
        setColor(main.getAssets().getBgColors().get(this.game.getPrefs().getBackgroundIndex()));
        setMovable(false);
        getColor().a = 0.0f;
    }
}
