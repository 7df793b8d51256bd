/*
 * Bitmap font read from a resource: a header of glyph entries followed by a PNG strip, recoloured
 * once per palette row into separate images. Drawing clips to each glyph's cell and shifts the
 * strip so only that glyph shows, with anchors resolved through the Drawer offsets.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FontClass extends Drawer{								// bitmap font with recoloured copies and anchor support
	private Image[] img_font;
	private final int height;
	private final int[][] location;									//Get information about each letter.
	private int[][] color;
	private int currentColor;

	private FontClass(String FileName,int[][] color) throws IOException {
		InputStream is;

		is =  getClass().getResourceAsStream(FileName);
		if(is == null)throw new IOException();						// can't open font
		int i,j,len=0;
		try{
			len = is.available();
		}catch(IOException e1){
			e1.printStackTrace();
		}
		byte[] temp = new byte[len];
		try{
			is.read(temp);
		}catch(IOException e){
			e.printStackTrace();
		}
		if(is != null){
			try{
                		is.close();
        		}catch(IOException e){
				e.printStackTrace();
			}
        	}
		// Byte 0 is the row height; then come 4-byte entries of character code, x in the strip,
		// width and row index until the PNG signature.
		height = temp[0];
		location = new int[255][];

		//Get information about each letter, up to the PNG signature.
		for(i=1;(temp[i]&0xff)!=0x89||(temp[i+1]&0xff)!=0x50||(temp[i+2]&0xff)!=0x4e||(temp[i+3]&0xff)!=0x47;i+=4){
			location[temp[i]] = new int[3];
			location[temp[i]][0] = temp[i+1]&0xff;
			location[temp[i]][1] = temp[i+2]&0xff;
			location[temp[i]][2] = temp[i+3]&0xff;
		}
		byte[] PNGbyte = new byte[len-i];
		System.arraycopy(temp,i,PNGbyte,0,len-i);

		if(color!=null){
			img_font = new Image[color.length];
			this.color = color;
			// The same bytes are repaletted in place for each row and decoded at once, so earlier
			// images keep their colours.
			for(j=0;j<img_font.length;j++){
				img_font[j] = setColor(PNGbyte,color[j]);
			}
		}else{
			img_font = new Image[1];
			img_font[0] = Image.createImage(PNGbyte,0,PNGbyte.length);
		}
	}
	public static FontClass factory(String FileName,int[][] color) throws IOException {
		return new FontClass(FileName,color);
	}
	/**
	 * A palette size mismatch is ignored, so the image keeps whatever palette the bytes hold.
	 */
	private Image setColor(byte[] PNGbyte,int[] color) {
		try{
			ColorProcessor.ChangeColor(PNGbyte,color);
		}catch(IndexOutOfBoundsException e){
		}

		return Image.createImage(PNGbyte,0,PNGbyte.length);
	}
	/**
	 * Matches by reference, so only a row of the array given at construction selects a colour.
	 */
	public void setColor(int[] color){
		for(int i=0;i<this.color.length;i++){
			if(color==this.color[i]){
				currentColor = i;
				return;
			}
		}
		throw new IndexOutOfBoundsException();
	}
	public void setColor(int id){
		if(id<color.length&&id>=0){
			currentColor = id;
		}else{
			throw new IndexOutOfBoundsException();
		}
	}
	public void drawString(Graphics g,String string,int x,int y,int Anchor){
		drawString(g,string,x,y,Anchor,1);
	}
	public void drawString(Graphics g,String string,int x, int y,int Anchor,int separ){
		testAnchor(Anchor);
		// Example: RIGHT anchor at x 100 with string width 40 draws from x 60.
		drawSLT(g,string,x+getDX(getWidth(string,separ),Anchor),y+getDY(height,Anchor),separ);
	}
	private void drawSLT(Graphics g,String string,int x, int y,int separ)throws NullPointerException{
		int i,stringW;
		int[] oc = new int[4];
		oc[0] = g.getClipX();
		oc[1] = g.getClipY();
		oc[2] = g.getClipWidth();
		oc[3] = g.getClipHeight();
		stringW = 0;
		for(i=0;i<string.length();i++){
			try{
				// Clips to the glyph cell within the caller's clip, draws the strip so the glyph's
				// x and row land at the pen, then advances by width plus separ.
				setClip(g,getAnd(oc[0],oc[1],oc[2],oc[3],x+stringW,y,location[string.charAt(i)&0x7fffffff][1],height));
				g.drawImage(img_font[currentColor],x+stringW-location[string.charAt(i)&0x7fffffff][0],y-location[string.charAt(i)&0x7fffffff][2]*height,Graphics.LEFT|Graphics.TOP);
				stringW+=location[string.charAt(i)&0x7fffffff][1]+separ;
			}catch(NullPointerException e){
				System.out.println("'"+string.charAt(i)+"'"+"("+i+")"+" cannot be found in the font.");
			}
		}
		g.setClip(oc[0],oc[1],oc[2],oc[3]);
	}
	public int getWidth(String string,int separ){
		int i;
		int res = 0;
		for(i=0;i<string.length();i++){
			try{
				// Width plus separ per known glyph, minus the trailing separ: widths 5 and 6 with
				// separ 1 give 12; an empty string gives -separ.
				res+=location[string.charAt(i)&0x7fffffff][1]+separ;
			}catch(NullPointerException e){
				System.out.println("'"+string.charAt(i)+"'"+" cannot be found in the font.");
			}
		}
		return res-separ;
	}
	public int getHeight(){
		return height;
	}
}
