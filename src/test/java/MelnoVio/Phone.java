/*
 * Starts ApplicationMidlet inside MicroEmulator's Headless phone and gives the tests the means to
 * drive and read it. onPhone runs key and tap handlers on the display's event thread, await polls
 * a condition for up to five seconds, pixel reads the last painted frame, and get and set reach
 * private fields by reflection. State is shared through statics: ApplicationMidlet.midlet, the
 * canvases' instance fields and the messages list. start must come first, because onPhone and
 * current use the MIDlet it sets.
 */
package MelnoVio;

import static org.junit.jupiter.api.Assertions.fail;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.device.DeviceFactory;

/** Starts the real MIDlet in MicroEmulator's headless phone and reads what the phone shows. */
final class Phone {
    /**
     * The listener adds from the phone's threads while tests stream over the list, hence a
     * copy-on-write list.
     */
    static final List<String> messages = new CopyOnWriteArrayList<>();

    static {
        // Registered once when the class loads and kept across starts; start clears what it
        // collected.
        Message.addListener((type, title, text, error) -> messages.add(text));
    }

    /** A fresh start of the game, as the phone does it; extra arguments pick the device. */
    static ApplicationMidlet start(String... device) {
        // Kept so the wait below can tell the new instance from one an earlier start left, since
        // ApplicationMidlet's constructor overwrites the static.
        ApplicationMidlet old = ApplicationMidlet.midlet;
        // Device options first, then the class loader option and the MIDlet class last; for
        // example start("--resizableDevice", "240", "320") makes six arguments.
        String[] args = new String[device.length + 3];
        System.arraycopy(device, 0, args, 0, device.length);
        args[device.length] = "--appclassloader";
        args[device.length + 1] = "system";
        args[device.length + 2] = "MelnoVio.ApplicationMidlet";
        Headless.main(args);
        // Both the new instance and the menu being current are required; startApp reaches the menu
        // through callMainMenu once both canvases exist.
        await("menu shown", () -> ApplicationMidlet.midlet != old && current() == MenuCanvas.instance);
        // Cleared so that startup messages never count in a test.
        messages.clear();
        return ApplicationMidlet.midlet;
    }

    /** Runs on the phone's event thread, as keys and taps arrive there, and waits for it. */
    static void onPhone(Runnable event) {
        java.util.concurrent.CompletableFuture<Void> done = new java.util.concurrent.CompletableFuture<>();
        // callSerially queues the runnable on the event thread; the future carries back its end or
        // its error.
        Display.getDisplay(ApplicationMidlet.midlet).callSerially(() -> {
            try {
                event.run();
                done.complete(null);
            } catch (Throwable error) {
                // Errors thrown inside, failed asserts included, are passed back so they surface
                // in the calling test.
                done.completeExceptionally(error);
            }
        });
        try {
            // Waits at most five seconds; a timeout or an error becomes an AssertionError.
            done.get(5, java.util.concurrent.TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static Displayable current() {
        // Null before the first start.
        return ApplicationMidlet.midlet == null ? null : Display.getDisplay(ApplicationMidlet.midlet).getCurrent();
    }

    static MenuCanvas menu() {
        return MenuCanvas.instance;
    }

    static BallPuzzleCanvas game() {
        return BallPuzzleCanvas.instance;
    }

    static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // The message also names the game state, read from BallPuzzleCanvas.instance,
                // which startApp builds before the menu.
                fail("timed out waiting for: " + what + " (game state " + BallPuzzleCanvas.instance.state + ")");
            }
            try {
                // Checks every 20 ms.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** RGB of a pixel of the last frame the phone painted. */
    static int pixel(int x, int y) {
        int[] rgb = new int[1];
        DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage().getRGB(rgb, 0, 1, x, y, 1, 1);
        // Alpha is masked off so results compare with plain 0xRRGGBB constants.
        return rgb[0] & 0xFFFFFF;
    }

    static Object get(Object owner, String name) {
        try {
            // getDeclaredField looks only at the runtime class, so a field declared in a
            // superclass is not found.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void set(Object owner, String name, Object value) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            // Writes past private access; tests use it to place the cursor and to set lives.
            field.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
