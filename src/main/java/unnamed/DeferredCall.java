/*
 * Wraps a Hud so that running this Runnable hands it to Hud.execute.
 */
package unnamed;

public class DeferredCall
  implements Runnable
{
  private Hud task;
  
  public DeferredCall(Hud task)
  {
    this.task = task;
  }
  
  @Override
  public void run()
  {
    Hud.execute(task);
  }
}
