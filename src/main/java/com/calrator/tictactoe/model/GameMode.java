/*
 * Play modes, each with a display label returned by toString and counts of players and bots; only
 * VS_BOT has a bot, which PlayerPanel checks to choose its layout and names.
 */
package com.calrator.tictactoe.model;

public enum GameMode {
    VS_BOT("VS AI", 1, 1),
    LOCAL_MULTI_PLAYER("LOCAL MULTI", 2, 0),
    BLUETOOTH("BLUETOOTH", 2, 0);

    private final int botCount;
    private final String label;
    private final int playerCount;

    /**
     * Arguments run label, player count, then bot count.
     */
    GameMode(String label, int playerCount, int botCount) {
        this.label = label;
        this.playerCount = playerCount;
        this.botCount = botCount;
    }

    public final int getBotCount() {
        return this.botCount;
    }

    public final int getPlayerCount() {
        return this.playerCount;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
