/*
 * Slider that chooses an animation cycle duration in milliseconds on a logarithmic scale, position
 * = -20·ln(t/1000) truncated, so faster settings have larger positions. For 50000, 10000 and 5000
 * ms this gives minimum -78, value -46 and maximum -32. Each slider change converts the position
 * back to 1000·e^(-position/20) ms, for example -46 to 9974, and fires a "timeInterval" property
 * change to the listeners.
 */
package mjh.edu;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
  Slider for choosing the time interval of an animation on a logarithmic scale.
 */
public class SpeedSlider02 extends JSlider
                         implements Serializable, ChangeListener {

  /**
   * Duration in milliseconds; the constructor stores the exact argument, later slider moves store
   * the rounded conversion.
   */
  private int timeInterval;
  /**
   * Separate from the JComponent listener support, so listeners added after construction get only
   * the "timeInterval" events fired here.
   */
  private PropertyChangeSupport propertyChangeSupport;

  //----------------------------------------------------
  public SpeedSlider02(int orientation, 
                       int timeIntervalMax, 
                       int timeIntervalMin, 
                       int timeInterval, 
                       PropertyChangeListener listener) {
    // JSlider takes minimum, maximum and value in that order, so the longest interval becomes the
    // minimum position.
    super(orientation, 
          (int) (-20 * Math.log(0.001 * timeIntervalMax)),
          (int) (-20 * Math.log(0.001 * timeIntervalMin)),
          (int) (-20 * Math.log(0.001 * timeInterval)));
    this.timeInterval = timeInterval;

    propertyChangeSupport = new PropertyChangeSupport(this);
    propertyChangeSupport.addPropertyChangeListener(listener);

    Hashtable<Integer,JLabel> sliderTable = new Hashtable<>();
    // Labels mark the two ends of the slider.
    sliderTable.put(new Integer((int) (-20 * Math.log(0.001 * timeIntervalMax))), new JLabel("slow"));
    sliderTable.put(new Integer((int) (-20 * Math.log(0.001 * timeIntervalMin))), new JLabel("fast"));
    setLabelTable(sliderTable);
    setPaintLabels(true);

    // Registered last, so setting the initial value during construction fires no change.
    addChangeListener(this);
  }

  //----------------------------------------------------
  public void stateChanged(ChangeEvent e) {
    System.out.println("SpeedSlider02: state changed");
    // Fires on every position change, dragging included; PropertyChangeSupport skips the event if
    // the converted interval is unchanged.
    setTimeIntervalOnly((int) (1000 * Math.pow(Math.E, -getValue()/20.0)));
  }

  //----------------------------------------------------
  //the support is still null while the JSlider constructor runs
  @Override
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    if (propertyChangeSupport == null) {
      // Listeners added this way stay in JComponent's support and do not receive "timeInterval"
      // events.
      super.addPropertyChangeListener(listener);
    } else {
      propertyChangeSupport.addPropertyChangeListener(listener);
    }
  }

  //----------------------------------------------------
  @Override
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    // Both supports are searched, so listeners added during construction are removed as well.
    super.removePropertyChangeListener(listener);
    propertyChangeSupport.removePropertyChangeListener(listener);
  }

  //----------------------------------------------------
  public int getTimeInterval() {
    return timeInterval;
  }

  //----------------------------------------------------
  public void setTimeInterval(int timeInterval) {
    // If the position changes, stateChanged first fires the rounded interval; the following call
    // then stores and fires the exact value.
    this.setValue((int) (-20 * Math.log(0.001 * timeInterval)));
    setTimeIntervalOnly(timeInterval);
  }

  private void setTimeIntervalOnly(int timeInterval) {
    // The old value is captured before overwriting so the event carries both.
    int oldTimeInterval = this.timeInterval;
    this.timeInterval = timeInterval;
    propertyChangeSupport.firePropertyChange("timeInterval",
        new Integer(oldTimeInterval), new Integer(this.timeInterval));
  }
  //----------------------------------------------------
}
