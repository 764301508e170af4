package app.game;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.hardware.SensorEventListener;

import app.sprite.SpriteIds;
import com.wt.llkmmsms.InputListener;
import com.wt.llkmmsms.MyActivity;

public final class GameScreen extends Scene implements SensorEventListener, InputListener {
	/** 总帧计数 */
	public static int frameCount;

	/** 屏幕状态 */
	static byte state;

	/** 游戏模式 */
	static int gameMode;
	private static float scrollOffset;
	private static int comboCount;
	private static boolean cleared;
	private static int bonusCount;
	private static long timeUsed;
	private static long elapsedMs;
	private static long bestTimeMs;
	public static boolean bonusPending;
	public static int stageIndex;

	public static int currentCol = 0;

	public static int currentScore = 0;

	public static int hintCol = 0;

	public static int hintCount = 2;
	public static int shuffleCount = 2;
	public static int bombCount = 2;
	public static int bombCount2 = 2;

	/**
	 * cellCounts has one entry per game mode, so gameMode must be 0 or 1 wherever it is used as an
	 * index.
	 */
	public static int[] cellCounts = {1, 1};
	public static int cellCount4 = 0;
	public static int cellCount5 = 0;
	public static int cellCount6 = 0;
	public static int cellCount7 = 0;
	public static int cellCount8 = 0;
	public static int cellCount9 = 0;
	public static int counterN = 0;
	public static int cellCount10 = 0;

	public static int[][] bestScores;
	private float cellHeight;
	private float cellWidth;
	private float cellHeight2;
	private float endOffsetX;
	private float dragOffset;
	LinkPoint[] links;
	int rows;
	int cols;
	int[][] board;
	private int[][] boardFlags;
	private Bitmap[][] tileBitmaps;
	private int filledBars;
	private float boardWidth;
	private float cellWidth2;
	private boolean pressedH;
	private boolean clearFlag;
	private boolean optionBOn;
	private boolean optionCOn;
	private boolean inputLocked;
	private int[] tileFrames;
	private boolean flashOn;
	private boolean helpPressed;
	private boolean aiTurn;
	private boolean endingShown;
	private boolean pauseDialog;
	private float bgWidth;
	private float bgHeight;
	private float frameWidth;
	private float frameHeight;
	private int choiceA;
	private int animFrameA;
	private int cardsFlipped;
	private int animFrame2;
	private boolean moved;
	private boolean hasMoreCards;
	private boolean blinkOn;
	private int bounceCount;
	private int animFrame3;
	private boolean animating3;
	private float bossX;
	private float bossY;
	private float boardOffsetX;
	private float boardOffsetY;
	private int ballFrame;
	boolean busy;
	private Bitmap backBuffer;
	private Bitmap[][] ballBitmaps;

	int curCol;
	int curRow;
	int curRow2;
	int curCol2;
	public int pageIndex;
	public final int boardTop;
	public final int boardCols;
	public final int boardBottom;
	private Bitmap[][] columnBitmaps;
	private int[] animIndex;
	private int[] numberImages;
	private int[] counterSprites;
	private float counterX;
	private float counterStepX;
	private float counterY;
	private float counterStepY;
	private int[] cardIds;
	private int[] blockIndexes;
	private int[] blockStates;
	private int[] markerCounts;
	private boolean[] cardRevealed;
	private int[] alphaTable;
	private int[] scoreDigits;
	private int[] comboSprites;
	/**
	 * -1 in both hint indexes means no hint is shown.
	 */
	private int hintRowIndex;
	private int hintColIndex;
	private int[] choiceIdsB;
	private float[] dragYs;

	private void drawCells() {
		drawImageAligned(choiceIdsB[animFrameA], 0, 0, 20);
		// animFrameA alternates between 0 and 1, switching the background image every 10 frames.
		if (frameCount % 10 == 0) {
			animFrameA++;
			animFrameA %= 2;
		}
		// There are twenty slots in rows of 4. Slot idx sits at column idx % 4 and row idx / 4, so
		// slot 9 is column 1, row 2. Slots from cellCounts[gameMode] onward are drawn locked.
		for (int idx = 0; idx < 20; idx++) {
			if (cellCounts[gameMode] > idx) {
				// 底盘
				drawImageAligned(SpriteIds.spriteId283, counterX
						+ (idx % 4) * counterStepX, counterY
						+ (idx / 4) * counterStepY, 3);

				float posX = counterX + (idx % 4) * counterStepX;
				float posY = counterY + 53 * MyActivity.scaleY + (idx / 4) * counterStepY;

				drawImageAligned(SpriteIds.spriteId284, posX -
				 getBitmap(SpriteIds.spriteId284).getWidth(), posY, 3);

				 drawImageAligned(SpriteIds.spriteId284, posX, posY, 3);

				 drawImageAligned(SpriteIds.spriteId284, posX + getBitmap(SpriteIds.spriteId284).getWidth(),
				posY, 3);

				// bestScores[gameMode][idx] marks are laid left to right, starting one mark width
				// left of the slot center.
				for (int k = 0; k < bestScores[gameMode][idx]; k++) {
					drawImageAligned(SpriteIds.spriteId285, counterX + (idx % 4)
							* counterStepX - getBitmap(SpriteIds.spriteId285).getWidth() + k
							* getBitmap(SpriteIds.spriteId285).getWidth(), counterY + 53 * MyActivity.scaleY
							+ (idx / 4) * counterStepY, 3);
				}
				// Labels from 10 up have two digits, so slots past index 8 move 10 more scaled
				// pixels left.
				drawNumber(counterSprites, idx + 1, counterX - 20 * MyActivity.scaleX
						+ (idx % 4) * counterStepX - (idx > 8 ? 10 * MyActivity.scaleX : 0), counterY - 25
						* MyActivity.scaleY + (idx / 4) * counterStepY);
			} else {
				// 锁
				drawImageAligned(SpriteIds.spriteId282, counterX
						+ (idx % 4) * counterStepX, counterY
						+ (idx / 4) * counterStepY, 3);
			}
		}
		drawWave(69 * MyActivity.scaleX, 802 * MyActivity.scaleY);
		// 返回按钮
		if (!pressedH) {
			drawImageAligned(SpriteIds.spriteId20, 430 * MyActivity.scaleX, 803 * MyActivity.scaleY, 3);
		} else {
			drawImageAligned(SpriteIds.spriteId21, 430 * MyActivity.scaleX, 803 * MyActivity.scaleY, 3);
		}
	}

	private void drawProgressBars() {
		for (int idx = 0; idx < columnBitmaps.length; idx++) {
			// 进度条底图
			if (filledBars > idx) {
				drawImageAligned(SpriteIds.spriteId317, 160 * MyActivity.scaleX + idx
						* (80 * MyActivity.scaleX), 427 * MyActivity.scaleY, 3);
			} else {
				drawImageAligned(SpriteIds.spriteId318, 160 * MyActivity.scaleX + idx
						* (80 * MyActivity.scaleX), 427 * MyActivity.scaleY, 3);
			}
			// 进度条图标
			drawBitmapAligned(columnBitmaps[idx][animIndex[idx]],
					160 * MyActivity.scaleX + idx * (80 * MyActivity.scaleX), 427 * MyActivity.scaleY, 3);
		}
	}

	private void drawToggleButtons() {
		// 左按钮
		if (!optionCOn) {
			drawImageAligned(SpriteIds.spriteId22, 132 * MyActivity.scaleX, 670 * MyActivity.scaleY, 3);
		} else {
			drawImageAligned(SpriteIds.spriteId23, 132 * MyActivity.scaleX, 670 * MyActivity.scaleY, 3);
		}
		// 中间按钮
		if (!optionBOn) {
			drawImageAligned(SpriteIds.spriteId18, screenCenterX, 670 * MyActivity.scaleY, 3);
		} else {
			drawImageAligned(SpriteIds.spriteId19, screenCenterX, 670 * MyActivity.scaleY, 3);
		}
		// 右按钮
		if (!clearFlag) {
			drawImageAligned(SpriteIds.spriteId12, 348 * MyActivity.scaleX, 670 * MyActivity.scaleY, 3);
		} else {
			drawImageAligned(SpriteIds.spriteId13, 348 * MyActivity.scaleX, 670 * MyActivity.scaleY, 3);
		}
	}

	private void drawGame() {
		// State 4 draws nothing, not even the back buffer.
		if (state == 4) {
			return;
		} else if (backBuffer != null && !backBuffer.isRecycled()) {
			drawBitmapAligned(backBuffer, 0, 0, 20);
		}
		drawTiles: {
			// 先画未选中的方块
			for (int c = 0; c < rows; c++) {
				for (int r = 0; r < cols; r++) {
					// The first board index runs along x (times cellWidth2) and the second along y
					// (times cellHeight), so board[c][r] is column c, row r even though the loop
					// bounds are named rows and cols. Negative values are empty cells. The two
					// selected cells are skipped here and drawn in the next pass, so they end up
					// on top.
					if (board[c][r] < 0 || curCol == c && curRow == r || curRow2 == c && curCol2 == r) {
						continue;
					}
					if (board[c][r] >= ballBitmaps.length) {
						System.out.println("数租越界,1381行:"+board[c][r]);
						// A tile value past the ball images ends both passes at once through the
						// labeled block. The score bar and buttons below are still drawn.
						break drawTiles;
					}
					drawBitmapAligned(ballBitmaps[board[c][r]][0], c
							* cellWidth2 + boardOffsetX - cellWidth + endOffsetX, r
							* cellHeight + cellHeight2 + boardOffsetY + dragOffset, 3);
					if (boardFlags[c][r] == -1) {
						drawImageAligned(SpriteIds.spriteId37, c * cellWidth2
								+ boardOffsetX - cellWidth + endOffsetX, r * cellHeight
								+ cellHeight2 + boardOffsetY + dragOffset, 3);
					}
					// The tile image uses anchor 20 and leaves out endOffsetX and dragOffset, so
					// it does not shift with them the way the ball and markers do.
					drawBitmapAligned(tileBitmaps[board[c][r]][tileFrames[board[c][r]]],
							c * cellWidth2 + boardOffsetX - cellWidth, r * cellHeight
									+ cellHeight2 + boardOffsetY, 20);
					if (c == hintRowIndex && r == hintColIndex && flashOn) {
						drawImageAligned(SpriteIds.spriteId86, c * cellWidth2
								+ boardOffsetX - cellWidth + endOffsetX, r
								* cellHeight + cellHeight2 + boardOffsetY + dragOffset, 3);
					}
				}
			}
			// 再画选中的方块
			for (int c = 0; c < rows; c++) {
				for (int r = 0; r < cols; r++) {
					if (board[c][r] < 0 || !(curCol == c && curRow == r || curRow2 == c && curCol2 == r)) {
						continue;
					}
					if (board[c][r] >= ballBitmaps.length) {
						System.out.println("数租越界,1405行:"+board[c][r]);
						break drawTiles;
					}
					drawBitmapAligned(ballBitmaps[board[c][r]][ballFrame], c
							* cellWidth2 + boardOffsetX - cellWidth + endOffsetX, r
							* cellHeight + cellHeight2 + boardOffsetY + dragOffset, 3);
					if (boardFlags[c][r] == -1) {
						drawImageAligned(SpriteIds.spriteId37, c * cellWidth2
								+ boardOffsetX - cellWidth + endOffsetX, r * cellHeight
								+ cellHeight2 + boardOffsetY + dragOffset, 3);
					}
					// Only the selected pass also checks the tile value against tileBitmaps and
					// tileFrames. Any failure ends drawing of the board as well.
					if (board[c][r] <=tileBitmaps.length-1&&board[c][r] <=tileFrames.length-1){
						drawBitmapAligned(tileBitmaps[board[c][r]][tileFrames[board[c][r]]],
								c * cellWidth2 + boardOffsetX - cellWidth, r * cellHeight
										+ cellHeight2 + boardOffsetY, 20);
						if (c == hintRowIndex && r == hintColIndex && flashOn) {
									drawImageAligned(SpriteIds.spriteId86, c * cellWidth2
											+ boardOffsetX - cellWidth + endOffsetX, r
											* cellHeight + cellHeight2 + boardOffsetY + dragOffset, 3);
						}
					}else {
						System.out.println("数组越界！2644");
						break drawTiles;
					}
				}
			}
		}
		drawImageAligned(SpriteIds.spriteId308, 0, 0, 20);
		drawNumber(scoreDigits, currentScore, 66 * MyActivity.scaleX, 18 * MyActivity.scaleY);

		//进度条
		drawBitmapClipped(getBitmap(SpriteIds.spriteId324), (boardWidth - timeUsed
				* 1f)
				/ boardWidth * bgWidth, bgHeight, 27 * MyActivity.scaleX, 61 * MyActivity.scaleY);
		// Same rule on a fixed scale of 40. A bestTimeMs of 10 leaves 75 percent of frameWidth.
		drawBitmapClipped(getBitmap(SpriteIds.spriteId307), (40 - bestTimeMs * 1f)
				/ 40 * frameWidth, frameHeight, 392 * MyActivity.scaleX, 66 * MyActivity.scaleY);
		drawBoardColumns();

		drawImageAligned(SpriteIds.spriteId319, 432 * MyActivity.scaleX, 27 * MyActivity.scaleY, 3);

		// 按钮
		if (!helpPressed) {
			drawImageAligned(SpriteIds.spriteId313, 180 * MyActivity.scaleX, 818 * MyActivity.scaleY, 3);
		} else {
			drawImageAligned(SpriteIds.spriteId314, 180 * MyActivity.scaleX, 818 * MyActivity.scaleY, 3);
		}
		// 数字
		drawNumber(numberImages, hintCount, 200 * MyActivity.scaleX, 785 * MyActivity.scaleY);

		// 按钮
		if (!aiTurn) {
			drawImageAligned(SpriteIds.spriteId309, 260 * MyActivity.scaleX, 818 * MyActivity.scaleY, 3);
		} else {
			drawImageAligned(SpriteIds.spriteId310, 260 * MyActivity.scaleX, 818 * MyActivity.scaleY, 3);
		}
		// 数字
		drawNumber(numberImages, shuffleCount, 277 * MyActivity.scaleX, 785 * MyActivity.scaleY);

		// 按钮
		if (!endingShown) {
			drawImageAligned(SpriteIds.spriteId311, 340 * MyActivity.scaleX, 818 * MyActivity.scaleY, 3);
		} else {
			drawImageAligned(SpriteIds.spriteId312, 340 * MyActivity.scaleX, 818 * MyActivity.scaleY, 3);
		}
		// 数字
		drawNumber(numberImages, bombCount, 362 * MyActivity.scaleX, 785 * MyActivity.scaleY);

		if (!pauseDialog) {
			drawImageAligned(SpriteIds.spriteId315, 420 * MyActivity.scaleX, 818 * MyActivity.scaleY, 3);
		} else {
			drawImageAligned(SpriteIds.spriteId316, 420 * MyActivity.scaleX, 818 * MyActivity.scaleY, 3);
		}
		// 数字
		drawNumber(numberImages, bombCount2, 435 * MyActivity.scaleX, 785 * MyActivity.scaleY);

        drawImageAligned(SpriteIds.spriteId196, 5 * MyActivity.scaleX, 800 * MyActivity.scaleY, 20);
		// 数字
		drawNumber(scoreDigits, currentCol + 1, 92 * MyActivity.scaleX, 803 * MyActivity.scaleY);

		// A combo of 1 shows nothing. The number moves 45 scaled pixels left per digit, capped at
		// three digits.
		if (comboCount > 1) {
			drawImageAligned(SpriteIds.spriteId126, screenWidth - scrollOffset + 65
					* MyActivity.scaleX, 120 * MyActivity.scaleY, 20);
			drawNumber(comboSprites, comboCount, screenWidth - scrollOffset
							+ 65 * MyActivity.scaleX
							- (comboCount > 99 ? 3 * 45 * MyActivity.scaleX : comboCount > 9 ? 2 * 45 * MyActivity.scaleX:  45 * MyActivity.scaleX),
					133 * MyActivity.scaleY);
		}
		// updateHint runs as part of every draw, but it only acts on a frame where busy and moved
		// are both set. It adds to the score, so drawing here has side effects.
		updateHint();
		if (animating3) {
			// This clip is not undone in this method, so the blink, card and overlay drawing that
			// follow in the same frame stay inside the band from 122 to 780 scaled pixels.
			canvas.clipRect(0, 122 * MyActivity.scaleY, screenWidth, 780 * MyActivity.scaleY);
			canvas.drawColor(alphaTable[animFrame3]);
			drawImageAligned(SpriteIds.spriteId0, screenCenterX, screenCenterY, 3);
            drawImageAligned(SpriteIds.spriteId1, screenCenterX, screenCenterY + 90 * MyActivity.scaleY, 3);
            drawImageAligned(SpriteIds.spriteId187, bossX, bossY, 3);
		}
		if (blinkOn) {

			canvas.drawColor(0xA9000000);
			if (bounceCount > 0) {
                drawImageAligned(SpriteIds.spriteId191, screenCenterX, screenCenterY, 3);
			} else {
                drawImageAligned(SpriteIds.spriteId190, screenCenterX, screenCenterY, 3);
			}

            drawImageAligned(SpriteIds.spriteId192, screenCenterX,
					screenCenterY + 250 * MyActivity.scaleY, 3);

		}
		if (hasMoreCards) {
			canvas.drawColor(0xAF000000);
			// Any markerCounts entry for a revealed card must be at least 1, since it indexes
			// blockIndexes from 0 through markerCounts - 1.
			if (cardRevealed[0]) {
				drawImageAligned(blockIndexes[markerCounts[0] - 1], 350 * MyActivity.scaleX,
						184 * MyActivity.scaleY, 3);
				drawImageAligned(blockStates[animFrame2], 350 * MyActivity.scaleX,
						184 * MyActivity.scaleY, 3);
			}
			if (cardRevealed[1]) {
				drawImageAligned(blockIndexes[markerCounts[1] - 1],
						102 * MyActivity.scaleX, 328 * MyActivity.scaleY, 3);
				drawImageAligned(blockStates[animFrame2], 102 * MyActivity.scaleX,
						328 * MyActivity.scaleY, 3);
			}
			if (cardRevealed[2]) {
				drawImageAligned(blockIndexes[markerCounts[2] - 1],
						338 * MyActivity.scaleX, 389 * MyActivity.scaleY, 3);
				drawImageAligned(blockStates[animFrame2], 338 * MyActivity.scaleX,
						389 * MyActivity.scaleY, 3);
			}
			if (cardRevealed[3]) {
				drawImageAligned(blockIndexes[markerCounts[3] - 1],
						136 * MyActivity.scaleX, 584 * MyActivity.scaleY, 3);
				drawImageAligned(blockStates[animFrame2], 136 * MyActivity.scaleX,
						584 * MyActivity.scaleY, 3);
			}
			if (cardRevealed[4]) {
				drawImageAligned(blockIndexes[markerCounts[4] - 1],
						377 * MyActivity.scaleX, 651 * MyActivity.scaleY, 3);
				drawImageAligned(blockStates[animFrame2], 377 * MyActivity.scaleX,
						651 * MyActivity.scaleY, 3);
			}
			drawImageAligned(SpriteIds.spriteId214, screenCenterX, 748 * MyActivity.scaleY, 17);
			// animFrame2 advances every second frame and wraps at the length of blockStates.
			if (frameCount % 2 == 0) {
				animFrame2++;
				animFrame2 %= blockStates.length;
			}
		}
		drawOverlays();
		// Once cardsFlipped reaches the length of cardIds, no card is drawn.
		if (cardsFlipped < cardIds.length) {
            drawImageAligned(cardIds[cardsFlipped], screenCenterX, screenCenterY + 100 * MyActivity.scaleY, 3);
		}
	}

	private void updateHint() {
		// moved is cleared further down, so each match is handled on one frame only.
		if (busy && moved) {
			if (hintRowIndex != -1 && hintColIndex != -1) {
				// An existing hint lasts through matches. From choiceA 2 it goes to 1, 0 and then
				// -1, and is cleared on the third match.
				choiceA--;
				if (choiceA < 0) {
					hintRowIndex = -1;
					hintColIndex = -1;
				}
			}
			// The score grows by the new combo value. With comboCount at 2 this match adds 3, so
			// three matches in a row from zero add 1 + 2 + 3 = 6.
			int tempScore = currentScore;
			int comboDelta = ++comboCount;
			currentScore = tempScore + comboDelta;
			cleared = true;
			bonusCount = 120;
			// Resetting scrollOffset puts the combo banner back at x = screenWidth + 65 scaled
			// pixels, just past the right edge.
			scrollOffset = 0;
			elapsedMs = System.currentTimeMillis();
			if (hintRowIndex == -1 && hintColIndex == -1) {
				// About 7 in 100 matches with no hint showing start a new one. This only happens
				// when some interior cell, outside the outer ring, still holds a tile.
				if (randomInt(100) < 7) {
					boolean boardEmpty = true;
					for (int c = 1; c < rows - 1; c++) {
						for (int r = 1; r < cols - 1; r++) {
							if (board[c][r] != -1) {
								boardEmpty = false;
							}
						}
					}
					if (!boardEmpty) {
						choiceA = 2;
						// The pick ranges over the whole board, border included. It ends because
						// the check above found at least one interior cell that is not -1.
						do {
							hintRowIndex = randomInt(rows);
							hintColIndex = randomInt(cols);
						} while (board[hintRowIndex][hintColIndex] == -1);
					}
				}
			}
			moved = false;
			Paint paint = new Paint(6);
			paint.setColor(-65536);
			paint.setStrokeWidth(2f);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// Link points are cell coordinates turned into pixel centers with the same offsets as
			// the tiles. links needs at least pageIndex + 1 entries.
			float startX = links[0].x * cellWidth2 + cellWidth / 2 + boardOffsetX - cellWidth;
			float startY = links[0].y * cellHeight + cellHeight2 / 2 + boardOffsetY + cellHeight2;
			float endX = links[1].x * cellWidth2 + cellWidth / 2 + boardOffsetX - cellWidth;
			float endY = links[1].y * cellHeight + cellHeight2 / 2 + boardOffsetY + cellHeight2;
			// pageIndex is the number of straight segments: 1 joins links[0] and links[1], 2 adds
			// links[2], and 3 adds links[3]. Any other value adds no effects, though the score has
			// already been updated.
			switch (pageIndex) {
			case 1: {
				// Each segment runs along whichever axis has the larger gap. Effects are placed
				// every 43 scaled pixels from the start point, and the end point itself gets none.
				// A 215-pixel gap at scale 1 gives 5 effects, at offsets 0 to 172.
				if (Math.abs(startX - endX) < Math.abs(startY - endY)) {
					int loopTimes = (int) (Math.abs(startY - endY) / (43 * MyActivity.scaleY));
					// With fewer than two steps, one effect goes on each end instead of a row.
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
				float thirdX = links[2].x * cellWidth2 + cellWidth / 2 + boardOffsetX - cellWidth;
				float thirdY = links[2].y * cellHeight + cellHeight2 / 2 + boardOffsetY + cellHeight2;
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
				// The second segment starts where the first ended, at links[1].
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
				float thirdX = links[2].x * cellWidth2 + cellWidth / 2 + boardOffsetX - cellWidth;
				float thirdY = links[2].y * cellHeight + cellHeight2 / 2 + boardOffsetY + cellHeight2;
				float fourthX = links[3].x * cellWidth2 + cellWidth / 2 + boardOffsetX - cellWidth;
				float fourthY = links[3].y * cellHeight + cellHeight2 / 2 + boardOffsetY + cellHeight2;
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
}
