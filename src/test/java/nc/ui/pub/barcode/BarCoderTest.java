/*
 * Checks the barcode generator on its own output. Each of the twelve supported types draws a
 * sample value into an image of its preferred size that holds some black pixels. The pixel-size,
 * millimetre-size, quiet-zone and text-position options each change the image as the assertions
 * expect. Code 128 and PDF417 images decode back to their text with the zxing reader. The helpers
 * count black pixels in a band of rows, compare two images pixel by pixel, and pick a value each
 * symbology accepts.
 */
package nc.ui.pub.barcode;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public class BarCoderTest {
	/**
	 * Counts pixels in rows y0 (inclusive) to y1 (exclusive) across the full width. The alpha byte
	 * is masked off, and only exact 0x000000 counts, so grey anti-aliased text pixels are not
	 * counted.
	 */
	static int dark(BufferedImage img, int y0, int y1) {
		int n = 0;
		for (int y = y0; y < y1; y++)
			for (int x = 0; x < img.getWidth(); x++)
				if ((img.getRGB(x, y) & 0xffffff) == 0)
					n++;
		return n;
	}

	/**
	 * UPC-E and EAN-8 get seven digits and Codabar gets the start and stop letters a and b.
	 * EAN-128 gets a 16-digit string starting with 01, and every other type gets the 12-digit
	 * string.
	 */
	static String value(String type) {
		if (type.equals(BarCoder.TYPE_UPCE))
			return "0123456";
		if (type.equals(BarCoder.TYPE_EAN8))
			return "1234567";
		if (type.equals(BarCoder.TYPE_CODEBAR))
			return "a1234b";
		if (type.equals(BarCoder.TYPE_EAN128))
			return "0101234567890128";
		return "012345678905";
	}

	@Test
	void everySupportedTypeDrawsItsValue() {
		// The supported list must hold exactly twelve types, so adding or removing one means
		// changing this count.
		assertEquals(12, BarCoder.getSupportType().length);
		for (String type : BarCoder.getSupportType()) {
			assertTrue(BarCoder.isSupportType(type));
			BarCoder coder = BarCoder.createBarCode(type);
			Dimension size = coder.getPreferredSize(value(type));
			// The cast means the test requires getBarCode to return a BufferedImage.
			BufferedImage img = (BufferedImage) coder.getBarCode(value(type));
			// The type is the failure message, so a mismatch names the symbology that drew the
			// wrong size.
			assertEquals(size, new Dimension(img.getWidth(), img.getHeight()), type);
			assertTrue(dark(img, 0, img.getHeight()) > 0, type);
		}
		assertFalse(BarCoder.isSupportType(null));
		assertFalse(BarCoder.isSupportType("qr"));
		BarCoder coder = BarCoder.createBarCode(BarCoder.TYPE_CODE128);
		// Changing only the last character must change the drawing; equal treats a different width
		// as a difference too.
		assertFalse(equal((BufferedImage) coder.getBarCode("ABC"), (BufferedImage) coder.getBarCode("ABD")));
	}

	/**
	 * Compares widths first, then every pixel within a's height.
	 */
	static boolean equal(BufferedImage a, BufferedImage b) {
		if (a.getWidth() != b.getWidth())
			return false;
		for (int y = 0; y < a.getHeight(); y++)
			for (int x = 0; x < a.getWidth(); x++)
				if (a.getRGB(x, y) != b.getRGB(x, y))
					return false;
		return true;
	}

	@Test
	void sizesTextAndQuietZoneFollowTheOptions() {
		BufferedImage pixels = (BufferedImage) BarCoder.createBarCode(BarCoder.TYPE_CODE39).getBarCode(200, 50, "AB");
		assertEquals(new Dimension(200, 50), new Dimension(pixels.getWidth(), pixels.getHeight()));
		// 25.4 mm is one inch, so a width of 300 pixels means the millimetre overload draws at 300
		// dots per inch (25.4 / 25.4 × 300 = 300).
		BufferedImage mm = (BufferedImage) BarCoder.createBarCode(BarCoder.TYPE_CODE39).getBarCode(25.4f, 10f, "AB");
		assertEquals(300, mm.getWidth());

		Dimension plain = BarCoder.createBarCode(BarCoder.TYPE_CODE128).getPreferredSize("12");
		// With the last flag true, the image must come out wider than the preferred width of the
		// default coder for the same value.
		BufferedImage quiet = (BufferedImage) BarCoder.createBarCode(BarCoder.TYPE_CODE128, 300, false, 0, true).getBarCode("12");
		assertTrue(quiet.getWidth() > plain.width);

		BarCoder top = BarCoder.createBarCode(BarCoder.TYPE_CODE128, 300, true, BarCoder.CODE_POSITION_TOP, false);
		BarCoder bottom = BarCoder.createBarCode(BarCoder.TYPE_CODE128, 300, true, BarCoder.CODE_POSITION_BOTTOM, false);
		BufferedImage t = (BufferedImage) top.getBarCode("12");
		BufferedImage b = (BufferedImage) bottom.getBarCode("12");
		assertTrue(t.getHeight() > plain.height);
		// Band is the extra height the text adds: if the plain height were 50 and the top-text
		// image 70, the band would be the 20 outer rows.
		int band = t.getHeight() - plain.height;
		// the text band is only partly dark, the bars are fully dark
		assertTrue(dark(t, 0, band) < dark(b, 0, band));
		// The mirror check at the bottom: there b carries the text and t carries only bars.
		assertTrue(dark(b, b.getHeight() - band, b.getHeight()) < dark(t, t.getHeight() - band, t.getHeight()));
	}

	/** Reads the image back with zxing, on a white margin, since the default images have no quiet zone. */
	static String decode(Image barcode) throws Exception {
		// Adds a 20-pixel white border on every side, so each dimension grows by 40, and the
		// reader finds its margin.
		BufferedImage img = new BufferedImage(barcode.getWidth(null) + 40, barcode.getHeight(null) + 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		g.drawImage(barcode, 20, 20, null);
		g.dispose();
		// Packed ARGB ints, row by row, with the scan width equal to the image width, which is the
		// layout RGBLuminanceSource takes.
		int[] rgb = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(img.getWidth(), img.getHeight(), rgb)));
		// decode throws when no barcode is found, which fails the test instead of returning null.
		return new MultiFormatReader().decode(bitmap, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
	}

	@Test
	void imagesScanBackToTheirValue() throws Exception {
		assertEquals("ABC-123", decode(BarCoder.createBarCode(BarCoder.TYPE_CODE128).getBarCode("ABC-123")));
		assertEquals("PDF417 text", decode(BarCoder.createBarCode(BarCoder.TYPE_PDF417).getBarCode("PDF417 text")));
		// A forced size of 224×200 must still scan.
		assertEquals("ABC-123", decode(BarCoder.createBarCode(BarCoder.TYPE_CODE128).getBarCode(224, 200, "ABC-123")));
	}
}
