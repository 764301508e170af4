/*
 * Switches the purchase library to answer every order as paid, then calls each buyItem method of
 * MyActivity in turn during play. Each call is checked for its grant and for the total spent that
 * is saved to shuiguo.dat. The total grows by 4, 2 and 2, then 1, then 9 over items five to eight
 * together, then 2 and 2. The switch is undone in finally, so later tests see unpaid orders again.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wt.llkmmsms.MyActivity;

import java.io.DataInputStream;

import mm.sms.purchasesdk.SMSPurchase;

import org.junit.Test;

public class PaidTest extends GameTest {
	/** The total spent as shuiguo.dat holds it (its 22nd int); every grant adds to it and saves. */
	static int savedSpent() throws Exception {
		try (DataInputStream in = new DataInputStream(MyActivity.instance.openFileInput("shuiguo.dat"))) {
			// Skipping 21 ints of 4 bytes each, 84 bytes in all, leaves the next readInt on the
			// 22nd int.
			in.skipBytes(21 * 4);
			return in.readInt();
		}
	}

	@Test
	public void aPaidOrderGrantsWhatItsIndexBuysAndSavesIt() throws Exception {
		Host.toMenu();
		Host.play(380, 0);
		MyActivity a = MyActivity.instance;
		SMSPurchase.answerPaidForTests(true);
		try {
			a.buyItem1();
			assertEquals(1, GameScreen.cellCountW);
			assertEquals(2, GameScreen.cellCounts[0]);
			assertEquals(4, savedSpent());
			assertTrue(Host.waitFor(5, 20));
			a.buyItem2();
			assertEquals(3, GameScreen.bestScores[0][0]);
			assertEquals(6, savedSpent());
			a.buyItem3();
			// state 62 sets play again, then deals a new board and adds to the total spent
			assertTrue(Host.waitFor(1, 20));
			Host.wait(3);
			assertEquals(8, savedSpent());
			a.buyItem4();
			assertEquals(1, Host.pieces());
			assertEquals(9, savedSpent());
			a.buyItem5();
			assertEquals(3, GameScreen.shuffleCount);
			a.buyItem6();
			assertEquals(3, GameScreen.bombCount);
			a.buyItem7();
			assertEquals(3, GameScreen.hintCount);
			a.buyItem8();
			assertEquals(3, GameScreen.timeCount);
			assertEquals(18, savedSpent());
			a.buyItem9();
			assertEquals(1, GameScreen.adRewarded);
			assertEquals(20, savedSpent());
			a.buyItem10();
			assertEquals(1, GameScreen.cellCountY);
			assertEquals(22, savedSpent());
		} finally {
			SMSPurchase.answerPaidForTests(false);
		}
	}
}
