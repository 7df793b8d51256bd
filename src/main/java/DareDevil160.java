/*
 * MIDlet that builds the shared screens, font and saved data, then on first start schedules the
 * Animator every 60 ms and shows the intro.
 */
import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class DareDevil160 extends MIDlet{
	Display display = Display.getDisplay(this);
	Timer timer = new Timer();
	Animator animator = new Animator(this);
	Intro intro = new Intro(this);
	Game gameCanvas;
	FontClass myFont;
	GameDate gameDate;
	/**
	 * Each row recolours a two-entry font palette, giving one font image per row.
	 */
	static final int[][] color = new int[][]{{0,16768768},{0,11184297},{0,16711680},{0,83005},{0,16777215}};
	Entername entername;
	SubmitPoints submitPoints;

	public DareDevil160(){
		intro.setFullScreenMode(true);
                gameCanvas = new Game(this);
		gameCanvas.setFullScreenMode(true);
		// A missing font only prints a trace, leaving myFont null.
		try{
			myFont = FontClass.factory("/text_N60.fnt",color);
        	}catch(IOException e){
			e.printStackTrace();
		}
		// Must come before Entername, whose constructor reads gameDate.infostr.
		gameDate = new GameDate();
		entername = new Entername(this);
		submitPoints = new SubmitPoints(this);
	}
	public void startApp(){
		if(display.getCurrent() == null){	// first start only: on resume the game goes on where it was
			timer.schedule(animator,0,60);
			display.setCurrent(intro);
		}
	}

	public void pauseApp(){
	}
	public void destroyApp(boolean b){
	}
}
