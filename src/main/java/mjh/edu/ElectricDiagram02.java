/*
 * Draws electrical circuit symbols between two given points on a Graphics2D. Each two-point method
 * first calls set, which stores the endpoints and builds a transform whose origin is the segment
 * midpoint and whose x-axis runs along the segment. The symbol is then built in that local frame,
 * sized by scale, transformed, and joined to the endpoints by lead lines. Text labels are drawn
 * through MHotEqn, centred on a point placed beside the segment.
 */
package mjh.edu;

import atp.MHotEqn;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

//------------------------------------------------------------------
public class ElectricDiagram02 {
  //------------------------------------------------------------------

      private AffineTransform tr;
      /**
       * Nominal symbol length in user units; armature, resistor, capacitor, inductor and
       * voltage-source sizes are all fractions of it.
       */
      private double scale;
      private Point2D connectionPoint1,connectionPoint2;
      /**
       * Half the arm length of the plus and minus signs.
       */
      private double signLength = 4;
      /**
       * Extra sideways offset added to the label position of voltage sources and current arrows.
       */
      private double textPointDistance = 0;

      public ElectricDiagram02(AffineTransform aT, double scale1){
	  scale = scale1;
      }

      public void setSignLength(double l){
	    signLength = l;
      }

      public void setTextPointDistance(double td){
	    textPointDistance = td;
      }

      public double getScale(){
	  return scale;
      }

      //------------
      private void set(double xx0, double yy0, double xx1, double yy1){
	// Example: (0,0) to (0,10) gives phi = pi/2 and an origin at (0,5), so local point (-5,0) maps
	// to (0,0), the first endpoint. tr and both connection points are overwritten on every call.
	double phi = Math.atan2(yy1-yy0,xx1-xx0);
	connectionPoint1 = new Point2D.Double(xx0,yy0);
	connectionPoint2 = new Point2D.Double(xx1,yy1);
	tr = AffineTransform.getTranslateInstance((xx0+xx1)/2,(yy0+yy1)/2);
	tr.concatenate(AffineTransform.getRotateInstance(phi));
      }
      //------------
      // method for drawing a DC Armature, from (xx0,yy0) to (xx1,yy1)
      public void drawDCArmature(Graphics2D g2D, double xx0, double yy0, double xx1, double yy1){
	set(xx0,yy0,xx1,yy1);
	// Circle of diameter scale; the leads run from its left and right edges out to the two
	// endpoints.
	double r = scale/2;
	Ellipse2D circle = new Ellipse2D.Double(-r,-r,2*r,2*r);
	Point2D partPoint1 = new Point2D.Double(-scale/2,0);
	Point2D partPoint2 = new Point2D.Double(scale/2,0);
	g2D.draw(new Line2D.Double(tr.transform(partPoint1,null),connectionPoint1));
	g2D.draw(new Line2D.Double(tr.transform(partPoint2,null),connectionPoint2));
	// Brushes are h wide and 2h tall, just outside the circle; with scale 30, r is 15 and h is 5,
	// so one brush spans x 15 to 20 and y -5 to 5.
	double h = scale/6;
	Rectangle2D brush = new Rectangle2D.Double(r,-h,h,2*h);
	g2D.fill(tr.createTransformedShape(brush));
	brush = new Rectangle2D.Double(-r-h,-h,h,2*h);
	g2D.fill(tr.createTransformedShape(brush));
	g2D.draw(tr.createTransformedShape(circle));
      }

      //------------
      // method for drawing a resistor joining points (xx0,yy0) to (xx1,yy1)
      public void drawResistor(Graphics2D g2D, double xx0, double yy0, double xx1, double yy1){
	set(xx0,yy0,xx1,yy1);
	// The body is scale long and 0.375*scale wide, for example 40 by 15 for a scale of 40.
	double width = 0.375*scale;
	Rectangle2D resistor = new Rectangle2D.Double(-scale/2,-width/2,scale,width);
	Point2D partPoint1 = new Point2D.Double(-scale/2,0);
	Point2D partPoint2 = new Point2D.Double(scale/2,0);
	g2D.draw(tr.createTransformedShape(resistor));
	g2D.draw(new Line2D.Double(tr.transform(partPoint1,null),connectionPoint1));
	g2D.draw(new Line2D.Double(tr.transform(partPoint2,null),connectionPoint2));
      }

      //------------
      // method for drawing a capacitor joining points (xx0,yy0) to (xx1,yy1)
      public void drawCapacitor(Graphics2D g2D, double xx0, double yy0, double xx1, double yy1){
	set(xx0,yy0,xx1,yy1);
	// Two filled plates separated by a gap equal to one plate width; with scale 40, height is 36,
	// width is 5.4, and the plates span x -8.1 to -2.7 and 2.7 to 8.1.
	double height = 0.9*scale;
	double width = 0.15f*height;
	Rectangle2D rect1 = new Rectangle2D.Double(-3*width/2,-height/2,width,height);
	Rectangle2D rect2 = new Rectangle2D.Double(width/2,-height/2,width,height);
	Point2D partPoint1 = new Point2D.Double(-3*width/2,0);
	Point2D partPoint2 = new Point2D.Double(3*width/2,0);
	g2D.fill(tr.createTransformedShape(rect1));
	g2D.fill(tr.createTransformedShape(rect2));
	g2D.draw(new Line2D.Double(tr.transform(partPoint1,null),connectionPoint1));
	g2D.draw(new Line2D.Double(tr.transform(partPoint2,null),connectionPoint2));
      }

      //------------
      // method for drawing a inductor joining points (xx0,yy0) to (xx1,yy1)
      public void drawInductor(Graphics2D g2D, double xx0, double yy0, double xx1, double yy1){
	set(xx0,yy0,xx1,yy1);
	GeneralPath gP = new GeneralPath();
	// Three adjacent half-circle arcs of radius scale/5 cover x from -3r to 3r, so the coil is
	// 1.2*scale long; with scale 30 it spans -18 to 18.
	double r = scale/5;
	gP.append(new Arc2D.Double(r,-r,2*r,2*r,0.0,-180.0,Arc2D.OPEN),false);
	gP.append(new Arc2D.Double(-r,-r,2*r,2*r,0.0,-180.0,Arc2D.OPEN),false);
	gP.append(new Arc2D.Double(-3*r,-r,2*r,2*r,0.0,-180.0,Arc2D.OPEN),false);
	Point2D partPoint1 = new Point2D.Double(-3*r,0);
	Point2D partPoint2 = new Point2D.Double(3*r,0);
	g2D.draw(tr.createTransformedShape(gP));
	g2D.draw(new Line2D.Double(tr.transform(partPoint1,null),connectionPoint1));
	g2D.draw(new Line2D.Double(tr.transform(partPoint2,null),connectionPoint2));
      }

      //------------
      public void drawVoltageSource
		(Graphics2D g2D, double xx0, double yy0, double xx1, double yy1, Color color, String text){
		drawVoltageSource(g2D, xx0,  yy0,  xx1,  yy1,  color, text, false);
	}

	public void drawVoltageSource
		(Graphics2D g2D, double xx0, double yy0, double xx1, double yy1, Color color, String text,
		boolean oppositeText){
	set(xx0,yy0,xx1,yy1);
	double r = scale/2;
	Ellipse2D circle = new Ellipse2D.Double(-r,-r,2*r,2*r);
	// A value of -1 moves the signs and the label to the other side of the line.
	int opposite = (oppositeText) ? -1: 1;
	// The plus sign sits towards the second endpoint and the minus sign towards the first, both
	// 1.8r to the side; with scale 20 the plus is at local (14,18).
	Point2D plusPoint = new Point2D.Double(1.4*r,opposite*1.8*r);
	Point2D minPoint = new Point2D.Double(-1.4*r,opposite*1.8*r);
	Point2D textPoint = new Point2D.Double(0,opposite*1.8*r+opposite*textPointDistance);
	Point2D plusPointT = tr.transform(plusPoint,null);
	Point2D minPointT = tr.transform(minPoint,null);
	Point2D textPointT = tr.transform(textPoint,null);
	// The wire is drawn straight through the circle, from end to end.
	g2D.draw(new Line2D.Double(connectionPoint1,connectionPoint2));
	g2D.draw(tr.createTransformedShape(circle));
//  prepare for drawing text and signs
	Color oldColor = g2D.getColor();
	// Signs and label use the given colour; the previous colour is restored after the label is
	// drawn.
	g2D.setColor(color);
// plus and minus sign
	drawPlusSign(g2D,plusPointT.getX(),plusPointT.getY());
	// The current font size is passed as the MHotEqn size, which maps only 8, 10, 12, 14 and 18 to
	// their own size sets and treats any other value like 14.
	drawMinusSign(g2D,minPointT.getX(),minPointT.getY());
// draw text
	MHotEqn.draw(text,g2D.getFont().getSize(),color,g2D,
		    textPointT.getX(),textPointT.getY(),
		     MHotEqn.CENTER,MHotEqn.CENTER);
	g2D.setColor(oldColor);
      }

      /**
       * Same circle and wire as above, without signs or label.
       */
      public void drawVoltageSource(Graphics2D g2D, double xx0, double yy0, double xx1, double yy1){
        set(xx0,yy0,xx1,yy1);
        double r = scale/2;
        Ellipse2D circle = new Ellipse2D.Double(-r,-r,2*r,2*r);
        g2D.draw(new Line2D.Double(connectionPoint1,connectionPoint2));
        g2D.draw(tr.createTransformedShape(circle));
      }

      //------------
      public void drawMinusSign(Graphics2D g2D, double x, double y){
	g2D.draw(new Line2D.Double(x-signLength,y,x+signLength,y));
      }

      //------------
      public void drawPlusSign(Graphics2D g2D, double x, double y){
	g2D.draw(new Line2D.Double(x-signLength,y,x+signLength,y));
	g2D.draw(new Line2D.Double(x,y-signLength,x,y+signLength));
      }

      //------------
      public void drawDot(Graphics2D g2D, double x, double y, double r){
            g2D.draw(new Ellipse2D.Double(x-r,y-r,2*r,2*r));
      }

      public void fillDot(Graphics2D g2D, double x, double y, double r){
            g2D.fill(new Ellipse2D.Double(x-r,y-r,2*r,2*r));
      }

      //------------
      public void drawCurrent(Graphics2D g2D, double xx0, double yy0, double xx1, double yy1, Color color, String text) {
	set(xx0,yy0,xx1,yy1);
	// These sizes are fixed rather than scaled: a 16-long, 8-wide triangle pointing from the first
	// endpoint towards the second, with its label 16 plus textPointDistance to the side.
	float length = 8;
	float width = 4;
	Point2D textPoint = new Point2D.Double(0,2*length+textPointDistance);
	GeneralPath tri = new GeneralPath();
	tri.moveTo(-length,width);
	tri.lineTo(-length,-width);
	tri.lineTo(length,0);
	g2D.draw(new Line2D.Double(connectionPoint1,connectionPoint2));
	Color oldColor = g2D.getColor();
	g2D.setColor(color);
	g2D.fill(tr.createTransformedShape(tri));
	Point2D textPointT = tr.transform(textPoint,null);
// draw text
	MHotEqn.draw(text,g2D.getFont().getSize(),color,g2D,
		     textPointT.getX(),textPointT.getY(),
		     MHotEqn.CENTER,MHotEqn.CENTER);
	g2D.setColor(oldColor);
      }

      //------------
      public void drawLine(Graphics2D g2D, double xx0, double yy0, double xx1, double yy1){
	set(xx0,yy0,xx1,yy1);
	// set is still called to update the connection points used here.
	g2D.draw(new Line2D.Double(connectionPoint1,connectionPoint2));
      }
    }
