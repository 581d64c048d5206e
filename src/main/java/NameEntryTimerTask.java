/*
 * Runs every 200 ms from NameEntryScreen's blink timer and repaints the canvas. Once screenState
 * is no longer 19, it cancels the timer and nulls it so the next paint starts a new one.
 */
import java.util.TimerTask;

class NameEntryTimerTask extends TimerTask {
	NameEntryScreen nameEntry;

	public NameEntryTimerTask(NameEntryScreen nameEntry1) {
		nameEntry = nameEntry1;
	}

	public void run() {
		try {
			nameEntry.canvas.repaintNow();
			if (nameEntry.canvas.screenState != 19) {
				nameEntry.blinkTimer.cancel();
				nameEntry.blinkTimer = null;
			}
			return;
		} catch (Exception exception) {
			return;
		}
	}

}
