/*
 * Checks MHotEqn.draw by rendering a fixed TeX label in red on a white 200 by 100 image and
 * measuring the pixels that are not white. draw sets up the image and transform, and ink returns
 * the bounding box of the drawn pixels. The test then compares that box with the anchor point for
 * two alignments and under a transform that flips y.
 */
package atp;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class MHotEqnTest {
    static final String LABEL = "\\underline{E}_{\\,p} = \\mbox{j}\\omega_{\\!s}\\!\\Psi_{\\!\\!sf}";

    /** Draws the label at (100,50) on a white image and returns the image. */
    static BufferedImage draw(AffineTransform transform, double x, double y, int hAlign, int vAlign) {
        BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 200, 100);
        g.setColor(Color.BLACK);
        g.setTransform(transform);
        MHotEqn.draw(LABEL, MHotEqn.LARGE, Color.RED, g, x, y, hAlign, vAlign);
        // draw must give the graphics back its earlier colour, black here, after drawing the label
        // in red.
        assertEquals(Color.BLACK, g.getColor());
        g.dispose();
        return image;
    }

    /** Bounds of the pixels that are not white; each of them must be a shade of red. */
    static Rectangle ink(BufferedImage image) {
        Rectangle r = null;
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++) {
                Color c = new Color(image.getRGB(x, y));
                if (c.getRGB() == Color.WHITE.getRGB()) continue;
                // Antialiased edges blend red with white, so an accepted pixel has red 255 and
                // equal green and blue, for example (255,128,128).
                assertTrue(c.getRed() == 255 && c.getGreen() == c.getBlue(), "not red: " + c);
                if (r == null) r = new Rectangle(x, y, 1, 1); else r.add(new Rectangle(x, y, 1, 1));
            }
        return r;
    }

    @Test
    void labelIsDrawnInItsColourOnTheAlignedSideOfThePoint() {
        // Each bound may be off by up to 3 pixels. With CENTRE and UPPER, the middle of the label
        // sits at x 100 and its top at y 50.
        Rectangle centreUpper = ink(draw(new AffineTransform(), 100, 50, MHotEqn.CENTRE, MHotEqn.UPPER));
        assertEquals(100, centreUpper.getCenterX(), 3);
        assertEquals(50, centreUpper.y, 3);
        assertTrue(centreUpper.width > 60 && centreUpper.height > 12, centreUpper.toString());

        BufferedImage rightLower = draw(new AffineTransform(), 100, 50, MHotEqn.RIGHT, MHotEqn.LOWER);
        Rectangle r = ink(rightLower);
        assertEquals(100, r.x + r.width, 3);
        assertEquals(50, r.y + r.height, 3);

        // y flipped as in the program's phasor and diagram transforms: the same label, upright
        BufferedImage flipped = draw(new AffineTransform(1, 0, 0, -1, 0, 100), 100, 50, MHotEqn.RIGHT, MHotEqn.LOWER);
        assertEquals(r, ink(flipped));
        for (int x = r.x; x < r.x + r.width; x++)
            for (int y = r.y; y < r.y + r.height; y++)
                assertEquals(rightLower.getRGB(x, y), flipped.getRGB(x, y));
    }
}
