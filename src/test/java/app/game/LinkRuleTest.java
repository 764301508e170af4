/*
 * Checks the link rule by placing a few tiles on an otherwise bare 9x12 board and asking
 * hasNoMoves whether any pair can join. The search leaves the path it found in links and
 * pathSegments, which the tests then read. links() starts the game and stops it at once, so no
 * frame thread touches the board, and it gives the scene a fresh array before placing tiles. Cells
 * are given as {column, row, type}. In the paths checked, links[0] and the last entry are the two
 * ends and the entries between them are the corners.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The link rule on 9x12 boards of one equal pair (type 5) and blockers of other, distinct types. */
public class LinkRuleTest extends GameTest {
	/**
	 * Each links() call sets this to the scene it builds, so the assertions that follow read that
	 * call's path.
	 */
	static GameScreen s;

	/** True if some pair of the given cells {column, row, type} links; the path is left in links/pathSegments. */
	static boolean links(int[]... tiles) {
		Host.start();
		Host.stop();
		s = Host.screen();
		s.gridCols = 9;
		s.gridRows = 12;
		// A new array on every call keeps tiles from an earlier case off the board.
		s.board = new int[9][12];
		PlayTest.board(tiles);
		// hasNoMoves is false when some pair links, so its negation is the answer.
		return !s.hasNoMoves();
	}

	static void assertCell(int column, int row, Position p) {
		assertEquals(column, p.x);
		assertEquals(row, p.y);
	}

	@Test
	public void aStraightLineLinks() {
		assertTrue(links(new int[] {3, 2, 5}, new int[] {3, 6, 5}));
		assertEquals(1, s.pathSegments);
		assertTrue(links(new int[] {2, 5, 5}, new int[] {6, 5, 5}));
		assertEquals(1, s.pathSegments);
	}

	@Test
	public void oneTurnLinks() {
		assertTrue(links(new int[] {2, 3, 5}, new int[] {5, 7, 5}));
		assertEquals(2, s.pathSegments);
		// From (2,3) to (5,7), the first corner tried is (2,7): the first tile's column and the
		// second tile's row.
		assertCell(2, 7, s.links[1]);
	}

	@Test
	public void oneTurnLinksRoundTheOtherCornerWhenTheFirstIsEmptyButCut() {
		// corner (2,7) is empty but cut off at (2,5); the blockers also cut every two-turn path
		assertTrue(links(new int[] {2, 3, 5}, new int[] {5, 7, 5}, new int[] {2, 5, 8}, new int[] {2, 2, 9},
				new int[] {3, 4, 10}, new int[] {4, 7, 11}, new int[] {6, 7, 12}));
		assertEquals(2, s.pathSegments);
		// With (2,7) cut off, the path turns at (5,3) instead, the other corner of the rectangle.
		assertCell(5, 3, s.links[1]);
	}

	@Test
	public void twoTurnsLinkWhenBothCornersAreTaken() {
		assertTrue(links(new int[] {2, 3, 5}, new int[] {5, 7, 5}, new int[] {2, 7, 8}, new int[] {5, 3, 9}));
		assertEquals(3, s.pathSegments);
		// The path has four points: both ends and its two corners.
		assertEquals(4, s.links.length);
	}

	@Test
	public void aPathRunsRoundTheBorder() {
		// column 1 is blocked between the pair and every way through the board is cut at (2,3)
		assertTrue(links(new int[] {1, 3, 5}, new int[] {1, 8, 5}, new int[] {1, 5, 8}, new int[] {2, 3, 9}));
		assertEquals(3, s.pathSegments);
		// Both tiles sit in column 1 with a blocker between them, so the path steps out to column
		// 0, runs from row 3 to row 8 and comes back in.
		assertCell(0, 3, s.links[1]);
		assertCell(0, 8, s.links[2]);
	}

	@Test
	public void aWalledInTileDoesNotLink() {
		assertFalse(links(new int[] {4, 5, 5}, new int[] {4, 8, 5}, new int[] {3, 5, 8}, new int[] {5, 5, 9},
				new int[] {4, 4, 10}, new int[] {4, 6, 11}));
	}
}
