/*
 * Dialog click listener that sets the shared static GameScreen.state to 19, whichever button was
 * pressed.
 */
package app.game;

import android.content.DialogInterface;

final class ModeSelectListener implements android.content.DialogInterface.OnClickListener {
    final GameScreen owner;

    ModeSelectListener(GameScreen screen) {
        owner = screen;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        GameScreen.state = 19;
    }
}
