import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

// Exit ends the MIDlet, and the host takes over
public class ExitTest {
	@Test
	public void exitEndsTheMidlet() {
		DareDevil160 game = HeadlessGame.startToMenu();
		HeadlessGame.openMenuItem(game, 5);
		// Exit hands control to the host, so the current MIDlet stops being this game.
		HeadlessGame.waitFor("the host's launcher", () -> MIDletBridge.getCurrentMIDlet() != game);
		// The state Exit set stays after the MIDlet ends.
		assertEquals(15, game.intro.introState);
	}
}
