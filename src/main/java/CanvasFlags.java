/**
 * Flag bits of the game's canvas, set and cleared as masks.
 */
public final class CanvasFlags {
    public static int flags;

    public static void setFlag(int flag, boolean val) {
        if (val) {
            flags |= flag;
        } else {
            flags &= ~flag;
        }
    }

    public static void clearFlags() {
        flags = 0;
    }
}
