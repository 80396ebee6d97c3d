package mjh.util;

import atp.MHotEqn;

import java.awt.Color;
import java.awt.Graphics2D;

import mjh.graphics.MArrow02;

/**
* Graphical representation of a vector (phasor) with associated
* equation.
* Length and angle can be specified.
* The equation label may be specified and is placed at the tip of the vector.
* A colour can be allocated to use for drawing or otherwise, the
* current drawing colour is used.
*/
public class MPhasor02
{
  protected MHotEqn eqn;
  protected MArrow02 arrow;
  protected double re;    // `x-component' of arrow
  protected double im;    // `y-component' of arrow
  protected double xBegin,yBegin;

  /**
  * Constructs MPhasor with general component parameters.
  * Uses the specified drawing colour.
  */
  public MPhasor02(double xBegin,double yBegin,
    double re,double im,
    String eqnString,int eqnSize,
    Color color)
  {
    // Stores the components relative to the begin point; the arrow end is the begin point plus
    // (re, im).
    arrow=new MArrow02(xBegin,yBegin,
      xBegin+re,yBegin+im,color,MArrow02.GENERAL);
    eqn=new MHotEqn(eqnString,eqnSize,color);

    this.xBegin=xBegin;
    this.yBegin=yBegin;
    this.re=re;
    this.im=im;
  }

  /**
  * As draw method but without displacement.
  */
  public void draw(Graphics2D g2D)
  {
    draw(g2D,0,0);
  }

  /**
  * Beware of problems of non-straight arrows and
  * using this method. The equation is calculated with
  * respect to a straight line approximation.
  * Top of phasor assumed to be at end.
  * Draws the arrow with optional displacement in x and y directions.
  * Correctly arranges text alignment relative to arrow
  * to help clarity.
  */
  public void draw(Graphics2D g2D,double deltaX,double deltaY)
  {
    // The label is placed on the outer side of the tip, so rightward arrows get a left-aligned
    // label and upward arrows (negative im on screen) get a label above.
    int horizontalPosition=(re>=0)?MHotEqn.LEFT:MHotEqn.RIGHT;
    int verticalPosition=(im<=0)?MHotEqn.UPPER:MHotEqn.LOWER;
    arrow.draw(g2D);
    // Only the label is shifted by deltaX and deltaY; the arrow is drawn at its stored position. A
    // label below the tip gets 2 extra pixels of clearance.
    eqn.draw(g2D,xBegin+re+deltaX,
      yBegin+im+deltaY+((verticalPosition==MHotEqn.LOWER)?2:0),
      horizontalPosition,verticalPosition);
  }

  /**
  * Beware of problems of non-straight arrows and
  * using this method. The equation is calculated with
  * respect to a straight line approximation.
  * Draws the arrow with optional displacement in x and y directions.
  * Correctly arranges text alignment relative to arrow
  * to help clarity.
  */
  public void drawMiddle(Graphics2D g2D,double deltaX,double deltaY,
    int horizontalPosition,int verticalPosition)
  {
    arrow.draw(g2D);
    eqn.draw(g2D,xBegin+re/2+deltaX,
      yBegin+im/2+deltaY,horizontalPosition,verticalPosition);
  }

  /**
  * Sets parameters and current position as a `freeze-frame' of animation.
  */
  public void set(double re,double im)
  {
    this.re=re;
    this.im=im;
    // Passes an absolute end point while re and im stay relative components.
    arrow.set(xBegin+re,yBegin+im);
  }

  /**
  * Sets parameters and current position as a `freeze-frame' of animation.
  */
  public void setPolar(double length,double angle)
  {
    // Keeps re and im in step with the polar setting so the label positions follow the arrow tip.
    re=length*Math.cos(angle);
    im=length*Math.sin(angle);
    arrow.setPolar(length,angle);
  }

  /**
  * As draw method but parameters provided in polar coords.
  */
  public void setPolarAndDraw(double length,double angle,
    double deltaX,double deltaY,Graphics2D g2D)
  {
    setPolar(length,angle);
    draw(g2D,deltaX,deltaY);
  }

  /**
  * As draw method but parameters provided.
  */
  public void setAndDraw(double re,double im,
    double deltaX,double deltaY,Graphics2D g2D)
  {
    set(re,im);
    draw(g2D,deltaX,deltaY);
  }
}
