import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * The main window. Builds every part, hands each to GsysMediator, and lays them out: menu bar,
 * the navigation and control bars on top, the canvas in a scroll pane inside the drop panel, and
 * the status bar below.
 */
public class Gsys2 extends JFrame {

	public Gsys2() {
		super("GSYS2");
		GsysMediator gm = GsysMediator.getInstance();
		// AxisManager repaints the canvas on every change, so it gets the canvas before any
		// observer registers.
		gm.ax = new AxisManager();
		gm.ca = new ImCanvas();
		gm.ax.setImCanvas(gm.ca);
		gm.fm = FormatManager.getInstance();
		Gsys2Properties.set(gm.ca, gm.fm);

		gm.sBar = new StatusBar(gm.ca);

		gm.jsp = new JScrollPane(gm.ca);
		gm.jvp = gm.jsp.getViewport();
		DropPanel dropPanel = new DropPanel();
		dropPanel.setLayout(new BorderLayout());
		dropPanel.add(gm.jsp, BorderLayout.CENTER);

		gm.ggpanel = new GlassPanel(gm.ca);
		gm.gwin = new GlassWindow(this, gm.ca);
		gm.gwin.setGlassPanel(gm.ggpanel);
		// The magnifier hands its mouse events to the canvas, which maps them back to canvas
		// pixels.
		gm.ggpanel.addMouseListener(gm.ca);
		gm.ggpanel.addMouseMotionListener(gm.ca);

		gm.gMBar = new GsysMenuBar();
		gm.nBar = new NavigationBar();
		gm.cBar = new ControlBar();
		gm.propDialog = new PropDialog(this);
		// Reads gm.ax and registers as its observer in the constructor, so ax must already be set.
		gm.axisDialog = new AxisDialog(this);
		// Event handlers read gm.gsys2 as the parent of the dialogs they open.
		gm.gsys2 = this;

		this.setJMenuBar(gm.gMBar);
		JPanel bars = new JPanel(new FlowLayout(FlowLayout.LEFT));
		bars.add(gm.nBar);
		bars.add(gm.cBar);
		this.getContentPane().add(bars, BorderLayout.NORTH);
		this.getContentPane().add(dropPanel, BorderLayout.CENTER);
		this.getContentPane().add(gm.sBar, BorderLayout.SOUTH);
		// Called only after every bar is built and stored in the mediator.
		gm.updateButton();

		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setSize(900, 700);
	}

	public static void main(String[] args) {
		// FormatManager's constructor needs the properties read first.
		Gsys2Properties.Gsys2ReadProperties();
		// The Swing components are built and shown on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new Gsys2().setVisible(true);
			}
		});
	}
}
