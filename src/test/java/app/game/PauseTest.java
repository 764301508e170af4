/*
 * Drives the pause panel that (432,27) opens during play. While the game is paused, elapsedTicks
 * stays fixed. Resume at (342,430) clears gamePaused without charging the pause, and restart at
 * (240,430) deals a new board. Menu at (132,430) asks for confirmation in state 43, where
 * (370,505) returns to the paused game and (110,505) goes to the title.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PauseTest extends GameTest {
	static boolean paused() throws Exception {
		return (Boolean) Host.get("gamePaused");
	}

	@Test
	public void pausePanelStopsTheClockResumesRestartsAndLeavesForTheTitle() throws Exception {
		Host.toMenu();
		Host.play(380, 0);
		Host.tap(432, 27);
		assertTrue(paused());
		long ticks = (Long) Host.get("elapsedTicks");
		Host.wait(30);
		// the clock stands while paused and the pause is not charged after resume
		assertEquals(ticks, (long) (Long) Host.get("elapsedTicks"));
		Host.tap(342, 430);
		Host.wait(2);
		assertEquals(false, paused());
		assertTrue((Long) Host.get("elapsedTicks") < ticks + 10);
		// restart: a new board, running
		int[][] board = Host.screen().board;
		Host.tap(432, 27);
		Host.tap(240, 430);
		assertTrue(Host.waitFor(1, 5));
		// assertNotSame compares array identity, so the restart must allocate a new board instead
		// of refilling the old one.
		assertNotSame(board, Host.screen().board);
		assertEquals(false, paused());
		Host.wait(30);
		// menu, "no" goes back to the paused game
		Host.tap(432, 27);
		Host.tap(132, 430);
		assertEquals(43, Host.state());
		Host.tap(370, 505);
		assertEquals(1, Host.state());
		assertTrue(paused());
		// menu, "yes" goes to the title
		Host.tap(132, 430);
		Host.tap(110, 505);
		assertTrue(Host.waitFor(3, 10));
	}
}
