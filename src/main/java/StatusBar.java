/*
 * A Swing panel with one label that shows welcome, info or status text for the image canvas.
 * showStatus picks its text from the canvas selection index num: -1 means no selection, 0 to pl-1
 * are data points (emove picks the point or an error-bar end), and pl to pl+3 are the four axis
 * endpoints. For a selected point with valid axes, it maps the normalized position to data values
 * through CalculatePoint and formats them using the Gsys2Properties settings.
 */
import java.awt.Color;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class StatusBar extends JPanel {

	  final String welcome="Welcome to GSYS !! Drag and drop your figure file or Start by selecting \"Open Image File\" from \"File\" menu";
	  final String gsysInfo = "GSYS(Graph Suchi Yomitori System)";
	  /**
	   * The only child component; every setter below replaces its whole text.
	   */
	  private JLabel statusLabel = null;


	  GsysMediator mediator;
    ImCanvas canvas;
    AxisManager axis;
    Color gsysColor;

	  /**
	   * mediator.ax is read once here, so the axis manager must exist before construction, and a
	   * later reassignment of mediator.ax is not seen by this bar.
	   */
	  public StatusBar(ImCanvas canvas) {
      this.canvas =canvas;

	    statusLabel = new JLabel(welcome);
      mediator = GsysMediator.getInstance();
      axis = mediator.ax;

	    setBorder(new BevelBorder(BevelBorder.LOWERED));
	    add(statusLabel);
	  }

	  public void setWelcome() {
	    statusLabel.setText(welcome);
	  }

    public void setGsysInfo() {
      statusLabel.setText(gsysInfo);
    }

    public void setText(String info) {
      statusLabel.setText(info);
    }

    public void showCoordinate(int mouseX, int mouseY, int clickX, int clickY) {
      // The canvas width and height appear in parentheses between the mouse and clicked positions.
      statusLabel.setText("X="+mouseX+", Y="+mouseY+ " (" +canvas.width+","+canvas.hight+")       " +" (Clicked) X="+clickX+", Y="+clickY);
    }

    /**
     * Builds up to three parts (selection command, mouse position, digitized value) and joins the
     * non-empty ones with ", ".
     */
    public void showStatus(int mouseX, int mouseY, int clickX, int clickY) {
      String command = "";
      String answer =  "";
      String digitized = "";
      String base = "Mouse ("+mouseX+", "+mouseY+")";

      if(canvas.num == -1){
        // With nothing selected, the click text is added only when the mouse is not at (0, 0); it
        // is the mouse position that is tested, not the click.
        if(mouseX != 0 || mouseY != 0) {
          command = "Clicked ("+clickX+", "+clickY+")";
        }
      }
      else if(canvas.num>-1&&canvas.num<canvas.pl) {
        switch(canvas.emove) {
        case 0:
          int x, y;
          // Positions are stored as fractions of the image size; adding 0.5 before truncating
          // rounds to the nearest pixel, e.g. 0.25*401+0.5 = 100.75 gives 100.
          x = (int)(canvas.pointPosition[canvas.num][0]*canvas.width+0.5);
          y = (int)(canvas.pointPosition[canvas.num][1]*canvas.hight+0.5);
          command = "Point ("+x+", "+y+")";
          double minValueX=0, maxValueX=0, minValueY=0, maxValueY=0;

          // A value is computed only when nxa and nya are both 1 and each axis has distinct start
          // and end values, so the mapped range never has zero length.
          if(canvas.nxa==1&&canvas.nya==1&&axis.getXStart()!=axis.getXEnd()&&axis.getYStart()!=axis.getYEnd()) {

            // Scale 1 is linear and 2 is logarithmic, and any other scale leaves the range at 0.
            // Log axes are mapped in log10 space and the result is raised back with 10^v below,
            // e.g. 1..1000 becomes 0..3, so 1.5 gives about 31.6.
            if(axis.getXScale() == 1) {
              minValueX = axis.getXStart();
              maxValueX = axis.getXEnd();
            }
            if(axis.getXScale() == 2) {
              minValueX = Math.log(axis.getXStart())/Math.log(10);
              maxValueX = Math.log(axis.getXEnd())/Math.log(10);
            }
            if(axis.getYScale() == 1) {
              minValueY = axis.getYStart();
              maxValueY = axis.getYEnd();
            }
            if(axis.getYScale() == 2) {
              minValueY = Math.log(axis.getYStart())/Math.log(10);
              maxValueY = Math.log(axis.getYEnd())/Math.log(10);
            }

            CalculatePoint digObj = new CalculatePoint();
            // Unrounded pixel positions are used here so the conversion keeps sub-pixel precision.
            double pointX = canvas.pointPosition[canvas.num][0]*canvas.width;
            double pointY = canvas.pointPosition[canvas.num][1]*canvas.hight;

            double xAxisStartX = canvas.xAxis_x1 * canvas.width;
            double xAxisStartY = canvas.xAxis_y1 * canvas.hight;
            double xAxisEndX = canvas.xAxis_x2 * canvas.width;
            double xAxisEndY = canvas.xAxis_y2 * canvas.hight;
            double yAxisStartX = canvas.yAxis_x1 * canvas.width;
            double yAxisStartY = canvas.yAxis_y1 * canvas.hight;
            double yAxisEndX = canvas.yAxis_x2 * canvas.width;
            double yAxisEndY = canvas.yAxis_y2 * canvas.hight;
            // Both calls use the same object and overwrite pointCoordinate, so each result must be
            // read right after its call.
            digObj.calCoordinate(pointX, pointY, xAxisStartX, xAxisStartY, xAxisEndX, xAxisEndY, minValueX, maxValueX);
            double calcXdata = digObj.pointCoordinate;
            digObj.calCoordinate(pointX, pointY, yAxisStartX, yAxisStartY, yAxisEndX, yAxisEndY, minValueY, maxValueY);
            double calcYdata = digObj.pointCoordinate;

            if(axis.getXScale() == 2) {
              calcXdata = Math.pow(10, calcXdata);
            }
            if(axis.getYScale() == 2) {
              calcYdata = Math.pow(10, calcYdata);
            }

            //Format method
            int digitNumX = Integer.parseInt(Gsys2Properties.formatDigitX);
            int digitNumY = Integer.parseInt(Gsys2Properties.formatDigitY);
            boolean isEngX = false;
            boolean isEngY = false;

            // "0." followed by n zeros gives exactly n decimals, e.g. 3 gives "0.000", so 31.6228
            // prints as 31.623.
            String patternX="0.";
            String patternY="0.";
            for(int i = 0; i < digitNumX; i++) {
              patternX+="0";
            }
            for(int i = 0; i < digitNumY; i++) {
              patternY+="0";
            }
            DecimalFormat fmtX = new DecimalFormat(patternX);
            DecimalFormat fmtY = new DecimalFormat(patternY);
            FortranForm ftFormX = new FortranForm(digitNumX);
            FortranForm ftFormY = new FortranForm(digitNumY);


            boolean pointFlagX = false;
            boolean pointFlagY = false;
            // Only the exact string "Fixed" selects the decimal pattern; any other value uses the
            // FortranForm power notation.
            if(Gsys2Properties.formatPointX.equals("Fixed")) pointFlagX = true;
            if(Gsys2Properties.formatPointY.equals("Fixed")) pointFlagY = true;


            //Numbers to String
            String sx="";
            String sy="";
            if(pointFlagX) {
              sx = fmtX.format(calcXdata);
            }
            else {
              ftFormX.setPowerForm(calcXdata);
              sx = ftFormX.powForm;
            }
            if(pointFlagY) {
              sy = fmtY.format(calcYdata);
            }
            else {
              ftFormY.setPowerForm(calcYdata);
              sy = ftFormY.powForm;
            }

            digitized = "Digitized value ("+sx+", "+sy+")";
          }
          break;
        case 1:
          x = (int)(canvas.xError[canvas.num][0][0]*canvas.width+0.5);
          y = (int)(canvas.xError[canvas.num][0][1]*canvas.hight+0.5);
          command = "Xerror ("+x+", "+y+")";
          break;
        case 2:
          x = (int)(canvas.xError[canvas.num][1][0]*canvas.width+0.5);
          y = (int)(canvas.xError[canvas.num][1][1]*canvas.hight+0.5);
          command = "Xerror ("+x+", "+y+")";
          break;
        case 3:
          x = (int)(canvas.yError[canvas.num][0][0]*canvas.width+0.5);
          y = (int)(canvas.yError[canvas.num][0][1]*canvas.hight+0.5);
          command = "Yerror ("+x+", "+y+")";
          break;
        case 4:
          x = (int)(canvas.yError[canvas.num][1][0]*canvas.width+0.5);
          y = (int)(canvas.yError[canvas.num][1][1]*canvas.hight+0.5);
          command = "Yerror ("+x+", "+y+")";
          break;
        }
      }
      else if(canvas.num == canvas.pl) {
        int x = canvas.getIntXAxisStX();
        int y = canvas.getIntXAxisStY();
        command = "X-axis (Begin) ("+x+", "+y+")";
      }
      else if(canvas.num == canvas.pl+1) {
        int x = canvas.getIntXAxisEnX();
        int y = canvas.getIntXAxisEnY();
        command = "X-axis (End)   ("+x+", "+y+")";
      }
      else if(canvas.num == canvas.pl+2) {
        int x = canvas.getIntYAxisStX();
        int y = canvas.getIntYAxisStY();
        command = "Y-axis (Begin) ("+x+", "+y+")";
      }
      else if(canvas.num == canvas.pl+3) {
        int x = canvas.getIntYAxisEnX();
        int y = canvas.getIntYAxisEnY();
        command = "Y-axis (End)   ("+x+", "+y+")";
      }
      else {
        // Any other index shows the raw num and emove values.
        command = "num : " + canvas.num + ", emove" + canvas.emove;
      }
      

      // The mouse position always appears, with the command before it and the digitized value
      // after it when they are set.
      if(command == "") {
        statusLabel.setText(base);
      }
      else if (digitized == ""){
        statusLabel.setText(command + ", " + base);
      }
      else {
        statusLabel.setText(command + ", " + base + ", " + digitized);
      }
    }
}
