/*
 * Checks the sound toggle on the title and menu screens, and how the music player handles a
 * repeated request. iconGrey() samples one pixel of the drawn icon, and equal red, green and blue
 * count as grey.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import android.media.MediaPlayer;

import com.wt.graphics.SpriteRenderer;
import com.wt.llkmmsms.MusicPlayer;
import com.wt.llkmmsms.R;

import org.junit.Test;

public class SoundTest extends GameTest {
	/** The sound icon: green when on, grey when off. */
	static boolean iconGrey() {
		// The wait gives the surface time to redraw before the pixel is read.
		Host.wait(2);
		int p = Host.surface.screen.getPixel(40, 810);
		return Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p);
	}

	@Test
	public void theSoundIconTurnsEffectsAndMusicOffOnTheTitleAndOnOnTheMenu() {
		Host.start();
		assertTrue(Host.waitFor(3, 150));
		assertTrue(SpriteRenderer.soundEnabled && SpriteRenderer.musicEnabled && !iconGrey());
		Host.tap(54, 791);
		assertTrue(!SpriteRenderer.soundEnabled && !SpriteRenderer.musicEnabled && iconGrey());
		Host.tap(240, 640);
		assertEquals(0, Host.state());
		assertTrue(iconGrey());
		Host.tap(54, 791);
		assertTrue(SpriteRenderer.soundEnabled && SpriteRenderer.musicEnabled && !iconGrey());
	}

	@Test
	public void aTrackAskedForAgainWhileItIsStillPreparingPlaysOncePrepared() throws Exception {
		Host.start();
		assertTrue(Host.waitFor(3, 150));
		SpriteRenderer.playMusic(R.raw.win, false);
		SpriteRenderer.playMusic(R.raw.win, false);
		Host.wait(10);
		// musicPlayer and player are private, so reflection reaches the MediaPlayer; isPlaying()
		// shows that the second request, made while the track was still preparing, did not leave
		// it stopped.
		java.lang.reflect.Field music = SpriteRenderer.class.getDeclaredField("musicPlayer");
		java.lang.reflect.Field player = MusicPlayer.class.getDeclaredField("player");
		music.setAccessible(true);
		player.setAccessible(true);
		assertTrue(((MediaPlayer) player.get(music.get(null))).isPlaying());
	}
}
