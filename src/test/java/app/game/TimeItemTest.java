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
		Host.set("elapsedTime", System.currentTimeMillis() - 30000);
		Host.tap(420, 818);
		assertEquals(1, GameScreen.bombCount2);
		assertTrue(System.currentTimeMillis() - (Long) Host.get("elapsedTime") < 1000);
		assertTrue(Host.played(R.raw.useshijian));
		GameScreen.bombCount2 = 5;
		Scene.loadGame();
		assertEquals(1, GameScreen.bombCount2);
		// used up: the purchase (108 -> buyItem8) is offered, the game pauses, the stand-in does not pay
		GameScreen.bombCount2 = 0;
		Host.tap(420, 818);
		assertEquals(8, MyActivity.orderIndex);
		assertEquals(true, Host.get("paused3"));
		assertEquals(0, GameScreen.bombCount2);
	}
}
