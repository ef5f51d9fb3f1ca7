/*
 * Keeps one shared write-format string and a list of observers to tell when it changes. The
 * instance is built when the class loads, so Gsys2Properties.Gsys2ReadProperties must already have
 * run for a saved format to be picked up. notifyObservers sends a change to every observer and
 * then stores it back into Gsys2Properties.formatIO.
 */
import java.util.ArrayList;
import java.util.Iterator;

public class FormatManager{
	private static FormatManager fm = new FormatManager();
	private ArrayList observers = new ArrayList();
	private String writeFormat;

	static final int INIT_DIGIT = 3;

	static final String INIT_POINT = "Floating";
	static final String INIT_SEPARATOR = "Space";
	static final String INIT_ERROR_NOTATION = "Relative";
	static final String INIT_POSITION_ERROR_X = "x dx y dy";
	static final String INIT_POINT_LOG = "Not fix";
	static final String INIT_POINT_LINEAR = "Not fix";
	static final String STANDARD = "Standard";
	static final String NRDF = "NRDF";
	static final String EXFOR = "EXFOR";
	static final String INIT_WRITE_FORMAT = EXFOR;

	/**
	 * If no file was read, or format.io names none of the three formats, the EXFOR value from
	 * setInit stays. For example, format.io=NRDF in the file gives NRDF.
	 */
	private FormatManager(){
		setInit();
		if(Gsys2Properties.properties_file){
            if(Gsys2Properties.getFormatIO().equals(STANDARD)){
                writeFormat = STANDARD;
            }
            else if(Gsys2Properties.getFormatIO().equals(NRDF)){
                writeFormat = NRDF;
            }
            else if(Gsys2Properties.getFormatIO().equals(EXFOR)){
                writeFormat = EXFOR;
            }
        }
	}
	//===== setter, initializer =====//
	public void setInit(){
        writeFormat = INIT_WRITE_FORMAT;
	}

	//===== getter =====//
	/**
     See "Gang of Four" as to singleton pattern.
	 **/
	public static FormatManager getInstance(){
	  return fm;
	}

	public void setWriteFormat(String format){
		writeFormat = format;
	}

	public String getWriteFormat(){
		return writeFormat;
	}

	//===== setter for Manager =====//
	public void addObserver(FormatObserver fo){
		observers.add(fo);
	}

	public void deleteObserver(FormatObserver fo){
		observers.remove(fo);
	}

	/**
	 * Observers run in the order they were added, and one added twice runs twice. formatIO is set
	 * only after every observer returns.
	 */
	public void notifyObservers(){
		for(Iterator i = observers.iterator(); i.hasNext(); ){
			FormatObserver foe = (FormatObserver)i.next();
			foe.updateFormat();
		}
		Gsys2Properties.formatIO = PropDialog.getFormatString(writeFormat);
	}
}
