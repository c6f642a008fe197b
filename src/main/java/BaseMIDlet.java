import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The game's MIDlet: startApp() shows the game's screen.
 */
public class BaseMIDlet extends MIDlet {
    /** The MIDlet's Display, which AppCanvas.vibrate calls */
    public static Display vibrator;

    public void startApp() {
        vibrator = Display.getDisplay(this);
        // The game is not in these sources: a blank placeholder stands for its screen.
        vibrator.setCurrent(new AppCanvas() {
            public void paint(final Graphics g) {
                g.setColor(0);
                g.fillRect(0, 0, getWidth(), getHeight());
            }

            public void KEYPRESSED(final int keyCode) {
            }
        });
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }
}
