/*
 * Follows the activity through a pause and a resume during play, driving Robolectric's controller
 * directly. Away, the game must pause, turn off sound and music, release the wake lock, drop its
 * accelerometer listener and draw no frames. After resume and focus, all of these come back and
 * frames run again. The game stays paused until back is pressed, and its clock leaves out the time
 * away.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.SurfaceHolder;

import com.wt.graphics.SpriteRenderer;
import com.wt.llkmmsms.MyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;

public class LifecycleTest extends GameTest {
	@Test
	public void leavingInPlayPausesMutesAndLetsGoOfScreenAndSensorAndReturningRestoresThemButStaysPaused() throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Robolectric's SensorManager has no sensors until one is added. The accelerometer gives
		// the screen something to register for, so hasListener can change.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// started as Host.start does, keeping the controller for the lifecycle
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		ActivityController<MyActivity> app = Robolectric.buildActivity(MyActivity.class).setup();
		// Host.start is not used here, so Host.surface is set by hand and only surfaceCreated is
		// fired, without surfaceChanged.
		Host.surface = Shadow.extract(app.get().gameView);
		for (SurfaceHolder.Callback c : Host.surface.callbacks)
			c.surfaceCreated(Host.surface.holder);
		assertTrue(Host.waitFor(3, 150));
		Host.tap(240, 640);
		Host.play(380, 0);
		long ticks = (Long) Host.get("elapsedTicks");
		app.pause();
		assertTrue((Boolean) Host.get("gamePaused"));
		assertFalse(SpriteRenderer.soundEnabled || SpriteRenderer.musicEnabled);
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertFalse(shadowOf(sensors).hasListener(Host.screen()));
		// no frames while away
		Host.wait(2);
		int frame = GameScreen.frameCount;
		Host.wait(40);
		assertEquals(frame, GameScreen.frameCount);
		app.resume().windowFocusChanged(true);
		assertTrue(SpriteRenderer.soundEnabled && SpriteRenderer.musicEnabled);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(shadowOf(sensors).hasListener(Host.screen()));
		// frames run again, the game is still paused and its clock has stood
		Host.wait(20);
		assertTrue(GameScreen.frameCount > frame);
		assertTrue((Boolean) Host.get("gamePaused"));
		assertEquals(1, Host.state());
		Host.key(KeyEvent.KEYCODE_BACK);
		Host.wait(2);
		assertFalse((Boolean) Host.get("gamePaused"));
		// About 66 frames pass between the first read and now. Fewer than 10 ticks shows that the
		// time away and paused was not counted.
		assertTrue((Long) Host.get("elapsedTicks") - ticks < 10);
	}
}
