import static org.junit.Assert.assertTrue;

import java.util.Timer;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts TennisMidlet in MicroEmulator with no window, as the README does, and drives it with
 * key codes and offscreen frames. Test classes that extend it start at the main menu.
 */
public class Phone {

	static TennisMidlet midlet;
	static TennisCanvas canvas;
	static GameScene game;
	static Image frame;

	/** Starts the MIDlet once per test JVM and waits for its intro to end. */
	static TennisCanvas start() throws Exception {
		if (midlet == null) {
			Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
					"TennisMidlet" });
			midlet = (TennisMidlet) MIDletBridge.getCurrentMIDlet();
			canvas = midlet.canvas;
			game = canvas.engine;
			frame = Image.createImage(canvas.w, canvas.h);
			for (int i = 0; i < 200 && (canvas.screenState != canvas.introScreen
					|| canvas.introductionLoop); i++)
				Thread.sleep(50);
		}
		return canvas;
	}

	@BeforeClass
	public static void startAtMenu() throws Exception {
		start();
		press(-5);
	}

	/** Presses and releases each key, as the phone delivers them. */
	static void press(int... codes) {
		for (int i = 0; i < codes.length; i++) {
			canvas.keyPressed(codes[i]);
			canvas.keyReleased(codes[i]);
		}
	}

	/** Paints n frames on the offscreen image. */
	static void frames(int n) {
		for (int i = 0; i < n; i++)
			canvas.paint(frame.getGraphics());
	}

	/** Colour of one pixel of the last frame. */
	static int pixel(int x, int y) {
		return pixel(frame, x, y);
	}

	/** Colour of one pixel of an image. */
	static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}

	/** Leaves a match or the game over screen for the menu. */
	static void leave() {
		if (canvas.screenState == canvas.tennisGameScreen)
			play(-6);
		if (canvas.screenState == canvas.limitedGameScreen)
			press(-6);
	}

	/** Moves the menu cursor to the item and opens it with F1. */
	static void menu(int item) {
		while (canvas.menuCursor != item)
			press(-2);
		press(-6);
	}

	/** Holds the match's own ticks with an idle timer, so that the test paints each frame. */
	static void hold() {
		game.cancelTimer();
		game.gameTimer = new Timer();
	}

	/** A key in the match, then the ticks held again. */
	static void play(int... codes) {
		press(codes);
		hold();
	}

	/** Paints frames until the condition holds. */
	static void until(BooleanSupplier done) {
		for (int i = 0; i < 5000 && !done.getAsBoolean(); i++)
			frames(1);
		assertTrue(done.getAsBoolean());
	}

	/** Paints frames until the point, its fade and its banners are over. */
	static void settle() {
		until(() -> canvas.gameOver || game.fadeState == 0 && !game.ballInPlay
				&& !game.playerHitting && !game.tossingBall && game.serveActive == 0
				&& !game.showingScore && !game.showingScoreboard && !game.showingFaultBanner
				&& !game.cutScenePlaying);
	}

	/**
	 * From a menu or a match, New game on the court, sex and game type given (as indexes), named
	 * "A" from the on-screen keyboard; returns with the match's ticks held.
	 */
	static void newMatch(int court, int sex, int type) throws Exception {
		leave();
		menu(canvas.screenState == canvas.continueMenuScreen ? 1 : 0);
		for (int i = 0; i < court; i++)
			press(-4);
		press(-6);
		for (int i = 0; i < sex; i++)
			press(-4);
		press(-6);
		for (int i = 0; i < type; i++)
			press(-2);
		press(-6);
		while (canvas.nameEntry.getName().length() > 0)
			press(-7);
		press(-5, -6);
		for (int i = 0; i < 40 && canvas.nameEntry.blinkTimer != null; i++)
			Thread.sleep(50);
		hold();
		Thread.sleep(50);
		settle();
	}

	/** Ends a rally as playRally does: the last shot, in court, wins the point for its side. */
	static void point(boolean player) {
		game.ballTowardPlayer = player;
		game.ballTowardOpponent = !player;
		game.ballInCourt = true;
		game.scorePoint();
		game.transitionPending = true;
		game.ballTowardPlayer = false;
		game.ballTowardOpponent = false;
		game.ballInPlay = false;
		settle();
	}

	static void points(boolean player, int n) {
		for (int i = 0; i < n; i++)
			point(player);
	}
}
