/*
 * Wins level 1 with one pair and checks the banner (state 35), the results (stage 101, 2 stars,
 * next level unlocked), the exit prompt's "no" button, and the next-level button opening
 * currentCol 1.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WinTest extends GameTest {
	@Test
	public void aWonLevelShowsBannerAndResultsKeepsTwoStarsUnlocksTheNextAndGoesOn() throws Exception {
		Host.toMenu();
		Host.play(380, 0);
		// fast, task not done: 2 stars; the newest level unlocks the next
		PlayTest.clearPairs(5);
		assertEquals(35, Host.state());
		assertEquals(101, PlayTest.results());
		assertEquals(2, GameScreen.bestScores[0][0]);
		assertEquals(2, GameScreen.cellCounts[0]);
		// exit asks; "no" goes back to the results
		Host.tap(132, 670);
		assertEquals(43, Host.state());
		Host.tap(370, 505);
		assertEquals(5, Host.state());
		Host.tap(348, 670);
		assertTrue(Host.waitFor(1, 5));
		assertEquals(1, GameScreen.currentCol);
	}
}
