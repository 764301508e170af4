package app.game;

import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.view.MotionEvent;

import app.sprite.SpriteIds;
import app.sprite.TouchableSprite;

import com.wt.llkmmsms.InputListener;
import com.wt.llkmmsms.MyActivity;
import com.wt.llkmmsms.R;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Vector;

/**
 * One scene whose behaviour is selected by the static state byte. Progress counters are static, so
 * every instance of this class shares them.
 */
public final class GameScreen extends BaseScene implements
		SensorEventListener, InputListener {
	public static int frameCount;
	public static int buyGameIndex;
	static byte state;
	static int gameMode;
	private static final float lanX = 54F;
	private static final float lanY = 791F;
	private static final float lanRadius = 30F;

	private static final float counterX = 214f;
	private static final float counterY = 753f;
	private static final float counterWidth = 280f;
	private static boolean soundOn;
	private static int clearCount;
	private static boolean paused;
	private static long pausedDuration;
	private static long pauseStartTime;
	public static int level = 0;
	public static int myGold = 0;
	public static int hintCount = 2;
	public static int refreshCount = 2;
	public static int bombCount = 2;
	public static int bombCount2 = 2;
	/**
	 * Indexed by gameMode, so only modes 0 and 1 have an entry. Any code that indexes it with
	 * gameMode must exclude mode 2.
	 */
	public static int[] modeProgress = { 1, 1 };
	public static int pieceA1 = 0;
	public static int pieceA2 = 0;
	public static int pieceA3 = 0;
	public static int pieceB1 = 0;
	public static int pieceB2 = 0;
	public static int pieceB3 = 0;
	public static int pieceC1 = 0;
	public static int pieceC2 = 0;
	public static int pieceC3 = 0;
	public static int pieceD1 = 0;
	public static int pieceD2 = 0;
	public static int pieceD3 = 0;
	public static int rewardPoints = 0;
	public static int reward10Claimed = 0;
	public static int reward15Claimed = 0;
	public static int reward30Claimed = 0;
	public static int[][] bestScores;
	public static int registered;
	public static int mode1Unlocked;
	public static int mode2Unlocked;
	private static Vector buttonList;
	private float cellHeight;
	private float boardPadX;
	private float boardPadY;
	int gridCols;
	int gridRows;
	int[][] board;
	private boolean claimPressed;
	private boolean closePressed;
	LinkedList history;
	private float boardWidth;
	private byte returnState;
	int selectedIndex;
	private float cellWidth;
	private int frameDelay;
	private boolean bonusActive;
	private boolean homeButtonPressed;
	private boolean nextPressed;
	private int currentStage;
	private boolean introDone;
	private boolean optionBOn;
	private boolean optionCOn;
	private boolean endDialogPressed;
	private boolean animDone;
	private boolean exchangeAPressed;
	private boolean exchangeBPressed;
	private boolean exchangeCPressed;
	private boolean exchangeDPressed;
	private boolean flipE;
	private boolean buyOptionA;
	private boolean buyOptionB;
	private boolean retryPressed;
	private boolean hasTarget;
	private boolean levelPressedB;
	private boolean levelPressedC;
	private int gameState0;
	private int cardsFlipped;
	private boolean hasMoreCards;
	private int comboLength;
	private boolean blinkOn;
	private int blinkCount;
	private int bounceCount;
	private int animFrame3;
	private boolean animating3;
	private float boardOffsetX;
	private float boardOffsetY;
	private boolean bigTitle;
	private int activeRow;
	private boolean hudVisible;
	private boolean bottomTrackVisible;
	int rewardTier;
	private boolean exitAsked;
	boolean busy;
	private float fadeAlpha;
	private TouchableSprite btnStart;
	private TouchableSprite backButton;
	private TouchableSprite btnRestart;
	private TouchableSprite btnSound;
	private TouchableSprite btnHelp;
	private TouchableSprite btnExit;
	private final int maxCards;
	int curCol;
	int curRow;
	int prevCol;
	int prevRow;
	public int pageIndex;
	private int[] cardIds;
	private int[] markerCounts;
	private boolean[] cardRevealed;
	private int[] alphaTable;
	private float imageX;
	private int hintRowIndex;
	private int hintColIndex;
	private int[] choiceIdsA;
	private float[] dragXs;
	private float[] dragYs;
	private Sensor accelerometer;
	private Paint paint;
	private int lastIndex;

	// Touch handling depends on the current screen state.
	@Override
	public final void onTouch(int action, float x, float y, int index) {
		// Buttons follow one pattern. ACTION_DOWN sets a flag only when the press lands inside the
		// target. ACTION_UP acts only if that flag is set and the release is still inside, then
		// clears the state's flags. Dragging onto or off a button therefore does nothing.
		switch (state) {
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
				hudVisible = false;
				bottomTrackVisible = false;
			}
				break;
			// 2 is MotionEvent.ACTION_MOVE. index is the pointer index and must stay below the
			// length of dragXs and dragYs.
			case 2: {
				dragXs[index] = x;
				dragYs[index] = y;
			}
				break;
			}
		}
			break;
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
				// Hit circles scale their radius by scaleX only. With unequal x and y scaling, the
				// area is a circle in x units. returnState is set to 0 before entering state 16,
				// recording this state as the one to return to.
				if (Math.hypot(x - 55f * MyActivity.scaleX, y - 55f * MyActivity.scaleY) < 35f
						* MyActivity.scaleX) {
					returnState = 0;
					resetState();
					state = 16;
				} else if (Math.hypot(x - lanX * MyActivity.scaleX, y - lanY
						* MyActivity.scaleY) < lanRadius * MyActivity.scaleX) {
					applySound(!soundOn);
				} else if (x > counterX * MyActivity.scaleX
						&& y > counterY * MyActivity.scaleY
						&& x < counterWidth * MyActivity.scaleX) {
					// counterWidth acts as the right edge, not a width. The strip spans x from 214
					// to 280 (scaled), and y has no lower bound.
					state = 56;

				}
			}
				break;
			case MotionEvent.ACTION_UP: {
				// These hit tests are separate ifs, not else-ifs, so overlapping buttons would all
				// fire on one release. The last state written wins.
				if (btnSound.hitTest(x, y)) {
					state = 14;
					gameMode = 0;
					playSound(R.raw.yes);
				}
				if (btnHelp.hitTest(x, y)) {
					// Mode 1 needs registration plus either the unlock flag or modeProgress[0]
					// equal to exactly 20. Any other progress posts 109, and an unregistered
					// player gets 30.
					if(GameScreen.registered==1){
						if(GameScreen.mode1Unlocked==1){
						state = 14;
						gameMode = 1;
						playSound(R.raw.yes);
						}else if(GameScreen.modeProgress[0] == 20){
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
				if (btnExit.hitTest(x, y)) {
					
					// Same rule for mode 2, using mode2Unlocked and modeProgress[1]. Otherwise it
					// posts 110.
					if(GameScreen.registered==1){
						if(GameScreen.mode2Unlocked==1){
						state = 17;
						gameMode = 2;
						playSound(R.raw.yes);
						}else if(GameScreen.modeProgress[1] == 20){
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
				if (backButton.hitTest(x, y)) {
					returnState = state;
					state = 6;
					playSound(R.raw.yes);
				}

				if (btnStart.hitTest(x, y)) {
					state = 7;
					playSound(R.raw.yes);
				}
				refreshButtons();
			}
			}
		}
			break;
		case 4: {
			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				// Rows B (y 380–485) and C (y 471–550) overlap between 471 and 485. The else-if
				// order gives B the press there, and UP acts only for the flagged row.
				if (x > 117 * MyActivity.scaleX && y > 288 * MyActivity.scaleY
						&& x < 362 * MyActivity.scaleX && y < 365
						* MyActivity.scaleY) {
					hasTarget = true;
				} else if (x > 117 * MyActivity.scaleX && y > 380
						* MyActivity.scaleY && x < 362 * MyActivity.scaleX
						&& y < 485 * MyActivity.scaleY) {
					levelPressedB = true;
				} else if (x > 117 * MyActivity.scaleX && y > 471
						* MyActivity.scaleY && x < 362 * MyActivity.scaleX
						&& y < 550 * MyActivity.scaleY) {
					levelPressedC = true;
				}
			}
				break;
			case MotionEvent.ACTION_UP: {
				if (hasTarget
						&& x > 117 * MyActivity.scaleX
						&& y > 288 * MyActivity.scaleY
						&& x < 362 * MyActivity.scaleX
						&& y < 365 * MyActivity.scaleY) {
					postMessage(102);
				}
				if (levelPressedB
						&& x > 117 * MyActivity.scaleX
						&& y > 380 * MyActivity.scaleY
						&& x < 362 * MyActivity.scaleX
						&& y < 485 * MyActivity.scaleY) {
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
				if (levelPressedC
						&& x > 117 * MyActivity.scaleX
						&& y > 471 * MyActivity.scaleY
						&& x < 362 * MyActivity.scaleX
						&& y < 550 * MyActivity.scaleY) {
					returnState = 4;
					state = 43;
				}
				hasTarget = false;
				levelPressedB = false;
				levelPressedC = false;
			}
			}
		}
			break;
		case 5: {
			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				// Result buttons respond only when currentStage is 100, 101, 102 or 104. This
				// break leaves only the action switch.
				if (currentStage != 100 && currentStage != 104
						&& currentStage != 102 && currentStage != 101)
					break;
				if (Math.hypot(x - midX, y - 670 * MyActivity.scaleY) < 30f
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
						&& Math.hypot(x - midX, y - 670 * MyActivity.scaleY) < 30f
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
					// Levels below 19 advance through state 58. From level 19 on, the release
					// opens the state 43 dialog with 5 as the return state.
					if (level < 19) {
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
		case 43: {
			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				if (Math.hypot(x - 110 * MyActivity.scaleX, y - 505
						* MyActivity.scaleY) < 30f * MyActivity.scaleX) {
					buyOptionA = true;
				} else if (Math.hypot(x - 370 * MyActivity.scaleX, y - 505
						* MyActivity.scaleY) < 30f * MyActivity.scaleX) {
					buyOptionB = true;
				}
			}
				break;
			case MotionEvent.ACTION_UP: {
				if (buyOptionA
						&& Math.hypot(x - 110 * MyActivity.scaleX, y - 505
								* MyActivity.scaleY) < 30f * MyActivity.scaleX) {
					// Bonus and pause flags are cleared here so neither carries into state 19.
					state = 19;
					bonusActive = false;
					paused = false;
					playSound(R.raw.yes);
					switch (returnState) {
					case 4:
						// The guard keeps mode 2 from indexing past modeProgress. Coming from
						// state 4 resets that mode's progress to 1 and zeroes its best scores.
						if (gameMode < 2) {
							modeProgress[gameMode] = 1;
							for (int i = 0; i < bestScores[gameMode].length; i++) {
								bestScores[gameMode][i] = 0;
							}
						}
						break;
					}
					if (gameMode == 2) {
						System.out.println("myGold:" + myGold);
					}
					recordScore();
					// A failed save is only logged. The state change and counters set above stay
					// in memory.
					try {
						saveGame();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
				if (buyOptionB
						&& Math.hypot(x - 370 * MyActivity.scaleX, y - 505
								* MyActivity.scaleY) < 30f * MyActivity.scaleX) {
					// The other option returns to whichever state opened this dialog.
					state = returnState;
				}
				buyOptionA = false;
				buyOptionB = false;
			}
			}
		}
			break;
		case 45: {
			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				// Exchange rows share x = 276, each 40 units below its base y. With scale 1 the
				// centers are at y 223, 363, 498 and 633, radius 40. The last button's radius
				// scales by scaleY instead.
				float baseX = 276 * MyActivity.scaleX;
				float offsetSpacing = 40 * MyActivity.scaleY;
				if (Math.hypot(x - baseX, y - (183 * MyActivity.scaleY + offsetSpacing)) < 40f * MyActivity.scaleX) {
					if (canExchangeA()) {
						exchangeAPressed = true;
					}
				} else if (Math.hypot(x - baseX,
						y - (323 * MyActivity.scaleY + offsetSpacing)) < 40f * MyActivity.scaleX) {
					if (canExchangeB()) {
						exchangeBPressed = true;
					}
				} else if (Math.hypot(x - baseX,
						y - (458 * MyActivity.scaleY + offsetSpacing)) < 40f * MyActivity.scaleX) {
					if (canExchangeC()) {
						exchangeCPressed = true;
					}
				} else if (Math.hypot(x - baseX,
						y - (offsetSpacing + 593 * MyActivity.scaleY)) < 40f * MyActivity.scaleX) {
					if (canExchangeD()) {
						exchangeDPressed = true;
					}
				} else if (Math.hypot(x - 405 * MyActivity.scaleX,
						y - 785 * MyActivity.scaleY) < 35 * MyActivity.scaleY) {
					flipE = true;
				}
			}
				break;
			case MotionEvent.ACTION_UP: {
				float baseX = 276 * MyActivity.scaleX;
				float offsetSpacing = 40 * MyActivity.scaleY;
				if (exchangeAPressed
						&& Math.hypot(x - baseX,
								y - (183 * MyActivity.scaleY + offsetSpacing)) < 40f * MyActivity.scaleX) {
					// Permission is checked again at release, so a trade applies only if it is
					// still allowed then. Each trade takes one of each of three pieces for one
					// item: A gives bombCount, B refreshCount, C hintCount, D bombCount2. The
					// result is saved at once.
					if (canExchangeA()) {
						pieceA1 = pieceA1 - 1;
						pieceA2 = pieceA2 - 1;
						pieceA3 = pieceA3 - 1;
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
								y - (323 * MyActivity.scaleY + offsetSpacing)) < 40f * MyActivity.scaleX) {
					if (canExchangeB()) {

						pieceB1 = pieceB1 - 1;
						pieceB2 = pieceB2 - 1;
						pieceB3 = pieceB3 - 1;
						refreshCount++;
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
								y - (458 * MyActivity.scaleY + offsetSpacing)) < 40f * MyActivity.scaleX) {
					if (canExchangeC()) {
						pieceC1 = pieceC1 - 1;
						pieceC2 = pieceC2 - 1;
						pieceC3 = pieceC3 - 1;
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
								y - (offsetSpacing + 593 * MyActivity.scaleY)) < 40f * MyActivity.scaleX) {
					if (canExchangeD()) {
						pieceD1 = pieceD1 - 1;
						pieceD2 = pieceD2 - 1;
						pieceD3 = pieceD3 - 1;
						bombCount2++;
						try {
							saveGame();
						} catch (IOException ex) {
							ex.printStackTrace();
						}
						playSound(R.raw.duihuan);
					}
				}
				if (flipE
						&& Math.hypot(x - 405 * MyActivity.scaleX,
								y - 785 * MyActivity.scaleY) < 35
								* MyActivity.scaleY) {
					state = 52;
				}
				exchangeAPressed = false;
				exchangeBPressed = false;
				exchangeCPressed = false;
				exchangeDPressed = false;
				flipE = false;
			}
			}
		}
			break;
		case 3: {
			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				pressButtons(x, y);
				if (Math.hypot(x - lanX * MyActivity.scaleX, y - lanY
						* MyActivity.scaleY) < lanRadius * MyActivity.scaleX) {
					applySound(!soundOn);
				} else if (x > counterX * MyActivity.scaleX
						&& y > counterY * MyActivity.scaleY
						&& x < counterWidth * MyActivity.scaleX) {
					state = 56;
				}
			}
				break;
			case MotionEvent.ACTION_UP: {
				if (btnRestart.hitTest(x, y)) {
					// Rebuilds the five buttons in a fixed order before switching to state 0. The
					// backButton and btnStart checks below then test the new sprites in this same
					// release.
					buttonList.removeAllElements();
					btnStart = new TouchableSprite(SpriteIds.spriteId8,
							SpriteIds.spriteId9, 324 * MyActivity.scaleX, 795
									* MyActivity.scaleY, 3);
					backButton = new TouchableSprite(SpriteIds.spriteId6,
							SpriteIds.spriteId7, 425 * MyActivity.scaleX, 795
									* MyActivity.scaleY, 3);
					btnSound = new TouchableSprite(SpriteIds.spriteId197,
							SpriteIds.spriteId198, midX, 380 * MyActivity.scaleY,
							20);
					btnHelp = new TouchableSprite(SpriteIds.spriteId199,
							SpriteIds.spriteId200, midX, 510 * MyActivity.scaleY,
							20);
					btnExit = new TouchableSprite(SpriteIds.spriteId201,
							SpriteIds.spriteId202, midX, 645 * MyActivity.scaleY,
							20);
					buttonList.add(btnStart);
					buttonList.add(backButton);
					buttonList.add(btnSound);
					buttonList.add(btnHelp);
					buttonList.add(btnExit);
					state = 0;
					playSound(R.raw.yes);
				}
				if (backButton.hitTest(x, y)) {
					returnState = state;
					state = 6;
					playSound(R.raw.yes);
				}
				if (btnStart.hitTest(x, y)) {
					state = 7;
					playSound(R.raw.yes);
				}
				refreshButtons();
			}
			}
		}
			break;
		case 56: {
			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				if (Math.hypot(x - 428 * MyActivity.scaleX, y - 798
						* MyActivity.scaleY) < 40f * MyActivity.scaleX) {
					homeButtonPressed = true;
				}
				// This message is posted on press, not release, and only while mode2Unlocked is 0.
				if (x > 14 * MyActivity.scaleX && y > 766 * MyActivity.scaleY
						&& x < 338 * MyActivity.scaleX
						&& y < 840 * MyActivity.scaleY
						&& mode2Unlocked == 0) {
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

				if (Math.hypot(x - 230 * MyActivity.scaleX, y - 785
						* MyActivity.scaleY) < 35 * MyActivity.scaleX) {
					animDone = true;
				}
				// Panels map to activeRow 0 top-left, 1 top-right, 2 bottom-left and 3
				// bottom-right. While bigTitle is true, this handler ignores panel taps.
				if (!bigTitle) {
					if (x > 20 * MyActivity.scaleX && x < 224 * MyActivity.scaleX
							&& y > 150 * MyActivity.scaleY && y < 409 * MyActivity.scaleY) {
						bigTitle = true;
						activeRow = 0;
					} else if (x > 253 * MyActivity.scaleX
							&& x < 457 * MyActivity.scaleX
							&& y > 150 * MyActivity.scaleY
							&& y < 409 * MyActivity.scaleY) {
						bigTitle = true;
						activeRow = 1;
					} else if (x > 20 * MyActivity.scaleX
							&& x < 224 * MyActivity.scaleX
							&& y > 457 * MyActivity.scaleY
							&& y < 715 * MyActivity.scaleY) {
						bigTitle = true;
						activeRow = 2;
					} else if (x > 253 * MyActivity.scaleX
							&& x < 457 * MyActivity.scaleX
							&& y > 457 * MyActivity.scaleY
							&& y < 715 * MyActivity.scaleY) {
						bigTitle = true;
						activeRow = 3;
					}
				}

			}
				break;
			case MotionEvent.ACTION_UP: {
				if (animDone
						&& Math.hypot(x - 230 * MyActivity.scaleX, y - 785
								* MyActivity.scaleY) < 35 * MyActivity.scaleX) {
					// At level 1 an unregistered player gets message 101 with buyGameIndex 0
					// instead of reaching state 48.
					if (level == 1 && GameScreen.registered == 0) {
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
			if (!paused) {
				// the board only reacts once all cards have been shown
				if (cardsFlipped <= cardIds.length - 1)
					break;
				switch (action) {
				case MotionEvent.ACTION_DOWN: {
					float boardX = x - boardOffsetX + boardPadX;
					float boardY = y - boardPadY - boardOffsetY;
					// Each press while blinking uses one count. The press that takes blinkCount
					// below 0 ends blinking, and earlier ones set bounceCount to 1. The sound
					// plays on every one of these presses.
					if (blinkOn) {
						blinkCount--;

						if (blinkCount < 0)
							blinkOn = false;
						else
							bounceCount = 1;
						playSound(R.raw.dadishu);
					}
					if (Math.hypot(x - 350 * MyActivity.scaleX, y - 184 * MyActivity.scaleY) < 50
							* MyActivity.scaleX) {
						// Markers must be hit in order. Marker i is accepted only when comboLength
						// equals markerCounts[i] - 1. For example, a marker with count 3 needs two
						// earlier accepted hits.
						if (comboLength == markerCounts[0] - 1) {
							cardRevealed[0] = false;
							comboLength++;
							addEffect((byte) 5, x, y);
							playSound(R.raw.dianshuzi);
						}
					} else if (Math.hypot(x - 102 * MyActivity.scaleX, y - 328 * MyActivity.scaleY) < 50
							* MyActivity.scaleX) {
						if (comboLength == markerCounts[1] - 1) {
							cardRevealed[1] = false;
							comboLength++;
							addEffect((byte) 5, x, y);
							playSound(R.raw.dianshuzi);
						}
					} else if (Math.hypot(x - 338 * MyActivity.scaleX, y - 389 * MyActivity.scaleY) < 50
							* MyActivity.scaleX) {
						if (comboLength == markerCounts[2] - 1) {
							cardRevealed[2] = false;
							comboLength++;
							addEffect((byte) 5, x, y);
							playSound(R.raw.dianshuzi);
						}
					} else if (Math.hypot(x - 136 * MyActivity.scaleX, y - 584 * MyActivity.scaleY) < 50
							* MyActivity.scaleX) {
						if (comboLength == markerCounts[3] - 1) {
							cardRevealed[3] = false;
							comboLength++;
							addEffect((byte) 5, x, y);
							playSound(R.raw.dianshuzi);
						}
					} else if (Math.hypot(x - 377 * MyActivity.scaleX, y - 651 * MyActivity.scaleY) < 50
							* MyActivity.scaleX) {
						if (comboLength == markerCounts[4] - 1) {
							cardRevealed[4] = false;
							comboLength++;
							addEffect((byte) 5, x, y);
							playSound(R.raw.dianshuzi);
						}
					}
					// Once comboLength passes 4, that is after at least five accepted markers,
					// hasMoreCards is cleared.
					if (comboLength > 4) {
						hasMoreCards = false;
					}

					if (!isAnimating()) {
						if (Math.hypot(x - 432 * MyActivity.scaleX, y - 27 * MyActivity.scaleY) < 25
								* MyActivity.scaleX) {
							// The pause start is stamped here, and the break skips dragBoard, so
							// the press that pauses never moves the board.
							paused = true;
							pauseStartTime = System.currentTimeMillis();
							break;
						} else
							dragBoard(x, y, boardX, boardY);
					}
				}
					break;

				case MotionEvent.ACTION_UP: {

					if (busy || isAnimating())
						break;
					float boardX = x - boardOffsetX + boardPadX;
					float boardY = y - boardPadY - boardOffsetY;
					// This check must precede the int casts. Casts truncate toward zero, so a
					// point at -0.5 would otherwise land in cell 0.
					if (boardX < 0 || boardY < 0)
						break;
					// The previous cell is copied before validation, so a rejected tap leaves
					// prevCol and prevRow equal to curCol and curRow.
					prevCol = curCol;
					prevRow = curRow;
					// Cell from position: for example, boardX 130 with cellWidth 60 gives column
					// 2.
					int targetIndex = (int) (boardX / cellWidth);
					int targetIndex2 = (int) (boardY / cellHeight);
					if (targetIndex >= gridCols ||  targetIndex2 >= gridRows)
						break;
					// Cells holding -1 cannot be selected, so the cursor only moves onto cells
					// with another value.
					if (board[targetIndex][targetIndex2] == -1)
						break;
					curCol = targetIndex;
					curRow = targetIndex2;
					moveCursor();

				}
					break;
				case 2: {
					if (animating3) {
						// On move events the sound plays only on frames whose count is a multiple
						// of 4.
						if (frameCount % 4 == 0)
							playSound(R.raw.chapingmu);
						addEffect((byte) 6, x, y);
						// fadeAlpha steps by 0.2 per move event and wraps to 0 after passing 1.0,
						// advancing animFrame3 by one. animFrame3 is clamped to the last index of
						// alphaTable when finishAnimation is called.
						fadeAlpha += 0.2f;
						if (fadeAlpha > 1.0f) {
							fadeAlpha = 0;
							animFrame3++;
						}
						if (animFrame3 > alphaTable.length - 1) {
							animFrame3 = alphaTable.length - 1;
							finishAnimation();
						}
					}
				}
					break;
				}
			} else {
				// pause menu
				switch (action) {
				case MotionEvent.ACTION_DOWN: {
					if (Math.hypot(x - 132 * MyActivity.scaleX, y - 430 * MyActivity.scaleY) < 25
							* MyActivity.scaleX) {
						optionCOn = true;
					} else if (Math.hypot(x - 240 * MyActivity.scaleX, y - 430
							* MyActivity.scaleY) < 25 * MyActivity.scaleX) {
						optionBOn = true;
					} else if (Math.hypot(x - 342 * MyActivity.scaleX, y - 430
							* MyActivity.scaleY) < 25 * MyActivity.scaleX) {
						introDone = true;
					} else if (Math.hypot(x - 240 * MyActivity.scaleX, y - 535
							* MyActivity.scaleY) < 35 * MyActivity.scaleX) {
						endDialogPressed = true;
					}

				}
					break;
				case MotionEvent.ACTION_UP: {
					if (optionCOn
							&& Math.hypot(x - 132 * MyActivity.scaleX, y - 430
									* MyActivity.scaleY) < 25 * MyActivity.scaleX) {
						// Records the board as the state to return to before opening the dialog.
						returnState = 1;
						state = 43;
					}
					if (optionBOn
							&& Math.hypot(x - 240 * MyActivity.scaleX, y - 430
									* MyActivity.scaleY) < 25 * MyActivity.scaleX) {
						state = 59;
					}
					if (introDone
							&& Math.hypot(x - 342 * MyActivity.scaleX, y - 430
									* MyActivity.scaleY) < 25 * MyActivity.scaleX) {
						// Time spent paused is added to pausedDuration, so several pauses
						// accumulate.
						paused = false;
						pausedDuration += System.currentTimeMillis()
								- pauseStartTime;
					}
					if (endDialogPressed
							&& Math.hypot(x - 240 * MyActivity.scaleX, y - 535
									* MyActivity.scaleY) < 35 * MyActivity.scaleX) {
						returnState = 1;
						state = 49;
					}
					optionCOn = false;
					optionBOn = false;
					introDone = false;
					endDialogPressed = false;
				}
					break;
				}
			}
		}
			break;
		case 53: {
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
					// Tiers 0, 1 and 2 need 10, 15 and 30 reward points, and each can be claimed
					// once. The flag is set before saving, and tapping an already claimed tier
					// does nothing.
					switch (rewardTier) {
					case 0:
						if (reward10Claimed == 0) {
							if (rewardPoints >= 10) {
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
							if (rewardPoints >= 15) {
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
							if (rewardPoints >= 30) {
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
			handleLevelSelectTouch(action, x, y);
		}
			break;
		case 16: {
			handleMenuTouch(action, x, y);
		}
			break;
		default:
			break;
		}
	}
}
