/*
 * Every game test inherits the Robolectric runner, native graphics and the BitmapSurface shadow,
 * so Host's frames and touches behave the same everywhere; the @After keeps a frame thread from
 * outliving its test.
 */
package app.game;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Runs a test on the 480x854 host that Host plays, and ends the frame thread after it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Host.BitmapSurface.class, qualifiers = "w480dp-h854dp-mdpi")
public abstract class GameTest {
	@After
	public void end() {
		Host.stop();
	}
}
