package app.game;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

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

public final class GameScreen extends Scene implements SensorEventListener, InputListener {
	public static int frameCount;
	public static int buyGameIndex;
	private static boolean dragging;
	private static boolean paused;
	private static Handler handler;
	static byte state;
	static int gameMode;
	private static boolean started;
	private static int comboCount;
	private static boolean cleared;
	private static boolean paused3;
	private static long elapsedTime;
	private static long elapsedTicks;
	private static long lastFrameTime;
	private static long bestTimeMs;
	public static boolean running;
	public static int currentCol = 0;
	public static int currentScore = 0;
	public static int[] cellCounts = new int[]{1, 1};
	public static int cellCount1 = 0, cellCount2 = 0, cellCount3 = 0, cellCount4 = 0,
			cellCount5 = 0, cellCount6 = 0, cellCount7 = 0, cellCount8 = 0,
			cellCount9 = 0;
	public static int bombCost1 = 0, bombCost2 = 0, bombCost3 = 0;
	public static int rewardBase = 0;
	public static int[] rewardCounts = new int[5];
	public static int[][] bestScores;
	private static Vector effectList;
	private static Vector buttonList;
	/**
	 * 绘图用的重要参数
	 */
	private float cellHeight;
	private float cellWidth;
	private float cellHeight2;
	private float endOffsetX;
	private float dragOffset;
	/**
	 * 生成用的重要参数
	 */
	Position[] links;
	int gridCols;
	int cols;
	int[][] board;
	private int[][] boardFlags;
	boolean boardCleared;
	private Bitmap[][] tileBitmaps;
	private int filledBars;
	private boolean flagSelected;
	private int animFrame;
	LinkedList actionQueue;
	private float boardWidth;
	private byte direction;
	int selectedIndex;
	boolean animating2;
	private float cellWidth2;
	private int bgIndex;
	private int currentStage;
	private int levelProgress;
	private int animA;
	private int animB;
	private int animC;
	private int animD;
	private int animE;
	private boolean animDone;
	private boolean hintShown;
	private float bannerOffset;
	private float fadeAmount;
	private int[] tileFrames;
	private float bgWidth;
	private float bgHeight;
	private float frameWidth;
	private float frameHeight;
	private int cardsFlipped;
	private boolean moved;
	private boolean thirdEffectOn;
	private boolean secondEffectOn;
	private boolean firstEffectOn;
	private float boardOffsetX;
	private float boardOffsetY;
	private boolean bigTitle;
	private int activeRow;
	boolean busy;
	private int fadeSteps;
	private int bestCombo;
	private boolean itemRolled;
	private int rowIndexB;
	private Bitmap backBuffer;
	private int backOffset;
	private Bitmap[][] scaledCardBacks;
	private final int baseOffset;
	int curCol;
	int curRow;
	int curRow2;
	int curCol2;
	public int moveCount;
	public int bonusCount;
	private Bitmap[] cardBacks;
	private Bitmap[][] columnBitmaps;
	private int[] animIndex;
	private int[] pageWidths;
	private float counterX, counterStepX, counterY, counterStepY;
	Timing physics;
	private int hintRowIndex, hintColIndex;
	private boolean musicReady;
	private boolean[] flagArray;
	private int[] cardBackIds;
	private int[][] mofangTileIds;
	private int[][] migongTileIds;
	private DelayHandler delayTimer;
	private List pendingActions;
	private SensorManager sensorManager;
	private Sensor sensor;
	private Paint paint;
	private int lastIndex;

	private void finishLevel() {
		int stars;
		// Stars range 1 to 3: 2 for finishing within half the time budget in boardWidth, otherwise
		// 1, plus 1 if the three-type task was completed.
		if (elapsedTicks <= boardWidth / 2) {
			flagArray[0] = true;
			stars = 2;
		} else {
			stars = 1;
		}
		if (flagSelected) {
			flagArray[1] = true;
			stars++;
		}
		System.out.println("本次获得:" + stars + "星星.");
		// The stored best for this mode and level only ever rises, so a worse replay keeps the
		// earlier result.
		if (stars > bestScores[gameMode][currentCol]) {
			bestScores[gameMode][currentCol] = stars;
		}
		// Percent of the time budget left, computed in float because boardWidth is a float, e.g.
		// budget 600 and 150 ticks used gives (450 / 600) * 100 = 75.
		levelProgress = (int) (((boardWidth - elapsedTicks) / boardWidth) * 100);
		if (levelProgress > 99) {
			levelProgress = 99;
		}
		try {
			saveGame();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void recordScore() {
		// Slot 4 is the lowest entry after the descending sort below, so a new score only enters
		// the table if it beats that entry.
		if (currentScore > rewardCounts[4]) {
			rewardCounts[4] = currentScore;
		}
		// Sorts the five entries in descending order.
		for (int i = 0; i < rewardCounts.length; i++) {
			for (int j = i + 1; j < rewardCounts.length; j++) {
				if (rewardCounts[i] < rewardCounts[j]) {
					int temp = rewardCounts[i];
					rewardCounts[i] = rewardCounts[j];
					rewardCounts[j] = temp;
				}
			}
		}
		currentScore = 0;
		try {
			saveGame();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void advanceAnimation() {
		// Advances the three task animations every 6th frame; each index wraps at its own frame
		// count, which buildTileImages sets to 4..18.
		if (frameCount % 6 == 0) {
			for (int i = 0; i < animIndex.length; i++) {
				animIndex[i]++;
				animIndex[i] %= columnBitmaps[i].length;
			}
		}
	}

	private static void updateEffects() {
		for (int i = 0; i < effectList.size(); i++) {
			if (((FrameAnimation) effectList.elementAt(i)).isFinished()) {
				effectList.removeElementAt(i);
			}
		}
		for (int i = 0; i < effectList.size(); i++) {
			((FrameAnimation) effectList.elementAt(i)).update();
		}
	}

	private static void releaseResources() {
		System.out.println("清理全部");
		clearCache();
		effectList.removeAllElements();
		buttonList.removeAllElements();
		System.gc();
	}

	private void initGame() {
		animFrame = 0;
		animA = 0;
		animB = 0;
		animC = 0;
		animD = 0;
		animE = 0;
		animDone = false;
		hintShown = false;
		itemRolled = false;
		bigTitle = false;
		activeRow = 0;
		musicReady = true;
		cardsFlipped = 0;
		clearEffectFlags();
		bgWidth = getBitmap(SpriteIds.spriteId324).getWidth();
		bgHeight = getBitmap(SpriteIds.spriteId324).getHeight();
		frameHeight = getBitmap(SpriteIds.spriteId307).getHeight();
		frameWidth = getBitmap(SpriteIds.spriteId307).getWidth();
		// gridCols and cols are the playable size; initMofang and initBoard add a one-cell border,
		// giving a 9 x 12 board.
		bestTimeMs = (long)40;
		rowIndexB = 0;
		currentStage = 0;
		boardCleared = false;
		flagArray[0] = false;
		flagArray[1] = false;
		bannerOffset = longSide;
		hintRowIndex = -1;
		hintColIndex = -1;
		animating2 = false;
		fadeAmount = -halfLongSide;
		elapsedTime = System.currentTimeMillis();
		busy = false;
		paused3 = false;
		flagSelected = false;
		animIndex = new int[3];
		resetTimer();
		cellWidth = 68 * MyActivity.scaleX;
		cellHeight2 = 65 * MyActivity.scaleY;
		cellWidth2 = cellWidth;
		cellHeight = cellHeight2;
		endOffsetX = cellWidth / 2;
		dragOffset = cellHeight2 / 2;
		gridCols = 7;
		cols = 10;
		boardOffsetX = 0;
		boardOffsetY = 0;
		bgIndex = randomInt(4);
		switch (gameMode) {
		case 0:
			// boardWidth is the time budget per mode that finishLevel compares against
			// elapsedTicks.
			boardWidth = 600;
			initMigong();
			break;
		case 1:
			boardWidth = 960;
			initMofang();
			break;
		case 2:
			// Mode 2 picks a random level 0..19 and a random layout style, stored in backOffset,
			// which buildTileImages reads again.
			currentCol = randomInt(20);
			backOffset = randomInt(2);
			boardWidth = 1200;
			if (backOffset == 0) {
				initMigong();
			} else {
				initMofang();
			}
			break;
		}
		// The previous back buffer is recycled first so a restart does not hold two full-screen
		// bitmaps.
		if (backBuffer != null) {
			backBuffer.recycle();
			backBuffer = null;
		}
		GameView.instance.reset();
		backBuffer = Bitmap.createBitmap(shortSide, longSide,
				Bitmap.Config.RGB_565);
		System.out.println("buffImg:" + backBuffer);
		System.out.println("canvas:" + canvas);
		canvas.setBitmap(backBuffer);
		// The background is drawn once into backBuffer, so the four source images are not needed
		// after this switch.
		switch (bgIndex) {
		case 0:
			canvas.drawBitmap(getBitmap(SpriteIds.spriteId138), 0, 0, paint);
			break;
		case 1:
			canvas.drawBitmap(getBitmap(SpriteIds.spriteId139), 0, 0, paint);
			break;
		case 2:
			canvas.drawBitmap(getBitmap(SpriteIds.spriteId140), 0, 0, paint);
			break;
		case 3:
			canvas.drawBitmap(getBitmap(SpriteIds.spriteId141), 0, 0, paint);
			break;
		}
		recycleBitmapSlot(SpriteIds.spriteId138);
		recycleBitmapSlot(SpriteIds.spriteId139);
		recycleBitmapSlot(SpriteIds.spriteId140);
		recycleBitmapSlot(SpriteIds.spriteId141);
	}

	private void initMofang() {
		// Number of card types, e.g. currentCol 5 gives 3 + 10 = 13.
		moveCount = ((currentCol + 1) / 2) + 10;
		gridCols += 2;
		cols += 2;
		board = new int[gridCols][cols];
		boardFlags = new int[gridCols][cols];
		for (int i = 0; i < gridCols; i++) {
			board[i][0] = -1;
			board[i][cols - 1] = -1;
		}
		for (int j = 0; j < cols; j++) {
			board[0][j] = -1;
			board[gridCols - 1][j] = -1;
		}
		// Fills the 7 x 10 interior in horizontal pairs, with j stepping by 2, cycling types
		// 0..moveCount-1. Type 0 is used for at most 3 pairs; after that the cycle skips from 0 to
		// 1.
		int typeA = 0, typeCounter = 0;
		for (int i = 1; i < gridCols - 1; i++) {
			for (int j = 1; j < cols - 1; j++) {
				if (typeA == 0) {
					if (typeCounter < 3) {
						board[i][j] = board[i][j + 1] = typeA;
						typeA++;
						typeCounter++;
						if (typeA == moveCount) {
							typeA = 0;
						}
					} else {
						board[i][j] = board[i][j + 1] = ++typeA;
						typeA++;
						if (typeA == moveCount) {
							typeA = 0;
						}
					}
				} else {
					board[i][j] = board[i][j + 1] = typeA;
					typeA++;
					if (typeA == moveCount) {
						typeA = 0;
					}
				}
				j++;
			}
		}
		// Each interior cell swaps with a random interior cell, so every type keeps an even count
		// and stays pairable.
		for (int j = 1; j < cols - 1; j++) {
			for (int i = 1; i < gridCols - 1; i++) {
				int temp = board[i][j];
				int randomRow = randomInt(gridCols - 2) + 1;
				int randomCol = randomInt(cols - 2) + 1;
				board[i][j] = board[randomRow][randomCol];
				board[randomRow][randomCol] = temp;
			}
		}
		recycleTiles();
		buildTileImages();
		pickTiles();
		setMusicMode(R.raw.mofang, true);
	}

	private void initMigong() {
		// Layouts after level 3 in mode 0 set the type count from the number of 1 cells: 60 cells
		// gives 30 - 2 = 28, capped at 20.
		if (currentCol > 3 && gameMode == 0) {
			int[][] t = LevelData.layouts[currentCol];
			int counter = 0;
			for (int i = 0; i < t.length; i++) {
				for (int j = 0; j < t[i].length; j++) {
					counter = t[i][j] == 1 ? counter + 1 : counter;
				}
			}
			System.out.println("本关有：" + counter + "张卡片.");
			moveCount = (counter / 2) - 2;
			System.out.println("除去2对问号外选择:" + moveCount + "种。");
			if (moveCount > 20) {
				moveCount = 20;
			}
		} else {
			moveCount = ((currentCol + 1) / 2) + 10;
		}
		initBoard();
		recycleTiles();
		buildTileImages();
		pickTiles();
		setMusicMode(R.raw.migong, true);
	}

	private void recycleTiles() {
		if (tileBitmaps != null) {
			for (int i = 0; i < tileBitmaps.length; i++) {
				for (int j = 0; j < tileBitmaps[i].length; j++) {
					// One row repeats the same bitmap in many slots, so the isRecycled check keeps
					// it from being recycled twice.
					if (tileBitmaps[i][j] != null && (!tileBitmaps[i][j].isRecycled())) {
						tileBitmaps[i][j].recycle();
					}
				}
			}
		}
	}

	private void initBoard() {
		gridCols += 2;
		cols += 2;
		System.out.println("row:" + gridCols);
		System.out.println("col:" + cols);
		board = new int[gridCols][cols];
		boardFlags = new int[gridCols][cols];
		for (int i = 0; i < gridCols; i++) {
			for (int j = 0; j < cols; j++) {
				board[i][j] = -1;
			}
		}
		// The layout is indexed with full board coordinates, including the border, so it must be
		// at least 9 x 12.
		int[][] c = copyGrid(LevelData.layouts[currentCol]);
		int counter = 0;
		int tempType = 0;
		int typeCounter = 0;
		for (int i = 1; i < gridCols - 1; i++) {
			for (int j = 1; j < cols - 1; j++) {
				// counter counts pairs, since each placed card also places its match below.
				if (c[i][j] == 1 && board[i][j] == -1) {
					counter++;
					if (tempType == 0) {
						// Type 0 is used for at most 2 pairs; clearing a type-0 pair triggers one
						// of four random specials in moveCursor.
						if (typeCounter < 2) {
							board[i][j] = tempType;
							tempType++;
							typeCounter++;
							if (tempType == moveCount) {
								tempType = 0;
							}
						} else {
							board[i][j] = ++tempType;
							tempType++;
							if (tempType == moveCount) {
								tempType = 0;
							}
						}
					} else {
						board[i][j] = tempType;
						tempType++;
						if (tempType == moveCount) {
							tempType = 0;
						}
					}
					// the matching card goes to a free layout cell elsewhere
					int randomRow = randomInt(9);
					int randomCol = randomInt(12);
					while (randomRow == i && randomCol == j
							|| c[randomRow][randomCol] == 0
							|| board[randomRow][randomCol] != -1) {
						randomRow = randomInt(9);
						randomCol = randomInt(12);
					}
					board[randomRow][randomCol] = board[i][j];
				}
			}
		}
		System.out.println("一共有:" + counter + "组卡片。");
	}

	private void clearEffectFlags() {
		firstEffectOn = false;
		secondEffectOn = false;
		thirdEffectOn = false;
	}

	// picks three distinct card types that are on the board
	private void pickTiles() {
		filledBars = 0;
		// Each pick retries until it finds a distinct type on a non-empty cell, so the board must
		// hold at least three types.
		pageWidths[0] = board[randomInt(board.length)][randomInt(board[0].length)];
		while (pageWidths[0] == -1) {
			pageWidths[0] = board[randomInt(board.length)][randomInt(board[0].length)];
		}
		columnBitmaps[0] = tileBitmaps[pageWidths[0]];
		pageWidths[1] = board[randomInt(board.length)][randomInt(board[0].length)];
		while (pageWidths[1] == pageWidths[0] || pageWidths[1] == -1) {
			pageWidths[1] = board[randomInt(board.length)][randomInt(board[0].length)];
		}
		columnBitmaps[1] = tileBitmaps[pageWidths[1]];
		pageWidths[2] = board[randomInt(board.length)][randomInt(board[0].length)];
		while (pageWidths[2] == pageWidths[0] || pageWidths[2] == pageWidths[1] || pageWidths[2] == -1) {
			pageWidths[2] = board[randomInt(board.length)][randomInt(board[0].length)];
		}
		columnBitmaps[2] = tileBitmaps[pageWidths[2]];
	}

	private void buildTileImages() {
		scaledCardBacks = new Bitmap[moveCount][6];
		tileFrames = new int[moveCount];
		tileBitmaps = new Bitmap[moveCount][];
		for (int i = 0; i < moveCount; i++) {
			// Each type's animation shows image 0 for 2..9 frames and then image 1 for 2..9
			// frames, 4..18 frames in all.
			int firstCount = randomInt(8) + 2;
			int secondCount = randomInt(8) + 2;
			tileBitmaps[i] = new Bitmap[firstCount + secondCount];
			switch (gameMode) {
			case 0:
				for (int j = 0; j < firstCount; j++) {
					tileBitmaps[i][j] = getBitmap(migongTileIds[i][0]);
				}
				for (int j = firstCount; j < firstCount + secondCount; j++) {
					tileBitmaps[i][j] = getBitmap(migongTileIds[i][1]);
				}
				break;
			case 1:
				for (int j = 0; j < firstCount; j++) {
					tileBitmaps[i][j] = getBitmap(mofangTileIds[i][0]);
				}
				for (int j = firstCount; j < firstCount + secondCount; j++) {
					tileBitmaps[i][j] = getBitmap(mofangTileIds[i][1]);
				}
				break;
			case 2:
				if (backOffset == 0) {
					for (int j = 0; j < firstCount; j++) {
						tileBitmaps[i][j] = getBitmap(migongTileIds[i][0]);
					}
					for (int j = firstCount; j < firstCount + secondCount; j++) {
						tileBitmaps[i][j] = getBitmap(migongTileIds[i][1]);
					}
					break;
				}
				for (int j = 0; j < firstCount; j++) {
					tileBitmaps[i][j] = getBitmap(mofangTileIds[i][0]);
				}
				for (int j = firstCount; j < firstCount + secondCount; j++) {
					tileBitmaps[i][j] = getBitmap(mofangTileIds[i][1]);
				}
				break;
			}
			switch (bgIndex) {
			case 0:
				cardBacks[i] = getBitmap(cardBackIds[2]);
				break;
			case 1:
				cardBacks[i] = getBitmap(cardBackIds[1]);
				break;
			default:
				cardBacks[i] = getBitmap(cardBackIds[0]);
				break;
			}
			// frames 0..2 grow the card back, frames 3..5 shrink it again
			for (int j = 0; j < 3; j++) {
				// Scales are 1.0, 1.066 and 1.132. Slots 3..5 reuse the same objects as slots 2, 1
				// and 0.
				scaledCardBacks[i][j] = scaleBitmap(cardBacks[i], j * 0.066 + 1.0, j * 0.066 + 1.0);
			}
			for (int j = 3; j < 6; j++) {
				scaledCardBacks[i][j] = scaledCardBacks[i][5 - j];
			}
		}
	}

	private static boolean hasAllBombCosts() {
		return bombCost1 > 0 && bombCost2 > 0 && bombCost3 > 0;
	}

	private static boolean hasThirdCellGroup() {
		return cellCount7 > 0 && cellCount8 > 0 && cellCount9 > 0;
	}

	private static boolean hasSecondCellGroup() {
		return cellCount4 > 0 && cellCount5 > 0 && cellCount6 > 0;
	}

	private static boolean hasFirstCellGroup() {
		return cellCount1 > 0 && cellCount2 > 0 && cellCount3 > 0;
	}

	private static void startTimer() {
		paused3 = true;
		lastFrameTime = System.currentTimeMillis();
	}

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
		// state is set before initGame, which then rebuilds the board and buffer.
		state = 1;
		initGame();
		playSoundIfEnabled(R.raw.readygo);
	}

	private boolean isEffectActive() {
		return firstEffectOn || secondEffectOn || thirdEffectOn;
	}

	private void clearVisited() {
		for (int i = 0; i < gridCols; i++) {
			for (int j = 0; j < cols; j++) {
				boardFlags[i][j] = 0;
			}
		}
	}

	private void moveCursor() {
		clearVisited();
		links = new Position[2];
		links[0] = new Position(this, curRow2, curCol2);
		links[1] = new Position(this, curCol, curRow);
		if (canConnect(links[0], links[1])) {
			int linkX = curRow2;
			int linkY = curCol2;
			// clearing the three picked types in order completes the task
			if (!flagSelected) {
				// A cleared type that breaks the order resets progress to 0; once flagSelected is
				// set, later clears are not tracked.
				switch (filledBars) {
				case 0:
					if (board[linkX][linkY] == pageWidths[0]) {
						filledBars = 1;
					}
					break;
				case 1:
					if (board[linkX][linkY] == pageWidths[1]) {
						filledBars = 2;
					} else {
						filledBars = 0;
					}
					break;
				case 2:
					if (board[linkX][linkY] == pageWidths[2]) {
						flagSelected = true;
						playSoundIfEnabled(R.raw.renwu);
						filledBars = 3;
					} else {
						filledBars = 0;
					}
					break;
				}
			}
			onCellTapped(curRow2, curCol2);
			advanceClock();
			// The cleared type is read before the cells are set to -1 below, which would erase it.
			fadeSteps = board[curRow2][curCol2];
			for (Position link : links) {
				// Border cells and cells already cleared are skipped, so the clear sound plays
				// only for cells actually removed.
				if (!link.isOutside() && board[link.x][link.y] != -1) {
					board[link.x][link.y] = -1;
					playSoundIfEnabled(R.raw.xiaochu);
				}
			}
			addEffect((byte) 0, (curCol - 1) * cellWidth2 + boardOffsetX
					+ (cellWidth / 2.0f), (curRow + 1) * cellHeight
					+ boardOffsetY + (cellWidth / 2.0f));
			addEffect((byte) 0, (curRow2 - 1) * cellWidth2 + boardOffsetX
					+ (cellWidth / 2.0f), (curCol2 + 1) * cellHeight
					+ boardOffsetY + (cellWidth / 2.0f));
			linkX = curRow2;
			linkY = curCol2;
			if (fadeSteps == 0) {
				switch (randomInt(4)) {
				case 0:
					startRotate();
					break;
				case 1:
					startBonus();
					break;
				case 2:
					setupTouchNumbers();
					break;
				case 3:
					swapRandomCards();
					break;
				}
			}
			// Input stays blocked until the delayed refresh 300 ms later.
			busy = true;
			moved = true;
			delayTimer.postRefresh(300L);
			if (comboCount > bestCombo) {
				bestCombo = comboCount;
			}
			cleared = true;
			if (comboCount > 1) {
				int combo = comboCount;
			}
		} else {
			busy = false;
		}
	}

	private static void advanceClock() {
		switch (gameMode) {
		case 0:
			// elapsedTime is the start stamp set in initGame; moving it later gives back time, 250
			// ms in mode 0 and 500 ms otherwise.
			elapsedTime += 250;
			break;
		case 1:
			elapsedTime += 500;
			break;
		case 2:
			elapsedTime += 500;
			break;
		}
		// The clamp keeps the start stamp from passing the current time, so the measured elapsed
		// time never goes negative.
		if (System.currentTimeMillis() - elapsedTime < 0) {
			elapsedTime = System.currentTimeMillis();
		}
	}

	/**
	 * Only occupied interior cells are refilled, so empty cells stay empty and each type keeps its
	 * count; pendingActions serves as the scratch list.
	 */
	final void shuffleBoard() {
		List values = new ArrayList();
		for (int i = 1; i < gridCols - 1; i++) {
			for (int j = 1; j < cols - 1; j++) {
				if (board[i][j] != -1) {
					values.add(Integer.valueOf(board[i][j]));
				}
			}
		}
		pendingActions.clear();
		Random r = new Random();
		for (int i2 = 0; i2 < values.size(); i2++) {
			pendingActions.add((Integer) values.get(i2));
		}
		values.clear();
		for (int i3 = 1; i3 < gridCols - 1; i3++) {
			for (int j2 = 1; j2 < cols - 1; j2++) {
				if (board[i3][j2] != -1) {
					int random = r.nextInt(pendingActions.size());
					board[i3][j2] = ((Integer) pendingActions.get(random))
							.intValue();
					pendingActions.remove(random);
				}
			}
		}
	}

	/**
	 * Returns false as soon as any two remaining cards connect, clearing busy on the way; an empty
	 * board returns true.
	 */
	final boolean hasNoMoves() {
		boolean isDie = false;
		List board2pos = new ArrayList();
		Position[] ps = new Position[2];
		for (int i = 1; i < gridCols - 1; i++) {
			for (int j = 1; j < cols - 1; j++) {
				if (board[i][j] != -1) {
					board2pos.add(new Position(this, i, j));
				}
			}
		}
		Iterator iterator = board2pos.iterator();
		int counter = 0;
		while (iterator.hasNext()) {
			System.out.println("isDied,死循环");
			ps[0] = (Position) iterator.next();
			for (int j2 = counter; j2 < board2pos.size(); j2++) {
				ps[1] = (Position) board2pos.get(j2);
				if (canConnect(ps[0], ps[1])) {
					busy = false;
					return isDie;
				}
			}
			counter++;
		}
		return true;
	}

	private static void refreshButtons() {
		for (int i = 0; i < buttonList.size(); i++) {
			((TouchableSprite) buttonList.elementAt(i)).release();
		}
	}

	private static void moveParticles(float x, float y) {
		// Every button is offered the touch point and decides itself whether it is pressed.
		for (int i = 0; i < buttonList.size(); i++) {
			TouchableSprite b = (TouchableSprite) buttonList.elementAt(i);
			b.tryPress(x, y);
			b.isPressed();
		}
	}
}
