import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.event.MouseEvent;

import org.junit.Test;

public class GlassTest extends GsysTestBase {

	@Test
	public void glassOpensFollowsDragsAndWorksPoints() throws Exception {
		this.open(400, 300, g -> {});
		this.edt(() -> this.gm.cBar.glassButton.doClick());
		this.drag(100, 80, 110, 90);
		assertTrue(this.gm.gwin.isShowing());
		assertEquals(110, this.gm.ggpanel.px);
		Point ca = this.gm.ca.getLocationOnScreen();
		// The glass window is centred on the pointer; an offset of 127 puts its centre at canvas
		// (110, 90).
		assertEquals(new Point(ca.x + 110 - 127, ca.y + 90 - 127), this.gm.gwin.getLocation());

		// a click through the glass adds a point under the pointer, 2 canvas pixels right of the centre
		this.mouse(this.gm.ggpanel, MouseEvent.MOUSE_PRESSED, 137, 127);
		this.mouse(this.gm.ggpanel, MouseEvent.MOUSE_RELEASED, 137, 127);
		this.mouse(this.gm.ggpanel, MouseEvent.MOUSE_CLICKED, 137, 127);
		assertEquals(1, this.gm.ca.pl);
		assertEquals(112 / 400.0, this.gm.ca.pointPosition[0][0], 1e-9);
		// a press on it through the glass selects it and a drag moves it by canvas pixels
		this.mouse(this.gm.ggpanel, MouseEvent.MOUSE_PRESSED, 137, 127);
		// A move of (-10, +20) on the glass is (-2, +4) on the canvas, so the point goes from
		// (112, 90) to (110, 94).
		this.mouse(this.gm.ggpanel, MouseEvent.MOUSE_DRAGGED, 127, 147);
		this.mouse(this.gm.ggpanel, MouseEvent.MOUSE_RELEASED, 127, 147);
		assertEquals(110 / 400.0, this.gm.ca.pointPosition[0][0], 1e-9);
		assertEquals(94 / 300.0, this.gm.ca.pointPosition[0][1], 1e-9);
		// Moving a point does not move the glass.
		assertEquals(110, this.gm.ggpanel.px);

		this.edt(() -> this.gm.cBar.glassButton.doClick());
		assertFalse(this.gm.gwin.isShowing());
	}
}
