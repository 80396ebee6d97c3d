package atp;

import java.awt.Graphics2D;

import org.scilab.forge.jlatexmath.TeXConstants;
import org.scilab.forge.jlatexmath.TeXFormula;
import org.scilab.forge.jlatexmath.TeXIcon;

/**
 * Stand-in for the HotEqn equation renderer: lays out and draws a TeX-like equation
 * through JLaTeXMath.
 */
public class sHotEqnMJH {
	private TeXFormula formula;
	private String text;
	private int type = TeXFormula.SERIF;
	private float size = 14;
	private boolean debug = false;

	public sHotEqnMJH(String text) {
		this.text = text;
		formula = new TeXFormula(text);
	}

	public void setFontname(String fontname) {
		type = fontname.equalsIgnoreCase("SansSerif") ? TeXFormula.SANSSERIF : TeXFormula.SERIF;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	/**
	 * Only the first size, that of the main text, is used; JLaTeXMath sizes sub- and
	 * superscripts itself.
	 */
	public void setFontsizes(int size1, int size2, int size3, int size4) {
		size = size1;
	}

	/**
	 * Draws the equation in the current colour of g2D, starting at (x,y) on its baseline,
	 * and returns its size. With draw false it is only measured. mode is not used here.
	 */
	public BoxC drawMJH(int x, int y, boolean draw, Graphics2D g2D, int mode) {
		TeXIcon icon = formula.createTeXIcon(TeXConstants.STYLE_DISPLAY, size, type, g2D.getColor());
		float ascent = icon.getTrueIconHeight() - icon.getTrueIconDepth();
		BoxC box = new BoxC(icon.getIconWidth(), (int) Math.ceil(ascent), (int) Math.ceil(icon.getTrueIconDepth()));
		if (draw) {
			icon.paintIcon(null, g2D, x, Math.round(y - ascent));
		}
		if (debug) {
			System.out.println("sHotEqnMJH: " + text + ": " + box.dx + " x (" + box.dy_pos + " + " + box.dy_neg + ")");
		}
		return box;
	}
}
