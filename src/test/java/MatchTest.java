import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/** The jobs of a match, from New game to the result in the High score table. */
public class MatchTest {

	static TennisCanvas canvas;
	static GameScene game;

	@BeforeClass
	public static void start() throws Exception {
		canvas = Phone.start();
		game = canvas.engine;
		Phone.press(-5);
	}

	@Test
	public void setsUpCourtSexGameTypeAndName() throws Exception {
		Phone.leave();
		Phone.menu(canvas.screenState == canvas.gameMenuScreen2 ? 1 : 0);
		assertEquals(canvas.courtSelectScreen, canvas.screenState);
		Phone.press(-4, -4, -4, -4, -3);
		assertEquals(3, canvas.menuCursor);
		Phone.press(-7);
		assertEquals(canvas.gameMenuScreen, canvas.screenState);
		Phone.menu(0);
		Phone.press(-4, -6);
		assertEquals(1, canvas.selectedCourt);
		assertEquals(40, canvas.tick);
		assertEquals(5, game.stepSize);
		assertEquals(canvas.sexScreen, canvas.screenState);
		Phone.press(-4, -6);
		assertEquals(1, canvas.selectedSex);
		assertEquals(canvas.gameTypeScreen, canvas.screenState);
		Phone.press(-2, -6);
		assertEquals(1, canvas.gameType);
		assertEquals(canvas.letterScreen, canvas.screenState);
		while (canvas.gameNames.getName().length() > 0)
			Phone.press(-7);
		Phone.press(-6);
		assertEquals(canvas.letterScreen, canvas.screenState);
		Phone.press(-5, 53, 53);
		assertEquals("AK", canvas.gameNames.getName());
		Phone.press(-7, -4, -5, -5, -5, -5, -5, -5, -5, -5, -5, -5);
		assertEquals("ABBBBBBBBB", canvas.gameNames.getName());
		Phone.press(-6);
		Phone.hold();
		assertEquals(canvas.tennisGameScreen, canvas.screenState);
		assertEquals("ABBBBBBBBB", canvas.playerName);
		assertEquals(0xd04080, game.playerImages[0].getWidth() > 0 ? rgb(game.playerImages[0]) : 0);
	}

	static int rgb(javax.microedition.lcdui.Image image) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, 0, 0, 1, 1);
		return rgb[0] & 0xffffff;
	}

	@Test
	public void servesWithTossThenStrike() throws Exception {
		Phone.newMatch(0, 0, 0);
		assertEquals(0x3060c0, rgb(game.playerImages[0]));
		Phone.play(53);
		assertTrue(game.tossingBall);
		Phone.until(() -> game.tossDown && game.ballY >= 68);
		Phone.play(53);
		assertTrue(game.playerHitting);
		assertFalse(game.serveFault);
		Phone.until(() -> game.ballInPlay);
		assertTrue(game.ballTowardOpponent);
	}

	@Test
	public void receivesTheOpponentsServe() throws Exception {
		Phone.newMatch(0, 0, 2);
		Phone.points(false, 4);
		assertEquals(1, game.serverSide);
		assertTrue(game.serveReady);
		boolean returned = false, missed = false;
		for (int i = 0; i < 40 && !(returned && missed); i++) {
			while (game.serverSide == 0)
				Phone.point(false);
			Phone.until(() -> game.serveReadyFlag == 1 && game.instructionY == -2);
			assertEquals(-2, game.instructionY);
			boolean inReach = game.playerX == 90;
			int lost = game.oppPoints + game.oppGamesInSet * 10;
			Phone.play(53);
			assertEquals(1, game.serveActive);
			Phone.until(() -> game.serveActive == 0 || game.showingFaultBanner);
			if (!game.serveFault && inReach) {
				assertTrue(game.playerX + " " + game.oppX + " " + game.ballX + " " + game.serviceBox, game.ballTowardPlayer);
				returned = true;
			} else if (!game.serveFault) {
				assertEquals(lost + 1, game.oppPoints + game.oppGamesInSet * 10);
				missed = true;
			}
			Phone.settle();
		}
		assertTrue(returned && missed);
	}

	@Test
	public void rallyMovesAimsAndChases() throws Exception {
		Phone.newMatch(0, 0, 0);
		Set indexes = new HashSet();
		for (int i = 0; i < 20; i++) {
			Phone.play(49);
			indexes.add(new Integer(game.randomIndex));
		}
		assertEquals(1, game.swingType);
		assertTrue(indexes.size() > 1);
		int x = game.playerX;
		canvas.keyPressed(-4);
		Phone.frames(3);
		assertEquals("no move before play", x, game.playerX);
		canvas.keyReleased(-4);
		Phone.points(false, 4);
		Phone.until(() -> game.serveReadyFlag == 1 && game.instructionY == -2);
		x = game.playerX;
		canvas.keyPressed(-3);
		Phone.frames(3);
		canvas.keyReleased(-3);
		assertTrue(game.playerX <= x - 3 * game.stepSize);
		x = game.playerX;
		Phone.frames(2);
		assertEquals(x, game.playerX);
		// from box 0 the serve comes to x 88, where the player returns it, here as a lob right
		Phone.until(() -> game.serviceBox == 0);
		for (int i = 0; i < 40 && !game.ballTowardPlayer; i++) {
			Phone.until(() -> game.serveReadyFlag == 1 && game.instructionY == -2);
			Phone.play(57, 53);
			Phone.until(() -> game.serveActive == 0 || game.showingFaultBanner);
			if (!game.ballTowardPlayer)
				Phone.settle();
		}
		assertTrue(game.ballTowardPlayer);
		int oppX = game.oppX, target = game.oppTargetsRight[game.randomIndex];
		int distance = Math.abs(game.ballX - target);
		Phone.frames(6);
		assertEquals(1, game.oppShotStyle);
		assertTrue(game.oppX > oppX);
		assertTrue(Math.abs(game.ballX - target) < distance);
	}

	@Test
	public void scoresWithBannersAndJumpsToTiebreak() throws Exception {
		Phone.newMatch(0, 0, 0);
		Phone.point(true);
		assertEquals("15", game.playerScoreText);
		Phone.points(true, 3);
		assertEquals(1, game.playerGamesInSet);
		assertEquals(1, game.serverSide);
		Phone.play(48);
		assertTrue(game.inGame);
		assertEquals(6, game.playerGamesInSet);
		assertEquals(6, game.oppGamesInSet);
		Phone.settle();
		Phone.point(false);
		assertEquals("1", game.oppScoreText);
		assertEquals("0", game.playerScoreText);
	}

	@Test
	public void leavesAndContinuesTheSameMatch() throws Exception {
		Phone.newMatch(0, 0, 0);
		Phone.points(true, 2);
		Phone.press(-7);
		assertEquals(canvas.gameMenuScreen2, canvas.screenState);
		assertNull(game.gameTimer);
		Phone.frames(1);
		assertEquals(8, canvas.menuElements2.length);
		Phone.press(-6);
		assertEquals(canvas.tennisGameScreen, canvas.screenState);
		assertNotNull(game.gameTimer);
		Phone.hold();
		assertEquals("30", game.playerScoreText);
	}

	@Test
	public void matchEndsWithResultInHighScore() throws Exception {
		Phone.newMatch(1, 0, 0);
		for (int i = 0; i < 6; i++)
			Phone.points(true, 4);
		assertTrue(canvas.gameOver);
		assertEquals(canvas.limitedGameScreen, canvas.screenState);
		assertEquals(1, game.gameOverKind);
		assertEquals(6, game.set1PlayerGames);
		assertEquals(0, game.set1OppGames);
		Phone.frames(1);
		Phone.press(-6);
		assertEquals(canvas.gameMenuScreen, canvas.screenState);
		Phone.menu(3);
		assertEquals(canvas.scoreScreen, canvas.screenState);
		assertTrue(canvas.items.entries.contains("Clay:1@0"));
		assertTrue(canvas.items.entries.contains("Grass:0@0"));
		Phone.press(-6);
	}
}
