package app.game;

import android.app.AlertDialog;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.wt.llkmmsms.InputListener;
import com.wt.llkmmsms.MyActivity;
import com.wt.llkmmsms.R;

import java.io.IOException;

public final class GameScreen extends BaseScene implements SensorEventListener, InputListener {
		/**
		 * cellCounts is indexed by gameMode, so gameMode must be 0 or 1.
		 */
		public static int[] cellCounts = {1, 1};
		public static int cellCount1;
		public static int cellCount2;
		public static int cellCount3;
		public static int cellCount4;
		public static int cellCount5;
		public static int cellCount6;
		public static int cellCount7;
		public static int cellCount8;
		public static int cellCount9;
		public static int bombCost1;
		public static int bombCost2;
		public static int bombCost3;
		public static int shuffleCount = 2;
		public static int bombCount = 2;
		public static int hintCount = 2;
		public static int bombCount2 = 2;
		public static int counterM;//累计消费金额
		
	    private static boolean paused3;//暂停计时器
	    private static long elapsedTime;//记录暂停的计时器时间
	    private static long lastFrameTime;
	    int[][] board;
	    int cols;
	    static byte state;
	    boolean animating2;
	    int rewardTier;
	    int curRow2;
	    int curCol2;
	    int curCol;
	    int curRow;
	    int goldCost;
	    private float cellWidth2;
	    private float boardOffsetX;
	    private float boardOffsetY;
	    private float cellWidth;
	    private float cellHeight2;
	    private float cellHeight;
	    private float endOffsetX;
	    private float dragOffset;
	    private int hintRowIndex;
	    private int hintColIndex;
	    static String errorBlock;
	    public static boolean bonusPending = false;
	    public static int buyGameIndex;
	    private static int bgmIndex;
	    private static boolean dragging;
	    public static int currentCol = 0;
	    private static String loadingLabel;
	    private static Handler handler;
	    public static int x;
	    private static int lastRoll;
	    public static int adRewarded;
	    public static int cellCountY;
	    static int gameMode;
	    public static int currentScore = 0;
	    private static boolean ignoreNextTouch;
	    private float counterX;
	    private float counterStepX;
	    private float counterY;
	    private float counterStepY;
	    public static int hintCol = 0;
	    public static int cellCountW;
	    
	    public final int boardLeft;
	    public final int boardCols;
	    public final int boardBottom;
	    public int moveCount;
	    boolean busy;
	    Cell[] links;
	    public int pageIndex;
	    boolean boardCleared;
	    private byte direction;
	    private void handleStateTouch(int paramInt, float paramFloat1,
                float paramFloat2) {
	    switch (paramInt) {
	    case 0:
    	// There are up to 20 slots, laid out 4 per row. Slot 5, for example, sits at column 1, row
    	// 1. A slot responds only if it is below cellCounts[gameMode].
    	for (int j = 0; j < 20; j++) {
    		if (cellCounts[gameMode] > j)
    			if (Math.hypot(paramFloat1 - (counterX + j % 4
    					* counterStepX), paramFloat2
    					- (counterY + j / 4 * counterStepY)) < MyActivity.scaleX * 25.0F) {
    				currentCol = j;
    				paused3 = false;
    				state = 17;
    				playSoundEffect(R.raw.yes);
    				// Returning here means a slot hit is never also checked against the two
    				// buttons below.
    				return;
    			}
    	}
    	if (Math.hypot(paramFloat1 - 430.00F * MyActivity.scaleX, paramFloat2 - 803.00F
    			* MyActivity.scaleY) < MyActivity.scaleX * 25.0F) {
    		state = 0;
    	}
    	if (Math.hypot(paramFloat1 - 64.00F * MyActivity.scaleX, paramFloat2 - 806F
    			* MyActivity.scaleY) < MyActivity.scaleX * 25.0F) {
    		direction = 14;
    		state = 60;
    	}
    	break;
	    default:
	    	break;
	}}
	    private void onCellTapped(int idx, int cellType) {
	        // The reward is paid only for the cell at the hint position.
	        if ((idx != hintRowIndex) || (cellType != hintColIndex))
	          return;
	        // Clearing the hint position means the same cell cannot pay out twice.
	        hintRowIndex = -1;
	        hintColIndex = -1;
	        int i;
        //随机奖励一个棋子
	      switch (randomInt(12))
	      {
	      case 0:
	        cellCount1++;
	        // The effect id is the roll plus 11. It follows the same order as the counters in
	        // spawnRandomGem and cancelPurchase.
	        i = 11;
	        break;
	      case 1:
	        cellCount2++;
	        i = 12;
	        break;
	      case 2:
	        cellCount3++;
	        i = 13;
	        break;
	      case 3:
	        cellCount4++;
	        i = 14;
	        break;
	      case 4:
	        cellCount5++;
	        i = 15;
	        break;
	      case 5:
	        cellCount6++;
	        i = 16;
	        break;
	      case 6:
	        cellCount7++;
	        i = 17;
	        break;
	      case 7:
	        cellCount8++;
	        i = 18;
	        break;
	      case 8:
	        cellCount9++;
	        i = 19;
	        break;
	      case 9:
	        bombCost1++;
	        i = 20;
	        break;
	      case 10:
	        bombCost2++;
	        i = 21;
	        break;
	      case 11:
	        bombCost3++;
	        i = 22;
	        break;
	      default:
	        i = 0;
	      }
	      addEffect((byte)i, idx * this.cellWidth2 + this.boardOffsetX - this.cellWidth + this.endOffsetX, cellType * this.cellHeight + this.cellHeight2 + this.boardOffsetY + this.dragOffset);
	      try
	      {
	        // If saving fails, the trace is printed and the in-memory counters stay incremented.
	        saveGame();
	      }
	      catch (IOException localIOException)
	      {
	        localIOException.printStackTrace();
	      }
	      playSoundEffect(R.raw.getgem);
	     }
	    static void markAnimating(GameScreen screen) {
	    	screen.animating2 = true;
	    }
	    // 空位逐格向外侧移动，使该列棋子向中线聚拢
	    static void compactColumn(GameScreen screen, int col, int row) {
	    	// Each pass moves the gap one row outward and pulls its neighbour inward: below the
	    	// midpoint it travels toward row 0, from the midpoint up toward the last row. With
	    	// cols 8 (midpoint 4), a gap at row 2 ends at row 0 and one at row 5 ends at row 7.
	    	while (screen.board[col][row] == -1) {
	    		if (row > 0 && row < screen.cols / 2) {
	    			screen.board[col][row] = screen.board[col][row - 1];
	    			screen.board[col][row - 1] = -1;
	    			row--;
	    			continue;
	    		}
	    		// A gap already at row 0 or at the last row has nowhere to go, so the loop stops.
	    		if (row < screen.cols / 2 || row >= screen.cols - 1) {
	    			break;
	    		}
	    		screen.board[col][row] = screen.board[col][row + 1];
	    		screen.board[col][row + 1] = -1;
	    		row++;
	    	}
	    }
	    private boolean canLinkHorizontal(Cell paramCell1, Cell paramCell2) {
	    	if (!paramCell1.isSamePosition(paramCell2)) {
	    		int j;
	    		int k;
	    		if (paramCell1.y > paramCell2.y)
	    			j = paramCell2.y;
	    		else
	    			j = paramCell1.y;
	    		if (paramCell1.y > paramCell2.y)
	    			k = paramCell1.y;
	    		else
	    			k = paramCell2.y;
	    		// Only the cells strictly between the two rows are scanned, so vertically adjacent
	    		// cells link at once. The column comes from paramCell1 alone, so both cells must
	    		// share x.
	    		for (int i = j + 1;; i++) {
	    		if (i >= k) {
	    			// On success the pair is kept in links and pageIndex is set to 1.
	    			links = new Cell[] { paramCell1, paramCell2 };
	    			pageIndex = 1;
	    			return true;
	    		}
	    		if (board[paramCell1.x][i] != -1)
	    			return false;
	    		}
	    	}
	    	return false;
	      }
	    static void clearBusy(GameScreen screen) {
	    	screen.busy = false;
	    }
	    private static void applySound(boolean enabled) {
	    	 // The flag is stored in dragging so that restoreSound can reapply the last setting.
	    	 dragging = enabled;
	         setSoundEnabled(dragging);
	          setMusicEnabled(dragging);
	      }
		private boolean canLinkVertical(Cell paramCell1, Cell paramCell2) {
			if (!paramCell1.isSamePosition(paramCell2)) {
				int i;
				int j;
				if (paramCell1.x > paramCell2.x)
					i = paramCell2.x;
				else
					i = paramCell1.x;
				if (paramCell1.x > paramCell2.x)
					j = paramCell1.x;
				else
					j = paramCell2.x;
				// This mirrors canLinkHorizontal with the axes swapped: only the cells strictly
				// between the two columns are scanned, along paramCell1's row.
				for (int k = i + 1;; k++) {
					if (k >= j) {
						links = new Cell[] { paramCell1, paramCell2 };
						pageIndex = 1;
						return true;
					}
					if (board[k][paramCell1.y] != -1)
						return false;
				}
			}
			return false;
		}
		static void resetBoardCleared(GameScreen screen) {
			screen.boardCleared = false;
		}
		static void resetCurCol(GameScreen screen) {
			screen.curCol = 0;
		}
		static void resetCurRow2(GameScreen screen) {
			screen.curRow2 = 0;
		}
		static void resetCurRow(GameScreen screen) {
			screen.curRow = 0;
		}
		static void resetCurCol2(GameScreen screen) {
			screen.curCol2 = 0;
		}
		private static void postMessage(int what) {
	        Message localMessage = new Message();
	        localMessage.what = what;
	        // This requires handler to be assigned before the first call.
	        handler.sendMessage(localMessage);
	      }
		   protected static void showToast()
		      {
		        Toast.makeText(MyActivity.instance, loadingLabel, 0).show();
		      }
	
		 protected static void showUnlimitedTip()
		      {
		        Toast.makeText(MyActivity.instance, "开启无尽模式可与更多玩家一起比拼成绩！", 0).show();
		      }
	public static void grantFreezeBonus()
	  {
	    // counterM accumulates the amounts from every grant. showRewardFailDialog compares it with
	    // tier thresholds of 10, 15 and 30.
	    counterM += 3;
	    bombCount2 += 1;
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
	        .setPositiveButton("确定", new ModeLockedListener(screen)).show();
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
	        .setPositiveButton("确定", new RewardSuccessListener(screen)).show();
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
	    // For example, with counterM 12 at tier 2 the dialog asks for 18 more. A tier outside 0 to
	    // 2 leaves remaining at 0.
	    switch (screen.rewardTier)
	    {
	    case 0:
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
	        .setPositiveButton("确定", new RewardFailListener(screen)).show();
	  }
		public static void spawnRandomGem()//随机奖励棋子
		  {
		    counterM += 1;
		    // This flag is set on every call, whatever the roll.
		    ignoreNextTouch = true;
		    // The roll is kept in lastRoll. Indices 0 to 11 follow the same counter order that
		    // cancelPurchase uses to take an item back.
		    lastRoll = randomInt(12);
		    switch (lastRoll)
		    {
		    case 0:
		      cellCount1++;
		      break;
		    case 1:
		      cellCount2++;
		      break;
		    case 2:
		      cellCount3++;
		      break;
		    case 3:
		      cellCount4++;
		      break;
		    case 4:
		      cellCount5++;
		      break;
		    case 5:
		      cellCount6++;
		      break;
		    case 6:
		      cellCount7++;
		      break;
		    case 7:
		      cellCount8++;
		      break;
		    case 8:
		      cellCount9++;
		      break;
		    case 9:
		      bombCost1++;
		      break;
		    case 10:
		      bombCost2++;
		      break;
		    case 11:
		      bombCost3++;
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
		        .setPositiveButton("确定", new ErrorDialogListener(screen)).show();
		  }
		//暂停计时器和音效
		  public static void stopTimer()
		  {
			// Sound and music are turned off in every state, but the timer fields change only
			// while state is 1.
			setSoundEnabled(false);
		    setMusicEnabled(false);
		    if (state == 1)
		    {
		      lastFrameTime = System.currentTimeMillis();
		      elapsedTime = (elapsedTime + (System.currentTimeMillis() - lastFrameTime));
		      paused3 = true;
		    }
		  }
		static void showCoinShortDialog(GameScreen screen)
		  {
		    new AlertDialog.Builder(MyActivity.instance)
		        .setMessage("金币不足,需要" + screen.goldCost + "金币!")
		        .setPositiveButton("确定", new CoinShortListener(screen)).show();
		  }
		  //重新恢复音效和音乐
		  public static void restoreSound()
		  {
		    // Neither stopTimer nor this method changes dragging, so this restores the setting
		    // applySound last stored.
		    applySound(dragging);
		  }
		static void showIllegalOpDialog(GameScreen screen)
		  {
		    new AlertDialog.Builder(MyActivity.instance)
		        .setMessage("非法操作，游戏将自动关闭！")
		        .setPositiveButton("确定", new IllegalOpListener(screen)).show();
		  }
		//购买游戏
		  public static void confirmPurchase()
		  {
		    switch (buyGameIndex)
		    {
		    case 0:
		      // This raises the slot limit that handleStateTouch checks, so one more slot in the
		      // current mode becomes tappable.
		      cellCounts[gameMode] += 1;
		      state = 48;
		      break;
		    case 1:
		      state = 17;
		    }
		    // These updates run for every buyGameIndex, including values with no case.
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
		    // Only buyGameIndex 0 reverts, saves and moves to state 19. Any other value changes
		    // nothing.
		    switch (buyGameIndex)
		    {
		    case 0:
		      // Indices 0 to 11 undo a spawnRandomGem roll. Indices 12 to 15 undo shuffleCount,
		      // bombCount, hintCount and bombCount2 in turn.
		      switch (bgmIndex)
		      {
		      default:
		        break;
		      case 0:
		        cellCount1--;
		        break;
		      case 1:
		        cellCount2--;
		        break;
		      case 2:
		        cellCount3--;
		        break;
		      case 3:
		        cellCount4--;
		        break;
		      case 4:
		        cellCount5--;
		        break;
		      case 5:
		        cellCount6--;
		        break;
		      case 6:
		        cellCount7--;
		        break;
		      case 7:
		        cellCount8--;
		        break;
		      case 8:
		        cellCount9--;
		        break;
		      case 9:
		        bombCost1--;
		        break;
		      case 10:
		        bombCost2--;
		        break;
		      case 11:
		        bombCost3--;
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
		        bombCount2--;
		      }
		      try
		      {
		        saveGame();
		      }
		      catch (IOException localIOException)
		      {
		        localIOException.printStackTrace();
		      }
		      state = 19;
		    }
		  }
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
}
