/*
 * Walks Start Game through the story, bike select and mode select into the ride, checking each
 * state on the way. The bike images are compared by their centre pixel, which is how the test
 * tells recoloured bikes apart, and the race mode is unlocked by setting the level directly before
 * it is chosen.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

// Story -> bike select -> mode select -> the ride
public class StartGameTest {
	@Test
	public void storyBikeSelectModeSelectAndTheRideInTheChosenMode() {
		DareDevil160 game = HeadlessGame.startToMenu();
		Intro intro = game.intro;
		HeadlessGame.openMenuItem(game, 0);
		assertEquals(10, intro.introState);
		HeadlessGame.action(intro, Canvas.FIRE);
		assertEquals(100, intro.introState);

		// The four bike choices must all have different centre colours.
		int[] colours = {centre(intro.bike), centre(intro.bike1), centre(intro.bike2), centre(intro.bike3)};
		for (int i = 0; i < colours.length; i++) {
			for (int j = i + 1; j < colours.length; j++) assertNotEquals("bikes " + i + " and " + j, colours[i], colours[j]);
		}
		HeadlessGame.action(intro, Canvas.LEFT);
		// LEFT gives bike 3; two RIGHTs then give 1, so the selection wraps from 3 to 0.
		assertEquals(3, intro.bikeMode);
		HeadlessGame.action(intro, Canvas.RIGHT);
		HeadlessGame.action(intro, Canvas.RIGHT);
		assertEquals(1, intro.bikeMode);

		HeadlessGame.action(intro, Canvas.FIRE);
		assertEquals(19, intro.introState);
		HeadlessGame.action(intro, Canvas.DOWN);
		// At level 0 DOWN does not move to Race.
		assertEquals("Race is locked at level 0", 0, intro.gameMode);
		game.gameDate.level = 1;
		HeadlessGame.action(intro, Canvas.DOWN);
		assertEquals(1, intro.gameMode);

		HeadlessGame.action(intro, Canvas.FIRE);
		HeadlessGame.waitFor("the ride", () -> game.display.getCurrent() == game.gameCanvas);
		assertEquals(1, game.animator.gameState);
		// A rider's bestSpeed of 22 shows the race's riders were set up.
		assertEquals("the race's riders are placed", 22, game.gameCanvas.bike1.bestSpeed);
		// The ride's bike takes the colour of bike 1; the mask drops the alpha.
		assertEquals("the chosen bike, recoloured", 0x00caca, centre(game.gameCanvas.bike) & 0xffffff);
	}

	static int centre(Image image) {
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, image.getWidth() / 2, image.getHeight() / 2, 1, 1);
		return pixel[0];
	}
}
