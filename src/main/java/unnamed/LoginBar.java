/*
 * Draws a loading progress bar near the bottom of the screen and, once the bar is full and the
 * server list is ready, swaps in the login screen. Each onUpdate advances the bar; a full bar
 * waits at its maximum until DataCenter.serverListReady, and the following update performs the
 * switch and starts or skips login.
 */
package unnamed;

import app.assets.AppListener;
import app.assets.DataCenter;
import app.assets.Utlis;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import java.util.Vector;

public class LoginBar
  extends HudScreen
{
  // When set, the next finished load opens the login screen without starting a login.
  public static boolean skipNextLogin = false;
  
  public ProgressBarWidget progressBar;
  private int lastPercent = 0;
  private long lastPercentTime = 0L;
  private boolean loadingFinished;
  
  public LoginBar(Screen2 screen)
  {
    this.resources = screen;
    // Width rounds the screen width minus 240 down to a multiple of 14, then adds 192: a 1000-wide
    // screen gives 756 + 192 = 948.
    setSize((DataCenter.getInstance().widthScreen - 240) / 14 * 14 + 192, 26);
    setXY(DataCenter.getInstance().widthScreen / 2 - this.width / 2, DataCenter.getInstance().heightScreen - 30);
    this.progressBar = new ProgressBarWidget(screen);
    this.progressBar.setSize(this.width, this.height);
    // Progress counts up to 200.
    this.progressBar.maxProgress = 200;
    this.lastPercent = this.progressBar.getPercent();
    this.lastPercentTime = Utlis.time();
  }
  
  @Override
  public final void onEvent(int i) {}
  
  @Override
  public final Vector children()
  {
    return new Vector();
  }
  
  @Override
  public final void onEvent(int i, Object o, InputEvent inputevent) {}
  
  @Override
  public final void positionItem(AnchoredBox button, int i, int j) {}
  
  @Override
  public final void onUpdate()
  {
    this.progressBar.onUpdate();
    if (this.loadingFinished)
    {
      DataCenter.as = true;
      Screen2 screen = ScreenFactory.createLoginScreen();
      DataCenter.getInstance().setScreen(screen);
      Environment2.getInstance().setFlag(17, true);
      // The image quality dialog appears only while flag 8 is unset.
      if (!Environment2.getInstance().isFlagSet(8))
      {
        screen.showPanel(new ImageQualityDialog(screen));
      }
      if (skipNextLogin)
      {
        // Cleared here so the skip applies to one load only.
        skipNextLogin = false;
        return;
      }
      // With a stored login token, reconnect attempts are reset and the token is consumed;
      // otherwise an SDK login is requested.
      if (AppListener.getInstance().loginToken != null)
      {
        AppListener.getInstance().resetReconnectAttempts();
        AppListener.getInstance().loginToken = null;
      }
      else
      {
        AppListener.getInstance().requestSdkLogin();
      }
      return;
    }
    else if (this.progressBar.progress >= this.progressBar.maxProgress)
    {
      // The flag is acted on at the next update, not this one.
      if (DataCenter.serverListReady) {
        this.loadingFinished = true;
      } else {
        this.progressBar.progress = this.progressBar.maxProgress;
      }
    }
    // lastPercentTime records when the displayed percent last changed.
    if (this.progressBar.getPercent() != this.lastPercent)
    {
      this.lastPercent = this.progressBar.getPercent();
      this.lastPercentTime = Utlis.time();
    }
  }
  
  @Override
  public final void render(Graphics2 g)
  {
    // The bar is hidden only on iOS while the client is ahead of the published version.
    if ((!DataCenter.clientAheadOfPublishedVersion) || (Gdx.app.getType() != Application.ApplicationType.iOS)) {
      this.progressBar.drawAt(g, this.cx, this.cy);
    }
  }
}
