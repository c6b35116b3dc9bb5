/*
 * Builds the login screen: a side-menu button, a server picker with a refresh button, an
 * enter-game button and a bottom-right quick menu whose rows slide out of their anchor. Buttons
 * report through onEvent by numeric id; most ids open a panel, 1001 checks the network and login
 * token, and 1005 switches server. Network checks run on a background thread started by
 * startNetworkCheckThread, and verifyNetworkConnection hands results back to the UI thread with
 * Gdx.app.postRunnable before starting ConnectTask. onUpdate advances the quick-menu animation
 * held in menuState and repeats the connection check every 30 seconds while
 * DataCenter.debugCounter2 is positive; render draws titles, row labels and notices.
 */
package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.weltarex.model.Caption;

import app.assets.AppListener;
import app.assets.Binary;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.Session;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class MainLoginScreen extends LoginScreen {

    // State constants for menu visibility animation
    private static final int STATE_EXPANDING = 1;
    private static final int STATE_EXPANDED = 2;
    private static final int STATE_COLLAPSING = -1;
    private static final int STATE_COLLAPSED = -2;
    private static final int STATE_HIDDEN = 0;

    /**
     * Computed once from the inherited width and height when fields are initialised; nothing in
     * this class recomputes them.
     */
    private int centerX = width / 2;
    private int centerY = height / 2;
    private int sideMenuX = centerX - 25;
    private int contentY = centerY;
    private SizedButton serverPanel;
    private ButtonWidget anchorItem;
    private SizedButton refreshButton;
    private Vector items;
    /**
     * Values above STATE_HIDDEN mean the rows are out or coming out, and the 1010 toggle relies on
     * that ordering.
     */
    private int menuState = STATE_HIDDEN; // 0-not ready ; 1-show menu; 2- done ; -1 hide menu; -2 done
    private boolean iconsPreloaded;
    /**
     * Starts at 0, so the first onUpdate with debugCounter2 positive sees more than 30 seconds
     * elapsed and checks at once.
     */
    private long lastConnectCheckTime;

    private void showConnectionFailed() {
        showMessage(Caption.connectionFailed);
    }

    /**
     * Runs on the network-check thread, keeping the blocking server check off the UI thread; both
     * outcomes are posted back to it. On success the scene is shown first and ConnectTask then
     * runs on its own thread.
     */
    private void verifyNetworkConnection() {
        if (!Utlis.checkServerConnection()) {
            Gdx.app.postRunnable(() -> showConnectionFailed());
        } else {
            Gdx.app.postRunnable(() -> {
                showScene();
                new Thread(new ConnectTask(this)).start();
            });
        }
    }

    @Override
    public final void handleEvent(int id) {
    }

    @Override
    public final void onEvent(int is, Object o, InputEvent event) {
        // Every event except the quick-menu toggle starts collapsing the quick menu, so picking a
        // row or any other button folds it away; 1010 sets its own state below.
        if (is != 1010) {
            menuState = STATE_COLLAPSING;
        }

        switch (is) {
            case 1001:

                if (!Utlis.haveNetwork()) {
                    showMessage(Caption.connectionFailed);
                    return;
                }
                // With a token, the session is pointed at the current server and a background
                // connection check follows; without one, login goes through the SDK first.
                if (AppListener.getInstance().loginToken != null) {

                    // Wait up to 1 second while a session is still connected
                    try {
                        int maxWaitIterations = 10; // 10 * 100ms = 1 second max
                        // The loop runs all ten passes, sleeping 100 ms on each pass where the
                        // session is still connected, so it waits at most one second.
                        for (int waitCount = 0; waitCount < maxWaitIterations; waitCount++) {
                            if (Session.getInstance().isConnected()) {
                                Utlis.sleep(100L); // Wait 100ms between checks
                            }
                        }
                        // Not connected: point the session at the current server
                        if (!Session.getInstance().isConnected()) {
                            // The current server's label and depth supply the host and port.
                            DataCenter.getInstance().ipServer = DataCenter.getInstance().currentServer.label;
                            DataCenter.getInstance().portServer = DataCenter.getInstance().currentServer.depth;
                            Session.getInstance();
                        }
                    } catch (Exception e) {
                        // Ignore exceptions during session check
                    }

                    startNetworkCheckThread();
                } else {
                    AppListener.getInstance().requestSdkLogin();
                }
                break;
            case 1002:
                short menuIdListIOS[] = {1, 2, 15, 5, 6};
                short menuIdList[] = {0, 1, 2, 3, 4, 15, 5, 6};
                short[] optionIds;
                // iOS, or a client ahead of the published version, gets the five-entry list;
                // otherwise eight entries. Ids index Caption.sideMenuOptions, so the sixth row of
                // the longer list takes its text from sideMenuOptions[15].
                if (Gdx.app.getType() == Application.ApplicationType.iOS || DataCenter.clientAheadOfPublishedVersion) {
                    optionIds = menuIdListIOS;
                } else {
                    optionIds = menuIdList;
                }
                // Build menu options using array length
                int numItems = optionIds.length;
                String[] menuOptions = new String[numItems];
                for (int i = 0; i < numItems; i++) {
                    menuOptions[i] = Caption.sideMenuOptions[optionIds[i]];
                }
                showPanel(new MainMenuScreen(this, new TileData(0, optionIds, menuOptions), 0));
                break;
            case 1004:
                showPanel(
                        new ServerSelectDialog(DataCenter.getInstance().currentServer, this, 1005));
                break;
            case 1005:
                // suppressNextDisconnectNotice is set before close so it is already in place when
                // the disconnect is seen.
                if (Session.getInstance().isConnected()) {
                    DataCenter.getInstance().suppressNextDisconnectNotice = true;
                    Session.getInstance().close();
                }
                // o must be the LabeledRecord the server dialog passes back; onUpdate shows its
                // name on the next update.
                DataCenter.getInstance().setServer((LabeledRecord) o);
                break;
            case 1006:
                showPanel(new ChangePasswordPanel(this));
                break;
            case 1007:
                showPanel(new DisplaySettingsScreen(this));
                break;
            case 1008:
                showPanel(new ImageQualityDialog(this));
                break;
            case 1010:
                // An expanding or expanded menu folds; a hidden or collapsed one opens.
                if (menuState > STATE_HIDDEN) {
                    menuState = STATE_COLLAPSING;
                } else {
                    menuState = STATE_EXPANDING;
                }
                break;
            case 1011:
                // Asks the current screen to confirm; the answer comes back here as event 2001,
                // which clears stored data through Binary.deleteAll.
                DataCenter.getInstance().currentScreen.handleEvent(Caption.confirmRedownloadData,
                        2001, this);
                break;
            case 1012:
                showPanel(new OptionsDialog(this));
                break;
            case 1013:
                // "Fanpage": the page the side menu's row 17 opens
                Gdx.net.openURI("https://www.facebook.com/");
                break;
            case 1014:
                // "Âm Nhạc": background music on or off, as the chat settings' music option
                SoundManager.getInstance().setMusicEnabled(!Environment2.getInstance().isFlagSet(1));
                break;
            case 2001:
                Binary.deleteAll();
                break;

        }

    }

    @Override
    public final void positionItem(AnchoredBox w, int pX, int pY) {
        // Depth 2000 is the full-screen box added in children(), so a touch reaching it collapses
        // the quick menu.
        if (w.depth == 2000) {
            menuState = STATE_COLLAPSING;
        }
    }

    public MainLoginScreen() {
        // The server panel and the refresh button both send 1004, which opens the server dialog;
        // its choice returns as 1005.
        addButton(AppListener.getInstance().screenInset,
                centerY, "", this, 1002, 7 + 52);
        serverPanel = addButton(centerX - 60, contentY + 10, "",
                this, 1004, -10);
        refreshButton = addButton(
                serverPanel.cx + serverPanel.width + 5, serverPanel.cy + 2, "", this, 1004, 12);
        addButton(centerX - 50, contentY + 60,
                Caption.enterGame, this, 1001, 13);

        // The quick menu at the bottom right: its rows (Caption.quickSettingsOptions) lie hidden
        // under the button that slides them out (1010).
        anchorItem = new ButtonWidget(width - 30, height - 30, 0, 0, "", this, 1010, 14);
        items = new Vector();
        // Row order matches Caption.quickSettingsOptions, which render reads by the same index;
        // every row starts on the anchor and hidden.
        int[] rowEvents = {1011, 1012, 1013, 1007, 1014};
        for (int i = 0; i < rowEvents.length; i++) {
            ButtonWidget item = new ButtonWidget(anchorItem.cx, anchorItem.cy, 0, 0, "", this, rowEvents[i], 14);
            item.setVisible(false);
            items.addElement(item);
            addComponent(item);
        }
        addComponent(anchorItem);
    }

    /**
     * Create login command
     */
    public static GamePacket createLoginCommand() {
        GamePacket command = null;
        try {
            // If any write throws, the exception is printed and the packet built so far is
            // returned, or null when creation itself failed; callers get no other failure signal.
            command = GamePacket.createServiceCommand((byte) -76);
            command.writeUTF(AppListener.getInstance().loginToken);
            command.writeInt(DataCenter.getInstance().VER1);
            command.writeInt(DataCenter.getInstance().VER2);
        } catch (Exception e) {
            Utlis.println(e);
        }

        return command;
    }

    public final void startNetworkCheckThread() {
        // Each call starts a new named thread; the 30-second timer in onUpdate calls this
        // repeatedly.
        new Thread(() -> verifyNetworkConnection(), "MainLogin-network-check").start();
    }

    @Override
    public final Vector children() {
        Vector v = super.children();
        // Full-screen area; a click on it collapses the side menu
        v.add(new AnchoredBox(2000, 0, 0, width, height, null, this));
        return v;
    }

    @Override
    public final void close() {
    }

    @Override
    public final void updateLayout() {
    }

    @Override
    public final void onUpdate() {
        super.onUpdate();
        // expand menu
        if (menuState == STATE_EXPANDING) {
            // Row i moves (i+1)*4 per update toward (i+1)*22 above the anchor. Row 0 steps five
            // times to 20 above, a sixth time to 24, then snaps to 22; row 4 moves 20 per step to
            // 120 and snaps to 110 the same way, so rows arrive together and the last row's snap
            // marks STATE_EXPANDED.
            for (int i = 0; i < items.size(); i++) {
                ButtonWidget item = (ButtonWidget) items.elementAt(i);
                if (item.hidden) {
                    item.setVisible(true);
                }
                if (item.cy > anchorItem.cy - (i + 1) * 22) {
                    item.cy -= (i + 1) * 4;
                } else {
                    item.cy = (short) (anchorItem.cy - (i + 1) * 22);
                    if (i == items.size() - 1) {
                        menuState = STATE_EXPANDED;
                    }
                }
            }
        } else if (menuState == STATE_COLLAPSING) { // collapse menu
            for (int i = 0; i < items.size(); i++) {
                ButtonWidget item = (ButtonWidget) items.elementAt(i);
                // Collapsing uses the same per-item step in reverse and snaps each item onto the
                // anchor, where it is hidden again.
                if (item.cy + (i + 1) * 4 < anchorItem.cy) {
                    item.cy += (i + 1) * 4;
                } else {
                    item.cy = anchorItem.cy;

                    item.setVisible(false);
                    if (i == items.size() - 1) {
                        menuState = STATE_COLLAPSED; // done
                    }
                }
            }
        }
        // Refreshed every update so a server chosen through 1005 appears without rebuilding the
        // screen.
        this.serverPanel.priceText = DataCenter.getInstance().currentServer.getDisplayName();
        // Preload client icons once
        if (!iconsPreloaded) {
            iconsPreloaded = true;
            DataCenter.getInstance().preloadClientIcons();
        }
        // A client ahead of the published version keeps its one server: the refresh button is put
        // away, the server button takes no taps and stands alone in the middle (the title then
        // reads Caption.server rather than selectServerTitle).
        if (DataCenter.clientAheadOfPublishedVersion) {
            refreshButton.setVisible(false);
            this.serverPanel.setEnabled(false);
            SizedButton serverPanel = this.serverPanel;
            // Recentred every update from the panel's width, keeping its vertical position.
            serverPanel.setXY(centerX - serverPanel.width / 2, serverPanel.cy);
        }

        // Repeat the connection check every 30 seconds, with a countdown notice
        long now = System.currentTimeMillis();
        if (DataCenter.debugCounter2 > 0) {

            if (now - lastConnectCheckTime > 30000L) {
                lastConnectCheckTime = now;
                startNetworkCheckThread();
            } else if (((now - lastConnectCheckTime) / 1000L + 2L) % 5L == 0L) {
                showLabel(Caption.autoReconnectCountdown, (int) (31L - (now - lastConnectCheckTime) / 1000L));
            }
        }

    }

    @Override
    public final void render(Graphics2 g) {
        // Count down to reloading the server list
        if (AppListener.getInstance().serverListRefreshFramesRemaining > 0) {
            // Counted down once per rendered frame; on the frame it reaches zero the list is
            // requested and nothing else is drawn.
            AppListener.getInstance().serverListRefreshFramesRemaining--;
            if (AppListener.getInstance().serverListRefreshFramesRemaining == 0) {
                DataCenter.getInstance().requestServerList();
                return;
            }
        }
        // bg same as the parent class
        super.render(g);
        // The icon is drawn only outside iOS and only when the client is not ahead of the
        // published version, the same condition that picks the longer side menu in event 1002.
        if (!DataCenter.clientAheadOfPublishedVersion && Gdx.app.getType() != Application.ApplicationType.iOS) {
            ImageDrawer.drawIcon(g, 37, 0, centerX, contentY - 25, 33);
        }
        if (DataCenter.clientAheadOfPublishedVersion) {
            TextRenderer.drawTextWithOutline(TextRenderer.italicRenderer, g, Caption.server, centerX, serverPanel.cy - 12, 2, 0xFFFFF600,
                    0xFF0088FF);
        } else {
            TextRenderer.drawTextWithOutline(TextRenderer.italicRenderer, g, Caption.selectServerTitle, centerX, serverPanel.cy - 12, 2, 0xFFFFF600,
                    0xFF0088FF);
        }
        if (menuState == STATE_EXPANDED) {
            for (int i = 0; i < items.size(); i++) {
                ButtonWidget item = (ButtonWidget) items.elementAt(i);
                // A pressed row draws its label one pixel right and down, as a press cue.
                if (item.isPressed()) {
                    TextRenderer.drawTextWithOutline(TextRenderer.boldRenderer, g,
                            Caption.quickSettingsOptions[i], item.cx - 4, item.cy + 9, 1, -1, 0xFF000000);
                } else {
                    TextRenderer.drawTextWithOutline(TextRenderer.boldRenderer, g,
                            Caption.quickSettingsOptions[i], item.cx - 5, item.cy + 8, 1, -1, 0xFF000000);
                }
            }
        }
        // Show the image download notice while the loader runs
        if (DialogOptionsRenderer.iosLoaderStarted) {
            TextRenderer.drawTextAnimated(TextRenderer.boldRenderer, g,
                    Caption.downloadingImages, DataCenter.getInstance().widthScreen / 2, DataCenter.getInstance().heightScreen - 45, 2, 0xFFFFF600, 2, 1);
        }
        // Nothing on this screen takes typed keys; they are dropped each frame.
        KeyInput.consume();
    }

}
