/*
 * Uses the time item after 30 s of play and checks that levelTimerStart moves to now and the
 * counter drops and is saved. With none left, a purchase is offered instead.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wt.llkmmsms.MyActivity;
import com.wt.llkmmsms.R;

import org.junit.Test;

public class TimeItemTest extends GameTest {
	@Test
	public void theItemAt420StartsTheClockAgainAndOffersAPurchaseWhenUsedUp() throws Exception {
		Host.toMenu();
		Host.play(380, 0);
		// 30 s of the level's time used
		Host.set("levelTimerStart", System.currentTimeMillis() - 30000);
		Host.tap(420, 818);
		assertEquals(1, GameScreen.timeCount);
		assertTrue(System.currentTimeMillis() - (Long) Host.get("levelTimerStart") < 1000);
		assertTrue(Host.played(R.raw.useshijian));
		GameScreen.timeCount = 5;
		// Reloading after setting 5 shows that the decrement to 1 was already saved.
		Scene.loadGame();
		assertEquals(1, GameScreen.timeCount);
		// used up: the purchase (108 -> buyItem8) is offered, the game pauses, the stand-in does not pay
		GameScreen.timeCount = 0;
		Host.tap(420, 818);
		assertEquals(8, MyActivity.orderIndex);
		assertEquals(true, Host.get("gamePaused"));
		assertEquals(0, GameScreen.timeCount);
	}
}
