package atp;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

public class MHotEqn {

    public static int CENTRE = 1;
    public static int CENTER = 1;
    public static int LEFT = 0;
    public static int RIGHT = 2;
    public static int BASELINE = 0;
    public static int LOWER = 10;
    public static int UPPER = 30;

    public static int LARGE=18;
    public static int NORMAL=14;
    public static int SMALL=12;
    public static int XSMALL=10;
    public static int XXSMALL=8;

    public static boolean drawBox = false;

    private sHotEqnMJH shotEqnMJH;
    private BoxC boxC=null;
    private boolean drawn=false;

    protected Color color=null;

    private int[] fontSizes;

    public MHotEqn(String text){
	this(text,NORMAL,null);
    }

    public MHotEqn(String text, int size){
	this(text,size,null);
    }

    public MHotEqn(String text,int size, Color c){
	color=c;
	shotEqnMJH = new sHotEqnMJH(text);
	shotEqnMJH.setFontname("SansSerif");
	shotEqnMJH.setDebug(false);
	setFontSize(size);
    }

    /**
     * Any size other than the five constants falls back to the NORMAL set (14,12,10,8).
     */
    public void setFontSize(int size){
	if (size==LARGE) setFontsizes(18,14,12,10);
	else if (size==NORMAL) setFontsizes(14,12,10,8);
	else if (size==SMALL) setFontsizes(12,10,8,8);
	else if (size==XSMALL) setFontsizes(10,8,8,8);
	else if (size==XXSMALL) setFontsizes(8,8,8,8);
	else setFontsizes(14,12,10,8);
    }

    public void setFontsizes(int size1, int size2, int size3, int size4){
	fontSizes=new int[]{size1,size2,size3,size4};
	shotEqnMJH.setFontsizes(size1,size2,size3,size4);
    }

    public void setFontName(String fontname){
	shotEqnMJH.setFontname(fontname);
	// The stored sizes are set again after the font name changes, so setFontsizes must have run
	// first; every constructor does this.
	shotEqnMJH.setFontsizes(fontSizes[0],fontSizes[1],fontSizes[2],fontSizes[3]);
    }

    //------------------------------------------------------------------
    //                    DRAW METHODS
    //------------------------------------------------------------------
    /**
     * Draws a MHotEqn text label on graphic g
     * @param text the text of the equation
     * @param size: the default font size of the text
     * - the following integer values carry symbolic meaning:
     *   MHotEqn.XXSMALL
     *   MHotEqn.XSMALL
     *   MHotEqn.SMALL
     *   MHotEqn.NORMAL
     *   MHotEqn.LARGE
     *   These are mapped onto the setFontsizes(size1,size2,size3,size4)
     *   method.
     * @param color: the color of the text
     * @param x1
     * @param y1 the position: in some cases this is the centre, in some cases
     * the left -lower corner, depends on hAlign, vAlign
     * @param hAlign horizontal alignment LEFT,CENTRE,RIGHT
     * @param vAlign vertical alignment LOWER,CENTRE,UPPER,BASELINE
     */
    public static void draw(String text,int size, Color color, Graphics2D g,
			    double x1, double y1){
	draw(text,size,color,g,x1,y1,MHotEqn.LEFT,MHotEqn.BASELINE);
    }
    public static void draw(String text,int size, Color color, Graphics2D g,
			    double x1, double y1, int hAlign, int vAlign){
      MHotEqn hotEqn = new MHotEqn(text,size,color);
      hotEqn.draw(g,x1,y1,hAlign,vAlign);
    }

    /**
     * The main variant: draws this object on graphic g2D. The position of the object
     * will be shifted with respect to the position (x1,y1). To be more precise:
     * (x1+dxShift,y1+dyShift) is the lower left corner of the object. The values of
     * dxShift and dyShift depend on hAlign:
     * hAlign==RIGHT: dxShift=-boxC.dx;
     * hAlign==CENTRE: dxShift=-0.5*boxC.dx;
     * hAlign==LEFT: dxShift=0;
     * @param g2D
     * @param x1 x-coord of the position
     * @param y1 y-coord of the position
     * @param hAlign RIGHT, CENTRE or LEFT (default)
     */
    public void draw(Graphics2D g2D, double x1, double y1,int hAlign,
		     int vAlign){

	// first, we do a blind drawing in order to find and store the size

	drawBlind(g2D.getTransform());

	double dxShift=0;
	if (hAlign==CENTRE){
	     dxShift=-0.5*boxC.dx;
	}
	else if (hAlign==RIGHT){
	     dxShift=-boxC.dx;
	}


        double dyShift = 0;
	if (vAlign==UPPER){
	    // The box top is dy_pos above the baseline, so shifting down by it aligns the top with y1.
	    dyShift = boxC.dy_pos;
	}
	else if (vAlign==LOWER){
	    dyShift = -boxC.dy_neg;
	}
	else if (vAlign==CENTRE){
	    // Lands halfway through the box height: with dy_pos 10 and dy_neg 4, the shift is -4+7 =
	    // 3.
	    dyShift = -boxC.dy_neg
		       + 0.5*(boxC.dy_pos+boxC.dy_neg);
	}

	draw(g2D,x1,y1,dxShift,dyShift);
    }

     public void draw(Graphics2D g2D, double x1, double y1){
	 draw(g2D,x1,y1,0,0);
     }

     public void draw(Graphics2D g2D, double x1, double y1, double dxShift, double dyShift){

	    // store previous g color and font

	    Color storeColor = g2D.getColor();
	    Font storeFont = g2D.getFont();

	    if (color != null) g2D.setColor(color);

	    drawRightSideUp(g2D,x1,y1,dxShift,dyShift);

	    g2D.setColor(storeColor);
	    g2D.setFont(storeFont);

	    drawn = true;

     }

     private void drawRightSideUp(Graphics2D g2D, double x1, double y1, double dxShift, double dyShift){

	    AffineTransform aT = g2D.getTransform();

	    double sy = aT.getScaleY();

	    if (sy<0){
		// in case the scaling is negative (y-axis upside down)

		double sx = aT.getScaleX();

		double xx = aT.getTranslateX() + sx*x1;
		double yy = aT.getTranslateY() + sy*y1;

		AffineTransform newT =
		     AffineTransform.getTranslateInstance(xx,yy);

		// The negated y scale flips the axis back, so text is drawn upright while its origin stays
		// at the transformed (x1,y1).
		newT.concatenate(AffineTransform.getScaleInstance(sx,-sy));

		g2D.setTransform(newT);

		// Here the origin already sits at (x1,y1), so only the shifts are passed; they are
		// truncated to int.
		boxC = shotEqnMJH.drawMJH((int)dxShift,(int)dyShift,true,g2D,1);

		if (drawBox){
			g2D.draw(new Rectangle2D.Double(dxShift,dyShift-(boxC.dy_pos+boxC.dy_neg)
					    +boxC.dy_neg,boxC.dx,boxC.dy_pos+boxC.dy_neg));
		}

		// Restores the caller's transform, which later drawing on g2D depends on.
		g2D.setTransform(aT);

	    }
	    else{
		// default situation: positive scaling

		boxC = shotEqnMJH.drawMJH((int)(x1+dxShift),(int)(y1+dyShift),true,g2D,1);
		if (drawBox){
			g2D.draw(new Rectangle2D.Double(x1+dxShift,y1+dyShift
				-(boxC.dy_pos+boxC.dy_neg)+boxC.dy_neg,
				boxC.dx,boxC.dy_pos+boxC.dy_neg));
		}
	    }

     }

     public sHotEqnMJH getsHotEqnMJH(){
	 return shotEqnMJH;
     }

    public double getAscent(){
	// Measurements read 0 until drawBlind or draw has run, since boxC is only filled in by
	// drawing.
	if (drawn) return boxC.dy_pos;
	else return 0;
    }

    public double getDescent(){
	if (drawn)  return boxC.dy_neg;
	else return 0;
    }

    public double getWidth(){
	if (drawn) return boxC.dx;
	else return 0;
    }

    public double getHeight(){
	if (drawn) return (boxC.dy_pos+boxC.dy_neg);
	else return 0;
    }

    public void drawBlind(AffineTransform aT){
	// A 1x1 image is enough because only the measured box is kept, not the pixels.
	java.awt.image.BufferedImage image =
	    new java.awt.image.BufferedImage(1,1,java.awt.image.BufferedImage.TYPE_INT_RGB);
	Graphics2D g2D = image.createGraphics();
	g2D.setTransform(aT);
	drawRightSideUp(g2D,0,0,0,0);
	g2D.dispose();
	drawn = true;
    }
}
