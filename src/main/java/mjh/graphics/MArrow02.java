package mjh.graphics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

/**
* Graphical representation of an arrow.
* Length can be specified.
* The base and direction of arrow are specified with arbitrary angle.
* Vertical and horizontal versions allow direction specification of either
* -ve or +ve.
* Arrow can also be drawn using a polar method giving length and angle.
* A colour can be allocated to use for drawing or otherwise, the
* current drawing colour is used.
*/
public class MArrow02
{
  public static int GENERAL=0;
  public static int HORIZONTAL=1;
  public static int VERTICAL=2;

  public static double HEAD_WIDTH_CONSTANT=2.0;
  public static double HEAD_WIDTH_FACTOR=2.0;
  public static double HEAD_LENGTH_RELATIVE=1.4;   // 2D height = x*(hwc+hwf*LW)
  public static double INSET_RELATIVE=0.4;     // x*head length

  protected int type;
  protected double headLengthRelative,headWidthConstant,headWidthFactor;
  protected double lineWidthInitial=1.0;
  protected double insetRelative;

  protected Color color=null;
  protected Shape line=null;
  protected Shape head;
  protected double xBegin,yBegin;
  protected AffineTransform aT;
  protected double length;
  protected boolean noLine=false;

  /**
  * Constructs MArrow with general
  * orientation between start and end point coordinates.
  * Uses the current drawing colour.
  */
  public MArrow02(double xBegin,double yBegin,
    double xEnd,double yEnd)
  {
    this(xBegin,yBegin,xEnd,yEnd,null,
      GENERAL,HEAD_WIDTH_CONSTANT,HEAD_WIDTH_FACTOR,
      HEAD_LENGTH_RELATIVE,INSET_RELATIVE);
  }

  /**
  * Constructs MArrow
  * start and end point coordinates allocated.
  * If color is null, uses current drawing colour.
  * type can specifiy general, horizontal or vertical.
  * If type is specified horizontal or vertical then
  * yEnd or xEnd respectively is ignored.
  */
  public MArrow02(double xBegin,double yBegin,
      double xEnd,double yEnd,
      Color color,int type)
  {
    this(xBegin,yBegin,xEnd,yEnd,color,
      type,HEAD_WIDTH_CONSTANT,HEAD_WIDTH_FACTOR,
      HEAD_LENGTH_RELATIVE,INSET_RELATIVE);
  }

  /**
  * Constructs MArrow
  * start and end point coordinates allocated.
  * If color is null, uses current drawing colour.
  * type can specifiy general, horizontal or vertical.
  * If type is specified horizontal or vertical then
  * yEnd or xEnd respectively is ignored.
  * Size variables can be specified as follows
  * Width of head,,, W = Wc + Wf*LW
  * Height of head,,, H = W*Hr
  * Inset of head,,, I = H*Ir
  * Where
  * W = Head width
  * Wc = Head width constant (as in practice a LW of 0 would give no head)
  * Wf,,,= Head width factor
  * LW,,,= Line width (in context of direction of head width)
  * H = Head length (in context of direction of line length)
  * Hr,,,= Head ratio determines length of arrow relative to its overall dimensions
  * I,,,,= Head inset dimension
  * Ir,,,,= Head inset ratio,,, constricts the arrow like a bow.
  * For `normal' arrows, Ir=0
  * Head wings are determined by Hr.
  */
  public MArrow02(double xBegin,double yBegin,
      double xEnd,double yEnd,Color color,int type,
      double headWidthConstant,double headWidthFactor,
      double headLengthRelative,double insetRelative)
  {
    this.xBegin=xBegin;
    this.yBegin=yBegin;
    this.color=color;
    this.type=type;
    this.headWidthConstant=headWidthConstant;
    // Head width grows with the stroke width; with the defaults a line width of 1 gives 2+2*1=4,
    // so the head length is 4*1.4=5.6 and the inset is 5.6*0.4=2.24.
    this.headWidthFactor=headWidthFactor;
    this.headLengthRelative=headLengthRelative;
    this.insetRelative=insetRelative;

    // Any type value other than HORIZONTAL or VERTICAL falls through to the general case, so an
    // unknown type draws from begin to end with no restriction.
    if (type==HORIZONTAL)
      setHorizontal(xEnd);
    else if (type==VERTICAL)
      setVertical(yEnd);
    else
      set(xEnd,yEnd);
  }

  /**
  * Can be set true to prevent drawing of line.
  * This may be appropriate under special conditions,
  * such as for example an arc is drawn to represent the line.
  */
  public void setNoLine(boolean noLine)
  {
    this.noLine=noLine;
  }

  /**
  * Resets to draw in horizontal direction.
  */
  public void setHorizontal(double xEnd)
  {
    if (xEnd>=xBegin)
    {
      aT=new AffineTransform(1,0,0,1,xBegin,yBegin);
    }
    else
    {
      // Rotating by 180 degrees instead of mirroring x alone keeps the head symmetric and simply
      // points the +x drawing frame to the left.
      aT=new AffineTransform(-1,0,0,-1,xBegin,yBegin);
    }
    length=Math.abs(xEnd-xBegin);
  }

  /**
  * Resets to horizontal direction and draws.
  */
  public void setHorizontalAndDraw(double xEnd,Graphics2D g2D)
  {
    setHorizontal(xEnd);
    draw(g2D);
  }

  /**
  * Resets to draw in vertical direction.
  */
  public void setVertical(double yEnd)
  {
    if (yEnd<yBegin)
    {
      // These two matrices rotate the +x frame by -90 or +90 degrees, so a yEnd above yBegin
      // (smaller y on screen) points up and anything else points down.
      aT=new AffineTransform(0,-1,1,0,xBegin,yBegin);
    }
    else
    {
      aT=new AffineTransform(0,1,-1,0,xBegin,yBegin);
    }
    length=Math.abs(yEnd-yBegin);
  }

  /**
  * Resets to vertical direction and draws.
  */
  public void setVerticalAndDraw(double yEnd,Graphics2D g2D)
  {
    setVertical(yEnd);
    draw(g2D);
  }

  /**
  * Sets to end at coordinates
  * and then draws arrow.
  */
  public void setAndDraw(double xEnd,double yEnd,
                Graphics2D g2D)
  {
    set(xEnd,yEnd);
    draw(g2D);
  }

  /**
  * Sets using polar coordinates (length and angle)
  * and then draws.
  */
  public void setPolarAndDraw(double length,double angle,
                Graphics2D g2D)
  {
    setPolar(length,angle);
    draw(g2D);
  }

  /**
  * Sets the end point coordinates
  * using Cartesian coordinates but then calculates polar coordinates
  * for drawing.
  */
  public void set(double xEnd,double yEnd)
  {
    // Only the distance and direction are kept; the end point itself is not stored, so a later
    // setHorizontal or setVertical still measures from xBegin,yBegin.
    setPolar(Math.sqrt((xEnd-xBegin)*(xEnd-xBegin)+
                (yEnd-yBegin)*(yEnd-yBegin)),
          Math.atan2(yEnd-yBegin,xEnd-xBegin));
  }

  /**
  * Use polar coordinates (length and angle)
  */
  public void setPolar(double length,double angle)
  {
    this.length=length;
    // Order matters: translate first and then rotate, so the shape is rotated about the origin and
    // then moved to the begin point.
    aT=AffineTransform.getTranslateInstance(xBegin,yBegin);
    aT.concatenate(AffineTransform.getRotateInstance(angle));
  }

  /**
  * Provides estimate (assuming a line width of 1)
  * of approximate length of head including inset.
  * Useful for positioning
  */
  public double getHeadLengthEstimate()
  {
    // Uses a line width of 1, so it matches createArrow only for that stroke and ignores any
    // shrink of short arrows.
    return (headWidthConstant+1.0*headWidthFactor)
          *headLengthRelative;
  }

  /**
  * Creates the arrow shapes.
  */
  private void createArrow(double lineWidth)
  {
    // General parameters
    double headWidth=headWidthConstant
      +lineWidth*headWidthFactor;
    double headLength=headWidth
      *headLengthRelative;
    double headWidthResized=headWidth;
    double headLengthResized=headLength;

    // If length<minimum head length, then resize head
    if (length<headLength)
    {
      // Scaling both head sizes by length/headLength keeps the head's proportions and makes its
      // length equal to the arrow length, so the tip stays at the end point. For example, a length
      // of 2.8 with a head length of 5.6 halves both sizes.
      headWidthResized=headWidthResized*length/headLength;
      headLengthResized=headLengthResized*length/headLength;
    }

    // The line stops inside the head by the inset, so the gap between the notch and the shaft is
    // covered by the filled head.
    double inset=insetRelative*headLengthResized;

    // Make line/arrow
    if (! noLine)
      line=aT.createTransformedShape(
        new Line2D.Double(0,0,length-headLengthResized+inset,0));

    // Make head
    head=aT.createTransformedShape(
      createHead(length,headLengthResized,headWidthResized,inset));
  }

  /**
  * Creates a head shape for an arrow.
  * Assumes arrow points in the +ve x direction.
  */
  public static GeneralPath createHead(
    double xEnd,double headLength,double headWidth,double inset)
  {
    GeneralPath tri=new GeneralPath();
    tri.moveTo((float)(xEnd-headLength),(float)(headWidth/2.0));
    // With a zero inset the notch point would fall on the back edge, so it is skipped and a plain
    // triangle is made.
    if (inset!=0)
      tri.lineTo((float)(xEnd-headLength+inset),0f);
    tri.lineTo((float)(xEnd-headLength),(float)(-headWidth/2.0));
    tri.lineTo((float)(xEnd),0f);
    tri.closePath();
    return tri;
  }

  /**
  * Draws arrow using current line width.
  * Assumes line and fill have same colour.
  */
  public void draw(Graphics2D g2D)
  {
    // This cast throws ClassCastException if the graphics context uses a stroke that is not a
    // BasicStroke.
    BasicStroke stroke=(BasicStroke)g2D.getStroke();
    float lineW=stroke.getLineWidth();
    draw(g2D,lineW);
  }

  /**
  * Draws arrow using specified line width.
  * Assumes line and fill have same colour.
  */
  public void draw(Graphics2D g2D,double lineWidth)
  {
    Color oldColor=g2D.getColor();
    if (color!=null)
      g2D.setColor(color);

    // The shapes are rebuilt on every draw because the head size depends on the line width passed
    // in.
    createArrow(lineWidth);
    if (! noLine) g2D.draw(line);
    g2D.fill(head);

    // Restores the caller's colour even if this arrow used its own colour.
    g2D.setColor(oldColor);
  }

  /**
  * Creates and draws arrow.
  */
  public static void draw(double xBegin,double yBegin,double xEnd,double yEnd,Color color,int type,
      Graphics2D g2D)
  {
    MArrow02 arrow=new MArrow02(xBegin,yBegin,xEnd,yEnd,color,type);
    arrow.draw(g2D);
  }

  /**
  * Draws a curved arrow using an
  * arc of a circle and head at end.
  * Arc is drawn about xCentre,yCentre with radius,
  * starting at angle angleBegin and ending at angleEnd (radians).
  */
  public static void drawArcArrow(double xCentre,double yCentre,
        double radius,double angleBegin,double angleEnd,
        Color color,Graphics2D g2D)
  {
    double cos=Math.cos(angleEnd);
    double sin=Math.sin(angleEnd);
    double deltaX=radius*cos;
    double deltaY=radius*sin;
    // The length is signed: angleEnd smaller than angleBegin gives a negative arc length, and the
    // begin point flips to the other side of the tangent.
    double arcLength=radius*(angleEnd-angleBegin);

    // The begin point lies on the tangent at the arc end, one arc length back, so the head points
    // along the tangent in the direction of travel.
    MArrow02 arrow=new MArrow02(
      xCentre+deltaX+arcLength*sin,
      yCentre+deltaY-arcLength*cos,
      xCentre+deltaX,yCentre+deltaY,color,GENERAL);
    double headLength=arrow.getHeadLengthEstimate();
    arrow.setNoLine(true);   // no line to be drawn
    arrow.draw(g2D);

    Color oldColor=g2D.getColor();
    if (color!=null)
      g2D.setColor(color);

    // Compensation for head effect on angle required for accurate arc drawing
    double compensationForHeadAngle;
    // The arc is shortened by an angle equal to half the estimated head length over the radius, so
    // the stroke ends under the head. It is capped at the full sweep so it never runs backwards.
    if (angleEnd-angleBegin>=0)
    {
      compensationForHeadAngle=
        Math.min(0.5*headLength/radius,angleEnd-angleBegin);
    }
    else
    {
      compensationForHeadAngle=
        -Math.min(0.5*headLength/radius,angleBegin-angleEnd);
    }

    // Draw arc line
    g2D.draw(new Arc2D.Double(
      xCentre-radius,yCentre-radius,
      2.0*radius,2.0*radius,
        (-angleBegin/Math.PI)*0.5*360.0,
        (-(angleEnd-compensationForHeadAngle-angleBegin)/Math.PI)*0.5*360.0,
        0));
    g2D.setColor(oldColor);
  }
}
