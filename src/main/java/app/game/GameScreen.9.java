package app.game;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import app.sprite.SpriteIds;

import com.wt.llkmmsms.InputListener;
import com.wt.llkmmsms.MyActivity;
import com.wt.llkmmsms.R;

import java.io.IOException;

// Per-state drawing of the screens, buttons and dialogs, the payment callbacks,
// the two info dialogs and the accelerometer handler.
public final class GameScreen extends BaseScene implements SensorEventListener, InputListener {

	/**
	 * All timed animation in draw() steps off frameCount with a modulo, so the counter has to keep
	 * advancing for any of it to move.
	 */
	public static int				frameCount;
	private static boolean			paused;
	private static boolean			txPayBuyGameActive;
	/**
	 * A single static state picks what draw() paints. Values without a case, such as 62, paint
	 * nothing.
	 */
	static byte						state;
	static int						currentMode;
	private static boolean			soundEnabled;
	private static float			savedOffset;
	private static boolean			sensorActive;
	private static boolean			isPausedNormal;
	private static int				bgmIndex;
	private static long				levelTime;
	public static boolean			bonusDialogVisible;
	public static int				selectedIndex;
	public static int				currentLevel	= 0;
	public static int				lastLevel		= 0;
	public static int				maxLevel		= 0;
	public static int				hintCount		= 2;
	public static int				shuffleCount	= 2;
	public static int				bonusCount		= 2;
	public static int				bombCount		= 2;
	public static int[]				modeFlags		= {1, 1};
	/**
	 * The shop grid shows these costs, three per item, in the rows bonus, shuffle, hint and bomb.
	 */
	public static int				bonusCost1		= 0;
	public static int				bonusCost2		= 0;
	public static int				bonusCost3		= 0;
	public static int				shuffleCost1	= 0;
	public static int				shuffleCost2	= 0;
	public static int				shuffleCost3	= 0;
	public static int				hintCost1		= 0;
	public static int				hintCost2		= 0;
	public static int				hintCost3		= 0;
	public static int				bombCost1		= 0;
	public static int				bombCost2		= 0;
	public static int				bombCost3		= 0;
	public static int				credits			= 0;
	public static int				rewardTotal		= 0;
	public static int				rewardStep		= 0;
	/**
	 * There is one counter per mode shown on the record screen. Its length must match the five
	 * icons drawn there.
	 */
	public static int[]				rewardCounts	= new int[5];
	/**
	 * Indexed as [mode][level]. A successful payment writes 3 to the current entry.
	 */
	public static int[][]			levelStates;
	private static boolean			loaded;
	private static boolean			initialized;
	private boolean					levelUnlocked;
	private boolean					animating;
	private boolean					isFinishedAnim;
	private int						animFrame;
	private float					textSize;
	private byte					dialogType;
	private int						tapCount;
	private boolean					touchDown;
	private int						selectedItem;
	private boolean					homeButtonPressed;
	private boolean					dragging;
	private int						currentStage;
	private int						introStep;
	private boolean					optionAEnabled;
	private boolean					optionBEnabled;
	private boolean					settingsButtonsVisible;
	private boolean					settingsVisible;
	private int						animA;
	private int						animB;
	private int						animC;
	private int						animD;
	private int						animE;
	private boolean					animDone;
	private boolean					hintShown;
	private boolean					exchangeAPressed;
	private boolean					exchangeBPressed;
	private boolean					exchangeCPressed;
	private boolean					exchangeDPressed;
	private boolean					flipE;
	private int						bannerFrame;
	private float					bannerOffset;
	private boolean					leftPressed;
	private boolean					rightPressed;
	private float					fadeAmount;
	private boolean					hasTarget;
	private boolean					levelPressedB;
	private boolean					levelPressedC;
	private Bitmap					background;
	private boolean					locked;
	private boolean					firstRun;
	private int						introFrame;
	private int						bgFrame;
	private int						titleFrame;
	private boolean					bigTitle;
	private int						activeRow;
	int								rewardTier;
	private float					accelX;
	private float					accelY;
	private float					accelZ;
	public int						touchX;
	public int						touchY;
	public final int				boardLeft;
	public final int				boardTop;
	public final int				boardRight;
	public final int				boardBottom;
	private int[]					animalIds;
	private int[]					bannerFrames;
	private int[]					iconIdsC;
	private int[]					bgFrames;
	private int[]					bannerImages;
	private int[]					numberImages;
	private int[]					counterSprites;
	private int[]					stepDigits;
	private int[]					effectFrames;
	private int[]					introFrames;
	private int[]					choiceIdsB;
	private int[]					titleFrames;
	private String					message;
	private Paint					textPaint;
	private int						textColor;

	@Override
	public final void draw() {
		switch (state) {
		case -100:
			// This state shows the activity's own screen bitmap unchanged, with no scene drawing.
			drawBitmap(MyActivity.instance.screenBitmap, 0.0F, 0.0F, 20);
			break;
		case -3:
			// States -3 and -2 draw the same logo screen.
			canvas.drawColor(0xff000000);
			drawScaledImage(R.drawable.logo_sz, halfShortSide, halfLongSide, 3);
			break;
		case -2:
			canvas.drawColor(0xff000000);
			drawScaledImage(R.drawable.logo_sz, halfShortSide, halfLongSide, 3);
			break;
		case 0:
			drawImage(choiceIdsB[bgFrame], 0.0F, 0.0F, 20);
			// bgFrame flips between 0 and 1 every 10 frames, so each background shows for 10
			// frames and the pair repeats every 20.
			if (frameCount % 10 == 0) {
				bgFrame++;
				bgFrame %= 2;
			}
			drawImage(titleFrames[titleFrame], halfShortSide, scaleHeight(200.0F), 3);
			if (soundEnabled) {
				drawImage(SpriteIds.soundOnButton, scaleWidth(55.0F), scaleHeight(795.0F), 3);
			} else {
				drawImage(SpriteIds.soundOffButton, scaleWidth(55.0F), scaleHeight(795.0F), 3);
			}
			// The title alternates every 16 frames, a slower rate than the background, so the two
			// don't change together.
			if (frameCount % 16 == 0) {
				titleFrame++;
				titleFrame %= 2;
			}
			drawWave(scaleWidth(60.0F), scaleHeight(60.0F));
			drawImage(SpriteIds.menuFooter, halfShortSide, scaleHeight(843.0F), 33);
			drawMenuEffects();
			break;
		case 1:
			drawGame();
			// The pause panel is drawn after the board so the dim layer and buttons cover it. Play
			// stays visible underneath.
			if (isPausedNormal) {
				canvas.drawColor(0xaa000000);
				drawImage(SpriteIds.pausePanel, halfShortSide, halfLongSide, 3);
				if (!settingsButtonsVisible) {
					drawImage(SpriteIds.menuButton, scaleWidth(132.0F), scaleHeight(430.0F), 3);
				} else {
					drawImage(SpriteIds.menuButtonDown, scaleWidth(132.0F), scaleHeight(430.0F), 3);
				}
				if (!optionBEnabled) {
					drawImage(SpriteIds.restartButton, halfShortSide, scaleHeight(430.0F), 3);
				} else {
					drawImage(SpriteIds.restartButtonDown, halfShortSide, scaleHeight(430.0F), 3);
				}
				if (!optionAEnabled) {
					drawImage(SpriteIds.resumeButton, scaleWidth(340.0F), scaleHeight(430.0F), 3);
				} else {
					drawImage(SpriteIds.resumeButtonDown, scaleWidth(340.0F), scaleHeight(430.0F), 3);
				}
				if (!settingsVisible) {
					drawImage(SpriteIds.exitButton, halfShortSide, scaleHeight(540.0F), 3);
				} else {
					drawImage(SpriteIds.exitButtonDown, halfShortSide, scaleHeight(540.0F), 3);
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
			canvas.drawColor(0xff000000);
			drawScaledImage(R.drawable.load, halfShortSide, halfLongSide, 3);
			break;
		case 3:
			drawImage(choiceIdsB[bgFrame], 0.0F, 0.0F, 20);
			drawImage(introFrames[introFrame], halfShortSide, scaleHeight(280.0F), 3);
			// Here both the background and the intro frame step every 16 frames. The intro wraps
			// at introFrames.length.
			if (frameCount % 16 == 0) {
				bgFrame++;
				bgFrame %= 2;
				introFrame++;
				introFrame %= introFrames.length;
			}
			if (soundEnabled) {
				drawImage(SpriteIds.soundOnButton, scaleWidth(55.0F), scaleHeight(795.0F), 3);
			} else {
				drawImage(SpriteIds.soundOffButton, scaleWidth(55.0F), scaleHeight(795.0F), 3);
			}
			drawImage(SpriteIds.menuFooter, halfShortSide, scaleHeight(843.0F), 33);
			drawMenuEffects();
			break;
		case 4:
			drawGame();
			canvas.drawColor(0xaa000000);
			drawImage(SpriteIds.levelPanel, halfShortSide, halfLongSide - scaleHeight(50.0F), 3);
			// fadeAmount is added to every button height, so all three buttons move together.
			if (!hasTarget) {
				drawImage(SpriteIds.nextButton, halfShortSide, scaleHeight(288.0F) + fadeAmount, 17);
			} else {
				drawImage(SpriteIds.nextButtonDown, halfShortSide, scaleHeight(288.0F) + fadeAmount, 17);
			}
			if (!levelPressedB) {
				drawImage(SpriteIds.retryButton, halfShortSide, scaleHeight(380.0F) + fadeAmount, 17);
			} else {
				drawImage(SpriteIds.retryButtonDown, halfShortSide, scaleHeight(380.0F) + fadeAmount, 17);
			}
			if (!levelPressedC) {
				drawImage(SpriteIds.backButton, halfShortSide, scaleHeight(470.0F) + fadeAmount, 17);
			} else {
				drawImage(SpriteIds.backButtonDown, halfShortSide, scaleHeight(470.0F) + fadeAmount, 17);
			}
			break;
		case 5:
			drawGame();
			canvas.drawColor(0x90000000);
			drawImage(bannerImages[bannerFrame], halfShortSide, halfLongSide - scaleHeight(90.0F), 3);
			// Higher stages add lines in order: result line, then score line, then the step count,
			// then the progress bars. A stage not listed here shows only the banner and the item
			// bar.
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
				drawNumber(stepDigits, introStep, scaleWidth(330.0F), scaleHeight(348.0F));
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
				drawNumber(stepDigits, introStep, scaleWidth(330.0F), scaleHeight(348.0F));
				drawImage(SpriteIds.stepsLabel, scaleWidth(380.0F), scaleHeight(348.0F), 20);
				break;
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
				drawImage(SpriteIds.resultLine, scaleWidth(110.0F), scaleHeight(292.0F), 20);
				drawImage(SpriteIds.scoreLine, scaleWidth(110.0F), scaleHeight(348.0F), 20);
				drawNumber(stepDigits, introStep, scaleWidth(330.0F), scaleHeight(348.0F));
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
				drawNumber(stepDigits, introStep, scaleWidth(330.0F), scaleHeight(348.0F));
				drawImage(SpriteIds.stepsLabel, scaleWidth(380.0F), scaleHeight(348.0F), 20);
				break;
			case 23:
				drawImage(SpriteIds.resultLine, scaleWidth(110.0F), scaleHeight(292.0F), 20);
				drawImage(SpriteIds.scoreLine, scaleWidth(110.0F), scaleHeight(348.0F), 20);
				drawNumber(stepDigits, introStep, scaleWidth(330.0F), scaleHeight(348.0F));
				drawImage(SpriteIds.stepsLabel, scaleWidth(380.0F), scaleHeight(348.0F), 20);
				drawProgressBars();
				break;
			case 30:
			case 31:
			case 32:
			case 33:
				drawImage(SpriteIds.resultLine, scaleWidth(110.0F), scaleHeight(292.0F), 20);
				drawImage(SpriteIds.scoreLine, scaleWidth(110.0F), scaleHeight(348.0F), 20);
				drawNumber(stepDigits, introStep, scaleWidth(330.0F), scaleHeight(348.0F));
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
				drawNumber(stepDigits, introStep, scaleWidth(330.0F), scaleHeight(348.0F));
				drawImage(SpriteIds.stepsLabel, scaleWidth(380.0F), scaleHeight(348.0F), 20);
				break;
			case 43:
			case 44:
			case 45:
			case 46:
			case 47:
				drawImage(SpriteIds.resultLine, scaleWidth(110.0F), scaleHeight(292.0F), 20);
				drawImage(SpriteIds.scoreLine, scaleWidth(110.0F), scaleHeight(348.0F), 20);
				drawNumber(stepDigits, introStep, scaleWidth(330.0F), scaleHeight(348.0F));
				drawImage(SpriteIds.stepsLabel, scaleWidth(380.0F), scaleHeight(348.0F), 20);
				drawProgressBars();
				break;
			case 50:
				drawImage(SpriteIds.resultLine, scaleWidth(110.0F), scaleHeight(292.0F), 20);
				drawImage(SpriteIds.scoreLine, scaleWidth(110.0F), scaleHeight(348.0F), 20);
				drawNumber(stepDigits, introStep, scaleWidth(330.0F), scaleHeight(348.0F));
				drawImage(SpriteIds.stepsLabel, scaleWidth(380.0F), scaleHeight(348.0F), 20);
				drawProgressBars();
				break;
			case 51:
				drawImage(SpriteIds.resultLine, scaleWidth(110.0F), scaleHeight(292.0F), 20);
				drawImage(SpriteIds.scoreLine, scaleWidth(110.0F), scaleHeight(348.0F), 20);
				drawNumber(stepDigits, introStep, scaleWidth(330.0F), scaleHeight(348.0F));
				drawImage(SpriteIds.stepsLabel, scaleWidth(380.0F), scaleHeight(348.0F), 20);
				drawProgressBars();
				break;
			case 52:
				drawImage(SpriteIds.resultLine, scaleWidth(110.0F), scaleHeight(292.0F), 20);
				drawImage(SpriteIds.scoreLine, scaleWidth(110.0F), scaleHeight(348.0F), 20);
				drawNumber(stepDigits, introStep, scaleWidth(330.0F), scaleHeight(348.0F));
				drawImage(SpriteIds.stepsLabel, scaleWidth(380.0F), scaleHeight(348.0F), 20);
				drawProgressBars();
				break;
			case 100:
				drawImage(SpriteIds.resultLine, scaleWidth(110.0F), scaleHeight(292.0F), 20);
				drawImage(SpriteIds.scoreLine, scaleWidth(110.0F), scaleHeight(348.0F), 20);
				drawNumber(stepDigits, introStep, scaleWidth(330.0F), scaleHeight(348.0F));
				drawImage(SpriteIds.stepsLabel, scaleWidth(380.0F), scaleHeight(348.0F), 20);
				drawProgressBars();
				// Only stages 100 to 104 draw a rating banner and the toggle buttons.
				drawImage(SpriteIds.bestBanner, halfShortSide, scaleHeight(550.0F), 17);
				drawToggleButtons();
				break;
			case 101:
			case 104:
				drawImage(SpriteIds.resultLine, scaleWidth(110.0F), scaleHeight(292.0F), 20);
				drawImage(SpriteIds.scoreLine, scaleWidth(110.0F), scaleHeight(348.0F), 20);
				drawNumber(stepDigits, introStep, scaleWidth(330.0F), scaleHeight(348.0F));
				drawImage(SpriteIds.stepsLabel, scaleWidth(380.0F), scaleHeight(348.0F), 20);
				drawImage(SpriteIds.goodBanner, halfShortSide, scaleHeight(550.0F), 17);
				drawProgressBars();
				drawToggleButtons();
				break;
			case 102:
				drawImage(SpriteIds.resultLine, scaleWidth(110.0F), scaleHeight(292.0F), 20);
				drawImage(SpriteIds.scoreLine, scaleWidth(110.0F), scaleHeight(348.0F), 20);
				drawNumber(stepDigits, introStep, scaleWidth(330.0F), scaleHeight(348.0F));
				drawImage(SpriteIds.stepsLabel, scaleWidth(380.0F), scaleHeight(348.0F), 20);
				drawImage(SpriteIds.passBanner, halfShortSide, scaleHeight(550.0F), 17);
				drawProgressBars();
				drawToggleButtons();
				break;
			default:
				break;
			}
			// The item bar is drawn for every result stage, after the stage-specific lines.
			drawItemBar();
			break;
		case 6: {
			// about screen
			canvas.drawColor(0xff7a4a26);
			// Every about-screen position is scaled from fixed values, so the layout keeps its
			// shape on any screen. With scaleY 1, line n sits at 120 + 34 * n, so the last line, n
			// = 12, is at 528.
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
		case 7:
		case 10:
			drawBitmap(background, 0.0F, 0.0F, 20);
			break;
		case 14:
			drawStageScreen();
			break;
		case 16:
			drawBonusScreen();
			break;
		case 21:
			canvas.drawColor(0x90000000);
			break;
		case 22:
			drawGame();
			break;
		case 35:
			drawGame();
			canvas.drawColor(0x90000000);
			// bannerOffset only shifts the banner. The board and dim layer stay in place.
			drawImage(bannerImages[bannerFrame], halfShortSide, halfLongSide - scaleHeight(120.0F) + bannerOffset, 3);
			break;
		case 43:
			drawGame();
			canvas.drawColor(0xaa000000);
			// dialogType 4 shows the quit title. Every other value shows the confirm title over
			// the same yes and no buttons.
			if (dialogType == 4) {
				drawImage(SpriteIds.quitDialogTitle, halfShortSide, halfLongSide - scaleHeight(80.0F), 3);
			} else {
				drawImage(SpriteIds.confirmDialogTitle, halfShortSide, halfLongSide - scaleHeight(80.0F), 3);
			}
			if (!leftPressed) {
				drawImage(SpriteIds.yesButton, scaleWidth(110.0F), scaleHeight(505.0F), 3);
			} else {
				drawImage(SpriteIds.yesButtonDown, scaleWidth(110.0F), scaleHeight(505.0F), 3);
			}
			if (!rightPressed) {
				drawImage(SpriteIds.noButton, scaleWidth(370.0F), scaleHeight(505.0F), 3);
			} else {
				drawImage(SpriteIds.noButtonDown, scaleWidth(370.0F), scaleHeight(505.0F), 3);
			}
			break;
		case 44:
			drawGame();
			canvas.drawColor(0xaa000000);
			drawImage(SpriteIds.levelPanel, halfShortSide, halfLongSide - scaleHeight(50.0F) + fadeAmount, 3);
			drawImage(SpriteIds.nextButton, halfShortSide, scaleHeight(288.0F) + fadeAmount, 17);
			drawImage(SpriteIds.nextButton, halfShortSide, scaleHeight(468.0F) + fadeAmount, 17);
			break;
		case 45: {
			// shop
			float rawY = scaleHeight(40.0F);
			drawImage(choiceIdsB[0], 0.0F, 0.0F, 20);
			drawImage(SpriteIds.shopPanel, halfShortSide, scaleHeight(80.0F) + rawY, 17);
			drawImage(SpriteIds.shopTitle, halfShortSide, scaleHeight(5.0F) + rawY, 17);
			drawText(String.valueOf(bonusCost1), scaleWidth(70.0F), scaleHeight(205.0F) + rawY, 0xffffff00, scaleWidth(30.0F), 17);
			drawText(String.valueOf(bonusCost2), scaleWidth(133.0F), scaleHeight(205.0F) + rawY, 0xffffff00, scaleWidth(30.0F), 17);
			drawText(String.valueOf(bonusCost3), scaleWidth(200.0F), scaleHeight(205.0F) + rawY, 0xffffff00, scaleWidth(30.0F), 17);
			drawText(String.valueOf(shuffleCost1), scaleWidth(69.0F), scaleHeight(340.0F) + rawY, 0xffffff00, scaleWidth(30.0F), 17);
			drawText(String.valueOf(shuffleCost2), scaleWidth(131.0F), scaleHeight(340.0F) + rawY, 0xffffff00, scaleWidth(30.0F), 17);
			drawText(String.valueOf(shuffleCost3), scaleWidth(197.0F), scaleHeight(340.0F) + rawY, 0xffffff00, scaleWidth(30.0F), 17);
			drawText(String.valueOf(hintCost1), scaleWidth(70.0F), scaleHeight(482.0F) + rawY, 0xffffff00, scaleWidth(30.0F), 17);
			drawText(String.valueOf(hintCost2), scaleWidth(133.0F), scaleHeight(482.0F) + rawY, 0xffffff00, scaleWidth(30.0F), 17);
			drawText(String.valueOf(hintCost3), scaleWidth(199.0F), scaleHeight(482.0F) + rawY, 0xffffff00, scaleWidth(30.0F), 17);
			drawText(String.valueOf(bombCost1), scaleWidth(70.0F), scaleHeight(614.0F) + rawY, 0xffffff00, scaleWidth(30.0F), 17);
			drawText(String.valueOf(bombCost2), scaleWidth(133.0F), scaleHeight(614.0F) + rawY, 0xffffff00, scaleWidth(30.0F), 17);
			drawText(String.valueOf(bombCost3), scaleWidth(199.0F), scaleHeight(614.0F) + rawY, 0xffffff00, scaleWidth(30.0F), 17);
			// buy buttons
			if (canExchangeA()) {
				if (!exchangeAPressed) {
					drawImage(SpriteIds.buyButton, scaleWidth(276.0F), scaleHeight(183.0F) + rawY, 3);
				} else {
					drawImage(SpriteIds.buyButtonDown, scaleWidth(276.0F), scaleHeight(183.0F) + rawY, 3);
				}
			} else {
				drawImage(SpriteIds.buyButtonDisabled, scaleWidth(276.0F), scaleHeight(183.0F) + rawY, 3);
			}
			if (canExchangeB()) {
				if (!exchangeBPressed) {
					drawImage(SpriteIds.buyButton, scaleWidth(276.0F), scaleHeight(322.0F) + rawY, 3);
				} else {
					drawImage(SpriteIds.buyButtonDown, scaleWidth(276.0F), scaleHeight(322.0F) + rawY, 3);
				}
			} else {
				drawImage(SpriteIds.buyButtonDisabled, scaleWidth(276.0F), scaleHeight(322.0F) + rawY, 3);
			}
			if (canExchangeC()) {
				if (!exchangeCPressed) {
					drawImage(SpriteIds.buyButton, scaleWidth(276.0F), scaleHeight(457.0F) + rawY, 3);
				} else {
					drawImage(SpriteIds.buyButtonDown, scaleWidth(276.0F), scaleHeight(457.0F) + rawY, 3);
				}
			} else {
				drawImage(SpriteIds.buyButtonDisabled, scaleWidth(276.0F), scaleHeight(457.0F) + rawY, 3);
			}
			if (canExchangeD()) {
				if (!exchangeDPressed) {
					drawImage(SpriteIds.buyButton, scaleWidth(276.0F), scaleHeight(593.0F) + rawY, 3);
				} else {
					drawImage(SpriteIds.buyButtonDown, scaleWidth(276.0F), scaleHeight(593.0F) + rawY, 3);
				}
			} else {
				drawImage(SpriteIds.buyButtonDisabled, scaleWidth(276.0F), scaleHeight(593.0F) + rawY, 3);
			}
			// item counts
			drawNumber(numberImages, bonusCount, scaleWidth(394.0F), scaleHeight(146.0F) + rawY);
			drawNumber(numberImages, shuffleCount, scaleWidth(401.0F), scaleHeight(287.0F) + rawY);
			drawNumber(numberImages, hintCount, scaleWidth(400.0F), scaleHeight(418.0F) + rawY);
			drawNumber(numberImages, bombCount, scaleWidth(400.0F), scaleHeight(555.0F) + rawY);
			if (!flipE) {
				drawImage(SpriteIds.returnButton, scaleWidth(405.0F), scaleHeight(745.0F) + rawY, 3);
			} else {
				drawImage(SpriteIds.returnButtonDown, scaleWidth(405.0F), scaleHeight(745.0F) + rawY, 3);
			}
			break;
		}
		case 46:
			drawImage(choiceIdsB[0], 0.0F, 0.0F, 20);
			drawImage(SpriteIds.upgradeTitle, halfShortSide, scaleHeight(30.0F), 17);
			// 2x2 grid of cards
			for (int i = 0; i < 4; i++) {
				// i % 2 picks the column and i / 2 the row. For i = 3 the card sits at 20 + 233
				// wide and 150 + 307 high before scaling.
				drawImage(SpriteIds.cardFrame, scaleWidth(20.0F) + i % 2 * scaleWidth(233.0F),
						scaleHeight(150.0F) + i / 2 * scaleHeight(307.0F), 20);
			}
			drawImage(animalIds[animB], scaleWidth(116.0F), scaleHeight(375.0F), 33);
			drawImage(SpriteIds.cardBase, scaleWidth(116.0F), scaleHeight(385.0F), 33);
			drawImage(animalIds[animC], scaleWidth(354.0F), scaleHeight(375.0F), 33);
			drawImage(SpriteIds.cardBase, scaleWidth(354.0F), scaleHeight(385.0F), 33);
			drawImage(animalIds[animD], scaleWidth(121.0F), scaleHeight(680.0F), 33);
			drawImage(SpriteIds.cardBase, scaleWidth(121.0F), scaleHeight(690.0F), 33);
			drawImage(animalIds[animE], scaleWidth(354.0F), scaleHeight(680.0F), 33);
			drawImage(SpriteIds.cardBase, scaleWidth(354.0F), scaleHeight(690.0F), 33);
			if (bigTitle) {
				// The highlight icon is drawn only when bigTitle is set, at the corner of one of
				// the four cards. An activeRow outside 0..3 draws no highlight.
				switch (activeRow) {
				case 0:
					drawImage(iconIdsC[animFrame], scaleWidth(180.0F), scaleHeight(250.0F), 40);
					break;
				case 1:
					drawImage(iconIdsC[animFrame], scaleWidth(415.0F), scaleHeight(250.0F), 40);
					break;
				case 2:
					drawImage(iconIdsC[animFrame], scaleWidth(180.0F), scaleHeight(555.0F), 40);
					break;
				case 3:
					drawImage(iconIdsC[animFrame], scaleWidth(415.0F), scaleHeight(555.0F), 40);
					break;
				default:
					break;
				}
			}
			if (hintShown) {
				canvas.drawColor(0x99000000);
				drawImage(bannerFrames[animA], halfShortSide, scaleHeight(525.0F), 33);
				// The overlay frame only advances while the overlay is shown, one step every 3
				// frames. It wraps at bannerFrames.length, so with 4 frames it cycles 0,1,2,3,0
				// over 12 frames.
				if (frameCount % 3 == 0) {
					animA++;
					animA %= bannerFrames.length;
				}
				// bgmIndex is used here as an index into bgFrames without a range check, so it
				// must stay below bgFrames.length.
				drawImage(bgFrames[bgmIndex], halfShortSide, scaleHeight(400.0F), 3);
			}
			if (!animDone) {
				drawImage(SpriteIds.menuButton, scaleWidth(230.0F), scaleHeight(785.0F), 3);
			} else {
				drawImage(SpriteIds.menuButtonDown, scaleWidth(230.0F), scaleHeight(785.0F), 3);
			}
			// On this screen, paused means the payment overlay is up. It covers the cards and
			// buttons drawn above.
			if (paused) {
				// SMS payment screen
				drawScaledImage(R.drawable.pay_tx, 0.0F, 0.0F, 20);
				drawScaledImage(R.drawable.tx_pay_buygame_cha, shortSide, 0.0F, 24);
				// Each price type gives the same total of 4: one message at 4, two at 2, or four
				// at 1. Any value other than 0, 1 or 2, including -1, shows only the no-SIM line.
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

				// The buy confirmation box is only drawn inside the payment overlay, never on its
				// own.
				if (txPayBuyGameActive) {
					canvas.drawColor(0xaa000000);
					drawScaledImage(R.drawable.tx_pay_kuang, halfShortSide, halfLongSide, 3);
					drawText("是否确定购买？", halfShortSide, halfLongSide, 0xffffffff,
							scaleWidth(28.0F), 3);
					drawScaledImage(R.drawable.tx_pay_buygem_cha, scaleWidth(457.0F), scaleHeight(346.0F), 3);
					drawScaledImage(R.drawable.tx_pay_goumai, halfShortSide, scaleHeight(513.0F), 3);

					// With pricetype -1 the confirm button is left out, so there is nothing to tap
					// to buy.
					if (MyActivity.pricetype != -1) {
						drawScaledImage(R.drawable.tx_pay_queding, scaleWidth(620.0F), scaleHeight(325.0F), 3);
					}
				}
			}

			// This is drawn after the payment block so the sending notice sits above it. It is
			// drawn whether or not the payment screen is up.
			if (bonusDialogVisible) {
				drawScaledImage(R.drawable.tx_pay_kuang, halfShortSide, halfLongSide, 3);
				drawText("短信发送中，请等待。。。", halfShortSide, halfLongSide, 0xffffffff, scaleWidth(28.0F), 3);
			}
			break;
		case 50:
			canvas.drawColor(0x90000000);
			break;
		case 53:
			drawImage(choiceIdsB[0], 0.0F, 0.0F, 20);
			// rewardTier 0, 1 and 2 pick the small, medium and large title. Any other value draws
			// no title and, in the blocks below, no counts.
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
			// Every item on this screen shows the same amount for a tier: 2 for tier 0, 3 for tier
			// 1 and 8 for tier 2. These are fixed here, not read from the item counters.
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
			if (!animating) {
				// The claim button is anchored from the bottom-left corner, and the return button
				// from the bottom-right corner, 20 wide and 25 high in from each edge.
				drawImage(SpriteIds.claimButton, scaleWidth(20.0F), longSide - scaleHeight(25.0F), 36);
			} else {
				drawImage(SpriteIds.claimButtonDown, scaleWidth(20.0F), longSide - scaleHeight(25.0F), 36);
			}
			if (!isFinishedAnim) {
				drawImage(SpriteIds.returnButton, shortSide - scaleWidth(20.0F), longSide - scaleHeight(25.0F), 40);
			} else {
				drawImage(SpriteIds.returnButtonDown, shortSide - scaleWidth(20.0F), longSide - scaleHeight(25.0F), 40);
			}
			break;
		case 56:
			drawImage(choiceIdsB[0], 0.0F, 0.0F, 20);
			drawImage(SpriteIds.recordTitle, halfShortSide, 30.0F * MyActivity.scaleY, 17);
			drawImage(SpriteIds.modeEasyIcon, 35.0F * MyActivity.scaleX, 170.0F * MyActivity.scaleY, 20);
			// rewardCounts has five slots, one per mode icon in this order. Indices 0 to 4 are all
			// used, so the array cannot be shorter.
			drawNumber(counterSprites, rewardCounts[0], 130.0F * MyActivity.scaleX, 185.0F * MyActivity.scaleY);
			drawImage(SpriteIds.modeNormalIcon, 35.0F * MyActivity.scaleX, 290.0F * MyActivity.scaleY, 20);
			drawNumber(counterSprites, rewardCounts[1], 130.0F * MyActivity.scaleX, 315.0F * MyActivity.scaleY);
			drawImage(SpriteIds.modeHardIcon, 35.0F * MyActivity.scaleX, 410.0F * MyActivity.scaleY, 20);
			drawNumber(counterSprites, rewardCounts[2], 130.0F * MyActivity.scaleX, 435.0F * MyActivity.scaleY);
			drawImage(SpriteIds.modeHellIcon, 35.0F * MyActivity.scaleX, 530.0F * MyActivity.scaleY, 20);
			drawNumber(counterSprites, rewardCounts[3], 130.0F * MyActivity.scaleX, 555.0F * MyActivity.scaleY);
			drawImage(SpriteIds.modeEndlessIcon, 35.0F * MyActivity.scaleX, 650.0F * MyActivity.scaleY, 20);
			drawNumber(counterSprites, rewardCounts[4], 130.0F * MyActivity.scaleX, 675.0F * MyActivity.scaleY);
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
	public final void onPayFailed() {
		// draw() has no branch for state 62, so the screen is left undrawn while this state holds.
		state = 62;
	}

	@Override
	public final void onPaySuccess() {
		// The level is marked 3 before resetLevelState() and finishLevel() run, so both see it as
		// paid. Out-of-range currentMode or currentLevel, or a null levelStates, throws here
		// before any other state changes.
		levelStates[currentMode][currentLevel] = 3;
		levelUnlocked = true;
		levelTime = 0L;
		resetLevelState();
		finishLevel();
		// State 5 is the result screen drawn over the board, so the paid level ends on the normal
		// finish screen.
		state = 5;
		// Two credits are added on every successful payment callback, so a repeated callback adds
		// them again.
		credits += 2;
		// A failed save is only printed. The unlocked level, state 5 and the credits stay in
		// memory for this session either way.
		try {
			saveGame();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * AlertDialog.show() needs a thread with a Looper. This is normally the UI thread, not a
	 * drawing thread.
	 */
	protected final void showUnlimitedModeDialog() {
		new AlertDialog.Builder(MyActivity.instance).setMessage("无尽模式不可以使用这个功能。").setPositiveButton("确定", new ConfirmListener(this)).show();
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		// The framework may reuse event.values between callbacks, so the three readings are copied
		// into fields. No other work is done here.
		accelX = event.values[0];
		accelY = event.values[1];
		accelZ = event.values[2];
		boolean sensorActive = GameScreen.sensorActive;
	}

	protected final void showUnlockDialog() {
		// This has the same threading rule as the dialog above, and uses a different listener for
		// its button.
		new AlertDialog.Builder(MyActivity.instance).setMessage("此模式激活游戏后可以购买,或者通关上一个难度后自动开启。").setPositiveButton("确定", new ContinueListener(this)).show();
	}
}
