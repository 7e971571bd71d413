/*
 * Robolectric tests that play tic-tac-toe matches from the home screen, placing marks by tapping
 * screen positions or by calling Board.playAt directly, and reading the result back by walking the
 * stage's actor tree. Cell owners become a nine-character string of X, O and -, turn highlights a
 * two-digit string, and panel and dialog labels strings joined with "|". Every helper reads
 * through the field d, which home replaces with a new device; calling home again within a test
 * stands for restarting the app. reset puts the shared GameSettings instance back to bot mode on
 * easy before each test.
 */
package com.calrator.tictactoe;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calrator.tictactoe.board.Board;
import com.calrator.tictactoe.board.Cell;
import com.calrator.tictactoe.board.PlayerPanel;
import com.calrator.tictactoe.board.ResultPanel;
import com.calrator.tictactoe.board.WinLine;
import com.calrator.tictactoe.device.Device;
import com.calrator.tictactoe.model.Difficulty;
import com.calrator.tictactoe.model.GameMode;
import com.calrator.tictactoe.model.PlayerSide;
import com.calrator.tictactoe.screens.BaseScreen;
import com.calrator.tictactoe.screens.GameScreen;
import com.calrator.tictactoe.screens.HomeScreen;
import com.crashlytics.android.answers.Answers;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MatchTest {
    /**
     * Device of the current test; replaced by each home call, so helpers act on the latest launch.
     */
    private Device d;

    /**
     * GameSettings.instance outlives single tests, so choices made by an earlier test would
     * otherwise change the matches here.
     */
    @Before
    public void reset() {
        GameSettings.instance.setOpponentType(GameMode.VS_BOT);
        GameSettings.instance.setBotDifficulty(Difficulty.EASY);
    }

    /**
     * (240, 186) opens the bot difficulty dialog, whose left and right buttons pick easy and hard;
     * (240, 278) starts local play, which leaves the top label empty.
     */
    @Test
    public void difficultyDialogAndLocalModeStartMatches() {
        home(true);
        d.tap(240, 186);
        // texts joins every label of the stage in tree order, so contains checks that these labels
        // appear one after another.
        assertTrue(texts().contains("DIFFICULTY|EASY|HARD|"));
        d.tap(153, 403);
        assertEquals("YOU|BOT|D - EASY", names() + "|" + screen().getTopPanelLabel().getText());
        quit();
        d.tap(240, 186);
        d.tap(349, 403);
        assertEquals("YOU|BOT|D - HARD", names() + "|" + screen().getTopPanelLabel().getText());
        quit();
        d.tap(240, 278);
        assertEquals("USER 1|USER 2|", names() + "|" + screen().getTopPanelLabel().getText());
    }

    /**
     * A second tap inside the already marked cell 0 changes neither owners nor the turn. Against
     * the bot, the tap on cell 1 is ignored while it is the bot's turn, and after 60 frames the
     * bot has placed exactly one O.
     */
    @Test
    public void tapsMarkEmptyCellsAndTurnsAlternate() {
        home(true);
        d.tap(240, 278);
        assertEquals("10", lights());
        tapCell(0);
        assertEquals("X--------01", owners() + lights());
        d.tap(175, 490);
        assertEquals("X--------01", owners() + lights());
        tapCell(3);
        assertEquals("X--O-----10", owners() + lights());
        quit();
        d.tap(240, 186);
        d.tap(349, 403);
        tapCell(0);
        tapCell(1);
        assertEquals("X--------", owners());
        d.frames(60);
        assertEquals("XO", owners().replace("-", ""));
    }

    @Test
    public void winDrawsLineScoresAndWinnerOpensNextRound() {
        home(true);
        d.tap(240, 278);
        for (int cell : new int[]{0, 3, 1, 4, 8, 5}) {
            tapCell(cell);
        }
        assertTrue(board().getChildren().peek() instanceof WinLine);
        d.frames(100);
        assertEquals("USER 2 WON", result());
        assertEquals("USER 1|Win : 0|Points : 0|USER 2|Win : 1|Points : 10|", panelTexts());
        d.frames(100);
        tapCell(4);
        assertEquals("----O----", owners());
    }

    /**
     * Moves 0,1,2,4,3,5,7,6,8 fill the board without a line; each side gets 5 points, and X, who
     * made the ninth move, opens the next round.
     */
    @Test
    public void drawGivesFivePointsEachAndLastMoverOpensNextRound() {
        home(true);
        d.tap(240, 278);
        for (int cell : new int[]{0, 1, 2, 4, 3, 5, 7, 6, 8}) {
            tapCell(cell);
        }
        d.frames(100);
        assertEquals("GAME DRAW", result());
        assertEquals("USER 1|Win : 0|Points : 5|USER 2|Win : 0|Points : 5|", panelTexts());
        d.frames(100);
        tapCell(4);
        assertEquals("----X----", owners());
    }

    /**
     * Without the tutorial flag the first match shows the how-to dialog, closed by the tap at
     * (256, 406); on a fresh device, the second launch, it does not appear again.
     */
    @Test
    public void howToPlayShowsOnFirstMatchOnlyAlsoAfterRestart() {
        home(false);
        d.tap(240, 278);
        assertTrue(texts().contains("HOW TO PLAY ?"));
        d.tap(256, 406);
        d.frames(30);
        assertFalse(texts().contains("HOW TO PLAY ?"));
        home(false);
        d.tap(240, 278);
        assertTrue(screen() instanceof GameScreen);
        assertFalse(texts().contains("HOW TO PLAY ?"));
    }

    /**
     * In the quit dialog NO is at (351, 352), RESTART at (251, 449) and YES at (145, 352). After
     * NO the match continues with O to move; RESTART empties the board; YES returns home.
     */
    @Test
    public void backOpensQuitDialogWithNoRestartAndYes() {
        home(true);
        d.tap(240, 278);
        tapCell(0);
        d.back();
        assertTrue(texts().contains("WANT TO QUIT THIS GAME ?|YES|NO|RESTART|"));
        d.tap(351, 352);
        d.frames(30);
        assertFalse(texts().contains("WANT TO QUIT"));
        tapCell(1);
        assertEquals("XO-------", owners());
        d.back();
        d.tap(251, 449);
        assertTrue(screen() instanceof GameScreen);
        assertEquals("---------", owners());
        d.back();
        ShadowLog.clear();
        d.tap(145, 352);
        assertTrue(screen() instanceof HomeScreen);
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logs.add(item.msg);
        }
        int ad = logs.indexOf("interstitial shown");
        // indexOf gives -1 when the home-screen log is missing, which also fails the check; the
        // interstitial must be logged before the home screen starts showing.
        assertTrue(ad >= 0 && ad < logs.indexOf("log home_screen_show_started"));
    }

    /**
     * Events are cleared after reaching home so only this hard bot match, started and quit, is
     * compared, in each library's own format and parameter order.
     */
    @Test
    public void levelStartAndEndReachThePlatformWithModeAndDifficulty() {
        home(true);
        Answers.getInstance().getEvents().clear();
        FirebaseAnalytics.getInstance(null).getEvents().clear();
        d.tap(240, 186);
        d.tap(349, 403);
        quit();
        assertEquals("[logLevelStart levelStart {game_mode=VS_BOT, difficulty=HARD}, "
                + "logLevelEnd levelEnd {game_mode=VS_BOT, difficulty=HARD}]", levels(Answers.getInstance().getEvents()));
        assertEquals("[logEvent level_start {difficulty=HARD, game_mode=VS_BOT}, "
                + "logEvent level_end {difficulty=HARD, game_mode=VS_BOT}]", levels(FirebaseAnalytics.getInstance(null).getEvents()));
    }

    /**
     * After the direct plays X: 0,1 and O: 3,4, X plays 6; the bot completes 3-4-5 rather than
     * blocking 2, wins, and opens the next round with one O. Then, five times over, after X: 0 and
     * O: 4, X plays 1 and the hard bot blocks at 2.
     */
    @Test
    public void botCompletesItsLineFirstAndHardAlwaysBlocks() {
        home(true);
        d.tap(240, 186);
        d.tap(349, 403);
        play(0, 3, 1, 4);
        // Removes any actions still queued on the board actor by the direct plays before the next
        // move.
        board().clearActions();
        play(6);
        d.frames(60);
        assertEquals("XX-OOOX--", owners());
        d.frames(100);
        assertEquals("BOT WON", result());
        d.frames(100);
        assertEquals("O", owners().replace("-", ""));
        for (int round = 0; round < 5; round++) {
            d.back();
            d.tap(251, 449);
            play(0, 4);
            board().clearActions();
            play(1);
            d.frames(60);
            assertEquals("XXO-O----", owners());
        }
    }

    /**
     * X wins each game, so X opens every next round: a row, a column, both diagonals, and a
     * ninth-move win on 0-4-8. Line angles are 0, 90, 45, -45 and 45; five wins at 10 points give
     * 50.
     */
    @Test
    public void winsOnRowColumnDiagonalsAndLastCell() {
        home(true);
        d.tap(240, 278);
        int[][] games = {{6, 0, 7, 1, 8}, {1, 0, 4, 3, 7}, {0, 1, 4, 2, 8}, {2, 0, 4, 1, 6}, {0, 1, 2, 3, 4, 5, 7, 6, 8}};
        float[] angles = {0, 90, 45, -45, 45};
        for (int i = 0; i < games.length; i++) {
            play(games[i]);
            Actor line = board().getChildren().peek();
            assertTrue(line instanceof WinLine);
            assertEquals(angles[i], line.getRotation(), 0.01f);
            // 200 frames carry the match past the result panel into the next round.
            d.frames(200);
        }
        assertEquals("USER 1|Win : 5|Points : 50|USER 2|Win : 0|Points : 0|", panelTexts());
    }

    private void home(boolean tutorialSeen) {
        d = new Device().untilHome();
        if (tutorialSeen) {
            // Marking the tutorial as seen keeps the how-to dialog from covering the board.
            d.game().getPrefs().saveTutorialSeen(true);
        }
    }

    /**
     * Back opens the quit dialog, (145, 352) is YES, and 30 frames let the home screen take over.
     */
    private void quit() {
        d.back();
        d.tap(145, 352);
        d.frames(30);
    }

    /**
     * Column cell % 3 gives x 130, 240 or 350 and row cell / 3 gives y 490, 380 or 270; for
     * example cell 5 maps to (350, 380).
     */
    private void tapCell(int cell) {
        d.tap(130 + 110 * (cell % 3), 490 - 110 * (cell / 3));
    }

    /**
     * Cells are picked by their position in tree order, which these tests take as the cell number.
     */
    private void play(int... cells) {
        for (int cell : cells) {
            board().playAt(find(Cell.class).get(cell));
        }
    }

    private BaseScreen screen() {
        return (BaseScreen) d.game().getScreen();
    }

    private Board board() {
        return find(Board.class).get(0);
    }

    /**
     * Each owner's ordinal indexes into "XO-", so ordinals 0, 1 and 2 print X, O and -; cells
     * appear in tree order.
     */
    private String owners() {
        StringBuilder sb = new StringBuilder();
        for (Cell cell : find(Cell.class)) {
            sb.append("XO-".charAt(cell.getOwner().ordinal()));
        }
        return sb.toString();
    }

    /**
     * Text counts only while the panel sits at x 0, its shown position; elsewhere the result is an
     * empty string.
     */
    private String result() {
        ResultPanel panel = find(ResultPanel.class).get(0);
        return panel.getX() == 0 ? panel.getLabel().getText().toString() : "";
    }

    /**
     * If the first panel found belongs to the second side it is moved to the end, so the first
     * player's panel comes first.
     */
    private List<PlayerPanel> panels() {
        List<PlayerPanel> panels = find(PlayerPanel.class);
        if (panels.get(0).getSide() == PlayerSide.SECOND) {
            panels.add(panels.remove(0));
        }
        return panels;
    }

    private String names() {
        return panels().get(0).getNameLabel().getText() + "|" + panels().get(1).getNameLabel().getText();
    }

    /**
     * A panel scores "1" when its first child has alpha above zero, i.e. its highlight is visible;
     * the first digit is the first player's.
     */
    private String lights() {
        String lit = "";
        for (PlayerPanel panel : panels()) {
            lit += panel.getChildren().first().getColor().a > 0 ? "1" : "0";
        }
        return lit;
    }

    private String panelTexts() {
        return texts(panels().get(0)) + texts(panels().get(1));
    }

    private String texts() {
        return texts(screen().getStage().getRoot());
    }

    private String texts(Group group) {
        StringBuilder sb = new StringBuilder();
        for (Label label : find(group, Label.class)) {
            sb.append(label.getText()).append('|');
        }
        return sb.toString();
    }

    private <T> List<T> find(Class<T> type) {
        return find(screen().getStage().getRoot(), type);
    }

    /**
     * Depth-first: a matching group is added before any matching descendants.
     */
    private <T> List<T> find(Group group, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) {
                found.add(type.cast(actor));
            }
            if (actor instanceof Group) {
                found.addAll(find((Group) actor, type));
            }
        }
        return found;
    }

    /**
     * Keeps events whose text is a word, a space, then "level"; the result is in List.toString
     * form, "[a, b]".
     */
    private static String levels(List<?> events) {
        List<String> levels = new ArrayList<>();
        for (Object event : events) {
            if (event.toString().matches("\\w+ level.*")) {
                levels.add(event.toString());
            }
        }
        return levels.toString();
    }
}
