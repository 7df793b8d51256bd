/*
 * Checks main-menu navigation, the Sound item with its volume keys, and the Instructions and About
 * screens, all on one game launched once for the class. Each test moves the selection itself with
 * HeadlessGame.select, so the tests do not rely on where an earlier one left it.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

// The main menu, the Sound item, Instructions and About
public class MenuTest {
	static DareDevil160 game;
	static Intro intro;

	@BeforeClass
	public static void launch() {
		game = HeadlessGame.startToMenu();
		intro = game.intro;
	}

	@Test
	public void upAndDownWrapAndFireOpensTheItem() {
		HeadlessGame.select(game, 0);
		// UP from the first item wraps to the last, Exit.
		HeadlessGame.action(intro, Canvas.UP);
		assertEquals("Exit", intro.menuItems[intro.selectIndex]);
		HeadlessGame.action(intro, Canvas.DOWN);
		assertEquals(0, intro.selectIndex);
		HeadlessGame.openMenuItem(game, 3);
		assertEquals(13, intro.introState);
		HeadlessGame.action(intro, Canvas.FIRE);
		assertEquals(2, intro.introState);
	}

	@Test
	public void soundItemTogglesAndWithSoundOnLeftRightSetTheVolume() {
		assertEquals("launched with Yes(*)", 0, intro.sound);
		HeadlessGame.openMenuItem(game, 2);
		// Sound value 1 goes with the "Sound OFF" label, 0 with "Sound ON".
		HeadlessGame.waitFor("sound off", () -> intro.introState == 2 && intro.sound == 1);
		assertEquals("Sound OFF", intro.menuItems[2]);
		HeadlessGame.action(intro, Canvas.LEFT);
		// Volume stays at its starting 5 while sound is off.
		assertEquals("no volume with sound off", 5, intro.voLevel);

		HeadlessGame.openMenuItem(game, 2);
		HeadlessGame.waitFor("sound on", () -> intro.introState == 2 && intro.sound == 0);
		assertEquals("Sound ON", intro.menuItems[2]);
		// Six presses from 5 clamp at 0 rather than going negative.
		for (int i = 0; i < 6; i++) HeadlessGame.action(intro, Canvas.LEFT);
		assertEquals(0, intro.voLevel);
		HeadlessGame.action(intro, Canvas.RIGHT);
		assertEquals(1, intro.voLevel);
		for (int i = 0; i < 6; i++) HeadlessGame.action(intro, Canvas.RIGHT);
		assertEquals(5, intro.voLevel);
	}

	@Test
	public void instructionsAndAboutGoBackWithFireOrStar() {
		int[] items = {1, 4};
		// Star and the raw key code -5 both leave the screen.
		int[] backKeys = {Canvas.KEY_STAR, -5};
		for (int item : items) {
			for (int key : backKeys) {
				HeadlessGame.openMenuItem(game, item);
				// Item 1 opens state 11 and item 4 opens state 14.
				assertEquals(10 + item, intro.introState);
				HeadlessGame.press(intro, key);
				assertEquals(2, intro.introState);
			}
		}
	}
}
