/*
 * Checks the lucky draw (state 46) that follows a cleared level. The first level is cleared fast
 * with the task's types in order, and the second is cleared slowly without activation. Each draw
 * picks the top-left card, and the helper polls until the item total rises by one, so the test
 * does not depend on which kind of item is drawn.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wt.llkmmsms.MyActivity;

import org.junit.Test;

public class LuckyDrawTest extends GameTest {
	/**
	 * This sums every piece and item count, so one drawn item of any kind raises it by exactly
	 * one.
	 */
	static int items() {
		return Host.pieces() + GameScreen.shuffleCount + GameScreen.bombCount + GameScreen.hintCount
				+ GameScreen.timeCount;
	}

	/** Picks the top left card and waits until its item is added. */
	static void draw(int items) {
		// The draw may come after the result screen, so up to 150 frames are allowed.
		assertTrue(Host.waitFor(46, 150));
		Host.tap(120, 280);
		// The sum is polled once a frame, for up to 100 frames, until it changes.
		for (int i = 0; i < 100 && items() == items; i++)
			Host.wait(1);
		assertEquals(items + 1, items());
	}

	@Test
	public void threeStarsDrawAnItemAndUnactivatedLevelTwoOrdersTheGame() throws Exception {
		Host.toMenu();
		Host.play(380, 0);
		// fast and the task's three types in order: 3 stars, then the draw
		int[] task = (int[]) Host.get("taskTypes");
		task[0] = 1;
		task[1] = 2;
		task[2] = 3;
		int items = items();
		PlayTest.clearPairs(1, 2, 3);
		draw(items);
		assertEquals(3, GameScreen.bestScores[0][0]);
		Host.tap(230, 785);
		assertEquals(102, PlayTest.results());
		Host.tap(348, 670);
		assertTrue(Host.waitFor(1, 5));
		Host.wait(30);
		// level index 1 without activation: slow, 1 star, nothing unlocked, the results detour to
		// the draw, whose button orders the game; unpaid, the item is taken back and play ends
		Host.set("levelTimerStart", System.currentTimeMillis() - 40000L);
		PlayTest.clearPairs(5);
		assertEquals(2, GameScreen.cellCounts[0]);
		draw(items + 1);
		assertEquals(1, GameScreen.bestScores[0][1]);
		Host.tap(230, 785);
		assertEquals(1, MyActivity.orderIndex);
		// The total is one above its starting value again, so the second draw's item was taken
		// back.
		assertEquals(items + 1, items());
		assertTrue(Host.waitFor(3, 10));
	}
}
