package mjh.util.swing;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Implements functionality that is often useful in association with buttons.
 * 
 * This class can be instantiated and supplied with an actionlistener or set
 * within an extending class (See MTogglePanel).  By including a memorable
 * action name, the actionlistener can be used to differentiate multiple
 * buttons throughout the program.<p>
 * 
 * The same actionlistener object can be used, uniquely identifying each
 * button by its action name.
 * 
 * Buttons that are included in a JMenu or JDialog typically get instantiated,
 * added to the container, and iff an accelerator is defined, a keyboard
 * listener is also established to trigger an action command.
 * 
 * Action keys are handled by the JDialog or JFrame (the most enclosing object)
 * and are automatically "enabled."  Thus this object uses
 * JComponent.WHEN_IN_FOCUSED_WINDOW as long as the button is within the same
 * window and able to detect the keystrokes.
 * 
 * The button constructors to that take a Container object will add()
 * MButton to it.
 * 
 * Structure allows for the ActionListener to be contained easily in any
 * object that extends the button object.
 * 
 * Please use helpTip to make your programs user friendly!  :-)
 */
public class MButton extends JButton {
	
	// ActionEvent as single-action key
	/**
	 * 
	 * @param text
	 *        button label
	 * @param actionListener
	 *        ActionListener for the button
	 * Constructor builds a button that can be included once in a container.
	 */
	public MButton(String text, ActionListener actionListener) {
		// Only the listener is attached; the button is not added to any container.
		super(text);
		addActionListener(actionListener);
	}

	/**
	 * See other MButton(String, ActionListener) for description.<p>
	 * Allows setting the button color background.
	 * @param color
	 */
	public MButton(String text, ActionListener actionListener, Color color) {
		super(text);
		setBackground(color);
		addActionListener(actionListener); 
	}
	
	/**
	 * See other MButton(String, ActionListener) for description.<p>
	 * Allows direct insertion into a container, using a flow layout.
	 * @param container
	 *        container receives this button
	 */
	public MButton(String text, ActionListener actionListener, Container container) {
		super(text);
		addActionListener(actionListener);
		// The button joins the container under that container's own default layout placement.
		container.add(this);
	}
	
	/**
	 * See other MButton(String, ActionListener) for description.<p>
	 * Allows direct insertion into a container, using a layout
	 * restriction string or object.
	 * @param container
	 *        MPanel-like object that receives this button
	 * @param constraints
	 *        for GridLayout, use GridBagConstraints object
	 */
	public MButton(String text, ActionListener actionListener, 
			Container container, Object constraints) {
		super(text);
		addActionListener(actionListener);
		// The constraints object must suit the container's layout manager, for example a
		// GridBagConstraints for GridBagLayout.
		container.add(this, constraints);
	}
	

	// KeyEvent as action key
	/**
	 * This constructor installs the button into the keyboard
	 * @param text
	 *        button label
	 * @param actionCommand
	 *        null OK; if non-null, this is the command passed for the enclosing
	 *        ActionListener.  In most cases, this is the same as text.
	 * @param keyCode
	 *        system-dependent code for keyboard to trigger the button action
	 * @param keyModifiers
	 *        function keys (e.g., CTRL/ALT) that must be pressed to trigger
	 *        the same action; pass 0 for no additional keys. Multiple keys can
	 *        be created with +; e.g., CTRL + L
	 */
	public MButton(String text, String actionCommand, int keyCode, int keyModifiers, 
			ActionListener actionListener) {
		super(text);
		// A null actionCommand leaves getActionCommand falling back to the label text for clicks.
		setActionCommand(actionCommand);
		addActionListener(actionListener);
		// A keyModifiers value of 0 makes the bare key the accelerator.
		KeyStroke accelerator = KeyStroke.getKeyStroke(keyCode, keyModifiers);
		// WHEN_IN_FOCUSED_WINDOW fires the listener whenever any component in this window has
		// focus, not only the button. The key path sends actionCommand to the listener directly,
		// so a null command reaches it as null even though a click falls back to the label.
		registerKeyboardAction(actionListener, actionCommand, accelerator,
				JComponent.WHEN_IN_FOCUSED_WINDOW);
	} 
	
	/**
	 * This version constructs the button without a specific action command string
	 * associated with the MButton itself (because it is installed as the default
	 * push button). 
	 * @param text
	 *        button label (object where listener is listening)
	 * @param keyCode
	 *        system-dependent code for keyboard to trigger the button action
	 * @param keyModifiers
	 *        (CTRL_DOWN_MASK|SHIFT_DOWN_MASK etc) must be pressed to trigger the same 
	 *        action (should be same as menu item if this item has menu variant)
	 * @param actionListener
	 */
	public MButton(String text, int keyCode, int keyModifiers, 
			ActionListener actionListener) {
		super(text);
		addActionListener(actionListener);
		// The keystroke fires on key press, because no release flag is passed.
		KeyStroke accelerator = KeyStroke.getKeyStroke(keyCode, keyModifiers);
		// The label is used as the keyboard command, so a listener that tells buttons apart by
		// command must match on the label text.
		registerKeyboardAction(actionListener, text, accelerator,
				JComponent.WHEN_IN_FOCUSED_WINDOW);
	}
}
