/*
 * Checks level select (state 14) with cellCounts[0] set to 3. The fourth level's slot ignores a
 * tap, the third level's slot starts play with currentCol 2, and cardsFlipped reaches 14 only
 * after the countdown.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LevelSelectTest extends GameTest {
	@Test
	public void anUnlockedSlotStartsItsLevelAfterTheCountdownAndALockedOneIsIgnored() throws Exception {
		Host.toMenu();
		GameScreen.cellCounts[0] = 3;
		Host.tap(240, 380);
		assertEquals(14, Host.state());
		// slot 4 is locked while three levels are open
		Host.tap(60, 265);
		assertEquals(14, Host.state());
		// slot 2 starts the third level through the loading state
		Host.tap(300, 125);
		assertTrue(Host.waitFor(1, 40));
		assertEquals(2, GameScreen.currentCol);
		// the board waits for the countdown cards
		assertTrue((Integer) Host.get("cardsFlipped") < 14);
		Host.wait(30);
		assertEquals(14, Host.get("cardsFlipped"));
	}
}
