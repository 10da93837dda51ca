/*
 * Runs the game as a MIDlet. The first startApp builds one GameScreen, starts it and makes it
 * current on the display, and later startApp calls, such as after a pause, do nothing.
 */
package torrania;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MainMidlet extends MIDlet {

    private Display display;
    private GameScreen screen;
    /**
     * Set on the first startApp so the screen is built only once.
     */
    public boolean started = false;

    public MainMidlet() {
        display = Display.getDisplay(this);
    }

    /**
     * The flag is ignored; the MIDlet always reports itself destroyed.
     */
    public final void destroyApp (boolean flag) {
        notifyDestroyed();
    }

    protected final void showScreen() {
        try {
            // If start throws, the exception is only printed and the screen is never made
            // current.
            screen.start();
            display.setCurrent(screen);
        }catch (Exception e) {
            System.out.println(e);
        }
    }

    public final void pauseApp(){}

    public final void quit(){
        destroyApp(false);
    }

    public final void startApp () {
        if (!started) {
            started = true;
            screen = new GameScreen(this);
            showScreen();
        }
    }
}
