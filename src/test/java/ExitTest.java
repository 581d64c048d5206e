import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

	@Test
	public void exitEndsTheMidletAndTellsThePhone() throws Exception {
		TennisCanvas canvas = Phone.start();
		Phone.press(-5, -2, -2, -2, -2, -2, -2);
		assertEquals(6, canvas.menuCursor);
		// once the MIDlet has ended, the phone no longer services its repaints
		Thread key = new Thread(() -> Phone.press(-6));
		key.setDaemon(true);
		key.start();
		key.join(5000);
		assertNull(Phone.midlet.canvas);
		assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
	}
}
