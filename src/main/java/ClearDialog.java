/*
 * Modal dialog asking which of X axis, Y axis and data points to clear; the caller builds it with
 * preset check states, calls view, and after it closes reads whetherdo plus the three check boxes.
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ClearDialog extends JDialog implements ActionListener
{
	JLabel		label;
	JCheckBox	xClearBox;
	JCheckBox	yClearBox;
	JCheckBox	pointsClearBox;
	JButton		clearButton;
	JButton		cancelButton;
	/**
	 * Stays false unless Clear is pressed, so closing the window counts as cancel.
	 */
	boolean		whetherdo	= false;

	Dimension	fdim;
	int			xpos, ypos;

	public ClearDialog(JFrame frame, String title,
			boolean xClearChecked, boolean yClearChecked, boolean pointsClearChecked)
	{
		super(frame, title, true);

		this.label = new JLabel("What do you want to clear?");
		this.xClearBox = new JCheckBox("X-axis", xClearChecked);
		this.yClearBox = new JCheckBox("Y-axis", yClearChecked);
		this.pointsClearBox = new JCheckBox("Data Points", pointsClearChecked);

		// Owner bounds are captured once here and used later by view to center the dialog.
		fdim = frame.getSize();
		xpos = frame.getX();
		ypos = frame.getY();
	}

	public void view()
	{
		this.clearButton = new JButton("Clear");
		this.clearButton.addActionListener(this);
		this.cancelButton = new JButton("Cancel");
		this.cancelButton.addActionListener(this);

		// ボタン用のパネルを作成
		JPanel buttonPanel = new JPanel(new GridLayout(1, 0));
		buttonPanel.add(this.clearButton);
		buttonPanel.add(this.cancelButton);

		// コンテナを取得して配置
		Container contentPane = this.getContentPane();
		contentPane.setLayout(new GridLayout(0, 1));
		contentPane.add(this.label);
		contentPane.add(this.xClearBox);
		contentPane.add(this.yClearBox);
		contentPane.add(this.pointsClearBox);
		contentPane.add(buttonPanel);

		// ダイアログを表示
		int width = 200;
		int height = 150;
		// Centers on the owner: an 800x600 frame at (100,50) puts the dialog at
		// x=(800-200)/2+100=400, y=(600-150)/2+50=275.
		this.setBounds((fdim.width - width) / 2 + xpos, (fdim.height - height) / 2 + ypos, width, height);
		// Because the dialog is modal, this call blocks until actionPerformed disposes it.
		this.setVisible(true);
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == this.clearButton) {
			this.whetherdo = true;
			this.dispose();
		}
		else if (e.getSource() == this.cancelButton) {
			this.whetherdo = false;
			this.dispose();
		}
	}
}
