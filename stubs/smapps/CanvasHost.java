/*
 * Plain stand-in for the ad SDK's host interface, outside code that can't be had here.
 * It only declares what the canvases implement.
 */
package smapps;

public interface CanvasHost {
    void refresh();
}
