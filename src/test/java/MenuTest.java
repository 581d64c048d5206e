/*
 * Covers the screens around a match: menu movement, help pages, About, High score, Settings with
 * its reset, and how hiding or pausing the MIDlet stops a match. Each test calls base to leave any
 * match and find New game, because a left match adds Continue to the menu, and every other item is
 * reached by its offset from New game. Settings and scores are checked on screen and in the RMS
 * stores directly. sounds captures System.out, so the printing Sound and DeviceControl stubs show
 * what played.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** The jobs outside the match: menus, settings, high score, help, about, and the phone. */
public class MenuTest extends Phone {

	/** The index of New game: 1 in the menu with Continue, 0 in the other. */
	static int base() {
		leave();
		return canvas.screenState == canvas.continueMenuScreen ? 1 : 0;
	}

	@Test
	public void mainMenuMovesOneItemAPressAndWraps() throws Exception {
		// The menu has seven items, plus Continue when it is present.
		int items = 7 + base();
		while (canvas.menuCursor != 0)
			press(-1);
		// Up from item 0 wraps to the last item, and down from the last wraps back to 0.
		press(-1);
		assertEquals(items - 1, canvas.menuCursor);
		press(-2);
		assertEquals(0, canvas.menuCursor);
		// A second press without a release is ignored: two keyPressed calls and one keyReleased
		// move the cursor only once.
		canvas.keyPressed(-2);
		canvas.keyPressed(-2);
		canvas.keyReleased(-2);
		assertEquals(1, canvas.menuCursor);
		// Leaving the new match with -6 brings back Continue, so wrapping up from 0 lands on 7,
		// the eighth item.
		newMatch(0, 0, 0);
		play(-6);
		assertEquals(canvas.continueMenuScreen, canvas.screenState);
		press(-1);
		assertEquals(7, canvas.menuCursor);
	}

	@Test
	public void helpAndGameControlsPageAndReturnToTheirItem() throws Exception {
		int base = base();
		menu(base + 1);
		assertEquals(canvas.helpScreen, canvas.screenState);
		// Two -2 presses end on help page 1; -1 then -6 return to the menu with the cursor on Help
		// again.
		press(-2, -2);
		assertEquals(1, canvas.controlPage);
		press(-1, -6);
		assertEquals(base + 1, canvas.menuCursor);
		menu(base + 2);
		assertEquals(canvas.gameControlScreen, canvas.screenState);
		frames(1);
		// Checks x 6 on rows 19, 33, 47 and 61 for the same dark grey.
		for (int y = 19; y < 70; y += 14)
			assertEquals(0x303030, pixel(6, y));
		press(-2, -2, -2);
		assertEquals(2, canvas.controlPage);
		press(-6);
		assertEquals(base + 2, canvas.menuCursor);
	}

	@Test
	public void aboutShowsAboutTxt() throws Exception {
		int base = base();
		menu(base + 5);
		assertEquals(canvas.aboutScreen, canvas.screenState);
		// The About text is split into lines; the seventh is the last one, and the slot after it
		// stays null.
		assertEquals("or synthetic.", canvas.aboutArray[6]);
		assertNull(canvas.aboutArray[7]);
		press(-6);
		assertEquals(base + 5, canvas.menuCursor);
	}

	@Test
	public void highScoreShowsEachCourtFromTheRecordStore() throws Exception {
		int base = base();
		// show only updates a court's existing record and never adds one, so after adding a lost
		// Carpet match the table still holds four entries.
		game.gameOverScreen.show("Carpet", 0, 1);
		menu(base + 3);
		assertEquals(canvas.scoreScreen, canvas.screenState);
		assertEquals(4, canvas.items.entries.size());
		assertTrue(canvas.items.entries.contains("Carpet:0@1"));
		frames(1);
		press(-6);
		assertEquals(base + 3, canvas.menuCursor);
	}

	/**
	 * Swaps System.out for a buffer while run executes, restores it in finally even if run throws,
	 * and returns everything printed.
	 */
	static String sounds(Runnable run) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			run.run();
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	/** Opens Settings and turns Sound off and the vibrator on, then saves with Menu. */
	static void soundOffVibratorOn() {
		int base = base();
		menu(base + 4);
		// The keys change the two settings and end with the Menu key, which saves them and returns
		// the cursor to Settings.
		press(-6, -2, -6, -1, -1, -6);
		assertEquals(base + 4, canvas.menuCursor);
	}

	@Test
	public void settingsAreSavedAndRuleTheMatch() throws Exception {
		soundOffVibratorOn();
		// The settings record stores soundSetting and vibratorSetting as "a:b". Sound off stores 1
		// and vibrator on stores 0.
		assertEquals("1:0", new String(RecordStore.openRecordStore("tennisSettings", false)
				.getRecord(1)));
		String printed = sounds(() -> {
			try {
				newMatch(0, 0, 0);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			play(53);
			until(() -> game.tossDown && game.ballY >= 68);
			play(53);
			until(() -> game.ballInPlay);
			// Twenty-four won points are six games, which end a type-0 match.
			points(true, 24);
		});
		assertTrue(canvas.gameOver);
		// With sound off, no "sound play" line is printed. Splitting on "vibra" yields one more
		// piece than there are matches, so this counts two vibrations.
		assertFalse(printed, printed.contains("sound play"));
		assertEquals(printed, 2, printed.split("vibra").length - 1);
		// After the match, the menu has no Continue, so Settings is item 4; these keys restore
		// sound on and vibrator off, stored as "0:1".
		leave();
		menu(4);
		press(-6, -2, -6, -2, -2, -6);
		assertEquals("0:1", new String(RecordStore.openRecordStore("tennisSettings", false)
				.getRecord(1)));
	}

	@Test
	public void resetScoreAsksThenZeroesEveryCourt() throws Exception {
		// Clay gets two wins first, so the reset is visible in the table afterwards.
		int base = base();
		game.gameOverScreen.show("Clay", 2, 0);
		menu(base + 4);
		press(-2, -2, -6);
		assertEquals(canvas.msgScreen, canvas.screenState);
		// Reset score asks for confirmation first, and -7 declines it, returning to Settings.
		press(-7);
		assertEquals(canvas.settingScreen, canvas.screenState);
		// Confirming shows the table with every court zeroed.
		press(-6, -6);
		assertEquals(canvas.scoreScreen, canvas.screenState);
		assertEquals(4, canvas.items.entries.size());
		assertTrue(canvas.items.entries.contains("Clay:0@0"));
		press(-6);
	}

	@Test
	public void hidingTheGameStopsTheMatchUntilTheUserComesBack() throws Exception {
		newMatch(0, 0, 0);
		point(true);
		// Hiding the canvas mid-match drops to the Continue menu and stops the match timer.
		canvas.hideNotify();
		assertEquals(canvas.continueMenuScreen, canvas.screenState);
		assertNull(game.gameTimer);
		press(-6);
		assertEquals(canvas.tennisGameScreen, canvas.screenState);
		assertNotNull(game.gameTimer);
		// pauseApp stops the timer as well. showNotify does not restart it; only the next key
		// does, so play waits for the user.
		midlet.pauseApp();
		assertNull(game.gameTimer);
		canvas.showNotify();
		assertNull(game.gameTimer);
		assertEquals("15", game.playerScoreText);
		press(53);
		assertNotNull(game.gameTimer);
		hold();
	}

	@Test
	public void settingsAndScoresSurviveARestart() throws Exception {
		soundOffVibratorOn();
		game.gameOverScreen.show("Grass", 3, 1);
		// A fresh canvas on the same MIDlet reads the settings record when it is built, while the
		// score table loads only when loadRecords is called.
		TennisCanvas restarted = new TennisCanvas(midlet);
		assertEquals(1, restarted.soundSetting);
		assertEquals(1, restarted.savedSoundSetting);
		assertEquals(0, restarted.vibratorSetting);
		restarted.items.loadRecords();
		assertEquals(4, restarted.items.entries.size());
		assertTrue(restarted.items.entries.contains("Grass:3@1"));
	}

	@Test
	public void unreadableScoreRecordKeepsTheEntriesBeforeIt() throws Exception {
		RecordStore store = RecordStore.openRecordStore(canvas.database, true);
		// The first record has no ':' or '@', so reading stops there and the valid record after it
		// is not listed, while the four court entries read before it stay.
		byte[] bad = "Grass 9 9".getBytes(), good = "Grass:9@9".getBytes();
		int badId = store.addRecord(bad, 0, bad.length);
		int goodId = store.addRecord(good, 0, good.length);
		canvas.items.loadRecords();
		assertEquals(4, canvas.items.entries.size());
		assertFalse(canvas.items.entries.contains("Grass:9@9"));
		// the load closed the store, as it does when every record reads
		store = RecordStore.openRecordStore(canvas.database, false);
		// Both records are deleted so later tests see the usual four-court table.
		store.deleteRecord(badId);
		store.deleteRecord(goodId);
		store.closeRecordStore();
	}

	@Test
	public void resetScoreWithAnEmptyTableReturnsOnFire() throws Exception {
		int base = base();
		// With the score store deleted, Reset score has nothing to clear and shows noScoreScreen2.
		RecordStore.deleteRecordStore(canvas.database);
		menu(base + 4);
		press(-2, -2, -6);
		assertEquals(canvas.noScoreScreen2, canvas.screenState);
		// -5 closes it straight to the game menu and leaves the screen timer stopped.
		press(-5);
		assertEquals(canvas.gameMenuScreen, canvas.screenState);
		assertNull(canvas.screenTimer);
		assertEquals(0, canvas.countRecords());
		// Adds a zero record for each court so later tests find the table they expect.
		for (int i = 0; i < canvas.courtSelectItems.length; i++)
			game.gameOverScreen.addRecord(canvas.courtSelectItems[i], "0", "0");
	}
}
