/*
 * Shows loading progress while the asset manager works. Each render() feeds the manager's progress
 * to the bar and steps loading; when loading reports complete it finishes the assets, loads sounds
 * and builds the other screens. The layout puts the bar above a label that shows the app version.
 */
package com.calrator.tictactoe.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calrator.tictactoe.GameSettings;
import com.calrator.tictactoe.TicTacToeGame;
import com.calrator.tictactoe.board.ProgressBar;

public final class SplashScreen extends BaseScreen {

    private final ProgressBar progressBar;

    private final Label statusLabel;

    public SplashScreen(final TicTacToeGame main, final boolean showTopPanel) {
        super(main, showTopPanel);
        progressBar = new ProgressBar(main.getAssets().getPixelTexture());
        statusLabel = new Label(GameSettings.appVersion, main.getAssets().getLabelStyle());
    }

    @Override
    public void render(final float delta) {
        super.render(delta);
        // getProgress() is a fraction from 0 to 1, read before update() advances loading on this
        // frame.
        progressBar.setProgress(getMain().getAssets().getAssetManager().getProgress());

        // Post-load order: assets first, then sound, then the other screens. This runs on every
        // frame in which update() returns true.
        if (getMain().getAssets().getAssetManager().update()) {
            getMain().getAssets().finishLoading();
            getMain().getSoundManager().load();
            getMain().initScreens();
        }
    }

    /**
     * Back presses are ignored while the splash screen is up.
     */
    @Override
    public void onBack() {
    }

    @Override
    public void resize(final int width, final int height) {
        super.resize(width, height);
        getRoot().padTop(192.0f);
        // The bar is 360 wide and 6 high, with the version label on the row below it.
        Cell cell = getRoot().add(progressBar).width(360.0f).height(6.0f);
        cell.row();
        getRoot().add(statusLabel);
    }

    @Override
    public void show() {
        super.show();

        // Label colour follows the saved background: indexes 0 to 3 give white text, 4 and above
        // black, so index 5 gives black.
        statusLabel.setColor(getMain().getPrefs().getBackgroundIndex() < 4 ? Color.WHITE : Color.BLACK);
        getMain().logMessage(getMain().getPrefs().getConsentStatus());
    }
}
