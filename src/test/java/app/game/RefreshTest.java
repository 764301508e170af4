/*
 * Checks what the refresh after a match does in game mode 1: a tile drops into the gap, and a
 * board with no move is reshuffled. link() taps two cells and then waits past the refresh, so each
 * assertion sees the refreshed board.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class RefreshTest extends GameTest {
	static void link(int column1, int row1, int column2, int row2) {
		Host.tap(Host.cellX(column1), Host.cellY(row1));
		Host.tap(Host.cellX(column2), Host.cellY(row2));
		// the refresh runs 300 ms after the match
		Host.wait(8);
	}

	@Test
	public void theRefreshAfterAMatchPullsTilesInModeOneAndReshufflesABoardWithNoMove() {
		Host.toMenu();
		// These statics are set before play() so that the chosen level opens in mode 1; the test
		// then asserts gameMode instead of assuming it.
		GameScreen.cellCountW = 1;
		GameScreen.cellCounts[0] = 20;
		GameScreen.cellCounts[1] = 4;
		Host.play(510, 3);
		assertEquals(1, GameScreen.gameMode);
		GameScreen s = Host.screen();
		// from level 4 of mode 1 the tile above a cleared pair moves down into the gap
		PlayTest.board(new int[] {2, 1, 6}, new int[] {2, 2, 5}, new int[] {2, 3, 5}, new int[] {5, 8, 6});
		link(2, 2, 2, 3);
		assertEquals(-1, s.board[2][1]);
		assertEquals(6, s.board[2][3]);
		// two crossed pairs that no path joins are shuffled until a move exists
		PlayTest.board(new int[] {1, 1, 7}, new int[] {1, 2, 7}, new int[] {4, 5, 8}, new int[] {5, 6, 8},
				new int[] {5, 5, 9}, new int[] {4, 6, 9});
		link(1, 1, 1, 2);
		assertFalse(s.busy);
		assertFalse(s.hasNoMoves());
	}
}
