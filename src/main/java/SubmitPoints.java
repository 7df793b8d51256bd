/*
 * Shows a player's name, email and score and, once confirmed, submits them to a score server over
 * HTTP. setData fills the form and adds OK. OK or Try Again sets cnt to 1, and animate, called
 * repeatedly from outside, calls subPoints when cnt reaches 10. On success the form is cleared and
 * control returns to the intro screen; on failure it shows an error and offers Try Again.
 */
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class SubmitPoints  extends Form implements CommandListener 
{
	
	private Command cmCancel;
	private Command cmOK;
	private Command cmTry;
	private TextField txtName;
	private String strName;
	private int points;
	private int checkSub;
	/**
	 * Zero means idle; OK or Try Again sets it to 1, so the ninth animate call after that submits,
	 * and later calls push it past 10 so it does not resubmit.
	 */
	public int cnt;
	
	DareDevil160 ringo;
	SubmitPoints(DareDevil160 ringo)
	{
	    super("Submit Points");
	    this.ringo=ringo;
	    cmOK=new Command("OK",Command.SCREEN,1);
	    cmTry=new Command("Try Again",Command.SCREEN,1);	 
	    cmCancel=new Command("Cancel",Command.CANCEL,1);	 
	    
	    this.addCommand(cmCancel);
	    
	    this.setCommandListener(this);
	}
	
	// Counts ticks once a submission is requested; submits on the tenth
	void animate()
	{
		if(cnt>0)
		{
			cnt++;
		}
		if(cnt==10)
			subPoints();
	}
	
	void subPoints()
	{
		HttpConnection conn = null;
		try
		{
			// Spaces in the name become underscores before encoding, so the name never gets a %20.
			String urlstr="http://scores.example/backend/scoresubmission.asp?game=DirtBikeAfrica&name=" + urlEncode(strName.replace(' ','_')) + "&score=" + points + "&series=N240&email=" + urlEncode(ringo.entername.emailstr) + "&country=India";
			System.out.println(urlstr);
			conn = (HttpConnection) Connector.open(urlstr);
			// The request is sent by asking for the response code; the code itself is not checked,
			// so any reply counts as success.
			conn.getResponseCode();

			while(this.size()>0)
				this.delete(this.size()-1);
			
			this.removeCommand(cmOK);
			this.removeCommand(cmTry);

			ringo.intro.introState = 2;				//Go back to main menu
			ringo.animator.gameState=0;
			ringo.display.setCurrent(ringo.intro);	//Go back to main menu
		}
		catch(Exception e)
		{
			e.printStackTrace();
			this.removeCommand(cmOK);
			this.addCommand(cmTry);
			while(this.size()>=1)
				this.delete(this.size()-1);
			// Resetting this lets the next Try Again press start a submission again.
			checkSub=0;
			this.append("Connection Failed\n");
		}
		finally
		{
			try
			{
				if(conn!=null)
					conn.close();
			}
			catch(IOException e)
			{
			}
		}
	}
	
	public void commandAction(Command c, Displayable s)
	{
		if(c==cmCancel) 
		{
			while(this.size()>0)
				this.delete(this.size()-1);
			this.removeCommand(cmOK);
			this.removeCommand(cmTry);
			checkSub=0;
			ringo.intro.introState = 2;				//Go back to main menu
			ringo.animator.gameState=0;
			ringo.display.setCurrent(ringo.intro);	//Go back to main menu
			
		}
		else
			if(c==cmOK)
			{
				// Only the first press after a reset schedules a submission, so repeated presses
				// while waiting do nothing.
				checkSub++;
				if(checkSub==1)
				{
					cnt=1;
								
					this.append("Submiting your score please wait...");
				}
			}
			else
				if(c==cmTry)
				{
					checkSub++;
					if(checkSub==1)
					{
						cnt=1;
						// Keeps only the first item, the error message, and replaces the rest with
						// the wait notice.
						while(this.size()>1)
							this.delete(this.size()-1);
									
						this.append("Submiting your score please wait...");
					}
				}
	}
	
	void setData(int data,String name)
	{
		points=data;
		cnt=0;
		checkSub=0;
		strName = new String(name);
		
		this.append(new StringBuffer().append("Name: ").append(name).append("\nEmail: ").append(ringo.entername.emailstr).append("\nScore: ").append(points).append("\n").toString());
										
		this.addCommand(cmOK);
	}
	
	int getData()
	{
		return points;
	}
	
	private static String urlEncode(String s) throws UnsupportedEncodingException
	{
		if(s==null)
			return "";
		byte[] b = s.getBytes("UTF-8");
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<b.length;i++)
		{
			// Masking undoes Java's signed bytes, so non-ASCII UTF-8 bytes come out as 128 to 255.
			int c = b[i] & 0xFF;
			if((c>='a'&&c<='z')||(c>='A'&&c<='Z')||(c>='0'&&c<='9')||c=='-'||c=='_'||c=='.'||c=='~'||c=='@')
				sb.append((char)c);
			else
			{
				// For example '+' (0x2B) gives c>>4 = 2 and c&0xF = 11, so "%2B".
				sb.append('%');
				sb.append("0123456789ABCDEF".charAt(c>>4));
				sb.append("0123456789ABCDEF".charAt(c&0xF));
			}
		}
		return sb.toString();
	}
}
