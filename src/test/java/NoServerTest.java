/*
 * Binds a socket to port 0 to learn a free port, closes it, then points Subscription-URL there so
 * nothing answers.
 */
import java.net.ServerSocket;

import org.junit.Test;

/** Job 4: no server is invalid; 99999 exits. */
public class NoServerTest {
    @Test
    public void unreachableServerIsInvalidAndFallbackKeyExits() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Emulator.start(Emulator.url(port), "-7");
        Emulator.invalidThenExitsOn(99999);
    }
}
