/*
 * Starts the program by creating a frame, installing an MRootPane as its root pane and calling
 * that pane's init.
 */
package pritenex;

import javax.swing.JFrame;

import mjh.util.Debug;

public class Main extends JFrame {
    private MRootPane mRootPane = null;
    public Main() {
        Debug.set(this,1);

        mRootPane = new MRootPane();
        setRootPane(mRootPane);

        mRootPane.init();
    }

    /**
     * Main method
     * @param args String[]
     */
    public static void main(String[] args) {
        new Main();
    }
}
