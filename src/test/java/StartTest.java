/*
 * Starts the shared Phone MIDlet and checks that loading left the ball images, the shot sound and
 * the About text ready on the intro screen, and that -5 moves to the main menu.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {

	@Test
	public void loadsThenIntroGoesToMenuOnFire() throws Exception {
		TennisCanvas canvas = Phone.start();
		assertEquals(canvas.introScreen, canvas.screenState);
		for (int i = 0; i < canvas.engine.ballImages.length; i++)
			assertNotNull(canvas.engine.ballImages[i]);
		assertNotNull(canvas.shotSound);
		assertEquals("Tennis", canvas.aboutArray[0]);
		Phone.press(-5);
		assertEquals(canvas.gameMenuScreen, canvas.screenState);
		Phone.frames(1);
		// The menu's first painted frame has green 0x006626 at (5, 5).
		assertEquals(0x006626, Phone.pixel(5, 5));
	}
}
