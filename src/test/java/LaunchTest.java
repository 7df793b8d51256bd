import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class LaunchTest {
	@Test
	public void logoThenSoundPromptThenMenuWithSoundOn() {
		DareDevil160 game = HeadlessGame.start();
		assertNotNull("the font loads", game.myFont);
		assertTrue(game.myFont.getHeight() > 0);
		HeadlessGame.waitFor("the sound prompt", () -> game.intro.introState == 1000);
		HeadlessGame.press(game.intro, Canvas.KEY_STAR);
		assertEquals(0, game.intro.sound);
		HeadlessGame.waitFor("the main menu", () -> game.intro.introState == 2);
		assertEquals("Start Game", game.intro.menuItems[0]);
	}
}
