package mjh.util.hyperlink;

import java.applet.Applet;
import java.awt.Font;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLEditorKit;

/**
 * This class provides an editor pane object that has hyper links.  Although
 * it is not particularly general, it seems to work quite well and is a
 * nice alternative to the JHtml-type objects that seem to be dependent on 
 * the font size on the screen (usually way too small for effective
 * readability).
 * <p><code>
 *   HyperLinkEditorPane mpLinks = new HyperLinkEditorPane("Help Text", applet);<br/>
 *   frame.getContentPane().add(mpLinks);
 * </code></p>
 */
public class HyperLinkEditorPane extends JEditorPane {

	private Applet applet;
	
	public HyperLinkEditorPane(String htmlText, Applet applet) {
		super();
		// The kit is set before the content type so setText below is parsed as HTML rather than
		// shown as plain tags.
		setEditorKit(new HTMLEditorKit());
		setContentType("text/html");
		setEditable(false);
		setFont(new Font("SansSerif", Font.PLAIN, 12));
		// The body style sets the visible size and weight, so the Font set above has no visible
		// effect on HTML text.
		setText("<body STYLE=\"font-size: 14pt; font-family: sans-serif; font-weight: " +
				"bold;\">"+htmlText+"</body>");
		this.applet = applet;
		addHyperlinkListener(new HyperlinkListener() {
			public void hyperlinkUpdate(HyperlinkEvent event) {
				// Only clicks open a link; ENTERED and EXITED events from hovering are ignored.
				if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
					launchBrowser(event.getURL());
				}
			}
		});
	}

	/**
	 * Opens the link in the system browser, or through the applet
	 * container when running as an applet.
	 *
	 * @param url
	 */
	private void launchBrowser(URL url) {
		// A null applet means a standalone run, so the link goes to the desktop browser.
		if (applet == null) {
			BareBonesBrowserLaunch.openURL(url.toString());
		} else {
			// "_top" replaces the whole browser window rather than one frame.
			applet.getAppletContext().showDocument(url, "_top");
		}
	}
	
}
