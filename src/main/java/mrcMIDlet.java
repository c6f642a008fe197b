import javax.microedition.lcdui.Display;

/**
 * mrcMIDlet subscription verification
 * @see BaseMIDlet
 */
public class mrcMIDlet extends BaseMIDlet {
    private static boolean firstStart = true;
    public static mrcMIDlet instance = null;
    public SubscriptionCanvas canvas = null;

    public void startApp() {

        if (firstStart) {
            firstStart = false;
            instance = this;
            startSubscription();
        }
    }

    public void pauseApp() {
        super.pauseApp();
    }

    /**
     * Shows the subscription validation screen, setup parameters from
     * Subscription-URL and fires off a subscription validation.
     * Without a Subscription-URL the game is started directly.
     */
    public final void startSubscription() {
        String url = getAppProperty("Subscription-URL");
        if (url != null && url.length() >= 1) {
            try {
                canvas = new SubscriptionCanvas();
                canvas.setFullScreenMode(true);
                buildSubscriptionUrl();
                canvas.startValidation();
            } catch (Exception e) {

            }
        } else {
            startGame();
            return;
        }

        if (canvas != null) {
            Display.getDisplay(instance).setCurrent(canvas);
        }
    }

    /**
     * Builds the subscription validation URL
     * and initializes the subscription validation parameters
     */
    public final void buildSubscriptionUrl() {
        StringBuffer buffer = new StringBuffer();
        String param = null;

        //Get URL
        param = getAppProperty("Subscription-URL");
        buffer.append(param);
        buffer.append("?");

        //Get skuid
        param = getAppProperty("Mserver-SKU-Id");
        buffer.append("&p=" + param);

        //Get carrierid
        param = getAppProperty("Mserver-Carrier-Id");
        buffer.append("&c=" + param);

        //Get source
        param = getAppProperty("HOM_arSource");
        buffer.append("&source=" + param);

        //Get app id
        param = getAppProperty("HOM_arPrefix");
        buffer.append("&uuid=" + param);
        param = getAppProperty("CarrierDeviceId");
        buffer.append(param);

        //Get user id
        param = getAppProperty("Mserver-User-Id");
        buffer.append("&msisdn=" + param);

        //Get carrier device id
        param = getAppProperty("CarrierDeviceId");
        buffer.append("&subid=" + param);

        SubscriptionCanvas.subscriptionUrl = buffer.toString();

        //gets the hard key for exiting once subscription invalid.
        param = getAppProperty("RSK");
        if (param != null) {
            try {
                SubscriptionCanvas.rightSoftKey = Integer.parseInt(param);
            } catch (NumberFormatException e) {

                SubscriptionCanvas.rightSoftKey = -7;
            }
        } else {
            SubscriptionCanvas.rightSoftKey = -7;
        }
    }

    /**
     * Starts the game through BaseMIDlet.startApp().
     *
     */
    public final void startGame() {
        canvas = null;

        try {
            super.startApp();
        } catch (Exception e) {
        }
    }

    /**
     * If subscription not valid, exit the application.
     *
     */
    public final void exitApp() {
        canvas = null;

        super.notifyDestroyed();
    }

}
