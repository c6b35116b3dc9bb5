/*
 * Filters an array of drawing records against a metric lookup table, and bounds-checks byte grids.
 * build keeps only records whose entries all point at a qualifying metric, and collects copies of
 * those metrics. validate checks every byte against a limit.
 */
package unnamed;

import app.assets.DrawingRecord;
import java.util.HashMap;
import java.util.Map;

public final class TableBuilder {
    public final Map<Integer, DrawingRecord> records = new HashMap<>();
    public final Map<Short, ShortQuintet> metrics = new HashMap<>();

    /**
     * A null argument, or a record with no entries, yields an empty builder. Records sharing a
     * seventhShort key overwrite earlier ones.
     */
    public static TableBuilder build(DrawingRecord[] recordArray, Map<Short, ShortQuintet> metricMap) {
        TableBuilder result = new TableBuilder();
        if (recordArray != null && metricMap != null) {
            outer:
            for (final DrawingRecord record : recordArray) {
                if (record != null && record.entries != null && record.entries.length != 0) {
                    for (ArrayHolder holder : record.entries) {
                        // Any malformed entry skips the whole record, not just that entry.
                        if (holder == null || holder.items == null || holder.items.length != 1) continue outer;
                        PackedMetrics metric = holder.items[0];
                        ShortQuintet size = metric == null ? null : metricMap.get(metric.handleTradeAction);
                        // The index must be below -16384, so -16385 passes and -16384 fails. Its
                        // mapped quintet must also start with -1.
                        if (metric == null
                                || metric.handleTradeAction >= -16384
                                || size == null
                                || size.first != -1) {
                            continue outer;
                        }
                    }
                    // every entry passed the check: keep the record and copy its metrics
                    result.records.put((int) record.seventhShort, record);
                    for (final ArrayHolder holder : record.entries) {
                        // The loop above already proved items[0] and its map entry are non-null.
                        short index = holder.items[0].handleTradeAction;
                        ShortQuintet size = metricMap.get(index);
                        result.metrics.put(index, new ShortQuintet(size.first, size.second, size.third, size.fourth, size.fifth));
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns false for a null grid or row. An empty grid returns true. With t=3, {0,2} passes,
     * while {3} or {-1} fails.
     */
    public static boolean validate(int t, byte[][] result) {
        if (result != null) {
            for (byte[] bytes : result) {
                if (bytes == null) return false;
                for (byte b : bytes) {
                    if (b < 0 || b >= t) return false;
                }
            }
            return true;
        }
        return false;
    }

    TableBuilder() {}
}
