/*
 * Dialog handler that sets state 55 and adds a bonus, chosen by owner.rewardTier, to each of the
 * four item counters. It then saves the game.
 */
package app.game;

import android.content.DialogInterface;

import java.io.IOException;

final class SaveScoreListener implements android.content.DialogInterface.OnClickListener {
    final GameScreen owner;

    SaveScoreListener(GameScreen screen) {
        owner = screen;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        GameScreen.state = 55;
        // Tier 0 adds 2 to each counter, tier 1 adds 3 and tier 2 adds 8. Any other tier adds
        // nothing, but the game is still saved.
        switch (owner.rewardTier) {
        case 0:
            GameScreen.shuffleCount += 2;
            GameScreen.bombCount += 2;
            GameScreen.hintCount += 2;
            GameScreen.timeCount += 2;
            break;

        case 1:
            GameScreen.shuffleCount += 3;
            GameScreen.bombCount += 3;
            GameScreen.hintCount += 3;
            GameScreen.timeCount += 3;
            break;

        case 2:
            GameScreen.shuffleCount += 8;
            GameScreen.bombCount += 8;
            GameScreen.hintCount += 8;
            GameScreen.timeCount += 8;
            break;

        default:
            break;
        }
        // A failed save only prints the stack trace, and the raised counters stay in memory
        // unsaved.
        try {
            Scene.saveGame();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
