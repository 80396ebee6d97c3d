package mjh.util.swing;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * Panel that shows an image, drawn at a shift from its upper left corner.
 */
public class MDrawPanel extends JPanel {

	private Image image = null;
	private int xShift, yShift;

	public void setImage(Image image) {
		this.image = image;
	}

	public void setXShift(int xShift) {
		this.xShift = xShift;
	}

	public void setYShift(int yShift) {
		this.yShift = yShift;
	}

	/**
	 * With an opaque panel, super clears the old picture first. The setters do not repaint by
	 * themselves.
	 */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (image != null) {
			g.drawImage(image, xShift, yShift, this);
		}
	}
}
