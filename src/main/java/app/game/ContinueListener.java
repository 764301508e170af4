/*
 * Dialog click listener that keeps a GameScreen reference; pressing a button runs no code of its
 * own.
 */
package app.game;

import android.content.DialogInterface;

final class ContinueListener implements android.content.DialogInterface.OnClickListener {
    final GameScreen owner;

    ContinueListener(GameScreen screen) {
        owner = screen;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
