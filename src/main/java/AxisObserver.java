/**
 * Told by AxisManager whenever an axis value or scale changes.
 */
public interface AxisObserver {
	/**
	 * Gets the manager itself, so an observer reads whichever values it needs.
	 */
	void update(AxisManager ax);
}
