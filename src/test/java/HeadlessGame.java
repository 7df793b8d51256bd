import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts the real MIDlet in MicroEmulator's headless host, in this JVM (one a test class), and drives it by its keys.
public class HeadlessGame {
	static DareDevil160 start() {
		// The system class loader loads the MIDlet with the test's own DareDevil160 class.
		// Otherwise the instanceof and the cast below would never match.
		Headless.main(new String[]{"--appclassloader", "system", "DareDevil160"});
		// Headless.main returns before the MIDlet is current, so this polls.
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
		// Polls every 20 ms for up to 20 s. A timeout throws an AssertionError naming what was
		// awaited.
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

	/**
	 * A press on the ride is press plus release. A key that must stay held, such as 5 for speed,
	 * goes through ride.keyPressed directly.
	 */
	static void press(Game screen, int keyCode) {
		screen.keyPressed(keyCode);
		screen.keyReleased(keyCode);
	}

	// a game action (Canvas.UP, FIRE, ...) as the device's key sends it
	static void action(Intro screen, int gameAction) {
		// getKeyCode maps the action to the device's key code, so the screen's own mapping is
		// exercised.
		screen.keyPressed(screen.getKeyCode(gameAction));
	}

	// the menu item at index, reached with DOWN
	static void select(DareDevil160 game, int index) {
		while (game.intro.selectIndex != index) action(game.intro, Canvas.DOWN);
	}

	static void openMenuItem(DareDevil160 game, int index) {
		// select relies on DOWN wrapping to reach any index. It never returns if the index can't
		// be reached.
		select(game, index);
		action(game.intro, Canvas.FIRE);
	}

	// Start Game -> story -> bike select -> mode select (DOWN for Race) -> loading -> the ride, whose ticks the test then takes over
	static Game startRide(DareDevil160 game, boolean race) {
		openMenuItem(game, 0);
		action(game.intro, Canvas.FIRE);
		action(game.intro, Canvas.FIRE);
		if (race) action(game.intro, Canvas.DOWN);
		action(game.intro, Canvas.FIRE);
		waitFor("the ride", () -> game.display.getCurrent() == game.gameCanvas && game.animator.gameState == 1);
		// gameState 2 leaves the ticks to the test. PauseTest.resumed does the same after a pause.
		game.animator.gameState = 2;
		return game.gameCanvas;
	}

	// one Animator tick of the ride, painted by the host before it returns
	static void tick(Game ride) {
		ride.animate();
		// The paint runs before the next tick.
		ride.serviceRepaints();
	}

	static void tickUntil(String what, Game ride, BooleanSupplier condition) {
		for (int i = 0; !condition.getAsBoolean(); i++) {
			// A ride that never meets the condition fails after 5000 ticks instead of looping
			// forever.
			if (i == 5000) throw new AssertionError("the ride never reached " + what);
			tick(ride);
		}
	}

	// 5 held to the end of the third lap, then 5 for the scorecard
	static void finishRide(DareDevil160 game) {
		Game ride = game.gameCanvas;
		// Held, not tapped, so the bike keeps speed to the end of the third lap.
		ride.keyPressed(Canvas.KEY_NUM5);
		tickUntil("the end", ride, () -> ride.gameOver);
		press(ride, Canvas.KEY_NUM5);
		tick(ride);
		waitFor("the scorecard", () -> game.intro.introState == 32);
	}

	static void rideToScorecard(DareDevil160 game) {
		startRide(game, false);
		finishRide(game);
	}
}
