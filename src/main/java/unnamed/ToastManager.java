package unnamed;

import app.assets.DataCenter;
import app.assets.MessageStyle;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

/**
 * Notices shown for a while at the top of the screen, newest last; errors in red.
 */
public final class ToastManager {
    private static final int DEFAULT_DURATION = 3000;
    private static final int MAX_SHOWN = 3;
    private static ToastManager instance;

    private final Vector<Notice> notices = new Vector<>();

    private static final class Notice {
        final String text;
        final MessageStyle style;
        final long until;

        Notice(String text, MessageStyle style, long until) {
            this.text = text;
            this.style = style;
            this.until = until;
        }
    }

    public static ToastManager getInstance() {
        if (instance == null) {
            instance = new ToastManager();
        }
        return instance;
    }

    public void show(String text, MessageStyle style) {
        this.show(text, style, DEFAULT_DURATION);
    }

    public void show(String text, MessageStyle style, int duration) {
        if (text == null || text.length() == 0) {
            return;
        }
        synchronized (this.notices) {
            this.notices.addElement(new Notice(text, style, Utlis.time() + duration));
            while (this.notices.size() > MAX_SHOWN) {
                this.notices.removeElementAt(0);
            }
        }
    }

    public void showError(String text, MessageStyle style) {
        this.show(text, style == null ? MessageStyle.error : style, DEFAULT_DURATION);
    }

    /**
     * The notices still showing, oldest first; expired ones are dropped.
     */
    private Vector<Notice> current() {
        long now = Utlis.time();
        synchronized (this.notices) {
            for (int i = this.notices.size() - 1; i >= 0; i--) {
                if (this.notices.elementAt(i).until <= now) {
                    this.notices.removeElementAt(i);
                }
            }
            return new Vector<>(this.notices);
        }
    }


    /**
     * Draws the notices still showing, centred one below another near the top of the screen.
     */
    public void render(Graphics2 g) {
        Vector<Notice> shown = this.current();
        int x = DataCenter.getInstance().widthScreen / 2;
        for (int i = 0; i < shown.size(); i++) {
            Notice notice = shown.elementAt(i);
            int color = notice.style == MessageStyle.error ? -48060 : -1;
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, notice.text, x, 30 + i * 14, 2, color, -16777216);
        }
    }
}
