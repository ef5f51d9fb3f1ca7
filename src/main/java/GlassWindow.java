/*
 * Shows the magnifier panel in a borderless window over the canvas. It turns mouse press, drag,
 * release and click calls into showing, moving, selecting and marking that window. The panel's px
 * and py are canvas coordinates, and both the window's screen position and the enlarged region
 * follow them. setGlassPanel must be called before any method that touches ggpanel. Marking makes
 * the frame red and unmarking makes it black again.
 */
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.MouseEvent;

import javax.swing.JWindow;

class GlassWindow extends JWindow{
  private  GlassPanel ggpanel;
  private ImCanvas ca1;
  /**
   * Selection and drag permission are separate: a press on the panel allows dragging, while
   * clicks, drags and a first release set the selection.
   */
  private boolean isGlassSelected;
  private boolean enableGlassDragg;
  private boolean glassDragging;
  /**
   * True from the press that first shows the window until the next click clears it.
   */
  private boolean glassFirst;
  private GsysMediator gm;

  GlassWindow(Frame frame, ImCanvas ca){
    super(frame);
    isGlassSelected = false;
    enableGlassDragg = false;
    glassDragging = false;
    glassFirst = false;

    this.setSize(GlassPanel.panelSize,GlassPanel.panelSize);
    ca1 = ca;
    gm = GsysMediator.getInstance();
  }

  public boolean isGlassSelected(){
      return this.isGlassSelected;
  }

  public void selectGlass(){
    this.isGlassSelected = true;
  }

  public void unSelectGlass(){
    this.isGlassSelected = false;
  }

  public boolean enableGlassDragg(){
      return this.enableGlassDragg;
  }

  public void setGlassPanel(GlassPanel panel){
    this.ggpanel = panel;
    this.add(this.ggpanel);
  }

  public void markGlass(){
    this.ggpanel.changeFrameColor(Color.RED);
    this.ggpanel.repaint();
  }

  public void unMarkGlass(){
      this.ggpanel.restoreFrameColor();
      this.ggpanel.repaint();

  }

  public void glassReleased(){
    if(this.isShowing()){
      // Realigns the window with ggpanel.px and py, which paint may have clamped through
      // checkPosition after a drag past the visible area.
      this.glassSetPosition(this.ggpanel.px, this.ggpanel.py);
    }
    this.glassDragging = false;
    // A release that ends the first press selects and marks the glass whatever the press hit.
    if(this.glassFirst){
      this.selectGlass();
      this.markGlass();
    }
    this.ggpanel.repaint();
  }

  public void glassClicked(MouseEvent e){
    /**
Case 1: no point is clicked and the unselected GlassPanel is clicked,
or this is the first click: select and mark the glass.
     */
    if((ca1.num == -1)
       && (e.getSource() == this.ggpanel)
       && (this.isGlassSelected() == false)
       ||
       (this.glassFirst)
       ){
      this.selectGlass();
      this.markGlass();
      this.glassFirst = false;
    }else{
    /**
Case 2: otherwise unselect and unmark the glass.
     */
        this.unSelectGlass();
        this.unMarkGlass();
    }
  }

  public void glassPressed(int x, int y, MouseEvent e){
    // Case 1 : JWindow is not visible
    //   show the glass at (x,y)
    // Case 2 : JWindow is visible ~ mouse cursor on Panel
    //    enableGlassDragg = true;
    // Case 3 : otherwise
    //    enableGlassDragg = false;
    if(!this.isShowing()){
      this.firstPress(x, y);
      // Lets the release and click that finish this press select the glass even when ca1.num or
      // the event source would not.
      this.glassFirst = true;
    }else if((ca1.num == -1)
             &&(e.getSource() == this.ggpanel)
    ){
      this.enableGlassDragg = true;
      this.markGlass();
    }else{
        this.enableGlassDragg = false;
            this.unMarkGlass();
    }
  }

  public void glassDragged(int diffx, int diffy){
    // Moves only when a press has allowed dragging. The move uses the raw mouse deltas, and
    // clamping is left to the panel's paint.
    if(this.isShowing() && this.enableGlassDragg()){
      this.moveGlassPanel(diffx, diffy);
      this.glassSetPosition(this.ggpanel.px, this.ggpanel.py);
      this.glassDragging = true;
      this.selectGlass();
    }
  }

  public void showGlassPanel(int x, int y){
    // show the glass centered at (x,y)
    this.ggpanel.px = x;
    this.ggpanel.py = y;
    this.glassSetPosition(this.ggpanel.px, this.ggpanel.py);
    this.setVisible(true);
  }

  public void moveGlassPanel(int diffx,int diffy){
    this.ggpanel.px = this.ggpanel.px+diffx;
    this.ggpanel.py = this.ggpanel.py+diffy;
    this.glassSetPosition(this.ggpanel.px, this.ggpanel.py);
    this.ggpanel.repaint();
  }

  public void firstPress(int x, int y){
    // if in the image region, show the glass
    if(!(x >= ca1.width) && !(y >= ca1.hight) && !(x <= -1) && !(y <= -1)){
    	this.markGlass();
      this.showGlassPanel(x, y);
      this.enableGlassDragg = true;
    }
  }

  public void glassSetPosition(int x, int y){
    // Subtracts ratio*fieldSideSize+2 = 127, about half the 255-pixel window, so the window centre
    // sits over canvas point (x, y). For example, x 200 puts the left edge 73 pixels to the right
    // of the canvas's screen origin.
    this.setLocation
        (ca1.getLocationOnScreen().x + x - (GlassPanel.ratio * GlassPanel.fieldSideSize)-2,
         ca1.getLocationOnScreen().y + y - (GlassPanel.ratio * GlassPanel.fieldSideSize)-2
         );
    this.ggpanel.repaint();
  }
}
