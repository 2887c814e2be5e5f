/*
 * Plain stand-in for the ad SDK's overlay and banner panel, outside code that can't be had here.
 * It shows no ad: the full screen paint returns false at once, banners take no room and draw
 * nothing, and focus, key and pointer calls do nothing.
 */
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class HudPanel {
    /** Result handed back when the full screen panel is done. */
    public static int resultCode = 0;

    public static HudPanel create(MIDlet midlet, int width, int height, Canvas canvas, CanvasHost host, boolean rfwp) {
        return new HudPanel();
    }

    public void setBackgroundColor(int color) {
    }

    public void setActive(boolean active) {
    }

    /** Full screen panel: none is shown, so false at once. */
    public boolean paintFullScreen(Graphics g) {
        return false;
    }

    public void paintAt(Graphics g, int x, int y) {
    }

    public int topY() {
        return 0;
    }

    public int bottomHeight() {
        return 0;
    }

    public void setFocus(boolean top, boolean bottom) {
    }

    public void keyPressed(int keyCode) {
    }

    public void pointerPressed(int x, int y) {
    }
}
