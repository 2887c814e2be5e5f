/*
 * Plays the game canvas through the Phone helpers: each test starts the MIDlet, chooses Start on
 * the menu, then sends keys and taps to BallPuzzleCanvas and checks its board, cursor, lives,
 * level, state and timers. Board cells seen here are -1 for a wall, 0 for empty, 1 to 99 for a
 * face-down tile and the tile value times 100 once it is turned up, over 9 rows of 8 columns. The
 * states checked are 0 play, 1 level cleared, 2 game complete, 3 game over and 4 time over.
 * Several tests write canvas fields between keys to reach a level's end or its time limit quickly.
 */
package MelnoVio;

import static MelnoVio.Phone.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The play jobs, from the menu's Start on the default 176x220 touch phone. */
class PlayJobsTest {
    ApplicationMidlet midlet;
    /**
     * The game canvas, read once it is current.
     */
    BallPuzzleCanvas game;

    @BeforeEach
    void startFromTheMenu() {
        midlet = start();
        // With row 0 selected, -5 on the menu is Start.
        onPhone(() -> menu().keyPressed(-5));
        await("game shown", () -> current() == game());
        game = game();
    }

    /** Back to the menu, then its Start at the stored level, as after clearing levels. */
    void startFromMenuAt(int level) {
        // Back resets the game to level 1, so the level is written only after the menu shows and
        // the game is hidden.
        key(-7);
        awaitMenuWithGameHidden();
        // Written straight into the canvas; the menu's Start then begins at this stored level, as
        // the wait below checks.
        game.level = level;
        onPhone(() -> menu().keyPressed(-5));
        await("game shown", () -> current() == game && game.level == level);
    }

    /** The phone hides the game after showing the menu; a Start before that would be paused by it. */
    void awaitMenuWithGameHidden() {
        await("back on the menu, game hidden", () -> current() == menu() && (Boolean) get(game, "paused"));
    }

    /** Sets level 3's time one second from its end while paused, so no drop tick overwrites it. */
    void runOutOfTime() {
        key(-6);
        // Five drop ticks of 200 ms make up the remaining second.
        game.timeProgress = 395;
        // Resuming lets DropTask count on and end the level by time.
        key(-6);
    }

    void key(int code) {
        onPhone(() -> game.keyPressed(code));
    }

    void tap(int x, int y) {
        onPhone(() -> game.pointerPressed(x, y));
    }

    int[][] board() {
        return (int[][]) get(game, "board");
    }

    int[] cursor() {
        return new int[] {(Integer) get(game, "cursorRow"), (Integer) get(game, "cursorCol")};
    }

    int lives() {
        return (Integer) get(game, "lives");
    }

    /** Two cells of the layout area holding the same hidden tile, or different ones. */
    int[][] pair(boolean equal) {
        int[][] board = board();
        // The 72 cells are walked as an index a, with row a / 8 and column a % 8; for example 19
        // is row 2, column 3.
        for (int a = 0; a < 72; a++) {
            for (int b = a + 1; b < 72; b++) {
                int va = board[a / 8][a % 8], vb = board[b / 8][b % 8];
                // Only face-down tiles count: 0 is cleared, -1 a wall, 100 and up a tile already
                // turned.
                if (va > 0 && va < 100 && vb > 0 && vb < 100 && (va == vb) == equal) {
                    return new int[][] {{a / 8, a % 8}, {b / 8, b % 8}};
                }
            }
        }
        throw new AssertionError("no pair");
    }

    void pick(int[] cell) {
        set(game, "cursorRow", cell[0]);
        set(game, "cursorCol", cell[1]);
        // The cursor is placed by reflection, then -5 turns the tile under it.
        key(-5);
    }

    /** Clears every tile but one equal pair, then plays that pair. */
    void clearBoard() {
        int[][] keep = pair(true);
        int[][] board = board();
        for (int cell = 0; cell < 72; cell++) {
            boolean kept = Arrays.equals(keep[0], new int[] {cell / 8, cell % 8}) || Arrays.equals(keep[1], new int[] {cell / 8, cell % 8});
            if (board[cell / 8][cell % 8] > 0 && !kept) {
                // Only positive cells are emptied, so walls keep -1 and the board is clear once
                // the kept pair goes.
                board[cell / 8][cell % 8] = 0;
            }
        }
        // The two picks match, so the pair clears and DropTask's checkWin then finds the board
        // empty.
        pick(keep[0]);
        pick(keep[1]);
    }

    static int[] sortedTiles(int[][] cells) {
        // Positive values of the 9x8 area in sorted order, so a shuffled board equals its layout
        // whatever the positions.
        return Arrays.stream(cells).limit(9).flatMapToInt(row -> Arrays.stream(row).limit(8)).filter(v -> v > 0).sorted().toArray();
    }

    static boolean darkPixelIn(int x0, int y0, int x1, int y1) {
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                // Dark means blue below 0x60 and green below 0x6000, as black text drawn by
                // TextRenderer.
                if ((pixel(x, y) & 0xFF) < 0x60 && (pixel(x, y) & 0xFF00) < 0x6000) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    void startShowsLevelOneShuffledAndASecondStartIsReadyToPlay() {
        int[][] layout = (int[][]) get(game, "levelLayout1");
        assertEquals(1, game.level);
        // The cursor starts at row 3, column 3.
        assertArrayEquals(new int[] {3, 3}, cursor());
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 8; col++) {
                // Walls stay where the layout puts them; only the tiles move.
                assertEquals(layout[row][col] == -1, board()[row][col] == -1, "wall at " + row + "," + col);
            }
        }
        assertArrayEquals(sortedTiles(layout), sortedTiles(board()));
        // Fewer than ten drop ticks have passed since the level began.
        assertTrue(game.timeProgress < 10, "time bar full");
        // Level label at top left, PAUSE at bottom left, BACK at bottom right.
        await("level label, PAUSE and BACK", () -> darkPixelIn(10, 0, 60, 12) && darkPixelIn(0, 205, 40, 220) && darkPixelIn(140, 205, 176, 220));

        // A second Start after back and the hide must leave the game unpaused.
        key(-7);
        awaitMenuWithGameHidden();
        onPhone(() -> menu().keyPressed(-5));
        await("game again", () -> current() == game);
        assertFalse((Boolean) get(game, "paused"));
        int time = game.timeProgress;
        // More than two further ticks show the drop timer running.
        await("time runs", () -> game.timeProgress > time + 2);
        // -4 moves the cursor right.
        key(-4);
        assertArrayEquals(new int[] {3, 4}, cursor());
    }

    @Test
    void keysMoveTheCursorAndWallsStopIt() {
        // Each entry is key, expected row, expected column: -1 and -3 leave 3,3 unchanged, -4 goes
        // right, -2 down, and the number keys 8, 4, 2 and 6 (codes 56, 52, 50, 54) go down, left,
        // up and right.
        int[][] moves = {{-1, 3, 3}, {-3, 3, 3}, {-4, 3, 4}, {-2, 4, 4}, {56, 5, 4}, {52, 5, 3}, {50, 4, 3}, {54, 4, 4}};
        for (int[] move : moves) {
            key(move[0]);
            assertArrayEquals(new int[] {move[1], move[2]}, cursor(), "after key " + move[0]);
        }
    }

    @Test
    void anEqualPairClearsAfterFiveTicksAndAnUnequalOneTurnsBackAfterFour() {
        int[][] equal = pair(true);
        int value = board()[equal[0][0]][equal[0][1]];
        pick(equal[0]);
        assertEquals(value * 100, board()[equal[0][0]][equal[0][1]], "shown face up");
        pick(equal[1]);
        int[] at = cursor();
        // Keys are ignored until the pair is resolved.
        key(-4);
        assertArrayEquals(at, cursor(), "input blocked while the pair resolves");
        await("pair cleared", () -> board()[equal[0][0]][equal[0][1]] == 0 && board()[equal[1][0]][equal[1][1]] == 0);
        // An equal pair is cleared when the tick count reaches 5.
        assertEquals(5, game.tickCount);

        int[][] unequal = pair(false);
        int first = board()[unequal[0][0]][unequal[0][1]];
        pick(unequal[0]);
        pick(unequal[1]);
        // An unequal pair turns back once the tick count reaches 4, restoring the first tile's
        // face-down value.
        await("timer stopped", () -> game.tickCount == 4 && board()[unequal[0][0]][unequal[0][1]] == first);
        assertTrue(board()[unequal[1][0]][unequal[1][1]] < 100, "face down again");
    }

    @Test
    void timeOverReplaysTheLevelAndTheThirdLossEndsTheGame() {
        // Level 3, since the time set in runOutOfTime is meant for that level.
        startFromMenuAt(3);
        for (int loss = 1; loss <= 2; loss++) {
            runOutOfTime();
            await("time over", () -> game.state == 4);
            // Each time-over loss takes one of the three lives.
            assertEquals(3 - loss, lives());
            // The message is awaited blinking on and then off before * continues.
            await("message blinks", () -> game.showMessage == 1);
            await("message blinks", () -> game.showMessage == 0);
            // * replays the same level with a full time bar.
            key(Canvas.KEY_STAR);
            assertEquals(0, game.state);
            assertEquals(3, game.level, "same level replayed");
            assertTrue(game.timeProgress < 10, "time bar full again");
        }
        // The third loss gives game over instead; the game locks, and -5 returns to the menu with
        // lives and level reset.
        runOutOfTime();
        await("game over", () -> game.state == 3);
        await("locked outside play", () -> game.locked);
        key(-5);
        await("back on the menu", () -> current() == menu());
        assertEquals(3, lives());
        assertEquals(1, game.level);
    }

    @Test
    void clearingTheBoardLeadsToTheNextLevelAndLevelTenCompletesTheGame() {
        clearBoard();
        await("level cleared", () -> game.state == 1);
        await("message blinks", () -> game.showMessage == 1);
        // OK moves on to level 2 with a board shuffled from its own layout.
        key(-5);
        assertEquals(2, game.level);
        assertEquals(0, game.state);
        assertArrayEquals(sortedTiles((int[][]) get(game, "levelLayout2")), sortedTiles(board()));
        assertTrue(game.timeProgress < 10, "time bar full");
        // OK, unlike *, leaves the message timer to stop itself; keys wait for it.
        await("message timer stopped", () -> !(Boolean) get(game, "timerActive"));

        // Jumps to level 9 through the menu so that level 10 is only two clears away.
        startFromMenuAt(9);
        clearBoard();
        await("level cleared", () -> game.state == 1);
        // * also moves on from a cleared level.
        key(Canvas.KEY_STAR);
        assertEquals(10, game.level);
        clearBoard();
        // Clearing level 10 gives game complete instead of a next level.
        await("game complete", () -> game.state == 2);
        await("GAME COMPLETE drawn on the small screen", () -> darkPixelIn(40, 0, 136, 12));
        key(-7);
        await("back on the menu", () -> current() == menu());
    }

    @Test
    void pauseStopsTimeAndMovesAndResumesWithTheTimeKept() {
        // -6 pauses; moves are then ignored.
        key(-6);
        assertTrue((Boolean) get(game, "paused"));
        key(-4);
        assertArrayEquals(new int[] {3, 3}, cursor());
        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // Looks only at the span RESUME covers past the end of PAUSE, so the label must have
        // changed.
        await("RESUME drawn", () -> darkPixelIn(font.stringWidth("PAUSE") + 2, 205, font.stringWidth("RESUME"), 220));
        // 250 ms lets a tick already in flight finish before the count is read.
        sleep(250);
        int time = game.timeProgress;
        sleep(500);
        // 500 ms is more than two ticks, so an unchanged count shows time stopped.
        assertEquals(time, game.timeProgress);
        key(-6);
        await("play again", () -> game.state == 0 && game.timeProgress > time);
        // Fewer than ten more ticks means time went on from where it stopped rather than
        // restarting.
        assertTrue(game.timeProgress < time + 10, "time kept");

        // Showing the menu hides the game, which pauses it.
        onPhone(midlet::callMainMenu);
        await("hidden game paused", () -> (Boolean) get(game, "paused"));
        sleep(250);
        int hiddenTime = game.timeProgress;
        sleep(500);
        assertEquals(hiddenTime, game.timeProgress);
    }

    @Test
    void backReturnsToTheMenuAndResetsTheGame() {
        set(game, "lives", 1);
        key(-7);
        await("back on the menu", () -> current() == menu());
        assertEquals(3, lives());
        assertEquals(1, game.level);
    }

    @Test
    void touchKeypadAndSoftKeyBandsActAsKeys() {
        // The default phone has pointer events, so touch mode is on.
        assertTrue(GameFlags.okKeyMode);
        await("keypad drawn", () -> okKey() != null);
        int[] ok = okKey();
        int step = BallPuzzleCanvas.tileSize;
        // A tap one tile step from the OK key in each direction acts as that arrow key.
        tap(ok[0] + step, ok[1]);
        assertArrayEquals(new int[] {3, 4}, cursor(), "right");
        tap(ok[0], ok[1] + step);
        assertArrayEquals(new int[] {4, 4}, cursor(), "down");
        tap(ok[0] - step, ok[1]);
        assertArrayEquals(new int[] {4, 3}, cursor(), "left");
        tap(ok[0], ok[1] - step);
        assertArrayEquals(new int[] {3, 3}, cursor(), "up");
        tap(ok[0], ok[1]);
        // Tapping OK turns the tile at 3,3 face up.
        assertTrue(board()[3][3] >= 100, "OK picks");
        // Taps in the bottom corner bands act as the left and right soft keys.
        tap(5, 215);
        assertTrue((Boolean) get(game, "paused"), "left band pauses");
        tap(170, 215);
        await("right band goes back", () -> current() == menu());
    }

    /** Centre of the drawn OK key, found by its colour. */
    static int[] okKey() {
        for (int y = 0; y < 220; y++) {
            for (int x = 0; x < 176; x++) {
                if (pixel(x, y) == 0x20A040) {
                    // The colour is first met at the key's top-left pixel; half of tileSize - 2
                    // reaches its centre, e.g. (21 - 2) / 2 = 9 px.
                    return new int[] {x + (BallPuzzleCanvas.tileSize - 2) / 2, y + (BallPuzzleCanvas.tileSize - 2) / 2};
                }
            }
        }
        return null;
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
