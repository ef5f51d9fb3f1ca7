import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class DropDataTest extends GsysTestBase {

	private File data() throws Exception {
		File f = File.createTempFile("data", ".txt");
		f.deleteOnExit();
		Files.write(f.toPath(), "x y\n1 10\n2,100\n3\t0.1\t1000\t5\n".getBytes());
		return f;
	}

	@Test
	public void droppedRowsArePlottedWhereTheStatusBarReadsThemBack() throws Exception {
		this.open(400, 300, g -> {});
		File f = this.data();
		InputDialog early = new InputDialog(this.gm.gsys2, this.gm.ca, this.gm.ax, this.gm.fm, this.gm.cBar);
		early.fileLoad(f.getPath());
		assertFalse(early.isFeedBackPrepared());
		assertTrue(this.answerMessage(early.plotButton::doClick).contains("The X axis is not placed."));

		this.axes();
		this.edt(() -> new DropPanel().readFromFile(f.getPath()));
		assertEquals(3, this.gm.ca.pl);
		String[] expected = {"1.000E+00, 1.000E+01", "2.000E+00, 1.000E+02", "3.000E+00, 1.000E+03"};
		for (int i = 0; i < 3; i++) {
			this.gm.ca.num = i;
			this.gm.sBar.showStatus(0, 0, 0, 0);
			assertTrue(this.status(), this.status().endsWith("Digitized value (" + expected[i] + ")"));
		}
	}
}
