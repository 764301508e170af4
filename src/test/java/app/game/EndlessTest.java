/*
 * Plays endless mode (gameMode 2), opened from the menu with cellCountW and cellCountY set to 1.
 * Clearing a board mid-level must give time back and deal a new board. Running out of time and
 * then giving up must store the level's score as the top high score.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import org.junit.Test;

public class EndlessTest extends GameTest {
	@Test
	public void aClearedBoardGivesTimeAndANewBoardAndTheScoreIsRecordedAtTheEnd() throws Exception {
		Host.toMenu();
		GameScreen.cellCountW = 1;
		GameScreen.cellCountY = 1;
		Host.tap(240, 645);
		assertTrue(Host.waitFor(1, 60));
		assertEquals(2, GameScreen.gameMode);
		Host.wait(30);
		// With the timer started 30 s back, elapsedTicks can read under 150 after the clear only
		// if time was returned.
		Host.set("levelTimerStart", System.currentTimeMillis() - 30000L);
		PlayTest.clearPairs(5);
		// 20 s back and a new board
		assertEquals(1, Host.state());
		assertTrue((Long) Host.get("elapsedTicks") < 150);
		int tiles = 0;
		for (int[] column : Host.screen().board)
			for (int t : column)
				tiles += t >= 0 ? 1 : 0;
		assertTrue(tiles > 0);
		int score = GameScreen.currentScore;
		assertNotEquals(0, score);
		// Starting the timer 121 s back runs it out and brings the lost panel, state 4.
		Host.set("levelTimerStart", System.currentTimeMillis() - 121000L);
		assertTrue(Host.waitFor(4, 30));
		// pay to retry answers with its dialog
		Host.tap(240, 420);
		Host.press(DialogInterface.BUTTON_POSITIVE);
		// The give-up button and then yes at (110,505) lead to the title, state 3, where the score
		// is recorded.
		Host.tap(240, 510);
		Host.tap(110, 505);
		assertTrue(Host.waitFor(3, 10));
		assertEquals(score, GameScreen.highScores[0]);
	}
}
