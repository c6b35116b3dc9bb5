/*
 * A BasePanel tied to a screen, created with null as its second argument.
 */
package unnamed;

public class LoginBarHost
  extends BasePanel
{
  public LoginBarHost(Screen2 screen)
  {
    super(screen, null);
  }
}
