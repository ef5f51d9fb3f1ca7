/*
 * Drives axis placement with clicks in the axis modes and checks the stored ends, the status text
 * and dragging of an axis end. It also sets axis values through the axis dialog and checks the
 * refusal of non-numeric input and the refill of the fields after an outside change.
 */
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;

import org.junit.Test;

public class AxesTest extends GsysTestBase {

	@Test
	public void clicksPlaceBothAxesAndAPressDragsAnEnd() throws Exception {
		this.open(400, 300, g -> {});
		this.mode(ImCanvas.X_AXIS);
		// The first click only records the start, so no axis is counted until the second.
		this.click(50, 250);
		assertEquals(0, this.gm.ca.nxa);
		this.click(350, 250);
		assertEquals(1, this.gm.ca.nxa);
		// Axis ends are stored as fractions of the image size, for example 50 / 400 = 0.125.
		assertEquals(50 / 400.0, this.gm.ca.xAxis_x1, 1e-9);
		assertEquals(350 / 400.0, this.gm.ca.xAxis_x2, 1e-9);
		assertEquals(250 / 300.0, this.gm.ca.xAxis_y2, 1e-9);
		this.mode(ImCanvas.Y_AXIS);
		this.click(50, 250);
		this.click(50, 30);
		assertEquals(1, this.gm.ca.nya);
		assertEquals(30 / 300.0, this.gm.ca.yAxis_y2, 1e-9);
		assertEquals("X=50, Y=30 (400,300)        (Clicked) X=50, Y=30", this.status());

		this.mode(ImCanvas.POINTS);
		// A press one pixel off the X-axis end at (350, 250) selects it. The selection index is pl
		// + 1, past the point indices, and the Y-axis end selected below is pl + 3.
		this.drag(351, 249, 360, 240);
		assertEquals(this.gm.ca.pl + 1, this.gm.ca.num);
		assertEquals("X-axis (End)   (360, 240), Mouse (360, 240)", this.status());
		this.mouse(this.gm.ca, MouseEvent.MOUSE_PRESSED, 50, 30);
		assertEquals(this.gm.ca.pl + 3, this.gm.ca.num);

		// a third click starts the axis again
		this.mode(ImCanvas.X_AXIS);
		// The start goes back to the new click, and the axis count returns to 0 until a second
		// click.
		this.click(60, 260);
		assertEquals(0, this.gm.ca.nxa);
		assertEquals(60 / 400.0, this.gm.ca.xAxis_x1, 1e-9);
	}

	@Test
	public void axisDialogSetsValuesAndScalesAndRefusesText() throws Exception {
		AxisDialog d = this.gm.axisDialog;
		this.edt(() -> {
			d.xStart.setText("0");
			d.xEnd.setText("10");
			d.yStart.setText("1");
			d.yEnd.setText("1000");
			// A log scale is reported as scale 2 and a linear one as 1.
			d.yScale.setSelectedItem("Log");
			d.setButton.doClick();
		});
		assertEquals(10, this.gm.ax.getXEnd(), 0);
		assertEquals(1, this.gm.ax.getXScale());
		assertEquals(1000, this.gm.ax.getYEnd(), 0);
		assertEquals(2, this.gm.ax.getYScale());

		this.edt(() -> {
			d.xStart.setText("2");
			d.yEnd.setText("ten");
		});
		// One bad field rejects the whole set: the "2" typed into xStart is not applied either, so
		// the X start stays 0.
		assertTrue(this.answerMessage(d.setButton::doClick).contains("numbers"));
		assertEquals(0, this.gm.ax.getXStart(), 0);
		assertEquals(1000, this.gm.ax.getYEnd(), 0);

		// a change made elsewhere refills the fields
		this.edt(() -> this.gm.ax.setXEnd(7));
		// The refilled text is the double's string form, so 7 appears as "7.0".
		assertEquals("7.0", d.xEnd.getText());
	}
}
