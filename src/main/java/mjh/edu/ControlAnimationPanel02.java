/*
 * Start, continue and stop panel that tracks an animation state and reports each change to the
 * listener given at construction as a "state" property change. A click maps the button's command
 * to a state code and fires the change. reset returns to SET without firing, and setFocus moves
 * keyboard focus to the button that should logically be pressed next in the current state.
 */
package mjh.edu;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import javax.swing.JButton;
import javax.swing.JPanel;

//------------------------------------------------------------------
public class ControlAnimationPanel02 extends JPanel implements Serializable,ActionListener{
  //------------------------------------------------------------------
  public static int SET = 0;
  public static int START = 1;
  public static int CONTINUE = 2;
  public static int STOP = 3;
  private int state = SET;
  private JButton start;
  private JButton cont;
  private JButton stop;
  private PropertyChangeSupport propertySupport = new PropertyChangeSupport(this);

  public ControlAnimationPanel02(boolean vertical, PropertyChangeListener pcl){
    this(vertical,pcl,null);
  }

  public ControlAnimationPanel02(boolean vertical, PropertyChangeListener pcl, Color c){

    propertySupport.addPropertyChangeListener(pcl);

    if (vertical)
      setLayout(new GridLayout(3,1));
      else
    setLayout(new GridLayout(1,3));

    start =new JButton("start");
    start.addActionListener(this);
    add(start);

    cont =new JButton("continue");
    cont.addActionListener(this);
    add(cont);

    stop =new JButton("stop");
    stop.addActionListener(this);
    add(stop);

    if (c != null){
      setBackground(c);
      start.setBackground(c);
      cont.setBackground(c);
      stop.setBackground(c);
    }
  }

  public void actionPerformed(ActionEvent e){
    String tc = e.getActionCommand();
    int oldState = state;
    if (tc.equals("stop")) {
      state = STOP;
    }
    else if (tc.equals("start")) {
      // Forcing the old value to SET makes every start press fire, even from START, because
      // firePropertyChange skips events whose old and new values are equal; pressing stop or
      // continue twice in a row fires only the first time.
      oldState = SET;
      state = START;
    }
    else if (tc.equals("continue"))  {
      state = CONTINUE;
    }
    propertySupport.firePropertyChange("state",oldState,state);
  }

  /**
   * The state changes silently here: no property event is sent, so listeners are not told of the
   * reset.
   */
  public void reset(){
    state = SET;
    start.requestFocus();
  }

  public void setFocus(){
    if (state == SET){
      start.requestFocus();
    }
    else if (state == START || state == CONTINUE) {
      stop.requestFocus();
    }
    else if (state == STOP){
      cont.requestFocus();
    }
  }

  public int getState(){
    return state;
  }
}
