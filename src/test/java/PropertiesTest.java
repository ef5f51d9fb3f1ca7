/*
 * Checks that OK in the properties dialog applies settings to the canvas, writes gsys2.properties
 * under the expected keys, and that a restart reads them back. It also checks that a non-integer
 * size applies nothing.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.io.FileInputStream;
import java.util.Properties;

import org.junit.Test;

public class PropertiesTest extends GsysTestBase {

	/**
	 * Reads the saved file as written by the dialog's OK.
	 */
	private Properties saved() throws Exception {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream("gsys2.properties")) {
			p.load(in);
		}
		return p;
	}

	@Test
	public void okAppliesSavesAndTheNextStartKeepsIt() throws Exception {
		PropDialog d = this.gm.propDialog;
		// no file yet: writeProperties takes the settings from the canvas and FormatManager
		this.edt(() -> {
			d.colors[1].setSelectedItem("GREEN");
			d.transparencies[1].setText("0");
			d.type.setSelectedItem("SQUARE");
			d.writeFormat.setSelectedItem(FormatManager.NRDF);
			d.okButton.doClick();
		});
		// Transparency 0 means full alpha, giving (0, 255, 0, 255).
		assertEquals(new Color(0, 255, 0, 255), this.gm.ca.color2);
		assertEquals("SQUARE", this.gm.ca.type_points);
		Properties p = this.saved();
		assertEquals("GREEN", p.getProperty("color.unmarked"));
		assertEquals("0", p.getProperty("color.unmarked.transparency"));
		assertEquals("SQUARE", p.getProperty("type.points"));
		assertEquals("NRDF", p.getProperty("format.io"));

		// the file now exists: the second branch writes the fields, and the status follows
		this.open(400, 300, g -> {});
		this.axes();
		this.click(110, 140);
		this.edt(() -> {
			// fill first loads the current values, so OK does not save stale fields from the
			// earlier edit.
			d.fill();
			d.digitX.setSelectedItem("2");
			d.pointLinear.setSelectedItem("Fixed point");
			d.okButton.doClick();
		});
		this.click(110, 140);
		// With 2 digits and fixed point on the linear X axis the value reads 1.00, while the log Y
		// axis keeps the power form.
		assertEquals("Point (110, 140), Mouse (110, 140), Digitized value (1.00, 3.162E+01)", this.status());
		p = this.saved();
		assertEquals("2", p.getProperty("format.digit.x"));
		assertEquals("Fixed point", p.getProperty("format.point.linear"));
		assertEquals("SQUARE", p.getProperty("type.points"));

		this.edt(() -> this.gm.gsys2.dispose());
		// Disposing the frame and restarting runs main again, which must now load the saved file.
		this.restart();
		assertEquals("SQUARE", this.gm.ca.type_points);
		assertEquals(Color.green, this.gm.ca.color2);
		assertEquals("GREEN", this.gm.propDialog.colors[1].getSelectedColorString());
		assertEquals("2", Gsys2Properties.formatDigitX);
	}

	@Test
	public void aSizeThatIsNoWholeNumberAppliesNothing() throws Exception {
		PropDialog d = this.gm.propDialog;
		this.edt(() -> {
			d.type.setSelectedItem("CROSS");
			d.size.setText("4.5");
		});
		// "4.5" fails the integer parse, so the CROSS choice is not applied either.
		assertTrue(this.answerMessage(d.okButton::doClick).contains("whole numbers"));
		// CIRCLE and 5 are the start-up values, showing that nothing changed.
		assertEquals("CIRCLE", this.gm.ca.type_points);
		assertEquals(5, this.gm.ca.size_points);
	}
}
