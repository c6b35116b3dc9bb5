/*
 * Declares a nested data holder of mutable package-visible fields with no methods.
 */
package unnamed;

public final class BagItemHelper {

    static final class MapPanel {
        long frameCount;
        AuraAnimationTable frameCounter;
        AuraAnimationTable countdown;
        int lock;
        int selectedMount;
        String defaultColumns;
        int handleTradeAction;
        boolean noneMarker;
        String limitMs;
        /**
         * Starts at -1, unlike the other int fields, which default to zero.
         */
        int depthUnits = -1;
    }
}
