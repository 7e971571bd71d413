/*
 * Draws a 3x3 tic-tac-toe board as a scene2d group and runs its rounds. A touch on an empty cell,
 * or a delayed move for a bot panel, goes through playAt, which places the current side's mark and
 * then either highlights a completed line, announces a draw or passes the turn. The shared
 * GameSettings current-player index is the whole turn state: it picks the acting panel, its side,
 * and the colours of frame, grid, marks and lines. After a result the panel slides in and out,
 * clearBoard resets the cells, and the same player opens the next round.
 */
package com.calrator.tictactoe.board;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.calrator.tictactoe.GameSettings;
import com.calrator.tictactoe.SoundEffect;
import com.calrator.tictactoe.TicTacToeGame;
import com.calrator.tictactoe.model.Difficulty;
import com.calrator.tictactoe.model.PlayerSide;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.random.Random;

// Board represents the UI part of the game.
public final class Board extends Group {
    private final TicTacToeGame game;
    private final List<PlayerPanel> playerPanels;
    /**
     * Nine cells in row-major order, index row * 3 + column, with row 0 at y = 0; findMove and
     * findWinLine depend on this order.
     */
    private final List<Cell> cells;
    /**
     * Marks placed this round; shrunk when a result shows and removed in clearBoard.
     */
    private final List<Image> marks;
    /**
     * The four divider lines, kept across rounds: recoloured on every turn, faded out on a result
     * and faded back in on reset.
     */
    private final List<WinLine> gridLines;
    /**
     * Lines drawn over a completed row, column or diagonal for the current round.
     */
    private List<WinLine> winLines;
    private final Image frame;
    private final ResultPanel resultPanel;
    /**
     * True only while a human may place a mark; playAt turns it off and scheduleAiMove turns it
     * back on for a human panel.
     */
    private boolean inputEnabled;

    // Creates the game board.
    public Board(TicTacToeGame main, List<PlayerPanel> playerPanels) {
        super();
        this.game = main;
        this.playerPanels = playerPanels;
        this.cells = new ArrayList<>();
        this.marks = new ArrayList<>();
        this.gridLines = new ArrayList<>();
        this.winLines = new ArrayList<>();
        // GameSettings' current player is the index of the panel whose turn it is, so it must
        // stay 0 or 1 with two panels.
        PlayerPanel currentPanel = this.playerPanels.get(GameSettings.instance.getCurrentPlayer());
        currentPanel.setActive(true);
        float gridSize = 3;
        // With a grid of 3 this gives 110-unit cells, a 330-unit board, 11 units of padding and a
        // 352-unit frame.
        float cellSize = 330.0f / gridSize;
        Image frame = new Image(this.game.getAssets().getGameAtlas().findRegion("rounded"));
        float boardSize = gridSize * cellSize;
        float padding = cellSize * 0.1f;
        float frameSize = padding * 2 + boardSize;
        frame.setSize(frameSize, frameSize);
        // The colour index is the preference value plus the side's ordinal, so the two sides use
        // neighbouring entries; the same lookup recurs for grid lines, marks and win lines.
        frame.setColor(this.game.getAssets().getPlayerColors().get(this.game.getPrefs().getPlayerColor() + this.playerPanels.get(GameSettings.instance.getCurrentPlayer()).getSide().ordinal()));
        this.frame = frame;
        // An offset of -11 centres the 352-unit frame on the 330-unit board; the inner image (341
        // units at -5.5) then leaves a 5.5-unit rim of frame visible.
        float frameOffset = -cellSize * 0.1f;
        this.frame.setPosition(frameOffset, frameOffset);
        addActor(this.frame);
        Image inner = new Image(this.game.getAssets().getGameAtlas().findRegion("rounded"));
        float innerSize = padding + boardSize;
        inner.setSize(innerSize, innerSize);
        float innerOffset = frameOffset / 2;
        inner.setPosition(innerOffset, innerOffset);
        addActor(inner);
        // The group is never a touch target itself, only its children are, so hit() in the
        // listener lands on a child such as a Cell.
        setTouchable(Touchable.childrenOnly);
        this.resultPanel = new ResultPanel(this.game, boardSize);
        setSize(boardSize, boardSize);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                Cell cell = new Cell(row, column);
                cell.setSize(cellSize, cellSize);
                // Column steps along x and row steps along y, so row 0 is the bottom row.
                cell.setPosition(column * cellSize, row * cellSize);
                this.cells.add(cell);
                addActor(cell);
            }
        }
        // Added after the cells, so the grid lines draw above them.
        buildGrid(cellSize);
        this.inputEnabled = true;
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Touches are ignored while input is off or on an occupied cell; returning true in
                // every case claims the touch-down.
                Actor hit = Board.this.hit(x, y, true);
                if (Board.this.isInputEnabled() && (hit instanceof Cell)) {
                    Cell touchedCell = (Cell) hit;
                    if (touchedCell.getOwner() == PlayerSide.NULL) {
                        Board.this.playAt(touchedCell);
                    }
                }
                return true;
            }
        });
        // The result panel waits off to the right at x = 480 until showResult slides it to 0.
        this.resultPanel.setX(480.0f);
        addActor(this.resultPanel);
    }

    /**
     * Each of the four lines is 290 units long (330 minus a 20-unit inset at both ends) and about
     * 9.7 thick.
     */
    private final void buildGrid(float cellSize) {
        int i = 0;
        int j = 0;
        while (i < 2) {
            float lineLength = cellSize * 3 - 2 * 20.0f;
            float thickness = 0.1f * lineLength / 3;
            WinLine winLine = new WinLine(this.game, lineLength, thickness);
            // Incrementing first puts the horizontal lines at 110 and 220, each centred on that
            // height by subtracting half the thickness.
            i++;
            winLine.setPosition(20.0f, (i * cellSize) - (thickness / 2));
            winLine.setColor(this.game.getAssets().getPlayerColors().get(this.game.getPrefs().getPlayerColor() + this.playerPanels.get(GameSettings.instance.getCurrentPlayer()).getSide().ordinal()));
            this.gridLines.add(winLine);
            addActor(winLine);
        }
        while (j < 2) {
            float lineLength = cellSize * 3 - 2 * 20.0f;
            float thickness = lineLength * 0.1f / 3;
            WinLine winLine = new WinLine(this.game, lineLength, thickness);
            j++;
            winLine.setPosition(j * cellSize, 20.0f - (thickness / 2));
            // The vertical lines start at x = 110 and 220 with the same 20-unit inset along y,
            // turned by 90 degrees.
            winLine.setRotation(90.0f);
            winLine.setColor(this.game.getAssets().getPlayerColors().get(this.game.getPrefs().getPlayerColor() + this.playerPanels.get(GameSettings.instance.getCurrentPlayer()).getSide().ordinal()));
            this.gridLines.add(winLine);
            addActor(winLine);
        }
    }

    /**
     * Runs at the end of each turn and after a reset: a bot panel moves after the delay, while a
     * human panel just gets input back.
     */
    private final void scheduleAiMove(float delay) {
        PlayerPanel currentPanel = this.playerPanels.get(GameSettings.instance.getCurrentPlayer());
        if (currentPanel.isBot()) {
            addAction(Actions.delay(delay, Actions.run(new Runnable() {
                @Override
                public final void run() {
                    makeAiMove();
                }
            })));
            // Returning here leaves input off, so a human cannot touch the board while the bot is
            // waiting to move.
            return;
        }
        this.inputEnabled = true;
    }

    // Returns the index of the empty cell that completes a row, column or diagonal
    // already holding two marks of the given side, or -1 if there is none.
    private final int findMove(PlayerSide side) {
        // Used only to walk the anti-diagonal below; rows, columns, the main diagonal and then the
        // anti-diagonal are tried in that order, and the first match wins.
        int i = 0;
        for (int row = 0; row < 3; row++) {
            // Row r is the slice from r * 3 to r * 3 + 3.
            List<Cell> rowCells = this.cells.subList(row * 3, (row + 1) * 3);
            List<Cell> sideCells = new ArrayList<>();
            List<Cell> restCells = new ArrayList<>();
            for (Cell cell : rowCells) {
                if (cell.getOwner() == side) {
                    sideCells.add(cell);
                } else {
                    restCells.add(cell);
                }
            }
            // With two own marks the rest list holds exactly one cell; it only counts if that cell
            // is empty rather than the opponent's.
            if (sideCells.size() == 2 && restCells.get(0).getOwner() == PlayerSide.NULL) {
                return this.cells.indexOf(restCells.get(0));
            }
        }
        for (int column = 0; column < 3; column++) {
            List<Cell> columnCells = new ArrayList<>();
            for (int index = 0; index < this.cells.size(); index++) {
                // Only indexes 0, 3 and 6 contribute, each shifted by the column, so column 1
                // collects cells 1, 4 and 7.
                Cell columnCell = index % 3 == 0 ? this.cells.get(index + column) : null;
                if (columnCell != null) {
                    columnCells.add(columnCell);
                }
            }
            List<Cell> sideCells = new ArrayList<>();
            List<Cell> restCells = new ArrayList<>();
            for (Cell cell : columnCells) {
                if (cell.getOwner() == side) {
                    sideCells.add(cell);
                } else {
                    restCells.add(cell);
                }
            }
            if (sideCells.size() == 2 && restCells.get(0).getOwner() == PlayerSide.NULL) {
                return this.cells.indexOf(restCells.get(0));
            }
        }
        List<Cell> diagonal = new ArrayList<>();
        for (Cell cell : this.cells) {
            // Row equals column only for cells 0, 4 and 8.
            if (cell.getColumn() == cell.getRow()) {
                diagonal.add(cell);
            }
        }
        List<Cell> diagonalSideCells = new ArrayList<>();
        List<Cell> diagonalRestCells = new ArrayList<>();
        for (Cell cell : diagonal) {
            if (cell.getOwner() == side) {
                diagonalSideCells.add(cell);
            } else {
                diagonalRestCells.add(cell);
            }
        }
        if (diagonalSideCells.size() == 2 && diagonalRestCells.get(0).getOwner() == PlayerSide.NULL) {
            return this.cells.indexOf(diagonalRestCells.get(0));
        }
        List<Cell> antiDiagonal = new ArrayList<>();
        while (i < 3) {
            // For i = 0, 1, 2 this takes cells 6, 4 and 2.
            antiDiagonal.add(this.cells.get(((3 - 1) - i) * 3 + i));
            i++;
        }
        List<Cell> antiSideCells = new ArrayList<>();
        List<Cell> antiRestCells = new ArrayList<>();
        for (Cell cell : antiDiagonal) {
            if (cell.getOwner() == side) {
                antiSideCells.add(cell);
            } else {
                antiRestCells.add(cell);
            }
        }
        if (antiSideCells.size() == 2 && antiRestCells.get(0).getOwner() == PlayerSide.NULL) {
            return this.cells.indexOf(antiRestCells.get(0));
        }
        return -1;
    }

    // Completes an own line if possible, else may block the opponent, else picks a random empty cell.
    private final void makeAiMove() {
        // First tries a cell that completes a line for the bot's own side.
        int moveIndex = findMove(this.playerPanels.get(GameSettings.instance.getCurrentPlayer()).getSide());
        Cell cell;
        if (moveIndex == -1) {
            // Blocking the opponent is tried every time except on EASY, where it happens on a coin
            // flip.
            if (isRandomAiTurn()) {
                moveIndex = findMove(opponentMark(this.playerPanels.get(GameSettings.instance.getCurrentPlayer()).getSide()));
            } else {
                moveIndex = -1;
            }
            if (moveIndex == -1) {
                // At least one cell is empty here, because a bot only moves after a non-full board
                // passed its turn on or after a reset.
                Collection<Cell> emptyCells = new ArrayList<>();
                for (Cell candidate : this.cells) {
                    if (candidate.getOwner() == PlayerSide.NULL) {
                        emptyCells.add(candidate);
                    }
                }
                cell = CollectionsKt.random(emptyCells, Random.Default);
            } else {
                cell = this.cells.get(moveIndex);
            }
        } else {
            cell = this.cells.get(moveIndex);
        }
        playAt(cell);
    }

    /**
     * Returns true except on EASY, where it returns true on a coin flip.
     */
    private final boolean isRandomAiTurn() {
        if (GameSettings.instance.getBotDifficulty() == Difficulty.EASY) {
            return MathUtils.randomBoolean();
        }
        return true;
    }

    /**
     * Returns the first panel side that differs from the given mark, or the mark itself if every
     * panel has that side.
     */
    private final PlayerSide opponentMark(PlayerSide mark) {
        for (PlayerPanel playerPanel : this.playerPanels) {
            if (playerPanel.getSide() != mark) {
                return playerPanel.getSide();
            }
        }
        return mark;
    }

    // Returns the cells of a completed row, column or diagonal, or an empty set if there is none.
    private final Set<Cell> findWinLine() {
        // The LinkedHashSet keeps insertion order and drops the repeated middle cell, so a found
        // line lists its three cells from one end to the other, which highlightLine depends on.
        Set<Cell> set = new LinkedHashSet<>();
        int column = 0;
        int row = 0;
        // Compares each cell with its right neighbour; two matches return the row, while an empty
        // cell or a mismatch clears the set and moves up a row. E.g. row 1 all X: 3 matches 4, 4
        // matches 5, column reaches 2.
        while (column < 3 && row < 3) {
            int index = row * 3 + column;
            if (this.cells.get(index).getOwner() != PlayerSide.NULL) {
                PlayerSide owner = this.cells.get(index).getOwner();
                int next = index + 1;
                if (owner == this.cells.get(next).getOwner()) {
                    set.add(this.cells.get(index));
                    set.add(this.cells.get(next));
                    column++;
                } else {
                    row++;
                    set.clear();
                    column = 0;
                }
            } else {
                row++;
                set.clear();
                column = 0;
            }
            if (column == 2) {
                return set;
            }
        }
        set.clear();
        int columnIndex = 0;
        int rowIndex = 0;
        // Same scan for columns, comparing each cell with the one a row above (index + 3); an
        // empty cell or a mismatch clears the set and moves to the next column.
        while (columnIndex < 3 && rowIndex < 3) {
            int index = rowIndex * 3 + columnIndex;
            if (this.cells.get(index).getOwner() != PlayerSide.NULL) {
                PlayerSide owner = this.cells.get(index).getOwner();
                rowIndex++;
                int below = rowIndex * 3 + columnIndex;
                if (owner == this.cells.get(below).getOwner()) {
                    set.add(this.cells.get(index));
                    set.add(this.cells.get(below));
                } else {
                    columnIndex++;
                    set.clear();
                    rowIndex = 0;
                }
            } else {
                columnIndex++;
                set.clear();
                rowIndex = 0;
            }
            if (rowIndex == 2) {
                return set;
            }
        }
        set.clear();
        int diagonalColumn = 0;
        int diagonalRow = 0;
        // Walks 0, 4, 8; the first empty cell or mismatch ends the check.
        while (diagonalColumn < 3 && diagonalRow < 3) {
            int index = diagonalRow * 3 + diagonalColumn;
            if (this.cells.get(index).getOwner() == PlayerSide.NULL) {
                break;
            }
            PlayerSide owner = this.cells.get(index).getOwner();
            diagonalRow++;
            int next = diagonalRow * 3 + diagonalColumn + 1;
            if (owner != this.cells.get(next).getOwner()) {
                break;
            }
            set.add(this.cells.get(index));
            set.add(this.cells.get(next));
            diagonalColumn++;
            if (diagonalRow == 2 && diagonalColumn == 2) {
                return set;
            }
        }
        set.clear();
        int antiColumn = 0;
        int antiRow = 2;
        // Walks from cell 6 through 4 to 2, one row down and one column right per step.
        while (antiColumn < 3 && antiRow >= 0) {
            int index = antiRow * 3 + antiColumn;
            if (this.cells.get(index).getOwner() == PlayerSide.NULL) {
                break;
            }
            PlayerSide owner = this.cells.get(index).getOwner();
            int next = (antiRow - 1) * 3 + antiColumn + 1;
            if (owner != this.cells.get(next).getOwner()) {
                break;
            }
            set.add(this.cells.get(index));
            set.add(this.cells.get(next));
            antiRow--;
            antiColumn++;
            if (antiRow == 0 && antiColumn == 2) {
                return set;
            }
        }
        // An empty set means no line is complete.
        set.clear();
        return set;
    }

    private final void highlightLine(Set<Cell> line) {
        Cell first = CollectionsKt.first(line);
        Cell last = CollectionsKt.last(line);
        // The length and angle come from the centres of the two end cells; a row gives a distance
        // of 220 and an angle of 0.
        float distance = Vector2.dst(last.getCenterX(), last.getCenterY(), first.getCenterX(), first.getCenterY());
        double degrees = (Math.atan2(last.getCenterY() - first.getCenterY(), last.getCenterX() - first.getCenterX()) * 180.0d) / Math.PI;
        float width = first.getWidth() * 0.8f;
        float thickness = 0.1f * width;
        // Adding one 88-unit width (0.8 of a cell) lets the line overhang each end centre by half
        // a width, so a row line is 308 long.
        WinLine winLine = new WinLine(this.game, distance + width, thickness);
        winLine.setColor(this.game.getAssets().getPlayerColors().get(this.game.getPrefs().getPlayerColor() + this.playerPanels.get(GameSettings.instance.getCurrentPlayer()).getSide().ordinal()));
        float angle = (float) degrees;
        winLine.setRotation(angle);
        float startX = first.getCenterX();
        float halfWidth = width / 2;
        // Stepping back half a width along the line's direction starts it 44 units before the
        // first centre; the thickness term centres it across the line.
        winLine.setPosition(startX - MathUtils.cosDeg(angle) * halfWidth,
                -thickness / 2 + first.getCenterY() - halfWidth * MathUtils.sinDeg(angle));
        this.winLines.add(winLine);
        addActor(winLine);
        // The current player is still the winner here, because nextTurn is skipped on a win.
        addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
            @Override
            public final void run() {
                showResult(playerPanels.get(GameSettings.instance.getCurrentPlayer()).getSide());
            }
        })));
    }

    private final boolean isBoardFull() {
        for (Cell cell : this.cells) {
            if (cell.getOwner() == PlayerSide.NULL) {
                return false;
            }
        }
        return true;
    }

    // Slides in a panel that displays who won the game.
    private final void showResult(final PlayerSide winner) {
        // The outcome sound plays at once; the visual steps below run in sequence.
        if (winner == PlayerSide.NULL) {
            this.game.getSoundManager().playSound(SoundEffect.DRAW);
        } else {
            this.game.getSoundManager().playSound(SoundEffect.WIN);
        }
        addAction(Actions.sequence(Actions.run(new Runnable() {
            @Override
            public final void run() {
                // Marks shrink and win lines fade out and remove themselves from the board over
                // 0.25 s.
                Iterator<Image> it = marks.iterator();
                while (it.hasNext()) {
                    it.next().addAction(Actions.scaleTo(0.0f, 0.0f, 0.25f));
                }
                Iterator<WinLine> it2 = winLines.iterator();
                while (it2.hasNext()) {
                    it2.next().addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.removeActor()));
                }
            }
        }), Actions.delay(0.25f), Actions.run(new Runnable() {
            @Override
            public final void run() {
                // After that pause the grid fades out over 0.5 s.
                Iterator<WinLine> it = gridLines.iterator();
                while (it.hasNext()) {
                    it.next().addAction(Actions.fadeOut(0.5f));
                }
            }
        }), Actions.delay(0.5f, Actions.run(new Runnable() {
            @Override
            public final void run() {
                String string;
                // For a win the text is the current panel's name followed by WON, since that panel
                // made the winning move.
                if (winner == PlayerSide.NULL) {
                    string = "GAME DRAW";
                } else {
                    StringBuilder sb = new StringBuilder();
                    PlayerPanel playerPanel = playerPanels.get(GameSettings.instance.getCurrentPlayer());
                    sb.append(playerPanel.getNameLabel().getText().toString());
                    sb.append(" WON");
                    string = sb.toString();
                }
                applyResult(winner);
                resultPanel.setVisible(true);
                resultPanel.getLabel().setText(string);
                // The label takes the current panel's colour even on a draw.
                resultPanel.getLabel().setColor(playerPanels.get(GameSettings.instance.getCurrentPlayer()).getPlayerColor());
                // Slides in over 0.25 s, stays 1 s, slides out to -480, then resets the board.
                resultPanel.addAction(Actions.sequence(Actions.moveTo(0.0f, 0.0f, 0.25f), Actions.delay(1.0f),
                        Actions.moveTo(-480.0f, 0.0f, 0.25f), Actions.run(new Runnable() {
                    @Override
                    public final void run() {
                        clearBoard();
                    }
                })));
            }
        }))));
    }

    /**
     * A draw gives every panel 5 points; a win gives the current panel 10 points and one win.
     */
    private final void applyResult(PlayerSide result) {
        if (result == PlayerSide.NULL) {
            Iterator<PlayerPanel> it = this.playerPanels.iterator();
            while (it.hasNext()) {
                it.next().addPoints(5);
            }
            return;
        }
        this.playerPanels.get(GameSettings.instance.getCurrentPlayer()).addPoints(10);
        this.playerPanels.get(GameSettings.instance.getCurrentPlayer()).addWin();
    }

    /**
     * Runs after the result panel has left; puts the panel back at x = 480, ready for the next
     * slide-in.
     */
    private final void clearBoard() {
        this.resultPanel.setVisible(false);
        this.resultPanel.setX(480.0f);
        Iterator<Image> it = this.marks.iterator();
        while (it.hasNext()) {
            it.next().remove();
        }
        this.marks.clear();
        // Only the list is emptied here; the win-line actors were already removed by their own
        // removeActor actions.
        this.winLines.clear();
        Iterator<Cell> it2 = this.cells.iterator();
        while (it2.hasNext()) {
            // Every cell becomes empty again, so findMove, findWinLine and the touch check all see
            // a fresh board.
            it2.next().setOwner(PlayerSide.NULL);
        }
        Iterator<WinLine> it3 = this.gridLines.iterator();
        while (it3.hasNext()) {
            it3.next().addAction(Actions.fadeIn(0.5f));
        }
        // The current player is unchanged from the last move, so the winner, or whoever filled the
        // board, opens the next round.
        scheduleAiMove(0.5f);
    }

    private final void nextTurn() {
        PlayerPanel currentPanel = this.playerPanels.get(GameSettings.instance.getCurrentPlayer());
        currentPanel.setActive(false);
        // The index wraps from 1 back to 0, so exactly two panels alternate.
        GameSettings.instance.setCurrentPlayer(GameSettings.instance.getCurrentPlayer() + 1);
        if (GameSettings.instance.getCurrentPlayer() == 2) {
            GameSettings.instance.setCurrentPlayer(0);
        }
        // The grid and frame take the colour of the player who now moves.
        Iterator<WinLine> it = this.gridLines.iterator();
        while (it.hasNext()) {
            WinLine next = it.next();
            next.setColor(this.game.getAssets().getPlayerColors().get(this.game.getPrefs().getPlayerColor() + this.playerPanels.get(GameSettings.instance.getCurrentPlayer()).getSide().ordinal()));
        }
        this.frame.setColor(this.game.getAssets().getPlayerColors().get(this.game.getPrefs().getPlayerColor() + this.playerPanels.get(GameSettings.instance.getCurrentPlayer()).getSide().ordinal()));
        PlayerPanel nextPanel = this.playerPanels.get(GameSettings.instance.getCurrentPlayer());
        nextPanel.setActive(true);
        // A bot answers after 0.75 s; a human gets input back at once.
        scheduleAiMove(0.75f);
    }

    public final void playAt(Cell cell) {
        // Input goes off first, so touches are ignored until scheduleAiMove turns it on again for
        // a human.
        this.inputEnabled = false;
        this.game.getSoundManager().playSound(SoundEffect.CLICK);
        Image mark = new Image(this.game.getAssets().getMarkRegions().get(this.playerPanels.get(GameSettings.instance.getCurrentPlayer()).getSide().ordinal()));
        mark.setSize(cell.getWidth() * 0.6f, cell.getHeight() * 0.6f);
        mark.setOrigin(Align.center);
        mark.setPosition(cell.getCenterX(), cell.getCenterY(), Align.center);
        // The owner is set before the full and win checks so this move is counted.
        cell.setOwner(this.playerPanels.get(GameSettings.instance.getCurrentPlayer()).getSide());
        mark.setColor(this.game.getAssets().getPlayerColors().get(this.game.getPrefs().getPlayerColor() + this.playerPanels.get(GameSettings.instance.getCurrentPlayer()).getSide().ordinal()));
        this.marks.add(mark);
        addActor(mark);
        // A win is checked before fullness, so a move that both fills the board and completes a
        // line counts as a win.
        boolean boardFull = isBoardFull();
        Set<Cell> winLine = findWinLine();
        if (!winLine.isEmpty()) {
            highlightLine(winLine);
        } else if (boardFull) {
            showResult(PlayerSide.NULL);
        } else {
            nextTurn();
        }
    }

    public final boolean isInputEnabled() {
        return this.inputEnabled;
    }
}
