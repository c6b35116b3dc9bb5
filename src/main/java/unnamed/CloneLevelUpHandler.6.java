package unnamed;
import com.weltarex.model.Caption;

import app.assets.AppListener;
import app.assets.Char;
import app.assets.DataCenter;
import app.assets.GamePacket;
import app.assets.Session;

public class CloneLevelUpHandler implements ConnectionListener {
    private static boolean enabled;

    @Override
    public final void onDisconnected() {
        Log.log("DISCONNECTED",
                "connection_closed");
        Screen currentScreen = DataCenter.getInstance().currentScreen;
        if (currentScreen != null) {
            currentScreen.onSessionLost();
        }
        if (!LoadingState.isLoading()) {
            // Any exception from sending or sleeping is ignored, so the cleanup below still runs.
            try {
                // Tell the server the character is leaving before the session goes away
                if (Session.getInstance().isConnected() && Char.getInstance().idEntity > 0) {
                    GamePacket pkt = GamePacket.createServiceCommand((byte) -100);
                    pkt.writeUTF(Char.getInstance().name);
                    pkt.send();
                    // The 100 ms pause follows the leave command and comes before the outgoing
                    // queue is cleared further down.
                    Thread.sleep(100L);
                }
            } catch (Exception e) {}
        }
        if (enabled) {
            AppListener.getInstance();
            AppListener.exit();
        }
        Session.getInstance().outgoingPackets.clear();
        MessageLog em = MessageLog.getInstance();
        em.lastMessage = null;
        em.messages.clear();
        MessageBubble mb = MessageBubble.getInstance();
        mb.lastMessage = null;
        mb.messages.clear();
        CaptionPanel cp = CaptionPanel.getInstance();
        cp.lastMessage = null;
        cp.messages.clear();
        ChatLog chatLog = ChatLog.getInstance();
        chatLog.lastMessage = null;
        chatLog.messages.clear();
        if (!DataCenter.as) {
            if (CanvasCallback.getInstance().channelBuffer
                    != null) {
                CanvasCallback.getInstance().channelBuffer.checkedCache
                        .clear();
            }
            // This flag is reset here, so it skips the notice only for the next disconnect.
            if (DataCenter.getInstance().suppressNextDisconnectNotice) {
                DataCenter.getInstance().suppressNextDisconnectNotice = false;
                return;
            }
            if (LoadingState.isLoading()) {
                return;
            }
            if (returnToLoginScreen()) {
                return;
            }
            if (LoadingState.isLoading()) {
                return;
            }
            Screen currentScreen1 = DataCenter.getInstance().currentScreen;
            // The contains check stops the same dialog from being added twice.
            if (!currentScreen1.dialogs.contains(disconnectDialog)) {
                disconnectDialog.setup(Caption.serverDisconnected,
                        currentScreen1);
                currentScreen1.addDialog(disconnectDialog);
            }
        }
        // When DataCenter.as is set, the block above is skipped and only this path runs.
        if (LoadingState.isLoading()) {
            return;
        }
        returnToLoginScreen();
    }

    @Override
    public final void onConnected() {
        Log.log("CONNECTED",
                "connection_established");
        AppListener.serverDiscoveryComplete = true;
        // Clearing DataCenter.as sends the next disconnect through the dialog path.
        if (DataCenter.as) {
            DataCenter.as = false;
        }
    }
}
