/*
 * Runs the MIDlet lifecycle: the constructor gets the Display and builds the TennisCanvas, and
 * startApp makes that canvas current. startGameTimer drives canvas.engine with GameTickTask
 * repaints every canvas.tick ms, and pauseApp cancels and drops that timer; startApp does not
 * restart it. exitApp runs destroyApp, which cancels the engine's timer and clears canvas, before
 * notifying the platform. Each method prints a fixed message on any exception instead of passing
 * it on.
 */
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class TennisMidlet extends MIDlet {

	Display display; // displayer
	TennisCanvas canvas;

	public TennisMidlet() {
		try {
			display = Display.getDisplay(this);
			canvas = new TennisCanvas(this);
		} catch (Exception exception) {
			System.out.println("Error midlet 5:");
		}
	}

	public void startApp() throws MIDletStateChangeException {
		try {
			display.setCurrent(canvas);
		} catch (Exception exception) {
			System.out.println("Error midlet 4:");
		}
	}

	/**
	 * Replaces gameTimer with a fresh Timer, because a cancelled Timer cannot be scheduled again.
	 * The first tick runs at once, then every canvas.tick ms.
	 */
	public void startGameTimer() {
		try {
			canvas.engine.gameTimer = new Timer();
			canvas.engine.gameTimer.schedule(new GameTickTask(canvas.engine), 0L,
					canvas.tick);
		} catch (Exception exception) {
			System.out.println("Error midlet 0:");
		}

	}

	public void pauseApp() {
		try {
			canvas.engine.gameTimer.cancel();
			canvas.engine.gameTimer = null;
		} catch (Exception exception) {
			System.out.println("Error midlet 3:");
		}
	}

	public void exitApp() {
		try {
			// Called directly because the platform does not call destroyApp when the MIDlet itself
			// calls notifyDestroyed.
			destroyApp(false);
			notifyDestroyed();
		} catch (Exception exception) {
			System.out.println("Error midlet 2:");
		}
	}

	public void destroyApp(boolean flag) {
		try {
			canvas.engine.cancelTimer();
			canvas = null;
		} catch (Exception exception) {
			System.out.println("Error midlet 1:");
		}
	}

}
