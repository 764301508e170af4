/*
 * Stand-in for the SMS billing SDK's listener, which can't be had: only what MyActivity uses.
 */
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {
	void onBillingFinish(int code, HashMap artifacts);

	void onInitFinish(int code);
}
