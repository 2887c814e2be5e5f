package MelnoVio;

import java.util.TimerTask;

/**
 * Level time of the game canvas, run every 200 ms by the drop timer: counts timeProgress in play,
 * and ends the level when the board is cleared or the time bar is used up.
 */
final class DropTask extends TimerTask {
    private BallPuzzleCanvas game;

    public DropTask(BallPuzzleCanvas game) {
        this.game = game;
    }

    public final void run() {
        if (this.game.state == 0) {
            this.game.timeProgress++;
            if (this.game.checkWin()) {
                // State 5 is the hand-over frame that paint turns into level cleared or game
                // complete; the tick timer then blinks the message.
                this.game.stopDropTimer();
                this.game.state = 5;
                this.game.startTimer();
            } else if (20 - this.game.timeProgress / 10 / (this.game.levelTimes[this.game.level - 1] / 20) <= 0) {
                // Same formula as the time bar in paint: no full segment is left.
                this.game.stopDropTimer();
                this.game.loseLife();
                this.game.startTimer();
            }
        }
        this.game.refresh();
    }
}
