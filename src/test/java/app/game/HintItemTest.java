/*
 * Checks the in-play item at x 340. With two linkable pairs on the board, one tap marks both ends
 * of exactly one pair with -1 in hintMarks, leaves the tiles in place, plays its sound and saves
 * the count that is left. With the count at zero, the tap asks MyActivity for order 6 and pauses
 * the game.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wt.llkmmsms.MyActivity;
import com.wt.llkmmsms.R;

import org.junit.Test;

public class HintItemTest extends GameTest {
	@Test
	public void theItemAt340MarksAJoinablePairAndOffersAPurchaseWhenUsedUp() throws Exception {
		Host.toMenu();
		Host.play(380, 0);
		PlayTest.board(new int[] {2, 2, 5}, new int[] {2, 4, 5}, new int[] {5, 5, 7}, new int[] {5, 7, 7});
		Host.tap(340, 818);
		assertEquals(1, GameScreen.bombCount);
		// both ends of one pair are marked, the tiles stay
		int[][] marks = (int[][]) Host.get("hintMarks");
		assertTrue(marks[2][2] == -1 && marks[2][4] == -1 && marks[5][5] == 0 && marks[5][7] == 0
				|| marks[2][2] == 0 && marks[2][4] == 0 && marks[5][5] == -1 && marks[5][7] == -1);
		assertEquals(5, Host.screen().board[2][2]);
		assertEquals(7, Host.screen().board[5][5]);
		assertTrue(Host.played(R.raw.usefangda));
		// Setting 5 and reloading shows that the use was saved, since loadGame brings back 1.
		GameScreen.bombCount = 5;
		Scene.loadGame();
		assertEquals(1, GameScreen.bombCount);
		// used up: the purchase (106 -> buyItem6) is offered, the game pauses, the stand-in does not pay
		GameScreen.bombCount = 0;
		Host.tap(340, 818);
		assertEquals(6, MyActivity.orderIndex);
		assertEquals(true, Host.get("gamePaused"));
		assertEquals(0, GameScreen.bombCount);
	}
}
