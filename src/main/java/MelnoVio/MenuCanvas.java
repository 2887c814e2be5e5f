/*
 * A full-screen MIDP canvas shows a five-item image menu and three text screens, choosing what to
 * paint and how keys act from screenState. Choosing Disclaimer, Help or About does not open the
 * screen directly: it records pendingState and switches to panelState, where the HudPanel paints
 * full screen. When the panel finishes, onResult maps the pending value to the screen to show.
 * Keys and taps move selectedIndex and the panel's focus, and every key is then passed on to the
 * panel. Start hands control to the midlet's game through callgame.
 */
package MelnoVio;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import smapps.CanvasHost;
import smapps.HudPanel;

public final class MenuCanvas extends Canvas implements CanvasHost {
    private ApplicationMidlet midlet;
    private HudPanel overlayPanel; /* Object Of Overlay Ad*/
    /**
     * 0 is the menu, 1 the disclaimer, 2 the credits, 3 the help, and panelState (4) the
     * full-screen panel.
     */
    private int screenState = 0; /* current Screen state*/
    /**
     * Any value other than 1 paints a plain yellow screen; each key press sets it back to 1.
     */
    private int paintMode = 1; // paint or on hold
    private Image splashImage; /* Object Of default image*/
    private Image button1Image; /* Object Of default image*/
    private Image button2Image; /* Object Of default image*/
    private Image backImage; /* Object Of default image*/
    private int width;
    private int height;
    private String[] mainMenuItems = {"Start", "Disclaimer", "Help", "About", "Exit"}; /* Menu items*/
    private int disclaimerTextY;
    private int helpTextY;
    private String[] disclaimerLines;
    private String[] helpLines;
    private Font font;
    private int lineSpacing = 5;
    private TextView textView = null; /* TextView for Displaying Text*/
    /**
     * Set by sizeChanged; while true, keyPressed ignores every key, including the back key.
     */
    private boolean inputLocked = false;
    private int buttonWidth = 100;
    /**
     * Set by any pointer event and never cleared in this class; once set, paint shows the back
     * image on every screen but the menu.
     */
    public static boolean touched = false;
    private int menuHeightPercent = 40;
    private boolean firstSizeChange = true;
    /**
     * At or below this width, the button width is fixed at 120, the back image is 30 pixels high,
     * and the text screens use the scrolling TextView instead of drawing wrapped lines.
     */
    private int smallScreenLimit = 176;
    private int panelState = 4;
    /**
     * Set to 1, 2 or 3 by the menu and read once by onResult, which then sets it to -1.
     */
    private int pendingState; /* temporary variable for setting screenState*/
    private int screenW;
    private int screenH;
    private Image privacySelectedImage; /* Object Of about Image*/
    private Image privacyImage; /* Object Of about Image*/
    public static MenuCanvas instance; /*instance of this class*/
    /**
     * Must match the number of menu labels, which are loaded from files /menu/1.png to
     * /menu/5.png.
     */
    private int itemCount = 5;
    private int itemGap; /* variable for gap between two menu item*/
    /**
     * On the menu, values from 0 to 4 pick an item, while -1, 5 and 6 put focus on the panel. On
     * the credits screen the values run from 1 to 3.
     */
    private int selectedIndex = 0; /* Currently selected menu item */
    private Image selectedImage; /* Object Of selected Image*/
    private Image unselectedImage; /* Object Of unselected Image*/
    private Image[] itemImages; /* Object Of menu item Images*/
    /**
     * Vertical centre of the first menu row, since items are drawn with centre anchors.
     */
    private int firstItemY;
    private int centerX;

    /**
     * MenuCanvas
     * @param midlet- MidLet object
     * Description: constructor of this class
     */
    public MenuCanvas(ApplicationMidlet midlet) {
        this.midlet = midlet;
        // Kept in a static field so other classes can reach the menu.
        this.instance = this;
        // Full-screen mode is set before the size is read, so the layout uses the whole display.
        setFullScreenMode(true);
        // screenW and screenH keep the size at construction and drive the menu layout and hit
        // tests; width and height follow sizeChanged, and so do the back image and its tap area.
        this.screenW = this.width = getWidth();
        this.screenH = this.height = getHeight();
        // 100 / (2 * 5) = 10, so each item is 10 percent of the screen height and the five
        // together fill half of it.
        int itemHeightPercent = 100 / (2 * this.itemCount); // Item Image Thickness
        this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.textView = new TextView(); // assign object
        TextView view = this.textView;
        // The TextView is 20 pixels narrower and 80 shorter than the screen. paint shifts it by
        // (10, 40), leaving 10 pixels on each side and 40 above and below.
        int availW = this.width - 20;
        int availH = this.height - 80;

        // Setting the size
        view.width = availW;
        view.height = availH;
        // The text area excludes the border and padding on both sides and, for the width, the
        // scroll bar.
        view.textAreaWidth = availW - 2 * view.borderWidth - 2 * view.padding - view.scrollBarWidth;
        view.textAreaHeight = availH - 2 * view.borderWidth - 2 * view.padding;
        this.textView.setText(TextConstants.disclaimerText);

        this.overlayPanel = HudPanel.create(this.midlet, getWidth(), getHeight(), this, this, ApplicationMidlet.isRFWP);
        this.overlayPanel.setBackgroundColor(0xFFFFFF); //  Setting background colour
        // A failure here leaves the later images null, yet the layout after this block reads
        // itemImages[0], so it depends on the menu images loading.
        try {
            // Buttons are 10 percent of the screen height, capped at 40 pixels.
            int buttonHeight = ImageUtil.percent(this.height, 10);
            if (buttonHeight > 40) {
                buttonHeight = 40;
            }
            this.buttonWidth = ImageUtil.percent(this.width, 80);
            if (this.width <= this.smallScreenLimit) {
                this.buttonWidth = 120;
            }
            this.splashImage = Image.createImage("/templateRes/Splash.png");
            this.backImage = Image.createImage("/templateRes/back.png");
            if (this.width <= this.smallScreenLimit) {
                this.backImage = ImageUtil.resize(this.backImage, this.backImage.getWidth(), 30);
            }
            if (this.width != 240 && this.height != 320) {
                this.splashImage = ImageUtil.resize(this.splashImage, getWidth(), getHeight());
            }
            // Whatever the branch above did, the splash ends at the screen size; paint centres it
            // behind every screen.
            this.splashImage = ImageUtil.resize(this.splashImage, getWidth(), getHeight());
            this.button1Image = Image.createImage("/templateRes/Button_1.png");
            this.button1Image = ImageUtil.resize(this.button1Image, this.buttonWidth, buttonHeight);
            this.button2Image = Image.createImage("/templateRes/Button_2.png");
            this.button2Image = ImageUtil.resize(this.button2Image, this.buttonWidth, buttonHeight);
            this.itemImages = new Image[this.itemCount];
            for (int index = 0; index < this.itemCount; index++) {
                // Builds the paths /menu/1.png to /menu/5.png.
                this.itemImages[index] = Image.createImage(new StringBuffer().append("/menu/").append(index + 1).append(".png").toString());
                this.itemImages[index] = ImageUtil.resize(this.itemImages[index], (this.screenW * 80) / 100, (this.screenH * itemHeightPercent) / 100);
            }
            this.selectedImage = Image.createImage("/menu/slct.png");
            // The highlight images are the same size as the labels, so the label drawn on top
            // covers them exactly at the same centre.
            this.selectedImage = ImageUtil.resize(this.selectedImage, (this.screenW * 80) / 100, (this.screenH * itemHeightPercent) / 100);
            this.unselectedImage = Image.createImage("/menu/unslect.png");
            this.unselectedImage = ImageUtil.resize(this.unselectedImage, (this.screenW * 80) / 100, (this.screenH * itemHeightPercent) / 100);
            this.privacySelectedImage = Image.createImage("/menu/privacyPolicy1.png");
            // The privacy link images are 65 percent of the width and 8 percent of the height (a
            // shift by 3 multiplies by 8); for a height of 320 that is 2560 / 100 = 25 pixels.
            this.privacySelectedImage = ImageUtil.resize(this.privacySelectedImage, (this.screenW * 65) / 100, (this.screenH << 3) / 100);
            this.privacyImage = Image.createImage("/menu/privacyPolicy.png");
            this.privacyImage = ImageUtil.resize(this.privacyImage, (this.screenW * 65) / 100, (this.screenH << 3) / 100);
        } catch (Exception e) {
        }
        // Wrapped texts of screen 1 (disclaimer) and screen 3 (help).
        this.disclaimerLines = ImageUtil.wrapText(TextConstants.disclaimerText, this.font, this.width - 20);
        this.helpLines = ImageUtil.wrapText(TextConstants.helpText, this.font, this.width - 20);
        // Start Y that centres the block, counting each line as font height plus 3. With a height
        // of 320, a 12-pixel font and 10 lines: (320 - 150) / 2 = 85.
        this.disclaimerTextY = (this.height - (this.font.getHeight() + 3) * this.disclaimerLines.length) / 2;
        this.helpTextY = (this.height - (this.font.getHeight() + 3) * this.helpLines.length) / 2;
        // The gap is 2 percent of the height; for 320 it is 640 / 100 = 6.
        this.itemGap = (this.screenH << 1) / 100;
        // With a height of 320, 32-pixel items and a 6-pixel gap, the stack is 32 * 5 + 6 * 4 =
        // 184. It starts at (320 - 184) / 2 = 68, and the first centre is 68 + 16 = 84.
        this.firstItemY = (this.screenH - (this.itemImages[0].getHeight() * this.itemCount + this.itemGap * (this.itemCount - 1))) / 2;
        this.firstItemY += this.itemImages[0].getHeight() / 2;
        this.centerX = this.screenW / 2;
    }

    /**
     * sizeChanged
     * @param width- Screen width
     * @param height- Screen Height
     * Description: called when screen size changed
     */
    protected final void sizeChanged(int width, int height) {
        // The first call only records the size. Later calls lock keys whenever the size differs
        // from the initial size in TextConstants, and unlock them when it returns to it.
        if (!this.firstSizeChange) {
            if (width == TextConstants.initialWidth && height == TextConstants.initialHeight) {
                this.inputLocked = false;
            } else {
                this.inputLocked = true;
            }
        }
        this.width = width;
        this.height = height;
        this.firstSizeChange = false;
    }

    /**
     * paint
     * @param graphics- Graphics object
     * Description: Paint method of canvas
     */
    public final void paint(Graphics graphics) {
        // Each menu paint sets the flag to 1, so onResult treats panel results as the menu's until
        // something sets it to 2.
        ApplicationMidlet.midlet.fulladSkipAction = 1;
        // Anchor 3 is HCENTER plus VCENTER, so the image's centre sits at the point given.
        graphics.drawImage(this.splashImage, getWidth() / 2, getHeight() / 2, 3);
        graphics.setFont(this.font);
        if (this.paintMode == 1) {
            int y = this.firstItemY;
            // if Main menu No Panel state
            if (this.screenState == 0) {
                graphics.setColor(0xFFFFFF);
                for (int index = 0; index < this.itemCount; index++) { // draw menu option
                    if (this.selectedIndex == index) { // Check For Selected or not
                        graphics.drawImage(this.selectedImage, this.centerX, y, 3);
                    } else {
                        graphics.drawImage(this.unselectedImage, this.centerX, y, 3);
                    }
                    graphics.drawImage(this.itemImages[index], this.centerX, y, 3);
                    // Rows advance by gap plus item height, the same steps pointerPressed uses to
                    // find which row was tapped.
                    y = y + this.itemGap + this.itemImages[index].getHeight();
                }
            } else if (this.screenState == 1) { // if disclaimer No Panel State
                graphics.drawImage(this.splashImage, this.width / 2, this.height / 2, 3);
                graphics.setColor(0x000000);
                graphics.setColor(0x3C0F01);
                // The dark fill covers the whole screen, so the splash drawn just before it does
                // not show.
                graphics.fillRect(0, 0, this.screenW, this.screenH);
                graphics.setColor(0xFFFFFF);
                if (this.width > this.smallScreenLimit) { // check for small screen
                    int textY = this.disclaimerTextY;
                    graphics.setClip(0, 0, this.width, this.height);
                    graphics.setColor(0xFFFFFF);
                    for (byte idx = 0; idx < this.disclaimerLines.length; idx++) {
                        // Anchor 17 is HCENTER plus TOP, so each wrapped line is centred on the
                        // screen.
                        graphics.drawString(this.disclaimerLines[idx], this.width / 2, textY + this.lineSpacing, 17);
                        textY += this.font.getHeight() + this.lineSpacing;
                    }
                    graphics.setClip(0, 0, this.width, this.height);
                } else { // small screen
                    graphics.setClip(0, 0, this.width, this.height);
                    // The shift matches the TextView's 20 by 80 pixel margins and is undone right
                    // after, so later drawing uses screen coordinates.
                    graphics.translate(10, 40);
                    this.textView.paint(graphics);
                    graphics.translate(-10, -40);
                    graphics.setClip(0, 0, this.width, this.height);
                }
            } else if (this.screenState == 2) { // if credits
                graphics.drawImage(this.splashImage, this.width / 2, this.height / 2, 3);
                graphics.setColor(0x3C0F01);
                graphics.fillRect(0, 0, this.screenW, this.screenH);
                graphics.setColor(0xFFFFFF);
                // Starts two font heights above the middle; the four lines below step by font
                // height plus 5.
                int baseY = this.screenH / 2 - (this.font.getHeight() << 1);
                graphics.drawString(CreditsText.titleLine, this.screenW / 2, baseY, 17);
                graphics.drawString(CreditsText.subtitleLine, this.screenW / 2, baseY + this.font.getHeight() + 5, 17);
                graphics.drawString("Developed By", this.screenW / 2, baseY + 2 * (this.font.getHeight() + 5), 17);
                graphics.drawString(CreditsText.developerName, this.screenW / 2, baseY + 3 * (this.font.getHeight() + 5), 17);
                // On this screen selectedIndex 2 means the privacy link has focus, shown with the
                // selected image.
                if (this.selectedIndex == 2) { // drawing privacy image
                    // The link is centred half its height below the fifth row, so its top edge
                    // sits on that row. pointerPressed recomputes the same centre for its hit
                    // test.
                    graphics.drawImage(this.privacySelectedImage, this.screenW / 2, baseY + 4 * (this.font.getHeight() + 5) + this.privacySelectedImage.getHeight() / 2, 3);
                } else {
                    graphics.drawImage(this.privacyImage, this.screenW / 2, baseY + 4 * (this.font.getHeight() + 5) + this.privacySelectedImage.getHeight() / 2, 3);
                }
                // Anchor 40 is RIGHT plus BOTTOM, placing the text in the lower right corner.
                graphics.drawString("Back", this.screenW, this.screenH, 40);
            } else if (this.screenState == 3) { // if help
                graphics.drawImage(this.splashImage, this.width / 2, this.height / 2, 3);
                graphics.setColor(0xFFFFFF);
                graphics.setColor(0x3C0F01);
                graphics.fillRect(0, 0, this.screenW, this.screenH);
                graphics.setColor(0xFFFFFF);
                if (this.width > this.smallScreenLimit) {
                    int textY = this.helpTextY;
                    for (byte idx = 0; idx < this.helpLines.length; idx++) {
                        graphics.drawString(this.helpLines[idx], this.width / 2, textY + this.lineSpacing, 17);
                        textY += this.font.getHeight() + this.lineSpacing;
                    }
                } else {
                    graphics.setClip(0, 0, this.width, this.height);
                    graphics.translate(10, 40);
                    this.textView.paint(graphics);
                    graphics.translate(-10, -40);
                    graphics.setClip(0, 0, this.width, this.height);
                }
            } else if (this.screenState == this.panelState) { // if  panel state
                this.overlayPanel.setActive(true); // display panel
                // A false return means the panel is done; its result code goes to onResult, which
                // moves to the pending screen.
                if (!this.overlayPanel.paintFullScreen(graphics)) {
                    onResult(HudPanel.resultCode);
                }
            }
            // On every other screen the panel stays inactive and is drawn at the origin.
            if (this.screenState != this.panelState) {
                this.overlayPanel.setActive(false);
                this.overlayPanel.paintAt(graphics, 0, 0);
            }
        } else {
            graphics.setColor(255, 255, 0);
            graphics.fillRect(0, 0, getWidth(), getHeight());
        }
        // This also draws on the panel state, because only screen 0 is excluded.
        if (touched && this.screenState != 0) {
            graphics.drawImage(this.backImage, this.width, this.height, 40);
        }
    }

    /**
     * keyPressed
     * @param keyCode
     * Description: Key press Event
     */
    public final void keyPressed(int keyCode) {
        // A locked canvas drops the whole event, so the panel does not receive the key either.
        if (this.inputLocked) {
            return;
        }
        this.paintMode = 1;
        if (this.screenState == 0) {
            // Down steps run 0, 1, 2, 3, 4, 5, 6 and back to 0; up steps from 0 run -1, 5, 4 and
            // so on. Both -1 and 6 give the panel its first focus, and 5 gives it the second.
            if (keyCode == -1) {
                if (this.selectedIndex <= -1) {
                    this.selectedIndex = 5;
                } else {
                    this.selectedIndex--;
                }
                if (this.selectedIndex == -1) {
                    this.overlayPanel.setFocus(true, false);
                } else if (this.selectedIndex == 5) {
                    this.overlayPanel.setFocus(false, true);
                } else {
                    this.overlayPanel.setFocus(false, false);
                }
            } else if (keyCode == -2) {
                if (this.selectedIndex >= this.itemCount + 1) {
                    this.selectedIndex = 0;
                } else {
                    this.selectedIndex++;
                }
                if (this.selectedIndex == 5) {
                    this.overlayPanel.setFocus(false, true);
                } else if (this.selectedIndex == 6) {
                    this.overlayPanel.setFocus(true, false);
                } else {
                    this.overlayPanel.setFocus(false, false);
                }
            } else if (keyCode == -5) {
                // Start resumes the game canvas's level while it is below 10; from level 10 on it
                // starts at level 1.
                if (this.selectedIndex == 0) {
                    if (this.midlet.canvas.level < 10) {
                        this.midlet.callgame(this.midlet.canvas.level);
                    } else {
                        this.midlet.callgame(1);
                    }
                } else if (this.selectedIndex == 1) {
                    // The panel is shown first; onResult later turns pendingState 1, 2 or 3 into
                    // screen 1, 3 or 2.
                    this.pendingState = 1;
                    this.screenState = this.panelState;
                    this.textView.setText(TextConstants.disclaimerText);
                    // Places the text 2 percent in from the left edge and centres it vertically.
                    this.textView.setPosition(ImageUtil.percent(this.screenW, 2), this.screenH / 2 - this.textView.getHeight() / 2);
                } else if (this.selectedIndex == 2) {
                    this.pendingState = 2;
                    this.screenState = this.panelState;
                    this.textView.setText(TextConstants.helpText);
                    this.textView.setPosition(ImageUtil.percent(this.screenW, 2), this.screenH / 2 - this.textView.getHeight() / 2);
                } else if (this.selectedIndex == 3) {
                    this.pendingState = 3;
                    this.screenState = this.panelState;
                } else if (this.selectedIndex == 4) {
                    this.midlet.midpStop();
                }
            }
        } else if (this.screenState == 1 || this.screenState == 3) {
            if (keyCode == -1) {
                this.textView.scrollUp();
                this.selectedIndex = 1;
                if (this.selectedIndex == 1) {
                    this.overlayPanel.setFocus(true, false);
                } else {
                    this.overlayPanel.setFocus(false, false);
                }
            } else if (keyCode == -2) {
                this.textView.scrollDown();
                this.selectedIndex = 2;
                if (this.selectedIndex == 2) {
                    this.overlayPanel.setFocus(false, true);
                } else {
                    this.overlayPanel.setFocus(false, false);
                }
            } else if (keyCode == -5 && this.selectedIndex != 1 && this.selectedIndex == 2) {
            }
        } else if (this.screenState == 2) {
            // Selection cycles from 1 to 3 in both directions. At 1 and 3 the panel has focus, and
            // at 2 the privacy link does. Arriving from the About item leaves the value at 3.
            if (keyCode == -1) {
                if (this.selectedIndex <= 1) {
                    this.selectedIndex = 3;
                } else {
                    this.selectedIndex--;
                }
                if (this.selectedIndex == 1) {
                    this.overlayPanel.setFocus(true, false);
                } else if (this.selectedIndex == 3) {
                    this.overlayPanel.setFocus(false, true);
                } else {
                    this.overlayPanel.setFocus(false, false);
                }
            } else if (keyCode == -2) {
                if (this.selectedIndex >= 3) {
                    this.selectedIndex = 1;
                } else {
                    this.selectedIndex++;
                }
                if (this.selectedIndex == 1) {
                    this.overlayPanel.setFocus(true, false);
                } else if (this.selectedIndex == 3) {
                    this.overlayPanel.setFocus(false, true);
                } else {
                    this.overlayPanel.setFocus(false, false);
                }
            } else if (keyCode == -5) {
                // Only the link position opens the privacy policy.
                if (this.selectedIndex != 1 && this.selectedIndex == 2) {
                    ApplicationMidlet.midlet.iOpenUrl(TextConstants.privacyPolicyUrl);
                }
            }
        }
        // This key returns to the menu from any screen, even the panel. selectedIndex keeps its
        // value from the screen just left.
        if (keyCode == -7) { // back key
            this.screenState = 0;
        }
        repaint();
        // The panel receives every key after the canvas has handled it, including keys already
        // used here.
        this.overlayPanel.keyPressed(keyCode); // handle panel key
    }

    /**
     * pointerPressed
     * @param x, y- Pointer press co-ordinates
     * Description: Pointer Press Event
     */
    protected final void pointerPressed(int x, int y) {
        touched = true;
        if (this.screenState == 2) { // credits screen
            // Recomputes the link centre that paint uses for the credits screen.
            int linkY = (this.screenH / 2 - (this.font.getHeight() << 1)) + (4 * (this.font.getHeight() + 5) + this.privacySelectedImage.getHeight() / 2);
            if (x > this.screenW / 2 - this.privacySelectedImage.getWidth() / 2 && x < this.screenW / 2 + this.privacySelectedImage.getWidth() / 2 && y > linkY - this.privacySelectedImage.getHeight() / 2 && y < linkY + this.privacySelectedImage.getHeight() / 2) {
                ApplicationMidlet.midlet.iOpenUrl(TextConstants.privacyPolicyUrl);
            }
        }
        // A row counts as hit only strictly inside its image bounds. A hit selects it and fires,
        // which may change screenState, and the loop continues with the remaining rows.
        if (this.screenState == 0) { // menu screen
            int rowY = this.firstItemY;
            for (int index = 0; index < this.itemCount; index++) {
                boolean widthMatch = false;
                boolean heightMatch = false;
                if (x > this.centerX - this.itemImages[index].getWidth() / 2 && x < this.centerX + this.itemImages[0].getWidth() / 2) {
                    widthMatch = true;
                }
                if (y > rowY - this.itemImages[index].getHeight() / 2 && y < rowY + this.itemImages[index].getHeight() / 2) {
                    heightMatch = true;
                }
                if (widthMatch && heightMatch) {
                    this.selectedIndex = index;
                    keyPressed(-5);
                }
                rowY = rowY + this.itemGap + this.itemImages[index].getHeight();
            }
        }
        boolean backMatch = false;
        // The back area is the back image's box at the lower right corner, using the size from
        // sizeChanged. It is checked on every screen, even the menu, where the image is not drawn.
        if (y > this.height - this.backImage.getHeight() && y < this.height) {
            backMatch = true;
        }
        boolean backWidthMatch = false;
        if (x > this.width - this.backImage.getWidth() && x < this.width) {
            backWidthMatch = true;
        }
        // A back hit returns early, so the panel does not see this tap; keyPressed has already
        // repainted.
        if (backMatch && backWidthMatch) {
            keyPressed(-7);
            this.overlayPanel.setFocus(false, false);
            return;
        }
        repaint();
        this.overlayPanel.pointerPressed(x, y);
    }

    /**
     * Releases and drags only record that touch is in use, which makes paint show the back image.
     */
    protected final void pointerReleased(int x, int y) {
        touched = true;
    }

    protected final void pointerDragged(int x, int y) {
        touched = true;
    }

    /**
     * onResult
     * @param result
     * Description: Call Back Method for overlay Interstitial
     */
    public final void onResult(int result) {
        // When the flag is 2 the result belongs to the game canvas and the menu state is left
        // untouched.
        if (ApplicationMidlet.midlet.fulladSkipAction == 2) {
            BallPuzzleCanvas.instance.afterAd(result);
            return;
        }
        // Maps the recorded choice to the screen to open: the disclaimer to 1, the help to 3 and
        // the credits to 2.
        if (this.pendingState == 1) {
            this.screenState = 1;
        } else if (this.pendingState == 2) {
            this.screenState = 3;
        } else if (this.pendingState == 3) {
            this.screenState = 2;
        }
        // Reset so a later result with no new choice leaves the current screen as it is.
        this.pendingState = -1;
        repaint();
    }

    /**
     * refresh
     * Description: Repaint method for panel
     */
    public final void refresh() {
        // Part of the CanvasHost interface, through which a repaint can be asked for from outside
        // this class.
        repaint();
    }
}
