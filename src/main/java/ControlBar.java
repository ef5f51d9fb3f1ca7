/*
 * A toolbar with three buttons, all reached through the GsysMediator singleton: one opens the axis
 * dialog, one switches the magnifier off, and one clears axes and points from the canvas. One
 * actionPerformed tells the buttons apart by event source. updateButton enables all three only
 * while the canvas holds an image.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * Axis values, the magnifier glass, and clearing axes and points.
 */
public class ControlBar extends JPanel implements ActionListener {
	JButton axisButton;
	JToggleButton glassButton;
	JButton clearButton;
	GsysMediator gm;

	public ControlBar() {
		this.gm = GsysMediator.getInstance();
		this.axisButton = new JButton("Axis values");
		this.glassButton = new JToggleButton("Glass");
		this.clearButton = new JButton("Clear");
		this.axisButton.addActionListener(this);
		this.glassButton.addActionListener(this);
		this.clearButton.addActionListener(this);
		this.add(this.axisButton);
		this.add(this.glassButton);
		this.add(this.clearButton);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == this.axisButton) {
			this.gm.axisDialog.setVisible(true);
		}
		else if (e.getSource() == this.glassButton) {
			// Selecting the button does nothing here, because ImCanvas checks isSelected on each
			// mouse event. Only deselecting it needs action, which is hiding the magnifier window.
			if (!this.glassButton.isSelected()) this.gm.gwin.setVisible(false);
		}
		else if (e.getSource() == this.clearButton) {
			ClearDialog cd = new ClearDialog(this.gm.gsys2, "Clear", true, true, true);
			cd.view();
			// Clearing happens only when the dialog reports whetherdo after view returns.
			// Otherwise the canvas is left as it is.
			if (cd.whetherdo) this.clear(cd);
		}
	}

	/**
	 * Drops the parts checked in the answered dialog.
	 */
	void clear(ClearDialog cd) {
		ImCanvas ca = this.gm.ca;
		if (cd.xClearBox.isSelected()) {
			ca.nxa = 0;
			// Clearing xBegun together with nxa removes a half-placed axis as well as a finished
			// one, so the next X-axis click starts a new begin.
			ca.xBegun = false;
		}
		if (cd.yClearBox.isSelected()) {
			ca.nya = 0;
			ca.yBegun = false;
		}
		if (cd.pointsClearBox.isSelected()) ca.pl = 0;
		// The selection is always dropped. Clearing points or axes shifts or empties the range
		// that num indexes (points, then the four axis ends after pl).
		ca.num = -1;
		ca.repaint();
		this.gm.updateButton();
	}

	public void updateButton() {
		boolean on = this.gm.ca.image != null;
		this.axisButton.setEnabled(on);
		this.glassButton.setEnabled(on);
		this.clearButton.setEnabled(on);
	}
}
