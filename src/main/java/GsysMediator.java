/*
 * Gives every part of the program one shared, eagerly created instance whose public fields point
 * to the main components. Each field stays null until other code assigns it.
 */
import javax.swing.JScrollPane;
import javax.swing.JViewport;

public class GsysMediator {
  private static GsysMediator gmed = new GsysMediator();

  // components
  public Gsys2 gsys2;
  public ImCanvas ca;
  public PropDialog propDialog;
  public ControlBar cBar;
  public NavigationBar nBar;
  public StatusBar sBar;
  public AxisDialog axisDialog;
  public FigNotifier fn;
  public FormatManager fm;
  public AxisManager ax;
  public JScrollPane jsp;
  public JViewport jvp;
  public GsysMenuBar gMBar;
  public GlassWindow gwin;
  public GlassPanel ggpanel;

  private GsysMediator(){
  }

  public static GsysMediator getInstance(){
    return gmed;
  }

  /**
   * Needs cBar and nBar to be assigned. It refreshes the control bar first, then the navigation
   * bar.
   */
  public void updateButton(){
    cBar.updateButton();
    nBar.updateButton();
  }
}
