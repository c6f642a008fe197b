/*
 * Starts the MIDlet once for the whole class with neither Subscription-URL nor RSK in the JAD and
 * waits for an AppCanvas, then checks full-screen mode, the flag helpers, the vibrator display and
 * pause with resume.
 */
import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Jobs 1, 6 and 7: a JAD without Subscription-URL starts the game at once. */
public class NoSubscriptionTest {
    @BeforeClass
    public static void startWithoutSubscriptionUrl() throws Exception {
        Emulator.start(null, null);
        Emulator.waitFor("the game's screen", () -> Emulator.current() instanceof AppCanvas);
    }

    @Test
    public void gameScreenIsFullScreen() {
        assertTrue(MIDletBridge.getMIDletAccess().getDisplayAccess().isFullScreenMode());
    }

    @Test
    public void canvasServices() {
        // The static flags are shared by every test in the JVM, so they are cleared first; setting
        // 1|4|8 gives 13, clearing 4 leaves 9.
        AppCanvas.clearFlags();
        AppCanvas.setFlag(1 | 4 | 8, true);
        AppCanvas.setFlag(4, false);
        assertEquals(1 | 8, CanvasFlags.flags);
        AppCanvas.clearFlags();
        assertEquals(0, CanvasFlags.flags);

        AppCanvas game = (AppCanvas) Emulator.current();
        game.flags = 1 | 2 | 4;
        // Clearing 2|16 from 7 leaves 5; bit 16 was never set, so clearing it changes nothing.
        game.clearFlag(2 | 16);
        assertEquals(1 | 4, game.flags);

        assertSame(Display.getDisplay(mrcMIDlet.instance), BaseMIDlet.vibrator);
        AppCanvas.vibrate(100);
    }

    @Test
    public void pauseAndResumeKeepTheGame() throws Exception {
        Object game = Emulator.current();
        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
        // assertSame needs the identical screen object, not just another AppCanvas.
        assertSame(game, Emulator.current());
    }
}
