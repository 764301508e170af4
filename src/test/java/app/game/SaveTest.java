/*
 * Checks that game state survives a restart. asInANewProcess() clears the cached entry of
 * Scene.states and puts hintCount and cellCounts back to their start values, so the next start has
 * to take them from the save.
 */
package app.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

public class SaveTest extends GameTest {
	/**
	 * What a new process has before MyActivity starts: the test JVM keeps the statics, and Scene
	 * keeps the one GameScreen (whose constructor loads the save), so both are set back here.
	 */
	static void asInANewProcess() throws Exception {
		Field states = Scene.class.getDeclaredField("states");
		states.setAccessible(true);
		((Object[]) states.get(null))[0] = null;
		GameScreen.hintCount = 2;
		GameScreen.cellCounts = new int[] {1, 1};
	}

	@Test
	public void aStartWithoutASaveKeepsTheDefaults() throws Exception {
		asInANewProcess();
		Host.start();
		assertEquals(2, GameScreen.hintCount);
		assertArrayEquals(new int[] {1, 1}, GameScreen.cellCounts);
	}

	@Test
	public void aSecondStartReadsWhatTheFirstSaved() throws Exception {
		asInANewProcess();
		Host.toMenu();
		Host.play(380, 0);
		// the item at x=180 shuffles the board and saves
		Host.tap(180, 818);
		assertEquals(1, GameScreen.hintCount);
		Host.stop();
		asInANewProcess();
		Host.toMenu();
		assertEquals(1, GameScreen.hintCount);
	}
}
