package MelnoVio;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Start class that the phone calls. Creates the game and menu canvases on the first start and
 * switches the display between them.
 */
public final class ApplicationMidlet extends MIDlet {
    public static ApplicationMidlet midlet; /* instance of this class*/
    /** Handed to the ad panel. */
    public static boolean isRFWP = false;
    /** 1 while the menu paints, 2 while the game canvas paints; routes panel results. */
    public int fulladSkipAction;
    public BallPuzzleCanvas canvas; /* Game canvas*/
    private MenuCanvas menuCanvas; /* Menu canvas*/

    public ApplicationMidlet() {
        midlet = this;
    }

    /**
     * startApp
     * Description: builds the screens the first time, shows the menu
     */
    protected final void startApp() {
        if (this.canvas != null) {
            return;
        }
        // The full screen game canvas gives the screen size before anything else is sized.
        this.canvas = new BallPuzzleCanvas(this);
        DisplayConfig.screenWidth = this.canvas.getWidth();
        DisplayConfig.screenHeight = this.canvas.getHeight();
        TextConstants.initialWidth = DisplayConfig.screenWidth;
        TextConstants.initialHeight = DisplayConfig.screenHeight;
        new ImageLoader();
        this.menuCanvas = new MenuCanvas(this);
        GameFlags.okKeyMode = this.canvas.hasPointerEvents();
        GameFlags.adHandler = new GameFlags();
        callMainMenu();
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
    }

    /**
     * callgame
     * @param level- level to start
     * Description: starts the level and shows the game canvas
     */
    public final void callgame(int level) {
        this.canvas.resetGame();
        this.canvas.startLevel(level);
        Display.getDisplay(this).setCurrent(this.canvas);
    }

    /**
     * callMainMenu
     * Description: shows the menu
     */
    public final void callMainMenu() {
        Display.getDisplay(this).setCurrent(this.menuCanvas);
    }

    /**
     * midpStop
     * Description: ends the MIDlet
     */
    public final void midpStop() {
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * iOpenUrl
     * @param url- address to open
     * Description: asks the phone to open the address
     */
    public final void iOpenUrl(String url) {
        try {
            platformRequest(url);
        } catch (Exception e) {
            System.out.println(new StringBuffer().append("Exception in open url").append(e).toString());
        }
    }
}
