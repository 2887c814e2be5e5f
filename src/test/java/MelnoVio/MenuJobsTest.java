/*
 * Drives the real menu through the Phone helpers: each test starts a fresh MIDlet, sends key codes
 * and taps to MenuCanvas on the phone's event thread, then reads the menu's private fields by
 * reflection and the colours of the last painted frame. As the asserts show, key -1 moves the
 * selection up, -2 down, -5 chooses and -7 goes back. The screenState values checked are 0 for the
 * menu, 1 disclaimer, 2 about and 3 help. Rows are sampled at the centre column, x = 88.
 */
package MelnoVio;

import static MelnoVio.Phone.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.microemu.MIDletBridge;

/** The menu jobs on the default 176x220 phone, each from a fresh start. */
class MenuJobsTest {
    /**
     * Colours of a highlighted and a plain row, compared with pixel values that have their alpha
     * masked off.
     */
    static final int SELECTED = 0xF0B020, UNSELECTED = 0x5078A0;
    /** Centres of the five menu rows on a 176x220 screen: 22 px rows, 4 px gaps. */
    static final int[] ROW_Y = {58, 84, 110, 136, 162};

    /**
     * Set by each start; exitEndsTheMidlet compares it with the MIDlet the bridge reports.
     */
    ApplicationMidlet midlet;

    /**
     * Runs before every test, so each one begins on the menu of a new MIDlet with the message list
     * cleared by start.
     */
    @BeforeEach
    void startPhone() {
        midlet = start();
    }

    /**
     * The menu's selectedIndex can go below 0 or above 4, for the slots outside the five rows.
     */
    static int selected() {
        return (Integer) get(menu(), "selectedIndex");
    }

    static int screen() {
        return (Integer) get(menu(), "screenState");
    }

    /**
     * Goes through onPhone, so the handler has finished before the next assert reads the menu.
     */
    static void key(int code) {
        onPhone(() -> menu().keyPressed(code));
    }

    static void tap(int x, int y) {
        onPhone(() -> menu().pointerPressed(x, y));
    }

    @Test
    void startShowsFiveRowsWithTheArtLoaded() {
        // Polled, since the first paint may land after start returns.
        await("first row highlighted", () -> pixel(88, ROW_Y[0]) == SELECTED);
        for (int row = 1; row < 5; row++) {
            assertEquals(UNSELECTED, pixel(88, ROW_Y[row]), "row " + row);
        }
        // Tile size and the scaled game image agree at 21 px on this screen, so ImageLoader has
        // run by the time the menu shows.
        assertEquals(21, BallPuzzleCanvas.tileSize);
        assertEquals(21, ImageLoader.gameImages[1].getWidth());
        assertNotNull(ImageLoader.keypadImages[5]);
        assertNotNull(ImageLoader.gameImages[18]);
    }

    @Test
    void keysWrapThroughThePanelSlotsAndATapSelectsARow() {
        // Up from row 0 visits slot -1, then 5, then row 4; down from 4 visits 5 and 6 before
        // wrapping to rows 0 and 1.
        int[] ups = {-1, 5, 4};
        for (int expected : ups) {
            key(-1);
            assertEquals(expected, selected());
        }
        int[] downs = {5, 6, 0, 1};
        for (int expected : downs) {
            key(-2);
            assertEquals(expected, selected());
        }
        // The highlight follows the new index only after a repaint, hence the wait.
        await("second row highlighted", () -> pixel(88, ROW_Y[1]) == SELECTED && pixel(88, ROW_Y[0]) == UNSELECTED);
        // A tap on row 3 chooses it with no select key; about is screen 2.
        tap(88, ROW_Y[3]);
        await("about screen", () -> screen() == 2);
    }

    @Test
    void disclaimerScrollsInItsTextViewAndBackReturns() {
        // Down then select chooses row 1, the disclaimer.
        key(-2);
        key(-5);
        await("disclaimer after the panel", () -> screen() == 1);
        TextView view = (TextView) get(menu(), "textView");
        // More than ten lines means the text overflows the view, so both scroll limits below can
        // be reached.
        assertTrue(((String[]) get(view, "lines")).length > 10, "wrapped into more lines than fit");
        // Up at topLine 0 leaves it at 0.
        key(-1);
        assertEquals(0, get(view, "topLine"), "stops at the top");
        key(-2);
        key(-2);
        assertEquals(2, get(view, "topLine"));
        // Thirty more steps run past the last page; scrollDown stops once topLine plus the visible
        // lines reaches the line count.
        for (int i = 0; i < 30; i++) {
            key(-2);
        }
        int last = (Integer) get(view, "topLine");
        key(-2);
        assertEquals(last, get(view, "topLine"), "stops at the end");
        // Checked at once: onPhone has already waited for the handler.
        key(-7);
        assertEquals(0, screen());

        // The same TextView serves help, so its lines were replaced and topLine reset to 0.
        tap(88, ROW_Y[2]);
        await("help after the panel", () -> screen() == 3);
        assertTrue(((String[]) get(view, "lines"))[0].startsWith("Find the pairs"));
        assertEquals(0, get(view, "topLine"));
        // Bottom-right corner, where the back image sits.
        tap(170, 210);
        assertEquals(0, screen(), "a tap on the back image returns");
    }

    @Test
    void aboutOpensThePrivacyPolicyBySelectAndByTap() {
        for (int i = 0; i < 3; i++) {
            key(-2);
        }
        key(-5);
        await("about after the panel", () -> screen() == 2);
        // On the about screen up sets selectedIndex to 2, and the focused privacy image then draws
        // in the selected colour.
        key(-1);
        assertEquals(2, selected());
        // One-element array, so the lambda can keep the first y of the centre column that shows
        // that colour.
        int[] linkY = {-1};
        await("focused privacy image drawn", () -> {
            for (int y = 0; y < 220 && linkY[0] < 0; y++) {
                linkY[0] = pixel(88, y) == SELECTED ? y : -1;
            }
            return linkY[0] > 0;
        });
        key(-5);
        await("url asked for", () -> messages.stream().anyMatch(m -> m.endsWith(TextConstants.privacyPolicyUrl)));
        // Cleared so the tap check can't pass on the message the select key caused.
        messages.clear();
        // 4 px below the top of the highlight, inside the link image.
        tap(88, linkY[0] + 4);
        await("url asked for by tap", () -> messages.stream().anyMatch(m -> m.endsWith(TextConstants.privacyPolicyUrl)));
    }

    @Test
    void exitEndsTheMidlet() {
        for (int i = 0; i < 4; i++) {
            key(-2);
        }
        key(-5);
        // midpStop calls notifyDestroyed, after which the bridge no longer reports this MIDlet.
        await("midlet ended", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }

    @Test
    void aTurnedScreenLocksTheMenuUntilTurnedBack() {
        onPhone(() -> menu().sizeChanged(176, 220)); // as the phone window does when it shows the menu
        // The turned size differs from TextConstants.initialWidth and initialHeight, so the key is
        // ignored and the selection stays at 0.
        onPhone(() -> menu().sizeChanged(220, 176));
        key(-2);
        assertEquals(0, selected());
        onPhone(() -> menu().sizeChanged(176, 220));
        key(-2);
        assertEquals(1, selected());
    }

    @Test
    void theLargeScreenDrawsTheDisclaimerWithoutTheTextView() {
        // Replaces the start from startPhone with a 240x320 resizable device; tiles grow to 28 px.
        midlet = start("--resizableDevice", "240", "320");
        assertEquals(28, BallPuzzleCanvas.tileSize);
        key(-2);
        key(-5);
        await("disclaimer after the panel", () -> screen() == 1);
        // A pixel near the top shows the plain background colour.
        await("text on the plain background", () -> pixel(120, 5) == 0x3C0F01);
        boolean text = false;
        // Looks for a green channel above 0x80 anywhere in the middle columns, as light text on
        // the dark background.
        for (int y = 0; y < 320; y++) {
            for (int x = 20; x < 220; x++) {
                text |= (pixel(x, y) & 0xFF00) > 0x8000;
            }
        }
        assertTrue(text, "lines drawn in light text");
        assertEquals(0x3C0F01, pixel(10, 160), "no TextView border");
    }
}
