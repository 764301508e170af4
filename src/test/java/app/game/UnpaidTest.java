/*
 * Places two orders that SMSPurchase answers as unpaid, one from the shop and one from the lost
 * panel. It checks that orderIndex records each one while shuffleCount, counterM and bestScores
 * stay unchanged and the screen stays where it was.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wt.llkmmsms.MyActivity;

import org.junit.Test;

public class UnpaidTest extends GameTest {
	@Test
	public void ordersFromTheShopAndTheLostPanelEndUnpaidWithNothingGranted() throws Exception {
		Host.toMenu();
		Host.tap(55, 55);
		// slot 1, then buy: message 105, buyItem5
		Host.tap(242, 402);
		Host.tap(182, 234);
		assertEquals(5, MyActivity.orderIndex);
		assertEquals(2, GameScreen.shuffleCount);
		assertEquals(0, GameScreen.counterM);
		assertEquals(16, Host.state());
		Host.tap(433, 804);
		Host.play(380, 0);
		// the level's time runs out
		Host.set("levelTimerStart", System.currentTimeMillis() - 70000);
		// Moving the start 70 s back runs the level out of time; state 4 is the lost panel.
		assertTrue(Host.waitFor(4, 40));
		// the first button of the lost panel: message 102, buyItem2
		Host.tap(240, 320);
		assertEquals(2, MyActivity.orderIndex);
		assertEquals(0, GameScreen.bestScores[0][0]);
		assertEquals(0, GameScreen.counterM);
		Host.wait(5);
		assertEquals(4, Host.state());
	}
}
