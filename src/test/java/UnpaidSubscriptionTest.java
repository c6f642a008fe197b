import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 4 with the subscription stand-in: unpaid, another key stays, the JAD's RSK exits. */
public class UnpaidSubscriptionTest {
    @Test
    public void invalidScreenExitsOnTheJadsRightSoftKeyOnly() throws Exception {
        Emulator.start(Emulator.url(SubscriptionServer.start(0).getAddress().getPort()), "-6");

        Emulator.waitForShown(Emulator.INVALID);
        Emulator.press('5');
        Emulator.press(-7);
        Thread.sleep(200);
        assertFalse(Emulator.exited());
        assertEquals(Emulator.INVALID, Emulator.shown());

        Emulator.invalidThenExitsOn(-6);
    }
}
