import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts the real MIDlet in MicroEmulator's headless host, in this JVM (one a test class), and drives it by its keys.
public class HeadlessGame {
	static DareDevil160 start() {
		Headless.main(new String[]{"--appclassloader", "system", "DareDevil160"});
		waitFor("the MIDlet to start", () -> MIDletBridge.getCurrentMIDlet() instanceof DareDevil160);
		return (DareDevil160) MIDletBridge.getCurrentMIDlet();
	}

	// launch, answer the sound prompt with Yes(*), and wait for the main menu
	static DareDevil160 startToMenu() {
		DareDevil160 game = start();
		waitFor("the sound prompt", () -> game.intro.introState == 1000);
		press(game.intro, Canvas.KEY_STAR);
		waitFor("the main menu", () -> game.intro.introState == 2);
		return game;
	}

	static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static void press(Intro screen, int keyCode) {
		screen.keyPressed(keyCode);
	}

	static void press(Game screen, int keyCode) {
		screen.keyPressed(keyCode);
		screen.keyReleased(keyCode);
	}

	// a game action (Canvas.UP, FIRE, ...) as the device's key sends it
	static void action(Intro screen, int gameAction) {
		screen.keyPressed(screen.getKeyCode(gameAction));
	}
}
