/*
 * Exercises the tile game's rules directly on the live game canvas once the menu has started it,
 * with both timers stopped so no tick changes the board between checks. Each test writes cell
 * values into the board array read by reflection, calls one rule method, then checks cells, state
 * codes and private fields read with get. Setup first sets every cell to -1, so each test starts
 * with no tiles on the board.
 */
package MelnoVio;

import static MelnoVio.Phone.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules the play jobs rest on, on a started game whose timers are stopped. */
class RulesTest {
    BallPuzzleCanvas game;
    int[][] board;

    @BeforeEach
    void startAndStopTheTimers() {
        start();
        // Key code -5 on the menu starts the game, and the canvas is taken only after it is
        // current.
        onPhone(() -> menu().keyPressed(-5));
        await("game shown", () -> current() == game());
        game = game();
        game.stopDropTimer();
        game.stopTimer();
        board = (int[][]) get(game, "board");
        for (int[] row : board) {
            java.util.Arrays.fill(row, -1);
        }
    }

    @Test
    void selectionsMatchOnlyOnEqualValuesAndResolveByClearingOrHiding() {
        // A cell at 3 is a hidden tile, 300 is the same tile face up, and 0 is cleared, as the
        // checks below show.
        board[3][3] = 3;
        assertFalse(game.hasDuplicateTile(), "no selection");
        board[3][4] = 300;
        assertFalse(game.hasDuplicateTile(), "one selection");
        board[5][2] = 300;
        assertTrue(game.hasDuplicateTile());
        game.resolveSelection();
        assertArrayEquals(new int[] {3, 0}, new int[] {board[3][3], board[3][4]});
        assertEquals(0, board[5][2]);

        board[3][4] = 300;
        board[5][2] = 200;
        assertFalse(game.hasDuplicateTile(), "unequal pair");
        // An unequal pair is hidden again at its value over 100, so 300 becomes 3 and 200 becomes
        // 2.
        game.resolveSelection();
        assertArrayEquals(new int[] {3, 3, 2}, new int[] {board[3][3], board[3][4], board[5][2]});
    }

    @Test
    void theBoardIsWonOnlyWhenNoTileIsLeft() {
        // Cells at -1 or 0 do not block a win, but any face-up or hidden tile does.
        board[4][4] = 0;
        board[4][5] = 700;
        assertFalse(game.checkWin(), "a face-up tile is left");
        board[4][5] = 7;
        assertFalse(game.checkWin(), "a hidden tile is left");
        assertEquals(0, game.state);
        board[4][5] = 0;
        assertTrue(game.checkWin());
        assertEquals(1, game.state);
        // At level 10 a win sets state 2 instead of 1.
        game.level = 10;
        assertTrue(game.checkWin());
        assertEquals(2, game.state, "game complete after level 10");
    }

    @Test
    void livesLeadToTimeOverThenGameOver() {
        // On the phone's event thread, so that no paint passes the panel before the checks.
        onPhone(() -> {
            // From the starting lives, one loss leaves 2 and queues next state 1; on the last life
            // lives stay at 1, next state becomes 3 and state becomes 6.
            game.loseLife();
            assertEquals(2, get(game, "lives"));
            assertEquals(1, get(game, "nextState"));
            set(game, "lives", 1);
            game.loseLife();
            assertEquals(1, get(game, "lives"));
            assertEquals(3, get(game, "nextState"));
            assertEquals(6, game.state);
        });
    }

    @Test
    void panelResultsMapToTheirScreensOrReachTheMenu() {
        // Each pair is a queued next state and the screen state afterAd must then set, and the
        // queue must be reset to -1.
        int[][] map = {{1, 4}, {2, 1}, {3, 3}, {4, 2}, {5, 0}};
        for (int[] pair : map) {
            set(game, "nextState", pair[0]);
            midletOf().fulladSkipAction = 2;
            game.afterAd(0);
            assertEquals(pair[1], game.state, "next state " + pair[0]);
            assertEquals(-1, get(game, "nextState"));
        }
        set(game, "nextState", 6);
        midletOf().fulladSkipAction = 2;
        game.afterAd(0);
        await("menu after back", () -> current() == menu());

        set(menu(), "pendingState", 2);
        // Skip action 1 hands the result to the menu, which turns pending state 2 into screen
        // state 3.
        midletOf().fulladSkipAction = 1;
        game.afterAd(0);
        assertEquals(3, get(menu(), "screenState"), "the menu got the result");
    }

    @Test
    void theLevelTimeEndsWhenNoFullSegmentIsLeftOrTheBoardIsCleared() {
        board[3][3] = 2;
        set(game, "lives", 3);
        // Each pair is a level and the timeProgress at which its time runs out, and three lives
        // keep the loss at time over, state 4.
        int[][] ends = {{1, 200}, {10, 1400}};
        for (int[] end : ends) {
            game.level = end[0];
            game.state = 0;
            // Starting two ticks short, such as 198 at level 1, the first run leaves play going
            // and the second reaches 200.
            game.timeProgress = end[1] - 2;
            DropTask drop = new DropTask(game);
            drop.run();
            assertEquals(0, game.state, "one tick left at level " + end[0]);
            drop.run();
            assertEquals(end[1], game.timeProgress);
            await("time over at level " + end[0], () -> game.state == 4);
            game.stopTimer();
        }
        // Level is still 10 from the loop, so clearing the last tile makes the next tick start the
        // message timer and end in game complete.
        game.state = 0;
        board[3][3] = 0;
        new DropTask(game).run();
        assertTrue((Boolean) get(game, "timerActive"), "message timer started");
        await("game complete after level 10", () -> game.state == 2);
        game.stopTimer();
    }

    /**
     * The shared midlet, whose skip action decides where afterAd sends the game.
     */
    static ApplicationMidlet midletOf() {
        return ApplicationMidlet.midlet;
    }
}
