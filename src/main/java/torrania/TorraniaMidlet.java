/*
 * On the first start the MIDlet runs a trial-expiry check. Unless expiry is reported, it creates
 * one GameScreen, starts it and makes it the current display. quit destroys the MIDlet at once,
 * and pausing does nothing.
 */
package torrania;

import com.fourthpass.billing.midp.TrialOnLaunches;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class TorraniaMidlet extends MIDlet {

    /**
     * Static, so a passed check is not repeated when startApp runs again after a pause.
     */
    private static boolean isMasTrialStarted = false;

    private Display display;
    /**
     * Guards startGame so that a later startApp reuses the existing screen instead of building a
     * second one.
     */
    public boolean started = false;

    private GameScreen canvas;

    public TorraniaMidlet() {
        display = Display.getDisplay(this);
    }

    protected void startApp() throws MIDletStateChangeException {
        if (!isMasTrialStarted) {
            // On expiry nothing is started and the flag stays false, so the next startApp checks
            // again.
            if (TrialOnLaunches.expirationOnLaunches(this)) {
                return;
            }
            isMasTrialStarted = true;
            TrialOnLaunches.setIsCheckedExpiration();
        }
        startGame();
    }

    public final void startGame() {
        if (!started) {
            started = true;
            canvas = new GameScreen(this);

            showCanvas();
        }
    }

    public final void quit() {
        destroyApp(false);
    }

    public final void pauseApp() {
    }

    protected final void showCanvas() {
        try {
            // If start throws, the screen is not shown and the error is only printed.
            canvas.start();
            display.setCurrent(canvas);
        } catch (Exception exception) {
            System.out.println(exception);
        }
    }

    public final void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }
}
