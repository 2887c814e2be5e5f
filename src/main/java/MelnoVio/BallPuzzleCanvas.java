/*
 * Runs a tile-matching puzzle on a MIDP canvas. Each level copies a 9 by 8 layout of hidden tile
 * values into the board, shuffles the tiles, and lets the player move a cursor and reveal two
 * tiles at a time. Key presses, plus touches that pointerPressed turns into key codes, move the
 * cursor, pick the pair and change screens. Two java.util.Timer instances run DropTask and
 * GameTickTask, each given this canvas. hasDuplicateTile must run before resolveSelection, which
 * clears or hides the pair. The state field picks what paint draws, and changes that pass through
 * the HUD's full-screen panel wait in nextState until afterAd applies them.
 */
package MelnoVio;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.CanvasHost;
import smapps.HudPanel;

/**
 * Also acts as the CanvasHost given to HudPanel.create; the static instance field points at the
 * most recently built canvas.
 */
public final class BallPuzzleCanvas extends Canvas implements CanvasHost {
    private HudPanel hud;
int timeElapsed;
int pendingAction;
/**
 * Cell codes: -1 wall, 0 cleared, 1 to 10 a hidden tile, and a tile's value times 100 once
 * selected, so 7 becomes 700. The board is boardRows by boardCols (18 by 16), but only rows 0-8
 * and columns 0-7 come from a layout.
 */
private int[][] board;
/**
 * resetGame restores 3 except after a time over, and loseLife never takes it below 1.
 */
private int lives = 3;
/**
 * When true, keyPressed handles game keys even while the tick timer runs.
 */
boolean locked;
/**
 * 0 draws the cursor frame green; any other value draws it blue.
 */
int cursorMode = 0;
/**
 * Time per level, indexed by level - 1. paint splits each entry into 20 bar segments, and every
 * entry is at least 20, so the per-segment quotient is never zero.
 */
int[] levelTimes = new int[]{30, 30, 50, 50, 70, 70, 75, 110, 130, 150};
/**
 * Each layout is nine rows of eight cells and uses the same codes as board; loadLevel copies a
 * layout and shuffles the copy.
 */
private int[][] levelLayout1;
private int[][] levelLayout2;
private int[][] levelLayout3;
private int[][] levelLayout4;
private int[][] levelLayout5;
private int[][] levelLayout6;
private int[][] levelLayout7;
private int[][] levelLayout8;
private int[][] levelLayout9;
private int[][] levelLayout10;
private ApplicationMidlet midlet;
private TextRenderer textRenderer;
/**
 * Runs GameTickTask every 200 ms once a second tile is picked; stopTimer sets it to null so
 * startTimer can build a new one.
 */
private Timer tickTimer;
/**
 * Runs DropTask every 200 ms from the start of a level and is null while stopped.
 */
private Timer dropTimer;
/**
 * paint reads this to shrink the time bar; resetGame and startDropTimer(0) set it to zero.
 */
int timeProgress;
/**
 * Counts the tiles picked in the current pair: 0 before the first pick, 1 after it.
 */
private int pendingSelect = 0;
int screenWidth = 240;
private int screenHeight = 320;
private Image backImage;
/**
 * Pixel size of one cell, so cell (r, c) is drawn at (c * 30, r * 30); pointerPressed also sizes
 * its touch areas with it.
 */
public static int tileSize = 30;
/**
 * paint and drawWalls use this and col as loop cursors and overwrite them; resetGame sets both to
 * zero.
 */
private int row;
private int col;
/**
 * The cell under the cursor. Cursor moves keep it within rows 0-8 and columns 0-7, and off walls.
 */
private int cursorRow;
private int cursorCol;
/**
 * True from startTimer until stopTimer; while it is true, keyPressed skips game keys unless locked
 * is set.
 */
private boolean timerActive;
int tickCount = 0;
int leftOffset = 0;
int rightOffset;
/**
 * Screen code: 0 playing, 1 level cleared, 2 game complete, 3 game over, 4 time over, 5 the
 * wall-drawing step, and menuState (6) the HUD full-screen panel.
 */
int state = 0;
/**
 * paint shows the text on screens 1 to 4 only when this is 1.
 */
int showMessage = 0;
int frame = 0;
private boolean moved;
/**
 * Holds the result of the last hasDuplicateTile call; resolveSelection reads it.
 */
boolean matchFound = false;
private boolean paused;
private boolean pauseAllowed;
private Font font;
private int fontHeight = 0;
/**
 * Ranges from 1 to 10 while playing; paint indexes levelTimes with level - 1.
 */
int level;
private int nextLevel;
private int boardRows;
private int boardCols;
public static boolean soundEnabled;
public static boolean vibrationEnabled;
private static String gameTitle = "";
private static String gameInfo = "";
/**
 * On screens this wide or narrower, the back image is scaled to 30 px high.
 */
private int smallScreenLimit = 176;
private int bottomMargin = 50;
/**
 * Holds the screen to show once the HUD panel finishes. afterAd maps it to a state and then sets
 * it to -1.
 */
private int nextState;
private int menuState = 6;
public static BallPuzzleCanvas instance;

    /**
     * Builds the layouts, reads the font and the screen size, and allocates the board and the HUD,
     * then resets to level 1 with 3 lives. Any exception is printed, and the fields not yet set
     * keep their defaults.
     */
    public BallPuzzleCanvas(ApplicationMidlet midlet) {
try {
   this.setFullScreenMode(true);
   this.levelLayout1 = new int[][]{{-1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, -1, 3, 1, -1, -1, -1}, {-1, -1, 2, 1, 3, 2, -1, -1}, {-1, -1, 3, 2, 1, 3, -1, -1}, {-1, -1, 2, -1, -1, 1, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1}};
   this.levelLayout2 = new int[][]{{-1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, 1, 7, 4, 1, -1, -1}, {-1, -1, -1, 3, 1, -1, -1, -1}, {-1, -1, -1, 7, 4, -1, -1, -1}, {-1, -1, 5, 1, 5, 3, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1}};
   this.levelLayout3 = new int[][]{{-1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, 8, -1, -1, 5, -1, -1}, {-1, -1, 7, 1, 4, 9, -1, -1}, {-1, -1, 5, 4, 1, 8, -1, -1}, {-1, -1, 9, -1, -1, 7, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1}};
   this.levelLayout4 = new int[][]{{-1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1}, {-1, 9, 1, 2, 6, 4, 1, -1}, {-1, 2, -1, 9, 1, -1, 6, -1}, {-1, -1, -1, 6, 9, -1, -1, -1}, {-1, -1, 1, 4, 6, 9, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1}};
   this.levelLayout5 = new int[][]{{-1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, 5, 2, 1, 7, -1, -1}, {-1, -1, -1, 4, 2, -1, -1, -1}, {-1, -1, -1, 7, 1, -1, -1, -1}, {-1, -1, -1, 10, 1, -1, -1, -1}, {-1, -1, -1, 1, 2, -1, -1, -1}, {-1, -1, 10, 4, 2, 5, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1}};
   this.levelLayout6 = new int[][]{{-1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, 3, 1, 7, 2, -1, -1}, {-1, -1, -1, 4, -1, 1, -1, -1}, {-1, -1, -1, 5, -1, 7, -1, -1}, {-1, 8, 2, 6, 8, 4, 5, -1}, {-1, -1, -1, 6, 3, -1, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1}};
   this.levelLayout7 = new int[][]{{-1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, -1, -1, 8, -1, -1, -1}, {-1, -1, -1, 2, 5, -1, -1, -1}, {-1, -1, 4, 7, 2, 9, -1, -1}, {-1, 3, 6, 10, 9, 3, 1, -1}, {-1, -1, 7, 8, 6, 5, -1, -1}, {-1, -1, -1, 4, 1, -1, -1, -1}, {-1, -1, -1, 10, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1}};
   this.levelLayout8 = new int[][]{{-1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1}, {-1, 9, 2, 5, 1, 5, 3, -1}, {-1, -1, 8, 2, 10, 4, -1, -1}, {-1, -1, -1, 4, 9, -1, -1, -1}, {-1, -1, 6, 10, 7, 1, -1, -1}, {-1, 7, 1, 3, 1, 8, 6, -1}, {-1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1}};
   this.levelLayout9 = new int[][]{{-1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, 2, 6, 3, -1, -1, -1}, {-1, 4, 5, 10, 8, 4, -1, -1}, {-1, -1, 3, 9, 7, 6, 7, -1}, {-1, 10, 6, 4, 2, 4, -1, -1}, {-1, 9, 8, 6, 5, 1, 1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1}};
   this.levelLayout10 = new int[][]{{-1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1}, {-1, -1, 7, 1, 10, -1, -1, -1}, {-1, -1, 9, 2, 1, 6, -1, -1}, {-1, 4, 7, 5, 2, 3, 5, -1}, {-1, 6, 3, 8, 2, 2, 6, -1}, {-1, -1, 6, 9, 9, 8, -1, -1}, {-1, -1, -1, 9, 10, 4, -1, -1}, {-1, -1, -1, -1, -1, -1, -1, -1}};
   this.midlet = midlet;
   instance = this;
   // This is halved from the default width 240 before getWidth is read, so drawWalls places the
   // right half at x = 120.
   this.rightOffset = this.screenWidth / 2;
   this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
   this.fontHeight = this.font.getHeight();
   this.screenWidth = this.getWidth();
   this.screenHeight = this.getHeight();
   this.textRenderer = new TextRenderer();
   // The board is larger than the 9 by 8 layout area; loadLevel fills the extra cells with walls,
   // and paint draws them as well.
   this.boardRows = 18;
   this.boardCols = 16;
   this.board = new int[this.boardRows][this.boardCols];
   this.backImage = Image.createImage("/templateRes/back.png");
   // Screens 176 px wide or narrower get the back image squeezed to 30 px high at its own width;
   // pointerPressed sizes the bottom-right touch corner from this image.
   if(this.screenWidth <= this.smallScreenLimit) {
      this.backImage = ImageUtil.resize(this.backImage, this.backImage.getWidth(), 30);
   }

   // Raises the on-screen keypad above the bottom edge; paint and pointerPressed both use this
   // value, so the drawn buttons and the touch areas stay aligned.
   this.bottomMargin = 20 + ImageUtil.percent(this.screenHeight, 10);
   this.hud = HudPanel.create(midlet, this.getWidth(), this.getHeight(), this, this, ApplicationMidlet.isRFWP);
   // state is still 0 here, so level becomes 1 and lives becomes 3.
   this.resetGame();
} catch (Exception e) {
   System.out.println((new StringBuffer()).append("Exception in Game canvas cuntructor").append(e).toString());
}
    }

/**
 * Starts again with pause allowed and the time bar full.
 */
final void resetGame() {
   // Neither timer is touched here; callers that need them stopped call stopTimer or stopDropTimer
   // first.
   this.row = 0;
   this.col = 0;
   this.moved = false;
   // Lives and level survive a reset from the time-over state, so the retry replays the same level
   // with a lost life still lost. Any other reset restores level 1 and 3 lives.
   if(this.state != 4) {
      this.level = 1;
      this.lives = 3;
   }

   this.paused = false;
   this.pauseAllowed = true;
   this.timeProgress = 0;
}

/**
 * Loads the shared background into ImageLoader.targetImage, scaled to the full screen. If loading
 * fails, the image set earlier stays; if only the scaling fails, the unscaled image stays.
 */
final void loadBackground() {
   try {
      ImageLoader.targetImage = Image.createImage("/Game/background.png");
      ImageLoader.targetImage = ImageUtil.resize(ImageLoader.targetImage, this.screenWidth, this.screenHeight);
   } catch (Exception e) {
      System.out.println((new StringBuffer()).append("Exception RunTime Image Create").append(e).toString());
   }
}

/**
 * Maps 0 to 1 and loads the layout and cursor start cell for levels 1 to 10. The background is
 * reloaded for any number, but only 1 to 10 have a layout.
 */
final void startLevel(int levelNumber) {
   if(levelNumber == 0) {
      levelNumber = 1;
   }

   this.level = levelNumber;
   this.loadBackground();
   // Each branch passes the layout and the cursor's start row and column; level 1 starts at row 3,
   // column 3, which holds a tile in layout 1.
   if(this.level == 1) {
      this.loadLevel(this.levelLayout1, 3, 3);
   } else if(this.level == 2) {
      this.loadLevel(this.levelLayout2, 6, 4);
   } else if(this.level == 3) {
      this.loadLevel(this.levelLayout3, 6, 2);
   } else if(this.level == 4) {
      this.loadLevel(this.levelLayout4, 7, 5);
   } else if(this.level == 5) {
      this.loadLevel(this.levelLayout5, 2, 2);
   } else if(this.level == 6) {
      this.loadLevel(this.levelLayout6, 5, 1);
   } else if(this.level == 7) {
      this.loadLevel(this.levelLayout7, 1, 4);
   } else if(this.level == 8) {
      this.loadLevel(this.levelLayout8, 6, 6);
   } else if(this.level == 9) {
      this.loadLevel(this.levelLayout9, 4, 6);
   } else if(this.level == 10) {
      this.loadLevel(this.levelLayout10, 2, 2);
   }

}

   /**
    * Copies a layout into the board, shuffles its tiles, places the cursor, switches to the play
    * screen and starts the drop timer with a fresh time count.
    */
   private void loadLevel(int[][] layout, int startRow, int startCol) {
for(int rowIndex = 0; rowIndex < this.boardRows; ++rowIndex) {
   for(int colIndex = 0; colIndex < this.boardCols; ++colIndex) {
      // only the 9x8 area comes from the layout, the rest is wall
      if(rowIndex < 9 && colIndex < 8) {
         this.board[rowIndex][colIndex] = layout[rowIndex][colIndex];
      } else {
         this.board[rowIndex][colIndex] = -1;
      }
   }
}

// shuffle the tiles by random pairwise swaps
for(int row1 = 0; row1 < 9; ++row1) {
   for(int col1 = 0; col1 < 8; ++col1) {
      for(int row2 = 0; row2 < 9; ++row2) {
         for(int col2 = 0; col2 < 8; ++col2) {
            // Only cells holding tile values (above 0) take part, so walls keep their places and
            // the level keeps its shape. Each of the 72 by 72 ordered cell pairs swaps with a
            // chance of one in four. A swap only exchanges values, so the count of each value
            // never changes. Math.abs of Integer.MIN_VALUE stays negative, but that value is a
            // multiple of 4, so the remainder is still 0.
            if(this.board[row1][col1] > 0 && this.board[row2][col2] > 0 && Math.abs(new Random().nextInt()) % 4 == 0) {
               int swapValue = this.board[row1][col1];
               this.board[row1][col1] = this.board[row2][col2];
               this.board[row2][col2] = swapValue;
            }
         }
      }
   }
}

this.cursorRow = startRow;
this.cursorCol = startCol;
this.state = 0;
// Mode 0 zeroes timeProgress, but only when no drop timer is running yet.
this.startDropTimer(0);
   }

/**
 * Handles key codes from the device and from pointerPressed. The game-key block is skipped while
 * the tick timer runs and locked is false, but the repaint and the HUD still receive every key.
 */
protected final void keyPressed(int keyCode) {
if(!this.timerActive || this.locked) {
   if(keyCode == -5 || keyCode == Canvas.KEY_NUM5) {
      if(this.state == 0 && !this.paused) {
         // a selected tile is marked by multiplying its value by 100
         if(this.board[this.cursorRow][this.cursorCol] < 100) {
            if(this.pendingSelect == 0) {
               ++this.pendingSelect;
               this.board[this.cursorRow][this.cursorCol] *= 100;
            } else if(this.pendingSelect == 1) {
               this.pendingSelect = 0;
               this.board[this.cursorRow][this.cursorCol] *= 100;
               this.startTimer();
            }
         }
      }

      // With okKeyMode, the select key also does what * does on the message screens.
      if(GameFlags.okKeyMode) {
         if(this.state == 1) {
            if(this.level < 10) {
               this.nextLevel = this.level + 1;
               this.startLevel(this.nextLevel);
            }
         } else if(this.state == 4) {
            this.resetGame();
            this.startLevel(this.level);
         } else if(this.state == 3) {
            this.resetGame();
            this.midlet.callMainMenu();
         }
      }
   }

   // * advances from the message screens in every state except game complete. stopTimer runs
   // first, so a later startTimer can create a fresh timer.
   if(keyCode == Canvas.KEY_STAR && this.state != 2) {
      this.stopTimer();
      if(this.state == 1) {
         if(this.level < 10) {
            this.nextLevel = this.level + 1;
            this.startLevel(this.nextLevel);
         }
      } else if(this.state == 4) {
         this.resetGame();
         this.startLevel(this.level);
      } else if(this.state == 3) {
         this.resetGame();
         this.midlet.callMainMenu();
      }
   } else if(keyCode == -7) {
      this.state = this.menuState;
      this.nextState = 6;
      this.stopTimer();
      this.resetGame();
   } else if(keyCode == -6) {
      // In play, -6 toggles pause when pauseAllowed is set. Pausing stops both timers and stays on
      // the board. Resuming restarts the drop timer without zeroing timeProgress, then passes
      // through the HUD panel, where nextState 5 brings afterAd back to play.
      if(this.state == 0) {
         if(this.pauseAllowed) {
            if(!this.paused) {
               this.paused = true;
               this.stopDropTimer();
               this.stopTimer();
            } else if(this.paused) {
               this.paused = false;
               this.startDropTimer(1);
            }
         }

         if(!this.paused) {
            this.state = this.menuState;
            this.nextState = 5;
         }
      } else if(this.state == 2) {
         this.pendingAction = 1;
         this.loadBackground();
         this.timeElapsed = 0;
         this.stopTimer();
         this.startTimer();
      }
   } else if((keyCode == -3 || keyCode == Canvas.KEY_NUM4) && !this.paused) {
      if(this.cursorCol > 0) {
         this.moved = this.isPassable(this.cursorRow, this.cursorCol - 1);
         if(this.moved) {
            this.cursorCol--;
         }
      }
   } else if((keyCode == -4 || keyCode == Canvas.KEY_NUM6) && !this.paused) {
      if(this.cursorCol < 7) {
         this.moved = this.isPassable(this.cursorRow, this.cursorCol + 1);
         if(this.moved) {
            this.cursorCol++;
         }
      }
   } else if((keyCode == -1 || keyCode == Canvas.KEY_NUM2) && !this.paused) {
      if(this.cursorRow > 0) {
         this.moved = this.isPassable(this.cursorRow - 1, this.cursorCol);
         if(this.moved) {
            this.cursorRow--;
            // After a move up, both focus flags are false; when the cell above is a wall, the
            // first flag is true.
            this.hud.setFocus(false, false);
         } else {
            this.hud.setFocus(true, false);
         }
      }
   } else if((keyCode == -2 || keyCode == Canvas.KEY_NUM8) && !this.paused) {
         if(this.cursorRow < 8) {
            this.moved = this.isPassable(this.cursorRow + 1, this.cursorCol);
            if(this.moved) {
               this.cursorRow++;
            this.hud.setFocus(false, false);
            } else {
               // When the cell below is a wall, the second focus flag is true.
               this.hud.setFocus(false, true);
            }
         }
   }

   // moved carries the passability result only within one key press.
   this.moved = false;
   this.refresh();
}

// Runs for every key, including the ones skipped above, so the HUD sees keys even while the tick
// timer runs.
this.repaint();
hud.keyPressed(keyCode);
}

protected final void keyReleased(int keyCode) {
}

/**
 * Scans the layout area row by row and remembers the first cell at 100 or more; any later cell
 * with exactly that value means both picks hold the same tile. For example, picks of 3 and 3 are
 * both 300 and match, while 3 and 5 give 300 and 500 and do not. Hidden tiles are at most 10, so
 * they never equal a selected value. With nothing selected the result is false.
 */
final boolean hasDuplicateTile() {
   int selectedValue = 0;

   for(int rowIndex = 0; rowIndex < 9; ++rowIndex) {
      for(int colIndex = 0; colIndex < 8; ++colIndex) {
         if(selectedValue < 100) {
            if(this.board[rowIndex][colIndex] >= 100) {
               selectedValue = this.board[rowIndex][colIndex];
            }
         } else if(selectedValue == this.board[rowIndex][colIndex]) {
            this.matchFound = true;
            return true;
         }
      }
   }

   this.matchFound = false;
   return false;
}

/**
 * Reads matchFound, so it must follow hasDuplicateTile. On a match, every selected cell becomes 0
 * (cleared); otherwise each selected cell is divided by 100 back to its hidden value, so 500
 * becomes 5.
 */
final void resolveSelection() {
   if(this.matchFound) {
      for(int rowIndex = 0; rowIndex < 9; ++rowIndex) {
         for(int colIndex = 0; colIndex < 8; ++colIndex) {
            if(this.board[rowIndex][colIndex] >= 100) {
               this.board[rowIndex][colIndex] = 0;
            }
         }
      }

   } else {
      for(int rowIndex = 0; rowIndex < 9; ++rowIndex) {
         for(int colIndex = 0; colIndex < 8; ++colIndex) {
            if(this.board[rowIndex][colIndex] >= 100) {
               this.board[rowIndex][colIndex] = this.board[rowIndex][colIndex] / 100;
            }
         }
      }

   }
}

/**
 * Only walls block. The caller must keep the indices inside the board, which the bounds checks in
 * keyPressed do.
 */
private boolean isPassable(int rowIndex, int colIndex) {
   return this.board[rowIndex][colIndex] != -1;
}

/**
 * True when every cell of the layout area is cleared or a wall. As a side effect it switches to
 * the cleared screen, or to game complete once level 10 is cleared.
 */
final boolean checkWin() {
   // Selected cells (100 and more) count as not cleared, so a win is seen only once no pair is
   // still revealed.
   for(int rowIndex = 0; rowIndex < 9; ++rowIndex) {
      for(int colIndex = 0; colIndex < 8; ++colIndex) {
         if(this.board[rowIndex][colIndex] != 0 && this.board[rowIndex][colIndex] != -1) {
            return false;
         }
      }
   }

   if(this.level >= 10) {
      this.state = 2;
   } else {
      this.state = 1;
   }

   return true;
}

   /**
    * Draws the screen chosen by state, then, when okKeyMode is on, the on-screen keypad over it.
    * Screens 0 to 5 end by painting the HUD inactive. The menuState screen paints the HUD active
    * and full screen, and when that call returns false it applies afterAd with
    * HudPanel.resultCode.
    */
   public final void paint(Graphics g) {
   try {
      // afterAd hands the result to adHandler only when this field is 1; paint sets it to 2 on
      // every call.
      ApplicationMidlet.midlet.fulladSkipAction = 2;
      if(this.state == 0) {
         g.setColor(255, 255, 255);
         g.fillRect(0, 0, this.screenWidth, this.screenHeight);
         // 16777215 is 0xFFFFFF, the same white as above, and the background drawn next is drawn
         // over this band.
         g.setColor(16777215);
         g.fillRect(0, this.screenHeight / 2 - this.fontHeight / 2, this.screenWidth, this.fontHeight + 4);
         // Anchor 20 is Graphics.TOP | Graphics.LEFT, so each image is placed by its top-left
         // corner.
         g.drawImage(ImageLoader.targetImage, 0, 0, 20);
         this.row = 0;

         // Walks every board row drawing tiles. After the last row it draws the time bar, the
         // cursor, the labels and the HUD, then breaks.
         while(true) {
            if(this.row >= this.boardRows) {
               // remaining time bar
               for(int segment = 0; segment < 20; ++segment) {
                  // Level 3 has 50, so ticksPerSegment is 2. With timeProgress at 100, 100 / 10 /
                  // 2 = 5, so segments 0-14 draw image 16 and segments 15-19 draw image 17. Each
                  // segment is 7 px wide, starting at x = 90.
                  int ticksPerSegment = this.levelTimes[this.level - 1] / 20;
                  if(20 - this.timeProgress / 10 / ticksPerSegment > segment) {
                     g.drawImage(ImageLoader.gameImages[16], 90 + segment * 7, this.hud.topY() + 2, 20);
                  } else {
                     g.drawImage(ImageLoader.gameImages[17], 90 + segment * 7, this.hud.topY() + 2, 20);
                  }
               }

               if(this.cursorMode == 0) {
                  g.setColor(0, 255, 0);
               } else {
                  g.setColor(0, 0, 255);
               }

               // The cursor frame uses the same cell-to-pixel mapping as the tiles.
               g.drawRect(this.cursorCol * tileSize, this.cursorRow * tileSize, tileSize, tileSize);
               g.setColor(0, 0, 0);
               this.textRenderer.draw(g, (new StringBuffer()).append("Level : ").append(this.level).toString(), 10, this.hud.topY(), 3, 1);
               if(this.paused) {
                  this.textRenderer.draw(g, "RESUME", 1, this.screenHeight - this.hud.bottomHeight() - this.fontHeight, 3, 1);
               } else {
                  this.textRenderer.draw(g, "PAUSE", 1, this.screenHeight - this.hud.bottomHeight() - this.fontHeight, 3, 1);
               }

               this.textRenderer.draw(g, "BACK", this.screenWidth - 1, this.screenHeight - this.hud.bottomHeight() - this.fontHeight, 4, 1);

               this.hud.setActive(false);
               this.hud.paintAt(g, 0, 0);

               break;
            }

            for(this.col = 0; this.col < this.boardCols; ++this.col) {
               // 1..10 hidden tile, 100 and more a revealed (selected) tile, -1 wall
               if(this.board[this.row][this.col] != -1 && this.board[this.row][this.col] > 0 && this.board[this.row][this.col] <= 10 || this.board[this.row][this.col] >= 100) {
                  // A hidden tile shows image 11 whatever its value, while a selected tile shows
                  // the image at its value, so 700 draws gameImages[7]. Cleared cells (0) draw
                  // nothing, and the background shows through.
                  if(this.board[this.row][this.col] < 100) {
                     g.drawImage(ImageLoader.gameImages[11], this.col * tileSize, this.row * tileSize, 20);
                  } else {
                     int tileImage = this.board[this.row][this.col] / 100;
                     g.drawImage(ImageLoader.gameImages[tileImage], this.col * tileSize, this.row * tileSize, 20);
                  }
               } else if(this.board[this.row][this.col] == -1) {
                  // Walls outside the layout area are drawn too. The full grid is 16 * 30 = 480 px
                  // wide and 18 * 30 = 540 px high, so anything past the screen edge is not
                  // visible.
                  g.drawImage(ImageLoader.gameImages[12], this.col * tileSize, this.row * tileSize, 20);
               }
            }

            ++this.row;
         }
      } else if(this.state == 1) {
         // Level cleared and game complete draw the background one tile lower; game over and time
         // over draw it at the top.
         g.drawImage(ImageLoader.targetImage, 0, tileSize, 20);
         g.setColor(16777215);
         g.fillRect(0, this.screenHeight / 2 - this.fontHeight / 2, this.screenWidth, this.fontHeight + 4);
         if(this.showMessage == 1) {
            if(!GameFlags.okKeyMode) {
               // The number shown is the level that * or OK will load.
               this.textRenderer.draw(g, (new StringBuffer()).append("Press * For Level : ").append(this.level + 1).toString(), this.screenWidth / 2, this.screenHeight / 2, 5, 1);
            } else {
               this.textRenderer.draw(g, (new StringBuffer()).append("Press Ok Key For Level : ").append(this.level + 1).toString(), this.screenWidth / 2, this.screenHeight / 2, 5, 1);
            }
         }

         this.hud.setActive(false);
         this.hud.paintAt(g, 0, 0);
      } else if(this.state == 2) {
         g.drawImage(ImageLoader.targetImage, 0, tileSize, 20);
         g.setColor(16777215);
         g.fillRect(0, this.screenHeight / 2 - this.fontHeight / 2, this.screenWidth, this.fontHeight + 4);
         this.textRenderer.draw(g, "BACK", this.screenWidth - 2, this.screenHeight - this.fontHeight, 4, 1);
         if(this.showMessage == 1) {
            // On a 320-pixel screen this is y = 6; smaller screens keep the text on screen.
            this.textRenderer.draw(g, " GAME COMPLETE  ", this.screenWidth / 2, Math.max(this.screenHeight - 314, this.fontHeight / 2), 5, 1);
         }

         this.hud.setActive(false);
         this.hud.paintAt(g, 0, 0);
      } else if(this.state == 3) {
         g.drawImage(ImageLoader.targetImage, 0, 0, 20);
         g.setColor(16777215);
         g.fillRect(0, this.screenHeight / 2 - this.fontHeight / 2, this.screenWidth, this.fontHeight + 4);
         if(this.showMessage == 1) {
            if(!GameFlags.okKeyMode) {
               this.textRenderer.draw(g, "Game Over Press * For Go Back", this.screenWidth / 2, this.screenHeight / 2, 5, 1);
            } else {
               this.textRenderer.draw(g, "Game Over Press Ok For Go Back", this.screenWidth / 2, this.screenHeight / 2, 5, 1);
            }
         }

         this.hud.setActive(false);
         this.hud.paintAt(g, 0, 0);
      } else if(this.state == 4) {
         g.drawImage(ImageLoader.targetImage, 0, 0, 20);
         g.setColor(16777215);
         g.fillRect(0, this.screenHeight / 2 - this.fontHeight / 2, this.screenWidth, this.fontHeight + 4);
         if(this.showMessage == 1) {
            if(!GameFlags.okKeyMode) {
               this.textRenderer.draw(g, "Time Over Press * ", this.screenWidth / 2, this.screenHeight / 2, 5, 1);
            } else {
               this.textRenderer.draw(g, "Time Over Press Ok ", this.screenWidth / 2, this.screenHeight / 2, 5, 1);
            }
         }

         this.hud.setActive(false);
         this.hud.paintAt(g, 0, 0);
      } else if(this.state == 5) {
         this.drawWalls(g);
         if(this.level < 10) {
            this.state = this.menuState;
            this.nextState = 2;
         } else {
            this.state = this.menuState;
            this.nextState = 4;
         }

         this.hud.setActive(false);
         this.hud.paintAt(g, 0, 0);
      } else if(this.state == this.menuState) {
         this.hud.setActive(true);
         // false from paintFullScreen ends the panel, and afterAd then applies nextState.
         if (!this.hud.paintFullScreen(g))
         {
            afterAd(HudPanel.resultCode);
         }
      }
   } catch (Exception e) {
      // Any failure while drawing is printed, and the keypad below is still drawn, because it sits
      // outside this try.
      System.out.println((new StringBuffer()).append("Exception in Game canvas paint").append(e).toString());
   }

   // Anchor 33 is Graphics.HCENTER | Graphics.BOTTOM, and keypadImages[5] is drawn under each
   // button first. The buttons sit in three rows, one keypadImages[1] height apart, above
   // bottomMargin plus the font height. The bottom and top rows are centred; the middle row has
   // one centred button and one on each side, offset by keypadImages[0]'s width. They match the
   // down, select, up, left and right touch areas in pointerPressed.
   if(GameFlags.okKeyMode) {
try
{
    // on-screen keypad
    g.drawImage(ImageLoader.keypadImages[5], this.screenWidth / 2, this.screenHeight - (this.bottomMargin + this.font.getHeight()), 33);
    g.drawImage(ImageLoader.keypadImages[1], this.screenWidth / 2, this.screenHeight - (this.bottomMargin + this.font.getHeight()), 33);
    g.drawImage(ImageLoader.keypadImages[5], this.screenWidth / 2, this.screenHeight - (this.bottomMargin + this.font.getHeight() + ImageLoader.keypadImages[1].getHeight()), 33);
    g.drawImage(ImageLoader.keypadImages[4], this.screenWidth / 2, this.screenHeight - (this.bottomMargin + this.font.getHeight() + ImageLoader.keypadImages[1].getHeight()), 33);
    g.drawImage(ImageLoader.keypadImages[5], this.screenWidth / 2, this.screenHeight - (this.bottomMargin + this.font.getHeight() + (ImageLoader.keypadImages[1].getHeight() << 1)), 33);
    g.drawImage(ImageLoader.keypadImages[0], this.screenWidth / 2, this.screenHeight - (this.bottomMargin + this.font.getHeight() + (ImageLoader.keypadImages[1].getHeight() << 1)), 33);
    g.drawImage(ImageLoader.keypadImages[5], this.screenWidth / 2 - ImageLoader.keypadImages[0].getWidth(), this.screenHeight - (this.bottomMargin + this.font.getHeight() + ImageLoader.keypadImages[1].getHeight()), 33);
    g.drawImage(ImageLoader.keypadImages[2], this.screenWidth / 2 - ImageLoader.keypadImages[0].getWidth(), this.screenHeight - (this.bottomMargin + this.font.getHeight() + ImageLoader.keypadImages[1].getHeight()), 33);
    g.drawImage(ImageLoader.keypadImages[5], this.screenWidth / 2 + ImageLoader.keypadImages[0].getWidth(), this.screenHeight - (this.bottomMargin + this.font.getHeight() + ImageLoader.keypadImages[1].getHeight()), 33);
    g.drawImage(ImageLoader.keypadImages[3], this.screenWidth / 2 + ImageLoader.keypadImages[0].getWidth(), this.screenHeight - (this.bottomMargin + this.font.getHeight() + ImageLoader.keypadImages[1].getHeight()), 33);
}
catch (Exception e) {
                }

   }

}

    /**
     * Turns touches into key codes for keyPressed. Each keypad area is tileSize wide and stands on
     * the same baseline paint uses, screenHeight - (bottomMargin + font height), raised by
     * keypadImages[1]'s height for each row.
     */
    protected final void pointerPressed(int x, int y) {
        // The bottom row sends down (-2), and the middle row sends select (-5), left (-3) and
        // right (-4).
        if (x > this.screenWidth / 2 - tileSize / 2 && x < this.screenWidth / 2 + tileSize / 2 && y < this.screenHeight - (this.bottomMargin + this.font.getHeight()) && y > this.screenHeight - (this.bottomMargin + this.font.getHeight() + tileSize)) {
   System.out.println("click on down");
   this.keyPressed(-2);
} else if(x > this.screenWidth / 2 - tileSize / 2 && x < this.screenWidth / 2 + tileSize / 2 && y < this.screenHeight - (this.bottomMargin + this.font.getHeight() + ImageLoader.keypadImages[1].getHeight()) && y > this.screenHeight - (this.bottomMargin + this.font.getHeight() + ImageLoader.keypadImages[1].getHeight() + tileSize)) {
   this.keyPressed(-5);
} else if(x > this.screenWidth / 2 - (tileSize / 2 + tileSize) && x < this.screenWidth / 2 - tileSize / 2 && y < this.screenHeight - (this.bottomMargin + this.font.getHeight() + ImageLoader.keypadImages[1].getHeight()) && y > this.screenHeight - (this.bottomMargin + this.font.getHeight() + ImageLoader.keypadImages[1].getHeight() + tileSize)) {
   this.keyPressed(-3);
} else if(x > this.screenWidth / 2 + tileSize / 2 && x < this.screenWidth / 2 + tileSize / 2 + tileSize && y < this.screenHeight - (this.bottomMargin + this.font.getHeight() + ImageLoader.keypadImages[1].getHeight()) && y > this.screenHeight - (this.bottomMargin + this.font.getHeight() + ImageLoader.keypadImages[1].getHeight() + tileSize)) {
   this.keyPressed(-4);
} else if(x > this.screenWidth / 2 - tileSize / 2 && x < this.screenWidth / 2 + tileSize / 2 && y < this.screenHeight - (this.bottomMargin + this.font.getHeight() + (ImageLoader.keypadImages[1].getHeight() << 1)) && y > this.screenHeight - (this.bottomMargin + this.font.getHeight() + ImageLoader.keypadImages[1].getHeight() * 3)) {
   this.keyPressed(-1);
}

// This test also runs after a keypad hit. The bottom-left corner, as wide as the text "privacy
// policy" in the canvas font, sends -6, and the bottom-right corner, as wide as backImage, sends
// -7. Only a touch outside both corners goes to the HUD, after a repaint.
if(x < this.font.stringWidth("privacy policy") && y > this.screenHeight - this.backImage.getHeight() - hud.bottomHeight()) {
   System.out.println(" Touch On privacy policy ");
   this.keyPressed(-6);
} else if(x > this.screenWidth - this.backImage.getWidth() && y > this.screenHeight - this.backImage.getHeight() - hud.bottomHeight()) {
   System.out.println(" Touch On Back Button ");
   this.keyPressed(-7);
} else {
   this.refresh();
   hud.pointerPressed(x, y);
}

    }

/**
 * Over a white fill and the lowered background, draws the wall cells of columns 0-3 from
 * leftOffset and of columns 4-7 from rightOffset. The left half reuses the row and col fields as
 * loop cursors; the right half uses locals.
 */
private void drawWalls(Graphics g) {
g.setColor(255, 255, 255);
g.fillRect(0, 0, this.screenWidth, this.screenHeight);
g.drawImage(ImageLoader.targetImage, 0, tileSize, 20);

for(this.row = 0; this.row < this.boardRows; ++this.row) {
   for(this.col = 0; this.col < 4; ++this.col) {
      if(this.board[this.row][this.col] == -1) {
         g.drawImage(ImageLoader.gameImages[12], this.leftOffset + this.col * tileSize, this.row * tileSize, 20);
      }
   }
}

for(int rowIndex = 0; rowIndex < this.boardRows; ++rowIndex) {
   for(int colIndex = 0; colIndex < 4; ++colIndex) {
      if(this.board[rowIndex][colIndex + 4] == -1) {
         g.drawImage(ImageLoader.gameImages[12], this.rightOffset + colIndex * tileSize, rowIndex * tileSize, 20);
      }
   }
}

   }

/**
 * Does nothing while a drop timer exists, so timeProgress is zeroed only when a new timer is made.
 * DropTask runs at once and then every 200 ms.
 */
private void startDropTimer(int startMode) {
if(this.dropTimer == null) {
   // mode 0 starts the level time from zero, otherwise it resumes
   if(startMode == 0) {
      this.timeProgress = 0;
   }

   this.dropTimer = new Timer();
   this.dropTimer.schedule(new DropTask(this), 0L, 200L);
}

   }

/**
 * Cancels and clears the timer so the next startDropTimer builds a new one, since a cancelled
 * java.util.Timer cannot be scheduled again.
 */
final void stopDropTimer() {
if(this.dropTimer != null) {
   this.dropTimer.cancel();
   this.dropTimer = null;
}

   }

/**
 * With more than one life left, one is taken and the HUD panel leads to time over (nextState 1),
 * where * replays the level. On the last life the count stays at 1 and the panel leads to game
 * over (nextState 3). For example, 3 lives become 2 with time over, and 1 life gives game over.
 */
final void loseLife() {
if(this.lives > 1) {
   --this.lives;
   this.state = this.menuState;
   this.nextState = 1;
} else {
   this.state = this.menuState;
   this.nextState = 3;
}

   }

/**
 * Unlike the drop timer, the first tick comes after 200 ms. tickCount restarts at 0, and
 * timerActive makes keyPressed skip game keys.
 */
final void startTimer() {
if(this.tickTimer == null) {
   this.timerActive = true;
   this.tickCount = 0;
   this.tickTimer = new Timer();
   this.tickTimer.schedule(new GameTickTask(this), 200L, 200L);
}

   }

/**
 * Clears timerActive before cancelling, and sets the timer to null so startTimer can create a new
 * one.
 */
final void stopTimer() {
if(this.tickTimer != null) {
   this.timerActive = false;
   this.tickTimer.cancel();
   this.tickTimer = null;
}

   }

/**
 * serviceRepaints first flushes any pending repaint, then a new one is queued.
 */
public final void refresh() {
this.serviceRepaints();
this.repaint();
   }

/**
 * The platform calls this when the canvas leaves the screen. Pausing here with pauseAllowed set
 * lets -6 resume play afterwards.
 */
protected final void hideNotify() {
this.paused = true;
this.pauseAllowed = true;
this.stopDropTimer();
this.stopTimer();
   }

/**
 * When fulladSkipAction is 1, the result goes to GameFlags.adHandler and state is left alone.
 * Otherwise nextState picks the screen: 1 time over, 2 level cleared, 3 game over, 4 game
 * complete, 5 back to play, and 6 play followed by the main menu. nextState then becomes -1, so a
 * repeated call leaves state unchanged.
 */
public final void afterAd(int result) {
if(ApplicationMidlet.midlet.fulladSkipAction == 1) {
   GameFlags.adHandler.handle(result);
} else {
   if(this.nextState == 1) {
      this.state = 4;
   } else if(this.nextState == 2) {
      this.state = 1;
   } else if(this.nextState == 3) {
      this.state = 3;
   } else if(this.nextState == 4) {
      this.state = 2;
   } else if(this.nextState == 5) {
      this.state = 0;
   } else if(this.nextState == 6) {
      this.state = 0;
      this.midlet.callMainMenu();
   }

   this.nextState = -1;
   this.repaint();
}

   }

/**
 * Queues a repaint without first flushing pending ones, unlike refresh.
 */
public final void refreshView() {
this.repaint();
   }
}
