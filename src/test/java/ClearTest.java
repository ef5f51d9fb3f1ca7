/*
 * Checks that clearing through a ClearDialog removes only the checked parts. From the asserts, the
 * first flag clears the X axis, the second the Y axis and the third the points. After a clear, the
 * count and selection index are reset.
 */
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;

import org.junit.Test;

public class ClearTest extends GsysTestBase {

	@Test
	public void clearDropsOnlyTheCheckedParts() throws Exception {
		this.open(400, 300, g -> {});
		this.axes();
		this.click(110, 140);
		this.click(200, 100);
		this.edt(() -> this.gm.cBar.clear(new ClearDialog(this.gm.gsys2, "Clear", false, false, true)));
		assertEquals(0, this.gm.ca.pl);
		// A selection index of -1 means nothing is selected.
		assertEquals(-1, this.gm.ca.num);
		assertEquals(1, this.gm.ca.nxa);
		assertEquals(1, this.gm.ca.nya);

		this.click(110, 140);
		this.edt(() -> this.gm.cBar.clear(new ClearDialog(this.gm.gsys2, "Clear", false, true, false)));
		assertEquals(1, this.gm.ca.pl);
		assertEquals(0, this.gm.ca.nya);
		this.mouse(this.gm.ca, MouseEvent.MOUSE_PRESSED, 110, 140);
		assertEquals("Point (110, 140), Mouse (110, 140)", this.status());
		// a cleared axis end is no longer selectable
		this.mouse(this.gm.ca, MouseEvent.MOUSE_PRESSED, 50, 30);
		assertEquals(-1, this.gm.ca.num);

		this.edt(() -> this.gm.cBar.clear(new ClearDialog(this.gm.gsys2, "Clear", true, true, true)));
		assertEquals(0, this.gm.ca.nxa);
		assertEquals(0, this.gm.ca.pl);
	}
}
