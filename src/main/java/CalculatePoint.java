/**
 * Projects a point onto the axis line from (sx, sy) to (ex, ey) and maps the position along it
 * onto min..max: the start gives min, the end gives max.
 */
public class CalculatePoint {
	double pointCoordinate;

	public void calCoordinate(double px, double py, double sx, double sy, double ex, double ey, double min, double max) {
		// From (0,0) to (10,0), point (5,3) gives t = 0.5, so min 0 and max 100 give 50; equal
		// ends give NaN.
		double t = ((px - sx) * (ex - sx) + (py - sy) * (ey - sy)) / ((ex - sx) * (ex - sx) + (ey - sy) * (ey - sy));
		this.pointCoordinate = min + t * (max - min);
	}
}
