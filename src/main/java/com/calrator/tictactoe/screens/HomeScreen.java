/*
 * Builds the main menu. The constructor creates five text buttons from a fixed label list, each
 * with a listener that branches on the button's position, and resize() adds them to the root table
 * one per row. Choosing the bot mode sets the opponent type and opens the difficulty dialog. Local
 * multiplayer sets the type and goes straight to the game screen, which reads the mode from
 * GameSettings. The exit, host/join and difficulty dialogs are made once in the constructor and
 * reused across shows and resizes.
 */
package com.calrator.tictactoe.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.calrator.tictactoe.GameSettings;
import com.calrator.tictactoe.SoundEffect;
import com.calrator.tictactoe.TicTacToeGame;
import com.calrator.tictactoe.dialogs.DifficultyDialog;
import com.calrator.tictactoe.dialogs.ExitDialog;
import com.calrator.tictactoe.dialogs.HostJoinDialog;
import com.calrator.tictactoe.model.GameMode;

import java.util.ArrayList;
import java.util.List;

public final class HomeScreen extends BaseScreen {

    private final List<TextButton> menuButtons = new ArrayList<>();
    private final ExitDialog exitDialog;
    private final HostJoinDialog hostJoinDialog;
    private final DifficultyDialog difficultyDialog;

    public HomeScreen(final TicTacToeGame main, final boolean showTopPanel) {
        super(main, showTopPanel);

        exitDialog = new ExitDialog(main);

        hostJoinDialog = new HostJoinDialog(main);

        difficultyDialog = new DifficultyDialog(main);

        int index = 0;
        final String labels[] = {
          "VS BOT",
          "LOCAL MULTIPLAYER",
          "SETTINGS",
          "SHARE",
          "MORE GAMES"
        };

        for (final String label : labels) {
            final TextButton button = new TextButton(label, main.getAssets().getSkin());
            // The loop counter is copied into a final local because the anonymous listener can
            // only capture effectively final values; "VS BOT" gets 0 and "SHARE" gets 3.
            final int position = index;

            button.addListener(
                new ClickListener() {
                    @Override
                    public void clicked(final InputEvent event, final float x, final float y) {
                        // Each case matches the label at that position in the array above.
                        switch (position) {
                            case 0: {
                                // Bot mode stays on this screen and opens the difficulty dialog on
                                // the button's own stage.
                                GameSettings.instance.setOpponentType(GameMode.VS_BOT);
                                difficultyDialog.show(button.getStage());
                                break;
                            }
                            case 1: {
                                // Local multiplayer needs no further choice, so the game screen is
                                // set right after the opponent type is stored.
                                GameSettings.instance.setOpponentType(GameMode.LOCAL_MULTI_PLAYER);
                                main.setScreen(main.getGameScreen());
                                break;
                            }
                            case 2: {
                                main.setScreen(main.getSettingsScreen());
                                break;
                            }

                            case 3: {
                                main.shareGame();
                                break;
                            }

                            case 4: {

                                main.openMoreGames();
                                break;
                            }
                        }
                        // The click sound plays after whichever action ran, even after setScreen
                        // has already switched screens.
                        main.getSoundManager().playSound(SoundEffect.CLICK);
                        super.clicked(event, x, y);
                    }
                }
            );
            menuButtons.add(button);
            index++;
        }
    }

    @Override
    public void resize(final int width, final int height) {
        super.resize(width, height);
        final Table root = getRoot();

        for (final TextButton button : menuButtons) {
            // Each button is 360 wide and as tall as the top panel, with one button per row.
            final Cell cell = root.add(button).width(360.0f).height(getTopPanelHeight());
            cell.row();
        }
        // Dialogs that were on the stage before the resize are shown again after the buttons are
        // laid out.
        if (exitDialog.hasParent()) {
            exitDialog.show(getStage());
        }

        if (hostJoinDialog.hasParent()) {
            hostJoinDialog.show(getStage());
        }

        if (difficultyDialog.hasParent()) {
            difficultyDialog.show(getStage());
        }

        root.padBottom(60f);
    }

    @Override
    public void onBack() {

        // Back first closes the Bluetooth dialog. Only when the exit and difficulty dialogs are also
        // closed does it play a click, call showAds and open the exit dialog.
        if (hostJoinDialog.hasParent()) {

            hostJoinDialog.hide();
        } else if (!exitDialog.hasParent() && !difficultyDialog.hasParent()) {

            getMain().getSoundManager().playSound(SoundEffect.CLICK);
            getMain().showAds();
            exitDialog.show(getStage());
        }
    }

    @Override
    public void show() {
        super.show();
        getMain().logMessage("home_screen_show_started");

        // Both dialogs refresh their colour on every show of this screen, before either can be
        // opened from it.
        difficultyDialog.refreshColor();
        exitDialog.refreshColor();
        // The default cell padding is set here rather than in resize(); show() runs before
        // resize(), so the buttons added there get 6 units of padding.
        getRoot().defaults().pad(6.0f);
        getMain().getPlatformServices().setBannerVisible(true);

        getMain().logMessage("home_screen_show_completed");
    }
}
