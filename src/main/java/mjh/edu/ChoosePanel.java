/*
 * Builds a row or column of mutually exclusive radio or toggle buttons, one per name, and keeps
 * the label of the selected one. The first button starts selected, and its label is the initial
 * choice. Each click stores the clicked button's action command, then forwards a new event with
 * command "choosePanel" and this panel as source to the listener given at construction, which
 * reads the choice through getChosenButtonString.
 */
package mjh.edu;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;

//------------------------------------------------------------------
public class ChoosePanel extends JPanel implements ActionListener{
    //------------------------------------------------------------------
    private ActionListener aL;
    private String chosenButtonString;
    public ChoosePanel(String[] names, boolean vertical,
                      ActionListener al){
      this(names,vertical,al,null,true);
    }

    public ChoosePanel(String[] names, boolean vertical,
                      ActionListener al, Color c){
      this(names,vertical,al,c,true);
    }

    public ChoosePanel(String[] names, boolean vertical,
                      ActionListener al, boolean useRadioButton){
      this(names,vertical,al,null,useRadioButton);
    }

    public ChoosePanel(String[] names, boolean vertical,
                      ActionListener al, Color c, boolean useRadioButton){
	aL=al;
	if (vertical)
	    setLayout(new GridLayout(names.length,1));
	else
	    setLayout(new GridLayout(1,names.length));
        if (c != null) setBackground(c);

	ButtonGroup buttonGroup = new ButtonGroup();
	JToggleButton ab;
	// Only the first button is created selected; the flag is cleared after that pass.
	boolean chosen = true;

	for (int i = 0; i < names.length; i++){

          if (useRadioButton)
	    ab = new JRadioButton(names[i],chosen);
          else
	    ab = new JToggleButton(names[i],chosen);

	    if (chosen) chosen = false;
            if (c != null) ab.setBackground(c);
	    ab.addActionListener(this);
	    buttonGroup.add(ab);
	    add(ab);
	}
	// An empty names array fails here with an index exception.
	chosenButtonString = names[0];

    }

    public String getChosenButtonString(){
	return chosenButtonString;
    }

    public void actionPerformed(ActionEvent e){
      // A button's action command defaults to its label, so this holds one of the names.
      chosenButtonString = e.getActionCommand();
      aL.actionPerformed(new ActionEvent(this,0,"choosePanel"));
    }

  }
