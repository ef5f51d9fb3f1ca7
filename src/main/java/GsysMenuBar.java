/*
 * The menu bar, with one actionPerformed that dispatches its four items by comparing the event
 * source. Opening an image goes through a file chooser and then ImageIO. The image is handed to
 * the canvas, the file name and pixel size go to the status bar, and the enabled state of the bars
 * is refreshed. The other items open the properties dialog, end the program, or show information
 * in the status bar.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * File: Open Image File, Properties, Exit. Help: About.
 */
public class GsysMenuBar extends JMenuBar implements ActionListener {
	JMenuItem openItem, propItem, exitItem, aboutItem;
	GsysMediator gm;

	public GsysMenuBar() {
		this.gm = GsysMediator.getInstance();
		JMenu file = new JMenu("File");
		JMenu help = new JMenu("Help");
		this.openItem = new JMenuItem("Open Image File");
		this.propItem = new JMenuItem("Properties");
		this.exitItem = new JMenuItem("Exit");
		this.aboutItem = new JMenuItem("About");
		JMenuItem[] items = {this.openItem, this.propItem, this.exitItem, this.aboutItem};
		for (int i = 0; i < items.length; i++) items[i].addActionListener(this);
		file.add(this.openItem);
		file.add(this.propItem);
		file.addSeparator();
		file.add(this.exitItem);
		help.add(this.aboutItem);
		this.add(file);
		this.add(help);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == this.openItem) {
			// The chooser starts in the process's working directory.
			JFileChooser chooser = new JFileChooser(".");
			if (chooser.showOpenDialog(this.gm.gsys2) == JFileChooser.APPROVE_OPTION)
				this.readImageFromFileName(chooser.getSelectedFile().getPath());
		}
		else if (e.getSource() == this.propItem) {
			this.gm.propDialog.open();
		}
		else if (e.getSource() == this.exitItem) {
			// Ends the JVM immediately, with no confirmation and nothing else run first.
			System.exit(0);
		}
		else if (e.getSource() == this.aboutItem) {
			this.gm.sBar.setGsysInfo();
		}
	}

	/**
	 * Shows the image at full size in place of the old one, with no points or axes; a file that
	 * is no image leaves the canvas as it was.
	 */
	public void readImageFromFileName(String fname) {
		BufferedImage img = null;
		try {
			// ImageIO.read returns null when no installed reader understands the file, and throws
			// on read errors. Either way img stays null and the message below is shown.
			img = ImageIO.read(new File(fname));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		if (img == null) {
			JOptionPane.showMessageDialog(this.gm.gsys2, fname + " is not an image file.");
			return;
		}
		this.gm.ca.setImage(img);
		// For example, a 640 by 480 file named plot.png shows "plot.png (640 x 480)".
		this.gm.sBar.setText(new File(fname).getName() + " (" + img.getWidth() + " x " + img.getHeight() + ")");
		// Runs after setImage so the bars see the new non-null image and enable their buttons.
		this.gm.updateButton();
	}
}
