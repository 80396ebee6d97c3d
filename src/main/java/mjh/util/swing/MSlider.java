package mjh.util.swing;

import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeListener;

/**
 * An extension of the JSlider class for easier construction, also
 * handles labels provided two matched arrays.
 * 
 */
public class MSlider extends JSlider {

	/**
	 * Constructor creates and assigns a changeListener.
	 * @param orientation
	 *        JSlider.VERTICAL, JSlider.HORIZONTAL
	 * @param min
	 *        min integer position
	 * @param max
	 *        max integer position
	 * @param value
	 *        initial position when created
	 * @param changeListener
	 *        nnn.addChangeListener(changeListener) is invoked on this
	 */
	public MSlider(int orientation, int min, int max, int value,
			ChangeListener changeListener) {
		// JSlider rejects a range with min greater than value or value greater than max with an
		// IllegalArgumentException.
		super(orientation, min, max, value);
		addChangeListener(changeListener);
	}

	/**
	 * This constructor also adds labels when passed two arrays of corresponding
	 * position/ labels.
	 * 
	 * @param orientation
	 *            JSlider.VERTICAL, JSlider.HORIZONTAL
	 * @param min
	 *            min integer position
	 * @param max
	 *            max integer position
	 * @param value
	 *            initial position when created
	 * @param changeListener
	 *            nnn.addChangeListener(changeListener) is invoked on this
	 * @param position
	 *            array of integer positions for labels
	 * @param text
	 *            array of text strings that correspond to above array
	 */
	public MSlider(int orientation, int min, int max, int value,
			ChangeListener changeListener, int[] position, String[] text) {
		this(orientation, min, max, value, changeListener);
		Hashtable sliderTable = new Hashtable();
		// Unequal arrays are cut to the shorter length, so extra positions or labels are dropped
		// without any error. For example, 3 positions and 2 labels give 2 labels.
		int n = Math.min(position.length, text.length);
		for (int i = 0; i < n; i++) {
			// A repeated position replaces the earlier label at that spot.
			sliderTable.put(new Integer(position[i]), new JLabel(text[i]));
		}
		setLabelTable(sliderTable);
		// The labels are only drawn once painting is turned on.
		setPaintLabels(true);
	}
}
