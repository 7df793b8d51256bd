/*
 * Sets the score before FIRE on the scorecard: 499 leaves level 0, while the ride's own score
 * raises the level to 1, read back through a new GameDate from the record store.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

// FIRE on the scorecard unlocks the Race from 500 points, kept in the record store
public class ScorecardTest {
	@Test
	public void fireUnlocksTheRaceFrom500AndSavesIt() {
		DareDevil160 game = HeadlessGame.startToMenu();
		HeadlessGame.rideToScorecard(game);
		int score = game.gameCanvas.score;
		// One below the 500 threshold.
		game.gameCanvas.score = 499;
		HeadlessGame.action(game.intro, Canvas.FIRE);
		assertEquals(0, game.gameDate.level);
		assertEquals(0, new GameDate().level);
		assertEquals("Submit your score?", 29, game.intro.introState);

		// Back to the scorecard state so that FIRE can be tried again with the real score.
		game.intro.introState = 32;
		game.gameCanvas.score = score;
		HeadlessGame.action(game.intro, Canvas.FIRE);
		assertEquals(1, game.gameDate.level);
		assertEquals("kept in the record store", 1, new GameDate().level);
		assertEquals(29, game.intro.introState);
	}
}
