package MelnoVio;

/**
 * Flags set at start, and the handler that passes panel results on to the menu.
 */
public final class GameFlags {
    /** Touch mode: on-screen keypad and "Press Ok" messages. */
    public static boolean okKeyMode;
    public static GameFlags adHandler;

    /**
     * handle
     * @param result- panel result
     * Description: hands a panel result that reached the game canvas to the menu
     */
    public final void handle(int result) {
        MenuCanvas.instance.onResult(result);
    }
}
