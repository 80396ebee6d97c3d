/*
 * Runs the program end to end and checks drawn pixels, window bounds, key and button steps of the
 * flux phasor, the settings file, colour dialogs, the animator and the applet host. Most tests
 * start pritenex.Main and read fields of its MAnimationRootPane02 root pane, reaching Psi_sf by
 * reflection. Swing work goes through edt, which blocks until it is done. waitFor and sleeps cover
 * work that finishes later on timers or other threads. After each test, close deletes the settings
 * file and disposes every window, so the next start begins fresh.
 */
package mjh.edu;

import static org.junit.jupiter.api.Assertions.*;

import applethost.AppletHost;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.nimbus.NimbusLookAndFeel;
import mjh.util.Complex;
import mjh.util.hyperlink.HyperLinkEditorPane;
import mjh.util.swing.MTogglePanel;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import pritenex.Main;

/** The program's jobs, run through pritenex.Main (and the applet host) under a display. */
class PriteNexTest {
    /**
     * These are the grid steps the tests expect: the load angle moves by pi/30 (6 degrees) per
     * press, and the flux magnitude by 130/15 (about 8.67).
     */
    static final double STEP = Math.PI / 30, FLUX_STEP = 130. / 15;
    JFrame frame;
    MAnimationRootPane02 pane;

    /**
     * This is like Runnable but may throw checked exceptions, so test bodies can run on the event
     * thread unchanged.
     */
    interface Action { void run() throws Exception; }

    static void edt(Action action) throws Exception {
        // invokeAndWait returns only after the action has run on the event thread. A wrapped
        // exception comes back as the cause of an InvocationTargetException, which fails the test.
        SwingUtilities.invokeAndWait(() -> {
            try { action.run(); } catch (Exception e) { throw new RuntimeException(e); }
        });
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        // Polls up to 100 times at 50 ms, about five seconds, and never fails by itself. The later
        // assert fails if the condition never came true. The empty edt call lets events already
        // queued run first.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Thread.sleep(50);
        edt(() -> { });
    }

    void start() throws Exception {
        edt(() -> frame = new Main());
        // The cast assumes that Main's root pane is an MAnimationRootPane02.
        pane = (MAnimationRootPane02) frame.getRootPane();
        edt(() -> { });
    }

    @AfterEach
    void close() throws Exception {
        new File("PriteNex.txt").delete();
        // Window.getWindows includes dialogs and the applet host's frame, so nothing is left over
        // for the next test.
        for (Window w : Window.getWindows()) edt(w::dispose);
    }

    void key(String stroke) throws Exception {
        // Calls the action bound to the stroke in the pane's focused-window map directly, so no
        // focus or real key event is needed.
        Object name = pane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(stroke));
        edt(() -> pane.getActionMap().get(name).actionPerformed(new ActionEvent(pane, 0, null)));
    }

    Complex psi() throws Exception {
        // getDeclaredField searches only the pane's own runtime class and not its superclasses, so
        // Psi_sf must be declared there.
        Field field = pane.getClass().getDeclaredField("Psi_sf");
        field.setAccessible(true);
        return (Complex) field.get(pane);
    }

    void drag(int x, int y) throws Exception {
        // Sends a synthetic drag with button 1 down to the draw panel's listeners. x and y are
        // panel coordinates, so callers add xShift and yShift to land on an image pixel.
        edt(() -> pane.drawPanel.dispatchEvent(new MouseEvent(pane.drawPanel, MouseEvent.MOUSE_DRAGGED,
                0, InputEvent.BUTTON1_DOWN_MASK, x, y, 0, false)));
    }

    /** Pixels in r of about colour c (antialiased edges aside). */
    static int count(BufferedImage image, Rectangle r, Color c) {
        int n = 0;
        for (int x = r.x; x < r.x + r.width; x++)
            for (int y = r.y; y < r.y + r.height; y++) {
                Color p = new Color(image.getRGB(x, y));
                // A pixel matches when the sum of its channel differences is below 40. For
                // example, (5,5,240) against (0,0,255) gives 5+5+15=25, which counts.
                if (Math.abs(p.getRed() - c.getRed()) + Math.abs(p.getGreen() - c.getGreen())
                        + Math.abs(p.getBlue() - c.getBlue()) < 40) n++;
            }
        return n;
    }

    static <T extends Component> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) found.add(type.cast(c));
            if (c instanceof Container) found.addAll(find((Container) c, type));
        }
        // A JMenu keeps its items in its popup menu rather than among its children, so the popup
        // is searched too. This lets button find menu items by their text.
        if (root instanceof JMenu) found.addAll(find(((JMenu) root).getPopupMenu(), type));
        return found;
    }

    AbstractButton button(Container root, String text) {
        // get throws NoSuchElementException when no button has exactly this text.
        return find(root, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
    }

    /** Holds a step button down for the given time, the pointer leaving it half way, then releases it. */
    void hold(String text, long millis) throws Exception {
        ButtonModel model = button(frame.getContentPane(), text).getModel();
        // Arming together with pressing is what a real mouse press does. Disarming halfway mimics
        // the pointer leaving the button.
        edt(() -> { model.setArmed(true); model.setPressed(true); });
        Thread.sleep(millis / 2);
        edt(() -> model.setArmed(false));
        Thread.sleep(millis / 2);
        edt(() -> model.setPressed(false));
        // The wait and the empty edt call let a last repeat land before the caller reads the flux.
        Thread.sleep(100);
        edt(() -> { });
    }

    /** Clicks a menu item whose action opens a modal dialog, and returns that dialog once shown. */
    JDialog openDialog(String item) throws Exception {
        AbstractButton menuItem = button(pane.getJMenuBar(), item);
        // invokeLater is used rather than edt because showing the modal dialog blocks that event
        // until the dialog closes, so invokeAndWait would hang. The loop then polls for up to five
        // seconds.
        SwingUtilities.invokeLater(menuItem::doClick);
        for (int i = 0; i < 100; i++, Thread.sleep(50))
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing()) return (JDialog) w;
        throw new AssertionError("no dialog from " + item);
    }

    @Test
    void startShowsWindowMenusButtonsAndDrawing() throws Exception {
        start();
        assertEquals("PriteNex", frame.getTitle());
        Rectangle screen = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
        // The frame is expected to be 800 by 600 and centred; a 1920 by 1080 screen gives x 560
        // and y 240.
        assertEquals(new Rectangle((screen.width - 800) / 2, (screen.height - 600) / 2, 800, 600), frame.getBounds());
        JMenuBar bar = frame.getJMenuBar();
        assertEquals(List.of("View", "Colors", "Help"), List.of(bar.getMenu(0).getText(),
                bar.getMenu(1).getText(), bar.getMenu(2).getText()));
        for (String b : new String[]{"increase delta (\u2190)", "decrease flux (\u2193)",
                "increase flux (\u2191)", "decrease delta (\u2192)"})
            assertTrue(button(frame.getContentPane(), b).isShowing(), b);
        // The panel must paint mainImage pixel for pixel at the offset xShift, yShift.
        BufferedImage image = pane.mainImage, shown = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        int w = image.getWidth(), h = image.getHeight();
        edt(() -> pane.drawPanel.paint(shown.getGraphics()));
        for (int x = 0; x < w; x++)
            for (int y = 0; y < h; y++)
                assertEquals(image.getRGB(x, y), shown.getRGB(x + pane.xShift, y + pane.yShift));
        // The expected layout puts the circuit in the top-left third, the phasors in the right
        // half and the torque curve in the bottom-left third. Each must have more than 500 pixels
        // that are not white.
        Rectangle circuit = new Rectangle(0, 0, w / 2, h / 3), phasors = new Rectangle(w / 2, 0, w / 2, h),
                torque = new Rectangle(0, 2 * h / 3, w / 2, h / 3);
        for (Rectangle r : new Rectangle[]{circuit, phasors, torque})
            assertTrue(r.width * r.height - count(image, r, Color.WHITE) > 500, "drawn in " + r);
        assertTrue(count(image, circuit, pane.colors.get("colorE_p")) > 20, "E_p source label");
        assertTrue(count(image, phasors, pane.colors.get("colorPsi")) > 50, "Psi_sf phasor");
        assertTrue(count(image, torque, Color.RED) > 20, "operating point and motor/generator");
    }

    @Test
    void resizeRescalesAndRecentresDrawing() throws Exception {
        start();
        double before = pane.resizeFactor;
        edt(() -> frame.setSize(500, 700));
        // The resize is applied later, so the test waits for resizeFactor to change.
        waitFor(() -> pane.resizeFactor != before);
        Rectangle panel = pane.drawPanel.getBounds();
        // The factor is the smaller of width/780 and height/550. A 484 by 640 panel gives
        // min(0.62, 1.16) = 0.62, and the leftover height is split evenly above and below the
        // image.
        assertEquals(Math.min(panel.width / 780., panel.height / 550.), pane.resizeFactor, 1e-9);
        assertTrue(pane.resizeFactor < before);
        assertEquals(pane.imageWidth, pane.mainImage.getWidth());
        assertEquals((panel.height - pane.imageHeight) / 2, pane.yShift);
    }

    /** A base pane that redraws on a thread of its own, the base pane's default, and counts overlapping redraws. */
    static class ThreadedPane extends MAnimationRootPane02 {
        /**
         * drawing counts redraws in progress. most keeps the highest count seen, so 1 means no two
         * redraws overlapped.
         */
        final AtomicInteger drawing = new AtomicInteger(), most = new AtomicInteger();
        protected void firstInitializations() {
            super.firstInitializations();
            propertiesFileString = "none.txt";
            initialImageWidth = 200;
            initialImageHeight = 100;
        }
        protected void drawBasicImage(Graphics2D g2D) {
            // A 40 ms redraw is longer than the 15 ms gap between resizes, so redraws would
            // overlap if each resize started one at once.
            most.accumulateAndGet(drawing.incrementAndGet(), Math::max);
            try { Thread.sleep(40); } catch (InterruptedException e) { }
            drawing.decrementAndGet();
        }
        /**
         * These hooks are empty because only the timing of redraws is under test.
         */
        protected void processColors() { }
        protected void processSize() { }
        protected void initChosenAnimation() { }
        protected void drawForTimingFraction(Graphics2D g2D, float timingFraction) { }
        protected void startAnimationAction() { }
    }

    @Test
    void quickResizesRedrawOneAfterAnotherAtTheLastSize() throws Exception {
        ThreadedPane threaded = new ThreadedPane();
        // The pane becomes the root pane of a plain JFrame and is initialised by hand rather than
        // through Main.
        edt(() -> { frame = new JFrame() { { setRootPane(threaded); } }; threaded.init(); });
        for (int i = 0; i < 6; i++) {
            int width = 500 + 50 * i;
            edt(() -> frame.setSize(width, 400));
            Thread.sleep(15);
        }
        // The sleep gives pending redraws time to start, and waitFor then waits until none is
        // running.
        Thread.sleep(600);
        waitFor(() -> threaded.drawing.get() == 0);
        assertEquals(1, threaded.most.get());
        Rectangle panel = threaded.drawPanel.getBounds();
        // The last size must win. For a 730 by 370 panel the factor is min(730/200, 370/100) =
        // min(3.65, 3.7) = 3.65.
        assertEquals(Math.min(panel.width / 200., panel.height / 100.), threaded.resizeFactor, 1e-9);
        assertEquals(threaded.imageWidth, threaded.mainImage.getWidth());
    }

    @Test
    void ctrlLAndViewMenuToggleFullScreen() throws Exception {
        start();
        key("control L");
        assertSame(frame, GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getFullScreenWindow());
        assertTrue(frame.isUndecorated());
        assertFalse(frame.getJMenuBar().isVisible());
        // The item is clicked directly because the menu bar is hidden in full screen.
        edt(() -> ((JMenuItem) button(frame.getJMenuBar(), "full Screen (toggle: Ctrl L)")).doClick());
        assertFalse(frame.isUndecorated());
        assertTrue(frame.getJMenuBar().isVisible() && frame.isShowing());
        assertEquals(800, frame.getWidth());
    }

    @Test
    void settingsFileSetsColoursAndMenuBar() throws Exception {
        // Colours are given as #RRGGBB, as 0x hex or by name. blue is expected to give (0,0,220)
        // rather than Color.BLUE's (0,0,255).
        Files.writeString(new File("PriteNex.txt").toPath(), "background=#FFFF00\nmenuBar=false\n"
                + "colorI=0x00FF00\ncolorE_p=#123456\ncolorPsi=blue\n");
        start();
        assertNull(frame.getJMenuBar());
        // Pixel (2,2) is taken to show the bare background.
        assertEquals(Color.YELLOW.getRGB(), pane.mainImage.getRGB(2, 2));
        assertEquals(new Color(0x00FF00), pane.colors.get("colorI"));
        assertEquals(new Color(0x123456), pane.colors.get("colorE_p"));
        assertEquals(new Color(0, 0, 220), pane.colors.get("colorPsi"));
        // close is called by hand so that the second start reads the new file; @AfterEach runs it
        // again afterward.
        close();

        // The value background is expected to keep the pane's own background colour. Without
        // menuBar=false, the menu bar is shown.
        Files.writeString(new File("PriteNex.txt").toPath(), "background=background\n");
        start();
        assertNotNull(frame.getJMenuBar());
        assertEquals(pane.getBackground(), pane.colors.get("background"));
    }

    @Test
    void leftAndRightStepLoadAngleAndHeldButtonRepeats() throws Exception {
        start();
        // The starting angle need not lie on the grid, and the first step snaps it. For example,
        // 0.33 rad / 0.1047 = 3.15 rounds to 3, so LEFT should give 2 × STEP = 0.209.
        double angle = Complex.argument(psi()), snapped = Math.round(angle / STEP) * STEP;
        key("LEFT");
        assertEquals(snapped - STEP, Complex.argument(psi()), 1e-9);
        key("RIGHT");
        key("RIGHT");
        assertEquals(snapped + STEP, Complex.argument(psi()), 1e-9);

        hold("increase delta (\u2190)", 700);
        double released = Complex.argument(psi());
        // Holding the button for 700 ms must repeat 3 to 5 steps, counted down from snapped +
        // STEP.
        long steps = Math.round((snapped + STEP - released) / STEP);
        assertTrue(steps >= 3 && steps <= 5, "steps while held: " + steps);
        // Once the button is released, no more repeats may arrive.
        Thread.sleep(500);
        edt(() -> { });
        assertEquals(released, Complex.argument(psi()), 1e-9);
    }

    @Test
    void upAndDownStepFluxDownToZero() throws Exception {
        start();
        // The magnitude snaps in the same way to a multiple of FLUX_STEP, and a step in magnitude
        // must leave the angle unchanged.
        double abs = Math.round(Complex.abs(psi()) / FLUX_STEP) * FLUX_STEP, angle = Complex.argument(psi());
        key("UP");
        assertEquals(abs + FLUX_STEP, Complex.abs(psi()), 1e-9);
        assertEquals(angle, Complex.argument(psi()), 1e-9);
        key("DOWN");
        assertEquals(abs, Complex.abs(psi()), 1e-9);

        hold("decrease flux (\u2193)", 500);
        assertTrue(Complex.abs(psi()) <= abs - 2 * FLUX_STEP + 1e-9);
        // Twenty presses are enough for any start below about 173 (20 × 8.67), and the magnitude
        // must stop at zero.
        for (int i = 0; i < 20; i++) key("DOWN");
        assertEquals(0.0, Complex.abs(psi()), 1e-9);
    }

    @Test
    void dragPutsFluxTipUnderPointer() throws Exception {
        start();
        // The point lies three quarters across and a fifth down the image, in panel coordinates.
        // tip is the 9 by 9 image region around it.
        int x = pane.xShift + pane.imageWidth * 3 / 4, y = pane.yShift + pane.imageHeight / 5;
        Rectangle tip = new Rectangle(x - pane.xShift - 4, y - pane.yShift - 4, 9, 9);
        Color psiColor = pane.colors.get("colorPsi");
        // The flux colour is absent there before the drag, so any found afterward comes from the
        // moved tip.
        assertEquals(0, count(pane.mainImage, tip, psiColor));
        drag(x, y);
        assertTrue(count(pane.mainImage, tip, psiColor) > 3);
        Complex first = psi();
        drag(x + 20, y + 10);
        // A move of (20,10) panel pixels must change Psi_sf by (20,-10)/resizeFactor, because the
        // diagram's y points up. A factor of 1.25 gives re +16 and im -8.
        assertEquals(20 / pane.resizeFactor, psi().re - first.re, 1e-4);
        assertEquals(-10 / pane.resizeFactor, psi().im - first.im, 1e-4);
    }

    @Test
    void stepsSnapDraggedFluxOntoTheirGrids() throws Exception {
        start();
        // The extra 7 and 3 pixels push the dragged flux off both grids.
        drag(pane.xShift + pane.imageWidth * 3 / 4 + 7, pane.yShift + pane.imageHeight / 5 + 3);
        Complex dragged = psi();
        double angle = Complex.argument(dragged), abs = Complex.abs(dragged);
        // The delta form demands that the angle be more than 1e-3 from the nearest multiple of
        // STEP.
        assertNotEquals(0, Math.IEEEremainder(angle, STEP), 1e-3);
        key("RIGHT");
        // RIGHT snaps the angle to its nearest grid value and then steps once, keeping the
        // magnitude. UP does the same for the magnitude, keeping the angle.
        assertEquals((Math.round(angle / STEP) + 1) * STEP, Complex.argument(psi()), 1e-9);
        assertEquals(abs, Complex.abs(psi()), 1e-9);
        angle = Complex.argument(psi());
        key("UP");
        assertEquals((Math.round(abs / FLUX_STEP) + 1) * FLUX_STEP, Complex.abs(psi()), 1e-9);
        assertEquals(angle, Complex.argument(psi()), 1e-9);
    }

    @Test
    void colorsMenuUsesChosenColourAndCancelKeepsIt() throws Exception {
        start();
        Color chosen = new Color(0, 200, 200);
        JDialog dialog = openDialog("colorPsi");
        edt(() -> find(dialog.getContentPane(), JColorChooser.class).get(0).setColor(chosen));
        // The button is found by the look and feel's own label, so the test does not depend on the
        // language.
        edt(() -> button(dialog.getContentPane(), UIManager.getString("ColorChooser.okText")).doClick());
        waitFor(() -> chosen.equals(pane.colors.get("colorPsi")));
        assertEquals(chosen, pane.colors.get("colorPsi"));
        Rectangle all = new Rectangle(pane.imageWidth, pane.imageHeight);
        int drawn = count(pane.mainImage, all, chosen);
        // More than 50 pixels of the new colour show that the image was redrawn with it.
        assertTrue(drawn > 50);

        JDialog cancelled = openDialog("colorPsi");
        edt(() -> find(cancelled.getContentPane(), JColorChooser.class).get(0).setColor(Color.ORANGE));
        edt(() -> button(cancelled.getContentPane(), UIManager.getString("ColorChooser.cancelText")).doClick());
        waitFor(() -> !cancelled.isShowing());
        assertEquals(chosen, pane.colors.get("colorPsi"));
        // Cancel must leave both the colour map and the drawn image unchanged.
        assertEquals(drawn, count(pane.mainImage, all, chosen));
    }

    @Test
    void aboutShowsAuthorDateAndLink() throws Exception {
        start();
        JDialog dialog = openDialog("About");
        assertEquals("Phasor Lab", dialog.getTitle());
        String text = find(dialog.getContentPane(), HyperLinkEditorPane.class).get(0).getText();
        // The About text must hold the author's name, the date and a link, with or without quotes
        // around the href.
        assertTrue(text.contains("Pieter Jansen") && text.contains("2006-12-04"), text);
        assertTrue(text.matches("(?s).*<a href=\"?http://phasor-lab.example\"?>.*"), text);
    }

    @Test
    void animationControlsDriveTheAnimator() throws Exception {
        start();
        // Buttons are taken in component order: index 0 starts from fraction 0, index 2 stops and
        // keeps the fraction reached, and index 1 resumes from that fraction.
        List<JButton> controls = find(pane.controlAnimationPanel, JButton.class);
        edt(() -> controls.get(0).doClick());
        assertTrue(pane.animator.isRunning());
        assertEquals(0f, pane.animator.getStartFraction());
        Thread.sleep(400);
        edt(() -> controls.get(2).doClick());
        assertFalse(pane.animator.isRunning());
        float stopped = pane.initialTimingFraction;
        assertTrue(stopped > 0f);
        edt(() -> controls.get(1).doClick());
        assertTrue(pane.animator.isRunning());
        assertEquals(stopped, pane.animator.getStartFraction());

        // A new speed must set the duration and restart the animator from the current fraction,
        // never from an earlier one.
        edt(() -> pane.speedSlider.setTimeInterval(20000));
        assertEquals(20000, pane.animator.getDuration());
        assertTrue(pane.animator.isRunning());
        assertEquals(pane.initialTimingFraction, pane.animator.getStartFraction());
        assertTrue(pane.initialTimingFraction >= stopped);
        edt(pane::stop);

        // a toggle panel for choosing the animation, built under a look and feel whose panel
        // delegate listens to the panel, reports the chosen button, and that delegate's listener
        // goes when the look and feel changes back
        LookAndFeel lookAndFeel = UIManager.getLookAndFeel();
        List<Object> chosen = new ArrayList<>();
        // A one-element array lets the lambda run on the event thread hand the panel back to this
        // method.
        MTogglePanel[] toggle = new MTogglePanel[1];
        try {
            UIManager.setLookAndFeel(new NimbusLookAndFeel());
            edt(() -> toggle[0] = new MTogglePanel(new String[]{"one", "two"}, true,
                    e -> chosen.add(e.getNewValue()), false));
            edt(() -> button(toggle[0], "two").doClick());
        } finally {
            // The previous look and feel is restored even if a step fails, so later tests are
            // unaffected.
            UIManager.setLookAndFeel(lookAndFeel);
        }
        assertEquals(List.of("two"), chosen);
        edt(toggle[0]::updateUI);
        assertEquals(0, toggle[0].getPropertyChangeListeners().length);
    }

    @Test
    void appletTakesItsParametersFromTheHost() throws Exception {
        // The host builds its own frame, and the empty edt call lets events queued by the applet's
        // start run first.
        edt(() -> new AppletHost(new String[]{"background=#00FFFF", "menuBar=false"}));
        edt(() -> { });
        JApplet applet = null;
        for (Frame f : Frame.getFrames())
            if (f.isShowing()) applet = find(f, JApplet.class).get(0);
        pane = (MAnimationRootPane02) applet.getRootPane();
        assertNull(pane.getJMenuBar());
        // The host's arguments act as applet parameters, just as the settings file does for Main.
        assertEquals(Color.CYAN.getRGB(), pane.mainImage.getRGB(2, 2));
        assertTrue(count(pane.mainImage, new Rectangle(pane.imageWidth, pane.imageHeight), Color.RED) > 20);
    }
}
