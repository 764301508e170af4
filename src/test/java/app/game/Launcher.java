/*
 * Runs the game under Host as a scripted session instead of as a check. The steps property is
 * split on semicolons and each step on whitespace, and each step becomes one Host call. The state
 * is printed after every step, so a run can be followed from the console.
 */
package app.game;

import android.content.DialogInterface;
import android.view.KeyEvent;

import org.junit.Test;

/**
 * Starts the program as Android would and plays the steps of the "steps" property, e.g.
 * mvn -q test -Dtest=Launcher -Dsteps="tap 240 640; wait 20; shot target/menu.png"
 * Steps: wait N | tap X Y | down X Y | move X Y | up X Y | key back|CODE | press yes|no | shot FILE
 */
public class Launcher extends GameTest {
	@Test
	public void run() throws Exception {
		Host.start();
		System.out.println("started state=" + Host.state());
		// Without the property, the single empty step is skipped, so the run only starts the game
		// and prints its state.
		for (String step : System.getProperty("steps", "").split(";")) {
			String[] w = step.trim().split("\\s+");
			switch (w[0]) {
			case "": continue;
			case "wait": Host.wait(Integer.parseInt(w[1])); break;
			case "tap": Host.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
			case "down": Host.down(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
			case "move": Host.move(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
			case "up": Host.up(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
			// The word back names the back key, and any other word must parse as an integer key
			// code.
			case "key": Host.key(w[1].equals("back") ? KeyEvent.KEYCODE_BACK : Integer.parseInt(w[1])); break;
			// Any word other than yes presses the negative button.
			case "press": Host.press(w[1].equals("yes") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE); break;
			case "shot": Host.shot(w[1]); break;
			default: throw new IllegalArgumentException("unknown step: " + step);
			}
			System.out.println(step.trim() + " state=" + Host.state());
		}
	}
}
