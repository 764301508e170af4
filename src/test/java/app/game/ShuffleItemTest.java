/*
 * Uses the shuffle item and checks the board and the saved counter, then uses it with none left to
 * see the purchase offer. tiles() flattens the board so that two snapshots can be compared as
 * multisets and cell by cell.
 */
package app.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wt.llkmmsms.MyActivity;
import com.wt.llkmmsms.R;

import java.util.Arrays;

import org.junit.Test;

public class ShuffleItemTest extends GameTest {
	/** The board's tiles column by column, -1 for empty cells, and the same sorted. */
	static int[][] tiles() {
		int[] all = Arrays.stream(Host.screen().board).flatMapToInt(Arrays::stream).toArray();
		int[] sorted = all.clone();
		Arrays.sort(sorted);
		return new int[][] {all, sorted};
	}

	@Test
	public void theItemAt180ShufflesTheTilesAndOffersAPurchaseWhenUsedUp() throws Exception {
		Host.toMenu();
		Host.play(380, 0);
		int[][] before = tiles();
		Host.tap(180, 818);
		int[][] after = tiles();
		assertEquals(1, GameScreen.hintCount);
		// the same tiles on the same cells, in another order
		assertArrayEquals(before[1], after[1]);
		for (int i = 0; i < before[0].length; i++)
			assertEquals(before[0][i] == -1, after[0][i] == -1);
		// The same sorted tiles and the same empty cells, in a different order, mean tiles were
		// moved, not added or removed; a shuffle that left every tile in place fails here.
		assertFalse(Arrays.equals(before[0], after[0]));
		assertTrue(Host.played(R.raw.useshuaxin));
		GameScreen.hintCount = 5;
		// Setting 5 and then reloading shows that the save already held 1.
		Scene.loadGame();
		assertEquals(1, GameScreen.hintCount);
		// used up: the purchase (107 -> buyItem7) is offered, the game pauses, the stand-in does not pay
		GameScreen.hintCount = 0;
		Host.tap(180, 818);
		assertEquals(7, MyActivity.orderIndex);
		assertEquals(true, Host.get("gamePaused"));
		assertEquals(0, GameScreen.hintCount);
	}
}
