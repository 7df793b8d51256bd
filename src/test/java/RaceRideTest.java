/*
 * Starts a race at level 1, which unlocks it, and checks that three computer riders move on their
 * own while the player stands, then that the rank follows where the riders are.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

// The race against three computer riders, and the rank
public class RaceRideTest {
	@Test
	public void theRidersMoveAndTheRankFollowsThePositions() {
		DareDevil160 game = HeadlessGame.startToMenu();
		game.gameDate.level = 1;
		Game ride = HeadlessGame.startRide(game, true);
		Bike[] riders = {ride.bike1, ride.bike2, ride.bike3};
		int[] start = new int[3];
		for (int i = 0; i < 3; i++) start[i] = riders[i].bgx;

		HeadlessGame.press(ride, Canvas.KEY_NUM5);
		PracticeRideTest.ticks(ride, 60);
		for (int i = 0; i < 3; i++) assertTrue("rider " + (i + 1) + " moves", riders[i].bgx > start[i] + 50);
		// 5 pressed and released at once leaves the player standing, so rank 4 is behind all
		// three.
		assertEquals("standing still, behind all three", 4, ride.rank);

		// Moving every rider to the player's position tempbgx should put the player first after
		// one tick.
		for (int i = 0; i < 3; i++) riders[i].playerX = ride.tempbgx;
		HeadlessGame.tick(ride);
		assertEquals("ahead of all three", 1, ride.rank);
	}
}
