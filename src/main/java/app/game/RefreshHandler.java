/*
 * Handler that runs a board refresh when its delayed message fires. The refresh resets the
 * selection and busy flags on the owning GameScreen. In game mode 1 it then compacts tiles, with a
 * pattern chosen by currentCol, and it reshuffles until a move exists or the board is cleared.
 */
package app.game;

import android.os.Handler;
import android.os.Message;

import com.wt.llkmmsms.R;

final class RefreshHandler extends Handler {
    final GameScreen owner;

    RefreshHandler(GameScreen screen) {
        owner = screen;
    }

    public final void postRefresh(long delayMillis) {
        // Pending code-0 messages are removed first, so calling this again restarts the delay and
        // does not queue a second refresh.
        removeMessages(0);
        sendMessageDelayed(obtainMessage(0), delayMillis);
    }

    @Override
    public final void handleMessage(Message message) {
        if (owner.fadeTarget <= 0) {
            GameScreen.markAnimating(owner);
        }
        GameScreen.resetCurCol(owner);
        GameScreen.resetCurRow(owner);
        GameScreen.resetPrevRow(owner);
        GameScreen.resetPrevCol(owner);
        GameScreen.resetBoardCleared(owner);
        GameScreen.clearBusy(owner);
        if (GameScreen.gameMode == 1) {
            // currentCol 11 and above compacts every cell both ways. Values 7 to 10 compact toward
            // the center around the first and last link cells, 3 to 6 compact their columns, and
            // below 3 nothing moves.
            if (GameScreen.currentCol >= 11) {
                for (int x = 0; x < owner.gridCols; x++) {
                    for (int y = 0; y < owner.gridRows; y++) {
                        GameScreen.compactTowardCenter(owner, x, y);
                        GameScreen.compactColumn(owner, x, y);
                    }
                }
            } else if (GameScreen.currentCol >= 7) {
                GameScreen.compactTowardCenter(owner, owner.links[0].x, owner.links[0].y);
                GameScreen.compactTowardCenter(owner, owner.links[owner.links.length - 1].x, owner.links[owner.links.length - 1].y);
                GameScreen.compactTowardCenter(owner, owner.links[0].x, owner.links[0].y);
            } else if (GameScreen.currentCol >= 3) {
                GameScreen.compactColumn(owner, owner.links[0].x, owner.links[0].y);
                GameScreen.compactColumn(owner, owner.links[owner.links.length - 1].x, owner.links[owner.links.length - 1].y);
                GameScreen.compactColumn(owner, owner.links[0].x, owner.links[0].y);
            }
        }
        // The loop has no bound. It shuffles and plays the refresh sound until hasNoMoves returns
        // false or checkBoardCleared returns true.
        while (owner.hasNoMoves() && !owner.checkBoardCleared()) {
            System.out.println("\u65E0\u56FE\u53EF\u6D88\u9664\uFF0C\u81EA\u52A8\u91CD\u65B0\u6392\u5217,\u6B7B\u5FAA\u73AF0000000");
            owner.shuffleBoard();
            GameScreen.playSoundIfEnabled(R.raw.useshuaxin);
        }
    }
}
