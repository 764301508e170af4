/*
 * Checks two rewards of play. Clearing the pair whose first tile holds the gem adds one
 * collectible piece. Clearing pairs of the task's three types, in the task's order, sets
 * flagSelected only after the third pair.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GemAndTaskTest extends GameTest {
	@Test
	public void theGemGivesAPieceAndTheThreeTaskTypesInOrderGiveTheStar() throws Exception {
		Host.toMenu();
		Host.play(380, 0);
		int[] task = (int[]) Host.get("taskTypes");
		// a "?" type in the task would start a special: the level is started again
		while (task[0] * task[1] * task[2] == 0) {
			Host.tap(432, 27);
			Host.tap(240, 430);
			// The 32 frames cover the restart's countdown cards before the types are checked
			// again.
			Host.wait(32);
		}
		PlayTest.board(new int[] {2, 2, task[0]}, new int[] {2, 4, task[0]}, new int[] {4, 2, task[1]},
				new int[] {4, 4, task[1]}, new int[] {6, 2, task[2]}, new int[] {6, 4, task[2]});
		// the gem on the first tile of the first pair
		Host.set("gemCol", 2);
		Host.set("gemRow", 2);
		int pieces = Host.pieces();
		PlayTest.tapCell(2, 2);
		PlayTest.tapCell(2, 4);
		assertEquals(pieces + 1, Host.pieces());
		// The eight-frame waits let each removal finish before the next pair is tapped.
		Host.wait(8);
		PlayTest.tapCell(4, 2);
		PlayTest.tapCell(4, 4);
		Host.wait(8);
		assertEquals(false, Host.get("flagSelected"));
		PlayTest.tapCell(6, 2);
		PlayTest.tapCell(6, 4);
		assertEquals(true, Host.get("flagSelected"));
	}
}
