/*
 * Helpers for anchored drawing: rectangle intersection for clipping, and offsets that turn an
 * anchor point into a top-left corner.
 */
import javax.microedition.lcdui.Graphics;

public abstract class Drawer{
	// intersection of two rectangles as {x, y, width, height}
	public int[] getAnd(int x1,int y1,int w1,int h1,int x2,int y2,int w2,int h2){
		// Width or height is zero or negative when the rectangles do not overlap, e.g. x spans
		// 0..10 and 20..30 give width -10.
		int[] res;
		res = new int[4];
		res[0] = (x1>x2 ? x1:x2);
		res[1] = (y1>y2 ? y1:y2);
		res[2] = (x1+w1<x2+w2 ? x1+w1:x2+w2)-res[0];
		res[3] = (y1+h1<y2+h2 ? y1+h1:y2+h2)-res[1];
		return res;
	}
	public void setClip(Graphics g,int[] clip){
		g.setClip(clip[0],clip[1],clip[2],clip[3]);
	}
	/**
	 * Requires exactly one horizontal and one vertical flag; none, or two of a kind, throws.
	 */
	public void testAnchor(int Anchor)throws IllegalArgumentException{
		int temp = (Anchor&Graphics.RIGHT)|(Anchor&Graphics.LEFT)|(Anchor&Graphics.HCENTER);
		switch(temp){
			case Graphics.LEFT:
			case Graphics.RIGHT:
			case Graphics.HCENTER:
				break;
			default:
				throw new IllegalArgumentException();
		}
		temp = (Anchor&Graphics.TOP)|(Anchor&Graphics.BOTTOM)|(Anchor&Graphics.VCENTER);
		switch(temp){
			case Graphics.TOP:
			case Graphics.VCENTER:
			case Graphics.BOTTOM:
				break;
			default:
				throw new IllegalArgumentException();
		}
	}
	/**
	 * Offset to the left edge, e.g. HCENTER with width 21 gives -10.
	 */
	public int getDX(int x2,int Anchor){
		int dx = 0;
		if((Anchor&Graphics.RIGHT)!=0)dx = -x2;
		else{
			if((Anchor&Graphics.HCENTER)!=0)dx = -(x2>>1);
		}
		return dx;
	}
	public int getDY(int y2,int Anchor){
		int dy = 0;
		if((Anchor&Graphics.BOTTOM)!=0)dy = -y2;
		else{
			if((Anchor&Graphics.VCENTER)!=0)dy = -(y2>>1);
		}
		return dy;
	}
}
