import java.util.TimerTask;

class AnimationTask extends TimerTask {

	TennisCanvas canvas;

	public AnimationTask(TennisCanvas canvas1) {
		canvas = canvas1;
	}

	/**
	 * Runs on screenTimer for the loading, intro and sex screens; each run repaints the canvas.
	 */
	public void run() {
		canvas.repaintNow();
	}
}
