/*
 * Drives Top Score to the global notice and on to the list fetched from the score server. Three
 * scores are submitted straight to a local server process before the game launches, and each test
 * begins on the notice, which the @Before step reaches from the main menu. The HTTP proxy
 * properties decide where the game's request goes, so each test sets them again before continuing:
 * to the running server, to a socket the test answers by hand, or to a port with nothing
 * listening.
 */
import static org.junit.Assert.*;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

// Top Score -> Global(#) -> the notice -> Continue(*) fetches the global list from the score server
public class GlobalScorecardTest {
	static DareDevil160 game;
	static StandInServer server;

	@BeforeClass
	public static void launch() throws Exception {
		server = new StandInServer(StandInServer.freePort());
		// Submitted out of order so that the list can prove it is sorted best first.
		String[][] scores = {{"ann", "600"}, {"bo", "900"}, {"cy", "750"}};
		for (String[] score : scores) {
			URL submit = new URL("http://127.0.0.1:" + server.port + "/backend/scoresubmission.asp?game=DirtBikeAfrica&name="
					+ score[0] + "&score=" + score[1] + "&series=N240&email=&country=India");
			assertEquals(200, ((HttpURLConnection) submit.openConnection()).getResponseCode());
		}
		game = HeadlessGame.startToMenu();
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}

	@Before
	public void toTheNotice() {
		// Reset before every test because two of them point the proxy elsewhere.
		StandInServer.proxyTo(server.port);
		HeadlessGame.openMenuItem(game, 3);
		assertEquals(13, game.intro.introState);
		// From Top Score, # leads to the notice.
		HeadlessGame.press(game.intro, Canvas.KEY_POUND);
		assertEquals(1900, game.intro.introState);
	}

	@Test
	public void continueShowsTheListBestFirstAndItScrolls() {
		HeadlessGame.press(game.intro, Canvas.KEY_STAR);
		HeadlessGame.waitFor("the list", () -> game.intro.introState == 28);
		assertEquals(10, game.intro.strglobe.length);
		assertEquals("1. bo 900", game.intro.strglobe[0]);
		assertEquals("2. cy 750", game.intro.strglobe[1]);
		assertEquals("3. ann 600", game.intro.strglobe[2]);
		// The server holds three scores, so the rest of the ten rows read as a rank and a dash.
		assertEquals("10. -", game.intro.strglobe[9]);
		for (int i = 0; i < 7; i++) HeadlessGame.action(game.intro, Canvas.DOWN);
		// Seven DOWN presses stop at 5, the index at which rows 5 to 9 fill the bottom.
		assertEquals("rows 5-9 at the bottom", 5, game.intro.gsSelectIndex);
		for (int i = 0; i < 7; i++) HeadlessGame.action(game.intro, Canvas.UP);
		assertEquals(0, game.intro.gsSelectIndex);
		HeadlessGame.press(game.intro, Canvas.KEY_STAR);
		assertEquals(2, game.intro.introState);
	}

	@Test(timeout = 15000)
	public void continueLeavesTheKeysFreeAndReadsAListThatArrivesInParts() throws Exception {
		StringBuilder list = new StringBuilder();
		for (int rank = 1; rank <= 10; rank++) list.append(rank).append(". -~~");
		// Ten rows, each a rank and a dash, followed by "{10".
		String body = list.append("{10").toString();
		try (ServerSocket proxy = new ServerSocket(0)) {
			StandInServer.proxyTo(proxy.getLocalPort());
			HeadlessGame.press(game.intro, Canvas.KEY_STAR);
			try (Socket fetch = proxy.accept()) {
				// The head declares the whole body's length but only its first 20 characters go
				// out now; the rest follows 300 ms later, so the list only appears if the game
				// keeps reading until the declared length arrives.
				OutputStream rest = StandInServer.answer(fetch, body.length(), body.substring(0, 20));
				Thread.sleep(300);
				rest.write(body.substring(20).getBytes("UTF-8"));
				rest.flush();
				HeadlessGame.waitFor("the list", () -> game.intro.introState == 28);
				assertEquals("9. -", game.intro.strglobe[8]);
			}
		}
		// Star leaves the list so that the next test starts from the main menu.
		HeadlessGame.press(game.intro, Canvas.KEY_STAR);
	}

	@Test
	public void backReturnsToTopScore() {
		HeadlessGame.press(game.intro, Canvas.KEY_POUND);
		assertEquals(13, game.intro.introState);
		// FIRE leaves Top Score so that the next test starts from the main menu.
		HeadlessGame.action(game.intro, Canvas.FIRE);
	}

	@Test
	public void withNoServerContinueEndsOnTheMainMenu() throws Exception {
		// A port just freed and left unused, so the connection is refused.
		StandInServer.proxyTo(StandInServer.freePort());
		HeadlessGame.action(game.intro, Canvas.FIRE);
		HeadlessGame.waitFor("the main menu", () -> game.intro.introState == 2);
	}
}
