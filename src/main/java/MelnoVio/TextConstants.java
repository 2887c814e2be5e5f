package MelnoVio;

/**
 * Texts of the menu screens, and the screen size the program starts on.
 */
public final class TextConstants {
    public static String disclaimerText = "This game is made for fun only. All the names, pictures and sounds in it are made up, and any likeness to real ones is by chance. The game keeps nothing about you and sends nothing from this phone. Ads, where shown, come from the ad panel and not from the game, and the game does not answer for them. Play in short breaks and rest your eyes often.";
    public static String helpText = "Find the pairs. Move with 2, 4, 6, 8 or the arrow keys. Press 5 or OK to turn a tile over. Two equal tiles clear, two different ones turn back. Clear the board before the time bar runs out. Press * or OK to go on. The left soft key pauses, the right goes back.";
    public static String privacyPolicyUrl = "http://localhost/privacy.html";
    /** Set at start; the menu takes keys only at this size. */
    public static int initialWidth;
    public static int initialHeight;
}
