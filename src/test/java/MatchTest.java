/*
 * Drives whole matches through the Phone helpers. Each test starts from whatever screen the last
 * one left, using newMatch or leave, then feeds key codes and paints held frames with until and
 * settle until the state it asserts on is reached. Points are forced with point and points instead
 * of being played, so scoring tests finish in a bounded number of frames. Tests share one MIDlet,
 * canvas, GameScene and record store through Phone's static fields.
 */
import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The jobs of a match, from New game to the result in the High score table. */
public class MatchTest extends Phone {

	@Test
	public void setsUpCourtSexGameTypeAndName() throws Exception {
		leave();
		// New game is item 1 when the menu also offers Continue for a match that was left, and
		// item 0 otherwise.
		menu(canvas.screenState == canvas.continueMenuScreen ? 1 : 0);
		assertEquals(canvas.courtSelectScreen, canvas.screenState);
		press(-4, -4, -4, -4, -3);
		assertEquals(3, canvas.menuCursor);
		// -7 backs out of court select to the game menu without starting a match.
		press(-7);
		assertEquals(canvas.gameMenuScreen, canvas.screenState);
		// The game menu reached this way has no Continue, so New game is item 0.
		menu(0);
		// One -4 moves to the second court; choosing it sets the canvas tick to 40 and the
		// player's step size to 5.
		press(-4, -6);
		assertEquals(1, canvas.selectedCourt);
		assertEquals(40, canvas.tick);
		assertEquals(5, game.stepSize);
		assertEquals(canvas.sexScreen, canvas.screenState);
		press(-4, -6);
		assertEquals(1, canvas.selectedSex);
		assertEquals(canvas.gameTypeScreen, canvas.screenState);
		// -2 moves the game-type cursor down one, to type 1.
		press(-2, -6);
		assertEquals(1, canvas.gameType);
		assertEquals(canvas.letterScreen, canvas.screenState);
		// The name field may still hold an earlier name, and each -7 deletes one character until
		// it is empty.
		while (canvas.nameEntry.getName().length() > 0)
			press(-7);
		// Accepting an empty name does not leave the letter screen.
		press(-6);
		assertEquals(canvas.letterScreen, canvas.screenState);
		// -5 appends the grid letter A, and key 53 pressed twice cycles to its second letter,
		// giving "AK".
		press(-5, 53, 53);
		assertEquals("AK", canvas.nameEntry.getName());
		// a deleted or grid letter ends the multi-tap cycle, so the same key appends again
		press(-7, 53, -5, 53);
		assertEquals("AJAJ", canvas.nameEntry.getName());
		press(-7, -7);
		// From "AJ", one more delete leaves "A". -4 moves the grid cursor one letter on, and ten
		// -5 presses add only nine Bs, so the name stops at ten characters.
		press(-7, -4, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5);
		assertEquals("ABBBBBBBBB", canvas.nameEntry.getName());
		// -6 accepts the name and starts the match. hold then replaces the match timer with an
		// idle one, so only the test paints frames.
		press(-6);
		hold();
		assertEquals(canvas.tennisGameScreen, canvas.screenState);
		assertEquals("ABBBBBBBBB", canvas.playerName);
		// The player sprite's top-left colour depends on the chosen sex; for sex 0 the next test
		// reads 0x3060c0.
		assertEquals(0xd04080, pixel(game.playerImages[0], 0, 0));
	}

	@Test
	public void servesWithTossThenStrike() throws Exception {
		newMatch(0, 0, 0);
		assertEquals(0x3060c0, pixel(game.playerImages[0], 0, 0));
		// Key 53 starts the toss. A second 53, once the falling ball reaches y 68, strikes it
		// within the range that counts as a good serve.
		play(53);
		assertTrue(game.tossingBall);
		until(() -> game.tossDown && game.ballY >= 68);
		play(53);
		assertTrue(game.playerHitting);
		assertFalse(game.serveFault);
		until(() -> game.ballInPlay);
		assertTrue(game.ballTowardOpponent);
	}

	@Test
	public void receivesTheOpponentsServe() throws Exception {
		// With game type 2, four lost points end the first game, and the opponent then serves
		// (serverSide 1).
		newMatch(0, 0, 2);
		points(false, 4);
		assertEquals(1, game.serverSide);
		assertTrue(game.serveReady);
		boolean returned = false, missed = false;
		// Runs up to 40 serves until both a returned serve and a missed serve have been seen.
		for (int i = 0; i < 40 && !(returned && missed); i++) {
			// If the player has won the serve back, lost points are forced until the opponent
			// serves again.
			while (game.serverSide == 0)
				point(false);
			until(() -> game.serveReadyFlag == 1 && game.instructionY == -2);
			assertEquals(-2, game.instructionY);
			// Only from x 90 does the player reach the served ball; from anywhere else the serve
			// passes and the opponent's weighted score must rise.
			boolean inReach = game.playerX == 90;
			// Points count 1, games 10 and sets 100, so the total grows even when a point ends a
			// game: at 40-0 it is 3, and after the game is won it is 10.
			int lost = game.oppPoints + game.oppGamesInSet * 10 + game.oppSetsWon * 100;
			play(53);
			assertEquals(1, game.serveActive);
			until(() -> game.serveActive == 0 || game.showingFaultBanner);
			// Faults are skipped, since they prove neither a return nor a lost point.
			if (!game.serveFault && inReach) {
				assertTrue(game.playerX + " " + game.oppX + " " + game.ballX + " " + game.serviceBox, game.ballTowardPlayer);
				returned = true;
			} else if (!game.serveFault) {
				assertTrue(game.oppPoints + game.oppGamesInSet * 10 + game.oppSetsWon * 100 > lost);
				missed = true;
			}
			settle();
		}
		assertTrue(returned && missed);
	}

	@Test
	public void rallyMovesAimsAndChases() throws Exception {
		newMatch(0, 0, 0);
		Set indexes = new HashSet();
		for (int i = 0; i < 20; i++) {
			// Each key 49 press draws a new randomIndex; seeing more than one distinct value
			// across 20 presses shows the draw varies.
			play(49);
			indexes.add(new Integer(game.randomIndex));
		}
		assertEquals(1, game.swingType);
		assertTrue(indexes.size() > 1);
		int x = game.playerX;
		// Holding -4 for three frames before any point starts leaves the player where it is.
		canvas.keyPressed(-4);
		frames(3);
		assertEquals("no move before play", x, game.playerX);
		canvas.keyReleased(-4);
		// After four lost points the opponent serves, and the player may move while waiting to
		// receive.
		points(false, 4);
		until(() -> game.serveReadyFlag == 1 && game.instructionY == -2);
		x = game.playerX;
		canvas.keyPressed(-3);
		frames(3);
		canvas.keyReleased(-3);
		// Three frames with -3 held move the player left by at least three step sizes.
		assertTrue(game.playerX <= x - 3 * game.stepSize);
		x = game.playerX;
		// Once the key is released, the player stays still.
		frames(2);
		assertEquals(x, game.playerX);
		// from box 0 the serve comes to x 88, where the player returns it, here as a lob right
		until(() -> game.serviceBox == 0);
		// Retries up to 40 serves, because a fault or a missed return yields no ball coming back.
		for (int i = 0; i < 40 && !game.ballTowardPlayer; i++) {
			until(() -> game.serveReadyFlag == 1 && game.instructionY == -2);
			play(57, 53);
			until(() -> game.serveActive == 0 || game.showingFaultBanner);
			if (!game.ballTowardPlayer)
				settle();
		}
		assertTrue(game.ballTowardPlayer);
		// randomIndex picks the opponent's target from oppTargetsRight. Six frames later the
		// opponent has moved right and the ball is closer to that target.
		int oppX = game.oppX, target = game.oppTargetsRight[game.randomIndex];
		int distance = Math.abs(game.ballX - target);
		frames(6);
		assertEquals(1, game.oppShotStyle);
		assertTrue(game.oppX > oppX);
		assertTrue(Math.abs(game.ballX - target) < distance);
	}

	@Test
	public void scoresWithBannersAndJumpsToTiebreak() throws Exception {
		newMatch(0, 0, 0);
		point(true);
		assertEquals("15", game.playerScoreText);
		points(true, 3);
		assertEquals(1, game.playerGamesInSet);
		assertEquals(1, game.serverSide);
		// Key 48 jumps straight to a tiebreak at six games all.
		play(48);
		assertTrue(game.inTiebreak);
		assertEquals(6, game.playerGamesInSet);
		assertEquals(6, game.oppGamesInSet);
		settle();
		// Tiebreak points show as plain counts, so one lost point reads 1 to 0 and not 15.
		point(false);
		assertEquals("1", game.oppScoreText);
		assertEquals("0", game.playerScoreText);
	}

	@Test
	public void leavesAndContinuesTheSameMatch() throws Exception {
		newMatch(0, 0, 0);
		points(true, 2);
		// -7 during play leaves for the Continue menu and cancels the match timer.
		press(-7);
		assertEquals(canvas.continueMenuScreen, canvas.screenState);
		assertNull(game.gameTimer);
		// A painted frame builds the Continue menu's eight items.
		frames(1);
		assertEquals(8, canvas.continueMenuElements.length);
		// -6 resumes with a new timer, and the score of 30 from the two earlier points is kept.
		press(-6);
		assertEquals(canvas.tennisGameScreen, canvas.screenState);
		assertNotNull(game.gameTimer);
		hold();
		assertEquals("30", game.playerScoreText);
	}

	@Test
	public void matchEndsWithResultInHighScore() throws Exception {
		// Court 1 with game type 0 is decided by one set, so six games to love end the match, and
		// gameOverKind 1 marks a player win.
		newMatch(1, 0, 0);
		for (int i = 0; i < 6; i++)
			points(true, 4);
		assertTrue(canvas.gameOver);
		assertEquals(canvas.limitedGameScreen, canvas.screenState);
		assertEquals(1, game.gameOverKind);
		assertEquals(6, game.set1PlayerGames);
		assertEquals(0, game.set1OppGames);
		frames(1);
		press(-6);
		assertEquals(canvas.gameMenuScreen, canvas.screenState);
		menu(3);
		assertEquals(canvas.scoreScreen, canvas.screenState);
		// The table lists each court as court:wins@losses. Court 1 records under Clay, and Grass
		// stays at 0@0.
		assertTrue(canvas.items.entries.contains("Clay:1@0"));
		assertTrue(canvas.items.entries.contains("Grass:0@0"));
		press(-6);
	}
}
