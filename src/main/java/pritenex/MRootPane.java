/*
 * Draws an interactive phasor model in which an adjustable flux Psi_sf fixes E_p = j omega Psi_sf
 * against a fixed voltage U_s across reactance X_s. drawBasicImage recomputes E_p, the reactance
 * voltage and the current from Psi_sf, then draws the circuit, the phasors with delta and phi
 * arcs, the equations and a sine torque curve with the operating point marked. Flux changes come
 * from dragging in the phasor area, from held buttons repeated every 200 ms by a shared Timer, and
 * from arrow-key bindings, and each path replaces Psi_sf and calls newAnimationTaskAction.
 * processSize builds the transforms that drawing and the drag mapping rely on, and processColors
 * creates the two phasors that drawBasicImage only updates, so drawBasicImage needs both to have
 * run first.
 */
package pritenex;

import atp.MHotEqn;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.Timer;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.ButtonModel;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import mjh.edu.ElectricDiagram02;
import mjh.edu.MAnimationRootPane02;
import mjh.edu.MSwingTimerTask;
import mjh.graphics.MArrow02;
import mjh.util.Complex;
import mjh.util.Debug;
import mjh.util.MPhasor02;

public class MRootPane extends MAnimationRootPane02 {

    /**
     * Each transform maps one drawing area's logical coordinates, with y pointing up, onto the
     * image; processSize rebuilds all four from resizeFactor.
     */
    private AffineTransform atDiagram, atPhasors, atTorque, atEquations;
    /**
     * Base widths of the circuit half and the phasor half of the image at resizeFactor 1; their
     * sum, 780, is the initial image width.
     */
    protected int wLeftInitial = 390, wRightInitial = 390;
    private int hInitial = 550;
    /**
     * Radius of the terminal dots and of the torque operating-point marker, in logical units.
     */
    private float rDot = 3.f;
    /**
     * Number of line segments in the torque curve, which spans delta from -pi to pi.
     */
    private int nMax = 80;
    private float pi = (float) Math.PI;
    private ElectricDiagram02 diagram;
    private double diagramW = 120.0, diagramH = 60.0;
    private MPhasor02 phasorE_p, phasorU_s, phasorU_x, phasorI_s, phasorPsi_sf;
    /**
     * Psi_sfOld keeps the flux last drawn, and changeFlux steps from it rather than from Psi_sf.
     */
    private Complex U_s, E_p, I_s, U_x, Psi_sf, Psi_sfOld;
    private Timer timer;
    /**
     * Repeating task of the button currently held, or null when none runs; the change listener
     * keeps at most one alive.
     */
    private ControlTimerTask controlTimerTask = null;
    private double U_sAbs = 130.;
    /**
     * Step sizes for keys and buttons: deltaAngle is 6 degrees of flux angle, deltaPsi is 130 /
     * 1.0 / 15, about 8.67, of flux magnitude.
     */
    private double deltaAngle = Math.PI / 30., X_s = 1.0,
            omega = 1.5, deltaPsi = U_sAbs /X_s / 15.;
    /**
     * Half-lengths of the torque plot axes; delta = pi is drawn at x = xT.
     */
    private double xT = 160.0, yT = 100.0;
    private Rectangle dragClip;

    /** Initial settings of the applet. */
    protected void firstInitializations() {
        super.firstInitializations();

        title = "PriteNex";
        propertiesFileString = "PriteNex.txt";

        parameterInfo = new String[][]{
                {"background", "String", "background color"},
                {"menuBar", "boolean", "show a menu bar"}
        };

        String s = "phasor-lab.example";
        aboutString = "Pieter Jansen<br>2006-12-04<br><a href=http://" + s +
                ">" + s + "</a>";
        aboutTitle = "Phasor Lab";

        initialImageWidth = wLeftInitial + wRightInitial;
        initialImageHeight = hInitial;

        frameWidth = 800;  // initial window size
        frameHeight = 600;

        //colors
        colors.put("colorAxis", new Color(128, 128, 128));
        // processColors and drawBasicImage look these colors up by these exact keys.
        colors.put("colorI", new Color(0, 172, 0));
        colors.put("colorU_x", new Color(200, 0, 0));
        colors.put("colorE_p", new Color(153, 0, 153));
        colors.put("colorPsi", new Color(0, 0, 220));

        E_p = new Complex(0.0, 0.0);
        U_s = new Complex(U_sAbs, 0.0);
        U_x = new Complex(0.0, 0.0);
        I_s = new Complex(0.0, 0.0);
        // Starting flux (-65, -130) gives E_p = (195, -97.5) and delta of about +0.46 rad, so the
        // first picture already shows a loaded point on the motor side.
        Psi_sf = new Complex(-0.5 * U_sAbs, -U_sAbs);
        // changeFlux reads Psi_sfOld, so it must be non-null before the first key or button step.
        Psi_sfOld = new Complex(Psi_sf);

        usePaintImmediatelyInNewAnimationTaskAction = true;
        useThreadNewAnimationTask = false;

        // One Timer thread runs the repeat task of every button.
        timer = new Timer();
    }

    /** Initializations after the frame has been made visible. */
    protected void initGeneralAfterSetVisible() {
        super.initGeneralAfterSetVisible();

        // Handle mouse motion events on the draw panel
        drawPanel.addMouseMotionListener(
                new MouseMotionAdapter() {
                    public void mouseDragged(MouseEvent evt) {
                        // MouseEvent coordinates in component drawPanel
                        Point2D pEvt = new Point2D.Float(
                                evt.getX() - xShift, evt.getY() - yShift); // In image coords
                        Point2D pAtPhasors = null;
                        try { // Transform pEvt to logical coordinates in atPhasors
                            // Inverting atPhasors turns the pointer position into phasor
                            // coordinates, so the flux tip follows the pointer; at resizeFactor 1
                            // a pointer at image point (507, 275) maps to the origin and gives
                            // zero flux.
                            pAtPhasors = atPhasors.inverseTransform(pEvt, null);
                        } catch (Exception ex) {
                        }
                        Psi_sf = new Complex(pAtPhasors.getX(), pAtPhasors.getY());
                        newAnimationTaskAction();
                    }
                }
        );
    }

    protected void processSize() {
        // Scaled sizes, e.g. resizeFactor 1.5 gives wLeft 585, wRight 585 and h 825.
        int wLeft = (int) (wLeftInitial * resizeFactor);
        int wRight = (int) (wRightInitial * resizeFactor);
        int h = (int) (hInitial * resizeFactor);

        // Every transform scales by resizeFactor, negates y so logical y points up, and moves the
        // origin; the circuit origin sits at 40% of the left width and 22% of the height.
        atDiagram = new AffineTransform(resizeFactor, 0.0, 0.0, -resizeFactor,
                0.40 * wLeft, 0.22 * h);
        diagram = new ElectricDiagram02(atDiagram, 30.0);

        // Phasor origin lies 30% into the right part at mid height; the drag handler inverts this
        // same transform.
        atPhasors = new AffineTransform(resizeFactor, 0.0, 0.0, -resizeFactor,
                wLeft + 0.30 * wRight, h / 2.);
        atEquations = new AffineTransform(resizeFactor, 0.0, 0.0, -resizeFactor,
                0.05 * wLeft, 0.5 * h);

        // Torque plot origin at 45% of the left width and 78% of the height, below the equations.
        atTorque = new AffineTransform(resizeFactor, 0.0, 0.0, -resizeFactor,
                0.45 * wLeft, 0.78 * h);

    }

    protected void processColors() {
        // Created with zero length; drawBasicImage only calls set on these two, while it rebuilds
        // the other three phasors on each draw.
        phasorI_s = new MPhasor02(0., 0., 0., 0.,
                "\\underline{I}_{\\,s}", fontSize, colors.get("colorI"));
        phasorPsi_sf = new MPhasor02(0., 0., 0., 0.,
                "\\underline{\\Psi}_{\\,sf}", fontSize,
                colors.get("colorPsi"));
    }

    protected void initChosenAnimation() {
    }

    protected void drawBasicImage(Graphics2D g2D) {
        // Circuit in atDiagram coordinates: U_s on the left at x = -120, the current arrow, the
        // reactance X_s and source E_p on the right, spanning y from -60 to 60.
        g2D.setTransform(atDiagram);
        g2D.setColor(Color.black);

        // With diagramW 120 these are x1 = -80, x2 = -30 and x3 = 60.
        double x1 = -diagramW + 40.0;
        double x2 = -diagramW / 4.0;
        double x3 = diagramW / 2.0;
        double textPointDistance = 3.;
        diagram.setTextPointDistance(textPointDistance);

        // diagram; coordinates in image: transform by atDiagram
        // voltage source anticlockwise
        diagram.drawVoltageSource(g2D, -diagramW, -diagramH, -diagramW, diagramH);

        diagram.drawLine(g2D, -diagramW, diagramH, x1, diagramH);
        diagram.fillDot(g2D, x1, diagramH, rDot);
        diagram.drawPlusSign(g2D, x1, 0.7 * diagramH);
        MHotEqn.draw("\\underline{U}_{\\,s}", fontSize, Color.BLACK, g2D, x1, 0.0, MHotEqn.CENTER,
                MHotEqn.CENTER);
        diagram.drawMinusSign(g2D, x1, -0.7 * diagramH);
        diagram.fillDot(g2D, x1, -diagramH, rDot);

        // current
        diagram.drawCurrent(g2D, x1, diagramH, x2, diagramH,
                colors.get("colorI"), "\\underline{I}_{\\,s}");

        // inductor
        diagram.drawInductor(g2D, x2, diagramH, x3, diagramH);

        // Bottom line in the diagram (ground, or: voltage source does not have an explicit negative terminal)
        diagram.drawLine(g2D, -diagramW, -diagramH, x3, -diagramH);

        // voltage source E_p
        diagram.setTextPointDistance(45.);
        // The larger text distance set just before keeps the long E_p label clear of its source.
        diagram.drawVoltageSource(g2D, x3, -diagramH, x3, diagramH,
                colors.get("colorE_p"),
                "\\underline{E}_{\\,p} = \\mbox{j}\\omega_{\\!s}\\!\\Psi_{\\!\\!sf}", true);

        MHotEqn.draw("X_s", fontSize, Color.BLACK, g2D,
                (x2 + x3) / 2., diagramH + 7., MHotEqn.CENTER, MHotEqn.LOWER);

        //----------------------------------------------------
        // Calculate solution
        //----------------------------------------------------
        // input data
        float Psi_sfAbs = (float) Complex.abs(Psi_sf);
        // delta is measured on jPsi_sf, i.e. on E_p's direction, and negated so that E_p lagging
        // U_s gives positive delta.
        double delta = -Complex.argument(
            		Complex.multiply(new Complex(0.0, 1.0), Psi_sf) );
        
        // Solution of problem
        E_p = Complex.multiply(new Complex(0.0, omega), Psi_sf);
        // With the starting flux (-65, -130) and omega 1.5: E_p = (195, -97.5), U_x = (-65, 97.5),
        // and the next line gives I_s = (97.5, 65); the U_x phasor below is built from this value.
        Complex U_x = Complex.subtract(U_s, E_p);
        // Multiplying by -j / X_s is the same as dividing by j X_s.
        I_s = Complex.multiply(U_x, new Complex(0.0, -1. / X_s));

        //=====================
        // Animation data
        //=====================
        Psi_sfOld = new Complex(Psi_sf);
        // Recording the drawn flux lets the next changeFlux step from what is on screen.
        phasorPsi_sf.set(Psi_sf.re, Psi_sf.im);

        // If there is (almost) no load, shift e_p a little aside
        double deltaNoLoad = 0.05, deltaY = 0.0;
        // Near delta = 0 the E_p and U_s arrows overlap; the offset fades from 1.0 at delta 0 to 0
        // at |delta| 0.05, e.g. delta 0.025 gives 0.5, E_p moved up and U_s down by that amount.
        if (Math.abs(delta) < deltaNoLoad) {
            deltaY = 1.0 * (1.0 - Math.abs(delta) / deltaNoLoad);
        }
        // Phasor E_p
        phasorE_p = new MPhasor02(0., deltaY, E_p.re, E_p.im, "\\underline{E}_{\\,p}",
                fontSize, colors.get("colorE_p"));
        // If there is (almost) no load, shift u_s a little to the other side
        phasorU_s = new MPhasor02(0., -deltaY, U_s.re, U_s.im, "\\underline{U}_{\\,s}",
                fontSize, Color.BLACK);

        // Phasor U_x
        // If there is no load, move u_x a little upwards or downwards
        if (E_p.re > U_s.re) {
            // The U_x offset changes sign when E_p.re exceeds U_s.re, so the nearly flat U_x arrow
            // is lifted or lowered depending on which way it points.
            deltaY = -deltaY;
        }
        phasorU_x = new MPhasor02(E_p.re, E_p.im + deltaY, U_x.re, U_x.im, "\\mbox{j}X_{s}\\underline{I}_{\\,s}",
                fontSize, colors.get("colorU_x"));

        // phasor I_s
        phasorI_s.set(I_s.re, I_s.im);

        //----------------------------------------------------
        // Phasors and information
        //----------------------------------------------------
        g2D.setTransform(atPhasors);
        // delta
        double radiusDeltaArc = 0.7 * U_sAbs;
        double deltaMin = 0.1;
        // The delta arc has radius 91 (0.7 * 130) and appears only when E_p reaches past it and
        // |delta| exceeds 0.1 rad; the sign of delta picks the label side.
        if (Complex.abs(E_p) > radiusDeltaArc) {
            if (delta > deltaMin) {
                MHotEqn.draw("\\delta", fontSize, Color.BLACK, g2D,
                        radiusDeltaArc, 5., MHotEqn.CENTRE, MHotEqn.LOWER);
            }
            if (delta < -deltaMin) {
                MHotEqn.draw("\\delta", fontSize, Color.BLACK, g2D,
                        radiusDeltaArc, 0., MHotEqn.CENTRE, MHotEqn.UPPER);
            }
            if (Math.abs(delta) > deltaMin) {
                MArrow02.drawArcArrow(0.0, 0.0, radiusDeltaArc, -delta, 0., Color.BLACK,
                        g2D);
            }
        }

        // phi
        double radiusPhiArc = 0.35 * U_sAbs;
        double phiMin = 0.15;
        // phi is the current's angle negated, so current below the real axis gives positive phi;
        // radius 45.5, threshold 0.15 rad, and the starting current (97.5, 65) gives phi of about
        // -0.59.
        if (Complex.abs(I_s) > radiusPhiArc) {
            double phi = -Complex.argument(I_s);
            if (phi > phiMin) {
                MHotEqn.draw("\\varphi", fontSize, Color.BLACK, g2D,
                        radiusPhiArc, 5., MHotEqn.CENTRE, MHotEqn.LOWER);
            }
            if (phi < -phiMin) {
                MHotEqn.draw("\\varphi", fontSize, Color.BLACK, g2D,
                        radiusPhiArc, 0., MHotEqn.CENTRE, MHotEqn.UPPER);
            }
            if (Math.abs(phi) > phiMin) {
                MArrow02.drawArcArrow(0.0, 0.0, radiusPhiArc, -phi, 0., Color.BLACK,
                        g2D);
            }
        }

        // Phasor labels
        // E_p
        int verticalPosition = (E_p.im < 0.0) ? MHotEqn.UPPER : MHotEqn.LOWER;
        phasorE_p.drawMiddle(g2D, 0.0, 0.0, MHotEqn.RIGHT, verticalPosition);

        // Phasor \psi_sf
        phasorPsi_sf.draw(g2D);

        // phasor I_s
        phasorI_s.draw(g2D);

        // Phasor u_s
        phasorU_s.draw(g2D);

        // Phasor U_x; position of the label
        if (U_x.im > 0.0) {
            // Label side follows the quadrant of U_x: upper-right and lower-left give UPPER, the
            // other two LOWER.
            verticalPosition = (U_x.re >= 0.0) ? MHotEqn.UPPER : MHotEqn.LOWER;
        } else {
            verticalPosition = (U_x.re < 0.0) ? MHotEqn.UPPER : MHotEqn.LOWER;
        }

        phasorU_x.drawMiddle(g2D, 5., 0., MHotEqn.LEFT, verticalPosition);

        g2D.setTransform(atEquations);
        // Current and torque formulas sit at logical y 25, the power formula at y -25.
        MHotEqn.draw("\\underline{I}_{\\,s}=\\frac{\\underline{U}_{\\,s}-\\underline{E}_p}{\\mbox{j}X_{s}}\\,\\,\\,\\,\\, ; \\quad T_{\\!e}=3\\frac{U_s E_p}{\\omega_m\\, X_s}\\sin\\delta",
                fontSize, Color.BLACK, g2D, 0., 25., MHotEqn.LEFT, MHotEqn.BASELINE);
        MHotEqn.draw("P_{\\!s}= 3 U_{s} I_{s} \\cos\\varphi= 3 |\\underline{U}_{s}| |\\underline{I}_{s}| \\cos\\varphi",
                fontSize, Color.BLACK, g2D, 0., -25., MHotEqn.LEFT, MHotEqn.BASELINE);

        g2D.setTransform(atTorque);
        // Delta axis runs from -160 to 184, torque axis from -100 to 100.
        MArrow02.draw(-xT, 0.0, 1.15 * xT, 0.0, colors.get("colorAxis"), MArrow02.HORIZONTAL, g2D);
        MHotEqn.draw("\\delta", fontSize, Color.black, g2D, 1.15 * xT, -5.0, MHotEqn.RIGHT, MHotEqn.UPPER);
        MArrow02.draw(0.0, -yT, 0.0, yT, colors.get("colorAxis"), MArrow02.VERTICAL, g2D);
        MHotEqn.draw("T_{\\!e}", fontSize, Color.black, g2D, -20.0, yT + 7.0, MHotEqn.CENTRE,
                MHotEqn.UPPER);

        // Graphic torque
        float tMax = 0.5f * Psi_sfAbs;

        // Each segment steps 4 units in x and 2pi/80 in angle; -nMax / 2 is integer -40, so i =
        // 1..80 covers x from -156 to 160 after the moveTo at -160, i.e. delta from -pi to pi,
        // with peak height tMax equal to half the flux magnitude.
        float deltaX = (float) (2.0 * xT / nMax);
        double delta2 = 2.0 * Math.PI / nMax;
        GeneralPath gP = new GeneralPath();

        gP.moveTo(-(float) xT, 0.0f);
        for (int i = 1; i <= nMax; i++) {
            gP.lineTo((-nMax / 2 + i) * deltaX,
                    tMax * (float) Math.sin((-nMax / 2 + i) * delta2));
        }
        g2D.draw(gP);
        // Actual point (delta, T_e)
        g2D.setPaint(Color.RED);

        // Bring delta into the range of the torque curve
        if (delta < -Math.PI) {
            // Wrapping keeps the dot on the drawn curve; the starting delta 0.4636 lands at x
            // about 23.6 and y about 32.5.
            delta = delta + 2 * Math.PI;
        }
        g2D.fill(new Ellipse2D.Double(delta / Math.PI * xT - rDot, tMax * (float) Math.sin(delta) - rDot,
                2 * rDot, 2 * rDot));
        // Positive delta, the right half of the curve, is labelled motor, negative delta
        // generator.
        MHotEqn.draw("\\mbox{motor}", fontSize, Color.RED, g2D, xT / 2., 0.0, MHotEqn.CENTRE,
                MHotEqn.UPPER);
        MHotEqn.draw("\\mbox{generator}", fontSize, Color.RED, g2D, -xT / 2., 5.0, MHotEqn.CENTRE,
                MHotEqn.LOWER);
        g2D.dispose();
    }

    protected void drawOnBasicImage(Graphics2D g2D, float timingFraction) {
    }

    protected void drawForTimingFraction(Graphics2D g2D, float timingFraction) {
    }

    protected void startAnimationAction() {
    }

    private void changeFlux(String command) {
        // Steps snap to a grid: the angle to multiples of 6 degrees, the magnitude to multiples of
        // deltaPsi.
        double anglePsi_sfOld = Complex.argument(Psi_sfOld);
        double Psi_sfOldAbs = Complex.abs(Psi_sfOld);
        double anglePsi_sf;
        if (command.equals("deltaPlus") || command.equals("deltaMin")) {
            // From the starting flux, -2.034 rad / 0.1047 is -19.4, rounded to -19; deltaPlus
            // makes it -20, i.e. -120 degrees, turning the flux clockwise, which makes E_p lag
            // further and raises delta.
            int deltaAngleCount = (int) Math.round(anglePsi_sfOld / deltaAngle);
            if (command.equals("deltaPlus")) {
                deltaAngleCount--;
            } else {
                deltaAngleCount++;
            }
            anglePsi_sf = deltaAngleCount * deltaAngle;
            Psi_sf = new Complex(Psi_sfOldAbs * Math.cos(anglePsi_sf),
                    Psi_sfOldAbs * Math.sin(anglePsi_sf));
        } else if (command.equals("fluxPlus") || command.equals("fluxMin")) {
            // Magnitude 145.3 / 8.67 is 16.8, rounded to 17; fluxPlus gives 18, i.e. 156. fluxMin
            // stops at count 0, so the magnitude never goes negative.
            int deltaFluxCount = (int) Math.round(Psi_sfOldAbs / deltaPsi);
            if (command.equals("fluxPlus")) {
                deltaFluxCount++;
            } else {
                if (deltaFluxCount > 0) {
                    deltaFluxCount--;
                }
            }
            double psiAbs = deltaFluxCount * deltaPsi;
            Psi_sf = new Complex(psiAbs * Math.cos(anglePsi_sfOld),
                    psiAbs * Math.sin(anglePsi_sfOld));
        }
        // A command other than the four leaves Psi_sf unchanged but still calls
        // newAnimationTaskAction.
        newAnimationTaskAction();
    }

    /**
     * Timer task for one held button; each time it fires it applies one step of that button's
     * action command.
     */
    protected class ControlTimerTask extends MSwingTimerTask {
        private ButtonModel buttonModel;
        private String actionCommand;

        public ControlTimerTask(ButtonModel buttonModel, String actionCommand) {
            this.buttonModel = buttonModel;
            this.actionCommand = actionCommand;
        }

        public void doRun() {
            changeFlux(actionCommand);
        }
    }

    protected void initComponents() {
        super.initComponents();

        ChangeListener changeListener = new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                JButton button = (JButton) e.getSource();
                ButtonModel buttonModel = button.getModel();
                if (buttonModel.isPressed()) { // Repeat the action while the button is held down
                    // Further state changes while the button stays held (the pointer leaving or
                    // re-entering it) keep the running task, so one task runs per press.
                    if (controlTimerTask == null) {
                        controlTimerTask = new ControlTimerTask(buttonModel, button.getActionCommand());
                        // First firing is immediate, then every 200 ms until release cancels the
                        // task.
                        timer.scheduleAtFixedRate(controlTimerTask, 0, 200);  // 200 ms
                    }
                } else {
                    if (controlTimerTask != null) {
                        // Clearing the field lets the next press schedule a new task, since a
                        // cancelled TimerTask cannot be scheduled again.
                        controlTimerTask.cancel();
                        controlTimerTask = null;
                    }
                }
            }
        };

        JPanel southPanel = new JPanel();
        // Each action command is what the timer task passes to changeFlux and matches an action
        // map key below.
        JButton deltaPlusButton = new JButton("increase delta (\u2190)");
        deltaPlusButton.setActionCommand("deltaPlus");
        deltaPlusButton.addChangeListener(changeListener);
        southPanel.add(deltaPlusButton);

        JButton fluxMinButton = new JButton("decrease flux (\u2193)");
        fluxMinButton.setActionCommand("fluxMin");
        fluxMinButton.addChangeListener(changeListener);
        southPanel.add(fluxMinButton);

        JButton fluxPlusButton = new JButton("increase flux (\u2191)");
        fluxPlusButton.setActionCommand("fluxPlus");
        fluxPlusButton.addChangeListener(changeListener);
        southPanel.add(fluxPlusButton);

        JButton deltaMinButton = new JButton("decrease delta (\u2192)");
        deltaMinButton.setActionCommand("deltaMin");
        deltaMinButton.addChangeListener(changeListener);
        southPanel.add(deltaMinButton);

        getContentPane().add(southPanel, BorderLayout.SOUTH);
        Debug.message(this, "rootPane at end of initComponents: " + getBounds());

        // Key bindings

        InputMap inputMap = getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        // WHEN_IN_FOCUSED_WINDOW makes the arrow keys work whichever component has focus; left and
        // right rotate the flux, up and down change its size.
        inputMap.put(KeyStroke.getKeyStroke("LEFT"), "deltaPlus");
        inputMap.put(KeyStroke.getKeyStroke("RIGHT"), "deltaMin");

        inputMap.put(KeyStroke.getKeyStroke("UP"), "fluxPlus");
        inputMap.put(KeyStroke.getKeyStroke("DOWN"), "fluxMin");

        ActionMap actionMap = getActionMap();
        // A key press does one step directly, without the timer.
        actionMap.put("deltaPlus", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                changeFlux("deltaPlus");
            }
        });
        actionMap.put("deltaMin", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                changeFlux("deltaMin");
            }
        });

        actionMap.put("fluxPlus", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                changeFlux("fluxPlus");
            }
        });
        actionMap.put("fluxMin", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                changeFlux("fluxMin");
            }
        });
    }
}
