package mjh.util.swing;

import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * This class <em>automatically adds the mnemonic</em>...as you
 * define it with the constructor.  There are many reasons to
 * do this, but some are to provide clear documentation of the
 * mnemonic...it makes computer analysis of the program easier
 * (as one can spot these things relatively easily), and it might
 * help the programmer keep straight their ideas about what the
 * mnemonic is.
 * 
 * The only significant problem is that sometimes the menu item
 * name changes or the desired mnemonic changes, and to date there
 * hasn't seemed to be any effective method of fixing these so that
 * the problem is easily found and corrected before problems happen.
 */
@SuppressWarnings("serial")
public class MMenuItem extends JMenuItem {

	/**
	 * Constructor to mark a Menu Item for mnemonic identification only. For
	 * this constructor, text is used for the action command.
	 * 
	 * @param text
	 *            passed to the JMenuItem constructor
	 * @param mnemonic
	 *            character usually in text, uppercase
	 */
	public MMenuItem(String text, char mnemonic) {
		super(text);
		// The mnemonic only underlines and triggers a letter while the menu is open, unlike the
		// accelerators set by the later constructors.
		setMnemonic(mnemonic);
	}

	/**
	 * Constructor sets the name of the menu item. This constructor allows an
	 * object (listener) to be specified as the target to which action requests
	 * are directed. Thus, the mnemonic is again made explicit. See previous
	 * constructor for more info.
	 * 
	 * @param text
	 *            passed to the JMenuItem constructor
	 * @param mnemonic
	 *            character usually in text, uppercase
	 * @param actionListener
	 *            target for action request (OK to pass this)
	 */
	public MMenuItem(String text, char mnemonic, ActionListener actionListener) {
		super(text);
		addActionListener(actionListener);
		setMnemonic(mnemonic);
	}

	/**
	 * Constructor sets the name of the menu item. This constructor allows
	 * disambiguation of multiple menu items with similar names. The programmer
	 * must supply a unique (in your context) actionCommand
	 * 
	 * @param text
	 *            passed to the JMenuItem constructor
	 * @param actionCommand
	 *            unique string to disambiguate menu item for action
	 * @param mnemonic
	 *            character usually in text, uppercase
	 * @param actionListener
	 *            target for action request (OK to pass this)
	 */
	public MMenuItem(String text, String actionCommand, char mnemonic,
			ActionListener actionListener) {
		super(text);
		setActionCommand(actionCommand);
		addActionListener(actionListener);
		setMnemonic(mnemonic);
	}

	/**
	 * Constructor to mark a Menu Item with an accelerator. For this
	 * constructor, text is used for the action command.
	 * 
	 * @param text
	 *            passed to the JMenuItem constructor
	 * @param keyCode
	 *            key event key code
	 * @param modifiers
	 *            key event modifiers
	 * @param actionListener
	 *            target for action request (OK to pass this)
	 */
	public MMenuItem(String text, int keyCode, int modifiers,
			ActionListener actionListener) {
		super(text);
		addActionListener(actionListener);
		// The final true makes the stroke fire on key release, not on press.
		KeyStroke keyStroke = KeyStroke.getKeyStroke(keyCode, modifiers, true);
		// The keyboard path sends the text as its command, so the listener must match on the label
		// for both click and key.
		registerKeyboardAction(actionListener, text, keyStroke,
				JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/**
	 * Constructor to mark a Menu Item with an accelerator and an action
	 * command. The keyboard action passes actionCommand as its command.
	 * 
	 * @param text
	 *            passed to the JMenuItem constructor
	 * @param actionCommand
	 *            action command of the menu item
	 * @param keyCode
	 *            key event key code
	 * @param modifiers
	 *            key event modifiers
	 * @param actionListener
	 *            target for action request (OK to pass this); cannot be a
	 *            null--it won't work!
	 */
	public MMenuItem(String text, String actionCommand, int keyCode,
			int modifiers, ActionListener actionListener) {
		super(text);
		setActionCommand(actionCommand);
		addActionListener(actionListener);
		// The stroke fires on key release.
		KeyStroke keyStroke = KeyStroke.getKeyStroke(keyCode, modifiers, true);
		// The key sends actionCommand, the same as a click.
		registerKeyboardAction(actionListener, actionCommand, keyStroke,
				JComponent.WHEN_IN_FOCUSED_WINDOW);
	}
}
