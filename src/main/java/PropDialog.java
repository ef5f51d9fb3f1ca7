/*
 * Modal dialog that edits the canvas display settings (four colours with transparencies, point
 * size, point type, auto points, axis value display) and the number-format settings (digits, point
 * formats, write format). The constructor lays the controls out as label/control pairs, registers
 * with the format manager as an observer, and fills the fields. open() refills the fields from the
 * live canvas and Gsys2Properties each time before showing. On OK, actionPerformed parses the
 * typed numbers before changing anything. It then copies the values to the canvas and to
 * Gsys2Properties, updates the write format and the axis points, writes the properties and
 * repaints.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Display and number-format settings. OK applies them to the canvas and to Gsys2Properties and
 * saves gsys2.properties; Cancel drops them.
 */
public class PropDialog extends JDialog implements FormatObserver, ActionListener {
	/**
	 * The order here is the shared index for the colour rows: i = 0..3 maps to canvas
	 * color1..color4 in fill and to marked, unmarked, axis_line and axis_end in actionPerformed.
	 */
	String[] colorNames = {"Marked point", "Unmarked point", "Axis line", "Axis end"};
	/**
	 * Parallel to colorNames and transparencies; the elements are created in the constructor.
	 */
	ColorComboBox[] colors = new ColorComboBox[4];
	JTextField[] transparencies = new JTextField[4];
	JTextField size = new JTextField(5);
	JComboBox type = new JComboBox(new String[] {"CIRCLE", "SQUARE", "CROSS"});
	/**
	 * The items are the "ON"/"OFF" strings, and fill selects by the canvas string. A non-editable
	 * JComboBox ignores setSelectedItem for a value not in its list, so any other stored value
	 * leaves the previous choice showing.
	 */
	JComboBox auto = new JComboBox(new String[] {getError(true), getError(false)});
	JCheckBox showX = new JCheckBox("Show X axis values");
	JCheckBox showY = new JCheckBox("Show Y axis values");
	/**
	 * Digit choices are strings, so fill matches them against the Gsys2Properties strings with
	 * equals, and OK stores the chosen string back as is.
	 */
	String[] digits = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
	JComboBox digitX = new JComboBox(this.digits);
	JComboBox digitY = new JComboBox(this.digits);
	String[] points = {"Not fix", "Floating point", "Fixed point"};
	JComboBox pointLinear = new JComboBox(this.points);
	JComboBox pointLog = new JComboBox(this.points);
	/**
	 * updateFormat selects one of these constants from the format manager's current write format.
	 */
	JComboBox writeFormat = new JComboBox(new String[] {FormatManager.STANDARD, FormatManager.NRDF, FormatManager.EXFOR});
	JButton okButton = new JButton("OK");
	JButton cancelButton = new JButton("Cancel");
	GsysMediator gm;

	public PropDialog(JFrame frame) {
		super(frame, "Properties", true);
		this.gm = GsysMediator.getInstance();
		// Zero rows and two columns lets the grid grow one row for every two components. The order
		// of add calls therefore decides which label sits beside which control.
		this.getContentPane().setLayout(new GridLayout(0, 2));
		for (int i = 0; i < 4; i++) {
			// The starting colour is temporary; fill replaces it with the canvas colour before the
			// dialog is shown.
			this.colors[i] = new ColorComboBox(ImCanvas.INIT_COLOR_1);
			this.transparencies[i] = new JTextField(5);
			this.row(this.colorNames[i] + " colour", this.colors[i]);
			this.row(this.colorNames[i] + " transparency (0-100)", this.transparencies[i]);
		}
		this.row("Point size", this.size);
		this.row("Point type", this.type);
		this.row("Auto points", this.auto);
		// The two check boxes fill one row together, which keeps the following label/control pairs
		// aligned.
		this.getContentPane().add(this.showX);
		this.getContentPane().add(this.showY);
		this.row("Digits X", this.digitX);
		this.row("Digits Y", this.digitY);
		this.row("Point format (linear axis)", this.pointLinear);
		this.row("Point format (log axis)", this.pointLog);
		this.row("Write format", this.writeFormat);
		this.getContentPane().add(this.okButton);
		this.getContentPane().add(this.cancelButton);
		this.okButton.addActionListener(this);
		this.cancelButton.addActionListener(this);
		// Registering makes this dialog a FormatObserver of the shared format manager, so
		// updateFormat can bring the write-format choice up to date.
		this.gm.fm.addObserver(this);
		this.fill();
		this.pack();
		this.setLocationRelativeTo(frame);
	}

	private void row(String label, Component c) {
		this.getContentPane().add(new JLabel(label));
		this.getContentPane().add(c);
	}

	/**
	 * Also supplies the item labels for the auto combo in the field initialisers.
	 */
	static String getError(boolean b) {
		return b ? "ON" : "OFF";
	}

	/**
	 * Used when saving showX/showY, so those flags are stored as "ON"/"OFF" rather than as
	 * true/false.
	 */
	static String getAxis(boolean b) {
		return b ? "ON" : "OFF";
	}

	/**
	 * Any string other than the three known formats falls back to the initial format; for example
	 * NRDF comes back unchanged, while an unknown name gives INIT_WRITE_FORMAT. A null argument
	 * throws NullPointerException at the first equals.
	 */
	static String getFormatString(String format) {
		if (format.equals(FormatManager.STANDARD) || format.equals(FormatManager.NRDF) || format.equals(FormatManager.EXFOR))
			return format;
		return FormatManager.INIT_WRITE_FORMAT;
	}

	/**
	 * Fills the fields from the canvas and Gsys2Properties, then shows the dialog.
	 */
	public void open() {
		// Refilling here discards whatever was typed before an earlier Cancel, since Cancel only
		// hides the dialog.
		this.fill();
		this.setVisible(true);
	}

	void fill() {
		ImCanvas ca = this.gm.ca;
		// Read in the same order as colorNames, so row i shows canvas colour i.
		Color[] c = {ca.color1, ca.color2, ca.color3, ca.color4};
		for (int i = 0; i < 4; i++) {
			this.colors[i].setSelectedColor(c[i]);
			// Transparency is shown as text derived from the colour's alpha; actionPerformed
			// parses it back as an int.
			this.transparencies[i].setText(ColorComboBox.getTransparencyString(c[i]));
		}
		this.size.setText(Integer.toString(ca.size_points));
		this.type.setSelectedItem(ca.type_points);
		this.auto.setSelectedItem(ca.auto_points);
		this.showX.setSelected(ca.showX);
		this.showY.setSelected(ca.showY);
		this.digitX.setSelectedItem(Gsys2Properties.formatDigitX);
		this.digitY.setSelectedItem(Gsys2Properties.formatDigitY);
		this.pointLinear.setSelectedItem(Gsys2Properties.formatPointLinear);
		this.pointLog.setSelectedItem(Gsys2Properties.formatPointLog);
		this.updateFormat();
	}

	/**
	 * Observer callback, also used by fill; it touches only the write-format choice.
	 */
	public void updateFormat() {
		this.writeFormat.setSelectedItem(this.gm.fm.getWriteFormat());
	}

	public void actionPerformed(ActionEvent e) {
		// Cancel leaves the canvas and properties untouched; the edited fields stay until the next
		// open().
		if (e.getSource() == this.cancelButton) {
			this.setVisible(false);
			return;
		}
		// All four transparencies and the size are parsed before anything is assigned. A single
		// bad entry, such as a size of "4.5", therefore changes nothing; trim lets surrounding
		// spaces through.
		int[] tr = new int[4];
		int sz;
		try {
			for (int i = 0; i < 4; i++) tr[i] = Integer.parseInt(this.transparencies[i].getText().trim());
			sz = Integer.parseInt(this.size.getText().trim());
		}
		catch (NumberFormatException nfe) {
			// The method returns and the dialog stays open, so the user can correct the entry.
			JOptionPane.showMessageDialog(this, "Transparency and point size must be whole numbers.");
			return;
		}
		ImCanvas ca = this.gm.ca;
		// The chosen colour and the parsed transparency are combined into one Color. A
		// transparency of 0 gives full alpha, so GREEN with 0 becomes (0, 255, 0, 255).
		ca.color1 = ColorComboBox.setTransparency(this.colors[0].getSelectedColor(), tr[0]);
		ca.color2 = ColorComboBox.setTransparency(this.colors[1].getSelectedColor(), tr[1]);
		ca.color3 = ColorComboBox.setTransparency(this.colors[2].getSelectedColor(), tr[2]);
		ca.color4 = ColorComboBox.setTransparency(this.colors[3].getSelectedColor(), tr[3]);
		ca.size_points = sz;
		ca.type_points = (String)this.type.getSelectedItem();
		ca.auto_points = (String)this.auto.getSelectedItem();
		ca.showX = this.showX.isSelected();
		ca.showY = this.showY.isSelected();

		// The properties keep each colour's name and its transparency as separate strings, not the
		// combined Color set on the canvas above.
		Gsys2Properties.marked = this.colors[0].getSelectedColorString();
		Gsys2Properties.unmarked = this.colors[1].getSelectedColorString();
		Gsys2Properties.axis_line = this.colors[2].getSelectedColorString();
		Gsys2Properties.axis_end = this.colors[3].getSelectedColorString();
		Gsys2Properties.marked_tr = Integer.toString(tr[0]);
		Gsys2Properties.unmarked_tr = Integer.toString(tr[1]);
		Gsys2Properties.axis_line_tr = Integer.toString(tr[2]);
		Gsys2Properties.axis_end_tr = Integer.toString(tr[3]);
		Gsys2Properties.size_points = Integer.toString(sz);
		// Reuses the values just stored on the canvas, so the canvas and the properties cannot
		// disagree.
		Gsys2Properties.type_points = ca.type_points;
		Gsys2Properties.auto_points = ca.auto_points;
		Gsys2Properties.value_x = getAxis(ca.showX);
		Gsys2Properties.value_y = getAxis(ca.showY);
		Gsys2Properties.formatDigitX = (String)this.digitX.getSelectedItem();
		Gsys2Properties.formatDigitY = (String)this.digitY.getSelectedItem();
		Gsys2Properties.formatPointLinear = (String)this.pointLinear.getSelectedItem();
		Gsys2Properties.formatPointLog = (String)this.pointLog.getSelectedItem();

		// The new write format is set before notifyObservers, so observers read the new value.
		this.gm.fm.setWriteFormat((String)this.writeFormat.getSelectedItem());
		this.gm.fm.notifyObservers();
		// Runs after the Gsys2Properties format fields and the write format are updated, so
		// anything these read from them is already current.
		this.gm.ax.setXPoint();
		this.gm.ax.setYPoint();
		// Called only after every static field above is set, so the written properties hold the
		// new settings.
		Gsys2Properties.writeProperties();
		ca.repaint();
		this.setVisible(false);
	}
}
