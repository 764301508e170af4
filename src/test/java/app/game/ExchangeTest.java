package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExchangeTest extends GameTest {
	@Test
	public void aFullSetOfPiecesTradesForAnItemAndAPartSetDoesNot() {
		Host.toMenu();
		// set A complete, set B one piece short
		GameScreen.cellCount1 = GameScreen.cellCount2 = GameScreen.cellCount3 = 1;
		GameScreen.cellCount4 = GameScreen.cellCount5 = 1;
		Host.tap(55, 55);
		Host.tap(383, 256);
		assertTrue(Host.waitFor(45, 5));
		Host.tap(276, 223);
		assertEquals(3, GameScreen.bombCount);
		assertEquals(0, GameScreen.cellCount1 + GameScreen.cellCount2 + GameScreen.cellCount3);
		Host.tap(276, 363);
		assertEquals(2, GameScreen.shuffleCount);
		assertEquals(2, GameScreen.cellCount4 + GameScreen.cellCount5);
		Host.tap(405, 785);
		assertTrue(Host.waitFor(16, 5));
	}
}
