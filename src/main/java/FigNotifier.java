/**
 * Type of GsysMediator.fn; nothing implements or calls it yet.
 */
public interface FigNotifier {
}
