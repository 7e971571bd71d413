/*
 * Runs one match screen. Each show() rebuilds the win and quit dialogs, the player panels and the
 * board from the shared GameSettings. Each resize() then lays them out, with panel 1 above a 480
 * by 480 board and panel 0 below it. libGDX's Game.setScreen calls show() before resize(), so the
 * panels and dialogs exist by the time layout reads them. The back key opens the quit dialog only
 * when none of the three dialogs has a parent.
 */
package com.calrator.tictactoe.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.calrator.tictactoe.GameSettings;
import com.calrator.tictactoe.SoundEffect;
import com.calrator.tictactoe.TicTacToeGame;
import com.calrator.tictactoe.board.Board;
import com.calrator.tictactoe.board.PlayerPanel;
import com.calrator.tictactoe.dialogs.HowToPlayDialog;
import com.calrator.tictactoe.dialogs.QuitDialog;
import com.calrator.tictactoe.dialogs.WinDialog;
import com.calrator.tictactoe.model.PlayerSide;

import java.util.ArrayList;
import java.util.List;

public final class GameScreen extends BaseScreen {

  private final Table boardTable;
  private final HowToPlayDialog tutorialDialog;
  private final List<PlayerPanel> playerPanels = new ArrayList<>();
  private WinDialog winDialog;
  private QuitDialog quitDialog;
  private Board board;

  public GameScreen(
      final TicTacToeGame main,
      final boolean showTopPanel
  ) {
    super(main, showTopPanel);

    tutorialDialog = new HowToPlayDialog(main);

    boardTable = new Table();
  }

  /**
   * Sends the opponent type, plus the bot difficulty when playing against the bot, as user
   * properties; a two-player game records difficulty as "NONE".
   */
  private void reportGameState() {

    getMain().getPlatformServices().setUserProperty("mode", String.valueOf(GameSettings.instance.getOpponentType()));
    getMain().getPlatformServices().setUserProperty(
        "difficulty",
        String.valueOf(
            GameSettings.instance.isVsBot()
                ? GameSettings.instance.getBotDifficulty()
                : "NONE"
        )
    );
  }

  @Override
  public void resize(final int width, final int height) {
    super.resize(width, height);
    final Table root = getRoot();
    root.defaults().pad(0f);
    // Index 1 must exist, so GameSettings' total count must be at least two when show() runs.
    root.add(playerPanels.get(1)).row();
    // The board is removed from boardTable before being added back, so repeated resizes do not
    // stack copies of it.
    boardTable.clear();
    boardTable.add(board);
    final Cell boardCell = root
        .add(boardTable)
        .width(480.0f)
        .height(480.0f);
    boardCell.row();
    root.add(playerPanels.get(0)).row();
    root.padBottom(120f);
    // A dialog that was open before the resize is shown again on the stage after the new layout is
    // built.
    if (winDialog.hasParent()) {
      winDialog.show(getStage());
    }
    if (quitDialog.hasParent()) {
      quitDialog.show(getStage());
    }
    if (tutorialDialog.hasParent()) {
      tutorialDialog.show(getStage());
    }
  }

  @Override
  public void onBack() {

    // Back opens the quit dialog only when no dialog is on the stage; otherwise this method does
    // nothing.
    if (
        !quitDialog.hasParent()
            && !winDialog.hasParent()
            && !tutorialDialog.hasParent()
    ) {

      quitDialog.show(getStage());
      getMain().getSoundManager().playSound(SoundEffect.CLICK);
    }
  }

  @Override
  public void show() {
    super.show();
    getMain().logMessage("game_screen_show_started");
    reportGameState();

    // New win and quit dialogs are made on every show; resize() and onBack() read these fields, so
    // show must run first.
    winDialog = new WinDialog(getMain());
    quitDialog = new QuitDialog(getMain());
    playerPanels.clear();
    // Play starts with player 0, whose panel sits at the bottom of the layout.
    GameSettings.instance.setCurrentPlayer(0);

    // Indexes PlayerSide.values(), so the player count must not exceed the number of sides. With one
    // player and one bot, panel 1 is the bot's.
    for (int i = 0; i < GameSettings.instance.getTotalCount(); i++) {
      final boolean isBot = i >= GameSettings.instance.getPlayerCount();
      playerPanels.add(new PlayerPanel(getMain(), PlayerSide.values()[i], isBot));
    }

    board = new Board(getMain(), playerPanels);

    // The tutorial opens on its own until the preferences record it as shown.
    if (!getMain().getPrefs().isTutorialShown()) {
      tutorialDialog.show(getStage());
    }

    // Against the bot the label reads "D - " followed by the difficulty's enum name; otherwise it
    // is empty.
    getTopPanelLabel().setText(
        GameSettings.instance.isVsBot()
            ? "D - " + GameSettings.instance.getBotDifficulty().name()
            : ""
    );
    getMain().getPlatformServices().setBannerVisible(true);
    getMain().reportGameStart();

    getMain().logMessage("game_screen_show_completed");
  }
}
