import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts TennisMidlet in MicroEmulator with no window, as the README does, and drives it with
 * key codes and offscreen frames.
 */
class Phone {

	static TennisMidlet midlet;
	static TennisCanvas canvas;
	static Image frame;

	/** Starts the MIDlet once per test JVM and waits for its intro to end. */
	static TennisCanvas start() throws Exception {
		if (midlet == null) {
			Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
					"TennisMidlet" });
			midlet = (TennisMidlet) MIDletBridge.getCurrentMIDlet();
			canvas = midlet.canvas;
			frame = Image.createImage(canvas.w, canvas.h);
			for (int i = 0; i < 200 && (canvas.screenState != canvas.introScreen
					|| canvas.introductionLoop); i++)
				Thread.sleep(50);
		}
		return canvas;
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
		int[] rgb = new int[1];
		frame.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}
}
