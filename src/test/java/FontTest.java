/*
 * Checks FontClass's width arithmetic, its anchor handling and which colours it accepts. The host
 * is started once so that the font and images can load, and inkAt measures where drawn text lands
 * by scanning for non-black pixels. Every test shares one font whose colour is set again by each
 * call, so tests do not depend on each other's colour.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

// FontClass: the game's bitmap font, its widths, anchors and colours
public class FontTest {
	static FontClass font;

	@BeforeClass
	public static void load() throws Exception {
		HeadlessGame.start();
		font = FontClass.factory("/text_N60.fnt", DareDevil160.color);
	}

	@Test
	public void aStringIsItsGlyphsAndTheGapsBetweenThem() {
		// With a gap of 1, the width of two glyphs is their own widths plus one gap between them.
		assertEquals(font.getWidth("S", 1) + 1 + font.getWidth("t", 1), font.getWidth("St", 1));
		// A gap of 3 instead of 1 adds 2 pixels for the single gap in "St".
		assertEquals(font.getWidth("St", 1) + 2, font.getWidth("St", 3));
	}

	@Test
	public void theAnchorPlacesTheText() {
		int width = font.getWidth("Menu", 1), height = font.getHeight();
		int[] leftTop = inkAt(Graphics.LEFT | Graphics.TOP);
		assertEquals(50, leftTop[0]);
		assertArrayEquals(new int[]{50 - width, leftTop[1]}, inkAt(Graphics.RIGHT | Graphics.TOP));
		// HCENTER moves the ink left by half the width and BOTTOM moves it up by the font height,
		// both measured from the LEFT|TOP result.
		assertArrayEquals(new int[]{50 - width / 2, leftTop[1] - height}, inkAt(Graphics.HCENTER | Graphics.BOTTOM));
	}

	@Test
	public void anAnchorWithoutAHorizontalOrVerticalPartThrows() {
		int[] anchors = {Graphics.TOP, Graphics.LEFT, Graphics.LEFT | Graphics.RIGHT | Graphics.TOP};
		for (int anchor : anchors) {
			try {
				inkAt(anchor);
				fail("anchor " + anchor);
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	@Test
	public void onlyTheFontsOwnColoursCanBeSet() {
		font.setColor(4);
		font.setColor(DareDevil160.color[2]);
		// An index past 4, a negative index, and an array not drawn from DareDevil160.color are
		// each expected to throw IndexOutOfBoundsException.
		Runnable[] outside = {() -> font.setColor(5), () -> font.setColor(-1), () -> font.setColor(new int[]{0, 16711680})};
		for (Runnable set : outside) {
			try {
				set.run();
				fail();
			} catch (IndexOutOfBoundsException expected) {
			}
		}
	}

	// the left and top edges of the ink of "Menu" drawn at 50,30 with the anchor
	static int[] inkAt(int anchor) {
		Image image = Image.createImage(128, 60);
		Graphics g = image.getGraphics();
		g.setColor(0);
		g.fillRect(0, 0, 128, 60);
		font.setColor(0);
		font.drawString(g, "Menu", 50, 30, anchor);
		int[] pixels = new int[128 * 60];
		image.getRGB(pixels, 0, 128, 0, 0, 128, 60);
		// Starting at the image size means text with no ink comes back as 128, 60.
		int left = 128, top = 60;
		for (int i = 0; i < pixels.length; i++) {
			if ((pixels[i] & 0xffffff) != 0) {
				// In the row-major pixel array, i % 128 is the column and i / 128 is the row.
				left = Math.min(left, i % 128);
				top = Math.min(top, i / 128);
			}
		}
		return new int[]{left, top};
	}
}
