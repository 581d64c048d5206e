import java.util.TimerTask;

class RepaintTask extends TimerTask {

	TennisCanvas canvas;

	public RepaintTask(TennisCanvas canvas1) {
		canvas = canvas1;

	}

	/**
	 * The quit screen ends the app. In any other state the timer is stopped and one repaint is requested.
	 */
	public void run() {
		if (canvas.screenState == canvas.quitScreen)
			canvas.midlet.exitApp();
		else {
			canvas.cancelTimer();
			canvas.repaint();
		}
	}
}
