/*
 * Lets a mode 0 level time out and follows the lost panel. Paying to retry places order 3, which
 * answers unpaid and leaves the panel open. Giving up, confirmed with yes, returns to the title
 * with cellCounts[0] back at 1, the level's best cleared and 77 as the top high score.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wt.llkmmsms.MyActivity;

import org.junit.Test;

public class LoseTest extends GameTest {
	@Test
	public void timeOutShowsTheLostPanelWhoseGiveUpResetsTheModeAndRecordsTheScore() throws Exception {
		Host.toMenu();
		GameScreen.cellCounts[0] = 3;
		GameScreen.bestScores[0][1] = 2;
		Host.play(380, 1);
		GameScreen.currentScore = 77;
		// Starting the timer 61 s back passes the level's time, so state 44 comes first and the
		// panel, state 4, follows.
		Host.set("levelTimerStart", System.currentTimeMillis() - 61000L);
		assertTrue(Host.waitFor(44, 5));
		assertTrue(Host.waitFor(4, 20));
		// pay to retry orders; the stand-in answers unpaid
		Host.tap(240, 420);
		assertEquals(3, MyActivity.orderIndex);
		assertEquals(4, Host.state());
		Host.tap(240, 510);
		assertEquals(43, Host.state());
		Host.tap(110, 505);
		assertTrue(Host.waitFor(3, 10));
		assertEquals(1, GameScreen.cellCounts[0]);
		assertEquals(0, GameScreen.bestScores[0][1]);
		assertEquals(77, GameScreen.highScores[0]);
	}
}
