/*
 * Lets a user pick two detected axis intersections inside a rectangular region of an image. The
 * constructors normalize the region and hand its sub-image and a direction to AxisImage. getAxis
 * then runs detection and shows the annotated picture in two letter-labelled selection dialogs. It
 * stores the chosen start and end intersections in rx1, ry1, rx2, ry2. getAxis must run after
 * construction and before those fields are read; it returns false on any failure or cancel and
 * leaves them as they were.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

class AutoAxisManager{
    /**
     * Region corners after initialize: x1 < x2 and y1 < y2, with x2 and y2 exclusive, so width and
     * height are at least 1.
     */
    int x1, y1, x2, y2;
    /**
     * Set only by a successful getAxis, in the pixel coordinates of the cut-out region; x1 and y1
     * are not added.
     */
    double rx1, ry1, rx2, ry2;//coordinates of the chosen starting and ending intersections
    int width, height;
    /**
     * After initialize this is always 'x' or 'y'.
     */
    char which;//direction in which user wants to see a final result.
    AxisImage aimg;
   
    AutoAxisManager(BufferedImage img, char which, int x1, int y1, int x2, int y2){
	initialize(img, which, x1, y1, x2, y2);
    }

    //when the original image is not a BufferedImage
    AutoAxisManager(Image img, char which, int x1, int y1, int x2, int y2){
	// Copies the image into an RGB buffer so that getSubimage and getRGB can be used; the image
	// must already report its size, since getWidth(null) and getHeight(null) give the buffer's
	// dimensions.
	BufferedImage bufimg = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_RGB);
	bufimg.createGraphics().drawImage(img, null, null);
	initialize(bufimg, which, x1, y1, x2, y2);
    }

    private void initialize(BufferedImage img, char which, int x1, int y1, int x2, int y2){
	//initialize with x1 < x2 and y1 < y2
	if(x1 <= x2){
	    this.x1 = x1; this.x2 = x2;
	}
	else{
	    this.x1 = x2; this.x2 = x1;
	}
	if(y1 <= y2){
	    this.y1 = y1; this.y2 = y2;
	}
	else{
	    this.y1 = y2; this.y2 = y1;
	}
	if(this.x1 == this.x2)
	    this.x2++;//just for preventing an empty region
	if(this.y1 == this.y2)
	    this.y2++;

	this.which = which;
	// Any other direction character picks the longer side, with ties going to 'x'; the 30 by 30
	// region above becomes 'x'.
	if(this.which != 'x' && this.which != 'y'){
	    //'n' in this scheme
	    if(this.x2-this.x1 >= this.y2-this.y1)
		this.which = 'x';
	    else
		this.which = 'y';
	}
	this.width = this.x2 - this.x1;
	this.height = this.y2 - this.y1;
	// getSubimage needs the whole region to lie inside the image, or it throws.
	this.aimg = new AxisImage(img.getSubimage(this.x1, this.y1, // = x, y
						   this.width,
						   this.height),
				       this.which);
    }

    /**
     * Runs detection on every file in the working directory whose name ends in png, using the
     * whole image and automatic direction, and prints each name with whether it matched.
     */
    public static void main(String args[]){
	File dir = new File(".");
	String list[] = dir.list();
	for(int i = 0; i < list.length; i++){
	    System.out.println(list[i]);
	    Pattern pattern = Pattern.compile(".*png$");
	    Matcher matcher = pattern.matcher(list[i]);
	    System.out.println(matcher.matches());
	    if(matcher.matches()){
		File file = new File(list[i]);
		BufferedImage img = null;

		try{
		    img = ImageIO.read(file);
		}
		catch(IOException e){
		    e.printStackTrace();
		}
		// ImageIO.read also gives null for a file that no reader knows
		if(img == null) continue;
		
		AutoAxisManager aam = new AutoAxisManager(img, 'n', 0, 0,
							  img.getWidth(),
							  img.getHeight());

		aam.getAxis(null);
	    }
	}
    }

    //GUI
    public boolean getAxis(Component par){
	double intersec[][];
	try{
	    intersec = this.aimg.getIntersection();
	}
	catch(UnDetectableException e){
	    JOptionPane.showMessageDialog(par, e.errMsg);
	    return false;//failed to detect
	}

	// Fewer than two points give no start and end to choose; more than 52 would exceed the letters
	// available for labels.
	if(intersec.length < 2){
	    JOptionPane.showMessageDialog(par, "There are less than two intersections.\nPlease retry with the area that includes more intersections.");
	    return false;
	}
	if(intersec.length > 52){
	    JOptionPane.showMessageDialog(par, "There are more than 52 intersections.\nThis version of AutoAxis function doesn't support too much intersections. Sorry.");
	    return false;
	}
	String cordinate = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	String chs[] = new String[intersec.length];
	// Label i is the i-th letter of cordinate, which is why indexOf can later turn a choice back
	// into an index.
	for(char a = 0; a < chs.length; a++){
	    chs[a] = cordinate.substring(a, a+1);
	}

	int dividing;
	if(this.which == 'x'){
	    dividing = 200;
	}
	else{
	    dividing = 100;
	}
	
	// The margin is larger along x; if the annotated image is longer than the remaining screen
	// extent, each dialog shows only one end of it.
	int size = this.screensize() - dividing;//screen size - certain margin
	int hei = this.aimg.drawimg.getHeight();
	int wid = this.aimg.drawimg.getWidth();

	ImageIcon img1, img2;//the start component and the last one
	String initial = chs[0];
	String last = chs[chs.length-1];

	if(this.which == 'x'){
	    // The start dialog shows the leftmost size pixels and the end dialog the rightmost, where
	    // the first and last labels sit.
	    if(size < wid){
		img1 = new ImageIcon(this.aimg.drawimg.getSubimage(0, 0, size, hei));
		img2 = new ImageIcon(this.aimg.drawimg.getSubimage(wid-size, 0, size, hei));
	    }
	    else{
		img1 = new ImageIcon(this.aimg.drawimg);
		img2 = img1;
	    }
	}
	else{
	    // For 'y' the labels run from the bottom, so the start dialog shows the bottom end and the
	    // end dialog the top end.
	    if(size < hei){
		img1 = new ImageIcon(this.aimg.drawimg.getSubimage(0, hei-size, wid, size));
		img2 = new ImageIcon(this.aimg.drawimg.getSubimage(0, 0, wid, size));
	    }
	    else{
		img1 = new ImageIcon(this.aimg.drawimg);
		img2 = img1;
	    }
	}

	String start = (String)JOptionPane.showInputDialog(par,
							   "Choose the starting point.\n",
							   "Starting point",
							   JOptionPane.PLAIN_MESSAGE,
							   img1,
							   chs,
							   initial);

	if(start == null)//user canceled
	    return false;
	String end = (String)JOptionPane.showInputDialog(par,
							  "Choose the ending point.\n",
							  "Ending point",
							  JOptionPane.PLAIN_MESSAGE,
							  img2,
							  chs,
							  last);

	if(end == null)
	    return false;
	int s,e;
	s = cordinate.indexOf(start);
	e = cordinate.indexOf(end);

	// AxisImage labels 'y' intersections in reverse order, so the letter index is mirrored; with 5
	// points, letter B (index 1) selects intersec[3].
	if(this.which == 'y'){
	    s = chs.length-1-s;
	    e = chs.length-1-e;
	}

	rx1 = intersec[s][0];
	ry1 = intersec[s][1];
	rx2 = intersec[e][0];
	ry2 = intersec[e][1];
	return true;//successfully done
    }

    /**
     * Returns the screen extent along the chosen direction: width for 'x', height for 'y'.
     */
    private int screensize(){
	Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
	if(this.which == 'x')
	    return (int)dim.getWidth();
	return (int)dim.getHeight();
    }

}
