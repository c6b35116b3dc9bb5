package unnamed;

/**
 * The owner of a bag slot selector (SizedRenderer, label, ConditionalRenderer): it is told the
 * number typed into the selector's field when the field is tapped.
 */
interface BagSlotManager {
    void select(int value);
}
