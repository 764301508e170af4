/*
 * Checks the in-play item whose button sits at x 260. With two linkable pairs on the board, one
 * tap removes exactly one of them, plays the clearing sound and saves the count that is left. With
 * the count at zero, the tap instead asks MyActivity for order 5 and pauses the game.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wt.llkmmsms.MyActivity;
import com.wt.llkmmsms.R;

import org.junit.Test;

public class BombItemTest extends GameTest {
	@Test
	public void theItemAt260RemovesAJoinablePairAndOffersAPurchaseWhenUsedUp() throws Exception {
		Host.toMenu();
		Host.play(380, 0);
		GameScreen s = Host.screen();
		PlayTest.board(new int[] {2, 2, 5}, new int[] {2, 4, 5}, new int[] {5, 5, 7}, new int[] {5, 7, 7});
		Host.tap(260, 818);
		assertEquals(1, GameScreen.shuffleCount);
		// one of the two pairs is gone, the other stays
		assertTrue(s.board[2][2] == -1 && s.board[2][4] == -1 && s.board[5][5] == 7 && s.board[5][7] == 7
				|| s.board[2][2] == 5 && s.board[2][4] == 5 && s.board[5][5] == -1 && s.board[5][7] == -1);
		assertTrue(Host.played(R.raw.xiaochu));
		// Setting 5 and then reloading proves the 1 was saved by the use, because loadGame brings
		// the stored count back.
		GameScreen.shuffleCount = 5;
		Scene.loadGame();
		assertEquals(1, GameScreen.shuffleCount);
		// the refresh 500 ms later takes input again
		Host.wait(12);
		assertFalse(s.busy);
		// used up: the purchase (105 -> buyItem5) is offered, the game pauses, the stand-in does not pay
		GameScreen.shuffleCount = 0;
		Host.tap(260, 818);
		assertEquals(5, MyActivity.orderIndex);
		assertEquals(true, Host.get("gamePaused"));
		assertEquals(0, GameScreen.shuffleCount);
	}
}
