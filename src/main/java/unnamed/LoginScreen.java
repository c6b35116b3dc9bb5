/*
 * Builds the login screen's frame loop: render first counts down a server-list refresh delay held
 * on AppListener, then draws a full-screen background, a logo fitted to a box and five moving
 * particles. onUpdate advances those same particles, so the array made in the constructor is
 * shared state between the update and draw passes. getInstance lazily creates and caches one
 * static instance. positionItem exits the app for depth 2002, and the remaining event and layout
 * hooks do nothing.
 */
package unnamed;

import app.assets.AppListener;
import app.assets.DataCenter;
import app.assets.Utlis;

import java.util.Vector;

public class LoginScreen extends Screen2 {

    /**
     * Each particle is given its index and the array length, so changing the size changes how many
     * are spread across the screen.
     */
    private Particle[] panels = new Particle[5];

    @Override
    public void handleEvent(
            int i) {
    }

    @Override
    public void onEvent(
            int i, Object thisPtr, InputEvent clickObj) {
    }

    @Override
    public void positionItem(
            final AnchoredBox menuItem, final int v, final int i) {
        switch (menuItem.depth) {
            // Only depth 2002 acts; any other depth does nothing.
            case 2002:
                AppListener.getInstance();
                AppListener.exit();
                break;
        }
    }

    public LoginScreen() {
        super();
        for (int i = 0; i < panels.length; ++i) {
            this.panels[i] = new Particle(2, 1, 0, 1, i, panels.length, DataCenter.getInstance().widthScreen, DataCenter.getInstance().heightScreen);
        }
        // Clamps config byte 18 down to 1 when it is larger; values of 1 or less stay as they are.
        if (Environment2.getInstance().getConfigByte(18) > 1) {
            Environment2.getInstance().setConfigByte(18, 1);
        }
    }

    @Override
    public Vector children() {
        // A new empty vector on each call, so the screen reports no children.
        return new Vector();
    }

    @Override
    public void close() {
    }

    @Override
    public void renderContent() {
    }

    @Override
    public void updateLayout() {
    }

    /** The login screen, made once. */
    public static LoginScreen getInstance() {
        if (instance == null) {
            // Creates a MainLoginScreen, not a plain LoginScreen; later calls return this cached
            // object.
            instance = new MainLoginScreen();
        }
        return instance;
    }

    /** Readies the screen to be shown again: the client is back at login, with no dialog open. */
    public void initialize() {
        DataCenter.as = true;
        this.clearState();
    }

    private static LoginScreen instance;

    public void releaseArtwork() {
        AppListener.releaseLoginArtwork();
    }

    @Override
    public void onUpdate() {
        // One failing particle ends the loop for this frame, so later particles skip their update;
        // the error is printed.
        try {
            for (int i = 0; i < panels.length; ++i) {
                this.panels[i].updateMotion();
            }
        } catch (Exception ex) {
            Utlis.println(ex);
        }
    }

    @Override
    public void render(final Graphics2 graphics) {
        try {
            if (AppListener.getInstance().serverListRefreshFramesRemaining > 0) {
                AppListener.getInstance().serverListRefreshFramesRemaining--;
                // With the counter at 1, it drops to 0, the server list is requested and nothing
                // is drawn this frame; at 0 the counter is left alone.
                if (AppListener.getInstance().serverListRefreshFramesRemaining == 0) {
                    DataCenter.getInstance().requestServerList();
                    return;
                }
            }
            final TexturePixmap loginBackground = AppListener.getLoginBackground();
            if (loginBackground != null && loginBackground.getTexture() != null) {
                // The whole background is drawn at the screen centre and stretched to the screen
                // size.
                graphics.drawRegion(loginBackground, 0, 0, loginBackground.width, loginBackground.height, 0, (DataCenter.getInstance().widthScreen / 2), (DataCenter.getInstance().heightScreen / 2), Graphics2.getScreenWidth(), Graphics2.getScreenHeight(), 3);
            }
            final TexturePixmap loginLogo = AppListener.getLoginLogo();
            if (loginLogo != null && loginLogo.getTexture() != null) {
                // Fit the logo within 33% of the screen height and 72% of the screen width, keeping its aspect ratio
                int n = Math.max(1, Graphics2.getScreenHeight() * 33 / 100);
                int n2 = Math.max(1, loginLogo.width * n / loginLogo.height);
                int n3 = Math.max(1, Graphics2.getScreenWidth() * 72 / 100);
                // Example on an 800x480 screen with a 400x100 logo: n=158, n2=632, n3=576; 632
                // exceeds 576, so the height becomes 100*576/400=144 at width 576.
                if (n2 > n3) {
                    n = Math.max(1, loginLogo.height * n3 / loginLogo.width);
                } else {
                    n3 = n2;
                }
                graphics.drawRegion(loginLogo, 0, 0, loginLogo.width, loginLogo.height, 0, (DataCenter.getInstance().widthScreen / 2), DataCenter.getInstance().heightScreen * 24 / 100, n3, n, 3);
            }
            // The boot screen (Hud) draws the background and logo but no panels.
            if (!(this instanceof Hud)) {
                for (int i = 0; i < panels.length; ++i) {
                    panels[i].render(graphics);
                }
            }
        } catch (Exception ex) {
        }
    }
}
