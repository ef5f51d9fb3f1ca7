import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A dropped data file. Each data row, a line of at least two numbers split on spaces, tabs or
 * commas, is plotted as a point where the status bar reads that value back. x is the first
 * number; y the second, or the third in a four-number row (x dx y dy).
 */
public class InputDialog extends JDialog implements ActionListener {
	JTextArea text = new JTextArea(20, 40);
	JButton plotButton = new JButton("Plot");
	ImCanvas ca;
	AxisManager ax;
	FormatManager fm;
	ControlBar cBar;

	public InputDialog(JFrame frame, ImCanvas ca, AxisManager ax, FormatManager fm, ControlBar cBar) {
		super(frame, "Data", false);
		this.ca = ca;
		this.ax = ax;
		this.fm = fm;
		this.cBar = cBar;
		this.getContentPane().add(new JScrollPane(this.text), BorderLayout.CENTER);
		this.getContentPane().add(this.plotButton, BorderLayout.SOUTH);
		this.plotButton.addActionListener(this);
		this.pack();
		this.setLocationRelativeTo(frame);
	}

	public void fileLoad(String fname) {
		try {
			// Decoded with the platform's default charset.
			this.text.setText(new String(Files.readAllBytes(Paths.get(fname))));
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The data rows of the text as {x, y}.
	 */
	double[][] rows() {
		ArrayList<double[]> list = new ArrayList<double[]>();
		// A \r left by Windows line ends is removed by the trim below.
		String[] lines = this.text.getText().split("\n");
		for (int i = 0; i < lines.length; i++) {
			// Trimming first keeps a leading space from making an empty first field; a blank line
			// yields one field and is skipped.
			String[] f = lines[i].trim().split("[ \t,]+");
			if (f.length < 2) continue;
			double[] v = new double[f.length];
			try {
				// One field that is not a number, as in a header line, drops the whole row.
				for (int k = 0; k < f.length; k++) v[k] = Double.parseDouble(f[k]);
			}
			catch (NumberFormatException e) {
				continue;
			}
			// Two, three, or five or more fields take the second number as y; exactly four take
			// the third.
			list.add(new double[] {v[0], f.length == 4 ? v[2] : v[1]});
		}
		return list.toArray(new double[0][]);
	}

	/**
	 * What is still missing before plotting, or "" when nothing is.
	 */
	String missing() {
		String m = "";
		if (this.ca.nxa != 1) m += "The X axis is not placed.\n";
		if (this.ca.nya != 1) m += "The Y axis is not placed.\n";
		// Equal start and end count as unset; plotPoints divides by their difference.
		if (this.ax.getXStart() == this.ax.getXEnd()) m += "The X axis values are not set.\n";
		if (this.ax.getYStart() == this.ax.getYEnd()) m += "The Y axis values are not set.\n";
		if (this.rows().length == 0) m += "There are no data rows.\n";
		return m;
	}

	public boolean isFeedBackPrepared() {
		return this.missing().equals("");
	}

	private double value(double v, int scale) {
		// Log scale uses log10: zero gives -Infinity and a negative value gives NaN, so such rows
		// get non-finite coordinates.
		return scale == 2 ? Math.log10(v) : v;
	}

	/**
	 * Solves, for each row, the two projections that the status bar makes (CalculatePoint) for
	 * the pixel, and adds a point there.
	 */
	public void plotPoints() {
		double w = this.ca.width, h = this.ca.hight;
		double ax1 = this.ca.xAxis_x1 * w, ay1 = this.ca.xAxis_y1 * h;
		double adx = this.ca.xAxis_x2 * w - ax1, ady = this.ca.xAxis_y2 * h - ay1;
		double bx1 = this.ca.yAxis_x1 * w, by1 = this.ca.yAxis_y1 * h;
		double bdx = this.ca.yAxis_x2 * w - bx1, bdy = this.ca.yAxis_y2 * h - by1;
		double minX = this.value(this.ax.getXStart(), this.ax.getXScale());
		double maxX = this.value(this.ax.getXEnd(), this.ax.getXScale());
		double minY = this.value(this.ax.getYStart(), this.ax.getYScale());
		double maxY = this.value(this.ax.getYEnd(), this.ax.getYScale());
		double[][] rows = this.rows();
		for (int i = 0; i < rows.length; i++) {
			// Fraction along each axis: a log X axis from 1 to 100 puts 10 at (1 - 0) / (2 - 0) =
			// 0.5.
			double tx = (this.value(rows[i][0], this.ax.getXScale()) - minX) / (maxX - minX);
			double ty = (this.value(rows[i][1], this.ax.getYScale()) - minY) / (maxY - minY);
			// (P - s)·d = t |d|^2 on each axis
			double c1 = tx * (adx * adx + ady * ady) + adx * ax1 + ady * ay1;
			double c2 = ty * (bdx * bdx + bdy * bdy) + bdx * bx1 + bdy * by1;
			// Zero when the axes are parallel; the division then gives non-finite coordinates.
			double det = adx * bdy - bdx * ady;
			// Cramer's rule for the two equations.
			double px = (c1 * bdy - c2 * ady) / det;
			double py = (adx * c2 - bdx * c1) / det;
			this.ca.addPoint(px / w, py / h);
		}
		this.ca.repaint();
		this.cBar.updateButton();
	}

	public void actionPerformed(ActionEvent e) {
		String m = this.missing();
		if (m.equals("")) {
			this.plotPoints();
			// Hidden only after a plot; otherwise the list of what is missing is shown and the
			// dialog stays open.
			this.setVisible(false);
		}
		else {
			JOptionPane.showMessageDialog(this, m);
		}
	}
}
