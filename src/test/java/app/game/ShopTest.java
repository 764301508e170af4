/*
 * Opens the shop from the menu, the level select and the pause panel, and checks that its back
 * button at (433, 804) returns to the state it came from: 0, 14 and 1.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ShopTest extends GameTest {
	static void openedFromAndBackTo(int x, int y, int from) {
		Host.tap(x, y);
		assertTrue(Host.waitFor(16, 5));
		Host.tap(433, 804);
		assertTrue(Host.waitFor(from, 5));
	}

	@Test
	public void theShopOpensFromMenuLevelSelectAndPausePanelAndBackReturnsThere() {
		Host.toMenu();
		openedFromAndBackTo(55, 55, 0);
		Host.tap(240, 380);
		Host.waitFor(14, 20);
		openedFromAndBackTo(64, 806, 14);
		Host.tap(60, 125);
		Host.waitFor(1, 60);
		Host.wait(30);
		// the pause button, then the shop button of the pause panel
		Host.tap(432, 27);
		openedFromAndBackTo(240, 535, 1);
	}
}
