/*
 * Shows a small, self-closing info window for an Accumulator. The constructor stores the owner and
 * creation time, builds the text through updateGround, then sends a packet carrying the item's
 * idEntity. updateGround turns the item's fields and the shared flagsTable into colour-tagged
 * strings, wraps them to the window width into GameState, and sizes the PagedView that render
 * draws into. Calls to positionItem reset lastUpdateTime, and onUpdate removes the window from its
 * owner once 5000 ms pass without such a reset.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.GamePacket;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class ItemInfoWindow extends SceneRenderer2 {

    private PagedView area;

    /**
     * Wrapped text lines in display order, replaced on each updateGround call; render reads each
     * entry's depth to pick the font.
     */
    private ElementGroup[] GameState;

    private long lastUpdateTime;
    /**
     * Twenty-six stat values read by updateGround, where a zero hides that line; it is public so
     * other code can fill it before updateGround rebuilds the text.
     */
    public int[] flagsTable = new int[26];

    public ItemInfoWindow(int x, int y, AnchorRect alignRightX, Accumulator item) {
        this.active = alignRightX;

        setXY(x, y);

        this.lastUpdateTime = Utlis.time();

        // Runs before anything can fill flagsTable, so every entry is still zero and the first
        // build holds only the title, level and element lines.
        updateGround(item);

        // A failed send is only logged; the window stays open either way.
        try {
            GamePacket packet = new GamePacket((byte) 13);
            packet.writeShort(item.idEntity);
            packet.send();
        } catch (Exception e) {
            Utlis.println(e);
        }

    }

    @Override
    public final Vector children() {
        Vector data = new Vector();
        data.addElement(new AnchoredBox(1001, area.cx, area.cy, area.cx + area.width, area.cy + area.height, area, this));
        // Same area widened by 5 px above and below, giving a second, taller hit box.
        data.addElement(new AnchoredBox(1002, area.cx, area.cy - 5, area.cx + area.width, area.cy + area.height + 5, area, this));

        return data;
    }

    @Override
    public final void positionItem(AnchoredBox areaMouse, int x, int y) {
        // Restarts the 5000 ms countdown checked in onUpdate, keeping the window open.
        this.lastUpdateTime = Utlis.time();
    }

    public final void updateGround(Accumulator inv) {
        Vector contentUI = new Vector();

        // Entry 0 becomes the title and is wrapped and drawn with the italic renderer.
        contentUI.addElement("c#yellow" + inv.pickMobTemplate().flags);
        contentUI.addElement(
                "c#white" + Caption.levelEnglish + " : " + inv.rowIndex);
        // extraRating is used 1-based, so it must lie between 1 and elementNames.length; a rating
        // of 1 shows elementNames[0].
        contentUI.addElement(
                "c#white" + Caption.element + " : " + Utlis.getElementColorCode(inv.extraRating) + Caption.elementNames[inv.extraRating - 1]);

        // A template extraScore of 9 or 10 skips every stat line, leaving only title, level and
        // element.
        if (inv.pickMobTemplate().extraScore != 10 && inv.pickMobTemplate().extraScore != 9) {
            if (flagsTable[0] != 0) {
                // Shown as a range from 90% of the value to the value; 200 gives "180 - 200", and
                // integer division truncates, so 15 gives "13 - 15".
                contentUI.addElement("c#white" + Caption.attackStatLabels[0] + ": "
                        + flagsTable[0] * 90 / 100
                        + " - " + flagsTable[0]);
            }
            // Entries 1 to 14 each take the attack label one index higher than the entry.
            if (flagsTable[1] != 0) {
                contentUI.addElement("c#white" + Caption.attackStatLabels[2] + ": " + flagsTable[1]);
            }

            if (flagsTable[2] != 0) {
                contentUI.addElement("c#white" + Caption.attackStatLabels[3] + ": " + flagsTable[2]);
            }
            if (flagsTable[3] != 0) {
                contentUI.addElement("c#white" + Caption.attackStatLabels[4] + ": " + flagsTable[3]);
            }

            if (flagsTable[4] != 0) {
                contentUI.addElement("c#white" + Caption.attackStatLabels[5] + ": " + flagsTable[4] + "%");
            }

            if (flagsTable[5] != 0) {
                contentUI.addElement("c#white" + Caption.attackStatLabels[6] + ": " + flagsTable[5]);
            }
            if (flagsTable[6] != 0) {
                contentUI.addElement("c#white" + Caption.attackStatLabels[7] + ": " + flagsTable[6]);
            }
            if (flagsTable[7] != 0) {
                contentUI.addElement("c#white" + Caption.attackStatLabels[8] + ": " + flagsTable[7]);
            }

            if (flagsTable[8] != 0) {
                contentUI.addElement("c#white" + Caption.attackStatLabels[9] + ": " + flagsTable[8]);
            }
            if (flagsTable[9] != 0) {
                contentUI.addElement("c#white" + Caption.attackStatLabels[10] + ": " + flagsTable[9]);
            }

            if (flagsTable[10] != 0) {
                contentUI.addElement("c#white" + Caption.attackStatLabels[11] + ": " + flagsTable[10]);
            }

            if (flagsTable[11] != 0) {
                contentUI.addElement("c#white" + Caption.attackStatLabels[12] + ": " + flagsTable[11]);
            }

            if (flagsTable[12] != 0) {
                contentUI.addElement("c#white" + Caption.attackStatLabels[13] + ": " + flagsTable[12]);
            }

            if (flagsTable[13] != 0) {
                contentUI.addElement("c#white" + Caption.attackStatLabels[14] + ": " + flagsTable[13]);
            }

            if (flagsTable[14] != 0) {
                contentUI.addElement("c#white" + Caption.attackStatLabels[15] + ": " + flagsTable[14]);
            }

            // Entries 15 to 20 map straight to defense labels 0 to 5.
            if (flagsTable[15] != 0) {
                contentUI.addElement(
                        "c#white" + Caption.defenseStatLabels[0] + ": " + flagsTable[15]);
            }
            if (flagsTable[16] != 0) {
                contentUI.addElement(
                        "c#white" + Caption.defenseStatLabels[1] + ": " + flagsTable[16]);
            }

            if (flagsTable[17] != 0) {
                contentUI.addElement(
                        "c#white" + Caption.defenseStatLabels[2] + ": " + flagsTable[17]);
            }
            if (flagsTable[18] != 0) {
                contentUI.addElement(
                        "c#white" + Caption.defenseStatLabels[3] + ": " + flagsTable[18]);
            }

            if (flagsTable[19] != 0) {
                contentUI.addElement(
                        "c#white" + Caption.defenseStatLabels[4] + ": " + flagsTable[19]);
            }

            if (flagsTable[20] != 0) {
                contentUI.addElement(
                        "c#white" + Caption.defenseStatLabels[5] + ": " + flagsTable[20]);
            }

            // Entries 21 to 23 use defense labels 7 to 9, and 22 and 23 get a percent sign.
            if (flagsTable[21] != 0) {
                contentUI.addElement(
                        "c#white" + Caption.defenseStatLabels[7] + ": " + flagsTable[21]);
            }

            if (flagsTable[22] != 0) {
                contentUI.addElement(
                        "c#white" + Caption.defenseStatLabels[8] + ": " + flagsTable[22] + "%");
            }

            if (flagsTable[23] != 0) {
                contentUI.addElement(
                        "c#white" + Caption.defenseStatLabels[9] + ": " + flagsTable[23] + "%");
            }
            if (flagsTable[24] != 0) {
                contentUI.addElement(
                        "c#white" + Caption.defenseStatLabels[10] + Caption.elementNames[inv.getTier() - 1] + ": " + flagsTable[24]);
            }

            if (flagsTable[25] != 0) {
                contentUI.addElement(
                        "c#white" + Caption.defenseStatLabels[11] + Caption.elementNames[inv.rotateDir() - 1] + ": " + flagsTable[25]);
            }
        }

        // Fixed 160 by 75 size; every line below wraps to width - 10, which is 150 px.
        setSize(160, 75);

        Vector textFrames = new Vector();
        for (int i = 0; i < contentUI.size(); i++) {
            String desc = String.valueOf(contentUI.elementAt(i));
            // Each wrapped line of entry 0 is tagged depth 0 and every other line depth 1.
            if (i == 0) {

                Vector metrics = TextRenderer.wrapText(TextRenderer.italicRenderer, desc, width - 10);
                for (int j = 0; j < metrics.size(); j++) {
                    textFrames.add(new ElementGroup(0, (String) metrics.elementAt(j)));
                }

            } else {
                Vector metrics = TextRenderer.wrapText(TextRenderer.regularRenderer, desc, width - 10);
                for (int j = 0; j < metrics.size(); j++) {
                    textFrames.add(new ElementGroup(1, (String) metrics.elementAt(j)));
                }

            }

        }

        GameState = new ElementGroup[textFrames.size()];
        for (int i = 0; i < textFrames.size(); i++) {
            GameState[i] = (ElementGroup) textFrames.elementAt(i);
        }

        // Scroll area starts 5 px down, is 10 px shorter than the window and holds one row per
        // wrapped line.
        area = new PagedView((byte) 1, 0, 5, width, height - 10, 13, GameState.length);
    }

    @Override

    public final void onUpdate() {
        // Clamped on every tick, since a rebuild can shrink the line count under the current
        // scroll position.
        area.clampScroll();

        if (Utlis.time() - this.lastUpdateTime >= 5000L) {
            active.removeComponent(this);

        }
    }

    @Override
    public final void render(Graphics2 d) {
        drawWindowBorder(d, 0, 0, width, height, 314, -11657441, -9490898);

        ImageDrawer.drawIcon(d, 366, 0, 19, 0, 36);

        // Lines outside the scroll area are clipped; endClip must follow so later drawing is not
        // clipped.
        beginClip(d, area);

        // Row i is drawn at y = area.itemsPerPage * i + 5, and depth 0 covers every wrapped line
        // of the title, not only its first.
        for (int i = 0; i < GameState.length; i++) {
            ElementGroup metrics = GameState[i];
            // the first wrapped line is the title, the rest are body lines
            TextRenderer.drawTextWithMetrics(metrics.depth == 0 ? TextRenderer.italicRenderer : TextRenderer.regularRenderer, d, metrics.label, 6,
                    area.itemsPerPage * i + 5, 0, -1, -0x1000000);
        }

        endClip(d);

    }

}
