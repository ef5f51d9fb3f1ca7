/*
 * Checks point digitizing on a 400 x 300 image with the standard axes. It covers adding and
 * dragging points with their status values, array growth past 40 points, FortranForm rounding,
 * auto-point snapping to drawn circles, and error-bar ends that can be selected and move with
 * their point.
 */
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;

import org.junit.Test;

public class PointsTest extends GsysTestBase {

	@Test
	public void clickedPointsShowTheirDigitizedValue() throws Exception {
		this.open(400, 300, g -> {});
		this.axes();
		this.click(110, 140);
		// X is (110 - 50) / 300 * 5 = 1.0. Y is log: (250 - 140) / 220 = 0.5 of three decades, so
		// 10^1.5 = 31.62.
		assertEquals("Point (110, 140), Mouse (110, 140), Digitized value (1.000E+00, 3.162E+01)", this.status());
		this.click(350, 30);
		assertEquals("Point (350, 30), Mouse (350, 30), Digitized value (5.000E+00, 1.000E+03)", this.status());
		// a press on a point selects it and a drag moves it
		this.drag(111, 141, 170, 195);
		// Moving a point does not add one.
		assertEquals(2, this.gm.ca.pl);
		assertEquals("Point (170, 195), Mouse (170, 195), Digitized value (2.000E+00, 5.623E+00)", this.status());
	}

	@Test
	public void pointArraysGrowPastTheirFirstSize() throws Exception {
		this.open(400, 300, g -> {});
		for (int i = 0; i < 40; i++) this.click(10 + i * 9, 100);
		assertEquals(40, this.gm.ca.pl);
		// The last click is at 10 + 39 * 9 = 361.
		assertEquals(361 / 400.0, this.gm.ca.pointPosition[39][0], 1e-9);
	}

	@Test
	public void fortranFormKeepsTheMantissaBelowTen() {
		FortranForm f = new FortranForm(3);
		f.setPowerForm(1234.5);
		assertEquals("1.235E+03", f.powForm);
		f.setPowerForm(-0.012);
		assertEquals("-1.200E-02", f.powForm);
		f.setPowerForm(0);
		assertEquals("0.000E+00", f.powForm);
		// 9.9996 rounds to 10.000 at three decimals and is then renormalized to 1.000E+01, so the
		// mantissa stays below ten.
		f.setPowerForm(9.9996);
		assertEquals("1.000E+01", f.powForm);
	}

	@Test
	public void autoPointsSnapsToADrawnCircle() throws Exception {
		// The filled circle's centre is (100, 80); the click three pixels off snaps to it.
		this.open(200, 200, g -> g.fillOval(95, 75, 11, 11));
		this.gm.ca.auto_points = "ON";
		this.click(103, 82);
		assertEquals(100 / 200.0, this.gm.ca.pointPosition[0][0], 1e-9);
		assertEquals(80 / 200.0, this.gm.ca.pointPosition[0][1], 1e-9);
		// a radius-20 template's sums pass the int range
		this.open(200, 200, g -> g.fillOval(80, 60, 41, 41));
		// A size of 20 together with the larger circle drives the template sums past the int
		// range.
		this.gm.ca.size_points = 20;
		this.click(110, 88);
		assertEquals(100 / 200.0, this.gm.ca.pointPosition[0][0], 1e-9);
		assertEquals(80 / 200.0, this.gm.ca.pointPosition[0][1], 1e-9);
	}

	@Test
	public void errorEndIsPulledOutSelectedAndFollowsItsPoint() throws Exception {
		this.open(400, 300, g -> {});
		this.click(200, 150);
		this.mode(ImCanvas.ERROR_BARS);
		this.drag(200, 150, 230, 152);
		this.drag(200, 150, 199, 120);
		this.mode(ImCanvas.POINTS);
		// The press is one pixel from the X-error end, whose y is kept on the point's line at 150,
		// not the dragged 152.
		this.mouse(this.gm.ca, MouseEvent.MOUSE_PRESSED, 231, 150);
		assertEquals(0, this.gm.ca.num);
		assertEquals(2, this.gm.ca.emove);
		assertEquals("Xerror (230, 150), Mouse (231, 150)", this.status());
		this.mouse(this.gm.ca, MouseEvent.MOUSE_RELEASED, 231, 150);
		// Dragging the point by (10, 10) carries its error ends along: the X end goes from 230 to
		// 240 and the upper Y end from 120 to 130.
		this.drag(200, 150, 210, 160);
		assertEquals(240 / 400.0, this.gm.ca.xError[0][1][0], 1e-9);
		assertEquals(130 / 300.0, this.gm.ca.yError[0][0][1], 1e-9);
		assertEquals(160 / 300.0, this.gm.ca.yError[0][1][1], 1e-9);
	}
}
