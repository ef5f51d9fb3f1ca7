/*
 * Base for the GUI tests: each test starts the whole program through main with no saved properties
 * and disposes every window afterwards. The helpers run work on the event thread with
 * invokeAndWait and build and load a test image. They also dispatch synthetic left-button mouse
 * events to a component, place a standard pair of axes, read the status text and close a message
 * dialog.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

/**
 * Starts the program as main does, in the test's working directory with no gsys2.properties,
 * and drives it with mouse events dispatched on the event thread.
 */
public abstract class GsysTestBase {
	GsysMediator gm;

	@Before
	public void start() throws Exception {
		// Deleting before each test makes every run start from the default settings.
		new File("gsys2.properties").delete();
		this.restart();
	}

	void restart() throws Exception {
		Gsys2.main(new String[0]);
		// An empty task queued after main waits until every event-thread task main queued earlier
		// has run, so the mediator is fully wired when it is read.
		SwingUtilities.invokeAndWait(() -> {});
		this.gm = GsysMediator.getInstance();
	}

	@After
	public void stop() throws Exception {
		new File("gsys2.properties").delete();
		// Windows are disposed on the event thread; together with the file deletion this keeps
		// state from leaking into the next test.
		for (Window w : Window.getWindows()) SwingUtilities.invokeAndWait(w::dispose);
	}

	void edt(Runnable r) throws Exception {
		// Blocks the test thread until r finishes; an exception thrown inside r comes back wrapped
		// in an InvocationTargetException.
		SwingUtilities.invokeAndWait(r);
	}

	/** Opens a white w x h PNG with what draw puts on it in black. */
	File open(int w, int h, Consumer<Graphics2D> draw) throws Exception {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, w, h);
		g.setColor(Color.black);
		draw.accept(g);
		File f = File.createTempFile("graph", ".png");
		f.deleteOnExit();
		ImageIO.write(img, "png", f);
		this.edt(() -> this.gm.gMBar.readImageFromFileName(f.getPath()));
		return f;
	}

	void mouse(Component c, int id, int x, int y) throws Exception {
		// The events are built with button 1, its down mask and a click count of 1, and go
		// straight to the component without passing through the operating system.
		this.edt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
				MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1)));
	}

	void click(int x, int y) throws Exception {
		// Press, release, click is the sequence a real click produces, and handlers may react to
		// any of them.
		this.mouse(this.gm.ca, MouseEvent.MOUSE_PRESSED, x, y);
		this.mouse(this.gm.ca, MouseEvent.MOUSE_RELEASED, x, y);
		this.mouse(this.gm.ca, MouseEvent.MOUSE_CLICKED, x, y);
	}

	void drag(int x1, int y1, int x2, int y2) throws Exception {
		this.mouse(this.gm.ca, MouseEvent.MOUSE_PRESSED, x1, y1);
		// Only one dragged event is sent, straight at the end point.
		this.mouse(this.gm.ca, MouseEvent.MOUSE_DRAGGED, x2, y2);
		this.mouse(this.gm.ca, MouseEvent.MOUSE_RELEASED, x2, y2);
	}

	void mode(int mode) throws Exception {
		// Mode constants double as indexes into the navigation buttons.
		this.edt(() -> this.gm.nBar.buttons[mode].doClick());
	}

	/** X axis 0..5 linear from (50,250) to (350,250), Y axis 1..1000 log from (50,250) to (50,30). */
	void axes() throws Exception {
		// Both axes start at (50, 250), so they share an origin; the canvas is 400 x 300 in the
		// tests that call this.
		this.mode(ImCanvas.X_AXIS);
		this.click(50, 250);
		this.click(350, 250);
		this.mode(ImCanvas.Y_AXIS);
		this.click(50, 250);
		this.click(50, 30);
		this.edt(() -> {
			this.gm.ax.setXStart(0);
			this.gm.ax.setXEnd(5);
			this.gm.ax.setYStart(1);
			this.gm.ax.setYEnd(1000);
			// Scale 2 selects the log scale for Y.
			this.gm.ax.setYScale(2);
		});
		this.mode(ImCanvas.POINTS);
	}

	String status() {
		return ((JLabel)this.gm.sBar.getComponent(0)).getText();
	}

	/** Runs r later on the event thread and closes the message it shows; returns the message. */
	String answerMessage(Runnable r) throws Exception {
		// invokeLater is used because a modal message blocks the event thread until it closes,
		// which would block invokeAndWait too.
		SwingUtilities.invokeLater(r);
		// Polls every 25 ms, up to 200 times, so about 5 seconds before giving up.
		for (int i = 0; i < 200; i++) {
			Thread.sleep(25);
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()
						&& ((JDialog)w).getContentPane().getComponent(0) instanceof JOptionPane) {
					JOptionPane p = (JOptionPane)((JDialog)w).getContentPane().getComponent(0);
					// Disposing the dialog closes the message and lets the blocked event-thread
					// code continue.
					this.edt(w::dispose);
					return String.valueOf(p.getMessage());
				}
			}
		}
		throw new AssertionError("no message shown");
	}
}
