package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Scrolling text box for small screens: a border, the wrapped lines that fit and a scroll bar.
 * The owner sets the sizes; paint draws at the origin of the Graphics it is given.
 */
public final class TextView {
    public int width;
    public int height;
    public int borderWidth = 1;
    public int padding = 2;
    public int scrollBarWidth = 4;
    public int textAreaWidth;
    public int textAreaHeight;
    public int x;
    public int y;
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private String[] lines = new String[0];
    private int topLine = 0; /* first visible line*/

    /**
     * setText
     * @param text- text to show
     * Description: wraps the text to the text area and goes back to the top
     */
    public final void setText(String text) {
        this.lines = ImageUtil.wrapText(text, this.font, this.textAreaWidth);
        this.topLine = 0;
    }

    /**
     * setPosition
     * Description: records where the owner places the view; paint itself draws at the origin
     */
    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final int getHeight() {
        return this.height;
    }

    /**
     * Description: number of whole lines the text area holds, at least one
     */
    private int visibleLines() {
        int count = this.textAreaHeight / this.font.getHeight();
        return count > 0 ? count : 1;
    }

    public final void scrollUp() {
        if (this.topLine > 0) {
            this.topLine--;
        }
    }

    public final void scrollDown() {
        if (this.topLine + visibleLines() < this.lines.length) {
            this.topLine++;
        }
    }

    /**
     * paint
     * @param graphics- Graphics object
     * Description: draws the border, the visible lines and the scroll bar
     */
    public final void paint(Graphics graphics) {
        graphics.setColor(0xFFFFFF);
        for (int index = 0; index < this.borderWidth; index++) {
            graphics.drawRect(index, index, this.width - 1 - 2 * index, this.height - 1 - 2 * index);
        }
        int textX = this.borderWidth + this.padding;
        int textY = this.borderWidth + this.padding;
        graphics.setFont(this.font);
        int count = visibleLines();
        for (int index = 0; index < count && this.topLine + index < this.lines.length; index++) {
            graphics.drawString(this.lines[this.topLine + index], textX, textY + index * this.font.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
        // Scroll bar: a thumb as long as the visible share of the lines, placed at the scroll position.
        if (this.lines.length > count) {
            int barX = this.width - this.borderWidth - this.scrollBarWidth;
            int thumbH = this.textAreaHeight * count / this.lines.length;
            int thumbY = textY + this.textAreaHeight * this.topLine / this.lines.length;
            graphics.drawRect(barX, textY, this.scrollBarWidth - 1, this.textAreaHeight - 1);
            graphics.fillRect(barX, thumbY, this.scrollBarWidth, thumbH);
        }
    }
}
