/*
 * Runs the game's front end on one canvas, where the integer introState decides what paint draws
 * and what each key does. The start path runs logo, sound prompt, splash, main menu, story, bike
 * choice, mode choice and loading, then hands the display to the owner's game canvas. Results come
 * back through the scorecard and submit screens. The global list is fetched on a separate thread,
 * split into strglobe and shown in state 28. paint itself moves counters and switches states, so
 * timed screens only advance as often as animate or key handling requests a repaint. Scores,
 * level, fonts and other screens are reached through the owner object.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class Intro extends Canvas {
	/**
	 * Owner object that gives access to the font, saved data (gameDate), the game canvas, the name
	 * entry screen and the display.
	 */
	DareDevil160 ringo;
	/**
	 * Screen state read by paint, keyPressed and pressFire; 0 logo, 1000 sound prompt, 1 splash, 2
	 * main menu, 3 in-game menu, 10–15 main menu targets, 20–23 in-game menu targets, 100 bike
	 * choice, 19 mode choice, 30–31 loading, 32 scorecard, 29 submit prompt, 13 top five, 1900
	 * global notice, 28 global list.
	 */
	int introState;
	/**
	 * Frame counter for the logo and splash screens; each paint adds 5, so each screen lasts 30
	 * paints before count hits 150.
	 */
	int count;
	int selectIndex;
	/**
	 * sound is 0 when music is on and nonzero when off; it starts at 3 so that until the prompt is
	 * answered, animate treats it as off.
	 */
	int stringCount, sound = 3;

	/**
	 * gsSelectIndex is the first of five global rows shown, kept between 0 and 5 by the arrow
	 * keys, so rows up to index 9 of strglobe are read.
	 */
	int gsSelectIndex, strlength, selectIndex1;
	/**
	 * gameMode 0 is practice and 1 is race; bikeMode 0 to 3 picks which of the four bike sprites
	 * state 100 draws.
	 */
	int gameMode, bikeMode,page;

	Player sound1;
	VolumeControl control;

	/**
	 * Global score entries split out of the server reply by formatScore.
	 */
	String[] strglobe;

	public static final int TOP = 10, ROW = 10, COL = 2;

	private String str;

	Image intro, fuguLogo, menubg, bike, right, left, bike1, bike2, bike3,
			lock, txt_scorecard;

	Image se_bg, soundImg, vol1, vol2, tex_selectbike;
	Image scoreNum[] = new Image[10];

	String menuItems[] = { "Start Game","Instructions", "Sound On", "Top Score",
			"About", "Exit" };
	String menuItems2[] = { "Continue Game", "New Game", "Main menu", "Exit" };
	String GlobalInfo[] = { "Retrieval of Global", "Scorecard will depend",
			"on carrier networks", "and handset", "compatibility" };
	String webInfo[] = { "Submit your score to", "compete with gamers",
			"all round the globe." ,"(This feature will",
			"depend on carrier ","networks and handset","compatibility.)"};

	String CompanyInfo[] = { "Bike Stunt Underground","Version 1.0.0", "Copyrights 2015",
			"All Rights Reserved", "Developed & Published", "By EXAMPLE STUDIO",
			"For more information", "Please visit", "www.studio.example" };
	String Company[] = { "Extreme bike", "stunt competetion", "started in your",
			"City, hurry up", "and be a top", "bike stunt master!",
			"As the danger meets", "the dust at every", "turn, trick and",
			"stable top,", "score point for", "speed and complexity",
			"of each stunts to", "lead the charts." };
	String Instructions[] = { "Qualify at practice","to be able to enter", "the race. Points are",
			"awarded for speed and", "well as complexity of",
			"stunts performed.", "Press 5 to start and",
			"auto accelerate. Use", "your mobile keypad",
			"to perform stunts as", "indicated on the game",
			"screen. Pressing 4 &", "6 lets you perform",
			"360 hoops."};
	

	/**
	 * Letters a to z, one per row of the country table built in the constructor.
	 */
	String mcountry[] = { "a", "b", "c", "d", "e", "f", "g", "h", "i", "j",
			"k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w",
			"x", "y", "z" };
	int mci, ci, selIndex;

	/**
	 * Volume step from 0 to 5; multiplied by 20 it gives the player level 0 to 100.
	 */
	int voLevel = 5;

	String[][] country;

	String countrystr;
	/**
	 * Scroll offset shared by the instructions and about screens; only leaving the instructions
	 * screen with fire resets it to 0.
	 */
	private int gpIndex;

	/**
	 * Loads the logo and splash images in their own try, so a failure there leaves them null but
	 * still lets the rest load. It then realizes the MIDI player without starting it, because
	 * animate starts it once sound is 0. The volume starts at 5 * 20 = 100.
	 */
	public Intro(DareDevil160 obj) {
		ringo = obj;
		try {
			fuguLogo= Image.createImage("/logo.png");
			intro= Image.createImage("/intro.png");
		} catch (Exception ex) {
		}
		ImageInstallForIntro();
		try {
			InputStream is = getClass().getResourceAsStream("/sound/intro.mid");
			sound1 = Manager.createPlayer(is, "audio/midi");
			sound1.realize();
			control = (VolumeControl) sound1.getControl("VolumeControl");

			control.setLevel(voLevel * 20);

		} catch (java.io.IOException ioe) {
			System.out.println("" + ioe);
		} catch (MediaException me) {
			me.printStackTrace();
		}

		// Twenty-six rows follow the letters in mcountry, from A to Z, and each ends with "other";
		// the W and X rows hold only "other".
		country = new String[][] {
				{ "Algeria", "Argentina", "Armenia", "Australia", "Austria",
						"Azerbaijan", "other" },
				{ "Bahrain", "Bangladesh", "Belgium", "Bolivia", "Bosnia",
						"Botswana", "Brazil", "Brunei", "Bulgaria", "other" },
				{ "Cambodia", "Canada", "Chile", "China", "Colombia",
						"Croatia", "Cuba", "Cyprus", "Czech Republic", "other" },
				{ "Denmark", "other" },
				{ "Ecuador", "Egypt", "Estonia", "Ethiopia", "other" },
				{ "Finland", "France", "other" },
				{ "Germany", "Ghana", "Greece", "other" },
				{ "Hong Kong", "Hungary", "other" },
				{ "India", "Indonesia", "Iran", "Ireland", "Israel", "Italy",
						"other" },
				{ "Jamaica", "Japan", "Jordan", "other" },
				{ "Kazakhstan", "Kenya", "Kuwait", "other" },
				{ "Latvia", "Lebanon", "Libya", "Lithuania", "other" },
				{ "Macao", "Macedonia", "Malaysia", "Mauritius", "Mexico",
						"Morocco", "other" },
				{ "Namibia", "Nepal", "Netherlands", "New Zealand", "Nigeria",
						"Norway", "other" }, { "Oman", "other" },
				{ "Pakistan", "Paraguay", "Peru", "Philippines", "Poland",
						"Portugal", "other" }, { "Qatar", "other" },
				{ "Romania", "Russia", "other" },
				{ "Saudi Arabia", "Serbia", "Singapore", "Slovakia",
						"Slovenia", "South Africa", "Spain", "Sri Lanka",
						"Sweden", "Switzerland", "Syria", "other" },
				{ "Taiwan", "Tanzania", "Thailand", "Turkey", "other" },
				{ "Uganda", "Ukraine", "United Arab Emirates", "United Kingdom",
						"United States", "Uruguay", "other" },
				{ "Venezuela", "Vietnam", "other" }, { "other" }, { "other" },
				{ "Yemen", "other" }, { "Zambia", "Zimbabwe", "other" } };

	}

	/**
	 * Reads the whole resource into a byte array sized by available(), passes it through
	 * ColorProcessor.ChangeColor with the given palette, and decodes the result. It returns null
	 * if the resource is absent or any step throws.
	 */
	Image changeImage(String name, int[] color) throws IOException {
		Image img = null;
		try {
			InputStream is = this.getClass().getResourceAsStream(name);
			if (is != null) {
				int len = is.available();
				byte[] temp = new byte[len];
				is.read(temp);
				img = Image.createImage(
						ColorProcessor.ChangeColor(temp, color), 0, len);
			} else {
				System.out.print("null");
			}
		} catch (Exception ex) {
		}
		return img;
	}

	/**
	 * All loads share one try, so the first failing image stops the rest silently and leaves the
	 * later fields null. The three bike variants are the same PNG recoloured with palettes that
	 * differ only in a few entries.
	 */
	void ImageInstallForIntro() {
		try {				
			tex_selectbike= Image.createImage("/tex_selectbike.png");
			menubg=Image.createImage("/menu.png");
			bike=Image.createImage("/bike.png");
			right=Image.createImage("/right.png");
			left=Image.createImage("/left.png");
			
			// recoloured palette variants of the bike sprite
			int colors1[] = { 0xffffff, 0x23221b, 0x464949, 0x000000, 0x00caca,
					0x333333, 0xdae2e5, 0x000000, 0x666666, 0x827f10, 0x00caca,
					0x000000, 0x423d19, 0xa0a4a4, 0x828688, 0x767878 };
			bike1 = changeImage("/bike.png", colors1);

			int colors2[] = { 0xffffff, 0x23221b, 0x464949, 0x000000, 0xffffff,
					0x333333, 0xdae2e5, 0x000000, 0x666666, 0x827f10, 0xffffff,
					0x000000, 0x423d19, 0xa0a4a4, 0x828688, 0x767878 };
			bike2 = changeImage("/bike.png", colors2);

			int colors3[] = { 0xffffff, 0x23221b, 0x464949, 0x000000, 0x06ff06,
					0x333333, 0xdae2e5, 0x000000, 0x666666, 0x827f10, 0x06ff06,
					0x000000, 0x423d19, 0xa0a4a4, 0x828688, 0x767878 };
			bike3 = changeImage("/bike.png", colors3);

			lock=Image.createImage("/lock.png");
			vol1=Image.createImage("/vol0.png");
			vol2=Image.createImage("/vol1.png");
			soundImg=Image.createImage("/sound.png");
			se_bg=Image.createImage("/menu.png");
			
				// Digit images 0 to 9, indexed by digit value, for drawing the scorecard.
				for (int i = 0; i < 10; i++) {
					scoreNum[i] = Image.createImage("/scorecard/b" + i + ".png");
				}
				txt_scorecard=Image.createImage("/scorecard/txt_scorecard.png");			
			System.gc();
			
		} catch (Exception ex) {
		}
	}

	/**
	 * Drops the intro images so their memory can be reclaimed once the game canvas takes over; the
	 * font, sound and scorecard images stay referenced.
	 */
	void ImageUnInstallForIntro() {
		fuguLogo = null;intro=null;
		menubg=null;bike=null;right=null;left=null;bike1=null;bike2=null;bike3=null;lock=null;se_bg=null;
		for (int i = 0; i < 10; i++) {
			scoreNum[i] = null;
		}
	}

	/**
	 * Draws each line centred at x in font colour 0, each line z pixels below the one before; for
	 * example z = 12 puts the third line at y + 24.
	 */
	public void paintString(Graphics g, String str[], int x, int y, int z) {
		ringo.myFont.setColor(0);
		for (int i = 0; i < str.length; i++) {
			ringo.myFont.drawString(g, str[i], x, y + (i * z), Graphics.TOP
					| Graphics.HCENTER);
		}
	}

	/**
	 * The highlighted row uses font colour 0 and the others colour 1; rows are 15 pixels apart and
	 * centred at 64, and the parameter named x is used as the top y.
	 */
	public void paintMenu(Graphics g, String str[], int index, int x) {
		for (int i = 0; i < str.length; i++) {
			if (i == index) {
				ringo.myFont.setColor(0);
				ringo.myFont.drawString(g, str[i], 64, x + (i * 15),
						Graphics.TOP | Graphics.HCENTER);
			} else {
				ringo.myFont.setColor(1);
				ringo.myFont.drawString(g, str[i], 64, x + (i * 15),
						Graphics.TOP | Graphics.HCENTER);
			}
		}
	}

	public void paint(Graphics g) {
		switch (introState) {
		// The red bar is drawn 70 pixels wide, and the black fill grows by 5 per paint, so it
		// covers the bar after 14 paints; the state moves on to the sound prompt at count 150.
		case 0:// logo display
		{
			
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, 128, 160);
			count = count + 5;
			g.drawImage(fuguLogo, 64, 60, Graphics.HCENTER | Graphics.VCENTER);
			g.setColor(0xff0000);
			g.fillRect(28, 114, 70, 8);
			g.setColor(0x000000);
			g.fillRect(28, 114, count, 8);
			if (count == 150) {
				introState = 1000;
				count = 0;
			}
			break;
		}
		// The splash lasts 30 paints unless fire skips it straight to the menu.
		case 1:
			g.drawImage(intro, 0, 0, Graphics.LEFT | Graphics.TOP);
			count = count + 5;
			if (count == 150) {
				introState = 2;
				count = 0;
			}
			break;
		case 2:
			g.drawImage(menubg, 0, 0, Graphics.TOP | Graphics.LEFT);
			paintMenu(g, menuItems, selectIndex, 20);
			// Volume bar shown only when music is on and the Sound row is selected. The clip width
			// 5 * voLevel reveals part of the full bar; for example voLevel 3 shows 15 pixels.
			if (sound == 0 && selectIndex == 2) {
				g.drawImage(vol1, 92, 16 + (selectIndex * 15), Graphics.LEFT
						| Graphics.TOP);
				g.setClip(101, 16 + (selectIndex * 15) + 1, 5 * voLevel, 15);
				g.drawImage(vol2, 101, 16 + (selectIndex * 15) + 1,
						Graphics.LEFT | Graphics.TOP);
				g.setClip(0, 0, 128, 128);
			}
			break;
		case 3:
			g.drawImage(menubg, 0, 0, Graphics.TOP | Graphics.LEFT);
			paintMenu(g, menuItems2, selectIndex, 30);
			break;
		// Story scroll. Each paint lifts the text one pixel, and after 10 + 14 * 12 = 178 pixels
		// it restarts from -90, below its first position. It is shown only while the first menu
		// item reads Start Game or Play Again; otherwise it goes straight to bike choice.
		case 10:
			if (menuItems[0].equals("Start Game")
					|| menuItems[0].equals("Play Again")) {
				g.drawImage(menubg, 0, 0, Graphics.TOP | Graphics.LEFT);
				ringo.myFont.setColor(0);
				g.setClip(0, 15, 128, 95);
				for (int i = 0; i < Company.length; i++) {
					ringo.myFont.drawString(g, Company[i], 64, 40 + (i * 12)
							- stringCount, Graphics.TOP | Graphics.HCENTER);
				}
				g.setClip(0, 0, 128, 128);
				stringCount++;
				if (stringCount > 10 + Company.length * 12) {
					stringCount = -90;
				}
			} else {
				introState = 100;
			}
			break;
			 // Instructions scroll by gpIndex and wrap to -50 once past 14 * 14 = 196.
			 case 11:
				g.drawImage(menubg,0,0, Graphics.LEFT | Graphics.TOP);
				g.setClip(3,15,158,95);
				ringo.myFont.setColor(0);
				for(int i=0;i<Instructions.length;i++){
					ringo.myFont.drawString(g,Instructions[i],64,78 - gpIndex+ (i * 13),
							Graphics.HCENTER | Graphics.TOP);
				}
				g.setClip(0,0,128,128);
				ringo.myFont.setColor(4);
				ringo.myFont.drawString(g,"Menu",10,110,Graphics.LEFT | Graphics.TOP);
				gpIndex++;
				if(gpIndex>Instructions.length*14){
					gpIndex=-50;
				}
			break;
		// Sound toggle is reached by choosing the Sound row. It flips the player and label, then
		// returns to the menu and asks for another repaint to draw it.
		case 12:
			if (sound == 0) {
				try {
					sound1.stop();
				} catch (Exception ex) {
				}
				sound = 1;
				menuItems[2] = "Sound OFF";
				introState = 2;
				repaint();
			} else {
				try {
					sound1.start();
				} catch (Exception ex) {
				}
				sound = 0;
				menuItems[2] = "Sound ON";
				introState = 2;
				repaint();
			}
			break;
		// Local top five, taken from gameDate.GScore with a red rule under each row; # opens the
		// global scorecard notice.
		case 13: {
			g.drawImage(menubg, 0, 0, Graphics.LEFT | Graphics.TOP);
			String tempTop[] = { "Top5", "1", "2", "3", "4", "5" };
			String tempScore[] = { "Score", ringo.gameDate.GScore[0] + "",
					ringo.gameDate.GScore[1] + "",
					ringo.gameDate.GScore[2] + "",
					ringo.gameDate.GScore[3] + "",
					ringo.gameDate.GScore[4] + "" };
			for (int i = 0; i < tempScore.length; i++) {
				ringo.myFont.setColor(0);
				ringo.myFont.drawString(g, tempTop[i], 26, 10 + (i * 15),
						Graphics.HCENTER | Graphics.TOP);
				ringo.myFont.drawString(g, tempScore[i], 90, 10 + (i * 15),
						Graphics.HCENTER | Graphics.TOP);
				g.setColor(0xff0000);
				g.drawLine(12, 22 + (i * 15), 104, 22 + (i * 15));
			}
			ringo.myFont.setColor(4);
			ringo.myFont.drawString(g, "Menu", 10, 110, Graphics.LEFT
					| Graphics.TOP);
			ringo.myFont.drawString(g, "Global(#)", 118, 110, Graphics.RIGHT
					| Graphics.TOP);
			break;
		}
		case 14: {
			g.drawImage(menubg, 0, 0, Graphics.LEFT | Graphics.TOP);
			g.setClip(2, 15, 158, 95);
			ringo.myFont.setColor(0);
			for (int i = 0; i < CompanyInfo.length; i++) {
				ringo.myFont.drawString(g, CompanyInfo[i], 64, 78 - gpIndex
						+ (i * 13), Graphics.HCENTER | Graphics.TOP);
			}
			g.setClip(0, 0, 128, 128);
			ringo.myFont.setColor(4);
			ringo.myFont.drawString(g, "Menu", 10, 110, Graphics.LEFT
					| Graphics.TOP);
			gpIndex++;
			// About text wraps once gpIndex passes (3 + 9) * 14 = 168.
			if (gpIndex > (3 + CompanyInfo.length) * 14) {
				gpIndex = -50;
			}
			break;
		}
		// Exit stops the music, then asks the owner to destroy and notifies the platform.
		case 15:
			try {
				sound1.stop();
			} catch (Exception ex) {
			}
			ringo.destroyApp(false);
			ringo.notifyDestroyed();
			break;
		// Race is only drawn highlighted once gameMode is 1, and the down key allows that only at
		// level 1; at level 0 a lock is drawn beside Race.
		case 19: {
			g.drawImage(menubg, 0, 0, Graphics.TOP | Graphics.LEFT);
			if (gameMode == 0) {
				ringo.myFont.setColor(0);
				ringo.myFont.drawString(g, "Practice", 64, 54, Graphics.TOP
						| Graphics.HCENTER);
				ringo.myFont.setColor(1);
				ringo.myFont.drawString(g, "Race", 64, 68, Graphics.TOP
						| Graphics.HCENTER);
			} else {
				ringo.myFont.setColor(1);
				ringo.myFont.drawString(g, "Practice", 64, 54, Graphics.TOP
						| Graphics.HCENTER);
				ringo.myFont.setColor(0);
				ringo.myFont.drawString(g, "Race", 64, 68, Graphics.TOP
						| Graphics.HCENTER);
			}
			if (ringo.gameDate.level == 0) {
				g.drawImage(lock, 100, 67, Graphics.LEFT | Graphics.TOP);
			}
			break;
		}
		// States 20 to 23 are the in-game menu choices. Continue goes to state 100, whose
		// isContinue check returns to the game, and New game clears isContinue and restarts at the
		// story screen.
		case 20:
			introState = 100;
			break;
		case 21:
			ringo.gameCanvas.isContinue = false;
			menuItems[0] = "Start Game";
			introState = 10;
			break;
		case 22:
			selectIndex = 0;
			introState = 2;
			break;
		case 23:
			introState = 15;
			break;
		case 28:
			g.drawImage(menubg, 0, 0, Graphics.LEFT | Graphics.TOP);
			ringo.myFont.setColor(4);
			ringo.myFont.drawString(g, "GLOBAL SCORECARD", 64, 10, Graphics.TOP
					| Graphics.HCENTER);
			ringo.myFont.setColor(0);
			for (int i = 0; i < 5; i++) {
				g.setColor(0xff0000);
				g.drawLine(12, 40 + (i * 15), 104, 40 + (i * 15));
				ringo.myFont.drawString(g, strglobe[i + gsSelectIndex], 64,
						28 + (i * 15), Graphics.TOP | Graphics.HCENTER);
			}
			ringo.myFont.setColor(4);
			if (gsSelectIndex > 0) {
				ringo.myFont.setColor(2);
				ringo.myFont.drawString(g, "}", 64, 122, Graphics.BOTTOM
						| Graphics.HCENTER);
			}
			if (gsSelectIndex < 5) {
				ringo.myFont.setColor(2);
				ringo.myFont.drawString(g, "{", 64, 118, Graphics.BOTTOM
						| Graphics.HCENTER);
			}
			ringo.myFont.setColor(4);
			ringo.myFont.drawString(g, "Menu", 10, 110, Graphics.LEFT
					| Graphics.TOP);
			break;
		case 29:
			g.drawImage(menubg, 0, 0, Graphics.LEFT | Graphics.TOP);
			paintString(g, webInfo, 64, 30, 10);
			ringo.myFont.setColor(4);
			ringo.myFont.drawString(g, "No(#)", 120, 115, Graphics.RIGHT
					| Graphics.TOP);
			ringo.myFont.drawString(g, "Yes(*)", 10, 115, Graphics.LEFT
					| Graphics.TOP);
			break;
		// Loading takes two paints. This one stops the music and draws the text, and the next
		// (state 31) does the heavy work, so the message is on screen first.
		case 30:
			try {
				sound1.stop();
			} catch (Exception ex) {
			}
			g.setColor(0x000000);
			g.drawRect(0, 0, 128, 160);
			ringo.myFont.setColor(4);
			ringo.myFont.drawString(g, "loading...", 64, 115,
					Graphics.TOP | Graphics.HCENTER);
			introState = 31;
			break;
		case 31:
			// Game images are loaded before the intro images are released; the display then
			// switches to the game canvas with gameState 1.
			ringo.gameCanvas.ImageInstallForGameCanvas();
			ImageUnInstallForIntro();
			ringo.gameCanvas.gameStart();
			ringo.animator.gameState = 1;
			ringo.gameCanvas.isContinue = false;
			ringo.gameCanvas.isPaused = false;
			ringo.display.setCurrent(ringo.gameCanvas);
			break;
		case 32:
			g.drawImage(menubg, 0, 0, Graphics.TOP | Graphics.LEFT);
			g
					.drawImage(txt_scorecard, 64, 20, Graphics.TOP
							| Graphics.HCENTER);
			

			// The number of digits picks the layout; digits are 26 pixels apart. For example score
			// 347 splits into "3", "4", "7" drawn at x 25, 51 and 77. Negative scores or scores of
			// 10000 and up draw no digits.
			if (ringo.gameCanvas.score >= 0 && ringo.gameCanvas.score < 10) {
				g.drawImage(scoreNum[ringo.gameCanvas.score], 51, 50,
						Graphics.LEFT | Graphics.TOP);
			} else if (ringo.gameCanvas.score >= 10
					&& ringo.gameCanvas.score < 100) {
				String tempScore1 = "" + ringo.gameCanvas.score;
				g.drawImage(scoreNum[Integer.parseInt(tempScore1.substring(0,
						1))], 38, 50, Graphics.LEFT | Graphics.TOP);
				g.drawImage(scoreNum[Integer.parseInt(tempScore1.substring(1,
						2))], 64, 50, Graphics.LEFT | Graphics.TOP);
			} else if (ringo.gameCanvas.score >= 100
					&& ringo.gameCanvas.score < 1000) {
				String tempScore1 = "" + ringo.gameCanvas.score;
				g.drawImage(scoreNum[Integer.parseInt(tempScore1.substring(0,
						1))], 25, 50, Graphics.LEFT | Graphics.TOP);
				g.drawImage(scoreNum[Integer.parseInt(tempScore1.substring(1,
						2))], 51, 50, Graphics.LEFT | Graphics.TOP);
				g.drawImage(scoreNum[Integer.parseInt(tempScore1.substring(2,
						3))], 77, 50, Graphics.LEFT | Graphics.TOP);
			} else if (ringo.gameCanvas.score >= 1000
					&& ringo.gameCanvas.score < 10000) {
				String tempScore1 = "" + ringo.gameCanvas.score;
				g.drawImage(scoreNum[Integer.parseInt(tempScore1.substring(0,
						1))], 12, 50, Graphics.LEFT | Graphics.TOP);
				g.drawImage(scoreNum[Integer.parseInt(tempScore1.substring(1,
						2))], 38, 50, Graphics.LEFT | Graphics.TOP);
				g.drawImage(scoreNum[Integer.parseInt(tempScore1.substring(2,
						3))], 64, 50, Graphics.LEFT | Graphics.TOP);
				g.drawImage(scoreNum[Integer.parseInt(tempScore1.substring(3,
						4))], 90, 50, Graphics.LEFT | Graphics.TOP);
			}
						
			break;
			
		// Builds infostr as name, email and a fixed country joined with "::". Online, it hands the
		// score to the submit screen. Offline, it returns to the menu unless the score beats a
		// top-five entry, in which case it unlocks level 1. Data is saved either way.
		case 60:
			ringo.entername.compositor();
			ringo.gameDate.infostr = ringo.entername.gName + "::"
					+ ringo.entername.emailstr + "::India::";
			if (ringo.entername.isOnline) {
				ringo.animator.gameState = 3;
				ringo.submitPoints.setData(ringo.entername.tempGameScore,
						ringo.entername.gName);
				ringo.display.setCurrent(ringo.submitPoints);
			} else {
				if (ringo.gameDate.GScore[0] >= ringo.gameCanvas.score
						&& ringo.gameDate.GScore[1] >= ringo.gameCanvas.score
						&& ringo.gameDate.GScore[2] >= ringo.gameCanvas.score
						&& ringo.gameDate.GScore[3] >= ringo.gameCanvas.score
						&& ringo.gameDate.GScore[4] >= ringo.gameCanvas.score) {
					introState = 2;
				} else {
					ringo.gameDate.level = 1;
				}
			}
			ringo.gameDate.SaveGameData();
			break;

		// In continue mode this releases the intro images and resumes the paused game. Otherwise
		// it draws bike choice, where left and right cycle bikeMode through 0 to 3.
		case 100:
			if (ringo.gameCanvas.isContinue) {
				try {
					sound1.stop();
				} catch (Exception ex) {
				}
				ImageUnInstallForIntro();
				ringo.gameCanvas.ImageInstallForGameCanvas();
				ringo.gameCanvas.isPaused = false;
				ringo.gameCanvas.isContinue = false;
				ringo.animator.gameState = 1;
					ringo.display.setCurrent(ringo.gameCanvas);
			} else {
				g.drawImage(se_bg, 0, 0, Graphics.LEFT | Graphics.TOP);
				g.drawImage(tex_selectbike, 64, 118, Graphics.HCENTER
						| Graphics.TOP);
				switch (bikeMode) {
				case 0:
					g.drawImage(bike, 64, 75, Graphics.HCENTER
							| Graphics.TOP);
					break;
				case 1:
					g.drawImage(bike1, 64, 75, Graphics.HCENTER
							| Graphics.TOP);
					break;
				case 2:
					g.drawImage(bike2, 64, 75, Graphics.HCENTER
							| Graphics.TOP);
					break;
				case 3:
					g.drawImage(bike3, 64, 75, Graphics.HCENTER
							| Graphics.TOP);
					break;
				}		
					g.drawImage(right, 104, 85, Graphics.HCENTER
							| Graphics.TOP);
					g.drawImage(left, 24, 85, Graphics.HCENTER
							| Graphics.TOP);
				
				break;
			}
			break;

		// Sound prompt: * or fire sets sound to 0 (on) and # sets it to 1 (off); both continue to
		// the splash.
		case 1000:
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, 128, 128);
			g.drawImage(soundImg, 64, 60, Graphics.VCENTER | Graphics.HCENTER);
			ringo.myFont.setColor(3);
			ringo.myFont.drawString(g, "No(#)", 120, 110, Graphics.RIGHT
					| Graphics.TOP);
			ringo.myFont.drawString(g, "Yes(*)", 10, 110, Graphics.LEFT
					| Graphics.TOP);
			break;
		case 1900:
			g.drawImage(menubg, 0, 0, Graphics.LEFT | Graphics.TOP);
			paintString(g, GlobalInfo, 64, 20, 12);
			ringo.myFont.setColor(4);
			ringo.myFont.drawString(g, "Back(#)", 118, 110, Graphics.RIGHT
					| Graphics.TOP);
			ringo.myFont.drawString(g, "Continue(*)", 10, 110, Graphics.LEFT
					| Graphics.TOP);
			break;
		}
	}

	public void keyPressed(int keyCode) {
		try {
			// The action from getGameAction is matched against both game actions and key
			// constants. Any key not matched there falls to the raw keyCode switch. All exceptions
			// are swallowed, so a failing handler leaves the state unchanged.
			switch (getGameAction(keyCode)) {
			case UP:
			case KEY_NUM2: {
				if (introState == 2) {
					// Wraps upward. From row 0 of the six-item menu, 0 + 5 gives row 5; otherwise
					// it steps back one.
					selectIndex = (selectIndex <= 0) ? selectIndex
							+ (menuItems.length - 1) : selectIndex - 1;
				} else if (introState == 3) {
					// The in-game menu reuses selectIndex but wraps over its own four items.
					selectIndex = (selectIndex <= 0) ? selectIndex
							+ (menuItems2.length - 1) : selectIndex - 1;
				} else if (introState == 19 && gameMode == 1) {
					gameMode = 0;
				} else if (introState == 28 && gsSelectIndex > 0) {
					gsSelectIndex--;
				}
				break;
			}
			case LEFT:
			case KEY_NUM4:{
				if (introState == 100) { bikeMode = (bikeMode == 0) ? 3 : bikeMode - 1;}
				else if (introState == 2 && sound == 0 && selectIndex == 2) {
					if (voLevel > 0) {
						voLevel--;
					}
					// Set after the clamp, so pressing at the limit re-applies the same level.
					control.setLevel(voLevel * 20);
				}
				break;
			}
			case RIGHT:
			case KEY_NUM6: {
				if (introState == 100) {
					bikeMode = (bikeMode == 3) ? 0 : bikeMode + 1;
				} else if (introState == 2 && sound == 0 && selectIndex == 2) {
					if (voLevel < 5) {
						voLevel++;
					}
					control.setLevel(voLevel * 20);
				}
				break;
			}
			case DOWN:
			case KEY_NUM8: {
				if (introState == 2) {
					selectIndex = (selectIndex >= menuItems.length - 1) ? 0
							: selectIndex + 1;
				} else if (introState == 3) {
					selectIndex = (selectIndex >= menuItems2.length - 1) ? 0
							: selectIndex + 1;
				} else if (introState == 19 && gameMode == 0
						&& ringo.gameDate.level == 1) {
					gameMode = 1;
				} else if (introState == 28 && gsSelectIndex < 5) {
					gsSelectIndex++;
				}
				break;
			}
			case FIRE:
			case KEY_NUM5:
				pressFire();
				break;
			default:
				switch (keyCode) {
				// The raw codes -6 and -7 are handled with star and pound. In the about screen
				// they both go back; in the submit prompt star goes online and pound stays
				// offline.
				case -6:
				case KEY_STAR: {
					if (introState == 14) {
						introState = 2;
					} else if (introState == 29) {
						ringo.entername.isOnline = true;
						ringo.display.setCurrent(ringo.entername);
					} else {
						pressFire();
					}
					break;
				}
				case -7:
				case KEY_POUND: {
					if (introState == 1000) {
						sound = 1;
						introState = 1;
						menuItems[2] = "Sound Off";
					} else if (introState == 14) {
						introState = 2;
					} else if (introState == 13) {
						introState = 1900;
					} else if (introState == 1900) {
						introState = 13;
					} else if (introState == 29) {
						// Offline submit: isOnline is cleared when the score beats any top-five
						// entry, then name data is rebuilt and saved before returning to the menu.
						if (ringo.gameDate.GScore[0] < ringo.gameCanvas.score
								|| ringo.gameDate.GScore[1] < ringo.gameCanvas.score
								|| ringo.gameDate.GScore[2] < ringo.gameCanvas.score
								|| ringo.gameDate.GScore[3] < ringo.gameCanvas.score
								|| ringo.gameDate.GScore[4] < ringo.gameCanvas.score) {
							ringo.entername.isOnline = false;
						}
						ringo.entername.compositor();
						ringo.gameDate.infostr = ringo.entername.gName + "::"
								+ ringo.entername.emailstr + "::India::";
						ringo.gameDate.SaveGameData();
						introState = 2;
					}
					break;
				}
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Runs on the thread started from state 1900. It reads the body either with the declared
	 * length or byte by byte to end of stream, turning each byte into one char, so only
	 * single-byte text comes through unchanged. Any failure sends the screen back to the main
	 * menu; the stream and connection are closed whatever happens.
	 */
	public void getScore() {
		HttpConnection cn = null;
		InputStream inputStream = null;
		try {
			str = "";
			String url = "http://www.scores.example/backend/globalhighscore1.asp?game=DirtBikeAfrica";
			cn = (HttpConnection) Connector.open(url);
			inputStream = cn.openInputStream();
			int len = (int) cn.getLength();
			cn.getResponseCode();
			if (len > 0) {
				byte[] data = new byte[len];
				new DataInputStream(inputStream).readFully(data);
				for (int i = 0; i < data.length; i++) {
					str += (char) (data[i]);
				}
			} else {
				int ch;
				while ((ch = inputStream.read()) != -1) {
					str += (char) ch;
				}
			}
			formatScore();
		} catch (Exception e) {
			introState = 2;
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
			} catch (IOException e) {
			}
			try {
				if (cn != null)
					cn.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * The entry count is the text after the first '{', and entries are split at each "~~". For
	 * example "A~~B~~{2" gives count 2, stores "A", moves i to 1 (= count - 1) and switches to
	 * state 28, then stores "B". Once i reaches count - 1 it stops rising, so any extra entries
	 * overwrite the last slot.
	 */
	private void formatScore() {
		try {
			strlength = Integer.parseInt(str.substring(
					str.indexOf('{') + 1, str.length()));
			int i = 0;
			strglobe = new String[strlength];
			while (str.indexOf("~~") != -1) {
				strglobe[i] = str.substring(0, str.indexOf("~~"));
				str = str.substring(str.indexOf("~~") + 2);
				if (i < strlength - 1) {
					i++;
					if (i == strlength - 1) {
						introState = 28;
						ringo.display.setCurrent(ringo.intro);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds the first slot below the current score, shifts lower entries down by rotating through
	 * that slot, then writes the score there. For example, with [50,40,30,20,10] and score 35,
	 * slot 2 matches: the loop gives [50,40,10,30,20], and the final write makes [50,40,35,30,20].
	 */
	void compositor() {
		for (int i = 0; i < ringo.gameDate.GScore.length; i++) {
			if (ringo.gameDate.GScore[i] < ringo.gameCanvas.score) {
				for (int j = i; j < ringo.gameDate.GScore.length - 1; j++) {
					int tempS = ringo.gameDate.GScore[j + 1];
					ringo.gameDate.GScore[j + 1] = ringo.gameDate.GScore[i];
					ringo.gameDate.GScore[i] = tempS;
				}
				ringo.gameDate.GScore[i] = ringo.gameCanvas.score;
				break;
			}
		}
	}

	void pressFire() {
		switch (introState) {
		case 1:
			introState = 2;
			break;
		case 2:
			// Main menu rows map to states 10 to 15, so row order must match the paint cases:
			// story, instructions, sound, top score, about, exit.
			introState = 10 + selectIndex;
			break;
		case 3:
			// In-game menu rows map to states 20 to 23 in the same way.
			introState = 20 + selectIndex;
			break;
		case 13:
			introState = 2;
			break;
		case 14:
			introState = 2;
			break;
		case 15:
			introState = 2;
			break;
		case 10:
			introState = 100;
			stringCount = 0;
			break;
		case 11:
			gpIndex=0;
			introState = 2;
			break;
		case 19: {
				introState = 30;
			break;
		}
		case 100: {
			introState = 19;
			break;
		}
		case 1000:
			sound = 0;
			introState = 1;
			menuItems[2] = "Sound On";
			break;
		case 32:
			// A score of 500 or more unlocks race mode permanently through saved data before the
			// submit prompt.
			if (ringo.gameCanvas.score >= 500) {
				ringo.gameDate.level = 1;
				ringo.gameDate.SaveGameData();
			}
			introState = 29;
			break;
		case 28:
			introState = 2;
			break;
		case 1900:
			new Thread() {			// the fetch waits on the network, so not on the key thread
				public void run() {
					getScore();
				}
			}.start();
			break;
		default:
			break;
		}
	}

	/**
	 * Each call keeps the player in line with the sound flag, except during the logo and loading
	 * states, and repaints. Because paint advances the timed screens, every call is one step of
	 * the logo, splash and scrolling text.
	 */
	public void animate() {
		try {
			if (sound == 0 && introState != 0 && introState != 30
					&& introState != 31) {
				sound1.start();
			} else if (introState != 0 && introState != 30 && introState != 31) {
				sound1.stop();
			}
		} catch (Exception ex) {
		}
		repaint();
	}
}
