/*
 * Plain stand-in for the ad SDK's overlay and banner panel, outside code that can't be had here.
 * It shows no ad: the full screen paint returns false at once, banners take no room and draw
 * nothing, and focus, key and pointer calls do nothing. The two canvases name the same calls
 * differently; both names are here.
 */
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class HudPanel {
    /** Result handed to the menu when the full screen panel is done. */
    public static int resultCode = 0;
    /** Result handed to the game canvas when the full screen panel is done. */
    public static int resultDone = 0;

    public static HudPanel create(MIDlet midlet, int width, int height, Canvas canvas, CanvasHost host, boolean rfwp) {
        return new HudPanel();
    }

    public void setBackgroundColor(int color) {
    }

    public void setActive(boolean active) {
    }

    public void update(boolean active) {
        setActive(active);
    }

    /** Full screen panel: none is shown, so false at once. */
    public boolean paintFullScreen(Graphics g) {
        return false;
    }

    public boolean drawPanel(Graphics g) {
        return paintFullScreen(g);
    }

    public void paintAt(Graphics g, int x, int y) {
    }

    public void draw(Graphics g, int x, int y) {
        paintAt(g, x, y);
    }

    public int topY() {
        return 0;
    }

    public int bottomHeight() {
        return 0;
    }

    public void setFocus(boolean top, boolean bottom) {
    }

    public void feedback(boolean top, boolean bottom) {
        setFocus(top, bottom);
    }

    public void keyPressed(int keyCode) {
    }

    public void onKey(int keyCode) {
        keyPressed(keyCode);
    }

    public void pointerPressed(int x, int y) {
    }

    public void onPointer(int x, int y) {
        pointerPressed(x, y);
    }
}
