/*
 * Checks single rules of GameUtils and of GameScreen's private methods by calling them directly,
 * with no game loop or launched MIDlet. Each test builds a GameScreen, gives it an off-screen 176
 * by 208 graphics to draw into, sets the fields a method reads through Phone.set, invokes the
 * method by reflection, then reads fields and the saved record back. The record stores are wiped
 * first, so loadInts starts from an empty save.
 */
package torrania;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules the jobs rest on, in GameUtils and GameScreen.
 */
public class RulesTest {

    private GameScreen game;

    @Before
    public void freshPhone() throws Exception {
        Phone.wipe();
        game = new GameScreen(null);
        Phone.set(game, "graphics", Image.createImage(176, 208).getGraphics());
    }

    @Test
    public void keyCodesMapToIndices() {
        for (int digit = 0; digit <= 9; digit++) {
            // Digit keys map to their digit, '0' to 0 through '9' to 9.
            assertEquals(digit, GameUtils.keyCodeToIndex('0' + digit));
        }
        assertEquals(17, GameUtils.keyCodeToIndex('*'));
        assertEquals(18, GameUtils.keyCodeToIndex('#'));
        // Each row holds a raw code, the phone's negative code and their shared index: 1 and UP
        // (-1) both give 10, 11 and FIRE (-5) give 16.
        int[][] pairs = {{1, -1, 10}, {6, -2, 11}, {2, -3, 12}, {5, -4, 13}, {9, -6, 14}, {10, -7, 15}, {11, -5, 16}};
        for (int[] pair : pairs) {
            assertEquals(pair[2], GameUtils.keyCodeToIndex(pair[0]));
            assertEquals(pair[2], GameUtils.keyCodeToIndex(pair[1]));
        }
        assertEquals(-1, GameUtils.keyCodeToIndex(-8));
        assertEquals(-1, GameUtils.keyCodeToIndex('A'));
    }

    @Test
    public void wrapTextBreaksAtSpacesAndKeepsTheWidth() {
        // The small plain proportional font of MIDP.
        Font font = Font.getFont(64, 0, 8);
        // A space ends a line even where both words would fit in 136 pixels.
        assertEquals(lines("ab", "cd"), GameUtils.wrapText("ab cd", font, 136, ""));
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < 60; i++) {
            text.append((char) ('a' + i % 26));
        }
        // Sixty letters with no space are cut greedily: each line fits in 60 pixels but would not
        // with the next letter, and no letter is lost or repeated.
        Vector wrapped = GameUtils.wrapText(text.toString(), font, 60, "");
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < wrapped.size(); i++) {
            String line = (String) wrapped.elementAt(i);
            assertTrue(font.stringWidth(line) <= 60);
            if (i < wrapped.size() - 1) {
                assertTrue(font.stringWidth(line + text.charAt(joined.length() + line.length())) > 60);
            }
            joined.append(line);
        }
        assertEquals(text.toString(), joined.toString());
        // A line may also end after a character listed in the last argument, which stays on that
        // line.
        Vector punctuated = GameUtils.wrapText("abc.defghijklmnopqrstuvwxyz", font, 60, ".");
        assertEquals("abc.", punctuated.elementAt(0));
    }

    @Test
    public void everyRotationLiftsAndReadsTheSameCell() throws Exception {
        Method toggle = method("toggleBlock", boolean.class);
        Method cell = method("getCellValue", byte.class, byte.class);
        byte[] board = new byte[36];
        Phone.set(game, "boardLayout", board);
        for (byte rotation = 0; rotation < 4; rotation++) {
            Phone.set(game, "rotation", Byte.valueOf(rotation));
            // Every screen cell must lead to a board cell that reads back at that screen cell, and
            // all 36 board cells must be reached, so each rotation maps screen to board one to
            // one.
            boolean[] reached = new boolean[36];
            for (byte col = 0; col < 6; col++) {
                for (byte row = 0; row < 6; row++) {
                    Phone.set(game, "cursorCol", Byte.valueOf(col));
                    Phone.set(game, "cursorRow", Byte.valueOf(row));
                    toggle.invoke(game, Boolean.TRUE);
                    assertEquals(1, ((Byte) cell.invoke(game, Byte.valueOf(col), Byte.valueOf(row))).byteValue());
                    int index = 0;
                    // The first non-zero cell is the new block only because toggleBlock(false)
                    // cleared the one before.
                    while (board[index] == 0) {
                        index++;
                    }
                    reached[index] = true;
                    toggle.invoke(game, Boolean.FALSE);
                }
            }
            for (int i = 0; i < 36; i++) {
                assertTrue("rotation " + rotation + " misses cell " + i, reached[i]);
            }
        }
        // turned twice, the screen's near corner is the board's far one
        Phone.set(game, "rotation", Byte.valueOf((byte) 2));
        board[35] = 7;
        assertEquals(7, ((Byte) cell.invoke(game, Byte.valueOf((byte) 0), Byte.valueOf((byte) 0))).byteValue());
        // Column 6 is off the board and reads as -1.
        assertEquals(-1, ((Byte) cell.invoke(game, Byte.valueOf((byte) 6), Byte.valueOf((byte) 0))).byteValue());
    }

    @Test
    public void aBlockIsPickedFromAStackAndDroppedOnlyBelowTen() throws Exception {
        Method input = method("handleInput");
        byte[] board = new byte[36];
        // At rotation 0 screen (col, row) is board cell row * 6 + col: (5, 5) is the empty cell
        // 35, (4, 5) the stack of 10 at cell 34.
        board[34] = 10;
        Phone.set(game, "boardLayout", board);
        Phone.set(game, "cursorCol", Byte.valueOf((byte) 5));
        Phone.set(game, "cursorRow", Byte.valueOf((byte) 5));
        // Index 5 is the '5' key; currentKey stays 5, so every handleInput call below acts on it.
        Phone.set(game, "currentKey", Integer.valueOf(5));
        input.invoke(game);
        assertFalse(((Boolean) Phone.get(game, "holding")).booleanValue());
        Phone.set(game, "cursorCol", Byte.valueOf((byte) 4));
        input.invoke(game);
        assertTrue(((Boolean) Phone.get(game, "holding")).booleanValue());
        assertEquals(9, board[34]);
        // A drop on a stack of 10 is refused and the block stays in hand; on 9 it lands and makes
        // 10.
        board[34] = 10;
        input.invoke(game);
        assertTrue(((Boolean) Phone.get(game, "holding")).booleanValue());
        assertEquals(10, board[34]);
        board[34] = 9;
        input.invoke(game);
        assertFalse(((Boolean) Phone.get(game, "holding")).booleanValue());
        assertEquals(10, board[34]);
    }

    @Test
    public void checkSolvedCountsTheClockBeforeTheBoard() throws Exception {
        Method check = method("checkSolved");
        byte[] plan = new byte[36];
        plan[4] = 3;
        Phone.set(game, "targetBoard", plan);
        Phone.set(game, "boardLayout", new byte[36]);
        Phone.set(game, "timeLeft", Integer.valueOf(5));
        assertEquals(0, ((Integer) check.invoke(game)).intValue());
        Phone.set(game, "boardLayout", plan.clone());
        assertEquals(1, ((Integer) check.invoke(game)).intValue());
        // With one second left and a tick due, the clock reaches 0 and the result is -1 although
        // the board still matches the plan.
        Phone.set(game, "timeLeft", Integer.valueOf(1));
        Phone.set(game, "secondTick", Boolean.TRUE);
        assertEquals(-1, ((Integer) check.invoke(game)).intValue());
        assertEquals(0, Phone.get(game, "timeLeft"));
    }

    @Test
    public void resultsPayLevelSquaredTimesSecondsLeftPlusTheBonus() throws Exception {
        Method results = method("drawLevelResults");
        Phone.set(game, "saveData", new int[18]);
        Phone.set(game, "levelIndex", Byte.valueOf((byte) 3));
        Phone.set(game, "timeLeft", Integer.valueOf(40));
        results.invoke(game);
        // Nothing is paid until the '5' key is seen.
        assertEquals(0, GameUtils.loadInts(18)[17]);
        Phone.set(game, "currentKey", Integer.valueOf(5));
        results.invoke(game);
        int[] saved = GameUtils.loadInts(18);
        // Level 3 for 40 seconds: 3 * 3 * 40 = 360, plus a bonus of 5000, 5360 in all; level 4's
        // flag is set and state 18 follows.
        assertEquals(9 * 40 + 5000, saved[17]);
        assertEquals(1, saved[4]);
        assertEquals(18, ((Byte) Phone.get(game, "state")).intValue());
    }

    @Test
    public void dialogPagesFourLinesAtATimeAndCloses() throws Exception {
        Method dialog = method("drawDialog", String.class, byte.class);
        Phone.set(game, "dialogBg", Image.createImage(176, 208));
        Phone.set(game, "bubbleImage", Image.createImage(146, 66));
        Phone.set(game, "lines", lines("1", "2", "3", "4", "5", "6", "7", "8", "9", "10"));
        for (int page = 1; page <= 3; page++) {
            // Index 13 is RIGHT: ten lines make pages 0 to 2, each call turns one, and the third
            // stays on page 2.
            Phone.set(game, "currentKey", Integer.valueOf(13));
            dialog.invoke(game, "", Byte.valueOf((byte) 6));
            assertEquals(Math.min(page, 2), Phone.get(game, "pageIndex"));
        }
        // Index 14 is SOFT_LEFT: it closes the dialog, sets the state passed in, 6, and resets the
        // page to 0.
        Phone.set(game, "currentKey", Integer.valueOf(14));
        dialog.invoke(game, "", Byte.valueOf((byte) 6));
        assertEquals(6, ((Byte) Phone.get(game, "state")).intValue());
        assertEquals(0, Phone.get(game, "pageIndex"));
    }

    @Test
    public void theSaveRecordIsWrittenAndReadBack() {
        // With no record yet, the load gives 18 zeros.
        assertArrayEquals(new int[18], GameUtils.loadInts(18));
        int[] first = new int[18];
        first[17] = 1234;
        GameUtils.saveInts(first);
        assertArrayEquals(first, GameUtils.loadInts(18));
        int[] second = new int[18];
        second[0] = 1;
        second[5] = 1;
        // The second save replaces the first whole: money 1234 is gone.
        GameUtils.saveInts(second);
        assertArrayEquals(second, GameUtils.loadInts(18));
    }

    /** A private method of GameScreen, made callable. */
    private static Method method(String name, Class... parameters) throws Exception {
        // Only methods declared in GameScreen itself are found, not inherited ones.
        Method method = GameScreen.class.getDeclaredMethod(name, parameters);
        method.setAccessible(true);
        return method;
    }

    private static Vector lines(String... lines) {
        Vector vector = new Vector();
        for (String line : lines) {
            vector.addElement(line);
        }
        return vector;
    }
}
