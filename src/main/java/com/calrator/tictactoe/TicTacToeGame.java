package com.calrator.tictactoe;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.calrator.tictactoe.background.BackgroundScreen;
import com.calrator.tictactoe.screens.AboutScreen;
import com.calrator.tictactoe.screens.GameScreen;
import com.calrator.tictactoe.screens.HomeScreen;
import com.calrator.tictactoe.screens.SettingsScreen;
import com.calrator.tictactoe.screens.SplashScreen;

/**
 * The game: holds the assets, preferences, sounds and background, switches the screens and hands
 * the platform's jobs to the PlatformServices it was started with.
 */
public final class TicTacToeGame extends Game {
    /**
     * No screen asks for the user's age, so ads are started for an adult.
     */
    public static final int USER_AGE = 18;

    private final PlatformServices platformServices;
    private Bluetooth bluetooth;
    private GamePreferences prefs;
    private Assets assets;
    private SoundManager soundManager;
    private BackgroundScreen background;
    private HomeScreen homeScreen;
    private GameScreen gameScreen;
    private SettingsScreen settingsScreen;
    private AboutScreen aboutScreen;

    public TicTacToeGame(PlatformServices platformServices) {
        this.platformServices = platformServices;
    }

    @Override
    public void create() {
        // Back is the game's own: the screens open their dialogs on it.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        prefs = new GamePreferences();
        assets = new Assets();
        soundManager = new SoundManager(prefs);
        background = new BackgroundScreen(this);
        setScreen(new SplashScreen(this, false));
    }

    /**
     * Called by the splash screen once the assets are loaded.
     */
    public final void initScreens() {
        homeScreen = new HomeScreen(this, false);
        gameScreen = new GameScreen(this, true);
        settingsScreen = new SettingsScreen(this, true);
        aboutScreen = new AboutScreen(this, true);
        background.startParticles();
        platformServices.initializeAds(USER_AGE);
        setScreen(homeScreen);
    }

    public final void logMessage(String message) {
        platformServices.debugLog(message);
    }

    public final void showAds() {
        platformServices.showInterstitial();
    }

    public final void rateGame() {
        platformServices.rateGame();
    }

    public final void shareGame() {
        platformServices.shareGame();
    }

    public final void openMoreGames() {
        platformServices.openMoreGames();
    }

    public final void reportGameStart() {
        platformServices.reportGameStart(GameSettings.instance.getOpponentType(), difficulty());
    }

    public final void reportGameEnd() {
        platformServices.reportGameOver(GameSettings.instance.getOpponentType(), difficulty());
    }

    /**
     * The bot's difficulty, or NONE for a match without the bot, as the user property has it.
     */
    private String difficulty() {
        return GameSettings.instance.isVsBot() ? GameSettings.instance.getBotDifficulty().name() : "NONE";
    }

    public final void exit() {
        Gdx.app.exit();
    }

    @Override
    public void dispose() {
        super.dispose();
        assets.dispose();
    }

    public final PlatformServices getPlatformServices() {
        return platformServices;
    }

    public final Bluetooth getBluetooth() {
        return bluetooth;
    }

    public final GamePreferences getPrefs() {
        return prefs;
    }

    public final Assets getAssets() {
        return assets;
    }

    public final SoundManager getSoundManager() {
        return soundManager;
    }

    public final BackgroundScreen getBackground() {
        return background;
    }

    public final HomeScreen getHomeScreen() {
        return homeScreen;
    }

    public final GameScreen getGameScreen() {
        return gameScreen;
    }

    public final SettingsScreen getSettingsScreen() {
        return settingsScreen;
    }

    public final AboutScreen getAboutScreen() {
        return aboutScreen;
    }
}
