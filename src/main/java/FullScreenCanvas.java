/*
 * Full-screen base canvas holding a public bit mask of flags; clearFlag removes every bit set in
 * its argument.
 */
import com.hellomoto.fullscreen.FullCn;

public abstract class FullScreenCanvas extends FullCn implements AppListener {
    public int flags;

    public FullScreenCanvas() {
        this.setFullScreenMode(true);
    }

    public final void clearFlag(int f) {
        if ((this.flags & f) != 0) {
            this.flags &= ~f;
        }
    }
}
