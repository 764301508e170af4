/*
 * Base class for game screens that also holds the static scene state machine and the save file.
 * switchState moves from currentState to nextState: it leaves the old controller only when
 * pendingSwitch is set, clears the cache and resets the counter, records previousState, then
 * enters the new controller and hands it to GameView. getState creates controllers lazily and
 * caches them in states. loadGame and saveGame read and write one fixed sequence of ints in
 * shuiguo.dat, so their orders must match field for field. Each instance has a dirty flag that
 * onEnter and updateFrame set and takeDirty consumes.
 */
package app.game;

import android.app.AlertDialog;
import android.content.Context;

import com.wt.graphics.SpriteRenderer;
import com.wt.llkmmsms.GameController;
import com.wt.llkmmsms.GameView;
import com.wt.llkmmsms.MyActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 场景基类
 */
public abstract class Scene extends SpriteRenderer implements GameController {
    protected static int[][] emptyBoards = {{}, {}};

    /**
     * Set by markDirty and cleared by takeDirty. Both are synchronized on the instance, so a mark
     * made between the read and the reset is not lost.
     */
    private boolean dirty;

    private static int nextState = 0;
    public static int currentState = 0;
    public static int previousState = 0;

    /**
     * Lazily filled controller cache indexed by state number. It has one slot, so only state 0 can
     * be looked up, and any other index throws ArrayIndexOutOfBoundsException.
     */
    private static GameController[] states = new GameController[1];

    /**
     * When false, switchState does not call onLeave on the outgoing controller.
     */
    private static boolean pendingSwitch;

    private static final int[] stepSizes = { 0x1, 0x2, 0x3, 0x4, 0x6 };

    private static int noState = -1;

    public static final void switchState() {
        // Holding the class lock makes the compare, the teardown and the state update a single
        // step, so two threads cannot switch at the same time.
        synchronized (Scene.class) {
            // Nothing happens when the target is already current; while both values are still 0, a
            // call does nothing.
            if (currentState != nextState) {
                // The target is fetched, and created if needed, before anything is torn down, so
                // an exception here leaves the current state untouched.
                GameController target = getState(nextState);
                // onLeave is skipped when currentState is -1, since getState could not index that
                // value.
                if (pendingSwitch && currentState != -1) {
                    getState(currentState).onLeave();
                }

                clearCache();
                resetCounter();

                // previousState must be copied before currentState is overwritten.
                previousState = currentState;
                currentState = nextState;

                // onEnter marks the target dirty before GameView receives it.
                target.onEnter();
                GameView.setController(target);
            }
        }
    }

    /**
     * Returns false and changes nothing when the file is missing or unreadable. A file shorter
     * than the record throws EOFException partway through, and by then the earlier fields have
     * already been overwritten.
     */
    protected static boolean loadGame() throws IOException {
        boolean success = false;
        System.out.println("读档...");
        byte[] bytes = readFile("shuiguo.dat");
        if (bytes != null) {
            ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
            DataInputStream data = new DataInputStream(stream);

            // Each value is a 4-byte big-endian int, read in exactly the order saveGame writes
            // them.
            GameScreen.currentScore = data.readInt();
            GameScreen.hintCol = data.readInt();
            GameScreen.currentCol = data.readInt();
            GameScreen.hintCount = data.readInt();
            GameScreen.shuffleCount = data.readInt();
            GameScreen.bombCount = data.readInt();
            GameScreen.timeCount = data.readInt();
            // Array lengths are not stored. The current lengths of cellCounts, highScores and
            // bestScores decide how many ints are read, so resizing any of them shifts every later
            // field in existing saves.
            for (int i = 0; i < GameScreen.cellCounts.length; i++) {
                GameScreen.cellCounts[i] = data.readInt();
            }
            GameScreen.pieceCount0 = data.readInt();
            GameScreen.pieceCount1 = data.readInt();
            GameScreen.pieceCount2 = data.readInt();
            GameScreen.pieceCount3 = data.readInt();
            GameScreen.pieceCount4 = data.readInt();
            GameScreen.pieceCount5 = data.readInt();
            GameScreen.pieceCount6 = data.readInt();
            GameScreen.pieceCount7 = data.readInt();
            GameScreen.pieceCount8 = data.readInt();

            GameScreen.pieceCount9 = data.readInt();
            GameScreen.pieceCount10 = data.readInt();
            GameScreen.pieceCount11 = data.readInt();
            GameScreen.counterM = data.readInt();
            GameScreen.reward10Claimed = data.readInt();
            GameScreen.reward15Claimed = data.readInt();
            GameScreen.reward30Claimed = data.readInt();
            for (int i = 0; i < GameScreen.highScores.length; i++) {
                GameScreen.highScores[i] = data.readInt();
            }
            GameScreen.difficulty = data.readInt();
            for (int i = 0; i < GameScreen.bestScores.length; i++) {
                for (int j = 0; j < GameScreen.bestScores[i].length; j++) {
                    GameScreen.bestScores[i][j] = data.readInt();
                }
            }
            GameScreen.cellCountW = data.readInt();
            GameScreen.adRewarded = data.readInt();
            GameScreen.cellCountY = data.readInt();
            success = true;
        }
        return success;
    }

    /**
     * The whole record is built in memory and then written in one call. 2 << 10 gives a 2048-byte
     * starting buffer that grows as needed. When writeFile reports a failure, an IOException is
     * thrown.
     */
    protected static void saveGame() throws IOException {
        // The record holds 27 single ints plus every element of cellCounts, highScores and
        // bestScores, at 4 bytes each; for example, 10 array elements in all give (27 + 10) × 4 =
        // 148 bytes.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(2 << 10);
        DataOutputStream data = new DataOutputStream(buffer);

        data.writeInt(GameScreen.currentScore);
        data.writeInt(GameScreen.hintCol);
        data.writeInt(GameScreen.currentCol);
        data.writeInt(GameScreen.hintCount);
        data.writeInt(GameScreen.shuffleCount);
        data.writeInt(GameScreen.bombCount);
        data.writeInt(GameScreen.timeCount);
        for (int i = 0; i < GameScreen.cellCounts.length; i++) {
            data.writeInt(GameScreen.cellCounts[i]);
        }
        data.writeInt(GameScreen.pieceCount0);
        data.writeInt(GameScreen.pieceCount1);
        data.writeInt(GameScreen.pieceCount2);
        data.writeInt(GameScreen.pieceCount3);
        data.writeInt(GameScreen.pieceCount4);
        data.writeInt(GameScreen.pieceCount5);
        data.writeInt(GameScreen.pieceCount6);
        data.writeInt(GameScreen.pieceCount7);
        data.writeInt(GameScreen.pieceCount8);

        data.writeInt(GameScreen.pieceCount9);
        data.writeInt(GameScreen.pieceCount10);
        data.writeInt(GameScreen.pieceCount11);
        data.writeInt(GameScreen.counterM);
        data.writeInt(GameScreen.reward10Claimed);
        data.writeInt(GameScreen.reward15Claimed);
        data.writeInt(GameScreen.reward30Claimed);
        for (int i = 0; i < GameScreen.highScores.length; i++) {
            data.writeInt(GameScreen.highScores[i]);
        }
        data.writeInt(GameScreen.difficulty);
        for (int i = 0; i < GameScreen.bestScores.length; i++) {
            for (int j = 0; j < GameScreen.bestScores[i].length; j++) {
                data.writeInt(GameScreen.bestScores[i][j]);
            }
        }
        data.writeInt(GameScreen.cellCountW);
        data.writeInt(GameScreen.adRewarded);
        data.writeInt(GameScreen.cellCountY);
        // DataOutputStream keeps no buffer of its own, and closing a ByteArrayOutputStream has no
        // effect, so toByteArray still returns every int written.
        buffer.close();
        if (!writeFile("shuiguo.dat", buffer.toByteArray()))
            throw new IOException("shuiguo.dat not written");
    }

    public static void showExitDialog() {
        // The negative button has no listener, so pressing it only closes the dialog.
        new AlertDialog.Builder(MyActivity.instance).setMessage("是否退出游戏？")
                .setPositiveButton("退出", new ExitConfirmListener()).setNegativeButton("取消", null).show();
    }

    public static void showTrialOverDialog() {
        // The only button ends the process through ExitTrialListener, so this dialog offers no way
        // back to the game.
        new AlertDialog.Builder(MyActivity.instance).setMessage("游戏试玩已结束!")
                .setPositiveButton("退出", new ExitTrialListener()).show();
    }

    /**
     * 写入存档文件
     */
    private static boolean writeFile(String filename, byte[] data) {
        // MODE_PRIVATE replaces any existing file. Any exception yields false,
        // and errors on close are ignored.
        boolean success = false;
        FileOutputStream stream = null;
        try {
            stream = MyActivity.instance.openFileOutput(filename, Context.MODE_PRIVATE);
            stream.write(data);
            stream.flush();
            success = true;
        } catch (Exception e) {
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
        return success;
    }

    /**
     * 读取存档文件
     */
    private static byte[] readFile(String filename) {
        // Stays null when opening or reading fails, so bytes read before an exception are dropped
        // and the caller sees a missing file.
        byte[] data = null;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        InputStream stream = null;
        try {
            stream = MyActivity.instance.openFileInput(filename);
            if (stream == null) {
                return data;
            }
            // Each chunk is at least 5 << 10 = 5120 bytes, or available() bytes if that is larger.
            // The loop reads until -1 either way, so the size only changes how many reads are
            // needed.
            byte[] tempData = new byte[Math.max(5 << 10, stream.available())];
            while (true) {
                int count = stream.read(tempData);
                if (count == -1) {
                    break;
                }
                buffer.write(tempData, 0, count);
            }
            buffer.flush();
            data = buffer.toByteArray();
        } catch (Exception e) {
        } finally {
            // Closing a ByteArrayOutputStream cannot fail, so the stream close is always reached.
            try {
                buffer.close();
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
            }
        }
        return data;
    }

    /**
     * 获取场景实例
     */
    public static GameController getState(int state) {
        // Only state 0 has a constructor case. It builds one GameScreen and reuses it on every
        // later call.
        if (states[state] == null) {
            switch (state) {
            case 0:
                states[state] = new GameScreen();
                break;

            }
        }
        return states[state];
    }

    @Override
    public final boolean onEnter() {
        // Logs the entered scene's toString and marks it dirty, so the next takeDirty call returns
        // true; it always returns true.
        System.out.println("进入:" + this);
        markDirty();
        return true;
    }

    @Override
    public final void onLeave() {
        System.out.println("退出:" + this);
    }

    @Override
    public void updateFrame() {
        // Each update marks dirty, so the next takeDirty call reports true.
        markDirty();
    }

    @Override
    public void renderFrame() {
        draw();
    }

    @Override
    public final synchronized boolean takeDirty() {
        // Read and clear happen under the instance lock, so for a single mark only one caller sees
        // true.
        boolean wasDirty = dirty;
        dirty = false;
        return wasDirty;
    }

    @Override
    public final synchronized void markDirty() {
        dirty = true;
    }
}
