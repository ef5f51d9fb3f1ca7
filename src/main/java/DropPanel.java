import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

/**
 * Drop target panel. It takes one file, either as a text/uri-list string or as a Java file list,
 * and hands its path to readFromFile.
 */
public class DropPanel extends JPanel implements DropTargetListener{
	private static final long serialVersionUID = 1L;
	String dropFileName;

	public DropPanel(){
		// Passing this panel as both component and listener makes it a drop site; the DropTarget
		// needs no field of its own.
		new DropTarget(this, this);
	}

	public void dragEnter(DropTargetDragEvent e){
	}
	public void dragExit(DropTargetEvent e){
	}
	public void dragOver(DropTargetDragEvent e){
	}

	public void readFromFile(String fname){
		BufferedImage bf = null;
		GsysMediator gm = GsysMediator.getInstance();
		// try loading fname as an image
		try{
			// ImageIO.read returns null rather than throwing when no reader recognises the file,
			// so the null test below also catches non-image files.
			bf = ImageIO.read(new File(fname));
		}catch (Exception e){
			e.printStackTrace();
		}
		if(bf == null){ // not an image file
			InputDialog id = new InputDialog(gm.gsys2, gm.ca, gm.ax, gm.fm, gm.cBar);
			id.fileLoad(fname);
			// If the file already gave everything needed, plot at once; otherwise show the dialog
			// so the user can complete it.
			if (id.isFeedBackPrepared())
				id.plotPoints();
			else
				id.setVisible(true);
		}else { // fname is an image
			gm.gMBar.readImageFromFileName(fname);
		}
	}
	public void drop(DropTargetDropEvent e){
		DataFlavor uriListFlavor = null;
		Transferable tr = null;
		// set flavor of tranferable object
		try{
			uriListFlavor = new DataFlavor("text/uri-list; class=java.lang.String");
			tr = e.getTransferable();
		}catch (ClassNotFoundException cnfe){
		cnfe.printStackTrace();
		}
			// check flavor - if okay, get the file name from the URI
			if(tr.isDataFlavorSupported(uriListFlavor)){
				e.acceptDrop(DnDConstants.ACTION_COPY);
				try{
					String dropFileName = (String)tr.getTransferData(uriListFlavor);
					dropFileName = dropFileName.trim();
					// strip the "file://" prefix
					dropFileName = dropFileName.substring(7,dropFileName.length());
					// Removes a leading host name, so "localhost/x" becomes "/x".
					dropFileName = dropFileName.replaceAll("^localhost","");
					// decode the percent-encoded characters, such as %20 for a space
					dropFileName = new URI(dropFileName).getPath();
					this.readFromFile(dropFileName);
					e.getDropTargetContext().dropComplete(true);
				}catch (UnsupportedFlavorException | URISyntaxException ufe){
					System.out.println("Unsupported");
					e.getDropTargetContext().dropComplete(false);
				}catch (IOException ioe){
					System.out.println("I/O exception.");
					e.getDropTargetContext().dropComplete(false);
				}
		// check flavor - if okay, get the file from the file list
		}else if (tr.isDataFlavorSupported(DataFlavor.javaFileListFlavor)){
			e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
			List<File> fileList = null;
			try{
				fileList = (List<File>)tr.getTransferData(DataFlavor.javaFileListFlavor);
			}catch(UnsupportedFlavorException ufe){
				ufe.printStackTrace();
			}catch (IOException ioe){
				ioe.printStackTrace();
			}
			// Only exactly one file is loaded; a failed read or any other count completes the drop as
			// failed.
			if (fileList == null || fileList.size() != 1){
				System.out.println("Too much elements.");
				e.getDropTargetContext().dropComplete(false);
			}else{
				this.readFromFile(fileList.get(0).getAbsolutePath());
				e.getDropTargetContext().dropComplete(true);
			}
		}else{
			System.out.println("Unsupported.");
			e.rejectDrop();
		}
	}
	public void dropActionChanged(DropTargetDragEvent e){
	}
	public static void main(String args[]){
		DropPanel dp = new DropPanel();
		dp.setSize(200, 200);
		dp.setName("drop");
	}
}
