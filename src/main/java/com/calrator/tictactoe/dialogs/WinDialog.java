/*
 * End-of-game dialog titled with a praise word picked at random from nine, above a row of a
 * spinning trophy and a centred win label, with RATE and REPLAY buttons below. The buttons are
 * wired to RateClickListener and ReplayClickListener, and the dialog is packed to its content and
 * left fully transparent.
 */
package com.calrator.tictactoe.dialogs;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.calrator.tictactoe.TicTacToeGame;

import java.util.Arrays;
import java.util.List;

public final class WinDialog extends BaseDialog {
    private final List<String> messages;
    private final TextButton rateButton;
    private final TextButton replayButton;
    private final Image trophyImage;
    private final Label winLabel;

    public WinDialog(TicTacToeGame main) {
        // No title here; a praise word from messages becomes the title below.
        super(main);
        this.winLabel = new Label("ONE PLAYER WIN", getSkin());
        this.messages = Arrays.asList("AWESOME", "WELL DONE", "FANTASTIC", "COOL", "GREAT", "TREMENDOUS", "IMPRESSIVE", "SUPERB", "UNBELIEVABLE");
        InputUtil.setInputBlocked(false);
        // random(n) includes n, so size minus 1 gives indices 0 to 8 and every word can be picked.
        getTitleLabel().setText(this.messages.get(MathUtils.random(this.messages.size() - 1)));
        getTitleLabel().setAlignment(Align.center);
        this.winLabel.setAlignment(Align.center);
        this.trophyImage = new Image(main.getAssets().getTrophy());
        this.trophyImage.setSize(100.0f, 100.0f);
        // A centred origin makes the 100 by 100 trophy spin in place, one full turn every 3
        // seconds.
        this.trophyImage.setOrigin(Align.center);
        this.trophyImage.addAction(Actions.forever(Actions.rotateBy(360.0f, 3.0f)));
        Table table = new Table();
        table.add(this.trophyImage);
        table.add(this.winLabel);
        Cell contentCell = getContentTable().add(table);
        contentCell.width(480.0f - getPadding());
        contentCell.row();
        // Every button cell gets 15 padding on all sides, keeping the two 180-wide buttons apart.
        getButtonTable().defaults().pad(15.0f);
        this.rateButton = new TextButton("RATE", getSkin());
        Cell rateCell = getButtonTable().add(this.rateButton);
        rateCell.width(180.0f);
        rateCell.height(getButtonHeight());
        this.rateButton.addListener(new RateClickListener(main));
        this.replayButton = new TextButton("REPLAY", getSkin());
        Cell replayCell = getButtonTable().add(this.replayButton);
        replayCell.width(180.0f);
        replayCell.height(getButtonHeight());
        // Closes the row so anything added later starts below the buttons.
        replayCell.row();
        this.replayButton.addListener(new ReplayClickListener(main));
        // Alpha goes to 0 again, as in BaseDialog, before pack sizes the dialog to its cells.
        getColor().a = 0.0f;
        pack();
    }
}
