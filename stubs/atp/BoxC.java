package atp;

/**
 * Stand-in for the HotEqn equation renderer's box: the size of a drawn equation.
 * dx is the width, dy_pos the height above and dy_neg the depth below the baseline.
 */
public class BoxC {
	public int dx, dy_pos, dy_neg;

	BoxC(int dx, int dy_pos, int dy_neg) {
		this.dx = dx;
		this.dy_pos = dy_pos;
		this.dy_neg = dy_neg;
	}
}
