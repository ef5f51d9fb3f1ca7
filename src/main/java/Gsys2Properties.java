/*
 * Keeps every user setting as a static String, loaded from and saved to gsys2.properties in the
 * working directory. Gsys2ReadProperties fills each field from its key or a built-in default and
 * records in properties_file whether the file was read. FormatManager checks that flag and
 * formatIO when its instance is created, so reading must come first. The getters return the
 * strings as they are. writeProperties saves them, and if the file can't be found it builds values
 * from the canvas and format manager passed to set.
 */
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class Gsys2Properties {
    /**
     * Colour fields hold ColorComboBox.colorToString output. size_points is a decimal string, and
     * type_points and auto_points default to CIRCLE and OFF.
     */
    static String marked, unmarked, axis_line, axis_end, size_points, auto_points, type_points;
    /**
     * Transparency of the matching colour as a decimal string. The default is 50 for marked and
     * unmarked and 0 for both axis colours.
     */
    static String marked_tr, unmarked_tr, axis_line_tr, axis_end_tr;
    /**
     * Error and axis display flags, stored as the strings PropDialog.getError and
     * PropDialog.getAxis give for a boolean. Each one defaults to the string for true.
     */
    static String vertical_x, vertical_y, parallel_x, parallel_y, both_x, both_y;
    static String value_x, value_y, orthogonal;
    /**
     * FormatManager's constructor copies this value into writeFormat only when it equals STANDARD,
     * NRDF or EXFOR.
     */
    static String formatIO;
    /**
     * Digit counts default to FormatManager.INIT_DIGIT as a string. The other format fields
     * default to the matching FormatManager INIT_ constant.
     */
    static String formatDigitX, formatDigitY, formatPointX, formatPointY;
    static String formatErrorNotation, formatSeparator, formatPosErrX;
    static String formatPointLog, formatPointLinear;

    /**
     * Set true only by a read that got through every field. It is false before any read and after
     * a failed open or load.
     */
    static boolean properties_file =false;
    /**
     * Set through set(). writeProperties reads them to build a new file when the existing one is
     * not found.
     */
    static ImCanvas ca;
    static FormatManager fm;

    /**
     * Read gsys2.properties file.
     */
    static void Gsys2ReadProperties(){
	// Opening and loading happen before any field is assigned, so if either fails, the defaults
	// branch starts with nothing taken from the file.
	try{

	    Properties properties = new Properties();
	    try (FileInputStream in = new FileInputStream("gsys2.properties")) {
		properties.load(in);
	    }

	    // Each getProperty returns its default when the key is missing. A file holding only
	    // format.io=NRDF still sets every field, with formatIO NRDF and the rest at their
	    // defaults.
	    marked = properties.getProperty("color.marked",ColorComboBox.colorToString (ImCanvas.INIT_COLOR_1));
        marked_tr = properties.getProperty("color.marked.transparency", Integer.toString(50));
	    unmarked = properties.getProperty("color.unmarked", ColorComboBox.colorToString(ImCanvas.INIT_COLOR_2));
        unmarked_tr = properties.getProperty("color.unmarked.transparency", Integer.toString(50));
	    axis_line = properties.getProperty("color.axis.line", ColorComboBox.colorToString(ImCanvas.INIT_COLOR_3));
        axis_line_tr = properties.getProperty("color.axis.line.transparency", Integer.toString(0));
	    axis_end = properties.getProperty("color.axis.end", ColorComboBox.colorToString(ImCanvas.INIT_COLOR_4));
        axis_end_tr = properties.getProperty("color.axis.end.transparency", Integer.toString(0));

	    size_points = properties.getProperty("size.circles", Integer.toString(5));
	    size_points = properties.getProperty("size.points", Integer.toString(5));
	    type_points = properties.getProperty("type.points", "CIRCLE");
	    auto_points = properties.getProperty("auto.points", "OFF");

	    // The default is the string PropDialog gives for true, the same value the defaults branch
	    // assigns.
	    vertical_x = properties.getProperty("error.vertical.x", PropDialog.getError(true));
	    vertical_y = properties.getProperty("error.vertical.y", PropDialog.getError(true));
	    parallel_x = properties.getProperty("error.parallel.x", PropDialog.getError(true));
	    parallel_y = properties.getProperty("error.parallel.y", PropDialog.getError(true));
	    both_x = properties.getProperty("error.both.x", PropDialog.getError(true));
	    both_y = properties.getProperty("error.both.y", PropDialog.getError(true));
	    value_x = properties.getProperty("axis.value.x", PropDialog.getAxis(true));
	    value_y = properties.getProperty("axis.value.y", PropDialog.getAxis(true));
	    orthogonal = properties.getProperty("axis.orthogonal", PropDialog.getAxis(true));

            formatIO = properties.getProperty("format.io", FormatManager.INIT_WRITE_FORMAT);
            formatDigitX = properties.getProperty("format.digit.x", Integer.toString(FormatManager.INIT_DIGIT));
            formatDigitY = properties.getProperty("format.digit.y", Integer.toString(FormatManager.INIT_DIGIT));
            formatPointX = properties.getProperty("format.point.x", FormatManager.INIT_POINT);
            formatPointY = properties.getProperty("format.point.y", FormatManager.INIT_POINT);
            formatErrorNotation = properties.getProperty("format.error.notation", FormatManager.INIT_ERROR_NOTATION);
            formatSeparator = properties.getProperty("format.separator", FormatManager.INIT_SEPARATOR);
            formatPosErrX = properties.getProperty("format.position.error.x", FormatManager.INIT_POSITION_ERROR_X);
            formatPointLog = properties.getProperty("format.point.log", FormatManager.INIT_POINT_LOG);
            formatPointLinear = properties.getProperty("format.point.linear", FormatManager.INIT_POINT_LINEAR);


            // Reached only after all thirty fields have been assigned from the file or from their
            // defaults.
            properties_file = true;
	}catch(IOException | IllegalArgumentException e){
            // A missing or unreadable file leaves every setting at its default.
            marked = ColorComboBox.colorToString(ImCanvas.INIT_COLOR_1);
	    marked_tr = Integer.toString(50);
	    unmarked = ColorComboBox.colorToString(ImCanvas.INIT_COLOR_2);
	    unmarked_tr = Integer.toString(50);
	    axis_line = ColorComboBox.colorToString(ImCanvas.INIT_COLOR_3);
	    axis_line_tr = Integer.toString(0);
	    axis_end = ColorComboBox.colorToString(ImCanvas.INIT_COLOR_4);
            axis_end_tr = Integer.toString(0);

	    // These are the same values as the getProperty defaults above, so an empty file and no
	    // file give the same settings apart from properties_file.
	    size_points = Integer.toString(5);
	    type_points = "CIRCLE";
	    auto_points = "OFF";

	    vertical_x = PropDialog.getError(true);
	    vertical_y = PropDialog.getError(true);
	    parallel_x = PropDialog.getError(true);
	    parallel_y = PropDialog.getError(true);
	    both_x = PropDialog.getError(true);
	    both_y = PropDialog.getError(true);
	    value_x = PropDialog.getAxis(true);
	    value_y = PropDialog.getAxis(true);
	    orthogonal = PropDialog.getAxis(true);

            formatIO = FormatManager.INIT_WRITE_FORMAT;
            formatDigitX = Integer.toString(FormatManager.INIT_DIGIT);
            formatDigitY = Integer.toString(FormatManager.INIT_DIGIT);
            formatPointX = FormatManager.INIT_POINT;
            formatPointY = FormatManager.INIT_POINT;
            formatErrorNotation = FormatManager.INIT_ERROR_NOTATION;
            formatSeparator = FormatManager.INIT_SEPARATOR;
            formatPosErrX = FormatManager.INIT_POSITION_ERROR_X;
            formatPointLog = FormatManager.INIT_POINT_LOG;
            formatPointLinear = FormatManager.INIT_POINT_LINEAR;


            // FormatManager then ignores formatIO and keeps its own default.
            properties_file = false;

        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Each getter returns its field as last assigned. Before Gsys2ReadProperties runs, each one is
     * null, since static String fields start as null.
     */
    static String getColorMarked(){
	return marked;
    }
    static String getColorMarkedTr(){
	return marked_tr;
    }
    static String getColorUnMarked(){
	return unmarked;
    }
    static String getColorUnMarkedTr(){
	return unmarked_tr;
    }
    static String getColorAxisLine(){
	return axis_line;
    }
    static String getColorAxisLineTr(){
        return axis_line_tr;
    }
    static String getColorAxisEnd(){
	return axis_end;
    }
    static String getColorAxisEndTr(){
        return axis_end_tr;
    }
    static String getSizePoints(){
	return size_points;
    }
    static String getTypePoints(){
	return type_points;
    }
    static String getAutoPoints(){
	return auto_points;
    }
    static String getErrorVerticalX(){
	return vertical_x;
    }
    static String getErrorVerticalY(){
	return vertical_y;
    }
    static String getErrorParallelX(){
	return parallel_x;
    }
    static String getErrorParallelY(){
	return parallel_y;
    }
    static String getErrorBothX(){
	return both_x;
    }
    static String getErrorBothY(){
	return both_y;
    }
    static String getAxisValueX(){
	return value_x;
    }
    static String getAxisValueY(){
	return value_y;
    }
    static String getAxisOrthogonal(){
        return orthogonal;
    }

    static String getFormatIO(){
        return formatIO;
    }
    static String getFormatDigitX(){
        return formatDigitX;
    }
    static String getFormatDigitY(){
        return formatDigitY;
    }
    static String getFormatPointX(){
        return formatPointX;
    }
    static String getFormatPointY(){
        return formatPointY;
    }
    static String getFormatErrorNotation(){
        return formatErrorNotation;
    }
    static String getFormatSeparator(){
        return formatSeparator;
    }
    static String getFormatPositionErrorX(){
        return formatPosErrX;
    }
    static String getFormatPointLog(){
        return formatPointLog;
    }
    static String getFormatPointLinear(){
        return formatPointLinear;
    }

    /**
     * Must run before writeProperties can reach its file-not-found branch, because that branch
     * dereferences ca and fm.
     */
    static void set(ImCanvas ca_, FormatManager fm_){
        ca = ca_;
        fm = fm_;
    }

    /**
     * Loads the existing file first so that keys not set below survive, then overwrites every
     * known key from the static fields and saves. If the file is missing or malformed, colours,
     * point, error and axis settings come from the live canvas and the write format from fm.
     * Format details still come from the static fields.
     */
    static void writeProperties(){
	try{
	    Properties properties = new Properties();
	    // A missing or malformed file sends control to the fallback branch. Any other read error
	    // only prints a trace and writes nothing.
	    try (FileInputStream in = new FileInputStream("gsys2.properties")) {
		properties.load(in);
	    }

	    // setProperty replaces values by key, so a key already in the file loses its old value.
	    properties.setProperty("color.marked", getColorMarked());
	    properties.setProperty("color.marked.transparency", getColorMarkedTr());
	    properties.setProperty("color.unmarked", getColorUnMarked());
	    properties.setProperty("color.unmarked.transparency", getColorUnMarkedTr());
	    properties.setProperty("color.axis.line", getColorAxisLine());
	    properties.setProperty("color.axis.line.transparency", getColorAxisLineTr());
	    properties.setProperty("color.axis.end", getColorAxisEnd());
	    properties.setProperty("color.axis.end.transparency", getColorAxisEndTr());
	    properties.setProperty("size.points", getSizePoints());
	    properties.setProperty("type.points", getTypePoints());
	    properties.setProperty("auto.points", getAutoPoints());
	    properties.setProperty("error.vertical.x", getErrorVerticalX());
	    properties.setProperty("error.vertical.y", getErrorVerticalY());
	    properties.setProperty("error.parallel.x", getErrorParallelX());
	    properties.setProperty("error.parallel.y", getErrorParallelY());
	    properties.setProperty("error.both.x", getErrorBothX());
	    properties.setProperty("error.both.y", getErrorBothY());
	    properties.setProperty("axis.value.x", getAxisValueX());
	    properties.setProperty("axis.value.y", getAxisValueY());
            properties.setProperty("axis.orthogonal", getAxisOrthogonal());
            properties.setProperty("format.io", getFormatIO());
            properties.setProperty("format.digit.x", getFormatDigitX());
            properties.setProperty("format.digit.y", getFormatDigitY());
            properties.setProperty("format.point.x", getFormatPointX());
            properties.setProperty("format.point.y", getFormatPointY());
            properties.setProperty("format.error.notation", getFormatErrorNotation());
            properties.setProperty("format.separator", getFormatSeparator());
            properties.setProperty("format.position.error.x", getFormatPositionErrorX());
            properties.setProperty("format.point.log", getFormatPointLog());
            properties.setProperty("format.point.linear", getFormatPointLinear());


	    // The file is opened for writing only after every key is set. If opening it throws
	    // FileNotFoundException, the fallback branch tries again with canvas values.
	    try (FileOutputStream out = new FileOutputStream("gsys2.properties")) {
		properties.store(out,"gsys2.properties");
	    }
	}catch (FileNotFoundException | IllegalArgumentException fne){
	    // Starts from an empty set, so the file written here holds exactly these thirty keys and
	    // nothing else from the old file.
	    Properties properties = new Properties();
	    properties.setProperty("color.marked", ColorComboBox.colorToString(ca.color1));
            // Each transparency is taken from the matching ca colour by ColorComboBox, not from
            // the _tr fields.
            properties.setProperty("color.marked.transparency", ColorComboBox.getTransparencyString(ca.color1));
            properties.setProperty("color.unmarked", ColorComboBox.colorToString(ca.color2));
            properties.setProperty("color.unmarked.transparency", ColorComboBox.getTransparencyString(ca.color2));
	    properties.setProperty("color.axis.line", ColorComboBox.colorToString(ca.color3));
            properties.setProperty("color.axis.line.transparency", ColorComboBox.getTransparencyString(ca.color3));
            properties.setProperty("color.axis.end", ColorComboBox.colorToString(ca.color4));
            properties.setProperty("color.axis.end.transparency", ColorComboBox.getTransparencyString(ca.color4));
            properties.setProperty("size.points", Integer.toString(ca.size_points));
            properties.setProperty("type.points", ca.type_points);
            properties.setProperty("auto.points", ca.auto_points);
            // Canvas booleans become stored strings through PropDialog.getError and getAxis, the
            // same conversion that produces the defaults on read.
            properties.setProperty("error.vertical.x", PropDialog.getError(ca.errorVertX));
            properties.setProperty("error.vertical.y", PropDialog.getError(ca.errorVertY));
            properties.setProperty("error.parallel.x", PropDialog.getError(ca.errorParallelX));
            properties.setProperty("error.parallel.y", PropDialog.getError(ca.errorParallelY));
            properties.setProperty("error.both.x", PropDialog.getError(ca.errorBothX));
            properties.setProperty("error.both.y", PropDialog.getError(ca.errorBothY));
            properties.setProperty("axis.value.x", PropDialog.getAxis(ca.showX));
            properties.setProperty("axis.value.y", PropDialog.getAxis(ca.showY));
            properties.setProperty("axis.orthogonal", PropDialog.getAxis(ca.axisOrtho));
            properties.setProperty("format.io", fm.getWriteFormat());
            properties.setProperty("format.digit.x", getFormatDigitX());
            properties.setProperty("format.digit.y", getFormatDigitY());
            properties.setProperty("format.point.x", getFormatPointX());
            properties.setProperty("format.point.y", getFormatPointY());
            properties.setProperty("format.error.notation", getFormatErrorNotation());
            properties.setProperty("format.separator", getFormatSeparator());
            properties.setProperty("format.position.error.x", getFormatPositionErrorX());
            properties.setProperty("format.point.log", getFormatPointLog());
            properties.setProperty("format.point.linear", getFormatPointLinear());

	    // A failure here only prints a trace, so the caller gets no sign that nothing was saved.
	    try (FileOutputStream out = new FileOutputStream("gsys2.properties")) {
		properties.store(out,"gsys2.properties");
	    }catch (Exception e){
		e.printStackTrace();
	    }
	}catch (Exception e){
	    e.printStackTrace();
	}

    }
}
