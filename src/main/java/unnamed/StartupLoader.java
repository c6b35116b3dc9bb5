/*
 * Loads the two startup progress images, then polls every 500 ms until the version check is
 * flagged complete, and then asks for a startup image refresh.
 */
package unnamed;

import app.assets.AppListener;
import app.assets.DataCenter;
import app.assets.Utlis;

/**
 * Loads the startup progress images.
 */

public class StartupLoader implements Runnable
{

    public static int frameProgressSteps = 14;

    public static int fillProgressSteps = 18;
    @Override
    public void run()
    {
        try
        {
            AppListener.progressFillImage = ImageHelper.loadImage("b");
            AppListener.progressFrameImage = ImageHelper.loadImage("c");

            //
            // Wait until the version check has been completed.
            //
            while (!DataCenter.versionCheckComplete)
                Utlis.sleep(500L);


            AppListener.requestStartupImageRefresh();

        } catch (Exception e)
        {
            // A failure in either load skips the wait and the refresh.
            Utlis.println(e);
        }
    }
}
