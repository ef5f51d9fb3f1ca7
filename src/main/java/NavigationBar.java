/*
 * Five toggle buttons in one ButtonGroup, so at most one is selected at a time. Pressing a button
 * writes its index into the canvas mode. updateButton enables the buttons only while an image is
 * loaded and selects the button that matches the current mode.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * Chooses what a mouse action on the canvas does; the button index is the canvas mode.
 */
public class NavigationBar extends JPanel implements ActionListener {
	JToggleButton[] buttons;
	GsysMediator gm;

	public NavigationBar() {
		this.gm = GsysMediator.getInstance();
		// The order must match the ImCanvas constants X_AXIS = 0 through ERROR_BARS = 4.
		String[] names = {"X-axis", "Y-axis", "Auto axis", "Points", "Error bars"};
		ButtonGroup group = new ButtonGroup();
		this.buttons = new JToggleButton[names.length];
		for (int i = 0; i < names.length; i++) {
			this.buttons[i] = new JToggleButton(names[i]);
			this.buttons[i].addActionListener(this);
			group.add(this.buttons[i]);
			this.add(this.buttons[i]);
		}
	}

	public void actionPerformed(ActionEvent e) {
		for (int i = 0; i < this.buttons.length; i++) {
			if (e.getSource() == this.buttons[i]) this.gm.ca.mode = i;
		}
		// Repaints so the change of mode shows on the canvas at once.
		this.gm.ca.repaint();
	}

	public void updateButton() {
		for (int i = 0; i < this.buttons.length; i++) {
			this.buttons[i].setEnabled(this.gm.ca.image != null);
			// Selection follows ca.mode, which starts at POINTS, so the first call shows "Points"
			// as chosen.
			this.buttons[i].setSelected(this.gm.ca.mode == i);
		}
	}
}
