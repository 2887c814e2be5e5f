package MelnoVio;

/**
 * Screen size taken when the MIDlet starts.
 */
public final class DisplayConfig {
    public static int screenWidth;
    public static int screenHeight;
}
