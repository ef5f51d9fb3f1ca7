/*
 * A panel that shows the loaded image and lets the mouse place two axes, data points and error
 * bars. Positions are stored as fractions of the image width and height, and are rounded to pixels
 * whenever they are drawn or hit-tested. The mode field, set by NavigationBar, decides what press,
 * drag, release and click do, and a single index, num, selects either a point or an axis end.
 * Events from the magnifier's panel are mapped back to canvas pixels. Each event reports to the
 * status bar and repaints both the canvas and the magnifier.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JPanel;

/**
 * The opened image with its axes, data points and error bars. Every position is kept as a
 * fraction of the image size. The canvas is its own mouse listener, and the same listener serves
 * the magnifier's GlassPanel.
 */
public class ImCanvas extends JPanel implements MouseListener, MouseMotionListener {

	static final Color INIT_COLOR_1 = Color.red;     // marked point
	static final Color INIT_COLOR_2 = Color.blue;    // unmarked point
	static final Color INIT_COLOR_3 = Color.green;   // axis line
	static final Color INIT_COLOR_4 = Color.magenta; // axis end

	/**
	 * The values match the button order in NavigationBar, which writes a button's index straight
	 * into mode.
	 */
	static final int X_AXIS = 0;
	static final int Y_AXIS = 1;
	static final int AUTO_AXIS = 2;
	static final int POINTS = 3;
	static final int ERROR_BARS = 4;

	/**
	 * Read from properties with their transparency applied. color1 is the selected point, color2
	 * every other point, color3 the axis lines and the auto-axis rectangle, and color4 the
	 * axis-end squares and value labels.
	 */
	Color color1, color2, color3, color4;
	int size_points;
	String type_points, auto_points;
	boolean errorVertX, errorVertY, errorParallelX, errorParallelY, errorBothX, errorBothY;
	boolean showX, showY, axisOrtho;

	BufferedImage image = null;
	/**
	 * The image size in pixels, and 0 before any image is loaded. Every path that divides by these
	 * values first checks that image is not null.
	 */
	int width = 0, hight = 0;
	int mode = POINTS;

	// num: -1 nothing, 0..pl-1 a point, pl..pl+3 X begin, X end, Y begin, Y end
	int num = -1, pl = 0, emove = 0;
	/**
	 * Row i holds point i as {fx, fy}, and xError[i] and yError[i] each hold two ends as {fx, fy}.
	 * Only the first pl rows are read; rows past pl may still hold old data.
	 */
	double pointPosition[][] = new double[16][];
	double xError[][][] = new double[16][][];
	double yError[][][] = new double[16][][];
	/**
	 * 1 once the axis has both ends, 0 otherwise. Only at 1 is the line drawn and are its ends
	 * selectable.
	 */
	int nxa = 0, nya = 0;
	// true while an axis has its begin and waits for its end
	boolean xBegun = false, yBegun = false;
	double xAxis_x1, xAxis_y1, xAxis_x2, xAxis_y2;
	double yAxis_x1, yAxis_y1, yAxis_x2, yAxis_y2;

	/**
	 * clickX and clickY hold the last press in canvas pixels for the status bar. The screen
	 * coordinates give the magnifier drag its deltas.
	 */
	int clickX, clickY, lastScreenX, lastScreenY;
	/**
	 * The corners of the auto-axis rectangle in pixels, clamped into the image. rect is true from
	 * a press in AUTO_AXIS until the release.
	 */
	int rectX1, rectY1, rectX2, rectY2;
	boolean rect = false;
	GsysMediator gm;

	public ImCanvas() {
		this.gm = GsysMediator.getInstance();
		this.color1 = ColorComboBox.setTransparency(ColorComboBox.stringToColor(Gsys2Properties.getColorMarked()), Gsys2Properties.getColorMarkedTr());
		this.color2 = ColorComboBox.setTransparency(ColorComboBox.stringToColor(Gsys2Properties.getColorUnMarked()), Gsys2Properties.getColorUnMarkedTr());
		this.color3 = ColorComboBox.setTransparency(ColorComboBox.stringToColor(Gsys2Properties.getColorAxisLine()), Gsys2Properties.getColorAxisLineTr());
		this.color4 = ColorComboBox.setTransparency(ColorComboBox.stringToColor(Gsys2Properties.getColorAxisEnd()), Gsys2Properties.getColorAxisEndTr());
		// A size property that is not an integer makes the constructor throw
		// NumberFormatException.
		this.size_points = Integer.parseInt(Gsys2Properties.getSizePoints());
		this.type_points = Gsys2Properties.getTypePoints();
		this.auto_points = Gsys2Properties.getAutoPoints();
		// Each flag is true only when its property equals the "on" string that PropDialog gives.
		// Any other value counts as off.
		String on = PropDialog.getError(true);
		this.errorVertX = Gsys2Properties.getErrorVerticalX().equals(on);
		this.errorVertY = Gsys2Properties.getErrorVerticalY().equals(on);
		this.errorParallelX = Gsys2Properties.getErrorParallelX().equals(on);
		this.errorParallelY = Gsys2Properties.getErrorParallelY().equals(on);
		this.errorBothX = Gsys2Properties.getErrorBothX().equals(on);
		this.errorBothY = Gsys2Properties.getErrorBothY().equals(on);
		on = PropDialog.getAxis(true);
		this.showX = Gsys2Properties.getAxisValueX().equals(on);
		this.showY = Gsys2Properties.getAxisValueY().equals(on);
		this.axisOrtho = Gsys2Properties.getAxisOrthogonal().equals(on);
		this.setBackground(Color.white);
		this.addMouseListener(this);
		this.addMouseMotionListener(this);
	}

	/**
	 * Shows a new image at full size and drops the points and axes of the old one.
	 */
	public void setImage(BufferedImage img) {
		// img must not be null, since its size is read next. Every point and axis is reset because
		// fractions from the old image would be meaningless on the new one.
		this.image = img;
		this.width = img.getWidth();
		this.hight = img.getHeight();
		this.pl = 0;
		this.nxa = 0;
		this.nya = 0;
		this.xBegun = false;
		this.yBegun = false;
		this.num = -1;
		// With the preferred size equal to the image, the scroll pane shows it at 1:1. revalidate
		// makes the pane pick up the new size.
		this.setPreferredSize(new Dimension(this.width, this.hight));
		this.revalidate();
		this.repaint();
	}

	// pixels, rounded as StatusBar rounds point positions
	public int getIntXAxisStX() { return (int)(this.xAxis_x1 * this.width + 0.5); }
	/**
	 * For example, xAxis_y1 = 0.5 with hight = 301 gives 150.5 + 0.5 = 151.0, which becomes 151.
	 */
	public int getIntXAxisStY() { return (int)(this.xAxis_y1 * this.hight + 0.5); }
	public int getIntXAxisEnX() { return (int)(this.xAxis_x2 * this.width + 0.5); }
	public int getIntXAxisEnY() { return (int)(this.xAxis_y2 * this.hight + 0.5); }
	public int getIntYAxisStX() { return (int)(this.yAxis_x1 * this.width + 0.5); }
	public int getIntYAxisStY() { return (int)(this.yAxis_y1 * this.hight + 0.5); }
	public int getIntYAxisEnX() { return (int)(this.yAxis_x2 * this.width + 0.5); }
	public int getIntYAxisEnY() { return (int)(this.yAxis_y2 * this.hight + 0.5); }

	/**
	 * Adds a point at (fx, fy), fractions of the image size, with its error ends on it, and
	 * selects it.
	 */
	public void addPoint(double fx, double fy) {
		// The three arrays always grow together so their rows stay aligned. The 17th point doubles
		// them from 16 to 32.
		if (this.pl == this.pointPosition.length) {
			this.pointPosition = Arrays.copyOf(this.pointPosition, this.pl * 2);
			this.xError = Arrays.copyOf(this.xError, this.pl * 2);
			this.yError = Arrays.copyOf(this.yError, this.pl * 2);
		}
		this.pointPosition[this.pl] = new double[] {fx, fy};
		// Both error ends start on the point itself, so the bars have zero length and select
		// ignores them until they are pulled out.
		this.xError[this.pl] = new double[][] {{fx, fy}, {fx, fy}};
		this.yError[this.pl] = new double[][] {{fx, fy}, {fx, fy}};
		// The new point becomes the selection and is drawn in color1. Callers repaint.
		this.num = this.pl;
		this.emove = 0;
		this.pl++;
	}

	/**
	 * The canvas as drawn, image and marks, for the magnifier.
	 */
	public BufferedImage glass() {
		// Needs an image loaded, since BufferedImage rejects a width or height of 0. TYPE_INT_RGB
		// drops any alpha in the drawn result.
		BufferedImage b = new BufferedImage(this.width, this.hight, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = b.createGraphics();
		this.draw(g);
		g.dispose();
		return b;
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		this.draw((Graphics2D)g);
	}

	private void draw(Graphics2D g) {
		if (this.image == null) return;
		g.drawImage(this.image, 0, 0, this);
		AxisManager ax = this.gm.ax;
		// An axis is drawn once it is complete, or while it waits for its end; in the second case
		// only its begin square is shown.
		if (this.nxa == 1 || this.xBegun)
			this.drawAxis(g, this.xAxis_x1, this.xAxis_y1, this.xAxis_x2, this.xAxis_y2, this.nxa == 1,
					this.showX, ax.getXStart(), ax.getXEnd());
		if (this.nya == 1 || this.yBegun)
			this.drawAxis(g, this.yAxis_x1, this.yAxis_y1, this.yAxis_x2, this.yAxis_y2, this.nya == 1,
					this.showY, ax.getYStart(), ax.getYEnd());
		for (int i = 0; i < this.pl; i++) {
			// The error bars are drawn before the marker, so the marker lies on top. The selected
			// point is drawn in color1.
			g.setColor(i == this.num ? this.color1 : this.color2);
			g.drawLine(this.px(this.xError[i][0][0]), this.py(this.xError[i][0][1]), this.px(this.xError[i][1][0]), this.py(this.xError[i][1][1]));
			g.drawLine(this.px(this.yError[i][0][0]), this.py(this.yError[i][0][1]), this.px(this.yError[i][1][0]), this.py(this.yError[i][1][1]));
			int x = this.px(this.pointPosition[i][0]);
			int y = this.py(this.pointPosition[i][1]);
			int s = this.size_points;
			// s is a half-size, so each marker spans 2s pixels around the point. Any type other
			// than SQUARE or CROSS draws a circle.
			if (this.type_points.equals("SQUARE")) {
				g.drawRect(x - s, y - s, 2 * s, 2 * s);
			}
			else if (this.type_points.equals("CROSS")) {
				g.drawLine(x - s, y, x + s, y);
				g.drawLine(x, y - s, x, y + s);
			}
			else {
				g.drawOval(x - s, y - s, 2 * s, 2 * s);
			}
		}
		if (this.rect) {
			g.setColor(this.color3);
			// min and abs normalise the corners, so dragging up or to the left still draws a
			// rectangle of positive size.
			g.drawRect(Math.min(this.rectX1, this.rectX2), Math.min(this.rectY1, this.rectY2),
					Math.abs(this.rectX2 - this.rectX1), Math.abs(this.rectY2 - this.rectY1));
		}
	}

	private void drawAxis(Graphics2D g, double x1, double y1, double x2, double y2, boolean whole,
			boolean show, double start, double end) {
		// When the axis is not whole, only the begin square is drawn. The 5 by 5 square covers
		// -2..+2 around the end, and labels sit 5 pixels right and 15 pixels down from it.
		if (whole) {
			g.setColor(this.color3);
			g.drawLine(this.px(x1), this.py(y1), this.px(x2), this.py(y2));
		}
		g.setColor(this.color4);
		g.fillRect(this.px(x1) - 2, this.py(y1) - 2, 5, 5);
		if (show && whole) g.drawString(String.valueOf(start), this.px(x1) + 5, this.py(y1) + 15);
		if (!whole) return;
		g.fillRect(this.px(x2) - 2, this.py(y2) - 2, 5, 5);
		if (show) g.drawString(String.valueOf(end), this.px(x2) + 5, this.py(y2) + 15);
	}

	/**
	 * Adding 0.5 before the cast rounds non-negative values to the nearest pixel, with halves
	 * rounded up.
	 */
	private int px(double fx) { return (int)(fx * this.width + 0.5); }
	private int py(double fy) { return (int)(fy * this.hight + 0.5); }

	private boolean near(double fx, double fy, int x, int y, int r) {
		// This is a square box test, not a circle. With r = 0 it only matches the same pixel.
		return Math.abs(this.px(fx) - x) <= r && Math.abs(this.py(fy) - y) <= r;
	}

	/**
	 * Selects what lies under (x, y): an error end away from its point, a point, or an axis end.
	 * Nothing there leaves num at -1.
	 */
	private void select(int x, int y) {
		// The radius is at least 3, so small markers can still be hit. Error ends are tested
		// first, then points, then axis ends, and the first match wins, so among overlapping
		// points the lowest index wins.
		int r = Math.max(this.size_points, 3);
		this.num = -1;
		this.emove = 0;
		for (int i = 0; i < this.pl; i++) {
			double[][] ends = {this.xError[i][0], this.xError[i][1], this.yError[i][0], this.yError[i][1]};
			for (int k = 0; k < 4; k++) {
				// An end that sits on its own point's pixel is skipped, so unpulled ends never
				// take clicks meant for the point. k + 1 gives emove 1 to 4.
				if (!this.near(ends[k][0], ends[k][1], this.px(this.pointPosition[i][0]), this.py(this.pointPosition[i][1]), 0)
						&& this.near(ends[k][0], ends[k][1], x, y, r)) {
					this.num = i;
					this.emove = k + 1;
					return;
				}
			}
		}
		for (int i = 0; i < this.pl; i++) {
			if (this.near(this.pointPosition[i][0], this.pointPosition[i][1], x, y, r)) {
				this.num = i;
				return;
			}
		}
		// Axis ends can be selected only on a complete axis, and they map to num pl to pl+3.
		if (this.nxa == 1 && this.near(this.xAxis_x1, this.xAxis_y1, x, y, r)) this.num = this.pl;
		else if (this.nxa == 1 && this.near(this.xAxis_x2, this.xAxis_y2, x, y, r)) this.num = this.pl + 1;
		else if (this.nya == 1 && this.near(this.yAxis_x1, this.yAxis_y1, x, y, r)) this.num = this.pl + 2;
		else if (this.nya == 1 && this.near(this.yAxis_x2, this.yAxis_y2, x, y, r)) this.num = this.pl + 3;
	}

	/**
	 * Moves the selection to (x, y); a point takes its error ends along.
	 */
	private void moveSelected(int x, int y) {
		// Nothing is clamped, so dragging past the image edge stores fractions outside 0..1.
		double fx = (double)x / this.width;
		double fy = (double)y / this.hight;
		if (this.num >= 0 && this.num < this.pl) {
			int i = this.num;
			if (this.emove == 0) {
				// The error ends move by the same offset as the point, so the bars keep their
				// shape. For example, a point at 0.2 dragged to 0.25 moves each end 0.05 to the
				// right.
				double dx = fx - this.pointPosition[i][0];
				double dy = fy - this.pointPosition[i][1];
				for (int k = 0; k < 2; k++) {
					this.xError[i][k][0] += dx;
					this.xError[i][k][1] += dy;
					this.yError[i][k][0] += dx;
					this.yError[i][k][1] += dy;
				}
				this.pointPosition[i][0] = fx;
				this.pointPosition[i][1] = fy;
			}
			else {
				// emove 1 and 2 pick xError ends 0 and 1, and emove 3 and 4 pick yError ends 0 and
				// 1. The array is written in place.
				double[] end = this.emove <= 2 ? this.xError[i][this.emove - 1] : this.yError[i][this.emove - 3];
				end[0] = fx;
				end[1] = fy;
			}
		}
		else if (this.num == this.pl) { this.xAxis_x1 = fx; this.xAxis_y1 = fy; }
		else if (this.num == this.pl + 1) { this.xAxis_x2 = fx; this.xAxis_y2 = fy; }
		else if (this.num == this.pl + 2) { this.yAxis_x1 = fx; this.yAxis_y1 = fy; }
		else if (this.num == this.pl + 3) { this.yAxis_x2 = fx; this.yAxis_y2 = fy; }
	}

	/**
	 * Error bars mode: pulls one error end of the selected point out to (x, y), an X end when the
	 * drag is mostly sideways, else a Y end.
	 */
	private void pullError(int x, int y) {
		// Works only when a point is selected. Axis ends are ignored.
		if (this.num < 0 || this.num >= this.pl) return;
		int dx = x - this.px(this.pointPosition[this.num][0]);
		int dy = y - this.py(this.pointPosition[this.num][1]);
		// A tie counts as sideways. For example, with the point at (100,100) and the mouse at
		// (90,103), dx = -10 and dy = 3, so emove becomes 1 and y snaps to 100, which keeps the
		// bar flat.
		if (Math.abs(dx) >= Math.abs(dy)) {
			this.emove = dx < 0 ? 1 : 2;
			y = this.py(this.pointPosition[this.num][1]);
		}
		else {
			this.emove = dy < 0 ? 3 : 4;
			x = this.px(this.pointPosition[this.num][0]);
		}
		this.moveSelected(x, y);
	}

	/**
	 * Moves a new point to the best fit of a filled or ring circle of radius size_points whose
	 * centre lies within size_points of (x, y).
	 */
	private Point autoPoint(int x, int y) {
		// Each candidate centre in the disc of radius r around (x, y) gets a (2r+1)-square grey
		// patch, which is scored against both templates and the higher score kept. Only a strictly
		// higher score replaces best, so on a tie the first centre in scan order wins. If no score
		// beats -1, the click point itself is returned.
		int r = this.size_points;
		int[][] t1 = TemplateMatch.generateCircleTemplate(r);
		int[][] t2 = TemplateMatch.generateCircle2Template(r);
		int[][] sub = new int[2 * r + 1][2 * r + 1];
		Point best = new Point(x, y);
		double bestPrs = -1;
		for (int cy = y - r; cy <= y + r; cy++) {
			for (int cx = x - r; cx <= x + r; cx++) {
				if ((cx - x) * (cx - x) + (cy - y) * (cy - y) > r * r) continue;
				for (int i = 0; i <= 2 * r; i++) {
					for (int j = 0; j <= 2 * r; j++) {
						int ix = cx - r + i;
						int iy = cy - r + j;
						if (ix < 0 || iy < 0 || ix >= this.width || iy >= this.hight) {
							// Pixels outside the image count as white (255), so the image edge
							// does not create false matches.
							sub[i][j] = 255;
						}
						else {
							Color c = new Color(this.image.getRGB(ix, iy));
							// Grey is the plain mean of red, green and blue; alpha is ignored.
							sub[i][j] = (c.getRed() + c.getGreen() + c.getBlue()) / 3;
						}
					}
				}
				double prs = Math.max(TemplateMatch.CalcPRS(t1, sub), TemplateMatch.CalcPRS(t2, sub));
				if (prs > bestPrs) {
					bestPrs = prs;
					best = new Point(cx, cy);
				}
			}
		}
		return best;
	}

	/**
	 * Places the axis that AutoAxisManager found; its results are relative to the region's
	 * corner.
	 */
	void setAutoAxis(AutoAxisManager aam) {
		double x1 = (aam.rx1 + aam.x1) / this.width;
		double y1 = (aam.ry1 + aam.y1) / this.hight;
		double x2 = (aam.rx2 + aam.x1) / this.width;
		double y2 = (aam.ry2 + aam.y1) / this.hight;
		// Setting the count to 1 and clearing the begun flag marks the axis as complete, just as
		// two clicks do in the axis modes.
		if (aam.which == 'x') {
			this.xAxis_x1 = x1; this.xAxis_y1 = y1; this.xAxis_x2 = x2; this.xAxis_y2 = y2;
			this.nxa = 1;
			this.xBegun = false;
		}
		else {
			this.yAxis_x1 = x1; this.yAxis_y1 = y1; this.yAxis_x2 = x2; this.yAxis_y2 = y2;
			this.nya = 1;
			this.yBegun = false;
		}
	}

	private boolean glassOn() {
		// The magnifier follows the mouse only while the Glass toggle is selected.
		return this.gm.cBar.glassButton.isSelected();
	}

	/**
	 * Mouse position in canvas pixels; on the magnifier, the pixel under the mouse.
	 */
	private Point position(MouseEvent e) {
		if (e.getSource() == this.gm.ggpanel) {
			// The offset from pixel 127 of the panel, divided by GlassPanel.ratio and rounded, is
			// added to the panel's px and py. For example, with a ratio of 2, a mouse 10 pixels
			// right of 127 maps 5 canvas pixels right of px.
			return new Point(this.gm.ggpanel.px + (int)Math.round((e.getX() - 127.0) / GlassPanel.ratio),
					this.gm.ggpanel.py + (int)Math.round((e.getY() - 127.0) / GlassPanel.ratio));
		}
		return e.getPoint();
	}

	private void status(Point p) {
		// The point-editing modes report through showStatus, and the other modes through
		// showCoordinate.
		if (this.mode == POINTS || this.mode == ERROR_BARS)
			this.gm.sBar.showStatus(p.x, p.y, this.clickX, this.clickY);
		else
			this.gm.sBar.showCoordinate(p.x, p.y, this.clickX, this.clickY);
		this.repaint();
		// The magnifier is repainted too, because it draws from glass() and has to show the same
		// marks.
		this.gm.ggpanel.repaint();
	}

	private int clamp(int v, int max) {
		// Clamps v into 0..max-1; for example, -5 becomes 0 and 700 with max 640 becomes 639.
		return Math.max(0, Math.min(v, max - 1));
	}

	public void mousePressed(MouseEvent e) {
		if (this.image == null) return;
		Point p = this.position(e);
		this.clickX = p.x;
		this.clickY = p.y;
		this.lastScreenX = e.getXOnScreen();
		this.lastScreenY = e.getYOnScreen();
		if (this.mode == POINTS) {
			this.select(p.x, p.y);
		}
		else if (this.mode == ERROR_BARS) {
			this.select(p.x, p.y);
			// Error-bar mode works only on points, so an axis-end selection is dropped. Resetting
			// emove lets pullError choose the end from the drag direction.
			if (this.num >= this.pl) this.num = -1;
			this.emove = 0;
		}
		else if (this.mode == AUTO_AXIS) {
			// Both corners start at the press point, so the rectangle grows from there as the
			// mouse drags.
			this.rectX1 = this.rectX2 = this.clamp(p.x, this.width);
			this.rectY1 = this.rectY2 = this.clamp(p.y, this.hight);
			this.rect = true;
		}
		if (this.glassOn()) this.gm.gwin.glassPressed(p.x, p.y, e);
		this.status(p);
		this.gm.updateButton();
	}

	public void mouseDragged(MouseEvent e) {
		if (this.image == null) return;
		Point p = this.position(e);
		if (this.mode == POINTS) {
			this.moveSelected(p.x, p.y);
		}
		else if (this.mode == ERROR_BARS) {
			this.pullError(p.x, p.y);
		}
		else if (this.mode == AUTO_AXIS) {
			this.rectX2 = this.clamp(p.x, this.width);
			this.rectY2 = this.clamp(p.y, this.hight);
		}
		if (this.glassOn()) {
			// The magnifier moves by the change in screen position since the last event. Storing
			// the position afterwards makes the next delta relative to this event.
			this.gm.gwin.glassDragged(e.getXOnScreen() - this.lastScreenX, e.getYOnScreen() - this.lastScreenY);
			this.lastScreenX = e.getXOnScreen();
			this.lastScreenY = e.getYOnScreen();
		}
		this.status(p);
	}

	public void mouseReleased(MouseEvent e) {
		if (this.image == null) return;
		// rect is cleared before the search so the rectangle is not drawn again. The axis is
		// placed only when getAxis returns true.
		if (this.mode == AUTO_AXIS && this.rect) {
			this.rect = false;
			this.repaint();
			AutoAxisManager aam = new AutoAxisManager(this.image, 'n', this.rectX1, this.rectY1, this.rectX2, this.rectY2);
			if (aam.getAxis(this.gm.gsys2)) this.setAutoAxis(aam);
		}
		if (this.glassOn()) this.gm.gwin.glassReleased();
		this.repaint();
		this.gm.updateButton();
	}

	/**
	 * Java delivers a click after its press and release. In POINTS mode the press has already run
	 * select, so num is -1 here only when the click landed on nothing, and only then is a point
	 * added.
	 */
	public void mouseClicked(MouseEvent e) {
		if (this.image == null) return;
		Point p = this.position(e);
		if (this.glassOn()) this.gm.gwin.glassClicked(e);
		double fx = (double)p.x / this.width;
		double fy = (double)p.y / this.hight;
		if (this.mode == X_AXIS) {
			// The first click stores the begin and sets nxa to 0, which hides any old complete
			// line. The second click stores the end and sets nxa to 1. xBegun alternates, so a
			// third click starts a new axis.
			if (this.xBegun) { this.xAxis_x2 = fx; this.xAxis_y2 = fy; this.nxa = 1; }
			else { this.xAxis_x1 = fx; this.xAxis_y1 = fy; this.nxa = 0; }
			this.xBegun = !this.xBegun;
		}
		else if (this.mode == Y_AXIS) {
			if (this.yBegun) { this.yAxis_x2 = fx; this.yAxis_y2 = fy; this.nya = 1; }
			else { this.yAxis_x1 = fx; this.yAxis_y1 = fy; this.nya = 0; }
			this.yBegun = !this.yBegun;
		}
		else if (this.mode == POINTS && this.num == -1) {
			// p is replaced by the snapped position, so the status bar reports where the point
			// actually landed.
			if (this.auto_points.equals("ON")) p = this.autoPoint(p.x, p.y);
			this.addPoint((double)p.x / this.width, (double)p.y / this.hight);
		}
		this.status(p);
		this.gm.updateButton();
	}

	public void mouseMoved(MouseEvent e) {
		if (this.image == null) return;
		this.status(this.position(e));
	}

	/**
	 * Entering or leaving the canvas changes nothing.
	 */
	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}
}
