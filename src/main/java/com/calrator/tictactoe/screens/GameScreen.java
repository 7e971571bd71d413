package com.calrator.tictactoe.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.calrator.tictactoe.GameSettings;
import com.calrator.tictactoe.SoundEffect;
import com.calrator.tictactoe.SoundManager;
import com.calrator.tictactoe.TicTacToeGame;
import com.calrator.tictactoe.board.Board;
import com.calrator.tictactoe.board.PlayerPanel;
import com.calrator.tictactoe.dialogs.HowToPlayDialog;
import com.calrator.tictactoe.dialogs.QuitDialog;
import com.calrator.tictactoe.dialogs.WinDialog;
import com.calrator.tictactoe.model.PlayerSide;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for one match. show() rebuilds the panels, board and dialogs, so show() must run before
 * resize(); resize() reads all of them.
 */
public final class GameScreen extends BaseScreen {

  private final Table boardTable;
  private final HowToPlayDialog tutorialDialog;
  private final List<PlayerPanel> tiles = new ArrayList<>();
  private WinDialog resultDialog;
  private QuitDialog confirmationDialog;
  private Board primaryGroup;

  public GameScreen(
      final TicTacToeGame main,
      final boolean autoDestroy
  ) {
    super(main, autoDestroy);

    tutorialDialog = new HowToPlayDialog(main);

    boardTable = new Table();
  }

  /**
   * Sends the current mode and difficulty to the platform as user properties. Difficulty is sent
   * as "NONE" unless playing against the bot.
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
    // Needs at least two panels. Panel 1 goes above the board and panel 0 below it.
    root.add(tiles.get(1)).row();
    // Cleared first so that repeated resizes do not add the board to this table twice.
    boardTable.clear();
    boardTable.add(primaryGroup);
    final Cell boardCell = root
        .add(boardTable)
        .width(480.0f)
        .height(480.0f);
    boardCell.row();
    root.add(tiles.get(0)).row();
    root.padBottom(120f);
    // A dialog that is already open is shown again on the same stage after the layout is rebuilt.
    if (resultDialog.hasParent()) {
      resultDialog.show(getStage());
    }
    if (confirmationDialog.hasParent()) {
      confirmationDialog.show(getStage());
    }
    if (tutorialDialog.hasParent()) {
      tutorialDialog.show(getStage());
    }
  }

  @Override
  public void onBack() {

    // The quit dialog opens only when no other dialog is up, so Back never stacks dialogs.
    if (
        !confirmationDialog.hasParent()
            && !resultDialog.hasParent()
            && !tutorialDialog.hasParent()
    ) {

      confirmationDialog.show(getStage());
      SoundManager.playSound$default(getMain().getSoundManager(), SoundEffect.CLICK, false, 2, null);
    }
  }

  @Override
  public void show() {
    super.show();
    getMain().logMessage("game_screen_show_started");
    reportGameState();

    // New dialogs on every show, so state from the previous match is dropped.
    resultDialog = new WinDialog(getMain());
    confirmationDialog = new QuitDialog(getMain());
    // Cleared before refilling so that panels from an earlier show are not kept.
    tiles.clear();
    GameSettings.instance.setCurrentLevel(0);

    // Indexes PlayerSide.values(), so the player count must not exceed the number of sides. With 2
    // players and 1 active, panel 1 is created disabled.
    for (int i = 0; i < GameSettings.instance.getTotalCount(); i++) {
      final boolean disabled = i >= GameSettings.instance.getPlayerCount();
      tiles.add(new PlayerPanel(getMain(), PlayerSide.values()[i], disabled));
    }

    primaryGroup = new Board(getMain(), tiles);

    // The tutorial opens on its own only until the prefs report it as shown.
    if (!getMain().getPrefs().isTutorialShown()) {
      tutorialDialog.show(getStage());
    }

    getAboutLabel().setText(
        GameSettings.instance.isVsBot()
            ? "D - " + GameSettings.instance.getBotDifficulty().name()
            : ""
    );
    getMain().getPlatformServices().setBannerVisible(true);
    getMain().reportGameStart();

    getMain().logMessage("game_screen_show_completed");
  }
}
