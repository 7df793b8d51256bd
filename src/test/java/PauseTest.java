/*
 * Takes one practice ride through pausing in the ride, the phone's pause and resume, and each item
 * of the pause menu. bgx is the ride's progress: it is recorded before each pause and checked
 * afterwards to show whether the ride stood still or went on. The menu items are taken in order,
 * Continue Game, Main menu then Continue, then New Game, because only the last one ends the ride.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

// Pause, and the pause menu's Continue Game, Main menu and New Game; the phone pausing and resuming the game
public class PauseTest {
	@Test
	public void pauseAndThePauseMenu() throws Exception {
		DareDevil160 game = HeadlessGame.startToMenu();
		Intro intro = game.intro;
		Game ride = HeadlessGame.startRide(game, false);
		ride.keyPressed(Canvas.KEY_NUM5);
		PracticeRideTest.ticks(ride, 40);

		MIDletAccess phone = MIDletBridge.getMIDletAccess(game);
		// Through MIDletAccess the test calls the lifecycle methods as the phone would when the
		// game is minimised and restored.
		phone.pauseApp();
		phone.startApp();
		assertSame("minimised and restored, the ride is still on screen", ride, game.display.getCurrent());

		// -7 toggles the ride's own pause; pressed again, it resumes.
		HeadlessGame.press(ride, -7);
		int at = ride.bgx;
		PracticeRideTest.ticks(ride, 10);
		assertEquals("paused, the ride stands", at, ride.bgx);
		HeadlessGame.press(ride, -7);
		HeadlessGame.tick(ride);
		assertTrue("resumed", ride.bgx > at);

		// -6 opens the pause menu, state 3.
		ride.keyPressed(-6);
		assertEquals(3, intro.introState);
		HeadlessGame.waitFor("the pause menu", () -> game.display.getCurrent() == intro);
		at = ride.bgx;
		HeadlessGame.openMenuItem(game, 0);
		resumed(game, at);

		ride.keyPressed(-6);
		at = ride.bgx;
		HeadlessGame.openMenuItem(game, 2);
		HeadlessGame.waitFor("the main menu", () -> intro.introState == 2);
		// After the pause menu's Main menu, the first item reads Continue instead of Start Game.
		assertEquals("Continue", intro.menuItems[0]);
		HeadlessGame.openMenuItem(game, 0);
		resumed(game, at);

		ride.keyPressed(-6);
		HeadlessGame.openMenuItem(game, 1);
		HeadlessGame.waitFor("the story", () -> intro.introState == 10);
		assertEquals("Start Game", intro.menuItems[0]);
		// New Game clears isContinue and the main menu's first item is Start Game again.
		assertFalse(ride.isContinue);
	}

	// the same ride goes on from where it was paused
	static void resumed(DareDevil160 game, int at) {
		HeadlessGame.waitFor("the ride again", () -> game.display.getCurrent() == game.gameCanvas && game.animator.gameState == 1);
		// Takes the ticks over from the Animator, as startRide does, so the test's own ticks drive
		// the ride.
		game.animator.gameState = 2;
		assertFalse(game.gameCanvas.isPaused);
		// at > 0 proves the ride had moved before the pause, so bgx >= at shows progress was kept
		// rather than reset to the start.
		assertTrue(game.gameCanvas.bgx >= at && at > 0);
	}
}
