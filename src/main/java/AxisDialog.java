/*
 * A non-modal dialog that edits the start, end and scale of both axes held by the shared
 * AxisManager. The constructor lays out label and field pairs, fills the fields from the manager,
 * and then registers as an observer so that changes made elsewhere refill them through update. Set
 * parses all four numbers before it writes any of them, then passes each value to the manager and
 * repaints the canvas. Close only hides the dialog, and it stays registered as an observer.
 */
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * The start and end values and the scale (Linear = 1, Log = 2) of both axes. Set hands them to
 * AxisManager; update refills the fields when they change elsewhere.
 */
public class AxisDialog extends JDialog implements AxisObserver, ActionListener {
	JTextField xStart = new JTextField(10);
	JTextField xEnd = new JTextField(10);
	JTextField yStart = new JTextField(10);
	JTextField yEnd = new JTextField(10);
	String[] scales = {"Linear", "Log"};
	/**
	 * Both boxes share one array, so index 0 is Linear and index 1 is Log. The index is always the
	 * scale code minus one.
	 */
	JComboBox xScale = new JComboBox(this.scales);
	JComboBox yScale = new JComboBox(this.scales);
	JButton setButton = new JButton("Set");
	JButton closeButton = new JButton("Close");
	/**
	 * Taken from GsysMediator when the dialog is built. Gsys2 assigns gm.ax before it constructs
	 * this dialog, so the field is set from the start.
	 */
	AxisManager ax;

	public AxisDialog(JFrame frame) {
		super(frame, "Axis values", false);
		this.ax = GsysMediator.getInstance().ax;
		// Zero rows with two columns lets the grid grow as needed. Each add fills the next cell,
		// so the order of the adds below pairs every label with the control that follows it.
		this.getContentPane().setLayout(new GridLayout(0, 2));
		this.getContentPane().add(new JLabel("X start"));
		this.getContentPane().add(this.xStart);
		this.getContentPane().add(new JLabel("X end"));
		this.getContentPane().add(this.xEnd);
		this.getContentPane().add(new JLabel("X scale"));
		this.getContentPane().add(this.xScale);
		this.getContentPane().add(new JLabel("Y start"));
		this.getContentPane().add(this.yStart);
		this.getContentPane().add(new JLabel("Y end"));
		this.getContentPane().add(this.yEnd);
		this.getContentPane().add(new JLabel("Y scale"));
		this.getContentPane().add(this.yScale);
		this.getContentPane().add(this.setButton);
		this.getContentPane().add(this.closeButton);
		this.setButton.addActionListener(this);
		this.closeButton.addActionListener(this);
		// The fields are filled before the dialog is packed and shown, so it first opens with the
		// manager's current values rather than empty fields.
		this.update(this.ax);
		this.ax.addObserver(this);
		this.pack();
		this.setLocationRelativeTo(frame);
	}

	public void update(AxisManager ax) {
		this.xStart.setText(String.valueOf(ax.getXStart()));
		this.xEnd.setText(String.valueOf(ax.getXEnd()));
		this.yStart.setText(String.valueOf(ax.getYStart()));
		this.yEnd.setText(String.valueOf(ax.getYEnd()));
		// Maps scale code 1 or 2 to index 0 or 1; for example, Log (2) selects "Log" at index 1.
		// JComboBox throws IllegalArgumentException for an index outside -1..1, so any other code
		// fails here.
		this.xScale.setSelectedIndex(ax.getXScale() - 1);
		this.yScale.setSelectedIndex(ax.getYScale() - 1);
	}

	public void actionPerformed(ActionEvent e) {
		// Hiding keeps the field contents and the observer registration, so ControlBar's
		// setVisible(true) shows the same dialog again.
		if (e.getSource() == this.closeButton) {
			this.setVisible(false);
			return;
		}
		double xs, xe, ys, ye;
		// All four values must parse before any setter runs, so a single bad field leaves every
		// axis value in the manager unchanged.
		try {
			xs = Double.parseDouble(this.xStart.getText().trim());
			xe = Double.parseDouble(this.xEnd.getText().trim());
			ys = Double.parseDouble(this.yStart.getText().trim());
			ye = Double.parseDouble(this.yEnd.getText().trim());
		}
		catch (NumberFormatException nfe) {
			JOptionPane.showMessageDialog(this, "Axis values must be numbers.");
			return;
		}
		this.ax.setXStart(xs, this);
		this.ax.setXEnd(xe, this);
		// Adding 1 turns the selected index back into a scale code; for example, "Log" at index 1
		// is sent as 2.
		this.ax.setXScale(this.xScale.getSelectedIndex() + 1, this);
		this.ax.setYStart(ys, this);
		this.ax.setYEnd(ye, this);
		this.ax.setYScale(this.yScale.getSelectedIndex() + 1, this);
		// other observers repaint the canvas; with none, repaint it here
		GsysMediator.getInstance().ca.repaint();
	}
}
