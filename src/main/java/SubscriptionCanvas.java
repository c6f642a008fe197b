import com.hellomoto.fullscreen.FullCn;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Subscription validation screen
 */
public final class SubscriptionCanvas extends FullCn implements Runnable {
    /** Thread for mainloop */
    public static Thread worker;
    public boolean running = false;

    public static int screenWidth;
    public static int screenHeight;

    public static Font font;

    //state flags
    private static final int VALIDATING1 = 1;
    private static final int VALIDATING2 = 2;
    private static final int INVALID = 3;
    private static final int LOADING1 = 4;
    private static final int LOADING2 = 5;

    public static int state = VALIDATING1;
    public static long stateTime;

    public static boolean paused = false;

    /**
     * Carrier RSK
     */
    public static int rightSoftKey = -7;
    public static int hashKey = '#';
    public static int fallbackKey = 99999;

    /** subscription URL */
    public static String subscriptionUrl;
    public static boolean subscriptionValid = false;

    /**
     * Starts the validation thread for the SubscriptionCanvas
     */
    public final void startValidation() {
        screenHeight = getHeight();
        screenWidth = getWidth();

        font = Font.getDefaultFont();

        running = true;
        worker = new Thread(this);
        worker.start();

        stateTime = System.currentTimeMillis();
    }

    /**
     * Main loop: advances the state and repaints until stopped.
     *
     */
    public final void run() {
        while (running) {
            screenHeight = this.getHeight();
            screenWidth = this.getWidth();

            if (!paused) {
                updateState();
                repaint();
            }

            try {
                Thread.sleep(50L);
            } catch (final Exception e) {

            }
        }

        worker = null;
    }

    /**
     * Updates current state of the validation, e.g. launching time, invalid
     * code, time out.
     */
    private void updateState() {
        switch (state) {
            case VALIDATING1:

                if ((System.currentTimeMillis() - stateTime) > 750) {
                    try {
                        subscriptionValid =
                                checkSubscription(subscriptionUrl);
                    } catch (Exception e) {

                    }

                    stateTime = System.currentTimeMillis();
                    state = VALIDATING2;
                }
                break;
            case VALIDATING2:

                if ((System.currentTimeMillis() - stateTime) > 3000) {
                    if (subscriptionValid) {
                        state = LOADING1;
                        stateTime = System.currentTimeMillis();
                    } else {
                        state = INVALID;
                    }
                }
                break;
            case LOADING1:

                if ((System.currentTimeMillis() - stateTime) > 3000) {
                    state = LOADING2;
                }
                break;
            case LOADING2:
                running = false;

                mrcMIDlet.instance.startGame();
                break;
        }
    }

    /**
     * Paint procedure
     */
    public final void paint(final Graphics g) {
        final int width = getWidth();
        final int height = getHeight();
        if (width > height) {
            // Landscape mode is not supported
            g.setColor(0xffffff);
            g.drawString("Landscape mode is not supported.",
                    width / 2, height / 2 - 10, Graphics.HCENTER
                    | Graphics.BOTTOM);
            g.drawString("Please switch to portrait mode.", width
                    / 2, height / 2 + 10, Graphics.HCENTER
                    | Graphics.TOP);
            return;
        }

        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0x000000);

        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setColor(0xffffff);

        switch (state) {

            case VALIDATING1:
            case VALIDATING2:

                drawWrappedText(g, "Validating subscription", 0, 0,
                        screenWidth, screenHeight, 0xffffff,
                        Graphics.HCENTER | Graphics.VCENTER);

                break;
            case INVALID:
                drawWrappedText(g, "Invalid subscription\nPlease go to your\naccount to renew",
                        0, 0, screenWidth, screenHeight,
                        0xffffff,
                        Graphics.HCENTER | Graphics.VCENTER);

                g.drawString("#Exit", screenWidth - 3,
                        screenHeight- 3, Graphics.BOTTOM | Graphics.RIGHT);

                break;
            case LOADING1:
            case LOADING2:

                drawWrappedText(g, "Launching application", 0, 0,
                        screenWidth, screenHeight, 0xffffff,
                        Graphics.HCENTER | Graphics.VCENTER);

                break;
        }
    }

    /**
     * Draws wrapped text with alignment
     *
     * @param g
     *            Graphics object to use for painting
     * @param message
     *            Message to draw
     * @param x
     *            X-coordinate of the drawing area
     * @param y
     *            Y-coordinate of the drawing area
     * @param w
     *            Width of the drawing area
     * @param h
     *            Height of the drawing area
     * @param color
     *            Color to use for drawing text
     * @param alignment
     *            Placement of text relative to drawing area
     */

    private static void drawWrappedText(final Graphics g, final String message,
            int x, int y, final int w, final int h, final int color,
            int alignment) {
        try {
            final Vector messages = wrapText(message, w);

            int tmpY = y;

            final int lineHeight = font.getHeight() + 5;

            int yy = messages.size() * lineHeight;

            // center the text block vertically, then draw lines top-anchored
            if ((alignment & Graphics.VCENTER) != 0) {
                tmpY = ((h - yy) >> 1) + y;
                alignment &= ~Graphics.VCENTER;

                alignment |= Graphics.TOP;
            }

            if ((alignment & Graphics.HCENTER) != 0) {
                x = w >> 1;
            }

            for (yy = 0; yy < messages.size(); yy++) {
                final String msg = (String) messages.elementAt(yy);

                g.setColor(color);
                g.drawString(msg, x, tmpY, alignment);

                tmpY += lineHeight;
            }
        } catch (final Exception e) {

        }
    }

    /**
     * Splits the text into lines at newlines and, where a line would be
     * wider than maxWidth, at spaces.
     *
     * @param text
     *            String to split
     * @param maxWidth
     *            width of the text area to check against
     * @return returns a Vector with each line of text to print
     */
    private static Vector wrapText(final String text, final int maxWidth) {
        final int len = text.length();

        int begin = 0;
        int lineEnd = 0;
        int end;

        Vector s = new Vector();

        int newLine = text.indexOf("\n", 0);

        while (begin < len) {
            // last line?
            if (lineEnd >= len) {
                s.addElement(text.substring(begin, lineEnd));
                begin = len;
                continue;
            }

            end = text.indexOf(" ", lineEnd);

            if (end == -1) {
                end = (len - 1);
            }

            // the next word lies past a newline: break the line there
            if (newLine != -1 && end > newLine) {
                if (font.stringWidth(text.substring(begin, newLine)) > maxWidth) {
                    s.addElement(text.substring(begin, lineEnd - 1));
                    begin = lineEnd;
                }
                s.addElement(text.substring(begin, newLine));
                lineEnd = begin = newLine + 1;
                newLine = text.indexOf("\n", begin);
                continue;
            }

            if (font.stringWidth(text.substring(begin, end)) > maxWidth) {
                s.addElement(text.substring(begin, lineEnd - 1));
                begin = lineEnd;
                continue;
            }

            lineEnd = end + 1;
        }

        return s;
    }

    /**
     * Exits the application when one of the exit keys is pressed while the
     * invalid subscription screen is shown.
     */
    public final void KEYPRESSED(final int keyCode) {
        if (paused) {
            return;
        }
        if (state == INVALID) {
            if (keyCode == rightSoftKey || keyCode == hashKey || keyCode == fallbackKey) {
                running = false;

                mrcMIDlet.instance.exitApp();
            }
        }
    }

    /**
     * Checks subscription validation with the server.
     *
     * @param subscriptionURL
     *            HTTP URL whose query string is posted as the request body
     * @return true if the subscription is valid, otherwise false
     * @throws IOException
     *             if the connection fails
     */
    private static boolean checkSubscription(String subscriptionURL)
            throws IOException {
        StringBuffer buffer = new StringBuffer();
        HttpConnection connection = null;
        DataOutputStream dos = null;

        DataInputStream dis = null;

        int index = subscriptionURL.indexOf('?');

        if (index > -1) {
            buffer.append(subscriptionURL.substring(index + 1));

            subscriptionURL = subscriptionURL.substring(0, index);
        }

        connection = (HttpConnection) Connector.open(subscriptionURL);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type",
                "application/x-www-form-urlencoded");
        connection.setRequestProperty("Connection", "close");

        dos = new DataOutputStream(connection.openOutputStream());
        dos.write(buffer.toString().getBytes());

        if (connection.getResponseCode() == HttpConnection.HTTP_OK) {
            StringBuffer message = new StringBuffer();

            dis = new DataInputStream(connection.openInputStream());

            long length = connection.getLength();

            if (length != -1) {
                for (int i = 0; i < length; i++) {
                    int value = dis.read();
                    if (value != -1) {
                        message.append((char) value);
                    } else {
                        while ((value = dis.read()) != -1) {
                            message.append((char) value);
                        }
                    }
                }
            }
            dis.close();
            if ("X".equals(message.toString())) {
                return false;
            } else if ("S20500101".equals(message.toString())) {
                return true;
            }
        }
        return false;
    }

}
