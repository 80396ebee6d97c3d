package mjh.edu;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * TimerTask whose work runs on the Swing event thread, so doRun may draw on Swing components.
 */
public abstract class MSwingTimerTask extends TimerTask {

  /**
   * Runs on the timer's thread and returns at once; doRun then runs later on the event thread, so
   * the timer never waits for it.
   */
  public void run() {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        doRun();
      }
    });
  }

  public abstract void doRun();
}
