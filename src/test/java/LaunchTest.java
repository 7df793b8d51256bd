/*
 * Launches to the main menu and checks the font loaded, that Yes(*) left sound at 0, and that the
 * first item is Start Game.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class LaunchTest {
	@Test
	public void logoThenSoundPromptThenMenuWithSoundOn() {
		DareDevil160 game = HeadlessGame.startToMenu();
		assertNotNull("the font loads", game.myFont);
		assertTrue(game.myFont.getHeight() > 0);
		assertEquals("Yes(*) turns the sound on", 0, game.intro.sound);
		assertEquals("Start Game", game.intro.menuItems[0]);
	}
}
