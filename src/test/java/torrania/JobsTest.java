/*
 * Plays the game end to end on the emulated phone of Phone: each test launches the MIDlet, presses
 * keys, then waits until the current screen's private "state" field, a screen pixel or a saved
 * value shows what the step should give. Phone.press returns only once the game has seen both
 * press and release, so fields read right after it are settled. Progress lives in GameUtils'
 * 18-int record (sound flag at 0, unlock flags from 1, money at 17), which tests seed with save
 * before launching. The helpers toLevel, play, solve and moveTo chain from a launch to a level
 * played and solved.
 */
package torrania;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static torrania.Phone.*;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * One test a job of the game, each through the suite's MIDlet on the emulated phone.
 */
public class JobsTest {

    @Before
    public void freshPhone() throws Exception {
        // Clears the phone's memory record stores, so each test starts with no save and the
        // trial's launch count at zero.
        wipe();
    }

    @Test
    public void startShowsTheSplashImagesThenTheMainMenu() throws Exception {
        MIDlet midlet = launch();
        // Each splash image is checked by one pixel: the screen at (88, 104) must take the colour
        // of that image's top-left pixel.
        for (int i = 1; i <= 3; i++) {
            awaitColour(88, 104, "/" + i + ".png");
        }
        awaitState(5);
        awaitColour(88, 150, "/4.png");
        // a pause and a resume go on with the same game
        Object game = current();
        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
        // The MIDlet's canvas and the displayed screen are the very object seen before the pause,
        // so no new game was built.
        assertSame(game, get(midlet, "canvas"));
        assertSame(game, current());
        assertEquals(5, num("state"));
    }

    @Test
    public void noGameOnceTheTrialLaunchesAreUsedUp() throws Exception {
        // Launches pass the trial check until five are counted; after that the MIDlet's canvas
        // stays null, which ends the loop on the sixth.
        int launches = 0;
        while (get(launch(), "canvas") != null) {
            launches++;
        }
        assertEquals(5, launches);
        // A seventh launch is refused as well, since the count is never reset.
        assertNull(get(launch(), "canvas"));
        assertNull(current());
    }

    @Test
    public void mainMenuSkipsLoadAndOpensTheChoice() throws Exception {
        toMenu();
        // RIGHT ends on index 2 and two LEFTs then end on 5, which takes index 1 being passed over
        // with nothing saved and a step below 0 wrapping to the last entry.
        press(RIGHT);
        assertEquals(2, num("menuIndex"));
        press(LEFT);
        press(LEFT);
        assertEquals(5, num("menuIndex"));
        press(RIGHT);
        // From 5, RIGHT wraps to index 0, whose '5' opens level select (state 10); SOFT_RIGHT
        // returns to the menu.
        press('5');
        awaitState(10);
        press(SOFT_RIGHT);
        awaitState(5);
        press(RIGHT);
        // SOFT_LEFT picks an entry too: index 2 opens the sound setting, state 11.
        press(SOFT_LEFT);
        awaitState(11);
    }

    @Test
    public void levelSelectBrowsesLocksAndCharges() throws Exception {
        GameUtils.saveInts(save(0, 2000, 2, 3));
        toMenu();
        press(SOFT_LEFT);
        awaitState(10);
        // LEFT from level 1 wraps to level 12, which is locked and drawn with the lock image.
        press(LEFT);
        assertEquals(12, num("levelSelect"));
        assertEquals(colour("/lock.png"), screen().getRGB(88, 79));
        // '5' on a locked level stays at state 10; '6' steps right, wrapping 12 to 1, so three
        // presses reach level 3.
        press('5');
        assertEquals(10, num("state"));
        press('6');
        press('6');
        press('6');
        assertEquals(3, num("levelSelect"));
        press('5');
        assertEquals(10, num("state"));
        assertEquals(0xff000000, screen().getRGB(61, 11));
        assertEquals(2000, GameUtils.loadInts(18)[17]);
        press(LEFT);
        // Entering level 2 costs 1000: firing on it opens its intro (state 15) and the saved money
        // drops from 2000 to 1000.
        press(FIRE);
        awaitState(15);
        assertEquals(2, num("levelIndex"));
        assertEquals(1000, GameUtils.loadInts(18)[17]);
    }

    @Test
    public void levelLoadsItsMapsThenThePagedIntro() throws Exception {
        toLevel(1);
        assertArrayEquals(map("/map/map1.out"), (byte[]) get(current(), "boardLayout"));
        assertArrayEquals(map("/map/map1s.out"), (byte[]) get(current(), "targetBoard"));
        assertEquals(colour("/mm-1.png"), screen().getRGB(88, 50));
        press(DOWN);
        assertEquals(colour("/duihua_bg.png"), screen().getRGB(16, 115));
        // Four lines to a page, rounded up: ten lines give (10 + 3) / 4 = 3 pages.
        int pages = (((Vector) get(current(), "lines")).size() + 3) / 4;
        // This is one RIGHT more than needed to reach the last page, so it also checks that paging
        // stops there.
        for (int page = 0; page < pages; page++) {
            press(RIGHT);
        }
        assertEquals(pages - 1, num("pageIndex"));
        press(SOFT_LEFT);
        awaitState(6);
        // A level starts with 180 seconds; the delta of 1 allows a tick of the clock before the
        // read.
        assertEquals(180, num("timeLeft"), 1);
        // the money frame is baked into the play backdrop at the end of the load
        awaitColour(70, 188, "/kuang1.png");
    }

    @Test
    public void playMovesTurnsCarriesAndTakesPrizes() throws Exception {
        GameUtils.saveInts(save(0, 1000));
        toLevel(1);
        play();
        press(UP);
        press('1');
        assertEquals(4, num("cursorRow"));
        assertEquals(4, num("cursorCol"));
        press('9');
        press(DOWN);
        assertEquals(5, num("cursorCol"));
        assertEquals(5, num("cursorRow"));
        // POUND turns the board a quarter, rotation 0 to 1; STAR below turns it back.
        press(POUND);
        assertEquals(1, num("rotation"));
        // turned once, screen (col 0, row 5) shows board cell 35, where the block stands
        for (int i = 0; i < 5; i++) {
            press('1');
        }
        press('5');
        assertTrue(((Boolean) get(current(), "holding")).booleanValue());
        press(RIGHT);
        press(FIRE);
        // On the turned board one step right on screen is one row, six cells, on the board: the
        // block went from cell 35 to cell 29.
        byte[] board = (byte[]) get(current(), "boardLayout");
        assertEquals(0, board[35]);
        assertEquals(1, board[29]);
        press(STAR);
        assertEquals(0, num("rotation"));
        int time = num("timeLeft");
        Thread.sleep(1200);
        assertTrue(num("timeLeft") < time);

        set(current(), "timeLeft", Integer.valueOf(166));
        // With the clock set to 166, this waits for it to pass 165; by then a prize must be out,
        // with prizeState below 4.
        await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return num("timeLeft") < 165;
            }
        });
        assertTrue(num("prizeState") < 4);
        int type = num("prizeType");
        time = num("timeLeft");
        int money = num("money");
        // Bringing the cursor onto the prize cell takes the prize: prizeState becomes 5 and the
        // message, time and money change by its type.
        moveTo(num("prizeCell") / 6, num("prizeCell") % 6);
        String[] messages = {"\u5956\u52b15\u79d2", "\u6263\u96645\u79d2", "\u83b7\u5f97\u5956\u91d1", "\u6263\u9664\u5956\u91d1"};
        assertEquals(messages[type], get(current(), "message"));
        assertEquals(5, num("prizeState"));
        // Types 0 and 1 give or take 5 seconds and types 2 and 3 give or take 50 money.
        int[] timeChange = {5, -5, 0, 0};
        assertEquals(time + timeChange[type], num("timeLeft"), 1);
        int[] moneyChange = {0, 0, 50, -50};
        assertEquals(money + moneyChange[type], num("money"));
    }

    @Test
    public void winningPaysSavesUnlocksAndReturnsToLevelSelect() throws Exception {
        toLevel(1);
        play();
        solve();
        awaitState(9);
        press('5');
        awaitState(13);
        // On level 1 the reward is the seconds left times 1 squared plus a bonus of 1000, read at
        // state 13 before the '5' that pays it.
        int reward = 1000 + num("timeLeft");
        press('5');
        awaitState(18);
        int[] saved = GameUtils.loadInts(18);
        // Money was 0 after the wipe, so the saved money is just the reward; the flag at index 2
        // opens level 2.
        assertEquals(reward, saved[17]);
        assertEquals(1, saved[2]);
        press(DOWN);
        press(SOFT_LEFT);
        awaitState(10);
    }

    @Test
    public void theLastLevelEndsInTheFinalDialogThenTheMainMenu() throws Exception {
        GameUtils.saveInts(save(0, 500000, 12));
        toLevel(12);
        play();
        solve();
        awaitState(9);
        press('5');
        awaitState(13);
        press('5');
        awaitState(18);
        press(DOWN);
        press(SOFT_LEFT);
        // After the last level the dialog of state 18 leads to the final dialog, state 20, not to
        // level select.
        awaitState(20);
        press(DOWN);
        press(SOFT_LEFT);
        awaitState(5);
    }

    @Test
    public void timeUpShowsUnfinishedThenLevelSelect() throws Exception {
        toLevel(1);
        play();
        set(current(), "timeLeft", Integer.valueOf(1));
        // With one second left the clock runs out on the next tick and the unfinished screen,
        // state 17, follows.
        awaitState(17);
        press(SOFT_LEFT);
        awaitState(10);
    }

    @Test
    public void inGameMenuShowsThePlanResumesSetsSoundAndLeaves() throws Exception {
        toLevel(1);
        play();
        // SOFT_LEFT opens the in-game menu and '5' picks its first entry, the plan (state 16).
        press(SOFT_LEFT);
        press('5');
        awaitState(16);
        press(SOFT_RIGHT);
        awaitState(6);
        assertFalse(((Boolean) get(current(), "inMenu")).booleanValue());
        press(SOFT_LEFT);
        press(DOWN);
        press('5');
        assertFalse(((Boolean) get(current(), "inMenu")).booleanValue());
        press(SOFT_LEFT);
        // The menu keeps its cursor between openings: after DOWN to resume, '8' steps on to sound
        // (state 19), and DOWN after that reaches the entry that leaves to the main menu.
        press('8');
        press(FIRE);
        awaitState(19);
        press(RIGHT);
        press(SOFT_LEFT);
        awaitState(6);
        assertEquals(1, GameUtils.loadInts(18)[0]);
        press(SOFT_LEFT);
        press(DOWN);
        press('5');
        awaitState(5);
    }

    @Test
    public void soundSettingIsSavedAndStopsOrStartsTheMusic() throws Exception {
        toMenu();
        press(RIGHT);
        press('5');
        awaitState(11);
        press(RIGHT);
        press(SOFT_LEFT);
        awaitState(5);
        // A saved sound flag of 1 means sound off: the first music player is not started.
        assertEquals(1, GameUtils.loadInts(18)[0]);
        assertFalse(music(0).getState() == Player.STARTED);
        // The menu cursor is still on index 2, so '5' reopens the setting.
        press('5');
        awaitState(11);
        press('4');
        press(FIRE);
        awaitState(5);
        assertEquals(0, GameUtils.loadInts(18)[0]);
        assertEquals(Player.STARTED, music(0).getState());
    }

    @Test
    public void helpAndAboutScrollAndReturn() throws Exception {
        toMenu();
        press(RIGHT);
        press(RIGHT);
        press('5');
        awaitState(12);
        hold(DOWN);
        assertEquals(3, num("scrollDir"));
        release(DOWN);
        // scrollDir goes back to 1, not 0, once DOWN is let go.
        assertEquals(1, num("scrollDir"));
        hold(UP);
        assertEquals(-3, num("scrollDir"));
        release(UP);
        press(POUND);
        awaitState(5);
        press(RIGHT);
        press('5');
        awaitState(14);
        press(SOFT_RIGHT);
        awaitState(5);
    }

    @Test
    public void exitEndsTheLoopClosesThePlayersAndTheMidlet() throws Exception {
        toMenu();
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        Object game = current();
        press(LEFT);
        // Phone.press is not used here: it waits on fields of the current screen, which the exit
        // may leave unreadable.
        display().keyPressed('5');
        Thread thread = (Thread) get(game, "thread");
        thread.join(5000);
        assertFalse(thread.isAlive());
        // bgmPlayers is static, so it is read from the class; every entry must have been set to
        // null.
        for (Object player : (Object[]) get(game.getClass(), "bgmPlayers")) {
            assertNull(player);
        }
        assertTrue(((Boolean) get(midlet, "destroyed")).booleanValue());
    }

    @Test
    public void progressIsReadBackOnTheNextLaunch() throws Exception {
        GameUtils.saveInts(save(1, 4321, 2, 3));
        toMenu();
        assertEquals(4321, num("money"));
        assertFalse(((Boolean) get(current().getClass(), "soundOn")).booleanValue());
        press('5');
        awaitState(10);
        press(RIGHT);
        press(RIGHT);
        // Level 3 is unlocked, so it shows its own picture rather than the lock.
        assertEquals(colour("/h/3.png"), screen().getRGB(88, 79));
    }

    /** The eighteen saved ints: sound flag, money, and the levels unlocked. */
    private static int[] save(int sound, int money, int... unlocked) {
        int[] data = new int[18];
        data[0] = sound;
        // Index 1 is always set, so level 1 is always open; each level number in unlocked indexes
        // its own flag.
        data[1] = 1;
        for (int level : unlocked) {
            data[level] = 1;
        }
        data[17] = money;
        return data;
    }

    /** From a fresh launch, through level select, to the intro dialog of the level. */
    private static void toLevel(int level) throws Exception {
        toMenu();
        press('5');
        awaitState(10);
        // Level select starts on level 1, so level n is n - 1 RIGHTs away.
        for (int i = 1; i < level; i++) {
            press(RIGHT);
        }
        press('5');
        awaitState(15);
    }

    /** Shows the intro's bubble and closes it. */
    private static void play() throws Exception {
        press(DOWN);
        press(SOFT_LEFT);
        awaitState(6);
    }

    /** Carries blocks, by the keys, until the board matches the plan. */
    private static void solve() throws Exception {
        byte[] board = (byte[]) get(current(), "boardLayout");
        byte[] plan = (byte[]) get(current(), "targetBoard");
        // Surplus blocks are carried one at a time from each cell above its plan to the first
        // cells still below theirs.
        for (int from = 0; from < 36; from++) {
            for (int to = 0; to < 36 && board[from] > plan[from]; to++) {
                while (board[to] < plan[to] && board[from] > plan[from]) {
                    // Screen column and row are board cell % 6 and / 6 only at rotation 0, so
                    // solve needs the board unturned.
                    moveTo(from % 6, from / 6);
                    press('5');
                    moveTo(to % 6, to / 6);
                    press('5');
                }
            }
        }
    }

    private static void moveTo(int col, int row) throws Exception {
        // Steps one press at a time, column first, then row, reading the cursor back after each
        // press.
        while (num("cursorCol") != col) {
            press(num("cursorCol") < col ? RIGHT : LEFT);
        }
        while (num("cursorRow") != row) {
            press(num("cursorRow") < row ? DOWN : UP);
        }
    }

    private static Player music(int n) throws Exception {
        return ((Player[]) get(current().getClass(), "bgmPlayers"))[n];
    }

    /** Waits for the screen to show the image's colour at (x, y). */
    private static void awaitColour(final int x, final int y, String image) throws Exception {
        // Only the image's top-left pixel is compared, with one screen pixel; Phone.await gives up
        // after 15 seconds.
        final int rgb = colour(image);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return screen().getRGB(x, y) == rgb;
            }
        });
    }

    private static int colour(String image) throws Exception {
        return ImageIO.read(JobsTest.class.getResource(image)).getRGB(0, 0);
    }

    private static byte[] map(String name) throws Exception {
        // The board is 6 by 6, one byte a cell; readFully fails if the resource holds fewer than
        // 36 bytes.
        byte[] map = new byte[36];
        InputStream in = JobsTest.class.getResourceAsStream(name);
        new DataInputStream(in).readFully(map);
        in.close();
        return map;
    }
}
