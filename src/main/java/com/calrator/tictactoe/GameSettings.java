/*
 * Mutable static globals for app identity, locale, store, build environment, consent state and
 * per-ad-type switches, plus the current match setup. The match fields are private and reached
 * only through the single Companion instance, whose getters and setters read and write those
 * statics directly. getTotalCount and getPlayerCount derive their counts from the current
 * GameMode.
 */
package com.calrator.tictactoe;

import com.calrator.tictactoe.model.Difficulty;
import com.calrator.tictactoe.model.GameMode;
import shared.core.platform.GameConfig;
import shared.core.platform.LinkSet;
import shared.core.platform.ads.BuildType;
import shared.core.platform.ads.ConsentChoice;
import shared.core.platform.ads.ConsentSource;

/**
 * Global settings held in static fields; Companion is the accessor for the current player,
 * difficulty and opponent.
 */
public final class GameSettings {

    public static boolean debug = false;
    public static final LinkSet developerLinks = LinkSet.FEW_ARGS;
    public static GameConfig store = GameConfig.PLAY_STORE;
    public static String appName = "TicTacToe";
    public static String appVersion = "1.0";
    public static String language = "en";
    public static String country = "US";
    public static String locale = "en_US";
    public static BuildType environment = BuildType.TEST;
    public static ConsentSource consentStatus = ConsentSource.UNKNOWN;
    public static ConsentChoice consentMode = ConsentChoice.CHECK_CONSENT;
    /**
     * The array reference is final, but its three flags can still be changed in place.
     */
    public static final Boolean[] adTypeEnabled = {true, true, false};
    public static boolean inConsentRegion;
    /**
     * Defaults until set: the first player's turn, playing against the bot on easy.
     */
    private static int currentPlayer = 0;
    private static GameMode opponentType = GameMode.VS_BOT;
    private static Difficulty botDifficulty = Difficulty.EASY;

    /**
     * The Companion constructor is private, so this is the only instance.
     */
    public static final Companion instance = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public final int getCurrentPlayer() {
            return GameSettings.currentPlayer;
        }

        public final void setCurrentPlayer(int player) {
            // No range check, so any int is accepted as the current player.
            GameSettings.currentPlayer = player;
        }

        public final Difficulty getBotDifficulty() {
            return GameSettings.botDifficulty;
        }

        public final void setBotDifficulty(Difficulty diff) {
            // Rejects null with Kotlin's parameter check, which reports the name "<set-?>".
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(diff, "<set-?>");
            GameSettings.botDifficulty = diff;
        }

        public final GameMode getOpponentType() {
            return GameSettings.opponentType;
        }

        public final void setOpponentType(GameMode gameMode) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gameMode, "<set-?>");
            GameSettings.opponentType = gameMode;
        }

        public final int getTotalCount() {
            // Players plus bots for the current mode, read through the getter each time.
            return getOpponentType().getPlayerCount() + getOpponentType().getBotCount();
        }

        public final int getPlayerCount() {
            return getOpponentType().getPlayerCount();
        }

        public final boolean isVsBot() {
            return getOpponentType() == GameMode.VS_BOT;
        }

    }
}
