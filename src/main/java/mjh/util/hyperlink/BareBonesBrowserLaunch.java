package mjh.util.hyperlink;

import java.awt.Desktop;
import java.net.URI;

import javax.swing.JOptionPane;

/**
 * Opens a URL in the desktop's web browser.
 */
public class BareBonesBrowserLaunch {

	/**
	 * Uses java.awt.Desktop where it can browse, else the desktop's opener command.
	 * A failure is shown to the user in a message.
	 * @param url
	 */
	public static void openURL(String url) {
		// A malformed url makes new URI throw, and that is reported in the message too.
		try {
			if (Desktop.isDesktopSupported()
					&& Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(new URI(url));
			} else {
				// Fallback when Desktop cannot browse. If xdg-open is missing, start throws an
				// IOException, which is shown below.
				new ProcessBuilder("xdg-open", url).start();
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "Error attempting to launch web browser:\n" + e,
					"Browser", JOptionPane.ERROR_MESSAGE);
		}
	}
}
