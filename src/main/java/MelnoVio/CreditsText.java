package MelnoVio;

/**
 * Lines of the about screen.
 */
public final class CreditsText {
    public static String titleLine = "MelnoVio";
    public static String subtitleLine = "Version 1.0";
    public static String developerName = "MelnoVio";
}
