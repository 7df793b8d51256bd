/*
 * Sends a ride's score from the scorecard to a local score server, following the game's screens
 * and forms. Before each test the top five is emptied and saved, a fresh ride reaches the
 * scorecard, and FIRE leads to the submit question, state 29. The tests answer Yes or No, fill the
 * name form, and press form commands directly. They then check what the server printed, what was
 * stored in the record store, and how the game handles a server that is down or a connection the
 * test answers itself.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

// A ride's score, from the scorecard, through Submit your score, Entername and Submit Points to the score server
public class SubmitScoreTest {
	static DareDevil160 game;
	static StandInServer server;

	@BeforeClass
	public static void launch() throws Exception {
		server = new StandInServer(StandInServer.freePort());
		game = HeadlessGame.startToMenu();
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}

	@Before
	public void emptyTopFiveToTheScorecard() {
		StandInServer.proxyTo(server.port);
		// Saving an empty top five first means the ride's score always lands in the first place.
		game.gameDate.GScore = new int[5];
		game.gameDate.SaveGameData();
		HeadlessGame.rideToScorecard(game);
		HeadlessGame.action(game.intro, Canvas.FIRE);
		assertEquals(29, game.intro.introState);
	}

	@Test
	public void yesSendsTheScoreWithNameAndEmailAndKeepsItInTheTopFive() throws Exception {
		int score = game.gameCanvas.score;
		enterName("ann lee", "ann@mail.example");
		HeadlessGame.waitFor("Submit Points", () -> game.display.getCurrent() == game.submitPoints);
		// The OK command on Submit Points sends the score.
		command(game.submitPoints, "cmOK");
		HeadlessGame.waitFor("the main menu", () -> game.intro.introState == 2 && game.display.getCurrent() == game.intro);
		// The server prints the request, with the name's space sent as an underscore.
		assertNotNull(server.recorded("name=ann_lee", "score=" + score, "email=ann@mail.example", "game=DirtBikeAfrica"));
		// The submitted score is also kept in the top five.
		assertArrayEquals(new int[]{score, 0, 0, 0, 0}, new GameDate().GScore);
	}

	@Test
	public void theSubmissionClosesItsConnection() throws Exception {
		try (ServerSocket proxy = new ServerSocket(0)) {
			// Points the game at a socket the test accepts itself, so it can answer and then watch
			// the connection.
			StandInServer.proxyTo(proxy.getLocalPort());
			enterName("cy", "cy@mail.example");
			HeadlessGame.waitFor("Submit Points", () -> game.display.getCurrent() == game.submitPoints);
			command(game.submitPoints, "cmOK");
			try (Socket submission = proxy.accept()) {
				// Answers with a two-byte body, "OK".
				StandInServer.answer(submission, 2, "OK");
				HeadlessGame.waitFor("the main menu", () -> game.intro.introState == 2);
				submission.setSoTimeout(5000);
				// read returns -1 only once the game has closed its side; if the game leaves it
				// open, the five-second timeout throws and the test fails.
				assertEquals("the game closes the connection", -1, submission.getInputStream().read());
			}
		}
	}

	@Test
	public void noSavesTheScoreWithoutSendingIt() {
		// The number of printed lines before No, so the test can show that nothing was sent.
		int sent = server.lines.size();
		HeadlessGame.press(game.intro, Canvas.KEY_POUND);
		assertEquals(2, game.intro.introState);
		// No still saves the score in the top five.
		assertEquals(game.gameCanvas.score, new GameDate().GScore[0]);
		assertEquals(sent, server.lines.size());
	}

	@Test
	public void anEmptyNameKeepsTheFormOpen() throws Exception {
		// With an empty name, OK leaves the form on screen and the state unchanged; Cancel then
		// returns to the main menu.
		enterName("", "ann@mail.example");
		assertSame(game.entername, game.display.getCurrent());
		assertEquals(29, game.intro.introState);
		command(game.entername, "cmCancel");
		assertEquals(2, game.intro.introState);
	}

	@Test
	public void withNoServerConnectionFailedThenTryAgainSendsOnceItIsUp() throws Exception {
		// A port with nothing listening now; a server is started on the same port later, so Try
		// Again reaches it.
		int later = StandInServer.freePort();
		StandInServer.proxyTo(later);
		enterName("bo", "bo@mail.example");
		HeadlessGame.waitFor("Submit Points", () -> game.display.getCurrent() == game.submitPoints);
		command(game.submitPoints, "cmOK");
		HeadlessGame.waitFor("Connection Failed", () -> text(game.submitPoints).contains("Connection Failed"));

		// The first request failed, so only the retry can have produced the line asserted below.
		StandInServer upNow = new StandInServer(later);
		try {
			command(game.submitPoints, "cmTry");
			HeadlessGame.waitFor("the main menu", () -> game.intro.introState == 2);
			assertNotNull(upNow.recorded("name=bo", "score=" + game.gameCanvas.score));
		} finally {
			upNow.stop();
		}
	}

	// Yes(*) on "Submit your score", then the name and email, then OK
	static void enterName(String name, String email) throws Exception {
		HeadlessGame.press(game.intro, Canvas.KEY_STAR);
		// The text fields are filled only after the form is on screen.
		HeadlessGame.waitFor("the name form", () -> game.display.getCurrent() == game.entername);
		((TextField) game.entername.get(0)).setString(name);
		((TextField) game.entername.get(1)).setString(email);
		command(game.entername, "cmOK");
	}

	// the form's own command, as its soft key gives it
	static void command(Form form, String name) throws Exception {
		// Reads the form's own Command field by name through reflection, so the listener gets the
		// same object its soft key would send.
		Field field = form.getClass().getDeclaredField(name);
		field.setAccessible(true);
		((CommandListener) form).commandAction((Command) field.get(form), (Displayable) form);
	}

	static String text(Form form) {
		StringBuilder text = new StringBuilder();
		// Joins the text of every item, which requires that each item is a StringItem.
		for (int i = 0; i < form.size(); i++) text.append(((StringItem) form.get(i)).getText());
		return text.toString();
	}
}
