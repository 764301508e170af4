package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayTest extends GameTest {
	/** Empties the board but for the given cells: {column, row, tile type}. */
	static void board(int[]... tiles) {
		GameScreen s = Host.screen();
		for (int[] column : s.board)
			java.util.Arrays.fill(column, -1);
		for (int[] t : tiles)
			s.board[t[0]][t[1]] = t[2];
	}

	static void tapCell(int column, int row) {
		Host.tap(Host.cellX(column), Host.cellY(row));
	}

	@Test
	public void equalTilesJoinedByAPathVanishAndAClearedBoardWins() {
		Host.toMenu();
		Host.play(380, 0);
		GameScreen s = Host.screen();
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
