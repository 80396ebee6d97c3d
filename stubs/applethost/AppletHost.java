/*
 * Runs pritenex.MApplet in an 800 by 600 window, taking name=value arguments as its parameters and
 * acting as its stub and context.
 */
package applethost;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.JFrame;

import pritenex.MApplet;

/**
 * Stand-in for a browser's applet host: runs pritenex.MApplet in a window.
 * Arguments name=value stand for the page's param tags; the context prints the
 * documents it is asked to show.
 */
public class AppletHost implements AppletStub, AppletContext {
	private final Properties parameters = new Properties();
	private final Applet applet = new MApplet();
	private boolean active = false;

	public static void main(String[] args) {
		new AppletHost(args);
	}

	public AppletHost(String[] args) {
		for (String arg : args) {
			int i = arg.indexOf('=');
			if (i > 0) {
				parameters.setProperty(arg.substring(0, i), arg.substring(i + 1));
			}
		}
		applet.setStub(this);
		applet.setPreferredSize(new Dimension(800, 600));
		JFrame frame = new JFrame("Applet");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				active = false;
				applet.stop();
			}
		});
		frame.add(applet);
		frame.pack();
		applet.init();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		active = true;
		applet.start();
	}

	// AppletStub
	public boolean isActive() { return active; }
	public URL getDocumentBase() { return getCodeBase(); }
	public URL getCodeBase() {
		try {
			return new File(".").toURI().toURL();
		} catch (MalformedURLException e) {
			return null;
		}
	}
	public String getParameter(String name) { return parameters.getProperty(name); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) { applet.setSize(width, height); }

	// AppletContext
	public void showDocument(URL url) { showDocument(url, "_self"); }
	public void showDocument(URL url, String target) {
		System.out.println("showDocument(" + target + "): " + url);
	}
	public void showStatus(String status) { System.out.println(status); }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singletonList(applet)); }
	public AudioClip getAudioClip(URL url) { return Applet.newAudioClip(url); }
	public Image getImage(URL url) { return applet.getToolkit().getImage(url); }
	/**
	 * setStream keeps nothing and getStream returns null for every key, whereas an AppletContext
	 * normally stores each stream under its key.
	 */
	public void setStream(String key, InputStream stream) { }
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
