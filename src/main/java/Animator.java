/*
 * Runs on the 60 ms timer and, by gameState, advances one screen per tick: intro, game, nothing,
 * or score submission.
 */
import java.util.TimerTask;

public class Animator extends TimerTask{
	DareDevil160 ringo;
	int gameState;

	public Animator(DareDevil160 ringo){
		this.ringo = ringo;
	}
	public void run() {
		switch(gameState){
			case 0:
				ringo.intro.animate();
				break;
			case 1:
				ringo.gameCanvas.animate();
				break;
			case 2:
				break;
			case 3:
				ringo.submitPoints.animate();
				break;
		}
	}
}
