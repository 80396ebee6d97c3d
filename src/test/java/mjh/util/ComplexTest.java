package mjh.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The operations the phasor diagram computes with. */
class ComplexTest {
    @Test
    void absArgumentMultiplySubtractExp() {
        // Squaring 1e200 overflows a double and squaring 3e-200 underflows to 0, so abs must not
        // square the parts directly.
        assertEquals(Math.sqrt(2) * 1e200, Complex.abs(new Complex(1e200, -1e200)), 1e186);
        assertEquals(5e-200, Complex.abs(new Complex(3e-200, 4e-200)), 1e-214);
        assertEquals(0.0, Complex.abs(new Complex()));
        assertEquals(-Math.PI / 2, Complex.argument(new Complex(0, -2)), 1e-12);
        // The argument lies in (-pi, pi], so -1 gives pi, not -pi.
        assertEquals(Math.PI, Complex.argument(new Complex(-1, 0)), 1e-12);

        // E_p = j omega Psi_sf and I_s = (U_s - E_p) / (j X_s)
        Complex product = Complex.multiply(new Complex(0, 1.5), new Complex(-65, -130));
        assertEquals(195, product.re, 1e-12);
        assertEquals(-97.5, product.im, 1e-12);
        Complex difference = Complex.subtract(new Complex(130, 0), product);
        assertEquals(-65, difference.re, 1e-12);
        assertEquals(97.5, difference.im, 1e-12);

        // an overflowing exp, changed in place, leaves the INFINITY constant as it is
        Complex.exp(new Complex(1000, 0)).multiply(0.0);
        assertTrue(Complex.isInfinite(Complex.INFINITY));
        assertTrue(Complex.isInfinite(Complex.exp(new Complex(1000, 0))));
    }
}
