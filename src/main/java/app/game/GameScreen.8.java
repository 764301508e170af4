package app.game;

import android.graphics.Bitmap;
import android.hardware.SensorEventListener;

import app.sprite.SpriteIds;
import app.sprite.TouchableSprite;

import com.wt.llkmmsms.InputListener;
import com.wt.llkmmsms.MyActivity;
import com.wt.llkmmsms.R;

import java.io.IOException;
import java.util.Vector;

// Main game scene: the per-frame state machine for menus, loading screens and play.
public final class GameScreen extends BaseScene implements SensorEventListener, InputListener {
	public static int frameCount;
	public static int highScore;
	private static boolean paused;
	private static boolean paused2;
	/**
	 * Current screen state. Codes range from -100 to 62, which fits in a byte.
	 */
	static byte state;
	static int gameMode;
	private static boolean paused3;
	private static int bgmIndex;
	/**
	 * Wall-clock start of the level timer in milliseconds. It is moved forward to grant time and
	 * reset when the deal ends.
	 */
	private static long elapsedTime;
	private static long elapsedTicks;
	private static long lastFrameTime;
	private static long elapsedMs;
	private static long bestTimeMs;
	public static boolean bonusPending;
	public static int bestScore;
	public static int currentCol = 0;
	public static int currentScore = 0;
	public static int bonusGold = 0;
	public static int hintCount = 2;
	public static int refreshCount = 2;
	public static int bombCount = 2;
	public static int timeItemCount = 2;
	public static int[] unlockedModes = {1, 1};
	public static int moveCount = 0;
	public static int totalScore = 0;
	public static int[] itemCounts = new int[5];
	public static int maxLevel = 1;
	public static int[][] board;
	public static int cellCountW;
	public static int boardOffsetX;
	public static int boardOffsetY;
	private static Vector effectList;
	private float scrollOffset;
	int gridCols;
	int cols;
	private int[][] tileGrid;
	private boolean flagSelected;
	private boolean soundOn;
	private int animFrame;
	private float boardWidth;
	private byte direction;
	int selectedIndex;
	boolean animating2;
	private boolean bonusActive;
	private int hintTimer;
	private int refreshTimer;
	private boolean introDone;
	private int currentStage;
	private int pathLength;
	private boolean endingShown;
	private int animB;
	private int animC;
	private int animD;
	private int animE;
	private int winAnimFrame;
	private float bannerOffset;
	private int comboTimer;
	private float fadeAmount;
	private boolean moved;
	private boolean flashOn;
	private boolean isSwiping;
	private boolean itemRolled;
	private float shakeX;
	private float shakeY;
	private float shakeScale;
	private int touchRow;
	private int touchCol;
	private int touchIndex;
	private int cardsFlipped;
	private int comboCount;
	private boolean hintShown;
	private boolean hasMoreCards;
	private int linkCount;
	private boolean blinkOn;
	private int refreshAnimFrame;
	private int bounceCount;
	private int bonusTimer;
	private boolean animating3;
	private float bossX;
	private float bossY;
	private int bossPhase;
	private boolean bigTitle;
	private int activeRow;
	private boolean hudVisible;
	private boolean bottomTrackVisible;
	private boolean gameOverShown;
	private int rowIndexB;
	/**
	 * Stage that state 48 restores into currentStage after re-initialising the game.
	 */
	private int nextState2;
	private int exitCounter;
	private TouchableSprite hintButton;
	private TouchableSprite refreshButton;
	private TouchableSprite bombButton;
	private TouchableSprite pauseButton;
	private TouchableSprite soundButton;
	private TouchableSprite backButton;
	private Bitmap backgroundBitmap;
	private int lastIndex;
	private Bitmap[][] tileBitmaps;
	private final int boardTop;
	public int offsetX;
	public int offsetY;
	public final int tileWidth;
	public final int tileHeight;
	public final int tileGap;
	private int[] animIndex;
	private int[] iconIdsC;
	private int[] animalIds;
	private int[] stepSizes2;
	private int[] scoreDigits;
	private int[] timeDigits;
	private int[] levelDigits;
	private float accelX;
	private float accelY;
	private float accelZ;
	private float lastAccel;
	private int[] pathPoints;
	private int[] cardIds;
	private int[] firstSelection;
	private int[] secondSelection;
	private int hintFirst;
	private int hintSecond;
	private int[] tileTypes;
	private boolean[] removedFlags;
	private int[] linkPathX;
	private int[] linkPathY;
	private int[] effectFrames;
	private int[] effectDelays;
	private float[] dragXs;
	private float[] dragYs;
	private boolean shaking;
	private boolean musicReady;
	private boolean[] flagArray;
	private int[] levelTimes;
	private int[][] levelLayouts;
	private int menuIndex;

	/**
	 * Called once per frame. frameCount drives every "% 2" and "% 4" pacing check below, so those
	 * rates are measured in calls to this method.
	 */
	@Override
	public final void onResume() {
		beginFrame();
		frameCount++;
		// One-shot transition states. They run before the paused3 gate, so they fire even while
		// the main switch is skipped. Each does its work once and hands off to another state.
		switch (state) {
			case 57 : {
				stopMusic();
				// Moves the recorded start 20 s later, so the elapsed count drops by 200 ticks of
				// 100 ms. If the start was 5 s ago, it would land 15 s in the future; the check
				// below clamps it to now, so elapsedTicks never goes negative.
				elapsedTime += 20000L;
				if (System.currentTimeMillis() - elapsedTime < 0L) {
					elapsedTime = System.currentTimeMillis();
				}
				System.out.println("无尽胜利");
				currentCol = randomInt(20);
				lastIndex = randomInt(2);
				flagSelected = false;
				animIndex = new int[3];
				gridCols = 7;
				cols = 10;
				// lastIndex picks which of the two board setups, initMigong or initMofang, builds
				// the next endless board.
				if (lastIndex == 0) {
					initMigong();
				} else {
					initMofang();
				}
				state = 1;
				break;
			}
			case 62 : {
				effectList.removeAllElements();
				bonusPending = false;
				state = 1;
				// initGame runs after the effect list is cleared, so no leftover effects are drawn
				// over the new board.
				initGame();
				playSound(R.raw.readygo);
				// moveCount is raised before saving so the saved data includes it. A failed save
				// is only printed, and play has already been switched to state 1.
				moveCount += 2;
				try {
					saveGame();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				break;
			}
			case 58 : {
				stopMusic();
				currentCol++;
				effectList.removeAllElements();
				state = 1;
				initGame();
				playSound(R.raw.readygo);
				break;
			}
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
				loadImageData(Integer.valueOf(com.wt.llkmmsms.R.drawable.load));
				state = 16;
				break;
			}
			case 51 : {
				releaseBitmaps();
				state = 45;
				loadImageData(Integer.valueOf(com.wt.llkmmsms.R.drawable.load));
				System.out.println("进入兑换");
				break;
			}
			case 50 : {
				releaseBitmaps();
				// Returns to the state code held in direction. That byte must hold a valid state,
				// or no case handles it.
				state = direction;
				break;
			}
			case 54 : {
				releaseBitmaps();
				state = 53;
				break;
			}
			case 55 : {
				releaseImage(SpriteIds.background0);
				releaseImage(SpriteIds.background1);
				releaseImage(SpriteIds.popupPanel);
				releaseImage(SpriteIds.popup1);
				releaseImage(SpriteIds.popup2);
				releaseImage(SpriteIds.popup3);
				releaseImage(SpriteIds.popup0);
				releaseImage(SpriteIds.popupButton3);
				releaseImage(SpriteIds.popupButton4);
				releaseImage(SpriteIds.popupButton0);
				releaseImage(SpriteIds.popupButton1);
				releaseImage(SpriteIds.popupButton2);
				state = 49;
				break;
			}
			case 60 : {
				stopMusic();
				state = 16;
				break;
			}
			case 52 : {
				releaseImage(SpriteIds.background0);
				releaseImage(SpriteIds.background1);
				releaseImage(SpriteIds.shopPanel);
				loadImageData(Integer.valueOf(com.wt.llkmmsms.R.drawable.load));
				state = 16;
				break;
			}
			case 59 : {
				stopMusic();
				restartLevel();
				break;
			}
		}

		// While paused3 is set, no loading, timer, win or loss logic runs. Only the transitions
		// above can change state.
		if (!paused3) {
			switch (state) {
				case -2 : // '\uFFFE'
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
					// The intro images are requested on every one of these frames. After 51 frames
					// the counter resets and the start screen loads.
					if (++exitCounter > 50) {
						exitCounter = 0;
						state = -3;
					}
					break;

				case -4 : // '\uFFFC'
					state = -2;
					break;

				case 19 : // '\023'
					System.out.println("确定返回");
					releaseResources();
					paused3 = false;
					bonusActive = false;
					state = 18;
					break;

				case 18 : // '\022'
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

				case 26 : // '\032'
					releaseResources();
					state = 14;
					break;

				case 25 : // '\031'
					state = 26;
					break;

				case 33 : // '!'
					state = 32;
					break;

				case 46 : // '.'
					// Title animation: animFrame steps every fourth frame and is held at the last
					// animalIds index. After that, only the reel chosen by activeRow (0 to 3)
					// advances, again every fourth frame.
					if (bigTitle) {
						if (frameCount % 4 == 0) {
							animFrame++;
						}
						if (animFrame > animalIds.length - 1) {
							animFrame--;
							switch (activeRow) {
								case 0 : // '\0'
									if (frameCount % 4 == 0) {
										animB++;
										if (animB > iconIdsC.length - 1) {
											animB = iconIdsC.length - 1;
											// The counter is clamped, so the next fourth frame
											// overshoots again. rollItem is therefore called every
											// fourth frame until activeRow or state changes.
											rollItem();
										}
									}
									break;

								case 1 : // '\001'
									if (frameCount % 4 == 0) {
										animC++;
										if (animC > iconIdsC.length - 1) {
											animC = iconIdsC.length - 1;
											rollItem();
										}
									}
									break;

								case 2 : // '\002'
									if (frameCount % 4 == 0) {
										animD++;
										if (animD > iconIdsC.length - 1) {
											animD = iconIdsC.length - 1;
											rollItem();
										}
									}
									break;

								case 3 : // '\003'
									if (frameCount % 4 == 0) {
										animE++;
										if (animE > iconIdsC.length - 1) {
											animE = iconIdsC.length - 1;
											rollItem();
										}
									}
									break;
							}
						}
					}
					break;

				// Scripted sequence: each stage waits 8 frames, because rowIndexB counts 1..8 and
				// must exceed 7. It then resets rowIndexB and moves on. Stage 52 advances without
				// waiting. Stages 100 to 104 have no case here, so the sequence rests there.
				case 5 : // '\005'
					if (frameCount % 2 == 0) {
						winAnimFrame++;
						// Wraps the frame index. stepSizes2 must not be empty, or the modulo
						// throws.
						winAnimFrame %= stepSizes2.length;
					}
					switch (currentStage) {
						case 0 : // '\0'
							if (++rowIndexB > 7) {
								addEffect((byte) 2, 82F * MyActivity.scaleX,
										306F * MyActivity.scaleY);
								rowIndexB = 0;
								// flagArray picks the chain: both set leads to 40, only [0] to 1,
								// only [1] to 10, neither to 20.
								if (flagArray[0] && flagArray[1])
									currentStage = 40;
								else if (flagArray[0])
									currentStage = 1;
								else if (flagArray[1])
									currentStage = 10;
								else
									currentStage = 20;
							}
							break;

						case 1 : // '\001'
							if (++rowIndexB > 7) {
								rowIndexB = 0;
								currentStage = 2;
							}
							break;

						case 2 : // '\002'
							if (++rowIndexB > 7) {
								rowIndexB = 0;
								currentStage = 3;
								addEffect((byte) 2, 83F * MyActivity.scaleX,
										364F * MyActivity.scaleY);
							}
							break;

						case 3 : // '\003'
							if (++rowIndexB > 7) {
								rowIndexB = 0;
								currentStage = 30;
							}
							break;

						case 10 : // '\n'
							if (++rowIndexB > 7) {
								rowIndexB = 0;
								currentStage = 11;
							}
							break;

						case 11 : // '\013'
							if (++rowIndexB > 7) {
								rowIndexB = 0;
								currentStage = 12;
							}
							break;

						case 12 : // '\f'
							if (++rowIndexB > 7) {
								rowIndexB = 0;
								currentStage = 13;
							}
							break;

						case 13 : // '\r'
							if (++rowIndexB > 7) {
								addEffect((byte) 2, 83F * MyActivity.scaleX,
										427F * MyActivity.scaleY);
								rowIndexB = 0;
								currentStage = 14;
							}
							break;

						case 14 : // '\016'
							if (++rowIndexB > 7) {
								playSound(R.raw.start1st);
								addEffect((byte) 3, 123F * MyActivity.scaleX,
										508F * MyActivity.scaleY);
								rowIndexB = 0;
								currentStage = 15;
							}
							break;

						case 15 : // '\017'
							if (++rowIndexB > 7) {
								playSound(R.raw.start2nd);
								addEffect((byte) 3, 233F * MyActivity.scaleX,
										508F * MyActivity.scaleY);
								rowIndexB = 0;
								currentStage = 16;
							}
							break;

						case 16 : // '\020'
							if (++rowIndexB > 7) {
								rowIndexB = 0;
								// In Java each else binds to the nearest if. Only cellCountW 0
								// with gameMode 0 and currentCol 1 detours through state 47,
								// carrying the target stage in nextState2. Every other case goes
								// straight to stage 104.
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

						case 20 : // '\024'
							if (++rowIndexB > 7) {
								rowIndexB = 0;
								currentStage = 21;
							}
							break;

						case 21 : // '\025'
							if (++rowIndexB > 7) {
								rowIndexB = 0;
								currentStage = 22;
							}
							break;

						case 22 : // '\026'
							if (++rowIndexB > 7) {
								rowIndexB = 0;
								currentStage = 23;
							}
							break;

						case 23 : // '\027'
							if (++rowIndexB > 7) {
								rowIndexB = 0;
								addEffect((byte) 3, 123F * MyActivity.scaleX,
										508F * MyActivity.scaleY);
								playSound(R.raw.start1st);
								currentStage = 50;
							}
							break;

						case 30 : // '\036'
							if (++rowIndexB > 7) {
								rowIndexB = 0;
								playSound(R.raw.start1st);
								addEffect((byte) 3, 123F * MyActivity.scaleX,
										508F * MyActivity.scaleY);
								currentStage = 31;
							}
							break;

						case 31 : // '\037'
							if (++rowIndexB > 7) {
								playSound(R.raw.start2nd);
								addEffect((byte) 3, 233F * MyActivity.scaleX,
										508F * MyActivity.scaleY);
								rowIndexB = 0;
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

						case 40 : // '('
							if (++rowIndexB > 7) {
								rowIndexB = 0;
								currentStage = 41;
							}
							break;

						case 41 : // ')'
							if (++rowIndexB > 7) {
								addEffect((byte) 2, 83F * MyActivity.scaleX,
										364F * MyActivity.scaleY);
								rowIndexB = 0;
								currentStage = 42;
							}
							break;

						case 42 : // '*'
							if (++rowIndexB > 7) {
								rowIndexB = 0;
								currentStage = 43;
							}
							break;

						case 43 : // '+'
							if (++rowIndexB > 7) {
								rowIndexB = 0;
								addEffect((byte) 2, 83F * MyActivity.scaleX,
										427F * MyActivity.scaleY);
								currentStage = 44;
							}
							break;

						case 44 : // ','
							if (++rowIndexB > 7) {
								rowIndexB = 0;
								addEffect((byte) 3, 123F * MyActivity.scaleX,
										508F * MyActivity.scaleY);
								playSound(R.raw.start1st);
								currentStage = 45;
							}
							break;

						case 45 : // '-'
							if (++rowIndexB > 7) {
								rowIndexB = 0;
								addEffect((byte) 3, 233F * MyActivity.scaleX,
										508F * MyActivity.scaleY);
								playSound(R.raw.start2nd);
								currentStage = 46;
							}
							break;

						case 46 : // '.'
							if (++rowIndexB > 7) {
								rowIndexB = 0;
								playSound(R.raw.start3rd);
								addEffect((byte) 3, 346F * MyActivity.scaleX,
										508F * MyActivity.scaleY);
								currentStage = 47;
							}
							break;

						// This chain always leaves through state 47, which stops music and moves
						// to 46. nextState2 holds the stage for case 48 to restore.
						case 47 : // '/'
							if (++rowIndexB > 7) {
								rowIndexB = 0;
								nextState2 = 52;
								state = 47;
							}
							break;

						case 50 : // '2'
							if (++rowIndexB > 7) {
								rowIndexB = 0;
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

						case 51 : // '3'
							if (++rowIndexB > 7) {
								rowIndexB = 0;
								currentStage = 101;
							}
							break;

						case 52 : // '4'
							rowIndexB = 0;
							currentStage = 102;
							break;
					}
					updateEffects();
					advanceAnimation();
					updateTimer();
					break;

				case 37 : // '%'
					state = 38;
					break;

				case 1 : // '\001'
					// Sprites whose feature is off this level are released on every play frame.
					if (cardsFlipped > cardIds.length - 1) {
						loadImageData(Integer.valueOf(com.wt.llkmmsms.R.drawable.load));
						if (!animating3) {
							releaseImage(SpriteIds.boss0);
							releaseImage(SpriteIds.boss1);
							releaseImage(SpriteIds.boss2);
							releaseImage(SpriteIds.boss3);
							releaseImage(SpriteIds.boss4);
							releaseImage(SpriteIds.boss5);
						}
						if (!blinkOn) {
							releaseImage(SpriteIds.blink0);
							releaseImage(SpriteIds.blink1);
							releaseImage(SpriteIds.blink2);
						}
						if (!hasMoreCards) {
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
						animateTiles();
						advanceAnimation();
						if (frameCount % 4 == 0)
							flashOn = !flashOn;
						if (!paused3) {
							// Elapsed play time in 100 ms ticks, measured from elapsedTime. Once
							// it exceeds boardWidth, the level is lost: with boardWidth 600 that
							// happens just after 60 s.
							elapsedTicks = (System.currentTimeMillis() - elapsedTime) / 100L;
							// This check does not end the frame. The win check further down runs
							// in the same frame and can overwrite state after it has been set to
							// 44.
							if (elapsedTicks > boardWidth) {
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
							// boardWidth 800 that means more than 200 ticks, about 20 s.
							if (musicReady) {
								musicReady = false;
								System.out.println((new StringBuilder())
										.append("useTimer:")
										.append(elapsedTicks).toString());
								if (elapsedTicks > boardWidth / 4F)
									playMusic(R.raw.timeover, true);
							}
						}
						switch (gameMode) {
							case 0 : // '\0'
							case 1 : // '\001'
								// Both conditions are needed, so the last removal finishes
								// animating before the win is declared. Modes 0 and 1 raise the
								// level and show the win banner.
								if (checkBoardCleared() && !isAnimating()) {
									playMusic(R.raw.win, false);
									upgradeLevel();
									state = 35;
									System.out.println("普通胜利");
								}
								break;

							case 2 : // '\002'
								if (checkBoardCleared() && !isAnimating())
									state = 57;
								break;
						}
						// Boss path in three phases at 15 scaled x units per frame. From the reset
						// x of 53, phase 0 passes 327 after 19 frames (53 + 19 * 15 = 338). All
						// bounds use the same scale, so the path keeps its shape on any screen.
						if (animating3)
							switch (bossPhase) {
								case 0 : // '\0'
									bossX += 15F * MyActivity.scaleX;
									bossY -= 1F * MyActivity.scaleY;
									if (bossX > 327F * MyActivity.scaleX)
										bossPhase = 1;
									break;

								case 1 : // '\001'
									bossX -= 15F * MyActivity.scaleX;
									bossY += 9F * MyActivity.scaleY;
									if (bossX < 133F * MyActivity.scaleX)
										bossPhase = 2;
									break;

								case 2 : // '\002'
									bossX += 15F * MyActivity.scaleX;
									bossY -= 4F * MyActivity.scaleY;
									if (bossX > 445F * MyActivity.scaleX) {
										bossX = 53F * MyActivity.scaleX;
										bossY = 434F * MyActivity.scaleY;
										bossPhase = 0;
									}
									break;
							}
						// Counts down one per frame and stops at zero.
						if (bounceCount > 0)
							bounceCount--;
						// Ends the frame here so the deal-phase code below runs only before play
						// begins.
						break;
					}
					// Deal phase: one more card is revealed every second frame. The timer start is
					// reset when the second-to-last card is reached, so dealing time is not
					// charged against the limit. Play logic above begins only once cardsFlipped
					// reaches cardIds.length.
					if (frameCount % 2 == 0 && cardsFlipped < cardIds.length) {
						cardsFlipped++;
						if (cardsFlipped == cardIds.length - 1)
							elapsedTime = System.currentTimeMillis();
					}
					break;

				case 2 : // '\002'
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
					loadImageData(Integer.valueOf(com.wt.llkmmsms.R.drawable.load));
					initGame();
					playSound(R.raw.readygo);
					state = 1;
					break;

				// initGame runs before currentStage is restored, so the sequence resumes on a
				// fresh board at the stage saved in nextState2.
				case 48 : // '0'
					stopMusic();
					initGame();
					state = 5;
					currentStage = nextState2;
					break;

				case 47 : // '/'
					stopMusic();
					state = 46;
					break;

				case -3 : // '\375'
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

				// Debug state: it only prints the tracked drag points and never changes state.
				case -100 : // '\234'
					if (hudVisible) {
						System.out.println((new StringBuilder()).append("x0:")
								.append(dragXs[0]).toString());
						System.out.println((new StringBuilder()).append("y0:")
								.append(dragYs[0]).toString());
					}
					if (bottomTrackVisible) {
						System.out.println((new StringBuilder()).append("x1:")
								.append(dragXs[1]).toString());
						System.out.println((new StringBuilder()).append("y1:")
								.append(dragYs[1]).toString());
					}
					break;

				case 17 : // '\021'
					releaseResources();
					state = 2;
					break;

				case 35 : // '#'
					if (frameCount % 2 == 0) {
						winAnimFrame++;
						winAnimFrame %= stepSizes2.length;
					}
					// The banner slides 35 scaled units per frame and is clamped at zero. From 350
					// it takes 11 frames, because 0 is not below zero. finishLevel runs once, on
					// the frame the banner lands.
					bannerOffset -= 35F * MyActivity.scaleY;
					if (bannerOffset < 0.0F) {
						bannerOffset = 0.0F;
						finishLevel();
						state = 5;
					}
					updateEffects();
					updateTimer();
					break;

				case 44 : // ','
					// fadeAmount climbs 50 scaled units per frame toward zero, so it has to start
					// negative. Crossing zero clamps it and moves to state 4.
					fadeAmount += 50F * MyActivity.scaleY;
					if (fadeAmount > 0.0F) {
						fadeAmount = 0.0F;
						if (gameMode == 2)
							System.out
									.println((new StringBuilder())
											.append("mygold:").append(
													currentScore).toString());
						state = 4;
					}
					break;
			}
		}
	}

}
