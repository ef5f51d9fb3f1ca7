/*
 * Draws an enlarged view of the canvas around the point (px, py), which the owning GlassWindow
 * sets. Each paint first clamps that point to the canvas and to the scroll viewport held by the
 * mediator. It then scales a 51-pixel square of ca1.glass() up to fill the 255-pixel panel and
 * outlines it in framecolor.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

class GlassPanel extends JPanel{

	private ImCanvas ca1;
	private BufferedImage image = null;
	int px;
	int py;
	static final int fieldSideSize = 25;
	static final int ratio = 5;
	static final int panelSize = 255;
	private GsysMediator gm;
	private Color bgcolor;
        Color framecolor;

	GlassPanel(ImCanvas ca){
		this.ca1 = ca;
		this.bgcolor = ColorComboBox.setTransparency(Color.white,0);
		this.framecolor = Color.BLACK;
		gm = GsysMediator.getInstance();
	}

	public void changeFrameColor(Color color){
		this.framecolor = color;
	}

	public void restoreFrameColor(){
		this.framecolor = Color.BLACK;
	}

	/**
	 * Clamps px to 0..width-1 and py to 0..hight-1, then pulls px inside the visible viewport and
	 * keeps py above the viewport's bottom edge. For example, with view x 300, extent width 400
	 * and canvas width 1000, px 200 becomes 300 and px 750 becomes 699.
	 */
	public void checkPosition() {
		if (px >= ca1.width){
			px = ca1.width - 1;
		}
		if (py >= ca1.hight){
			py = ca1.hight - 1;
		}
		if(px < 0){
			px = 0;
		}
		if (py < 0){
			py = 0;
		}
		// to do:
		// if ImCanvas is larger than image,
		// the px, py should be correced in more detail.
		if(gm.jvp.getViewPosition().x>0){
			if (gm.jvp.getViewPosition().x > px){
				px = gm.jvp.getViewPosition().x;
			}
		}
		if(gm.jvp.getViewPosition().x
				+gm.jvp.getExtentSize().width
				<ca1.width){
			if (px >= gm.jvp.getViewPosition().x
					+gm.jvp.getExtentSize().width){
				px = gm.jvp.getViewPosition().x
				+gm.jvp.getExtentSize().width -1;
			}
		}
		if(gm.jvp.getViewPosition().y
				+gm.jvp.getExtentSize().height
				<ca1.hight){
			if (py >= gm.jvp.getViewPosition().y
					+gm.jvp.getExtentSize().height){
				py = gm.jvp.getViewPosition().y
				+gm.jvp.getExtentSize().height -1;
			}
		}
	}

	public void paint(Graphics g) {
		/**
		 * 1. cut out the region around (px, py) from ca1.
		 * 2. scale up 5 times.
		 */
		checkPosition();
		image = ca1.glass(); // image of ca1
		Graphics2D g2 = (Graphics2D)g;
		g2.setColor(bgcolor);
		g2.fillRect(0,0,this.panelSize,this.panelSize);
		// The source square runs from px-25 up to but not including px+26, which is 51 pixels, and
		// ratio 5 scales it to 255. So px 100 reads columns 75 to 125 and the point lands near the
		// panel centre.
		g2.drawImage(image,
				0, 0, this.panelSize, this.panelSize,
				px-fieldSideSize, py-fieldSideSize,
				px+fieldSideSize+1, py+fieldSideSize+1,
				this);
		g2.setColor(framecolor);
		// drawRect covers width+1 pixels, so the -1 keeps the outline inside the 255-pixel panel.
		g2.drawRect(0,0,this.panelSize-1,this.panelSize-1);
	}
}
