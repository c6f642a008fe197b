/*
 * Builds a temporary JAD from the project's JAD, launches the MIDlet headless, and lets tests
 * answer its HTTP requests, read the subscription screen's text, press keys and poll until a
 * condition holds. A test first gets a URL from serve or url, passes it to start, then uses
 * waitForShown, press and invalidThenExitsOn. current and exited both compare against
 * mrcMIDlet.instance, so they only mean something once start has run.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

/**
 * Runs mrcMIDlet as MicroEmulator's headless start does, with the project's
 * JAD, and reads and drives what it shows. One MIDlet run per JVM.
 */
final class Emulator {
    /**
     * The exact strings, in draw order, that shown() must equal on the invalid screen; any extra,
     * missing or reordered string fails the comparison.
     */
    static final List<String> INVALID = Arrays.asList("Invalid subscription",
            "Please go to your", "account to renew", "#Exit");

    /** Starts mrcMIDlet with the JAD's properties, its Subscription-URL and RSK replaced (null: none). */
    static void start(String url, String rsk, String... options) throws Exception {
        StringBuilder jad = new StringBuilder();
        // Drops the JAD's own Subscription-URL and RSK lines so the ones appended below are the
        // only ones, and a null argument leaves that key out altogether.
        for (String line : Files.readAllLines(Paths.get("src/main/jad/mrcMIDlet.jad"))) {
            if (!line.startsWith("Subscription-URL:") && !line.startsWith("RSK:")) {
                jad.append(line).append('\n');
            }
        }
        if (url != null) {
            jad.append("Subscription-URL: ").append(url).append('\n');
        }
        if (rsk != null) {
            jad.append("RSK: ").append(rsk).append('\n');
        }
        File file = File.createTempFile("test", ".jad");
        file.deleteOnExit();
        Files.write(file.toPath(), jad.toString().getBytes(StandardCharsets.UTF_8));
        // Caller options come first and the MIDlet class name last, so "--resizableDevice 320 240"
        // ends up ahead of "mrcMIDlet".
        List<String> args = new ArrayList<>(Arrays.asList(options));
        args.addAll(Arrays.asList("--propertiesjad", file.getPath(), "--appclassloader", "system", "mrcMIDlet"));
        Headless.main(args.toArray(new String[0]));
    }

    /** A server on 127.0.0.1 answering each request with status and body; it appends each request body to received. */
    static String serve(int status, String body, StringBuffer received) throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the URL returned at the
        // end.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Each request appends its method, a space and its body, e.g. "POST &p=1001...", with
            // no separator, so a second request would run on from the first.
            received.append(exchange.getRequestMethod()).append(' ')
                    .append(SubscriptionServer.read(exchange.getRequestBody()));
            byte[] answer = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        return url(server.getAddress().getPort());
    }

    static String url(int port) {
        return "http://127.0.0.1:" + port + "/subscription";
    }

    static Displayable current() {
        // Null before the MIDlet instance exists, so waitFor conditions built on current() simply
        // stay false until then.
        return mrcMIDlet.instance == null ? null : Display.getDisplay(mrcMIDlet.instance).getCurrent();
    }

    /** The strings the subscription screen draws now. */
    static List<String> shown() {
        final List<String> drawn = new ArrayList<>();
        Displayable screen = current();
        if (screen instanceof SubscriptionCanvas) {
            ((SubscriptionCanvas) screen).paint(new Graphics() {
                public void drawString(String text, int x, int y, int anchor) {
                    drawn.add(text);
                }
            });
        }
        return drawn;
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 15 seconds; the failure message includes what the screen
        // shows at that moment.
        for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + "; shown: " + shown());
            }
        }
    }

    static void waitForShown(List<String> lines) throws InterruptedException {
        waitFor(lines.toString(), () -> lines.equals(shown()));
    }

    static void press(int keyCode) {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
    }

    static boolean exited() {
        // True once the emulator's current MIDlet is no longer the instance that start launched.
        return MIDletBridge.getCurrentMIDlet() != mrcMIDlet.instance;
    }

    /** Waits for the invalid screen, then checks that keyCode ends the MIDlet. */
    static void invalidThenExitsOn(int keyCode) throws InterruptedException {
        waitForShown(INVALID);
        // Checks the MIDlet is still running before the key, so the exit that follows can only
        // come from keyCode.
        assertFalse(exited());
        press(keyCode);
        waitFor("the MIDlet to end", Emulator::exited);
    }
}
