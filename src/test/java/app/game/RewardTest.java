/*
 * Claims the spending rewards from the shop with counterM at 12: the tier of 10 is granted and the
 * tier of 15 is refused. dialog() reads the message of the latest AlertDialog through
 * Robolectric's shadow, so it must run after that dialog is shown.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class RewardTest extends GameTest {
	static String dialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void aTierIsClaimedWithEnoughSpentAndRefusedWithTooLittle() {
		Host.toMenu();
		GameScreen.counterM = 12;
		Host.tap(55, 55);
		// slot 5: the tier of 10
		Host.tap(382, 572);
		assertTrue(Host.waitFor(53, 5));
		Host.tap(60, 783);
		assertEquals(1, GameScreen.reward10Claimed);
		assertEquals("领取成功!", dialog());
		Host.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(4, GameScreen.hintCount);
		assertEquals(4, GameScreen.timeCount);
		assertTrue(Host.waitFor(16, 5));
		// slot 6: the tier of 15
		Host.tap(102, 742);
		Host.waitFor(53, 5);
		Host.tap(60, 783);
		assertEquals(0, GameScreen.reward15Claimed);
		// 12 spent against a tier of 15 leaves 3, the figure the refusal message carries.
		assertEquals("领取失败,您还需要消费3元。", dialog());
		Host.press(DialogInterface.BUTTON_POSITIVE);
		Host.tap(420, 783);
		assertTrue(Host.waitFor(16, 5));
	}
}
