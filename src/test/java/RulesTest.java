/*
 * Forces points with the Phone helpers to check scoring, and sets GameScene fields directly to
 * check serves, faults, out calls and replays. games turns a count of games into four points per
 * game, which matches the score only while the opponent wins no point in those games.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** The rules that a match rests on: scoring, serving, out calls and the recorded result. */
public class RulesTest extends Phone {

	static void games(boolean player, int n) {
		points(player, 4 * n);
	}

	@Test
	public void deuceAndAdvantage() throws Exception {
		newMatch(0, 0, 0);
		points(true, 3);
		points(false, 3);
		// At three points each, the score is deuce and both score texts are empty.
		assertEquals("", game.playerScoreText);
		assertEquals("", game.oppScoreText);
		point(false);
		assertEquals("AD", game.oppScoreText);
		// A point won back from advantage returns the score to deuce.
		point(true);
		assertEquals("", game.oppScoreText);
		point(true);
		assertEquals("AD", game.playerScoreText);
		// Advantage alone does not win the game; the next point does, and the score text restarts
		// at 0.
		assertEquals(0, game.playerGamesInSet);
		point(true);
		assertEquals(1, game.playerGamesInSet);
		assertEquals("0", game.playerScoreText);
	}

	@Test
	public void setsAreWonBySixToFourAndSevenToFive() throws Exception {
		newMatch(0, 0, 1);
		games(false, 4);
		games(true, 5);
		assertEquals(0, game.playerSetsWon);
		games(true, 1);
		// At 5-4 the set goes on; 6-4 wins it, and currentSet moves on to 2.
		assertEquals(1, game.playerSetsWon);
		assertEquals(6, game.set1PlayerGames);
		assertEquals(4, game.set1OppGames);
		assertEquals(2, game.currentSet);
		games(true, 5);
		games(false, 5);
		games(true, 1);
		assertEquals(1, game.playerSetsWon);
		assertFalse(game.inTiebreak);
		// From 6-5 the opponent's game makes 6-6. Of the next eight forced points, the first seven
		// win the tiebreak, and the set records as 7-6.
		games(false, 1);
		games(true, 2);
		assertEquals(2, game.playerSetsWon);
		assertEquals(7, game.set2PlayerGames);
		assertEquals(6, game.set2OppGames);
	}

	@Test
	public void tiebreakIsWonAtSevenByTwo() throws Exception {
		newMatch(0, 0, 1);
		games(true, 5);
		games(false, 6);
		games(true, 1);
		// Player 5, opponent 6, player 1 makes 6-6, which starts the tiebreak.
		assertTrue(game.inTiebreak);
		points(true, 6);
		points(false, 6);
		// At 7-6 in points the set goes on, because the tiebreak needs a two-point lead.
		point(true);
		assertEquals(0, game.playerSetsWon);
		assertEquals("7", game.playerScoreText);
		point(true);
		assertEquals(1, game.playerSetsWon);
		assertTrue(game.set1Finished);
		assertEquals(7, game.set1PlayerGames);
		assertEquals(6, game.set1OppGames);
		// The losing side's tiebreak points are kept for the finished set.
		assertEquals(6, game.set1OppPoints);
		assertFalse(game.inTiebreak);
	}

	@Test
	public void decidingSetPlaysOnAtSixAll() throws Exception {
		newMatch(0, 0, 1);
		// Type 1 plays a third set after one set each.
		games(true, 6);
		games(false, 6);
		assertFalse(canvas.gameOver);
		games(true, 5);
		games(false, 6);
		// From 5-6 the third set reaches 6-6 without a tiebreak; it ends only two games clear, at
		// 8-6, and then the match ends instead of marking the set finished.
		games(true, 1);
		assertFalse(game.inTiebreak);
		games(true, 1);
		assertFalse(canvas.gameOver);
		games(true, 1);
		assertTrue(canvas.gameOver);
		assertEquals(1, game.gameOverKind);
		assertEquals(8, game.set3PlayerGames);
		assertFalse(game.set3Finished);
	}

	@Test
	public void bestOfFiveEndsAtThreeSetsAndRecordsTheCourt() throws Exception {
		// Court 3 with game type 2 is best of five. The opponent's third set ends the match at
		// 1-3, gameOverKind 0 marks the loss, and Synthetic gains one loss.
		newMatch(3, 0, 2);
		games(false, 6);
		games(true, 6);
		games(false, 6);
		assertFalse(canvas.gameOver);
		games(false, 6);
		assertTrue(canvas.gameOver);
		assertEquals(0, game.gameOverKind);
		frames(1);
		press(-6);
		canvas.items.loadRecords();
		assertTrue(canvas.items.entries.contains("Synthetic:0@1"));
		assertTrue(canvas.items.entries.contains("Carpet:0@0"));
	}

	/** Tosses and strikes when the falling ball reaches y. */
	static void serveAt(int y) {
		play(53);
		until(() -> game.tossDown && game.ballY >= y);
		play(53);
	}

	@Test
	public void serveStruckTooHighOrTooLowIsAFaultAndTwoLoseThePoint() throws Exception {
		newMatch(0, 0, 0);
		// A strike at y 66 faults, and so does one at 78, while 68 is a good serve.
		serveAt(66);
		assertTrue(game.serveFault);
		until(() -> game.showingFaultBanner);
		until(() -> game.faultStage == 1);
		assertEquals(1, game.serveAttempts);
		settle();
		// The first fault costs no point; it only raises serveAttempts to 1.
		assertEquals(0, game.oppPoints);
		// The second fault gives the opponent the point and sets serveAttempts back to 0.
		serveAt(78);
		assertTrue(game.serveFault);
		settle();
		assertEquals("15", game.oppScoreText);
		assertEquals(0, game.serveAttempts);
	}

	@Test
	public void opponentsDoubleFaultGivesThePlayerThePoint() throws Exception {
		newMatch(0, 0, 2);
		int faults = 0;
		// Up to 600 serves, starting a new match whenever one ends.
		for (int i = 0; i < 600 && faults < 2; i++) {
			if (canvas.gameOver)
				newMatch(0, 0, 2);
			while (game.serverSide == 0)
				point(false);
			int won = game.playerPoints + 10 * game.playerGamesInSet;
			until(() -> game.serveReadyFlag == 1 && game.instructionY == -2);
			play(53);
			until(() -> game.serveActive == 0 || game.showingFaultBanner);
			// The count falls back to 0 after any serve without a fault banner, so it reaches 2
			// only on two faults in a row.
			faults = game.showingFaultBanner ? faults + 1 : 0;
			if (faults == 2)
				assertEquals(won + 1, game.playerPoints + 10 * game.playerGamesInSet);
			settle();
		}
		assertEquals(2, faults);
	}

	@Test
	public void outCallsAndReplays() throws Exception {
		newMatch(0, 0, 0);
		// the opponent's shot lands wide right: the right line judge calls it
		game.ballInPlay = true;
		game.ballTowardOpponent = true;
		game.hitCount = 1;
		game.shotType = 2;
		game.oppShotStyle = 0;
		game.ballX = 100;
		game.ballY = 30;
		until(() -> game.ballOut);
		frames(1);
		// Once the call is shown, the painted frame has 0xa00000 at (99, 17).
		assertEquals(0xa00000, pixel(99, 17));
		settle();
		// The opponent's out ball gives the player the point.
		assertEquals(1, game.playerPoints);
		// the player's shot from the right sideline lands wide, and is replayed
		game.ballInPlay = true;
		game.ballTowardPlayer = true;
		// hitFromX 110 puts the shot's origin on the right sideline, and the replay then uses the
		// right view (cutRight).
		game.hitFromX = 110;
		game.ballX = 104;
		game.ballY = 84;
		until(() -> game.cutScenePlaying);
		assertTrue(game.cutRight);
		settle();
		assertEquals(1, game.oppPoints);
		// a drop shot is replayed in the middle view
		game.ballInPlay = true;
		game.ballTowardPlayer = true;
		// oppShotStyle 2 marks a drop shot, which is replayed without cutRight.
		game.oppShotStyle = 2;
		game.ballX = 60;
		game.ballY = 84;
		until(() -> game.cutScenePlaying);
		assertTrue(game.dropShot);
		assertFalse(game.cutRight);
		settle();
		assertEquals(2, game.oppPoints);
	}
}
