/*
 * Timer task that asks the game scene's host for an immediate repaint on every run.
 */
import java.util.TimerTask;

public class GameTickTask extends TimerTask
{

	GameScene game;

	public GameTickTask(GameScene gameScene1)
	{
		game = gameScene1;
	}

	public void run()
	{
		game.host.repaintNow();
	}
}
