/*
 * Android Handler that turns integer message codes into UI actions. Each code opens a GameScreen
 * dialog or toast, or calls a purchase method on the running MyActivity instance. Because a
 * Handler runs messages on the thread of the looper it is bound to, other threads can post a code
 * here instead of touching dialogs themselves.
 */
package app.game;

import android.os.Handler;
import android.os.Message;

import com.wt.llkmmsms.MyActivity;

final class GameHandler extends Handler {
    final GameScreen owner;

    GameHandler(GameScreen screen) {
        owner = screen;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Codes that are not listed are ignored. Codes 0, 2, 25 and 31 call static GameScreen
        // methods without owner, while the others either call owner or pass it in.
        switch (msg.what) {
            case 0:
                GameScreen.showExitDialog();
                return;

            case 1:
                owner.confirmReturnToMenu();
                return;

            case 2:
                GameScreen.showTrialOverDialog();
                return;

            // Cases are not in numeric order, so check the whole switch for a code before adding
            // it again.
            case 11:
                owner.showUnlimitedModeDialog();
                return;

            case 25:
                GameScreen.showToast();
                return;

            case 30:
                owner.showUnlockDialog();
                return;

            case 10:
                GameScreen.showModeLockedDialog(owner);
                return;

            case 32:
                GameScreen.showErrorDialog(owner);
                return;

            case 29:
                GameScreen.showRewardFailDialog(owner);
                return;

            case 28:
                GameScreen.showRewardSuccessDialog(owner);
                return;

            case 27:
                GameScreen.showCoinShortDialog(owner);
                return;

            case 26:
                GameScreen.showIllegalOpDialog(owner);
                return;
            case 31:
                GameScreen.showUnlimitedTip();
                return;
            // Codes 101 to 110 map one to one onto buyItem1 to buyItem10; for example, code 104
            // calls buyItem4.
            case 101:
                MyActivity.instance.buyItem1();
                return;
            case 102:
                MyActivity.instance.buyItem2();
                return;
            case 103:
                MyActivity.instance.buyItem3();
                return;
            case 104:
                MyActivity.instance.buyItem4();
                return;
            case 105:
                MyActivity.instance.buyItem5();
                return;
            case 106:
                MyActivity.instance.buyItem6();
                return;
            case 107:
                MyActivity.instance.buyItem7();
                return;
            case 108:
                MyActivity.instance.buyItem8();
                return;
            case 109:
                MyActivity.instance.buyItem9();
                return;
            case 110:
                MyActivity.instance.buyItem10();
                return;
        }
    }
}
