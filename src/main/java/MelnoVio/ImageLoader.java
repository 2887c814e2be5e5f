/*
 * Loads the tile, keypad, life bar, heart and target images into static fields, once per
 * construction. It sizes every tile and keypad image to a square tile whose side it stores in
 * BallPuzzleCanvas.tileSize. The game canvas reads both arrays by index, so the slot order set
 * here is fixed.
 */
package MelnoVio;

import javax.microedition.lcdui.Image;

public final class ImageLoader {
    /**
     * Slots 0 to 13 hold scaled tile images. Slots 16 to 18 hold the unscaled life bars and heart.
     */
    public static Image[] gameImages = new Image[19];
    public static Image[] keypadImages = new Image[6]; // keypad images
    public static Image targetImage;

    /**
     * ImageLoader
     * Description: loads and scales the game and keypad images
     */
    public ImageLoader() {
        // Any exception ends loading at the failing image; slots after it keep whatever they held
        // before.
        try {
            System.out.println("LoadingCanvas.WW  " + DisplayConfig.screenWidth);
            // The tile side is 12 percent of the shorter screen side, so a tile row fits in
            // portrait and in landscape; on a 240x320 screen the width is used.
            if (DisplayConfig.screenHeight > DisplayConfig.screenWidth) {
                BallPuzzleCanvas.tileSize = ImageUtil.percent(DisplayConfig.screenWidth, 12); // size of each tile of Game Grid Set
            } else {
                BallPuzzleCanvas.tileSize = ImageUtil.percent(DisplayConfig.screenHeight, 12); // size of each tile of Game Grid Set
            }
            System.out.println("imagelodeeeeeerrrr==1");
            // Slot 0 is loaded from the same file as slot 10.
            gameImages[0] = Image.createImage("/Game/10.png");
            gameImages[1] = Image.createImage("/Game/1.png");
            gameImages[2] = Image.createImage("/Game/2.png");
            gameImages[3] = Image.createImage("/Game/3.png");
            gameImages[4] = Image.createImage("/Game/4.png");
            gameImages[5] = Image.createImage("/Game/5.png");
            gameImages[6] = Image.createImage("/Game/6.png");
            System.out.println("imagelodeeeeeerrrr==2");
            gameImages[7] = Image.createImage("/Game/7.png");
            gameImages[8] = Image.createImage("/Game/8.png");
            gameImages[9] = Image.createImage("/Game/9.png");
            gameImages[10] = Image.createImage("/Game/10.png");
            gameImages[11] = Image.createImage("/Game/11.png");
            gameImages[12] = Image.createImage("/Game/12.png");
            System.out.println("imagelodeeeeeerrrr==3");
            gameImages[13] = Image.createImage("/Game/13.png");
            keypadImages[0] = Image.createImage("/keypad/up.png");
            keypadImages[1] = Image.createImage("/keypad/down.png");
            keypadImages[2] = Image.createImage("/keypad/left.png");
            keypadImages[3] = Image.createImage("/keypad/right.png");
            keypadImages[4] = Image.createImage("/keypad/ok.png");
            keypadImages[5] = Image.createImage("/keypad/background.png");
            System.out.println("imagelodeeeeeerrrr==4");
            // One loop scales both arrays: all 14 tile slots, and the keypad slots only while the
            // index is below 6.
            for (int index = 0; index < 14; index++) {
                if (index < 6) {
                    keypadImages[index] = ImageUtil.resize(keypadImages[index], BallPuzzleCanvas.tileSize, BallPuzzleCanvas.tileSize);
                }
                gameImages[index] = ImageUtil.resize(gameImages[index], BallPuzzleCanvas.tileSize, BallPuzzleCanvas.tileSize);
            }
            // The OK key is scaled again from its tile-sized copy to 2 pixels smaller on each
            // side.
            keypadImages[4] = ImageUtil.resize(keypadImages[4], BallPuzzleCanvas.tileSize - 2, BallPuzzleCanvas.tileSize - 2);

            // These three images are not scaled and keep their file size.
            gameImages[16] = Image.createImage("/Game/lifebar.png");
            gameImages[17] = Image.createImage("/Game/lifebar2.png");
            gameImages[18] = Image.createImage("/Game/heart.png");
            System.out.println("imagelodeeeeeerrrr==5");
            targetImage = Image.createImage("/Game/target/1.png");
            System.out.println("imagelodeeeeeerrrr==6");
        } catch (Exception e) {
            System.out.println("EROOR IN IMAGE LAODER");
        }
    }

}
