/*
 * Extends BaseScreen. show asks PlatformServices to open the form with two callbacks, resize
 * places the label in the root table, and onBack is empty so Back does nothing while the form is
 * pending.
 */
package com.calrator.tictactoe.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calrator.tictactoe.GameSettings;
import com.calrator.tictactoe.TicTacToeGame;
import com.calrator.tictactoe.screens.BaseScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shown while the platform's consent form loads and is open. When the form closes, the new
 * consent status is saved and onClosed runs on the game's thread.
 */
public final class ConsentLoadingScreen extends BaseScreen {
    private final Function0<Unit> onClosed;
    private final Label loadingLabel;

    public ConsentLoadingScreen(TicTacToeGame main, Function0<Unit> onClosed, boolean showTopPanel) {
        super(main, showTopPanel);
        this.onClosed = onClosed;
        this.loadingLabel = new Label("LOADING...", main.getAssets().getSkin());
    }

    @Override
    public void show() {
        super.show();
        // Posting makes onClosed run on the libGDX render thread on a later frame, whatever thread
        // the platform calls back on; the preference write happens immediately in the callback
        // itself.
        getMain().getPlatformServices().showConsentForm(() -> {
            // Stores the name of the ConsentSource currently held in GameSettings, so the value
            // read at launch matches what the form left.
            getMain().getPrefs().setConsentStatus(GameSettings.consentStatus.name());
            Gdx.app.postRunnable(onClosed::invoke);
            return Unit.INSTANCE;
        }, () -> {
            // Opening only writes a debug log; the screen itself stays unchanged.
            getMain().logMessage("consent_form_opened");
            return Unit.INSTANCE;
        });
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        getRoot().add(loadingLabel);
    }

    @Override
    public void onBack() {
    }
}
