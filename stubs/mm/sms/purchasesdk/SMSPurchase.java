/*
 * Stand-in for the SMS billing SDK, which can't be had: only the members MyActivity calls.
 * It sends nothing and answers at once. Every order answers UNPAID; only a test's own call
 * answerPaidForTests(true) makes orders answer PAID.
 */
package mm.sms.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class SMSPurchase {
	public static final int INIT_DONE = 100;
	public static final int PAID = 1001;
	public static final int UNPAID = 1002;

	private static final SMSPurchase instance = new SMSPurchase();
	private static volatile boolean paid;

	public static SMSPurchase getInstance() {
		return instance;
	}

	/** For tests only: no program code calls it. */
	public static void answerPaidForTests(boolean answerPaid) {
		paid = answerPaid;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener) {
		listener.onInitFinish(INIT_DONE);
	}

	public void smsOrder(Context context, String payCode, OnSMSPurchaseListener listener) {
		listener.onBillingFinish(paid ? PAID : UNPAID, new HashMap());
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_DONE:
			return "init done";
		case PAID:
			return "paid";
		case UNPAID:
			return "not paid";
		default:
			return "unknown code " + code;
		}
	}
}
