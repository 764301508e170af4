/*
 * Wins one-pair boards at chosen levels, then reads cellCounts, bestScores and highScores.
 * retryAt() sets currentCol before it taps the results button, so the board that opens is that
 * level.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Branches of the unlock and best-star rules, each reached by winning a board and retrying. */
public class RulesTest extends GameTest {
	static void retryAt(int level) {
		GameScreen.currentCol = level;
		Host.tap(240, 670);
		assertTrue(Host.waitFor(1, 5));
		Host.wait(30);
	}

	@Test
	public void unlockOnlyFromTheNewestLevelLevelTwoWhenActivatedUpToTwentyAndBestStarsOnlyRise() throws Exception {
		Host.toMenu();
		GameScreen.cellCounts[0] = 3;
		GameScreen.bestScores[0][0] = 3;
		Host.play(380, 0);
		// an older level unlocks nothing; 2 stars keep the best 3
		PlayTest.clearPairs(5);
		assertEquals(101, PlayTest.results());
		assertEquals(3, GameScreen.cellCounts[0]);
		assertEquals(3, GameScreen.bestScores[0][0]);
		// level index 1, newest, activated: unlocks
		GameScreen.cellCountW = 1;
		// Playing index 1 with cellCounts[0] at 2 makes it the newest open level, so winning it
		// raises the count to 3.
		GameScreen.cellCounts[0] = 2;
		retryAt(1);
		PlayTest.clearPairs(5);
		PlayTest.results();
		assertEquals(3, GameScreen.cellCounts[0]);
		// all 20 open: the last level records the score instead
		GameScreen.cellCounts[0] = 20;
		retryAt(19);
		// The 500 is later checked against highScores and currentScore drops to 0, which shows the
		// score was recorded and then reset.
		GameScreen.currentScore = 500;
		PlayTest.clearPairs(5);
		assertTrue(Host.waitFor(5, 30));
		assertEquals(20, GameScreen.cellCounts[0]);
		assertEquals(0, GameScreen.currentScore);
		assertTrue(GameScreen.highScores[0] > 500);
	}
}
