/*
 * Holds the shared axis range (start and end for X and Y) and the scale mode of each axis, and
 * pushes every change to registered AxisObserver instances. Each setter stores the value and then
 * notifies. The overloads taking a sender skip that observer, so the component that made the edit
 * is not updated with its own change. Scale setters also rewrite the global X or Y number-format
 * choice in Gsys2Properties before notifying. setImCanvas must be called before any notification
 * that reaches an observer, because each notified observer is followed by a canvas repaint.
 */
import java.util.ArrayList;
import java.util.Iterator;

public class AxisManager {
	// Observerの一覧
	private ArrayList	observers = new ArrayList();

	private double	XStart;
	private double	XEnd;
	private double	YStart;
	private double	YEnd;
	private int		XScale;
	private int		YScale;

	private ImCanvas	ca;

	/**
	 * Defaults restored by setInit: both ranges collapse to 0.0–0.0 and both scales to mode 1, the
	 * linear case in setXPoint.
	 */
	final int		INIT_SCALE_X	= 1;
	final int		INIT_SCALE_Y	= 1;
	final double	INIT_START_X	= 0.0;
	final double	INIT_END_X		= 0.0;
	final double	INIT_START_Y	= 0.0;
	final double	INIT_END_Y		= 0.0;

	AxisManager()
	{
		// The observer list is still empty here, so the notification in setInit touches neither
		// observers nor the canvas.
		setInit();
	}

	//--- 軸の値を初期値にセットします ---//

	public void setInit()
	{
		XStart	= INIT_START_X;
		XEnd	= INIT_END_X;
		YStart	= INIT_START_Y;
		YEnd	= INIT_END_Y;
		XScale	= INIT_SCALE_X;
		YScale	= INIT_SCALE_Y;
		notifyObservers();
	}

	public void setImCanvas(ImCanvas ca)
	{
		this.ca = ca;
	}

	// Observerを登録します
	public void addObserver(AxisObserver observer)
	{
		this.observers.add(observer);
	}

	// Observerを削除します
	public void deleteObserver(AxisObserver observer)
	{
		this.observers.remove(observer);
	}

	// すべてのObserverへ変更を通知します
	public void notifyObservers()
	{
		// A repaint is requested after each observer, so three observers mean three repaint calls
		// per change.
		for (Iterator it = this.observers.iterator(); it.hasNext();) {
			AxisObserver observer = (AxisObserver) it.next();
			observer.update(this);
			this.ca.repaint();
		}
	}

	// 与えられたObserver以外に変更を通知します
	public void notifyObservers(AxisObserver sender)
	{
		for (Iterator it = this.observers.iterator(); it.hasNext();) {
			AxisObserver observer = (AxisObserver) it.next();
			// Identity comparison: only the exact sender instance is skipped, and a null sender
			// skips nobody.
			if (sender != observer) {
				observer.update(this);
				this.ca.repaint();
			}
		}
	}

	// 変数の値を取得するメソッド
	public double getXStart()
	{
		return(this.XStart);
	}

	public double getXEnd()
	{
		return(this.XEnd);
	}

	public double getYStart()
	{
		return(this.YStart);
	}

	public double getYEnd()
	{
		return(this.YEnd);
	}

	public int getXScale()
	{
		return(this.XScale);
	}

	public int getYScale()
	{
		return(this.YScale);
	}

	// 変数の値を設定しObserverへ変更を通知するメソッド
	public void setXStart(double start)
	{
		this.XStart = start;
		notifyObservers();
	}

	public void setXStart(double start, AxisObserver sender)
	{
		this.XStart = start;
		notifyObservers(sender);
	}

	public void setXEnd(double end)
	{
		this.XEnd = end;
		notifyObservers();
	}

	public void setXEnd(double end, AxisObserver sender)
	{
		this.XEnd = end;
		notifyObservers(sender);
	}

	public void setYStart(double start)
	{
		this.YStart = start;
		notifyObservers();
	}

	public void setYStart(double start, AxisObserver sender)
	{
		this.YStart = start;
		notifyObservers(sender);
	}

	public void setYEnd(double end)
	{
		this.YEnd = end;
		notifyObservers();
	}

	public void setYEnd(double end, AxisObserver sender)
	{
		this.YEnd = end;
		notifyObservers(sender);
	}

	public void setXScale(int scale)
	{
		this.XScale = scale;
		// The format is updated before notifying so observers redraw with the matching number
		// style.
		setXPoint();
		notifyObservers();
	}

	public void setXScale(int scale, AxisObserver sender)
	{
		this.XScale = scale;
		setXPoint();
		notifyObservers(sender);
	}

	/**
	 * Mode 1 reads the linear preference and mode 2 the log preference, mapping "Floating point"
	 * to "Floating" and "Fixed point" to "Fixed"; any other scale or preference text leaves
	 * formatPointX as it was.
	 */
	public void setXPoint()
	{
		if (this.XScale == 1) {
			if (Gsys2Properties.formatPointLinear.equals("Floating point"))
				Gsys2Properties.formatPointX = "Floating";
			if (Gsys2Properties.formatPointLinear.equals("Fixed point"))
				Gsys2Properties.formatPointX = "Fixed";
		}
		if (this.XScale == 2) {
			if (Gsys2Properties.formatPointLog.equals("Floating point"))
				Gsys2Properties.formatPointX = "Floating";
			if (Gsys2Properties.formatPointLog.equals("Fixed point"))
				Gsys2Properties.formatPointX = "Fixed";
		}
	}

	public void setYScale(int scale)
	{
		this.YScale = scale;
		setYPoint();
		notifyObservers();
	}

	public void setYScale(int scale, AxisObserver sender)
	{
		this.YScale = scale;
		setYPoint();
		notifyObservers(sender);
	}

	/**
	 * Mirror of setXPoint for the Y axis, writing formatPointY instead.
	 */
	public void setYPoint()
	{
		if (this.YScale == 1) {
			if (Gsys2Properties.formatPointLinear.equals("Floating point"))
				Gsys2Properties.formatPointY = "Floating";
			if (Gsys2Properties.formatPointLinear.equals("Fixed point"))
				Gsys2Properties.formatPointY = "Fixed";
		}
		if (this.YScale == 2) {
			if (Gsys2Properties.formatPointLog.equals("Floating point"))
				Gsys2Properties.formatPointY = "Floating";
			if (Gsys2Properties.formatPointLog.equals("Fixed point"))
				Gsys2Properties.formatPointY = "Fixed";
		}
	}
}
