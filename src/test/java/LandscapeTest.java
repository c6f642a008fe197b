import java.util.Arrays;

import org.junit.Test;

/** Job 5: a screen wider than high shows the landscape message. */
public class LandscapeTest {
    @Test
    public void landscapeIsRefused() throws Exception {
        Emulator.start(Emulator.serve(200, "X", new StringBuffer()), "-7", "--resizableDevice", "320", "240");
        Emulator.waitForShown(Arrays.asList("Landscape mode is not supported.", "Please switch to portrait mode."));
    }
}
