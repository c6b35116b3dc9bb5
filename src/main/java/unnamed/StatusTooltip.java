/*
 * Builds a timed tooltip for one status effect. The constructor gathers colour-tagged text from
 * the effect, its nested entries and a few id-specific extra lines. It wraps each into
 * ElementGroup rows tagged with a depth, then sizes the box and builds a PagedView over all rows,
 * which children() exposes as one AnchoredBox hit area. render picks a font per depth and appends
 * the total or remaining time to depth 2 and 3 rows at draw time, so the countdown changes every
 * frame. onUpdate removes the tooltip from its owner once lastTime is 5000 ms old, and
 * positionItem refreshes lastTime.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class StatusTooltip extends SceneRenderer2 {

    public static int PADDING = 10;
    public static int LINE_HEIGHT = 17;
    private StatusEffect item;
    private long lastTime;
    /**
     * Wrapped rows in display order; a row's index also fixes its vertical offset in render.
     */
    private ElementGroup[] lines;
    private PagedView bounds;

    public StatusTooltip(int x, int y, AnchorRect entries, StatusEffect item) {
        this.active = entries;
        this.item = item;
        this.setXY(x, y);
        this.lastTime = Utlis.time();
        Vector data = new Vector();
        // The title always comes first, so index 0 is the only depth-0 italic row.
        data.addElement(new StringBuilder().append("c#yellow").append(item.getDetail().caption).toString());
        // For ids other than 37 and 67, the two duration labels sit at indices 1 and 2, and the
        // depth rule below relies on those positions.
        if (item.effectId != 37 && item.effectId != 67) {
            data.addElement(new StringBuilder().append("c#white").append(Caption.statusEffectDurationLabels[0]).toString());
            data.addElement(new StringBuilder().append("c#white").append(Caption.statusEffectDurationLabels[1]).toString());
        }
        data.addElement(new StringBuilder().append("c#white").append(item.describe()).toString());
        if (item.effectId == 56) {
            data.addElement("c#whiteGi\u1ea3m t\u1ed1c \u0111\u1ed9 di chuy\u1ec3n: -100");
            data.addElement("c#whiteGi\u1ea3m n\u00e9 tr\u00e1nh th\u00eam: -5%");
        }
        if (item.effectId == 52) {
            data.addElement("c#whiteCh\u00ednh x\u00e1c th\u00eam: +5%");
        }
        // Each nested entry adds its own description, and entries with id 52 get the same extra
        // line as the parent.
        for (int i = 0; i < item.entries.size(); i++) {
            StatusEffect entry = (StatusEffect) item.entries.get(i);
            data.addElement(new StringBuilder().append("c#white").append(entry.describe()).toString());
            if (entry.effectId == 52) {
                data.addElement("c#whiteCh\u00ednh x\u00e1c th\u00eam: +5%");
            }
        }
        // The width must be set before wrapping, since wrapText limits lines to width - 10.
        this.setSize(150, 62);
        Vector arrange = new Vector();
        int depth;
        String text;
        for (int i = 0; i < data.size(); i++) {
            text = String.valueOf(data.elementAt(i));
            // depth 0: title line, 2: line with fixed duration, 3: line with remaining time, 1: plain line
            depth = i == 0 ? 0 : (item.effectId == 37 || item.effectId == 67 ? 1 : (i == 1 ? 2 : (i == 2 ? 3 : 1)));
            // The fonts here match those in render. A label that wraps to several rows gives each
            // row the same depth, so each row gets the time suffix.
            Vector sub = TextRenderer.wrapText(depth == 0 ? TextRenderer.italicRenderer : TextRenderer.regularRenderer, text, width - 10);
            for (int j = 0; j < sub.size(); j++) {
                arrange.add(new ElementGroup(depth, (String) sub.elementAt(j)));
            }
        }

        this.lines = (ElementGroup[]) arrange.toArray(new ElementGroup[arrange.size()]);
        // With fewer than 4 rows the height drops from 62 to 49; bounds is built afterwards, so
        // its height is 39 or 52.
        if (this.lines.length < 4) {
            this.setSize(150, 49);
        }
        this.bounds = new PagedView((byte) 1, 0, 5, this.width, this.height - 10, 13, this.lines.length);
    }

    @Override
    public final Vector children() {
        Vector out = new Vector();
        PagedView bounds = this.bounds;
        // The hit area covers the scroll region exactly, offset by its cx and cy.
        out.addElement(new AnchoredBox(1001, bounds.cx, bounds.cy, bounds.cx + bounds.width, bounds.cy + bounds.height, bounds, this));
        return out;
    }

    @Override
    public final void positionItem(AnchoredBox target, int mx, int my) {
        // Any pointer event on the box restarts the 5000 ms timeout.
        this.lastTime = Utlis.time();
    }

    @Override
    public final void onUpdate() {
        // The scroll offset is clamped every frame, before the timeout check.
        this.bounds.clampScroll();
        // The tooltip stays until 5000 ms pass with no mouse down, then leaves its owner window.
        if (Utlis.time() - this.lastTime < 5000L) {
            return;
        }
        this.active.removeComponent(this);
    }

    @Override
    public final void render(Graphics2 g) {
        drawWindowBorder(g, 0, 0, this.width, this.height, 314, -11657441, -9490898);
        ImageDrawer.drawIcon(g, 366, 0, 3, 0, 36);
        beginClip(g, this.bounds);
        for (int i = 0; i < lines.length; i++) {
            String text;
            ElementGroup widget = this.lines[i];
            TextRenderer font;
            switch (widget.depth) {
                case 0:
                    font = TextRenderer.italicRenderer;
                    text = widget.label;
                    break;
                case 2:
                    font = TextRenderer.regularRenderer;
                    text = new StringBuilder().append(widget.label).append(" ").append(Utlis.formatTimeLong(this.item.duration / 1000)).toString();
                    break;
                case 3:
                    font = TextRenderer.regularRenderer;
                    // Remaining time is duration minus the time elapsed since startTime, divided
                    // by 1000; for example, 10000 with 4000 elapsed formats 6.
                    text = new StringBuilder().append(widget.label).append(" ").append(Utlis.formatTimeLong((this.item.duration - (int) (Utlis.time() - this.item.startTime)) / 1000)).toString();
                    break;
                default:
                    font = TextRenderer.regularRenderer;
                    text = widget.label;
                    break;
            }
            // Row i is drawn at y = itemsPerPage * i + 5 inside the clip.
            TextRenderer.drawTextWithMetrics(font, g, text, 6, this.bounds.itemsPerPage * i + 5, 0, -1, -16777216);
        }
        // This call closes the clip opened by beginClip.
        this.endClip(g);
    }
}
