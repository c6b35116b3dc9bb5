package unnamed;

import java.util.Vector;

/**
 * The chat feed: the lines the server sent (B -34, through ChatPanel.addLine), oldest first, at
 * most BoundedHistory's 101; lastMessage is the newest one. channelMask holds, per chat channel
 * (0 nearby .. 7 class, 8 speaker), the channel's own index when it is shown and -1 when it is
 * switched off (ChatSettingsPanel keeps it in "chanels").
 */
public class ChatLog {
    public static byte[] channelMask = new byte[]{0, 1, 2, -1, -1, -1, -1, 7, 8};

    private static ChatLog instance;

    public final BoundedHistory history = new BoundedHistory();
    public final Vector messages = this.history.ScreenRegistry;
    public Line lastMessage;

    /** One received line; highlighted lines are drawn in yellow. */
    public static final class Line {
        public final String text;
        public final boolean highlighted;

        public Line(String text, boolean highlighted) {
            this.text = text;
            this.highlighted = highlighted;
        }
    }

    public static ChatLog getInstance() {
        if (instance == null) {
            instance = new ChatLog();
        }
        return instance;
    }

    public final synchronized void add(String text, boolean highlighted) {
        Line line = new Line(text == null ? "" : text, highlighted);
        this.history.ScreenRegistry(line);
        this.lastMessage = line;
    }
}
