/*
 * Checks Top Score and what lies beneath it: GameDate saves and reloads the top-five scores, an
 * info string and the level as one record, and Entername.compositor inserts a score into the top
 * five. Several tests save records, and new GameDate() reads back whatever was saved last, so a
 * test that needs a known record writes it first.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

// Top Score, and the rules under it: GameDate's record and Entername.compositor's top five
public class TopScoreTest {
	static DareDevil160 game;

	@BeforeClass
	public static void launch() {
		game = HeadlessGame.startToMenu();
	}

	@Test
	public void topScoreShowsTheTableReadBackFromTheRecordStore() {
		game.gameDate.GScore = new int[]{900, 700, 500, 300, 100};
		game.gameDate.SaveGameData();
		// A new GameDate reads the table back from the record store instead of keeping the array
		// set above.
		game.gameDate = new GameDate();
		HeadlessGame.openMenuItem(game, 3);
		assertEquals(13, game.intro.introState);
		// Opening Top Score leaves the table read back from the store unchanged.
		assertArrayEquals(new int[]{900, 700, 500, 300, 100}, game.gameDate.GScore);
		HeadlessGame.press(game.intro, -5);
		assertEquals(2, game.intro.introState);
	}

	@Test
	public void theSavedRecordRoundTripsScoresInfoAndLevel() {
		GameDate saved = new GameDate();
		saved.GScore = new int[]{1200, 650, 600, 20, 0};
		saved.infostr = "ann lee::ann@mail.example::India::";
		saved.level = 1;
		saved.SaveGameData();
		GameDate read = new GameDate();
		assertArrayEquals(saved.GScore, read.GScore);
		assertEquals(saved.infostr, read.infostr);
		assertEquals(1, read.level);
	}

	@Test
	public void anEmptyOrBrokenRecordKeepsTheDefaults() throws Exception {
		// Both an empty string and a string without separators must leave all fields at their
		// defaults.
		String[] records = {"", "no separators here"};
		for (String record : records) {
			writeRecord(record);
			GameDate read = new GameDate();
			assertArrayEquals(new int[5], read.GScore);
			assertEquals("::::::", read.infostr);
			assertEquals(0, read.level);
		}
	}

	@Test
	public void aScoreEntersTheTopFiveAtItsPlaceAndTheRestShiftDown() {
		game.gameDate.GScore = new int[]{50, 40, 30, 20, 10};
		game.gameDate.GName = new String[]{"A", "B", "C", "D", "E"};
		game.entername.gName = "ann";
		game.gameCanvas.score = 35;
		game.entername.compositor();
		// 35 goes in after 40; 30 and 20 shift down and 10 drops off, with the names moving the
		// same way.
		assertArrayEquals(new int[]{50, 40, 35, 30, 20}, game.gameDate.GScore);
		assertArrayEquals(new String[]{"A", "B", "ann", "C", "D"}, game.gameDate.GName);

		game.gameCanvas.score = 5;
		game.entername.compositor();
		// 5 is below the last entry, 20, so the scores and names stay as they were.
		assertArrayEquals(new int[]{50, 40, 35, 30, 20}, game.gameDate.GScore);
		assertArrayEquals(new String[]{"A", "B", "ann", "C", "D"}, game.gameDate.GName);
	}

	// the record as GameDate writes it: one UTF string in record 1 of "Bowling"
	static void writeRecord(String state) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new DataOutputStream(bytes).writeUTF(state);
		byte[] data = bytes.toByteArray();
		RecordStore store = RecordStore.openRecordStore("Bowling", true);
		// An empty store receives its first record, which gets id 1; otherwise record 1 is
		// overwritten.
		if (store.getNumRecords() == 0) store.addRecord(data, 0, data.length);
		else store.setRecord(1, data, 0, data.length);
		store.closeRecordStore();
	}
}
