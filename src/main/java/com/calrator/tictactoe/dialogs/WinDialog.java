package com.calrator.tictactoe.dialogs;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.calrator.tictactoe.board.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.calrator.tictactoe.TicTacToeGame;

import java.util.List;

public final class WinDialog extends BaseDialog {
    private final List<String> messages;
    private final TextButton rateButton;
    private final TextButton replayButton;
    private final Image trophyImage;
    private final Label winLabel;

    public WinDialog(TicTacToeGame main) {
        // Mask 2 drops the title, and a praise word from messages replaces it below.
        super(main, null, 2, null);
        this.winLabel = new Label("ONE PLAYER WIN", getSkin());
        this.messages = g.h.g_2.a(new String[]{"AWESOME", "WELL DONE", "FANTASTIC", "COOL", "GREAT", "TREMENDOUS", "IMPRESSIVE", "SUPERB", "UNBELIEVABLE"});
        InputUtilKt.setInputBlocked(false);
        // The index passed is derived from the list size minus one, which is 8 for the nine words
        // here.
        getTitleLabel().setText(this.messages.get(MathUtils.c(this.messages.size() - 1)));
        getTitleLabel().setAlignment(1);
        this.winLabel.setAlignment(1);
        this.trophyImage = new Image(main.getAssets().getTrophy());
        this.trophyImage.setSize(100.0f, 100.0f);
        this.trophyImage.setOrigin(1);
        this.trophyImage.addAction(Actions.a(Actions.a(360.0f, 3.0f)));
        Table table = new Table();
        table.add(this.trophyImage);
        table.add(this.winLabel);
        Cell contentCell = d().add(table);
        // The content row is 470 wide with the default padding. The two 180-wide buttons sit below
        // it.
        contentCell.j(480.0f - getPadding());
        contentCell.f();
        c().defaults().c(15.0f);
        this.rateButton = new TextButton("RATE", getSkin());
        Cell rateCell = c().add(this.rateButton);
        rateCell.j(180.0f);
        rateCell.a(getButtonHeight());
        this.rateButton.addListener(new RateClickListener(main));
        this.replayButton = new TextButton("REPLAY", getSkin());
        Cell replayCell = c().add(this.replayButton);
        replayCell.j(180.0f);
        replayCell.a(getButtonHeight());
        replayCell.f();
        this.replayButton.addListener(new ReplayClickListener(main));
        // Alpha is zeroed again before pack, so the dialog is laid out while still invisible.
        getColor().a = 0.0f;
        pack();
    }
}
