/*
 * Clears a pair of type 0 tiles over and over; each clear starts a special, and the loop runs
 * until all four kinds have been seen and the board is won. Each round resets the board and the
 * timer, tells the special by its Host flag, checks that board taps are held while it runs, then
 * plays it out until its flag drops.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class SpecialsTest extends GameTest {
	static boolean on(String flag) throws Exception {
		return (Boolean) Host.get(flag);
	}

	@Test
	public void aClearedQuestionPairStartsEachSpecialWhichHoldsTheBoardUntilItEnds() throws Exception {
		Host.toMenu();
		Host.play(380, 0);
		GameScreen s = Host.screen();
		Set<String> seen = new HashSet<>();
		int[][] markers = {{350, 184}, {102, 328}, {338, 389}, {136, 584}, {377, 651}};
		// At most 40 rounds, because the test does not choose which special starts; the loop also
		// stops once state 35 is reached.
		for (int round = 0; round < 40 && Host.state() != 35; round++) {
			// the clock is kept from running out over the rounds
			Host.set("levelTimerStart", System.currentTimeMillis());
			PlayTest.board(new int[] {2, 2, 0}, new int[] {2, 4, 0}, new int[] {2, 9, 7}, new int[] {4, 9, 7});
			Host.wait(8);
			PlayTest.tapCell(2, 2);
			PlayTest.tapCell(2, 4);
			String special = on("wipeActive") ? "wipe" : on("whackActive") ? "whack" : on("touchNumbersActive") ? "numbers" : "pairs";
			seen.add(special);
			if (special.equals("pairs")) {
				// up to three pairs dropped on the board beside the 7s
				int tiles = 0;
				for (int[] column : s.board)
					for (int tile : column)
						tiles += tile == -1 ? 0 : 1;
				assertTrue(tiles > 2);
				continue;
			}
			// board taps wait
			PlayTest.tapCell(2, 9);
			PlayTest.tapCell(4, 9);
			assertEquals(7, s.board[2][9]);
			// once all four have been seen, the win check waits for the last one too
			boolean last = seen.size() == 4;
			// On the round that completes the set the board is emptied, so the win can only follow
			// once that special ends.
			if (last)
				PlayTest.board();
			Host.wait(3);
			assertEquals(1, Host.state());
			for (int i = 0; i < 300 && on("wipeActive"); i++) {
				Host.touch(MotionEvent.ACTION_MOVE, 40 + i % 400, 450);
				if (i % 20 == 0)
					Host.wait(1);
			}
			for (int i = 0; i < 30 && on("whackActive"); i++)
				Host.tap(240, 500);
			int[] order = (int[]) Host.get("touchNumbers");
			// Taps the markers in the order touchNumbers gives: for n = 1 it finds the index m
			// holding 1 and taps markers[m].
			for (int n = 1; n <= 5 && special.equals("numbers"); n++)
				for (int m = 0; m < 5; m++)
					if (order[m] == n)
						Host.tap(markers[m][0], markers[m][1]);
			assertFalse(special, on("wipeActive") || on("whackActive") || on("touchNumbersActive"));
			if (last)
				assertTrue(Host.waitFor(35, 10));
		}
		assertEquals(4, seen.size());
		assertEquals(35, Host.state());
	}
}
