/*
 * Exit-button handler that finishes the activity, clears the scene cache, logs the exit and then
 * ends the process with status 0.
 */
package app.game;

import android.content.DialogInterface;
import android.util.Log;

import com.wt.llkmmsms.MyActivity;

final class ExitConfirmListener implements android.content.DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MyActivity.instance.finish();
        Scene.clearCache();
        Log.v("游戏状态", "退出游戏!");
        System.exit(0);

    }
}
