/*
 * Runs a 6x6 isometric block-stacking puzzle on a 176x208 GameCanvas. The player moves a cursor,
 * lifts a block from one stack and drops it on another until every stack matches the level's
 * target heights before the timer runs out. A thread started by start() loops in run(), repainting
 * about every 20 ms and raising secondTick once per second. paint() dispatches on the state byte,
 * so every screen, asset load and transition happens inside a paint call. Key handlers only record
 * a key index, and paint clears it at the end of each frame. Progress (sound flag, unlocked
 * levels, money) lives in an 18-int array saved through GameUtils, and four MIDI players supply
 * the music for menus, dialogs, wins and play.
 */
package torrania;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public final class GameScreen
extends GameCanvas
implements Runnable {
    /**
     * Filled only by loadSound in mode 1, which reads /N.wav; the array has one slot, so only
     * index 0 fits.
     */
    public static Player[] sfxPlayers = new Player[1];
    /**
     * Music players indexed by number; from the calls in this class, 0 plays on menus, 1 during
     * dialogs, 2 on a solved board (loop count set to 1 first) and 3 during play. initGame fills
     * every slot from /0.mid to /3.mid.
     */
    public static Player[] bgmPlayers = new Player[4];
    /**
     * Static so the static startSound can read it; loadCommonAssets loads it from saveData[0],
     * where 0 means on. stopSound does not check it.
     */
    private static boolean soundOn;
    private Random random;
    /**
     * Seconds left in the level. It is set from column 1 of levelConfig, counted down by
     * checkSolved on each second tick, moved by 5 by time prizes, and scaled into the results
     * bonus.
     */
    private int timeLeft;
    /**
     * Row of levelConfig and suffix of the map, image and text resources for the level being
     * played; copied from levelSelect when a level is bought.
     */
    private byte levelIndex;
    /**
     * Screen codes used by paint: 0 load, 1 to 3 splash images shown for 1.6 s each by run(), 4
     * and 5 main menu, 6 play, 7 level load, 8 loading, 9 win wipe, 10 level select, 11 sound
     * options, 12 and 14 scrolling text, 13 results, 15 intro dialog, 16 level info, 17 time-up, 18
     * outro dialog, 19 in-game sound, 20 final dialog.
     */
    private byte state;
    /**
     * Sprites animated over the board background. Which slots get loaded depends on the level type
     * in column 0 of levelConfig, and releaseLevelAssets clears all four.
     */
    private Image[] moveImages = new Image[4];
    /**
     * True while a lifted block is carried; the cursor then uses cursorImages[6], and the next
     * action key drops the block instead of lifting one.
     */
    private boolean holding;
    /**
     * Per-sprite progress counters for drawMoveAnimations; the starting value 60 lies past the
     * limits of sprites 1 and 2, so they stay hidden until their first restart.
     */
    private int[] animOffsets;
    /**
     * Eighteen saved ints: index 0 the sound flag (0 means on), indices 1 onward a 1 for each
     * unlocked level, index 17 the money. Written back with GameUtils.saveInts whenever one of
     * them changes.
     */
    private int[] saveData;
    /**
     * Level shown on the select screen, kept in 1 to 12 by the wrap-around in drawLevelSelect.
     */
    private byte levelSelect;
    /**
     * Frames left to show the prize message; drawCell sets it to 10 and drawGameBoard counts it
     * down.
     */
    private int messageTimer;
    /**
     * Holds 0 to 9 at matching indices, so keyMap[k] equals k and a comparison with it is a
     * comparison with key index k.
     */
    private final int[] keyMap;
    /**
     * Full-screen image built once per level by loadLevel, so each play frame starts with a single
     * drawImage.
     */
    private Image gameBackground;
    /**
     * While false, the main menu skips entry 1 in both directions.
     */
    private boolean hasProgress;
    private int frameCounter;
    /**
     * Time of the last second tick in run(); it starts at 0, so the first loop pass raises a tick.
     */
    private long lastSecondTime;
    /**
     * Highlighted entry, shared by the main menu (0 to 5) and the in-game menu (0 to 3); it is
     * reset to 0 when entering level select and when quitting play to the main menu.
     */
    private byte menuIndex = 0;
    /**
     * Set by drawSoundToggle for the current frame only; both sound screens read it right after
     * that call.
     */
    private boolean confirmPressed;
    private String message;
    /**
     * 0 adds time, 1 removes time, 2 adds money, 3 removes money; also the index into prizeImages.
     */
    private int prizeType;
    private boolean uninitialized = true;
    /**
     * Shared by every blinking arrow, so all blinking screens follow one phase.
     */
    private long blinkTime;
    /**
     * Kept between 0 and 999,999,999 by run() after each repaint. It is spent on levels, earned
     * from results and money prizes, and saved at saveData[17].
     */
    private int money;
    /**
     * Graphics handed to the latest paint; the draw helpers all draw through this field, so they
     * only work when called from within paint.
     */
    private Graphics graphics;
    /**
     * Key index that stays set until a release is flagged and a paint ends, unlike currentKey,
     * which every paint clears; drawSoundToggle reads it so a held key keeps acting.
     */
    private int lastKey;
    /**
     * Quarter turns of the view, 0 to 3; changes only how screen cells map to board cells, not the
     * stored board.
     */
    private byte rotation;
    /**
     * Slots 1 to 5 hold /1.png to /5.png from loadCommonAssets. Slots 1 to 3 are the splash images
     * indexed by state, slot 4 is a full-screen backdrop and slot 5 an overlay.
     */
    private Image[] uiImages = new Image[6];
    /**
     * Icons on the select screen; slot 2 is also painted into the level background, after which
     * loadLevel drops it.
     */
    private Image[] levelIcons = new Image[3];
    /**
     * Number panel with the target height of each cell drawn as a digit; built by loadLevel and
     * reused by drawLevelInfo.
     */
    private Image timerImage;
    /**
     * Either the lock image or /h/N.png for the selected level; releaseMenuAssets leaves it, so
     * the in-game info screen can still show it.
     */
    private Image levelPreview;
    /**
     * One row per level, row 0 unused. Columns as this class uses them: 0 picks the background and
     * sprite set, 1 the starting seconds, 2 the dialog image, 3 the entry cost, 4 the completion
     * reward, 5 the prize interval in seconds, 6 the money a prize adds or takes.
     */
    private final int[][] levelConfig;
    /**
     * Level whose preview is loaded. A mismatch with levelSelect triggers a reload, and 0 forces
     * one because levelSelect stays in 1 to 12.
     */
    private byte lastLevel;
    /**
     * Wrapped text lines of the current dialog or scrolling page; set to null when those screens
     * close.
     */
    private Vector lines;
    private final String[] introTexts;
    /**
     * Current block height of each board cell, row-major: cell (col, row) sits at row * 6 + col.
     * Read from /map/mapN.out.
     */
    private byte[] boardLayout;
    /**
     * In the play state, switches paint from the board to the in-game menu; while it is true,
     * checkSolved and handleInput are not called, so the timer and the board stay still.
     */
    private boolean inMenu;
    private boolean blink;
    /**
     * Cursor animation frame, 1 to 6 once drawCell has advanced it; cursorImages[animFrame - 1]
     * picks the sprite.
     */
    private byte animFrame;
    private Image bubbleImage;
    private boolean running;
    private long lastFrameTime;
    private final String[] levelNames;
    private int pageIndex;
    private MIDlet midlet;
    /**
     * 0 to 4 while a prize is on the board, rising by one per second tick. 5 means no prize,
     * either expired or collected, and only that value lets drawGameBoard place a new one.
     */
    private int prizeState;
    /**
     * Width in pixels of the win wipe bars.
     */
    private int wipeWidth;
    /**
     * Prize cell as 6 * col + row in screen coordinates, 0 to 35. Unlike block reads, it does not
     * follow the rotation, so a prize keeps its screen spot when the view turns.
     */
    private int prizeCell;
    private int scrollOffset;
    private Image frameImage;
    /**
     * Set by keyReleased; paint clears it together with lastKey at the end of the frame.
     */
    private boolean releaseFlag;
    private Image dialogBg;
    /**
     * True for exactly one run() loop pass per second; checkSolved and drawCell use it to count
     * seconds.
     */
    private boolean secondTick;
    /**
     * Pixels per frame added to scrollOffset: 1 by default, -3 or 3 after up or down is pressed,
     * back to 1 on release.
     */
    private int scrollDir;
    /**
     * Key index of the latest press, cleared at the end of every paint so each press acts in one
     * frame only.
     */
    private int currentKey;
    private Image blockImage;
    private final String[] outroTexts;
    /**
     * Target height per cell in the same layout as boardLayout, read from /map/mapNs.out. Each
     * value indexes one of ten digit images in loadLevel, so it must be 0 to 9.
     */
    private byte[] targetBoard;
    private Image[] prizeImages = new Image[4];
    /**
     * Slots 0 to 5 are the idle cursor animation, slot 6 the cursor while holding a block.
     */
    private Image[] cursorImages;
    private Thread thread;
    /**
     * Cursor column on screen, 0 to 5; set to 5 on each map load.
     */
    private byte cursorCol;
    private final Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Cursor row on screen, 0 to 5; set to 5 on each map load.
     */
    private byte cursorRow;
    private Image menuBg;

    private final void drawBackdrop(int n, int n2, short s) {
        // menuBg is loaded once by loadCommonAssets and no method here releases it, so no null
        // check is made before drawing.
        this.graphics.drawImage(this.menuBg, 93, 104, Graphics.HCENTER | Graphics.VCENTER);
    }

    private final void drawBackground() {
        // Used by the main menu, sound options and scrolling text. It draws uiImages[4] and [5],
        // which releaseMenuAssets clears, so loadCommonAssets must have run since a level was last
        // started.
        this.fillBackground(0);
        this.graphics.drawImage(this.uiImages[4], 88, 104, Graphics.HCENTER | Graphics.VCENTER);
        this.graphics.drawImage(this.uiImages[5], 6, 13, 0);
    }

    // Maps the on-screen cursor to a board cell for the current rotation and adds or removes one block there.
    private final void toggleBlock(boolean add) {
        byte row;
        byte col;
        // Example: rotation 1 with cursor column 2, row 4 gives board column 4, row 3, index 22.
        // getCellValue uses the same mapping; if the two differed, a block would be taken from a
        // different cell than the one shown under the cursor.
        switch (this.rotation) {
            case 1: {
                col = this.cursorRow;
                row = (byte)(5 - this.cursorCol);
                break;
            }
            case 2: {
                col = (byte)(5 - this.cursorCol);
                row = (byte)(5 - this.cursorRow);
                break;
            }
            case 3: {
                col = (byte)(5 - this.cursorRow);
                row = this.cursorCol;
                break;
            }
            default: {
                col = this.cursorCol;
                row = this.cursorRow;
            }
        }
        // No range check here: handleInput calls this only after seeing a nonzero height for a
        // lift or a height under 10 for a drop, which keeps cells between 0 and 10.
        if (add) {
            this.boardLayout[row * 6 + col]++;
            return;
        }
        this.boardLayout[row * 6 + col]--;
    }

    private final void drawUnfinished() {
        // uiImages[4] may have been cleared by releaseMenuAssets, so it is reloaded here and
        // dropped again on exit.
        if (this.uiImages[4] == null) {
            this.uiImages[4] = GameUtils.loadImage("/4.png");
        }
        this.graphics.drawImage(this.uiImages[4], 0, 0, 0);
        this.graphics.drawString("\u5de5\u7a0b\u672a\u5b8c\u6210", 60, 90, 0);
        GameUtils.drawSoftKeys((byte)1, (byte)0, this.graphics, 176, 208);
        // On confirm, leaves the level: level images and play music are released, menu assets come
        // back, menu music starts and the level select screen opens. The entry cost paid for the
        // level is not returned.
        if (this.currentKey == this.keyMap[5] || this.currentKey == 14 || this.currentKey == 16) {
            this.uiImages[4] = null;
            this.releaseLevelAssets();
            this.loadCommonAssets();
            GameScreen.startSound(0);
            this.state = 10;
        }
    }

    private final int checkSolved() {
        // The timer counts down only here, once per second tick, so it runs only while the board
        // is being painted in play.
        if (this.secondTick) {
            --this.timeLeft;
        }
        // Time-out is tested before the board, so a match reached on the tick that empties the
        // timer still counts as time up.
        if (this.timeLeft <= 0) {
            return -1;
        }
        // The first cell that differs from the target returns 0; all 36 matching returns 1.
        for (byte b = 0; b < 36; b = (byte)(b + 1)) {
            if (this.boardLayout[b] == this.targetBoard[b]) continue;
            return 0;
        }
        return 1;
    }

    private final void stopGame() {
        this.running = false;
        // Each music player is closed and its slot cleared before the MIDlet is destroyed; running
        // false also ends the run() loop.
        for (int i2 = 0; i2 < bgmPlayers.length; ++i2) {
            if (bgmPlayers[i2] == null) continue;
            bgmPlayers[i2].close();
            bgmPlayers[i2] = null;
        }
        this.midlet.notifyDestroyed();
    }

    public final void drawMainMenu(int n, int y) {
        // Only the highlighted entry is drawn, centered on (n, y), so menuIndex must be 0 to 5.
        String[] strOptions = new String[]{"\u5f00\u59cb\u6e38\u620f", "\u8bfb\u53d6\u8fdb\u5ea6", "\u6e38\u620f\u8bbe\u7f6e",
                "\u6e38\u620f\u5e2e\u52a9", "\u6e38\u620f\u5173\u4e8e", "\u9000\u51fa\u6e38\u620f"};
        this.graphics.setColor(16711680);
        this.graphics.drawString(strOptions[this.menuIndex], n, y, Graphics.BASELINE | Graphics.HCENTER);
        // The arrows flip every 300 ms. The anchor is BASELINE|HCENTER, so y is the text baseline.
        if (System.currentTimeMillis() - this.blinkTime > 300) {
            this.blink = !this.blink;
            this.blinkTime = System.currentTimeMillis();
        }
        if (this.blink) {
            this.graphics.setColor(-2004318072);
            // Each arrow is a triangle 15 pixels wide, 30 pixels from the text center and pointing
            // outward, with its tip 5 pixels above the baseline. Example: at (88, 198) the left
            // tip is at (43, 193).
            this.graphics.fillTriangle(n - 30, y, n - 30, y - 12 + 2, n - 30 - 15, y - 6 + 1);
            this.graphics.fillTriangle(n + 30, y, n + 30, y - 12 + 2, n + 30 + 15, y - 6 + 1);
        }
    }

    public final void paint(Graphics graphics) {
        // Stored for the draw helpers, which all draw through the field.
        this.graphics = graphics;
        graphics.setFont(this.font);
        graphics.setColor(16777215);
        switch (this.state) {
            // First frame: loads menu assets and save data, starts menu music, and leaves the
            // splash sequence to run().
            case 0: {
                this.loadCommonAssets();
                GameScreen.startSound(0);
                this.state = 1;
                break;
            }
            // run() sleeps 1.6 s after each of these frames and then advances the state, reaching
            // 4 after the third splash.
            case 1: 
            case 2: 
            case 3: {
                this.drawTransitionIcon();
                break;
            }
            // Clears the screen to black for one frame before the menu loop starts.
            case 4: {
                this.fillBackground(0);
                this.state = 5;
                break;
            }
            case 5: {
                this.updateMainMenu();
                break;
            }
            case 6: {
                // Input is handled before checkSolved, so a move made in this frame is judged in
                // the same frame.
                if (!this.inMenu) {
                    this.fillBackground(0);
                    this.handleInput();
                    // -1 sends play to the time-up screen, 1 to the win wipe, and 0 keeps playing.
                    switch (this.checkSolved()) {
                        case -1: {
                            this.state = 17;
                            break;
                        }
                        // The win jingle is set to play once, and the wipe restarts from zero
                        // width.
                        case 1: {
                            GameScreen.stopSound(3);
                            bgmPlayers[2].setLoopCount(1);
                            GameScreen.startSound(2);
                            this.state = 9;
                            this.wipeWidth = 0;
                            break;
                        }
                    }
                    this.drawGameBoard();
                    break;
                }
                this.drawInGameMenu();
                break;
            }
            case 7: {
                // State 8 has no paint case, so a paint that flushGraphics runs while the level
                // loads draws nothing and does not load the level again.
                this.state = 8;
                GameScreen.stopSound(0);
                // loadMap draws the bar at 10 to 30 and loadLevel carries on from 40 to 100.
                this.loadMap(this.levelIndex);
                this.loadLevel();
                // Every level opens with its intro dialog and dialog music, with the view reset to
                // rotation 0.
                this.state = 15;
                this.rotation = 0;
                GameScreen.startSound(1);
                break;
            }
            case 9: {
                // Covers a 30x18 area at the bottom left in the board backdrop color before the
                // soft keys are drawn.
                graphics.setColor(3158064);
                graphics.fillRect(0, 190, 30, 18);
                graphics.setColor(16777215);
                GameUtils.drawSoftKeys((byte)1, (byte)0, graphics, 176, 208);
                this.drawWipeTransition("\u6210 \u529f");
                // Confirm moves to the results screen even while the wipe is still running.
                if (!(this.currentKey == this.keyMap[5] || this.currentKey == 14 || this.currentKey == 16)) break;
                this.state = 13;
                break;
            }
            case 10: {
                this.drawLevelSelect();
                break;
            }
            case 11: {
                this.drawSoundOptions();
                break;
            }
            case 12: {
                this.drawScrollingText("\u6e38\u620f\u5e2e\u52a9  \u6545\u4e8b\u80cc\u666f\uff1a\u5979\uff0c\u5a40\u5a1c\u591a\u59ff\u3001\u7edd\u8272\u4f73\u4eba\uff0c\u4f46\u5979\u53ea\u949f\u60c5\u4e8e\u8d44\u4ea7\u4e07\u8d2f\u7684\u5730\u4ea7\u5927\u4ea8\u3002\u60f3\u62e5\u6709\u5979\u7684\u9752\u7750\u5c31\u597d\u597d\u53d1\u5c55\u4f60\u7684\u4e8b\u4e1a\u5427\u3002  \u8fc7\u5173\u6307\u5357\uff1a\u73a9\u5bb6\u9700\u8981\u5728\u89c4\u5b9a\u65f6\u95f4\u5185\u6309\u65bd\u5de5\u56fe\u7eb8\u5b8c\u6210\u5efa\u7b51\u7684\u642d\u5efa\u3002\u6e38\u620f\u4e2d\u4f1a\u968f\u673a\u51fa\u73b0\u5b9d\u7269\u3002\u5176\u4e2d\u95f9\u949f\u4e3a\u52a0\u65f6\u95f4\uff1b\u5e26\u70b8\u5f39\u7684\u95f9\u949f\u6263\u65f6\u95f4\uff1b\u94b1\u7684\u6807\u5fd7\u4e3a\u52a0\u5956\u91d1\uff1b\u7206\u7834\u7bb1\u4e3a\u6263\u5956\u91d1\u3002  \u6e38\u620f\u63a7\u5236 \u5bfc\u822a\u952e\u4e0a\u6216\u6570\u5b573\u952e\u5411\u53f3\u4e0a\u79fb\u52a8\u65b9\u5757 \u5bfc\u822a\u952e\u4e0b\u6216\u6570\u5b577\u952e\u5411\u5de6\u4e0b\u79fb\u52a8\u65b9\u5757 \u5bfc\u822a\u952e\u5de6\u6216\u6570\u5b571\u952e\u5411\u5de6\u4e0a\u79fb\u52a8\u65b9\u5757 \u5bfc\u822a\u952e\u53f3\u6216\u6570\u5b579\u952e\u5411\u53f3\u4e0b\u79fb\u52a8\u65b9\u5757 \u5bfc\u822a\u4e2d\u952e\u6216\u6570\u5b575\u952e\u62fe\u53d6\u6216\u653e\u4e0b\u65b9\u5757");
                break;
            }
            case 13: {
                this.drawLevelResults();
                break;
            }
            case 14: {
                this.drawScrollingText("\u5173\u4e8e\u6e38\u620f  \u793a\u4f8b\u516c\u53f8\u4ee3\u7406\u53d1\u884c \u5ba2\u670d\u7535\u8bdd\uff1a 000-00000000 \u5ba2\u670d\u4fe1\u7bb1\uff1a support@publisher.example  \u7248\u6743\u8bf4\u660e\uff1a@2005 \u6837\u4f8b\u5de5\u4f5c\u5ba4 \u7248\u6743\u6240\u6709  \u6e38\u620f\u7f51\u7ad9\uff1a www.games.example ");
                break;
            }
            case 15: {
                this.drawDialog(this.introTexts[this.levelIndex], (byte)6);
                break;
            }
            case 16: {
                this.drawLevelInfo();
                break;
            }
            case 17: {
                this.drawUnfinished();
                break;
            }
            case 18: {
                this.drawDialog(this.outroTexts[this.levelIndex], (byte)10);
                break;
            }
            case 19: {
                this.drawSoundSetup();
                break;
            }
            case 20: {
                this.drawDialog("\u606d\u559c\u901a\u5173\uff01", (byte)5);
            }
        }
        // Clearing here makes each press act in one frame; lastKey lasts until a release has been
        // flagged.
        this.currentKey = 0;
        if (this.releaseFlag) {
            this.lastKey = 0;
            this.releaseFlag = false;
        }
        graphics.setColor(0);
    }

    // Reads the block height of a screen cell, translated into board coordinates for the current rotation.
    private final byte getCellValue(byte col, byte row) {
        int n;
        // Screen cells outside 0 to 5 give -1.
        if (col >= 0 && col < 6 && row >= 0 && row < 6) {
            // Same mapping as toggleBlock. Example: rotation 3 with screen column 1, row 2 reads
            // board column 3, row 1, index 9.
            switch (this.rotation) {
                case 1: {
                    n = row;
                    row = (byte)(5 - col);
                    col = (byte)n;
                    break;
                }
                case 2: {
                    col = (byte)(5 - col);
                    row = (byte)(5 - row);
                    break;
                }
                case 3: {
                    n = row;
                    row = col;
                    col = (byte)(5 - n);
                    break;
                }
                default: {
                    break;
                }
            }
            return this.boardLayout[row * 6 + col];
        }
        return -1;
    }

    private void initGame()
    throws Exception {
        // Full-screen mode is set and state 0 makes the first paint load the menu assets.
        this.setFullScreenMode(true);
        this.state = 0;
        // Every music slot is loaded as MIDI before the first paint, so startSound(0) in state 0
        // has a player to start.
        for (int i2 = 0; i2 < bgmPlayers.length; ++i2) {
            this.loadSound(i2, 0);
        }
        this.random = new Random();
    }

    protected final synchronized void keyPressed(int keyCode) {
        // Runs on the event thread and only records the key index; the next paint acts on it.
        this.lastKey = GameUtils.keyCodeToIndex(keyCode);
        this.currentKey = this.lastKey;
    }

    protected final synchronized void keyReleased(int keyCode) {
        byte keyIndex = GameUtils.keyCodeToIndex(keyCode);
        // A release that maps to index 0 leaves releaseFlag unset, so lastKey is kept.
        if (keyIndex != 0) {
            this.releaseFlag = true;
        }
    }

    private final void loadLevel() {
        try {
            this.drawLoadingBar(40);
            this.pageIndex = 0;
            // The block sprite stays loaded across levels, since releaseLevelAssets does not clear
            // it.
            if (this.blockImage == null) {
                this.blockImage = GameUtils.loadImage("/block1.png");
            }
            // Type 1 falls through into type 2, so it loads sprites 0 to 2; type 2 loads sprites 1
            // and 2; types 3 and 4 load only sprite 3. drawMoveAnimations draws the same sets per
            // type.
            switch (this.levelConfig[this.levelIndex][0]) {
                case 1: {
                    this.moveImages[0] = GameUtils.loadImage("/move-2.png");
                }
                case 2: {
                    this.moveImages[1] = GameUtils.loadImage("/move-3.png");
                    this.moveImages[2] = GameUtils.loadImage("/move-4.png");
                    break;
                }
                case 3: 
                case 4: {
                    this.moveImages[3] = GameUtils.loadImage("/move-5.png");
                    break;
                }
            }
            this.drawLoadingBar(50);
            // Prize images are loaded on the first level and kept after that.
            if (this.prizeImages[0] == null) {
                for (int i2 = 0; i2 < 4; ++i2) {
                    this.prizeImages[i2] = GameUtils.loadImage("/prize" + i2 + ".png");
                }
            }
            Image image = GameUtils.loadImage("/number-y.png");
            Image[] imageArray = new Image[10];
            this.drawLoadingBar(60);
            // Cuts the digit strip into ten 5x7 images: drawing the strip shifted left by 5 * i
            // leaves digit i in the small canvas.
            for (int i3 = 0; i3 < 10; ++i3) {
                imageArray[i3] = Image.createImage(5, 7);
                Graphics graphics = imageArray[i3].getGraphics();
                graphics.drawImage(image, 0 - 5 * i3, 0, 0);
            }
            Image[] imageArray2 = new Image[5];
            imageArray2[0] = GameUtils.loadImage("/bg-" + this.levelConfig[this.levelIndex][0] + ".png");
            this.timeLeft = this.levelConfig[this.levelIndex][1];
            this.drawLoadingBar(70);
            imageArray2[1] = GameUtils.loadImage("/kuai.png");
            imageArray2[2] = GameUtils.loadImage("/hs/" + this.levelIndex + ".png");
            imageArray2[3] = GameUtils.loadImage("/time.png");
            imageArray2[4] = GameUtils.loadImage("/number-bg.png");
            this.timerImage = Image.createImage(imageArray2[4].getWidth(), imageArray2[4].getHeight());
            Graphics graphics = this.timerImage.getGraphics();
            graphics.drawImage(imageArray2[4], 0, 0, 0);
            // Draws each target height as a digit on the number panel: cell i goes to x = 55 - (i
            // / 6) * 10, y = 4 + (i % 6) * 10. Example: i = 7 lands at (45, 14).
            for (int i4 = 0; i4 < this.targetBoard.length; ++i4) {
                byte n2 = this.targetBoard[i4];
                int n3 = 56 - 1 - i4 / 6 * 10;
                int n4 = 4 + i4 % 6 * 10;
                graphics.drawImage(imageArray[n2], n3, n4, 0);
            }
            // Everything that stays still during the level is composed here once, so play frames
            // draw one image for it.
            this.gameBackground = Image.createImage(176, 208);
            Graphics graphics2 = this.gameBackground.getGraphics();
            this.drawLoadingBar(80);
            graphics2.setColor(3158064);
            graphics2.fillRect(0, 0, 176, 208);
            graphics2.drawImage(imageArray2[0], 0, 0, 0);
            graphics2.drawImage(imageArray2[1], 0, 34, 0);
            graphics2.drawImage(imageArray2[2], 110, 125, 0);
            graphics2.drawImage(imageArray2[3], 69, 166, 0);
            graphics2.drawImage(this.timerImage, 1, 127, 0);
            graphics2.drawImage(this.frameImage, 69, 187, 0);
            graphics2.drawImage(this.levelIcons[2], 147, 187, 0);
            // The source images are dropped once composed, and so are frameImage and
            // levelIcons[2]; loadCommonAssets must run again before the select screen draws them.
            for (int i5 = 0; i5 < 5; ++i5) {
                imageArray2[i5] = null;
            }
            this.frameImage = null;
            this.levelIcons[2] = null;
            this.drawLoadingBar(90);
            this.cursorImages = new Image[7];
            for (int i6 = 0; i6 < 7; ++i6) {
                this.cursorImages[i6] = GameUtils.loadImage("/cur" + i6 + ".png");
            }
            this.drawLoadingBar(100);
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Creates player i2 from a resource: mode 1 reads /i2.wav into sfxPlayers to play once, any
     * other mode reads /i2.mid into bgmPlayers set to loop 30 times. Errors are printed, not
     * thrown.
     */
    public final void loadSound(int i2, int n) {
        String name;
        switch (n) {
            case 1: {
                name = "/" + i2 + ".wav";
                break;
            }
            default: {
                name = "/" + i2 + ".mid";
            }
        }
        try {
            InputStream inputStream = this.getClass().getResourceAsStream(name);
            switch (n) {
                case 1: {
                    sfxPlayers[i2] = Manager.createPlayer(inputStream, "audio/x-wav ");
                    sfxPlayers[i2].setLoopCount(1);
                    break;
                }
                default: {
                    bgmPlayers[i2] = Manager.createPlayer(inputStream, "audio/midi");
                    bgmPlayers[i2].setLoopCount(30);
                }
            }
        }
        catch (IOException iOException) {
            System.out.println("1:" + iOException);
        }
        catch (MediaException mediaException) {
            System.out.println("2:" + mediaException);
        }
        catch (Exception exception) {
            System.out.println("3:" + exception);
        }
    }

    /**
     * Draws a red bar n pixels long inside a 100-pixel frame and calls flushGraphics right away,
     * because the loading it tracks runs inside a single paint. Values over 100 are cut to 100.
     */
    private final void drawLoadingBar(int n) {
        if (n > 100) {
            n = 100;
        }
        this.fillBackground(0);
        this.graphics.setColor(16711680);
        this.graphics.drawRect(38, 188, 100, 5);
        this.graphics.fillRect(38, 188, n, 5);
        this.flushGraphics();
    }

    private final void drawSoundToggle() {
        this.drawBackdrop(100, 100, (short)-32753);
        this.confirmPressed = false;
        // Keys 17, 14 and 16 confirm; the caller checks confirmPressed after this returns.
        if (this.currentKey == 17 || this.currentKey == 14 || this.currentKey == 16) {
            this.confirmPressed = true;
        }
        // Reads lastKey, so a held left or right key keeps the choice set; only the flag changes
        // here, and nothing is saved until confirm.
        if (this.lastKey == 12 || this.lastKey == this.keyMap[4]) {
            soundOn = true;
        }
        if (this.lastKey == 13 || this.lastKey == this.keyMap[6]) {
            soundOn = false;
        }
        this.graphics.setColor(16777215);
        String string = "\u5f00 |";
        this.graphics.drawString("\u58f0\u97f3\uff1a", 55, 80, 0);
        // The chosen word is drawn white and the other gray, with a bar between them; the second
        // word is placed right after the first using the font's string width.
        if (soundOn) {
            this.graphics.drawString(string, 88, 80, 0);
            this.graphics.setColor(7829367);
            this.graphics.drawString(" \u5173", 88 + this.font.stringWidth(string), 80, 0);
            this.graphics.setColor(16777215);
            return;
        }
        String string2 = "\u5f00 ";
        this.graphics.setColor(7829367);
        this.graphics.drawString(string2, 88, 80, 0);
        this.graphics.setColor(16777215);
        this.graphics.drawString("| \u5173", 88 + this.font.stringWidth(string2), 80, 0);
    }

    private final void drawSoundOptions() {
        this.drawBackground();
        GameUtils.drawSoftKeys((byte)1, (byte)0, this.graphics, 176, 208);
        this.drawSoundToggle();
        if (this.confirmPressed) {
            // Stored inverted: 0 means sound on, matching the read in loadCommonAssets.
            this.saveData[0] = soundOn ? 0 : 1;
            GameUtils.saveInts(this.saveData);
            // Only menu player 0 is started or stopped here, and then the main menu returns.
            if (soundOn) {
                GameScreen.startSound(0);
            } else {
                GameScreen.stopSound(0);
            }
            this.state = 5;
        }
    }

    private final void drawSoundSetup() {
        // Reached from the in-game menu after releaseMenuAssets cleared the backdrop, so it is
        // reloaded here and dropped again on the way back to play.
        if (this.uiImages[4] == null) {
            this.uiImages[4] = GameUtils.loadImage("/4.png");
        }
        this.graphics.drawImage(this.uiImages[4], 0, 0, 0);
        GameUtils.drawSoftKeys((byte)1, (byte)0, this.graphics, 176, 208);
        this.drawSoundToggle();
        if (this.confirmPressed) {
            this.saveData[0] = soundOn ? 0 : 1;
            GameUtils.saveInts(this.saveData);
            // Starts or stops the play music (player 3) and returns straight to the board with the
            // menu closed.
            if (soundOn) {
                GameScreen.startSound(3);
            } else {
                GameScreen.stopSound(3);
            }
            this.inMenu = false;
            this.state = 6;
            this.uiImages[4] = null;
        }
    }

    private final void drawDialog(String string, byte nextState) {
        this.fillBackground(0);
        this.graphics.setColor(16777215);
        // The dialog picture is chosen once per dialog: the final dialog (nextState 5) uses mm-5,
        // the others use column 2 of levelConfig for the current level.
        if (this.dialogBg == null) {
            if (nextState == 5) {
                this.dialogBg = GameUtils.loadImage("/mm-5.png");
            } else {
                this.dialogBg = GameUtils.loadImage("/mm-" + this.levelConfig[this.levelIndex][2] + ".png");
            }
        }
        this.graphics.drawImage(this.dialogBg, 0, 0, 0);
        // Until a key arrives, only the picture and a blinking marker show. The first key loads
        // the bubble, wraps the text at 136 pixels and is consumed, so it does not also turn a
        // page.
        if (this.bubbleImage == null && this.currentKey != 0) {
            this.bubbleImage = GameUtils.loadImage("/duihua_bg.png");
            this.lines = GameUtils.wrapText(string, this.font, 136, " ,.?!");
            this.currentKey = 0;
        }
        if (this.bubbleImage != null) {
            this.graphics.drawImage(this.bubbleImage, 15, 114, 0);
            int n = 4;
            // Four lines per page, rounded up. Example: 10 lines give 3 pages, and the last page
            // shows 10 % 4 = 2 lines.
            int pageCount = this.lines.size() / n + (this.lines.size() % n == 0 ? 0 : 1);
            int n2 = n;
            if (this.pageIndex == pageCount - 1 && this.lines.size() % n != 0) {
                n2 = this.lines.size() % n;
            }
            for (int i2 = 0; i2 < n2; ++i2) {
                this.graphics.drawString((String)this.lines.elementAt(i2 + this.pageIndex * n), 21, 120 + 14 * i2, 0);
            }
            // Pages only move forward; key 13 or key index 6 stops at the last page.
            if ((this.currentKey == this.keyMap[6] || this.currentKey == 13) && this.pageIndex < pageCount - 1) {
                ++this.pageIndex;
            }
            // Key 14 closes the dialog from any page.
            if (this.currentKey == 14) {
                this.pageIndex = 0;
                // nextState is the state to enter on closing. It also picks the music: 6 starts the
                // play track, 10 the menu track.
                this.state = nextState;
                this.lines.removeAllElements();
                this.lines = null;
                GameScreen.stopSound(1);
                this.bubbleImage = null;
                this.dialogBg = null;
                if (nextState == 6) {
                    GameScreen.startSound(3);
                } else if (nextState == 10) {
                    GameScreen.startSound(0);
                }
                // Closing the outro of level 12 leads to the final dialog instead of level select.
                if (this.levelIndex == 12 && nextState == 10) {
                    this.state = 20;
                }
            }
            // The page-turn arrow blinks every 200 ms while more pages remain.
            if (this.pageIndex < pageCount - 1) {
                if (this.blink) {
                    this.graphics.setColor(-2004318072);
                    this.graphics.fillTriangle(143, 190, 143, 178, 143 + 15, 184);
                }
                this.graphics.setColor(16777215);
                if (System.currentTimeMillis() - this.blinkTime > 200) {
                    this.blink = !this.blink;
                    this.blinkTime = System.currentTimeMillis();
                }
            }
            GameUtils.drawSoftKeys((byte)6, (byte)0, this.graphics, 176, 208);
            return;
        }
        // Before the bubble opens, a small downward marker blinks in the bottom-right corner.
        if (this.blink) {
            this.graphics.setColor(-2004318072);
            this.graphics.fillTriangle(158, 200, 158 + 10, 200, 158 + 5, 200 + 5);
        }
        if (System.currentTimeMillis() - this.blinkTime > 200) {
            this.blink = !this.blink;
            this.blinkTime = System.currentTimeMillis();
        }
    }

    public final void run() {
        while (this.running) {
            // Frame start time, used to hold the loop at about 20 ms per frame.
            long l = System.currentTimeMillis();
            this.repaint();
            this.serviceRepaints();
            // Money is clamped after each frame, so prize and reward changes can leave it out of
            // range only until the next pass.
            if (this.money > 999999999) {
                this.money = 999999999;
            }
            if (this.money < 0) {
                this.money = 0;
            }
            long now = System.currentTimeMillis();
            long l2 = now - l;
            // Splash states get one frame each, then a 1.6 s pause and the next state; after state
            // 3 the menu state 4 follows.
            if (this.state >= 1 && this.state <= 3) {
                try {
                    Thread.sleep(1600);
                    this.state = (byte)(this.state + 1);
                }
                catch (InterruptedException interruptedException) {}
            } else if (l2 < 20) {
                try {
                    Thread.sleep(20 - l2);
                }
                catch (InterruptedException interruptedException) {}
            }
            // secondTick lasts one pass and is raised again once more than 1000 ms have passed;
            // frameCounter counts the passes since the last tick.
            this.secondTick = false;
            if (now - this.lastSecondTime > 1000) {
                this.lastSecondTime = now;
                this.frameCounter = 0;
                this.secondTick = true;
                continue;
            }
            ++this.frameCounter;
        }
        this.midlet.notifyDestroyed();
    }

    private final void drawWipeTransition(String string) {
        // Three black bars grow 5 pixels per frame, top and bottom from the left and the middle
        // from the right, until they pass the 176-pixel width. From 0 that takes 37 frames, after
        // which the text is drawn on the center line.
        if (this.wipeWidth < 181) {
            this.graphics.setColor(0);
            this.graphics.fillRect(0, 69, this.wipeWidth, 23);
            this.graphics.fillRect(0, 115, this.wipeWidth, 23);
            this.graphics.fillRect(176 - this.wipeWidth, 92, this.wipeWidth, 23);
            this.wipeWidth += 5;
            return;
        }
        this.graphics.setColor(16777215);
        this.graphics.drawString(string, 88, 104, Graphics.BASELINE | Graphics.HCENTER);
    }

    public final void start() {
        // running is set before the thread starts, so the first loop check in run() passes.
        this.running = true;
        this.thread = new Thread(this);
        this.thread.start();
    }

    private final void drawMoveAnimations() {
        // Each counter restarts whenever timeLeft is a multiple of its period (20, 8 or 6 s).
        // During that second it is reset on every frame, so the sprite waits at its start until
        // the timer moves on.
        if (this.timeLeft % 20 == 0) {
            this.animOffsets[0] = 0;
        }
        if (this.timeLeft % 8 == 0) {
            this.animOffsets[1] = 0;
        }
        if (this.timeLeft % 6 == 0) {
            this.animOffsets[2] = 0;
        }
        // A counter past its limit is neither drawn nor advanced until its next restart.
        if (this.levelConfig[this.levelIndex][0] == 1 && this.animOffsets[0] >= 0 && this.animOffsets[0] <= 100) {
            // The anchor is TOP|RIGHT, so the coordinate is the sprite's top-right corner. Example:
            // offset 10 draws at x 20, y 37.
            this.graphics.drawImage(this.moveImages[0], this.animOffsets[0] << 1, 47 - this.animOffsets[0], Graphics.TOP | Graphics.RIGHT);
            this.animOffsets[0]++;
        }
        if (this.levelConfig[this.levelIndex][0] == 3 || this.levelConfig[this.levelIndex][0] == 4) {
            if (this.animOffsets[0] >= 0 && this.animOffsets[0] <= 100) {
                // The shift applies after the subtraction, so x is 2 * (50 - offset). Example:
                // offset 10 draws at x 80, y -20, and the sprite moves left and down as the offset
                // grows.
                this.graphics.drawImage(this.moveImages[3], 50 - this.animOffsets[0] << 1, this.animOffsets[0] - 30, Graphics.TOP | Graphics.RIGHT);
                this.animOffsets[0]++;
            }
        } else {
            // Types 1 and 2 show sprites 1 and 2, which advance 2 and 3 per frame; type 1 also
            // shows sprite 0 above.
            if (this.animOffsets[1] >= 0 && this.animOffsets[1] <= 50) {
                this.graphics.drawImage(this.moveImages[1], this.animOffsets[1] << 1, 71 - this.animOffsets[1], Graphics.TOP | Graphics.RIGHT);
                this.animOffsets[1] += 2;
            }
            if (this.animOffsets[2] >= 0 && this.animOffsets[2] <= 53) {
                this.graphics.drawImage(this.moveImages[2], 187 - (this.animOffsets[2] << 1), 70 - this.animOffsets[2], Graphics.TOP | Graphics.RIGHT);
                this.animOffsets[2] += 3;
            }
        }
    }

    private final void fillBackground(int n) {
        // The previous color is restored, so callers keep their drawing color.
        int n2 = this.graphics.getColor();
        this.graphics.setColor(n);
        this.graphics.fillRect(0, 0, 176, 208);
        this.graphics.setColor(n2);
    }

    private final void drawLevelResults() {
        this.fillBackground(0);
        GameUtils.drawSoftKeys((byte)1, (byte)0, this.graphics, 176, 208);
        // The time bonus is levelIndex squared times the seconds left. Example: level 3 with 40 s
        // left gives 9 * 40 = 360, plus the 5000 reward from column 4, a total of 5360.
        this.graphics.drawString("\u65f6\u95f4\u5269\u4f59\u5956\u52b1:   " + this.levelIndex * this.levelIndex * this.timeLeft, 5, 50, 0);
        this.graphics.drawString("\u8fc7\u5173\u5956\u52b1:         " + this.levelConfig[this.levelIndex][4], 5, 64, 0);
        this.graphics.drawString("-------------------------", 5, 80, 0);
        int n = this.levelConfig[this.levelIndex][4] + this.levelIndex * this.levelIndex * this.timeLeft;
        this.graphics.drawString("\u603b\u5956\u91d1\uff1a          " + n, 5, 98, 0);
        // On confirm the total is banked and saved, the next level is unlocked, and the outro
        // dialog opens with dialog music.
        if (this.currentKey == this.keyMap[5] || this.currentKey == 14 || this.currentKey == 16) {
            this.releaseLevelAssets();
            this.money += n;
            this.saveData[17] = this.money;
            // Unlocks level levelIndex + 1; saveData has 18 slots, so level 12 writing index 13
            // stays in range.
            if (this.levelIndex != 16) {
                this.saveData[this.levelIndex + 1] = 1;
            }
            GameUtils.saveInts(this.saveData);
            GameScreen.stopSound(2);
            this.loadCommonAssets();
            GameScreen.startSound(1);
            this.state = 18;
        }
    }

    private final void drawGameBoard() {
        // Time prizes can push timeLeft below zero before the next check; it is shown as 0.
        if (this.timeLeft < 0) {
            this.timeLeft = 0;
        }
        this.graphics.drawImage(this.gameBackground, 0, 0, 0);
        this.drawMoveAnimations();
        this.graphics.setFont(this.font);
        // Shown as m:ss. Example: 125 s gives 2:05.
        this.graphics.drawString(this.timeLeft / 60 + ":" + this.timeLeft % 60 / 10 + this.timeLeft % 60 % 10, 73, 170, Graphics.TOP | Graphics.LEFT);
        this.graphics.drawString(Integer.toString(this.money), 143, 191, Graphics.TOP | Graphics.RIGHT);
        GameUtils.drawSoftKeys((byte)4, (byte)0, this.graphics, 176, 208);
        // A new prize appears only when none is active (state 5) and the timer is a multiple of
        // column 5. Example: level 1, interval 15, can spawn at 180, 165, 150 s and so on.
        if (this.timeLeft % this.levelConfig[this.levelIndex][5] == 0 && this.prizeState == 5) {
            this.prizeState = 0;
            // Taking abs of the remainder keeps the cell in 0 to 35 and the type in 0 to 3.
            this.prizeCell = Math.abs(this.random.nextInt() % 36);
            this.prizeType = Math.abs(this.random.nextInt() % 4);
        }
        // Row-major order draws each cell after its neighbors at col - 1 and row - 1, which sit
        // higher on the screen, so nearer stacks cover farther ones.
        for (byte row = 0; row < 6; row = (byte)(row + 1)) {
            for (byte col = 0; col < 6; col = (byte)(col + 1)) {
                this.drawCell(col, row);
            }
        }
        if (this.messageTimer > 0) {
            this.graphics.setColor(0);
            this.graphics.fillRect(60, 10, 56, 16);
            // Prizes 0 and 2 show their message in green, the others in red.
            if (this.prizeType == 0 || this.prizeType == 2) {
                this.graphics.setColor(65280);
            } else {
                this.graphics.setColor(16711680);
            }
            this.graphics.drawString(this.message, 64, 12, 0);
            --this.messageTimer;
            this.graphics.setColor(16777215);
        }
    }

    // Draws the block stack of one cell, the cursor on it and a prize if one lies there; stepping on a prize applies it.
    private final void drawCell(byte col, byte row) {
        byte height = this.getCellValue(col, row);
        // Isometric placement: a column step moves 14 right and 7 down, a row step 14 left and 7
        // down. Example: col 5, row 0 gives (144, 71).
        int x = 14 * (col - row) + 74;
        int y = 7 * (col + row) + 36;
        // Blocks are stacked 6 pixels upward, so y ends at the top of the stack, where the cursor
        // and prize are placed.
        for (int i2 = 0; i2 < height; ++i2) {
            this.graphics.drawImage(this.blockImage, x, y, 0);
            y -= 6;
        }
        long now = System.currentTimeMillis();
        // Advances the shared cursor frame at most once every 100 ms, cycling 1 to 6; from its
        // start value 0 it becomes 1 on the first call, before it is used.
        if (now - this.lastFrameTime > 100L) {
            this.animFrame %= 6;
            this.animFrame++;
            this.lastFrameTime = now;
        }
        if (col == this.cursorCol && row == this.cursorRow) {
            if (this.holding) {
                this.graphics.drawImage(this.cursorImages[6], x, y, 0);
            } else {
                // The idle cursor is drawn 23 pixels higher than the holding cursor.
                this.graphics.drawImage(this.cursorImages[this.animFrame - 1], x, y - 23, 0);
            }
        }
        // The prize position is matched as 6 * col + row in screen coordinates. A shown prize
        // counts one step per second tick and disappears once it reaches 5.
        if (6 * col + row == this.prizeCell && this.prizeState <= 4) {
            this.graphics.drawImage(this.prizeImages[this.prizeType], x + 4, y - 13, 0);
            if (this.secondTick) {
                this.prizeState++;
            }
            // Moving the cursor onto the prize collects it at once, setting state 5 and showing a
            // message for 10 frames.
            if (col == this.cursorCol && row == this.cursorRow) {
                this.prizeState = 5;
                this.messageTimer = 10;
                switch (this.prizeType) {
                    case 0: {
                        this.timeLeft += 5;
                        System.out.println("add time");
                        this.message = "\u5956\u52b15\u79d2";
                        return;
                    }
                    case 1: {
                        this.timeLeft -= 5;
                        System.out.println("-time");
                        this.message = "\u6263\u96645\u79d2";
                        return;
                    }
                    case 2: {
                        this.money += this.levelConfig[this.levelIndex][6];
                        System.out.println("add money");
                        this.message = "\u83b7\u5f97\u5956\u91d1";
                        return;
                    }
                    case 3: {
                        this.money -= this.levelConfig[this.levelIndex][6];
                        System.out.println("-money");
                        this.message = "\u6263\u9664\u5956\u91d1";
                        break;
                    }
                }
            }
        }
    }

    private final void loadCommonAssets() {
        // Reloads every asset that releaseMenuAssets or loadLevel dropped; it runs on the first
        // paint and each time play ends.
        for (int i2 = 1; i2 < 6; ++i2) {
            this.uiImages[i2] = GameUtils.loadImage("/" + i2 + ".png");
        }
        this.frameImage = GameUtils.loadImage("/kuang1.png");
        for (int i3 = 0; i3 < 3; ++i3) {
            this.levelIcons[i3] = GameUtils.loadImage("/icon" + i3 + ".png");
        }
        // Reads the 18 saved ints; slot 1 is forced to 1, so level 1 is open even on a fresh save.
        this.saveData = GameUtils.loadInts(18);
        this.saveData[1] = 1;
        if (this.menuBg == null) {
            this.menuBg = GameUtils.loadImage("/menu2_bg.png");
        }
        // Sound and money are taken from the save each time, replacing the values in memory.
        soundOn = this.saveData[0] == 0;
        this.money = this.saveData[17];
    }

    private final void loadMap(int n) {
        this.drawLoadingBar(10);
        // Each board is 36 raw bytes, read into a fresh array.
        InputStream inputStream = this.getClass().getResourceAsStream("/map/map" + n + ".out");
        try {
            this.boardLayout = new byte[36];
            inputStream.read(this.boardLayout, 0, 36);
            inputStream.close();
            // The cursor is moved to screen cell (5, 5) only when the start map was read.
            this.cursorCol = 5;
            this.cursorRow = 5;
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        this.drawLoadingBar(20);
        inputStream = this.getClass().getResourceAsStream("/map/map" + n + "s.out");
        try {
            this.targetBoard = new byte[36];
            inputStream.read(this.targetBoard, 0, 36);
            inputStream.close();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        this.drawLoadingBar(30);
    }

    private final void drawTransitionIcon() {
        // States 1 to 3 index uiImages directly, centering each splash image on white.
        this.fillBackground(16777215);
        this.graphics.drawImage(this.uiImages[this.state], 88, 104, Graphics.HCENTER | Graphics.VCENTER);
    }

    private final void drawLevelInfo() {
        if (uiImages[4] == null) {
            uiImages[4] = GameUtils.loadImage("/4.png");
        }
        graphics.drawImage(uiImages[4], 0, 0, 0);
        // Shows the level picture and the target-height panel built by loadLevel.
        graphics.drawImage(levelPreview, 88, 79, Graphics.HCENTER | Graphics.VCENTER);
        graphics.drawImage(timerImage, 56, 131, 0);
        GameUtils.drawSoftKeys((byte)0, (byte)2, graphics, 176, 208);
        // Key 15 returns to the board with the menu closed and the backdrop released.
        switch (currentKey) {
            case 15: {
                state = 6;
                inMenu = false;
                uiImages[4] = null;
                break;
            }
        }
    }

    private final void drawScrollingText(String string) {
        int n = 0;
        this.drawBackground();
        this.drawBackdrop(100, 100, (short)-32753);
        GameUtils.drawSoftKeys((byte)0, (byte)2, this.graphics, 176, 208);
        // Clips the text to the box inside the backdrop; the clip is reset to the full screen only
        // on exit.
        this.graphics.setClip(15, 14, 146, 170);
        if (this.currentKey == 10 || this.currentKey == this.keyMap[2]) {
            this.scrollDir = -3;
        }
        if (this.currentKey == 11 || this.currentKey == this.keyMap[8]) {
            this.scrollDir = 3;
        }
        if (this.releaseFlag) {
            this.scrollDir = 1;
        }
        if (this.currentKey == 15 || this.currentKey == 18) {
            n = 1;
        }
        this.graphics.setColor(16777215);
        // The text is wrapped again at 126 pixels on every frame.
        this.lines = GameUtils.wrapText(string, this.font, 126, " ,.?!");
        for (int i2 = 0; i2 < this.lines.size(); ++i2) {
            int n2 = 198 - this.scrollOffset + 16 * i2;
            if (n2 < 0) continue;
            if (n2 > 208) break;
            this.graphics.drawString((String)this.lines.elementAt(i2), 30, n2, Graphics.TOP | Graphics.LEFT);
        }
        this.scrollOffset += this.scrollDir;
        // A step that would reach (lines + 2) * 16 or fall to -3 is undone, so the text stops at
        // either end.
        if (this.scrollOffset >= (this.lines.size() + 2) * 16 || this.scrollOffset <= -3) {
            this.scrollOffset -= this.scrollDir;
        }
        // Leaving resets the offset to its start value, so the next visit starts at the same
        // place.
        if (n != 0) {
            this.scrollOffset = 20;
            this.lines.removeAllElements();
            this.lines = null;
            this.graphics.setClip(0, 0, 176, 208);
            this.state = 5;
        }
    }

    private final void drawInGameMenu() {
        String[] strArray = new String[]{"\u65bd\u5de5\u8be6\u56fe", "\u8fd4\u56de\u6e38\u620f", "\u6e38\u620f\u8bbe\u7f6e", "\u56de\u4e3b\u83dc\u5355"};
        this.fillBackground(0);
        // The board image stays behind the menu while the timer is paused.
        this.graphics.drawImage(this.gameBackground, 0, 0, 0);
        this.drawBackdrop(80, 100, (short)-32753);
        for (int i2 = 0; i2 < strArray.length; ++i2) {
            this.graphics.drawString(strArray[i2], 64, 80 + 15 * i2, 0);
        }
        GameUtils.drawSoftKeys((byte)1, (byte)0, this.graphics, 176, 208);
        this.graphics.setColor(16711680);
        this.graphics.drawString(strArray[this.menuIndex], 64, 80 + 15 * this.menuIndex, 0);
        this.graphics.setColor(16777215);
        // Entry 0 opens the level info, 1 resumes, 2 opens the in-game sound screen, and 3 quits
        // to the main menu, releasing level assets and restoring menu assets and music.
        if (this.currentKey == this.keyMap[5] || this.currentKey == 14 || this.currentKey == 16) {
            switch (this.menuIndex) {
                case 0: {
                    this.state = 16;
                    break;
                }
                case 1: {
                    this.inMenu = false;
                    break;
                }
                case 2: {
                    this.state = 19;
                    break;
                }
                case 3: {
                    this.releaseLevelAssets();
                    this.inMenu = false;
                    this.loadCommonAssets();
                    GameScreen.startSound(0);
                    this.state = 5;
                    this.menuIndex = 0;
                }
            }
            return;
        }
        if (this.currentKey == 15) {
            this.inMenu = false;
            return;
        }
        // Up and down wrap around the four entries.
        if (this.currentKey == 10 || this.currentKey == this.keyMap[2]) {
            this.menuIndex = (byte)(this.menuIndex - 1);
            if (this.menuIndex < 0) {
                this.menuIndex = (byte)(strArray.length - 1);
            }
            return;
        }
        if (this.currentKey == 11 || this.currentKey == this.keyMap[8]) {
            this.menuIndex = (byte)(this.menuIndex + 1);
            if (this.menuIndex == (byte)strArray.length) {
                this.menuIndex = 0;
                return;
            }
        }
    }

    public static final void startSound(int n) {
        // Does nothing while sound is off; start errors are printed, not thrown.
        if (soundOn) {
            try {
                bgmPlayers[n].start();
            }
            catch (MediaException mediaException) {
                System.out.println("player " + n + " start error " + mediaException);
            }
        }
    }

    public static final void stopSound(int n) {
        // Stops only a player in the STARTED state. Rewinding to 0 makes the next start play
        // from the beginning.
        if (bgmPlayers[n].getState() == Player.STARTED) {
            try {
                bgmPlayers[n].stop();
                bgmPlayers[n].setMediaTime(0);
            }
            catch (MediaException mediaException) {
                System.out.println("player error" + mediaException);
            }
        }
    }

    private final void drawLevelSelect() {
        this.fillBackground(0);
        this.graphics.drawImage(this.uiImages[4], 0, 0, 0);
        GameUtils.drawSoftKeys((byte)1, (byte)2, this.graphics, 176, 208);
        if (System.currentTimeMillis() - this.blinkTime > 300) {
            this.blink = !this.blink;
            this.blinkTime = System.currentTimeMillis();
        }
        if (this.blink) {
            this.graphics.setColor(-2004318072);
            this.graphics.fillTriangle(28, 156, 28, 145, 13, 151);
            this.graphics.fillTriangle(148, 156, 148, 145, 163, 151);
        }
        this.graphics.setColor(16777215);
        // The preview is reloaded only when the selection changes; locked levels show the lock
        // image.
        if (this.lastLevel != this.levelSelect) {
            this.levelPreview = null;
            if (this.saveData[this.levelSelect] == 0) {
                this.levelPreview = GameUtils.loadImage("/lock.png");
            } else {
                this.levelPreview = GameUtils.loadImage("/h/" + this.levelSelect + ".png");
            }
        }
        this.lastLevel = this.levelSelect;
        this.graphics.drawImage(this.levelPreview, 88, 79, Graphics.HCENTER | Graphics.VCENTER);
        this.graphics.drawImage(this.frameImage, 50, 131, 0);
        this.graphics.drawImage(this.frameImage, 50, 152, 0);
        this.graphics.drawImage(this.frameImage, 50, 186, 0);
        this.graphics.drawImage(this.levelIcons[0], 37, 132, 0);
        this.graphics.drawImage(this.levelIcons[1], 37, 156, 0);
        this.graphics.drawImage(this.levelIcons[2], 37, 189, 0);
        this.graphics.drawString(Integer.toString(this.levelConfig[this.levelSelect][3]), 122 + 2, 157, Graphics.TOP | Graphics.RIGHT);
        // Unlocked levels show their name and locked ones a placeholder; the cost from column 3 is
        // shown either way.
        if (this.saveData[this.levelSelect] == 1) {
            this.graphics.drawString(this.levelNames[this.levelSelect], 122 + 2, 135, Graphics.TOP | Graphics.RIGHT);
        } else {
            this.graphics.drawString("\u672a\u77e5\u9879\u76ee", 122 + 2, 135, Graphics.TOP | Graphics.RIGHT);
        }
        this.graphics.drawString(Integer.toString(this.money), 122 + 2, 192, Graphics.TOP | Graphics.RIGHT);
        // Only an unlocked level can be started, and only if money covers its cost; otherwise a
        // red notice is drawn at the top and the cost is redrawn in red.
        if (this.saveData[this.levelSelect] != 0) {
            if (this.money < this.levelConfig[this.levelSelect][3]) {
                this.graphics.setColor(0);
                this.graphics.fillRect(60, 10, 56, 16);
                this.graphics.setColor(16711680);
                this.graphics.drawString("\u8d44\u91d1\u4e0d\u8db3", 64, 12, 0);
                this.graphics.drawString(Integer.toString(this.levelConfig[this.levelSelect][3]), 122 + 2, 157, Graphics.TOP | Graphics.RIGHT);
                this.graphics.setColor(16777215);
            } else if (this.currentKey == this.keyMap[5] || this.currentKey == 14 || this.currentKey == 16) {
                // Starting pays the cost, saves it at once and frees menu images before state 7
                // loads the level.
                this.levelIndex = this.levelSelect;
                this.releaseMenuAssets();
                this.money -= this.levelConfig[this.levelSelect][3];
                this.saveData[17] = this.money;
                GameUtils.saveInts(this.saveData);
                this.state = 7;
            }
        }
        // Keys 18 and 15 go back to the main menu.
        if (this.currentKey == 18 || this.currentKey == 15) {
            this.state = 5;
            return;
        }
        // Left and right cycle through levels 1 to 12, wrapping at both ends.
        if (this.currentKey == 12 || this.currentKey == this.keyMap[4]) {
            this.levelSelect = (byte)(this.levelSelect - 1);
            if (this.levelSelect == 0) {
                this.levelSelect = 12;
            }
            return;
        }
        if (this.currentKey == 13 || this.currentKey == this.keyMap[6]) {
            this.levelSelect = (byte)(this.levelSelect + 1);
            if (this.levelSelect == 13) {
                this.levelSelect = 1;
                return;
            }
        }
    }

    private final void updateMainMenu() {
        this.drawBackground();
        this.drawMainMenu(88, 198);
        this.graphics.setColor(16777215);
        GameUtils.drawSoftKeys((byte)1, (byte)0, this.graphics, 176, 208);
        // Confirm acts on the highlighted entry: 0 opens level select and resets the index, 2 to 4
        // open their screens, 5 quits, and 1 has no action here.
        if (this.currentKey == 14 || this.currentKey == this.keyMap[5]) {
            switch (this.menuIndex) {
                case 0: {
                    this.state = 10;
                    this.menuIndex = 0;
                    break;
                }
                case 2: {
                    this.state = 11;
                    break;
                }
                case 3: {
                    this.state = 12;
                    break;
                }
                case 4: {
                    this.state = 14;
                    break;
                }
                case 5: {
                    this.stopGame();
                }
            }
            return;
        }
        // Keys 12 and 13 move the highlight, wrapping within 0 to 5 and stepping over entry 1
        // while hasProgress is false. Example: moving back from 2 lands on 0.
        if (this.currentKey == 12) {
            this.menuIndex = (byte)(this.menuIndex - 1);
            if (!this.hasProgress && this.menuIndex == 1) {
                this.menuIndex = (byte)(this.menuIndex - 1);
                return;
            }
            if (this.menuIndex < 0) {
                this.menuIndex = 5;
                return;
            }
        } else if (this.currentKey == 13) {
            this.menuIndex = (byte)(this.menuIndex + 1);
            if (!this.hasProgress && this.menuIndex == 1) {
                this.menuIndex = (byte)(this.menuIndex + 1);
                return;
            }
            if (this.menuIndex == 6) {
                this.menuIndex = 0;
            }
        }
    }

    private final void handleInput() {
        // The menu and rotation keys act first and return, so they never also move the cursor.
        switch (this.currentKey) {
            case 14: {
                this.inMenu = true;
                return;
            }
            // Keys 18 and 17 turn the view one quarter forward or back, wrapping between 3 and 0.
            case 18: {
                if (this.rotation == 3) {
                    this.rotation = 0;
                    return;
                }
                this.rotation = (byte)(this.rotation + 1);
                return;
            }
            case 17: {
                if (this.rotation == 0) {
                    this.rotation = 3;
                    return;
                }
                this.rotation = (byte)(this.rotation - 1);
                return;
            }
        }
        switch (this.currentKey) {
            // Cursor moves are clamped to 0 to 5 rather than wrapping.
            case 1: 
            case 12: {
                this.cursorCol = (byte)(this.cursorCol - 1);
                if (this.cursorCol < 0) {
                    this.cursorCol = 0;
                }
                return;
            }
        }
        switch (this.currentKey) {
            case 3: 
            case 10: {
                this.cursorRow = (byte)(this.cursorRow - 1);
                if (this.cursorRow >= 0) break;
                this.cursorRow = 0;
                return;
            }
        }
        switch (this.currentKey) {
            // Lifting needs an empty hand and a nonempty stack; dropping needs a held block and a
            // stack under 10. Both go through toggleBlock, so the cell changed is the rotated one
            // under the cursor.
            case 5: 
            case 16: {
                if (!this.holding && this.getCellValue(this.cursorCol, this.cursorRow) != 0) {
                    this.holding = true;
                    this.toggleBlock(false);
                    return;
                }
                if (!this.holding || this.getCellValue(this.cursorCol, this.cursorRow) >= 10) break;
                this.holding = false;
                this.toggleBlock(true);
                return;
            }
        }
        switch (this.currentKey) {
            case 7: 
            case 11: {
                this.cursorRow = (byte)(this.cursorRow + 1);
                if (this.cursorRow <= 5) break;
                this.cursorRow = 5;
                return;
            }
        }
        switch (this.currentKey) {
            case 9: 
            case 13: {
                this.cursorCol = (byte)(this.cursorCol + 1);
                if (this.cursorCol <= 5) break;
                this.cursorCol = 5;
                return;
            }
        }
    }

    private final void releaseLevelAssets() {
        // Drops the per-level images and the carried block and stops the play music; the block,
        // prize and cursor images stay loaded.
        this.levelPreview = null;
        this.gameBackground = null;
        this.timerImage = null;
        for (int i2 = 0; i2 < 4; ++i2) {
            this.moveImages[i2] = null;
        }
        this.holding = false;
        GameScreen.stopSound(3);
    }

    private final void releaseMenuAssets() {
        // Frees menu images before a level loads; slot 5 and levelIcons[2] stay, because loadLevel
        // still paints levelIcons[2] into the background.
        for (int i2 = 1; i2 < 5; ++i2) {
            this.uiImages[i2] = null;
        }
        this.levelIcons[0] = null;
        this.levelIcons[1] = null;
        // Resetting lastLevel makes drawLevelSelect reload the preview on its next visit.
        this.lastLevel = 0;
        System.gc();
    }

    public GameScreen(MIDlet midlet) {
        // Passing false keeps key events on, so keyPressed and keyReleased are called.
        super(false);
        this.animOffsets = new int[]{0, 60, 60};
        this.keyMap = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
        this.hasProgress = false;
        this.frameCounter = 0;
        this.lastSecondTime = 0L;
        this.blinkTime = 0L;
        this.prizeType = 0;
        this.levelSelect = 1;
        this.lastLevel = 0;
        this.scrollDir = 1;
        this.scrollOffset = 20;
        this.prizeState = 4;
        this.message = "";
        this.messageTimer = 0;
        this.inMenu = false;
        // Row 0 pads the table, so row numbers match level numbers 1 to 12.
        this.levelConfig = new int[][]{{0, 0, 0, 0, 0, 0, 0}, {1, 180, 1, 0, 1000, 15, 50}, {2, 180, 2, 1000, 2000, 10, 100}, {3, 180, 3, 2500, 5000, 10, 150}, {1, 110, 4, 8000, 15000, 10, 300}, {4, 140, 1, 12000, 20000, 10, 500}, {4, 150, 2, 15000, 30000, 10, 600}, {4, 150, 3, 25000, 50000, 10, 700}, {4, 180, 4, 40000, 100000, 10, 800}, {2, 130, 1, 80000, 200000, 10, 1000}, {1, 90, 2, 150000, 300000, 10, 1200}, {2, 170, 3, 250000, 500000, 10, 1500}, {3, 230, 4, 500000, 2000000, 10, 2000}};
        this.levelNames = new String[]{"", "\u6c7d\u8f66\u57ce", "\u7f51\u7403\u4e2d\u5fc3", "\u6d77\u9c9c\u57ce", "\u4e94\u73af\u5927\u697c", "\u8de8\u6d77\u5927\u6865", "\u5a31\u4e50\u57ce", "\u7b2c\u4e94\u5927\u9053", "\u4e16\u7eaa\u5927\u697c", "\u9f99\u57ce", "\u5965\u4f53\u9986", "\u516c\u7acb\u533b\u9662", "\u56fd\u4f1a\u5927\u697c"};
        // Indexed by level number; entry 0 is empty.
        this.introTexts = new String[]{"", "hi\uff0c\u6211\u662f\u5a77\u5a77\u3002 \u8bf7\u6211\u559d\u8336\uff1f\u6069\u3002\u3002\u3002\u4eca\u5929\u6709\u5f88\u591a\u4e8b\u3002\u542c\u8bf4\u4f60\u8981\u5f00\u53d1\u4e00\u4e2a\u65b0\u9879\u76ee\uff0c\u90a3\u5c31\u5148\u597d\u597d\u5e72\u5427\uff0c\u4e0d\u8981\u5077\u61d2\u54e6\u3002", "\u8c22\u8c22\u4f60\u8bf7\u6211\u559d\u8336\u3002\u4f60\u603b\u8bf4\u81ea\u5df1\u76d6\u4e86\u591a\u5c11\u591a\u5c11\u697c\uff0c\u53ef\u6211\u53ea\u770b\u5230\u4e00\u680b\u554a\uff0c\u8981\u4e0d\u4f60\u4ec0\u4e48\u65f6\u5019\u518d\u5e26\u6211\u53bb\u770b\u4e00\u4e2a\uff1f", "\u8bf7\u6211\u5403\u996d\u554a\uff1f\u6211\u6700\u8fd1\u7279\u522b\u559c\u6b22\u5403\u6d77\u9c9c\u3002\u9f99\u867e\uff0c\u9c7c\u7fc5\uff0c\u9c8d\u9c7c\u3002\u3002\u3002\u74e6\u3002\u3002\u3002\u5982\u679c\u80fd\u5728\u6d77\u8fb9\u81ea\u5df1\u6709\u4e2a\u6d77\u9c9c\u57ce\uff0c\u90a3\u8be5\u591a\u597d\u554a\uff01\u8fd9\u6837\u60f3\u5403\u4ec0\u4e48\u5c31\u53ef\u4ee5\u5403\u4ec0\u4e48\u4e86\u3002", "\u542c\u8bf4\u73b0\u5728\u76d6\u529e\u516c\u697c\u53ef\u80fd\u8d5a\u94b1\u4e86\uff0c\u4e0d\u77e5\u9053\u662f\u771f\u7684\u8fd8\u662f\u5047\u7684\u3002\u5982\u679c\u80fd\u5728\u5e02\u4e2d\u5fc3\u9020\u4e00\u5ea7200\u5c42\u7684\u6469\u5929\u5927\u697c\u90a3\u6709\u591a\u6c14\u6d3e\u963f\uff0c\u6211\u5c31\u80fd\u5728\u9876\u697c\u770b\u8682\u8681\u4eba\u4e86", "\u8fd9\u4e48\u65e9\u5c31\u6253\u7535\u8bdd\u7ed9\u6211\u5440\uff01\u7ea6\u4f1a\uff0c\u4eca\u5929\u5417\uff1f\u4eca\u5929\u6050\u6015\u4e0d\u884c\u554a\uff01\u4eca\u5929\u674e\u5148\u751f\u7ea6\u4e86\u6211\u53bb\u4ed6\u7684\u65b0\u5efa\u7684\u8d2d\u7269\u4e2d\u5fc3\u526a\u5f69\u3002\u8fd8\u662f\u4e0b\u6b21\u5427\u3002", "\u6700\u8fd1\u89c9\u5f97\u7279\u522b\u65e0\u804a\uff0c\u603b\u662f\u4e50\u4e0d\u8d77\u6765\uff0c\u4e5f\u4e0d\u77e5\u9053\u662f\u4e3a\u4e86\u4ec0\u4e48\u3002\u6211\u4f1a\u4e0d\u4f1a\u5f97\u5fe7\u90c1\u75c7\u4e86\u963f\u3002\u3002555", "\u6211\u5df2\u7ecf\u5e26\u4e86\u597d\u591a\u670b\u53cb\u53bb\u901b\u8fc7\u90a3\u4e2a\u5a31\u4e50\u57ce\u4e86\uff0c\u6211\u5411\u4ed6\u4eec\u8bf4\u8d77\u4e86\u4f60\uff0c\u4ed6\u4eec\u90fd\u89c9\u5f97\u4f60\u5f88\u68d2\uff01", "\u4e0a\u6b21\u4f60\u6253\u7535\u8bdd\u4e86\uff0c\u6211\u548c\u674e\u5148\u751f\u6b63\u5728\u6b27\u6d32\u65c5\u884c\u3002\u5728\u65b0\u95fb\u91cc\u770b\u5230\u4e86\u4f60\u6295\u6807\u7684\u4e16\u7eaa\u5927\u697c\uff0c\u5b83\u4ec0\u4e48\u65f6\u5019\u7ae3\u5de5\u554a\uff1f", "\u4eca\u5929\u674e\u5148\u751f\u5411\u6211\u6c42\u5a5a\u4e86\uff0c\u6211\u6ca1\u6709\u62d2\u7edd\u4ed6\uff0c\u4e5f\u6ca1\u6709\u7b54\u5e94\u4ed6\u3002\u56e0\u4e3a\u2026\u56e0\u4e3a\u2026\u6211\u4e5f\u4e0d\u77e5\u9053\u539f\u56e0\u3002\u4f60\u80fd\u7406\u89e3\u6211\u7684\u5fc3\u60c5\u5417\uff1f", "\u4eb2\u7231\u7684\uff0c\u6211\u60f3\u6765\u60f3\u53bb\uff0c\u6211\u89c9\u5f97\u6211\u73b0\u5728\u8fd8\u4e0d\u60f3\u7ed3\u675f\u5355\u8eab\u751f\u6d3b\u3002\u6211\u76ee\u524d\u8fd8\u4e0d\u80fd\u63a5\u53d7\u4f60\u4eec\u4e4b\u4e2d\u7684\u4efb\u4f55\u4e00\u4e2a\u3002\u3002\u3002\u5bf9\u4e0d\u8d77\u3002\u3002\u3002", "\u6211\u542c\u8bf4\u4f60\u6b63\u5728\u7ade\u9009\u5730\u4ea7\u534f\u4f1a\u4e3b\u5e2d\uff0c\u6211\u4f1a\u4e3a\u4f60\u52a0\u6cb9\u7684\uff01\u4f46\u542c\u8bf4\u674e\u5148\u751f\u5df2\u7ecf\u5784\u65ad\u4e86\u8fd9\u4e2a\u4f4d\u7f6e15\u5e74\u4e86\uff0c\u4f60\u53ef\u8981\u597d\u597d\u51c6\u5907\u554a\u3002", "\u542c\u8bf4\u4f60\u9020\u7684\u56fd\u4f1a\u5927\u697c\u5c31\u5feb\u7ae3\u5de5\u4e86\uff01\u606d\u559c\u4f60\u5440\uff01\u4eca\u5929\u665a\u4e0a\u4e00\u8d77\u5e86\u795d\uff1f\u597d\u554a\uff01\u8fd8\u6709\u4e00\u4e2a\u60ca\u559c\uff1f\u662f\u4ec0\u4e48\u554a\uff0c\u5feb\u544a\u8bc9\u6211\u3002\u3002\u3002\u597d\uff0c\u6211\u7b49\u4f60\u3002"};
        // Indexed by level number like introTexts and shown after a level's results.
        this.outroTexts = new String[]{"", "\u5e72\u5f97\u4e0d\u9519\u54e6\u3002 \u4f60\u8fd9\u4e48\u6709\u8bda\u610f\uff0c\u771f\u662f\u592a\u4e0d\u597d\u610f\u601d\u4e86\uff0c\u90a3\u5c31\u660e\u5929\u4e00\u8d77\u53bb\u559d\u8336\u5427\uff0c\u5230\u65f6\u5019\u4f60\u53ef\u4e00\u5b9a\u5f97\u7ed9\u6211\u4ed4\u7ec6\u8bb2\u8bb2\u4f60\u7684\u7ecf\u5386\u3002", "\u771f\u7684\u662f\u592a\u68d2\u4e86\uff0c\u6211\u5c31\u559c\u6b22\u697c\u623f\u4e00\u5c42\u4e00\u5c42\u9ad8\u8d77\u6765\u7684\u611f\u89c9\uff0c\u7279\u522b\u6709\u6210\u5c31\u611f\u3002\u4f60\u633a\u4e0d\u9519\u7684\u54e6\u3002\u665a\u4e0a\u6709\u7a7a\u5417\uff1f\u4e00\u8d77\u53bb\u559d\u676f\u5496\u5561\u5427\u3002", "\u54c7\uff0c\u8fd9\u4e48\u5feb\u5c31\u76d6\u8d77\u4e86\u6d77\u9c9c\u57ce\u3002\u770b\u4e0d\u51fa\u6765\u554a\uff0c\u4f60\u8fd8\u633a\u6709\u6f5c\u529b\u7684\u3002", "\u4f60\u771f\u662f\u592a\u6709\u672c\u4e8b\u4e86\uff0c\u5728\u8fd9\u4e48\u597d\u7684\u4e2d\u592e\u533a\u76d6\u4e86\u8fd9\u4e48\u6f02\u4eae\u7684\u529e\u516c\u697c\u3002\u770b\uff0c\u9876\u5c42\u8fd8\u6709\u65cb\u8f6c\u9910\u5385\u3002\u8bf7\u6211\u53bb\u5403\u996d\uff1f\u5965\uff0c\u5f53\u7136\u613f\u610f\u4e86\uff0c\u5feb\u8d70\u5427\uff0c\u6211\u90fd\u7b49\u4e0d\u53ca\u4e86\uff01", "\u8c22\u8c22\u4f60\u6765\u7535\u8bdd\uff0c\u6211\u73b0\u5728\u4e0d\u5728\u6240\u4ee5\u4e0d\u80fd\u63a5\u542c\uff0c\u8bf7\u5728\u542c\u5230\u201c\u561f\u201d\u7684\u4e00\u58f0\u540e\u7559\u8a00\uff0c\u6211\u4f1a\u5c3d\u5feb\u548c\u4f60\u8054\u7cfb\u7684\u3002", "\u963f\uff0c\u8fd9\u4e2a\u5a31\u4e50\u57ce\u662f\u4e3a\u6211\u9020\u7684\u5417\uff1f\u901b\u8857\uff0c\u770b\u7535\u5f71\uff0c\u4ec0\u4e48\u65f6\u5019\u90fd\u53ef\u4ee5\u5417\uff01\u4e0b\u5348\u7684\u65f6\u5019\uff0c\u9760\u5728\u5927\u73bb\u7483\u8fb9\uff0c\u6652\u7740\u592a\u9633\uff0c\u559d\u7740\u5496\u5561\u2026\u4f60\u771f\u662f\u60f3\u5f97\u592a\u5468\u5230\u4e86\u3002", "\u4f60\u6700\u8fd1\u90fd\u5728\u5fd9\u4e9b\u4ec0\u4e48\u5440\uff0c\u597d\u4e45\u624d\u63a5\u5230\u4f60\u7684\u7535\u8bdd\u3002\u4e00\u8d77\u53bb\u770b\u7535\u5f71\u5417\uff1f\u662f\u9996\u6620\u5f0f\u5417\uff1f\u5728\u4f60\u7684\u5a31\u4e50\u57ce\u3002\u597d\u554a\uff0c\u597d\u554a\u3002", "\u771f\u7684\u561b\uff1f\u662f\u7528\u6211\u7684\u540d\u5b57\u547d\u540d\u7684\u8fd9\u680b\u4e16\u7eaa\u5927\u697c\uff01\u8ba9\u6211\u548c\u4f60\u4e00\u8d77\u53c2\u52a0\u843d\u6210\u9152\u4f1a\uff1f\u5f53\u7136\u6ca1\u6709\u95ee\u9898\uff0c\u6211\u4e00\u5b9a\u4f1a\u6765\u3002", "10\u514b\u62c9\u7684\u94bb\u6212\uff01\u771f\u662f\u592a\u6f02\u4eae\u4e86\u3002\u4f60\u8fd9\u662f\u6c42\u5a5a\u5417\uff1f\u6211\u53ef\u771f\u7684\u6ca1\u6709\u60f3\u8fc7\u554a\u3002\u6211\u4e00\u76f4\u628a\u4f60\u5f53\u4f5c\u670b\u53cb\uff0c\u8fd9\u6837\u505a\u592a\u7a81\u7136\u4e86\u3002\u53ef\u4ee5\u8ba9\u6211\u8003\u8651\u4e00\u4e0b\u5417\uff1f", "\u4f60\u4e3a\u4ec0\u4e48\u53c8\u628a\u6212\u6307\u9001\u56de\u6765\u4e86\u5440\uff1f\u4ec0\u4e48\uff1f\u53ef\u4ee5\u5f53\u4f5c\u793c\u7269\uff1f\u8fd9\u4e2a\u662f\u6b27\u6d32\u540d\u5e08\u7279\u522b\u6839\u636e\u6211\u7684\u540d\u5b57\u8bbe\u8ba1\u7684\u5417\uff1f\u8fd9\u3002\u3002\u3002\u4f60\u5bf9\u6211\u592a\u597d\u4e86\u3002\u3002\u3002", "\u6211\u5df2\u7ecf\u542c\u8bf4\u4e86\uff0c\u4f60\u7ec8\u4e8e\u6253\u8d25\u4e86\u674e\u5148\u751f\uff0c\u6210\u4e3a\u4e86\u65b0\u4e00\u5c4a\u7684\u5730\u4ea7\u4e3b\u5e2d\uff0c\u800c\u4e14\u662f\u6709\u59cb\u4ee5\u6765\u7684\u6700\u5e74\u8f7b\u7684\u5730\u4ea7\u534f\u4f1a\u4e3b\u5e2d\u3002\u771f\u5fc3\u5730\u4e3a\u4f60\u611f\u5230\u81ea\u8c6a\uff01", "\u4eb2\u7231\u7684\uff0c\u6211\u53ef\u4ee5\u7741\u5f00\u773c\u4e86\u5417\uff1f\u57ce\u5821\uff01\u592a\u7f8e\u4e86\uff01\u8fd9\u5c31\u662f\u4f60\u7ed9\u6211\u7684\u60ca\u559c\u5417\uff1f\u5ac1\u7ed9\u4f60\uff1f\u6069\u3002\u3002\u3002\u3002\u3002\u662f\u7684\uff0c\u6211\u613f\u610f\uff01\u4eb2\u7231\u7684\uff0c\u6211\u8981\u6c38\u8fdc\u966a\u5728\u4f60\u8eab\u8fb9"};
        this.lastFrameTime = 0L;
        this.animFrame = 0;
        this.midlet = midlet;
        // uninitialized starts true, so initGame runs exactly once per instance.
        if (this.uninitialized) {
            this.uninitialized = false;
            try {
                this.initGame();
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
