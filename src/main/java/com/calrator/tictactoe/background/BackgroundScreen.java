/*
 * Draws the background: a full-screen two-colour gradient chosen by the saved background index,
 * with an optional layer of drifting particles on a stage. The constructor picks the gradient and
 * builds a 480x800 extend-viewport stage on the shared sprite batch. startParticles adds the
 * particle group, resize keeps the gradient and particles matched to the stage, and show draws and
 * then advances one frame.
 */
package com.calrator.tictactoe.background;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.calrator.tictactoe.TicTacToeGame;

import com.badlogic.gdx.utils.viewport.ExtendViewport;

import java.util.Arrays;
import java.util.List;

public final class BackgroundScreen {

    private final TicTacToeGame game;
    private final GradientSprite gradient;
    /**
     * Sixteen colours read as eight pairs. Background index i uses entries 2i and 2i+1, so valid
     * indices run from 0 to 7.
     */
    private final List<Color> palette;
    private ParticleBackground particleBackground;
    private Stage stage;
    private boolean particlesReady;

    public BackgroundScreen(TicTacToeGame game) {
        this.game = game;
        this.gradient = new GradientSprite(new TextureRegion(game.getAssets().getPixelTexture()));
        // Pairs of gradient colours, one pair per theme
        this.palette = Arrays.asList(
            Color.valueOf("#001b2e"),
            Color.valueOf("#04272d"),
            Color.valueOf("#7a9ecc"),
            Color.valueOf("#3d3e66"),
            Color.valueOf("#0f156d"),
            Color.valueOf("#90278e"),
            Color.valueOf("#007364"),
            Color.valueOf("#603813"),
            Color.valueOf("#a8edea"),
            Color.valueOf("#fed6e3"),
            Color.valueOf("#a1c4fd"),
            Color.valueOf("#c2e9fb"),
            Color.valueOf("#ebbba7"),
            Color.valueOf("#cfc7f8"),
            Color.valueOf("#e9defa"),
            Color.valueOf("#fbfcdb")
        );
        // Index 3, for example, gives entries 6 and 7, #007364 and #603813, as a vertical
        // gradient.
        this.gradient.setGradientColors(this.palette.get(game.getPrefs().getBackgroundIndex() * 2), this.palette.get(
            game.getPrefs().getBackgroundIndex() * 2 + 1), false);
        this.stage = new Stage(new ExtendViewport(480f, 800f), game.getAssets().getSpriteBatch());
    }

    public final void startParticles() {
        particleBackground = new ParticleBackground(game, 480f, 800f);
        stage.addActor(this.particleBackground);
        // Sizes the group to the stage. The first eight particles were placed within the 480x800
        // passed to the constructor.
        particleBackground.setSize(stage.getWidth(), stage.getHeight());
        particlesReady = true;
    }

    public final void resize(int width, int height) {
        // Centres the camera. The gradient is resized only here, so it covers the screen once
        // resize has run.
        stage.getViewport().update(width, height, true);
        gradient.setSize(stage.getWidth(), stage.getHeight());
        // particleBackground stays null until startParticles runs, and this flag guards against
        // that.
        if (particlesReady) {
            particleBackground.setSize(stage.getWidth(), stage.getHeight());
        }
    }

    public final void show() {
        // Gradient first, through the shared batch, then the particle stage on top
        game.getAssets().getSpriteBatch().setProjectionMatrix(stage.getCamera().combined);
        game.getAssets().getSpriteBatch().begin();
        gradient.draw(game.getAssets().getSpriteBatch());
        game.getAssets().getSpriteBatch().end();
        stage.draw();
        // act() with no argument advances actions by the frame's delta time, so particle
        // animations step after each draw.
        stage.act();
    }

    /**
     * Re-reads the saved index so that a theme change shows on the next draw.
     */
    public final void updateBoardColors() {
        gradient.setGradientColors(
            palette.get(game.getPrefs().getBackgroundIndex() * 2), palette.get(
                game.getPrefs().getBackgroundIndex() * 2 + 1), false);
    }
}
