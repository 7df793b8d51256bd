/**
 * Replaces a PNG palette in place and rewrites that chunk's CRC-32, using a 256-entry table built
 * on first use.
 */
public class ColorProcessor{
	public static int[] crc_table;

	/**
	 * CRC covers the 4 type bytes before offset plus colorLen data bytes, and is stored big-endian
	 * in the 4 bytes after the palette.
	 */
	public static byte[] getImage(byte[] data,int offset,int colorLen){
		int checksum = checksum(data,offset-4,colorLen+4);
		data[offset+colorLen] = (byte)((checksum >> 24)&0xff);
		data[offset+colorLen+1] = (byte)((checksum >> 16)&0xff);
		data[offset+colorLen+2] = (byte)((checksum >> 8)&0xff);
		data[offset+colorLen+3] = (byte)(checksum&0xff);
		return data;
	}
	private static int checksum(byte[] buf,int off,int len){
		return ~(update_crc(buf,off,len));
	}
	/**
	 * Starts from all ones and folds in each byte by a low-byte table lookup and an unsigned
	 * shift; checksum inverts the result.
	 */
	private static int update_crc(byte[] buf,int off,int len){
		int c;
		c = 0xffffffff;

		if(crc_table==null)make_crc_table();

		for(int n=off;n<len+off;n++){
			c = crc_table[(c ^ buf[n])&0xff] ^ (c>>>8);
		}
		return c;
	}
	private static void make_crc_table(){
		int c,k;
		crc_table = new int[256];
		for(int n=0;n<256;n++){
			c = n;
			for(k=0;k<8;k++){
				if((c&1)==1){
					c = 0xedb88320 ^ (c>>>1);
				}else{
					c = c >>>1;
				}
			}
			crc_table[n] = c;
		}
	}
	public static byte[] ChangeColor(byte[] ImageData,int[] color) throws IndexOutOfBoundsException{
		int offset = 0,i,j,colorLen = 0;
		byte[] res = null;

		for(i=0;i<ImageData.length;i++){								// locate the PLTE chunk
			if(ImageData[i] == 80 && ImageData[i+1] == 76 && ImageData[i+2] == 84 && ImageData[i+3] == 69){
				offset = i+4;
				break;
			}
		}

		// Reads the big-endian length stored just before the chunk type: i=3 takes the byte 8
		// before offset into bits 24 to 31.
		for(i=3;i>=0;i--)												// palette chunk length
			colorLen |= ((ImageData[offset-5-i]&0xff) << (i<<3));

		// Needs exactly one RGB triple per colour, e.g. 6 bytes for 2 colours; a mismatch throws
		// before anything is written.
		if(colorLen/3 != color.length)throw new IndexOutOfBoundsException();

		int[] oldColor = new int[color.length];
		for(j=0;j<color.length;j++){
			oldColor[j] = ((ImageData[offset+j*3]&0xff) << 16) | ((ImageData[offset+j*3+1]&0xff)<<8) | (ImageData[offset+j*3+2]&0xff);
		}

		// When every entry already matches, the data comes back untouched and no CRC is computed.
		boolean notChange = true;
		for(i=0;i<color.length;i++)notChange &= (oldColor[i]==color[i]);

		if(!notChange){
			for(i=0;i<color.length;i++){								// write new palette and recompute its CRC
				ImageData[offset+i*3] = (byte)((color[i] >> 16)&0xff);
				ImageData[offset+i*3+1] = (byte)((color[i] >> 8)&0xff);
				ImageData[offset+i*3+2] = (byte)(color[i]&0xff);
			}
			res = getImage(ImageData,offset,colorLen);
		}else res = ImageData;

		return res;
	}
}
