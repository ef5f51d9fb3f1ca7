/*
 * Feeds a small text data file to the program in three ways: through an InputDialog before any
 * axes exist, through DropPanel.readFromFile, and through a simulated drag-and-drop of a URI list.
 * Each plotted row is read back through the status bar's digitized value.
 */
import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class DropDataTest extends GsysTestBase {

	private File data() throws Exception {
		// The space in the name makes the drop below exercise percent-decoding of the URI path.
		File f = File.createTempFile("data ", ".txt");
		f.deleteOnExit();
		// The expected values show that the header line is skipped, that commas and tabs both
		// separate values, and that the row "3 0.1 1000 5" plots as (3, 1000).
		Files.write(f.toPath(), "x y\n1 10\n2,100\n3\t0.1\t1000\t5\n".getBytes());
		return f;
	}

	@Test
	public void droppedRowsArePlottedWhereTheStatusBarReadsThemBack() throws Exception {
		this.open(400, 300, g -> {});
		File f = this.data();
		// Built before the axes are placed, so plotting is refused with a message.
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
			// Setting num to point i makes the status bar show that point's digitized value.
			this.gm.sBar.showStatus(0, 0, 0, 0);
			assertTrue(this.status(), this.status().endsWith("Digitized value (" + expected[i] + ")"));
		}
		// dropped as a URI list, the space in the file name comes percent-encoded
		DataFlavor uriList = new DataFlavor("text/uri-list; class=java.lang.String");
		Transferable t = new Transferable() {
			public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] {uriList}; }
			public boolean isDataFlavorSupported(DataFlavor d) { return d.equals(uriList); }
			public Object getTransferData(DataFlavor d) { return "file://" + f.toURI().getRawPath() + "\r\n"; }
		};
		// The drop target is the DropPanel that holds the scroll pane.
		DropPanel dp = (DropPanel)this.gm.jsp.getParent();
		this.edt(() -> dp.drop(new DropTargetDropEvent(dp.getDropTarget().getDropTargetContext(),
				new Point(), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
			public Transferable getTransferable() { return t; }
		}));
		// The dropped file adds its three rows to the three already plotted.
		assertEquals(6, this.gm.ca.pl);
	}
}
