/*
 * Hosts an animation in a Swing root pane whose parent is either a JFrame or an Applet, and drives
 * it with a timing-framework Animator. init reads settings from a properties file (frame) or
 * applet parameters, builds menus, the draw panel, speed slider and control panel, and creates the
 * Animator. start then runs newAnimationTaskAction, which resizes images when flagged, calls the
 * subclass hooks and draws the static basicImage and the composed mainImage at fraction 0. Each
 * Animator tick calls timingEvent, which copies basicImage into mainImage and adds the
 * fraction-dependent drawing. propertyChange reacts to the selection panel, control panel and
 * speed slider; newAnimationTaskAction and timingEvent are synchronized on this pane.
 */
package mjh.edu;

import java.applet.Applet;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRootPane;
import javax.swing.JSlider;
import javax.swing.KeyStroke;

import mjh.graphics.MArrow02;
import mjh.util.Debug;
import mjh.util.hyperlink.HyperLinkEditorPane;
import mjh.util.swing.MDrawPanel;
import mjh.util.swing.MInformationMessageDialog;
import mjh.util.swing.MTogglePanel;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTarget;

/**
  Root pane for animations which runs either inside a JFrame or inside an Applet.
 */
abstract public class MAnimationRootPane02 
               extends JRootPane 
               implements TimingTarget, PropertyChangeListener {

  //Variables obtained via parameterInfo
  protected String title = null;
  /**
   * Path of the properties file read in frame mode; if it does not exist relative to the working
   * directory, it is looked up next to the jar.
   */
  protected String propertiesFileString = null;
  /**
   * Returned by getParameterInfo; applet parameters themselves are read through the applet's own
   * getParameterInfo.
   */
  protected String[][] parameterInfo = null;
  /**
   * Text shown through a HyperLinkEditorPane in the Help/About dialog, with aboutTitle as its
   * title.
   */
  protected String aboutString = null;
  protected String aboutTitle = null;

  /**
   * Reference size of the animation; initGivenSize scales it uniformly to fit the draw panel.
   */
  protected int initialImageWidth;    //Initial width for the animation image
  protected int initialImageHeight;   //Initial height for the animation image
  /**
   * In windowed mode these are the frame bounds used to size and centre the window, not the image
   * size.
   */
  protected int frameWidth = 800;      //Width for the animation image - only for Frame
  protected int frameHeight = 600;     //Height for the animation image - only for Frame

  protected ControlAnimationPanel02 controlAnimationPanel; //Panel for control of the animation
  protected int imageWidth;          //Final width of the animation image
  protected int imageHeight;         //Final height of the animation image
  /**
   * Holds drawing made once per new animation, plus anything drawOnBasicImage adds per tick; it is
   * never cleared between ticks.
   */
  protected BufferedImage basicImage; //Image for basically animated stuff
  protected MDrawPanel drawPanel;       //Destination panel for displaying the image
  /**
   * Rebuilt each tick as a copy of basicImage plus drawForTimingFraction; this is the image handed
   * to drawPanel.
   */
  protected BufferedImage mainImage;  //Overall (main) image which contains the basic image and problem specific stuff
  /**
   * Stays false until the first newAnimationTaskAction completes, so resize events before that
   * only set processingSize.
   */
  protected boolean readyForResize;   //Shows if the resizing comp. listener could actually call a new animation action

  /**
   * Set in initGivenSize as the smaller of the panel-to-initial-size ratios, so the image keeps
   * its aspect ratio.
   */
  protected double resizeFactor = 1.0;  //Resize factor for several examples

  protected MTogglePanel selectAnimationPanel = null;
  protected String chosenButtonString;
  /**
   * Mirrors controlAnimationPanel.getState after each reset and after each control event.
   */
  protected int state = ControlAnimationPanel02.SET;
  protected boolean controlAnimationPanelIsVertical = true;
  protected SpeedSlider02 speedSlider = null;

  /**
   * Animator cycle durations in milliseconds; the slow one is the longest and maps to the slider's
   * slow end.
   */
  protected int durationFast = 5000;
  protected int durationDefault = 10000;
  protected int durationSlow = 50000;
  protected int speedSliderOrientation = JSlider.VERTICAL;

  /**
   * Created in initGeneralAfterSetVisible, so it is null until start has run once.
   */
  protected Runnable newAnimationTask;
  protected boolean redrawing = false;

  /**
   * Initial value comes from the fullScreen property; the View menu and Ctrl L toggle it.
   */
  protected boolean fullScreen = false;

  protected int fontSize = 18;
  protected Font font = new Font("SansSerif", Font.PLAIN, fontSize);
  protected BasicStroke stroke = new BasicStroke(1.5f);
  /**
   * Built once in initGeneralAfterSetVisible and applied to every Graphics2D through
   * setBasicGraphicProperties.
   */
  protected RenderingHints renderingHints;
  protected boolean renderingHighQuality;

  protected Applet applet = null;
  protected JFrame frame = null;

  protected boolean menuBarExists;

  /**
   * Guards the one-time setup done on the first call of start.
   */
  protected boolean generalInitFinished = false;
  /**
   * Starts true so the first newAnimationTaskAction allocates the images; the resize listener sets
   * it again.
   */
  protected boolean processingSize = true;
  protected boolean processingColors = true;
  /**
   * Maps colour names to colours; each key is also a property name and an item of the Colors menu,
   * and "background" is always present.
   */
  protected Hashtable<String,Color> colors;

  /**
   * Long-lived Graphics2D on basicImage, shared by timingEvent and the START branch of
   * propertyChange; replaced with a fresh one on each new animation.
   */
  protected Graphics2D graphics2DBasicImage = null;

  protected Animator animator;
  /**
   * Timing fraction saved when the animation is stopped or its speed changes, used as the start
   * fraction when it resumes.
   */
  protected float initialTimingFraction;
  /**
   * Set true by repeat after a loop cycle completes, cleared on begin and end.
   */
  protected boolean firstCycleIsFinished = false;
  /**
   * Passed to every Animator created here, so the animation loops until stopped.
   */
  protected double repeatCount = Animator.INFINITE;
  
  /**
   * Offsets that centre the image inside drawPanel, computed in initGivenSize.
   */
  protected int xShift, yShift;
  
  //true: paint the new image synchronously, false: schedule a repaint
  protected boolean usePaintImmediatelyInNewAnimationTaskAction = false;
  //true: run the new animation task in its own thread
  protected boolean useThreadNewAnimationTask = true;

  //-----------------------------------------------
  // public methods
  //-----------------------------------------------

  //---- to fullfill TimingTarget interface ----

  public void init() {
    // Order matters: colors must exist before processExternalParameters, the parent must be known
    // before the frame and applet checks, and the menu bar must be installed before initComponents
    // builds menus.
    firstInitializations();
    
    initParent();
    Properties properties = null;
    if(frame != null) {
      frame.setTitle(title);
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

      // Frame mode reads a properties file; applet mode below takes the applet's parameters
      // instead.
      properties = createPropertiesFromFile();

      initFullScreenPossibility();
    }
    if(applet != null) {
      properties = createPropertiesFromAppletParameters(applet);
    }

    processExternalParameters(properties);

    // Wait cursor stays until newAnimationTaskAction finishes and restores the default.
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    initComponents();
    // The Animator calls back into this pane's begin, end, repeat and timingEvent.
    animator = new Animator(durationDefault, repeatCount, Animator.RepeatBehavior.LOOP, this);
    Debug.message(this,"resolution: "+animator.getResolution());

    if(frame != null) {
      // processFullScreen makes the frame visible, so start runs after the window is shown; in
      // applet mode start is left to the applet host.
      processFullScreen();
      start();
    }
  }

  @Override
  public void begin() {
    firstCycleIsFinished = false;
  }

  @Override
  public void end() {
    firstCycleIsFinished = false;
  }

  @Override
  public void repeat() {
    firstCycleIsFinished = true;
  }

  @Override
  public synchronized void timingEvent(float fraction) {
    // A fresh Graphics2D per tick, disposed at the end, so mainImage is not held between ticks.
    Graphics2D g2D = mainImage.createGraphics();
    setBasicGraphicProperties(g2D);
    // Drawing here lands on the persistent basicImage and so accumulates across ticks.
    drawOnBasicImage(graphics2DBasicImage, fraction);
    // Copying basicImage over mainImage erases the previous tick's fraction-dependent drawing
    // before the new one is added.
    g2D.drawImage(basicImage,0,0,drawPanel);
    drawForTimingFraction(g2D, fraction);
    g2D.dispose();
    drawPanel.validate();
    drawPanel.repaint(0);
  }

  public void start() {
    // Only the first call builds the new-animation task, rendering hints and resize listener.
    if (!generalInitFinished) {
      initGeneralAfterSetVisible();
    }

    //Run the new animation task either in a separate thread or directly
    if (useThreadNewAnimationTask) {
      // The task runs on a new thread per call; newAnimationTaskAction is synchronized, so several
      // starts in quick succession run one after another.
      Thread thread = new Thread(newAnimationTask);
      thread.start();
    } else {
      newAnimationTaskAction();
    }
  }

  //----------------------------------------------------
  protected synchronized void newAnimationTaskAction() {
    // Stops the running cycle so the animation restarts from scratch with the new size, colours or
    // selection.
    animator.stop();

    // Resets the saved fraction so a later CONTINUE starts from the beginning.
    initialTimingFraction = 0.0f;

    // The images are reallocated only when a size change is pending. The resize listener sets the
    // flag again; it is cleared before the size is read, so a resize during this run is redone.
    if (processingSize) {
      // The flag is cleared before sizes are read, so a resize that arrives during this run
      // triggers another rebuild.
      processingSize = false;
      // initGivenSize allocates the images and the centring shifts before the processSize hook
      // sees the new imageWidth and imageHeight.
      initGivenSize();
      processSize();
    }

    if (processingColors) {
      // The panel background matches the image background so the area outside the centred image
      // looks continuous.
      drawPanel.setBackground(colors.get("background"));
      processColors();
    }

    // Subclass hook runs after sizes and colours are settled and before anything is drawn.
    initChosenAnimation();	

    if(graphics2DBasicImage != null) {
      // The old Graphics2D may still point at a previous basicImage, so it is released before a
      // new one is made.
      graphics2DBasicImage.dispose();
    }

    graphics2DBasicImage = basicImage.createGraphics();
    setBasicGraphicProperties(graphics2DBasicImage);
    graphics2DBasicImage.setPaint(colors.get("background"));
    // Fills the whole image with the background before the static drawing.
    graphics2DBasicImage.fillRect(0,0,imageWidth,imageHeight);
    drawBasicImage(graphics2DBasicImage);

    // mainImage starts as the basic image plus the fraction-0 drawing, so the first frame is shown
    // before the animator runs.
    Graphics2D g2D = mainImage.createGraphics();
    g2D.drawImage(basicImage,0,0,drawPanel);
    setBasicGraphicProperties(g2D);
    drawForTimingFraction(g2D, 0.0f);
    g2D.dispose();
    drawPanel.setImage(mainImage);
    // paintImmediately paints synchronously, while repaint only queues a paint request.
    if (usePaintImmediatelyInNewAnimationTaskAction) {
      drawPanel.paintImmediately(0, 0, drawPanel.getWidth(), drawPanel.getHeight());
    } else {
      drawPanel.repaint(0);
    }

    // Returns the control panel to its initial state, since any running animation was stopped
    // above.
    controlAnimationPanel.reset();
    state = controlAnimationPanel.getState();

    setCursor(Cursor.getDefaultCursor());

    // From now on resize events trigger a rebuild.
    readyForResize = true;
  }

  //----------------------------------------------------
  public void stop() {
    // Resets the controls before stopping so the buttons match the stopped animator.
    controlAnimationPanel.reset();
    animator.stop();
  }

  protected void firstInitializations() {
    //Arrow head proportions used by the animations
    MArrow02.HEAD_WIDTH_CONSTANT = 6d;
    MArrow02.INSET_RELATIVE = 0.2d;

    //process colors
    colors = new Hashtable<>();

    // Default background; processExternalParameters replaces it with the configured or white
    // colour.
    colors.put("background", new Color(0.9f,0.9f,0.9f));
  }

  //----------------------------------------------------
  protected void initComponents() {

    // A menu bar exists only if processExternalParameters installed one.
    JMenuBar menuBar;
    menuBar = getJMenuBar();

    JMenuItem menuItem;

    //Build the view menu.
    if (menuBar != null) {

      // Full screen is only offered when the pane lives in a JFrame.
      if(frame != null) {
        JMenu viewMenu = new JMenu("View");
        viewMenu.setMnemonic('V');

        menuItem = new JMenuItem("full Screen (toggle: Ctrl L)");
        menuItem.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent actionEvent) {
            fullScreen = !fullScreen;

            processFullScreen();
          }
        });
        viewMenu.add(menuItem);

        menuBar.add(viewMenu);
      }

      //Colors Menu
      JMenu colorsMenu = new JMenu("Colors");
      colorsMenu.setMnemonic('C');

      ActionListener colorActionListener = new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
          // The action command defaults to the item text, which is the colour key.
          String actionCommand = e.getActionCommand();
          Color chosenColor = JColorChooser.showDialog(getContentPane(), "Choose color of "+actionCommand, colors.get(actionCommand));
          //dialog was cancelled
          if (chosenColor == null) {
            return;
          }
          // The new colour is applied by rerunning the new-animation task, whose processColors
          // hook reads the colors table.
          colors.put(actionCommand, chosenColor);
          //redo tasks
          if (useThreadNewAnimationTask) {
            Thread thread = new Thread(newAnimationTask);
            thread.start();
          } else {
            newAnimationTaskAction();
          }
        }
      };

      // One item per colour key, with the key's first character as mnemonic; Hashtable order is
      // unspecified, so the menu order is too.
      Enumeration<String> keys = colors.keys();
      while (keys.hasMoreElements()) {
        String itemText = keys.nextElement();
        JMenuItem item = new JMenuItem(itemText, itemText.charAt(0));
        colorsMenu.add(item);
        item.addActionListener(colorActionListener);
      }

      menuBar.add(colorsMenu);

      //Build the help menu.
      JMenu helpMenu = new JMenu("Help");
      helpMenu.setMnemonic('H');

      menuItem = new JMenuItem("About", KeyEvent.VK_A);
      // The About dialog is built once here and shown by the menu item.
      MInformationMessageDialog informationMessageDialog =
              new MInformationMessageDialog(
                      this,
                      new HyperLinkEditorPane(aboutString, applet),
                      aboutTitle);
      menuItem.addActionListener(informationMessageDialog);
      helpMenu.add(menuItem);
      menuBar.add(helpMenu);
    }

    drawPanel = new MDrawPanel();
    drawPanel.setBackground(colors.get("background"));
    getContentPane().add(drawPanel, BorderLayout.CENTER);

    // The slow duration becomes the slider minimum and the fast duration the maximum; the slider
    // reports changes to this pane.
    speedSlider = new SpeedSlider02(speedSliderOrientation,
                                  durationSlow,
                                  durationFast,
                                  durationDefault,
                                  this);
    controlAnimationPanel = new ControlAnimationPanel02(controlAnimationPanelIsVertical, this);
  }

  //----------------------------------------------------
  protected void initGeneralAfterSetVisible() {
    // newAnimationTask exists from here on, so start, the Colors menu and the resize listener can
    // run it.
    newAnimationTask = new NewAnimationTask();

    if (renderingHighQuality) {
      // High quality turns on quality rendering, antialiasing and pure stroke control.
      renderingHints = new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
      renderingHints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      renderingHints.put(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
    } else {
      // An empty hints map, so setBasicGraphicProperties leaves only the platform defaults.
      renderingHints = new RenderingHints(null);
    }

    if(frame != null) {
      // Resize handling is installed only in frame mode.
      addComponentListener(new ComponentAdapter() {
        @Override
        public void componentResized(ComponentEvent e) {
          Debug.message(this,"rootPane is resized: "+getBounds());
          // The size is always flagged, but a rebuild runs only once the first one has completed.
          processingSize = true;
          if (readyForResize) {
            if (useThreadNewAnimationTask) {
              Thread thread = new Thread(newAnimationTask);
              thread.start();
            } else {
              newAnimationTaskAction();
            }
          }
        }
      });
    }

    generalInitFinished = true;
  }

  //----------------------------------------------------
  protected void processExternalParameters(Properties properties) {
    //extract colors

    String backgroundString = properties.getProperty("background");
    // The value "background" means take this pane's own background colour; anything else is
    // decoded, with white as fallback.
    if (backgroundString != null && backgroundString.equals("background")) {
      Debug.message(this,"backgroundString_if: "+backgroundString);
      colors.put("background", getBackground());
    } else {
      Debug.message(this,"backgroundString_else: "+backgroundString);
      colors.put("background", getColor(properties,"background",Color.white));
    }

    //extract other properties which influence layout
    fullScreen = properties.getProperty("fullScreen", "false").equals("true");
    renderingHighQuality = properties.getProperty("renderingHighQuality","true").equals("true");
    menuBarExists = properties.getProperty("menuBar","true").equals("true");
    Debug.message(this,"menuBarExists: "+menuBarExists);
    // The menu bar is installed before initComponents, which adds menus only when one exists.
    if(menuBarExists) {
      setJMenuBar(new JMenuBar());
    }

    //extract all other colors
    Enumeration<String> colorKeys = colors.keys();
    while (colorKeys.hasMoreElements()) {
      String colorString = colorKeys.nextElement();
      if (!colorString.equals("background")) {
        colors.put(colorString, getColor(properties,colorString,colors.get(colorString)));
      }
    }
  }

  //----------------------------------------------------
  protected Color getColor(Properties properties, String key, Color defaultColor) {
    // Missing and undecodable values both yield defaultColor; for example "#00FF00" decodes to
    // green and "green" falls back.
    Color color;
    String value = properties.getProperty(key);
    if (value == null) color = defaultColor;
    else {
      try {
        color = Color.decode(value);
      }
      catch (NumberFormatException e) {
        color = defaultColor;
      }
    }
    return color;
  }

  //----------------------------------------------------
  protected void initGivenSize() {
    // Example: panel 800x500 with initial size 400x300 gives factors 2.0 and 1.667, so
    // resizeFactor 1.667, image 666x500, xShift 67 and yShift 0.
    Rectangle rectangle = drawPanel.getBounds();
    Debug.message(this,"initGivenSize: drawPanel: "+rectangle.getBounds());
    //fall back to a default size if the panel has not been laid out yet
    if(rectangle.getWidth() < 1) {
      rectangle = new Rectangle(0, 0, 100, 100);
    }
    Debug.message(this,"initGivenSize: rectangle: "+rectangle.getBounds());

    resizeFactor = Math.min(
            rectangle.getWidth()/initialImageWidth,
            rectangle.getHeight()/initialImageHeight);
    Debug.message(this,"rootPane: rectangle: "+getBounds());
    Debug.message(this,"resizeFactor: "+resizeFactor);

    imageWidth = (int) (initialImageWidth * resizeFactor);
    imageHeight = (int) (initialImageHeight * resizeFactor);

    // Both images are reallocated each time; the old basicImage graphics is replaced later in
    // newAnimationTaskAction.
    basicImage = new BufferedImage(imageWidth,
            imageHeight,
            BufferedImage.TYPE_INT_RGB);

    mainImage = new BufferedImage(imageWidth,
            imageHeight,
            BufferedImage.TYPE_INT_RGB);

    //center the image in the drawPanel
    xShift = (int) Math.max((rectangle.getWidth() - imageWidth) / 2., 0d);
    drawPanel.setXShift(xShift);

    yShift = (int) Math.max((rectangle.getHeight() - imageHeight) / 2., 0d);
    drawPanel.setYShift(yShift);
  }

  //----------------------------------------------------
  public void propertyChange(PropertyChangeEvent evt) {
    // Dispatches on the event source: selection panel, control panel or speed slider.
    Debug.message(this,"Property change"+"\n"+evt);
    Debug.message(this,"new value:"+evt.getNewValue());
      
    Object source = evt.getSource();

    if (source == selectAnimationPanel) {
      //this has been fired by an event and the processing has to be done later
      controlAnimationPanel.reset();
      state = controlAnimationPanel.getState();

      // The rebuild is queued on the event dispatch thread instead of a new thread.
      EventQueue.invokeLater(newAnimationTask);
    } else
    if (source == controlAnimationPanel) {

      //START: if running, stop and redraw the initial images before starting anew
      //STOP: remember the timing fraction
      //CONTINUE: resume from the remembered timing fraction

      state = controlAnimationPanel.getState();
      if (state == ControlAnimationPanel02.START) {
        // A restart while running first redraws the images so drawing accumulated in basicImage is
        // removed.
        if(animator.isRunning()) {
          animator.stop();

          //clear basicImage
          graphics2DBasicImage.setTransform(new AffineTransform());
          graphics2DBasicImage.setPaint(colors.get("background"));
          graphics2DBasicImage.fillRect(0,0,imageWidth,imageHeight);

          //draw on basicImage
          drawBasicImage(graphics2DBasicImage);

          //clear and draw basicImage on mainImage
          Graphics2D g2D = mainImage.createGraphics();
          g2D.drawImage(basicImage,0,0,drawPanel);
          setBasicGraphicProperties(g2D);
          drawForTimingFraction(g2D, 0.0f);
          g2D.dispose();
        }

        // Subclass hook runs before the animator starts at fraction 0.
        startAnimationAction();
        animator.setStartFraction(0.0f);
        animator.start();
      } else if (state == ControlAnimationPanel02.STOP) {
        if (animator.isRunning()) {
          // The position is saved only if the animator was running, so a second STOP keeps the
          // first position.
          initialTimingFraction = animator.getTimingFraction();
          animator.stop();
        }
      } else if (state == ControlAnimationPanel02.CONTINUE) {
        if (!animator.isRunning()) {
          // Resumes from the saved fraction, which is 0 after a new animation.
          animator.setStartFraction(initialTimingFraction);
          animator.start();
        }
      }

      controlAnimationPanel.setFocus();
    } else
    if (source == speedSlider) {
      // The duration is fixed per Animator, so a speed change replaces the animator.
      int duration = speedSlider.getTimeInterval();
      System.out.println("duration: "+duration);
      if(animator.isRunning()) {
        // When running, the new animator continues from the same fraction at the new speed.
        initialTimingFraction = animator.getTimingFraction();
        animator.stop();
        animator = new Animator(duration, repeatCount, Animator.RepeatBehavior.LOOP, this);
        animator.setStartFraction(initialTimingFraction);
        animator.start();
      } else {
      // When not running, the saved fraction is kept so CONTINUE resumes where the old animator
      // stopped.
      animator = new Animator(duration, repeatCount, Animator.RepeatBehavior.LOOP, this);
      }
    } 
  }

  //----------------------------------------------------
  // abstract methods
  //----------------------------------------------------
  /**
  * If the user has entered new colors extract them 
  */
  abstract protected void processColors();

  //----------------------------------------------------
  //general initialization of the animation with respect to size.
  //Remember: You start with initialImageWidth, initialImageHeight and
  //frameWidth, frameHeight
  abstract protected void processSize();

  //----------------------------------------------------
  //This is the main task for an animatorRootPane.
  abstract protected void initChosenAnimation();

  //----------------------------------------------------
  //This is static background animation or everything which displays only once.
  abstract protected void drawBasicImage(Graphics2D g2D);

  //----------------------------------------------------
  //This method depends on the timing fraction and the values calculated in post-init methods
  abstract protected void drawForTimingFraction(Graphics2D g2D, float timingFraction);

  //----------------------------------------------------
  abstract protected void startAnimationAction();

  //----------------------------------------------------
  //Mostly this will be a null-implementation
  protected void drawOnBasicImage(Graphics2D g2D, float timingFraction) {}

  //----------------- inner class NewAnimationTask -------------------
  protected class NewAnimationTask implements Runnable {
    @Override
    public void run() {
      Debug.message(this,"started");
      // Lets a thread or the event queue run the synchronized rebuild.
      newAnimationTaskAction();
      Debug.message(this,"finished");
    }
  }

  //----------------------------------------------------
  public String[][] getParameterInfo() {
    return parameterInfo;
  }

  //----------------------------------------------------
  private void setBasicGraphicProperties(Graphics2D g2D) {
    // Applied to every Graphics2D drawn on, so the images share font, stroke and hints.
    g2D.setFont(font);
    g2D.setStroke(stroke);
    g2D.setRenderingHints(renderingHints);
  }

  //----------------------------------------------------
  private Properties createPropertiesFromAppletParameters(Applet applet) {
    Properties properties = new Properties();
    // Only parameters the applet declares in its getParameterInfo are read; absent ones are left
    // out so defaults apply.
    String[][] parameterInfo = applet.getParameterInfo();
    String paramValue = null;
    for (int i = 0; i < parameterInfo.length; i++) {
      paramValue = applet.getParameter(parameterInfo[i][0]);
      Debug.message(this,"property: "+parameterInfo[i][0]+": "+paramValue);
      if(paramValue != null) {
        properties.setProperty(parameterInfo[i][0],paramValue);
      }
    }
    return properties;
  }

  //----------------------------------------------------
  private Properties createPropertiesFromFile() {
    Properties properties = new Properties();
    // The path is resolved against the working directory first.
    File propertiesFile = new File(propertiesFileString);

    Debug.message(this,"file "+propertiesFileString+" exists: "+propertiesFile.exists());

    if (!propertiesFile.exists()) {
      //look for the file next to the jar containing Main.class
      URL url = getParent().getClass().getResource("Main.class");
      try {
        JarURLConnection jarConnection = (JarURLConnection) url.openConnection();
        URL urlJar = jarConnection.getJarFileURL();
        File fileJar = new File(urlJar.toURI());
        propertiesFile = new File(fileJar.getParent(), propertiesFileString);
      } catch (Exception e) {
      }
    }

    // A missing or unreadable file leaves the properties empty, so every setting takes its
    // default.
    try (FileInputStream inputStream = new FileInputStream(propertiesFile)) {
      properties.load(inputStream);
    } catch (IOException e) {// properties stay empty
    }
    Debug.message(this,"file "+propertiesFile.getAbsolutePath()+" exists: "+propertiesFile.exists());
    return properties;
  }

  //----------------------------------------------------
  //initialize applet and frame if the parent is such
  private void initParent() {
    Debug.message(this,"parent is: "+getParent());
    Debug.message(this,"parent is instanceof Frame: "+(getParent() instanceof Frame));
    Debug.message(this,"parent is instanceof Applet: "+(getParent() instanceof Applet));

    // The parent decides the mode; if it is neither an Applet nor a JFrame, both fields stay null.
    if (getParent() instanceof Applet) {
      applet = (Applet) getParent();
    }
    if(getParent() instanceof JFrame) {
      frame = (JFrame) getParent();
    }
  }

  //----------------------------------------------------
  //change to fullScreen OR back to window.
  private void processFullScreen() {
    // setUndecorated is only allowed on a non-displayable frame, so it is disposed first.
    frame.dispose();

    if(fullScreen) {
      // This initialization is for full-Screen.
      GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
      GraphicsDevice graphicsDevice = graphicsEnvironment.getDefaultScreenDevice();
      if (menuBarExists) {
        // The menu bar is hidden in full screen and shown again in window mode.
        frame.getJMenuBar().setVisible(false);
      }
      frame.setUndecorated(true);
      // Setting the full-screen window also shows the frame.
      graphicsDevice.setFullScreenWindow(frame);
    } else {
      // This initialization is for window.
      Toolkit toolkit = Toolkit.getDefaultToolkit();
      Dimension screen = toolkit.getScreenSize();

      //center the frame on the screen
      int x = (int) ((screen.getWidth() - frameWidth) * 0.5);
      int y = (int) ((screen.getHeight() - frameHeight) * 0.5);
      frame.setBounds(x, y, frameWidth, frameHeight);

      Debug.message(this,"FrameBounds: "+frame.getBounds());

      if (menuBarExists) {
        frame.getJMenuBar().setVisible(true);
      }
      frame.setUndecorated(false);
      frame.setVisible(true);
    }
  }

  //----------------------------------------------------
  //Ctrl L toggles full screen
  private void initFullScreenPossibility() {
    // Same toggle as the View menu item.
    final Action actionListenerL = new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent actionEvent) {
        System.out.println("Activated: L");
        fullScreen = !fullScreen;
        processFullScreen();
      }
    };

    final KeyStroke controlL = KeyStroke.getKeyStroke("control L");
    // WHEN_IN_FOCUSED_WINDOW makes Ctrl L work whichever component inside the window has focus.
    InputMap inputMap = getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
    inputMap.put(controlL, "controlL");

    ActionMap actionMap = getActionMap();
    actionMap.put("controlL", actionListenerL);
  }
  //----------------------------------------------------
}
