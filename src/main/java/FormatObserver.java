/**
 * Told by FormatManager.notifyObservers when the write format changes.
 */
public interface FormatObserver {
	/**
	 * Takes no argument, so an observer fetches the new format on its own.
	 */
	void updateFormat();
}
