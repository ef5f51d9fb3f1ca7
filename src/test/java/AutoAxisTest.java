/*
 * Checks automatic axis detection on a drawn image. Each detection builds an AutoAxisManager over
 * a rectangle, takes the first and last intersections found as the axis ends, and places the axis
 * on the event thread. The assertions then read back the axis ends in image pixels.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class AutoAxisTest extends GsysTestBase {

	/** Detects in the region, takes the first and last intersections, places the axis. */
	private void detect(int x1, int y1, int x2, int y2) throws Exception {
		AutoAxisManager aam = new AutoAxisManager(this.gm.ca.image, 'n', x1, y1, x2, y2);
		double[][] in = aam.aimg.getIntersection();
		// Row 0 gives the start and the last row gives the end; an empty intersection array would
		// fail here with an index exception.
		aam.rx1 = in[0][0];
		aam.ry1 = in[0][1];
		aam.rx2 = in[in.length - 1][0];
		aam.ry2 = in[in.length - 1][1];
		this.edt(() -> this.gm.ca.setAutoAxis(aam));
	}

	@Test
	public void detectedAxesLandOnTheTicksInImagePixels() throws Exception {
		this.open(300, 300, g -> {
			g.drawLine(20, 250, 290, 250);
			for (int x = 60; x <= 260; x += 50) g.drawLine(x, 240, x, 260);
			g.drawLine(40, 10, 40, 280);
			for (int y = 40; y <= 200; y += 40) g.drawLine(30, y, 50, y);
		});
		// The rectangle covers the ticks at x = 60..260 on the line y = 250, and the asserts
		// expect the ends on the outer ticks rather than on the line ends at 20 and 290.
		this.detect(45, 230, 285, 270);
		assertEquals(1, this.gm.ca.nxa);
		assertEquals(60, this.gm.ca.getIntXAxisStX());
		assertEquals(250, this.gm.ca.getIntXAxisStY());
		assertEquals(260, this.gm.ca.getIntXAxisEnX());
		assertEquals(250, this.gm.ca.getIntXAxisEnY());

		this.detect(20, 20, 60, 220);
		assertEquals(1, this.gm.ca.nya);
		assertEquals(40, this.gm.ca.getIntYAxisStX());
		assertEquals(40, this.gm.ca.getIntYAxisEnX());
		// Only the tick span 40..200 is checked, because the start and end of the Y axis may come
		// back in either order.
		assertEquals(200, Math.max(this.gm.ca.getIntYAxisStY(), this.gm.ca.getIntYAxisEnY()));
		assertEquals(40, Math.min(this.gm.ca.getIntYAxisStY(), this.gm.ca.getIntYAxisEnY()));
	}
}
