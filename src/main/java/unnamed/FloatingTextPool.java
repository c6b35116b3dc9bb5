/*
 * Keeps short-lived floating captions, such as dodge notices and experience, silver, gold or
 * activity-point gains, that drift as they age. create takes an entry from a recycled pool when
 * one is available, sets its text by kind, and appends it to a shared static list. updateEntries
 * ages every entry once per call and returns expired ones to the pool. drawAll renders each entry
 * with a font size, color and position chosen by its kind. All state is static, so these methods
 * and clearAll act on the same list and pool.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class FloatingTextPool {
    /**
     * Entries currently shown, oldest first because create appends to the end; the trimming in
     * create removes from the front.
     */
    private static Vector activeTexts = new Vector();
    /**
     * Recycled entries waiting for reuse by create; recycle caps it at 96, so extra entries are
     * left to the garbage collector.
     */
    private static final Vector pool = new Vector();
    /**
     * Vertical offset from the anchor, fixed at creation; drawAll subtracts it and the age from
     * the anchor's cy.
     */
    private int baseY;
    private byte type;
    private MapEntity anchor;
    private String text;
    /**
     * Count of updateEntries calls survived; it also moves the drawn position by one unit per
     * update.
     */
    private int age;

    /**
     * Clears the text and anchor so a pooled entry keeps neither reachable; null entries are
     * ignored.
     */
    private static void recycle(FloatingTextPool entry) {
        if (entry == null) {
            return;
        }
        entry.text = null;
        entry.anchor = null;
        entry.age = 0;
        if (pool.size() < 96) {
            pool.addElement(entry);
        }
    }

    // Resets the current translation, then translates to (x, y).
    private static void handleTradeAction(Graphics2 g, int x, int y) {
        g.translate(-g.translateX, -g.translateY);
        g.translate(x, y);
    }

    public static void create(String text, MapEntity target, int y, int kind) {
        // The stored offset is the given y reduced by Utlis.nextInt(10).
        int startY = y - Utlis.nextInt(10);
        // Captions for targets farther than 300 from Char.getInstance()'s position are dropped
        // without touching the list.
        if (Utlis.getRange2(target.cx, target.cy,
                Char.getInstance().cx, Char.getInstance().cy) <= 300) {
            // Only kinds 0 and 3 count toward the cap of 10 enforced below.
            int count = 0;
            for (int j = 0; j < activeTexts.size(); j++) {
                byte type = ((FloatingTextPool) activeTexts.elementAt(j)).type;
                if (type == 0 || type == 3) {
                    count++;
                }
            }
            // Example: with 13 such entries, excess is 3, so the first three kind 0 or 3 entries
            // from the front are removed and recycled, leaving 10 before the new one is added.
            int excess = count - 10;
            int index = 0;
            // index advances only past kept entries, because a removal shifts the next element
            // into the same slot.
            while (excess > 0 && index < activeTexts.size()) {
                FloatingTextPool entry = (FloatingTextPool) activeTexts.elementAt(index);
                byte type = entry.type;
                if (type == 0 || type == 3) {
                    activeTexts.removeElementAt(index);
                    recycle(entry);
                    excess--;
                } else {
                    index++;
                }
            }
            // The overall limit removes at most one front entry per call and is checked before
            // adding, so the list can reach 81.
            if (activeTexts.size() > 80) {
                recycle((FloatingTextPool) activeTexts.remove(0));
            }
            Vector list = activeTexts;
            Vector pool = FloatingTextPool.pool;
            FloatingTextPool entry;
            // Reuses the last pooled entry when one exists; removing from the end avoids shifting
            // the vector.
            if (pool.size() > 0) {
                entry = (FloatingTextPool) pool.remove(pool.size() - 1);
            } else {
                entry = new FloatingTextPool();
            }
            entry.text = null;
            // Kinds 2 and 5 show the dodge caption; unknown kinds keep the given text.
            labelBlock:
            {
                innerBlock:
                {
                    // The nested labeled blocks act as a switch: kind 12 and kinds 6 to 10 prefix
                    // the given text with a caption, and kind 14 replaces it with the
                    // damage-dodged caption.
                    if (kind != 2) {
                        if (kind != 12) {
                            if (kind == 14) {
                                text = Caption.damageDodged;
                                break labelBlock;
                            }
                            switch (kind) {
                                case 5:
                                    break innerBlock;
                                case 6:
                                    text = new StringBuilder().append(Caption.expPrefix).append(text).toString();
                                    break labelBlock;
                                case 7:
                                    text = new StringBuilder().append(Caption.silverLabel).append(text).toString();
                                    break labelBlock;
                                case 8:
                                    text = new StringBuilder().append(Caption.boundSilverLabel).append(text).toString();
                                    break labelBlock;
                                case 9:
                                    text = new StringBuilder().append(Caption.goldLabel).append(text).toString();
                                    break labelBlock;
                                case 10:
                                    text = new StringBuilder().append(Caption.boundGoldLabel).append(text).toString();
                                    break labelBlock;
                                default:
                                    break labelBlock;
                            }
                        } else {
                            text = new StringBuilder().append(Caption.activityPointsLabel).append(text).toString();
                            break labelBlock;
                        }
                    }
                }
                text = Caption.dodge;
            }
            // Every field is set here because a pooled entry may carry values from an earlier
            // caption.
            entry.text = text;
            entry.anchor = target;
            entry.baseY = startY;
            entry.type = (byte) kind;
            entry.age = 0;
            list.addElement(entry);
        }
    }

    private FloatingTextPool() {
    }

    /**
     * Each call adds one to every entry's age; an entry is removed on the call that takes its age
     * past 20, which is its 21st update.
     */
    public static void updateEntries() {
        for (int i = 0; i < activeTexts.size(); i++) {
            FloatingTextPool entry = (FloatingTextPool) activeTexts.elementAt(i);
            if (++entry.age > 20) {
                // Decrementing i keeps the loop on the element that slid into the removed slot.
                activeTexts.removeElementAt(i--);
                recycle(entry);
            }
        }
    }

    /**
     * Anchored kinds draw at the anchor's cx and at cy minus baseY minus age, with kinds 6, 13 and
     * 14 adding 5. Example: cy 200, baseY 30, age 4 gives 166. Kinds 7 to 10 and 12 use a fixed
     * screen position instead.
     */
    public static void drawAll(Graphics2 g) {
        for (int index = 0; index < activeTexts.size(); index++) {
            FloatingTextPool entry = (FloatingTextPool) activeTexts.elementAt(index);
            BitmapFont font;
            String text;
            short cx;
            int cy;
            int color;
            // Each case sets font, text, position and color, then breaks to the shared draw call
            // at the end; cases that draw by themselves use continue instead.
            switch (entry.type) {
                case 0:
                case 2:
                case 5: {
                    font = Graphics2.getFont(24.0f);
                    text = entry.text;
                    MapEntity target = entry.anchor;
                    cx = target.cx;
                    cy = target.cy - entry.baseY - entry.age;
                    color = -2560;
                    break;
                }
                case 1: {
                    font = Graphics2.getFont(28.0f);
                    text = entry.text;
                    MapEntity target = entry.anchor;
                    cx = target.cx;
                    cy = target.cy - entry.baseY - entry.age;
                    color = -1;
                    break;
                }
                case 3: {
                    font = Graphics2.getFont(24.0f);
                    text = entry.text;
                    MapEntity target = entry.anchor;
                    cx = target.cx;
                    cy = target.cy - entry.baseY - entry.age;
                    color = -48128;
                    break;
                }
                case 4: {
                    font = Graphics2.getFont(28.0f);
                    text = entry.text;
                    MapEntity target = entry.anchor;
                    cx = target.cx;
                    cy = target.cy - entry.baseY - entry.age;
                    color = -65536;
                    break;
                }
                case 6: {
                    font = Graphics2.getFont(26.0f);
                    text = entry.text;
                    MapEntity target = entry.anchor;
                    cx = target.cx;
                    cy = target.cy - entry.baseY - entry.age + 5;
                    color = -3407617;
                    break;
                }
                case 7:
                case 8:
                case 9:
                case 10:
                case 12: {
                    // Drawn in screen space, so the translation is reset and restored afterwards.
                    int offsetX = g.translateX;
                    int offsetY = g.translateY;
                    handleTradeAction(g, 0, 0);
                    int tint;
                    BitmapFont font1;
                    String text2;
                    int x;
                    int y;
                    sizeBlock:
                    {
                        // Kinds 7 and 8 use a 28-size font and tint -1 and skip the shared 25-size
                        // setup below; kinds 9, 10 and 12 only pick a tint and then use it. Both
                        // paths center x on the screen width and set y to heightScreen minus 90
                        // minus age.
                        switch (entry.type) {
                            case 7:
                            case 8:
                                font1 = Graphics2.getFont(28.0f);
                                text2 = entry.text;
                                x = DataCenter.getInstance().widthScreen / 2;
                                y = DataCenter.getInstance().heightScreen - 90 - entry.age;
                                tint = -1;
                                break sizeBlock;
                            case 9:
                            case 10:
                                tint = -2560;
                                break;
                            case 12:
                                tint = -16711681;
                                break;
                            default:
                                tint = 0;
                                break;
                        }
                        font1 = Graphics2.getFont(25.0f);
                        text2 = entry.text;
                        x = DataCenter.getInstance().widthScreen / 2;
                        y = DataCenter.getInstance().heightScreen - 90 - entry.age;
                    }
                    TextRenderer.drawBitmapFontText(font1, g, text2, x, y, 2, tint, 0);
                    // Restores the caller's saved translation so later entries and the caller
                    // still draw with the original offset.
                    handleTradeAction(g, offsetX, offsetY);
                    // Skips the shared draw call, since this entry is already drawn.
                    continue;
                }
                case 11: {
                    // Kind 11 sets a graphics color before drawing and flushes right after, then
                    // skips the shared draw call.
                    g.setColor(-268370181);
                    BitmapFont font1 = Graphics2.getFont(24.0f);
                    String label = entry.text;
                    MapEntity target = entry.anchor;
                    TextRenderer.drawBitmapFontText(font1, g, label, target.cx, target.cy - entry.baseY - entry.age, 2, -65536, 0);
                    g.flush();
                    continue;
                }
                case 13: {
                    font = Graphics2.getFont(24.0f);
                    text = entry.text;
                    MapEntity target = entry.anchor;
                    cx = target.cx;
                    cy = target.cy - entry.baseY - entry.age + 5;
                    color = -16742145;
                    break;
                }
                case 14:
                    font = Graphics2.getFont(24.0f);
                    text = entry.text;
                    MapEntity target = entry.anchor;
                    cx = target.cx;
                    cy = target.cy - entry.baseY - entry.age + 5;
                    color = -7812062;
                    break;
                // Entries of unlisted kinds stay in the list and are aged by updateEntries, but
                // they are never drawn.
                default:
                    continue;
            }
            TextRenderer.drawBitmapFontText(font, g, text, cx, cy, 2, color, 0);
        }
    }

    /**
     * Each entry is offered back to the pool before the list is cleared; once the pool holds 96
     * entries, the rest are discarded.
     */
    public static void clearAll() {
        for (int i = 0; i < activeTexts.size(); i++) {
            recycle((FloatingTextPool) activeTexts.elementAt(i));
        }
        activeTexts.clear();
    }
}
