/*
 * Serves status 200 with body "S20500101", then checks the screens the MIDlet shows in order and
 * the exact form body it posts.
 */
import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Jobs 2 and 3: the form is posted, the server answers valid, the game starts. */
public class ValidSubscriptionTest {
    @Test
    public void postsTheFormThenLaunchesTheGame() throws Exception {
        StringBuffer received = new StringBuffer();
        Emulator.start(Emulator.serve(200, "S20500101", received), "-7");

        Emulator.waitForShown(Arrays.asList("Validating subscription"));
        Emulator.waitFor("the post", () -> received.length() > 0);
        // The whole recorded text must match exactly: the method, a space, then the body with its
        // leading '&' and this field order.
        assertEquals("POST &p=1001&c=42&source=jad&uuid=mrc-355000111222333"
                + "&msisdn=15550100&subid=355000111222333", received.toString());

        Emulator.waitForShown(Arrays.asList("Launching application"));
        Emulator.waitFor("the game's screen", () -> Emulator.current() instanceof AppCanvas);
    }
}
