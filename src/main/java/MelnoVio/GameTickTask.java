/*
 * Runs the timed step of a BallPuzzleCanvas on a timer thread. While the game's state is 0 it
 * unlocks input, counts ticks and settles the pending selection. In any other state it locks input
 * and blinks the message flag, and each run ends with a refresh.
 */
package MelnoVio;

import java.util.TimerTask;

final class GameTickTask extends TimerTask {
    private BallPuzzleCanvas game;

    public GameTickTask(BallPuzzleCanvas game) {
        this.game = game;
    }

    public final void run() {
        if (this.game.state == 0) {
            this.game.locked = false;
            this.game.tickCount++;
            // Once the count passes 3 the selection settles at once if no match is found; with a
            // match the frame advances first, and settlement waits until the count passes 4.
            if (this.game.tickCount > 3) {
                this.game.hasDuplicateTile();
                if (!this.game.matchFound) {
                    this.game.resolveSelection();
                    this.game.stopTimer();
                } else {
                    this.game.frame++;
                    if (this.game.tickCount > 4) {
                        this.game.frame = 0;
                        this.game.resolveSelection();
                        this.game.stopTimer();
                    }
                }
            }
        } else {
            if (this.game.state != 0) {
                this.game.locked = true;
                if (this.game.showMessage == 1) {
                    this.game.showMessage = 0;
                } else {
                    this.game.showMessage = 1;
                }
            }
        }
        this.game.refresh();
    }
}
