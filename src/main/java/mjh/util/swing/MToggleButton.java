package mjh.util.swing;

import java.awt.Container;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

/**
 * Extends JToggleButton to provide additional functionality.<p>
 *   I generally use to offer a "select" button where the button
 *   needs to display the selected state, but cannot be the
 *   actual means to make the selection.
 * 
 */
public class MToggleButton extends JToggleButton {


	/**
	 * This constructor creates the button and assigns its listener.
	 * @param text
	 *        button label
	 * @param actionListener
	 *        ActionListener for the button
	 */
	public MToggleButton(String text, ActionListener actionListener) {
		super(text);
		addActionListener(actionListener);
	}
	
	/**
	 * See prior 2-arg constructor.
	 * @param text
	 *        button label
	 * @param actionListener
	 *        ActionListener for the button
	 * @param container
	 *        container recieving this button using layout default
	 */
	public MToggleButton(String text, ActionListener actionListener,
			Container container) {
		super(text);
		addActionListener(actionListener);
		// The button joins the container using the container's default layout placement.
		container.add(this);
	}
	
	/**
	 * See prior 2-arg constructor.
	 * @param text
	 *        button label
	 * @param actionListener
	 *        ActionListener for the button
	 * @param container
	 *        container recieving this button using layout default
	 * @param constraints
	 *        GridLayout constraint object
	 */
	public MToggleButton(String text, ActionListener actionListener,
			Container container, Object constraints) {
		super(text);
		addActionListener(actionListener);
		// The constraints object must suit the container's layout manager.
		container.add(this, constraints);
	}

}
