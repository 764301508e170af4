/*
 * Drives the running game through its screens with taps and the back key, and checks which
 * GameScreen.state each back press leads to. Both helpers send one input and then wait up to 30
 * frames of 45 ms for the expected state. A failed assertion names the state that was actually
 * reached, so a wrong mapping does not show only as a timeout.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;

public class BackKeyTest extends GameTest {
	static void back(int expectedState) {
		Host.key(KeyEvent.KEYCODE_BACK);
		assertTrue("back should lead to " + expectedState + ", state " + Host.state(), Host.waitFor(expectedState, 30));
	}

	static void tapTo(float x, float y, int expectedState) {
		Host.tap(x, y);
		assertTrue("tap should lead to " + expectedState + ", state " + Host.state(), Host.waitFor(expectedState, 30));
	}

	@Test
	public void backLeadsWhereEachScreenMapsIt() throws Exception {
		Host.toMenu();
		// about returns to the menu it came from; help and records return to the title
		tapTo(425, 795, 6);
		back(0);
		tapTo(324, 795, 7);
		back(3);
		tapTo(240, 800, 56);
		back(3);
		tapTo(240, 640, 0);
		back(3);
		tapTo(240, 640, 0);
		tapTo(240, 380, 14);
		back(0);
		// shop, exchange and reward
		tapTo(55, 55, 16);
		tapTo(383, 256, 45);
		back(16);
		tapTo(382, 572, 53);
		back(16);
		back(0);
		// play: back pauses and resumes, and the clock stands while paused
		Host.play(380, 0);
		back(1);
		assertTrue((Boolean) Host.get("gamePaused"));
		// The ticks are read once the game is paused. After 40 frames paused and 2 frames running,
		// fewer than 10 extra ticks shows the clock did not count the pause.
		long ticks = (Long) Host.get("elapsedTicks");
		Host.wait(40);
		back(1);
		assertFalse((Boolean) Host.get("gamePaused"));
		Host.wait(2);
		assertTrue((Long) Host.get("elapsedTicks") - ticks < 10);
		// lost panel: back asks to confirm; yes leads to the title
		Host.set("levelTimerStart", System.currentTimeMillis() - 100000);
		assertTrue(Host.waitFor(4, 30));
		back(43);
		tapTo(110, 505, 3);
		// result panel: back asks to confirm
		tapTo(240, 640, 0);
		Host.play(380, 0);
		// Two tiles of type 5 at (2,2) and (2,4) share a column, so tapping them in turn joins
		// them and should lead to state 5 within 60 frames.
		PlayTest.board(new int[] {2, 2, 5}, new int[] {2, 4, 5});
		PlayTest.tapCell(2, 2);
		PlayTest.tapCell(2, 4);
		assertTrue(Host.waitFor(5, 60));
		back(43);
		tapTo(110, 505, 3);
		// the title: back ends the app
		Host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(Host.activity.isFinishing());
	}
}
