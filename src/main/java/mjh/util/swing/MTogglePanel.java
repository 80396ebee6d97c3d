package mjh.util.swing;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;

/**
 * Panel of toggle buttons (or radio buttons, with a flag) that uses the
 * propertylistener and actionlistener to handle these events rather than
 * overriding methods (although these are provided as well).
 */
public class MTogglePanel extends JPanel implements Serializable, ActionListener {
	
	public static final String SELECTION_STRING="selectionString"; //associated w/ selectionString property
	private String selectionString;	// name of currently selected button
	private PropertyChangeSupport propertySupport; // allows for registry of events
	private JToggleButton[] toggleButton; // array of buttons; order is important
	private String[] text; // prompt for each button

	/**
	 * Code to create the toggler buttons from button text, and set the first as the selected.
	 * 
	 * @param inputText
	 *            text labels on buttons.
	 * @param vertical
	 *            true if buttons are arranged vertically, false for horizontal
	 * @param listener
	 *            object notified when button is pressed. Alternatively, can add this in
	 *            the subclass. If null, no listener added in this class
	 * @param useRadioButton
	 *            true = use radio button; false = use regular toggle button
	 */
	public MTogglePanel(String[] inputText, boolean vertical, 
			PropertyChangeListener listener, boolean useRadioButton) {
		super();
		text = inputText;
		// The panel itself is reported as the event source.
		propertySupport = new PropertyChangeSupport( this ); 
		// A null listener is ignored by PropertyChangeSupport.
		propertySupport.addPropertyChangeListener(listener);
		
		// An empty inputText gives a zero-size grid, and text[0] below then throws.
		if (vertical)
			setLayout(new GridLayout(text.length, 1));
		else
			setLayout(new GridLayout(1, text.length));

		// The group keeps at most one button selected at a time.
		ButtonGroup buttonGroup = new ButtonGroup();
		toggleButton = new JToggleButton[text.length];

		for (int i = 0; i < text.length; i++) {
			if (useRadioButton)
				toggleButton[i] = new JRadioButton(text[i]);
			else
				toggleButton[i] = new JToggleButton(text[i]);
			// A click sends the label as its action command, so selectionString always holds a
			// label text.
			toggleButton[i].addActionListener(this);

			buttonGroup.add(toggleButton[i]);
			add(toggleButton[i]);
		}
		
		// The first label is selected quietly, so listeners hear nothing at construction.
		selectionString = text[0];
		setSelectedButtonOnly(selectionString);
	}
	
	/**
	 * Allows button to be set, and also fires property change event, allowing
	 * other elements to be modified
	 * @param selection
	 */
	public void setSelectedButton(String selection){
		setSelectedButtonOnly(selection);
		setSelectionString(selection);
	}
	
	/**
	 * Allows button to be set with no property change event 
	 */
	private void setSelectedButtonOnly(String selection){
		for (int i=0; i < text.length; i++){
			// A label that matches nothing clears every button in a plain loop. A label that
			// appears twice selects only the later button, because the group allows one selection.
			if (selection.equals(text[i]))
				toggleButton[i].setSelected(true);	
			else
				toggleButton[i].setSelected(false);
		}
	}
	
	/**
	 * Method is invoked when button is pressed
	 * @param e
	 */
	public void actionPerformed(ActionEvent e){
		// Clicking an already selected button fires no event, because PropertyChangeSupport skips
		// equal old and new values.
		setSelectionString(e.getActionCommand());
	}
	
	public String getSelectionString(){
		return selectionString;
	}
	
	private void setSelectionString(String value){
		String oldValue = selectionString;
		selectionString = value;
		// Listeners are notified only when the value really changes.
		propertySupport.firePropertyChange(SELECTION_STRING, oldValue, selectionString);
	}
	

	/**
	 * Can be used to add a listener for the button press, can be used in
	 * subclass, or set to null
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener){
		// Listeners registered while the JPanel constructor runs (a UI delegate's) go to JPanel's
		// own listener support and get the panel's bound-property events. Later ones go to
		// propertySupport, so only SELECTION_STRING events reach them.
		if (propertySupport == null)
			super.addPropertyChangeListener(listener);
		else
			propertySupport.addPropertyChangeListener(listener);
	}
    
	/**
	 * Allows a property listener to be removed, in case it is necessary to temporarily
	 *   disable the panel, say
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener){
		super.removePropertyChangeListener(listener);
		propertySupport.removePropertyChangeListener(listener);
	}

	/**
	 * @param index
	 * @return
	 *        toggle button for a given text string
	 */
	public JToggleButton getToggleButton(int index){
		return toggleButton[index];
	}
	
	/**
	 * @return
	 *        toggle button array for export
	 */	
	public JToggleButton[] getToggleButton(){
		// This returns the live array, so callers can change the panel's own buttons.
		return toggleButton;
	}

	public String getText(int index){
		return text[index];
	}	
	
	/**
	 * Changes text for both button and array in this object
	 * @param index
	 * @param text
	 */
	public void setText(int index, String text){
		// selectionString keeps the old label, so it no longer matches any button after the text
		// changes.
		this.text[index] = text;
		toggleButton[index].setText(text);
	}
}
