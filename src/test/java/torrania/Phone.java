package torrania;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEMutableImage;
import org.microemu.util.MemoryRecordStoreManager;

/**
 * The phone of the tests: MicroEmulator headless, set up as org.microemu.app.Headless sets it up,
 * with its memory record stores. Each launch loads the suite's MIDlet in a class loader of its own,
 * as a phone starts a new VM, while the record stores are kept.
 */
final class Phone {

    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
    static final int STAR = '*', POUND = '#';

    private static Common emulator;
    private static EmulatorContext context;

    private Phone() {
    }

    private static synchronized Common emulator() throws Exception {
        if (emulator == null) {
            Headless headless = new Headless();
            emulator = (Common) get(headless, "emulator");
            context = (EmulatorContext) get(headless, "context");
            List params = new ArrayList();
            params.add("--rms");
            params.add("memory");
            params.add(TorraniaMidlet.class.getName());
            emulator.initParams(params, new DeviceEntry("Default device", null, DeviceImpl.DEFAULT_LOCATION, true, false), J2SEDevice.class);
        }
        return emulator;
    }

    /** A phone with nothing saved. */
    static void wipe() throws Exception {
        ((MemoryRecordStoreManager) emulator().getRecordStoreManager()).deleteStores();
    }

    /** Starts the suite's MIDlet, as the phone's menu does; the one before it is destroyed. */
    static MIDlet launch() throws Exception {
        emulator().initMIDlet(true);
        return MIDletBridge.getCurrentMIDlet();
    }

    /** Launches the suite and waits out the splash images for the main menu. */
    static void toMenu() throws Exception {
        launch();
        awaitState(5);
    }

    static Displayable current() {
        return display().getCurrent();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Presses and releases a key; the game's frames see both. */
    static void press(int keyCode) throws Exception {
        hold(keyCode);
        release(keyCode);
    }

    static void hold(int keyCode) throws Exception {
        final int index = GameUtils.keyCodeToIndex(keyCode);
        display().keyPressed(keyCode);
        await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return num("lastKey") == index && num("currentKey") == 0;
            }
        });
    }

    static void release(int keyCode) throws Exception {
        display().keyReleased(keyCode);
        await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return num("lastKey") == 0 && !((Boolean) get(current(), "releaseFlag")).booleanValue();
            }
        });
    }

    static void awaitState(final int state) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return current() != null && num("state") == state;
            }
        });
    }

    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call().booleanValue()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the phone did not get there; state " + num("state"));
            }
            Thread.sleep(5);
        }
    }

    /** A number the game screen holds. */
    static int num(String name) throws Exception {
        return ((Number) get(current(), name)).intValue();
    }

    static BufferedImage screen() {
        J2SEMutableImage image = (J2SEMutableImage) ((NoUiDisplayComponent) context.getDisplayComponent()).getDisplayImage();
        return (BufferedImage) image.getImage();
    }

    static Object get(Object target, String name) throws Exception {
        return field(target, name).get(target);
    }

    static void set(Object target, String name, Object value) throws Exception {
        field(target, name).set(target, value);
    }

    private static Field field(Object target, String name) throws Exception {
        for (Class c = target instanceof Class ? (Class) target : target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // a field of the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
