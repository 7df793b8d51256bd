/*
 * Checks ColorProcessor.ChangeColor, which takes PNG bytes and a table of RGB colours and returns
 * bytes whose palette is that table. The helpers read the PNG by hand rather than through a
 * decoder: indexOf finds a chunk's four-letter type, readInt reads a big-endian 32-bit value, and
 * palette reads the PLTE chunk's length from the four bytes before its type and unpacks three
 * bytes per colour. ImageIO is used only to prove the rewritten bytes still decode.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

import org.junit.Test;

// ColorProcessor.ChangeColor, the palette swap behind the three recoloured bikes
public class ColorProcessorTest {
	@Test
	public void aNewTableRewritesThePaletteAndItsCrcAndTheImageStillDecodes() throws Exception {
		byte[] png = resource("/bike.png");
		int[] table = palette(png);
		// Only entry 4 differs, so any other entry that changed would fail the array comparison
		// below.
		table[4] = 0x123456;
		byte[] changed = ColorProcessor.ChangeColor(png, table);
		assertArrayEquals(table, palette(changed));
		int plte = indexOf(changed, "PLTE");
		CRC32 crc = new CRC32();
		// The PNG chunk CRC covers the four type bytes plus the data, not the length field, so the
		// range starts at the type and runs 4 + 3 bytes per colour.
		crc.update(changed, plte, 4 + table.length * 3);
		// The stored CRC is the big-endian int right after the data; the cast to int compares the
		// low 32 bits of CRC32's long value.
		assertEquals((int) crc.getValue(), readInt(changed, plte + 4 + table.length * 3));
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(changed));
		// The assertion relies on the top-left pixel being drawn with entry 4; the mask drops the
		// alpha byte that getRGB adds.
		assertEquals(0x123456, image.getRGB(0, 0) & 0xffffff);
	}

	@Test
	public void anEqualTableLeavesTheBytesAlone() throws Exception {
		byte[] png = resource("/bike.png");
		byte[] copy = png.clone();
		// With a table equal to the current palette, the very same array must come back, and the
		// next line checks it was not written to.
		assertSame(copy, ColorProcessor.ChangeColor(copy, palette(png)));
		assertArrayEquals(png, copy);
	}

	@Test(expected = IndexOutOfBoundsException.class)
	public void aTableOfTheWrongLengthThrows() throws Exception {
		ColorProcessor.ChangeColor(resource("/bike/bike.png"), new int[16]);
	}

	static byte[] resource(String path) throws Exception {
		InputStream in = ColorProcessorTest.class.getResourceAsStream(path);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) out.write(buffer, 0, n);
		return out.toByteArray();
	}

	static int indexOf(byte[] data, String type) {
		for (int i = 0; ; i++) {
			if (new String(data, i, 4).equals(type)) return i;
		}
	}

	static int readInt(byte[] data, int at) {
		return (data[at] & 0xff) << 24 | (data[at + 1] & 0xff) << 16 | (data[at + 2] & 0xff) << 8 | (data[at + 3] & 0xff);
	}

	static int[] palette(byte[] png) {
		int plte = indexOf(png, "PLTE");
		// The PLTE length counts bytes, three per colour, so a 48-byte chunk gives 16 colours.
		int[] colours = new int[readInt(png, plte - 4) / 3];
		// Reading from plte + 3 takes the last type byte plus the three colour bytes; the mask
		// drops that leading byte, so entry 0 is bytes plte + 4 to plte + 6.
		for (int i = 0; i < colours.length; i++) colours[i] = readInt(png, plte + 3 + i * 3) & 0xffffff;
		return colours;
	}
}
