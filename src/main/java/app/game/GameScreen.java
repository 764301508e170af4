package app.game;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import app.sprite.SpriteIds;
import app.sprite.TouchableSprite;

import com.wt.llkmmsms.InputListener;
import com.wt.llkmmsms.MyActivity;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * Game scene that also takes accelerometer events and input callbacks. The static fields outlive
 * any one instance: they are set once when the class loads, and building another GameScreen does
 * not reset them, except state, handler and trackStartX, which the constructor assigns again.
 */
public final class GameScreen extends Scene implements SensorEventListener, InputListener {
    public static int frameCount;
    public static int selectedLevel;
    private static boolean levelStarted;
    private static boolean levelFailed;
    private static Handler handler;
    static byte state;
    static int subState;
    private static boolean soundEnabled;
    private static float trackStartX;
    private static float topMargin;
    private static int comboCount;
    private static boolean dragging;
    private static int bonusCount;
    private static boolean ignoreNextTouch;
    private static int lastRoll;
    static String tipText;
    private static boolean levelDone;
    private static boolean paused;
    private static int removedCount;
    private static long elapsedTime;
    private static long elapsedTicks;
    private static long lastFrameTime;
    private static long elapsedMs;
    private static long bestTimeMs;
    private static String noticeText;
    public static boolean bonusPending;
    public static int hintCol;
    public static int currentCol = 0;
    public static int currentScore = 0;
    public static int buyGameIndex = 0;
    /**
     * These item counts start at 2 when the class loads and, being static, keep their values
     * across GameScreen instances.
     */
    public static int hintCount = 2;
    public static int shuffleCount = 2;
    public static int bombCount = 2;
    public static int bombCount2 = 2;
    public static int[] cellCounts = {1, 1};
    public static int cellCount1 = 0;
    public static int cellCount2 = 0;
    public static int cellCount3 = 0;
    public static int cellCount4 = 0;
    public static int cellCount5 = 0;
    public static int cellCount6 = 0;
    public static int cellCount7 = 0;
    public static int cellCount8 = 0;
    public static int cellCount9 = 0;
    public static int bombCost1 = 0;
    public static int bombCost2 = 0;
    public static int bombCost3 = 0;
    public static int counterM = 0;
    public static int counterN = 0;
    public static int counterO = 0;
    public static int counterP = 0;
    public static int[] rewardCounts = new int[5];
    public static int difficulty = 1;
    public static int[][] bestScores;
    public static int cellCountW;
    public static int adRewarded;
    public static int cellCountY;
    private static Vector effectList;
    private static Vector pendingEffects;
    private static boolean firstRun;
    private static boolean firstFrame;
    private float touchX;
    private float touchY;
    private float lastTouchX;
    private float lastTouchY;
    private float endOffsetX;
    Position[] links;
    int cols;
    int rows;
    int[][] board;
    private int[][] boardFlags;
    boolean boardCleared;
    private Bitmap[][] tileBitmaps;
    private int filledBars;
    private boolean flagSelected;
    private boolean animating;
    private boolean isFinished;
    private int animFrame;
    LinkedList history;
    private float boardWidth;
    private byte direction;
    int selectedIndex;
    boolean moving;
    private float cellSize;
    private int comboTimer;
    private boolean comboActive;
    private int hitCount;
    private int menuFrame;
    private boolean isLocked;
    private int bonusTimer;
    private boolean bonusActive;
    private boolean hintActive;
    private int hintTimer;
    private int shuffleTimer;
    private boolean shuffling;
    private boolean bombing;
    private boolean zooming;
    private boolean timeFrozen;
    private int animA;
    private int animB;
    private int animC;
    private int animD;
    private int animE;
    private boolean exchangeAPressed;
    private boolean exchangeBPressed;
    private boolean exchangeCPressed;
    private boolean exchangeDPressed;
    private boolean buyOptionA;
    private boolean buyOptionB;
    private boolean retryPressed;
    private int bannerFrame;
    private float bannerOffset;
    private boolean helpPressed;
    private boolean homeButtonPressed;
    private int bombCountdown;
    private boolean hasTarget;
    private float fadeAmount;
    private boolean startPressed;
    private boolean exitPressed;
    private boolean soundPressed;
    private Bitmap background;
    private int[] tileFrames;
    private boolean flashOn;
    private boolean aiTurn;
    private boolean endingShown;
    private boolean pauseDialog;
    private boolean victoryShown;
    private float bgWidth;
    private float bgHeight;
    private float frameWidth;
    private float frameHeight;
    private int displayScore;
    private int levelNum;
    private int phase;
    private int menuSelect;
    private int exchangeChoice;
    private int scoreTarget;
    private boolean moved;
    private boolean hasMoreCards;
    private int comboLength;
    private boolean blinkOn;
    private int blinkCount;
    private int bounceCount;
    private int bounceFrame;
    private boolean bouncing;
    private float popupX;
    private float popupY;
    private int popupFrame;
    private float boardOffsetX;
    private float boardOffsetY;
    private int gemFrame;
    private boolean titleShown;
    private int taskIndex;
    private boolean hudVisible;
    private boolean taskDone;
    int rewardTier;
    private boolean exitAsked;
    boolean busy;
    private float fadeAlpha;
    private int fadeSteps;
    private int fadeTarget;
    int bestCombo;
    private float accelX;
    private float accelY;
    private float accelZ;
    private boolean shakeHandled;
    private int gemCount;
    private int gemTarget;
    private boolean itemRolled;
    private int rewardIndex;
    private int nextState;
    private int exitCounter;
    private TouchableSprite btnStart;
    private TouchableSprite btnHelp;
    private TouchableSprite btnSound;
    private TouchableSprite btnRestart;
    private TouchableSprite btnExit;
    private TouchableSprite backButton;
    private Bitmap backBuffer;
    private int loadProgress;
    private Bitmap[][] ballBitmaps;
    private int timeLeft;
    private int timeLimit;
    private int timeTick;
    private final int tileKinds;
    int touchCol;
    int touchRow;
    int lastCol;
    int lastRow;
    public int moveCount;
    public int pageIndex;
    public final int boardLeft;
    public final int boardTop;
    public final int boardCols;
    public final int boardBottom;
    private Bitmap[] cellBitmaps;
    private Bitmap[][] columnBitmaps;
    private int[] animIndex;
    private int[] pageWidths;
    private int[] animalIds;
    private int[] bannerFrames;
    private int[] iconIdsC;
    private int[] bgFrames;
    private int[] bannerImages;
    private int[] tileIdsA;
    private int[] numberImages;
    private int[] colTimers;
    private int[] scoreDigitIds;
    private float counterX;
    private float counterY;
    private float counterStepX;
    private float counterStepY;
    Timing physics;
    private int[] counterSprites;
    private float gridLeft;
    private float gridTop;
    private int[] blockStates;
    private int[] blockIndexes;
    private int[] blinkFrames;
    private int idleFrames;
    private int idleCount;
    private int[] markerCounts;
    private boolean[] cardRevealed;
    private int[] alphaTable;
    private int[] timeDigitIds;
    private int[] comboDigitIds;
    private float imageX;
    private int hintRowIndex;
    private int hintColIndex;
    private int[] choiceIdsA;
    private int[] choiceIdsB;
    private int[] levelIdsB;
    private float[] dragXs;
    private float[] dragYs;
    private boolean musicEnabled;
    private boolean effectsEnabled;
    private boolean[] showHints;
    private int[] cardIds;
    private int[][] bitmapIds;
    private int[][] bitmapIdsB;
    private int lastCode;
    private RefreshHandler delayTimer;
    private List pendingActions;
    private String loadingLabel;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Paint paint;
    private int initCount;

    static {
        // Same as new int[2][20]: two rows of 20, every entry starting at zero.
        int[] dimensions = {2, 20};
        bestScores = (int[][]) Array.newInstance(int.class, dimensions);
        cellCountW = 0;
        adRewarded = 0;
        cellCountY = 0;
        effectList = new Vector<>();
        pendingEffects = new Vector<>();
        firstRun = true;
        firstFrame = true;
    }

    /**
     * Requires MyActivity.instance to be set already, because the sensor service is looked up
     * through it. Every construction registers this object with the sensor manager again and
     * increments initCount.
     */
    public GameScreen() {
        tileKinds = 9;
        touchCol = 0;
        touchRow = 0;
        lastCol = 0;
        lastRow = 0;
        moveCount = 24;
        pageIndex = 0;
        boardLeft = 1;
        boardTop = 1;
        boardCols = 2;
        boardBottom = 3;
        // Sized from moveCount as it stands at this point (24), so moveCount must be assigned
        // first; changing moveCount later does not resize this array.
        cellBitmaps = new Bitmap[moveCount];
        columnBitmaps = new Bitmap[3][];
        animIndex = new int[3];
        pageWidths = new int[3];
        animalIds = new int[]{SpriteIds.spriteId340, SpriteIds.spriteId341, SpriteIds.spriteId342, SpriteIds.spriteId343};
        bannerFrames = new int[]{SpriteIds.spriteId338, SpriteIds.spriteId339};
        iconIdsC = new int[]{SpriteIds.spriteId329, SpriteIds.spriteId330, SpriteIds.spriteId331};
        bgFrames = new int[]{SpriteIds.spriteId94, SpriteIds.spriteId79, SpriteIds.spriteId48, SpriteIds.spriteId99,
                SpriteIds.spriteId67, SpriteIds.spriteId87, SpriteIds.spriteId70, SpriteIds.spriteId118,
                SpriteIds.spriteId45, SpriteIds.spriteId54, SpriteIds.spriteId44, SpriteIds.spriteId123,
                SpriteIds.spriteId349, SpriteIds.spriteId337, SpriteIds.spriteId345, SpriteIds.spriteId344};
        bannerImages = new int[]{SpriteIds.spriteId156, SpriteIds.spriteId157};
        // Only the first four entries differ; entries 4 to 19 all repeat spriteId290, so any index
        // from 4 up shows the same image.
        tileIdsA = new int[]{SpriteIds.spriteId286, SpriteIds.spriteId287, SpriteIds.spriteId288, SpriteIds.spriteId289,
                SpriteIds.spriteId290, SpriteIds.spriteId290, SpriteIds.spriteId290, SpriteIds.spriteId290,
                SpriteIds.spriteId290, SpriteIds.spriteId290, SpriteIds.spriteId290, SpriteIds.spriteId290,
                SpriteIds.spriteId290, SpriteIds.spriteId290, SpriteIds.spriteId290, SpriteIds.spriteId290,
                SpriteIds.spriteId290, SpriteIds.spriteId290, SpriteIds.spriteId290, SpriteIds.spriteId290};
        numberImages = new int[]{SpriteIds.spriteId245, SpriteIds.spriteId246, SpriteIds.spriteId247,
                SpriteIds.spriteId248, SpriteIds.spriteId249, SpriteIds.spriteId250, SpriteIds.spriteId251,
                SpriteIds.spriteId252, SpriteIds.spriteId253, SpriteIds.spriteId254};
        colTimers = new int[]{SpriteIds.spriteId303, SpriteIds.spriteId304};
        scoreDigitIds = new int[]{SpriteIds.spriteId255, SpriteIds.spriteId256, SpriteIds.spriteId257,
                SpriteIds.spriteId258, SpriteIds.spriteId259, SpriteIds.spriteId260, SpriteIds.spriteId261,
                SpriteIds.spriteId262, SpriteIds.spriteId263, SpriteIds.spriteId264};
        counterX = 60.0F * MyActivity.scaleX;
        counterY = 120.0F * MyActivity.scaleX;
        counterStepX = 125.0F * MyActivity.scaleY;
        counterStepY = 140.0F * MyActivity.scaleY;
        physics = new Timing();
        // trackStartX is static but taken from this instance's originX, so the screen constructed
        // last decides it for all of them.
        trackStartX = originX;
        physics.x = trackStartX;
        physics.speed = 4;
        counterSprites = new int[]{SpriteIds.spriteId225, SpriteIds.spriteId226, SpriteIds.spriteId227,
                SpriteIds.spriteId228, SpriteIds.spriteId229, SpriteIds.spriteId230, SpriteIds.spriteId231,
                SpriteIds.spriteId232, SpriteIds.spriteId233, SpriteIds.spriteId234};
        gridLeft = screenCenterX;
        gridTop = 760.0F * MyActivity.scaleY;
        blockStates = new int[]{SpriteIds.spriteId273, SpriteIds.spriteId274, SpriteIds.spriteId275,
                SpriteIds.spriteId276, SpriteIds.spriteId275, SpriteIds.spriteId275, SpriteIds.spriteId275,
                SpriteIds.spriteId277, SpriteIds.spriteId278, SpriteIds.spriteId279, SpriteIds.spriteId280,
                SpriteIds.spriteId279, SpriteIds.spriteId279, SpriteIds.spriteId279};
        blockIndexes = new int[]{SpriteIds.spriteId205, SpriteIds.spriteId206, SpriteIds.spriteId207,
                SpriteIds.spriteId208, SpriteIds.spriteId209};
        // The frames run 210, 211, 212, 213 and then back through 212 and 211, so stepping the
        // index modulo 6 gives a back-and-forth loop with no jump from 213 straight to 210.
        blinkFrames = new int[]{SpriteIds.spriteId210, SpriteIds.spriteId211, SpriteIds.spriteId212,
                SpriteIds.spriteId213, SpriteIds.spriteId212, SpriteIds.spriteId211};
        idleFrames = 0;
        idleCount = 0;
        markerCounts = new int[5];
        cardRevealed = new boolean[5];
        alphaTable = new int[]{-16777216, -100663296, -285212672, -369098752, -553648128, -637534208, -822083584,
                -905969664, -1090519040, -1174405120, -1358954496, -1442840576, -1728053248, -1996488704, 2030043136,
                1761607680, 1493172224, 1224736768, 956301312, 687865856, 352321536};
        timeDigitIds = new int[]{SpriteIds.spriteId235, SpriteIds.spriteId236, SpriteIds.spriteId237,
                SpriteIds.spriteId238, SpriteIds.spriteId239, SpriteIds.spriteId240, SpriteIds.spriteId241,
                SpriteIds.spriteId242, SpriteIds.spriteId243, SpriteIds.spriteId244};
        comboDigitIds = new int[]{SpriteIds.spriteId215, SpriteIds.spriteId216, SpriteIds.spriteId217,
                SpriteIds.spriteId218, SpriteIds.spriteId219, SpriteIds.spriteId220, SpriteIds.spriteId221,
                SpriteIds.spriteId222, SpriteIds.spriteId223, SpriteIds.spriteId224};
        imageX = 200.0F * MyActivity.scaleX;
        // Both start at -1, which is not a valid index into any array here.
        hintRowIndex = -1;
        hintColIndex = -1;
        choiceIdsA = new int[]{SpriteIds.spriteId149, SpriteIds.spriteId150};
        choiceIdsB = new int[]{SpriteIds.spriteId203, SpriteIds.spriteId204};
        levelIdsB = new int[]{SpriteIds.spriteId151, SpriteIds.spriteId152};
        dragXs = new float[2];
        dragYs = new float[2];
        musicEnabled = true;
        effectsEnabled = true;
        showHints = new boolean[2];
        cardIds = new int[]{SpriteIds.spriteId28, SpriteIds.spriteId29, SpriteIds.spriteId30};
        // 21 pairs; the first pair uses spriteId53 twice, unlike the others, and bitmapIdsB below
        // has the same layout.
        bitmapIds = new int[][]{{SpriteIds.spriteId53, SpriteIds.spriteId53}, {SpriteIds.spriteId40, SpriteIds.spriteId41},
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
        bitmapIdsB = new int[][]{{SpriteIds.spriteId53, SpriteIds.spriteId53}, {SpriteIds.spriteId31, SpriteIds.spriteId32},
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
        // This handler, and GameHandler further down, receive this before the constructor has
        // finished, so they can see fields assigned later still at their defaults.
        delayTimer = new RefreshHandler(this);
        pendingActions = new ArrayList<>();
        loadingLabel = "\u52a0\u8f7d\u4e2d...";
        // "sensor" is the value of Context.SENSOR_SERVICE.
        sensorManager = (SensorManager) MyActivity.instance.getSystemService("sensor");
        // Returns null when the device has no accelerometer.
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The listener is registered before the sounds and assets are loaded and before state is
        // set, so an early sensor callback sees those fields as they were before this constructor
        // set them.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        paint = new Paint();
        paint.setAntiAlias(true);
        loadSound(com.wt.llkmmsms.R.raw.readygo);
        loadSound(com.wt.llkmmsms.R.raw.chapingmu);
        loadSound(com.wt.llkmmsms.R.raw.dianshuzi);
        loadSound(com.wt.llkmmsms.R.raw.duihuan);
        loadSound(com.wt.llkmmsms.R.raw.start1st);
        loadSound(com.wt.llkmmsms.R.raw.start2nd);
        loadSound(com.wt.llkmmsms.R.raw.start3rd);
        loadSound(com.wt.llkmmsms.R.raw.dadishu);
        loadSound(com.wt.llkmmsms.R.raw.zhajindangetitem);
        loadSound(com.wt.llkmmsms.R.raw.yes);
        loadSound(com.wt.llkmmsms.R.raw.usefangda);
        loadSound(com.wt.llkmmsms.R.raw.useshijian);
        loadSound(com.wt.llkmmsms.R.raw.useshuaxin);
        loadSound(com.wt.llkmmsms.R.raw.renwu);
        loadSound(com.wt.llkmmsms.R.raw.xiaochu);
        loadSound(com.wt.llkmmsms.R.raw.xuanzhong);
        loadSound(com.wt.llkmmsms.R.raw.getgem);
        // A failed asset load is only printed. Construction carries on and state is still set to
        // -4 below, so the scene can start with assets missing.
        try {
            loadAssets();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Set after loading, so state reads -4 only once every load above has been attempted.
        state = -4;
        initCount++;
        handler = new GameHandler(this);
        applySound(true);
    }

    // 绘制开始界面
    private void drawMainScreen() {
        drawImageAligned(SpriteIds.spriteId294, 0, 0, 20);
        drawImageAligned(SpriteIds.spriteId295, 114 * MyActivity.scaleX, 294 * MyActivity.scaleY, 36);

        // hitCount selects one of eight slots (0 to 7). Each case moves the blinking marker to
        // that slot and draws its caption sprite, and cases 1 to 4 also print shuffleCount,
        // bombCount, hintCount and bombCount2 in that order. Any other value draws neither marker
        // nor caption.
        switch (hitCount) {
            case 0:
                // colTimers has two entries, so menuFrame must stay 0 or 1; the modulo after the
                // switch keeps it there.
                drawImageAligned(colTimers[menuFrame], 100 * MyActivity.scaleX, 390 * MyActivity.scaleY, 3);
                drawImageAligned(SpriteIds.spriteId182, 67 * MyActivity.scaleX, 240 * MyActivity.scaleY, 33);
                break;
            case 1:
                drawImageAligned(colTimers[menuFrame], 247 * MyActivity.scaleX, 392 * MyActivity.scaleY, 3);
                drawImageAligned(SpriteIds.spriteId301, 67 * MyActivity.scaleX, 240 * MyActivity.scaleY, 33);
                drawNumber(numberImages, shuffleCount, 50 * MyActivity.scaleX, 255 * MyActivity.scaleY);
                break;
            case 2:
                drawImageAligned(colTimers[menuFrame], 372 * MyActivity.scaleX, 387 * MyActivity.scaleY, 3);
                drawImageAligned(SpriteIds.spriteId297, 67 * MyActivity.scaleX, 240 * MyActivity.scaleY, 33);
                drawNumber(numberImages, bombCount, 50 * MyActivity.scaleX, 255 * MyActivity.scaleY);
                break;
            case 3:
                drawImageAligned(colTimers[menuFrame], 100 * MyActivity.scaleX, 565 * MyActivity.scaleY, 3);
                drawImageAligned(SpriteIds.spriteId299, 67 * MyActivity.scaleX, 240 * MyActivity.scaleY, 33);
                drawNumber(numberImages, hintCount, 50 * MyActivity.scaleX, 255 * MyActivity.scaleY);
                break;
            case 4:
                drawImageAligned(colTimers[menuFrame], 246 * MyActivity.scaleX, 562 * MyActivity.scaleY, 3);
                drawImageAligned(SpriteIds.spriteId300, 67 * MyActivity.scaleX, 240 * MyActivity.scaleY, 33);
                drawNumber(numberImages, bombCount2, 50 * MyActivity.scaleX, 255 * MyActivity.scaleY);
                break;
            case 5:
                drawImageAligned(colTimers[menuFrame], 384 * MyActivity.scaleX, 570 * MyActivity.scaleY, 3);
                drawImageAligned(SpriteIds.spriteId291, 67 * MyActivity.scaleX, 240 * MyActivity.scaleY, 33);
                break;
            case 6:
                drawImageAligned(colTimers[menuFrame], 105 * MyActivity.scaleX, 740 * MyActivity.scaleY, 3);
                drawImageAligned(SpriteIds.spriteId292, 67 * MyActivity.scaleX, 240 * MyActivity.scaleY, 33);
                break;
            case 7:
                drawImageAligned(colTimers[menuFrame], 244 * MyActivity.scaleX, 726 * MyActivity.scaleY, 3);
                drawImageAligned(SpriteIds.spriteId293, 67 * MyActivity.scaleX, 240 * MyActivity.scaleY, 33);
                break;
            default:
                break;
        }

        // menuFrame flips on each call where frameCount is a multiple of 3. Starting from 0, calls
        // at frameCount 0, 3 and 6 leave it at 1, 0 and 1. The blink rate follows how often this
        // method is drawn, not wall time.
        if ((frameCount % 3) == 0) {
            menuFrame++;
            menuFrame %= 2;
        }

        drawImageAligned(SpriteIds.spriteId298, 15 * MyActivity.scaleX, 328 * MyActivity.scaleY, 20);

        if (!isLocked) {
            drawImageAligned(SpriteIds.spriteId20, originX - 5 * MyActivity.scaleX, originY - 5 * MyActivity.scaleY, 40);
        } else {
            drawImageAligned(SpriteIds.spriteId21, originX - 5 * MyActivity.scaleX, originY - 5 * MyActivity.scaleY, 40);
        }

        // Every label in this block is shifted left by the same 8 scaled pixels. The numbers 1, 2,
        // 2, 2 and 3 are fixed and do not follow any counter.
        float offsetX = 8 * MyActivity.scaleX;
        drawImageAligned(SpriteIds.spriteId302, 50 * MyActivity.scaleX - offsetX, 442 * MyActivity.scaleY, 20);
        drawNumber(numberImages, 1, 92 * MyActivity.scaleX - offsetX, 450 * MyActivity.scaleY);
        drawImageAligned(SpriteIds.spriteId302, 195 * MyActivity.scaleX - offsetX, 442 * MyActivity.scaleY, 20);
        drawNumber(numberImages, 2, 237 * MyActivity.scaleX - offsetX, 450 * MyActivity.scaleY);
        drawImageAligned(SpriteIds.spriteId302, 340 * MyActivity.scaleX - offsetX, 442 * MyActivity.scaleY, 20);
        drawNumber(numberImages, 2, 382 * MyActivity.scaleX - offsetX, 450 * MyActivity.scaleY);
        drawImageAligned(SpriteIds.spriteId302, 50 * MyActivity.scaleX - offsetX, 614 * MyActivity.scaleY, 20);
        drawNumber(numberImages, 2, 92 * MyActivity.scaleX - offsetX, 620 * MyActivity.scaleY);
        drawImageAligned(SpriteIds.spriteId302, 194 * MyActivity.scaleX - offsetX, 614 * MyActivity.scaleY, 20);
        drawNumber(numberImages, 3, 236 * MyActivity.scaleX - offsetX, 620 * MyActivity.scaleY);

        drawImageAligned(SpriteIds.spriteId325, 8 * MyActivity.scaleX, 5 * MyActivity.scaleY, 20);
        drawNumber(counterSprites, counterM, 140 * MyActivity.scaleX, 10 * MyActivity.scaleY);

        // number of extra digits in counterM, used to place the sprite after it
        int digits = 0;
        // Values 0 to 9 give 0, 10 to 99 give 1, and 345 gives 2. Negative values also give 0,
        // because integer division truncates toward zero.
        for (int rest = counterM; (rest / 10) > 0; rest /= 10) {
            digits++;
        }
        short suffixId = SpriteIds.spriteId327;
        float suffixX = 170 * MyActivity.scaleX;
        // Each extra digit moves the sprite right by 21 scaled pixels, so counterM = 345 places it
        // at (170 + 42) * scaleX.
        drawImageAligned(suffixId, digits * (21 * MyActivity.scaleX) + suffixX, 5 * MyActivity.scaleY, 20);

        drawImageAligned(SpriteIds.spriteId296, 333 * MyActivity.scaleX, 294 * MyActivity.scaleY, 36);

        // Each of the three slots shows spriteId326 once its own counter (counterN, counterO,
        // counterP) is nonzero. While that counter is zero, counterM picks spriteId194 or
        // spriteId193 against thresholds of 10, 15 and 30, and reaching the threshold exactly
        // already counts.
        if (counterN == 0) {
            if (counterM >= 10) {
                drawImageAligned(SpriteIds.spriteId194, 382 * MyActivity.scaleX, 617 * MyActivity.scaleY, 17);
            } else {
                drawImageAligned(SpriteIds.spriteId193, 382 * MyActivity.scaleX, 617 * MyActivity.scaleY, 17);
            }
        } else {
            drawImageAligned(SpriteIds.spriteId326, 382 * MyActivity.scaleX, 617 * MyActivity.scaleY, 17);
        }

        if (counterO == 0) {
            if (counterM >= 15) {
                drawImageAligned(SpriteIds.spriteId194, 94 * MyActivity.scaleX, 787 * MyActivity.scaleY, 17);
            } else {
                drawImageAligned(SpriteIds.spriteId193, 94 * MyActivity.scaleX, 787 * MyActivity.scaleY, 17);
            }
        } else {
            drawImageAligned(SpriteIds.spriteId326, 94 * MyActivity.scaleX, 787 * MyActivity.scaleY, 17);
        }

        if (counterP == 0) {
            if (counterM >= 30) {
                drawImageAligned(SpriteIds.spriteId194, 236 * MyActivity.scaleX, 787 * MyActivity.scaleY, 17);
            } else {
                drawImageAligned(SpriteIds.spriteId193, 236 * MyActivity.scaleX, 787 * MyActivity.scaleY, 17);
            }
        } else {
            drawImageAligned(SpriteIds.spriteId326, 236 * MyActivity.scaleX, 787 * MyActivity.scaleY, 17);
        }

        // The overlay is drawn last so it covers everything above. 0x99000000 is black at alpha
        // 0x99 (about 60%), so the menu stays faintly visible underneath.
        if (ignoreNextTouch) {
            canvas.drawColor(0x99000000);
            drawImageAligned(bannerFrames[animA], screenCenterX, screenBottom - 40 * MyActivity.scaleY, 3);
            // Cases 0 to 11 draw the same sprites, in the same order, as the first twelve entries
            // of bgFrames. A lastRoll outside 0 to 11 draws no item.
            switch (lastRoll) {
                case 0:
                    drawImageAligned(SpriteIds.spriteId94, screenCenterX, screenBottom, 3);
                    break;
                case 1:
                    drawImageAligned(SpriteIds.spriteId79, screenCenterX, screenBottom, 3);
                    break;
                case 2:
                    drawImageAligned(SpriteIds.spriteId48, screenCenterX, screenBottom, 3);
                    break;
                case 3:
                    drawImageAligned(SpriteIds.spriteId99, screenCenterX, screenBottom, 3);
                    break;
                case 4:
                    drawImageAligned(SpriteIds.spriteId67, screenCenterX, screenBottom, 3);
                    break;
                case 5:
                    drawImageAligned(SpriteIds.spriteId87, screenCenterX, screenBottom, 3);
                    break;
                case 6:
                    drawImageAligned(SpriteIds.spriteId70, screenCenterX, screenBottom, 3);
                    break;
                case 7:
                    drawImageAligned(SpriteIds.spriteId118, screenCenterX, screenBottom, 3);
                    break;
                case 8:
                    drawImageAligned(SpriteIds.spriteId45, screenCenterX, screenBottom, 3);
                    break;
                case 9:
                    drawImageAligned(SpriteIds.spriteId54, screenCenterX, screenBottom, 3);
                    break;
                case 10:
                    drawImageAligned(SpriteIds.spriteId44, screenCenterX, screenBottom, 3);
                    break;
                case 11:
                    drawImageAligned(SpriteIds.spriteId123, screenCenterX, screenBottom, 3);
                    break;
                default:
                    break;
            }

            // animA toggles between 0 and 1 in the same way as menuFrame, matching the two entries
            // of bannerFrames. It only advances while the overlay is shown.
            if ((frameCount % 3) == 0) {
                animA++;
                animA %= 2;
            }
        }
    }
}
