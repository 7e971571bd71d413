/*
 * A 480 by 70 scene2d group showing one player's coin, name, points, win count and an arrow over a
 * rounded background. The constructor builds and places every child, mirroring the layout for the
 * second side, and picks colours from the preferred player colour offset by the side's ordinal.
 * Callers then update it through addPoints, addWin and setActive, which rewrite labels or tint the
 * background in place. The arrow starts hidden and the background starts transparent.
 */
package com.calrator.tictactoe.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import com.calrator.tictactoe.GameSettings;
import com.calrator.tictactoe.TicTacToeGame;
import com.calrator.tictactoe.model.PlayerSide;

public final class PlayerPanel extends Group {
    private final Image arrowImage;
    private final float panelHeight;
    private Color playerColor;
    private int points;
    private Image backgroundImage;
    private final Image coinImage;
    private final boolean isBot;
    private final TicTacToeGame main;
    private final Label nameLabel;
    private final Label pointsLabel;
    private final PlayerSide side;
    private int wins;
    private final Label winsLabel;

    public PlayerPanel(TicTacToeGame main, PlayerSide playerSide, boolean isBot) {
        this.main = main;
        this.side = playerSide;
        this.isBot = isBot;
        this.arrowImage = new Image(main.getAssets().getGameAtlas().findRegion("arrow"));
        this.coinImage = new Image(this.main.getAssets().getCoins().get(playerSide.ordinal()));
        this.nameLabel = new Label("", this.main.getAssets().getSkin());
        this.pointsLabel = new Label("Points : " + this.points, this.main.getAssets().getSkin(), "default-small");
        this.winsLabel = new Label("Win : " + this.wins, this.main.getAssets().getSkin(), "default-small");
        this.panelHeight = 70.0f;
        setWidth(480.0f);
        setHeight(this.panelHeight);
        Image background = new Image(this.main.getAssets().getGameAtlas().findRegion("rounded"));
        background.setWidth(480.0f);
        background.setHeight(this.panelHeight);
        this.backgroundImage = background;
        addActor(this.backgroundImage);
        // Against one bot the name reads BOT or YOU; otherwise it reads BOT or USER followed by
        // the ordinal plus one, so a human SECOND panel reads USER 2.
        this.nameLabel.setText(isVsBot() ? (this.isBot ? "BOT" : "YOU") : (this.isBot ? "BOT " : "USER ") + (playerSide.ordinal() + 1));
        this.nameLabel.setHeight(50.0f);
        this.nameLabel.setWidth(150.0f);
        this.pointsLabel.setHeight(30.0f);
        this.winsLabel.setHeight(30.0f);
        this.arrowImage.setHeight(50.0f);
        this.arrowImage.setWidth(55.0f);
        // Against one bot the coin and arrow sit further in, 330 and 10 instead of 290 and 15.
        float coinInset = isVsBot() ? 330.0f : 290.0f;
        float arrowInset = isVsBot() ? 10.0f : 15.0f;
        this.coinImage.setSize(50.0f, 50.0f);
        // The first player's panel is laid out right-to-left, the second mirrored
        if (playerSide == PlayerSide.FIRST) {
            // For FIRST the coin x is 480 minus 50 minus the inset, 100 against a bot, and the
            // 150-wide right-aligned name ends exactly at the coin's left edge.
            this.coinImage.setPosition((480.0f - this.coinImage.getWidth()) - coinInset, 10.0f);
            this.nameLabel.setAlignment(Align.right);
            this.nameLabel.setPosition(this.coinImage.getX() - 150.0f, 10.0f);
            this.arrowImage.setPosition(arrowInset, 10.0f);
            this.pointsLabel.setPosition(330.0f, 35.0f);
            this.winsLabel.setPosition(330.0f, 5.0f);
        } else {
            // For SECOND the coin sits at the inset itself, the left-aligned name starts at its
            // right edge, and the arrow is turned 180 degrees about its own centre to face the
            // other way.
            this.coinImage.setPosition(coinInset, 10.0f);
            this.nameLabel.setAlignment(Align.left);
            this.nameLabel.setPosition(this.coinImage.getX() + this.coinImage.getWidth(), 10.0f);
            this.arrowImage.setPosition((480.0f - this.arrowImage.getWidth()) - arrowInset, 10.0f);
            this.arrowImage.setOrigin(Align.center);
            this.arrowImage.setRotation(180.0f);
            this.pointsLabel.setPosition(0.0f, 35.0f);
            this.winsLabel.setPosition(0.0f, 5.0f);
        }
        // Endlessly slides the arrow 10 units right and back, a quarter second each way; moveBy
        // shifts position, so rotation does not change the direction.
        this.arrowImage.addAction(Actions.forever(Actions.sequence(Actions.moveBy(10.0f, 0.0f, 0.25f), Actions.moveBy(-10.0f, 0.0f, 0.25f))));
        addActor(this.coinImage);
        addActor(this.nameLabel);
        addActor(this.arrowImage);
        addActor(this.winsLabel);
        addActor(this.pointsLabel);
        // Coins are tinted white for background indices below 4 and black from 4 up.
        this.coinImage.setColor(this.main.getPrefs().getBackgroundIndex() < 4 ? Color.WHITE : Color.BLACK);
        // Index is the preferred colour plus the side's ordinal, so preference 2 gives entry 2 for
        // FIRST and entry 3 for SECOND.
        this.playerColor = this.main.getAssets().getPlayerColors().get(this.main.getPrefs().getPlayerColor() + playerSide.ordinal());
        this.arrowImage.setVisible(false);
        setAccentColor(this.main.getAssets().getPlayerColors().get(this.main.getPrefs().getPlayerColor() + playerSide.ordinal()));
    }

    /**
     * True only when the shared settings report exactly one bot; among GameMode values that is
     * VS_BOT.
     */
    private final boolean isVsBot() {
        return GameSettings.instance.getOpponentType().getBotCount() == 1;
    }

    /**
     * Tints the arrow and makes the background fully transparent, so no highlight shows until
     * setActive(true).
     */
    private final void setAccentColor(Color color) {
        this.arrowImage.setColor(color);
        this.backgroundImage.getColor().a = 0.0f;
    }

    public final void addPoints(int amount) {
        this.points += amount;
        this.pointsLabel.setText("Points : " + this.points);
    }

    public final void addWin() {
        this.wins++;
        this.winsLabel.setText("Win : " + this.wins);
    }

    public final Color getPlayerColor() {
        return this.playerColor;
    }

    public final PlayerSide getSide() {
        return this.side;
    }

    public final boolean isBot() {
        return this.isBot;
    }

    /**
     * Active copies the side's full player colour onto the background, alpha included; inactive
     * keeps the tint but sets alpha to 0.
     */
    public final void setActive(boolean active) {
        if (active) {
            this.backgroundImage.setColor(this.main.getAssets().getPlayerColors().get(this.main.getPrefs().getPlayerColor() + this.side.ordinal()));
            return;
        }
        this.backgroundImage.getColor().a = 0.0f;
    }

    public final Label getNameLabel() {
        return this.nameLabel;
    }
}
