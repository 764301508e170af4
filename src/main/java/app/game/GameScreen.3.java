package app.game;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.hardware.SensorEventListener;

import app.sprite.FrameAnimation;
import app.sprite.SpriteIds;
import app.sprite.TouchableSprite;

import com.wt.llkmmsms.InputListener;
import com.wt.llkmmsms.MyActivity;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Game scene covering board logic, item use, touch input and drawing. Player progress lives in
 * static fields and is written by saveGame after each change.
 */
public final class GameScreen extends BaseScene implements SensorEventListener, InputListener {
	public static int frameCount;
	static byte state;
	static int gameMode;
	private static boolean soundOn;
	private static float comboOffset;
	private static int comboCount;
	private static boolean comboSliding;
	private static boolean ignoreNextTouch;
	private static boolean timerPaused;
	private static int rolledItem;
	private static long startTime;
	private static long lastComboTime;
	private static long comboElapsed;
	public static boolean musicOn;
	public static int currentLevel = 0;
	public static int shuffleCount = 2;
	public static int bombCount = 2;
	public static int hintCount = 2;
	public static int timeBonusCount = 2;
	/**
	 * Holds one unlocked-level count per game mode, indexed by gameMode.
	 */
	public static int[] unlockedLevels = {1, 1};
	public static int cardCount0 = 0;
	public static int cardCount1 = 0;
	public static int cardCount2 = 0;
	public static int cardCount3 = 0;
	public static int cardCount4 = 0;
	public static int cardCount5 = 0;
	public static int cardCount6 = 0;
	public static int cardCount7 = 0;
	public static int cardCount8 = 0;
	public static int cardCount9 = 0;
	public static int cardCount10 = 0;
	public static int cardCount11 = 0;
	public static int cardSetCount = 0;
	public static int firstModeUnlocked = 0;
	public static int secondModeUnlocked = 0;
	public static int thirdModeUnlocked = 0;
	public static int[] highScores = new int[5];
	public static int soundLevel = 1;
	public static int[][] levelStars;
	public static int activated;
	public static int bestScore;
	public static int bestTime;
	private static Vector effects;
	private static Vector buttons;
	private float cellHeight;
	Position[] linkPath;
	int rows;
	int columns;
	int[][] board;
	private int[][] hintMarks;
	boolean cleared;
	private Bitmap[][] tileFrames;
	private int collectedCount;
	private boolean showBadge;
	LinkedList segments;
	private float timeBonusFactor;
	private byte previousState;
	boolean selectionActive;
	private float cellWidth;
	private int selectedSlot;
	private boolean backPressed;
	private boolean bonusShown;
	private boolean bonusTaken;
	private boolean itemRolled;
	private int loadingFrame;
	private boolean helpShown;
	private Bitmap helpBitmap;
	private int[] tileFrameIndex;
	private int hintTimer;
	private boolean matchAnimating;
	private boolean touchNumberActive;
	private int touchNumberIndex;
	private boolean freezeActive;
	private int freezeTicks;
	private int flyerStep;
	private boolean flyerActive;
	private float flyerX;
	private float flyerY;
	private int flyerFrame;
	private int effectFrame;
	int selectedMode;
	boolean busy;
	private float flyerSpeed;
	private boolean searching;
	private int linkTimer;
	private int matchRow1;
	private boolean itemRollDone;
	private TouchableSprite menuSprite;
	private TouchableSprite helpSprite;
	private TouchableSprite startSprite;
	private Bitmap[][] effectFrames;
	private int matchCol1;
	private int matchRow2;
	private int matchCol2;
	int selRow;
	int selCol;
	int prevRow;
	int prevCol;
	public int tileKinds;
	public int pathSegments;
	private Bitmap[][] collectedIcons;
	private int[] collectedFrames;
	private int[] loadingFrames;
	Timing timing;
	private int[] touchNumbers;
	private boolean[] touchNumberVisible;
	private float comboTargetOffset;
	private int[] scoreDigits;
	private boolean firstStart;
	private RefreshHandler refreshHandler;
	private Paint paint;

	// Up to three times, while the inner board still has a gap, fills one random empty cell
	// with a random tile and copies it into a second empty cell.
	private void addRandomPairs() {
		for (int round = 0; round < 3; round++) {
			int full = 1;
			for (int row = 1; row < rows - 1; row++) {
				for (int col = 1; col < columns - 1; col++) {
					full = board[row][col] == -1 ? 0 : full;
				}
			}
			if (full != 0) {
				return;
			}
			int row1;
			int col1;
			do {
				// Random picks cover rows 1 to 7 and columns 1 to 10, while the full check scans
				// rows 1 to rows-2 and columns 1 to columns-2.
				row1 = randomInt(7) + 1;
				col1 = randomInt(10) + 1;
			} while (board[row1][col1] != -1);
			board[row1][col1] = randomInt(tileKinds);
			int row2;
			int col2;
			do {
				row2 = randomInt(7) + 1;
				col2 = randomInt(10) + 1;
			} while (row2 == row1 && col2 == col1 || board[row2][col2] != -1);
			System.out.println("\u5361\u72472\u539f\u503c:" + board[row2][col2]);
			board[row2][col2] = board[row1][col1];
			System.out.print("\u653e\u5165\u5361\u72472\u4f4d\u7f6e:tempI:" + row2);
			System.out.print("\ttempJ:" + col2);
			System.out.println("\t\u503c:" + board[row2][col2]);
		}
	}

	// Picks distinct random numbers from 1 to 5 for the touch-number bonus.
	private void startTouchNumbers() {
		int index = 0;
		for (int i = 0; i < touchNumberVisible.length; i++) {
			touchNumberVisible[i] = true;
		}
		touchNumberActive = true;
		touchNumberIndex = 0;
		touchNumbers[0] = randomInt(5) + 1;
		// Values come from only five numbers, so touchNumbers can hold at most five entries or
		// this loop cannot end.
		for (int i = 1; i < touchNumbers.length; i++) {
			int duplicate = 1;
			while (duplicate != 0) {
				touchNumbers[i] = randomInt(5) + 1;
				int other = 0;
				while (true) {
					if (other >= touchNumbers.length) {
						duplicate = 0;
						break;
					}
					if (i != other && touchNumbers[other] == touchNumbers[i]) {
						duplicate = 1;
						break;
					}
					other++;
				}
			}
		}
		for (; index < touchNumbers.length; index++) {
			System.out.println("touchNumble_num:" + touchNumbers[index]);
		}
	}

	private void startFreeze() {
		freezeActive = true;
		freezeTicks = 20;
	}

	private void startFlyer() {
		flyerStep = 0;
		flyerActive = true;
		flyerSpeed = 0.0F;
		flyerX = 53.0F * MyActivity.scaleX;
		flyerY = 434.0F * MyActivity.scaleY;
		flyerFrame = 0;
	}

	final boolean isBoardCleared() {
		// The outer ring is skipped, so only inner cells count; the result is also kept in the
		// cleared field.
		cleared = true;
		for (int row = 1; row < rows - 1; row++) {
			for (int col = 1; col < columns - 1; col++) {
				if (board[row][col] != -1) {
					cleared = false;
				}
			}
		}
		return cleared;
	}

	private void drawCollection() {
		for (int i = 0; i < collectedIcons.length; i++) {
			if (collectedCount > i) {
				// Slots start at x 240 and step 60 scaled px, so slot 2 sits at 360.
				drawImageAligned(SpriteIds.slotFilled, MyActivity.scaleX * 240.0F + i * (MyActivity.scaleX * 60.0F), MyActivity.scaleY * 32.0F, 3);
			} else {
				drawImageAligned(SpriteIds.slotEmpty, MyActivity.scaleX * 240.0F + i * (MyActivity.scaleX * 60.0F), MyActivity.scaleY * 32.0F, 3);
			}
			drawImage(collectedIcons[i][collectedFrames[i]], MyActivity.scaleX * 240.0F + i * (MyActivity.scaleX * 60.0F), MyActivity.scaleY * 32.0F, 3);
		}
		if (showBadge) {
			drawImageAligned(SpriteIds.badge, 302.0F * MyActivity.scaleX, 0.0F, 17);
		}
	}

	private void drawEffects() {
		for (int i = 0; i < effects.size(); i++) {
			FrameAnimation effect = (FrameAnimation) effects.elementAt(i);
			effect.draw();
		}
	}

	private static void drawButtons() {
		for (int i = 0; i < buttons.size(); i++) {
			((TouchableSprite) buttons.elementAt(i)).draw();
		}
	}

	private static void releaseBitmaps() {
		recycleBitmap(SpriteIds.timeBarFill);
		recycleBitmap(SpriteIds.scorePanel);
		recycleBitmap(SpriteIds.itemPanel);
		recycleBitmap(SpriteIds.refreshIcon);
		recycleBitmap(SpriteIds.bombIcon);
		recycleBitmap(SpriteIds.gameBackground);
		recycleBitmap(SpriteIds.gameFrame);
		recycleBitmap(SpriteIds.timeBar);
		recycleBitmap(SpriteIds.hintIcon);
		recycleBitmap(SpriteIds.timeIcon);
		recycleBitmap(SpriteIds.pauseButton);
		recycleBitmap(SpriteIds.pausePressed);
		recycleBitmap(SpriteIds.comboDigits);
		recycleBitmap(SpriteIds.levelDigits);
		recycleBitmap(SpriteIds.winBanner);
		recycleBitmap(SpriteIds.loseBanner);
		recycleBitmap(SpriteIds.selectionFrame);
		recycleBitmap(SpriteIds.linkLine);
		// Requests a collection once the bitmaps are recycled.
		System.gc();
	}

	// Rolls once per round for a random card or item; the chance is lower once activated.
	private void rollItem() {
		int chance = 100;
		// At most one roll happens while itemRollDone stays set.
		if (!itemRollDone) {
			itemRollDone = true;
			// The threshold is 70 out of 100 when activated is nonzero, and 100 otherwise.
			if (randomInt(100) < (activated != 0 ? 70 : chance)) {
				playEffect(com.wt.llkmmsms.R.raw.zhajindangetitem);
				itemRolled = true;
				// Values 0 to 11 add a card and 12 to 15 add an item, each with a chance of one in
				// sixteen.
				switch (rolledItem = randomInt(16)) {
					case 0:
						cardCount0++;
						break;
					case 1:
						cardCount1++;
						break;
					case 2:
						cardCount2++;
						break;
					case 3:
						cardCount3++;
						break;
					case 4:
						cardCount4++;
						break;
					case 5:
						cardCount5++;
						break;
					case 6:
						cardCount6++;
						break;
					case 7:
						cardCount7++;
						break;
					case 8:
						cardCount8++;
						break;
					case 9:
						cardCount9++;
						break;
					case 10:
						cardCount10++;
						break;
					case 11:
						cardCount11++;
						break;
					case 12:
						bombCount++;
						break;
					case 13:
						hintCount++;
						break;
					case 14:
						shuffleCount++;
						break;
					case 15:
						timeBonusCount++;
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
		// unlockedLevels holds a count, so the highest open level is the count minus one, and only
		// finishing that level opens the next. With a count of 3, only level 2 or above unlocks a
		// fourth.
		if (currentLevel + 1 > unlockedLevels[gameMode] - 1) {
			// Level 1 is passed on only when activated is exactly 1; other levels unlock freely up
			// to 20.
			if (currentLevel == 1) {
				if (activated == 1) {
					if (unlockedLevels[gameMode] < 20) {
						unlockedLevels[gameMode]++;
					} else {
						recordScore();
					}
				}
			} else if (unlockedLevels[gameMode] < 20) {
				unlockedLevels[gameMode]++;
			} else {
				recordScore();
			}
		}
		// Progress is saved on every call, even when nothing was unlocked.
		try {
			saveGame();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void showStartScreen() {
		System.out.println("\u8fdb\u5165\u6e38\u620f\u5f00\u59cb\u754c\u9762");
		// Old buttons are removed so only these three receive touches.
		buttons.removeAllElements();
		menuSprite = new TouchableSprite(SpriteIds.menuButton, SpriteIds.menuButtonPressed, 324.0F * MyActivity.scaleX, MyActivity.scaleY * 795.0F, 3);
		helpSprite = new TouchableSprite(SpriteIds.helpButton, SpriteIds.helpButtonPressed, 425.0F * MyActivity.scaleX, MyActivity.scaleY * 795.0F, 3);
		startSprite = new TouchableSprite(SpriteIds.startButton, SpriteIds.startButtonPressed, screenCenterX, 640.0F * MyActivity.scaleY, 20);
		buttons.add(menuSprite);
		buttons.add(helpSprite);
		buttons.add(startSprite);
		playSound(com.wt.llkmmsms.R.raw.gamestart, true);
		state = 3;
		// helpBitmap keeps the doubled copy, and the loaded source is dropped from the cache.
		helpBitmap = scaleBitmap(loadBitmap(com.wt.llkmmsms.R.drawable.help), 2.0, 2.0);
		removeBitmap(Integer.valueOf(com.wt.llkmmsms.R.drawable.help));
		if (firstStart) {
			firstStart = false;
		}
	}

	private void advanceFrames() {
		int kind = 0;
		// Effects advance every 2nd frame and tile animations every 6th; each index wraps at its
		// frame count.
		if (frameCount % 2 == 0) {
			effectFrame++;
			effectFrame %= effectFrames[0].length;
		}
		if (frameCount % 6 == 0) {
			for (; kind < tileKinds; kind++) {
				tileFrameIndex[kind]++;
				tileFrameIndex[kind] %= tileFrames[kind].length;
			}
			return;
		}
	}

	private void updateCombo() {
		// The combo banner slides 30 scaled px per frame until it passes comboTargetOffset, then
		// snaps to it.
		if (comboCount > 1 && comboSliding) {
			if (comboOffset < comboTargetOffset) {
				comboOffset += 30.0F * MyActivity.scaleX;
			} else {
				comboOffset = comboTargetOffset;
				comboSliding = false;
			}
		}
		if (!timerPaused) {
			// comboElapsed is in tenths of a second, so a combo lapses 4 s after the last match.
			if (comboCount > 0 && (comboElapsed = (System.currentTimeMillis() - lastComboTime) / 100L) > 40.0F) {
				resetCombo();
			}
		} else {
			startTime += System.currentTimeMillis();
		}
	}

	private static void resetCombo() {
		comboCount = 0;
		comboSliding = false;
		comboOffset = 0.0F;
	}

	public static void addEffect(byte type, float x, float y) {
		FrameAnimation effect = new FrameAnimation(type, x, y);
		effects.add(effect);
	}

	private void drawLoading(float x, float y) {
		drawResource(loadingFrames[loadingFrame], x, y, 3);
		// The loading animation advances every 5th frame and wraps.
		if (frameCount % 5 == 0) {
			loadingFrame++;
			loadingFrame %= loadingFrames.length;
		}
	}

	// Handles a tap on the item buttons below the board or on a board cell.
	private void handleBoardTouch(float x, float y, float boardX, float boardY) {
		if (!busy) {
			// Item buttons are circles of radius 30 scaled px on y 818: shuffle at x 180, bomb at
			// 260, hint at 340, time at 420. An item with no stock left posts a message and starts
			// the timer instead.
			if (Math.hypot(x - 340.0F * MyActivity.scaleX, y - 818.0F * MyActivity.scaleY) < 30.0F * MyActivity.scaleX) {
				if (hintCount > 0) {
					hintCount--;
					clearVisited();
					searching = true;
					while (hasNoMoves()) {
						shuffleBoard();
					}
					while (searching) {
						linkPath = new Position[2];
						linkPath[0] = new Position(this, randomInt(rows), randomInt(columns));
						linkPath[1] = new Position(this, randomInt(rows), randomInt(columns));
						// A pair counts only if one end is a non-border cell holding a tile; that
						// cell is marked -1 in hintMarks.
						if (canLink(linkPath[0], linkPath[1])) {
							for (Position cell : linkPath) {
								if (!cell.isBorder() && board[cell.row][cell.col] != -1) {
									hintMarks[cell.row][cell.col] = -1;
									searching = false;
								}
							}
						}
					}
					playEffect(com.wt.llkmmsms.R.raw.usefangda);
					try {
						saveGame();
						return;
					} catch (IOException e) {
						e.printStackTrace();
						return;
					}
				}
				postMessage(106);
				startTimer();
			} else if (Math.hypot(x - 180.0F * MyActivity.scaleX, y - 818.0F * MyActivity.scaleY) < 30.0F * MyActivity.scaleX) {
				if (shuffleCount > 0) {
					shuffleCount--;
					shuffleBoard();
					clearVisited();
					playEffect(com.wt.llkmmsms.R.raw.useshuaxin);
					try {
						saveGame();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					postMessage(107);
					startTimer();
				}
			} else if (Math.hypot(x - 260.0F * MyActivity.scaleX, y - 818.0F * MyActivity.scaleY) < 30.0F * MyActivity.scaleX) {
				if (bombCount > 0) {
					bombCount--;
					clearVisited();
					searching = true;
					// Shuffling until a move exists keeps the random probe below from never
					// finding a pair.
					while (hasNoMoves()) {
						shuffleBoard();
					}
					while (searching) {
						linkPath = new Position[2];
						int row1 = randomInt(rows);
						int col1 = randomInt(columns);
						int row2 = randomInt(rows);
						int col2 = randomInt(columns);
						linkPath[0] = new Position(this, row1, col1);
						linkPath[1] = new Position(this, row2, col2);
						if (canLink(linkPath[0], linkPath[1])) {
							// Each non-border, non-empty end is cleared in turn. On the first pass
							// the second cell still holds its tile, so a value of 0 there starts
							// one of four bonuses, each with a chance of one in four.
							for (Position cell : linkPath) {
								if (!cell.isBorder() && board[cell.row][cell.col] != -1) {
									board[cell.row][cell.col] = -1;
									this.prevRow = row1;
									this.prevCol = col1;
									selRow = row2;
									selCol = col2;
									matchRow1 = row1;
									matchCol1 = col1;
									matchRow2 = row2;
									matchCol2 = col2;
									advanceClock();
									if (board[selRow][selCol] == 0) {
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
									onCellTapped(this.prevRow, this.prevCol);
									playEffect(com.wt.llkmmsms.R.raw.xiaochu);
									linkTimer = 0;
									searching = false;
									busy = true;
									matchAnimating = true;
									// busy gates this whole handler, so no further taps are taken
									// while the match plays out.
									refreshHandler.sleep(500L);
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
				startTimer();
			} else if (Math.hypot(x - 420.0F * MyActivity.scaleX, y - 818.0F * MyActivity.scaleY) < 30.0F * MyActivity.scaleX) {
				if (timeBonusCount > 0) {
					timeBonusCount--;
					// timeBonusFactor scales 100000 ms, so a factor of 0.1 moves startTime 10000
					// ms later and gives back 10 s. The clamp keeps elapsed time from going
					// negative.
					startTime = (long) (startTime + timeBonusFactor * 100000.0F);
					if (System.currentTimeMillis() - startTime < 0L) {
						startTime = System.currentTimeMillis();
					}
					playEffect(com.wt.llkmmsms.R.raw.useshijian);
					try {
						saveGame();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					postMessage(108);
					startTimer();
				}
			} else if (!(boardX < 0.0F) && !(boardY < 0.0F)) {
				// Keeps the previous selection so moveCursor can compare the two taps; this is
				// overwritten even when the tapped cell is empty.
				this.prevRow = selRow;
				this.prevCol = selCol;
				// The x offset picks the first board index and the y offset the second. Negatives
				// were excluded above, so only the upper bounds are checked.
				if ((int) (boardX / cellWidth) < rows && (int) (boardY / cellHeight) < columns && board[(int) (boardX / cellWidth)][(int) (boardY / cellHeight)] != -1) {
					selRow = (int) (boardX / cellWidth);
					selCol = (int) (boardY / cellHeight);
					playEffect(com.wt.llkmmsms.R.raw.xuanzhong);
					moveCursor();
				}
			}
		}
	}

	private void handleMenuTouch(int action, float x, float y) {
		switch (action) {
			case 0:
				// Swallows exactly one press, then clears the flag.
				if (ignoreNextTouch) {
					ignoreNextTouch = false;
					return;
				}
				for (int slot = 0; slot < 8; slot++) {
					// Slots lie on a grid three wide, starting at (102, 402) and spaced 140 across
					// and 170 down. Slot 7 sits at (242, 742) before scaling, with a hit radius of
					// 50.
					if (Math.hypot(x - (102.0F * MyActivity.scaleX + 140.0F * MyActivity.scaleX * (slot % 3)),
							y - (402.0F * MyActivity.scaleY + 170.0F * MyActivity.scaleY * (slot / 3))) < 50.0F * MyActivity.scaleX) {
						selectedSlot = slot;
						// Slots 5 to 7 choose a mode; a locked mode switches state to 54.
						switch (selectedSlot) {
							case 5:
								selectedMode = 0;
								if (firstModeUnlocked == 0) {
									state = 54;
								}
								break;
							case 6:
								selectedMode = 1;
								if (secondModeUnlocked == 0) {
									state = 54;
								}
								break;
							case 7:
								selectedMode = 2;
								if (thirdModeUnlocked == 0) {
									state = 54;
								}
								break;
							default:
								break;
						}
					}
				}
				if (Math.hypot(x - 383.0F * MyActivity.scaleX, y - 256.0F * MyActivity.scaleY) < MyActivity.scaleX * 40.0F) {
					state = 51;
					break;
				}
				if (Math.hypot(x - MyActivity.scaleX * 433.0F, y - MyActivity.scaleY * 804.0F) < MyActivity.scaleX * 40.0F) {
					// Back acts only when both the press and the release land inside the same
					// circle.
					backPressed = true;
				}
				break;
			case 1:
				if (backPressed && Math.hypot(x - MyActivity.scaleX * 433.0F, y - MyActivity.scaleY * 804.0F) < MyActivity.scaleX * 40.0F) {
					switch (previousState) {
						// State 1 goes to 50 rather than back to itself.
						case 1:
							state = 50;
							break;
						default:
							state = previousState;
							break;
					}
				}
				backPressed = false;
				break;
			default:
				break;
		}
		switch (action) {
			case 0:
				// The button at (182, 234) acts on the last chosen slot; slot 0 posts its message
				// without starting the timer.
				if (Math.hypot(x - 182.0F * MyActivity.scaleX, y - 234.0F * MyActivity.scaleY) < MyActivity.scaleX * 40.0F) {
					switch (selectedSlot) {
						case 0:
							postMessage(104);
							break;
						case 1:
							postMessage(105);
							startTimer();
							break;
						case 2:
							postMessage(106);
							startTimer();
							break;
						case 3:
							postMessage(107);
							startTimer();
							break;
						case 4:
							postMessage(108);
							startTimer();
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

	// Moves tiles into an empty cell from the neighbour farther from the board's middle row.
	static void compactTowardCenter(GameScreen screen, int row, int col) {
		// Each pass moves the gap one row outward, and the row it moves into was just set to -1,
		// so the loop only ends at row 0 or the last row. With rows 9, rows/2 is 4: a gap in rows
		// 1 to 3 pulls from above, a gap in rows 4 to 7 pulls from below, and the tiles on that
		// side shift one row toward the middle.
		while (screen.board[row][col] == -1) {
			if (row > 0 && row < screen.rows / 2) {
				screen.board[row][col] = screen.board[row - 1][col];
				screen.board[row - 1][col] = -1;
				row--;
				continue;
			}
			if (row < screen.rows / 2 || row >= screen.rows - 1) {
				break;
			}
			screen.board[row][col] = screen.board[row + 1][col];
			screen.board[row + 1][col] = -1;
			row++;
		}
	}

	// Checks whether two cells can be linked by a path with at most two turns and stores that path.
	private boolean canLink(Position first, Position second) {
		boolean linked = true;
		// Different tile values never link, and two empty cells are rejected too, so random
		// probing of empty cells always fails.
		if (board[first.row][first.col] != board[second.row][second.col]) {
			linked = false;
		} else if (board[first.row][first.col] == -1 && board[second.row][second.col] == -1) {
			linked = false;
		} else if ((first.row != second.row || !canLinkHorizontal(first, second)) && (first.col != second.col || !canLinkVertical(first, second))) {
			Position corner1 = new Position(this, first.row, second.col);
			Position corner2 = new Position(this, second.row, first.col);
			int found;
			// One-turn path: the corner must be empty and reach each end in a straight line.
			if (board[corner1.row][corner1.col] == -1) {
				found = canLinkHorizontal(first, corner1) && canLinkVertical(second, corner1) ? 1 : 0;
				linkPath = new Position[]{first, new Position(this, corner1.row, corner1.col), second};
				pathSegments = 2;
			} else if (board[corner2.row][corner2.col] == -1) {
				found = canLinkVertical(first, corner2) && canLinkHorizontal(second, corner2) ? 1 : 0;
				linkPath = new Position[]{first, new Position(this, corner2.row, corner2.col), second};
				pathSegments = 2;
			} else {
				found = 0;
			}
			// Two-turn path: collect every empty parallel run joining the two rows or columns,
			// scanning outward from first's column, then first's row; the first run both ends can
			// reach wins.
			if (found == 0) {
				segments = new LinkedList<>();
				// Direction 0 is a vertical run in one column between the two rows; direction 1 is
				// a horizontal run in one row between the two columns.
				for (int col = first.col; col >= 0; col--) {
					if (board[first.row][col] == -1 && board[second.row][col] == -1
							&& canLinkVertical(new Position(this, first.row, col), new Position(this, second.row, col))) {
						segments.add(new LinkSegment(this, 0, new Position(this, first.row, col), new Position(this, second.row, col)));
					}
				}
				for (int col = first.col; col < columns; col++) {
					if (board[first.row][col] == -1 && board[second.row][col] == -1
							&& canLinkVertical(new Position(this, first.row, col), new Position(this, second.row, col))) {
						segments.add(new LinkSegment(this, 0, new Position(this, first.row, col), new Position(this, second.row, col)));
					}
				}
				for (int row = first.row; row >= 0; row--) {
					if (board[row][first.col] == -1 && board[row][second.col] == -1 && canLinkHorizontal(new Position(this, row, first.col), new Position(this, row, second.col))) {
						segments.add(new LinkSegment(this, 1, new Position(this, row, first.col), new Position(this, row, second.col)));
					}
				}
				for (int row = first.row; row < rows; row++) {
					if (board[row][first.col] == -1 && board[row][second.col] == -1 && canLinkHorizontal(new Position(this, row, first.col), new Position(this, row, second.col))) {
						segments.add(new LinkSegment(this, 1, new Position(this, row, first.col), new Position(this, row, second.col)));
					}
				}
				if (segments.isEmpty()) {
					return false;
				}
				for (int i = 0; i < segments.size(); i++) {
					LinkSegment segment = (LinkSegment) segments.get(i);
					// A horizontal run joins each end vertically, and a vertical run joins each
					// end horizontally.
					if (segment.direction == 1) {
						if (canLinkVertical(first, segment.start) && canLinkVertical(second, segment.end)) {
							linkPath = new Position[]{first, segment.start, segment.end, second};
							pathSegments = 3;
							return linked;
						}
					} else if (canLinkHorizontal(first, segment.start) && canLinkHorizontal(second, segment.end)) {
						linkPath = new Position[]{first, segment.start, segment.end, second};
						pathSegments = 3;
						return linked;
					}
				}
				return false;
			}
		}
		return linked;
	}

	private static int[][] transpose(int[][] matrix) {
		// The result is columns by rows, so a 3x4 matrix gives 4x3. matrix needs at least one row,
		// and every row must be as long as the first.
		int[] dimensions = {matrix[0].length, matrix.length};
		int[][] result = (int[][]) Array.newInstance(int.class, dimensions);
		for (int i = 0; i < result.length; i++) {
			for (int j = 0; j < result[i].length; j++) {
				result[i][j] = matrix[j][i];
			}
		}
		return result;
	}

	final void confirmReturnToMenu() {
		// The negative button has no listener, so it only closes the dialog.
		new AlertDialog.Builder(MyActivity.instance).setMessage("\u662f\u5426\u8fd4\u56de\u4e3b\u83dc\u5355?")
				.setPositiveButton("\u786e\u5b9a", new ReturnToMenuListener(this)).setNegativeButton("\u53d6\u6d88", null).show();
	}
}
