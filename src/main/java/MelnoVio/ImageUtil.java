package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Sizing helpers: percentages, image scaling and word wrapping.
 */
public final class ImageUtil {

    /**
     * percent
     * Description: pct percent of value, rounded down
     */
    public static int percent(int value, int pct) {
        return value * pct / 100;
    }

    /**
     * resize
     * @param source- image to scale
     * @param width, height- new size
     * Description: nearest-neighbour scaling that keeps the alpha of each pixel
     */
    public static Image resize(Image source, int width, int height) {
        int srcW = source.getWidth();
        int srcH = source.getHeight();
        int[] srcPixels = new int[srcW * srcH];
        source.getRGB(srcPixels, 0, srcW, 0, 0, srcW, srcH);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int srcRow = (y * srcH / height) * srcW;
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = srcPixels[srcRow + x * srcW / width];
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }

    /**
     * wrapText
     * @param text- text to wrap
     * @param font- font it is drawn in
     * @param maxWidth- widest line
     * Description: splits the text at spaces into lines no wider than maxWidth; a word wider
     * than that stands alone on its line
     */
    public static String[] wrapText(String text, Font font, int maxWidth) {
        Vector lines = new Vector();
        StringBuffer line = new StringBuffer();
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf(' ', start);
            if (end < 0) {
                end = text.length();
            }
            String word = text.substring(start, end);
            start = end + 1;
            if (word.length() == 0) {
                continue;
            }
            if (line.length() > 0 && font.stringWidth(new StringBuffer().append(line.toString()).append(' ').append(word).toString()) > maxWidth) {
                lines.addElement(line.toString());
                line.setLength(0);
            }
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(word);
        }
        if (line.length() > 0) {
            lines.addElement(line.toString());
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
