package unnamed;

/**
 * A mount item window that joins two items into a third cell; pending while the request is out,
 * confirmed once the player agreed to it.
 */
abstract class PairItemDialog extends ItemDialog {
    AuraAnimationTable[] slots = new AuraAnimationTable[3];
    boolean pending;
    boolean confirmed;
}
