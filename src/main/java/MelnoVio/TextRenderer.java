package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the game's labels and messages in black.
 */
public final class TextRenderer {
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    /**
     * draw
     * @param text- text to draw
     * @param x, y- position
     * @param align- 3 from a left x, 4 up to a right x, 5 centred on x
     * @param style- 1, plain text
     * Description: draws the text with its top at y, or centred on y when align is 5, so
     * messages sit on the band that paint fills under them
     */
    public final void draw(Graphics g, String text, int x, int y, int align, int style) {
        int anchor = Graphics.TOP | Graphics.LEFT;
        if (align == 4) {
            anchor = Graphics.TOP | Graphics.RIGHT;
        } else if (align == 5) {
            anchor = Graphics.TOP | Graphics.HCENTER;
        }
        g.setFont(this.font);
        g.setColor(0x000000);
        g.drawString(text, x, y - (align == 5 ? this.font.getHeight() / 2 : 0), anchor);
    }
}
