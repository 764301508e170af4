/*
 * Taps the three mode buttons of the main menu under each gate and checks which ones open level
 * select (state 14) and set gameMode. Mode 1 at y 510 stays shut until cellCounts[0] reaches 20.
 * Mode 0 at y 380 opens at once. Endless at y 645 waits for cellCounts[1] to reach 20 and then
 * goes straight to play.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ModeSelectTest extends GameTest {
	@Test
	public void modeOneAndEndlessOpenOnlyThroughTheirGates() {
		Host.toMenu();
		// not activated: mode 1 only says how it opens
		Host.tap(240, 510);
		assertEquals(0, Host.state());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		Host.press(DialogInterface.BUTTON_POSITIVE);
		// activated but not bought: the order answers unpaid and mode 1 stays shut
		GameScreen.cellCountW = 1;
		Host.tap(240, 510);
		assertEquals(0, Host.state());
		assertEquals(0, GameScreen.adRewarded);
		// mode 0 fully unlocked opens mode 1
		GameScreen.cellCounts[0] = 20;
		Host.tap(240, 510);
		assertEquals(14, Host.state());
		assertEquals(1, GameScreen.gameMode);
		// The tap at (430,803) on level select returns to the menu, state 0.
		Host.tap(430, 803);
		assertEquals(0, Host.state());
		Host.tap(240, 380);
		assertEquals(14, Host.state());
		assertEquals(0, GameScreen.gameMode);
		Host.tap(430, 803);
		// endless opens once mode 1 is fully unlocked, straight into a random level
		Host.tap(240, 645);
		assertEquals(0, Host.state());
		GameScreen.cellCounts[1] = 20;
		Host.tap(240, 645);
		assertTrue(Host.waitFor(1, 40));
		assertEquals(2, GameScreen.gameMode);
	}
}
