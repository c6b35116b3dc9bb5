package unnamed;

import app.assets.DataCenter;
import app.assets.MessageStyle;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

/**
 * Notices shown for a while at the top of the screen, newest last; errors in red, others in their
 * own colour.
 */
public final class ToastManager {
    private static final int DEFAULT_DURATION = 3000;
    private static final int MAX_SHOWN = 3;
    private static ToastManager instance;

    private final Vector<Notice> notices = new Vector<>();

    private static final class Notice {
        final String text;
        final int color;
        final long until;

        Notice(String text, int color, long until) {
            this.text = text;
            this.color = color;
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
        this.show(text, style == MessageStyle.error ? -48060 : -1, duration);
    }

    /** A notice in the colour given. */
    public void show(String text, int color) {
        this.show(text, color, DEFAULT_DURATION);
    }

    private void show(String text, int color, int duration) {
        if (text == null || text.length() == 0) {
            return;
        }
        synchronized (this.notices) {
            this.notices.addElement(new Notice(text, color, Utlis.time() + duration));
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
            TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, notice.text, x, 30 + i * 14, 2, notice.color, -16777216);
        }
    }
}
