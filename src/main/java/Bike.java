/*
 * Moves the rider one step per animate call along a scrolling track: bgx scrolls and wraps at
 * 4800, three ramps raise the rider, launch a jump and pick a random stunt, and touchdown clamps
 * the height and cuts the speed. tempState chooses whether bikeTipe, a frame index from 0 to 35
 * that wraps, rights itself or turns one way or the other. reset zeroes position, speed, flight
 * and tilt fields but leaves playerY, temp, bestSpeed and speedTime as they are.
 */
import java.util.Random;

public class Bike{
	int bgx,playerX,playerY,mudCount,actCount,playerAct,speed,bikeTipe,flyCount,tempState,speedCount,tipeCount,temp,bestSpeed,speedTime;
	boolean isfly2,isfly;
	Random r = new Random();

	void reset(){
		playerAct = 0;
		isfly = false;
		isfly2 = false;
		playerX = 0;
		bgx = 0;
		tempState = 0;
		speedCount = 0;
		flyCount = 0;
		bikeTipe = 0;
		speed = 0;
	}
	void animate(){
		if(!isfly2){
			if(playerAct==0){
				mudCount++;
				if(mudCount==8)mudCount=0;
			}
		}
		// Caps speed at 16, so bgx advances at most 8 per tick.
		if(speed>=17)speed=16;
		if(playerAct!=0)actCount++;
		// Launch window of the first ramp: isfly starts the timed flight, isfly2 stays set until
		// touchdown, and one extra rise is applied. Each window is shifted by temp and is 10 wide,
		// wider than the top step of 8, so none can be skipped.
		if(bgx>455+temp&&bgx<=465+temp&&!isfly){
			isfly = true;
			isfly2 = true;
			playerY -= speed/2-1;
		}
		else if(bgx>465+temp&&bgx<=475+temp){
			// Just after launch, picks a stunt from 0 to 6; stunts 1 to 5 also reset the tilt
			// frame to 0.
			playerAct = Math.abs(r.nextInt()%7);
			if(playerAct>0&&playerAct<=5)bikeTipe = 0;
		}
		if(bgx>2245+temp&&bgx<=2255+temp&&!isfly){
			isfly = true;
			isfly2 = true;
			playerY -= speed/2-1;
		}
		else if(bgx>2255+temp&&bgx<=2265+temp){
			playerAct = Math.abs(r.nextInt()%7);
			if(playerAct>0&&playerAct<=5)bikeTipe = 0;
		}
		if(bgx>4120+temp&&bgx<=4130+temp&&!isfly){
			isfly = true;
			isfly2 = true;
			playerY -= speed/2-1;
		}
		else if(bgx>4130+temp&&bgx<=4140+temp){
			playerAct = Math.abs(r.nextInt()%7);
			if(playerAct>0&&playerAct<=5)bikeTipe = 0;
		}
		// On the approach to each ramp, four bands step the tilt frame 0, 35, 34, 33, 32, each
		// only if the band before set the prior frame.
		if(bgx>400+temp&&bgx<=410+temp&&!isfly || bgx>2190+temp&&bgx<=2200+temp&&!isfly || bgx>4052+temp&&bgx<=4062+temp&&!isfly){
			if(bikeTipe==0)bikeTipe = 35;
		}
		else if(bgx>410+temp&&bgx<=420+temp&&!isfly || bgx>2200+temp&&bgx<=2210+temp&&!isfly || bgx>4062+temp&&bgx<=4072+temp&&!isfly){
			if(bikeTipe==35)bikeTipe = 34;
		}
		else if(bgx>420+temp&&bgx<=430+temp&&!isfly || bgx>2210+temp&&bgx<=2220+temp&&!isfly || bgx>4072+temp&&bgx<=4082+temp&&!isfly){
			if(bikeTipe==34)bikeTipe = 33;
		}
		else if(bgx>430+temp&&bgx<=455+temp&&!isfly || bgx>2220+temp&&bgx<=2245+temp&&!isfly || bgx>4082+temp&&bgx<=4130+temp&&!isfly){
			if(bikeTipe==33)bikeTipe = 32;
		}
		// Flight lasts 6*speed/2 ticks, e.g. 48 at speed 16; then isfly clears but isfly2 holds
		// until playerY is back on the ground.
		if(isfly){
			flyCount++;
			if(flyCount==6*speed/2){
				isfly = false;
				flyCount = 0;
			}
		}
		if(bgx>=4800)bgx-=4800;	
		// Moves only when speed is at least 2: on the ramps playerY drops by speed/2-1 (the rider
		// rises), elsewhere it climbs back to ground level 52, or 50 after the second ramp.
		if(speed/2>0){
			if(bgx>400+temp&&bgx<=455+temp&&!isfly)playerY -= speed/2-1;
			else{	
				if(bgx>2190+temp&&bgx<=2245+temp&&!isfly)playerY -= speed/2-1;
				else if(bgx>2265+temp&&bgx<=2420+temp&&!isfly){
					if(playerY<=50){
						playerY += speed/2-1;
						if(playerY>50)playerY = 50;
					}
				}
				else{
					if(bgx>4052+temp&&bgx<=4130+temp&&!isfly)playerY -= speed/2-1;
					else{
						if(playerY<=52&&!isfly){
							playerY += speed/2-1;
							// Touchdown from a jump resets tempState, ends the stunt and cuts
							// speed, e.g. 16 becomes 9.
							if(playerY>52){
								playerY = 52;
								if(isfly2)tempState = 0;
								if(isfly2)speed = speed/2+1;
								isfly2 = false;
								if(!isfly2)playerAct = 0;
							}
						}
					}
				}
			}
			playerX += speed/2;
			bgx += speed/2;
		}	
		// State 0 raises speed by one every speedTime ticks up to bestSpeed and, on the ground,
		// steps the frame every 2 ticks down from 1..11 or up from 25..34 to 35, which becomes 0;
		// states 1 and 2 step it down or up, wrapping between 0 and 35 in the air.
		switch(tempState){
			case 0:
				if(speed<bestSpeed&&!isfly2){
					speedCount++;
					if(speedCount==speedTime){
						speed++;
						speedCount = 0;
					}
				}
				if(playerY==52){
					if(bikeTipe>0&&bikeTipe<12){
						tipeCount++;
						if(tipeCount==2){
							bikeTipe--;
							tipeCount = 0;
						}
					}
					else if(bikeTipe<35&&bikeTipe>24){
						tipeCount++;
						if(tipeCount==2){
							bikeTipe++;
							tipeCount = 0;
						}
					}
					if(bikeTipe==35)bikeTipe=0;
				}
				break;
			case 1:
				if(isfly2){
					if(bikeTipe==0)bikeTipe=35;
					tipeCount++;
					if(tipeCount==2){
						bikeTipe--;
						tipeCount = 0;
					}
				}
				else{
					if(bikeTipe>0&&bikeTipe<12){
						tipeCount++;
						if(tipeCount==2){
							bikeTipe--;
							tipeCount = 0;
						}
					}
					else if(bikeTipe>24&&bikeTipe<=35){
						tipeCount++;
						if(tipeCount==2){
							bikeTipe--;
							tipeCount = 0;
						}
					}
				}
				break;
			case 2:
				if(isfly2){
					if(bikeTipe==35)bikeTipe=0;
					tipeCount++;
					if(tipeCount==2){
						bikeTipe++;
						tipeCount = 0;
					}
				}
				else{
					if(bikeTipe==35)
						bikeTipe=0;
					else if(bikeTipe<35&&bikeTipe>24){
						tipeCount++;
						if(tipeCount==2){
							bikeTipe++;
							tipeCount = 0;
						}
					}
					else if(bikeTipe>0&&bikeTipe<12){
						tipeCount++;
						if(tipeCount==2){
							bikeTipe++;
							tipeCount = 0;
						}
					}
				}
				break;
		}
	}
}
