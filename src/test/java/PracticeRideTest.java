/*
 * Rides the practice track by holding and pressing number keys and stepping the ride one tick at a
 * time with HeadlessGame. The flags isfly2 and isfly mark the jump and its way up, isOver the
 * crash, finishAct the completed flip, and laps and gameOver the lap count and the end. Each test
 * starts a fresh ride on the one launched game and returns to the main menu at the end, so the
 * next test can start another ride.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

// The practice ride, its speed, jumps, stunts, flips, crashes and laps
public class PracticeRideTest {
	static DareDevil160 game;

	@BeforeClass
	public static void launch() {
		game = HeadlessGame.startToMenu();
	}

	@Test
	public void aPracticeRideOfThreeLapsToTheScorecard() {
		Game ride = HeadlessGame.startRide(game, false);
		ride.keyPressed(Canvas.KEY_NUM5);
		ticks(ride, 40);
		int held = ride.speed;
		assertTrue("5 held accelerates", held > 5);
		ride.keyReleased(Canvas.KEY_NUM5);
		ticks(ride, 20);
		assertTrue("released, it slows", ride.speed < held);

		ride.keyPressed(Canvas.KEY_NUM5);
		HeadlessGame.tickUntil("the first jump", ride, () -> ride.isfly2);
		// Past bgx 455 the bike is in the air, above the ground row 52.
		assertTrue("the first ramp launches the jump", ride.bgx > 455 && ride.playerY < 52);
		ride.keyPressed(Canvas.KEY_NUM1);
		land(ride);
		assertEquals("stunt 1 scores 20", 20, ride.score);
		assertEquals(0, ride.isOver);

		// isfly2 without isfly is the part of the jump on the way down.
		HeadlessGame.tickUntil("the second jump's way down", ride, () -> ride.isfly2 && !ride.isfly);
		ride.keyPressed(Canvas.KEY_NUM3);
		land(ride);
		// Stunt 3 started on the way down is still running at the landing, so the ride crashes and
		// the score stays 20.
		assertEquals("landing mid-stunt crashes", 1, ride.isOver);
		assertEquals(20, ride.score);
		HeadlessGame.tickUntil("the restart after the crash", ride, () -> ride.isOver == 0);

		// Indexed by the lap count after it changes: reaching laps 2, 3 and 4 adds 100, 200 and
		// 300, so 20 from the stunt plus 600 makes 620.
		int[] bonus = {0, 0, 100, 200, 300};
		ride.keyPressed(Canvas.KEY_NUM5);
		for (int i = 0; !ride.gameOver; i++) {
			assertTrue("the ride ends", i < 5000);
			int laps = ride.laps, score = ride.score;
			HeadlessGame.tick(ride);
			// The bonus must be the only points in that tick; any other points scored in the same
			// tick would fail this check.
			if (ride.laps != laps) assertEquals("lap " + laps + " bonus", score + bonus[ride.laps], ride.score);
		}
		assertEquals(620, ride.score);
		HeadlessGame.press(ride, Canvas.KEY_NUM5);
		HeadlessGame.tick(ride);
		HeadlessGame.waitFor("the scorecard", () -> game.intro.introState == 32 && game.display.getCurrent() == game.intro);
		assertEquals(620, game.gameCanvas.score);
	}

	@Test
	public void aFullFlipInTheAirScoresItsPointsOnce() {
		Game ride = HeadlessGame.startRide(game, false);
		ride.keyPressed(Canvas.KEY_NUM5);
		HeadlessGame.tickUntil("the first jump", ride, () -> ride.isfly2);
		ride.keyPressed(Canvas.KEY_NUM4);
		HeadlessGame.tickUntil("the back flip", ride, () -> ride.finishAct == 7);
		// A few more ticks so that the points for the flip are counted.
		ticks(ride, 4);
		assertEquals(50, ride.score);
		HeadlessGame.tickUntil("the landing", ride, () -> !ride.isfly2);

		HeadlessGame.tickUntil("the second jump", ride, () -> ride.isfly2);
		ride.keyPressed(Canvas.KEY_NUM6);
		HeadlessGame.tickUntil("the forward flip", ride, () -> ride.finishAct == 8);
		ticks(ride, 4);
		// The back flip scores 50 and the forward flip 55.
		assertEquals(50 + 55, ride.score);

		HeadlessGame.finishRide(game);
		// FIRE on the scorecard leads to the submit question, and # from there returns to the main
		// menu.
		HeadlessGame.action(game.intro, Canvas.FIRE);
		HeadlessGame.press(game.intro, Canvas.KEY_POUND);
		assertEquals(2, game.intro.introState);
	}

	@Test
	public void aCrashLandingPastARampRollsBackAndRestarts() {
		Game ride = HeadlessGame.startRide(game, false);
		// creep at speed 3, then 5 held from the top of the first ramp: a slow, short jump
		for (int i = 0; !ride.isfly2; i++) {
			assertTrue("the first jump", i < 5000);
			// Holds 5 only below speed 3 or past bgx 430, so the bike creeps to the first ramp and
			// leaves it slowly.
			if (ride.speed < 3 || ride.bgx > 430) ride.keyPressed(Canvas.KEY_NUM5);
			else ride.keyReleased(Canvas.KEY_NUM5);
			HeadlessGame.tick(ride);
		}
		ride.keyReleased(Canvas.KEY_NUM5);
		ride.keyPressed(Canvas.KEY_NUM1);
		HeadlessGame.tickUntil("the crash", ride, () -> ride.isOver > 0);
		// A slow jump lands while the stunt is still running and crashes with isOver 3.
		assertEquals("a slow jump's crash lands in the ramp zone", 3, ride.isOver);
		ticks(ride, 60);
		assertEquals("the crash restarts", 0, ride.isOver);
		assertEquals("on the ground", 52, ride.playerY);
		assertTrue("its flight over", !ride.isfly && ride.flyCount == 0);
		HeadlessGame.finishRide(game);
		HeadlessGame.action(game.intro, Canvas.FIRE);
		HeadlessGame.press(game.intro, Canvas.KEY_POUND);
	}

	static void ticks(Game ride, int count) {
		for (int i = 0; i < count; i++) HeadlessGame.tick(ride);
	}

	static void land(Game ride) {
		HeadlessGame.tickUntil("the landing", ride, () -> !ride.isfly2);
		// One more tick after the landing so that its outcome is applied.
		HeadlessGame.tick(ride);
	}
}
