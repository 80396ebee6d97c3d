/*
 * Complex arithmetic on a pair of public double fields, re and im. The instance overloads of add,
 * subtract, multiply and divide change the receiver in place and return it so calls can chain,
 * while their static overloads build a new Complex. The transcendental functions are layered: acos
 * uses asin, asin uses sqrt, log and the static arithmetic, and sqrt uses halfAngleCosSin. abs and
 * divide scale by the larger part so intermediate squares and products stay in range.
 */
package mjh.util;

/**
 *  A multi-functional complex object
 */
public class Complex
{
	public double re, im;
	/**
	 * Static and shared, so changing it alters the text of every Complex.
	 */
	public static String suffix = "i";

	public Complex() { re = im = 0.0; }
	public Complex(double num) { re = num; im = 0.0; }
	public Complex(double real, double imag) { re = real; im = imag; }
	public Complex(Complex c) { re = c.re; im = c.im; }

	/**
	 * Scales by the larger of |re| and |im| so the squared ratio is at most 1 and cannot overflow;
	 * for 3+4i, temp=0.75 and the result is 4*sqrt(1.5625)=5.
	 */
	public static double abs(Complex c)
	{
		double x, y, temp;

		x = Math.abs(c.re);
		y = Math.abs(c.im);
		// Both parts zero returns 0 before either branch can divide by zero.
		if (x + y == 0.0) return(0.0);
		else if (x > y)
  		{
    		temp = y/x;
    		return(x*Math.sqrt(1.0 + temp*temp));
  		}
		else
  		{
    		temp = x/y;
    		return(y*Math.sqrt(temp*temp + 1.0));
  		}
	}

	/**
	 * Uses acos(c) = π/2 − asin(c), so it inherits asin's branch handling.
	 */
	public static Complex acos(Complex c)
	{
		return(Complex.subtract(Math.PI/2, Complex.asin(c)));
	}

	public Complex add(double value) { this.re += value; return(this); }
	public static Complex add(double value, Complex c) { return(new Complex(value + c.re, c.im)); }
	public Complex add(Complex c) { this.re += c.re; this.im += c.im; return(this); }
	public static Complex add(Complex c, double value) { return(new Complex(c.re + value, c.im)); }
	public static Complex add(Complex c1, Complex c2) { return(new Complex(c1.re + c2.re, c1.im + c2.im)); }
	/**
	 * Math.atan2 keeps the angle within -π to π, which fixes the branch used by log and both pow
	 * methods.
	 */
	public static double argument(Complex c) { return(Math.atan2(c.im, c.re)); }

	public static Complex asin(Complex c)
	{
		double absZ;		// absolute value of the complex number

		Complex cc = new Complex();
		Complex z = c;
		Complex ret;

		absZ = Complex.abs(z);
		// Small inputs use a power series; larger ones use the logarithmic form below.
		if (absZ <= 0.1)
  		{
    		if (absZ < RMIN) ret = z;
    		else
			{
	      		Complex c2 = Complex.multiply(z, z);

    	  		// Evaluates the series in Horner form from the innermost term out: dn runs 15, 13,
    	  		// …, 1, so the first pass gives cc=1/15 and the last gives 1 + (z²/2)·cc, which is
    	  		// then multiplied by z.
    	  		for (int ns = 1; ns <= NTERMS; ns++)
				{
		  			double dn = 2*(NTERMS+1-ns) - 1.0;
		  			cc = Complex.multiply(Complex.multiply(cc, c2), dn/(dn + 1.0));
		  			cc.re += 1/dn;
				}
	      		ret = Complex.multiply(cc, z);
    		}
  		}
		else
  		{
    		Complex csq, d;

    		// Works in the right half plane; the sign of the original c.re is restored at the end.
    		if (z.re < 0.0) z = Complex.negate(c);
    		Complex i = new Complex(0.0, 1.0);
    		d = Complex.sqrt(Complex.add(z, 1.0));
    		// Keeps the first square root in the upper half plane so the log argument follows one
    		// consistent branch.
    		if (d.im < 0.0) d = Complex.negate(d);
    		csq = Complex.sqrt(Complex.subtract(z, 1.0));
			d = Complex.log(Complex.add(z, Complex.multiply(d, csq)));
    		ret = Complex.subtract(Math.PI/2, Complex.multiply(d, i));
    		// A real part past π/2 or -π/2 is reflected back about that bound before the sign is
    		// restored.
    		if (ret.re > Math.PI/2) ret = Complex.subtract(Math.PI, ret);
    		else if (ret.re <= -Math.PI/2) ret = Complex.subtract(-Math.PI, ret);
    		if (c.re < 0.0) ret = Complex.negate(ret);
  		}

		return(ret);
	}

	public static Complex conjugate(Complex c) { return(new Complex(c.re, -c.im)); }
	public Complex divide(double value) { this.re /= value; this.im /= value; return(this); }

	public Complex divide(Complex c)
	{
		Complex temp;

		temp = Complex.divide(this, c);
		this.re = temp.re;
		this.im = temp.im;
		return(this);
	}

	public static Complex divide(Complex c, double value) 
	{
		return(new Complex(c.re/value, c.im/value));
	}

	public static Complex divide(Complex nz, Complex dz)
	{
		double d, tr;
		Complex c;

		// Divides through by the larger part of the divisor so |tr| is at most 1. For
		// (1+2i)/(3+4i) the else branch gives tr=0.75, d=6.25 and the result 0.44+0.08i; a zero
		// divisor makes tr 0/0, so both parts come out NaN.
		if (Math.abs(dz.re) > Math.abs(dz.im)) 
  		{
    		tr = dz.im/dz.re;
    		d = dz.re + dz.im*tr;
    		c = new Complex((nz.re + nz.im*tr)/d, (nz.im - nz.re*tr)/d);
  		}
		else
  		{
    		tr = dz.re/dz.im;
    		d = dz.im + dz.re*tr;
    		c = new Complex((nz.im + nz.re*tr)/d, (nz.im*tr - nz.re)/d);
  		}

		return(c);
	}

	/**
	 * Exact comparison of both parts, picked by the compiler only when the argument's static type
	 * is Complex.
	 */
	public boolean equals(Complex comp) { return(this.re == comp.re && this.im == comp.im); }

	/**
	 * Only a Number can match, treated as a real value with zero imaginary part. Double.equals
	 * compares bit patterns, so NaN matches NaN but 0.0 and -0.0 differ.
	 */
	public boolean equals(Object object)
	{
		Double odr = new Double(this.re);
		Double odi = new Double(this.im);
		Double r, i;

		if (object != null && object instanceof Number)
  		{
    		r = new Double(((Number) object).doubleValue());
    		i = new Double(0.0);
    		return(odr.equals(r) && odi.equals(i));
  		}
		else return(false);
	}

	public static Complex exp(Complex c)
	{
		double x;

		// Skips Math.exp when the real part is exactly zero, and returns a copy of INFINITY if the
		// modulus overflows, so the in-place operations cannot change the constant.
		x = (c.re != 0.0) ? Math.exp(c.re) : 1.0;
		if (Double.isInfinite(x)) return(new Complex(INFINITY));
		else
  		{
    		// A zero imaginary part skips cos and sin so a real input gives an exactly real
    		// result.
    		if (c.im == 0.0) return(new Complex(x, c.im));
    		else return(new Complex(x*Math.cos(c.im), x*Math.sin(c.im)));
  		}
	}

	public static boolean isInfinite(Complex c) 
	{
		return(Double.isInfinite(c.re) || Double.isInfinite(c.im));
	}

	public static boolean isNaN(Complex c) { return(Double.isNaN(c.re) || Double.isNaN(c.im)); }

	/**
	 *  Returns the cosine and sine of half the angle whose tangent is c.im/c.re.
	 */
	private static Complex halfAngleCosSin(Complex c)
	{
		double eps = 7.45058e-09;
		double t, r, s, u, v;

		// With θ the angle of c, r is cot θ, s is sqrt(1+r²) carrying r's sign, u = 1/(r+s) is
		// tan(θ/2) and v is cos(θ/2). For 1+i, u≈0.4142 and the result is about (0.9239, 0.3827).
		// c.re must be non-zero; sqrt's branch choice ensures this.
		t = c.im/c.re;
		// A tangent this small uses the small-angle form cos≈1, sin≈t/2.
		if (Math.abs(t) <= eps) return(new Complex(1.0, 0.5*t));
		r = 1.0/t;
		s = (r < 0.0) ? -Math.sqrt(1.0 + r*r) : Math.sqrt(1.0 + r*r);
		u = 1.0/(r + s);
		v = 1.0/Math.sqrt(1.0 + u*u);
		return(new Complex(v, v*u));
	}

	/**
	 * Principal logarithm from the modulus and the atan2 angle; a zero input gives a real part of
	 * negative infinity.
	 */
	public static Complex log(Complex c) { return(new Complex(Math.log(Complex.abs(c)), Complex.argument(c))); }
	public Complex multiply(double value) { this.re *= value; this.im *= value; return(this); }
	public static Complex multiply(double value, Complex c) { return(new Complex(value*c.re, value*c.im)); }

	public Complex multiply(Complex c)
	{
		// temp holds the new real part because the old this.re is still needed for the imaginary
		// part.
		double temp;

		temp = this.re*c.re - this.im*c.im;
		this.im = this.re*c.im + this.im*c.re;
		this.re = temp;
		return(this);
	}

	public static Complex multiply(Complex c, double value) 
	{
		return(new Complex(c.re*value, c.im*value));
	}

	public static Complex multiply(Complex c1, Complex c2) 
	{
		return(new Complex(c1.re*c2.re - c1.im*c2.im, c1.re*c2.im + c1.im*c2.re));
	}

	public static Complex negate(Complex c) { return(new Complex(-c.re, -c.im)); }

	public static Complex pow(Complex c, double value)
	{
		double absResult, quadrantAngle;

		quadrantAngle = Complex.argument(c);
		absResult = Complex.abs(c);
		// A zero base returns the argument object itself, not a new Complex.
		if (absResult == 0.0) return(c);
		absResult = Math.pow(absResult, value);
		quadrantAngle *= value;
		return(new Complex(absResult*Math.cos(quadrantAngle), absResult*Math.sin(quadrantAngle)));
	}

	/**
	 * Computes e^(zr·log zl): the phase zr.im·ln|zl| + zr.re·arg(zl) passes through exp as a unit
	 * vector, then the modulus |zl|^zr.re·e^(-zr.im·arg) scales it. A zero base gives 0.
	 */
	public static Complex pow(Complex zl, Complex zr)
	{
		Complex zrr = new Complex();
		double absZl, argZl, puissance;

		absZl = Complex.abs(zl);
		if (absZl == 0.0) return(zrr);
		argZl = Complex.argument(zl);
		zrr.im = zr.im*Math.log(absZl) + zr.re*argZl;
		zrr = Complex.exp(zrr);
		if (Complex.isInfinite(zrr)) return(zrr);
  		else
  		{
    		puissance = Math.abs(Math.pow(absZl, zr.re)*Math.exp(-zr.im*argZl));
    		return(Complex.multiply(puissance, zrr));
  		}
	}

	public static Complex sqrt(Complex c)
	{
		Complex cr, cs;
		double abso, t;

		abso = Complex.abs(c);
		if (abso == 0.0) return(c);
		// Chooses the branch so that halfAngleCosSin always gets a vector whose real part has the
		// larger magnitude, keeping t at or below 1.
		if (Math.abs(c.re) < Math.abs(c.im))
  		{
    		// For 3+4i this branch rotates to 4−3i, halves the modulus to 2.5, gets the half-angle
    		// pair (0.9487, -0.3162) and forms 1.5811·(0.9487+0.3162) and 1.5811·(0.9487−0.3162),
    		// giving 2+i.
    		if (c.im >= 0)
      		{
				cs = new Complex(c.im, -c.re);
				abso *= 0.5;
				cr = halfAngleCosSin(cs);
				t = Math.sqrt(abso);
				c.re = t*(cr.re - cr.im);
				c.im = t*(cr.re + cr.im); 
      		}
    		else
      		{
				cs = new Complex(-c.im, c.re);
				abso *= 0.5;
				cr = halfAngleCosSin(cs);
				t = Math.sqrt(abso);
				c.re = t*(cr.re + cr.im);
				c.im = t*(cr.im - cr.re);
      		}
  		}
    	else
    	{
      		// A negative real part is reflected through the origin first; for -4 the pair is (1,
      		// -0.0), the else branch runs, and the result is 0+2i.
      		if (c.re < 0)
			{
	  			c.re = -c.re;
				c.im = -c.im;
				cr = halfAngleCosSin(c);
				abso = Math.sqrt(abso);
				if (c.im > 0)
				{
					c.re = abso*cr.im;
	  				c.im = -abso*cr.re;
				}
				else
				{
	  				c.re = -abso*cr.im;
	  				c.im = abso*cr.re;
				}
			}
    		else
			{
	  			cr = halfAngleCosSin(c);
				abso = Math.sqrt(abso);
				c.re = abso*cr.re;
				c.im = abso*cr.im;
			}
    	}

		return(new Complex(c));
	}

	public Complex subtract(double value) { this.re -= value; return(this); }
	public static Complex subtract(double value, Complex c) { return(new Complex(value - c.re, -c.im)); }
	public Complex subtract(Complex c) { this.re -= c.re; this.im -= c.im; return(this); }
	public static Complex subtract(Complex c, double value) { return(new Complex(c.re - value, c.im)); }
	public static Complex subtract(Complex c1, Complex c2) { return(new Complex(c1.re - c2.re, c1.im - c2.im)); }

	public String toString()
	{
		String op;

		if (this.im == 0.0) return(String.valueOf(this.re));
		else if (this.re == 0.0) return(String.valueOf(this.im) + suffix);
		else
  		{
			// String.valueOf supplies the minus sign, so only a non-negative imaginary part needs
			// an explicit plus: 1-2i prints as "1.0-2.0i".
			op = (this.im >= 0.0) ? "+" : "";
    		return(String.valueOf(this.re) + op + String.valueOf(this.im) + suffix);
  		}
	}

	/**
	 * Sum of absolute parts, a cheaper size measure than abs with no square root.
	 */
	static double zabs1(Complex c) { return(Math.abs(c.re) + Math.abs(c.im)); }

	public static final Complex INFINITY = new Complex(1.0/0.0, 1.0/0.0);

	private static final double EPSILON_LARGE = 2.2204460492503e-16;
	private static final double XMAX = 4503599627370523.0;
	private static final double YLARGE = 8.127810475;
	private static final double YBIG = 4.139162736;
	private static final double YMIN = 1.5;
	/**
 	 *  The number of terms in the expansion of asin.
 	 */
	private static final int NTERMS = 8;
	/**
 	 *  If the magnitude of the complex number is less than this value, then asin returns
	 *  the argument itself.
 	 */
	private static final double RMIN = 2.58095e-08;
}
