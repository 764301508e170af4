package app.game;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import app.sprite.FrameAnimation;
import app.sprite.SpriteIds;
import app.sprite.TouchableSprite;

import com.wt.llkmmsms.GameView;
import com.wt.llkmmsms.InputListener;
import com.wt.llkmmsms.MyActivity;
import com.wt.llkmmsms.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

/**
 * Game scene covering board logic, item use, touch input and drawing, and taking accelerometer
 * events and input callbacks. One static state byte selects the screen: updateFrame() is the
 * per-frame state machine for menus, loading screens and play, draw() paints the state, onTouch()
 * and handleKey() take taps and keys. Player progress lives in static fields, which every
 * instance shares and which saveGame writes after each change; building another GameScreen does
 * not reset them, except state, handler and trackStartX, which the constructor assigns again.
 */
public final class GameScreen extends Scene implements SensorEventListener, InputListener {
    /**
     * 总帧计数. All timed animation in draw() steps off frameCount with a modulo, so the counter has to keep
     * advancing for any of it to move.
     */
    public static int frameCount;
    /**
     * Chooses what confirmPurchase and cancelPurchase do. With 0, a confirmed purchase adds one
     * unlocked level and moves to state 48, while a cancelled one takes back the last rolled item
     * and returns to the menu through state 19. With 1, a confirmed purchase goes to state 17 and
     * a cancel changes nothing. The card screen sets it to 0 just before posting message 101.
     */
    public static int buyGameIndex;
    /**
     * While set, state 46 paints the payment panel over the card screen, with its two lines of
     * text chosen by MyActivity.pricetype.
     */
    private static boolean paused;
    /**
     * Inside the payment panel, adds the dimmed confirmation box with its close, buy and confirm
     * images.
     */
    private static boolean txPayBuyGameActive;
    /**
     * Every postMessage call sends through this handler. The constructor replaces it with a
     * GameHandler built on the newest instance, so a message posted before any construction has
     * nowhere to go.
     */
    private static Handler handler;
    /**
     * 屏幕状态, 当前界面. Current screen state. Codes range from -100 to 62, which fits in a byte.
     * A single static state picks what draw() paints. Values without a case, such as 62, paint
     * nothing.
     */
    static byte state;
    /** 游戏模式 */
    static int gameMode;
    /**
     * Centre and radius of the sound toggle circle tested in states 0 and 3. The centre is scaled
     * by scaleX and scaleY, and the radius by scaleX alone.
     */
    private static final float soundButtonX = 54F;
    private static final float soundButtonY = 791F;
    private static final float soundButtonRadius = 30F;
    /**
     * Left, top and right edges of the strip that opens the record screen (state 56) from states 0
     * and 3. Each is multiplied by scaleX or scaleY where it is used.
     */
    private static final float recordStripLeft = 214f;
    private static final float recordStripTop = 753f;
    private static final float recordStripRight = 280f;
    /**
     * Last sound setting passed to applySound. The sound button flips it, and restoreSound hands
     * it back to applySound after stopTimer has muted everything.
     */
    private static boolean soundOn;
    private static float trackStartX;
    /**
     * Distance in pixels the combo banner has slid in from the right edge. updateTimer adds 30
     * scaled units a frame and clamps at comboTargetOffset (200 scaled units), so at scale 1 it
     * reads 30, 60 … 210 over seven frames and settles at 200 on the eighth.
     */
    private static float comboOffset;
    /**
     * Length of the current combo. handleMatch raises it before adding it to currentScore, so it
     * doubles as the points a match is worth. updateTimer resets it once 40 ticks pass without a
     * match.
     */
    private static int comboCount;
    private static boolean comboSliding;
    private static int bonusCount;
    /**
     * Set by spawnRandomGem so the shop shows the won piece over a dark veil. The next press in
     * the shop only clears it and reaches no button underneath.
     */
    private static boolean ignoreNextTouch;
    /**
     * Piece index from the last spawnRandomGem call; the shop overlay draws the matching piece
     * sprite.
     */
    private static int lastRoll;
    /**
     * Text appended to the message of showErrorDialog.
     */
    static String errorBlock;
    private static boolean levelDone;
    //暂停计时器
    //是否暂停
    private static boolean gamePaused;
    /**
     * Holds the last rollItem result: 0 to 11 stand for a piece, and 12 to 15 for shuffleCount,
     * bombCount, hintCount and timeCount. The card screen draws prizeIds[bgmIndex], and
     * cancelPurchase uses the same value to take that gain back.
     */
    private static int bgmIndex;
    //记录暂停的计时器时间
    //游戏持续的时间
    private static long levelTimerStart;
    /**
     * Elapsed play time in 100 ms ticks. updateFrame recomputes it every play frame and compares
     * it with timeLimit; finishLevel turns it into stars and the percent left.
     */
    private static long elapsedTicks;
    //暂停开始的时间
    private static long pauseStartTime;
    /**
     * Time of the last scored match, set by handleMatch; updateTimer measures ticksSinceMatch from
     * it.
     */
    private static long lastMatchTime;
    /**
     * Tenths of a second since lastMatchTime, recomputed only while a combo runs. The combo bar
     * shows (40 - ticksSinceMatch) / 40 of its width. initGame starts it at 40, so the bar has no
     * width before the first match.
     */
    private static long ticksSinceMatch;
    /**
     * Text that showToast displays.
     */
    private static String noticeText;
    /**
     * While set, the card screen draws a waiting box over everything. confirmPurchase and state 62
     * clear it.
     */
    public static boolean bonusPending = false;
    public static int stageIndex;
    /**
     * Index of the level in play, 0 to 19. The HUD shows it plus one, and it indexes bestScores
     * and LevelData.layouts, so it must stay below 20.
     */
    public static int currentCol = 0;
    /**
     * Points earned in play; each match adds the new combo length. recordScore moves it into
     * highScores and sets it back to 0, and restartLevel zeroes it in mode 2 only.
     */
    public static int currentScore = 0;
    public static int hintCol = 0;
    /**
     * Item stocks, each starting at 2. In handleBoardTouch, the button at x 180 spends hintCount
     * to reshuffle, the one at 260 spends shuffleCount to clear a linkable pair, the one at 340
     * spends bombCount to mark a pair, and the one at 420 spends timeCount to restart the clock.
     * drawGame prints each count beside the button that spends it.
     */
    public static int hintCount = 2;
    public static int shuffleCount = 2;
    public static int bombCount = 2;
    public static int timeCount = 2;
    /**
     * Holds one unlocked-level count per game mode, indexed by gameMode, so only modes 0 and 1
     * have an entry. Any code that indexes it with gameMode must exclude mode 2.
     */
    public static int[] cellCounts = { 1, 1 };
    /**
     * Pieces 0 to 11, won from gems, card-screen rolls and spawnRandomGem. The exchange screen
     * trades one each of pieces 0 to 2, 3 to 5, 6 to 8 and 9 to 11 for one item, and
     * cancelPurchase can take a rolled piece back.
     */
    public static int pieceCount0 = 0;
    public static int pieceCount1 = 0;
    public static int pieceCount2 = 0;
    public static int pieceCount3 = 0;
    public static int pieceCount4 = 0;
    public static int pieceCount5 = 0;
    public static int pieceCount6 = 0;
    public static int pieceCount7 = 0;
    public static int pieceCount8 = 0;
    public static int pieceCount9 = 0;
    public static int pieceCount10 = 0;
    public static int pieceCount11 = 0;
    //累计消费金额
    public static int counterM = 0;
    /**
     * Flags for the 10, 15 and 30 reward tiers: 0 until the reward screen (state 53) claims that
     * tier with counterM at or above its threshold, then 1. The shop draws the claimed stamp once
     * a flag is set.
     */
    public static int reward10Claimed = 0;
    public static int reward15Claimed = 0;
    public static int reward30Claimed = 0;
    /**
     * The five best scores, highest first (recordScore keeps them sorted), shown on the record
     * screen. Its length must match the five rows drawn there.
     */
    public static int[] highScores = new int[5];
    public static int difficulty = 1;
    /**
     * Stars per mode and level, 0 to 3, created as 2 by 20 in the static block. finishLevel keeps
     * the highest result, level select draws that many stars, and confirming a give-up from the
     * lost panel zeroes the current mode's row.
     */
    public static int[][] bestScores;
    /**
     * Several gates check for exactly 1: opening modes 1 and 2, passing level 1 on in
     * unlockNextLevel, and skipping the card-screen detour after level 1 in mode 0.
     * confirmPurchase sets it to 1. While it is nonzero, rollItem pays out only on rolls below 70.
     */
    public static int cellCountW;
    /**
     * Set to 1 by grantAdReward. While it is 1, mode 1 opens from the main menu without mode 0
     * being finished.
     */
    public static int adRewarded;
    /**
     * Set to 1 by grantShareReward. While it is 1, mode 2 opens from the main menu; while it is 0,
     * a press on the record screen's bottom strip posts message 31.
     */
    public static int cellCountY;
    /**
     * Running FrameAnimation effects. addEffect appends, updateEffects drops finished ones and
     * then advances the rest, and drawEffects paints them. Being static, the list is shared by all
     * instances; restartLevel, states 58 and 62, and releaseResources empty it.
     */
    private static Vector effectList;
    /**
     * Buttons of the title and main menus. pressButtons, releaseButtons and drawButtons each walk
     * it in insertion order, and each screen change that builds buttons empties it first.
     */
    private static Vector buttonList;
    private static boolean firstRun;
    private static boolean firstFrame;
    /**
     * 绘图用的重要参数
     */
    private float rowHeight;
    private float cellWidth;
    private float cellHeight;
    private float halfCellWidth;
    private float halfCellHeight;
    /**
     * 生成用的重要参数
     */
    Position[] links;
    /**
     * Board dimensions, border included, and the loop bounds of every board scan. Code that builds
     * a board without initGame must first set them back to 7 and 10, as state 57 does, because the
     * init methods add 2 to each.
     */
    int gridCols;
    int gridRows;
    /**
     * Tile type per cell, indexed [column][row], with -1 for an empty cell. canLink lets paths
     * pass only through -1 cells, and clearing a pair of type 0 starts one of four random
     * specials.
     */
    int[][] board;
    /**
     * Hint overlay flags in the same shape as board; a -1 entry draws spriteId37 on that cell. The
     * item at x 340 sets them, and clearHintMarks wipes them at each match attempt and in three of
     * the four item paths.
     */
    private int[][] hintMarks;
    boolean cleared;
    /**
     * Animation frames per tile type, built by buildTileImages. Each frame is one of the type's
     * two images, repeated a random number of times.
     */
    private Bitmap[][] tileBitmaps;
    /**
     * Progress through the three-type task, 0 to 3. tryMatch raises it when the cleared pair's
     * type equals the next entry of taskTypes, and drops it to 0 on any other type.
     */
    private int filledBars;
    /**
     * Set when the three-type task is done. It adds a star in finishLevel, shows the badge in the
     * HUD, and stops tryMatch from checking the task again.
     */
    private boolean flagSelected;
    private boolean claimPressed;
    private boolean closePressed;
    private int highlightFrame;
    LinkedList segments;
    /**
     * Time budget in 100 ms ticks, set per mode in initGame: 600, 960 or 1200, that is 60, 96 or
     * 120 seconds.
     */
    private float timeLimit;
    /**
     * State to go back to. Screens that open the shop, the confirm dialog (state 43) or the about
     * screen (state 6) store it first, and the shop's home button, state 50, the dialog's no
     * button and the back key read it.
     */
    private byte returnState;
    int goldCost;
    boolean animating2;
    private float columnWidth;
    private int frameDelay;
    private boolean bonusActive;
    /**
     * Shop slot last pressed, 0 to 7. It decides where the blinking marker goes, which caption is
     * drawn, and what the action button at (182, 234) does.
     */
    private int selectedSlot;
    private int menuFrame;
    private boolean homeButtonPressed;
    /**
     * Random 0 to 3, chosen in initGame. It picks the background painted into backBuffer and, in
     * buildTileImages, the card back: 0 uses cardBackIds[2], 1 uses [1], and 2 and 3 use [0].
     */
    private int bgIndex;
    private boolean nextPressed;
    private boolean hintActive;
    /**
     * Step of the result sequence in state 5. updateFrame advances it, and draw() adds the result
     * lines, the percent, the task bars and, at the final steps, the rating banner and buttons.
     */
    private int currentStage;
    /**
     * Percent of the time budget left at the win, worked out by finishLevel, capped at 99 and
     * drawn on the result panel.
     */
    private int timeLeftPercent;
    private boolean resumePressed;
    private boolean restartPressed;
    private boolean menuPressed;
    private boolean shopPressed;
    private int bannerFrame;
    private int topLeftCardFrame;
    private int topRightCardFrame;
    private int bottomLeftCardFrame;
    private int bottomRightCardFrame;
    private boolean animDone;
    private boolean hintShown;
    private boolean exchangeAPressed;
    private boolean exchangeBPressed;
    private boolean exchangeCPressed;
    private boolean exchangeDPressed;
    private boolean returnPressed;
    private boolean buyOptionBUnused;
    private boolean retryPressedUnused;
    private int winAnimFrame;
    /**
     * Vertical offset of the win banner in state 35. initGame sets it to longSide, and updateFrame
     * lowers it by 35 scaled units a frame. With longSide 800 at scale 1, it passes 0 on the 23rd
     * frame, and finishLevel runs then.
     */
    private float bannerOffset;
    private boolean yesPressed;
    private boolean noPressed;
    /**
     * Index into loadingFrames, stepped by drawLoading.
     */
    private int loadingFrame;
    private boolean retryPressed;
    /**
     * Vertical offset of the lost panel. initGame sets it to -halfLongSide, and state 44 adds 50
     * scaled units a frame until it passes 0. With halfLongSide 400 at scale 1, that takes 9
     * frames.
     */
    private float lostPanelOffset;
    private boolean payPassPressed;
    private boolean payRetryPressed;
    private boolean giveUpPressed;
    private Bitmap helpImage;
    /**
     * Current frame per tile type into tileBitmaps, stepped every sixth frame by advanceFrames.
     */
    private int[] tileFrames;
    /**
     * Flips every fourth play frame. The gem marker is drawn only while it is true, which makes it
     * blink.
     */
    private boolean flashOn;
    private boolean shuffleButtonPressed;
    private boolean bombButtonPressed;
    private boolean hintButtonPressed;
    private boolean timeButtonPressed;
    /**
     * Full sizes of the time and combo bar images, read in initGame. drawGame clips each bar to a
     * share of these sizes.
     */
    private float timeBarWidth;
    private float timeBarHeight;
    private float comboBarWidth;
    private float comboBarHeight;
    /**
     * Matches left before an uncollected gem disappears. handleMatch sets it to 2 when a gem
     * appears and removes the gem once it falls below 0.
     */
    private int hintMatchesLeft;
    private int animFrameA;
    private int bgFrame;
    /**
     * Intro counter for the level. In state 1 it rises every second frame until it reaches
     * cardIds.length (14), so the intro lasts about 28 frames. Board input waits for it, and the
     * level clock restarts when it reaches 13.
     */
    private int cardsFlipped;
    private int animFrame2;
    private int titleFrame;
    private boolean moved;
    /**
     * Set by startTouchNumbers while the five numbered markers are shown. isAnimating then reports
     * true, so the board ignores presses until the markers are done.
     */
    private boolean touchNumbersActive;
    /**
     * Markers accepted so far, in order; once it passes 4, the touch-number special ends.
     */
    private int numbersTapped;
    /**
     * Set by startFreeze. While it is true, every play press spends one of whackTapsLeft and the
     * board is locked; starting from 20, the 21st press ends it.
     */
    private boolean whackActive;
    private int whackTapsLeft;
    /**
     * Frames left to show the hit image. A counted press sets it to 1, and each play frame lowers
     * it toward 0.
     */
    private int whackHitFrames;
    /**
     * Index into alphaTable for the wipe overlay. Swipes in play advance it, and it is held at the
     * last index when the wipe ends.
     */
    private int wipeProgress;
    private boolean wipeActive;
    /**
     * Position and path phase of the sprite that crosses the wipe overlay. updateFrame moves it
     * each play frame while the wipe is up, and startFlyer resets all three.
     */
    private float flyerX;
    private float flyerY;
    private int flyerPhase;
    /**
     * Extra pixel shift of the whole board, both 0 after initGame. Drawing, effect placement and
     * touch mapping all include it, so changing it moves tiles and hit areas together.
     */
    private float boardOffsetX;
    private float boardOffsetY;
    /**
     * Pulse frame, 0 to 5, of the card back under the two selected tiles. advanceFrames moves it
     * every second frame.
     */
    private int effectFrame;
    /**
     * Set when a card is tapped on the card screen, with pickedCard (0 to 3) recording which card.
     * Later panel taps are ignored until initGame clears both.
     */
    private boolean cardPicked;
    private int pickedCard;
    private boolean logDrag0;
    private boolean logDrag1;
    /**
     * Reward tier chosen in the shop: 0, 1 and 2 stand for the 10, 15 and 30 thresholds. The
     * reward screen and showRewardFailDialog read it.
     */
    int rewardTier;
    private boolean exitAsked;
    /**
     * True from a successful match until clearBusy runs or hasNoMoves finds a pair. While it is
     * set, presses on items and cells and releases on cells are ignored.
     */
    boolean busy;
    /**
     * Swipe progress toward the next wipeProgress step; it wraps to 0 after passing 1.0.
     */
    private float fadeAlpha;
    /**
     * Type of the last cleared pair; 0 starts a random special.
     */
    private int clearedType;
    /**
     * Highest combo reached in the level; tryMatch raises it.
     */
    private int bestCombo;
    int fadeTarget;
    /**
     * Latest accelerometer reading, written by onSensorChanged.
     */
    private float accelX;
    private float accelY;
    private float accelZ;
    /**
     * Loop flag for the item searches in handleBoardTouch; it is cleared once a suitable pair is
     * found.
     */
    private boolean searching;
    private int linkTimer;
    private int matchCol1;
    /**
     * Limits rollItem to one roll per level; initGame clears it.
     */
    private boolean itemRollDone;
    /**
     * Frames waited in the current result stage; a stage moves on once it passes 7.
     */
    private int stageFrames;
    /**
     * Result stage to resume at after the card-screen detour. State 48 copies it into currentStage
     * after rebuilding the board.
     */
    private int nextState2;
    /**
     * Frames spent in the logo state (-2).
     */
    private int logoFrames;
    /**
     * Title and menu buttons. showStartScreen and the start-button release in state 3 replace them
     * and put them in buttonList.
     */
    private TouchableSprite helpPictureButton;
    private TouchableSprite aboutButton;
    private TouchableSprite startSprite;
    private TouchableSprite mode0Button;
    private TouchableSprite mode1Button;
    private TouchableSprite endlessButton;
    /**
     * Screen-sized RGB_565 bitmap holding the level background. initGame paints it once per level,
     * and drawGame copies it to the screen before anything else.
     */
    private Bitmap backBuffer;
    /**
     * Layout style for mode 2: 0 builds the board with initMigong, 1 with initMofang.
     * buildTileImages reads it again to pick the matching tile table.
     */
    private int endlessLayout;
    /**
     * Six card-back frames per tile type from buildTileImages: frame 0 for idle tiles, and
     * effectFrame for the two selected ones.
     */
    private Bitmap[][] cardBackFrames;
    private int matchRow1;
    private int matchCol2;
    private int matchRow2;
    private final int tileKinds;
    /**
     * Column and row of the latest and the previous selection; tryMatch tests the two as a pair.
     */
    int curCol;
    int curRow;
    int prevCol;
    int prevRow;
    /**
     * Number of tile types on the current board. It sizes the per-type arrays in buildTileImages,
     * bounds every random type, and is reset by the init methods for each board.
     */
    public int tileTypeCount;
    /**
     * Straight runs in the path stored in links, 1 to 3, written by canLink and its two helpers.
     */
    public int pathSegments;
    public final int boardLeft;
    public final int boardTop;
    public final int boardCols;
    public final int boardBottom;
    private Bitmap[] cardBacks;
    /**
     * Frames of the three task types, taken from tileBitmaps by pickTiles; taskFrameIndex animates
     * each of them.
     */
    private Bitmap[][] taskTileFrames;
    private int[] taskFrameIndex;
    /**
     * Types the three-type task asks for, in order; pickTiles makes them distinct and present on
     * the board.
     */
    private int[] taskTypes;
    private int[] animalIds;
    private int[] bannerFrames;
    private int[] cardHighlightIds;
    private int[] prizeIds;
    /**
     * Two win-banner images shown in states 35 and 5; winAnimFrame flips between them every second
     * frame.
     */
    private int[] bannerImages;
    private int[] loadingFrames;
    private int[] numberImages;
    private int[] slotMarkerIds;
    private int[] slotDigitIds;
    /**
     * Level select grid: slot i sits at slotGridX + (i % 4) * slotStepX, slotGridY + (i / 4) *
     * slotStepY. At scale 1, slot 5 (level 6) is at (180, 265).
     */
    private float slotGridX;
    private float slotStepX;
    private float slotGridY;
    private float slotStepY;
    Timing physics;
    private int[] counterSprites;
    private float gridLeft;
    private float gridTop;
    private int[] cardIds;
    private int[] touchNumberIds;
    private int[] touchRingFrames;
    private int idleFrames;
    private int idleCount;
    /**
     * Order numbers 1 to 5 of the five markers. startTouchNumbers fills it, and the marker holding
     * numbersTapped + 1 is the next one accepted.
     */
    private int[] touchNumbers;
    /**
     * True while a marker is still shown; an accepted press hides it.
     */
    private boolean[] cardRevealed;
    /**
     * Wipe overlay colours, one for each wipeProgress step.
     */
    private int[] alphaTable;
    private int[] stepDigits;
    private int[] comboDigitIds;
    /**
     * Slide distance at which the combo banner stops.
     */
    private float comboTargetOffset;
    /**
     * -1 in both gem indexes means no bonus gem is shown.
     */
    private int gemCol;
    private int gemRow;
    private int[] introFrames;
    private int[] menuBackgroundIds;
    private int[] menuTitleIds;
    /**
     * Last move position per pointer index in state -100, which updateFrame prints in that state.
     */
    private float[] dragXs;
    private float[] dragYs;
    private boolean firstStart;
    /**
     * Set by initGame, so the first play frame checks once whether to switch to the late-level
     * music.
     */
    private boolean musicReady;
    /**
     * [0] is set for a fast finish and [1] for a finished task. finishLevel sets them, and the
     * first result stage branches on them.
     */
    private boolean[] bonusStarFlags;
    private int[] cardBackIds;
    /**
     * Tile image pairs per type. buildTileImages reads entry [type], so tileTypeCount must not
     * exceed the length of this table or migongTileIds.
     */
    private int[][] mofangTileIds;
    private int[][] migongTileIds;
    private int lastCode;
    /**
     * tryMatch and the item at x 260 ask it for a delayed refresh, 300 ms or 500 ms after a match.
     */
    private RefreshHandler delayTimer;
    /**
     * Scratch list reused by each shuffleBoard call.
     */
    private List shufflePool;
    private String loadingLabel;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Paint paint;
    /**
     * Number of constructions of this class.
     */
    private int initCount;


    static {
        // Two modes by twenty levels, matching the two cellCounts entries and the cap of 20
        // levels.
        bestScores = new int[2][20];
        cellCountW = 0;
        adRewarded = 0;
        cellCountY = 0;
        effectList = new Vector<>();
        buttonList = new Vector<>();
        firstRun = true;
        firstFrame = true;
    }


    /**
     * Fills the sprite tables, hooks up the accelerometer, preloads sounds, reads saved progress,
     * turns sound on, and leaves the scene in state -4, which the first updateFrame turns into the
     * logo state (-2).
     */
    public GameScreen() {
        tileKinds = 9;
        curCol = 0;
        curRow = 0;
        prevCol = 0;
        prevRow = 0;
        tileTypeCount = 24;
        pathSegments = 0;
        boardLeft = 1;
        boardTop = 1;
        boardCols = 2;
        boardBottom = 3;
        // Sized from tileTypeCount as it stands at this point (24), so tileTypeCount must be assigned
        // first; changing tileTypeCount later does not resize this array.
        cardBacks = new Bitmap[tileTypeCount];
        taskTileFrames = new Bitmap[3][];
        taskFrameIndex = new int[3];
        taskTypes = new int[3];
        animalIds = new int[]{SpriteIds.spriteId340, SpriteIds.spriteId341, SpriteIds.spriteId342, SpriteIds.spriteId343};
        bannerFrames = new int[]{SpriteIds.spriteId338, SpriteIds.spriteId339};
        cardHighlightIds = new int[]{SpriteIds.spriteId329, SpriteIds.spriteId330, SpriteIds.spriteId331};
        prizeIds = new int[]{SpriteIds.spriteId94, SpriteIds.spriteId79, SpriteIds.spriteId48, SpriteIds.spriteId99,
                SpriteIds.spriteId67, SpriteIds.spriteId87, SpriteIds.spriteId70, SpriteIds.spriteId118,
                SpriteIds.spriteId45, SpriteIds.spriteId54, SpriteIds.spriteId44, SpriteIds.spriteId123,
                SpriteIds.spriteId349, SpriteIds.spriteId337, SpriteIds.spriteId345, SpriteIds.spriteId344};
        bannerImages = new int[]{SpriteIds.spriteId156, SpriteIds.spriteId157};
        loadingFrames = new int[]{SpriteIds.spriteId286, SpriteIds.spriteId287, SpriteIds.spriteId288, SpriteIds.spriteId289,
                SpriteIds.spriteId290, SpriteIds.spriteId290, SpriteIds.spriteId290, SpriteIds.spriteId290,
                SpriteIds.spriteId290, SpriteIds.spriteId290, SpriteIds.spriteId290, SpriteIds.spriteId290,
                SpriteIds.spriteId290, SpriteIds.spriteId290, SpriteIds.spriteId290, SpriteIds.spriteId290,
                SpriteIds.spriteId290, SpriteIds.spriteId290, SpriteIds.spriteId290, SpriteIds.spriteId290};
        numberImages = new int[]{SpriteIds.spriteId245, SpriteIds.spriteId246, SpriteIds.spriteId247,
                SpriteIds.spriteId248, SpriteIds.spriteId249, SpriteIds.spriteId250, SpriteIds.spriteId251,
                SpriteIds.spriteId252, SpriteIds.spriteId253, SpriteIds.spriteId254};
        slotMarkerIds = new int[]{SpriteIds.spriteId303, SpriteIds.spriteId304};
        slotDigitIds = new int[]{SpriteIds.spriteId255, SpriteIds.spriteId256, SpriteIds.spriteId257,
                SpriteIds.spriteId258, SpriteIds.spriteId259, SpriteIds.spriteId260, SpriteIds.spriteId261,
                SpriteIds.spriteId262, SpriteIds.spriteId263, SpriteIds.spriteId264};
        // The screen scale is read once here, so the level-select grid keeps the scale in force at
        // construction.
        slotGridX = 60.0F * MyActivity.scaleX;
        slotStepX = 120.0F * MyActivity.scaleX;
        slotGridY = 125.0F * MyActivity.scaleY;
        slotStepY = 140.0F * MyActivity.scaleY;
        physics = new Timing();
        // trackStartX is static, and so is shortSide, so every construction copies the same
        // screen-wide value into it again.
        trackStartX = shortSide;
        physics.rate = trackStartX;
        physics.count = 4;
        counterSprites = new int[]{SpriteIds.spriteId225, SpriteIds.spriteId226, SpriteIds.spriteId227,
                SpriteIds.spriteId228, SpriteIds.spriteId229, SpriteIds.spriteId230, SpriteIds.spriteId231,
                SpriteIds.spriteId232, SpriteIds.spriteId233, SpriteIds.spriteId234};
        gridLeft = halfShortSide;
        gridTop = 760.0F * MyActivity.scaleY;
        cardIds = new int[]{SpriteIds.spriteId273, SpriteIds.spriteId274, SpriteIds.spriteId275,
                SpriteIds.spriteId276, SpriteIds.spriteId275, SpriteIds.spriteId275, SpriteIds.spriteId275,
                SpriteIds.spriteId277, SpriteIds.spriteId278, SpriteIds.spriteId279, SpriteIds.spriteId280,
                SpriteIds.spriteId279, SpriteIds.spriteId279, SpriteIds.spriteId279};
        touchNumberIds = new int[]{SpriteIds.spriteId205, SpriteIds.spriteId206, SpriteIds.spriteId207,
                SpriteIds.spriteId208, SpriteIds.spriteId209};
        touchRingFrames = new int[]{SpriteIds.spriteId210, SpriteIds.spriteId211, SpriteIds.spriteId212,
                SpriteIds.spriteId213, SpriteIds.spriteId212, SpriteIds.spriteId211};
        idleFrames = 0;
        idleCount = 0;
        // Five markers for the touch-number special; startTouchNumbers, drawGame and onTouch all
        // use indices 0 to 4.
        touchNumbers = new int[5];
        cardRevealed = new boolean[5];
        alphaTable = new int[]{-16777216, -100663296, -285212672, -369098752, -553648128, -637534208, -822083584,
                -905969664, -1090519040, -1174405120, -1358954496, -1442840576, -1728053248, -1996488704, 2030043136,
                1761607680, 1493172224, 1224736768, 956301312, 687865856, 352321536};
        stepDigits = new int[]{SpriteIds.spriteId235, SpriteIds.spriteId236, SpriteIds.spriteId237,
                SpriteIds.spriteId238, SpriteIds.spriteId239, SpriteIds.spriteId240, SpriteIds.spriteId241,
                SpriteIds.spriteId242, SpriteIds.spriteId243, SpriteIds.spriteId244};
        comboDigitIds = new int[]{SpriteIds.spriteId215, SpriteIds.spriteId216, SpriteIds.spriteId217,
                SpriteIds.spriteId218, SpriteIds.spriteId219, SpriteIds.spriteId220, SpriteIds.spriteId221,
                SpriteIds.spriteId222, SpriteIds.spriteId223, SpriteIds.spriteId224};
        comboTargetOffset = 200.0F * MyActivity.scaleX;
        gemCol = -1;
        gemRow = -1;
        introFrames = new int[]{SpriteIds.spriteId149, SpriteIds.spriteId150};
        menuBackgroundIds = new int[]{SpriteIds.spriteId203, SpriteIds.spriteId204};
        menuTitleIds = new int[]{SpriteIds.spriteId151, SpriteIds.spriteId152};
        dragXs = new float[2];
        dragYs = new float[2];
        firstStart = true;
        musicReady = true;
        bonusStarFlags = new boolean[2];
        cardBackIds = new int[]{SpriteIds.spriteId28, SpriteIds.spriteId29, SpriteIds.spriteId30};
        // 21 pairs; the first pair uses spriteId53 twice, unlike the others, and migongTileIds below
        // has the same layout.
        mofangTileIds = new int[][]{{SpriteIds.spriteId53, SpriteIds.spriteId53}, {SpriteIds.spriteId40, SpriteIds.spriteId41},
                {SpriteIds.spriteId42, SpriteIds.spriteId43}, {SpriteIds.spriteId46, SpriteIds.spriteId47},
                {SpriteIds.spriteId57, SpriteIds.spriteId58}, {SpriteIds.spriteId61, SpriteIds.spriteId62},
                {SpriteIds.spriteId63, SpriteIds.spriteId64}, {SpriteIds.spriteId68, SpriteIds.spriteId69},
                {SpriteIds.spriteId71, SpriteIds.spriteId72}, {SpriteIds.spriteId73, SpriteIds.spriteId74},
                {SpriteIds.spriteId80, SpriteIds.spriteId81}, {SpriteIds.spriteId88, SpriteIds.spriteId89},
                {SpriteIds.spriteId92, SpriteIds.spriteId93}, {SpriteIds.spriteId100, SpriteIds.spriteId101},
                {SpriteIds.spriteId104, SpriteIds.spriteId105}, {SpriteIds.spriteId112, SpriteIds.spriteId113},
                {SpriteIds.spriteId114, SpriteIds.spriteId115}, {SpriteIds.spriteId116, SpriteIds.spriteId117},
                {SpriteIds.spriteId119, SpriteIds.spriteId120}, {SpriteIds.spriteId121, SpriteIds.spriteId122},
                {SpriteIds.spriteId124, SpriteIds.spriteId125}};
        migongTileIds = new int[][]{{SpriteIds.spriteId53, SpriteIds.spriteId53}, {SpriteIds.spriteId31, SpriteIds.spriteId32},
                {SpriteIds.spriteId33, SpriteIds.spriteId34}, {SpriteIds.spriteId35, SpriteIds.spriteId36},
                {SpriteIds.spriteId38, SpriteIds.spriteId39}, {SpriteIds.spriteId49, SpriteIds.spriteId50},
                {SpriteIds.spriteId51, SpriteIds.spriteId52}, {SpriteIds.spriteId55, SpriteIds.spriteId56},
                {SpriteIds.spriteId59, SpriteIds.spriteId60}, {SpriteIds.spriteId65, SpriteIds.spriteId66},
                {SpriteIds.spriteId75, SpriteIds.spriteId76}, {SpriteIds.spriteId77, SpriteIds.spriteId78},
                {SpriteIds.spriteId82, SpriteIds.spriteId83}, {SpriteIds.spriteId84, SpriteIds.spriteId85},
                {SpriteIds.spriteId90, SpriteIds.spriteId91}, {SpriteIds.spriteId95, SpriteIds.spriteId96},
                {SpriteIds.spriteId97, SpriteIds.spriteId98}, {SpriteIds.spriteId102, SpriteIds.spriteId103},
                {SpriteIds.spriteId106, SpriteIds.spriteId107}, {SpriteIds.spriteId108, SpriteIds.spriteId109},
                {SpriteIds.spriteId110, SpriteIds.spriteId111}};
        lastCode = -1;
        delayTimer = new RefreshHandler(this);
        shufflePool = new ArrayList<>();
        loadingLabel = "\u52a0\u8f7d\u4e2d...";
        // Registers this scene for accelerometer updates at the game rate; onSensorChanged stores
        // each reading.
        sensorManager = (SensorManager) MyActivity.instance.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        paint = new Paint();
        paint.setAntiAlias(true);
        // Preloads each effect sound the scene plays through playSound or playSoundIfEnabled.
        loadSound(R.raw.readygo);
        loadSound(R.raw.chapingmu);
        loadSound(R.raw.dianshuzi);
        loadSound(R.raw.duihuan);
        loadSound(R.raw.start1st);
        loadSound(R.raw.start2nd);
        loadSound(R.raw.start3rd);
        loadSound(R.raw.dadishu);
        loadSound(R.raw.zhajindangetitem);
        loadSound(R.raw.yes);
        loadSound(R.raw.usefangda);
        loadSound(R.raw.useshijian);
        loadSound(R.raw.useshuaxin);
        loadSound(R.raw.renwu);
        loadSound(R.raw.xiaochu);
        loadSound(R.raw.xuanzhong);
        loadSound(R.raw.getgem);
        // Reads the saved progress. A failed read is only printed: construction carries on and
        // state is still set to -4 below, so the scene starts with the defaults.
        try {
            loadGame();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        state = -4;
        initCount++;
        // A fresh handler built on this instance replaces the static one, so messages posted from
        // now on go through it.
        handler = new GameHandler(this);
        // Every construction switches sound and music back on, whatever soundOn held before.
        applySound(true);
    }


    // 绘制商店界面
    private void drawShop() {
        // Background and panel come first, then the selected slot's marker and caption, the
        // numbered tags, the spend total and the three reward-tier stamps. The prize overlay comes
        // last, so it covers all the rest.
        drawImage(SpriteIds.spriteId294, 0, 0, 20);
        drawImage(SpriteIds.spriteId295, 114 * MyActivity.scaleX, 294 * MyActivity.scaleY, 36);

        // selectedSlot selects one of eight slots (0 to 7). Each case moves the blinking marker to
        // that slot and draws its caption sprite, and cases 1 to 4 also print shuffleCount,
        // bombCount, hintCount and timeCount in that order. Any other value draws neither marker
        // nor caption.
        switch (selectedSlot) {
            case 0:
                // slotMarkerIds has two entries, so menuFrame must stay 0 or 1; the modulo after the
                // switch keeps it there.
                drawImage(slotMarkerIds[menuFrame], 100 * MyActivity.scaleX, 390 * MyActivity.scaleY, 3);
                drawImage(SpriteIds.spriteId182, 67 * MyActivity.scaleX, 240 * MyActivity.scaleY, 33);
                break;
            case 1:
                drawImage(slotMarkerIds[menuFrame], 247 * MyActivity.scaleX, 392 * MyActivity.scaleY, 3);
                drawImage(SpriteIds.spriteId301, 67 * MyActivity.scaleX, 240 * MyActivity.scaleY, 33);
                drawNumber(numberImages, shuffleCount, 50 * MyActivity.scaleX, 255 * MyActivity.scaleY);
                break;
            case 2:
                drawImage(slotMarkerIds[menuFrame], 372 * MyActivity.scaleX, 387 * MyActivity.scaleY, 3);
                drawImage(SpriteIds.spriteId297, 67 * MyActivity.scaleX, 240 * MyActivity.scaleY, 33);
                drawNumber(numberImages, bombCount, 50 * MyActivity.scaleX, 255 * MyActivity.scaleY);
                break;
            case 3:
                drawImage(slotMarkerIds[menuFrame], 100 * MyActivity.scaleX, 565 * MyActivity.scaleY, 3);
                drawImage(SpriteIds.spriteId299, 67 * MyActivity.scaleX, 240 * MyActivity.scaleY, 33);
                drawNumber(numberImages, hintCount, 50 * MyActivity.scaleX, 255 * MyActivity.scaleY);
                break;
            case 4:
                drawImage(slotMarkerIds[menuFrame], 246 * MyActivity.scaleX, 562 * MyActivity.scaleY, 3);
                drawImage(SpriteIds.spriteId300, 67 * MyActivity.scaleX, 240 * MyActivity.scaleY, 33);
                drawNumber(numberImages, timeCount, 50 * MyActivity.scaleX, 255 * MyActivity.scaleY);
                break;
            case 5:
                drawImage(slotMarkerIds[menuFrame], 384 * MyActivity.scaleX, 570 * MyActivity.scaleY, 3);
                drawImage(SpriteIds.spriteId291, 67 * MyActivity.scaleX, 240 * MyActivity.scaleY, 33);
                break;
            case 6:
                drawImage(slotMarkerIds[menuFrame], 105 * MyActivity.scaleX, 740 * MyActivity.scaleY, 3);
                drawImage(SpriteIds.spriteId292, 67 * MyActivity.scaleX, 240 * MyActivity.scaleY, 33);
                break;
            case 7:
                drawImage(slotMarkerIds[menuFrame], 244 * MyActivity.scaleX, 726 * MyActivity.scaleY, 3);
                drawImage(SpriteIds.spriteId293, 67 * MyActivity.scaleX, 240 * MyActivity.scaleY, 33);
                break;
            default:
                break;
        }

        if ((frameCount % 3) == 0) {
            menuFrame++;
            menuFrame %= 2;
        }

        drawImage(SpriteIds.spriteId298, 15 * MyActivity.scaleX, 328 * MyActivity.scaleY, 20);

        // Bottom-right home button. handleShopTouch tests a 40-unit circle at (433, 804) for it,
        // and the pressed image shows while homeButtonPressed is set.
        if (!homeButtonPressed) {
            drawImage(SpriteIds.spriteId20, shortSide - 5 * MyActivity.scaleX, longSide - 5 * MyActivity.scaleY, 40);
        } else {
            drawImage(SpriteIds.spriteId21, shortSide - 5 * MyActivity.scaleX, longSide - 5 * MyActivity.scaleY, 40);
        }

        // Numbered tags under slots 0 to 4 show 1, 2, 2, 2 and 3. All of them are pulled 8 scaled
        // units left by offsetX.
        float offsetX = 8 * MyActivity.scaleX;
        drawImage(SpriteIds.spriteId302, 50 * MyActivity.scaleX - offsetX, 442 * MyActivity.scaleY, 20);
        drawNumber(numberImages, 1, 92 * MyActivity.scaleX - offsetX, 450 * MyActivity.scaleY);
        drawImage(SpriteIds.spriteId302, 195 * MyActivity.scaleX - offsetX, 442 * MyActivity.scaleY, 20);
        drawNumber(numberImages, 2, 237 * MyActivity.scaleX - offsetX, 450 * MyActivity.scaleY);
        drawImage(SpriteIds.spriteId302, 340 * MyActivity.scaleX - offsetX, 442 * MyActivity.scaleY, 20);
        drawNumber(numberImages, 2, 382 * MyActivity.scaleX - offsetX, 450 * MyActivity.scaleY);
        drawImage(SpriteIds.spriteId302, 50 * MyActivity.scaleX - offsetX, 614 * MyActivity.scaleY, 20);
        drawNumber(numberImages, 2, 92 * MyActivity.scaleX - offsetX, 620 * MyActivity.scaleY);
        drawImage(SpriteIds.spriteId302, 194 * MyActivity.scaleX - offsetX, 614 * MyActivity.scaleY, 20);
        drawNumber(numberImages, 3, 236 * MyActivity.scaleX - offsetX, 620 * MyActivity.scaleY);

        drawImage(SpriteIds.spriteId325, 8 * MyActivity.scaleX, 5 * MyActivity.scaleY, 20);
        // Spend total, drawn with counterSprites and followed by a unit sprite placed after its
        // last digit.
        drawNumber(counterSprites, counterM, 140 * MyActivity.scaleX, 10 * MyActivity.scaleY);

        // number of extra digits in counterM, used to place the sprite after it
        int digits = 0;
        // For counterM 123 the loop runs twice (123 to 12, then 12 to 1), so digits is 2 and the
        // unit sprite lands at 170 + 2 * 21 scaled units.
        for (int rest = counterM; (rest / 10) > 0; rest /= 10) {
            digits++;
        }
        drawImage(SpriteIds.spriteId327, digits * (21 * MyActivity.scaleX) + 170 * MyActivity.scaleX, 5 * MyActivity.scaleY, 20);

        drawImage(SpriteIds.spriteId296, 333 * MyActivity.scaleX, 294 * MyActivity.scaleY, 36);

        // Each of the three slots shows spriteId326 once its own counter (reward10Claimed, reward15Claimed,
        // reward30Claimed) is nonzero. While that counter is zero, counterM picks spriteId194 or
        // spriteId193 against thresholds of 10, 15 and 30, and reaching the threshold exactly
        // already counts.
        if (reward10Claimed == 0) {
            if (counterM >= 10) {
                drawImage(SpriteIds.spriteId194, 382 * MyActivity.scaleX, 617 * MyActivity.scaleY, 17);
            } else {
                drawImage(SpriteIds.spriteId193, 382 * MyActivity.scaleX, 617 * MyActivity.scaleY, 17);
            }
        } else {
            drawImage(SpriteIds.spriteId326, 382 * MyActivity.scaleX, 617 * MyActivity.scaleY, 17);
        }

        if (reward15Claimed == 0) {
            if (counterM >= 15) {
                drawImage(SpriteIds.spriteId194, 94 * MyActivity.scaleX, 787 * MyActivity.scaleY, 17);
            } else {
                drawImage(SpriteIds.spriteId193, 94 * MyActivity.scaleX, 787 * MyActivity.scaleY, 17);
            }
        } else {
            drawImage(SpriteIds.spriteId326, 94 * MyActivity.scaleX, 787 * MyActivity.scaleY, 17);
        }

        if (reward30Claimed == 0) {
            if (counterM >= 30) {
                drawImage(SpriteIds.spriteId194, 236 * MyActivity.scaleX, 787 * MyActivity.scaleY, 17);
            } else {
                drawImage(SpriteIds.spriteId193, 236 * MyActivity.scaleX, 787 * MyActivity.scaleY, 17);
            }
        } else {
            drawImage(SpriteIds.spriteId326, 236 * MyActivity.scaleX, 787 * MyActivity.scaleY, 17);
        }

        if (ignoreNextTouch) {
            // Dims the whole shop before the banner and the won piece are drawn on top.
            canvas.drawColor(0x99000000);
            drawImage(bannerFrames[bannerFrame], halfShortSide, halfLongSide - 40 * MyActivity.scaleY, 3);
            // Cases 0 to 11 draw the same sprites, in the same order, as the first twelve entries
            // of prizeIds. A lastRoll outside 0 to 11 draws no item.
            switch (lastRoll) {
                case 0:
                    drawImage(SpriteIds.spriteId94, halfShortSide, halfLongSide, 3);
                    break;
                case 1:
                    drawImage(SpriteIds.spriteId79, halfShortSide, halfLongSide, 3);
                    break;
                case 2:
                    drawImage(SpriteIds.spriteId48, halfShortSide, halfLongSide, 3);
                    break;
                case 3:
                    drawImage(SpriteIds.spriteId99, halfShortSide, halfLongSide, 3);
                    break;
                case 4:
                    drawImage(SpriteIds.spriteId67, halfShortSide, halfLongSide, 3);
                    break;
                case 5:
                    drawImage(SpriteIds.spriteId87, halfShortSide, halfLongSide, 3);
                    break;
                case 6:
                    drawImage(SpriteIds.spriteId70, halfShortSide, halfLongSide, 3);
                    break;
                case 7:
                    drawImage(SpriteIds.spriteId118, halfShortSide, halfLongSide, 3);
                    break;
                case 8:
                    drawImage(SpriteIds.spriteId45, halfShortSide, halfLongSide, 3);
                    break;
                case 9:
                    drawImage(SpriteIds.spriteId54, halfShortSide, halfLongSide, 3);
                    break;
                case 10:
                    drawImage(SpriteIds.spriteId44, halfShortSide, halfLongSide, 3);
                    break;
                case 11:
                    drawImage(SpriteIds.spriteId123, halfShortSide, halfLongSide, 3);
                    break;
                default:
                    break;
            }

            // bannerFrame toggles between 0 and 1 in the same way as menuFrame, matching the two entries
            // of bannerFrames. It only advances while the overlay is shown.
            if ((frameCount % 3) == 0) {
                bannerFrame++;
                bannerFrame %= 2;
            }
        }
    }


	/**
	 * Paints the current mode's twenty level slots in a 4 by 5 grid. Open levels get a base, three
	 * star backgrounds, the stars earned and the level number; closed levels get a lock. The shop
	 * and back buttons sit along the bottom.
	 */
	private void drawLevelSelect() {
		drawImage(menuBackgroundIds[animFrameA], 0, 0, 20);
		// animFrameA flips every tenth frame here; the title screen steps the same field through
		// introFrames.
		if (frameCount % 10 == 0) {
			animFrameA++;
			animFrameA %= 2;
		}
		for (int idx = 0; idx < 20; idx++) {
			// A slot is open while its index is below the mode's unlocked count: with
			// cellCounts[gameMode] 3, slots 0 to 2 are open and slots 3 to 19 show the lock.
			if (cellCounts[gameMode] > idx) {
				// 底盘
				drawImage(SpriteIds.spriteId283, slotGridX
						+ (idx % 4) * slotStepX, slotGridY
						+ (idx / 4) * slotStepY, 3);

				float posX = slotGridX + (idx % 4) * slotStepX;
				float posY = slotGridY + 53 * MyActivity.scaleY + (idx / 4) * slotStepY;

				// The three star backgrounds sit one image width apart, centred on posX.
				drawImage(SpriteIds.spriteId284, posX -
				 loadImage(SpriteIds.spriteId284).getWidth(), posY, 3);

				 drawImage(SpriteIds.spriteId284, posX, posY, 3);

				 drawImage(SpriteIds.spriteId284, posX + loadImage(SpriteIds.spriteId284).getWidth(),
				posY, 3);

				// Stars start at the left background, so star k covers background k and a best of
				// 3 fills all three.
				for (int k = 0; k < bestScores[gameMode][idx]; k++) {
					drawImage(SpriteIds.spriteId285, slotGridX + (idx % 4)
							* slotStepX - loadImage(SpriteIds.spriteId285).getWidth() + k
							* loadImage(SpriteIds.spriteId285).getWidth(), slotGridY + 53 * MyActivity.scaleY
							+ (idx / 4) * slotStepY, 3);
				}
				// Level numbers from 10 up (idx above 8) move 10 scaled units further left to make
				// room for the second digit.
				drawNumber(slotDigitIds, idx + 1, slotGridX - 20 * MyActivity.scaleX
						+ (idx % 4) * slotStepX - (idx > 8 ? 10 * MyActivity.scaleX : 0), slotGridY - 25
						* MyActivity.scaleY + (idx / 4) * slotStepY);
			} else {
				// 锁
				drawImage(SpriteIds.spriteId282, slotGridX
						+ (idx % 4) * slotStepX, slotGridY
						+ (idx / 4) * slotStepY, 3);
			}
		}
		// handleStateTouch tests a 25-unit circle at (64, 806) for this shop button and one at
		// (430, 803) for the back button below.
		drawShopButton(69 * MyActivity.scaleX, 802 * MyActivity.scaleY);
		// 返回按钮
		if (!homeButtonPressed) {
			drawImage(SpriteIds.spriteId20, 430 * MyActivity.scaleX, 803 * MyActivity.scaleY, 3);
		} else {
			drawImage(SpriteIds.spriteId21, 430 * MyActivity.scaleX, 803 * MyActivity.scaleY, 3);
		}
	}


	// The entry to the shop (state 16), centred on the given point.
	private void drawShopButton(float x, float y) {
		drawImage(SpriteIds.spriteId323, x, y, 3);
	}

	/**
	 * Draws the three task slots on the result panel at x 160 + 80i. Each slot is filled when
	 * filledBars is above its index and is topped with the animated task tile.
	 */
	private void drawProgressBars() {
		for (int idx = 0; idx < taskTileFrames.length; idx++) {
			// 进度条底图
			if (filledBars > idx) {
				drawImage(SpriteIds.spriteId317, 160 * MyActivity.scaleX + idx
						* (80 * MyActivity.scaleX), 427 * MyActivity.scaleY, 3);
			} else {
				drawImage(SpriteIds.spriteId318, 160 * MyActivity.scaleX + idx
						* (80 * MyActivity.scaleX), 427 * MyActivity.scaleY, 3);
			}
			// 进度条图标
			drawBitmapAligned(taskTileFrames[idx][taskFrameIndex[idx]],
					160 * MyActivity.scaleX + idx * (80 * MyActivity.scaleX), 427 * MyActivity.scaleY, 3);
		}
	}


	/**
	 * Left, middle and right result buttons on y 670. Each shows its pressed image while the state
	 * 5 handler holds its flag (exitAsked, retryPressed or nextPressed).
	 */
	private void drawResultButtons() {
		// 左按钮
		if (!exitAsked) {
			drawImage(SpriteIds.spriteId22, 132 * MyActivity.scaleX, 670 * MyActivity.scaleY, 3);
		} else {
			drawImage(SpriteIds.spriteId23, 132 * MyActivity.scaleX, 670 * MyActivity.scaleY, 3);
		}
		// 中间按钮
		if (!retryPressed) {
			drawImage(SpriteIds.spriteId18, halfShortSide, 670 * MyActivity.scaleY, 3);
		} else {
			drawImage(SpriteIds.spriteId19, halfShortSide, 670 * MyActivity.scaleY, 3);
		}
		// 右按钮
		if (!nextPressed) {
			drawImage(SpriteIds.spriteId12, 348 * MyActivity.scaleX, 670 * MyActivity.scaleY, 3);
		} else {
			drawImage(SpriteIds.spriteId13, 348 * MyActivity.scaleX, 670 * MyActivity.scaleY, 3);
		}
	}


	/**
	 * Paints play in layers: background copy, unselected tiles, the two selected tiles, HUD, item
	 * buttons, level number and combo banner. It then runs handleMatch and draws the three special
	 * overlays, the effects and the intro card.
	 */
	private void drawGame() {
		// In state 4 it returns before drawing anything, so draw() paints the lost panel without
		// drawing the board again.
		if (state == 4) {
			return;
		} else if (backBuffer != null && !backBuffer.isRecycled()) {
			drawBitmapAligned(backBuffer, 0, 0, 20);
		}
		drawTiles: {
			// 先画未选中的方块
			for (int c = 0; c < gridCols; c++) {
				for (int r = 0; r < gridRows; r++) {
					// The first board index runs along x (times columnWidth) and the second along y
					// (times rowHeight), so board[c][r] is column c, row r, and the loop bounds
					// are gridCols and gridRows. Negative values are empty cells. The two
					// selected cells are skipped here and drawn in the next pass, so they end up
					// on top.
					if (board[c][r] < 0 || curCol == c && curRow == r || prevCol == c && prevRow == r) {
						continue;
					}
					if (board[c][r] >= cardBackFrames.length) {
						System.out.println("数租越界,1381行:"+board[c][r]);
						// A tile value past the card back frames ends both passes at once through the
						// labeled block. The score bar and buttons below are still drawn.
						break drawTiles;
					}
					drawBitmapAligned(cardBackFrames[board[c][r]][0], c
							* columnWidth + boardOffsetX - cellWidth + halfCellWidth, r
							* rowHeight + cellHeight + boardOffsetY + halfCellHeight, 3);
					// Cells marked -1 in hintMarks get the hint sprite between the card back and
					// the tile.
					if (hintMarks[c][r] == -1) {
						drawImage(SpriteIds.spriteId37, c * columnWidth
								+ boardOffsetX - cellWidth + halfCellWidth, r * rowHeight
								+ cellHeight + boardOffsetY + halfCellHeight, 3);
					}
					// The tile image uses anchor 20 and leaves out halfCellWidth and halfCellHeight, so
					// it does not shift with them the way the card back and markers do.
					drawBitmapAligned(tileBitmaps[board[c][r]][tileFrames[board[c][r]]],
							c * columnWidth + boardOffsetX - cellWidth, r * rowHeight
									+ cellHeight + boardOffsetY, 20);
					// The gem marker on gemCol, gemRow is drawn only on frames where flashOn is
					// true.
					if (c == gemCol && r == gemRow && flashOn) {
						drawImage(SpriteIds.spriteId86, c * columnWidth
								+ boardOffsetX - cellWidth + halfCellWidth, r
								* rowHeight + cellHeight + boardOffsetY + halfCellHeight, 3);
					}
				}
			}
			// 再画选中的方块
			for (int c = 0; c < gridCols; c++) {
				for (int r = 0; r < gridRows; r++) {
					if (board[c][r] < 0 || !(curCol == c && curRow == r || prevCol == c && prevRow == r)) {
						continue;
					}
					if (board[c][r] >= cardBackFrames.length) {
						System.out.println("数租越界,1405行:"+board[c][r]);
						break drawTiles;
					}
					// Selected tiles use the pulsing frame effectFrame instead of frame 0, so
					// their card backs grow and shrink.
					drawBitmapAligned(cardBackFrames[board[c][r]][effectFrame], c
							* columnWidth + boardOffsetX - cellWidth + halfCellWidth, r
							* rowHeight + cellHeight + boardOffsetY + halfCellHeight, 3);
					if (hintMarks[c][r] == -1) {
						drawImage(SpriteIds.spriteId37, c * columnWidth
								+ boardOffsetX - cellWidth + halfCellWidth, r * rowHeight
								+ cellHeight + boardOffsetY + halfCellHeight, 3);
					}
					// The type is checked against both per-type arrays before it indexes them.
					if (board[c][r] <=tileBitmaps.length-1&&board[c][r] <=tileFrames.length-1){
						drawBitmapAligned(tileBitmaps[board[c][r]][tileFrames[board[c][r]]],
								c * columnWidth + boardOffsetX - cellWidth, r * rowHeight
										+ cellHeight + boardOffsetY, 20);
						if (c == gemCol && r == gemRow && flashOn) {
									drawImage(SpriteIds.spriteId86, c * columnWidth
											+ boardOffsetX - cellWidth + halfCellWidth, r
											* rowHeight + cellHeight + boardOffsetY + halfCellHeight, 3);
						}
					}else {
						System.out.println("数组越界！2644");
						break drawTiles;
					}
				}
			}
		}
		drawImage(SpriteIds.spriteId308, 0, 0, 20);
		// Score at the top left, drawn with stepDigits.
		drawNumber(stepDigits, currentScore, 66 * MyActivity.scaleX, 18 * MyActivity.scaleY);

		//进度条
		drawBitmapClipped(loadImage(SpriteIds.spriteId324), (timeLimit - elapsedTicks)
				/ timeLimit * timeBarWidth, timeBarHeight, 27 * MyActivity.scaleX, 61 * MyActivity.scaleY);
		// Same rule on a fixed scale of 40. A ticksSinceMatch of 10 leaves 75 percent of comboBarWidth.
		drawBitmapClipped(loadImage(SpriteIds.spriteId307), (40 - ticksSinceMatch * 1f)
				/ 40 * comboBarWidth, comboBarHeight, 392 * MyActivity.scaleX, 66 * MyActivity.scaleY);
		// Task slots and the badge in the HUD.
		drawCollection();

		// Pause button; the play handler tests a 25-unit circle at (432, 27) for it.
		drawImage(SpriteIds.spriteId319, 432 * MyActivity.scaleX, 27 * MyActivity.scaleY, 3);

		// 按钮
		if (!shuffleButtonPressed) {
			drawImage(SpriteIds.spriteId313, 180 * MyActivity.scaleX, 818 * MyActivity.scaleY, 3);
		} else {
			drawImage(SpriteIds.spriteId314, 180 * MyActivity.scaleX, 818 * MyActivity.scaleY, 3);
		}
		// 数字
		drawNumber(numberImages, hintCount, 200 * MyActivity.scaleX, 785 * MyActivity.scaleY);

		// 按钮
		if (!bombButtonPressed) {
			drawImage(SpriteIds.spriteId309, 260 * MyActivity.scaleX, 818 * MyActivity.scaleY, 3);
		} else {
			drawImage(SpriteIds.spriteId310, 260 * MyActivity.scaleX, 818 * MyActivity.scaleY, 3);
		}
		// 数字
		drawNumber(numberImages, shuffleCount, 277 * MyActivity.scaleX, 785 * MyActivity.scaleY);

		// 按钮
		if (!hintButtonPressed) {
			drawImage(SpriteIds.spriteId311, 340 * MyActivity.scaleX, 818 * MyActivity.scaleY, 3);
		} else {
			drawImage(SpriteIds.spriteId312, 340 * MyActivity.scaleX, 818 * MyActivity.scaleY, 3);
		}
		// 数字
		drawNumber(numberImages, bombCount, 362 * MyActivity.scaleX, 785 * MyActivity.scaleY);

		if (!timeButtonPressed) {
			drawImage(SpriteIds.spriteId315, 420 * MyActivity.scaleX, 818 * MyActivity.scaleY, 3);
		} else {
			drawImage(SpriteIds.spriteId316, 420 * MyActivity.scaleX, 818 * MyActivity.scaleY, 3);
		}
		// 数字
		drawNumber(numberImages, timeCount, 435 * MyActivity.scaleX, 785 * MyActivity.scaleY);

        // Level label, followed by currentCol + 1.
        drawImage(SpriteIds.spriteId196, 5 * MyActivity.scaleX, 800 * MyActivity.scaleY, 20);
		// 数字
		drawNumber(stepDigits, currentCol + 1, 92 * MyActivity.scaleX, 803 * MyActivity.scaleY);

		// Shown from the second match of a combo. The digits start to the left of the banner by 45
		// scaled units per digit: comboCount 12 has two digits, so they start 90 units left.
		if (comboCount > 1) {
			drawImage(SpriteIds.spriteId126, shortSide - comboOffset + 65
					* MyActivity.scaleX, 120 * MyActivity.scaleY, 20);
			drawNumber(comboDigitIds, comboCount, shortSide - comboOffset
							+ 65 * MyActivity.scaleX
							- (comboCount > 99 ? 3 * 45 * MyActivity.scaleX : comboCount > 9 ? 2 * 45 * MyActivity.scaleX:  45 * MyActivity.scaleX),
					133 * MyActivity.scaleY);
		}
		// handleMatch runs as part of every draw, but it only acts on a frame where busy and moved
		// are both set. It adds to the score, so drawing here has side effects.
		handleMatch();
		if (wipeActive) {
			canvas.clipRect(0, 122 * MyActivity.scaleY, shortSide, 780 * MyActivity.scaleY);
			canvas.drawColor(alphaTable[wipeProgress]);
			drawImage(SpriteIds.spriteId0, halfShortSide, halfLongSide, 3);
            drawImage(SpriteIds.spriteId1, halfShortSide, halfLongSide + 90 * MyActivity.scaleY, 3);
            drawImage(SpriteIds.spriteId187, flyerX, flyerY, 3);
		}
		// The whack overlay shows the hit image for the frames in whackHitFrames and the idle
		// image otherwise.
		if (whackActive) {

			canvas.drawColor(0xA9000000);
			if (whackHitFrames > 0) {
                drawImage(SpriteIds.spriteId191, halfShortSide, halfLongSide, 3);
			} else {
                drawImage(SpriteIds.spriteId190, halfShortSide, halfLongSide, 3);
			}

            drawImage(SpriteIds.spriteId192, halfShortSide,
					halfLongSide + 250 * MyActivity.scaleY, 3);

		}
		if (touchNumbersActive) {
			canvas.drawColor(0xAF000000);
			// Any touchNumbers entry for a revealed card must be at least 1, since it indexes
			// touchNumberIds from 0 through touchNumbers - 1.
			if (cardRevealed[0]) {
				drawImage(touchNumberIds[touchNumbers[0] - 1], 350 * MyActivity.scaleX,
						184 * MyActivity.scaleY, 3);
				drawImage(touchRingFrames[animFrame2], 350 * MyActivity.scaleX,
						184 * MyActivity.scaleY, 3);
			}
			if (cardRevealed[1]) {
				drawImage(touchNumberIds[touchNumbers[1] - 1],
						102 * MyActivity.scaleX, 328 * MyActivity.scaleY, 3);
				drawImage(touchRingFrames[animFrame2], 102 * MyActivity.scaleX,
						328 * MyActivity.scaleY, 3);
			}
			if (cardRevealed[2]) {
				drawImage(touchNumberIds[touchNumbers[2] - 1],
						338 * MyActivity.scaleX, 389 * MyActivity.scaleY, 3);
				drawImage(touchRingFrames[animFrame2], 338 * MyActivity.scaleX,
						389 * MyActivity.scaleY, 3);
			}
			if (cardRevealed[3]) {
				drawImage(touchNumberIds[touchNumbers[3] - 1],
						136 * MyActivity.scaleX, 584 * MyActivity.scaleY, 3);
				drawImage(touchRingFrames[animFrame2], 136 * MyActivity.scaleX,
						584 * MyActivity.scaleY, 3);
			}
			if (cardRevealed[4]) {
				drawImage(touchNumberIds[touchNumbers[4] - 1],
						377 * MyActivity.scaleX, 651 * MyActivity.scaleY, 3);
				drawImage(touchRingFrames[animFrame2], 377 * MyActivity.scaleX,
						651 * MyActivity.scaleY, 3);
			}
			drawImage(SpriteIds.spriteId214, halfShortSide, 748 * MyActivity.scaleY, 17);
			// animFrame2 advances every second frame and wraps at the length of touchRingFrames.
			if (frameCount % 2 == 0) {
				animFrame2++;
				animFrame2 %= touchRingFrames.length;
			}
		}
		drawEffects();
		// Intro card: one image per value of cardsFlipped, drawn until it reaches cardIds.length.
		if (cardsFlipped < cardIds.length) {
            drawImage(cardIds[cardsFlipped], halfShortSide, halfLongSide + 100 * MyActivity.scaleY, 3);
		}
	}


	/**
	 * Scores a match on the first draw after tryMatch, or the item at x 260, has set busy and
	 * moved, then lays effect dots along the stored path. Clearing moved keeps it to one run per
	 * match.
	 */
	private void handleMatch() {
		if (busy && moved) {
			if (gemCol != -1 && gemRow != -1) {
				// An existing hint lasts through matches. From hintMatchesLeft 2 it goes to 1, 0 and then
				// -1, and is cleared on the third match.
				hintMatchesLeft--;
				if (hintMatchesLeft < 0) {
					gemCol = -1;
					gemRow = -1;
				}
			}
			// The combo rises before it is added: three quick matches add 1, 2 and 3 for 6 points
			// in all.
			currentScore += ++comboCount;
			comboSliding = true;
			bonusCount = 120;
			// Resetting comboOffset puts the combo banner back at x = shortSide + 65 scaled
			// pixels, just past the right edge.
			comboOffset = 0;
			lastMatchTime = System.currentTimeMillis();
			// A new gem can appear only while none is shown, and only when randomInt(100) returns
			// less than 7.
			if (gemCol == -1 && gemRow == -1) {
				if (randomInt(100) < 7) {
					// Only the inner board is checked, so an empty board gets no gem. Otherwise
					// random cells are drawn until one holds a tile.
					boolean boardEmpty = true;
					for (int c = 1; c < gridCols - 1; c++) {
						for (int r = 1; r < gridRows - 1; r++) {
							if (board[c][r] != -1) {
								boardEmpty = false;
							}
						}
					}
					if (!boardEmpty) {
						hintMatchesLeft = 2;
						do {
							gemCol = randomInt(gridCols);
							gemRow = randomInt(gridRows);
						} while (board[gemCol][gemRow] == -1);
					}
				}
			}
			moved = false;
			// Link points are cell coordinates turned into pixel centers with the same offsets as
			// the tiles. links needs at least pathSegments + 1 entries.
			float startX = links[0].x * columnWidth + cellWidth / 2 + boardOffsetX - cellWidth;
			float startY = links[0].y * rowHeight + cellHeight / 2 + boardOffsetY + cellHeight;
			float endX = links[1].x * columnWidth + cellWidth / 2 + boardOffsetX - cellWidth;
			float endY = links[1].y * rowHeight + cellHeight / 2 + boardOffsetY + cellHeight;
			// pathSegments is the number of straight segments: 1 joins links[0] and links[1], 2 adds
			// links[2], and 3 adds links[3]. Any other value adds no effects, though the score has
			// already been updated.
			switch (pathSegments) {
			case 1: {
				// The longer axis decides the direction: a mostly vertical run gets dots along y
				// at startX, and a mostly horizontal one gets them along x at startY. Dots are 43
				// scaled units apart, so a run of 260 units gives 6 dots, at 0, 43 … 215 from the
				// start.
				if (Math.abs(startX - endX) < Math.abs(startY - endY)) {
					int loopTimes = (int) (Math.abs(startY - endY) / (43 * MyActivity.scaleY));
					// A run shorter than two dot spacings gets one dot at each end instead.
					if (loopTimes < 2) {
						addEffect((byte) 1, startX, startY);
						addEffect((byte) 1, endX, endY);
						return;
					}
					for (int step = 0; step < loopTimes; step++) {
						addEffect(
								(byte) 1,
								startX,
								startY + (startY > endY ? -step * (43 * MyActivity.scaleY) : step * (43 * MyActivity.scaleY)));
					}
					return;
				}
				int loopTimes = (int) (Math.abs(startX - endX) / (43 * MyActivity.scaleX));
				if (loopTimes < 2) {
					addEffect((byte) 1, startX, startY);
					addEffect((byte) 1, endX, endY);
				}
				for (int step = 0; step < loopTimes; step++) {
					addEffect(
							(byte) 1,
							startX + (startX > endX ? -step * (43 * MyActivity.scaleX) : step * (43 * MyActivity.scaleX)),
							startY);
				}
				return;
			}
			case 2: {
				// Two runs: from the start to the corner in links[1], then from that corner to
				// links[2]. Each is laid out like a single run.
				float thirdX = links[2].x * columnWidth + cellWidth / 2 + boardOffsetX - cellWidth;
				float thirdY = links[2].y * rowHeight + cellHeight / 2 + boardOffsetY + cellHeight;
				if (Math.abs(startX - endX) < Math.abs(startY - endY)) {
					int loopTimes = (int) (Math.abs(startY - endY) / (43 * MyActivity.scaleY));
					if (loopTimes < 2) {
						addEffect((byte) 1, startX, startY);
						addEffect((byte) 1, endX, endY);
					} else {
						for (int step = 0; step < loopTimes; step++) {
							addEffect(
									(byte) 1,
									startX,
									startY + (startY > endY ? -step * (43 * MyActivity.scaleY) : step * (43 * MyActivity.scaleY)));
						}
					}
				} else {
					int loopTimes = (int) (Math.abs(startX - endX) / (43 * MyActivity.scaleX));
					if (loopTimes < 2) {
						addEffect((byte) 1, startX, startY);
						addEffect((byte) 1, endX, endY);
					}
					for (int step = 0; step < loopTimes; step++) {
						addEffect(
								(byte) 1,
								startX + (startX > endX ? -step * (43 * MyActivity.scaleX) : step * (43 * MyActivity.scaleX)),
								startY);
					}
				}
				if (Math.abs(endX - thirdX) < Math.abs(endY - thirdY)) {
					int loopTimes = (int) (Math.abs(endY - thirdY) / (43 * MyActivity.scaleY));
					if (loopTimes < 2) {
						addEffect((byte) 1, endX, endY);
						addEffect((byte) 1, thirdX, thirdY);
						return;
					}
					for (int step = 0; step < loopTimes; step++) {
						addEffect(
								(byte) 1,
								endX,
								endY + (endY > thirdY ? -step * (43 * MyActivity.scaleY) : step * (43 * MyActivity.scaleY)));
					}
					return;
				}
				int loopTimes = (int) (Math.abs(endX - thirdX) / (43 * MyActivity.scaleX));
				if (loopTimes < 2) {
					addEffect((byte) 1, endX, endY);
					addEffect((byte) 1, thirdX, thirdY);
				}
				for (int step = 0; step < loopTimes; step++) {
					addEffect(
							(byte) 1,
							endX + (endX > thirdX ? -step * (43 * MyActivity.scaleX) : step * (43 * MyActivity.scaleX)),
							endY);
				}
				return;
			}
			case 3: {
				// Three runs, joined at the corners links[1] and links[2].
				float thirdX = links[2].x * columnWidth + cellWidth / 2 + boardOffsetX - cellWidth;
				float thirdY = links[2].y * rowHeight + cellHeight / 2 + boardOffsetY + cellHeight;
				float fourthX = links[3].x * columnWidth + cellWidth / 2 + boardOffsetX - cellWidth;
				float fourthY = links[3].y * rowHeight + cellHeight / 2 + boardOffsetY + cellHeight;
				if (Math.abs(startX - endX) < Math.abs(startY - endY)) {
					int loopTimes = (int) (Math.abs(startY - endY) / (43 * MyActivity.scaleY));
					if (loopTimes < 2) {
						addEffect((byte) 1, startX, startY);
						addEffect((byte) 1, endX, endY);
					} else {
						for (int step = 0; step < loopTimes; step++) {
							addEffect(
									(byte) 1,
									startX,
									startY + (startY > endY ? -step * (43 * MyActivity.scaleY) : step * (43 * MyActivity.scaleY)));
						}
					}
				} else {
					int loopTimes = (int) (Math.abs(startX - endX) / (43 * MyActivity.scaleX));
					if (loopTimes < 2) {
						addEffect((byte) 1, startX, startY);
						addEffect((byte) 1, endX, endY);
					}
					for (int step = 0; step < loopTimes; step++) {
						addEffect(
								(byte) 1,
								startX + (startX > endX ? -step * (43 * MyActivity.scaleX) : step * (43 * MyActivity.scaleX)),
								startY);
					}
				}
				if (Math.abs(endX - thirdX) < Math.abs(endY - thirdY)) {
					int loopTimes = (int) (Math.abs(endY - thirdY) / (43 * MyActivity.scaleY));
					if (loopTimes < 2) {
						addEffect((byte) 1, endX, endY);
						addEffect((byte) 1, thirdX, thirdY);
					} else {
						for (int step = 0; step < loopTimes; step++) {
							addEffect(
									(byte) 1,
									endX,
									endY + (endY > thirdY ? -step * (43 * MyActivity.scaleY) : step * (43 * MyActivity.scaleY)));
						}
					}
				} else {
					int loopTimes = (int) (Math.abs(endX - thirdX) / (43 * MyActivity.scaleX));
					if (loopTimes < 2) {
						addEffect((byte) 1, endX, endY);
						addEffect((byte) 1, thirdX, thirdY);
					}
					for (int step = 0; step < loopTimes; step++) {
						addEffect(
								(byte) 1,
								endX + (endX > thirdX ? -step * (43 * MyActivity.scaleX) : step * (43 * MyActivity.scaleX)),
								endY);
					}
				}
				if (Math.abs(thirdX - fourthX) < Math.abs(thirdY - fourthY)) {
					int loopTimes = (int) (Math.abs(thirdY - fourthY) / (43 * MyActivity.scaleY));
					if (loopTimes < 2) {
						addEffect((byte) 1, thirdX, thirdY);
						addEffect((byte) 1, fourthX, fourthY);
						return;
					}
					for (int step = 0; step < loopTimes; step++) {
						addEffect(
								(byte) 1,
								thirdX,
								thirdY + (thirdY > fourthY ? -step * (43 * MyActivity.scaleY) : step * (43 * MyActivity.scaleY)));
					}
					return;
				}
				int loopTimes = (int) (Math.abs(thirdX - fourthX) / (43 * MyActivity.scaleX));
				if (loopTimes < 2) {
					addEffect((byte) 1, thirdX, thirdY);
					addEffect((byte) 1, fourthX, fourthY);
				}
				for (int step = 0; step < loopTimes; step++) {
					addEffect(
							(byte) 1,
							thirdX + (thirdX > fourthX ? -step * (43 * MyActivity.scaleX) : step * (43 * MyActivity.scaleX)),
							thirdY);
				}
				return;
			}
			default:
				return;
			}
		}
	}


	// Up to three times, while the inner board still has a gap, fills one random empty cell
	// with a random tile and copies it into a second empty cell.
	private void addRandomPairs() {
		for (int round = 0; round < 3; round++) {
			boolean full = true;
			for (int col = 1; col < gridCols - 1; col++) {
				for (int row = 1; row < gridRows - 1; row++) {
					if (board[col][row] == -1) {
						full = false;
					}
				}
			}
			if (full) {
				return;
			}
			int col1;
			int row1;
			do {
				// Random picks cover columns 1 to 7 and rows 1 to 10, while the full check scans
				// columns 1 to gridCols-2 and rows 1 to gridRows-2.
				col1 = randomInt(7) + 1;
				row1 = randomInt(10) + 1;
			} while (board[col1][row1] != -1);
			// The type comes from randomInt(tileTypeCount), so it can be 0 and carry a special
			// when cleared.
			board[col1][row1] = randomInt(tileTypeCount);
			int col2;
			int row2;
			do {
				col2 = randomInt(7) + 1;
				row2 = randomInt(10) + 1;
			} while (col2 == col1 && row2 == row1 || board[col2][row2] != -1);
			System.out.println("\u5361\u72472\u539f\u503c:" + board[col2][row2]);
			// The second cell receives a copy of the first, so each round adds one matching pair.
			board[col2][row2] = board[col1][row1];
			System.out.print("\u653e\u5165\u5361\u72472\u4f4d\u7f6e:tempI:" + col2);
			System.out.print("\ttempJ:" + row2);
			System.out.println("\t\u503c:" + board[col2][row2]);
		}
	}


	// Picks distinct random numbers from 1 to 5 for the touch-number bonus.
	private void startTouchNumbers() {
		for (int i = 0; i < cardRevealed.length; i++) {
			cardRevealed[i] = true;
		}
		touchNumbersActive = true;
		numbersTapped = 0;
		touchNumbers[0] = randomInt(5) + 1;
		for (int i = 1; i < touchNumbers.length; i++) {
			boolean duplicate = true;
			// Each candidate is redrawn until no other slot holds the same number, so the five
			// entries end up as a permutation of 1 to 5. The check also reads later slots, which
			// still hold the previous round's values.
			while (duplicate) {
				touchNumbers[i] = randomInt(5) + 1;
				int other = 0;
				while (true) {
					if (other >= touchNumbers.length) {
						duplicate = false;
						break;
					}
					if (i != other && touchNumbers[other] == touchNumbers[i]) {
						duplicate = true;
						break;
					}
					other++;
				}
			}
		}
		for (int index = 0; index < touchNumbers.length; index++) {
			System.out.println("touchNumble_num:" + touchNumbers[index]);
		}
	}


	private void startFreeze() {
		// Opens the whack overlay with 20 presses to spend; onTouch counts them down.
		whackActive = true;
		whackTapsLeft = 20;
	}


	private void startFlyer() {
		// Starts the wipe special at its first overlay step and puts the flyer at its start point,
		// (53, 434) scaled, in phase 0.
		wipeProgress = 0;
		wipeActive = true;
		fadeAlpha = 0.0F;
		flyerX = 53.0F * MyActivity.scaleX;
		flyerY = 434.0F * MyActivity.scaleY;
		flyerPhase = 0;
	}


	/**
	 * Stores and returns whether every inner cell is -1; the outer ring is not checked.
	 */
	final boolean checkBoardCleared() {
		cleared = true;
		for (int col = 1; col < gridCols - 1; col++) {
			for (int row = 1; row < gridRows - 1; row++) {
				if (board[col][row] != -1) {
					cleared = false;
				}
			}
		}
		return cleared;
	}


	/**
	 * HUD task slots at x 240 + 60i and y 32, each filled when filledBars is above its index and
	 * topped with the animated task tile.
	 */
	private void drawCollection() {
		for (int i = 0; i < taskTileFrames.length; i++) {
			if (filledBars > i) {
				drawImage(SpriteIds.slotFilled, MyActivity.scaleX * 240.0F + i * (MyActivity.scaleX * 60.0F), MyActivity.scaleY * 32.0F, 3);
			} else {
				drawImage(SpriteIds.slotEmpty, MyActivity.scaleX * 240.0F + i * (MyActivity.scaleX * 60.0F), MyActivity.scaleY * 32.0F, 3);
			}
			drawBitmapAligned(taskTileFrames[i][taskFrameIndex[i]], MyActivity.scaleX * 240.0F + i * (MyActivity.scaleX * 60.0F), MyActivity.scaleY * 32.0F, 3);
		}
		// The badge marks a finished three-type task.
		if (flagSelected) {
			drawImage(SpriteIds.badge, 302.0F * MyActivity.scaleX, 0.0F, 17);
		}
	}


	private void drawEffects() {
		for (int i = 0; i < effectList.size(); i++) {
			((FrameAnimation) effectList.elementAt(i)).draw();
		}
	}


	private static void drawButtons() {
		for (int i = 0; i < buttonList.size(); i++) {
			((TouchableSprite) buttonList.elementAt(i)).draw();
		}
	}


	/**
	 * Drops the shop and reward images from the cache and asks for a collection. States 50, 51 and
	 * 54 call it when leaving the shop.
	 */
	private static void releaseBitmaps() {
		releaseImage(SpriteIds.slotMarker1);
		releaseImage(SpriteIds.spentPanel);
		releaseImage(SpriteIds.itemPanel);
		releaseImage(SpriteIds.refreshIcon);
		releaseImage(SpriteIds.bombIcon);
		releaseImage(SpriteIds.shopBackground);
		releaseImage(SpriteIds.pieceCaption);
		releaseImage(SpriteIds.slotMarker0);
		releaseImage(SpriteIds.hintIcon);
		releaseImage(SpriteIds.timeIcon);
		releaseImage(SpriteIds.shopBuyButton);
		releaseImage(SpriteIds.exchangeButton);
		releaseImage(SpriteIds.priceTag);
		releaseImage(SpriteIds.spentUnit);
		releaseImage(SpriteIds.tierClaimable);
		releaseImage(SpriteIds.tierLocked);
		releaseImage(SpriteIds.tierClaimed);
		releaseImage(SpriteIds.reward10Caption);
		System.gc();
	}


	// Rolls once per round for a random card or item; the chance is lower once activated.
	private void rollItem() {
		int chance = 100;
		// itemRollDone, which initGame clears, lets only the first call in a level roll, so the
		// repeated calls from the card animation do nothing.
		if (!itemRollDone) {
			itemRollDone = true;
			// The threshold is 70 out of 100 when cellCountW is nonzero, and 100 otherwise.
			if (randomInt(100) < (cellCountW != 0 ? 70 : chance)) {
				playSound(R.raw.zhajindangetitem);
				hintShown = true;
				// The roll is kept in bgmIndex: 0 to 11 add a piece and 12 to 15 an item. The card
				// screen then draws prizeIds[bgmIndex], and cancelPurchase can undo it.
				switch (bgmIndex = randomInt(16)) {
					case 0:
						pieceCount0++;
						break;
					case 1:
						pieceCount1++;
						break;
					case 2:
						pieceCount2++;
						break;
					case 3:
						pieceCount3++;
						break;
					case 4:
						pieceCount4++;
						break;
					case 5:
						pieceCount5++;
						break;
					case 6:
						pieceCount6++;
						break;
					case 7:
						pieceCount7++;
						break;
					case 8:
						pieceCount8++;
						break;
					case 9:
						pieceCount9++;
						break;
					case 10:
						pieceCount10++;
						break;
					case 11:
						pieceCount11++;
						break;
					case 12:
						shuffleCount++;
						break;
					case 13:
						bombCount++;
						break;
					case 14:
						hintCount++;
						break;
					case 15:
						timeCount++;
						break;
					default:
						break;
				}
				try {
					saveGame();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}


	private static void unlockNextLevel() {
		// cellCounts holds a count, so the highest open level is the count minus one, and only
		// finishing that level opens the next. With a count of 3, only level 2 or above unlocks a
		// fourth.
		if (currentCol + 1 > cellCounts[gameMode] - 1) {
			// Level 1 is passed on only when cellCountW is exactly 1; other levels unlock freely up
			// to 20.
			if (currentCol == 1) {
				if (cellCountW == 1) {
					if (cellCounts[gameMode] < 20) {
						cellCounts[gameMode]++;
					} else {
						recordScore();
					}
				}
			} else if (cellCounts[gameMode] < 20) {
				cellCounts[gameMode]++;
			} else {
				recordScore();
			}
		}
		// Progress is saved whether or not a level was unlocked.
		try {
			saveGame();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Builds the three title buttons, starts the title music, sets state 3, and keeps a doubled
	 * copy of the help image for states 7 and 10.
	 */
	private void showStartScreen() {
		System.out.println("\u8fdb\u5165\u6e38\u620f\u5f00\u59cb\u754c\u9762");
		// buttonList is emptied first, so only the three new buttons are hit and drawn.
		buttonList.removeAllElements();
		helpPictureButton = new TouchableSprite(SpriteIds.spriteId8, SpriteIds.helpButtonPressed, 324.0F * MyActivity.scaleX, MyActivity.scaleY * 795.0F, 3);
		aboutButton = new TouchableSprite(SpriteIds.aboutButton, SpriteIds.aboutButtonPressed, 425.0F * MyActivity.scaleX, MyActivity.scaleY * 795.0F, 3);
		startSprite = new TouchableSprite(SpriteIds.startButton, SpriteIds.startButtonPressed, halfShortSide, 640.0F * MyActivity.scaleY, 20);
		buttonList.add(helpPictureButton);
		buttonList.add(aboutButton);
		buttonList.add(startSprite);
		playMusic(R.raw.gamestart, true);
		state = 3;
		// helpImage keeps the doubled copy, and the loaded source is dropped from the cache.
		helpImage = scaleBitmap(loadScaledBitmap(R.drawable.help), 2.0, 2.0);
		removeBitmap(R.drawable.help);
		firstStart = false;
	}


	private void advanceFrames() {
		// The selected tiles' pulse frame advances every 2nd frame and tile animations every 6th;
		// each index wraps at its frame count.
		if (frameCount % 2 == 0) {
			effectFrame++;
			effectFrame %= cardBackFrames[0].length;
		}
		if (frameCount % 6 == 0) {
			for (int kind = 0; kind < tileTypeCount; kind++) {
				tileFrames[kind]++;
				tileFrames[kind] %= tileBitmaps[kind].length;
			}
		}
	}


	/**
	 * Slides the combo banner and ends a combo 4 s after the last match. It runs each frame in
	 * states 1, 5 and 35.
	 */
	private void updateTimer() {
		if (comboCount > 1 && comboSliding) {
			if (comboOffset < comboTargetOffset) {
				comboOffset += 30.0F * MyActivity.scaleX;
			} else {
				comboOffset = comboTargetOffset;
				comboSliding = false;
			}
		}
		if (!gamePaused) {
			// ticksSinceMatch is in tenths of a second, so a combo lapses 4 s after the last match.
			if (comboCount > 0 && (ticksSinceMatch = (System.currentTimeMillis() - lastMatchTime) / 100L) > 40.0F) {
				resetCombo();
			}
		} else {
			levelTimerStart += System.currentTimeMillis();
		}
	}


	private static void resetCombo() {
		comboCount = 0;
		comboSliding = false;
		comboOffset = 0.0F;
	}


	/**
	 * Static, so callers need no instance; every effect goes into the one list shared by all
	 * instances.
	 */
	public static void addEffect(byte type, float x, float y) {
		effectList.add(new FrameAnimation(type, x, y));
	}


	/**
	 * loadingFrames holds 20 entries, five distinct images followed by repeats of the last.
	 * Stepping every fifth frame, one cycle lasts 100 frames and holds the last image for 80 of
	 * them.
	 */
	private void drawLoading(float x, float y) {
		drawImage(loadingFrames[loadingFrame], x, y, 3);
		if (frameCount % 5 == 0) {
			loadingFrame++;
			loadingFrame %= loadingFrames.length;
		}
	}


	// Handles a tap on the item buttons below the board or on a board cell.
	private void handleBoardTouch(float x, float y, float boardX, float boardY) {
		if (!busy) {
			// Item buttons are circles of radius 30 scaled px on y 818: shuffle at x 180, bomb at
			// 260, hint at 340, time at 420. An item with no stock left posts a message and pauses
			// play instead.
			if (Math.hypot(x - 340.0F * MyActivity.scaleX, y - 818.0F * MyActivity.scaleY) < 30.0F * MyActivity.scaleX) {
				if (bombCount > 0) {
					bombCount--;
					// Spends a bomb to mark a linkable pair. The board is reshuffled while
					// hasNoMoves reports no pair, then random cell pairs are tried until canLink
					// accepts one, and its occupied cells get hint marks.
					clearHintMarks();
					searching = true;
					while (hasNoMoves()) {
						shuffleBoard();
					}
					while (searching) {
						links = new Position[2];
						links[0] = new Position(this, randomInt(gridCols), randomInt(gridRows));
						links[1] = new Position(this, randomInt(gridCols), randomInt(gridRows));
						if (canLink(links[0], links[1])) {
							for (Position cell : links) {
								if (!cell.isOutside() && board[cell.x][cell.y] != -1) {
									hintMarks[cell.x][cell.y] = -1;
									searching = false;
								}
							}
						}
					}
					playSound(R.raw.usefangda);
					try {
						saveGame();
						return;
					} catch (IOException e) {
						e.printStackTrace();
						return;
					}
				}
				// With no bombs left, it posts 106 and pauses the clock instead.
				postMessage(106);
				pauseGame();
			} else if (Math.hypot(x - 180.0F * MyActivity.scaleX, y - 818.0F * MyActivity.scaleY) < 30.0F * MyActivity.scaleX) {
				if (hintCount > 0) {
					hintCount--;
					// Spends a hint to reshuffle the remaining tiles; empty cells stay where they
					// are.
					shuffleBoard();
					clearHintMarks();
					playSound(R.raw.useshuaxin);
					try {
						saveGame();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					postMessage(107);
					pauseGame();
				}
			} else if (Math.hypot(x - 260.0F * MyActivity.scaleX, y - 818.0F * MyActivity.scaleY) < 30.0F * MyActivity.scaleX) {
				// Spends a shuffle to clear a random linkable pair as if it had been tapped.
				if (shuffleCount > 0) {
					shuffleCount--;
					clearHintMarks();
					searching = true;
					while (hasNoMoves()) {
						shuffleBoard();
					}
					while (searching) {
						links = new Position[2];
						int col1 = randomInt(gridCols);
						int row1 = randomInt(gridRows);
						int col2 = randomInt(gridCols);
						int row2 = randomInt(gridRows);
						links[0] = new Position(this, col1, row1);
						links[1] = new Position(this, col2, row2);
						// Once a linkable pair turns up, its cells are emptied and the same steps
						// as a tapped match follow: time bonus, a special if the second cell holds
						// type 0, gem collection at the first cell, and busy and moved set so the
						// next draw scores it.
						if (canLink(links[0], links[1])) {
							for (Position cell : links) {
								if (!cell.isOutside() && board[cell.x][cell.y] != -1) {
									board[cell.x][cell.y] = -1;
									this.prevCol = col1;
									this.prevRow = row1;
									curCol = col2;
									curRow = row2;
									matchCol1 = col1;
									matchRow1 = row1;
									matchCol2 = col2;
									matchRow2 = row2;
									addTimeBonus();
									if (board[curCol][curRow] == 0) {
										switch (randomInt(4)) {
											case 0:
												startFlyer();
												break;
											case 1:
												startFreeze();
												break;
											case 2:
												startTouchNumbers();
												break;
											case 3:
												addRandomPairs();
												break;
											default:
												break;
										}
									}
									collectGem(this.prevCol, this.prevRow);
									playSound(R.raw.xiaochu);
									linkTimer = 0;
									searching = false;
									busy = true;
									moved = true;
									delayTimer.postRefresh(500L);
								}
							}
						}
					}
					try {
						saveGame();
						return;
					} catch (IOException e) {
						e.printStackTrace();
						return;
					}
				}
				postMessage(105);
				pauseGame();
			} else if (Math.hypot(x - 420.0F * MyActivity.scaleX, y - 818.0F * MyActivity.scaleY) < 30.0F * MyActivity.scaleX) {
				if (timeCount > 0) {
					timeCount--;
					// timeLimit scales 100000 ms, so the start stamp moves past the current time
					// and the clamp puts it back to now: the clock starts again from zero.
					levelTimerStart = (long) (levelTimerStart + timeLimit * 100000.0F);
					if (System.currentTimeMillis() - levelTimerStart < 0L) {
						levelTimerStart = System.currentTimeMillis();
					}
					playSound(R.raw.useshijian);
					try {
						saveGame();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					postMessage(108);
					pauseGame();
				}
			} else if (!(boardX < 0.0F) && !(boardY < 0.0F)) {
				// Keeps the previous selection so tryMatch can compare the two taps; this is
				// overwritten even when the tapped cell is empty.
				this.prevCol = curCol;
				this.prevRow = curRow;
				// The tapped cell must lie inside the board and hold a tile; a cell past the last
				// column or row, or an empty one, leaves curCol and curRow unchanged.
				if ((int) (boardX / columnWidth) < gridCols && (int) (boardY / rowHeight) < gridRows && board[(int) (boardX / columnWidth)][(int) (boardY / rowHeight)] != -1) {
					curCol = (int) (boardX / columnWidth);
					curRow = (int) (boardY / rowHeight);
					playSound(R.raw.xuanzhong);
					tryMatch();
				}
			}
		}
	}


	/**
	 * Handles shop presses and releases: slot selection, the exchange and home buttons, and the
	 * action button for the chosen slot. The second switch runs after the first even when the
	 * first has already changed state.
	 */
	private void handleShopTouch(int action, float x, float y) {
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// While the prize overlay is up, the first press only dismisses it, so nothing
				// under it is hit.
				if (ignoreNextTouch) {
					ignoreNextTouch = false;
					return;
				}
				// Slot circles have radius 50 around 102 + 140 * (slot % 3), 402 + 170 * (slot /
				// 3). Slot 4, for example, is centred at (242, 572) scaled, and no two circles
				// overlap.
				for (int slot = 0; slot < 8; slot++) {
					if (Math.hypot(x - (102.0F * MyActivity.scaleX + 140.0F * MyActivity.scaleX * (slot % 3)),
							y - (402.0F * MyActivity.scaleY + 170.0F * MyActivity.scaleY * (slot / 3))) < 50.0F * MyActivity.scaleX) {
						selectedSlot = slot;
						// Slots 5 to 7 pick spend-reward tier 0, 1 or 2; a tier not yet claimed switches state to 54.
						switch (selectedSlot) {
							case 5:
								rewardTier = 0;
								if (reward10Claimed == 0) {
									state = 54;
								}
								break;
							case 6:
								rewardTier = 1;
								if (reward15Claimed == 0) {
									state = 54;
								}
								break;
							case 7:
								rewardTier = 2;
								if (reward30Claimed == 0) {
									state = 54;
								}
								break;
							default:
								break;
						}
					}
				}
				// The exchange button goes through state 51, which releases the shop images and
				// opens the exchange screen (state 45).
				if (Math.hypot(x - 383.0F * MyActivity.scaleX, y - 256.0F * MyActivity.scaleY) < MyActivity.scaleX * 40.0F) {
					state = 51;
					break;
				}
				if (Math.hypot(x - MyActivity.scaleX * 433.0F, y - MyActivity.scaleY * 804.0F) < MyActivity.scaleX * 40.0F) {
					homeButtonPressed = true;
				}
				break;
			case MotionEvent.ACTION_UP:
				// From the pause menu (returnState 1), home goes through state 50, which releases
				// the shop images before play resumes. Any other returnState is switched to
				// directly.
				if (homeButtonPressed && Math.hypot(x - MyActivity.scaleX * 433.0F, y - MyActivity.scaleY * 804.0F) < MyActivity.scaleX * 40.0F) {
					switch (returnState) {
						case 1:
							state = 50;
							break;
						default:
							state = returnState;
							break;
					}
				}
				homeButtonPressed = false;
				break;
			default:
				break;
		}
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// The button at (182, 234) acts on the last chosen slot; slot 0 posts its message
				// without pausing play.
				if (Math.hypot(x - 182.0F * MyActivity.scaleX, y - 234.0F * MyActivity.scaleY) < MyActivity.scaleX * 40.0F) {
					switch (selectedSlot) {
						case 0:
							postMessage(104);
							break;
						case 1:
							postMessage(105);
							pauseGame();
							break;
						case 2:
							postMessage(106);
							pauseGame();
							break;
						case 3:
							postMessage(107);
							pauseGame();
							break;
						case 4:
							postMessage(108);
							pauseGame();
							break;
						default:
							break;
					}
				}
				break;
			default:
				break;
		}
	}


	// Moves tiles into an empty cell from the neighbour farther from the board's middle column.
	static void compactTowardCenter(GameScreen screen, int col, int row) {
		// Each pass moves the gap one column outward, and the column it moves into was just set to
		// -1, so the loop only ends at column 0 or the last column. With gridCols 9, gridCols/2 is 4:
		// a gap in columns 1 to 3 pulls from the left, a gap in columns 4 to 7 pulls from the right,
		// and the tiles on that side shift one column toward the middle.
		while (screen.board[col][row] == -1) {
			if (col > 0 && col < screen.gridCols / 2) {
				screen.board[col][row] = screen.board[col - 1][row];
				screen.board[col - 1][row] = -1;
				col--;
				continue;
			}
			if (col < screen.gridCols / 2 || col >= screen.gridCols - 1) {
				break;
			}
			screen.board[col][row] = screen.board[col + 1][row];
			screen.board[col + 1][row] = -1;
			col++;
		}
	}


	// Checks whether two cells can be linked by a path with at most two turns and stores that path.
	private boolean canLink(Position first, Position second) {
		boolean linked = true;
		// Both cells must hold the same type, and two empty cells never link.
		if (board[first.x][first.y] != board[second.x][second.y]) {
			linked = false;
		} else if (board[first.x][first.y] == -1 && board[second.x][second.y] == -1) {
			linked = false;
		} else if ((first.x != second.x || !canLinkVertical(first, second)) && (first.y != second.y || !canLinkHorizontal(first, second))) {
			// A one-turn path bends at a cell that shares a coordinate with each end; the corner
			// must be empty and both legs clear.
			Position corner1 = new Position(this, first.x, second.y);
			Position corner2 = new Position(this, second.x, first.y);
			boolean found = false;
			if (board[corner1.x][corner1.y] == -1) {
				found = canLinkVertical(first, corner1) && canLinkHorizontal(second, corner1);
				links = new Position[]{first, new Position(this, corner1.x, corner1.y), second};
				pathSegments = 2;
			}
			if (!found && board[corner2.x][corner2.y] == -1) {
				found = canLinkHorizontal(first, corner2) && canLinkVertical(second, corner2);
				links = new Position[]{first, new Position(this, corner2.x, corner2.y), second};
				pathSegments = 2;
			}
			// Two-turn path: collect every empty parallel run joining the two rows or columns,
			// scanning outward from first's row, then first's column; the first run both ends can
			// reach wins.
			if (!found) {
				segments = new LinkedList<>();
				// Direction 0 is a horizontal run in one row between the two columns; direction 1 is
				// a vertical run in one column between the two rows.
				for (int row = first.y; row >= 0; row--) {
					if (board[first.x][row] == -1 && board[second.x][row] == -1
							&& canLinkHorizontal(new Position(this, first.x, row), new Position(this, second.x, row))) {
						segments.add(new MoveLink(this, 0, new Position(this, first.x, row), new Position(this, second.x, row)));
					}
				}
				for (int row = first.y; row < gridRows; row++) {
					if (board[first.x][row] == -1 && board[second.x][row] == -1
							&& canLinkHorizontal(new Position(this, first.x, row), new Position(this, second.x, row))) {
						segments.add(new MoveLink(this, 0, new Position(this, first.x, row), new Position(this, second.x, row)));
					}
				}
				for (int col = first.x; col >= 0; col--) {
					if (board[col][first.y] == -1 && board[col][second.y] == -1 && canLinkVertical(new Position(this, col, first.y), new Position(this, col, second.y))) {
						segments.add(new MoveLink(this, 1, new Position(this, col, first.y), new Position(this, col, second.y)));
					}
				}
				for (int col = first.x; col < gridCols; col++) {
					if (board[col][first.y] == -1 && board[col][second.y] == -1 && canLinkVertical(new Position(this, col, first.y), new Position(this, col, second.y))) {
						segments.add(new MoveLink(this, 1, new Position(this, col, first.y), new Position(this, col, second.y)));
					}
				}
				if (segments.isEmpty()) {
					return false;
				}
				// Example: first (2, 3) and second (5, 6) hold the same type and both corners are
				// filled. If row 0 is empty from column 2 to 5 and both columns are clear up to
				// it, the path is first, (2, 0), (5, 0), second, with pathSegments 3.
				for (int i = 0; i < segments.size(); i++) {
					MoveLink segment = (MoveLink) segments.get(i);
					// A vertical run joins each end horizontally, and a horizontal run joins each
					// end vertically.
					if (segment.direction == 1) {
						if (canLinkHorizontal(first, segment.from) && canLinkHorizontal(second, segment.to)) {
							links = new Position[]{first, segment.from, segment.to, second};
							pathSegments = 3;
							// linked is still true here, since only the type checks clear it.
							return linked;
						}
					} else if (canLinkVertical(first, segment.from) && canLinkVertical(second, segment.to)) {
						links = new Position[]{first, segment.from, segment.to, second};
						pathSegments = 3;
						return linked;
					}
				}
				return false;
			}
		}
		return linked;
	}


	/**
	 * initBoard indexes the result [column][row], as board is indexed, so it must be at least 9 by
	 * 12 after transposing.
	 */
	private static int[][] transpose(int[][] matrix) {
		int[][] result = new int[matrix[0].length][matrix.length];
		for (int i = 0; i < result.length; i++) {
			for (int j = 0; j < result[i].length; j++) {
				result[i][j] = matrix[j][i];
			}
		}
		return result;
	}


	/**
	 * The positive button hands off to ModeSelectListener; the negative one only closes the
	 * dialog.
	 */
	final void confirmReturnToMenu() {
		new AlertDialog.Builder(MyActivity.instance).setMessage("\u662f\u5426\u8fd4\u56de\u4e3b\u83dc\u5355?")
				.setPositiveButton("\u786e\u5b9a", new ModeSelectListener(this)).setNegativeButton("\u53d6\u6d88", null).show();
	}


	private void finishLevel() {
		int stars;
		// Stars range 1 to 3: 2 for finishing within half the time budget in timeLimit, otherwise
		// 1, plus 1 if the three-type task was completed.
		if (elapsedTicks <= timeLimit / 2) {
			bonusStarFlags[0] = true;
			stars = 2;
		} else {
			stars = 1;
		}
		if (flagSelected) {
			bonusStarFlags[1] = true;
			stars++;
		}
		System.out.println("本次获得:" + stars + "星星.");
		// Only a better result replaces the stored stars.
		if (stars > bestScores[gameMode][currentCol]) {
			bestScores[gameMode][currentCol] = stars;
		}
		// Percent of the time budget left, computed in float because timeLimit is a float, e.g.
		// budget 600 and 150 ticks used gives (450 / 600) * 100 = 75.
		timeLeftPercent = (int) (((timeLimit - elapsedTicks) / timeLimit) * 100);
		if (timeLeftPercent > 99) {
			timeLeftPercent = 99;
		}
		try {
			saveGame();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Replaces the lowest score if the new one is higher, then sorts descending. For [90, 70, 50,
	 * 30, 10] and a score of 40, the array becomes [90, 70, 50, 30, 40] and then [90, 70, 50, 40,
	 * 30].
	 */
	private static void recordScore() {
		if (currentScore > highScores[4]) {
			highScores[4] = currentScore;
		}
		for (int i = 0; i < highScores.length; i++) {
			for (int j = i + 1; j < highScores.length; j++) {
				if (highScores[i] < highScores[j]) {
					int temp = highScores[i];
					highScores[i] = highScores[j];
					highScores[j] = temp;
				}
			}
		}
		// The score is zeroed once recorded, so it cannot be entered twice.
		currentScore = 0;
		try {
			saveGame();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Steps the task icons' frames every sixth frame, each wrapping at its own frame count.
	 */
	private void advanceAnimation() {
		if (frameCount % 6 == 0) {
			for (int i = 0; i < taskFrameIndex.length; i++) {
				taskFrameIndex[i]++;
				taskFrameIndex[i] %= taskTileFrames[i].length;
			}
		}
	}


	/**
	 * Finished effects are removed before the others are updated, so a finished effect is never
	 * updated again.
	 */
	private static void updateEffects() {
		for (int i = 0; i < effectList.size(); i++) {
			if (((FrameAnimation) effectList.elementAt(i)).isFinished()) {
				// Stepping i back after a removal keeps the element that slid into slot i from
				// being skipped.
				effectList.removeElementAt(i--);
			}
		}
		for (int i = 0; i < effectList.size(); i++) {
			((FrameAnimation) effectList.elementAt(i)).update();
		}
	}


	/**
	 * Empties the image cache and both shared lists. States 17, 19 and 26 call it before loading
	 * the next screen.
	 */
	private static void releaseResources() {
		System.out.println("清理全部");
		clearCache();
		effectList.removeAllElements();
		buttonList.removeAllElements();
		System.gc();
	}


	/**
	 * Resets per-level state, builds a board for gameMode, and prepares backBuffer. bgIndex and
	 * the 7 by 10 grid are set before initMigong or initMofang run, because buildTileImages reads
	 * bgIndex and the init methods add the border to gridCols and gridRows.
	 */
	private void initGame() {
		highlightFrame = 0;
		bannerFrame = 0;
		topLeftCardFrame = 0;
		topRightCardFrame = 0;
		bottomLeftCardFrame = 0;
		bottomRightCardFrame = 0;
		animDone = false;
		hintShown = false;
		itemRollDone = false;
		cardPicked = false;
		pickedCard = 0;
		musicReady = true;
		cardsFlipped = 0;
		clearEffectFlags();
		// The bar sizes are read here, so both bar images must be loadable when initGame runs.
		timeBarWidth = loadImage(SpriteIds.spriteId324).getWidth();
		timeBarHeight = loadImage(SpriteIds.spriteId324).getHeight();
		comboBarHeight = loadImage(SpriteIds.spriteId307).getHeight();
		comboBarWidth = loadImage(SpriteIds.spriteId307).getWidth();
		// gridCols and gridRows are the playable size; initMofang and initBoard add a one-cell border,
		// giving a 9 x 12 board.
		ticksSinceMatch = 40;
		stageFrames = 0;
		currentStage = 0;
		cleared = false;
		bonusStarFlags[0] = false;
		bonusStarFlags[1] = false;
		// The win banner starts below the screen and the lost panel above it; states 35 and 44
		// slide them into place.
		bannerOffset = longSide;
		gemCol = -1;
		gemRow = -1;
		animating2 = false;
		lostPanelOffset = -halfLongSide;
		// Starts the clock; the intro restarts it when its last card shows.
		levelTimerStart = System.currentTimeMillis();
		busy = false;
		gamePaused = false;
		flagSelected = false;
		taskFrameIndex = new int[3];
		resetCombo();
		cellWidth = 68 * MyActivity.scaleX;
		cellHeight = 65 * MyActivity.scaleY;
		columnWidth = cellWidth;
		rowHeight = cellHeight;
		halfCellWidth = cellWidth / 2;
		halfCellHeight = cellHeight / 2;
		gridCols = 7;
		gridRows = 10;
		boardOffsetX = 0;
		boardOffsetY = 0;
		bgIndex = randomInt(4);
		switch (gameMode) {
		case 0:
			// timeLimit is the time budget per mode that finishLevel compares against
			// elapsedTicks.
			timeLimit = 600;
			initMigong();
			break;
		case 1:
			timeLimit = 960;
			initMofang();
			break;
		case 2:
			// Mode 2 picks a random level 0..19 and a random layout style, stored in endlessLayout,
			// which buildTileImages reads again.
			currentCol = randomInt(20);
			endlessLayout = randomInt(2);
			timeLimit = 1200;
			if (endlessLayout == 0) {
				initMigong();
			} else {
				initMofang();
			}
			break;
		}
		// The old buffer is recycled before a new one is made, so only one is held at a time.
		if (backBuffer != null) {
			backBuffer.recycle();
			backBuffer = null;
		}
		GameView.instance.reset();
		backBuffer = Bitmap.createBitmap(shortSide, longSide,
				Bitmap.Config.RGB_565);
		System.out.println("buffImg:" + backBuffer);
		System.out.println("canvas:" + canvas);
		// Points the shared canvas at the new buffer, so the chosen background is painted into it
		// once.
		canvas.setBitmap(backBuffer);
		switch (bgIndex) {
		case 0:
			canvas.drawBitmap(loadImage(SpriteIds.spriteId138), 0, 0, paint);
			break;
		case 1:
			canvas.drawBitmap(loadImage(SpriteIds.spriteId139), 0, 0, paint);
			break;
		case 2:
			canvas.drawBitmap(loadImage(SpriteIds.spriteId140), 0, 0, paint);
			break;
		case 3:
			canvas.drawBitmap(loadImage(SpriteIds.spriteId141), 0, 0, paint);
			break;
		}
		// All four background images are released after painting, since the buffer now holds the
		// picture.
		releaseImage(SpriteIds.spriteId138);
		releaseImage(SpriteIds.spriteId139);
		releaseImage(SpriteIds.spriteId140);
		releaseImage(SpriteIds.spriteId141);
	}


	/**
	 * Builds a fully filled board: the 7 by 10 interior gets pairs in adjacent rows of one column,
	 * and random swaps then scatter them. tileTypeCount grows with the level: level 0 gets 10
	 * types, level 5 gets 13 and level 19 gets 20.
	 */
	private void initMofang() {
		tileTypeCount = ((currentCol + 1) / 2) + 10;
		gridCols += 2;
		gridRows += 2;
		board = new int[gridCols][gridRows];
		hintMarks = new int[gridCols][gridRows];
		for (int i = 0; i < gridCols; i++) {
			board[i][0] = -1;
			board[i][gridRows - 1] = -1;
		}
		for (int j = 0; j < gridRows; j++) {
			board[0][j] = -1;
			board[gridCols - 1][j] = -1;
		}
		// Fills the 7 x 10 interior in horizontal pairs, with j stepping by 2, cycling types
		// 0..tileTypeCount-1. Type 0 is used for at most 3 pairs; after that the cycle skips from 0 to
		// 1.
		int nextType = 0, zeroTypePairs = 0;
		for (int i = 1; i < gridCols - 1; i++) {
			for (int j = 1; j < gridRows - 1; j++) {
				if (nextType == 0) {
					if (zeroTypePairs < 3) {
						board[i][j] = board[i][j + 1] = nextType;
						nextType++;
						zeroTypePairs++;
						if (nextType == tileTypeCount) {
							nextType = 0;
						}
					} else {
						board[i][j] = board[i][j + 1] = ++nextType;
						nextType++;
						if (nextType == tileTypeCount) {
							nextType = 0;
						}
					}
				} else {
					board[i][j] = board[i][j + 1] = nextType;
					nextType++;
					if (nextType == tileTypeCount) {
						nextType = 0;
					}
				}
				j++;
			}
		}
		// Each inner cell is swapped with a random inner cell, which keeps each type's count even.
		for (int j = 1; j < gridRows - 1; j++) {
			for (int i = 1; i < gridCols - 1; i++) {
				int temp = board[i][j];
				int randomRow = randomInt(gridCols - 2) + 1;
				int randomCol = randomInt(gridRows - 2) + 1;
				board[i][j] = board[randomRow][randomCol];
				board[randomRow][randomCol] = temp;
			}
		}
		// Old tile images are recycled before new ones are built, and pickTiles then relies on the
		// new tileBitmaps.
		recycleTiles();
		buildTileImages();
		pickTiles();
		playMusic(R.raw.mofang, true);
	}


	/**
	 * In mode 0, levels above 3 take their type count from the layout: half the cards minus two,
	 * capped at 20, so 48 cards give 22 and then 20. Other levels use the same level formula as
	 * initMofang.
	 */
	private void initMigong() {
		if (currentCol > 3 && gameMode == 0) {
			int[][] layout = LevelData.layouts[currentCol];
			int cardCount = 0;
			for (int i = 0; i < layout.length; i++) {
				for (int j = 0; j < layout[i].length; j++) {
					cardCount = layout[i][j] == 1 ? cardCount + 1 : cardCount;
				}
			}
			System.out.println("本关有：" + cardCount + "张卡片.");
			tileTypeCount = (cardCount / 2) - 2;
			System.out.println("除去2对问号外选择:" + tileTypeCount + "种。");
			if (tileTypeCount > 20) {
				tileTypeCount = 20;
			}
		} else {
			tileTypeCount = ((currentCol + 1) / 2) + 10;
		}
		initBoard();
		recycleTiles();
		buildTileImages();
		pickTiles();
		playMusic(R.raw.migong, true);
	}


	private void recycleTiles() {
		if (tileBitmaps != null) {
			for (int i = 0; i < tileBitmaps.length; i++) {
				for (int j = 0; j < tileBitmaps[i].length; j++) {
					if (tileBitmaps[i][j] != null && (!tileBitmaps[i][j].isRecycled())) {
						tileBitmaps[i][j].recycle();
					}
				}
			}
		}
	}


	/**
	 * Builds a board from LevelData.layouts[currentCol]. Each layout cell marked 1 that is still
	 * empty gets the next type, and its partner goes to a random marked cell that is still free.
	 */
	private void initBoard() {
		gridCols += 2;
		gridRows += 2;
		System.out.println("row:" + gridCols);
		System.out.println("col:" + gridRows);
		board = new int[gridCols][gridRows];
		hintMarks = new int[gridCols][gridRows];
		for (int i = 0; i < gridCols; i++) {
			for (int j = 0; j < gridRows; j++) {
				board[i][j] = -1;
			}
		}
		int[][] layout = transpose(LevelData.layouts[currentCol]);
		int pairCount = 0;
		int nextType = 0;
		int zeroTypePairs = 0;
		for (int i = 1; i < gridCols - 1; i++) {
			for (int j = 1; j < gridRows - 1; j++) {
				// pairCount counts pairs, since each placed card also places its match below.
				if (layout[i][j] == 1 && board[i][j] == -1) {
					pairCount++;
					if (nextType == 0) {
						// Type 0 is used for at most 2 pairs; clearing a type-0 pair triggers one
						// of four random specials in tryMatch.
						if (zeroTypePairs < 2) {
							board[i][j] = nextType;
							nextType++;
							zeroTypePairs++;
							if (nextType == tileTypeCount) {
								nextType = 0;
							}
						} else {
							board[i][j] = ++nextType;
							nextType++;
							if (nextType == tileTypeCount) {
								nextType = 0;
							}
						}
					} else {
						board[i][j] = nextType;
						nextType++;
						if (nextType == tileTypeCount) {
							nextType = 0;
						}
					}
					// the matching card goes to a free layout cell elsewhere
					int randomRow = randomInt(9);
					int randomCol = randomInt(12);
					while (randomRow == i && randomCol == j
							|| layout[randomRow][randomCol] == 0
							|| board[randomRow][randomCol] != -1) {
						randomRow = randomInt(9);
						randomCol = randomInt(12);
					}
					board[randomRow][randomCol] = board[i][j];
				}
			}
		}
		System.out.println("一共有:" + pairCount + "组卡片。");
	}


	private void clearEffectFlags() {
		wipeActive = false;
		whackActive = false;
		touchNumbersActive = false;
	}


	// picks three distinct card types that are on the board
	private void pickTiles() {
		// Random cells are drawn until they hit tiles of distinct types, so the board must hold at
		// least three types.
		filledBars = 0;
		taskTypes[0] = board[randomInt(board.length)][randomInt(board[0].length)];
		while (taskTypes[0] == -1) {
			taskTypes[0] = board[randomInt(board.length)][randomInt(board[0].length)];
		}
		taskTileFrames[0] = tileBitmaps[taskTypes[0]];
		taskTypes[1] = board[randomInt(board.length)][randomInt(board[0].length)];
		while (taskTypes[1] == taskTypes[0] || taskTypes[1] == -1) {
			taskTypes[1] = board[randomInt(board.length)][randomInt(board[0].length)];
		}
		taskTileFrames[1] = tileBitmaps[taskTypes[1]];
		taskTypes[2] = board[randomInt(board.length)][randomInt(board[0].length)];
		while (taskTypes[2] == taskTypes[0] || taskTypes[2] == taskTypes[1] || taskTypes[2] == -1) {
			taskTypes[2] = board[randomInt(board.length)][randomInt(board[0].length)];
		}
		taskTileFrames[2] = tileBitmaps[taskTypes[2]];
	}


	/**
	 * Each type's frames are firstCount copies of its first image followed by secondCount copies
	 * of its second. With 3 and 5, and frames stepped every sixth game frame, the first image
	 * shows for 18 frames and the second for 30.
	 */
	private void buildTileImages() {
		cardBackFrames = new Bitmap[tileTypeCount][6];
		tileFrames = new int[tileTypeCount];
		tileBitmaps = new Bitmap[tileTypeCount][];
		for (int i = 0; i < tileTypeCount; i++) {
			int firstCount = randomInt(8) + 2;
			int secondCount = randomInt(8) + 2;
			tileBitmaps[i] = new Bitmap[firstCount + secondCount];
			switch (gameMode) {
			case 0:
				for (int j = 0; j < firstCount; j++) {
					tileBitmaps[i][j] = loadImage(migongTileIds[i][0]);
				}
				for (int j = firstCount; j < firstCount + secondCount; j++) {
					tileBitmaps[i][j] = loadImage(migongTileIds[i][1]);
				}
				break;
			case 1:
				for (int j = 0; j < firstCount; j++) {
					tileBitmaps[i][j] = loadImage(mofangTileIds[i][0]);
				}
				for (int j = firstCount; j < firstCount + secondCount; j++) {
					tileBitmaps[i][j] = loadImage(mofangTileIds[i][1]);
				}
				break;
			case 2:
				if (endlessLayout == 0) {
					for (int j = 0; j < firstCount; j++) {
						tileBitmaps[i][j] = loadImage(migongTileIds[i][0]);
					}
					for (int j = firstCount; j < firstCount + secondCount; j++) {
						tileBitmaps[i][j] = loadImage(migongTileIds[i][1]);
					}
					break;
				}
				for (int j = 0; j < firstCount; j++) {
					tileBitmaps[i][j] = loadImage(mofangTileIds[i][0]);
				}
				for (int j = firstCount; j < firstCount + secondCount; j++) {
					tileBitmaps[i][j] = loadImage(mofangTileIds[i][1]);
				}
				break;
			}
			switch (bgIndex) {
			case 0:
				cardBacks[i] = loadImage(cardBackIds[2]);
				break;
			case 1:
				cardBacks[i] = loadImage(cardBackIds[1]);
				break;
			default:
				cardBacks[i] = loadImage(cardBackIds[0]);
				break;
			}
			// frames 0..2 grow the card back, frames 3..5 shrink it again
			for (int j = 0; j < 3; j++) {
				// Scales 1.0, 1.066 and 1.132, which frames 3 to 5 reuse in reverse, giving the
				// sequence 1.0, 1.066, 1.132, 1.132, 1.066, 1.0.
				cardBackFrames[i][j] = scaleBitmap(cardBacks[i], j * 0.066 + 1.0, j * 0.066 + 1.0);
			}
			for (int j = 3; j < 6; j++) {
				cardBackFrames[i][j] = cardBackFrames[i][5 - j];
			}
		}
	}


	/**
	 * Each exchange needs at least one of each of its three pieces; the exchange screen checks
	 * this on both press and release.
	 */
	private static boolean canExchangeD() {
		return pieceCount9 > 0 && pieceCount10 > 0 && pieceCount11 > 0;
	}


	private static boolean canExchangeC() {
		return pieceCount6 > 0 && pieceCount7 > 0 && pieceCount8 > 0;
	}


	private static boolean canExchangeB() {
		return pieceCount3 > 0 && pieceCount4 > 0 && pieceCount5 > 0;
	}


	private static boolean canExchangeA() {
		return pieceCount0 > 0 && pieceCount1 > 0 && pieceCount2 > 0;
	}


	/**
	 * Called right after an item message is posted, so the clock stands still until play resumes.
	 */
	private static void pauseGame() {
		gamePaused = true;
		pauseStartTime = System.currentTimeMillis();
	}


	/**
	 * Clears effects, drops the score in mode 2 only, and starts the same level again from its
	 * intro.
	 */
	private void restartLevel() {
		effectList.removeAllElements();
		switch (gameMode) {
		case 2:
			currentScore = 0;
			try {
				saveGame();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		}
		state = 1;
		initGame();
		playSoundIfEnabled(R.raw.readygo);
	}


	private boolean isAnimating() {
		return wipeActive || whackActive || touchNumbersActive;
	}


	private void clearHintMarks() {
		for (int i = 0; i < gridCols; i++) {
			for (int j = 0; j < gridRows; j++) {
				hintMarks[i][j] = 0;
			}
		}
	}


	/**
	 * Tests the previous and current selections as a pair. On success it updates the task,
	 * collects a gem, adds time, empties the pair and starts a special on type 0, leaving the
	 * scoring to handleMatch on the next draw.
	 */
	private void tryMatch() {
		clearHintMarks();
		// links starts as the two selections; canLink may replace it with a longer path.
		links = new Position[2];
		links[0] = new Position(this, prevCol, prevRow);
		links[1] = new Position(this, curCol, curRow);
		if (canLink(links[0], links[1])) {
			// The task reads the type of the previous cell before it is emptied.
			int linkX = prevCol;
			int linkY = prevRow;
			// clearing the three picked types in order completes the task
			if (!flagSelected) {
				switch (filledBars) {
				case 0:
					if (board[linkX][linkY] == taskTypes[0]) {
						filledBars = 1;
					}
					break;
				case 1:
					if (board[linkX][linkY] == taskTypes[1]) {
						filledBars = 2;
					} else {
						filledBars = 0;
					}
					break;
				case 2:
					if (board[linkX][linkY] == taskTypes[2]) {
						flagSelected = true;
						playSoundIfEnabled(R.raw.renwu);
						filledBars = 3;
					} else {
						filledBars = 0;
					}
					break;
				}
			}
			collectGem(prevCol, prevRow);
			addTimeBonus();
			// The type is read before the cells are cleared.
			clearedType = board[prevCol][prevRow];
			// links now holds the whole path, but its corner cells are already empty, so only the
			// two end cells change.
			for (Position link : links) {
				if (!link.isOutside() && board[link.x][link.y] != -1) {
					board[link.x][link.y] = -1;
					playSoundIfEnabled(R.raw.xiaochu);
				}
			}
			// Since columnWidth equals cellWidth, (col - 1) * columnWidth + cellWidth / 2 is the
			// tile's centre; y also adds cellWidth / 2.
			addEffect((byte) 0, (curCol - 1) * columnWidth + boardOffsetX
					+ (cellWidth / 2.0f), (curRow + 1) * rowHeight
					+ boardOffsetY + (cellWidth / 2.0f));
			addEffect((byte) 0, (prevCol - 1) * columnWidth + boardOffsetX
					+ (cellWidth / 2.0f), (prevRow + 1) * rowHeight
					+ boardOffsetY + (cellWidth / 2.0f));
			if (clearedType == 0) {
				switch (randomInt(4)) {
				case 0:
					startFlyer();
					break;
				case 1:
					startFreeze();
					break;
				case 2:
					startTouchNumbers();
					break;
				case 3:
					addRandomPairs();
					break;
				}
			}
			// busy blocks input, and moved tells handleMatch to score on the next draw.
			busy = true;
			moved = true;
			delayTimer.postRefresh(300L);
			if (comboCount > bestCombo) {
				bestCombo = comboCount;
			}
			comboSliding = true;
		} else {
			// A failed link keeps the tapped cell as curCol and curRow, so it becomes the previous
			// cell for the next tap.
			busy = false;
		}
	}


	private static void addTimeBonus() {
		switch (gameMode) {
		case 0:
			// levelTimerStart is the start stamp set in initGame; moving it later gives back time, 250
			// ms in mode 0 and 500 ms otherwise.
			levelTimerStart += 250;
			break;
		case 1:
			levelTimerStart += 500;
			break;
		case 2:
			levelTimerStart += 500;
			break;
		}
		if (System.currentTimeMillis() - levelTimerStart < 0) {
			levelTimerStart = System.currentTimeMillis();
		}
	}


	/**
	 * Only occupied interior cells are refilled, so empty cells stay empty and each type keeps its
	 * count; shufflePool serves as the scratch list.
	 */
	final void shuffleBoard() {
		List values = new ArrayList();
		for (int i = 1; i < gridCols - 1; i++) {
			for (int j = 1; j < gridRows - 1; j++) {
				if (board[i][j] != -1) {
					values.add(Integer.valueOf(board[i][j]));
				}
			}
		}
		shufflePool.clear();
		Random r = new Random();
		for (int i = 0; i < values.size(); i++) {
			shufflePool.add((Integer) values.get(i));
		}
		values.clear();
		for (int i = 1; i < gridCols - 1; i++) {
			for (int j = 1; j < gridRows - 1; j++) {
				if (board[i][j] != -1) {
					// Draws without replacement: a pool of [3, 5, 5] fills three cells with those
					// values in random order.
					int random = r.nextInt(shufflePool.size());
					board[i][j] = ((Integer) shufflePool.get(random))
							.intValue();
					shufflePool.remove(random);
				}
			}
		}
	}


	/**
	 * Returns false as soon as canLink accepts any occupied pair, clearing busy; true means no
	 * pair on the inner board can link. canLink rewrites links and pathSegments along the way.
	 */
	final boolean hasNoMoves() {
		List occupied = new ArrayList();
		Position[] pair = new Position[2];
		for (int i = 1; i < gridCols - 1; i++) {
			for (int j = 1; j < gridRows - 1; j++) {
				if (board[i][j] != -1) {
					occupied.add(new Position(this, i, j));
				}
			}
		}
		Iterator iterator = occupied.iterator();
		int counter = 0;
		while (iterator.hasNext()) {
			System.out.println("isDied,死循环");
			pair[0] = (Position) iterator.next();
			// Each cell is paired with itself and with every cell after it in scan order.
			for (int j = counter; j < occupied.size(); j++) {
				pair[1] = (Position) occupied.get(j);
				if (canLink(pair[0], pair[1])) {
					busy = false;
					return false;
				}
			}
			counter++;
		}
		return true;
	}


	private static void releaseButtons() {
		for (int i = 0; i < buttonList.size(); i++) {
			((TouchableSprite) buttonList.elementAt(i)).release();
		}
	}


	private static void pressButtons(float x, float y) {
		for (int i = 0; i < buttonList.size(); i++) {
			((TouchableSprite) buttonList.elementAt(i)).tryPress(x, y);
		}
	}

	    /**
	     * Level select taps. An open slot, hit within 25 units of its centre, sets currentCol and
	     * starts loading through state 17. Back returns to state 0, and the shop opens through
	     * state 60 with returnState 14.
	     */
	    private void handleStateTouch(int action, float x,
                float y) {
	    switch (action) {
	    case MotionEvent.ACTION_DOWN:
    	for (int j = 0; j < 20; j++) {
    		if (cellCounts[gameMode] > j)
    			if (Math.hypot(x - (slotGridX + j % 4
    					* slotStepX), y
    					- (slotGridY + j / 4 * slotStepY)) < MyActivity.scaleX * 25.0F) {
    				currentCol = j;
    				gamePaused = false;
    				state = 17;
    				playSound(R.raw.yes);
    				return;
    			}
    	}
    	if (Math.hypot(x - 430.00F * MyActivity.scaleX, y - 803.00F
    			* MyActivity.scaleY) < MyActivity.scaleX * 25.0F) {
    		state = 0;
    	}
    	if (Math.hypot(x - 64.00F * MyActivity.scaleX, y - 806F
    			* MyActivity.scaleY) < MyActivity.scaleX * 25.0F) {
    		returnState = 14;
    		state = 60;
    	}
    	break;
	    default:
	    	break;
	}}

	    private void collectGem(int x, int y) {
	        // The reward is paid only for the cell at the gem position.
	        if ((x != gemCol) || (y != gemRow))
	          return;
	        // Clearing the gem position means the same cell cannot pay out twice.
	        gemCol = -1;
	        gemRow = -1;
	        int effectId;
        //随机奖励一个棋子
	      switch (randomInt(12))
	      {
	      case 0:
	        pieceCount0++;
	        effectId = 11;
	        break;
	      case 1:
	        pieceCount1++;
	        effectId = 12;
	        break;
	      case 2:
	        pieceCount2++;
	        effectId = 13;
	        break;
	      case 3:
	        pieceCount3++;
	        effectId = 14;
	        break;
	      case 4:
	        pieceCount4++;
	        effectId = 15;
	        break;
	      case 5:
	        pieceCount5++;
	        effectId = 16;
	        break;
	      case 6:
	        pieceCount6++;
	        effectId = 17;
	        break;
	      case 7:
	        pieceCount7++;
	        effectId = 18;
	        break;
	      case 8:
	        pieceCount8++;
	        effectId = 19;
	        break;
	      case 9:
	        pieceCount9++;
	        effectId = 20;
	        break;
	      case 10:
	        pieceCount10++;
	        effectId = 21;
	        break;
	      case 11:
	        pieceCount11++;
	        effectId = 22;
	        break;
	      default:
	        effectId = 0;
	      }
	      // The effect appears at the gem cell's centre, by the same formula drawGame uses for
	      // card backs.
	      addEffect((byte)effectId, x * this.columnWidth + this.boardOffsetX - this.cellWidth + this.halfCellWidth, y * this.rowHeight + this.cellHeight + this.boardOffsetY + this.halfCellHeight);
	      try
	      {
	        saveGame();
	      }
	      catch (IOException e)
	      {
	        e.printStackTrace();
	      }
	      playSound(R.raw.getgem);
	     }

	    static void markAnimating(GameScreen screen) {
	    	screen.animating2 = true;
	    }

	    // 空位逐格向外侧移动，使该列棋子向中线聚拢
	    static void compactColumn(GameScreen screen, int col, int row) {
	    	// Each pass moves the gap one row outward and pulls its neighbour inward: below the
	    	// midpoint it travels toward row 0, from the midpoint up toward the last row. With
	    	// gridRows 8 (midpoint 4), a gap at row 2 ends at row 0 and one at row 5 ends at row 7.
	    	while (screen.board[col][row] == -1) {
	    		if (row > 0 && row < screen.gridRows / 2) {
	    			screen.board[col][row] = screen.board[col][row - 1];
	    			screen.board[col][row - 1] = -1;
	    			row--;
	    			continue;
	    		}
	    		if (row < screen.gridRows / 2 || row >= screen.gridRows - 1) {
	    			break;
	    		}
	    		screen.board[col][row] = screen.board[col][row + 1];
	    		screen.board[col][row + 1] = -1;
	    		row++;
	    	}
	    }

	    private boolean canLinkVertical(Position first, Position second) {
	    	if (!first.isSamePosition(second)) {
	    		int minY;
	    		int maxY;
	    		if (first.y > second.y)
	    			minY = second.y;
	    		else
	    			minY = first.y;
	    		if (first.y > second.y)
	    			maxY = first.y;
	    		else
	    			maxY = second.y;
	    		// Only the cells strictly between the two rows are scanned, so vertically adjacent
	    		// cells link at once. The column comes from first alone, so both cells must
	    		// share x.
	    		for (int i = minY + 1;; i++) {
	    		if (i >= maxY) {
	    			// On success the pair is kept in links and pathSegments is set to 1.
	    			links = new Position[] { first, second };
	    			pathSegments = 1;
	    			return true;
	    		}
	    		if (board[first.x][i] != -1)
	    			return false;
	    		}
	    	}
	    	return false;
	      }

	    /**
	     * Lets play input through again after a match.
	     */
	    static void clearBusy(GameScreen screen) {
	    	screen.busy = false;
	    }

	    private static void applySound(boolean enabled) {
	    	 // The flag is stored in soundOn so that restoreSound can reapply the last setting.
	    	 soundOn = enabled;
	         setSoundEnabled(soundOn);
	          setMusicEnabled(soundOn);
	      }

		private boolean canLinkHorizontal(Position first, Position second) {
			if (!first.isSamePosition(second)) {
				int minX;
				int maxX;
				if (first.x > second.x)
					minX = second.x;
				else
					minX = first.x;
				if (first.x > second.x)
					maxX = first.x;
				else
					maxX = second.x;
				// This mirrors canLinkVertical with the axes swapped: only the cells strictly
				// between the two columns are scanned, along first's row.
				for (int k = minX + 1;; k++) {
					if (k >= maxX) {
						links = new Position[] { first, second };
						pathSegments = 1;
						return true;
					}
					if (board[k][first.y] != -1)
						return false;
				}
			}
			return false;
		}

		static void resetBoardCleared(GameScreen screen) {
			screen.cleared = false;
		}

		static void resetCurCol(GameScreen screen) {
			screen.curCol = 0;
		}

		static void resetPrevCol(GameScreen screen) {
			screen.prevCol = 0;
		}

		static void resetCurRow(GameScreen screen) {
			screen.curRow = 0;
		}

		static void resetPrevRow(GameScreen screen) {
			screen.prevRow = 0;
		}

		/**
		 * Sends the code to handler. This class posts 28 and 29 after a reward claim, 104 to 108
		 * from the shop and the empty item buttons, 101 to 103 and 11 from the card and lost
		 * screens, and 30, 31, 109 and 110 from locked menu entries.
		 */
		private static void postMessage(int what) {
	        Message message = new Message();
	        message.what = what;
	        handler.sendMessage(message);
	      }

		   /**
		    * Shows noticeText in a short toast.
		    */
		   protected static void showToast()
		      {
		        Toast.makeText(MyActivity.instance, noticeText, Toast.LENGTH_SHORT).show();
		      }

	
		 protected static void showUnlimitedTip()
		      {
		        Toast.makeText(MyActivity.instance, "开启无尽模式可与更多玩家一起比拼成绩！", Toast.LENGTH_SHORT).show();
		      }

	/**
	 * Each grant adds to counterM and gives one item: this one adds 3 and a time item, while the
	 * hint, bomb and shuffle grants below add 2 each.
	 */
	public static void grantFreezeBonus()
	  {
	    counterM += 3;
	    timeCount += 1;
	    try
	    {
	      saveGame();
	      return;
	    }
	    catch (IOException localIOException)
	    {
	      localIOException.printStackTrace();
	    }
	  }

	public static void grantHintBonus()
	  {
	    counterM += 2;
	    hintCount += 1;
	    try
	    {
	      saveGame();
	      return;
	    }
	    catch (IOException localIOException)
	    {
	      localIOException.printStackTrace();
	    }
	  }

	static void showModeLockedDialog(GameScreen screen)
	  {
	    new AlertDialog.Builder(MyActivity.instance)
	        .setMessage("尊敬的用户，只有通关上一个模式后才可以开启这个模式。")
	        .setPositiveButton("确定", new DismissListener(screen)).show();
	  }

	public static void grantBombBonus()
	  {
	    counterM += 2;
	    bombCount += 1;
	    try
	    {
	      saveGame();
	      return;
	    }
	    catch (IOException localIOException)
	    {
	      localIOException.printStackTrace();
	    }
	  }

	static void showRewardSuccessDialog(GameScreen screen)
	  {
	    new AlertDialog.Builder(MyActivity.instance).setMessage("领取成功!")
	        .setPositiveButton("确定", new SaveScoreListener(screen)).show();
	  }

	public static void grantShuffleBonus()
	  {
	    counterM += 2;
	    shuffleCount += 1;
	    try
	    {
	      saveGame();
	      return;
	    }
	    catch (IOException localIOException)
	    {
	      localIOException.printStackTrace();
	    }
	  }

	// 按奖励档位计算还需消费的金额
	static void showRewardFailDialog(GameScreen screen)
	  {
	    int remaining = 0;
	    switch (screen.rewardTier)
	    {
	    case 0:
	      // For tier 1 with counterM 9, the dialog asks for 15 - 9 = 6 more.
	      remaining = 10 - counterM;
	      break;
	    case 1:
	      remaining = 15 - counterM;
	      break;
	    case 2:
	      remaining = 30 - counterM;
	      break;
	    default:
	      break;
	    }
	    new AlertDialog.Builder(MyActivity.instance)
	        .setMessage("领取失败,您还需要消费" + remaining + "元。")
	        .setPositiveButton("确定", new CancelListener(screen)).show();
	  }

		/**
		 * Adds 1 to counterM, rolls a piece into lastRoll, and sets ignoreNextTouch so the shop
		 * shows that piece.
		 */
		public static void spawnRandomGem()//随机奖励棋子
		  {
		    counterM += 1;
		    ignoreNextTouch = true;
		    lastRoll = randomInt(12);
		    switch (lastRoll)
		    {
		    case 0:
		      pieceCount0++;
		      break;
		    case 1:
		      pieceCount1++;
		      break;
		    case 2:
		      pieceCount2++;
		      break;
		    case 3:
		      pieceCount3++;
		      break;
		    case 4:
		      pieceCount4++;
		      break;
		    case 5:
		      pieceCount5++;
		      break;
		    case 6:
		      pieceCount6++;
		      break;
		    case 7:
		      pieceCount7++;
		      break;
		    case 8:
		      pieceCount8++;
		      break;
		    case 9:
		      pieceCount9++;
		      break;
		    case 10:
		      pieceCount10++;
		      break;
		    case 11:
		      pieceCount11++;
		    }
		    try
		    {
		      saveGame();
		      return;
		    }
		    catch (IOException localIOException)
		    {
		      localIOException.printStackTrace();
		    }
		  }

		static void showErrorDialog(GameScreen screen)
		  {
		    new AlertDialog.Builder(MyActivity.instance)
		        .setMessage("游戏出现错误，错误代码块：" + errorBlock)
		        .setPositiveButton("确定", new HintListener(screen)).show();
		  }

		//暂停计时器和音效
		  public static void stopTimer()
		  {
			// Sound and music are turned off in every state, but the timer fields change only
			// while state is 1 and play is not already paused, so a pause keeps its start.
			setSoundEnabled(false);
		    setMusicEnabled(false);
		    if (state == 1 && !gamePaused)
		    {
		      pauseStartTime = System.currentTimeMillis();
		      levelTimerStart += System.currentTimeMillis() - pauseStartTime;
		      gamePaused = true;
		    }
		  }

		static void showCoinShortDialog(GameScreen screen)
		  {
		    new AlertDialog.Builder(MyActivity.instance)
		        .setMessage("金币不足,需要" + screen.goldCost + "金币!")
		        .setPositiveButton("确定", new RestartListener(screen)).show();
		  }

		  //重新恢复音效和音乐
		  public static void restoreSound()
		  {
		    // Neither stopTimer nor this method changes soundOn, so this restores the setting
		    // applySound last stored.
		    applySound(soundOn);
		  }

		static void showIllegalOpDialog(GameScreen screen)
		  {
		    new AlertDialog.Builder(MyActivity.instance)
		        .setMessage("非法操作，游戏将自动关闭！")
		        .setPositiveButton("确定", new ExitTrialListener()).show();
		  }

		//购买游戏
		  public static void confirmPurchase()
		  {
		    // With buyGameIndex 0, the current mode gains one level and state 48 resumes the
		    // result sequence; with 1, play loads through state 17. In both cases cellCountW
		    // becomes 1, counterM gains 4 and bonusPending is cleared.
		    switch (buyGameIndex)
		    {
		    case 0:
		      cellCounts[gameMode] += 1;
		      state = 48;
		      break;
		    case 1:
		      state = 17;
		    }
		    cellCountW = 1;
		    counterM += 4;
		    bonusPending = false;
		    try
		    {
		      saveGame();
		      return;
		    }
		    catch (IOException localIOException)
		    {
		      localIOException.printStackTrace();
		    }
		  }

//取消购买游戏，收回对应道具
		  public static void cancelPurchase()
		  {
		    System.out.println("取消购买游戏buyGameIndex:" + buyGameIndex);
		    switch (buyGameIndex)
		    {
		    case 0:
		      // Indices 0 to 11 undo a spawnRandomGem roll. Indices 12 to 15 undo shuffleCount,
		      // bombCount, hintCount and timeCount in turn.
		      switch (bgmIndex)
		      {
		      default:
		        break;
		      case 0:
		        pieceCount0--;
		        break;
		      case 1:
		        pieceCount1--;
		        break;
		      case 2:
		        pieceCount2--;
		        break;
		      case 3:
		        pieceCount3--;
		        break;
		      case 4:
		        pieceCount4--;
		        break;
		      case 5:
		        pieceCount5--;
		        break;
		      case 6:
		        pieceCount6--;
		        break;
		      case 7:
		        pieceCount7--;
		        break;
		      case 8:
		        pieceCount8--;
		        break;
		      case 9:
		        pieceCount9--;
		        break;
		      case 10:
		        pieceCount10--;
		        break;
		      case 11:
		        pieceCount11--;
		        break;
		      case 12:
		        shuffleCount--;
		        break;
		      case 13:
		        bombCount--;
		        break;
		      case 14:
		        hintCount--;
		        break;
		      case 15:
		        timeCount--;
		      }
		      try
		      {
		        saveGame();
		      }
		      catch (IOException localIOException)
		      {
		        localIOException.printStackTrace();
		      }
		      // Returns to the menu through state 19 once the roll has been taken back.
		      state = 19;
		    }
		  }

		  /**
		   * Sets adRewarded, which opens mode 1, and adds 2 to counterM.
		   */
		  public static void grantAdReward()
		  {
		    adRewarded = 1;
		    counterM += 2;
		    try
		    {
		      saveGame();
		      return;
		    }
		    catch (IOException localIOException)
		    {
		      localIOException.printStackTrace();
		    }
		  }

		  /**
		   * Sets cellCountY, which opens mode 2, and adds 2 to counterM.
		   */
		  public static void grantShareReward()
		  {
		    cellCountY = 1;
		    counterM += 2;
		    try
		    {
		      saveGame();
		      return;
		    }
		    catch (IOException localIOException)
		    {
		      localIOException.printStackTrace();
		    }
		  }


	// Touch handling depends on the current screen state.
	@Override
	public final void onTouch(int action, float x, float y, int index) {
		// Most buttons set a pressed flag on ACTION_DOWN and act on ACTION_UP only if the release
		// is still inside the same circle or box; the flags are then cleared.
		switch (state) {
		// Logs pointer positions and cycles frameDelay; draw() shows MyActivity's back buffer in
		// this state.
		case -100: {
			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				// cycles 0 -> 1 -> 2 -> 0
				switch (frameDelay) {
				case 0:
					frameDelay = 1;
					break;
				case 1:
					frameDelay = 2;
					break;
				case 2:
					frameDelay = 0;
					break;
				}
			}
				break;
			case MotionEvent.ACTION_UP: {
				logDrag0 = false;
				logDrag1 = false;
			}
				break;
			// index is the pointer index and must stay below the length of dragXs and dragYs.
			case MotionEvent.ACTION_MOVE: {
			dragXs[index] = x;
				dragYs[index] = y;
			}
				break;
			}
		}
			break;
		// Any release moves on to the main menu.
		case -1: {
			switch (action) {
			case MotionEvent.ACTION_UP: {
				state = 0;
			}
			}
		}
			break;
		case 0: {
			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				pressButtons(x, y);
				// Top-left circle at (55, 55), radius 35: stops the music and opens the shop,
				// which later returns to state 0.
				if (Math.hypot(x - 55f * MyActivity.scaleX, y - 55f * MyActivity.scaleY) < 35f
						* MyActivity.scaleX) {
					returnState = 0;
					stopMusic();
					state = 16;
				} else if (Math.hypot(x - soundButtonX * MyActivity.scaleX, y - soundButtonY
						* MyActivity.scaleY) < soundButtonRadius * MyActivity.scaleX) {
					applySound(!soundOn);
				} else if (x > recordStripLeft * MyActivity.scaleX
						&& y > recordStripTop * MyActivity.scaleY
						&& x < recordStripRight * MyActivity.scaleX) {
					// The strip spans x from 214 to 280 (scaled), and y has no lower bound.
					state = 56;

				}
			}
				break;
			case MotionEvent.ACTION_UP: {
				// Each menu button is checked on release without else, and releaseButtons then
				// clears every pressed look.
				if (mode0Button.hitTest(x, y)) {
					state = 14;
					gameMode = 0;
					playSound(R.raw.yes);
				}
				if (mode1Button.hitTest(x, y)) {
					// Mode 1 needs registration plus either the unlock flag or cellCounts[0]
					// equal to exactly 20. Any other progress posts 109, and an unregistered
					// player gets 30.
					if(GameScreen.cellCountW==1){
						if(GameScreen.adRewarded==1){
						state = 14;
						gameMode = 1;
						playSound(R.raw.yes);
						}else if(GameScreen.cellCounts[0] == 20){
							state = 14;
							gameMode = 1;
							playSound(R.raw.yes);
						} else{
							postMessage(109);
						}
					}else{
						postMessage(30);
					}
					
				}
				if (endlessButton.hitTest(x, y)) {
					
					// Same rule for mode 2, using cellCountY and cellCounts[1]. Otherwise it
					// posts 110.
					if(GameScreen.cellCountW==1){
						if(GameScreen.cellCountY==1){
						state = 17;
						gameMode = 2;
						playSound(R.raw.yes);
						}else if(GameScreen.cellCounts[1] == 20){
							state = 17;
							gameMode = 2;
							playSound(R.raw.yes);
						} else{
							postMessage(110);
						}
					}else{
						postMessage(30);
					}
					
				}
				if (aboutButton.hitTest(x, y)) {
					returnState = state;
					state = 6;
					playSound(R.raw.yes);
				}

				if (helpPictureButton.hitTest(x, y)) {
					state = 7;
					playSound(R.raw.yes);
				}
				releaseButtons();
			}
			}
		}
			break;
		// Lost panel boxes from top to bottom: pass, retry, give up. The retry and give-up boxes
		// overlap between y 471 and 485, where the else-if order gives the press to retry.
		case 4: {
			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				if (x > 117 * MyActivity.scaleX && y > 288 * MyActivity.scaleY
						&& x < 362 * MyActivity.scaleX && y < 365
						* MyActivity.scaleY) {
					payPassPressed = true;
				} else if (x > 117 * MyActivity.scaleX && y > 380
						* MyActivity.scaleY && x < 362 * MyActivity.scaleX
						&& y < 485 * MyActivity.scaleY) {
					payRetryPressed = true;
				} else if (x > 117 * MyActivity.scaleX && y > 471
						* MyActivity.scaleY && x < 362 * MyActivity.scaleX
						&& y < 550 * MyActivity.scaleY) {
					giveUpPressed = true;
				}
			}
				break;
			case MotionEvent.ACTION_UP: {
				if (payPassPressed
						&& x > 117 * MyActivity.scaleX
						&& y > 288 * MyActivity.scaleY
						&& x < 362 * MyActivity.scaleX
						&& y < 365 * MyActivity.scaleY) {
					postMessage(102);
				}
				if (payRetryPressed
						&& x > 117 * MyActivity.scaleX
						&& y > 380 * MyActivity.scaleY
						&& x < 362 * MyActivity.scaleX
						&& y < 485 * MyActivity.scaleY) {
					// Retry posts 103 in modes 0 and 1, and 11 in mode 2.
					switch (gameMode) {
					case 0:
					case 1:
						postMessage(103);
						break;
					case 2:
						postMessage(11);
						break;
					}
				}
				if (giveUpPressed
						&& x > 117 * MyActivity.scaleX
						&& y > 471 * MyActivity.scaleY
						&& x < 362 * MyActivity.scaleX
						&& y < 550 * MyActivity.scaleY) {
					// Giving up asks for confirmation, and returnState 4 makes a yes reset the
					// mode's progress.
					returnState = 4;
					state = 43;
				}
				payPassPressed = false;
				payRetryPressed = false;
				giveUpPressed = false;
			}
			}
		}
			break;
		case 5: {
			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				// Result buttons react only at the final stages, when drawResultButtons shows
				// them.
				if (currentStage != 100 && currentStage != 104
						&& currentStage != 102 && currentStage != 101)
					break;
				if (Math.hypot(x - halfShortSide, y - 670 * MyActivity.scaleY) < 30f
						* MyActivity.scaleX) {
					retryPressed = true;
				} else if (Math.hypot(x - 132 * MyActivity.scaleX, y - 670
						* MyActivity.scaleY) < 30f * MyActivity.scaleX) {
					exitAsked = true;
				} else if (Math.hypot(x - 348 * MyActivity.scaleX, y - 670
						* MyActivity.scaleY) < 30f * MyActivity.scaleX) {
					nextPressed = true;
				}
			}
				break;
			case MotionEvent.ACTION_UP: {
				if (retryPressed
						&& Math.hypot(x - halfShortSide, y - 670 * MyActivity.scaleY) < 30f
								* MyActivity.scaleX) {
					restartLevel();
				}
				if (exitAsked
						&& Math.hypot(x - 132 * MyActivity.scaleX, y - 670
								* MyActivity.scaleY) < 30f * MyActivity.scaleX) {
					returnState = 5;
					state = 43;
				}
				if (nextPressed
						&& Math.hypot(x - 348 * MyActivity.scaleX, y - 670
								* MyActivity.scaleY) < 30f * MyActivity.scaleX) {
					// Levels before the last go to the next level through state 58; on level 20,
					// next acts like exit and asks for confirmation.
					if (currentCol < 19) {
						state = 58;
					} else {
						returnState = 5;
						state = 43;
					}
				}
				nextPressed = false;
				retryPressed = false;
				exitAsked = false;
			}
			}
		}
			break;
		case 7: {
			switch (action) {
			case MotionEvent.ACTION_UP: {
				state = 19;
			}
			}
		}
			break;
		// Yes at (110, 505) returns to the menu through state 19 and records the score; no at
		// (370, 505) goes back to returnState.
		case 43: {
			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				if (Math.hypot(x - 110 * MyActivity.scaleX, y - 505
						* MyActivity.scaleY) < 30f * MyActivity.scaleX) {
					yesPressed = true;
				} else if (Math.hypot(x - 370 * MyActivity.scaleX, y - 505
						* MyActivity.scaleY) < 30f * MyActivity.scaleX) {
					noPressed = true;
				}
			}
				break;
			case MotionEvent.ACTION_UP: {
				if (yesPressed
						&& Math.hypot(x - 110 * MyActivity.scaleX, y - 505
								* MyActivity.scaleY) < 30f * MyActivity.scaleX) {
					state = 19;
					bonusActive = false;
					gamePaused = false;
					playSound(R.raw.yes);
					switch (returnState) {
					case 4:
						// The guard keeps mode 2 from indexing past cellCounts. Coming from
						// state 4 resets that mode's progress to 1 and zeroes its best scores.
						if (gameMode < 2) {
							cellCounts[gameMode] = 1;
							for (int i = 0; i < bestScores[gameMode].length; i++) {
								bestScores[gameMode][i] = 0;
							}
						}
						break;
					}
					if (gameMode == 2) {
						System.out.println("myGold:" + currentScore);
					}
					recordScore();
					try {
						saveGame();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
				if (noPressed
						&& Math.hypot(x - 370 * MyActivity.scaleX, y - 505
								* MyActivity.scaleY) < 30f * MyActivity.scaleX) {
					state = returnState;
				}
				yesPressed = false;
				noPressed = false;
			}
			}
		}
			break;
		case 45: {
			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				// Exchange rows are centred at x 276 and at y 223, 363, 498 and 633 scaled (each
				// listed y plus rowOffsetY), radius 40. A row can be pressed only while its
				// exchange is possible.
				float baseX = 276 * MyActivity.scaleX;
				float rowOffsetY = 40 * MyActivity.scaleY;
				if (Math.hypot(x - baseX, y - (183 * MyActivity.scaleY + rowOffsetY)) < 40f * MyActivity.scaleX) {
					if (canExchangeA()) {
						exchangeAPressed = true;
					}
				} else if (Math.hypot(x - baseX,
						y - (323 * MyActivity.scaleY + rowOffsetY)) < 40f * MyActivity.scaleX) {
					if (canExchangeB()) {
						exchangeBPressed = true;
					}
				} else if (Math.hypot(x - baseX,
						y - (458 * MyActivity.scaleY + rowOffsetY)) < 40f * MyActivity.scaleX) {
					if (canExchangeC()) {
						exchangeCPressed = true;
					}
				} else if (Math.hypot(x - baseX,
						y - (rowOffsetY + 593 * MyActivity.scaleY)) < 40f * MyActivity.scaleX) {
					if (canExchangeD()) {
						exchangeDPressed = true;
					}
				} else if (Math.hypot(x - 405 * MyActivity.scaleX,
						y - 785 * MyActivity.scaleY) < 35 * MyActivity.scaleY) {
					returnPressed = true;
				}
			}
				break;
			case MotionEvent.ACTION_UP: {
				float baseX = 276 * MyActivity.scaleX;
				float rowOffsetY = 40 * MyActivity.scaleY;
				if (exchangeAPressed
						&& Math.hypot(x - baseX,
								y - (183 * MyActivity.scaleY + rowOffsetY)) < 40f * MyActivity.scaleX) {
					// Permission is checked again at release, so a trade applies only if it is
					// still allowed then. Each trade takes one of each of three pieces for one
					// item: A gives bombCount, B shuffleCount, C hintCount, D timeCount. The
					// result is saved at once.
					if (canExchangeA()) {
						pieceCount0 = pieceCount0 - 1;
						pieceCount1 = pieceCount1 - 1;
						pieceCount2 = pieceCount2 - 1;
						bombCount++;
						playSound(R.raw.duihuan);
						try {
							saveGame();
						} catch (IOException ex) {
							ex.printStackTrace();
						}
					}
				}
				if (exchangeBPressed
						&& Math.hypot(x - baseX,
								y - (323 * MyActivity.scaleY + rowOffsetY)) < 40f * MyActivity.scaleX) {
					if (canExchangeB()) {

						pieceCount3 = pieceCount3 - 1;
						pieceCount4 = pieceCount4 - 1;
						pieceCount5 = pieceCount5 - 1;
						shuffleCount++;
						playSound(R.raw.duihuan);
						try {
							saveGame();
						} catch (IOException ex) {
							ex.printStackTrace();
						}
					}
				}
				if (exchangeCPressed
						&& Math.hypot(x - baseX,
								y - (458 * MyActivity.scaleY + rowOffsetY)) < 40f * MyActivity.scaleX) {
					if (canExchangeC()) {
						pieceCount6 = pieceCount6 - 1;
						pieceCount7 = pieceCount7 - 1;
						pieceCount8 = pieceCount8 - 1;
						hintCount = hintCount + 1;
						playSound(R.raw.duihuan);
						try {
							saveGame();
						} catch (IOException ex) {
							ex.printStackTrace();
						}
					}
				}
				if (exchangeDPressed
						&& Math.hypot(x - baseX,
								y - (rowOffsetY + 593 * MyActivity.scaleY)) < 40f * MyActivity.scaleX) {
					if (canExchangeD()) {
						pieceCount9 = pieceCount9 - 1;
						pieceCount10 = pieceCount10 - 1;
						pieceCount11 = pieceCount11 - 1;
						timeCount++;
						try {
							saveGame();
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						playSound(R.raw.duihuan);
					}
				}
				if (returnPressed
						&& Math.hypot(x - 405 * MyActivity.scaleX,
								y - 785 * MyActivity.scaleY) < 35
								* MyActivity.scaleY) {
					// Return goes through state 52, which releases the exchange images and reopens
					// the shop.
					state = 52;
				}
				exchangeAPressed = false;
				exchangeBPressed = false;
				exchangeCPressed = false;
				exchangeDPressed = false;
				returnPressed = false;
			}
			}
		}
			break;
		case 3: {
			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				pressButtons(x, y);
				if (Math.hypot(x - soundButtonX * MyActivity.scaleX, y - soundButtonY
						* MyActivity.scaleY) < soundButtonRadius * MyActivity.scaleX) {
					applySound(!soundOn);
				} else if (x > recordStripLeft * MyActivity.scaleX
						&& y > recordStripTop * MyActivity.scaleY
						&& x < recordStripRight * MyActivity.scaleX) {
					state = 56;
				}
			}
				break;
			case MotionEvent.ACTION_UP: {
				if (startSprite.hitTest(x, y)) {
					// Rebuilds the five buttons in a fixed order before switching to state 0. The
					// aboutButton and helpPictureButton checks below then test the new sprites in this same
					// release.
					buttonList.removeAllElements();
					helpPictureButton = new TouchableSprite(SpriteIds.spriteId8,
							SpriteIds.spriteId9, 324 * MyActivity.scaleX, 795
									* MyActivity.scaleY, 3);
					aboutButton = new TouchableSprite(SpriteIds.spriteId6,
							SpriteIds.spriteId7, 425 * MyActivity.scaleX, 795
									* MyActivity.scaleY, 3);
					mode0Button = new TouchableSprite(SpriteIds.spriteId197,
							SpriteIds.spriteId198, halfShortSide, 380 * MyActivity.scaleY,
							20);
					mode1Button = new TouchableSprite(SpriteIds.spriteId199,
							SpriteIds.spriteId200, halfShortSide, 510 * MyActivity.scaleY,
							20);
					endlessButton = new TouchableSprite(SpriteIds.spriteId201,
							SpriteIds.spriteId202, halfShortSide, 645 * MyActivity.scaleY,
							20);
					buttonList.add(helpPictureButton);
					buttonList.add(aboutButton);
					buttonList.add(mode0Button);
					buttonList.add(mode1Button);
					buttonList.add(endlessButton);
					state = 0;
					playSound(R.raw.yes);
				}
				if (aboutButton.hitTest(x, y)) {
					returnState = state;
					state = 6;
					playSound(R.raw.yes);
				}
				if (helpPictureButton.hitTest(x, y)) {
					state = 7;
					playSound(R.raw.yes);
				}
				releaseButtons();
			}
			}
		}
			break;
		case 56: {
			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				// Record screen home button at (428, 798), radius 40; a release inside it returns
				// to the menu through state 19.
				if (Math.hypot(x - 428 * MyActivity.scaleX, y - 798
						* MyActivity.scaleY) < 40f * MyActivity.scaleX) {
					homeButtonPressed = true;
				}
				// This message is posted on press, not release, and only while cellCountY is 0.
				if (x > 14 * MyActivity.scaleX && y > 766 * MyActivity.scaleY
						&& x < 338 * MyActivity.scaleX
						&& y < 840 * MyActivity.scaleY
						&& cellCountY == 0) {
					postMessage(31);
				}
			}
				break;
			case MotionEvent.ACTION_UP: {
				if (homeButtonPressed
						&& Math.hypot(x - 428 * MyActivity.scaleX, y - 798
								* MyActivity.scaleY) < 40f * MyActivity.scaleX) {
					state = 19;
				}
				homeButtonPressed = false;
			}
			}
		}
			break;
		case 46: {
			switch (action) {
			case MotionEvent.ACTION_DOWN: {

				// The continue button at (230, 785), radius 35, may be pressed before or after a
				// card is picked.
				if (Math.hypot(x - 230 * MyActivity.scaleX, y - 785
						* MyActivity.scaleY) < 35 * MyActivity.scaleX) {
					animDone = true;
				}
				// Panels map to pickedCard 0 top-left, 1 top-right, 2 bottom-left and 3
				// bottom-right. While cardPicked is true, this handler ignores panel taps.
				if (!cardPicked) {
					if (x > 20 * MyActivity.scaleX && x < 224 * MyActivity.scaleX
							&& y > 150 * MyActivity.scaleY && y < 409 * MyActivity.scaleY) {
						cardPicked = true;
						pickedCard = 0;
					} else if (x > 253 * MyActivity.scaleX
							&& x < 457 * MyActivity.scaleX
							&& y > 150 * MyActivity.scaleY
							&& y < 409 * MyActivity.scaleY) {
						cardPicked = true;
						pickedCard = 1;
					} else if (x > 20 * MyActivity.scaleX
							&& x < 224 * MyActivity.scaleX
							&& y > 457 * MyActivity.scaleY
							&& y < 715 * MyActivity.scaleY) {
						cardPicked = true;
						pickedCard = 2;
					} else if (x > 253 * MyActivity.scaleX
							&& x < 457 * MyActivity.scaleX
							&& y > 457 * MyActivity.scaleY
							&& y < 715 * MyActivity.scaleY) {
						cardPicked = true;
						pickedCard = 3;
					}
				}

			}
				break;
			case MotionEvent.ACTION_UP: {
				// Continuing from level index 1 in mode 0 or 1 without cellCountW posts purchase
				// message 101; otherwise state 48 resumes the result sequence.
				if (animDone
						&& Math.hypot(x - 230 * MyActivity.scaleX, y - 785
								* MyActivity.scaleY) < 35 * MyActivity.scaleX) {
					if (currentCol == 1 && GameScreen.cellCountW == 0) {
						buyGameIndex = 0;
						postMessage(101);
					} else {
						state = 48;
					}
				}
				animDone = false;
			}
			}
		}
			break;
		case 1: {
			if (!gamePaused) {
				// the board only reacts once all cards have been shown
				if (cardsFlipped <= cardIds.length - 1)
					break;
				switch (action) {
				case MotionEvent.ACTION_DOWN: {
					// Inverse of the tile formula: with no offsets and cellWidth 68, x 100 gives
					// boardX 168, which is column 2; with cellHeight 65, y 200 gives boardY 135,
					// which is row 2.
					float boardX = x - boardOffsetX + cellWidth;
					float boardY = y - cellHeight - boardOffsetY;
					// Each press while whackActive is set uses one count. The press that takes whackTapsLeft
					// below 0 ends the special, and earlier ones set whackHitFrames to 1. The sound
					// plays on every one of these presses.
					if (whackActive) {
						whackTapsLeft--;

						if (whackTapsLeft < 0)
							whackActive = false;
						else
							whackHitFrames = 1;
						playSound(R.raw.dadishu);
					}
					if (Math.hypot(x - 350 * MyActivity.scaleX, y - 184 * MyActivity.scaleY) < 50
							* MyActivity.scaleX) {
						// Markers must be hit in order. Marker i is accepted only when numbersTapped
						// equals touchNumbers[i] - 1. For example, a marker with count 3 needs two
						// earlier accepted hits.
						if (numbersTapped == touchNumbers[0] - 1) {
							cardRevealed[0] = false;
							numbersTapped++;
							addEffect((byte) 5, x, y);
							playSound(R.raw.dianshuzi);
						}
					} else if (Math.hypot(x - 102 * MyActivity.scaleX, y - 328 * MyActivity.scaleY) < 50
							* MyActivity.scaleX) {
						if (numbersTapped == touchNumbers[1] - 1) {
							cardRevealed[1] = false;
							numbersTapped++;
							addEffect((byte) 5, x, y);
							playSound(R.raw.dianshuzi);
						}
					} else if (Math.hypot(x - 338 * MyActivity.scaleX, y - 389 * MyActivity.scaleY) < 50
							* MyActivity.scaleX) {
						if (numbersTapped == touchNumbers[2] - 1) {
							cardRevealed[2] = false;
							numbersTapped++;
							addEffect((byte) 5, x, y);
							playSound(R.raw.dianshuzi);
						}
					} else if (Math.hypot(x - 136 * MyActivity.scaleX, y - 584 * MyActivity.scaleY) < 50
							* MyActivity.scaleX) {
						if (numbersTapped == touchNumbers[3] - 1) {
							cardRevealed[3] = false;
							numbersTapped++;
							addEffect((byte) 5, x, y);
							playSound(R.raw.dianshuzi);
						}
					} else if (Math.hypot(x - 377 * MyActivity.scaleX, y - 651 * MyActivity.scaleY) < 50
							* MyActivity.scaleX) {
						if (numbersTapped == touchNumbers[4] - 1) {
							cardRevealed[4] = false;
							numbersTapped++;
							addEffect((byte) 5, x, y);
							playSound(R.raw.dianshuzi);
						}
					}
					// Once numbersTapped passes 4, that is after at least five accepted markers,
					// touchNumbersActive is cleared.
					if (numbersTapped > 4) {
						touchNumbersActive = false;
					}

					if (!isAnimating()) {
						if (Math.hypot(x - 432 * MyActivity.scaleX, y - 27 * MyActivity.scaleY) < 25
								* MyActivity.scaleX) {
							// The pause start is stamped here, and the break skips handleBoardTouch, so
							// the press that pauses never moves the board.
							gamePaused = true;
							pauseStartTime = System.currentTimeMillis();
							break;
						} else
							handleBoardTouch(x, y, boardX, boardY);
					}
				}
					break;

				case MotionEvent.ACTION_UP: {

					// Releases also pick a cell and try a match, unless a match or a special is
					// still running.
					if (busy || isAnimating())
						break;
					float boardX = x - boardOffsetX + cellWidth;
					float boardY = y - cellHeight - boardOffsetY;
					if (boardX < 0 || boardY < 0)
						break;
					prevCol = curCol;
					prevRow = curRow;
					// Cell from position: for example, boardX 130 with columnWidth 60 gives column
					// 2.
					int tappedCol = (int) (boardX / columnWidth);
					int tappedRow = (int) (boardY / rowHeight);
					if (tappedCol >= gridCols ||  tappedRow >= gridRows)
						break;
					if (board[tappedCol][tappedRow] == -1)
						break;
					curCol = tappedCol;
					curRow = tappedRow;
					tryMatch();

				}
					break;
				case MotionEvent.ACTION_MOVE: {
					if (wipeActive) {
						if (frameCount % 4 == 0)
							playSound(R.raw.chapingmu);
						addEffect((byte) 6, x, y);
						// fadeAlpha steps by 0.2 per move event and wraps to 0 after passing 1.0,
						// advancing wipeProgress by one. wipeProgress is clamped to the last index of
						// alphaTable when clearEffectFlags is called.
						fadeAlpha += 0.2f;
						if (fadeAlpha > 1.0f) {
							fadeAlpha = 0;
							wipeProgress++;
						}
						if (wipeProgress > alphaTable.length - 1) {
							wipeProgress = alphaTable.length - 1;
							clearEffectFlags();
						}
					}
				}
					break;
				}
			} else {
				// pause menu
				switch (action) {
				// Pause menu circles on y 430 at x 132 (menu), 240 (restart) and 342 (resume),
				// radius 25, plus the shop at (240, 535), radius 35.
				case MotionEvent.ACTION_DOWN: {
					if (Math.hypot(x - 132 * MyActivity.scaleX, y - 430 * MyActivity.scaleY) < 25
							* MyActivity.scaleX) {
						menuPressed = true;
					} else if (Math.hypot(x - 240 * MyActivity.scaleX, y - 430
							* MyActivity.scaleY) < 25 * MyActivity.scaleX) {
						restartPressed = true;
					} else if (Math.hypot(x - 342 * MyActivity.scaleX, y - 430
							* MyActivity.scaleY) < 25 * MyActivity.scaleX) {
						resumePressed = true;
					} else if (Math.hypot(x - 240 * MyActivity.scaleX, y - 535
							* MyActivity.scaleY) < 35 * MyActivity.scaleX) {
						shopPressed = true;
					}

				}
					break;
				case MotionEvent.ACTION_UP: {
					if (menuPressed
							&& Math.hypot(x - 132 * MyActivity.scaleX, y - 430
									* MyActivity.scaleY) < 25 * MyActivity.scaleX) {
						// Menu asks for confirmation with returnState 1. Restart goes through
						// state 59, and the shop through state 49, which first releases the play
						// images.
						returnState = 1;
						state = 43;
					}
					if (restartPressed
							&& Math.hypot(x - 240 * MyActivity.scaleX, y - 430
									* MyActivity.scaleY) < 25 * MyActivity.scaleX) {
						state = 59;
					}
					if (resumePressed
							&& Math.hypot(x - 342 * MyActivity.scaleX, y - 430
									* MyActivity.scaleY) < 25 * MyActivity.scaleX) {
						// Time spent paused is added to levelTimerStart, so several pauses
						// accumulate.
						gamePaused = false;
						levelTimerStart += System.currentTimeMillis()
								- pauseStartTime;
					}
					if (shopPressed
							&& Math.hypot(x - 240 * MyActivity.scaleX, y - 535
									* MyActivity.scaleY) < 35 * MyActivity.scaleX) {
						returnState = 1;
						state = 49;
					}
					menuPressed = false;
					restartPressed = false;
					resumePressed = false;
					shopPressed = false;
				}
					break;
				}
			}
		}
			break;
		case 53: {
			// Claim button at (60, 783) and close button at (420, 783), both radius 40; close goes
			// back to the shop through states 55 and 49.
			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				if (Math.hypot(x - 60 * MyActivity.scaleX, y - 783 * MyActivity.scaleY) < 40
						* MyActivity.scaleX) {
					claimPressed = true;
				} else if (Math.hypot(x - 420 * MyActivity.scaleX, y - 783
						* MyActivity.scaleY) < 40 * MyActivity.scaleX) {
					closePressed = true;
				}

			}
				break;
			case MotionEvent.ACTION_UP: {
				if (closePressed
						&& Math.hypot(x - 420 * MyActivity.scaleX, y - 783
								* MyActivity.scaleY) < 40 * MyActivity.scaleX) {
					state = 55;
				}
				if (claimPressed
						&& Math.hypot(x - 60 * MyActivity.scaleX, y - 783
								* MyActivity.scaleY) < 40 * MyActivity.scaleX) {
					// A tier is marked claimed and saved only once counterM has reached its
					// threshold, and 28 reports success while 29 reports failure. An already
					// claimed tier does nothing.
					switch (rewardTier) {
					case 0:
						if (reward10Claimed == 0) {
							if (counterM >= 10) {
								reward10Claimed = 1;
								try {
									saveGame();
								} catch (IOException ex) {
									ex.printStackTrace();
								}
								postMessage(28);
							} else {
								postMessage(29);
							}
						}
						break;
					case 1:
						if (reward15Claimed == 0) {
							if (counterM >= 15) {
								reward15Claimed = 1;
								try {
									saveGame();
								} catch (IOException ex) {
									ex.printStackTrace();
								}
								postMessage(28);
							} else {
								postMessage(29);
							}
						}
						break;
					case 2:
						if (reward30Claimed == 0) {
							if (counterM >= 30) {
								reward30Claimed = 1;
								try {
									saveGame();
								} catch (IOException ex) {
									ex.printStackTrace();
								}
								postMessage(28);
							} else {
								postMessage(29);
							}
						}
						break;
					}
				}
				claimPressed = false;
				closePressed = false;
			}
			}
		}
			break;
		case 14: {
			handleStateTouch(action, x, y);
		}
			break;
		case 16: {
			handleShopTouch(action, x, y);
		}
			break;
		default:
			break;
		}
	}



	// 返回键处理
	@Override
	public final boolean handleKey(int keyCode) {
		// Maps the back key per state and returns false in every case; other keys change nothing.
		switch (state) {
			case -1:
			case 3:
			case 12: { 
				if(keyCode == KeyEvent.KEYCODE_BACK){
					MyActivity.instance.exitApp();
				}
			} break;
			case 0:
				if(keyCode == KeyEvent.KEYCODE_BACK){
					// Back from the main menu rebuilds the title screen.
					this.showStartScreen();
				}
				break;
			case 1:
				// In state 1, back toggles the pause. pauseStartTime marks when the pause began.
				if (gamePaused) {
					if(keyCode == KeyEvent.KEYCODE_BACK){
						gamePaused = false;
						// On resume, the length of the pause is added to levelTimerStart.
						levelTimerStart += System.currentTimeMillis() - pauseStartTime;
					}
				}
				else{
					if(keyCode == KeyEvent.KEYCODE_BACK){
						pauseStartTime = System.currentTimeMillis();
						levelTimerStart += System.currentTimeMillis() - pauseStartTime;
						gamePaused = true;
					}
				}
				break;
			case 4: { 
				if(keyCode == KeyEvent.KEYCODE_BACK){
					this.returnState = 4;
					state = 43;
					break;
				}
			} break;
			case 5: { 
				if(keyCode == KeyEvent.KEYCODE_BACK){
					this.returnState = 5;
					state = 43;
					break;
				}
			} break;
			case 6:
			case 9:
			case 15: { 
				if(keyCode == KeyEvent.KEYCODE_BACK){
					// Returns to the state held in returnState: states 0 and 3 store themselves there
					// before opening the about screen (state 6).
					state = this.returnState;
					break;
				}
			} break;
			case 7:{ 
				if(keyCode == KeyEvent.KEYCODE_BACK){
					state = 19;
				}
			} break;
			case 13: { 
				if(keyCode == KeyEvent.KEYCODE_BACK){
					this.confirmReturnToMenu();
					break;
				}
			} break;
			case 14: { 
				if(keyCode == KeyEvent.KEYCODE_BACK){
					
					state = 0;
					break;
				}
			} break;
			// Back from the shop goes through state 50, which releases the shop images and returns
			// to returnState.
			case 16: { 
				if(keyCode == KeyEvent.KEYCODE_BACK){
					state = 50;
					break;
				}
			} break;
			// Back from state 20 goes through 25 and 26 to level select.
			case 20: { 
				if(keyCode == KeyEvent.KEYCODE_BACK){
					state = 25;
					break;
				}
			} break;
			case 21:{ 
				if(keyCode == KeyEvent.KEYCODE_BACK){
					this.confirmReturnToMenu();
				}
			} break;
			case 27:
			case 36:{ 
				if(keyCode == KeyEvent.KEYCODE_BACK){
					this.confirmReturnToMenu();
					break;
				}
			} break;
			case 45: { 
				if(keyCode == KeyEvent.KEYCODE_BACK){
					state = 52;
					break;
				}
			} break;
			case 53: { 
				if(keyCode == KeyEvent.KEYCODE_BACK){
					state = 55;
					break;
				}
			} break;
			case 56: { 
				if(keyCode == KeyEvent.KEYCODE_BACK){
					state = 19;
					break;
				}
			} break;
			default:
				break;
		}
		return false;
	}

	
	@Override
	public final boolean handleTouch(MotionEvent me) {
		// Returns false in every state.
		switch (state) {
		case 1:
			if (gamePaused) {
				me.getAction();
			}

			break;
		default:
			break;
		}
		return false;
	}


	@Override
	public final void updateFrame() {
		// frameCount rises on every call, paused or not, so the frameCount-based animations in
		// draw() keep running during a pause.
		markDirty();
		frameCount++;
		// One-shot transition states. They run before the gamePaused gate, so they fire even while
		// the main switch is skipped. Each does its work once and hands off to another state.
		switch (state) {
			// Endless win: adds 20 s back (200 ticks) and builds a new random board without
			// initGame, so score, combo and clock carry on. The grid is set back to 7 by 10 first,
			// because the init methods add the border.
			case 57 : {
				stopMusic();
				levelTimerStart += 20000L;
				if (System.currentTimeMillis() - levelTimerStart < 0L) {
					levelTimerStart = System.currentTimeMillis();
				}
				System.out.println("无尽胜利");
				currentCol = randomInt(20);
				endlessLayout = randomInt(2);
				flagSelected = false;
				taskFrameIndex = new int[3];
				gridCols = 7;
				gridRows = 10;
				// endlessLayout picks which of the two board setups, initMigong or initMofang, builds
				// the next endless board.
				if (endlessLayout == 0) {
					initMigong();
				} else {
					initMofang();
				}
				state = 1;
				break;
			}
			// Entered from onItem3Purchased: starts the level afresh and adds 2 to counterM.
			case 62 : {
				effectList.removeAllElements();
				bonusPending = false;
				state = 1;
				initGame();
				playSound(R.raw.readygo);
				// counterM is raised before saving so the saved data includes it. A failed save
				// is only printed, and play has already been switched to state 1.
				counterM += 2;
				try {
					saveGame();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				break;
			}
			// Next level: currentCol is raised before initGame, which reads it to build the board.
			case 58 : {
				stopMusic();
				currentCol++;
				effectList.removeAllElements();
				state = 1;
				initGame();
				playSound(R.raw.readygo);
				break;
			}
			// Releases the play images and opens the shop.
			case 49 : {
				releaseImage(SpriteIds.gameFrame0);
				releaseImage(SpriteIds.gameFrame1);
				releaseImage(SpriteIds.gameFrame2);
				releaseImage(SpriteIds.gameFrame3);
				releaseImage(SpriteIds.gameBg0);
				releaseImage(SpriteIds.gameBg1);
				releaseImage(SpriteIds.hud0);
				releaseImage(SpriteIds.hud1);
				releaseImage(SpriteIds.hud2);
				releaseImage(SpriteIds.hud3);
				releaseImage(SpriteIds.hud4);
				releaseImage(SpriteIds.hud5);
				releaseImage(SpriteIds.hud6);
				releaseImage(SpriteIds.hud7);
				releaseImage(SpriteIds.gameBg1);
				releaseImage(SpriteIds.blink0);
				releaseImage(SpriteIds.blink1);
				releaseImage(SpriteIds.gameIcon0);
				releaseImage(SpriteIds.gameIcon1);
				releaseImage(SpriteIds.gameIcon2);
				releaseImage(SpriteIds.gameIcon3);
				releaseImage(SpriteIds.gameIcon4);
				releaseImage(SpriteIds.gameIcon5);
				releaseImage(SpriteIds.result7);
				releaseImage(SpriteIds.result5);
				releaseImage(SpriteIds.result2);
				releaseImage(SpriteIds.result8);
				releaseImage(SpriteIds.result4);
				releaseImage(SpriteIds.result6);
				releaseImage(SpriteIds.result9);
				releaseImage(SpriteIds.result10);
				releaseImage(SpriteIds.result1);
				releaseImage(SpriteIds.result3);
				releaseImage(SpriteIds.result0);
				releaseImage(SpriteIds.result11);
				System.gc();
				removeBitmap(R.drawable.load);
				state = 16;
				break;
			}
			// Releases the shop images and opens the exchange screen.
			case 51 : {
				releaseBitmaps();
				state = 45;
				removeBitmap(R.drawable.load);
				System.out.println("进入兑换");
				break;
			}
			case 50 : {
				releaseBitmaps();
				// Returns to the state code held in returnState. That byte must hold a valid state,
				// or no case handles it.
				state = returnState;
				break;
			}
			// Releases the shop images and opens the reward screen.
			case 54 : {
				releaseBitmaps();
				state = 53;
				break;
			}
			// Releases the reward images, then passes through state 49 on the way back to the
			// shop.
			case 55 : {
				releaseImage(SpriteIds.background0);
				releaseImage(SpriteIds.background1);
				releaseImage(SpriteIds.popupPanel);
				releaseImage(SpriteIds.popup1);
				releaseImage(SpriteIds.popup2);
				releaseImage(SpriteIds.popup3);
				releaseImage(SpriteIds.popup0);
				releaseImage(SpriteIds.popupTitleMedium);
				releaseImage(SpriteIds.popupTitleLarge);
				releaseImage(SpriteIds.popupButton0);
				releaseImage(SpriteIds.popupButton1);
				releaseImage(SpriteIds.popupTitleSmall);
				state = 49;
				break;
			}
			// Stops the music and opens the shop from level select.
			case 60 : {
				stopMusic();
				state = 16;
				break;
			}
			// Releases the exchange images and reopens the shop.
			case 52 : {
				releaseImage(SpriteIds.background0);
				releaseImage(SpriteIds.background1);
				releaseImage(SpriteIds.shopPanel);
				removeBitmap(R.drawable.load);
				state = 16;
				break;
			}
			// Restart from the pause menu.
			case 59 : {
				stopMusic();
				restartLevel();
				break;
			}
		}

		// While gamePaused is set, no loading, timer, win or loss logic runs. Only the transitions
		// above can change state.
		if (!gamePaused) {
			switch (state) {
				// Preloads intro images on every frame while the logo shows; logoFrames passes 50
				// on the 51st frame, and state -3 follows.
				case -2 :
					loadImage(SpriteIds.background0);
					loadImage(SpriteIds.background1);
					loadImage(SpriteIds.intro0);
					loadImage(SpriteIds.intro1);
					loadImage(SpriteIds.intro2);
					loadImage(SpriteIds.intro3);
					loadImage(SpriteIds.intro4);
					loadImage(SpriteIds.intro5);
					loadImage(SpriteIds.intro6);
					loadImage(SpriteIds.intro7);
					loadImage(SpriteIds.intro8);
					if (++logoFrames > 50) {
						logoFrames = 0;
						state = -3;
					}
					break;

				case -4 :
					state = -2;
					break;

				// Back to the menu: releases everything, clears the pause, and loads the menu
				// through state 18.
				case 19 :
					System.out.println("确定返回");
					releaseResources();
					gamePaused = false;
					bonusActive = false;
					state = 18;
					break;

				// Loads the menu images, then showStartScreen switches to the title screen (state
				// 3).
				case 18 :
					loadImage(SpriteIds.background0);
					loadImage(SpriteIds.background1);
					loadImage(SpriteIds.menu0);
					loadImage(SpriteIds.menu1);
					loadImage(SpriteIds.menu2);
					loadImage(SpriteIds.menu3);
					loadImage(SpriteIds.menu4);
					loadImage(SpriteIds.menu5);
					loadImage(SpriteIds.common0);
					loadImage(SpriteIds.common1);
					loadImage(SpriteIds.menu6);
					loadImage(SpriteIds.menu7);
					loadImage(SpriteIds.menuButton0);
					loadImage(SpriteIds.menuButton1);
					loadImage(SpriteIds.menuButton2);
					loadImage(SpriteIds.menuButton3);
					loadImage(SpriteIds.intro0);
					loadImage(SpriteIds.intro1);
					loadImage(SpriteIds.intro2);
					loadImage(SpriteIds.intro3);
					loadImage(SpriteIds.intro4);
					loadImage(SpriteIds.intro5);
					loadImage(SpriteIds.intro6);
					loadImage(SpriteIds.intro7);
					loadImage(SpriteIds.intro8);
					showStartScreen();
					break;

				// Releases everything before opening level select.
				case 26 :
					releaseResources();
					state = 14;
					break;

				case 25 :
					state = 26;
					break;

				case 33 :
					state = 32;
					break;

				case 46 :
					// Card pick: highlightFrame steps every fourth frame and is held at the last
					// cardHighlightIds index. After that, only the card chosen by pickedCard (0 to 3)
					// flips, again every fourth frame.
					if (cardPicked) {
						if (frameCount % 4 == 0) {
							highlightFrame++;
						}
						if (highlightFrame > cardHighlightIds.length - 1) {
							highlightFrame--;
							switch (pickedCard) {
								case 0 :
									if (frameCount % 4 == 0) {
										topLeftCardFrame++;
										if (topLeftCardFrame > animalIds.length - 1) {
											topLeftCardFrame = animalIds.length - 1;
											// The counter is clamped, so the next fourth frame
											// overshoots again. rollItem is therefore called every
											// fourth frame until pickedCard or state changes.
											rollItem();
										}
									}
									break;

								case 1 :
									if (frameCount % 4 == 0) {
										topRightCardFrame++;
										if (topRightCardFrame > animalIds.length - 1) {
											topRightCardFrame = animalIds.length - 1;
											rollItem();
										}
									}
									break;

								case 2 :
									if (frameCount % 4 == 0) {
										bottomLeftCardFrame++;
										if (bottomLeftCardFrame > animalIds.length - 1) {
											bottomLeftCardFrame = animalIds.length - 1;
											rollItem();
										}
									}
									break;

								case 3 :
									if (frameCount % 4 == 0) {
										bottomRightCardFrame++;
										if (bottomRightCardFrame > animalIds.length - 1) {
											bottomRightCardFrame = animalIds.length - 1;
											rollItem();
										}
									}
									break;
							}
						}
					}
					break;

				// Scripted sequence: each stage waits 8 frames, because stageFrames counts 1..8 and
				// must exceed 7. It then resets stageFrames and moves on. Stage 52 advances without
				// waiting. Stages 100 to 104 have no case here, so the sequence rests there.
				case 5 :
					if (frameCount % 2 == 0) {
						winAnimFrame++;
						// Wraps the frame index. bannerImages must not be empty, or the modulo
						// throws.
						winAnimFrame %= bannerImages.length;
					}
					// Stage chains: with both stars, 40 to 47 then the card screen and stage 102;
					// with only the fast-finish star, 1 to 3, 30, 31, 51 and 101; with only the
					// task star, 10 to 16 and 104; with neither, 20 to 23, 50 and 100.
					switch (currentStage) {
						case 0 :
							if (++stageFrames > 7) {
								addEffect((byte) 2, 82F * MyActivity.scaleX,
										306F * MyActivity.scaleY);
								stageFrames = 0;
								// bonusStarFlags picks the chain: both set leads to 40, only [0] to 1,
								// only [1] to 10, neither to 20.
								if (bonusStarFlags[0] && bonusStarFlags[1])
									currentStage = 40;
								else if (bonusStarFlags[0])
									currentStage = 1;
								else if (bonusStarFlags[1])
									currentStage = 10;
								else
									currentStage = 20;
							}
							break;

						case 1 :
							if (++stageFrames > 7) {
								stageFrames = 0;
								currentStage = 2;
							}
							break;

						case 2 :
							if (++stageFrames > 7) {
								stageFrames = 0;
								currentStage = 3;
								addEffect((byte) 2, 83F * MyActivity.scaleX,
										364F * MyActivity.scaleY);
							}
							break;

						case 3 :
							if (++stageFrames > 7) {
								stageFrames = 0;
								currentStage = 30;
							}
							break;

						case 10 :
							if (++stageFrames > 7) {
								stageFrames = 0;
								currentStage = 11;
							}
							break;

						case 11 :
							if (++stageFrames > 7) {
								stageFrames = 0;
								currentStage = 12;
							}
							break;

						case 12 :
							if (++stageFrames > 7) {
								stageFrames = 0;
								currentStage = 13;
							}
							break;

						case 13 :
							if (++stageFrames > 7) {
								addEffect((byte) 2, 83F * MyActivity.scaleX,
										427F * MyActivity.scaleY);
								stageFrames = 0;
								currentStage = 14;
							}
							break;

						case 14 :
							if (++stageFrames > 7) {
								playSound(R.raw.start1st);
								addEffect((byte) 3, 123F * MyActivity.scaleX,
										508F * MyActivity.scaleY);
								stageFrames = 0;
								currentStage = 15;
							}
							break;

						case 15 :
							if (++stageFrames > 7) {
								playSound(R.raw.start2nd);
								addEffect((byte) 3, 233F * MyActivity.scaleX,
										508F * MyActivity.scaleY);
								stageFrames = 0;
								currentStage = 16;
							}
							break;

						case 16 :
							if (++stageFrames > 7) {
								stageFrames = 0;
								// On level index 1 in mode 0 without cellCountW, the sequence
								// detours through the card screen (state 47) and resumes at 104
								// via nextState2; the chains ending in 51 and 100 do the same.
								if (cellCountW == 0)
									if (gameMode == 0 && currentCol == 1) {
										nextState2 = 104;
										state = 47;
									} else {
										currentStage = 104;
									}
								else
									currentStage = 104;
							}
							break;

						case 20 :
							if (++stageFrames > 7) {
								stageFrames = 0;
								currentStage = 21;
							}
							break;

						case 21 :
							if (++stageFrames > 7) {
								stageFrames = 0;
								currentStage = 22;
							}
							break;

						case 22 :
							if (++stageFrames > 7) {
								stageFrames = 0;
								currentStage = 23;
							}
							break;

						case 23 :
							if (++stageFrames > 7) {
								stageFrames = 0;
								addEffect((byte) 3, 123F * MyActivity.scaleX,
										508F * MyActivity.scaleY);
								playSound(R.raw.start1st);
								currentStage = 50;
							}
							break;

						case 30 :
							if (++stageFrames > 7) {
								stageFrames = 0;
								playSound(R.raw.start1st);
								addEffect((byte) 3, 123F * MyActivity.scaleX,
										508F * MyActivity.scaleY);
								currentStage = 31;
							}
							break;

						case 31 :
							if (++stageFrames > 7) {
								playSound(R.raw.start2nd);
								addEffect((byte) 3, 233F * MyActivity.scaleX,
										508F * MyActivity.scaleY);
								stageFrames = 0;
								if (cellCountW == 0)
									if (gameMode == 0 && currentCol == 1) {
										nextState2 = 51;
										state = 47;
									} else {
										currentStage = 51;
									}
								else
									currentStage = 51;
							}
							break;

						case 40 :
							if (++stageFrames > 7) {
								stageFrames = 0;
								currentStage = 41;
							}
							break;

						case 41 :
							if (++stageFrames > 7) {
								addEffect((byte) 2, 83F * MyActivity.scaleX,
										364F * MyActivity.scaleY);
								stageFrames = 0;
								currentStage = 42;
							}
							break;

						case 42 :
							if (++stageFrames > 7) {
								stageFrames = 0;
								currentStage = 43;
							}
							break;

						case 43 :
							if (++stageFrames > 7) {
								stageFrames = 0;
								addEffect((byte) 2, 83F * MyActivity.scaleX,
										427F * MyActivity.scaleY);
								currentStage = 44;
							}
							break;

						case 44 :
							if (++stageFrames > 7) {
								stageFrames = 0;
								addEffect((byte) 3, 123F * MyActivity.scaleX,
										508F * MyActivity.scaleY);
								playSound(R.raw.start1st);
								currentStage = 45;
							}
							break;

						case 45 :
							if (++stageFrames > 7) {
								stageFrames = 0;
								addEffect((byte) 3, 233F * MyActivity.scaleX,
										508F * MyActivity.scaleY);
								playSound(R.raw.start2nd);
								currentStage = 46;
							}
							break;

						case 46 :
							if (++stageFrames > 7) {
								stageFrames = 0;
								playSound(R.raw.start3rd);
								addEffect((byte) 3, 346F * MyActivity.scaleX,
										508F * MyActivity.scaleY);
								currentStage = 47;
							}
							break;

						case 47 :
							if (++stageFrames > 7) {
								stageFrames = 0;
								nextState2 = 52;
								state = 47;
							}
							break;

						case 50 :
							if (++stageFrames > 7) {
								stageFrames = 0;
								if (cellCountW == 0)
									if (gameMode == 0 && currentCol == 1) {
										nextState2 = 100;
										state = 47;
									} else {
										currentStage = 100;
									}
								else
									currentStage = 100;
							}
							break;

						case 51 :
							if (++stageFrames > 7) {
								stageFrames = 0;
								currentStage = 101;
							}
							break;

						case 52 :
							stageFrames = 0;
							currentStage = 102;
							break;
					}
					// Effects, task icons and the combo banner keep moving during the results.
					updateEffects();
					advanceAnimation();
					updateTimer();
					break;

				case 37 :
					state = 38;
					break;

				// Until the intro ends, only cardsFlipped advances; play logic starts once it
				// passes the last card.
				case 1 :
					if (cardsFlipped > cardIds.length - 1) {
						// Images of specials that are not running are released each frame, and the
						// loading picture is dropped.
						removeBitmap(R.drawable.load);
						if (!wipeActive) {
							releaseImage(SpriteIds.boss0);
							releaseImage(SpriteIds.boss1);
							releaseImage(SpriteIds.boss2);
							releaseImage(SpriteIds.boss3);
							releaseImage(SpriteIds.boss4);
							releaseImage(SpriteIds.boss5);
						}
						if (!whackActive) {
							releaseImage(SpriteIds.blink0);
							releaseImage(SpriteIds.blink1);
							releaseImage(SpriteIds.blink2);
						}
						if (!touchNumbersActive) {
							releaseImage(SpriteIds.card5);
							releaseImage(SpriteIds.card6);
							releaseImage(SpriteIds.card7);
							releaseImage(SpriteIds.card8);
							releaseImage(SpriteIds.card0);
							releaseImage(SpriteIds.card1);
							releaseImage(SpriteIds.card2);
							releaseImage(SpriteIds.card3);
							releaseImage(SpriteIds.card4);
							releaseImage(SpriteIds.card9);
						}
						updateEffects();
						updateTimer();
						advanceFrames();
						advanceAnimation();
						if (frameCount % 4 == 0)
							flashOn = !flashOn;
						if (!gamePaused) {
							// Elapsed play time in 100 ms ticks, measured from levelTimerStart. Once
							// it exceeds timeLimit, the level is lost: with timeLimit 600 that
							// happens just after 60 s.
							elapsedTicks = (System.currentTimeMillis() - levelTimerStart) / 100L;
							// A board that is cleared with nothing animating is left to the win
							// check further down in this frame, so it is not also lost.
							if (elapsedTicks > timeLimit && !(checkBoardCleared() && !isAnimating())) {
								animating2 = true;
								releaseImage(SpriteIds.hud0);
								releaseImage(SpriteIds.hud1);
								releaseImage(SpriteIds.hud2);
								releaseImage(SpriteIds.hud3);
								releaseImage(SpriteIds.hud4);
								releaseImage(SpriteIds.hud5);
								releaseImage(SpriteIds.hud6);
								releaseImage(SpriteIds.hud7);
								releaseImage(SpriteIds.blink0);
								releaseImage(SpriteIds.blink1);
								releaseImage(SpriteIds.boss0);
								releaseImage(SpriteIds.boss1);
								System.gc();
								state = 44;
								playMusic(R.raw.gameloss, false);
							}
							// One-shot check, since musicReady is cleared at once. If more than a
							// quarter of the limit is already used, timeover loops: with
							// timeLimit 600 that means more than 150 ticks, about 15 s.
							if (musicReady) {
								musicReady = false;
								System.out.println("useTimer:" + elapsedTicks);
								if (elapsedTicks > timeLimit / 4F)
									playMusic(R.raw.timeover, true);
							}
						}
						// A cleared board wins: modes 0 and 1 unlock the next level and show the
						// win banner (state 35), and mode 2 builds a new board through state 57.
						switch (gameMode) {
							case 0 :
							case 1 :
								if (checkBoardCleared() && !isAnimating()) {
									playMusic(R.raw.win, false);
									unlockNextLevel();
									state = 35;
									System.out.println("普通胜利");
								}
								break;

							case 2 :
								if (checkBoardCleared() && !isAnimating())
									state = 57;
								break;
						}
						// Flyer path in three phases at 15 scaled x units per frame. From the reset
						// x of 53, phase 0 passes 327 after 19 frames (53 + 19 * 15 = 338). All
						// bounds use the same scale, so the path keeps its shape on any screen.
						if (wipeActive)
							switch (flyerPhase) {
								case 0 :
									flyerX += 15F * MyActivity.scaleX;
									flyerY -= 1F * MyActivity.scaleY;
									if (flyerX > 327F * MyActivity.scaleX)
										flyerPhase = 1;
									break;

								case 1 :
									flyerX -= 15F * MyActivity.scaleX;
									flyerY += 9F * MyActivity.scaleY;
									if (flyerX < 133F * MyActivity.scaleX)
										flyerPhase = 2;
									break;

								case 2 :
									flyerX += 15F * MyActivity.scaleX;
									flyerY -= 4F * MyActivity.scaleY;
									if (flyerX > 445F * MyActivity.scaleX) {
										flyerX = 53F * MyActivity.scaleX;
										flyerY = 434F * MyActivity.scaleY;
										flyerPhase = 0;
									}
									break;
							}
						if (whackHitFrames > 0)
							whackHitFrames--;
						break;
					}
					// The clock restarts when the last intro card appears, so the intro does not
					// use up level time.
					if (frameCount % 2 == 0 && cardsFlipped < cardIds.length) {
						cardsFlipped++;
						if (cardsFlipped == cardIds.length - 1)
							levelTimerStart = System.currentTimeMillis();
					}
					break;

				// Loads every play image, builds the level, and starts play.
				case 2 :
					stopMusic();
					loadImage(SpriteIds.gameBg1);
					loadImage(SpriteIds.gameBg0);
					loadImage(SpriteIds.gameBg2);
					loadImage(SpriteIds.gameBg3);
					loadImage(SpriteIds.gameBg4);
					loadImage(SpriteIds.tile0);
					loadImage(SpriteIds.tile1);
					loadImage(SpriteIds.tile2);
					loadImage(SpriteIds.tile3);
					loadImage(SpriteIds.tile4);
					loadImage(SpriteIds.tile5);
					loadImage(SpriteIds.tile6);
					loadImage(SpriteIds.tile7);
					loadImage(SpriteIds.tile9);
					loadImage(SpriteIds.tile10);
					loadImage(SpriteIds.tile8);
					loadImage(SpriteIds.tile11);
					loadImage(SpriteIds.tile12);
					loadImage(SpriteIds.common0);
					loadImage(SpriteIds.common1);
					loadImage(SpriteIds.gameButton0);
					loadImage(SpriteIds.gameButton1);
					loadImage(SpriteIds.gameButton2);
					loadImage(SpriteIds.gameButton3);
					loadImage(SpriteIds.gameButton4);
					loadImage(SpriteIds.gameButton5);
					loadImage(SpriteIds.gameButton6);
					loadImage(SpriteIds.gameButton7);
					loadImage(SpriteIds.gameTitle);
					loadImage(SpriteIds.effect0);
					loadImage(SpriteIds.effect1);
					loadImage(SpriteIds.effect2);
					loadImage(SpriteIds.effect3);
					loadImage(SpriteIds.effect4);
					loadImage(SpriteIds.effect5);
					loadImage(SpriteIds.effect12);
					loadImage(SpriteIds.effect13);
					loadImage(SpriteIds.effect14);
					loadImage(SpriteIds.effect15);
					loadImage(SpriteIds.effect16);
					loadImage(SpriteIds.effect17);
					loadImage(SpriteIds.effect6);
					loadImage(SpriteIds.effect7);
					loadImage(SpriteIds.effect8);
					loadImage(SpriteIds.effect9);
					loadImage(SpriteIds.effect10);
					loadImage(SpriteIds.effect11);
					loadImage(SpriteIds.hint0);
					loadImage(SpriteIds.hint2);
					loadImage(SpriteIds.hint1);
					loadImage(SpriteIds.gameLabel0);
					loadImage(SpriteIds.gameLabel1);
					loadImage(SpriteIds.piece0);
					loadImage(SpriteIds.piece1);
					loadImage(SpriteIds.piece2);
					loadImage(SpriteIds.piece3);
					loadImage(SpriteIds.piece4);
					loadImage(SpriteIds.piece5);
					loadImage(SpriteIds.piece6);
					loadImage(SpriteIds.piece7);
					loadImage(SpriteIds.piece8);
					loadImage(SpriteIds.piece9);
					loadImage(SpriteIds.piece10);
					loadImage(SpriteIds.piece11);
					loadImage(SpriteIds.piece12);
					loadImage(SpriteIds.piece13);
					loadImage(SpriteIds.piece14);
					loadImage(SpriteIds.piece15);
					loadImage(SpriteIds.piece16);
					loadImage(SpriteIds.piece17);
					loadImage(SpriteIds.piece18);
					loadImage(SpriteIds.piece19);
					loadImage(SpriteIds.boss0);
					loadImage(SpriteIds.boss1);
					loadImage(SpriteIds.hint3);
					loadImage(SpriteIds.card0);
					loadImage(SpriteIds.card1);
					loadImage(SpriteIds.card2);
					loadImage(SpriteIds.card3);
					loadImage(SpriteIds.card4);
					loadImage(SpriteIds.card5);
					loadImage(SpriteIds.card6);
					loadImage(SpriteIds.card7);
					loadImage(SpriteIds.card8);
					loadImage(SpriteIds.card9);
					loadImage(SpriteIds.hud0);
					loadImage(SpriteIds.hud1);
					loadImage(SpriteIds.hud2);
					loadImage(SpriteIds.hud3);
					loadImage(SpriteIds.hud4);
					loadImage(SpriteIds.hud5);
					loadImage(SpriteIds.hud6);
					loadImage(SpriteIds.hud7);
					loadImage(SpriteIds.gameIcon0);
					loadImage(SpriteIds.gameIcon1);
					loadImage(SpriteIds.gameIcon2);
					loadImage(SpriteIds.gameIcon3);
					loadImage(SpriteIds.gameIcon4);
					loadImage(SpriteIds.gameIcon5);
					loadImage(SpriteIds.boss2);
					loadImage(SpriteIds.boss3);
					loadImage(SpriteIds.boss4);
					loadImage(SpriteIds.boss5);
					removeBitmap(R.drawable.load);
					initGame();
					playSound(R.raw.readygo);
					state = 1;
					break;

				// Rebuilds a board for the same level and returns to the result panel at the stage
				// saved in nextState2.
				case 48 :
					stopMusic();
					initGame();
					state = 5;
					currentStage = nextState2;
					break;

				// Stops the music and opens the card screen.
				case 47 :
					stopMusic();
					state = 46;
					break;

				// Loads the menu images after the logo, then shows the title screen.
				case -3 :
					loadImage(SpriteIds.menu0);
					loadImage(SpriteIds.menu1);
					loadImage(SpriteIds.menu2);
					loadImage(SpriteIds.menu3);
					loadImage(SpriteIds.menu4);
					loadImage(SpriteIds.menu5);
					loadImage(SpriteIds.common0);
					loadImage(SpriteIds.common1);
					loadImage(SpriteIds.menu6);
					loadImage(SpriteIds.menu7);
					loadImage(SpriteIds.menuButton0);
					loadImage(SpriteIds.menuButton1);
					loadImage(SpriteIds.menuButton2);
					loadImage(SpriteIds.menuButton3);
					showStartScreen();
					break;

				case -100 :
					if (logDrag0) {
						System.out.println("x0:" + dragXs[0]);
						System.out.println("y0:" + dragYs[0]);
					}
					if (logDrag1) {
						System.out.println("x1:" + dragXs[1]);
						System.out.println("y1:" + dragYs[1]);
					}
					break;

				// Releases everything and loads play through state 2.
				case 17 :
					releaseResources();
					state = 2;
					break;

				// The win banner drops in; once it lands, finishLevel runs and the result panel
				// (state 5) begins.
				case 35 :
					if (frameCount % 2 == 0) {
						winAnimFrame++;
						winAnimFrame %= bannerImages.length;
					}
					bannerOffset -= 35F * MyActivity.scaleY;
					if (bannerOffset < 0.0F) {
						bannerOffset = 0.0F;
						finishLevel();
						state = 5;
					}
					updateEffects();
					updateTimer();
					break;

				case 44 :
					// lostPanelOffset climbs 50 scaled units per frame toward zero, so it has to start
					// negative. Crossing zero clamps it and moves to state 4.
					lostPanelOffset += 50F * MyActivity.scaleY;
					if (lostPanelOffset > 0.0F) {
						lostPanelOffset = 0.0F;
						if (gameMode == 2)
							System.out.println("mygold:" + currentScore);
						state = 4;
					}
					break;
			}
		}
	}


	@Override
	public final void draw() {
		// Several cases step their own animation counters from frameCount, so those counters
		// advance only while their state is drawn.
		switch (state) {
		case -100:
			// Copies MyActivity's back buffer to the screen.
			drawBitmapAligned(MyActivity.instance.backBuffer, 0.0F, 0.0F, 20);
			break;
		// States -3 and -2 both show the logo on black.
		case -3:
			canvas.drawColor(0xff000000);
			drawScaledImage(R.drawable.logo_sz, halfShortSide, halfLongSide, 3);
			break;
		case -2:
			canvas.drawColor(0xff000000);
			drawScaledImage(R.drawable.logo_sz, halfShortSide, halfLongSide, 3);
			break;
		// Main menu: the background flips every 10 frames and the title every 16.
		case 0:
			drawImage(menuBackgroundIds[bgFrame], 0.0F, 0.0F, 20);
			if (frameCount % 10 == 0) {
				bgFrame++;
				bgFrame %= 2;
			}
			drawImage(menuTitleIds[titleFrame], halfShortSide, scaleHeight(200.0F), 3);
			if (soundOn) {
				drawImage(SpriteIds.soundOnButton, scaleWidth(55.0F), scaleHeight(795.0F), 3);
			} else {
				drawImage(SpriteIds.soundOffButton, scaleWidth(55.0F), scaleHeight(795.0F), 3);
			}
			if (frameCount % 16 == 0) {
				titleFrame++;
				titleFrame %= 2;
			}
			drawShopButton(scaleWidth(60.0F), scaleHeight(60.0F));
			drawImage(SpriteIds.menuFooter, halfShortSide, scaleHeight(843.0F), 33);
			drawButtons();
			break;
		// Play, with the pause panel and its four buttons over a dimmed board while paused.
		case 1:
			drawGame();
			if (gamePaused) {
				canvas.drawColor(0xaa000000);
				drawImage(SpriteIds.pausePanel, halfShortSide, halfLongSide, 3);
				if (!menuPressed) {
					drawImage(SpriteIds.menuButton, scaleWidth(132.0F), scaleHeight(430.0F), 3);
				} else {
					drawImage(SpriteIds.menuButtonDown, scaleWidth(132.0F), scaleHeight(430.0F), 3);
				}
				if (!restartPressed) {
					drawImage(SpriteIds.restartButton, halfShortSide, scaleHeight(430.0F), 3);
				} else {
					drawImage(SpriteIds.restartButtonDown, halfShortSide, scaleHeight(430.0F), 3);
				}
				if (!resumePressed) {
					drawImage(SpriteIds.resumeButton, scaleWidth(340.0F), scaleHeight(430.0F), 3);
				} else {
					drawImage(SpriteIds.resumeButtonDown, scaleWidth(340.0F), scaleHeight(430.0F), 3);
				}
				if (!shopPressed) {
					drawImage(SpriteIds.shopButton, halfShortSide, scaleHeight(540.0F), 3);
				} else {
					drawImage(SpriteIds.shopButtonDown, halfShortSide, scaleHeight(540.0F), 3);
				}
			}
			break;
		case 2:
		case 18:
		case 25:
		case 26:
		case 32:
		case 33:
		case 38:
			// loading screens
			canvas.drawColor(0xff000000);
			drawScaledImage(R.drawable.load, halfShortSide, halfLongSide, 3);
			break;
		// Title screen: the background and the intro image both step every 16 frames.
		case 3:
			drawImage(menuBackgroundIds[bgFrame], 0.0F, 0.0F, 20);
			drawImage(introFrames[animFrameA], halfShortSide, scaleHeight(280.0F), 3);
			if (frameCount % 16 == 0) {
				bgFrame++;
				bgFrame %= 2;
				animFrameA++;
				animFrameA %= introFrames.length;
			}
			if (soundOn) {
				drawImage(SpriteIds.soundOnButton, scaleWidth(55.0F), scaleHeight(795.0F), 3);
			} else {
				drawImage(SpriteIds.soundOffButton, scaleWidth(55.0F), scaleHeight(795.0F), 3);
			}
			drawImage(SpriteIds.menuFooter, halfShortSide, scaleHeight(843.0F), 33);
			drawButtons();
			break;
		// Lost panel with pass, retry and give-up buttons.
		case 4:
			drawGame();
			canvas.drawColor(0xaa000000);
			drawImage(SpriteIds.levelPanel, halfShortSide, halfLongSide - scaleHeight(50.0F), 3);
			// lostPanelOffset is added to every button's y, so all three buttons move together.
			if (!payPassPressed) {
				drawImage(SpriteIds.nextButton, halfShortSide, scaleHeight(288.0F) + lostPanelOffset, 17);
			} else {
				drawImage(SpriteIds.nextButtonDown, halfShortSide, scaleHeight(288.0F) + lostPanelOffset, 17);
			}
			if (!payRetryPressed) {
				drawImage(SpriteIds.retryButton, halfShortSide, scaleHeight(380.0F) + lostPanelOffset, 17);
			} else {
				drawImage(SpriteIds.retryButtonDown, halfShortSide, scaleHeight(380.0F) + lostPanelOffset, 17);
			}
			if (!giveUpPressed) {
				drawImage(SpriteIds.backButton, halfShortSide, scaleHeight(470.0F) + lostPanelOffset, 17);
			} else {
				drawImage(SpriteIds.backButtonDown, halfShortSide, scaleHeight(470.0F) + lostPanelOffset, 17);
			}
			break;
		// Result panel over the dimmed board, with the win banner on top.
		case 5:
			drawGame();
			canvas.drawColor(0x90000000);
			drawImage(bannerImages[winAnimFrame], halfShortSide, halfLongSide - scaleHeight(90.0F), 3);
			// Higher stages add lines in order: result line, then score line, then the step count,
			// then the progress bars. A stage not listed here shows only the banner and the
			// effects.
			switch (currentStage) {
			case 0:
			case 1:
				drawImage(SpriteIds.resultLine, scaleWidth(110.0F), scaleHeight(292.0F), 20);
				break;
			case 2:
				drawImage(SpriteIds.resultLine, scaleWidth(110.0F), scaleHeight(292.0F), 20);
				drawImage(SpriteIds.scoreLine, scaleWidth(110.0F), scaleHeight(348.0F), 20);
				break;
			case 3:
			case 4:
				drawImage(SpriteIds.resultLine, scaleWidth(110.0F), scaleHeight(292.0F), 20);
				drawImage(SpriteIds.scoreLine, scaleWidth(110.0F), scaleHeight(348.0F), 20);
				drawNumber(stepDigits, timeLeftPercent, scaleWidth(330.0F), scaleHeight(348.0F));
				drawImage(SpriteIds.stepsLabel, scaleWidth(380.0F), scaleHeight(348.0F), 20);
				break;
			case 10:
				drawImage(SpriteIds.resultLine, scaleWidth(110.0F), scaleHeight(292.0F), 20);
				break;
			case 11:
				drawImage(SpriteIds.resultLine, scaleWidth(110.0F), scaleHeight(292.0F), 20);
				drawImage(SpriteIds.scoreLine, scaleWidth(110.0F), scaleHeight(348.0F), 20);
				break;
			case 12:
				drawImage(SpriteIds.resultLine, scaleWidth(110.0F), scaleHeight(292.0F), 20);
				drawImage(SpriteIds.scoreLine, scaleWidth(110.0F), scaleHeight(348.0F), 20);
				drawNumber(stepDigits, timeLeftPercent, scaleWidth(330.0F), scaleHeight(348.0F));
				drawImage(SpriteIds.stepsLabel, scaleWidth(380.0F), scaleHeight(348.0F), 20);
				break;
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
				drawImage(SpriteIds.resultLine, scaleWidth(110.0F), scaleHeight(292.0F), 20);
				drawImage(SpriteIds.scoreLine, scaleWidth(110.0F), scaleHeight(348.0F), 20);
				drawNumber(stepDigits, timeLeftPercent, scaleWidth(330.0F), scaleHeight(348.0F));
				drawImage(SpriteIds.stepsLabel, scaleWidth(380.0F), scaleHeight(348.0F), 20);
				drawProgressBars();
				break;
			case 20:
				drawImage(SpriteIds.resultLine, scaleWidth(110.0F), scaleHeight(292.0F), 20);
				break;
			case 21:
				drawImage(SpriteIds.resultLine, scaleWidth(110.0F), scaleHeight(292.0F), 20);
				drawImage(SpriteIds.scoreLine, scaleWidth(110.0F), scaleHeight(348.0F), 20);
				break;
			case 22:
				drawImage(SpriteIds.resultLine, scaleWidth(110.0F), scaleHeight(292.0F), 20);
				drawImage(SpriteIds.scoreLine, scaleWidth(110.0F), scaleHeight(348.0F), 20);
				drawNumber(stepDigits, timeLeftPercent, scaleWidth(330.0F), scaleHeight(348.0F));
				drawImage(SpriteIds.stepsLabel, scaleWidth(380.0F), scaleHeight(348.0F), 20);
				break;
			case 23:
				drawImage(SpriteIds.resultLine, scaleWidth(110.0F), scaleHeight(292.0F), 20);
				drawImage(SpriteIds.scoreLine, scaleWidth(110.0F), scaleHeight(348.0F), 20);
				drawNumber(stepDigits, timeLeftPercent, scaleWidth(330.0F), scaleHeight(348.0F));
				drawImage(SpriteIds.stepsLabel, scaleWidth(380.0F), scaleHeight(348.0F), 20);
				drawProgressBars();
				break;
			case 30:
			case 31:
			case 32:
			case 33:
				drawImage(SpriteIds.resultLine, scaleWidth(110.0F), scaleHeight(292.0F), 20);
				drawImage(SpriteIds.scoreLine, scaleWidth(110.0F), scaleHeight(348.0F), 20);
				drawNumber(stepDigits, timeLeftPercent, scaleWidth(330.0F), scaleHeight(348.0F));
				drawImage(SpriteIds.stepsLabel, scaleWidth(380.0F), scaleHeight(348.0F), 20);
				drawProgressBars();
				break;
			case 40:
				drawImage(SpriteIds.resultLine, scaleWidth(110.0F), scaleHeight(292.0F), 20);
				break;
			case 41:
				drawImage(SpriteIds.resultLine, scaleWidth(110.0F), scaleHeight(292.0F), 20);
				drawImage(SpriteIds.scoreLine, scaleWidth(110.0F), scaleHeight(348.0F), 20);
				break;
			case 42:
				drawImage(SpriteIds.resultLine, scaleWidth(110.0F), scaleHeight(292.0F), 20);
				drawImage(SpriteIds.scoreLine, scaleWidth(110.0F), scaleHeight(348.0F), 20);
				drawNumber(stepDigits, timeLeftPercent, scaleWidth(330.0F), scaleHeight(348.0F));
				drawImage(SpriteIds.stepsLabel, scaleWidth(380.0F), scaleHeight(348.0F), 20);
				break;
			case 43:
			case 44:
			case 45:
			case 46:
			case 47:
				drawImage(SpriteIds.resultLine, scaleWidth(110.0F), scaleHeight(292.0F), 20);
				drawImage(SpriteIds.scoreLine, scaleWidth(110.0F), scaleHeight(348.0F), 20);
				drawNumber(stepDigits, timeLeftPercent, scaleWidth(330.0F), scaleHeight(348.0F));
				drawImage(SpriteIds.stepsLabel, scaleWidth(380.0F), scaleHeight(348.0F), 20);
				drawProgressBars();
				break;
			case 50:
				drawImage(SpriteIds.resultLine, scaleWidth(110.0F), scaleHeight(292.0F), 20);
				drawImage(SpriteIds.scoreLine, scaleWidth(110.0F), scaleHeight(348.0F), 20);
				drawNumber(stepDigits, timeLeftPercent, scaleWidth(330.0F), scaleHeight(348.0F));
				drawImage(SpriteIds.stepsLabel, scaleWidth(380.0F), scaleHeight(348.0F), 20);
				drawProgressBars();
				break;
			case 51:
				drawImage(SpriteIds.resultLine, scaleWidth(110.0F), scaleHeight(292.0F), 20);
				drawImage(SpriteIds.scoreLine, scaleWidth(110.0F), scaleHeight(348.0F), 20);
				drawNumber(stepDigits, timeLeftPercent, scaleWidth(330.0F), scaleHeight(348.0F));
				drawImage(SpriteIds.stepsLabel, scaleWidth(380.0F), scaleHeight(348.0F), 20);
				drawProgressBars();
				break;
			case 52:
				drawImage(SpriteIds.resultLine, scaleWidth(110.0F), scaleHeight(292.0F), 20);
				drawImage(SpriteIds.scoreLine, scaleWidth(110.0F), scaleHeight(348.0F), 20);
				drawNumber(stepDigits, timeLeftPercent, scaleWidth(330.0F), scaleHeight(348.0F));
				drawImage(SpriteIds.stepsLabel, scaleWidth(380.0F), scaleHeight(348.0F), 20);
				drawProgressBars();
				break;
			case 100:
				drawImage(SpriteIds.resultLine, scaleWidth(110.0F), scaleHeight(292.0F), 20);
				drawImage(SpriteIds.scoreLine, scaleWidth(110.0F), scaleHeight(348.0F), 20);
				drawNumber(stepDigits, timeLeftPercent, scaleWidth(330.0F), scaleHeight(348.0F));
				drawImage(SpriteIds.stepsLabel, scaleWidth(380.0F), scaleHeight(348.0F), 20);
				drawProgressBars();
				// Only stages 100, 101, 102 and 104 draw a rating banner and the result buttons.
				drawImage(SpriteIds.bestBanner, halfShortSide, scaleHeight(550.0F), 17);
				drawResultButtons();
				break;
			case 101:
			case 104:
				drawImage(SpriteIds.resultLine, scaleWidth(110.0F), scaleHeight(292.0F), 20);
				drawImage(SpriteIds.scoreLine, scaleWidth(110.0F), scaleHeight(348.0F), 20);
				drawNumber(stepDigits, timeLeftPercent, scaleWidth(330.0F), scaleHeight(348.0F));
				drawImage(SpriteIds.stepsLabel, scaleWidth(380.0F), scaleHeight(348.0F), 20);
				drawImage(SpriteIds.goodBanner, halfShortSide, scaleHeight(550.0F), 17);
				drawProgressBars();
				drawResultButtons();
				break;
			case 102:
				drawImage(SpriteIds.resultLine, scaleWidth(110.0F), scaleHeight(292.0F), 20);
				drawImage(SpriteIds.scoreLine, scaleWidth(110.0F), scaleHeight(348.0F), 20);
				drawNumber(stepDigits, timeLeftPercent, scaleWidth(330.0F), scaleHeight(348.0F));
				drawImage(SpriteIds.stepsLabel, scaleWidth(380.0F), scaleHeight(348.0F), 20);
				drawImage(SpriteIds.passBanner, halfShortSide, scaleHeight(550.0F), 17);
				drawProgressBars();
				drawResultButtons();
				break;
			default:
				break;
			}
			// The effects are drawn for every result stage, after the stage-specific lines.
			drawEffects();
			break;
		// About text: 13 white lines starting at y 120 scaled, each 34 scaled units below the
		// last.
		case 6: {
			// about screen
			canvas.drawColor(0xff7a4a26);
			float left = 50.0F * MyActivity.scaleX;
			float top = 120.0F * MyActivity.scaleY;
			float fontSize = 25.0F * MyActivity.scaleX;
			float lineHeight = 34.0F * MyActivity.scaleY;
			drawText("关于：", left, top, 0xffffffff, fontSize, 20);
			drawText("程序：超萌果蔬宠物连连看", left, top + 1.0F * lineHeight, 0xffffffff, fontSize, 20);
			drawText("应用类型：休闲", left, top + 2.0F * lineHeight, 0xffffffff, fontSize, 20);
			drawText("版本号：V1.0.3", left, top + 3.0F * lineHeight, 0xffffffff, fontSize, 20);
			drawText("制作商：示例软件有限公司", left, top + 4.0F * lineHeight, 0xffffffff, fontSize, 20);
			drawText("客服邮箱：service@mail.example", left, top + 5.0F * lineHeight, 0xffffffff, fontSize, 20);
			drawText("客服电话：000-00000000", left, top + 6.0F * lineHeight, 0xffffffff, fontSize, 20);
			drawText("游戏交流QQ群：000000000", left, top + 7.0F * lineHeight, 0xffffffff, fontSize, 20);
			drawText("免责声明：", left, top + 8.0F * lineHeight, 0xffffffff, fontSize, 20);
			drawText("本游戏的版权归示例软件", left, top + 9.0F * lineHeight, 0xffffffff, fontSize, 20);
			drawText("有限公司所有，游戏中的文字、图", left, top + 10.0F * lineHeight, 0xffffffff, fontSize, 20);
			drawText("片等内容均为游戏版权所有者的个", left, top + 11.0F * lineHeight, 0xffffffff, fontSize, 20);
			drawText("人态度或立场。", left, top + 12.0F * lineHeight, 0xffffffff, fontSize, 20);
			break;
		}
		// States 7 and 10 both show the doubled help image.
		case 7:
		case 10:
			drawBitmapAligned(helpImage, 0.0F, 0.0F, 20);
			break;
		case 14:
			drawLevelSelect();
			break;
		case 16:
			drawShop();
			break;
		case 21:
			canvas.drawColor(0x90000000);
			break;
		case 22:
			drawGame();
			break;
		// The win banner slides down by bannerOffset over the dimmed board.
		case 35:
			drawGame();
			canvas.drawColor(0x90000000);
			drawImage(bannerImages[winAnimFrame], halfShortSide, halfLongSide - scaleHeight(120.0F) + bannerOffset, 3);
			break;
		case 43:
			drawGame();
			canvas.drawColor(0xaa000000);
			// returnState 4 shows the quit title. Every other value shows the confirm title over
			// the same yes and no buttons.
			if (returnState == 4) {
				drawImage(SpriteIds.quitDialogTitle, halfShortSide, halfLongSide - scaleHeight(80.0F), 3);
			} else {
				drawImage(SpriteIds.confirmDialogTitle, halfShortSide, halfLongSide - scaleHeight(80.0F), 3);
			}
			if (!yesPressed) {
				drawImage(SpriteIds.yesButton, scaleWidth(110.0F), scaleHeight(505.0F), 3);
			} else {
				drawImage(SpriteIds.yesButtonDown, scaleWidth(110.0F), scaleHeight(505.0F), 3);
			}
			if (!noPressed) {
				drawImage(SpriteIds.noButton, scaleWidth(370.0F), scaleHeight(505.0F), 3);
			} else {
				drawImage(SpriteIds.noButtonDown, scaleWidth(370.0F), scaleHeight(505.0F), 3);
			}
			break;
		// The lost panel slides down with lostPanelOffset; the same button image is drawn at 288
		// and 468.
		case 44:
			drawGame();
			canvas.drawColor(0xaa000000);
			drawImage(SpriteIds.levelPanel, halfShortSide, halfLongSide - scaleHeight(50.0F) + lostPanelOffset, 3);
			drawImage(SpriteIds.nextButton, halfShortSide, scaleHeight(288.0F) + lostPanelOffset, 17);
			drawImage(SpriteIds.nextButton, halfShortSide, scaleHeight(468.0F) + lostPanelOffset, 17);
			break;
		// Exchange screen: piece counts in yellow; each buy button is drawn enabled only while its
		// exchange is possible.
		case 45: {
			// exchange screen
			float contentOffsetY = scaleHeight(40.0F);
			drawImage(menuBackgroundIds[0], 0.0F, 0.0F, 20);
			drawImage(SpriteIds.shopPanel, halfShortSide, scaleHeight(80.0F) + contentOffsetY, 17);
			drawImage(SpriteIds.shopTitle, halfShortSide, scaleHeight(5.0F) + contentOffsetY, 17);
			drawText(String.valueOf(pieceCount0), scaleWidth(70.0F), scaleHeight(205.0F) + contentOffsetY, 0xffffff00, scaleWidth(30.0F), 17);
			drawText(String.valueOf(pieceCount1), scaleWidth(133.0F), scaleHeight(205.0F) + contentOffsetY, 0xffffff00, scaleWidth(30.0F), 17);
			drawText(String.valueOf(pieceCount2), scaleWidth(200.0F), scaleHeight(205.0F) + contentOffsetY, 0xffffff00, scaleWidth(30.0F), 17);
			drawText(String.valueOf(pieceCount3), scaleWidth(69.0F), scaleHeight(340.0F) + contentOffsetY, 0xffffff00, scaleWidth(30.0F), 17);
			drawText(String.valueOf(pieceCount4), scaleWidth(131.0F), scaleHeight(340.0F) + contentOffsetY, 0xffffff00, scaleWidth(30.0F), 17);
			drawText(String.valueOf(pieceCount5), scaleWidth(197.0F), scaleHeight(340.0F) + contentOffsetY, 0xffffff00, scaleWidth(30.0F), 17);
			drawText(String.valueOf(pieceCount6), scaleWidth(70.0F), scaleHeight(482.0F) + contentOffsetY, 0xffffff00, scaleWidth(30.0F), 17);
			drawText(String.valueOf(pieceCount7), scaleWidth(133.0F), scaleHeight(482.0F) + contentOffsetY, 0xffffff00, scaleWidth(30.0F), 17);
			drawText(String.valueOf(pieceCount8), scaleWidth(199.0F), scaleHeight(482.0F) + contentOffsetY, 0xffffff00, scaleWidth(30.0F), 17);
			drawText(String.valueOf(pieceCount9), scaleWidth(70.0F), scaleHeight(614.0F) + contentOffsetY, 0xffffff00, scaleWidth(30.0F), 17);
			drawText(String.valueOf(pieceCount10), scaleWidth(133.0F), scaleHeight(614.0F) + contentOffsetY, 0xffffff00, scaleWidth(30.0F), 17);
			drawText(String.valueOf(pieceCount11), scaleWidth(199.0F), scaleHeight(614.0F) + contentOffsetY, 0xffffff00, scaleWidth(30.0F), 17);
			// exchange buttons
			if (canExchangeA()) {
				if (!exchangeAPressed) {
					drawImage(SpriteIds.buyButton, scaleWidth(276.0F), scaleHeight(183.0F) + contentOffsetY, 3);
				} else {
					drawImage(SpriteIds.buyButtonDown, scaleWidth(276.0F), scaleHeight(183.0F) + contentOffsetY, 3);
				}
			} else {
				drawImage(SpriteIds.buyButtonDisabled, scaleWidth(276.0F), scaleHeight(183.0F) + contentOffsetY, 3);
			}
			if (canExchangeB()) {
				if (!exchangeBPressed) {
					drawImage(SpriteIds.buyButton, scaleWidth(276.0F), scaleHeight(322.0F) + contentOffsetY, 3);
				} else {
					drawImage(SpriteIds.buyButtonDown, scaleWidth(276.0F), scaleHeight(322.0F) + contentOffsetY, 3);
				}
			} else {
				drawImage(SpriteIds.buyButtonDisabled, scaleWidth(276.0F), scaleHeight(322.0F) + contentOffsetY, 3);
			}
			if (canExchangeC()) {
				if (!exchangeCPressed) {
					drawImage(SpriteIds.buyButton, scaleWidth(276.0F), scaleHeight(457.0F) + contentOffsetY, 3);
				} else {
					drawImage(SpriteIds.buyButtonDown, scaleWidth(276.0F), scaleHeight(457.0F) + contentOffsetY, 3);
				}
			} else {
				drawImage(SpriteIds.buyButtonDisabled, scaleWidth(276.0F), scaleHeight(457.0F) + contentOffsetY, 3);
			}
			if (canExchangeD()) {
				if (!exchangeDPressed) {
					drawImage(SpriteIds.buyButton, scaleWidth(276.0F), scaleHeight(593.0F) + contentOffsetY, 3);
				} else {
					drawImage(SpriteIds.buyButtonDown, scaleWidth(276.0F), scaleHeight(593.0F) + contentOffsetY, 3);
				}
			} else {
				drawImage(SpriteIds.buyButtonDisabled, scaleWidth(276.0F), scaleHeight(593.0F) + contentOffsetY, 3);
			}
			// item counts
			drawNumber(numberImages, bombCount, scaleWidth(394.0F), scaleHeight(146.0F) + contentOffsetY);
			drawNumber(numberImages, shuffleCount, scaleWidth(401.0F), scaleHeight(287.0F) + contentOffsetY);
			drawNumber(numberImages, hintCount, scaleWidth(400.0F), scaleHeight(418.0F) + contentOffsetY);
			drawNumber(numberImages, timeCount, scaleWidth(400.0F), scaleHeight(555.0F) + contentOffsetY);
			if (!returnPressed) {
				drawImage(SpriteIds.returnButton, scaleWidth(405.0F), scaleHeight(745.0F) + contentOffsetY, 3);
			} else {
				drawImage(SpriteIds.returnButtonDown, scaleWidth(405.0F), scaleHeight(745.0F) + contentOffsetY, 3);
			}
			break;
		}
		// Card screen: four cards in a 2 by 2 grid, each showing its animal frame.
		case 46:
			drawImage(menuBackgroundIds[0], 0.0F, 0.0F, 20);
			drawImage(SpriteIds.upgradeTitle, halfShortSide, scaleHeight(30.0F), 17);
			// 2x2 grid of cards
			for (int i = 0; i < 4; i++) {
				drawImage(SpriteIds.cardFrame, scaleWidth(20.0F) + i % 2 * scaleWidth(233.0F),
						scaleHeight(150.0F) + i / 2 * scaleHeight(307.0F), 20);
			}
			// Each card shows the animal frame its own counter has reached; only the picked card's
			// counter advances.
			drawImage(animalIds[topLeftCardFrame], scaleWidth(116.0F), scaleHeight(375.0F), 33);
			drawImage(SpriteIds.cardBase, scaleWidth(116.0F), scaleHeight(385.0F), 33);
			drawImage(animalIds[topRightCardFrame], scaleWidth(354.0F), scaleHeight(375.0F), 33);
			drawImage(SpriteIds.cardBase, scaleWidth(354.0F), scaleHeight(385.0F), 33);
			drawImage(animalIds[bottomLeftCardFrame], scaleWidth(121.0F), scaleHeight(680.0F), 33);
			drawImage(SpriteIds.cardBase, scaleWidth(121.0F), scaleHeight(690.0F), 33);
			drawImage(animalIds[bottomRightCardFrame], scaleWidth(354.0F), scaleHeight(680.0F), 33);
			drawImage(SpriteIds.cardBase, scaleWidth(354.0F), scaleHeight(690.0F), 33);
			if (cardPicked) {
				// The highlight icon is drawn only when cardPicked is set, at the corner of one of
				// the four cards. A pickedCard outside 0..3 draws no highlight.
				switch (pickedCard) {
				case 0:
					drawImage(cardHighlightIds[highlightFrame], scaleWidth(180.0F), scaleHeight(250.0F), 40);
					break;
				case 1:
					drawImage(cardHighlightIds[highlightFrame], scaleWidth(415.0F), scaleHeight(250.0F), 40);
					break;
				case 2:
					drawImage(cardHighlightIds[highlightFrame], scaleWidth(180.0F), scaleHeight(555.0F), 40);
					break;
				case 3:
					drawImage(cardHighlightIds[highlightFrame], scaleWidth(415.0F), scaleHeight(555.0F), 40);
					break;
				default:
					break;
				}
			}
			if (hintShown) {
				canvas.drawColor(0x99000000);
				drawImage(bannerFrames[bannerFrame], halfShortSide, scaleHeight(525.0F), 33);
				// The overlay frame only advances while the overlay is shown, one step every 3
				// frames. It wraps at bannerFrames.length, so with its 2 frames it cycles 0,1,0
				// over 6 frames.
				if (frameCount % 3 == 0) {
					bannerFrame++;
					bannerFrame %= bannerFrames.length;
				}
				// bgmIndex is used here as an index into prizeIds without a range check, so it
				// must stay below prizeIds.length.
				drawImage(prizeIds[bgmIndex], halfShortSide, scaleHeight(400.0F), 3);
			}
			if (!animDone) {
				drawImage(SpriteIds.menuButton, scaleWidth(230.0F), scaleHeight(785.0F), 3);
			} else {
				drawImage(SpriteIds.menuButtonDown, scaleWidth(230.0F), scaleHeight(785.0F), 3);
			}
			// MyActivity.pricetype 0 to 2 picks one of three message pairs; any other value draws
			// a single centred line.
			if (paused) {
				// SMS payment screen
				drawScaledImage(R.drawable.pay_tx, 0.0F, 0.0F, 20);
				drawScaledImage(R.drawable.tx_pay_buygame_cha, shortSide, 0.0F, 24);
				switch (MyActivity.pricetype) {
				case 0:
					drawText("开启所有关卡只需信息费4元，需发送",
							scaleWidth(25.0F), scaleHeight(760.0F), 0xffffffff, scaleWidth(26.0F), 20);
					drawText("1条短信，4元/条（不含通信费）。",
							scaleWidth(25.0F), scaleHeight(760.0F) + scaleHeight(30.0F),
							0xffffffff, scaleWidth(26.0F), 20);
					break;
				case 1:
					drawText("开启所有关卡只需信息费4元，需发送",
							scaleWidth(25.0F), scaleHeight(760.0F), 0xffffffff, scaleWidth(26.0F), 20);
					drawText("2条短信，2元/条（不含通信费）。",
							scaleWidth(25.0F), scaleHeight(760.0F) + scaleHeight(30.0F),
							0xffffffff, scaleWidth(26.0F), 20);
					break;
				case 2:
					drawText("开启所有关卡只需信息费4元，需发送",
							scaleWidth(25.0F), scaleHeight(760.0F), 0xffffffff, scaleWidth(26.0F), 20);
					drawText("4条短信，1元/条（不含通信费）。",
							scaleWidth(25.0F), scaleHeight(760.0F) + scaleHeight(30.0F),
							0xffffffff, scaleWidth(26.0F), 20);
					break;
				default:
					drawText("未检测到手机卡", halfShortSide, halfLongSide, 0xffffffff,
							scaleWidth(28.0F), 3);
					break;
				}

				if (txPayBuyGameActive) {
					canvas.drawColor(0xaa000000);
					drawScaledImage(R.drawable.tx_pay_kuang, halfShortSide, halfLongSide, 3);
					drawText("是否确定购买？", halfShortSide, halfLongSide, 0xffffffff,
							scaleWidth(28.0F), 3);
					drawScaledImage(R.drawable.tx_pay_buygem_cha, scaleWidth(457.0F), scaleHeight(346.0F), 3);
					drawScaledImage(R.drawable.tx_pay_goumai, halfShortSide, scaleHeight(513.0F), 3);

					// The confirm image is left out when pricetype is -1.
					if (MyActivity.pricetype != -1) {
						drawScaledImage(R.drawable.tx_pay_queding, scaleWidth(620.0F), scaleHeight(325.0F), 3);
					}
				}
			}

			// The waiting box is drawn over everything else on the card screen.
			if (bonusPending) {
				drawScaledImage(R.drawable.tx_pay_kuang, halfShortSide, halfLongSide, 3);
				drawText("短信发送中，请等待。。。", halfShortSide, halfLongSide, 0xffffffff, scaleWidth(28.0F), 3);
			}
			break;
		case 50:
			canvas.drawColor(0x90000000);
			break;
		// Reward screen: the four item counts show 2, 3 or 8 for tiers 0, 1 and 2.
		case 53:
			drawImage(menuBackgroundIds[0], 0.0F, 0.0F, 20);
			switch (rewardTier) {
			case 0:
				drawImage(SpriteIds.rewardTitleSmall, halfShortSide, scaleHeight(35.0F), 17);
				break;
			case 1:
				drawImage(SpriteIds.rewardTitleMedium, halfShortSide, scaleHeight(35.0F), 17);
				break;
			case 2:
				drawImage(SpriteIds.rewardTitleLarge, halfShortSide, scaleHeight(35.0F), 17);
				break;
			default:
				break;
			}
			for (int i = 0; i < 4; i++) {
				drawImage(SpriteIds.cardFrame, scaleWidth(20.0F) + i % 2 * scaleWidth(233.0F),
						scaleHeight(150.0F) + i / 2 * scaleHeight(307.0F), 20);
			}
			drawImage(SpriteIds.hintIcon, scaleWidth(122.0F), scaleHeight(280.0F), 3);
			switch (rewardTier) {
			case 0:
				drawNumber(counterSprites, 2, scaleWidth(160.0F), scaleHeight(338.0F));
				break;
			case 1:
				drawNumber(counterSprites, 3, scaleWidth(160.0F), scaleHeight(338.0F));
				break;
			case 2:
				drawNumber(counterSprites, 8, scaleWidth(160.0F), scaleHeight(338.0F));
				break;
			default:
				break;
			}
			drawImage(SpriteIds.shuffleIcon, scaleWidth(353.0F), scaleHeight(280.0F), 3);
			switch (rewardTier) {
			case 0:
				drawNumber(counterSprites, 2, scaleWidth(395.0F), scaleHeight(338.0F));
				break;
			case 1:
				drawNumber(counterSprites, 3, scaleWidth(395.0F), scaleHeight(338.0F));
				break;
			case 2:
				drawNumber(counterSprites, 8, scaleWidth(395.0F), scaleHeight(338.0F));
				break;
			default:
				break;
			}
			drawImage(SpriteIds.bombIcon, scaleWidth(122.0F), scaleHeight(586.0F), 3);
			switch (rewardTier) {
			case 0:
				drawNumber(counterSprites, 2, scaleWidth(163.0F), scaleHeight(649.0F));
				break;
			case 1:
				drawNumber(counterSprites, 3, scaleWidth(163.0F), scaleHeight(649.0F));
				break;
			case 2:
				drawNumber(counterSprites, 8, scaleWidth(163.0F), scaleHeight(649.0F));
				break;
			default:
				break;
			}
			drawImage(SpriteIds.clockIcon, scaleWidth(353.0F), scaleHeight(586.0F), 3);
			switch (rewardTier) {
			case 0:
				drawNumber(counterSprites, 2, scaleWidth(396.0F), scaleHeight(649.0F));
				break;
			case 1:
				drawNumber(counterSprites, 3, scaleWidth(396.0F), scaleHeight(649.0F));
				break;
			case 2:
				drawNumber(counterSprites, 8, scaleWidth(396.0F), scaleHeight(649.0F));
				break;
			default:
				break;
			}
			if (!claimPressed) {
				drawImage(SpriteIds.claimButton, scaleWidth(20.0F), longSide - scaleHeight(25.0F), 36);
			} else {
				drawImage(SpriteIds.claimButtonDown, scaleWidth(20.0F), longSide - scaleHeight(25.0F), 36);
			}
			if (!closePressed) {
				drawImage(SpriteIds.returnButton, shortSide - scaleWidth(20.0F), longSide - scaleHeight(25.0F), 40);
			} else {
				drawImage(SpriteIds.returnButtonDown, shortSide - scaleWidth(20.0F), longSide - scaleHeight(25.0F), 40);
			}
			break;
		// Record screen: the five best scores, one per row, with a return button at the bottom
		// right.
		case 56:
			drawImage(menuBackgroundIds[0], 0.0F, 0.0F, 20);
			drawImage(SpriteIds.recordTitle, halfShortSide, 30.0F * MyActivity.scaleY, 17);
			drawImage(SpriteIds.rankIcon1, 35.0F * MyActivity.scaleX, 170.0F * MyActivity.scaleY, 20);
			// highScores holds the five best scores, highest first, one per row. Indices 0 to 4
			// are all used, so the array cannot be shorter.
			drawNumber(counterSprites, highScores[0], 130.0F * MyActivity.scaleX, 185.0F * MyActivity.scaleY);
			drawImage(SpriteIds.rankIcon2, 35.0F * MyActivity.scaleX, 290.0F * MyActivity.scaleY, 20);
			drawNumber(counterSprites, highScores[1], 130.0F * MyActivity.scaleX, 315.0F * MyActivity.scaleY);
			drawImage(SpriteIds.rankIcon3, 35.0F * MyActivity.scaleX, 410.0F * MyActivity.scaleY, 20);
			drawNumber(counterSprites, highScores[2], 130.0F * MyActivity.scaleX, 435.0F * MyActivity.scaleY);
			drawImage(SpriteIds.rankIcon4, 35.0F * MyActivity.scaleX, 530.0F * MyActivity.scaleY, 20);
			drawNumber(counterSprites, highScores[3], 130.0F * MyActivity.scaleX, 555.0F * MyActivity.scaleY);
			drawImage(SpriteIds.rankIcon5, 35.0F * MyActivity.scaleX, 650.0F * MyActivity.scaleY, 20);
			drawNumber(counterSprites, highScores[4], 130.0F * MyActivity.scaleX, 675.0F * MyActivity.scaleY);
			if (!homeButtonPressed) {
				drawImage(SpriteIds.returnButton, shortSide - 10.0F * MyActivity.scaleX,
						longSide - 10.0F * MyActivity.scaleY, 40);
			} else {
				drawImage(SpriteIds.returnButtonDown, shortSide - 10.0F * MyActivity.scaleX,
						longSide - 10.0F * MyActivity.scaleY, 40);
			}
			break;
		default:
			break;
		}
	}


	@Override
	public final void onItem3Purchased() {
		state = 62;
	}


	@Override
	public final void onItem2Purchased() {
		// The level is marked 3 before resetLevelState() and finishLevel() run, so both see it as
		// paid. Out-of-range gameMode or currentCol throws here
		// before any other state changes.
		bestScores[gameMode][currentCol] = 3;
		flagSelected = true;
		// With elapsedTicks 0, finishLevel grants 2 stars plus 1 for the task, and (timeLimit - 0)
		// / timeLimit * 100 = 100 is capped at 99.
		elapsedTicks = 0L;
		resetLevelState();
		finishLevel();
		// The result panel starts from stage 0, just as after a win.
		state = 5;
		counterM += 2;
		try {
			saveGame();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	// A passed level goes on as a won one does from finishLevel: the result sequence starts
	// from its first stage and animating2 is cleared.
	private void resetLevelState() {
		currentStage = 0;
		stageFrames = 0;
		animating2 = false;
	}


	/**
	 * The dialog's only button hands off to ConfirmListener.
	 */
	protected final void showUnlimitedModeDialog() {
		new AlertDialog.Builder(MyActivity.instance).setMessage("无尽模式不可以使用这个功能。").setPositiveButton("确定", new ConfirmListener(this)).show();
	}


	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}


	@Override
	public final void onSensorChanged(SensorEvent event) {
		// Stores the three accelerometer axes of each event.
		accelX = event.values[0];
		accelY = event.values[1];
		accelZ = event.values[2];
	}


	protected final void showUnlockDialog() {
		new AlertDialog.Builder(MyActivity.instance).setMessage("此模式激活游戏后可以购买,或者通关上一个难度后自动开启。").setPositiveButton("确定", new ContinueListener(this)).show();
	}
}
