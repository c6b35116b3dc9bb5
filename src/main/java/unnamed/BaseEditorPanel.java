package unnamed;

import com.weltarex.model.Caption;

import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

/**
 * A panel window with tabs, for lists the player edits, and a chat tab after them. The tabs are
 * the titles given (none gives the chat tab alone); a widget joins a tab's page through addToList.
 * The chat tab shows the chat feed (ChatLog) and sends what is typed on the channel chosen in it
 * (the panel's own at first: 0 nearby .. 5 party, 6 private to chatTarget, 8 cross-server, 9
 * world speaker), as command 22: byte channel, UTF target, UTF text.
 */
public abstract class BaseEditorPanel extends BaseTabPanel {
    private static final int TAB_BAR = 999;
    private static final int SEND = 998;
    private static final int CHAT_LIST = 997;
    private static final int CHANNEL = 996;
    private static final int SETTINGS = 995;
    private static final int MIC = 994;
    private static final int LINE_HEIGHT = 14;

    private final String[] titles;
    /** The chat channel of the chat tab. */
    public int channel;
    /** Whom a private line (channel 6) goes to. */
    public String chatTarget = "";
    public CharSlot chatInput;
    /** The channel a line goes to, chosen from Caption.chatChannelLabels. */
    public ChatPanel channelRow;
    private SizedButton sendButton;
    /** The chat settings (ChatSettingsPanel), and the voice message button held to record (VoiceRecorder). */
    private SizedButton settingsButton, micButton;
    /** The other tabs' widgets, put aside while the chat tab shows. */
    private final Vector parked = new Vector();
    private PagedView chatView;
    private int shownLines = -1;

    public BaseEditorPanel(Screen2 screen, int channel, String[] titles) {
        super(screen);
        // Below the small dialogs it opens (FriendNameDialog, ChatSettingsPanel: kind 2), which
        // show over it.
        this.state = 1;
        this.channel = channel;
        this.titles = titles == null ? new String[0] : titles;
    }

    /** The tab strip; built at the panel's current size the first time it is needed. */
    private MapPanel tabs() {
        if (this.tabBar == null) {
            String[] labels = new String[this.titles.length + 1];
            System.arraycopy(this.titles, 0, labels, 0, this.titles.length);
            labels[this.titles.length] = Caption.chatChannelLabels[this.channel];
            this.setTabs(new TileData(TAB_BAR, labels), Math.min(80, (this.width - 34) / labels.length), 4);
            this.channelRow = new ChatPanel(8, this.getBottomY() + 6, 0, 0, 6,
                    new TileData(CHANNEL, new short[Caption.chatChannelLabels.length], Caption.chatChannelLabels), this, true);
            this.channelRow.setMode((byte) this.channel);
            this.chatInput = new CharSlot(32, this.getBottomY() + 6, this.width - 148, "", this, SEND, 0);
            this.micButton = new ButtonWidget(this.width - 110, this.getBottomY() + 5, 0, 0, "Micro", this, MIC, 942);
            this.micButton.setSize(40, 20);
            this.sendButton = new SizedButton(this.width - 66, this.getBottomY() + 5, 0, 0, Caption.sendUppercase, this, SEND, 15);
            this.sendButton.setSize(54, 20);
            this.settingsButton = new SizedButton(this.width - 72, this.getHeaderHeight() + 4, 0, 0, Caption.settings, this, SETTINGS, 15);
            this.settingsButton.setSize(60, 20);
            this.bindButton(this.channelRow, this.titles.length);
            this.bindButton(this.chatInput, this.titles.length);
            this.bindButton(this.micButton, this.titles.length);
            this.bindButton(this.sendButton, this.titles.length);
            this.bindButton(this.settingsButton, this.titles.length);
        }
        return this.tabBar;
    }

    /** Puts a widget on a tab's page. */
    public final void addToList(TransformedLayer widget, int tab) {
        this.tabs();
        this.bindButton(widget, tab);
    }

    /**
     * Shows a tab: its page's widgets, or the chat feed and input alone for the chat tab, with the
     * close button (the other widgets come back when another tab is shown).
     */
    public void onMemberCountChanged(int tab) {
        this.tabs();
        boolean wasChat = this.getTab() == this.getLastIndex() && !this.parked.isEmpty();
        this.selectTab(tab);
        if (tab == this.getLastIndex()) {
            for (int i = this.children.size() - 1; i >= 0; i--) {
                Object widget = this.children.elementAt(i);
                boolean closes = widget instanceof SizedButton && ((SizedButton) widget).requestCode == -7;
                if (widget != this.chatInput && widget != this.sendButton && widget != this.channelRow
                        && widget != this.micButton && widget != this.settingsButton && !closes) {
                    this.parked.insertElementAt(widget, 0);
                    this.children.removeElementAt(i);
                }
            }
        } else if (wasChat) {
            for (int i = 0; i < this.parked.size(); i++) {
                this.addComponent((InputEvent) this.parked.elementAt(i));
            }
            this.parked.removeAllElements();
        }
    }

    /** Opens the chat tab with a private line to name. */
    public final void startPrivateChat(String name) {
        this.channel = 6;
        this.chatTarget = name == null ? "" : name;
        this.onMemberCountChanged(this.getLastIndex());
        this.channelRow.setMode((byte) 6);
        this.chatInput.setText("");
    }

    /** Sends the typed line on the panel's channel; empty lines are not sent. */
    public final void sendChat() {
        String text = this.chatInput.getText().trim();
        if (text.length() == 0) {
            return;
        }
        if (this.channel == 6 && this.chatTarget.length() == 0) {
            Screen2.showMessage(Caption.invalidRecipientName, -65536);
            return;
        }
        try {
            GamePacket packet = new GamePacket((byte) 22);
            packet.writeByte(this.channel);
            packet.writeUTF(this.channel == 6 ? this.chatTarget : "");
            packet.writeUTF(text);
            packet.send();
            this.chatInput.setText("");
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    /** A channel chosen in the chat tab: its code (ChatPanel.getTier) is the channel lines go to. */
    @Override
    public void onEvent(int id, Object data, InputEvent source) {
        if (id == CHANNEL && source == this.channelRow) {
            this.channel = this.channelRow.getTier();
        }
    }

    @Override
    public Vector children() {
        this.tabs();
        Vector boxes = super.children();
        if (this.getTab() == this.getLastIndex() && this.chatView != null) {
            boxes.addElement(this.chatView.createBox(CHAT_LIST, this));
        }
        return boxes;
    }

    @Override
    public void positionItem(AnchoredBox box, int x, int y) {
        if (box.anchor == this.tabBar && this.tabBar.pendingAction >= 0) {
            this.onMemberCountChanged(this.tabBar.pendingAction);
            return;
        }
        super.positionItem(box, x, y);
        if (box.depth == SEND) {
            this.sendChat();
        } else if (box.depth == SETTINGS) {
            this.resources.showPanel(new ChatSettingsPanel(this.channel, this.resources));
        }
    }

    @Override
    public void onUpdate() {
        this.tabs();
        super.onUpdate();
        Vector lines = ChatLog.getInstance().messages;
        if (lines.size() != this.shownLines) {
            // A new line scrolls the feed to its end.
            this.shownLines = lines.size();
            int top = this.getHeaderHeight() + 2;
            this.chatView = new PagedView((byte) 1, 8, top, this.width - 16, this.getBottomY() - top, LINE_HEIGHT, this.shownLines);
            this.chatView.setScrollPos(this.shownLines);
        }
        this.chatView.clampScroll();
    }

    @Override
    public void render(Graphics2 g) {
        this.tabs();
        super.render(g);
        if (this.getTab() != this.getLastIndex() || this.chatView == null) {
            return;
        }
        int oldX = g.translateX, oldY = g.translateY;
        this.paintItem(g, this.chatView);
        Vector lines = ChatLog.getInstance().messages;
        for (int i = 0; i < lines.size() && i < this.chatView.pageIndex; i++) {
            if (this.chatView.isRowVisible(i)) {
                ChatLog.Line line = (ChatLog.Line) lines.elementAt(i);
                TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, line.text, 2, i * LINE_HEIGHT + 7, 0,
                        line.highlighted ? -2560 : -1, -16777216);
            }
        }
        this.renderItem(g);
        this.saveRestoreTransform(g, oldX, oldY);
        this.chatView.drawScrollbar(g);
    }
}
