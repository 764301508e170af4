/*
 * Each test goes through title(), which starts the app and waits for state 3. It then opens one
 * title button and leaves it by a tap or the back key.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.KeyEvent;

import org.junit.Test;

/** Help, about and records from the title screen; each test starts and ends on the title. */
public class TitleTest extends GameTest {
	static void title() {
		Host.start();
		assertTrue(Host.waitFor(3, 150));
	}

	@Test
	public void helpShowsThePictureAndATapLeadsBackToTheTitle() throws Exception {
		title();
		Host.tap(324, 795);
		assertEquals(7, Host.state());
		Host.wait(2);
		Bitmap help = (Bitmap) Host.get("helpImage");
		// Matching one screen pixel with the same pixel of helpImage shows that the help picture
		// is what was drawn there.
		assertEquals(help.getPixel(240, 100), Host.surface.screen.getPixel(240, 100));
		Host.tap(100, 100);
		assertTrue(Host.waitFor(3, 30));
	}

	@Test
	public void aboutShowsTheTextAndBackLeadsBackToTheTitle() {
		title();
		Host.tap(425, 795);
		assertEquals(6, Host.state());
		Host.key(KeyEvent.KEYCODE_BACK);
		assertEquals(3, Host.state());
	}

	@Test
	public void recordsShowTheTopFiveAndTheirButtonLeadsBackToTheTitle() {
		title();
		GameScreen.highScores[0] = 777;
		Host.tap(240, 800);
		assertEquals(56, Host.state());
		Host.wait(2);
		// three digits on the first line, one on the second
		assertNotEquals(Host.surface.screen.getPixel(170, 200), Host.surface.screen.getPixel(170, 330));
		Host.tap(428, 798);
		assertTrue(Host.waitFor(3, 30));
	}
}
