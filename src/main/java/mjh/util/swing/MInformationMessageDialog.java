package mjh.util.swing;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * A simple wrapper to create a showMessageDialog
 * 
 */
public class MInformationMessageDialog implements ActionListener {
	
	/**
	 * The fields are fixed at construction, so every action shows the same dialog.
	 */
	private Component parentComponent;
	private Object message; 
	private String title;

	/**
	 * Constructor supplies the constants for the JOptionPane.showMessageDialog method
	 * @param parentComponent
	 * @param message
	 * @param title
	 */
	public MInformationMessageDialog(Component parentComponent, Object message, String title) {
		this.parentComponent = parentComponent; 
		this.message = message; 
		this.title = title;
	}
	
	/**
	 * The dialog is modal, so this call blocks the event thread until the user dismisses it.
	 */
	public void actionPerformed(ActionEvent e) {
		JOptionPane.showMessageDialog(parentComponent, message, title,
				JOptionPane.INFORMATION_MESSAGE);
	}

}
