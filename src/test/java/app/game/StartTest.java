/*
 * Follows a start from the logo (state -2) to the title (3), then a tap to the menu (0), which
 * must have drawn something at (240, 100).
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class StartTest extends GameTest {
	@Test
	public void startReachesTheMainMenuFromTheTitleScreen() {
		Host.start();
		Host.wait(3);
		// the logo is shown on black
		assertEquals(-2, Host.state());
		Host.waitFor(3, 150);
		assertEquals(3, Host.state());
		Host.tap(240, 640);
		assertEquals(0, Host.state());
		Host.wait(2);
		assertNotEquals(0, Host.surface.screen.getPixel(240, 100));
	}
}
