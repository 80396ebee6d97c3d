/*
 * Recolours an image: pure white pixels become fully transparent white, and every other pixel
 * becomes opaque in the given colour. With booleanBijEenKleur set, each pixel instead gets one
 * fixed value.
 */
package atp;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

class ColorMaskFilter extends RGBImageFilter {
	Color color;
	boolean booleanBijEenKleur = false;

	ColorMaskFilter(Color col) {
		color = col;
		booleanBijEenKleur = false;
		canFilterIndexColorModel = true;
	}

	ColorMaskFilter(Color col, boolean booleanBijEenKleurB) {
		color = col;
		booleanBijEenKleur = booleanBijEenKleurB;
		canFilterIndexColorModel = true;
	}

	public int filterRGB(int x, int y, int rgb) {
		if (booleanBijEenKleur)
			return 0x1fff0000;
		else {
			int rgb1 = rgb & 0x00ffffff;
			if (rgb1 == 0x00ffffff)
				return rgb1;
			else
				return 0xff000000 | color.getRGB();

		}
	}
} // einde class ColorMaskFilter
