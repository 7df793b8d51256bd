/*
 * Form for a name and email before score submission, prefilled from the saved info string. OK with
 * a non-empty name keeps the name, email and score and returns to the intro in state 60; Cancel
 * returns to it in state 2. compositor writes the current score and name into the first place of
 * the table whose score is lower.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class Entername extends Form implements CommandListener {
	private Command cmOK,cmCancel;
	private TextField name,email;
	private String[] values = new String[4];
	private String substr;
	String emailstr,gName;
	int tempGameScore;
	DareDevil160 ringo;
	boolean isOnline;

	Entername(DareDevil160 ringo){
		super("Submit your score");
		this.ringo = ringo;
		cmOK = new Command("OK",Command.SCREEN,1);
		cmCancel = new Command("Cancel",Command.CANCEL,1);
		name = new TextField("Your name:","",15,TextField.ANY);
		email = new TextField("Email:","",30,TextField.ANY);
		// Splits infostr at each '::', e.g. "x::y::::" gives "x", "y" and ""; values holds up to 4
		// pieces.
		if(ringo.gameDate.infostr!=null&&ringo.gameDate.infostr!=""){
			int i = 0;
			substr=ringo.gameDate.infostr;
			while(substr.indexOf("::")!=-1){
				values[i] = substr.substring(0,substr.indexOf("::"));
				substr = substr.substring(substr.indexOf("::")+2);
				i++;
			}
			name.setString(values[0]);
			email.setString(values[1]);
			emailstr=values[1];
		}
		addCommand(cmOK);
		addCommand(cmCancel);
		append(name);
		append(email);
		setCommandListener(this);
		// Without saved info, values stays null, so gName and emailstr start null.
		gName = values[0];
		emailstr = values[1];
	}
	void compositor(){
		// Stops at the first place scoring below the current score; a score equal to or under all
		// five changes nothing.
		for(int i=0;i<ringo.gameDate.GScore.length;i++){
			if(ringo.gameDate.GScore[i]<ringo.gameCanvas.score){
				for(int j=i;j<ringo.gameDate.GScore.length-1;j++){
					int tempS = ringo.gameDate.GScore[j+1];
					String tempN = ringo.gameDate.GName[j+1];
					ringo.gameDate.GScore[j+1] = ringo.gameDate.GScore[i];
					ringo.gameDate.GName[j+1] = ringo.gameDate.GName[i];
					ringo.gameDate.GScore[i] = tempS;
					ringo.gameDate.GName[i] = tempN;
				}
				ringo.gameDate.GScore[i] = ringo.gameCanvas.score;
				ringo.gameDate.GName[i] = gName;
				break;
			}
		}
	}
	public void commandAction(Command command, Displayable displayable) {
		if(command == cmOK){
			// An empty name keeps the form open.
			if(name.getString().length()!=0){
				tempGameScore = ringo.gameCanvas.score;
				gName = name.getString();
				emailstr = email.getString();
				// Resets the intro menu and sets the timer to drive the intro again.
				ringo.intro.selectIndex = 0;
				ringo.intro.introState = 60;
				ringo.animator.gameState = 0;
				ringo.display.setCurrent(ringo.intro);
			}
		}
		else if(command == cmCancel){
			ringo.intro.introState = 2;
			ringo.display.setCurrent(ringo.intro);
		}
	}
 }
