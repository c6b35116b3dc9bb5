package unnamed;

import java.util.Comparator;

// Orders descending by byte value, then with set flags first, then descending by name.
class SortKeyComparator implements Comparator {

    @Override
    public int compare(Object left, Object right) {
        // Both arguments must be ConfigHolder instances, or the cast throws ClassCastException.
        ConfigHolder leftHolder = (ConfigHolder)left;
        ConfigHolder rightHolder = (ConfigHolder)right;
        if (rightHolder.byteValue == leftHolder.byteValue) {
            if (rightHolder.flagValue == leftHolder.flagValue) {
                // Comparing right against left reverses natural name order.
                return rightHolder.nameText.compareTo(leftHolder.nameText);
            }
            return rightHolder.flagValue ? 1 : -1;
        }
        return rightHolder.byteValue - leftHolder.byteValue;
    }
}
