package pritenex;

import javax.swing.JApplet;

import mjh.util.Debug;

/**
 * Phasor analysis for S-M plots
 */
public class MApplet extends JApplet {
	
	private MRootPane mRootPane = null; // Big space for main application
	
	/**
	 * Allows for application to be loaded et al.
	 */
	public void init() {
		Debug.set(this, 1);
		
		// The root pane must be installed before init, which builds the user interface.
		mRootPane = new MRootPane();
		setRootPane(mRootPane);
		mRootPane.init();
	}
	
	public void start() {
		// start and stop run only after a successful init, which sets mRootPane.
		mRootPane.start();
	}
	
	public void stop() {
		mRootPane.stop();
	}
	
	public String[][] getParameterInfo(){
	    return mRootPane.getParameterInfo();  // Return paramater info
	  }
}
