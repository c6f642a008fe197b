/**
 * Abstract full-screen canvas whose static helpers pass vibration on to BaseMIDlet's vibrator and
 * flag changes on to CanvasFlags; its show and hide callbacks do nothing.
 */
public abstract class AppCanvas extends FullScreenCanvas implements AppListener {
    public AppCanvas() {
        this.setFullScreenMode(true);
    }

    public static void vibrate(int duration) {
        BaseMIDlet.vibrator.vibrate(duration);
    }

    public static void setFlag(int flag, boolean val) {
        CanvasFlags.setFlag(flag, val);
    }

    public static void clearFlags() {
        CanvasFlags.clearFlags();
    }

    public void hideNotify() {
    }

    public void showNotify() {
    }
}
