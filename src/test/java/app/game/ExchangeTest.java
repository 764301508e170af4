/*
 * Sets the piece counts so that pieces 0 to 2 form a full set and pieces 3 and 4 fall one short.
 * It then opens the exchange screen (state 45) from the shop (state 16) and tries both trades.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExchangeTest extends GameTest {
	@Test
	public void aFullSetOfPiecesTradesForAnItemAndAPartSetDoesNot() {
		Host.toMenu();
		// set A complete, set B one piece short
		GameScreen.pieceCount0 = GameScreen.pieceCount1 = GameScreen.pieceCount2 = 1;
		GameScreen.pieceCount3 = GameScreen.pieceCount4 = 1;
		Host.tap(55, 55);
		Host.tap(383, 256);
		assertTrue(Host.waitFor(45, 5));
		Host.tap(276, 223);
		assertEquals(3, GameScreen.bombCount);
		assertEquals(0, GameScreen.pieceCount0 + GameScreen.pieceCount1 + GameScreen.pieceCount2);
		// The short set must not trade, so shuffleCount stays 2 and both of its pieces remain.
		Host.tap(276, 363);
		assertEquals(2, GameScreen.shuffleCount);
		assertEquals(2, GameScreen.pieceCount3 + GameScreen.pieceCount4);
		Host.tap(405, 785);
		assertTrue(Host.waitFor(16, 5));
	}
}
