/*
 * Draws a labelled progress bar, fills a LoginBar's five slot-need values, gates an item-value
 * lookup, and reads a MapPanel record from a DataReader; layoutChunk writes into the bar's arrays,
 * which must hold at least five entries.
 */
package unnamed;
import app.assets.DataReader;
import java.util.Vector;

public final class BagItemHelper {
    private static long resetSlotState;
    final Vector items = new Vector<>();

    private static void drawProgressBar(Graphics2 g, String label, int current, int max, int x, int y, int width, boolean active) {
        // The label column is at least 40 pixels wide and the bar takes the rest of the width.
        int labelWidth = Math.max(40, TextUtil.textWidth(label + ":") + 4);
        int valueWidth = width - labelWidth;
        BagItemHelper.drawLabel(g, label + ":", x, y + 1, -10931435);
        int progressX = x + labelWidth;
        TextUtil.drawFrame(g, 13876, progressX, y, valueWidth, 13);
        int fillX = progressX + 11;
        // The fill is inset 11 pixels on each side, so it spans the frame width minus 22, never
        // below zero.
        int fillWidth = Math.max(0, valueWidth - 22);
        // Filled part is proportional to current / max
        int filled = Math.max(0, Math.min(fillWidth, (int)((long)fillWidth * (long)current / (long)max)));
        // Using long avoids overflow, for example fillWidth 100, current 30 and max 120 give 25
        // pixels; nothing is filled when this is zero.
        if (filled > 0) {
            g.setColor(active ? -5761003 : -15168480);
            int top = y + 4;
            g.fillRect(fillX, top, filled, 5);
            g.setColor(active ? -1096142 : -12008124);
            g.fillRect(fillX, top, filled, 2);
            TextUtil.drawBar(g, progressX, y, valueWidth);
        }
        TextUtil.drawText(g, current + " / " + max, progressX + valueWidth / 2, y + 7, -2866);
    }

    private static void layoutChunk(LoginBar bar) {
        MapPanel chunk = bar.panel;
        int i = 0;
        bar.hasRows = chunk != null && bar.defaultColumns > 0;
        // Example: level 45 and 3 columns give 4 + 4 = 8 rows, so base values 400, 400 and 80.
        int rowHeight = bar.level / 10;
        int columns = bar.columns;
        int rows = rowHeight + ((columns - 1) << 1);
        bar.baseValues[1] = (bar.baseValues[0] = rows * 50);
        bar.baseValues[2] = rows * 10;
        // The extra 20 applies only with five columns and a marker set.
        bar.slotNeedAmounts[3] = columns == 5 && bar.hasMarker
            ? 20
            : 0;
        // Each filled slot adds its amount to a fixed total index
        for (int i4 = 0; i4 < 4; ++i4) {
            MapPanel slot = bar.slots[i4];
            if (slot != null) {
                int amount = bar.slotAmounts[i4];
                if (amount <= 0) {
                    // A non-positive stored amount falls back to the slot's default.
                    amount = BagItemHelper.defaultAmount(slot);
                }
                // Slots 0, 1, 2 and 3 feed totals 3, 2, 0 and 4, so total 1 gets nothing from
                // slots.
                if (i4 == 0) {
                    bar.slotTotals[3] += amount;
                }
                if (i4 == 1) {
                    bar.slotTotals[2] += amount;
                }
                if (i4 == 2) {
                    bar.slotTotals[0] += amount;
                }
                if (i4 == 3) {
                    bar.slotTotals[4] += amount;
                }
            }
        }
        // Each need sums base, slot total and extra amount at the same index.
        for (; i < 5; ++i) {
            bar.slotNeeds[i] = bar.baseValues[i] + bar.slotTotals[i] + bar.slotNeedAmounts[i];
        }
    }

    static long scaleValue(AuraAnimationTable animationTable, int itemId) {
        if (!BagItemHelper.isSupportedVersion(animationTable)) {
            return 0L;
        }
        // Only ids 2 to 4 on a supported table get a value; everything else yields 0.
        if (itemId < 2 || itemId > 4) {
            return 0L;
        }
        return BagItemHelper.getItemValue(10, animationTable, itemId);
    }

    private static MapPanel readRecord(DataReader reader) {
        short readShort = reader.readShort();
        // A negative leading short means no record follows, so nothing more is read.
        if (readShort < 0) {
            return null;
        }
        MapPanel record = new MapPanel();
        // Fields are read in this fixed order, which must match the stream layout.
        record.opcode = readShort;
        record.amount = reader.readInt();
        record.slot = reader.readByte();
        record.label = reader.readUTF();
        record.limitMs = reader.readBoolean();
        record.resetTime = reader.readLong();
        record.note = reader.readUTF();
        return record;
    }
}
