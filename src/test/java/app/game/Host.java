/*
 * Stands in for the device around MyActivity in tests. A shadow gives GameView a holder backed by
 * a bitmap, and start() builds the activity and fires the surface callbacks by hand. Each frame of
 * wait() moves both real time and the main looper's clock by 45 ms, so the game's own frame thread
 * and the messages posted to the main thread advance together. Input helpers take design-space
 * coordinates, scale them by MyActivity's factors and wait two frames afterwards. Reflection reads
 * and writes GameScreen's private fields and the sound pool. All state is static: start() first
 * stops any earlier frame thread, and activity and surface refer to the latest start.
 */
package app.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.wt.llkmmsms.GameView;
import com.wt.llkmmsms.MyActivity;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Plays the host's part that Robolectric lacks: a 480x854 screen for GameView's holder, the
 * surface callbacks, a main looper whose clock moves with the frames, touches, keys and dialog
 * buttons. Use with {@code @Config(shadows = Host.BitmapSurface.class, qualifiers = "w480dp-h854dp-mdpi")}
 * and {@code @GraphicsMode(GraphicsMode.Mode.NATIVE)}.
 */
public final class Host {
	/**
	 * This is one frame as these helpers count it, and waits and input steps are all multiples of
	 * it.
	 */
	public static final int FRAME_MS = 45;

	/** A SurfaceView whose holder draws on a 480x854 bitmap. */
	@Implements(SurfaceView.class)
	public static class BitmapSurface extends ShadowSurfaceView {
		/**
		 * Every lockCanvas returns a new Canvas on this same bitmap, so each frame paints over the
		 * last and shot() can read the result.
		 */
		public final Bitmap screen = Bitmap.createBitmap(480, 854, Bitmap.Config.ARGB_8888);
		/**
		 * These are the callbacks that GameView registers through the holder. No real surface ever
		 * calls them, so start() replays surfaceCreated and surfaceChanged to each one.
		 */
		final List<SurfaceHolder.Callback> callbacks = new ArrayList<>();
		final SurfaceHolder holder = new SurfaceHolder() {
			public void addCallback(Callback c) { callbacks.add(c); }
			public void removeCallback(Callback c) { callbacks.remove(c); }
			public boolean isCreating() { return false; }
			public void setType(int t) {}
			public void setFixedSize(int w, int h) {}
			public void setSizeFromLayout() {}
			public void setFormat(int f) {}
			public void setKeepScreenOn(boolean b) {}
			public Canvas lockCanvas() { return new Canvas(screen); }
			public Canvas lockCanvas(Rect r) { return new Canvas(screen); }
			// Posting does nothing, because the drawing is already in the bitmap.
			public void unlockCanvasAndPost(Canvas c) {}
			public Rect getSurfaceFrame() { return new Rect(0, 0, 480, 854); }
			public Surface getSurface() { return null; }
		};
		/**
		 * Robolectric routes SurfaceView.getHolder here, so GameView receives the bitmap holder.
		 */
		@Implementation @Override protected SurfaceHolder getHolder() { return holder; }
	}

	public static MyActivity activity;
	public static BitmapSurface surface;

	/** Launches MyActivity as Android would and reports its surface created, 480x854. */
	public static MyActivity start() {
		// GameView keeps its frame thread in a static field, so a thread left by an earlier start
		// is ended before a new activity is built.
		stop();
		// a device plays any raw sound; Robolectric's MediaPlayer must be told what it holds: a track
		// of ten minutes, which no test plays to its end
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		activity = Robolectric.buildActivity(MyActivity.class).setup().get();
		surface = Shadow.extract(activity.gameView);
		// A copy is iterated, so a callback that adds or removes callbacks while it runs cannot
		// break the loop.
		for (SurfaceHolder.Callback c : new ArrayList<>(surface.callbacks)) {
			c.surfaceCreated(surface.holder);
			c.surfaceChanged(surface.holder, PixelFormat.RGBA_8888, 480, 854);
		}
		// Two frames give the frame thread time to begin before the caller acts.
		wait(2);
		return activity;
	}

	/** Ends the frame thread of the last start, if it still runs. */
	public static void stop() {
		// Only a live thread is stopped, so calling this twice, or before any start, does nothing.
		if (GameView.gameThread != null && GameView.gameThread.isAlive())
			GameView.stopDrawing();
	}

	/** Lets frames pass: 45 ms of real time for the frame thread, 45 ms of the main looper's clock. */
	public static void wait(int frames) {
		for (int i = 0; i < frames; i++) {
			try {
				// The real sleep lets the separate frame thread run. idleFor then runs the
				// main-looper messages that fall due in the same 45 ms, which a paused looper
				// would otherwise never deliver.
				Thread.sleep(FRAME_MS);
			} catch (InterruptedException e) {
				// An interrupt is turned into an unchecked failure of the test.
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
		}
	}

	/** Waits until GameScreen.state is the given one; false if maxFrames passed first. */
	public static boolean waitFor(int state, int maxFrames) {
		// The state is checked before each frame, so a state that is already reached returns true
		// at once. With maxFrames 30, the wait is at most 30 × 45 ms = 1.35 s.
		for (int i = 0; i < maxFrames && state() != state; i++)
			wait(1);
		return state() == state;
	}

	static void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, and meta state is 0. The coordinates go from
		// design space to screen pixels through MyActivity.scaleX and MyActivity.scaleY.
		MotionEvent ev = MotionEvent.obtain(now, now, action, x * MyActivity.scaleX, y * MyActivity.scaleY, 0);
		// The event goes to the view of MyActivity.instance, not to the activity field, so it
		// reaches whichever activity the game last recorded.
		MyActivity.instance.gameView.onTouchEvent(ev);
	}

	/** x, y in the 480x854 design space. */
	public static void down(float x, float y) { touch(MotionEvent.ACTION_DOWN, x, y); wait(2); }
	public static void move(float x, float y) { touch(MotionEvent.ACTION_MOVE, x, y); wait(2); }
	public static void up(float x, float y) { touch(MotionEvent.ACTION_UP, x, y); wait(2); }
	public static void tap(float x, float y) { down(x, y); up(x, y); }

	public static void key(int keyCode) {
		// Only the key down is sent, straight to the activity's onKeyDown without passing through
		// a view.
		MyActivity.instance.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		wait(2);
	}

	/** Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of the latest AlertDialog shown. */
	public static void press(int whichButton) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// This fails at once rather than clicking a dialog that an earlier step already dismissed.
		if (d == null || !d.isShowing())
			throw new IllegalStateException("no dialog is showing");
		d.getButton(whichButton).performClick();
		wait(2);
	}

	/** Writes the screen as PNG, between two frames. */
	public static void shot(String path) throws Exception {
		// Holding the holder's monitor keeps out any drawing that synchronizes on the holder while
		// the bitmap is compressed at full quality.
		synchronized (surface.holder) {
			try (FileOutputStream out = new FileOutputStream(path)) {
				surface.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}

	public static int state() {
		return GameScreen.state;
	}

	/** The one scene, as MyActivity gets it. */
	public static GameScreen screen() {
		// Scene keeps the GameScreen at state index 0, and the cast fails if another scene is
		// stored there.
		return (GameScreen) Scene.getState(0);
	}

	/** From the start through the logo and the title screen to the main menu. */
	public static void toMenu() {
		start();
		// The logo may take up to 150 frames, about 6.75 s, before the title, state 3, appears.
		if (!waitFor(3, 150))
			throw new IllegalStateException("no title screen, state " + state());
		// The tap at (240,640) on the title leads to the main menu, state 0.
		tap(240, 640);
		if (!waitFor(0, 20))
			throw new IllegalStateException("no main menu, state " + state());
	}

	/** From the main menu into a level of mode 0 or 1, up to the end of the card countdown. */
	public static void play(int modeButtonY, int level) {
		// modeButtonY picks the mode's button, for example 380 for mode 0. Level select is state
		// 14.
		tap(240, modeButtonY);
		if (!waitFor(14, 20))
			throw new IllegalStateException("no level select, state " + state());
		// Slots lie four to a row, each 120 wide and 140 high. Level 5 sits at (60 + 120, 125 +
		// 140) = (180, 265).
		tap(60 + 120 * (level % 4), 125 + 140 * (level / 4));
		if (!waitFor(1, 60))
			throw new IllegalStateException("no play, state " + state());
		// the 14 countdown cards show for two frames each
		wait(30);
	}

	/** Centre of board cell [column][row] on the design screen, as drawGame places it. */
	public static float cellX(int column) {
		// Columns are 68 wide, so column 2 centres at 68 × 2 − 34 = 102 and column 0 falls off the
		// left edge.
		return 68 * column - 34;
	}

	public static float cellY(int row) {
		// Rows are 65 high, so row 2 centres at 65 × 2 + 97 = 227.
		return 65 * row + 97;
	}

	/** A field that GameScreen keeps private: read. */
	public static Object get(String name) throws Exception {
		// getDeclaredField finds only fields that GameScreen itself declares, and a wrong name
		// throws NoSuchFieldException.
		java.lang.reflect.Field f = GameScreen.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(screen());
	}

	/** True if the game's sound pool has played the raw sound since the start. */
	public static boolean played(int rawId) throws Exception {
		java.lang.reflect.Field effects = com.wt.graphics.SpriteRenderer.class.getDeclaredField("soundEffects");
		java.lang.reflect.Field pool = com.wt.llkmmsms.SoundEffects.class.getDeclaredField("soundPool");
		effects.setAccessible(true);
		pool.setAccessible(true);
		// soundEffects is a static field of SpriteRenderer, hence get(null). The shadow of its
		// SoundPool records every resource played.
		return shadowOf((android.media.SoundPool) pool.get(effects.get(null))).wasResourcePlayed(rawId);
	}

	/** The collectible pieces held, all twelve kinds together. */
	public static int pieces() {
		// Tests compare this sum before and after an event; a gem, for example, must raise it by
		// one.
		return GameScreen.pieceCount0 + GameScreen.pieceCount1 + GameScreen.pieceCount2 + GameScreen.pieceCount3
				+ GameScreen.pieceCount4 + GameScreen.pieceCount5 + GameScreen.pieceCount6 + GameScreen.pieceCount7
				+ GameScreen.pieceCount8 + GameScreen.pieceCount9 + GameScreen.pieceCount10 + GameScreen.pieceCount11;
	}

	/** A field that GameScreen keeps private: written, as a test sets up a case. */
	public static void set(String name, Object value) throws Exception {
		java.lang.reflect.Field f = GameScreen.class.getDeclaredField(name);
		f.setAccessible(true);
		// Field.set unboxes and widens the value, so an Integer can go into a long field. A type
		// it cannot convert throws IllegalArgumentException.
		f.set(screen(), value);
	}
}
