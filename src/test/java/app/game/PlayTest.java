/*
 * Drives the game screen through Host taps and checks the board array and the score. board()
 * writes a chosen layout straight into GameScreen.board, clearPairs() builds pairs in fixed
 * columns and links them, and results() polls until the result screen settles. The other tests
 * reuse these helpers, so they all rely on Host.screen() returning the live GameScreen.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayTest extends GameTest {
	/** Empties the board but for the given cells: {column, row, tile type}; between two frames. */
	static void board(int[]... tiles) {
		GameScreen s = Host.screen();
		// The writes run inside a lock on the surface holder, so any code that locks the same
		// object sees either the old board or the whole new one.
		synchronized (Host.surface.holder) {
			for (int[] column : s.board)
				java.util.Arrays.fill(column, -1);
			for (int[] t : tiles)
				s.board[t[0]][t[1]] = t[2];
		}
	}

	/** Lays a pair of each type (column 2, 4, 6, rows 2 and 3) alone on the board and links them in order. */
	static void clearPairs(int... types) {
		int[][] cells = new int[2 * types.length][];
		for (int i = 0; i < 2 * types.length; i++)
			cells[i] = new int[] {2 + 2 * (i / 2), 2 + i % 2, types[i / 2]};
		board(cells);
		for (int i = 0; i < types.length; i++) {
			tapCell(2 + 2 * i, 2);
			tapCell(2 + 2 * i, 3);
			// Waiting after each link lets the post-match refresh finish before the next taps.
			Host.wait(8);
		}
	}

	/** Waits for the result screen's buttons; returns the stage they show at. */
	static int results() throws Exception {
		// Gives up after 200 waits, so a screen that never reaches state 5 with a stage of at
		// least 100 returns whatever stage it has instead of hanging.
		for (int i = 0; i < 200 && (Host.state() != 5 || (Integer) Host.get("currentStage") < 100); i++)
			Host.wait(1);
		return (Integer) Host.get("currentStage");
	}

	static void tapCell(int column, int row) {
		Host.tap(Host.cellX(column), Host.cellY(row));
	}

	@Test
	public void equalTilesJoinedByAPathVanishAndAClearedBoardWins() {
		Host.toMenu();
		Host.play(380, 0);
		GameScreen s = Host.screen();
		// Two 5s in column 2 with row 3 empty between them, and two 7s in column 5 with row 6
		// empty between them.
		board(new int[] {2, 2, 5}, new int[] {2, 4, 5}, new int[] {5, 5, 7}, new int[] {5, 7, 7});
		int score = GameScreen.currentScore;
		// unequal tiles stay
		tapCell(2, 2);
		tapCell(5, 5);
		assertEquals(5, s.board[2][2]);
		assertEquals(7, s.board[5][5]);
		// equal tiles with an empty cell between them vanish
		tapCell(2, 2);
		tapCell(2, 4);
		assertEquals(-1, s.board[2][2]);
		assertEquals(-1, s.board[2][4]);
		assertTrue(GameScreen.currentScore > score);
		// the refresh 300 ms later takes input again
		Host.wait(8);
		assertEquals(false, s.busy);
		// the last pair clears the board
		tapCell(5, 5);
		tapCell(5, 7);
		assertTrue(Host.waitFor(35, 10));
	}
}
