/*
 * Runs the race screen of a side-scrolling motorbike stunt game on a MIDP Canvas. Images and two
 * MIDI players are loaded first, gameStart and reset set the start state, and animate advances
 * that state one tick and repaints, after which paint draws the scene and HUD. The track is a
 * distance bgx that wraps every 4800 units per lap and has three ramp zones. Key handlers mostly
 * set flags such as tempState, add, playerAct and bikeTipe, which animate applies on its next
 * tick. In gameMode 1 three Bike rivals race alongside and decide the rank. Images freed before
 * the menu is shown must be installed again before paint runs.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class Game extends Canvas {

    /**
     * Images drawn by paint and paintBike. bg, bg1 and bg5 are loaded by the constructor, go is
     * loaded by animate when the lap count reaches 4, and most of the rest come from
     * ImageInstallForGameCanvas. ImageUnInstallForGameCanvas nulls many of them, and
     * Graphics.drawImage throws NullPointerException on a null image, so paint must not run
     * between uninstalling and installing again.
     */
    Image go, finish, 
             mud1, mud2, mud3, 
             jump1, jump2, jump3, jump4, 
             jump5, jump6, jump7, jump8,
             star1, star2, star3, 
             laps1, laps2, laps3, laps4, lapsDash, 
             dot, keys, txt_speed, txt_time, txt_score, 
             over1, over2, over3, over4, press5, 
             speed1, speed2, 
             man, man11, man12, man13, man21, man22, man23, 
             man31, man32, man41, man42, man51, man52, man53, 
             man61, man62, 
             obg1, obg2, obg3, obg4, bg, bg1, bg2, bg3, bg4,
             bg5, bike, wheel1, wheel2;
    /**
     * Digit images, where nos[d] shows the digit d. paint turns a number into its decimal
     * characters, parses each one back to an int 0–9 and uses that as the index.
     */
    Image[] nos = new Image[10];
    /**
     * Thirty-six whole-bike frames, with sprite[k] loaded from sprite(k+1).png. paintBike2 draws
     * sprite[bikeTipe]. animate steps through bikeTipe 1–11 and 25–35 as lean frames, and treats
     * 12–24 as frames that crash the rider if they are showing at ground level y 52. bikeTipe 0
     * means paintBike draws the bike from parts instead.
     */
    Image[] sprite = new Image[36];
    /**
     * sound1 starts on the first tick of a trick banner and sound2 on the first tick of a crash,
     * each only when ringo.intro.sound is 0. Both are created once in the constructor and reused
     * for every race.
     */
    Player sound1, sound2;
    /**
     * Set when key -6 leaves for the menu; nothing in this class clears it.
     */
    boolean isContinue;
    /**
     * Toggled by key -7 and forced on by key -6. While it is true, animate changes no game state
     * and paint draws only the grey PAUSE bar.
     */
    boolean isPaused = false;
    /**
     * paint sets gameOver once laps reaches 4. isfly covers the hang time after a launch, counted
     * by flyCount, while isfly2 stays true from launch until the landing at y 52 and is what lets
     * the trick keys work. isStar stays false until the first press of 5 or -5; until then animate
     * does nothing and paint covers the scene with the press5 box.
     */
    boolean gameOver, gameWin, isfly, isfly2, isStar;
    /**
     * time2 counts once per 15 ticks and rolls into time1 at 60. speed runs from 0 to 17 and moves
     * the track by speed/2 per tick. tempState picks the mode animate applies: 0 is throttle, 1
     * leans toward lower bikeTipe frames, 2 toward higher ones, and -2 matches no case, so speed
     * is left alone. add is 1 only while 5 or -5 is held, and rank runs from 1 to 4.
     */
    int timeCount, gameOverCount, laps, score, time1, time2, tempState, overCount, speed, speedCount, rank, add;
    /**
     * bgx is the distance along the lap, which paint subtracts from each track object's world x.
     * tempbgx moves with bgx but is not wrapped at the lap end, so it is the offset used to place
     * and rank the rivals. tempBgx2 and tempBgx4 stay within one tile spacing, 115 and 136, for
     * the repeating background strips. bgy moves the scene down the screen while climbing a ramp
     * and returns to 0 on the ground.
     */
    int playerX, playerY, bgx, bgy, tempbgx, tempfly, tempBg1, tempBgx1, tempBgx2, tempBgx3, tempBgx4;
    /**
     * playerAct is 0 while riding normally and 1–6 while a trick pose plays, with actCount
     * counting that pose's ticks. wheelCount cycles 0, 1, 2 to pick the wheel image, and tipeCount
     * makes bikeTipe change only every second tick.
     */
    int flyCount, actCount, playerAct, wheelCount, tipeCount;
    /**
     * mudCount cycles 0–7 for the mud spray. isOver is 0 while riding, 1 or 2 for a crash drawn
     * with different offsets, and 3 for a crash inside a ramp zone, which runs the scroll
     * backwards. finishAct picks trick banner 1–8 and finishCount times it.
     */
    int mudCount, bikeTipe, isOver, finishCount, finishAct, dustCount;
    /**
     * Owner object whose intro screen, animator, display and font this canvas uses; it is fixed in
     * the constructor.
     */
    DareDevil160 ringo;
    Image bikeBule, wheel1Bule, wheel2Bule, bikeWhite, wheel1White, wheel2White,bikeGreen, wheel1Green, wheel2Green;
    /**
     * Rival riders; they are reset, animated and drawn only when ringo.intro.gameMode is 1.
     */
    Bike bike1 = new Bike();
    Bike bike2 = new Bike();
    Bike bike3 = new Bike();

    /**
     * Loads the three background layers and prepares the two MIDI players. An IOException is only
     * printed, so a missing resource leaves that field and every later one in the block null.
     */
    public Game(DareDevil160 main) {
        ringo = main;

        try {

            bg = Image.createImage("/bg0.png");
            bg1 = Image.createImage("/bg1.png");
            bg5 = Image.createImage("/bg5.png");
            // realize() moves each player to the REALIZED state here, so start() during the race
            // does not have to do that work first.
            InputStream is = getClass().getResourceAsStream("/sound/act.mid");
            sound1 = Manager.createPlayer(is, "audio/midi");
            sound1.realize();
            InputStream is2 = getClass().getResourceAsStream("/sound/fall.mid");
            sound2 = Manager.createPlayer(is2, "audio/midi");
            sound2.realize();

        } catch (IOException ioe) {
            System.out.println("" + ioe);
        } catch (MediaException me) {
            me.printStackTrace();
        }
    }

    // Recolours the raw image bytes before decoding them into an Image
    Image changeImage(String path, int[] cs) throws IOException
    {
        // Returns null when the resource is not found or when any exception is thrown, because the
        // catch block is empty.
        Image i = null;
        try
        {
            InputStream is = this.getClass().getResourceAsStream(path);
            if (is != null)
            {
                // The whole stream is read in one read() call into a buffer sized by available().
                // createImage then decodes the first len bytes of the recoloured array, so
                // ChangeColor has to return at least that many bytes.
                int len = is.available();
                byte[] by = new byte[len];
                is.read(by);
                byte[] imagedata = ColorProcessor.ChangeColor(by, cs);
                i = Image.createImage(imagedata, 0, len);

            }
            else
            {
                System.out.print("null");
            }
        }
        catch (Exception e)
        {}
        return i;

    }

    /**
     * Loads every image the race screen draws except those the constructor and animate load. The
     * bike frame, both wheels, over4 and the 36 sprites depend on ringo.intro.bikeMode. Mode 0
     * loads the files unchanged, while modes 1, 2 and 3 pass each file through changeImage with
     * colour tables of their own. Any exception ends loading silently and leaves the remaining
     * fields as they were. A bikeMode outside 0–3 loads no bike images at all.
     */
    void ImageInstallForGameCanvas()
    {
        try
        {
            this.txt_time = Image.createImage("/txt_time.png");
            this.txt_score = Image.createImage("/score/txt_score.png");
            this.speed1 = Image.createImage("/speed_0.png");
            this.speed2 = Image.createImage("/speed_1.png");
            this.man = Image.createImage("/bike/man.png");
            this.man11 = Image.createImage("/bike/man1-1.png");
            this.man12 = Image.createImage("/bike/man1-2.png");
            this.man13 = Image.createImage("/bike/man1-3.png");
            this.man21 = Image.createImage("/bike/man2-1.png");
            this.man22 = Image.createImage("/bike/man2-2.png");
            this.man23 = Image.createImage("/bike/man2-3.png");
            this.man31 = Image.createImage("/bike/man3-1.png");
            this.man32 = Image.createImage("/bike/man3-2.png");
            this.man41 = Image.createImage("/bike/man4-1.png");
            this.man42 = Image.createImage("/bike/man4-2.png");
            this.man51 = Image.createImage("/bike/man5-1.png");
            this.man52 = Image.createImage("/bike/man5-2.png");
            this.man53 = Image.createImage("/bike/man5-3.png");
            this.man61 = Image.createImage("/bike/man6-1.png");
            this.man62 = Image.createImage("/bike/man6-2.png");
            this.obg1 = Image.createImage("/obg1.png");
            this.obg2 = Image.createImage("/obg2.png");
            this.obg3 = Image.createImage("/obg3.png");
            this.obg4 = Image.createImage("/obg4.png");
            this.over1 = Image.createImage("/bike/over1.png");
            this.over2 = Image.createImage("/bike/over2.png");
            this.over3 = Image.createImage("/bike/over3.png");
            this.keys = Image.createImage("/keys.png");
            this.txt_speed = Image.createImage("/txt_speed.png");
            this.nos[0] = Image.createImage("/nos/0.png");
            this.nos[1] = Image.createImage("/nos/1.png");
            this.nos[2] = Image.createImage("/nos/2.png");
            this.nos[3] = Image.createImage("/nos/3.png");
            this.nos[4] = Image.createImage("/nos/4.png");
            this.nos[5] = Image.createImage("/nos/5.png");
            this.nos[6] = Image.createImage("/nos/6.png");
            this.nos[7] = Image.createImage("/nos/7.png");
            this.nos[8] = Image.createImage("/nos/8.png");
            this.nos[9] = Image.createImage("/nos/9.png");
            this.dot = Image.createImage("/nos/dot.png");
            this.laps1 = Image.createImage("/laps/1.png");
            this.laps2 = Image.createImage("/laps/2.png");
            this.laps3 = Image.createImage("/laps/3.png");
            this.laps4 = Image.createImage("/laps/4.png");
            this.lapsDash = Image.createImage("/laps/dash.png");
            this.star1 = Image.createImage("/star1.png");
            this.star2 = Image.createImage("/star2.png");
            this.star3 = Image.createImage("/star3.png");
            this.jump1 = Image.createImage("/text_imgs/jump1.png");
            this.jump2 = Image.createImage("/text_imgs/jump2.png");
            this.jump3 = Image.createImage("/text_imgs/jump3.png");
            this.jump4 = Image.createImage("/text_imgs/jump4.png");
            this.jump5 = Image.createImage("/text_imgs/jump5.png");
            this.jump6 = Image.createImage("/text_imgs/jump6.png");
            this.jump7 = Image.createImage("/text_imgs/jump7.png");
            this.jump8 = Image.createImage("/text_imgs/jump8.png");
            this.mud1 = Image.createImage("/mud1.png");
            this.mud2 = Image.createImage("/mud2.png");
            this.mud3 = Image.createImage("/mud3.png");
            this.finish = Image.createImage("/finish.png");
            this.press5 = Image.createImage("/press5.png");
            switch (ringo.intro.bikeMode)
            {
                case 0:
                    this.bike = Image.createImage("/bike/bike.png");
                    this.wheel1 = Image.createImage("/bike/wheel1.png");
                    this.wheel2 = Image.createImage("/bike/wheel2.png");
                    this.over4 = Image.createImage("/bike/over4.png");
                    // File numbers start at 1, so sprite[0] is sprite1.png and sprite[35] is
                    // sprite36.png, matching the bikeTipe range 0–35 that paintBike2 indexes with.
                    for (int o = 0; o < 36; o++)
                    {
                        this.sprite[o] = Image.createImage("/bike/sprite" + (o + 1) + ".png");
                    }
                    break;
                case 1:
                    // Each table goes to ColorProcessor.ChangeColor together with the file's
                    // bytes. The bike frame, each wheel and over4 get separate tables, and one
                    // table serves all 36 sprites.
                    int[] c0 = {0xffffff, 0x0, 0xcaca, 0x121212, 0x202020, 0x333333, 0x615400, 0x333300, 0xcccccc, 0x838383, 0x7c7500, 0x5f5f5f, 0x666600, 0xdadada, 0xeede00, 0xebebeb, 0xcaca, 0xaaaaaa, 0x727272, 0x271f00, 0xaa8901};
                    bike = changeImage("/bike/bike.png", c0);
                    int[] c1 = {0xffffff, 0x222222, 0x333333, 0xb6b613, 0x3a3a3a, 0x666666, 0x545454, 0xcaca, 0xa5a5a5, 0x828282, 0x7f7f29, 0x066633, 0x666666, 0xdedede, 0xcaca, 0x222222};
                    wheel1 = changeImage("/bike/wheel1.png", c1);
                    int[] c2 = {0xffffff, 0x333333, 0x212121, 0x4a4a4a, 0xcaca, 0x727272, 0x9a9a20, 0xcaca, 0x636324, 0x0, 0xb4b4b4, 0xdedede, 0xdedede, 0xb6b613, 0x5a5a5a, 0x0};
                    wheel2 = changeImage("/bike/wheel2.png", c2);
                    int[] c3 = {0xffffff, 0x0, 0xcaca, 0x181818, 0xcaca, 0xcaca, 0xbbbbbb, 0xe0e0e0, 0x3a3a3a, 0xa79617, 0x594c18, 0x4a4a4a, 0x666666, 0xa79617, 0xcccccc, 0x282828};
                    over4 = changeImage("/bike/over4.png", c3);
                    int[] c4 = {0xffffff, 0xd9e3e5, 0xcaca, 0x96d4da, 0xbbbbc1, 0xcaca, 0x999999, 0x4992c4, 0x787b7c, 0x726d17, 0x5c5d5e, 0x444545, 0x494506, 0x333333, 0x201f18, 0x0};
                    for (int o = 0; o < 36; o++)
                    {
                        this.sprite[o] = changeImage("/bike/sprite" + (o + 1) + ".png", c4);
                    }
                    break;
                case 2:
                    // Mode 2 repeats the mode 1 sequence with its own tables c5 to c9.
                    int[] c5 = {0xffffff, 0x0, 0xffffff, 0x121212, 0x202020, 0x333333, 0x615400, 0x333300, 0xcccccc, 0x838383, 0x7c7500, 0x5f5f5f, 0x666600, 0xdadada, 0xeede00, 0xebebeb, 0xffffff, 0xaaaaaa, 0x727272, 0x271f00, 0xaa8901};
                    bike = changeImage("/bike/bike.png", c5);
                    int[] c6 = {0xffffff, 0x222222, 0x333333, 0xb6b613, 0x3a3a3a, 0x666666, 0x545454, 0xffffff, 0xa5a5a5, 0x828282, 0x7f7f29, 0x066633, 0x666666, 0xdedede, 0xffffff, 0x222222};
                    wheel1 = changeImage("/bike/wheel1.png", c6);
                    int[] c7 = {0xffffff, 0x333333, 0x212121, 0x4a4a4a, 0xffffff, 0x727272, 0x9a9a20, 0xffffff, 0x636324, 0x0, 0xb4b4b4, 0xdedede, 0xdedede, 0xb6b613, 0x5a5a5a, 0x0};
                    wheel2 = changeImage("/bike/wheel2.png", c7);
                    int[] c8 = {0xffffff, 0x0, 0xffffff, 0x181818, 0xffffff, 0xffffff, 0xbbbbbb, 0xe0e0e0, 0x3a3a3a, 0xa79617, 0x594c18, 0x4a4a4a, 0x666666, 0xa79617, 0xcccccc, 0x282828};
                    over4 = changeImage("/bike/over4.png", c8);
                    int[] c9 = {0xffffff, 0xd9e3e5, 0xffffff, 0x96d4da, 0xbbbbc1, 0xffffff, 0x999999, 0x4992c4, 0x787b7c, 0x726d17, 0x5c5d5e, 0x444545, 0x494506, 0x333333, 0x201f18, 0x0};
                    for (int o = 0; o < 36; o++)
                    {
                        this.sprite[o] = changeImage("/bike/sprite" + (o + 1) + ".png", c9);
                    }
                    break;
                case 3:
                    // Mode 3 repeats the same sequence with tables c10 to c14.
                    int[] c10 = {0xffffff, 0x0, 0x06ff06, 0x121212, 0x202020, 0x333333, 0x615400, 0x333300, 0xcccccc, 0x838383, 0x7c7500, 0x5f5f5f, 0x666600, 0xdadada, 0xeede00, 0xebebeb, 0x06ff06, 0xaaaaaa, 0x727272, 0x271f00, 0xaa8901};
                    bike = changeImage("/bike/bike.png", c10);
                    int[] c11 = {0xffffff, 0x222222, 0x333333, 0xb6b613, 0x3a3a3a, 0x666666, 0x545454, 0x06ff06, 0xa5a5a5, 0x828282, 0x7f7f29, 0x066633, 0x666666, 0xdedede, 0x06ff06, 0x222222};
                    wheel1 = changeImage("/bike/wheel1.png", c11);
                    int[] c12 = {0xffffff, 0x333333, 0x212121, 0x4a4a4a, 0x06ff06, 0x727272, 0x9a9a20, 0x06ff06, 0x636324, 0x0, 0xb4b4b4, 0xdedede, 0xdedede, 0xb6b613, 0x5a5a5a, 0x0};
                    wheel2 = changeImage("/bike/wheel2.png", c12);
                    int[] c13 = {0xffffff, 0x0, 0x06ff06, 0x181818, 0x06ff06, 0x06ff06, 0xbbbbbb, 0xe0e0e0, 0x3a3a3a, 0xa79617, 0x594c18, 0x4a4a4a, 0x666666, 0xa79617, 0xcccccc, 0x282828};
                    over4 = changeImage("/bike/over4.png", c13);
                    int[] c14 = {0xffffff, 0xd9e3e5, 0x06ff06, 0x96d4da, 0xbbbbc1, 0x06ff06, 0x999999, 0x4992c4, 0x787b7c, 0x726d17, 0x5c5d5e, 0x444545, 0x494506, 0x333333, 0x201f18, 0x0};
                    for (int o = 0; o < 36; o++)
                    {
                        this.sprite[o] = changeImage("/bike/sprite" + (o + 1) + ".png", c14);
                    }
                    break;
            }
            // Asks the VM to reclaim memory once loading is done, including the byte buffers left
            // over from changeImage.
            System.gc();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Drops the references to most race images so the intro screen can load its own. txt_time,
     * txt_score, speed1, speed2, laps4, bg, bg1, bg5 and both sound players are kept.
     * ImageInstallForGameCanvas must therefore be called again before paint is reached on this
     * canvas.
     */
    void ImageUnInstallForGameCanvas()
    {

        man = null;
        man11 = null;
        man12 = null;
        man13 = null;
        man21 = null;
        man22 = null;
        man23 = null;
        man31 = null;
        man32 = null;
        man41 = null;

        man42 = null;
        man51 = null;
        man52 = null;
        man53 = null;
        man61 = null;
        man62 = null;

        obg1 = null;
        obg2 = null;
        obg3 = null;
        obg4 = null;

        over1 = null;
        over2 = null;
        over3 = null;

        keys = null;
        txt_speed = null;

        nos[0] = null;
        nos[1] = null;
        nos[2] = null;
        nos[3] = null;
        nos[4] = null;
        nos[5] = null;
        nos[6] = null;
        nos[7] = null;
        nos[8] = null;
        nos[9] = null;

        dot = null;

        laps1 = null;
        laps2 = null;
        laps3 = null;
        lapsDash = null;

        star1 = null;
        star2 = null;
        star3 = null;
        jump1 = null;
        jump2 = null;
        jump3 = null;
        jump4 = null;
        jump5 = null;
        jump6 = null;
        jump7 = null;
        jump8 = null;
        mud1 = null;
        mud2 = null;
        mud3 = null;
        finish = null;

        go = null;
        press5 = null;
        bike = null;
        wheel1 = null;
        wheel2 = null;
        over4 = null;
        // The sprite array itself is kept; only its 36 entries are cleared, and the install method
        // fills them again.
        for (int o = 0; o < 36; o++)
        {
            this.sprite[o] = null;
        }
    }

    /**
     * Starts a new race at lap 1 with zero score and clock and rank 3. isStar goes back to false,
     * so animate moves nothing until 5 or -5 is pressed, and reset then places the bikes.
     */
    public void gameStart() {
        laps = 1;
        score = 0;
        time1 = 0;
        time2 = 0;
        rank = 3;
        add = 0;
        gameOverCount = 0;
        gameOver = false;
        isStar = false;

        reset();
    }

    public void reset()
    {
        // Rivals are set up only in gameMode 1. Each one gets its own start x (10, 30, 60), the
        // ground y 52, and its own bestSpeed and speedTime values. These are assigned after
        // Bike.reset() has run, so they override whatever reset set.
        if (ringo.intro.gameMode == 1)
        {
            bike1.reset();
            bike2.reset();
            bike3.reset();
            bike1.playerX = 10;
            bike1.bgx = 10;
            bike1.playerY = 52;
            bike1.temp = 25;
            bike1.bestSpeed = 22;
            bike1.speedTime = 7;
            bike2.playerX = 30;
            bike2.bgx = 30;
            bike2.playerY = 52;
            bike2.temp = 25;
            bike2.bestSpeed = 20;
            bike2.speedTime = 4;
            bike3.playerX = 60;
            bike3.bgx = 60;
            bike3.playerY = 52;
            bike3.temp = 25;
            bike3.bestSpeed = 20;
            bike3.speedTime = 5;
        }
        // playerX 40 is the fixed screen column of the player's bike; the track scrolls under it
        // instead. playerY 52 is the ground line that paintBike checks for mud and that animate
        // clamps landings to. tempState -2 matches no case in animate's steering switch, so speed
        // stays 0 until 5 or -5 sets tempState to 0.
        tempBg1 = 0;
        tempBgx1 = 0;
        dustCount = 0;
        tempbgx = 0;
        finishAct = 0;
        playerX = 40;
        playerY = 52;
        playerAct = 0;
        overCount = 0;
        speed = 0;
        tempState = -2;
        bikeTipe = 0;
        isOver = 0;
        isfly = false;
        isfly2 = false;
        bgx = 0;
        bgy = 0;
        tempfly = 0;
        timeCount = 0;
    }

    /**
     * Draws the whole-bike frame sprite[p] with its top-left corner at (x, y). Only index 0 is
     * handled, and every caller in this class passes 0.
     */
    public void paintBike2(Graphics g, int p, int x, int y, int index)
    {
        switch (index)
        {
            case 0:
                g.drawImage(this.sprite[p], x, y, g.TOP | g.LEFT);
                break;

        }
    }

    /**
     * Draws a bike from parts and then the rider pose p. The two wheels sit 34 px apart, 25 px
     * below y, and the frame goes at (x+6, y+14). wheelCount is a single canvas field, so every
     * bike shows wheel1 for two ticks out of three and wheel2 for the third, all in step.
     */
    public void paintBike(Graphics g, int p, int x, int y, Image w1, Image w2, Image b, int mudCount, int actCount, int index)
    {
        if (wheelCount <= 1)
        {
            g.drawImage(w1, x, y + 25, g.TOP | g.LEFT);
            g.drawImage(w1, x + 34, y + 25, g.TOP | g.LEFT);
        }
        else
        {
            g.drawImage(w2, x, y + 25, g.TOP | g.LEFT);
            g.drawImage(w2, x + 34, y + 25, g.TOP | g.LEFT);
        }
        g.drawImage(b, x + 6, y + 14, g.TOP | g.LEFT);
        // p is the pose: 0 is plain riding and 1–6 are tricks timed by actCount. Tricks 1, 2 and 5
        // play three frames in the order a, b, c, b, a over 35 ticks. Tricks 3, 4 and 6 play two
        // frames a, b, a over 25 ticks. A trick ends only when paint runs with actCount past its
        // last frame, so completion is detected while painting.
        switch (p)
        {
            case 0:
                g.drawImage(man, x + 16, y, g.TOP | g.LEFT);
                // Mud shows only when the bike's drawn y is exactly 52, so not on a ramp or in the
                // air. mudCount 0–1 picks mud1, 2–3 mud2 and 4–5 mud3, while 6–7 draws nothing, so
                // the spray is visible six ticks out of every eight.
                if (y == 52)
                {
                    if (mudCount < 2)
                        g.drawImage(mud1, x - 9, y + 30, g.TOP | g.LEFT);
                    else if (mudCount >= 2 && mudCount < 4)
                        g.drawImage(mud2, x - 16, y + 31, g.TOP | g.LEFT);
                    else if (mudCount >= 4 && mudCount < 6)
                        g.drawImage(mud3, x - 18, y + 36, g.TOP | g.LEFT);
                }
                break;
            case 1:
                // Example: actCount 12 falls in the 11–25 band, so man13 is drawn at (x+4, y+6);
                // the longest band holds the middle frame.
                if (actCount <= 5)
                {
                    g.drawImage(man11, x + 15, y - 1, g.TOP | g.LEFT);
                }
                else if (actCount > 5 && actCount <= 10)
                {
                    g.drawImage(man12, x + 10, y + 2, g.TOP | g.LEFT);
                }
                else if (actCount > 10 && actCount <= 25)
                {
                    g.drawImage(man13, x + 4, y + 6, g.TOP | g.LEFT);
                }
                else if (actCount > 25 && actCount <= 30)
                {
                    g.drawImage(man12, x + 10, y + 2, g.TOP | g.LEFT);
                }
                else if (actCount > 30 && actCount <= 35)
                {
                    g.drawImage(man11, x + 15, y - 1, g.TOP | g.LEFT);
                }
                else
                {
                    // Past tick 35 the trick is over. For index 0, the player, the score rises by
                    // 20, finishAct 1 starts the jump1 banner, and playerAct and actCount return
                    // to 0. For rivals 1–3 only that Bike's playerAct and actCount are cleared,
                    // and no score is given.
                    switch (index)
                    {
                        case 0:
                            score += 20;
                            finishAct = 1;
                            playerAct = 0;
                            this.actCount = 0;
                            break;
                        case 1:
                            bike1.playerAct = 0;
                            bike1.actCount = 0;
                            break;
                        case 2:
                            bike2.playerAct = 0;
                            bike2.actCount = 0;
                            break;
                        case 3:
                            bike3.playerAct = 0;
                            bike3.actCount = 0;
                            break;
                    }
                }
                break;
            case 2:
                if (actCount <= 5)
                {
                    g.drawImage(man21, x + 14, y + 2, g.TOP | g.LEFT);
                }
                else if (actCount > 5 && actCount <= 10)
                {
                    g.drawImage(man22, x + 16, y - 9, g.TOP | g.LEFT);
                }
                else if (actCount > 10 && actCount <= 25)
                {
                    g.drawImage(man23, x + 16, y - 15, g.TOP | g.LEFT);
                }
                else if (actCount > 25 && actCount <= 30)
                {
                    g.drawImage(man22, x + 16, y - 9, g.TOP | g.LEFT);
                }
                else if (actCount > 30 && actCount <= 35)
                {
                    g.drawImage(man21, x + 14, y + 2, g.TOP | g.LEFT);
                }
                else
                {
                    // Trick 2 ends the same way, worth 25 points and banner 2.
                    switch (index)
                    {
                        case 0:
                            score += 25;
                            finishAct = 2;
                            playerAct = 0;
                            this.actCount = 0;
                            break;
                        case 1:
                            bike1.playerAct = 0;
                            bike1.actCount = 0;
                            break;
                        case 2:
                            bike2.playerAct = 0;
                            bike2.actCount = 0;
                            break;
                        case 3:
                            bike3.playerAct = 0;
                            bike3.actCount = 0;
                            break;
                    }
                }
                break;
            case 3:
                // Trick 3 uses two frames: man31 for actCount 0–5 and 21–25, and man32 for 6–20.
                if (actCount <= 5)
                {
                    g.drawImage(man31, x + 13, y, g.TOP | g.LEFT);
                }
                else if (actCount > 5 && actCount <= 20)
                {
                    g.drawImage(man32, x + 6, y, g.TOP | g.LEFT);
                }
                else if (actCount > 20 && actCount <= 25)
                {
                    g.drawImage(man31, x + 13, y, g.TOP | g.LEFT);
                }
                else
                {
                    // Trick 3 ends after tick 25 and is worth 30 points. Tricks 4, 5 and 6 give
                    // 35, 40 and 45 points with banners 4, 5 and 6 in the same way.
                    switch (index)
                    {
                        case 0:
                            score += 30;
                            finishAct = 3;
                            playerAct = 0;
                            this.actCount = 0;
                            break;
                        case 1:
                            bike1.playerAct = 0;
                            bike1.actCount = 0;
                            break;
                        case 2:
                            bike2.playerAct = 0;
                            bike2.actCount = 0;
                            break;
                        case 3:
                            bike3.playerAct = 0;
                            bike3.actCount = 0;
                            break;
                    }
                }
                break;
            case 4:
                if (actCount <= 5)
                {
                    g.drawImage(man41, x + 14, y + 2, g.TOP | g.LEFT);
                }
                else if (actCount > 5 && actCount <= 20)
                {
                    g.drawImage(man42, x + 14, y - 7, g.TOP | g.LEFT);
                }
                else if (actCount > 20 && actCount <= 25)
                {
                    g.drawImage(man41, x + 14, y + 2, g.TOP | g.LEFT);
                }
                else
                {
                    switch (index)
                    {
                        case 0:
                            score += 35;
                            finishAct = 4;
                            playerAct = 0;
                            this.actCount = 0;
                            break;
                        case 1:
                            bike1.playerAct = 0;
                            bike1.actCount = 0;
                            break;
                        case 2:
                            bike2.playerAct = 0;
                            bike2.actCount = 0;
                            break;
                        case 3:
                            bike3.playerAct = 0;
                            bike3.actCount = 0;
                            break;
                    }
                }
                break;
            case 5:
                if (actCount <= 5)
                {
                    g.drawImage(man51, x + 14, y + 3, g.TOP | g.LEFT);
                }
                else if (actCount > 5 && actCount <= 10)
                {
                    g.drawImage(man52, x - 1, y + 4, g.TOP | g.LEFT);
                }
                else if (actCount > 10 && actCount <= 25)
                {
                    g.drawImage(man53, x - 5, y - 4, g.TOP | g.LEFT);
                }
                else if (actCount > 25 && actCount <= 30)
                {
                    g.drawImage(man52, x - 1, y + 4, g.TOP | g.LEFT);
                }
                else if (actCount > 30 && actCount <= 35)
                {
                    g.drawImage(man51, x + 14, y + 3, g.TOP | g.LEFT);
                }
                else
                {
                    switch (index)
                    {
                        case 0:
                            score += 40;
                            finishAct = 5;
                            playerAct = 0;
                            this.actCount = 0;
                            break;
                        case 1:
                            bike1.playerAct = 0;
                            bike1.actCount = 0;
                            break;
                        case 2:
                            bike2.playerAct = 0;
                            bike2.actCount = 0;
                            break;
                        case 3:
                            bike3.playerAct = 0;
                            bike3.actCount = 0;
                            break;
                    }
                }
                break;
            case 6:
                if (actCount <= 5)
                {
                    g.drawImage(man61, x + 15, y + 2, g.TOP | g.LEFT);
                }
                else if (actCount > 5 && actCount <= 20)
                {
                    g.drawImage(man62, x + 16, y + 1, g.TOP | g.LEFT);
                }
                else if (actCount > 20 && actCount <= 25)
                {
                    g.drawImage(man61, x + 15, y + 2, g.TOP | g.LEFT);
                }
                else
                {
                    switch (index)
                    {
                        case 0:
                            score += 45;
                            finishAct = 6;
                            playerAct = 0;
                            this.actCount = 0;
                            break;
                        case 1:
                            bike1.playerAct = 0;
                            bike1.actCount = 0;
                            break;
                        case 2:
                            bike2.playerAct = 0;
                            bike2.actCount = 0;
                            break;
                        case 3:
                            bike3.playerAct = 0;
                            bike3.actCount = 0;
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Shows exactly one of three views: the PAUSE bar while paused, the go image alone once
     * gameOver is set, or the full race scene otherwise.
     */
    public void paint(Graphics g)
    {
        if (isPaused)
        {
            g.setColor(158, 158, 158);
            g.fillRect(5, 65, 118, 15);
            ringo.myFont.setColor(4);
            ringo.myFont.drawString(g, "PAUSE", 64, 67, g.TOP | g.HCENTER);
        } else if (gameOver) {
            g.drawImage(go, 64, 64, g.HCENTER | g.VCENTER);
        } else {
            // Layers are drawn back to front: the bg image, the bg5 strip, the bg1 strip, track
            // objects, bikes, and the HUD on top.
            g.drawImage(bg, 0, -44, g.TOP | g.LEFT);
            // bg5 is tiled four times, 115 px apart. Example: with tempBgx2 at 114 the copies are
            // drawn at x -229, -114, 1 and 116. Since animate wraps tempBgx2 by exactly 115, a
            // wrap shifts the pattern by one spacing.
            g.drawImage(bg5, -115 - tempBgx2, 89 + bgy, g.TOP | g.LEFT);
            g.drawImage(bg5, 0 - tempBgx2, 89 + bgy, g.TOP | g.LEFT);
            g.drawImage(bg5, 115 - tempBgx2, 89 + bgy, g.TOP | g.LEFT);
            g.drawImage(bg5, 230 - tempBgx2, 89 + bgy, g.TOP | g.LEFT);
            // bg1 is tiled the same way every 136 px using tempBgx4, which animate wraps by the
            // same 136.
            g.drawImage(bg1, -136 - tempBgx4, 21 + bgy, g.TOP | g.LEFT);
            g.drawImage(bg1, 0 - tempBgx4, 21 + bgy, g.TOP | g.LEFT);
            g.drawImage(bg1, 136 - tempBgx4, 21 + bgy, g.TOP | g.LEFT);
            g.drawImage(bg1, 272 - tempBgx4, 21 + bgy, g.TOP | g.LEFT);
            // The finish image is drawn at world x 0 and 4800. When bgx wraps back by 4800 at the
            // end of a lap, the line seen just before the wrap and the one seen just after are at
            // the same screen position.
            g.drawImage(finish, 0 - bgx, 22 + bgy, g.TOP | g.LEFT);
            // Every tempBg1 value falls to the default branch, so each lap draws the same track
            // objects.
            switch (tempBg1)
            {
                default:
                    // Track objects sit at fixed world x and are shifted by bgx. Example: obg4 at
                    // 469 lies under the player's column 40 when bgx is 429, inside the first ramp
                    // zone 400–455 used by animate and keyPressed.
                    g.drawImage(obg4, 469 - bgx, 48 + bgy, g.TOP | g.LEFT);
                    g.drawImage(obg2, 2264 - bgx, 40 + bgy, g.TOP | g.LEFT);
                    g.drawImage(obg4, 2403 - bgx, 48 + bgy, g.TOP | g.LEFT);
                    g.drawImage(obg1, 2342 - bgx, 48 + bgy, g.TOP | g.LEFT);
                    g.drawImage(obg3, 4122 - bgx, 23 + bgy, g.TOP | g.LEFT);
                    g.drawImage(finish, 4800 - bgx, 22 + bgy, g.TOP | g.LEFT);

                    // During a crash, the bike image over4 and rider frames over1, over2 and over3
                    // replace the normal bike. The rider frame changes as overCount passes 5 and
                    // 10, and isOver 2 draws the same frames with different x offsets. isOver 3
                    // falls to the last branch and draws the bike normally.
                    if (isOver == 1)
                    {
                        g.drawImage(over4, playerX + 10, playerY + 30, g.TOP | g.LEFT);
                        if (overCount < 5)
                        {
                            g.drawImage(over1, playerX, playerY + 10, g.TOP | g.LEFT);
                        } else if (overCount >= 5 && overCount < 10) {
                            g.drawImage(over2, playerX, playerY + 20, g.TOP | g.LEFT);
                        } else {
                            g.drawImage(over3, playerX, playerY + 34, g.TOP | g.LEFT);
                        }
                    }
                    else if (isOver == 2)
                    {
                        g.drawImage(over4, playerX, playerY + 30, g.TOP | g.LEFT);
                        if (overCount < 5)
                        {
                            g.drawImage(over1, playerX + 20, playerY + 10, g.TOP | g.LEFT);
                        } else if (overCount >= 5 && overCount < 10) {
                            g.drawImage(over2, playerX + 25, playerY + 20, g.TOP | g.LEFT);
                        } else {
                            g.drawImage(over3, playerX + 30, playerY + 34, g.TOP | g.LEFT);
                        }
                    } else {

                        // bikeTipe 0 draws the bike from parts with its rider pose, and any other
                        // bikeTipe draws the matching whole sprite. The y passed is playerY plus
                        // bgy, because bgy is also added to the track.
                        if (ringo.intro.gameMode == 1)
                        {
                            if (bikeTipe == 0)
                            {
                                paintBike(g, playerAct, playerX, playerY + bgy, wheel1, wheel2, bike, mudCount, actCount, 0);
                            }
                            else
                            {
                                paintBike2(g, bikeTipe, playerX, playerY + bgy, 0);
                            }
                        }
                        else
                        {
                            if (bikeTipe == 0)
                            {
                                paintBike(g, playerAct, playerX, playerY + bgy, wheel1, wheel2, bike, mudCount, actCount, 0);
                            }
                            else
                            {
                                paintBike2(g, bikeTipe, playerX, playerY + bgy, 0);
                            }
                        }
                    }
                    // Rivals are placed on screen at their own playerX less tempbgx, plus 15, so
                    // the player's own scrolling moves them left. They are drawn with the player's
                    // bike images and the player's bgy.
                    if (ringo.intro.gameMode == 1)
                    {
                        if (bike1.bikeTipe == 0)
                        {
                            paintBike(g, bike1.playerAct, bike1.playerX - tempbgx + 15, bike1.playerY + bgy, wheel1, wheel2, bike, bike1.mudCount, bike1.actCount, 1);
                        }
                        else
                        {
                            paintBike2(g, bike1.bikeTipe, bike1.playerX - tempbgx + 15, bike1.playerY + bgy, 0);
                        }
                        if (bike2.bikeTipe == 0)
                        {
                            paintBike(g, bike2.playerAct, bike2.playerX - tempbgx + 15, bike2.playerY + bgy, wheel1, wheel2, bike, bike2.mudCount, bike2.actCount, 2);
                        }
                        else
                        {
                            paintBike2(g, bike2.bikeTipe, bike2.playerX - tempbgx + 15, bike2.playerY + bgy, 0);
                        }
                        if (bike3.bikeTipe == 0)
                        {
                            paintBike(g, bike3.playerAct, bike3.playerX - tempbgx + 15, bike3.playerY + bgy, wheel1, wheel2, bike, bike3.mudCount, bike3.actCount, 3);
                        }
                        else
                        {
                            paintBike2(g, bike3.bikeTipe, bike3.playerX - tempbgx + 15, bike3.playerY + bgy, 0);
                        }

                        // In gameMode 1 a marker string is drawn in the player's column at
                        // playerX+26. It goes at y 26 while playerY is over 35, and at y 75 once
                        // the bike has climbed to 35 or above.
                        if (playerY > 35) {
                            ringo.myFont.drawString(g, "}", playerX + 26, 26, g.TOP | g.HCENTER);
                        } else {
                            ringo.myFont.drawString(g, "{", playerX + 26, 75, g.TOP | g.HCENTER);
                        }

                        // The rank image laps1–laps4 is followed by a dash and then the laps4
                        // image, which is drawn regardless of rank.
                        if (rank == 1) {
                            g.drawImage(laps1, 93, 92, g.TOP | g.LEFT);
                        } else if (rank == 2) {
                            g.drawImage(laps2, 93, 92, g.TOP | g.LEFT);
                        } else if (rank == 3) {
                            g.drawImage(laps3, 93, 92, g.TOP | g.LEFT);
                        } else if (rank == 4) {
                            g.drawImage(laps4, 93, 92, g.TOP | g.LEFT);
                        }

                        g.drawImage(lapsDash, 105, 93, g.TOP | g.LEFT);
                        g.drawImage(laps4, 114, 92, g.TOP | g.LEFT);
                    }
                    g.drawImage(keys, 3, 93, g.TOP | g.LEFT);
                    g.drawImage(txt_speed, 0, 0, g.TOP | g.LEFT);
                    g.drawImage(txt_time, 0, 11, g.TOP | g.LEFT);

                    // time1 and time2 are each drawn as two digits, with a leading zero below 10.
                    // Example: time1 7 draws nos[0] then nos[7], and 42 is split into "4" and "2".
                    // Values of 100 or more draw no digits.
                    if (time1 < 10) {
                        g.drawImage(nos[0], 25, 11, g.TOP | g.LEFT);
                        g.drawImage(nos[time1], 32, 11, g.TOP | g.LEFT);
                    } else if (time1 >= 10 && time1 < 100) {
                        String tempTime1 = "" + time1;
                        g.drawImage(nos[Integer.parseInt(tempTime1.substring(0, 1))], 25, 11, g.TOP | g.LEFT);
                        g.drawImage(nos[Integer.parseInt(tempTime1.substring(1))], 32, 11, g.TOP | g.LEFT);
                    }

                    // The dot image separates time1 from time2.
                    g.drawImage(dot, 39, 11, g.TOP | g.LEFT);
                    if (time2 < 10) {
                        g.drawImage(nos[0], 42, 11, g.TOP | g.LEFT);
                        g.drawImage(nos[time2], 49, 11, g.TOP | g.LEFT);
                    } else if (time2 >= 10 && time2 < 100) {
                        String tempTime2 = "" + time2;
                        g.drawImage(nos[Integer.parseInt(tempTime2.substring(0, 1))], 42, 11, g.TOP | g.LEFT);
                        g.drawImage(nos[Integer.parseInt(tempTime2.substring(1))], 49, 11, g.TOP | g.LEFT);
                    }

                    // The score shows at least three digits, padded with zeros; four-digit scores
                    // start further left at x 91, and 10000 or more draws no digits. Example:
                    // score 345 becomes "3", "4" and "5" at x 98, 105 and 112, while score 45
                    // draws nos[0] first.
                    if (score < 10) {
                        g.drawImage(nos[0], 98, 11, g.TOP | g.LEFT);
                        g.drawImage(nos[0], 105, 11, g.TOP | g.LEFT);
                        g.drawImage(nos[score], 112, 11, g.TOP | g.LEFT);
                    } else if (score >= 10 && score < 100) {
                        String tempScore = "" + score;
                        g.drawImage(nos[0], 98, 11, g.TOP | g.LEFT);
                        g.drawImage(nos[Integer.parseInt(tempScore.substring(0, 1))], 105, 11, g.TOP | g.LEFT);
                        g.drawImage(nos[Integer.parseInt(tempScore.substring(1))], 112, 11, g.TOP | g.LEFT);
                    } else if (score >= 100 && score < 1000) {
                        String tempScore = "" + score;
                        g.drawImage(nos[Integer.parseInt(tempScore.substring(0, 1))], 98, 11, g.TOP | g.LEFT);
                        g.drawImage(nos[Integer.parseInt(tempScore.substring(1, 2))], 105, 11, g.TOP | g.LEFT);
                        g.drawImage(nos[Integer.parseInt(tempScore.substring(2))], 112, 11, g.TOP | g.LEFT);
                    } else if (score >= 1000 && score < 10000) {
                        String tempScore = "" + score;
                        g.drawImage(nos[Integer.parseInt(tempScore.substring(0, 1))], 91, 11, g.TOP | g.LEFT);
                        g.drawImage(nos[Integer.parseInt(tempScore.substring(1, 2))], 98, 11, g.TOP | g.LEFT);
                        g.drawImage(nos[Integer.parseInt(tempScore.substring(2, 3))], 105, 11, g.TOP | g.LEFT);
                        g.drawImage(nos[Integer.parseInt(tempScore.substring(3))], 112, 11, g.TOP | g.LEFT);
                    }

                    g.drawImage(txt_score, 66, 11, g.TOP | g.LEFT);
                    ringo.myFont.setColor(2);

                    // Banners 1–6 come from finished tricks in paintBike, and 7–8 from full
                    // rotations in animate. animate adds one to finishCount per tick, and the star
                    // image jumps between three places every five ticks for two rounds. At
                    // finishCount 30, paint itself clears the banner.
                    if (finishAct > 0)
                    {
                        switch (finishAct)
                        {
                            case 1:
                                g.drawImage(jump1, 64, 33, g.TOP | g.HCENTER);
                                break;
                            case 2:
                                g.drawImage(jump2, 64, 33, g.TOP | g.HCENTER);
                                break;
                            case 3:
                                g.drawImage(jump3, 64, 33, g.TOP | g.HCENTER);
                                break;
                            case 4:
                                g.drawImage(jump4, 64, 33, g.TOP | g.HCENTER);
                                break;
                            case 5:
                                g.drawImage(jump5, 64, 33, g.TOP | g.HCENTER);
                                break;
                            case 6:
                                g.drawImage(jump6, 64, 33, g.TOP | g.HCENTER);
                                break;
                            case 7:
                                g.drawImage(jump7, 64, 33, g.TOP | g.HCENTER);
                                break;
                            case 8:
                                g.drawImage(jump8, 64, 33, g.TOP | g.HCENTER);
                                break;
                        }
                        if (finishCount < 5)
                        {
                            g.drawImage(star3, 16, 25, g.TOP | g.HCENTER);
                        }
                        else if (finishCount >= 5 && finishCount < 10)
                        {
                            g.drawImage(star2, 106, 20, g.TOP | g.HCENTER);
                        }
                        else if (finishCount >= 10 && finishCount < 15)
                        {
                            g.drawImage(star1, 56, 75, g.TOP | g.HCENTER);
                        }
                        else if (finishCount >= 15 && finishCount < 20)
                        {
                            g.drawImage(star3, 16, 25, g.TOP | g.HCENTER);
                        }
                        else if (finishCount >= 20 && finishCount < 25)
                        {
                            g.drawImage(star2, 106, 20, g.TOP | g.HCENTER);
                        }
                        else if (finishCount >= 25 && finishCount < 30)
                        {
                            g.drawImage(star1, 56, 75, g.TOP | g.HCENTER);
                        }
                        else
                        {
                            finishAct = 0;
                            finishCount = 0;
                        }
                    }
                    // Speed bar: the full image is revealed 4 pixels per speed step
                    g.drawImage(speed1, 36, 1, g.TOP | g.LEFT);
                    // Each pass reveals one strip of speed2 over speed1, 4 px wide and 9 px tall,
                    // and then restores the clip to the full 128 by 160 screen. Example: speed 3
                    // reveals x 36–47, and the top speed 17 reveals x 36–103.
                    for (int l = 0; l < speed; l++)
                    {
                        g.setClip(36 + (4 * l), 1, 4, 9);
                        g.drawImage(speed2, 36, 1, g.TOP | g.LEFT);
                        g.setClip(0, 0, 128, 160);
                    }
                    // Game over is set here rather than in animate. After animate counts the
                    // fourth lap, the next paint sets gameOver, and from then on animate only
                    // waits for gameOverCount to reach 15.
                    if (laps == 4) {
                        gameOver = true;
                    }
                    // Until the first press of 5 or -5, a black box with the press5 image covers
                    // the middle of the scene.
                    if (!isStar)
                    {
                        g.setColor(0, 0, 0);
                        g.fillRect(17, 37, 95, 29);
                        g.drawImage(press5, 64, 42, g.TOP | g.HCENTER);
                    }
                break;

            }
        }
    }

    /**
     * Codes -7, -6 and -5 and the number keys are matched directly; any other key goes through
     * getGameAction for LEFT and RIGHT. Steering and trick keys only set flags, which animate
     * applies on its next tick.
     */
    public void keyPressed(int keyCode)
    {
        switch (keyCode)
        {
            // Repaints straight away so the pause bar appears without waiting for a tick.
            case -7:
                isPaused = !isPaused;
                repaint();
                break;
            // Leaves for the menu. Race images are freed, intro images are loaded, the first menu
            // item is renamed Continue, and the intro is shown in state 3. isPaused stays true and
            // no race state is cleared, so the race resumes paused at the same spot, provided
            // ImageInstallForGameCanvas is called again first.
            case -6:
                isContinue = true;
                isPaused = true;
                ImageUnInstallForGameCanvas();
                ringo.intro.ImageInstallForIntro();
                ringo.intro.menuItems[0] = "Continue";
                ringo.intro.selectIndex = 0;
                ringo.intro.introState = 3;
                ringo.animator.gameState = 0;
                ringo.display.setCurrent(ringo.intro);
                break;
            // Works the same as KEY_NUM5. The first press sets isStar and starts the race, and
            // after game over a press sets gameOverCount to 15, which animate takes as the signal
            // to return to the menu. Outside a crash the key also selects throttle mode and sets
            // add to 1 until keyReleased clears it, so even the very first press starts the bike
            // accelerating.
            case -5:
                if (!isStar) {
                    isStar = true;
                } else if (gameOver) {
                    gameOverCount = 15;
                }
                if (isOver == 0) {
                    tempState = 0;
                    add = 1;
                }
                break;
            // Uses the same test as KEY_NUM6 and RIGHT. Leaning toward higher frames is allowed
            // only when not crashed, with playerAct 0 or 10, and not already leaning the other
            // way. It also has to happen inside a ramp zone or while airborne. bikeTipe 0 becomes
            // 1, the frame animate then counts upward from.
            case KEY_NUM0:
                if (((playerAct == 0 && isOver == 0 && tempState != 1)
                        || (playerAct == 10 && isOver == 0 && tempState != 1))
                        && ((bgx > 400 && bgx <= 455) || (bgx > 2190 && bgx <= 2245) || (bgx > 4052 && bgx <= 4130) || isfly2)) {
                    tempState = 2;
                    if (bikeTipe == 0) {
                        bikeTipe = 1;
                    }
                }
                break;
            // Keys 1, 2, 3, 7, 8 and 9 start tricks 1–6, but only while airborne and not already
            // in a trick or a crash. bikeTipe goes back to 0 so that paintBike draws the
            // parts-based bike with the trick pose instead of a lean sprite.
            case KEY_NUM1:
                if ((isfly2 && playerAct == 0 && isOver == 0)) {
                    playerAct = 1;
                    bikeTipe = 0;
                }
                break;
            case KEY_NUM2:
                if ((isfly2 && playerAct == 0 && isOver == 0)) {
                    playerAct = 2;
                    bikeTipe = 0;
                }
                break;
            case KEY_NUM3:
                if ((isfly2 && playerAct == 0 && isOver == 0)) {
                    playerAct = 3;
                    bikeTipe = 0;
                }
                break;
            // Leans the other way under the mirrored condition: bikeTipe 0 becomes 35, the frame
            // animate counts downward from.
            case KEY_NUM4:
                if (((playerAct == 0 && isOver == 0 && tempState != 2)
                        || (playerAct == 10 && isOver == 0 && tempState != 2))
                        && ((bgx > 400 && bgx <= 455) || (bgx > 2190 && bgx <= 2245) || (bgx > 4052 && bgx <= 4130) || isfly2)) {
                    tempState = 1;
                    if (bikeTipe == 0) {
                        bikeTipe = 35;
                    }
                }
                break;
            // Same handling as key -5 above.
            case KEY_NUM5:
                if (!isStar) {
                    isStar = true;
                } else if (gameOver) {
                    gameOverCount = 15;
                }
                if (isOver == 0) {
                    tempState = 0;
                    add = 1;
                }
                break;
            case KEY_NUM6:
                if (((playerAct == 0 && isOver == 0 && tempState != 1)
                        || (playerAct == 10 && isOver == 0 && tempState != 1))
                        && ((bgx > 400 && bgx <= 455) || (bgx > 2190 && bgx <= 2245) || (bgx > 4052 && bgx <= 4150) || isfly2)) {
                    tempState = 2;
                    if (bikeTipe == 0) {
                        bikeTipe = 1;
                    }
                }
                break;
            case KEY_NUM7:
                if ((isfly2 && playerAct == 0 && isOver == 0)) {
                    playerAct = 4;
                    bikeTipe = 0;
                }
                break;
            case KEY_NUM8:
                if ((isfly2 && playerAct == 0 && isOver == 0)) {
                    playerAct = 5;
                    bikeTipe = 0;
                }
                break;
            case KEY_NUM9:
                if ((isfly2 && playerAct == 0 && isOver == 0)) {
                    playerAct = 6;
                    bikeTipe = 0;
                }
                break;
            default:
                // LEFT repeats the KEY_NUM4 rule and RIGHT repeats the KEY_NUM0 rule.
                switch (getGameAction(keyCode))
                {
                    case LEFT:
                        if (((playerAct == 0 && isOver == 0 && tempState != 2)
                                || (playerAct == 10 && isOver == 0 && tempState != 2))
                                && ((bgx > 400 && bgx <= 455) || (bgx > 2190 && bgx <= 2245) || (bgx > 4052 && bgx <= 4130)
                                || isfly2)) {
                            tempState = 1;
                            if (bikeTipe == 0) {
                                bikeTipe = 35;
                            }
                        }
                        break;
                    case RIGHT:
                        if (((playerAct == 0 && isOver == 0 && tempState != 1)
                                || (playerAct == 10 && isOver == 0 && tempState != 1))
                                && ((bgx > 400 && bgx <= 455) || (bgx > 2190 && bgx <= 2245) || (bgx > 4052 && bgx <= 4130)
                                || isfly2)) {
                            tempState = 2;
                            if (bikeTipe == 0) {
                                bikeTipe = 1;
                            }
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Releasing 5 or -5 clears add, so in throttle mode animate lowers speed by one every five
     * ticks instead of raising it.
     */
    public void keyReleased(int keyCode)
    {
        switch (keyCode)
        {
            case -5:
            case KEY_NUM5:
                add = 0;
                break;
        }
    }

    /**
     * Advances the race by one tick and then repaints; while paused or before the start press,
     * only the repaint happens. Each tick runs in this order: rank, rivals, counters and clock,
     * lap wrap, crash handling, ramp launch, ramp frames, hang time, scrolling and landing, and
     * speed and lean from tempState. Last comes the check that turns a crash on a ramp into a
     * slide.
     */
    public void animate()
    {
        if (!isPaused && isStar) {
            if (gameOver)
            {
                // gameOverCount becomes 15 only through a 5 or -5 press after game over. The menu
                // is then shown with its first item renamed Play Again and introState 32.
                if (gameOverCount == 15)
                {
                    ImageUnInstallForGameCanvas();
                    ringo.intro.ImageInstallForIntro();
                    ringo.intro.menuItems[0] = "Play Again";
                    ringo.intro.introState = 32;
                    ringo.animator.gameState = 0;
                    ringo.display.setCurrent(ringo.intro);
                }
            } else {
                // Ranks by screen x, comparing each rival's playerX less tempbgx against the
                // player's fixed 40. Ahead of all three is rank 1, behind all three is 4, ahead of
                // exactly one is 3, and ahead of exactly two falls through to 2. Example: rivals
                // at screen x 30, 50 and 60 put the player ahead of bike1 only, giving rank 3.
                if (playerX >= bike1.playerX - tempbgx && playerX >= bike2.playerX - tempbgx && playerX >= bike3.playerX - tempbgx) {
                    rank = 1;
                } else if (playerX < bike1.playerX - tempbgx && playerX < bike2.playerX - tempbgx && playerX < bike3.playerX - tempbgx) {
                    rank = 4;
                } else if (playerX >= bike1.playerX - tempbgx && playerX < bike2.playerX - tempbgx && playerX < bike3.playerX - tempbgx) {
                    rank = 3;
                } else if (playerX >= bike3.playerX - tempbgx && playerX < bike1.playerX - tempbgx && playerX < bike2.playerX - tempbgx) {
                    rank = 3;
                } else if (playerX >= bike2.playerX - tempbgx && playerX < bike1.playerX - tempbgx && playerX < bike3.playerX - tempbgx) {
                    rank = 3;
                } else {
                    rank = 2;
                }


                if (ringo.intro.gameMode == 1)
                {
                    bike1.animate();
                    bike2.animate();
                    bike3.animate();
                }

                // Mud animates only on the ground and outside a trick. mudCount wraps after 7, so
                // paintBike sees values 0–7.
                if (!isfly2 && playerAct == 0)
                {
                    mudCount++;
                    if (mudCount == 8) {
                        mudCount = 0;
                    }
                }

                // While a banner shows, finishCount counts up. sound1 starts only on the banner's
                // first tick, and any exception from start() is ignored.
                if (finishAct > 0)
                {
                    finishCount++;
                    if (ringo.intro.sound == 0 && finishCount == 1)
                    {
                        try
                        {
                            sound1.start();
                        }
                        catch (Exception e)
                        {

                        }
                    }
                }
                // Every 15 ticks time2 rises by one, and at 60 it rolls over into time1; 900 ticks
                // therefore read as time1 1, time2 0.
                timeCount++;
                if (timeCount == 15)
                {
                    time2++;
                    timeCount = 0;
                    if (time2 == 60) {
                        time2 = 0;
                        time1++;
                    }
                }

                // wheelCount cycles 0, 1, 2; paintBike shows wheel1 for 0 and 1 and wheel2 for 2.
                wheelCount++;
                if (wheelCount == 3) {
                    wheelCount = 0;
                }
              
                // actCount moves only during a trick. paintBike reads it to choose the frame and
                // resets it when the trick ends.
                if (playerAct != 0) {
                    actCount++;
                }
              
                // A lap ends when bgx reaches 4800, and subtracting 4800 keeps the overshoot, so
                // bgx 4806 becomes 6. Reaching lap 2 adds 100 points, lap 3 adds 200, and lap 4
                // adds 300 and loads the end image, so the race is three full laps. In gameMode 1
                // the win image needs rank 1 at that tick; other modes always load it.
                if (bgx >= 4800) {
                    bgx -= 4800;
                    if (laps != 4) {
                        laps++;
                        if (laps == 2) {
                            tempBg1 = 1;
                            tempBgx1 = 0;
                            score += 100;
                        } else if (laps == 3) {
                            tempBg1 = 2;
                            tempBgx1 = 0;
                            score += 200;
                        } else if (laps == 4) {
                            score += 300;
                            try
                            {
                                // The old end image is released and memory reclaimed before the
                                // new one is loaded.
                                go = null;
                                System.gc();
                                if (ringo.intro.gameMode == 1)
                                {
                                    if (rank == 1) {
                                        go = Image.createImage("/go_win.png");
                                    } else {
                                        go = Image.createImage("/go_lose.png");
                                    }
                                }
                                else
                                {
                                    go = Image.createImage("/go_win.png");
                                }
                            }
                            catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // A crash with isOver 1 or 2 lasts 25 ticks, with sound2 starting on the first. At
                // 25 the riding state is restored with speed 0 and tempState -2, so the bike stays
                // still until 5 or -5 is pressed again. bgx is not reset, so the race carries on
                // from the crash point.
                switch (isOver)
                {
                    case 1:
                    case 2:
                        overCount++;
                        if (ringo.intro.sound == 0 && overCount == 1)
                        {
                            try
                            {
                                sound2.start();
                            }
                            catch (Exception e)
                            {
                            }
                        }
                        if (overCount == 25)
                        {
                            playerAct = 0;
                            overCount = 0;
                            speed = 0;
                            tempState = -2;
                            bikeTipe = 0;
                            actCount = 0;
                            isOver = 0;
                            isfly = false;
                            isfly2 = false;
                            bgy = 0;
                        }
                        break;
                    // A crash inside a ramp zone runs the scroll backwards at speed/2 per tick,
                    // with speed forced to 17 by the check at the end of this method. bgx and the
                    // offsets drop by 8 each tick and bgy by 4, and in the steep part playerY also
                    // grows by 7. Once bgx leaves the wider zones 350–525, 2140–2315 and
                    // 4002–4200, the rider is put on the ground and an ordinary isOver 1 fall
                    // begins.
                    case 3:
                        if ((bgx > 400 && bgx <= 455) || (bgx > 2190 && bgx <= 2245) || (bgx > 4052 && bgx <= 4130))
                        {
                            playerY += (speed / 2) - 1;
                        }
                        bgy -= (speed / 4);
                        if (bgy < 0)
                        {
                            bgy = 0;
                        }
                        bgx -= (speed / 2);
                        tempbgx -= (speed / 2);
                        tempBgx1 -= (speed / 2);
                        tempBgx2 -= (speed / 2);
                        tempBgx3 -= (speed / 2);
                        tempBgx4 -= (speed / 2);
                        // Backward scrolling wraps the offsets up by one tile spacing, mirroring
                        // the forward wrap further down.
                        if (tempBgx4 <= -136)
                        {
                            tempBgx4 += 136;
                        }
                        if (tempBgx3 <= -49)
                        {
                            tempBgx3 += 49;
                        }
                        if (tempBgx2 <= -115)
                        {
                            tempBgx2 += 115;
                        }
                        if (!((bgx > 350 && bgx <= 525) || (bgx > 2140 && bgx <= 2315) || (bgx > 4002 && bgx <= 4200)))
                        {
                            playerY = 52;
                            isfly = false;
                            flyCount = 0;
                            isOver = 1;
                        }
                        break;
                }
                // Leaving the top of one of the three ramps launches the jump
                if (bgx > 455 && bgx <= 465 && !isfly && tempfly == 0)
                {
                    // tempfly stays 1 until the landing code clears it, so each ramp launches only
                    // once per pass. Example: at speed 10 the rider moves 8 px up the screen and
                    // bgy grows by 7 in the same tick.
                    isfly = true;
                    isfly2 = true;
                    playerY -= speed - 2;
                    bgy += (speed / 2) + 2;
                    tempfly = 1;
                }
                // Second ramp launch, following the same rules as the first.
                if (bgx > 2245 && bgx <= 2255 && !isfly && tempfly == 0)
                {
                    isfly = true;
                    isfly2 = true;
                    playerY -= speed - 2;
                    bgy += (speed / 2) + 2;
                    tempfly = 1;
                }
                // Third ramp launch, following the same rules.
                if (bgx > 4120 && bgx <= 4130 && !isfly && tempfly == 0)
                {
                    isfly = true;
                    isfly2 = true;
                    playerY -= speed - 2;
                    bgy += (speed / 2) + 2;
                    tempfly = 1;
                }
                // On the way up a ramp, bikeTipe steps through sprite frames 35, 34, 33 and 32 as
                // bgx crosses 10-unit bands. Each step needs the previous frame to be showing, so
                // a frame left over from steering stops the sequence.
                if ((bgx > 400 && bgx <= 410 && !isfly)
                        || (bgx > 2190 && bgx <= 2200 && !isfly)
                        || (bgx > 4052 && bgx <= 4062 && !isfly)) {
                    if (bikeTipe == 0) {
                        bikeTipe = 35;
                    }
                } else if ((bgx > 410 && bgx <= 420
                        && !isfly)
                        || (bgx > 2200 && bgx <= 2210
                        && !isfly)
                        || (bgx > 4062 && bgx <= 4072
                        && !isfly)) {
                    if (bikeTipe == 35) {
                        bikeTipe = 34;
                    }
                } else if ((bgx > 420 && bgx <= 430
                        && !isfly)
                        || (bgx > 2210 && bgx <= 2220
                        && !isfly)
                        || (bgx > 4072 && bgx <= 4082
                        && !isfly)) {
                    if (bikeTipe == 34) {
                        bikeTipe = 33;
                    }
                } else if ((bgx > 430 && bgx <= 455
                        && !isfly)
                        || (bgx > 2220 && bgx <= 2245
                        && !isfly)
                        || (bgx > 4082 && bgx <= 4130
                        && !isfly)) {
                    if (bikeTipe == 33) {
                        bikeTipe = 32;
                    }
                }
                // While isfly is set, the movement block below leaves playerY and bgy alone, so
                // this counts the hang time. It ends when flyCount equals (6*speed)/2; at speed 10
                // that is 30 ticks. isfly2 stays set afterwards until landing.
                if (isfly)
                {
                    flyCount++;
                    if (flyCount == 6 * speed / 2) {
                        isfly = false;
                        flyCount = 0;
                    }

                }

                // No forward movement happens unless speed is at least 2, because speed/2 is 0
                // below that, and none happens during a crash.
                if (speed / 2 > 0 && isOver == 0) {

                    // On a ramp, the rider goes up the screen by speed/2 - 1 while bgy pushes the
                    // scene down by speed/4 + 1. Example: speed 12 gives 5 px up and 3 px down per
                    // tick.
                    if (bgx > 400 && bgx <= 455 && !isfly) {
                        playerY -= (speed / 2) - 1;
                        bgy += (speed / 4) + 1;
                    } else if (bgx > 2190 && bgx <= 2245 && !isfly) {
                        playerY -= (speed / 2) - 1;
                        bgy += (speed / 4) + 1;
                    } else if (bgx > 2265 && bgx <= 2420 && !isfly) {
                        if (playerY <= 50) {
                            playerY += (speed / 2) - 1;
                            if (playerY > 50) {
                                playerY = 50;
                            }
                        }
                    } else if (bgx > 4052 && bgx <= 4130 && !isfly) {
                        playerY -= (speed / 2) - 1;
                        bgy += (speed / 4) + 1;
                    } else if (playerY <= 52 && !isfly) {
                        playerY += (speed / 2) - 1;
                        bgy -= (speed / 4) + 1;
                        if (bgy < 0) {
                            bgy = 0;
                        }

                        // On landing, a trick still playing means a crash with isOver 1. After a
                        // jump, tempState returns to throttle and speed loses a third, rounded
                        // down, so 17 becomes 12. Clearing tempfly re-arms the ramp launches.
                        if (playerY >= 52) {
                            playerY = 52;
                            bgy = 0;
                            if (playerAct != 0) {
                                isOver = 1;
                                speed = 0;
                            }
                            if (isfly2) {
                                tempState = 0;
                            }
                            if (isfly2) {
                                speed = speed - (speed / 3);
                            }
                            isfly2 = false;
                            tempfly = 0;
                        }
                    }
                    // The track and all scroll offsets move by the same speed/2. At top speed 17
                    // that is 8 units per tick, so a 4800-unit lap takes 600 ticks, or 40 steps of
                    // time2.
                    bgx += (speed / 2);
                    tempbgx += (speed / 2);
                    tempBgx1 += (speed / 2);
                    tempBgx2 += (speed / 2);
                    tempBgx3 += (speed / 2);
                    tempBgx4 += (speed / 2);
                    if (tempBgx4 >= 136) {
                        tempBgx4 -= 136;
                    }
                    if (tempBgx3 >= 49) {
                        tempBgx3 -= 49;
                    }
                    if (tempBgx2 >= 115) {
                        tempBgx2 -= 115;
                    }
                }

                // tempState decides how speed and bikeTipe change; -2, and any value without a
                // case here, leaves both alone.
                switch (tempState)
                {
                    // Coasting: speed falls by one every five ticks until it reaches 0.
                    case -1:
                        if (speed > 0)
                        {
                            speedCount++;
                            if (speedCount == 5) {
                                speed--;
                                speedCount = 0;
                            }
                        }
                        break;
                    // Throttle on the ground. With add 1, speed rises one step per five ticks up
                    // to the cap of 17, so going from 0 to 17 takes 85 ticks; with add 0 it falls
                    // at the same rate. speedCount is shared, so switching direction keeps the
                    // partial count.
                    case 0:
                        if (speed > 0 && isOver == 0 && !isfly2 && add == 0)
                        {
                            speedCount++;
                            if (speedCount == 5) {
                                speed--;

                                speedCount = 0;
                            }

                        }
                        else if (speed < 17 && isOver == 0 && !isfly2 && add == 1) {
                            speedCount++;
                            if (speedCount == 5) {
                                speed++;
                                speedCount = 0;
                            }
                        }
                        // On the ground the bike is brought back to bikeTipe 0 one frame per two
                        // ticks. Frames 1–11 count down, and 25–34 count up to 35, which is reset
                        // to 0 at once. Frames 12–24 showing at y 52 crash the rider with isOver
                        // 2.
                        if (playerY == 52) {
                            if (bikeTipe > 0 && bikeTipe < 12) {
                                tipeCount++;
                                if (tipeCount == 2) {
                                    bikeTipe--;
                                    tipeCount = 0;
                                }
                            } else if (bikeTipe < 35 && bikeTipe > 24) {
                                tipeCount++;
                                if (tipeCount == 2) {
                                    bikeTipe++;
                                    tipeCount = 0;
                                }
                            }
                            if ((bikeTipe >= 12 && bikeTipe <= 24)) {
                                speed = 0;
                                isOver = 2;
                            }
                            if (bikeTipe == 35) {
                                bikeTipe = 0;
                            }
                        }
                        break;
                    // Leaning toward lower frames on the ground steps 1–11 down toward 0 and 25–35
                    // down toward 24. Reaching 12–24 at y 52 crashes the rider with isOver 1.
                    case 1:
                        if (!isfly2) {
                            if (bikeTipe > 0 && bikeTipe < 12) {
                                tipeCount++;
                                if (tipeCount == 2) {
                                    bikeTipe--;
                                    tipeCount = 0;
                                }
                            } else if (bikeTipe > 24 && bikeTipe <= 35) {
                                tipeCount++;
                                if (tipeCount == 2) {
                                    bikeTipe--;
                                    tipeCount = 0;
                                }
                            } else if ((bikeTipe >= 12 && bikeTipe <= 24)
                                    && playerY == 52) {
                                speed = 0;
                                isOver = 1;
                            }
                        }
                        else
                        {
                            // In the air, bikeTipe keeps turning downward and wraps from 0 to 35.
                            // Reaching 11 from 35 takes 24 steps of two ticks, 48 ticks, and is
                            // worth 50 points and banner 7. It is given once per pass, because
                            // tipeCount is 0 only on the tick of the step.
                            if (bikeTipe == 0)
                            {
                                bikeTipe = 35;
                            }
                            tipeCount++;
                            if (tipeCount == 2)
                            {
                                bikeTipe--;
                                tipeCount = 0;
                            }
                            if (bikeTipe == 11 && tipeCount == 0)
                            {
                                score += 50;
                                finishAct = 7;
                            }
                        }
                        break;
                    // Leaning toward higher frames on the ground steps 25–34 up to 35 and 1–11 up
                    // toward 12. Frame 35 becomes 0 at once, and reaching 12–24 at y 52 crashes
                    // the rider with isOver 2.
                    case 2:
                        if (!isfly2) {
                            if (bikeTipe == 35) {
                                bikeTipe = 0;
                            } else if (bikeTipe < 35 && bikeTipe > 24) {

                                tipeCount++;
                                if (tipeCount == 2) {
                                    bikeTipe++;
                                    tipeCount = 0;
                                }
                            } else if (bikeTipe > 0 && bikeTipe < 12) {
                                tipeCount++;
                                if (tipeCount == 2) {
                                    bikeTipe++;
                                    tipeCount = 0;
                                }
                            } else if ((bikeTipe >= 12 && bikeTipe <= 24)
                                    && playerY == 52) {
                                speed = 0;
                                isOver = 2;
                            }
                        } else {
                            // In the air the frames turn upward and wrap from 35 to 0. Reaching 23
                            // from frame 1, which the lean key sets, takes 22 steps, about 44
                            // ticks, and is worth 55 points and banner 8.
                            if (bikeTipe == 35) {
                                bikeTipe = 0;
                            }
                            tipeCount++;
                            if (tipeCount == 2) {
                                bikeTipe++;
                                tipeCount = 0;
                            }
                            if (bikeTipe == 23 && tipeCount == 0)
                            {
                                score += 55;
                                finishAct = 8;
                            }
                        }

                        break;
                }

                // Any crash inside the wider ramp zones becomes isOver 3 at speed 17, and so does
                // a slide that is still in progress. Example: a landing crash at bgx 430 turns
                // into the backward slide handled above on the next tick.
                if (isOver > 0 && ((bgx > 350 && bgx <= 525)
                        || (bgx > 2140
                        && bgx <= 2315)
                        || (bgx > 4002
                        && bgx <= 4200))) {
                    isOver = 3;
                    speed = 17;
                }
            }
        }
        // The repaint runs on every call, even while paused or waiting for the start press, so
        // those screens keep being drawn.
        repaint();
    }
}
